package net.weldetra.util.http;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory: get() creates a NotificationClient with its no-argument constructor and runs the
 * stored members injector on it before returning it; create wraps a given injector.
 */
public final class NotificationClient_Factory implements Factory<NotificationClient> {
  private final MembersInjector<NotificationClient> notificationClientMembersInjector;

  public NotificationClient_Factory(MembersInjector<NotificationClient> notificationClientMembersInjector) {  
    // The assert is evaluated only when assertions are enabled.
    assert notificationClientMembersInjector != null;
    this.notificationClientMembersInjector = notificationClientMembersInjector;
  }

  @Override
  public NotificationClient get() {  
    return MembersInjectors.injectMembers(
        notificationClientMembersInjector, new NotificationClient());
  }

  public static Factory<NotificationClient> create(MembersInjector<NotificationClient> notificationClientMembersInjector) {    return new NotificationClient_Factory(notificationClientMembersInjector);
  }
}
