/*
 * Receives connectivity broadcasts, finds the Wi-Fi and mobile network info, and publishes whether
 * either is connected through ActivityContext.setConnected. onReceive gathers that info in a way
 * that depends on the API level, then hands it to handle. handle also keeps the last connected or
 * disconnected state across broadcasts. As a singleton, that state is shared by every broadcast
 * the instance receives.
 */
package net.weldetra.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.util.convert.ClientApi;

@Singleton
public class NetworkStateReceiver extends BroadcastReceiver {

    @Inject ClientApi clientApi;
    /**
     * Null until the first handle call; after that always CONNECTED or DISCONNECTED.
     */
    private NetworkInfo.State lastState;
    /**
     * True only until the first handle call, which records the starting state instead of comparing
     * it.
     */
    private boolean isInit = true;

    @Inject
    public NetworkStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = null;
        NetworkInfo dataNetworkInfo = null;

        // 获取代表wifi的NetworkInfo
        System.out.println("网络状态发生变化");
        // Below API 21 the info is fetched by network type; from 21 on, each network is looked up
        // and matched by its type name.
        if (Build.VERSION.SDK_INT < 21) {
            wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } else {//API Level 21
            Network[] networks = connMgr.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                // If several networks share a type name, the last one in the array wins; one gone
                // meanwhile has no info.
                if (networkInfo == null)
                    continue;
                if ("WIFI".equals(networkInfo.getTypeName()))
                    wifiNetworkInfo = networkInfo;
                else if ("MOBILE".equals(networkInfo.getTypeName()))
                    dataNetworkInfo = networkInfo;
            }
        }

        handle(intent, wifiNetworkInfo, dataNetworkInfo);
    }

    /**
     * 根据wifi或移动网络的连接情况更新联网状态
     */
    public void handle(Intent intent, NetworkInfo wifiNetworkInfo, NetworkInfo dataNetworkInfo) {
        // Locked on the receiver so that overlapping calls update isInit and lastState one at a
        // time.
        synchronized (this) {

            // 联网状态是否正常
            boolean isConnected = false;

            // Connected when Wi-Fi is, else when mobile data is. With neither present, connected
            // is false.
            if (wifiNetworkInfo != null) {
                isConnected = wifiNetworkInfo.isConnected();
            }
            if (!isConnected) {
                if (dataNetworkInfo != null) {
                    isConnected = dataNetworkInfo.isConnected();
                }
            }
            // Published on every call, before and independent of the state tracking below.
            ActivityContext.setConnected(isConnected);

            // 初始化网络状态
            if (isInit) {
                lastState = isConnected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
                isInit = false;
            } else {
                // 如果当前网络的连接状态不同于上次记录的网络状态
                NetworkInfo.State currentState = isConnected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
                // For example, if the last state was CONNECTED and neither network is now
                // connected, lastState becomes DISCONNECTED; an equal state leaves it unchanged.
                if (currentState != lastState) {
                    lastState = isConnected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
                }
            }
        }
    }
}
