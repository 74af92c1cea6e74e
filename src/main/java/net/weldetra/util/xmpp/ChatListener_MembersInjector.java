/*
 * Sets the msgService field of an existing ChatListener from its provider, after refusing a null
 * instance; the field is package-private, so this class in the same package can assign it
 * directly.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.msg.service.MsgService;

public final class ChatListener_MembersInjector implements MembersInjector<ChatListener> {
  private final Provider<MsgService> msgServiceProvider;

  public ChatListener_MembersInjector(Provider<MsgService> msgServiceProvider) {
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
  }

  public static MembersInjector<ChatListener> create(Provider<MsgService> msgServiceProvider) {
    return new ChatListener_MembersInjector(msgServiceProvider);
  }

  @Override
  public void injectMembers(ChatListener instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so which MsgService an instance gets depends on that
    // provider's scope.
    instance.msgService = msgServiceProvider.get();
  }
}
