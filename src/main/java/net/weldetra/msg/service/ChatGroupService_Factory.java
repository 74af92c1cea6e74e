/*
 * Builds a ChatGroupService: the no-argument constructor runs first, then the members injector
 * fills its nine injected fields, so callers never receive a service with those fields unset.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatGroupService_Factory implements Factory<ChatGroupService> {
  private final MembersInjector<ChatGroupService> membersInjector;

  public ChatGroupService_Factory(MembersInjector<ChatGroupService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatGroupService get() {
    // injectMembers hands back the same instance it was given, now filled; each get makes a new
    // one.
    return MembersInjectors.injectMembers(membersInjector, new ChatGroupService());
  }

  public static Factory<ChatGroupService> create(MembersInjector<ChatGroupService> membersInjector) {
    return new ChatGroupService_Factory(membersInjector);
  }
}
