/*
 * Dagger members injector that fills AppFaceCallback.clientApi from a Provider. It does this
 * either for a whole instance through injectMembers or through the static injectClientApi helper.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.ClientApi;

public final class AppFaceCallback_MembersInjector implements MembersInjector<AppFaceCallback> {
  private final Provider<ClientApi> clientApiProvider;

  public AppFaceCallback_MembersInjector(Provider<ClientApi> clientApiProvider) {
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<AppFaceCallback> create(Provider<ClientApi> clientApiProvider) {
    return new AppFaceCallback_MembersInjector(clientApiProvider);
  }

  @Override
  public void injectMembers(AppFaceCallback instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.clientApi = this.clientApiProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no null check on the instance.
   */
  public static void injectClientApi(
      AppFaceCallback instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }
}
