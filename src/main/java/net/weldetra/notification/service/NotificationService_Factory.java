/*
 * Supplies NotificationService objects. get() constructs the service empty, has the stored
 * MembersInjector set its fields, and returns the same object.
 */
package net.weldetra.notification.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotificationService_Factory implements Factory<NotificationService> {
  private final MembersInjector<NotificationService> membersInjector;

  public NotificationService_Factory(MembersInjector<NotificationService> membersInjector) {
    // Only checked with assertions enabled; otherwise a null injector fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationService get() {
    return MembersInjectors.injectMembers(membersInjector, new NotificationService());
  }

  public static Factory<NotificationService> create(MembersInjector<NotificationService> membersInjector) {
    return new NotificationService_Factory(membersInjector);
  }
}
