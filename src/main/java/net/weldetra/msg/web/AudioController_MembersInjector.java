/*
 * Fills the seven injected fields of an AudioController from providers held for the injector's
 * life. These are the JSON mapper, the login, chat box, message, group member and message database
 * services, and the XMPP connection. Each injectMembers call asks every provider again in a fixed
 * order and writes the results straight into the fields. The controller's constructor takes no
 * arguments, so these assignments are its only wiring.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class AudioController_MembersInjector implements MembersInjector<AudioController> {
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;

  /**
   * Each provider is checked by an assert, which only runs with assertions enabled; with them off,
   * a null provider is kept and surfaces as a NullPointerException at injection time.
   */
  public AudioController_MembersInjector(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<MsgService> msgServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<MsgDBService> msgDBServiceProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
  }

  /**
   * The seven provider types all differ, so passing them in the wrong order does not compile.
   */
  public static MembersInjector<AudioController> create(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<MsgService> msgServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<MsgDBService> msgDBServiceProvider) {
    return new AudioController_MembersInjector(jacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, chatGroupUserServiceProvider, xmppConnectionProvider, msgDBServiceProvider);
  }

  @Override
  public void injectMembers(AudioController instance) {
    // A null controller is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one with no rollback: if a provider throws, the controller keeps the
    // fields already set, and the rest stay as they were.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
  }
}
