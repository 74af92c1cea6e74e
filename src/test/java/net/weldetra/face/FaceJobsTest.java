/*
 * Drives the face-check routes through app.exec, whose answer embeds the route's JSON as an
 * escaped string; hence the backslashed quotes in the expected text. check runs the screens a
 * route starts with a chosen picture and keeps the liveness intent in screen, from which motions
 * reads the motions asked for. Results reach the page as pushes waited for with awaitPushed.
 * person seeds accounts with an optional register photo and account face, and idNo makes numbers
 * with a valid check digit. logIn, person and idNo are static so IDCardJobsTest reuses them.
 */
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

import net.weldetra.AppBridge;
import net.weldetra.JobTest;
import net.weldetra.face.activity.LivenessWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.BackEnd;

/**
 * The page starts a face check; the test plays the OS: it runs LivenessWrapperActivity, the liveness
 * screen with a face in front of its camera, and hands the screen's result back.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest extends JobTest {

    /**
     * Two distinct pictures from face: FACE is seeded as the face to match, and OTHER is given
     * where a check must fail.
     */
    public static final byte[] FACE = face(false);
    public static final byte[] OTHER = face(true);

    /** The intent of the last liveness screen started. */
    private static Intent screen;

    /**
     * Added to each ID number body so two calls within the same microsecond still differ.
     */
    private static int count;

    @Test
    public void logsInByFace() throws Exception {
        String user = person(null, FACE)[0];
        // The account has a face but no register photo. Face login with the same face succeeds,
        // and the callback carries the user name.
        check(app, "/login/faceLogin", "{\"userName\":\"" + user + "\",\"personType\":0}", FACE);
        String pushed = app.awaitPushed("faceCheckCallback", 5000);
        assertTrue(pushed, pushed.contains("\"success\":true") && pushed.contains("\"userName\":\"" + user + "\""));
    }

    @Test
    public void rechecksTheFaceOfTheLoggedInPerson() throws Exception {
        logIn(app, person(null, FACE)[0]);
        // The route's own answer is success. The push must announce onStartCompareFace(null)
        // before the successful callback and, as the face matches, must not ask to change user.
        assertTrue(check(app, "/login/faceCheck", "", FACE).contains("\\\"success\\\":true"));
        String pushed = app.awaitPushed("faceCheckCallback", 5000);
        assertTrue(pushed, pushed.indexOf("onStartCompareFace(null)") < pushed.indexOf("faceCheckCallback({\"success\":true"));
        assertFalse(pushed, pushed.contains("changeUser"));
    }

    @Test
    public void mockCheckRunsTheMotionsAskedForAndPushesNothing() throws Exception {
        // The mock check starts the liveness screen with exactly the motions asked for, in order.
        // No push whose text contains "Face" arrives within 300 ms.
        check(app, "/login/mockFaceCheck", "{\"motion\":[\"SHAKE_HEAD\",\"OPEN_MOUTH\"]}", FACE);
        assertEquals(Arrays.asList(LFLivenessMotion.SHAKE_HEAD, LFLivenessMotion.OPEN_MOUTH), motions());
        String pushed = app.awaitPushed("Face", 300);
        assertFalse(pushed, pushed.contains("Face"));
    }

    @Test
    public void registrationChecksTheFaceAgainstTheIdNumberAndKeepsIt() throws Exception {
        // The ID number's register photo is FACE, so the check against it passes, and the
        // registration that follows with faceChecked true keeps that face.
        String idNo = idNo();
        String user = "regist" + System.nanoTime();
        BackEnd.registerIdentity(idNo, "李四", FACE);
        check(app, "/regist/startFaceCheck", "{\"name\":\"李四\",\"idNo\":\"" + idNo + "\"}", FACE);
        String pushed = app.awaitPushed("registFaceCheckCallback", 5000);
        assertTrue(pushed, pushed.contains("onRegistFaceCheck(null)") && pushed.contains("registFaceCheckCallback({\"success\":true"));
        String answer = app.exec("/regist/regist", "{\"userName\":\"" + user + "\",\"password\":\"pw\",\"idNo\":\"" + idNo
                + "\",\"name\":\"李四\",\"faceChecked\":true}");
        assertTrue(answer, answer.contains("\\\"success\\\":true"));
        // the kept face now lets the account log in by face
        assertTrue(app.exec("/login/faceLogin", "{\"userName\":\"" + user + "\",\"personType\":0}").contains("\\\"success\\\":true"));
    }

    @Test
    public void updatesTheFaceOfTheLoggedInPerson() throws Exception {
        logIn(app, person(FACE, null)[0]);
        check(app, "/person/face/update/check", "", FACE);
        String pushed = app.awaitPushed("updateFaceCheckCallback", 5000);
        assertTrue(pushed, pushed.contains("onUpdateFaceStart(null)") && pushed.contains("updateFaceCheckCallback({\"success\":true"));
        String answer = app.exec("/person/face/update/upload", "");
        // data must be a 36-character string of hex digits and hyphens, the length of a UUID in
        // its usual form. The doubled backslashes match the escaped quotes in the answer.
        assertTrue(answer, answer.matches(".*\\\\\"data\\\\\":\\\\\"[0-9a-f-]{36}\\\\\".*") && answer.contains("\\\"success\\\":true"));
    }

    @Test
    public void appFaceCheckHandsTheImageToThePage() throws Exception {
        // A check with one motion hands the picture to window.ClientService.onFaceChecked.
        check(app, "/app/faceCheck", "{\"motion\":[\"BLINK\"]}", FACE);
        String pushed = app.awaitPushed("onFaceChecked", 3000);
        // the first frame, as base64 JPEG
        assertTrue(pushed, pushed.contains("window.ClientService.onFaceChecked(\"/9j/"));
    }

    @Test
    public void anotherFaceIsRefusedByEveryCheck() throws Exception {
        // Both the register photo and the account face are FACE, and every check below is given
        // OTHER, a ramp at right angles to it. Face login, the logged-in recheck and the
        // registration check each fail with their own message.
        String[] person = person(FACE, FACE);
        check(app, "/login/faceLogin", "{\"userName\":\"" + person[0] + "\",\"personType\":0}", OTHER);
        assertTrue(app.awaitPushed("faceCheckCallback", 5000).contains("faceCheckCallback({\"success\":false,\"message\":\"人脸比对不通过\""));
        logIn(app, person[0]);
        check(app, "/login/faceCheck", "", OTHER);
        // A failed recheck of the logged-in person is pushed together with changeUser, so that
        // push is the one waited for.
        String pushed = app.awaitPushed("changeUser", 5000);
        assertTrue(pushed, pushed.contains("faceCheckCallback({\"success\":false,\"message\":\"当前人脸与账号信息不匹配\""));
        // below the confidence threshold of the ID-number check
        check(app, "/regist/startFaceCheck", "{\"name\":\"张三\",\"idNo\":\"" + person[1] + "\"}", OTHER);
        assertTrue(app.awaitPushed("registFaceCheckCallback", 5000).contains("{\"success\":false,\"message\":\"人脸信息与身份证信息不匹配\""));
    }

    @Test
    public void faceLoginAsAnotherPersonTypeIsRefused() throws Exception {
        String user = person(null, FACE)[0];
        // A natural person's matching face still fails with person type 1 and gets the
        // no-legal-person message.
        check(app, "/login/faceLogin", "{\"userName\":\"" + user + "\",\"personType\":1}", FACE);
        String pushed = app.awaitPushed("faceCheckCallback", 5000);
        assertTrue(pushed, pushed.contains("faceCheckCallback({\"success\":false,\"message\":\"当前账号尚未注册法人信息\""));
    }

    @Test
    public void withoutARegisteredFaceNoCheckStarts() throws Exception {
        // Without an account face, both face routes answer an error at once and no screen is
        // started.
        String user = person(null, null)[0];
        assertTrue(app.exec("/login/faceLogin", "{\"userName\":\"" + user + "\",\"personType\":0}").contains("当前账号尚未进行人脸认证"));
        logIn(app, user);
        assertTrue(app.exec("/login/faceCheck", "").contains("当前账号并未进行人脸认证"));
        assertEquals(null, shadowOf(app.controller.get()).getNextStartedActivity());
    }

    @Test
    public void noMotionsGetBlinkThenNod() throws Exception {
        // An empty motion list and empty parameters both fall back to BLINK, then NOD_HEAD.
        check(app, "/login/mockFaceCheck", "{\"motion\":[]}", FACE);
        assertEquals(Arrays.asList(LFLivenessMotion.BLINK, LFLivenessMotion.NOD_HEAD), motions());
        check(app, "/login/mockFaceCheck", "", FACE);
        assertEquals(Arrays.asList(LFLivenessMotion.BLINK, LFLivenessMotion.NOD_HEAD), motions());
    }

    /** A picture: a grey ramp from left to right, or from top to bottom for another face, as JPEG. */
    private static byte[] face(boolean other) {
        // 64 by 64 pixels. grey is the column (or the row) scaled to 0..255: column 63 gives 63 *
        // 255 / 63 = 255, and column 32 gives 8160 / 63 = 129.
        int side = 64;
        int[] pixels = new int[side * side];
        for (int i = 0; i < pixels.length; i++) {
            int grey = (other ? i / side : i % side) * 255 / (side - 1);
            // Opaque alpha, with the same grey in red, green and blue.
            pixels[i] = 0xFF000000 | grey << 16 | grey << 8 | grey;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90, so FACE and OTHER are compressed bytes, not raw pixels.
        Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A well-formed, unused ID number (GB 11643 check digit). */
    public static String idNo() {
        // The clock in microseconds plus count, taken modulo 10^9 and zero-padded to nine digits,
        // makes a 17-digit body.
        String body = "11010119" + String.format("%09d", (System.nanoTime() / 1000 + ++count) % 1000000000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted digit sum. Its remainder mod 11 indexes "10X98765432", so remainder 0 gives 1
        // and remainder 2 gives X.
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * weights[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    /**
     * A new natural person 张三 with password "pw", the register's photo of the ID number and the
     * account's face (null: none); answers {user name, ID number}.
     */
    public static String[] person(byte[] photo, byte[] face) {
        String user = "face" + System.nanoTime();
        String idNo = idNo();
        // The register photo and the account face are seeded only when given, so person(null,
        // null) yields an account with neither.
        if (photo != null) BackEnd.registerIdentity(idNo, "张三", photo);
        BackEnd.seedNaturalPerson(user, "pw", "张三", idNo);
        if (face != null) BackEnd.seedFace(user, face);
        return new String[] {user, idNo};
    }

    public static void logIn(AppBridge app, String user) throws Exception {
        // Password login as a natural person, with the "pw" password that person seeds.
        String answer = app.exec("/login/check", "{\"userName\":\"" + user + "\",\"password\":\"pw\",\"personType\":0}");
        assertTrue(answer, answer.contains("\\\"success\\\":true"));
    }

    /** Sends the route, then runs the screens it starts with the face before the camera; answers the route's answer. */
    public static String check(AppBridge app, String route, String params, byte[] face) throws Exception {
        String answer = app.exec(route, params);
        // The route starts the wrapper. Once set up, the wrapper starts the liveness screen for a
        // result, and that intent is kept in screen for motions.
        Intent started = shadowOf(app.controller.get()).getNextStartedActivity();
        ActivityController<LivenessWrapperActivity> wrapper = Robolectric.buildActivity(LivenessWrapperActivity.class, started).setup();
        IntentForResult liveness = shadowOf(wrapper.get()).getNextStartedActivityForResult();
        screen = liveness.intent;
        // The face is set before the liveness activity is built.
        LivenessActivity.setFace(face);
        Activity camera = Robolectric.buildActivity(LivenessActivity.class, screen).setup().get();
        // The screen's result code and intent are passed back to the wrapper. The wrapper is then
        // paused and resumed and must be finishing.
        shadowOf(wrapper.get()).receiveResult(screen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        wrapper.pause().resume();
        assertTrue(wrapper.get().isFinishing());
        return answer;
    }

    private static Object motions() {
        // Reads the motion list from the last liveness intent, so it holds only after check has
        // run.
        return screen.getSerializableExtra("cn.welvarex.liveness.motion");
    }
}
