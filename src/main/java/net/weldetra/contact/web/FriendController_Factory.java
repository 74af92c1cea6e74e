/*
 * Supplies FriendController objects. get() calls the empty constructor, then the members injector
 * given at creation sets all eight fields and returns that same controller.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendController_Factory implements Factory<FriendController> {
  private final MembersInjector<FriendController> membersInjector;

  public FriendController_Factory(MembersInjector<FriendController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendController get() {
    // No instance is kept, so every call constructs and injects a fresh controller.
    return MembersInjectors.injectMembers(membersInjector, new FriendController());
  }

  public static Factory<FriendController> create(MembersInjector<FriendController> membersInjector) {
    return new FriendController_Factory(membersInjector);
  }
}
