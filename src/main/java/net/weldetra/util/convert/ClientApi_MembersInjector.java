/*
 * Sets the jackson field of a ClientApi from the provider given at construction, asking the
 * provider anew on each injectMembers call.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ClientApi_MembersInjector implements MembersInjector<ClientApi> {
  private final Provider<CustomJackson> jacksonProvider;

  public ClientApi_MembersInjector(Provider<CustomJackson> jacksonProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<ClientApi> create(Provider<CustomJackson> jacksonProvider) {
    return new ClientApi_MembersInjector(jacksonProvider);
  }

  @Override
  public void injectMembers(ClientApi instance) {
    // A null target fails here with a NullPointerException, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jackson = jacksonProvider.get();
  }
}
