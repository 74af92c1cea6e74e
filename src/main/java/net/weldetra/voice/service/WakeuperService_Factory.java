/*
 * Dagger factory that creates a WakeuperService with its no-argument constructor, then has the
 * members injector fill its fields before returning it.
 */
package net.weldetra.voice.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WakeuperService_Factory implements Factory<WakeuperService> {
  private final MembersInjector<WakeuperService> wakeuperServiceMembersInjector;

  public WakeuperService_Factory(
      MembersInjector<WakeuperService> wakeuperServiceMembersInjector) {
    // This null check runs only when Java assertions are enabled.
    assert wakeuperServiceMembersInjector != null;
    this.wakeuperServiceMembersInjector = wakeuperServiceMembersInjector;
  }

  @Override
  public WakeuperService get() {
    // Each call builds a fresh instance.
    return MembersInjectors.injectMembers(
        wakeuperServiceMembersInjector, new WakeuperService());
  }

  public static Factory<WakeuperService> create(
      MembersInjector<WakeuperService> wakeuperServiceMembersInjector) {
    return new WakeuperService_Factory(wakeuperServiceMembersInjector);
  }
}
