/*
 * Fills the injectable fields of a QRCodeFaceCallbackImpl from six Dagger providers. Five of them
 * supply fields the class reads but does not declare itself (loginService, jackson, context,
 * clientApi, fileService); the sixth supplies its own client field. injectMembers writes all six
 * in one pass, while injectClient sets only client.
 */
package net.weldetra.face.callback;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class QRCodeFaceCallbackImpl_MembersInjector implements MembersInjector<QRCodeFaceCallbackImpl> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<Client> clientProvider;

  public QRCodeFaceCallbackImpl_MembersInjector(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Context> contextProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<FileService> fileServiceProvider,
      Provider<Client> clientProvider) {
    // These asserts check only with assertions enabled; otherwise a null provider is kept and
    // fails later inside injectMembers.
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
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<QRCodeFaceCallbackImpl> create(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<Context> contextProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<FileService> fileServiceProvider,
      Provider<Client> clientProvider) {
    return new QRCodeFaceCallbackImpl_MembersInjector(loginServiceProvider, jacksonProvider, contextProvider, clientApiProvider, fileServiceProvider, clientProvider);
  }

  @Override
  public void injectMembers(QRCodeFaceCallbackImpl instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields read by the inherited face checking code are set first, then the class's own
    // client.
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.context = contextProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.fileService = fileServiceProvider.get();
    // getFaceId sends its request through this client, so checkFace and getCompareFaceImage depend
    // on it being set.
    instance.client = clientProvider.get();
  }

  /**
   * Sets only client and has no null guard, so a null instance fails at the field write.
   */
  public static void injectClient(QRCodeFaceCallbackImpl instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }
}
