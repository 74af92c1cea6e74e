package net.weldetra.util.di;

import android.app.NotificationManager;
import android.content.Context;

import net.weldetra.util.xmpp.SionXMPPConnection;

/**
 * Provides what the component cannot construct itself: the activity's context, the XMPP connection
 * and the system's NotificationManager.
 */
public class ActivityModule {

    private final Context context;

    public ActivityModule(Context context) {
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    SionXMPPConnection provideSionXMPPConnection() {
        return new SionXMPPConnection();
    }

    NotificationManager provideNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
