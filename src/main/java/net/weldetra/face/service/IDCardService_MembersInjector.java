/*
 * Sets the three dependency fields of an IDCardService: the scan-result presenter, the login
 * service and the client API. create() or the constructor keeps one provider for each.
 * injectMembers copies a value from each provider into the instance, and IDCardService_Factory
 * calls it after construction.
 */
package net.weldetra.face.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.ClientApi;

public final class IDCardService_MembersInjector implements MembersInjector<IDCardService> {
  private final Provider<LFCardResultPresenter> presenterProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ClientApi> clientApiProvider;

  public IDCardService_MembersInjector(Provider<LFCardResultPresenter> presenterProvider, Provider<LoginService> loginServiceProvider, Provider<ClientApi> clientApiProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<IDCardService> create(Provider<LFCardResultPresenter> presenterProvider, Provider<LoginService> loginServiceProvider, Provider<ClientApi> clientApiProvider) {
    return new IDCardService_MembersInjector(presenterProvider, loginServiceProvider, clientApiProvider);
  }

  @Override
  public void injectMembers(IDCardService instance) {
    // A null target is rejected before any field is touched, so an instance is never left partly
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // onActivityResult dereferences all three fields, so a service used before this injection
    // would fail there with a NullPointerException.
    instance.presenter = presenterProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.clientApi = clientApiProvider.get();
  }
}
