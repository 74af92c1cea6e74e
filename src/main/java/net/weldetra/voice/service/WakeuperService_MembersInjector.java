/*
 * Fills the clientApi field of a WakeuperService from a Provider. injectMembers does this for a
 * given instance and rejects null, while injectClientApi uses a caller-supplied provider and has
 * no null check.
 */
package net.weldetra.voice.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.ClientApi;

public final class WakeuperService_MembersInjector implements MembersInjector<WakeuperService> {
  private final Provider<ClientApi> clientApiProvider;

  public WakeuperService_MembersInjector(Provider<ClientApi> clientApiProvider) {
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<WakeuperService> create(Provider<ClientApi> clientApiProvider) {
    return new WakeuperService_MembersInjector(clientApiProvider);
  }

  @Override
  public void injectMembers(WakeuperService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether instances share one ClientApi depends
    // on that provider.
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectClientApi(
      WakeuperService instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }
}
