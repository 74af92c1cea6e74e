/*
 * Supplies XmppConnectionListener to Dagger: get creates a new listener with its no-argument
 * constructor, then runs the members injector to fill its injected fields.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class XmppConnectionListener_Factory implements Factory<XmppConnectionListener> {
  private final MembersInjector<XmppConnectionListener>
      xmppConnectionListenerMembersInjector;

  public XmppConnectionListener_Factory(
      MembersInjector<XmppConnectionListener> xmppConnectionListenerMembersInjector) {
    // The null check only runs when Java assertions are enabled.
    assert xmppConnectionListenerMembersInjector != null;
    this.xmppConnectionListenerMembersInjector = xmppConnectionListenerMembersInjector;
  }

  @Override
  public XmppConnectionListener get() {
    return MembersInjectors.injectMembers(
        xmppConnectionListenerMembersInjector, new XmppConnectionListener());
  }

  public static Factory<XmppConnectionListener> create(
      MembersInjector<XmppConnectionListener> xmppConnectionListenerMembersInjector) {
    return
        new XmppConnectionListener_Factory(xmppConnectionListenerMembersInjector);
  }
}
