/*
 * Drives the app/ routes through the bridge as the main page and the in-app pages would, with
 * BackEnd seeding users, applications and companies. Whenever a route makes an activity start
 * another, the test plays the OS: it builds the AppActivity from the intent the shadow recorded
 * and keeps it in pages. JUnit runs this class's @After before JobTest's, so those pages are
 * destroyed before the main activity closes. Answers are read through text(), which takes the JSON
 * of the final plugin result.
 */
package net.weldetra.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.activeandroid.query.Select;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.weldetra.AppBridge;
import net.weldetra.JobTest;
import net.weldetra.activity.AppActivity;
import net.weldetra.activity.MainApplication;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.application.web.ApplicationController;
import net.weldetra.config.ConfigProperties;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.util.mvc.Register;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.BackEnd;

/**
 * The application shell: the main page and the in-app pages (AppActivity) call the app/ routes; the
 * test plays the OS, starting the pages the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest extends JobTest {

    /**
     * A packaged asset page, loaded into the in-app pages and compared with each web view's last
     * loaded URL.
     */
    static final String PAGE = "file:///android_asset/www/index.html";
    /**
     * Compared byte for byte with what the local server serves back, so only its exact bytes
     * matter.
     */
    static final byte[] ICON = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /**
     * Each AppActivity controller built here, so tearDown can pause, stop and destroy the pages a
     * test left open.
     */
    private final List<ActivityController<AppActivity>> pages = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<AppActivity> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /** The route's answer as the page reads it: the responseText of the plugin result, which follows what was pushed meanwhile. */
    public static String text(String answer) throws Exception {
        // The answer may hold pushed statements ahead of the result, so the last " ExecController"
        // marks the result's callback id and the first '{' after it opens its JSON. From "...
        // ExecController3 {\"responseText\":\"x\"}", "x" is returned.
        return new JSONObject(answer.substring(answer.indexOf('{', answer.lastIndexOf(" ExecController")))).getString("responseText");
    }

    /** A new natural person, logged in as the page does it; answers the user name. */
    public static String logIn(AppBridge app) throws Exception {
        // "1" and ten zero-padded digits from nanoTime, eleven characters: a remainder of 42 gives
        // "10000000042".
        String user = String.format("1%010d", System.nanoTime() % 10000000000L);
        BackEnd.seedNaturalPerson(user, "pw" + user, "张三", "220102198001011234");
        // Only the check step answers directly; checkByThread and login report through pushed
        // statements, so each step waits for the previous one, up to 10 s for "doCheck" and 30 s
        // for "loginEnd".
        String checked = text(app.exec("/login/check", "{\"userName\":\"" + user + "\",\"password\":\"pw" + user + "\",\"personType\":0}"));
        assertTrue(checked, checked.startsWith("{\"success\":true"));
        app.exec("/login/checkByThread", "");
        assertTrue(app.awaitPushed("doCheck", 10000).contains("\"success\":true"));
        app.exec("/login/login", "");
        assertTrue(app.awaitPushed("loginEnd", 30000).contains("loginEnd"));
        return user;
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response body into memory.
            return in.readAllBytes();
        }
    }

    /** Plays the OS: starts the in-app page that the activity asked for. */
    private AppActivity open(Activity from) {
        // getNextStartedActivity takes the intent that the activity started, so every route that
        // opens a page needs exactly one call here.
        ActivityController<AppActivity> page = Robolectric.buildActivity(AppActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        pages.add(page);
        return page.get();
    }

    private AppActivity openFromMain() throws Exception {
        // Asks the main activity to start an AppActivity for PAGE.
        app.exec("/app/openApp", "{\"url\":\"" + PAGE + "\"}");
        return open(app.controller.get());
    }

    @Test
    public void listsTheApplicationsAndShowsTheirIcons() throws Exception {
        // The nanoTime suffix gives a fresh id, so the list check can only match this test's
        // application.
        String id = "app" + System.nanoTime();
        BackEnd.addApplication(id, "name" + id, "应用", PAGE, ICON);
        logIn(app);
        assertTrue(text(app.exec("/app/list", "")).contains("\"applicationId\":\"" + id + "\""));
        // The icon is served by the app's own HTTP server on the configured local.port.
        assertArrayEquals(ICON, fetch("http://127.0.0.1:" + ConfigProperties.setting("local.port") + "/app/show.png?icon=" + id));
    }

    @Test
    public void syncsNoApplicationForANameTheServerLacks() throws Exception {
        Register register = ((MainApplication) app.controller.get().getApplication()).getRegister();
        // The service is reached through the private fields Register.applicationController and
        // ApplicationController.applicationService; syncOne answers null for a name the server
        // does not know.
        ApplicationService applications = (ApplicationService) field(ApplicationController.class, "applicationService")
                .get(field(Register.class, "applicationController").get(register));
        assertNull(applications.syncOne("none" + System.nanoTime()));
    }

    @Test
    public void getsTheUserLoggedIn() throws Exception {
        String user = logIn(app);
        JSONObject data = new JSONObject(text(app.exec("/app/getUser", ""))).getJSONObject("data");
        assertEquals(user, data.getString("userName"));
        assertEquals("张三", data.getString("name"));
    }

    @Test
    public void compressesShowsAndUploadsAnImage() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A large 3000x2000 PNG, so the compressed image served by show.png must come out
            // smaller than the source file.
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String imageId = new JSONObject(text(app.exec("/app/image/compress", "{\"path\":\"" + picture + "\"}"))).getString("data");
        byte[] shown = fetch("http://127.0.0.1:" + ConfigProperties.setting("local.port") + "/app/image/show.png?imageId=" + imageId);
        assertTrue(shown.length > 0 && shown.length < picture.length());
        String url = ConfigProperties.setting("customer.url");
        // Uploads to customer.url + "file/upload"; the id it answers must download the same bytes
        // that show.png served.
        String uploaded = text(app.exec("/app/image/upload", "{\"url\":\"" + url + "file/upload\",\"images\":[\"" + imageId + "\"]}"));
        assertArrayEquals(shown, fetch(url + "file/download?id=" + new JSONObject(uploaded).getString("data")));
    }

    @Test
    public void findsTheUserOfAWechatOpenIdOrSaysItIsUnbound() throws Exception {
        String user = String.format("1%010d", System.nanoTime() % 10000000000L);
        BackEnd.seedNaturalPerson(user, "pw", "李四", "220102198001011234");
        BackEnd.bindWechat("open" + user, user);
        String found = text(app.exec("/app/getUserInfoByOpenId", "{\"openId\":\"open" + user + "\"}"));
        assertEquals(user, new JSONObject(found).getJSONObject("data").getString("userName"));
        // An openId with no binding answers success false with exactly this message.
        assertEquals("{\"success\":false,\"message\":\"当前微信尚未绑定账号\"}", text(app.exec("/app/getUserInfoByOpenId", "{\"openId\":\"none\"}")));
    }

    @Test
    public void notifyStoresTheMessageAndUpdatesItsChatBox() throws Exception {
        logIn(app);
        String company = "c" + System.nanoTime();
        String answer = app.exec("/app/notify", "{\"companyId\":\"" + company + "\",\"title\":\"缴费提醒\",\"content\":\"请缴费\",\"url\":\"" + PAGE + "\"}");
        assertEquals("{\"success\":true}", text(answer));
        // The pushed notifyUnread statement comes back with the result, ahead of it; text() skips
        // it.
        assertTrue(answer, answer.contains("window.MsgService.notifyUnread(null);"));
        // The chat box is keyed by the companyId sent in the call; one notify sets its count to 1.
        ChatBox box = new Select().from(ChatBox.class).where("boxId=?", company).executeSingle();
        assertEquals("您有一条新的通知", box.getContent());
        assertEquals(1, box.getMsgNumber());
    }

    @Test
    public void opensClosesAndExits() throws Exception {
        AppActivity first = openFromMain();
        assertEquals(PAGE, shadowOf((WebView) first.getWebview().getView()).getLastLoadedUrl());
        // openApp from an in-app page finishes that page, and the next page is then started by the
        // main activity, as the open on the following lines shows.
        app.page(first.getWebview()).exec("/app/openApp", "{\"url\":\"" + PAGE + "\"}");
        assertTrue(first.isFinishing());
        AppActivity second = open(app.controller.get());
        app.page(second.getWebview()).exec("/app/close", "");
        assertTrue(second.isFinishing());
        // exit finishes the main activity itself.
        app.exec("/app/exit", "");
        assertTrue(app.controller.get().isFinishing());
    }

    @Test
    public void inAppPagesHandTheirEventsToTheMainPageAndClose() throws Exception {
        String company = "c" + System.nanoTime();
        BackEnd.addCompany(company, "单位", company + "@localhost", ICON);
        logIn(app);
        // Each row holds a route, its params and a text that the main page must receive; for
        // toChat only the jid is checked, built from the company id and the domain addCompany was
        // given.
        String[][] calls = {
                {"/app/toLogin", "", "window.LoginService.appLogin(null);"},
                {"/app/toIdCard", "", "window.AppService.toIdCard(null);"},
                {"/app/toPage", "{\"page\":\"me\"}", "window.AppService.toPage(\"me\");"},
                {"/app/toCustomer", "{\"rid\":\"r1\"}", "window.AppService.toCustomer({\"rid\":\"r1\"});"},
                {"/app/toChat", "{\"companyId\":\"" + company + "\"}", "\"jid\":\"" + company + "@localhost\""}};
        for (String[] call : calls) {
            AppActivity page = openFromMain();
            // Drains what opening the page queued, so the check below sees only what the page call
            // pushed.
            app.pushed();
            app.page(page.getWebview()).exec(call[0], call[1]);
            assertTrue(call[0], page.isFinishing());
            String pushed = app.pushed();
            assertTrue(call[0] + pushed, pushed.contains(call[2]));
        }
    }

    @Test
    public void signatureReachesThePageThatAskedForIt() throws Exception {
        AppActivity asking = openFromMain();
        AppBridge askingPage = app.page(asking.getWebview());
        askingPage.exec("/app/signature", "");
        // The signature page is started for a result, so the request is taken from the asking page
        // and not from the main activity.
        IntentForResult request = shadowOf(asking).getNextStartedActivityForResult();
        ActivityController<AppActivity> signing = Robolectric.buildActivity(AppActivity.class, request.intent).setup();
        pages.add(signing);
        assertEquals("file:///android_asset/www/signature.html", shadowOf((WebView) signing.get().getWebview().getView()).getLastLoadedUrl());
        RuntimeEnvironment.getApplication().getAssets().open("www/signature.html").close();
        app.page(signing.get().getWebview()).exec("/app/signatureFinish", "{\"imgStr\":\"data:image/png;base64,iVBORw0\"}");
        assertTrue(signing.get().isFinishing());
        // The signing page is destroyed here and removed from pages, so tearDown does not destroy
        // it a second time.
        signing.pause().stop().destroy();
        pages.remove(signing);
        // Hands the signing page's result code and intent back to the asking page, as the OS would
        // after it finished.
        shadowOf(asking).receiveResult(request.intent, shadowOf(signing.get()).getResultCode(), shadowOf(signing.get()).getResultIntent());
        // The signature data reaches only the asking page's own bridge, not the main page's.
        assertTrue(askingPage.pushed().contains("window.signatureService.onSignatureFinish(\"data:image/png;base64,iVBORw0\");"));
    }

    @Test
    public void asksForTheUserProtocolUntilItIsAgreed() throws Exception {
        assertEquals("{\"success\":true,\"data\":true}", text(app.exec("/app/needShowUserProtocol", "")));
        // Once agreed, the same query answers false.
        app.exec("/app/agreeUserProtocol", "");
        assertEquals("{\"success\":true,\"data\":false}", text(app.exec("/app/needShowUserProtocol", "")));
    }
}
