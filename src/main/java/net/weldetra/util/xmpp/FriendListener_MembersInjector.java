/*
 * Sets the friendService and xmppConnection fields of an existing FriendListener from their two
 * providers; the factory calls this right after construction.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.contact.service.FriendService;

public final class FriendListener_MembersInjector implements MembersInjector<FriendListener> {
  private final Provider<FriendService> friendServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;

  public FriendListener_MembersInjector(Provider<FriendService> friendServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider) {
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    // Both asserts only run when assertions are enabled; otherwise a null provider is kept and
    // injectMembers throws.
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
  }

  public static MembersInjector<FriendListener> create(Provider<FriendService> friendServiceProvider, Provider<SionXMPPConnection> xmppConnectionProvider) {
    return new FriendListener_MembersInjector(friendServiceProvider, xmppConnectionProvider);
  }

  @Override
  public void injectMembers(FriendListener instance) {
    // A null instance is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, friendService first; both are package-private, which
    // lets this class in the same package assign them directly.
    instance.friendService = friendServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
  }
}
