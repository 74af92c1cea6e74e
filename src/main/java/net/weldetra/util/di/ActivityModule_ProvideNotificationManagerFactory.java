/*
 * Adapts ActivityModule.provideNotificationManager to a Factory: each get looks the system service
 * up again through the module, and a null result throws NullPointerException via
 * Preconditions.checkNotNull instead of being injected.
 */
package net.weldetra.util.di;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideNotificationManagerFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(module.provideNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(ActivityModule module) {
    return new ActivityModule_ProvideNotificationManagerFactory(module);
  }
}
