/*
 * Fills ApplicationService's injected fields. It holds one provider for each dependency;
 * injectMembers asks each provider for a value and writes it to the matching field. Whether a
 * value is shared or new depends on the provider passed in.
 */
package net.weldetra.application.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class ApplicationService_MembersInjector implements MembersInjector<ApplicationService> {
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<FileService> fileServiceProvider;

  /**
   * The asserts run only with Java assertions enabled. Without them a null provider is stored and
   * fails on its first use in injectMembers.
   */
  public ApplicationService_MembersInjector(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<FileService> fileServiceProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
  }

  /**
   * Static entry point; it does the same as the constructor.
   */
  public static MembersInjector<ApplicationService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<FileService> fileServiceProvider) {
    return new ApplicationService_MembersInjector(clientProvider, jacksonProvider, loginServiceProvider, syncServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(ApplicationService instance) {
    // A null instance fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly, one provider call each, so these fields cannot be private in
    // ApplicationService.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }
}
