/*
 * Shares one stateless factory through create(), while each get() builds a fresh
 * ChatGroupMessageListener, whose constructor needs nothing and whose fields are not injected.
 */
package net.weldetra.util.xmpp;

import dagger.internal.Factory;

public final class ChatGroupMessageListener_Factory implements Factory<ChatGroupMessageListener> {
  private static final ChatGroupMessageListener_Factory INSTANCE = new ChatGroupMessageListener_Factory();

  @Override
  public ChatGroupMessageListener get() {
    return new ChatGroupMessageListener();
  }

  public static Factory<ChatGroupMessageListener> create() {
    return INSTANCE;
  }
}
