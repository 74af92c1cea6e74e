/*
 * Produces SMSService objects: it calls the plain constructor, then the stored members injector
 * fills the fields and the same object is returned.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SMSService_Factory implements Factory<SMSService> {
  private final MembersInjector<SMSService> membersInjector;

  public SMSService_Factory(MembersInjector<SMSService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SMSService get() {
    // Each call creates a new service, and this factory shares nothing between calls.
    return MembersInjectors.injectMembers(membersInjector, new SMSService());
  }

  public static Factory<SMSService> create(MembersInjector<SMSService> membersInjector) {
    return new SMSService_Factory(membersInjector);
  }
}
