/*
 * Creates LoginService objects. get() calls the empty constructor and then runs the stored members
 * injector, which fills the fields and returns the same object.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginService_Factory implements Factory<LoginService> {
  private final MembersInjector<LoginService> membersInjector;

  public LoginService_Factory(MembersInjector<LoginService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginService get() {
    // No instance is retained, so every call yields a newly injected service.
    return MembersInjectors.injectMembers(membersInjector, new LoginService());
  }

  public static Factory<LoginService> create(MembersInjector<LoginService> membersInjector) {
    return new LoginService_Factory(membersInjector);
  }
}
