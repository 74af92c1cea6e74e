package net.weldetra.util.http;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;

/**
 * Fills the properties field that NotificationClient inherits from Client, using a
 * ConfigProperties provider.
 */
public final class NotificationClient_MembersInjector implements MembersInjector<NotificationClient> {
  private final Provider<ConfigProperties> propertiesProvider;

  public NotificationClient_MembersInjector(Provider<ConfigProperties> propertiesProvider) {  
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  public static MembersInjector<NotificationClient> create(Provider<ConfigProperties> propertiesProvider) {    return new NotificationClient_MembersInjector(propertiesProvider);
  }

  @Override
  public void injectMembers(NotificationClient instance) {  
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Client's properties field is package-private, so this injector in the same package assigns
    // it directly.
    instance.properties = propertiesProvider.get();
  }
}
