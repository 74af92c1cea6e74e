/*
 * Exposes the device's online state as a static check that delegates to
 * ActivityContext.isConnected(), so callers need no injected instance to ask it.
 */
package net.weldetra.util.network;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.util.xmpp.SionXMPPConnection;

/**
 * Whether the device is online, as NetworkStateReceiver last saw it.
 */
@Singleton
public class NetWorkState {

    private Context context;

    @Inject
    SionXMPPConnection xmppConnection;

    /**
     * Dagger supplies the Context here; the xmppConnection field is set afterwards by member
     * injection.
     */
    @Inject
    public NetWorkState(Context context) {
        this.context = context;
    }

    public static boolean isConnected() {
        return ActivityContext.isConnected();
    }
}
