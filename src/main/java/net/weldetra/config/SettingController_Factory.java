/*
 * Builds SettingController instances for Dagger. Each get call makes a fresh controller with the
 * no-argument constructor, then passes it to the stored members injector, which fills its
 * wakeuperService field before it is returned.
 */
package net.weldetra.config;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingController_Factory implements Factory<SettingController> {
  private final MembersInjector<SettingController> settingControllerMembersInjector;

  public SettingController_Factory(
      MembersInjector<SettingController> settingControllerMembersInjector) {
    // The assert only runs when assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert settingControllerMembersInjector != null;
    this.settingControllerMembersInjector = settingControllerMembersInjector;
  }

  @Override
  public SettingController get() {
    return MembersInjectors.injectMembers(
        settingControllerMembersInjector, new SettingController());
  }

  public static Factory<SettingController> create(
      MembersInjector<SettingController> settingControllerMembersInjector) {
    return new SettingController_Factory(settingControllerMembersInjector);
  }
}
