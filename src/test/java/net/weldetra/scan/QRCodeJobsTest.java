/*
 * Checks the QR-code routes against a code registered with OtherServers: reading what the code
 * holds, a face check, an ID-card info callback and a file callback. setUp makes a user with a
 * registered face, logs that user in and registers a new faceCheck code, so each test starts with
 * its own user and code. Callbacks report to the page as pushed JavaScript such as
 * onQRCodeCallbackFinish, and they leave their outputs at the server, which the tests read back
 * with qrCodeOutputs.
 */
package net.weldetra.scan;

import static net.weldetra.face.FaceJobsTest.FACE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.weldetra.JobTest;
import net.weldetra.config.ConfigProperties;
import net.weldetra.face.FaceJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.OtherServers;

/** The page scans a code that a web page registered at the QR-code server and does what it asks. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeJobsTest extends JobTest {

    private String user;
    private String code;

    @Before
    public void setUp() throws Exception {
        // Element 0 of what person answers is used as the user name; FACE is the image used both
        // to register and to check the face.
        user = FaceJobsTest.person(null, FACE)[0];
        FaceJobsTest.logIn(app, user);
        code = OtherServers.createQRCode(Map.<String, Object>of("action", "faceCheck", "title", "网上办事大厅登录"));
    }

    @Test
    public void answersWhatTheCodeHolds() throws Exception {
        String answer = app.exec("/qrcode/content", "{\"code\":\"" + code + "\"}");
        // The route's answer wraps a JSON string, so the quotes inside it appear escaped.
        assertTrue(answer, answer.contains("\\\"success\\\":true") && answer.contains("网上办事大厅登录"));
    }

    @Test
    public void checksTheFaceThenTellsTheCodesPage() throws Exception {
        // The face check answers through faceCheckCallback first, and only then is the code told
        // the result.
        FaceJobsTest.check(app, "/qrcode/face/check", "{\"userName\":\"" + user + "\"}", FACE);
        assertTrue(app.awaitPushed("faceCheckCallback", 5000).contains("faceCheckCallback({\"success\":true"));
        app.exec("/qrcode/face/callback", "{\"code\":\"" + code + "\",\"success\":true}");
        assertTrue(app.awaitPushed("onQRCodeCallbackFinish", 5000).contains("onQRCodeCallbackFinish({\"success\":true"));
        Map<?, ?> outputs = (Map<?, ?>) OtherServers.qrCodeOutputs(code);
        assertEquals(user, outputs.get("userName"));
        assertEquals(true, outputs.get("result"));
        // faceId is expected to have 36 characters, the length of a hyphenated UUID string.
        assertTrue(String.valueOf(outputs.get("faceId")).length() == 36);
    }

    @Test
    public void idCardInfoNeedsTheScannedCardImages() throws Exception {
        String answer = app.exec("/qrcode/idcard/info/callback", "{\"code\":\"" + code + "\",\"info\":{\"name\":\"张三\"}}");
        // Without scanned card images the callback answers with an image-conversion error, and
        // nothing reaches the server.
        assertTrue(answer, answer.contains("图片转换时发生错误"));
        assertNull(OtherServers.qrCodeOutputs(code));
    }

    @Test
    public void compressesShowsAndSendsAFile() throws Exception {
        File picture = File.createTempFile("qrcode", ".jpg");
        Files.write(picture.toPath(), FACE);
        // compress answers an image id of 32 lowercase hex characters, which is found anywhere in
        // the answer.
        Matcher id = Pattern.compile("[0-9a-f]{32}").matcher(app.exec("/qrcode/file/compress", "{\"fileUrl\":\"" + picture + "\"}"));
        assertTrue(id.find());
        // The local server serves the compressed image; its first two bytes, 0xFF 0xD8, are the
        // JPEG start marker.
        try (InputStream shown = new URL("http://127.0.0.1:" + ConfigProperties.setting("local.port") + "/qrcode/image/show.png?imageId=" + id.group()).openStream()) {
            assertEquals(0xFF, shown.read());
            assertEquals(0xD8, shown.read());
        }
        app.exec("/qrcode/file/callback", "{\"code\":\"" + code + "\",\"files\":[\"" + id.group() + "\"]}");
        assertTrue(app.awaitPushed("onQRCodeCallbackFinish", 5000).contains("onQRCodeCallbackFinish({\"success\":true"));
        List<?> files = (List<?>) ((Map<?, ?>) OtherServers.qrCodeOutputs(code)).get("files");
        // The server is expected to receive each file as a JPEG data URL, and /9j/ is how the
        // Base64 of the JPEG start marker begins.
        assertTrue(String.valueOf(files), files.size() == 1 && String.valueOf(files.get(0)).startsWith("data:image/jpeg;base64,/9j/"));
    }
}
