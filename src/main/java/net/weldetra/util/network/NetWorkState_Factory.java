/*
 * Creates a NetWorkState by first taking a Context from its provider for the constructor, then
 * running the members injector on the new object, so xmppConnection is filled before the caller
 * sees the instance.
 */
package net.weldetra.util.network;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NetWorkState_Factory implements Factory<NetWorkState> {
  private final MembersInjector<NetWorkState> netWorkStateMembersInjector;

  private final Provider<Context> contextProvider;

  public NetWorkState_Factory(MembersInjector<NetWorkState> netWorkStateMembersInjector, Provider<Context> contextProvider) {
    assert netWorkStateMembersInjector != null;
    this.netWorkStateMembersInjector = netWorkStateMembersInjector;
    // Both asserts only run when assertions are enabled; without them a null provider is kept and
    // get() fails with a NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetWorkState get() {
    // Each call asks the provider for a Context and builds a new object; any single-instance
    // behaviour comes from the component that holds this factory.
    return MembersInjectors.injectMembers(netWorkStateMembersInjector, new NetWorkState(contextProvider.get()));
  }

  public static Factory<NetWorkState> create(MembersInjector<NetWorkState> netWorkStateMembersInjector, Provider<Context> contextProvider) {
    return new NetWorkState_Factory(netWorkStateMembersInjector, contextProvider);
  }
}
