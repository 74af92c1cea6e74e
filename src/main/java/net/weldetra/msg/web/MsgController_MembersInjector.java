/*
 * Fills the eight injected fields of a MsgController, taking each from its own Provider.
 * MsgController_Factory calls injectMembers right after the empty constructor, so the controller's
 * services are null until then. The providers are stored once and reused for every controller this
 * injector fills.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class MsgController_MembersInjector implements MembersInjector<MsgController> {
  /**
   * Each provider is asked again on every injectMembers call. Sharing of the returned objects
   * follows the scope of each binding.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<ChatGroupService> chatGroupServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;

  /**
   * The asserts only run with assertions enabled. With them off, a null provider is accepted here
   * and surfaces as a NullPointerException in injectMembers.
   */
  public MsgController_MembersInjector(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<MsgService> msgServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<MsgDBService> msgDBServiceProvider, Provider<ChatGroupService> chatGroupServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
  }

  /**
   * Forwards the eight providers to the constructor unchanged and in the same order.
   */
  public static MembersInjector<MsgController> create(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<MsgService> msgServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<MsgDBService> msgDBServiceProvider, Provider<ChatGroupService> chatGroupServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider) {
    return new MsgController_MembersInjector(jacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, xmppConnectionProvider, msgDBServiceProvider, chatGroupServiceProvider, chatGroupUserServiceProvider);
  }

  @Override
  public void injectMembers(MsgController instance) {
    // A null controller is refused before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows this order. If a provider throws, the fields before it stay set and the
    // rest stay null. For example, a failure in xmppConnectionProvider leaves msgDBService,
    // chatGroupService and chatGroupUserService null.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
  }
}
