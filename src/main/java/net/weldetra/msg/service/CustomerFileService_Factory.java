/*
 * Builds a CustomerFileService with its no-argument constructor, then runs the given members
 * injector on it. downloadFile and showFull read msgDBService, and every upload or download goes
 * through customerClient, so both must be set before the service is returned.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomerFileService_Factory implements Factory<CustomerFileService> {
  private final MembersInjector<CustomerFileService> membersInjector;

  public CustomerFileService_Factory(MembersInjector<CustomerFileService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CustomerFileService get() {
    return MembersInjectors.injectMembers(membersInjector, new CustomerFileService());
  }

  public static Factory<CustomerFileService> create(MembersInjector<CustomerFileService> membersInjector) {
    return new CustomerFileService_Factory(membersInjector);
  }
}
