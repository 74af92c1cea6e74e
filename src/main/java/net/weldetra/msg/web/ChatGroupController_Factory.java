/*
 * Builds ChatGroupController objects for Dagger. get() calls the empty constructor, passes the new
 * object to the stored MembersInjector to fill its fields, and returns that same object.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatGroupController_Factory implements Factory<ChatGroupController> {
  private final MembersInjector<ChatGroupController> membersInjector;

  public ChatGroupController_Factory(MembersInjector<ChatGroupController> membersInjector) {
    // This assert only runs when assertions are enabled. With them off, a null injector is kept
    // and the failure surfaces in get() instead.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatGroupController get() {
    return MembersInjectors.injectMembers(membersInjector, new ChatGroupController());
  }

  public static Factory<ChatGroupController> create(MembersInjector<ChatGroupController> membersInjector) {
    return new ChatGroupController_Factory(membersInjector);
  }
}
