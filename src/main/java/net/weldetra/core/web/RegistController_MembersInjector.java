/*
 * Fills RegistController's four dependency fields from Dagger providers: the constructor or create
 * stores the providers, injectMembers pulls one value from each and writes it into the matching
 * field, and the static inject methods set a single field from a provider the caller supplies.
 */
package net.weldetra.core.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.RegistService;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class RegistController_MembersInjector implements
    MembersInjector<RegistController> {
  private final Provider<RegistService> registServiceProvider;

  private final Provider<CustomJackson> jacksonProvider;

  private final Provider<ValidateFaceService> faceServiceProvider;

  private final Provider<Client> clientProvider;

  public RegistController_MembersInjector(
      Provider<RegistService> registServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<ValidateFaceService> faceServiceProvider,
      Provider<Client> clientProvider) {
    // The asserts run only with assertions enabled; otherwise a null provider is kept and fails
    // later when get() is called on it.
    assert registServiceProvider != null;
    this.registServiceProvider = registServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert faceServiceProvider != null;
    this.faceServiceProvider = faceServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<RegistController> create(
      Provider<RegistService> registServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<ValidateFaceService> faceServiceProvider,
      Provider<Client> clientProvider) {
    return new RegistController_MembersInjector(
        registServiceProvider, jacksonProvider, faceServiceProvider, clientProvider);
  }

  @Override
  public void injectMembers(RegistController instance) {
    // A null controller is rejected before any provider is touched; then registService, jackson,
    // faceService and client are assigned in that order, one get() each per call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.registService = registServiceProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.faceService = faceServiceProvider.get();
    instance.client = clientProvider.get();
  }

  /**
   * There is no null check on instance here, so a null controller throws at the assignment after
   * the provider's get() has already run.
   */
  public static void injectRegistService(RegistController instance,
      Provider<RegistService> registServiceProvider) {
    instance.registService = registServiceProvider.get();
  }

  public static void injectJackson(RegistController instance,
      Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectFaceService(RegistController instance,
      Provider<ValidateFaceService> faceServiceProvider) {
    instance.faceService = faceServiceProvider.get();
  }

  public static void injectClient(RegistController instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }
}
