/*
 * Fills the chatBoxService and notificationMsgService fields of an XmppConnectionListener from two
 * Providers, calling get() on each at the moment of injection. create wraps both providers in one
 * injector; injectMembers sets both fields together, while the two static methods set one field
 * each from a provider passed in.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.NotificationMsgService;

public final class XmppConnectionListener_MembersInjector
    implements MembersInjector<XmppConnectionListener> {
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<NotificationMsgService> notificationMsgServiceProvider;

  public XmppConnectionListener_MembersInjector(
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<NotificationMsgService> notificationMsgServiceProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later with a NullPointerException inside injectMembers.
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert notificationMsgServiceProvider != null;
    this.notificationMsgServiceProvider = notificationMsgServiceProvider;
  }

  public static MembersInjector<XmppConnectionListener> create(
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<NotificationMsgService> notificationMsgServiceProvider) {
    return new XmppConnectionListener_MembersInjector(
        chatBoxServiceProvider, notificationMsgServiceProvider);
  }

  @Override
  public void injectMembers(XmppConnectionListener instance) {
    // A null target is rejected up front with a message, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.notificationMsgService = notificationMsgServiceProvider.get();
  }

  /**
   * Unlike injectMembers, there is no null check on instance, so a null target fails at the field
   * write.
   */
  public static void injectChatBoxService(
      XmppConnectionListener instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectNotificationMsgService(
      XmppConnectionListener instance,
      Provider<NotificationMsgService> notificationMsgServiceProvider) {
    instance.notificationMsgService = notificationMsgServiceProvider.get();
  }
}
