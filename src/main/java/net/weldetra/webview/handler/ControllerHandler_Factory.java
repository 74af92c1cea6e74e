/*
 * Builds ControllerHandler with its empty constructor and passes it through the members injector,
 * which sets register and jackson before get() returns it.
 */
package net.weldetra.webview.handler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ControllerHandler_Factory implements Factory<ControllerHandler> {
  private final MembersInjector<ControllerHandler> membersInjector;

  public ControllerHandler_Factory(MembersInjector<ControllerHandler> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ControllerHandler get() {
    // Skipping the injector would leave register null, so the first request would throw at the
    // mapping lookup.
    return MembersInjectors.injectMembers(membersInjector, new ControllerHandler());
  }

  public static Factory<ControllerHandler> create(MembersInjector<ControllerHandler> membersInjector) {
    return new ControllerHandler_Factory(membersInjector);
  }
}
