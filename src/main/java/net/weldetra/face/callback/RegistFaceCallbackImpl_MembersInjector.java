/*
 * Sets the single injected field, clientApi, of a RegistFaceCallbackImpl from a Dagger provider;
 * the jackson field is built by the class itself and is not touched here.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.ClientApi;

public final class RegistFaceCallbackImpl_MembersInjector implements MembersInjector<RegistFaceCallbackImpl> {
  private final Provider<ClientApi> clientApiProvider;

  public RegistFaceCallbackImpl_MembersInjector(Provider<ClientApi> clientApiProvider) {  
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<RegistFaceCallbackImpl> create(Provider<ClientApi> clientApiProvider) {
    return new RegistFaceCallbackImpl_MembersInjector(clientApiProvider);
  }

  @Override
  public void injectMembers(RegistFaceCallbackImpl instance) {
    // A null instance is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.clientApi = clientApiProvider.get();
  }

  /**
   * Same write as injectMembers, but with no null guard, so a null instance fails at the field
   * write.
   */
  public static void injectClientApi(RegistFaceCallbackImpl instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }
}
