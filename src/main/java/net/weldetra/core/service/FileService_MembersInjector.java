/*
 * Fills a FileService's client, configuration and Android context fields from three providers
 * stored at construction. Each injectMembers call draws new values from them, in the order client,
 * configProperties, context.
 */
package net.weldetra.core.service;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.config.ConfigProperties;
import net.weldetra.util.http.Client;

public final class FileService_MembersInjector implements MembersInjector<FileService> {
  private final Provider<Client> clientProvider;
  private final Provider<ConfigProperties> configPropertiesProvider;
  private final Provider<Context> contextProvider;

  /**
   * The asserts here run only when the JVM has assertions enabled.
   */
  public FileService_MembersInjector(Provider<Client> clientProvider, Provider<ConfigProperties> configPropertiesProvider, Provider<Context> contextProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert configPropertiesProvider != null;
    this.configPropertiesProvider = configPropertiesProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FileService> create(Provider<Client> clientProvider, Provider<ConfigProperties> configPropertiesProvider, Provider<Context> contextProvider) {
    return new FileService_MembersInjector(clientProvider, configPropertiesProvider, contextProvider);
  }

  @Override
  public void injectMembers(FileService instance) {
    // A null service fails fast, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields assigned after it keep their earlier values.
    instance.client = clientProvider.get();
    instance.configProperties = configPropertiesProvider.get();
    instance.context = contextProvider.get();
  }
}
