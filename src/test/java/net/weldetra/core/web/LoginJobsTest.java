/*
 * Drives the login routes end to end through call, which sends a route with key/value parameters
 * and yields its JSON answer with success, message and data, against accounts seeded in BackEnd.
 * Tests seed fresh users and log in by password or SMS code. A person type of 0 logs in a natural
 * person and 1 a legal person, as the refusal test shows. The session is then read back through
 * /login/getAccount. Background work (checkByThread, the login initialisation, the ticket
 * keep-alive) is observed through pushes waited for with awaitPushed, or by polling the shared
 * TicketDetail singleton for a new TGT.
 */
package net.weldetra.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import net.weldetra.activity.AppActivity;
import net.weldetra.core.service.FileService;
import net.weldetra.ticket.domain.TicketDetail;
import net.weldetra.ticket.service.TGTValidator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends CoreJobs {

    @Test
    public void restoresTheSessionAndTheLastAccount() throws Exception {
        // Before any login there is no session, so getAccount fails. After the login it answers
        // both the account and its person, and getLastLoginAccount remembers the user name.
        assertFalse(call("/login/getAccount").getBoolean("success"));
        String user = seedNaturalPerson();
        logIn(user, PASSWORD, 0);
        JSONObject data = call("/login/getAccount").getJSONObject("data");
        assertEquals(user, data.getJSONObject("account").getString("userName"));
        assertEquals(idNo(user), data.getJSONObject("person").getString("idNo"));
        assertEquals(user, call("/login/getLastLoginAccount").getJSONObject("data").getString("userName"));
    }

    @Test
    public void logsInWithPasswordAsNaturalAndAsLegalPerson() throws Exception {
        String natural = seedNaturalPerson();
        JSONObject person = person(natural, 0);
        // The name and person type answered come from what seedNaturalPerson stored for this user.
        assertEquals("张三", person.getString("name"));
        assertEquals("001", person.getString("personType"));
        String legal = newUser();
        // The password holds &, + and %, which carry meaning in URL form encoding, so logging in
        // with it checks that it reaches the back end unchanged.
        BackEnd.seedLegalPerson(legal, "a&b+c%", "王五", idNo(legal), "某某有限公司", "91" + legal);
        person = logIn(legal, "a&b+c%", 1).getJSONObject("data").getJSONObject("person");
        assertEquals("王五", person.getString("name"));
        assertEquals(idNo(legal), person.getString("idNo"));
        assertEquals("某某有限公司", person.getString("entName"));
    }

    @Test
    public void refusesAWrongPasswordAndAnAccountNotOfThatPersonType() throws Exception {
        String user = seedNaturalPerson();
        // A wrong password answers the wrong user name or password message.
        assertEquals("用户名或密码错误", logIn(user, "wrong", 0).getString("message"));
        // A natural person logging in with person type 1 is refused as having no legal-person
        // record, and the refused attempt leaves no session behind.
        JSONObject answer = logIn(user, PASSWORD, 1);
        assertFalse(answer.getBoolean("success"));
        assertEquals("当前账号尚未注册法人信息", answer.getString("message"));
        assertFalse(call("/login/getAccount").getBoolean("success"));
    }

    @Test
    public void logsInBySmsCode() throws Exception {
        String user = seedNaturalPerson();
        JSONObject sent = call("/login/sendSMS", "mobile", user);
        assertTrue(sent.getBoolean("success"));
        // Unlike /person/sendSMS, this route does not put the code in data, so the test reads it
        // from BackEnd.
        assertTrue(sent.isNull("data"));
        String code = BackEnd.smsCode(user);
        JSONObject account = call("/login/smsLogin", "userName", user, "code", code, "personType", 0)
                .getJSONObject("data").getJSONObject("account");
        assertEquals("SMS", account.getString("loginType"));
        // The same code a second time is refused, so a code serves for one login only.
        assertEquals("验证码不正确", call("/login/smsLogin", "userName", user, "code", code, "personType", 0).getString("message"));
    }

    @Test
    public void smsCodesMustMatchAndExpireAfterFiveMinutes() throws Exception {
        String user = seedNaturalPerson();
        call("/login/sendSMS", "mobile", user);
        String code = BackEnd.smsCode(user);
        // A code sent to one mobile is refused for another user name and opens no session.
        assertEquals("验证码不正确", call("/login/smsLogin", "userName", seedNaturalPerson(), "code", code, "personType", 0).getString("message"));
        assertFalse(call("/login/getAccount").getBoolean("success"));
        call("/login/sendSMS", "mobile", user);
        code = BackEnd.smsCode(user);
        // A fresh but altered code gets the wrong-code message, not the expiry one.
        assertEquals("验证码不正确", call("/login/smsLogin", "userName", user, "code", code + "0", "personType", 0).getString("message"));
        // LAST_SEND_TIME is a static field set by reflection. Now minus 300001 ms places the send
        // five minutes and one millisecond ago, just past the five-minute limit, so the correct
        // code now gets the expiry message.
        field(LoginController.class, "LAST_SEND_TIME").setLong(null, System.currentTimeMillis() - 300001L);
        assertEquals("验证码失效，请重新发送", call("/login/smsLogin", "userName", user, "code", code, "personType", 0).getString("message"));
        // The registration controller keeps its own LAST_SEND_TIME, so its expiry is tested the
        // same way on its own field.
        call("/regist/sendSMS", "mobile", user);
        code = BackEnd.smsCode(user);
        field(RegistController.class, "LAST_SEND_TIME").setLong(null, System.currentTimeMillis() - 300001L);
        assertEquals("验证码失效，请重新发送", call("/regist/validateSMSCode", "code", code).getString("message"));
    }

    @Test
    public void checksAgainInTheBackground() throws Exception {
        String legal = newUser();
        BackEnd.seedLegalPerson(legal, PASSWORD, "王五", idNo(legal), "某某有限公司", "91" + legal);
        logIn(legal, PASSWORD, 1);
        // checkByThread answers at once. The result of the background check arrives later as a
        // push of window.LoginService.doCheck, waited for up to five seconds.
        assertTrue(call("/login/checkByThread").getBoolean("success"));
        String pushed = app.awaitPushed("doCheck", 5000);
        // The pushed result carries the legal person, and the session still holds that same person
        // afterwards.
        assertTrue(pushed, pushed.contains("window.LoginService.doCheck({\"success\":true") && pushed.contains("legalPersonSimple"));
        assertEquals(idNo(legal), call("/login/getAccount").getJSONObject("data").getJSONObject("person").getString("idNo"));
    }

    @Test
    public void backgroundCheckPushesNoneNetworkOnANetworkError() throws Exception {
        logIn(seedNaturalPerson(), PASSWORD, 0);
        LoginController login = controller("loginController");
        // Setting server.port to 1 in the controller's live properties makes the background
        // request fail. The failure must be pushed through window.NetworkService.noneNetwork.
        login.properties.getProperties().setProperty("server.port", "1");
        call("/login/checkByThread");
        String pushed = app.awaitPushed("noneNetwork", 5000);
        assertTrue(pushed, pushed.contains("window.NetworkService.noneNetwork({\"success\":false"));
    }

    @Test
    public void initialisesAfterLogIn() throws Exception {
        String user = seedNaturalPerson();
        logIn(user, PASSWORD, 0);
        String idNo = idNo(user);
        // Card images are written to the temporary card paths and sent with a card-info update
        // before the second login.
        png(FileService.getIdCardFrontTempPath(idNo), Color.RED);
        png(FileService.getIdCardBackTempPath(idNo), Color.GREEN);
        png(FileService.getIdCardAvatarTempPath(idNo), Color.BLUE);
        call("/person/IDCard/info/update", "info", new JSONObject().put("nation", "汉"));
        logIn(user, PASSWORD, 0);
        assertTrue(call("/login/login").getBoolean("success"));
        // /login/login answers at once and starts the initialisation, whose end is pushed as
        // loginEnd(null); up to 20 s are allowed.
        String pushed = app.awaitPushed("loginEnd", 20000);
        assertTrue(pushed, pushed.contains("window.LoginService.loginEnd(null);"));
        // The message-box push may arrive in the same pushed text as loginEnd or after it, so it
        // is waited for only when it is missing.
        if (!pushed.contains("receiveBoxList")) {
            pushed = app.awaitPushed("receiveBoxList", 5000);
            assertTrue(pushed, pushed.contains("window.MsgService.receiveBoxList("));
        }
        // After initialisation the ticket validates, a session id is set, the TGT validator's
        // executor exists, the avatar thumbnail is non-empty and the XMPP connection is
        // authenticated. Logout then ends the background work so it does not reach later tests.
        LoginController login = controller("loginController");
        assertTrue(login.tgtValidator.validateTGT());
        assertNotNull(TicketDetail.getInstance().getJsessionid());
        assertNotNull(field(TGTValidator.class, "executorService").get(login.tgtValidator));
        assertTrue(new File(FileService.getAvatarThumbnailPath(login.loginService.getCurrent().getPid())).length() > 0);
        assertTrue(login.xmppConnection.getConnection().isAuthenticated());
        call("/login/logout");
    }

    @Test
    public void aFailedInitialisationIsTriedAgainAfterAPause() throws Exception {
        logIn(seedNaturalPerson(), PASSWORD, 0);
        LoginController login = controller("loginController");
        // Setting the XMPP port to 1 makes the initialisation fail.
        login.properties.getProperties().setProperty("xmpp.port", "1");
        String tgt = TicketDetail.getInstance().getTgt();
        call("/login/login");
        // Polls every 50 ms, for up to five seconds, until the first attempt has replaced the TGT.
        // The TGT must then stay the same for the next second, so the retry waits longer than
        // that.
        for (long end = System.currentTimeMillis() + 5000; Objects.equals(tgt, TicketDetail.getInstance().getTgt()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        tgt = TicketDetail.getInstance().getTgt();
        Thread.sleep(1000);
        assertEquals(tgt, TicketDetail.getInstance().getTgt());
        call("/login/logout");
    }

    @Test
    public void logsOut() throws Exception {
        String user = seedNaturalPerson();
        logIn(user, PASSWORD, 0);
        LoginController login = controller("loginController");
        // Starting the validator's background task first gives logout an executor to stop. Logout
        // must clear it to null and drop the account and the session, yet keep the last login
        // account.
        login.tgtValidator.doInBackground();
        assertTrue(call("/login/logout").getBoolean("success"));
        assertNull(field(TGTValidator.class, "executorService").get(login.tgtValidator));
        assertNull(login.loginService.getAccount());
        assertFalse(call("/login/getAccount").getBoolean("success"));
        assertEquals(user, call("/login/getLastLoginAccount").getJSONObject("data").getString("userName"));
    }

    @Test
    public void opensAnInAppPage() throws Exception {
        // The route starts AppActivity with url, title and hideTitleBar copied into its intent
        // extras. The next started activity is read from the app activity's shadow.
        assertTrue(call("/login/openApp", "url", "http://127.0.0.1/page.html", "title", "办事", "hideTitleBar", true).getBoolean("success"));
        Intent intent = shadowOf(app.controller.get()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page.html", intent.getStringExtra("url"));
        assertEquals("办事", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("hideTitleBar", false));
    }

    @Test
    public void keepAliveRenewsARefusedTicket() throws Exception {
        logIn(seedNaturalPerson(), PASSWORD, 0);
        LoginController login = controller("loginController");
        // initAuth takes a ticket. An HTTP DELETE to the CAS URL plus the TGT removes it on the
        // server, and validateTGT then refuses it.
        login.ticketService.initAuth();
        String tgt = TicketDetail.getInstance().getTgt();
        HttpURLConnection delete = (HttpURLConnection) new URL(login.properties.getCasUrl() + "/" + tgt).openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(200, delete.getResponseCode());
        assertFalse(login.tgtValidator.validateTGT());
        // The keep-alive is started with argument 0 and polled every 50 ms, for up to five
        // seconds, until it has replaced the refused TGT. stop ends it before the checks, and the
        // new TGT must validate.
        login.tgtValidator.doInBackground(0);
        for (long end = System.currentTimeMillis() + 5000; tgt.equals(TicketDetail.getInstance().getTgt()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        login.tgtValidator.stop();
        assertNotEquals(tgt, TicketDetail.getInstance().getTgt());
        assertTrue(login.tgtValidator.validateTGT());
    }
}
