/*
 * Drives the ImagePicker plugin end to end under Robolectric. A test seeds the library pictures or
 * camera shot, then call runs the plugin through the JobTest app and may tap a chooser row, open
 * builds the screen MainActivity started for a result, and finish returns that screen's result and
 * waits for what the page receives. The helpers must run in that order, because open leaves the
 * started request in a field that finish reads. stored pulls the picture ids from the answer and
 * checks that each names a decodable JPEG, which size measures without loading pixels.
 */
package org.bravinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.otaliastudios.cameraview.CameraView;
import com.tjsoft.webhall.ChangChun.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.weldetra.JobTest;
import net.weldetra.core.service.FileService;

import org.bravinia.camera.Exif;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The page calls the ImagePicker plugin; the test plays the OS: it runs the screen the plugin starts
 * and hands its result back to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerJobsTest extends JobTest {

    /**
     * Set by open and read by finish, which resends its intent as the request being answered;
     * finish without an earlier open has no request to answer.
     */
    private IntentForResult started;

    @Test
    public void picksOnePictureFromTheLibrary() throws Exception {
        ImageGridActivity.setLibrary(picture(400, 300), picture(300, 400));
        call("imagePicker", "[{}]", -1);
        assertEquals(1, stored(finish(open())).size());
    }

    @Test
    public void picksSeveralPicturesFromTheLibrary() throws Exception {
        ImageGridActivity.setLibrary(picture(400, 300), picture(300, 400), picture(200, 200));
        // The library holds three pictures but maxSize is 2, so two ids come back.
        call("imagePicker", "[{\"sourceType\":\"PHOTOLIBRARY\",\"maxSize\":2}]", -1);
        assertEquals(2, stored(finish(open())).size());
    }

    @Test
    public void takesAPictureWithTheCamera() throws Exception {
        ImageGridActivity.setLibrary();
        ImageGridActivity.setCameraPicture(jpeg(640, 480));
        call("imagePicker", "[{\"sourceType\":\"CAMERA\"}]", -1);
        assertEquals(1, stored(finish(open())).size());
    }

    @Test
    public void chooserOpensTheChosenSource() throws Exception {
        ImageGridActivity.setLibrary();
        ImageGridActivity.setCameraPicture(jpeg(640, 480));
        // The library is empty and one picture is stored, so chooser row 0 must be the camera.
        call("imagePicker", "[{\"sourceType\":\"CAMERA_OR_PHOTOLIBRARY\"}]", 0);
        assertEquals(1, stored(finish(open())).size());
    }

    @Test
    public void cropsToASquareOf600() throws Exception {
        // cut 1 turns this 1000 by 700 picture into the 600 by 600 square asserted below.
        ImageGridActivity.setLibrary(picture(1000, 700));
        call("imagePicker", "[{\"cut\":1}]", -1);
        BitmapFactory.Options size = size(stored(finish(open())).get(0));
        assertEquals(600, size.outWidth);
        assertEquals(600, size.outHeight);
    }

    @Test
    public void takesCredentialsWithTheCameraCroppedToTheFrameAndRotated() throws Exception {
        CameraView.setPicture(withOrientation(jpeg(800, 600), 6));
        call("takeCredentials", "[]", 0);
        Activity camera = open();
        camera.findViewById(R.id.camera_ok_btn).performClick();
        // Runs the work the first click posted to the main looper, so it finishes before ok_button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.ok_button).performClick();
        String answer = finish(camera);
        assertTrue(answer, answer.contains(" S01 ImagePicker"));
        BitmapFactory.Options size = size(stored(answer).get(0));
        // The frame is wider than high; the quarter turn of EXIF orientation 6 makes it upright.
        assertTrue(size.outWidth + "x" + size.outHeight, size.outWidth < size.outHeight && size.outHeight < 600);
    }

    @Test
    public void takesCredentialsFromTheLibrary() throws Exception {
        ImageGridActivity.setLibrary(picture(400, 300), picture(300, 400));
        // Here row 1 of the chooser takes from the library, since one of its two pictures comes
        // back.
        call("takeCredentials", "[{\"ratio\":0.6}]", 1);
        assertEquals(1, stored(finish(open())).size());
    }

    @Test
    public void cancelledPicksAnswerNothing() throws Exception {
        ImageGridActivity.setLibrary();
        call("imagePicker", "[{}]", -1);
        // An empty library gives nothing to pick, and the answer must not mention ImagePicker.
        assertFalse(finish(open()).contains("ImagePicker"));
        call("takeCredentials", "[]", 0);
        Activity camera = open();
        // Backing out of the camera screen must also leave the page without an ImagePicker answer.
        camera.findViewById(R.id.camera_back_btn).performClick();
        assertFalse(finish(camera).contains("ImagePicker"));
    }

    @Test
    public void exifOrientationGivesTheRotation() throws Exception {
        byte[] plain = jpeg(20, 10);
        assertEquals(0, Exif.getOrientation(plain));
        // The standard EXIF mapping: 3 is a half turn, 8 is three quarters, and 1 is upright, like
        // a JPEG with no Exif at all.
        assertEquals(180, Exif.getOrientation(withOrientation(plain, 3)));
        assertEquals(270, Exif.getOrientation(withOrientation(plain, 8)));
        assertEquals(0, Exif.getOrientation(withOrientation(plain, 1)));
    }

    /** Calls the plugin as the page does; item >= 0 is the chooser's item to tap. */
    private void call(String action, String args, int item) throws Exception {
        app.execPlugin("ImagePicker", action, args);
        if (item >= 0) {
            // The chooser is the newest AlertDialog; clickOnItem taps the row at that position.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
    }

    /** Runs the screen that the plugin started, as the OS does. */
    @SuppressWarnings("unchecked")
    private Activity open() throws Exception {
        // Takes the next intent that MainActivity started for a result; every path through these
        // tests expects the plugin to have started one.
        started = shadowOf(app.controller.get()).getNextStartedActivityForResult();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its views exist for the
        // clicks the tests make.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Hands the screen's result back to MainActivity; answers what the page got meanwhile. */
    private String finish(Activity screen) throws Exception {
        // Delivers the screen's result code and intent to MainActivity as the answer to the
        // request that started the screen.
        shadowOf(app.controller.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Waits for a push containing " ImagePicker", with 3000 as its limit, and answers what was
        // pushed.
        return app.awaitPushed(" ImagePicker", 3000);
    }

    /** The ids answered, each checked to name a stored picture. */
    private static List<String> stored(String answer) {
        List<String> ids = new ArrayList<>();
        // Any run of 32 lowercase hex digits counts as an id, in the order the ids appear.
        Matcher id = Pattern.compile("[0-9a-f]{32}").matcher(answer);
        while (id.find()) {
            ids.add(id.group());
            // outWidth is not positive when the id's file is missing or not an image, so each id
            // must name a real stored JPEG.
            assertTrue(answer, size(id.group()).outWidth > 0);
        }
        return ids;
    }

    private static BitmapFactory.Options size(String id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded: outWidth and outHeight are filled in and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(FileService.getImagePath(id, "jpeg")).getPath(), options);
        return options;
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap of that size, compressed at quality 90; only its dimensions matter to the
        // tests.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String picture(int width, int height) throws Exception {
        File file = File.createTempFile("library", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg(width, height));
        out.close();
        // This temporary file's path is what setLibrary receives as a library picture.
        return file.getPath();
    }

    /** The JPEG with an APP1 Exif segment (big-endian TIFF, one IFD entry: orientation) after its first segment. */
    private static byte[] withOrientation(byte[] jpeg, int orientation) {
        // FF E1 marks APP1, and 34 is its length counting the two length bytes: 6 for Exif and two
        // zeros, 8 for the TIFF header (MM is big-endian, 42 the TIFF mark, first IFD at offset
        // 8), 2 for the entry count, 12 for the entry (tag 0x0112 orientation, type 3 SHORT, count
        // 1, value in its first two bytes) and 4 for no next IFD.
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        // Bytes 0 to 1 are the start-of-image marker and bytes 2 to 3 the first segment's marker.
        // Bytes 4 to 5 hold that segment's big-endian length, which counts the length bytes but
        // not the marker, so the segment ends at 4 plus that length: a length of 16 puts the
        // insert at offset 20.
        int at = 4 + ((jpeg[4] & 0xFF) << 8 | (jpeg[5] & 0xFF));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The Exif segment goes right after the first segment, and the rest of the JPEG follows
        // unchanged.
        out.write(jpeg, 0, at);
        out.write(app1, 0, app1.length);
        out.write(jpeg, at, jpeg.length - at);
        return out.toByteArray();
    }
}
