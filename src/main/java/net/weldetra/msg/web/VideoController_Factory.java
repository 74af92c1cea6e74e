/*
 * Supplies VideoController objects. get() calls the empty constructor, has the stored
 * MembersInjector fill the fields, and returns the filled object.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VideoController_Factory implements Factory<VideoController> {
  private final MembersInjector<VideoController> membersInjector;

  public VideoController_Factory(MembersInjector<VideoController> membersInjector) {
    // Checked only with assertions enabled; otherwise a null injector fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public VideoController get() {
    return MembersInjectors.injectMembers(membersInjector, new VideoController());
  }

  public static Factory<VideoController> create(MembersInjector<VideoController> membersInjector) {
    return new VideoController_Factory(membersInjector);
  }
}
