package net.weldetra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.MainActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ExposedJsApi;
import standin.StandInServer;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the page's part, as cordova.js does: the bridge handshake, then calls to the ExecController
 * plugin; collects what the app pushed into the page with sendJavascript.
 */
public class AppBridge {

    public final ActivityController<MainActivity> controller;

    private final ExposedJsApi jsApi;

    private final int secret;

    private int callbackId;

    private final StringBuilder carried = new StringBuilder();

    private AppBridge(ActivityController<MainActivity> controller) {
        this(controller, ActivityContext.getCordovaWebView());
    }

    private AppBridge(ActivityController<MainActivity> controller, CordovaWebView view) {
        this.controller = controller;
        WebView webView = (WebView) view.getView();
        ShadowWebView shadow = shadowOf(webView);
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsPromptResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(android.webkit.JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        shadow.getWebChromeClient().onJsPrompt(webView, shadow.getLastLoadedUrl(), "", "gap_init:0", result);
        secret = Integer.parseInt(answer[0]);
        jsApi = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
    }

    /**
     * Starts the stand-in servers, then MainApplication and MainActivity on a connected Wi-Fi network.
     */
    public static AppBridge start() throws Exception {
        StandInServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).addNetwork(ShadowNetwork.newInstance(99), wifi);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return new AppBridge(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * The bridge of another Cordova page (an in-app page's own web view): its handshake, calls and queue.
     */
    public AppBridge page(CordovaWebView view) {
        return new AppBridge(controller, view);
    }

    /**
     * Sends one route with its JSON params to the plugin; answers the encoded plugin result.
     */
    public String exec(String route, String params) throws Exception {
        return execPlugin("ExecController", "exec:" + route, new JSONArray().put(params).toString());
    }

    /**
     * Calls an action of another plugin with its JSON array of arguments; answers the encoded plugin result.
     */
    public String execPlugin(String service, String action, String argsJsonArray) throws Exception {
        String answer = jsApi.exec(secret, service, action, service + (++callbackId), argsJsonArray);
        if (answer == null) return "";
        // the statements queued meanwhile come back with the result, as cordova.js gets them: kept for pushed()
        for (int at = 0; at < answer.length(); ) {
            int space = answer.indexOf(' ', at);
            int end = space + 1 + Integer.parseInt(answer.substring(at, space));
            if (answer.charAt(space + 1) == 'J') carried.append(answer, at, end);
            at = end;
        }
        return answer;
    }

    /**
     * Runs what is due on the main thread and answers what was queued for the page since the last call.
     */
    public String pushed() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String messages = jsApi.retrieveJsMessages(secret, false);
        String all = carried + (messages == null ? "" : messages);
        carried.setLength(0);
        return all;
    }

    /**
     * Waits up to the given time for a pushed statement that contains the text; answers all pushed meanwhile.
     */
    public String awaitPushed(String text, long millis) throws Exception {
        StringBuilder all = new StringBuilder();
        long end = System.currentTimeMillis() + millis;
        do {
            all.append(pushed());
            if (all.indexOf(text) >= 0) break;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return all.toString();
    }

    public void close() {
        controller.pause().stop().destroy();
    }
}
