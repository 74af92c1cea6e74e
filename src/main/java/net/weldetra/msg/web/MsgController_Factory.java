/*
 * Supplies MsgController objects. get() constructs the controller, lets the stored MembersInjector
 * fill its fields, and returns the same object.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgController_Factory implements Factory<MsgController> {
  private final MembersInjector<MsgController> membersInjector;

  public MsgController_Factory(MembersInjector<MsgController> membersInjector) {
    // Only checked when assertions are enabled; otherwise a null injector fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MsgController get() {
    return MembersInjectors.injectMembers(membersInjector, new MsgController());
  }

  public static Factory<MsgController> create(MembersInjector<MsgController> membersInjector) {
    return new MsgController_Factory(membersInjector);
  }
}
