package net.weldetra.util.http;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;

/**
 * Fills the injectable fields of a CustomerClient from a ConfigProperties provider.
 */
public final class CustomerClient_MembersInjector implements MembersInjector<CustomerClient> {
  private final Provider<ConfigProperties> propertiesProvider;

  public CustomerClient_MembersInjector(Provider<ConfigProperties> propertiesProvider) {  
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  public static MembersInjector<CustomerClient> create(Provider<ConfigProperties> propertiesProvider) {    return new CustomerClient_MembersInjector(propertiesProvider);
  }

  @Override
  public void injectMembers(CustomerClient instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((Client) instance).properties = propertiesProvider.get();
    // CustomerClient declares its own properties field that hides Client's. The cast above sets
    // the inherited field that Client's code reads, and this line sets the one read by the
    // customer getBaseUrl.
    instance.properties = propertiesProvider.get();
  }

  /**
   * Sets only the CustomerClient field, not the inherited one.
   */
  public static void injectProperties(CustomerClient instance, Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }
}
