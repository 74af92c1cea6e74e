/*
 * Produces RegistController objects for Dagger. Every get() constructs a new one and passes it
 * through the members injector given to create(), which sets its dependency fields.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RegistController_Factory implements Factory<RegistController> {
  private final MembersInjector<RegistController> membersInjector;

  public RegistController_Factory(MembersInjector<RegistController> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RegistController get() {
    // The injector runs only after the constructor returns, so RegistController's constructor
    // cannot rely on injected fields.
    return MembersInjectors.injectMembers(membersInjector, new RegistController());
  }

  public static Factory<RegistController> create(MembersInjector<RegistController> membersInjector) {
    return new RegistController_Factory(membersInjector);
  }
}
