/*
 * Produces a MobileSearching by calling its no-argument constructor and then passing the object
 * through the stored members injector, which sets its service fields and hands it back.
 */
package net.weldetra.contact.template.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MobileSearching_Factory implements Factory<MobileSearching> {
  private final MembersInjector<MobileSearching> membersInjector;

  public MobileSearching_Factory(MembersInjector<MobileSearching> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MobileSearching get() {
    // There is no caching here, so two calls give two separate objects.
    return MembersInjectors.injectMembers(membersInjector, new MobileSearching());
  }

  public static Factory<MobileSearching> create(MembersInjector<MobileSearching> membersInjector) {
    return new MobileSearching_Factory(membersInjector);
  }
}
