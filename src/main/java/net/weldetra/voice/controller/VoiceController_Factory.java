/*
 * Supplies VoiceController instances: get builds one with the no-argument constructor and passes
 * it to the members injector, which fills the injected fields before the instance is returned.
 */
package net.weldetra.voice.controller;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VoiceController_Factory implements Factory<VoiceController> {
  private final MembersInjector<VoiceController> voiceControllerMembersInjector;

  public VoiceController_Factory(
      MembersInjector<VoiceController> voiceControllerMembersInjector) {
    // Checked only when assertions are enabled.
    assert voiceControllerMembersInjector != null;
    this.voiceControllerMembersInjector = voiceControllerMembersInjector;
  }

  @Override
  public VoiceController get() {
    // Each call constructs a new VoiceController; this method caches nothing.
    return MembersInjectors.injectMembers(
        voiceControllerMembersInjector, new VoiceController());
  }

  public static Factory<VoiceController> create(
      MembersInjector<VoiceController> voiceControllerMembersInjector) {
    return new VoiceController_Factory(voiceControllerMembersInjector);
  }
}
