/*
 * Builds a ChatBoxController with its no-argument constructor and runs the given members injector
 * on it before returning it, so callers only see controllers whose injected members are set. Each
 * get creates a new controller.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatBoxController_Factory implements Factory<ChatBoxController> {
  private final MembersInjector<ChatBoxController> membersInjector;

  public ChatBoxController_Factory(MembersInjector<ChatBoxController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatBoxController get() {
    return MembersInjectors.injectMembers(membersInjector, new ChatBoxController());
  }

  public static Factory<ChatBoxController> create(MembersInjector<ChatBoxController> membersInjector) {
    return new ChatBoxController_Factory(membersInjector);
  }
}
