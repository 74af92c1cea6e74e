/*
 * Dagger factory for ApplicationService: each get() creates a new instance with the no-argument
 * constructor and fills its fields through the members injector before returning it.
 */
package net.weldetra.application.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApplicationService_Factory implements Factory<ApplicationService> {
  private final MembersInjector<ApplicationService> membersInjector;

  public ApplicationService_Factory(MembersInjector<ApplicationService> membersInjector) {
    // Checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ApplicationService get() {
    return MembersInjectors.injectMembers(membersInjector, new ApplicationService());
  }

  public static Factory<ApplicationService> create(MembersInjector<ApplicationService> membersInjector) {
    return new ApplicationService_Factory(membersInjector);
  }
}
