/*
 * Sets the five injected fields of a VoiceController from their providers. injectMembers sets all
 * of them in one call, after a null check, and the static inject methods each set a single field
 * from a given provider. The providers are held from construction and queried again on every
 * injection, so each call takes whatever value its provider gives at that moment.
 */
package net.weldetra.voice.controller;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.voice.service.WakeuperService;

public final class VoiceController_MembersInjector implements MembersInjector<VoiceController> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigProperties> propertiesProvider;
  private final Provider<CustomJackson> customJacksonProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<WakeuperService> wakeuperServiceProvider;

  /**
   * The asserts run only when assertions are enabled. Otherwise a null provider is stored here and
   * fails with a NullPointerException on the first injection.
   */
  public VoiceController_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ConfigProperties> propertiesProvider,
      Provider<CustomJackson> customJacksonProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<WakeuperService> wakeuperServiceProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert customJacksonProvider != null;
    this.customJacksonProvider = customJacksonProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert wakeuperServiceProvider != null;
    this.wakeuperServiceProvider = wakeuperServiceProvider;
  }

  public static MembersInjector<VoiceController> create(
      Provider<Context> contextProvider,
      Provider<ConfigProperties> propertiesProvider,
      Provider<CustomJackson> customJacksonProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<WakeuperService> wakeuperServiceProvider) {
    return new VoiceController_MembersInjector(
        contextProvider,
        propertiesProvider,
        customJacksonProvider,
        clientApiProvider,
        wakeuperServiceProvider);
  }

  @Override
  public void injectMembers(VoiceController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.properties = propertiesProvider.get();
    instance.customJackson = customJacksonProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.wakeuperService = wakeuperServiceProvider.get();
  }

  /**
   * Each static method sets just one field and leaves the others as they are, for callers that
   * inject field by field.
   */
  public static void injectContext(
      VoiceController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectProperties(
      VoiceController instance, Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }

  public static void injectCustomJackson(
      VoiceController instance, Provider<CustomJackson> customJacksonProvider) {
    instance.customJackson = customJacksonProvider.get();
  }

  public static void injectClientApi(
      VoiceController instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectWakeuperService(
      VoiceController instance, Provider<WakeuperService> wakeuperServiceProvider) {
    instance.wakeuperService = wakeuperServiceProvider.get();
  }
}
