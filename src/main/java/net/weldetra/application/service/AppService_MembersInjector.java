/*
 * Fills the five injected fields of an AppService from providers. injectMembers asks every
 * provider again on each call, so whether instances are shared depends on each provider's scope.
 * The static inject methods set one field each, for callers that inject fields individually.
 */
package net.weldetra.application.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class AppService_MembersInjector implements MembersInjector<AppService> {
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<FileService> fileServiceProvider;

  public AppService_MembersInjector(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<FileService> fileServiceProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException when members are injected.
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

  public static MembersInjector<AppService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<FileService> fileServiceProvider) {  
      return new AppService_MembersInjector(clientProvider, jacksonProvider, loginServiceProvider, syncServiceProvider, fileServiceProvider);
  }

  @Override
  public void injectMembers(AppService instance) {  
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if a provider throws, the fields before it stay set and
    // the rest stay unset.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
  }

  /**
   * Each static injector asks its provider for a new value and assigns only that field.
   */
  public static void injectClient(AppService instance, Provider<Client> clientProvider) {  
    instance.client = clientProvider.get();
  }

  public static void injectJackson(AppService instance, Provider<CustomJackson> jacksonProvider) {  
    instance.jackson = jacksonProvider.get();
  }

  public static void injectLoginService(AppService instance, Provider<LoginService> loginServiceProvider) {  
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectSyncService(AppService instance, Provider<SyncService> syncServiceProvider) {  
    instance.syncService = syncServiceProvider.get();
  }

  public static void injectFileService(AppService instance, Provider<FileService> fileServiceProvider) {  
    instance.fileService = fileServiceProvider.get();
  }
}
