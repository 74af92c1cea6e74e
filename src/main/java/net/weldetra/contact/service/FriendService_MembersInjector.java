/*
 * Fills FriendService's five injected fields. On injectMembers it asks each stored provider for a
 * value and writes it to the matching field. Whether a value is shared depends on the provider;
 * the XMPP connection here is the same object find reads the login JID from.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class FriendService_MembersInjector implements MembersInjector<FriendService> {
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<ClientApi> clientApiProvider;

  /**
   * The asserts run only with Java assertions enabled. Without them a null provider is stored and
   * fails on its first use in injectMembers.
   */
  public FriendService_MembersInjector(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<SyncService> syncServiceProvider, Provider<ClientApi> clientApiProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  /**
   * Static entry point; it does the same as the constructor.
   */
  public static MembersInjector<FriendService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<SyncService> syncServiceProvider, Provider<ClientApi> clientApiProvider) {
    return new FriendService_MembersInjector(clientProvider, jacksonProvider, xmppConnectionProvider, syncServiceProvider, clientApiProvider);
  }

  @Override
  public void injectMembers(FriendService instance) {
    // A null instance fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly, one provider call each, so these fields cannot be private in
    // FriendService.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.clientApi = clientApiProvider.get();
  }
}
