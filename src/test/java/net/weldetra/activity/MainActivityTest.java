/*
 * Checks the started app through the AppBridge that JobTest builds before each test. The Register
 * must hold a route for every mapped method of its controllers, and a route must answer through
 * the Cordova bridge. Connectivity must read as online when only mobile data is connected, and an
 * unknown route or unreadable params must come back with error statuses inside the encoded plugin
 * result.
 */
package net.weldetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;

import net.weldetra.JobTest;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobTest {

    @Test
    public void startsWithEveryControllerMapped() throws Exception {
        // The Register is taken from the running activity's application, so it is the one
        // MainApplication built during start-up.
        MainApplication application = (MainApplication) app.controller.get().getApplication();
        Register register = application.getRegister();
        int routes = 0;
        // Every declared field of Register is read by reflection; null fields and objects without
        // the Controller annotation are skipped. A route is "/" plus the Controller value plus the
        // RequestMapping value, e.g. "setting" and "/wakeuper/get" give "/setting/wakeuper/get".
        for (Field field : Register.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object controller = field.get(register);
            if (controller == null || controller.getClass().getAnnotation(Controller.class) == null) continue;
            String base = "/" + controller.getClass().getAnnotation(Controller.class).value();
            for (java.lang.reflect.Method method : controller.getClass().getDeclaredMethods()) {
                RequestMapping mapping = method.getAnnotation(RequestMapping.class);
                if (mapping != null) {
                    assertNotNull(base + mapping.value(), register.getMapping(base + mapping.value()));
                    routes++;
                }
            }
        }
        // The count stops the test from passing on an empty walk: if every field were skipped, the
        // loop would assert nothing.
        assertTrue(routes > 100);
        assertNotNull(ActivityContext.getCordovaWebView());
    }

    @Test
    public void answersARouteThroughTheBridge() throws Exception {
        String answer = app.exec("/setting/wakeuper/get", "");
        // The first call on this bridge gets callback id "ExecController1", so this checks that
        // the result was addressed to that call and carries status 200.
        assertTrue(answer, answer.contains(" S01 ExecController1 ") && answer.contains("\"status\":200"));
    }

    @Test
    public void staysOnlineOnMobileDataWhileWifiIsDown() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        ShadowConnectivityManager connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Network id 99 is the id AppBridge.start gave its connected Wi-Fi; this adds a
        // disconnected Wi-Fi under it and a connected mobile network under 98.
        connectivity.addNetwork(ShadowNetwork.newInstance(99), wifi);
        connectivity.addNetwork(ShadowNetwork.newInstance(98), mobile);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is not sticky, so idling the main looper runs the queued receivers before
        // isConnected is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ActivityContext.isConnected());
    }

    @Test
    public void unknownRouteIs404AndMalformedParamsAre415() throws Exception {
        assertTrue(app.exec("/none/such", "").contains("\"status\":404"));
        // "{open:" is not valid JSON, which gives 415 on a known route, while an unknown route
        // gives 404.
        assertTrue(app.exec("/setting/wakeuper/update", "{open:").contains("\"status\":415"));
    }
}
