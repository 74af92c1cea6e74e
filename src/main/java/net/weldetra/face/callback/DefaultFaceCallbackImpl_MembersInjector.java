/*
 * Dagger members injector for DefaultFaceCallbackImpl. It holds one Provider per injected field
 * and copies a value from each into the instance. injectMembers sets all five fields in one pass,
 * and the static inject helpers set a single field each.
 */
package net.weldetra.face.callback;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;

public final class DefaultFaceCallbackImpl_MembersInjector
    implements MembersInjector<DefaultFaceCallbackImpl> {
  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CustomJackson> jacksonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ClientApi> clientApiProvider;

  private final Provider<FileService> fileServiceProvider;

  public DefaultFaceCallbackImpl_MembersInjector(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Context> contextProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<FileService> fileServiceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later when get is called.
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
  }

  public static MembersInjector<DefaultFaceCallbackImpl> create(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Context> contextProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<FileService> fileServiceProvider) {
    return new DefaultFaceCallbackImpl_MembersInjector(
        loginServiceProvider,
        jacksonProvider,
        contextProvider,
        clientApiProvider,
        fileServiceProvider);
  }

  /**
   * The providers are asked at injection time, so the instance holds whatever each one returns
   * then.
   */
  @Override
  public void injectMembers(DefaultFaceCallbackImpl instance) {
    // A null instance fails here before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginService = this.loginServiceProvider.get();
    instance.jackson = this.jacksonProvider.get();
    instance.context = this.contextProvider.get();
    instance.clientApi = this.clientApiProvider.get();
    instance.fileService = this.fileServiceProvider.get();
  }

  /**
   * The static helpers skip the null check that injectMembers makes, so a null instance fails on
   * the field assignment.
   */
  public static void injectLoginService(
      DefaultFaceCallbackImpl instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectJackson(
      DefaultFaceCallbackImpl instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectContext(
      DefaultFaceCallbackImpl instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectClientApi(
      DefaultFaceCallbackImpl instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectFileService(
      DefaultFaceCallbackImpl instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }
}
