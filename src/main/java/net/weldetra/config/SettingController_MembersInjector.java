/*
 * Fills the wakeuperService field of a SettingController from a Provider, asking the provider once
 * per injection. It assigns the field directly, which works because both classes share a package
 * and the field has default access.
 */
package net.weldetra.config;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.voice.service.WakeuperService;

public final class SettingController_MembersInjector
    implements MembersInjector<SettingController> {
  private final Provider<WakeuperService> wakeuperServiceProvider;

  public SettingController_MembersInjector(Provider<WakeuperService> wakeuperServiceProvider) {
    assert wakeuperServiceProvider != null;
    this.wakeuperServiceProvider = wakeuperServiceProvider;
  }

  public static MembersInjector<SettingController> create(
          Provider<WakeuperService> wakeuperServiceProvider) {
    return new SettingController_MembersInjector(wakeuperServiceProvider);
}

  @Override
  public void injectMembers(SettingController instance) {
    // The null check gives a clear message. The static injectWakeuperService skips it, so a null
    // instance there fails on the field assignment instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wakeuperService = wakeuperServiceProvider.get();
  }

  public static void injectWakeuperService(
      SettingController instance, Provider<WakeuperService> wakeuperServiceProvider) {
    instance.wakeuperService = wakeuperServiceProvider.get();
  }
}
