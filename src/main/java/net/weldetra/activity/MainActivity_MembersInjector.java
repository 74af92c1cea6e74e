/*
 * Copies dependencies from twenty-two javax.inject Providers into the matching fields of a
 * MainActivity, acting as its Dagger MembersInjector. The constructor, usually reached through
 * create, stores one Provider per field. injectMembers then calls get on each Provider in turn and
 * writes the result straight into the activity's field, so those fields must not be private and
 * MainActivity must stay in this package. Each static inject method does the same for a single
 * field, using a Provider the caller passes in. No dependency object is kept here; each value is
 * whatever its Provider returns at injection time.
 */
package net.weldetra.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.service.UpdateService;
import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.LoginService;
import net.weldetra.face.callback.AppFaceCallback;
import net.weldetra.face.callback.DefaultFaceCallbackImpl;
import net.weldetra.face.callback.LoginFaceCallbackImpl;
import net.weldetra.face.callback.MockFaceCallback;
import net.weldetra.face.callback.QRCodeFaceCallbackImpl;
import net.weldetra.face.callback.RegistFaceCallbackImpl;
import net.weldetra.face.callback.UpdateFaceCallback;
import net.weldetra.face.service.IDCardService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Register;
import net.weldetra.util.network.NetWorkState;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.voice.service.WakeuperService;
import net.weldetra.webview.handler.ControllerHandler;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper;

/**
 * Every Provider field is final and set once in the constructor, so one injector can be reused for
 * many MainActivity instances without changing state between them.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each Provider field feeds the MainActivity field with the same stem, e.g. registerProvider
   * supplies instance.register in both injectMembers and injectRegister.
   */
  private final Provider<Register> registerProvider;

  private final Provider<ConfigProperties> configProvider;

  private final Provider<SionXMPPConnection> xmppConnectionProvider;

  private final Provider<CustomJackson> jacksonProvider;

  private final Provider<NotificationService> notificationProvider;

  private final Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider;

  private final Provider<ControllerHandler> controllerHandlerProvider;

  private final Provider<ChatGroupMessageListener> groupMessageListenerProvider;

  private final Provider<MsgService> msgServiceProvider;

  private final Provider<LoginService> loginServiceProvider;

  /**
   * Supplies a NetWorkState that is stored in instance.netWorkStateService, so that activity
   * field's type must accept NetWorkState.
   */
  private final Provider<NetWorkState> netWorkStateServiceProvider;

  /**
   * Supplies a RegistFaceCallbackImpl that is written to instance.idNumberFaceCallback, so that
   * activity field's declared type must accept this class.
   */
  private final Provider<RegistFaceCallbackImpl> idNumberFaceCallbackProvider;

  private final Provider<DefaultFaceCallbackImpl> defaultFaceCallbackProvider;

  private final Provider<LoginFaceCallbackImpl> loginFaceCallbackProvider;

  private final Provider<MockFaceCallback> mockFaceCallbackProvider;

  private final Provider<AppFaceCallback> appFaceCallbackProvider;

  private final Provider<UpdateFaceCallback> updateFaceCallbackProvider;

  private final Provider<QRCodeFaceCallbackImpl> qrcodeFaceCallbackProvider;

  private final Provider<ClientApi> clientApiProvider;

  private final Provider<IDCardService> idCardServiceProvider;

  private final Provider<UpdateService> updateServiceProvider;

  private final Provider<WakeuperService> wakeuperServiceProvider;

  /**
   * Every parameter has a distinct Provider type, so an argument passed in the wrong position
   * fails to compile rather than injecting the wrong object into a field.
   */
  public MainActivity_MembersInjector(
      Provider<Register> registerProvider,
      Provider<ConfigProperties> configProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<NotificationService> notificationProvider,
      Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider,
      Provider<ControllerHandler> controllerHandlerProvider,
      Provider<ChatGroupMessageListener> groupMessageListenerProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<NetWorkState> netWorkStateServiceProvider,
      Provider<RegistFaceCallbackImpl> idNumberFaceCallbackProvider,
      Provider<DefaultFaceCallbackImpl> defaultFaceCallbackProvider,
      Provider<LoginFaceCallbackImpl> loginFaceCallbackProvider,
      Provider<MockFaceCallback> mockFaceCallbackProvider,
      Provider<AppFaceCallback> appFaceCallbackProvider,
      Provider<UpdateFaceCallback> updateFaceCallbackProvider,
      Provider<QRCodeFaceCallbackImpl> qrcodeFaceCallbackProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<IDCardService> idCardServiceProvider,
      Provider<UpdateService> updateServiceProvider,
      Provider<WakeuperService> wakeuperServiceProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null Provider is
    // stored silently and only fails later, as a NullPointerException when injectMembers calls get
    // on it.
    assert registerProvider != null;
    this.registerProvider = registerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert httpMaperProvider != null;
    this.httpMaperProvider = httpMaperProvider;
    assert controllerHandlerProvider != null;
    this.controllerHandlerProvider = controllerHandlerProvider;
    assert groupMessageListenerProvider != null;
    this.groupMessageListenerProvider = groupMessageListenerProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert netWorkStateServiceProvider != null;
    this.netWorkStateServiceProvider = netWorkStateServiceProvider;
    assert idNumberFaceCallbackProvider != null;
    this.idNumberFaceCallbackProvider = idNumberFaceCallbackProvider;
    assert defaultFaceCallbackProvider != null;
    this.defaultFaceCallbackProvider = defaultFaceCallbackProvider;
    assert loginFaceCallbackProvider != null;
    this.loginFaceCallbackProvider = loginFaceCallbackProvider;
    assert mockFaceCallbackProvider != null;
    this.mockFaceCallbackProvider = mockFaceCallbackProvider;
    assert appFaceCallbackProvider != null;
    this.appFaceCallbackProvider = appFaceCallbackProvider;
    assert updateFaceCallbackProvider != null;
    this.updateFaceCallbackProvider = updateFaceCallbackProvider;
    assert qrcodeFaceCallbackProvider != null;
    this.qrcodeFaceCallbackProvider = qrcodeFaceCallbackProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert idCardServiceProvider != null;
    this.idCardServiceProvider = idCardServiceProvider;
    assert updateServiceProvider != null;
    this.updateServiceProvider = updateServiceProvider;
    assert wakeuperServiceProvider != null;
    this.wakeuperServiceProvider = wakeuperServiceProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor and returns the result typed as the
   * MembersInjector interface, so callers need not refer to this concrete class.
   */
  public static MembersInjector<MainActivity> create(
      Provider<Register> registerProvider,
      Provider<ConfigProperties> configProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<NotificationService> notificationProvider,
      Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider,
      Provider<ControllerHandler> controllerHandlerProvider,
      Provider<ChatGroupMessageListener> groupMessageListenerProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<NetWorkState> netWorkStateServiceProvider,
      Provider<RegistFaceCallbackImpl> idNumberFaceCallbackProvider,
      Provider<DefaultFaceCallbackImpl> defaultFaceCallbackProvider,
      Provider<LoginFaceCallbackImpl> loginFaceCallbackProvider,
      Provider<MockFaceCallback> mockFaceCallbackProvider,
      Provider<AppFaceCallback> appFaceCallbackProvider,
      Provider<UpdateFaceCallback> updateFaceCallbackProvider,
      Provider<QRCodeFaceCallbackImpl> qrcodeFaceCallbackProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<IDCardService> idCardServiceProvider,
      Provider<UpdateService> updateServiceProvider,
      Provider<WakeuperService> wakeuperServiceProvider) {
    // The argument order here must follow the constructor's parameter list; because every type
    // differs, a reordering shows up as a compile error.
    return new MainActivity_MembersInjector(
        registerProvider,
        configProvider,
        xmppConnectionProvider,
        jacksonProvider,
        notificationProvider,
        httpMaperProvider,
        controllerHandlerProvider,
        groupMessageListenerProvider,
        msgServiceProvider,
        loginServiceProvider,
        netWorkStateServiceProvider,
        idNumberFaceCallbackProvider,
        defaultFaceCallbackProvider,
        loginFaceCallbackProvider,
        mockFaceCallbackProvider,
        appFaceCallbackProvider,
        updateFaceCallbackProvider,
        qrcodeFaceCallbackProvider,
        clientApiProvider,
        idCardServiceProvider,
        updateServiceProvider,
        wakeuperServiceProvider);
  }

  /**
   * Fields are filled in declaration order. If one Provider's get throws, the fields before it are
   * already set and the fields after it keep whatever values they held before the call.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Checks for null up front so the failure carries a clear message instead of surfacing as a
    // bare NullPointerException at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called again on every injection, so whether two activities share one dependency
    // depends only on how that Provider is bound, not on anything in this class.
    instance.register = registerProvider.get();
    instance.config = configProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.notification = notificationProvider.get();
    instance.httpMaper = httpMaperProvider.get();
    instance.controllerHandler = controllerHandlerProvider.get();
    instance.groupMessageListener = groupMessageListenerProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.netWorkStateService = netWorkStateServiceProvider.get();
    instance.idNumberFaceCallback = idNumberFaceCallbackProvider.get();
    instance.defaultFaceCallback = defaultFaceCallbackProvider.get();
    instance.loginFaceCallback = loginFaceCallbackProvider.get();
    instance.mockFaceCallback = mockFaceCallbackProvider.get();
    instance.appFaceCallback = appFaceCallbackProvider.get();
    instance.updateFaceCallback = updateFaceCallbackProvider.get();
    instance.qrcodeFaceCallback = qrcodeFaceCallbackProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.idCardService = idCardServiceProvider.get();
    instance.updateService = updateServiceProvider.get();
    // Last write of the sequence; after it returns, all twenty-two fields hold values from their
    // Providers.
    instance.wakeuperService = wakeuperServiceProvider.get();
  }

  /**
   * Sets only register and leaves every other field untouched. Unlike injectMembers, it does not
   * check instance for null, so a null activity throws NullPointerException at the field write.
   */
  public static void injectRegister(
      MainActivity instance, Provider<Register> registerProvider) {
    instance.register = registerProvider.get();
  }

  public static void injectConfig(
      MainActivity instance, Provider<ConfigProperties> configProvider) {
    instance.config = configProvider.get();
  }

  public static void injectXmppConnection(
      MainActivity instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectJackson(
      MainActivity instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectNotification(
      MainActivity instance, Provider<NotificationService> notificationProvider) {
    instance.notification = notificationProvider.get();
  }

  public static void injectHttpMaper(
      MainActivity instance, Provider<SequenceHttpRequestHandlerMapper> httpMaperProvider) {
    instance.httpMaper = httpMaperProvider.get();
  }

  public static void injectControllerHandler(
      MainActivity instance, Provider<ControllerHandler> controllerHandlerProvider) {
    instance.controllerHandler = controllerHandlerProvider.get();
  }

  public static void injectGroupMessageListener(
      MainActivity instance, Provider<ChatGroupMessageListener> groupMessageListenerProvider) {
    instance.groupMessageListener = groupMessageListenerProvider.get();
  }

  public static void injectMsgService(
      MainActivity instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }

  public static void injectLoginService(
      MainActivity instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  /**
   * Same pattern as injectRegister, but the value written to netWorkStateService comes from a
   * Provider of NetWorkState.
   */
  public static void injectNetWorkStateService(
      MainActivity instance, Provider<NetWorkState> netWorkStateServiceProvider) {
    instance.netWorkStateService = netWorkStateServiceProvider.get();
  }

  /**
   * The value written to idNumberFaceCallback comes from a Provider of RegistFaceCallbackImpl, the
   * same pairing injectMembers uses.
   */
  public static void injectIdNumberFaceCallback(
      MainActivity instance, Provider<RegistFaceCallbackImpl> idNumberFaceCallbackProvider) {
    instance.idNumberFaceCallback = idNumberFaceCallbackProvider.get();
  }

  public static void injectDefaultFaceCallback(
      MainActivity instance, Provider<DefaultFaceCallbackImpl> defaultFaceCallbackProvider) {
    instance.defaultFaceCallback = defaultFaceCallbackProvider.get();
  }

  public static void injectLoginFaceCallback(
      MainActivity instance, Provider<LoginFaceCallbackImpl> loginFaceCallbackProvider) {
    instance.loginFaceCallback = loginFaceCallbackProvider.get();
  }

  public static void injectMockFaceCallback(
      MainActivity instance, Provider<MockFaceCallback> mockFaceCallbackProvider) {
    instance.mockFaceCallback = mockFaceCallbackProvider.get();
  }

  public static void injectAppFaceCallback(
      MainActivity instance, Provider<AppFaceCallback> appFaceCallbackProvider) {
    instance.appFaceCallback = appFaceCallbackProvider.get();
  }

  public static void injectUpdateFaceCallback(
      MainActivity instance, Provider<UpdateFaceCallback> updateFaceCallbackProvider) {
    instance.updateFaceCallback = updateFaceCallbackProvider.get();
  }

  /**
   * The value written to qrcodeFaceCallback comes from a Provider of QRCodeFaceCallbackImpl;
   * calling this after injectMembers replaces the object stored there earlier.
   */
  public static void injectQrcodeFaceCallback(
      MainActivity instance, Provider<QRCodeFaceCallbackImpl> qrcodeFaceCallbackProvider) {
    instance.qrcodeFaceCallback = qrcodeFaceCallbackProvider.get();
  }

  public static void injectClientApi(
      MainActivity instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectIdCardService(
      MainActivity instance, Provider<IDCardService> idCardServiceProvider) {
    instance.idCardService = idCardServiceProvider.get();
  }

  public static void injectUpdateService(
      MainActivity instance, Provider<UpdateService> updateServiceProvider) {
    instance.updateService = updateServiceProvider.get();
  }

  public static void injectWakeuperService(
      MainActivity instance, Provider<WakeuperService> wakeuperServiceProvider) {
    // Like the other static methods, this calls get once per invocation, so calling it twice can
    // store a different object each time, depending on the Provider.
    instance.wakeuperService = wakeuperServiceProvider.get();
  }
}
