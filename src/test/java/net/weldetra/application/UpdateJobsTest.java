/*
 * Tests the update routes and the start-up update offer against OtherServers. OtherServers
 * publishes a release made of a version, an optional forced version and the APK bytes. Each test
 * publishes before AppBridge.start() so that the start-up check sees the release, and close()
 * reverts to version 1 with nothing forced. The download test acts as the OS: it writes the file
 * and sets the sizes on the ShadowDownloadManager request. It then fires change notifications and
 * the DOWNLOAD_COMPLETE broadcast, which drive the progress dialog and the install step.
 */
package net.weldetra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.pedant.SweetAlert.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import net.weldetra.AppBridge;
import net.weldetra.util.SystemParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.OtherServers;

/**
 * Updates against the update server stand-in (the manifest's versionCode is 1); the test plays the
 * user on the dialogs and the OS's download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    private AppBridge app;

    private void start(int latest, Integer forceUpdateVersion) throws Exception {
        // Must run before AppBridge.start(), since the offer comes from a check made at start-up.
        // A latest of 1 equals the installed version, so nothing is offered.
        OtherServers.publishRelease(latest, forceUpdateVersion, "APK!".getBytes());
        app = AppBridge.start();
    }

    @After
    public void close() {
        app.close();
        // Restores the default release, because the published release is held by OtherServers
        // across tests.
        OtherServers.publishRelease(1, null, null);
    }

    @Test
    public void getsTheVersionAndChecksForANewerOne() throws Exception {
        start(1, null);
        assertEquals("{\"success\":true,\"data\":\"1.0\"}", AppJobsTest.text(app.exec("/update/getVersion", "")));
        assertEquals("{\"success\":true,\"data\":false}", AppJobsTest.text(app.exec("/update/check", "")));
        OtherServers.publishRelease(2, null, null);
        // Once release 2 is published, check answers true without a restart, so each check asks
        // the server afresh.
        assertEquals("{\"success\":true,\"data\":true}", AppJobsTest.text(app.exec("/update/check", "")));
    }

    @Test
    public void offersToCancelOnlyWhenTheUpdateIsNotForced() throws Exception {
        // The installed version code is 1. With forced version 1 the offer keeps its cancel
        // button; after forced version 2 is published, the button is gone.
        start(3, 1);
        app.exec("/update/check", "");
        app.exec("/update/doUpdate", "");
        SweetAlertDialog offer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已检测到应用更新, 是否安装更新?", offer.getContentText());
        assertEquals(View.VISIBLE, offer.findViewById(R.id.cancel_button).getVisibility());
        OtherServers.publishRelease(3, 2, null);
        app.exec("/update/check", "");
        app.exec("/update/doUpdate", "");
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).getVisibility());
    }

    /** The update that the start-up check offers. */
    private static SweetAlertDialog offer() throws Exception {
        SweetAlertDialog offer = null;
        // Idles the main looper every 20 ms for up to ten seconds, since the offer arrives some
        // time after start. A null result means no dialog appeared.
        for (long end = System.currentTimeMillis() + 10000; offer == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            offer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        }
        return offer;
    }

    @Test
    public void downloadsWithProgressThenInstallsOnDownloadComplete() throws Exception {
        start(2, null);
        SweetAlertDialog offer = offer();
        assertEquals("已检测到应用更新, 是否安装更新?", offer.getContentText());
        offer.findViewById(R.id.confirm_button).performClick();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        Application context = RuntimeEnvironment.getApplication();
        // The app saves the id of its download request under extra_download_id. That id is how the
        // test finds the request DownloadManager recorded.
        long id = SystemParams.getInstance(context).getLong("extra_download_id");
        ShadowDownloadManager.ShadowRequest request = shadowOf(((ShadowDownloadManager) shadowOf(
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))).getRequest(id));
        // The OS downloads the file the update server names, reporting half of it, then all.
        byte[] apk;
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        // With 4 bytes in total and 2 so far, progress is 2 / 4 = 0.5, which the dialog must show
        // after the change notification.
        request.setTotalSize(apk.length);
        request.setBytesSoFar(apk.length / 2);
        downloadsChanged(context);
        assertEquals(0.5f, progress.getProgressHelper().getProgress(), 0.01f);
        request.setBytesSoFar(apk.length);
        downloadsChanged(context);
        // A complete download closes the progress dialog even before DOWNLOAD_COMPLETE is
        // broadcast.
        assertFalse(progress.isShowing());

        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        context.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        // The first completion broadcast comes while installing unknown apps is not allowed, so
        // confirming opens that settings screen. Once installs are allowed, the same broadcast
        // starts the installer directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app.controller.get()).getNextStartedActivityForResult().intent.getAction());
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        context.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's provider under download/, not a file
        // URI.
        assertEquals(Uri.parse("content://com.tjsoft.webhall.ChangChun.provider/download/" + file.getName()), install.getData());
        assertEquals(file.getPath(), SystemParams.getInstance(context).getString("downloadedApk"));

        // The next start removes the installed package.
        app.close();
        app = AppBridge.start();
        assertFalse(file.exists());
    }

    @Test
    public void aFailedDownloadEndsTheProgress() throws Exception {
        start(2, null);
        offer().findViewById(R.id.confirm_button).performClick();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(((ShadowDownloadManager) shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)))
                .getRequest(SystemParams.getInstance(context).getLong("extra_download_id"))).setStatus(DownloadManager.STATUS_FAILED);
        // Marking the request failed and signalling a change is enough to take the progress dialog
        // down.
        downloadsChanged(context);
        assertFalse(progress.isShowing());
    }

    private static void downloadsChanged(Context context) {
        // Signals a change on the downloads URI, then idles the main looper so anything observing
        // it runs before the next assertion.
        context.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
