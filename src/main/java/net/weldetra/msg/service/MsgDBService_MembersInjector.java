/*
 * Fills MsgDBService's four injected fields from providers given at construction. injectMembers
 * refuses a null instance, then asks each provider once, in the order msgFactory,
 * chatGroupUserService, xmppConnection, clientApi, and stores each result in the matching
 * package-visible field. The static inject methods each set one field from a provider the caller
 * passes in, without the null check. create is a static shortcut for the constructor.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.xmpp.MsgFactory;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class MsgDBService_MembersInjector implements MembersInjector<MsgDBService> {
  private final Provider<MsgFactory> msgFactoryProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<ClientApi> clientApiProvider;

  public MsgDBService_MembersInjector(Provider<MsgFactory> msgFactoryProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<ClientApi> clientApiProvider) {  
    // The asserts reject null providers only when assertions are enabled; otherwise a null
    // provider surfaces as a NullPointerException on the first injectMembers.
    assert msgFactoryProvider != null;
    this.msgFactoryProvider = msgFactoryProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<MsgDBService> create(Provider<MsgFactory> msgFactoryProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<ClientApi> clientApiProvider) {  
      return new MsgDBService_MembersInjector(msgFactoryProvider, chatGroupUserServiceProvider, xmppConnectionProvider, clientApiProvider);
  }


  @Override
  public void injectMembers(MsgDBService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called anew for each injection, so whether instances are shared depends on the
    // provider, not on this class.
    instance.msgFactory = msgFactoryProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.clientApi = clientApiProvider.get();
  }

  /**
   * Uses the caller's provider, not the stored one, so it works without an injector instance.
   */
  public static void injectMsgFactory(MsgDBService instance, Provider<MsgFactory> msgFactoryProvider) {
    instance.msgFactory = msgFactoryProvider.get();
  }

  public static void injectChatGroupUserService(MsgDBService instance, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }

  public static void injectXmppConnection(MsgDBService instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectClientApi(MsgDBService instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }
}
