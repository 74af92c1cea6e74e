/*
 * Turns ContactController's no-argument constructor into a Factory. get() builds a controller and
 * passes it through the members injector held since creation, returning the same object with its
 * fields filled.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContactController_Factory implements Factory<ContactController> {
  private final MembersInjector<ContactController> membersInjector;

  public ContactController_Factory(MembersInjector<ContactController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ContactController get() {
    // Each call makes a new controller, and its fields stay null until the injector has run on it.
    return MembersInjectors.injectMembers(membersInjector, new ContactController());
  }

  public static Factory<ContactController> create(MembersInjector<ContactController> membersInjector) {
    return new ContactController_Factory(membersInjector);
  }
}
