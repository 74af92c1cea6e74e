/*
 * Creates a ClientApi per get call: the no-argument constructor runs first, then the members
 * injector sets its jackson field, which getPostMessage needs before it can serialize anything.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ClientApi_Factory implements Factory<ClientApi> {
  private final MembersInjector<ClientApi> membersInjector;

  public ClientApi_Factory(MembersInjector<ClientApi> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ClientApi get() {
    return MembersInjectors.injectMembers(membersInjector, new ClientApi());
  }

  public static Factory<ClientApi> create(MembersInjector<ClientApi> membersInjector) {
    return new ClientApi_Factory(membersInjector);
  }
}
