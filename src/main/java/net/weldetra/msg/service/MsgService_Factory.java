/*
 * Builds a MsgService with its no-argument constructor and passes it through the given members
 * injector. The injector returns that same instance once its injected members are set, and each
 * get makes a new one.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgService_Factory implements Factory<MsgService> {
  private final MembersInjector<MsgService> membersInjector;

  public MsgService_Factory(MembersInjector<MsgService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MsgService get() {
    return MembersInjectors.injectMembers(membersInjector, new MsgService());
  }

  public static Factory<MsgService> create(MembersInjector<MsgService> membersInjector) {
    return new MsgService_Factory(membersInjector);
  }
}
