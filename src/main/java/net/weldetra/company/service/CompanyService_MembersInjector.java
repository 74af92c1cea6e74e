/*
 * Fills the five injected fields of a CompanyService, one provider per field. The constructor
 * keeps the providers. injectMembers rejects a null target and then assigns all five fields in
 * declaration order. The static inject methods each set one field from a provider passed in at the
 * call. Every assignment calls get on its provider at that moment, so repeated injection can hand
 * out different objects when a provider is unscoped.
 */
package net.weldetra.company.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class CompanyService_MembersInjector implements MembersInjector<CompanyService> {
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<FileService> fileServiceProvider;

  public CompanyService_MembersInjector(Provider<Client> clientProvider,
      Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider,
      Provider<SyncService> syncServiceProvider, Provider<FileService> fileServiceProvider) {  
    // As in the other injectors, these asserts catch null providers only when assertions are
    // enabled at runtime.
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

  public static MembersInjector<CompanyService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<FileService> fileServiceProvider) {  
      return new CompanyService_MembersInjector(clientProvider, jacksonProvider, loginServiceProvider, syncServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(CompanyService instance) {  
    // The null check comes first, so no provider is asked for a value when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters do not check the instance, so a null target
   * fails at the field write with a NullPointerException.
   */
  public static void injectClient(CompanyService instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectJackson(CompanyService instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectLoginService(CompanyService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectSyncService(CompanyService instance, Provider<SyncService> syncServiceProvider) {
    instance.syncService = syncServiceProvider.get();
  }

  public static void injectFileService(CompanyService instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
