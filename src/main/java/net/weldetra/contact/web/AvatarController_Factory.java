/*
 * Creates AvatarController objects. get() calls the no-argument constructor, then runs the object
 * through the stored members injector, which fills its five fields and returns that same object.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AvatarController_Factory implements Factory<AvatarController> {
  private final MembersInjector<AvatarController> membersInjector;

  public AvatarController_Factory(MembersInjector<AvatarController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AvatarController get() {
    // Nothing is cached, so each call yields a separate controller.
    return MembersInjectors.injectMembers(membersInjector, new AvatarController());
  }

  public static Factory<AvatarController> create(MembersInjector<AvatarController> membersInjector) {
    return new AvatarController_Factory(membersInjector);
  }
}
