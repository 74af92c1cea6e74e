/*
 * Sets the properties field of a Client from the ConfigProperties provider held since
 * construction, asking it again on each injectMembers call.
 */
package net.weldetra.util.http;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.config.ConfigProperties;

public final class Client_MembersInjector implements MembersInjector<Client> {
  private final Provider<ConfigProperties> propertiesProvider;

  public Client_MembersInjector(Provider<ConfigProperties> propertiesProvider) {
    // Checked only when assertions are enabled.
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  public static MembersInjector<Client> create(Provider<ConfigProperties> propertiesProvider) {
    return new Client_MembersInjector(propertiesProvider);
  }

  @Override
  public void injectMembers(Client instance) {
    // A null target throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.properties = propertiesProvider.get();
  }
}
