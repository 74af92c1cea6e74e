/*
 * Sets RegistService's client, jackson and fileService fields from providers, calling each
 * provider once per injection. The constructor asserts that every provider is non-null; the check
 * only runs when Java assertions are enabled. injectMembers rejects a null instance with
 * NullPointerException. Each static inject method sets one field from the provider it is given.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class RegistService_MembersInjector implements MembersInjector<RegistService> {
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<FileService> fileServiceProvider;

  public RegistService_MembersInjector(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<FileService> fileServiceProvider) {  
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
  }

  public static MembersInjector<RegistService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<FileService> fileServiceProvider) {  
      return new RegistService_MembersInjector(clientProvider, jacksonProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(RegistService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These fields are package-private in RegistService, which is why this class sits in the same
    // package.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectClient(RegistService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectJackson(RegistService instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectFileService(RegistService instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
