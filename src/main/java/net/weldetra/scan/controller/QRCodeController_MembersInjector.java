/*
 * Fills the five @Inject fields of QRCodeController from Dagger Providers: injectMembers sets all
 * of them, and each static inject method sets one field. The fields are package-visible, so this
 * class, in the same package, assigns them directly.
 */
package net.weldetra.scan.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.LoginService;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;

public final class QRCodeController_MembersInjector implements MembersInjector<QRCodeController> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ValidateFaceService> faceServiceProvider;
  private final Provider<ConfigProperties> propertiesProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<ClientApi> clientApiProvider;

  /**
   * Each provider is checked with assert, which runs only when Java assertions are enabled.
   * Otherwise a null provider fails later, when injectMembers calls get on it.
   */
  public QRCodeController_MembersInjector(
      Provider<LoginService> loginServiceProvider, 
      Provider<ValidateFaceService> faceServiceProvider, 
      Provider<ConfigProperties> propertiesProvider, 
      Provider<CustomJackson> jacksonProvider, 
      Provider<ClientApi> clientApiProvider) {  
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert faceServiceProvider != null;
    this.faceServiceProvider = faceServiceProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
  }

  public static MembersInjector<QRCodeController> create(
      Provider<LoginService> loginServiceProvider, 
      Provider<ValidateFaceService> faceServiceProvider, 
      Provider<ConfigProperties> propertiesProvider, 
      Provider<CustomJackson> jacksonProvider, 
      Provider<ClientApi> clientApiProvider) {  
    return new QRCodeController_MembersInjector(loginServiceProvider, faceServiceProvider, propertiesProvider, jacksonProvider, clientApiProvider);
  }

  @Override
  public void injectMembers(QRCodeController instance) {  
    // A null instance throws here, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every provider each time, so whether instances are shared depends on
    // those providers.
    instance.loginService = loginServiceProvider.get();
    instance.faceService = faceServiceProvider.get();
    instance.properties = propertiesProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.clientApi = clientApiProvider.get();
  }

  /**
   * Sets only this one field and leaves the others as they are.
   */
  public static void injectLoginService(QRCodeController instance, Provider<LoginService> loginServiceProvider) {  
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectFaceService(QRCodeController instance, Provider<ValidateFaceService> faceServiceProvider) {  
    instance.faceService = faceServiceProvider.get();
  }

  public static void injectProperties(QRCodeController instance, Provider<ConfigProperties> propertiesProvider) {  
    instance.properties = propertiesProvider.get();
  }

  public static void injectJackson(QRCodeController instance, Provider<CustomJackson> jacksonProvider) {  
    instance.jackson = jacksonProvider.get();
  }

  public static void injectClientApi(QRCodeController instance, Provider<ClientApi> clientApiProvider) {  
    instance.clientApi = clientApiProvider.get();
  }
}
