/*
 * Dagger factory whose get() builds a new DemoController with its empty constructor and then runs
 * the members injector on it. That way each instance it returns already has its notification
 * service and context set; create only wraps an injector in this factory.
 */
package net.weldetra.mock;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DemoController_Factory implements Factory<DemoController> {
  private final MembersInjector<DemoController> demoControllerMembersInjector;

  public DemoController_Factory(
      MembersInjector<DemoController> demoControllerMembersInjector) {
    assert demoControllerMembersInjector != null;
    this.demoControllerMembersInjector = demoControllerMembersInjector;
  }

  @Override
  public DemoController get() {
    return MembersInjectors.injectMembers(
        demoControllerMembersInjector, new DemoController());
  }

  public static Factory<DemoController> create(
      MembersInjector<DemoController> demoControllerMembersInjector) {
    return new DemoController_Factory(demoControllerMembersInjector);
  }
}
