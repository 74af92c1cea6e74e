/*
 * Fills the seven injected fields of a ChatGroupController, taking each one from its own Provider.
 * ChatGroupController_Factory first builds the object with its empty constructor and then calls
 * injectMembers, so the controller's fields stay null until this runs. The providers are fixed at
 * construction and reused for every controller this injector fills.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.convert.CustomJackson;

public final class ChatGroupController_MembersInjector implements MembersInjector<ChatGroupController> {
  /**
   * There is one provider per target field. Each is asked again on every injectMembers call, so
   * whether two controllers share a service depends on how that binding is scoped.
   */
  private final Provider<ChatGroupService> chatGroupServiceProvider;
  private final Provider<ChatGroupUserService> chatGroupUserServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  /**
   * The asserts only check when assertions are enabled. With them off, a null provider is stored
   * and the first injectMembers call fails with a NullPointerException on get().
   */
  public ChatGroupController_MembersInjector(Provider<ChatGroupService> chatGroupServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<FileService> fileServiceProvider, Provider<MsgService> msgServiceProvider, Provider<LoginService> loginServiceProvider, Provider<CustomJackson> jacksonProvider) {
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;
    assert chatGroupUserServiceProvider != null;
    this.chatGroupUserServiceProvider = chatGroupUserServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and forwards them unchanged.
   */
  public static MembersInjector<ChatGroupController> create(Provider<ChatGroupService> chatGroupServiceProvider, Provider<ChatGroupUserService> chatGroupUserServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<FileService> fileServiceProvider, Provider<MsgService> msgServiceProvider, Provider<LoginService> loginServiceProvider, Provider<CustomJackson> jacksonProvider) {
    return new ChatGroupController_MembersInjector(chatGroupServiceProvider, chatGroupUserServiceProvider, chatBoxServiceProvider, fileServiceProvider, msgServiceProvider, loginServiceProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(ChatGroupController instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a provider throws, the fields before it keep their values
    // and those after stay null. For example, a failure in fileServiceProvider leaves msgService,
    // loginService and jackson null.
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.chatGroupUserService = chatGroupUserServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }
}
