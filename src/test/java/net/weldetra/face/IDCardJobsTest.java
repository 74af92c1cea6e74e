package net.weldetra.face;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welvarex.ocr.idcard.LFIDCardScanActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import net.weldetra.JobTest;
import net.weldetra.config.ConfigProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The card-OCR SDK scans only with a licence, and there is none: each scan ends at its refusal,
 * which the page is told; nothing scanned leaves no temporary card image to show or upload.
 */
@RunWith(RobolectricTestRunner.class)
public class IDCardJobsTest extends JobTest {

    @Before
    public void setUp() throws Exception {
        FaceJobsTest.logIn(app, FaceJobsTest.person(null, null)[0]);
    }

    @Test
    public void scansOfEitherSideEndAtTheLicenceRefusal() throws Exception {
        for (String side : new String[] {"front", "back"}) {
            assertTrue(app.exec("/person/scan/IDCard/" + side, "").contains("\\\"success\\\":true"));
            IntentForResult started = shadowOf(app.controller.get()).getNextStartedActivityForResult();
            Activity scan = Robolectric.buildActivity(LFIDCardScanActivity.class, started.intent).setup().get();
            shadowOf(app.controller.get()).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            String pushed = app.awaitPushed("onIdCardScanFinish", 3000);
            assertTrue(pushed, pushed.contains("personalService.onIdCardScanFinish({\"success\":false,\"message\":\"获取License内容失败"));
        }
    }

    @Test
    public void withoutAScanNoTemporaryCardImageIsShown() throws Exception {
        assertFalse(shows("/person/temp/idCard.png?side=front"));
        assertFalse(shows("/person/temp/idCard.png?side=back"));
        assertFalse(shows("/person/temp/idCardAvatar.png"));
    }

    @Test
    public void withoutAScanTheCardInfoUpdateAnswersItsError() throws Exception {
        String answer = app.exec("/person/IDCard/info/update", "{\"info\":{\"address\":\"长春市\"}}");
        assertTrue(answer, answer.contains("更新证件信息时发生错误"));
    }

    /** Whether the route answers a picture where the page's image URLs reach it: the app's local HTTP server. */
    private static boolean shows(String route) throws Exception {
        URL url = new URL("http://127.0.0.1:" + ConfigProperties.setting("local.port") + route);
        try (InputStream in = url.openStream()) {
            return in.read() == 0xFF;
        } catch (IOException e) {
            return false;
        }
    }
}
