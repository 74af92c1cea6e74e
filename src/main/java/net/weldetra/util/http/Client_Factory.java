/*
 * Creates a Client per get call: the no-argument constructor runs, then the members injector sets
 * its properties field before the object is returned.
 */
package net.weldetra.util.http;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class Client_Factory implements Factory<Client> {
  private final MembersInjector<Client> membersInjector;

  public Client_Factory(MembersInjector<Client> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public Client get() {
    return MembersInjectors.injectMembers(membersInjector, new Client());
  }

  public static Factory<Client> create(MembersInjector<Client> membersInjector) {
    return new Client_Factory(membersInjector);
  }
}
