/*
 * Sets the single @Inject field of NetworkStateReceiver, clientApi, from a provider. injectMembers
 * throws NullPointerException for a null receiver before calling the provider. The static
 * injectClientApi sets the field on a given instance without that check. The provider is asserted
 * non-null when the injector is built.
 */
package net.weldetra.network;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.ClientApi;

public final class NetworkStateReceiver_MembersInjector
    implements MembersInjector<NetworkStateReceiver> {
  private final Provider<ClientApi> clientApiProvider;

  public NetworkStateReceiver_MembersInjector(Provider<ClientApi> clientApiProvider) {
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<NetworkStateReceiver> create(Provider<ClientApi> clientApiProvider) {
    return new NetworkStateReceiver_MembersInjector(clientApiProvider);
  }

  @Override
  public void injectMembers(NetworkStateReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectClientApi(
      NetworkStateReceiver instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }
}
