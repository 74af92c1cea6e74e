/*
 * Sets the two injected fields of an UpdateFaceCallback, clientApi and loginService, from Dagger
 * providers. injectMembers writes both in one pass after a null check, while injectClientApi and
 * injectLoginService each set one field and have no null guard.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.ClientApi;

public final class UpdateFaceCallback_MembersInjector implements MembersInjector<UpdateFaceCallback> {
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<LoginService> loginServiceProvider;

  public UpdateFaceCallback_MembersInjector(
      Provider<ClientApi> clientApiProvider, 
      Provider<LoginService> loginServiceProvider) {  
    // These asserts check only with assertions enabled; otherwise a null provider is kept and
    // fails at its first get call.
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
  }

  public static MembersInjector<UpdateFaceCallback> create(
      Provider<ClientApi> clientApiProvider, 
      Provider<LoginService> loginServiceProvider) {
    return new UpdateFaceCallback_MembersInjector(clientApiProvider, loginServiceProvider);
  }

  @Override
  public void injectMembers(UpdateFaceCallback instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.clientApi = clientApiProvider.get();
    // doCompareRequest reads the logged-in person through this field, so it must be set before any
    // callback runs.
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectClientApi(UpdateFaceCallback instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectLoginService(UpdateFaceCallback instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }
}
