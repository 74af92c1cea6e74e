/*
 * Fills the nine @Inject fields of a ChatGroupService from one provider per field, each held for
 * the injector's life. Every injectMembers call asks each provider again, in field order, and
 * writes the results straight into the fields. Every ChatGroupService method except the plain
 * local queries (findByRoom, find, delete) depends on these fields. For example, generateJid reads
 * configProperties, and join reads xmppConnection, loginService and the listener. A service must
 * therefore pass through here before use.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.config.ConfigProperties;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class ChatGroupService_MembersInjector implements MembersInjector<ChatGroupService> {
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<ConfigProperties> configPropertiesProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatGroupMessageListener> chatGroupMessageListenerProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<SyncService> syncServiceProvider;

  /**
   * The asserts only run with assertions enabled; with them off, a null provider is stored and
   * shows up as a NullPointerException at the first injectMembers.
   */
  public ChatGroupService_MembersInjector(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<ConfigProperties> configPropertiesProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<LoginService> loginServiceProvider, Provider<ChatGroupMessageListener> chatGroupMessageListenerProvider, Provider<ContactService> contactServiceProvider, Provider<SyncService> syncServiceProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert configPropertiesProvider != null;
    this.configPropertiesProvider = configPropertiesProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert chatGroupMessageListenerProvider != null;
    this.chatGroupMessageListenerProvider = chatGroupMessageListenerProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
  }

  /**
   * The nine provider types all differ, so passing the arguments in the wrong order does not
   * compile.
   */
  public static MembersInjector<ChatGroupService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<ConfigProperties> configPropertiesProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<LoginService> loginServiceProvider, Provider<ChatGroupMessageListener> chatGroupMessageListenerProvider, Provider<ContactService> contactServiceProvider, Provider<SyncService> syncServiceProvider) {
    return new ChatGroupService_MembersInjector(clientProvider, jacksonProvider, xmppConnectionProvider, configPropertiesProvider, chatGroupUserServiceProvider, loginServiceProvider, chatGroupMessageListenerProvider, contactServiceProvider, syncServiceProvider);
  }

  @Override
  public void injectMembers(ChatGroupService instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one with no rollback: if a provider throws, the fields already set
    // keep their new values.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.configProperties = configPropertiesProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    // join adds this listener to a room and depart removes it by the same reference, so the field
    // has to keep one value while rooms are joined.
    instance.chatGroupMessageListener = chatGroupMessageListenerProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
  }
}
