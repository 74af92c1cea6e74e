/*
 * Fills the nine injected fields of a FileController, including an Android Context, each from its
 * own Provider. FileController_Factory calls injectMembers right after the empty constructor, so
 * the controller depends on this step before any of its services are usable. The same providers
 * serve every controller this injector fills.
 */
package net.weldetra.msg.web;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class FileController_MembersInjector implements MembersInjector<FileController> {
  /**
   * Each provider is queried afresh on every injectMembers call. Whether the returned objects are
   * shared depends on the scope of each binding.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<Context> contextProvider;

  /**
   * The assert lines are skipped unless assertions are enabled. In that case a null provider is
   * accepted here and only fails when injectMembers calls get() on it.
   */
  public FileController_MembersInjector(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<MsgService> msgServiceProvider, Provider<FileService> fileServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<MsgDBService> msgDBServiceProvider, Provider<Context> contextProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Forwards its nine providers, in the same order, to the constructor.
   */
  public static MembersInjector<FileController> create(Provider<CustomJackson> jacksonProvider, Provider<LoginService> loginServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<MsgService> msgServiceProvider, Provider<FileService> fileServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider, Provider<MsgDBService> msgDBServiceProvider, Provider<Context> contextProvider) {
    return new FileController_MembersInjector(jacksonProvider, loginServiceProvider, chatBoxServiceProvider, msgServiceProvider, fileServiceProvider, chatGroupUserServiceProvider, xmppConnectionProvider, msgDBServiceProvider, contextProvider);
  }

  @Override
  public void injectMembers(FileController instance) {
    // A null controller is rejected before any provider is asked, so no provider is consulted for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom. If a provider throws partway, the earlier fields stay set and
    // the later ones stay null. For example, a failure in xmppConnectionProvider leaves
    // msgDBService and context null.
    instance.jackson = jacksonProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
    // Whichever Context the binding yields is stored as is; its kind and lifetime are set where
    // that binding is defined.
    instance.context = contextProvider.get();
  }
}
