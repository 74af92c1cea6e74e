/*
 * Dagger factory for FriendService: each get() creates a new instance and fills its fields through
 * the members injector before returning it.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendService_Factory implements Factory<FriendService> {
  private final MembersInjector<FriendService> membersInjector;

  public FriendService_Factory(MembersInjector<FriendService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendService get() {
    return MembersInjectors.injectMembers(membersInjector, new FriendService());
  }

  public static Factory<FriendService> create(MembersInjector<FriendService> membersInjector) {
    return new FriendService_Factory(membersInjector);
  }
}
