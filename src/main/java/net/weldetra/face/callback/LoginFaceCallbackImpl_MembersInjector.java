/*
 * Fills the six injectable fields of a LoginFaceCallbackImpl from Dagger providers. The
 * constructor, or create, stores one provider per field. injectMembers then calls get on each
 * provider and writes the result straight into the instance's fields, so those fields must stay
 * reachable from this package. injectProperties sets only the properties field, for callers that
 * need just that one.
 */
package net.weldetra.face.callback;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;

public final class LoginFaceCallbackImpl_MembersInjector implements MembersInjector<LoginFaceCallbackImpl> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<ConfigProperties> propertiesProvider;

  public LoginFaceCallbackImpl_MembersInjector(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Context> contextProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ConfigProperties> propertiesProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails with a NullPointerException only once injectMembers calls get
    // on it.
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  public static MembersInjector<LoginFaceCallbackImpl> create(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Context> contextProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ConfigProperties> propertiesProvider) {
    return new LoginFaceCallbackImpl_MembersInjector(loginServiceProvider, jacksonProvider, contextProvider, clientApiProvider, fileServiceProvider, propertiesProvider);
  }

  @Override
  public void injectMembers(LoginFaceCallbackImpl instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection calls get anew on each provider; whether two instances receive the same
    // object depends on how that provider is scoped.
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.context = contextProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.properties = propertiesProvider.get();
  }

  /**
   * Unlike injectMembers this has no null guard, so a null instance fails at the field write.
   */
  public static void injectProperties(LoginFaceCallbackImpl instance, Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }
}
