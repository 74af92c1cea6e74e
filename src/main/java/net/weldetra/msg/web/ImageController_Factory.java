/*
 * Supplies ImageController objects. get() runs the empty constructor, lets the stored
 * MembersInjector set the fields, and returns the same object.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ImageController_Factory implements Factory<ImageController> {
  private final MembersInjector<ImageController> membersInjector;

  public ImageController_Factory(MembersInjector<ImageController> membersInjector) {
    // Only checked with assertions enabled; otherwise a null injector fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ImageController get() {
    return MembersInjectors.injectMembers(membersInjector, new ImageController());
  }

  public static Factory<ImageController> create(MembersInjector<ImageController> membersInjector) {
    return new ImageController_Factory(membersInjector);
  }
}
