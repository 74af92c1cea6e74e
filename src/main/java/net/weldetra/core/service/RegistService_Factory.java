/*
 * Supplies RegistService objects. get() constructs one and runs it through the stored members
 * injector, returning the same object with its fields set.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RegistService_Factory implements Factory<RegistService> {
  private final MembersInjector<RegistService> membersInjector;

  public RegistService_Factory(MembersInjector<RegistService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RegistService get() {
    // There is no caching, and the new object's fields are empty until the injector has run.
    return MembersInjectors.injectMembers(membersInjector, new RegistService());
  }

  public static Factory<RegistService> create(MembersInjector<RegistService> membersInjector) {
    return new RegistService_Factory(membersInjector);
  }
}
