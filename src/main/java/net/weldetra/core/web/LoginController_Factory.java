/*
 * Creates LoginController objects for Dagger. Each get() call constructs a new controller and runs
 * the members injector passed to create() on it, so it comes back with its fields filled.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginController_Factory implements Factory<LoginController> {
  private final MembersInjector<LoginController> membersInjector;

  public LoginController_Factory(MembersInjector<LoginController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LoginController get() {
    // Construction comes before injection, so the injected fields are still unset while
    // LoginController's constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new LoginController());
  }

  public static Factory<LoginController> create(MembersInjector<LoginController> membersInjector) {
    return new LoginController_Factory(membersInjector);
  }
}
