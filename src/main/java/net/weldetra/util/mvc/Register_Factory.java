/*
 * Builds each Register by calling its no-argument constructor and then passing the new object
 * through the stored members injector, so its injected fields are set before get() returns it.
 */
package net.weldetra.util.mvc;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class Register_Factory implements Factory<Register> {
  private final MembersInjector<Register> membersInjector;

  public Register_Factory(MembersInjector<Register> membersInjector) {
    // The assert only checks when assertions are enabled; otherwise a null injector is stored and
    // get() throws later.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public Register get() {
    return MembersInjectors.injectMembers(membersInjector, new Register());
  }

  public static Factory<Register> create(MembersInjector<Register> membersInjector) {
    return new Register_Factory(membersInjector);
  }
}
