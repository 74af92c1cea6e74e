/*
 * Fills the two injected fields of a NotificationService, the NotificationManager and the Context,
 * each from its own Provider. It runs right after NotificationService_Factory's empty constructor,
 * so both fields are null until then.
 */
package net.weldetra.notification.service;

import android.app.NotificationManager;
import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<NotificationManager> managerProvider;
  private final Provider<Context> contextProvider;

  public NotificationService_MembersInjector(Provider<NotificationManager> managerProvider, Provider<Context> contextProvider) {
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<NotificationService> create(Provider<NotificationManager> managerProvider, Provider<Context> contextProvider) {
    return new NotificationService_MembersInjector(managerProvider, contextProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    // A null service is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If managerProvider throws, context stays null; the manager is always set first.
    instance.manager = managerProvider.get();
    instance.context = contextProvider.get();
  }
}
