/*
 * Dagger factory for ContactService: each get() creates a new instance with its no-argument
 * constructor and injects its fields before returning it.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContactService_Factory implements Factory<ContactService> {
  private final MembersInjector<ContactService> membersInjector;

  public ContactService_Factory(MembersInjector<ContactService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ContactService get() {
    return MembersInjectors.injectMembers(membersInjector, new ContactService());
  }

  public static Factory<ContactService> create(MembersInjector<ContactService> membersInjector) {
    return new ContactService_Factory(membersInjector);
  }
}
