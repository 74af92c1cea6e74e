/*
 * Fills DemoController's two package-private injected fields from providers. injectMembers rejects
 * a null instance and then asks each provider for a value on every call, so the fields receive
 * whatever instance the providers hand out at that moment. The static helpers each set one field
 * on their own, without the null check.
 */
package net.weldetra.mock;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.notification.service.NotificationService;

public final class DemoController_MembersInjector implements MembersInjector<DemoController> {
  private final Provider<NotificationService> notificationServiceProvider;
  private final Provider<Context> contextProvider;

  public DemoController_MembersInjector(
      Provider<NotificationService> notificationServiceProvider,
      Provider<Context> contextProvider) {
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DemoController> create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<Context> contextProvider) {
    return new DemoController_MembersInjector(notificationServiceProvider, contextProvider);
  }

  @Override
  public void injectMembers(DemoController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notificationService = notificationServiceProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * With a null instance, the field assignment itself throws a NullPointerException rather than
   * the descriptive one from injectMembers.
   */
  public static void injectNotificationService(
      DemoController instance, Provider<NotificationService> notificationServiceProvider) {
    instance.notificationService = notificationServiceProvider.get();
  }

  public static void injectContext(DemoController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
