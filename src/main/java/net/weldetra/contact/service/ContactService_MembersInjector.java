/*
 * Fills ContactService's four injected fields. On injectMembers it asks each stored provider for a
 * value and writes it to the matching field.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.http.Client;

public final class ContactService_MembersInjector implements MembersInjector<ContactService> {
  private final Provider<Client> clientProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;

  /**
   * The asserts run only with Java assertions enabled. Without them a null provider fails later,
   * in injectMembers.
   */
  public ContactService_MembersInjector(Provider<Client> clientProvider, Provider<ClientApi> clientApiProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
  }

  public static MembersInjector<ContactService> create(Provider<Client> clientProvider, Provider<ClientApi> clientApiProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider) {
    return new ContactService_MembersInjector(clientProvider, clientApiProvider, loginServiceProvider, syncServiceProvider);
  }

  @Override
  public void injectMembers(ContactService instance) {
    // A null instance fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes, so these fields cannot be private in ContactService.
    instance.client = clientProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
  }
}
