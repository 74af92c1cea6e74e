/*
 * Drives the voice and setting routes as the page would, feeding speech through
 * SpeechRecognizer.speak and VoiceWakeuper.speak and reading the JavaScript the app pushes back.
 * listening runs the main-thread work that is due and reports whether the recognition dialog is
 * showing. wakeAndSay chains the wake-up word, that check and a command. Search results come from
 * entries added to OtherServers beforehand. openApp opens an in-app page and keeps its activity
 * controller in page, so that tearDown can close it after the test.
 */
package net.weldetra.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.VoiceWakeuper;

import java.util.Properties;
import java.util.concurrent.Callable;

import net.weldetra.JobTest;
import net.weldetra.activity.AppActivity;
import net.weldetra.config.ConfigProperties;
import net.weldetra.util.VoiceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.OtherServers;

/**
 * The page calls the voice/ and setting/ routes; the test speaks into the stand-in microphone
 * (SpeechRecognizer.speak, VoiceWakeuper.speak) and reads what the app pushed into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest extends JobTest {

    /**
     * The activity that openApp opened; it stays null in tests that open none.
     */
    private ActivityController<AppActivity> page;

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order.
        if (page != null) page.pause().stop().destroy();
    }

    /** Runs what is due on the main thread; answers whether the voice dialog (recognition) is up. */
    private boolean listening() throws Exception {
        // Called only to run the main-thread work that is due; the text it returns is not used
        // here.
        app.pushed();
        return VoiceUtil.getmCCIatDialog().mCcDialog.isShowing();
    }

    /** Says the wake-up word, then the command once recognition listens; answers what was pushed. */
    private String wakeAndSay(String command, String awaited) throws Exception {
        // A score of 2500 is above the wake-up threshold; 2000 fails and 2001 succeeds in
        // wakeUpWordStartsRecognitionOnlyAboveItsScore.
        VoiceWakeuper.speak("小长小长", 2500);
        assertTrue(listening());
        SpeechRecognizer.speak(command);
        return app.awaitPushed(awaited, 5000);
    }

    @Test
    public void callSearchesWhatIsSaid() throws Exception {
        // An issue entry and a department entry both match the spoken word, and both are expected
        // in the pushed result.
        OtherServers.addSearchEntry("07", "issue-gjj", "公积金提取");
        OtherServers.addSearchEntry("03", "dept-gjj", "公积金管理中心");
        app.exec("/voice/call", "{}");
        assertTrue(listening());
        SpeechRecognizer.speak("公积金");
        String pushed = app.awaitPushed("searchEnd", 5000);
        // fromSpeak is true because the text came from recognition, unlike in
        // searchPushesResultsOfTheText.
        assertTrue(pushed, pushed.contains("window.VoiceService.searchEnd(") && pushed.contains("\"fromSpeak\":true"));
        assertTrue(pushed, pushed.contains("\"issues\":{\"datas\":[{") && pushed.contains("issue-gjj") && pushed.contains("dept-gjj"));
        assertTrue(pushed, pushed.contains("\"title\":\"公积金提取\""));
    }

    @Test
    public void callSearchesThePhraseSaidInPartsOnceWhole() throws Exception {
        OtherServers.addSearchEntry("07", "issue-sb", "社保卡补办");
        app.exec("/voice/call", "{}");
        assertTrue(listening());
        // The phrase arrives as two recognition parts, and the test expects a search for the
        // joined text.
        SpeechRecognizer.speak("社保", "卡补办");
        String pushed = app.awaitPushed("searchEnd", 5000);
        assertTrue(pushed, pushed.contains("\"text\":\"社保卡补办") && pushed.contains("issue-sb"));
    }

    @Test
    public void speakPushesTheRecognizedText() throws Exception {
        app.exec("/voice/speak", "{}");
        assertTrue(listening());
        SpeechRecognizer.speak("我要办护照");
        String pushed = app.awaitPushed("speakEnd", 5000);
        assertTrue(pushed, pushed.contains("window.VoiceService.speakEnd(\"我要办护照\");"));
        // The full stop is not to be pushed as a speakEnd of its own.
        assertFalse(pushed, pushed.contains("speakEnd(\"。\")"));
    }

    @Test
    public void searchPushesResultsOfTheText() throws Exception {
        OtherServers.addSearchEntry("09", "matter-hz", "护照办理");
        String answer = app.exec("/voice/search", "{\"text\":\"护照\"}");
        // The route answers status 200 at once, and the results follow separately as a searchEnd
        // push.
        assertTrue(answer, answer.contains("\"status\":200"));
        String pushed = app.awaitPushed("searchEnd", 5000);
        assertTrue(pushed, pushed.contains("matter-hz") && pushed.contains("\"fromSpeak\":false") && pushed.contains("\"text\":\"护照\""));
    }

    @Test
    public void loadIssuesAnswersOnePage() throws Exception {
        // Twelve matching issues exist; page 2 is expected to hold issue-bt11 and issue-bt12 but
        // not issue-bt1, where the escaped quote rules out a match on issue-bt11, and no
        // department entry.
        for (int i = 1; i <= 12; i++) OtherServers.addSearchEntry("07", "issue-bt" + i, "住房补贴" + i);
        OtherServers.addSearchEntry("03", "dept-bt", "住房补贴办公室");
        String answer = app.exec("/voice/loadIssues", "{\"text\":\"住房补贴\",\"page\":2}");
        assertTrue(answer, answer.contains("\\\"total\\\":12") && answer.contains("\\\"page\\\":2"));
        assertTrue(answer, answer.contains("issue-bt11") && answer.contains("issue-bt12") && !answer.contains("issue-bt1\\\""));
        assertFalse(answer, answer.contains("dept-bt"));
    }

    @Test
    public void speechAndAsrListensForACommandOnlyWhenAsked() throws Exception {
        // With asr false the text is only spoken and no dialog opens; with asr true recognition
        // starts.
        app.exec("/voice/speechAndASR", "{\"asr\":false,\"text\":\"请稍候\"}");
        assertFalse(listening());
        app.exec("/voice/speechAndASR", "{\"asr\":true,\"text\":\"您选择哪一个\"}");
        assertTrue(listening());
        // A spoken ordinal is pushed as the unquoted number 1.
        SpeechRecognizer.speak("第一个");
        String pushed = app.awaitPushed("selectSearchResult", 5000);
        assertTrue(pushed, pushed.contains("window.VoiceService.selectSearchResult(1);"));
    }

    @Test
    public void selectTipsListensForTheChoice() throws Exception {
        app.exec("/voice/selectTips", "{}");
        assertTrue(listening());
        // A numbered choice is pushed as the quoted string "2", unlike the ordinal form.
        SpeechRecognizer.speak("编号选择二");
        String pushed = app.awaitPushed("selectSearchResult", 5000);
        assertTrue(pushed, pushed.contains("window.VoiceService.selectSearchResult(\"2\");"));
    }

    @Test
    public void wakeUpWordStartsRecognitionOnlyAboveItsScore() throws Exception {
        // 2000 does not wake and 2001 does, so the score has to be above 2000.
        VoiceWakeuper.speak("小长小长", 2000);
        assertFalse(listening());
        VoiceWakeuper.speak("小长小长", 2001);
        assertTrue(listening());
    }

    @Test
    public void jumpCommandOpensPages() throws Exception {
        OtherServers.addSearchEntry("03", "dept-ga", "公安局");
        OtherServers.addSearchEntry("09", "matter-sfz", "身份证换领");
        // Each command needs its own wake-up word, because wakeAndSay first checks that the dialog
        // is up.
        String pushed = wakeAndSay("个人中心", "toCorePage");
        assertTrue(pushed, pushed.contains("window.AppService.toCorePage({") && pushed.contains("\"page\":\"PersonCenterPage\""));
        pushed = wakeAndSay("咨询", "toWebviewPage");
        assertTrue(pushed, pushed.contains("window.AppService.toWebviewPage({") && pushed.contains("\"page\":\"ChatPage\""));
        // The company found by the spoken department name, dept-ga, is passed to toCorePage.
        pushed = wakeAndSay("查看部门公安局", "CompanyDetailPage");
        assertTrue(pushed, pushed.contains("toCorePage(") && pushed.contains("\"company\":{") && pushed.contains("dept-ga"));
        pushed = wakeAndSay("办理事项身份证换领", "IssuesInfoPage");
        assertTrue(pushed, pushed.contains("toWebviewPage(") && pushed.contains("\"issuesId\":\"matter-sfz\""));
    }

    @Test
    public void departmentCommandOpensNothingWhenTheSearchFailsOrFindsNone() throws Exception {
        OtherServers.addSearchEntry("03", "dept-sw", "税务局");
        Properties settings = (Properties) field(ConfigProperties.class, "settings").get(null);
        String url = settings.getProperty("apply.url");
        settings.setProperty("apply.url", "http://127.0.0.1:1/");
        VoiceWakeuper.speak("小长小长", 2500);
        assertTrue(listening());
        SpeechRecognizer.speak("查看部门税务局");
        // No CompanyDetailPage may be pushed within one second.
        assertFalse(app.awaitPushed("CompanyDetailPage", 1000).contains("CompanyDetailPage"));
        settings.setProperty("apply.url", url);
        VoiceWakeuper.speak("小长小长", 2500);
        assertTrue(listening());
        // A name with no match opens nothing either; the successful command after it must push
        // exactly one toCorePage, so neither earlier attempt added one.
        SpeechRecognizer.speak("查看部门无此部门");
        String pushed = wakeAndSay("查看部门税务局", "CompanyDetailPage");
        assertTrue(pushed, pushed.contains("dept-sw") && pushed.indexOf("toCorePage") == pushed.lastIndexOf("toCorePage"));
    }

    @Test
    public void parseTellsTheListenerOfAnAnswerThatIsNoJsonObject() throws Exception {
        Properties settings = (Properties) field(ConfigProperties.class, "settings").get(null);
        // voice.parse.url is pointed at a customer.url route whose answer is not a JSON object,
        // and onError is expected to receive that answer, false.
        settings.setProperty("voice.parse.url", settings.getProperty("customer.url") + "receptionist/exist?origin=");
        String[] error = new String[1];
        ParseVoiceUtils.parse("首页", new ParseVoiceUtils.ParseVoiceListener() {
            public void onParse(String cmd, String para) {
                error[0] = "parsed " + cmd;
            }

            public void onError(String message) {
                error[0] = message;
            }
        });
        // Polls for up to 5 seconds and runs the due main-thread work on each turn, so that the
        // answer can be delivered.
        for (long end = System.currentTimeMillis() + 5000; error[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            app.pushed();
        }
        assertEquals("false", error[0]);
    }

    @Test
    public void searchCommandOpensTheSearchPage() throws Exception {
        String pushed = wakeAndSay("搜索社保卡", "SearchPage");
        assertTrue(pushed, pushed.contains("toCorePage(") && pushed.contains("\"searchText\":\"社保卡\"") && pushed.contains("\"fromVoice\":true"));
    }

    @Test
    public void selectActionCommandSelectsAResult() throws Exception {
        // The twelfth ordinal yields 12.
        String pushed = wakeAndSay("第十二个", "selectSearchResult");
        assertTrue(pushed, pushed.contains("window.VoiceService.selectSearchResult(12);"));
    }

    @Test
    public void indexSelectCommandSelectsAResult() throws Exception {
        // A digit after the index phrase is passed on as the string "3".
        String pushed = wakeAndSay("编号选择3", "selectSearchResult");
        assertTrue(pushed, pushed.contains("window.VoiceService.selectSearchResult(\"3\");"));
    }

    @Test
    public void unknownCommandInMainActivitySearchesTheWholeText() throws Exception {
        // On the main page, a command with no known meaning searches the whole phrase.
        String pushed = wakeAndSay("天气预报", "SearchPage");
        assertTrue(pushed, pushed.contains("\"searchText\":\"天气预报\""));
    }

    @Test
    public void handleActionCommandGoesToTheNextStepInTheApp() throws Exception {
        // In an in-app page the next-step command is pushed to that page, not to the main page,
        // which the assertFalse on app.pushed checks.
        Callable<String> appPage = openApp();
        VoiceWakeuper.speak("小长小长", 2500);
        assertTrue(listening());
        SpeechRecognizer.speak("下一步");
        String pushed = "";
        for (long end = System.currentTimeMillis() + 5000; !pushed.contains("nextStep") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            pushed += appPage.call();
        }
        assertFalse(app.pushed().contains("nextStep"));
        // The argument is a JSON string holding page toWebviewPage, escaped twice in this source.
        assertTrue(pushed, pushed.contains("window.CommandService.nextStep(\"{\\\"page\\\":\\\"toWebviewPage\\\"}\");"));
    }

    @Test
    public void unknownCommandInTheAppIsNotRecognized() throws Exception {
        openApp();
        app.exec("/voice/speechAndASR", "{\"asr\":true,\"text\":\"请讲\"}");
        assertTrue(listening());
        SpeechRecognizer.speak("天气预报");
        // Waits up to 5 seconds for a toast while running the due main-thread work.
        for (long end = System.currentTimeMillis() + 5000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            app.pushed();
            Thread.sleep(20);
        }
        // Inside an app page an unknown command only shows a toast and does not fall back to the
        // search that the main page does.
        assertEquals("未能识别当前指令", ShadowToast.getTextOfLatestToast());
        assertFalse(app.pushed().contains("SearchPage"));
    }

    @Test
    public void wakeuperSettingStopsAndStartsTheWakeUp() throws Exception {
        // The wake-up setting is on by default.
        assertTrue(app.exec("/setting/wakeuper/get", "").contains("\\\"data\\\":true"));
        app.exec("/setting/wakeuper/update", "{\"value\":false}");
        assertTrue(app.exec("/setting/wakeuper/get", "").contains("\\\"data\\\":false"));
        // The word spoken while the setting is off opens no recognition; once it is on again, the
        // test expects that word to be heard, as the assertion message says.
        VoiceWakeuper.speak("小长小长", 2500);
        assertFalse(listening());
        app.exec("/setting/wakeuper/update", "{\"value\":true}");
        assertTrue(app.exec("/setting/wakeuper/get", "").contains("\\\"data\\\":true"));
        assertTrue("the word said meanwhile is heard once listening again", listening());
    }

    /**
     * Opens an in-app page as the page does (/login/openApp) and plays the OS's part; answers a reader
     * of what the app pushed into that page (after its own bridge handshake, as cordova.js does there).
     */
    private Callable<String> openApp() throws Exception {
        // The OS would start the page, so the started intent is taken from the shadow of the main
        // activity and the activity is built from it.
        app.exec("/login/openApp", "{\"url\":\"file:///android_asset/www/index.html\",\"title\":\"办事\"}");
        Intent intent = shadowOf(app.controller.get()).getNextStartedActivity();
        page = Robolectric.buildActivity(AppActivity.class, intent).setup();
        // The reader is bound to this page's webview and is kept apart from app.pushed, which
        // reads the main page.
        return app.page(page.get().getWebview())::pushed;
    }
}
