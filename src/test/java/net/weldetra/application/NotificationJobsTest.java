/*
 * Checks that the app posts system notifications and that tapping one opens the main screen with
 * the right extras. Each test raises a notification in one of two ways: through the /demo/notify
 * route, or by having the XmppServer push a chat message to a logged-in user. It then polls
 * Robolectric's NotificationManager shadow until a notification shows and asserts its title and
 * text.
 */
package net.weldetra.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.weldetra.JobTest;
import net.weldetra.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.XmppServer;

/**
 * System notifications (NotificationService); the test plays the user tapping one.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends JobTest {

    /**
     * Polls every 20 ms for up to ten seconds, because notifications are posted asynchronously.
     * Only the first notification is returned. If none ever appears, shown stays empty and get(0)
     * throws, which fails the test.
     */
    private static Notification awaitNotification() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (long end = System.currentTimeMillis() + 10000; shown.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shown = shadowOf(manager).getAllNotifications();
        }
        return shown.get(0);
    }

    @Test
    public void demoNotificationOpensMainActivityWithItsExtras() throws Exception {
        app.exec("/demo/notify", "");
        Notification notification = awaitNotification();
        assertEquals("统一门户", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("老年证待办消息", notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content PendingIntent plays the user's tap. Robolectric records the activity
        // this starts, so the next line can read its component and extras.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("oldcert", opened.getStringExtra("url"));
        assertEquals("统一门户", opened.getStringExtra("appName"));
    }

    @Test
    public void incomingMessageRaisesANotificationTitledWithTheAppName() throws Exception {
        String user = AppJobsTest.logIn(app);
        XmppServer.notify(user + "@localhost", "{\"type\":\"chat\",\"contentType\":\"TXT\",\"text\":\"你好\","
                + "\"msgFrom\":\"friend@localhost\",\"msgTo\":\"" + user + "@localhost\"}");
        Notification notification = awaitNotification();
        assertEquals(RuntimeEnvironment.getApplication().getString(ocr.welvarex.ocr.R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你好", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
