/*
 * Sets the wakeuperService field of a Voice object from a Provider, with get() called at injection
 * time. create wraps the provider in an injector, and injectMembers rejects a null target before
 * setting the field; the static injectWakeuperService sets the same field without that check.
 */
package net.weldetra.voice;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.voice.service.WakeuperService;

public final class Voice_MembersInjector implements MembersInjector<Voice> {
  private final Provider<WakeuperService> wakeuperServiceProvider;

  public Voice_MembersInjector(Provider<WakeuperService> wakeuperServiceProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails at injectMembers.
    assert wakeuperServiceProvider != null;
    this.wakeuperServiceProvider = wakeuperServiceProvider;
  }

  public static MembersInjector<Voice> create(
      Provider<WakeuperService> wakeuperServiceProvider) {
    return new Voice_MembersInjector(wakeuperServiceProvider);
  }

  @Override
  public void injectMembers(Voice instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wakeuperService = wakeuperServiceProvider.get();
  }

  public static void injectWakeuperService(
      Voice instance, Provider<WakeuperService> wakeuperServiceProvider) {
    instance.wakeuperService = wakeuperServiceProvider.get();
  }
}
