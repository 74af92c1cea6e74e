package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds MsgFactory with its no-argument constructor and passes it through the members injector,
 * so all its injected fields are set before get() returns it.
 */
public final class MsgFactory_Factory implements Factory<MsgFactory> {
  private final MembersInjector<MsgFactory> membersInjector;

  public MsgFactory_Factory(MembersInjector<MsgFactory> membersInjector) {
    assert membersInjector != null;
    // The assert only checks when assertions are enabled; otherwise a null injector fails at
    // get().
    this.membersInjector = membersInjector;
  }

  @Override
  public MsgFactory get() {
    return MembersInjectors.injectMembers(membersInjector, new MsgFactory());
  }

  public static Factory<MsgFactory> create(MembersInjector<MsgFactory> membersInjector) {
    return new MsgFactory_Factory(membersInjector);
  }
}
