/*
 * Builds NetworkStateReceiver instances for Dagger. Each get() call creates a new receiver with
 * the no-argument constructor and returns it only after the members injector has filled its
 * injected field. The injector is asserted non-null when the factory is constructed.
 */
package net.weldetra.network;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NetworkStateReceiver_Factory implements Factory<NetworkStateReceiver> {
  private final MembersInjector<NetworkStateReceiver> networkStateReceiverMembersInjector;

  public NetworkStateReceiver_Factory(
      MembersInjector<NetworkStateReceiver> networkStateReceiverMembersInjector) {
    assert networkStateReceiverMembersInjector != null;
    this.networkStateReceiverMembersInjector = networkStateReceiverMembersInjector;
  }

  @Override
  public NetworkStateReceiver get() {
    return MembersInjectors.injectMembers(
        networkStateReceiverMembersInjector, new NetworkStateReceiver());
  }

  public static Factory<NetworkStateReceiver> create(
      MembersInjector<NetworkStateReceiver> networkStateReceiverMembersInjector) {
    return new NetworkStateReceiver_Factory(networkStateReceiverMembersInjector);
  }
}
