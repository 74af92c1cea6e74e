package net.weldetra.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.ui.LivenessActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import net.weldetra.AppBridge;
import net.weldetra.face.activity.LivenessWrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.BackEnd;

/**
 * The page starts a face check; the test plays the OS: it runs LivenessWrapperActivity, the liveness
 * screen with a face in front of it, and hands the screen's result back.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest {

    private AppBridge app;

    @Before
    public void start() throws Exception {
        app = AppBridge.start();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void logsInByFace() throws Exception {
        String user = person(FACE);
        check("/login/faceLogin", "{\"userName\":\"" + user + "\",\"personType\":0}", FACE);
        String pushed = app.awaitPushed("faceCheckCallback", 5000);
        assertTrue(pushed, pushed.contains("\"success\":true") && pushed.contains("\"userName\":\"" + user + "\""));
    }

    @Test
    public void probeAnother() throws Exception {
        String user = person(FACE);
        check("/login/faceLogin", "{\"userName\":\"" + user + "\",\"personType\":0}", OTHER);
        String pushed = app.awaitPushed("faceCheckCallback", 5000);
        System.out.println("PROBE " + pushed);
        assertTrue(pushed, pushed.contains("\"success\":false"));
    }

    static final byte[] FACE = face(false);
    static final byte[] OTHER = face(true);

    /** A picture: a grey ramp from left to right, or from top to bottom for another face, as JPEG. */
    public static byte[] face(boolean other) {
        int side = 64;
        int[] pixels = new int[side * side];
        for (int i = 0; i < pixels.length; i++) {
            int grey = (other ? i / side : i % side) * 255 / (side - 1);
            pixels[i] = 0xFF000000 | grey << 16 | grey << 8 | grey;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static int count;

    /** A well-formed, unused ID number (GB 11643 check digit). */
    public static String idNo() {
        String body = "11010119" + String.format("%09d", (System.nanoTime() / 1000 + ++count) % 1000000000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * weights[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    /** A new natural person with password "pw" and the given registered face (or none); answers the user name. */
    public static String person(byte[] face) {
        String user = "face" + System.nanoTime();
        BackEnd.seedNaturalPerson(user, "pw", "张三", idNo());
        if (face != null) BackEnd.seedFace(user, face);
        return user;
    }

    /**
     * Sends the route, then runs the screens it starts with the face in front of the camera; answers
     * the route's answer.
     */
    public static String check(AppBridge app, String route, String params, byte[] face) throws Exception {
        String answer = app.exec(route, params);
        Intent wrapperIntent = shadowOf(app.controller.get()).getNextStartedActivity();
        ActivityController<LivenessWrapperActivity> wrapper = Robolectric.buildActivity(LivenessWrapperActivity.class, wrapperIntent).setup();
        IntentForResult started = shadowOf(wrapper.get()).getNextStartedActivityForResult();
        LivenessActivity.setFace(face);
        Activity screen = Robolectric.buildActivity(LivenessActivity.class, started.intent).setup().get();
        shadowOf(wrapper.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        wrapper.pause().resume();
        assertTrue(wrapper.get().isFinishing());
        return answer;
    }

    private String check(String route, String params, byte[] face) throws Exception {
        return check(app, route, params, face);
    }
}
