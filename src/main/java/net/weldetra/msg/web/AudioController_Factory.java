/*
 * Creates an AudioController with the no-argument constructor, then has the members injector fill
 * its seven service and connection fields before returning it. get keeps no instance, so every
 * call yields a separate controller.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AudioController_Factory implements Factory<AudioController> {
  private final MembersInjector<AudioController> membersInjector;

  public AudioController_Factory(MembersInjector<AudioController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AudioController get() {
    return MembersInjectors.injectMembers(membersInjector, new AudioController());
  }

  public static Factory<AudioController> create(MembersInjector<AudioController> membersInjector) {
    return new AudioController_Factory(membersInjector);
  }
}
