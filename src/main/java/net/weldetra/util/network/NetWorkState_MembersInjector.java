/*
 * Fills the xmppConnection field of an already built NetWorkState from its provider; the factory
 * calls this right after construction.
 */
package net.weldetra.util.network;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class NetWorkState_MembersInjector implements MembersInjector<NetWorkState> {
  private final Provider<SionXMPPConnection> xmppConnectionProvider;

  public NetWorkState_MembersInjector(Provider<SionXMPPConnection> xmppConnectionProvider) {
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
  }

  public static MembersInjector<NetWorkState> create(Provider<SionXMPPConnection> xmppConnectionProvider) {
    return new NetWorkState_MembersInjector(xmppConnectionProvider);
  }

  @Override
  public void injectMembers(NetWorkState instance) {
    // A null instance is rejected before the provider is asked, so no connection is fetched for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, which lets this class in the same package assign it directly;
    // each call takes whatever the provider returns then.
    instance.xmppConnection = xmppConnectionProvider.get();
  }
}
