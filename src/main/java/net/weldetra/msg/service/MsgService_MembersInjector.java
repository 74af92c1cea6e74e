/*
 * Fills the eight injected fields of a MsgService from eight providers. A caller builds it once,
 * through create or the constructor, with one provider per dependency. It then calls injectMembers
 * on each MsgService after construction, because these fields are not constructor parameters. The
 * static inject methods each set one field from a single provider, for callers that inject fields
 * separately.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.xmpp.MsgFactory;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class MsgService_MembersInjector implements MembersInjector<MsgService> {
  /**
   * Each provider feeds the MsgService field of the same name; all are set at construction and
   * never reassigned.
   */
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgFactory> factoryProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<ChatGroupService> chatGroupServiceProvider;
  private final Provider<NotificationService> notificationServiceProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<NotificationMsgService> notificationMsgServiceProvider;

  public MsgService_MembersInjector(
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgFactory> factoryProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<NotificationMsgService> notificationMsgServiceProvider) {  
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider fails later inside injectMembers with a NullPointerException.
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert notificationMsgServiceProvider != null;
    this.notificationMsgServiceProvider = notificationMsgServiceProvider;
  }

  /**
   * Does the same as the constructor but hands the result back typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<MsgService> create(
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<MsgFactory> factoryProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<NotificationMsgService> notificationMsgServiceProvider) {  
    return new MsgService_MembersInjector(
        xmppConnectionProvider,
        factoryProvider,
        chatBoxServiceProvider,
        chatGroupServiceProvider,
        notificationServiceProvider,
        msgDBServiceProvider,
        clientApiProvider,
        notificationMsgServiceProvider);
  }

  @Override
  public void injectMembers(MsgService instance) {
    // A null instance is rejected up front with a clear message, rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per call, in field declaration order; whether injected objects
    // are shared between MsgService instances depends on what each provider returns.
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.factory = factoryProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.notificationService = notificationServiceProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.notificationMsgService = notificationMsgServiceProvider.get();
  }

  /**
   * Unlike injectMembers, the static setters do no null check on instance, so a null instance
   * throws on the field write.
   */
  public static void injectXmppConnection(MsgService instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectFactory(MsgService instance, Provider<MsgFactory> factoryProvider) {
    instance.factory = factoryProvider.get();
  }

  public static void injectChatBoxService(MsgService instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectChatGroupService(MsgService instance, Provider<ChatGroupService> chatGroupServiceProvider) {
    instance.chatGroupService = chatGroupServiceProvider.get();
  }

  public static void injectNotificationService(MsgService instance, Provider<NotificationService> notificationServiceProvider) {
    instance.notificationService = notificationServiceProvider.get();
  }

  public static void injectMsgDBService(MsgService instance, Provider<MsgDBService> msgDBServiceProvider) {
    instance.msgDBService = msgDBServiceProvider.get();
  }

  public static void injectClientApi(MsgService instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectNotificationMsgService(MsgService instance, Provider<NotificationMsgService> notificationMsgServiceProvider) {
    instance.notificationMsgService = notificationMsgServiceProvider.get();
  }
}
