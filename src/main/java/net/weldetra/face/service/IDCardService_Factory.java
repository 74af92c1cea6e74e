/*
 * Produces IDCardService objects for Dagger. get() constructs the service and has the members
 * injector fill its presenter, login service and client API fields, all three of which
 * onActivityResult needs.
 */
package net.weldetra.face.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IDCardService_Factory implements Factory<IDCardService> {
  private final MembersInjector<IDCardService> membersInjector;

  public IDCardService_Factory(MembersInjector<IDCardService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public IDCardService get() {
    // This factory keeps no instance of its own: each call here constructs and injects a new one.
    return MembersInjectors.injectMembers(membersInjector, new IDCardService());
  }

  public static Factory<IDCardService> create(MembersInjector<IDCardService> membersInjector) {
    return new IDCardService_Factory(membersInjector);
  }
}
