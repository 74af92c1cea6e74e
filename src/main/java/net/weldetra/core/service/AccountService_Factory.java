/*
 * Creates AccountService objects. get() calls the no-argument constructor, then hands the object
 * to the stored members injector, which sets its Client and returns the same service.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountService_Factory implements Factory<AccountService> {
  private final MembersInjector<AccountService> membersInjector;

  public AccountService_Factory(MembersInjector<AccountService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AccountService get() {
    // Each call returns a separate service, and its client is null until injection has run.
    return MembersInjectors.injectMembers(membersInjector, new AccountService());
  }

  public static Factory<AccountService> create(MembersInjector<AccountService> membersInjector) {
    return new AccountService_Factory(membersInjector);
  }
}
