/*
 * Builds ChatListener with its empty constructor and passes it through the members injector, which
 * sets msgService; without that step processMessage would hit a null service.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatListener_Factory implements Factory<ChatListener> {
  private final MembersInjector<ChatListener> membersInjector;

  public ChatListener_Factory(MembersInjector<ChatListener> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatListener get() {
    return MembersInjectors.injectMembers(membersInjector, new ChatListener());
  }

  public static Factory<ChatListener> create(MembersInjector<ChatListener> membersInjector) {
    return new ChatListener_Factory(membersInjector);
  }
}
