/*
 * The launch activity. It injects its services through a Dagger component, wires them to one
 * another and to static registries, then starts a local HTTP server, loads the launch page and
 * records itself in ActivityContext. Order matters where a later step reads earlier state: config
 * is initialised before the server reads its port. It can also start voice wake-up and checks for
 * updates. Activity results go to the ID-card service, and on destroy the network receiver is
 * unregistered and the server is stopped.
 */
package net.weldetra.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import javax.inject.Inject;

import net.weldetra.application.service.UpdateService;
import net.weldetra.config.ConfigProperties;
import net.weldetra.face.callback.AppFaceCallback;
import net.weldetra.face.callback.DefaultFaceCallbackImpl;
import net.weldetra.face.callback.FaceCallbackFactory;
import net.weldetra.face.callback.LoginFaceCallbackImpl;
import net.weldetra.face.callback.MockFaceCallback;
import net.weldetra.face.callback.QRCodeFaceCallbackImpl;
import net.weldetra.face.callback.RegistFaceCallbackImpl;
import net.weldetra.face.callback.UpdateFaceCallback;
import net.weldetra.face.service.IDCardService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.network.NetworkStateReceiver;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.SystemParams;
import net.weldetra.util.UpdateUtil;
import net.weldetra.util.VoiceUtil;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.di.ActivityModule;
import net.weldetra.util.di.DaggerActivityComponent;
import net.weldetra.util.mvc.Register;
import net.weldetra.util.network.NetWorkState;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.voice.service.WakeuperService;
import net.weldetra.webview.handler.ControllerHandler;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper;

import org.apache.cordova.CordovaActivity;
import org.apache.http.config.SocketConfig;
import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;

/**
 * The start: builds the object graph, joins its parts and loads the page.
 */
public class MainActivity extends CordovaActivity {

    @Inject Register register;
    @Inject ConfigProperties config;
    @Inject SionXMPPConnection xmppConnection;
    @Inject CustomJackson jackson;
    @Inject NotificationService notification;
    @Inject SequenceHttpRequestHandlerMapper httpMaper;
    @Inject ControllerHandler controllerHandler;
    @Inject ChatGroupMessageListener groupMessageListener;
    @Inject MsgService msgService;
    @Inject LoginService loginService;
    @Inject NetWorkState netWorkStateService;
    @Inject RegistFaceCallbackImpl idNumberFaceCallback;
    @Inject DefaultFaceCallbackImpl defaultFaceCallback;
    @Inject LoginFaceCallbackImpl loginFaceCallback;
    @Inject MockFaceCallback mockFaceCallback;
    @Inject AppFaceCallback appFaceCallback;
    @Inject UpdateFaceCallback updateFaceCallback;
    @Inject QRCodeFaceCallbackImpl qrcodeFaceCallback;
    @Inject ClientApi clientApi;
    @Inject IDCardService idCardService;
    @Inject UpdateService updateService;
    @Inject WakeuperService wakeuperService;

    private NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();

    private HttpServer httpServer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Inject field above, so none of them may be used earlier in onCreate.
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).build().inject(this);

        MainApplication application = (MainApplication) getApplication();
        // Must run before startHttpServer, which reads local.port from config.
        config.init(application);
        register.registController();
        application.setRegister(register);
        application.setJackson(jackson);

        xmppConnection.setConfigProperties(config);
        xmppConnection.setNotificationService(notification);
        groupMessageListener.setMsgService(msgService);

        // Stores each injected face callback through FaceCallbackFactory's static setters.
        FaceCallbackFactory.setIdNumberFaceCallback(idNumberFaceCallback);
        FaceCallbackFactory.setDefaultFaceCallback(defaultFaceCallback);
        FaceCallbackFactory.setLoginFaceCallback(loginFaceCallback);
        FaceCallbackFactory.setMockCallback(mockFaceCallback);
        FaceCallbackFactory.setAppFaceCallback(appFaceCallback);
        FaceCallbackFactory.setUpdateFaceCallback(updateFaceCallback);
        FaceCallbackFactory.setQrcodeFaceCallback(qrcodeFaceCallback);

        // Listens for connectivity changes through NetworkStateReceiver; onDestroy unregisters it.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        startHttpServer();

        loadUrl(launchUrl);
        // Makes this activity and its web view the main ones, and also the current ones, for
        // services that look them up in ActivityContext.
        ActivityContext.setActivity(this);
        ActivityContext.setCordovaWebView(appView);
        ActivityContext.setCurrentActivity(this, appView);

        VoiceUtil.initSpeech(this);
        SystemParams systemParams = SystemParams.getInstance(this);
        // Wake-up starts when the setting has never been saved or is saved as true, so it defaults
        // to on; only a saved false turns it off.
        if (!systemParams.contains(SystemParams.WAKEUPER_SETTING_KEY) || systemParams.getBoolean(SystemParams.WAKEUPER_SETTING_KEY)) {
            wakeuperService.initWakeuper(this);
        }
        // The check replies through this Handler. Only a message whose obj is Boolean.TRUE leads
        // to doUpdate, which runs on the UI thread and is forced or not according to
        // UpdateUtil.isForceUpdate.
        updateService.checkAndUpdate(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Boolean.TRUE.equals(msg.obj)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateService.doUpdate(UpdateUtil.isForceUpdate(MainActivity.this));
                        }
                    });
                }
            }
        });
    }

    /**
     * Serves the routes on this machine, for the page's images.
     */
    private void startHttpServer() {
        // Sends every path to controllerHandler.
        httpMaper.register("*", controllerHandler);
        // Binds to the loopback address, so only this device can reach the server. The port comes
        // from local.port, and parseInt throws NumberFormatException if it is missing or not a
        // number. Address reuse lets a restart bind the port again quickly.
        httpServer = ServerBootstrap.bootstrap().setLocalAddress(java.net.InetAddress.getLoopbackAddress())
                .setListenerPort(Integer.parseInt(config.get("local.port"))).setHandlerMapper(httpMaper)
                .setSocketConfig(SocketConfig.custom().setSoReuseAddress(true).build()).create();
        try {
            httpServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result, whatever its request code, is passed on to idCardService.
        idCardService.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes back the current slot when the user returns from an in-app page.
        ActivityContext.setCurrentActivity(this, appView);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkStateReceiver);
        // httpServer is set in onCreate by startHttpServer; onDestroy depends on that having run.
        httpServer.stop();
        super.onDestroy();
    }
}
