package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds FriendListener with its empty constructor and passes it through the members injector,
 * which fills friendService and xmppConnection before the instance is returned.
 */
public final class FriendListener_Factory implements Factory<FriendListener> {
  private final MembersInjector<FriendListener> membersInjector;

  public FriendListener_Factory(MembersInjector<FriendListener> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendListener get() {
    // Skipping the injector would leave friendService null, and every roster callback would then
    // throw.
    return MembersInjectors.injectMembers(membersInjector, new FriendListener());
  }

  public static Factory<FriendListener> create(MembersInjector<FriendListener> membersInjector) {
    return new FriendListener_Factory(membersInjector);
  }
}
