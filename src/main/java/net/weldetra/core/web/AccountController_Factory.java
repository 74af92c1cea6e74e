/*
 * Builds AccountController objects for Dagger. get() constructs one with the no-argument
 * constructor, then lets the members injector given to create() fill its fields before returning
 * it.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountController_Factory implements Factory<AccountController> {
  private final MembersInjector<AccountController> membersInjector;

  public AccountController_Factory(MembersInjector<AccountController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AccountController get() {
    // The injected fields are only set after the constructor has returned, so AccountController's
    // constructor cannot use them.
    return MembersInjectors.injectMembers(membersInjector, new AccountController());
  }

  public static Factory<AccountController> create(MembersInjector<AccountController> membersInjector) {
    return new AccountController_Factory(membersInjector);
  }
}
