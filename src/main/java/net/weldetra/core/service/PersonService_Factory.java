/*
 * Builds PersonService objects. It calls the no-argument constructor, then passes the object
 * through the members injector given at creation, which fills its fields and hands it back.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PersonService_Factory implements Factory<PersonService> {
  private final MembersInjector<PersonService> membersInjector;

  public PersonService_Factory(MembersInjector<PersonService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PersonService get() {
    // A separate service comes back on every call, because this factory keeps no instance.
    return MembersInjectors.injectMembers(membersInjector, new PersonService());
  }

  public static Factory<PersonService> create(MembersInjector<PersonService> membersInjector) {
    return new PersonService_Factory(membersInjector);
  }
}
