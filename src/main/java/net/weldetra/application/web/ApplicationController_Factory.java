/*
 * Dagger factory for ApplicationController: each get() creates a new controller with its
 * no-argument constructor and injects its fields through the stored members injector before
 * returning it.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApplicationController_Factory implements Factory<ApplicationController> {
  private final MembersInjector<ApplicationController> membersInjector;

  public ApplicationController_Factory(MembersInjector<ApplicationController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ApplicationController get() {
    return MembersInjectors.injectMembers(membersInjector, new ApplicationController());
  }

  public static Factory<ApplicationController> create(MembersInjector<ApplicationController> membersInjector) {
    return new ApplicationController_Factory(membersInjector);
  }
}
