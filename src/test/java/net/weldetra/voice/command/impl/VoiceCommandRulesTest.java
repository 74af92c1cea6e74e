/*
 * Checks which spoken phrases each voice command accepts through containsCommand, and one reply
 * script from getPostMessage, after ActivityContext.setCurrentActivity names the activity in
 * front. All five commands share one ClientApi whose members are injected before the commands are
 * built. Each test sets the activity first, since the same phrase can be accepted in one activity
 * and refused in another.
 */
package net.weldetra.voice.command.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.AppActivity;
import net.weldetra.activity.MainActivity;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.ClientApi_MembersInjector;
import net.weldetra.util.convert.CustomJackson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Which spoken command each voice command accepts, by the activity in front.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandRulesTest {

    private final ClientApi clientApi = new ClientApi();
    {
        // Java runs this block after the clientApi field above and before the command fields
        // below, in textual order, so injection is done before any command constructor receives
        // the ClientApi.
        ClientApi_MembersInjector.create(CustomJackson::new).injectMembers(clientApi);
    }
    private final JumpCommand jump = new JumpCommand(clientApi);
    private final SearchCommand search = new SearchCommand(clientApi);
    private final SelectActionCommand select = new SelectActionCommand(clientApi);
    private final HandleActionCommand handle = new HandleActionCommand(clientApi);
    private final IndexSelectCommand index = new IndexSelectCommand(clientApi);

    @Test
    public void pageSearchAndIndexCommandsMatchInMainActivityOnly() {
        // get() returns the activity without driving its lifecycle, which is all the commands need
        // to see which class is in front.
        ActivityContext.setCurrentActivity(Robolectric.buildActivity(MainActivity.class).get(), null);
        assertTrue(jump.containsCommand("首页") && jump.containsCommand("我的") && jump.containsCommand("办理事项"));
        // A trailing word makes the phrase fail, so a page word must be the whole phrase, not just
        // its start.
        assertFalse(jump.containsCommand("首页吧"));
        assertTrue(search.containsCommand("搜索社保") && search.containsCommand("查找社保") && search.containsCommand("查询社保"));
        assertFalse(search.containsCommand("社保搜索"));
        assertTrue(index.containsCommand("请编号选择3"));
        // Refused here yet accepted in an AppActivity by the next test, so handle depends on the
        // activity as well as the words.
        assertFalse(handle.containsCommand("办理"));

        ActivityContext.setCurrentActivity(Robolectric.buildActivity(AppActivity.class).get(), null);
        assertFalse(jump.containsCommand("首页") || search.containsCommand("搜索社保") || index.containsCommand("编号选择3"));
    }

    @Test
    public void handleCommandMatchesItsExactWordsInAnAppActivity() {
        ActivityContext.setCurrentActivity(Robolectric.buildActivity(AppActivity.class).get(), null);
        assertTrue(handle.containsCommand("办理") && handle.containsCommand("下一步"));
        // A page word of jump is refused by handle, and a null phrase gives false instead of an
        // exception.
        assertFalse(handle.containsCommand("办理事项") || handle.containsCommand(null));
    }

    @Test
    public void selectCommandMatchesAnOrdinalOfUpToEightDigitsAnywhere() {
        ActivityContext.setCurrentActivity(Robolectric.buildActivity(AppActivity.class).get(), null);
        assertTrue(select.containsCommand("第1个") && select.containsCommand("第12345678个"));
        // Nine digits, a Chinese numeral, or any word before or after the ordinal makes it fail.
        assertFalse(select.containsCommand("第123456789个") || select.containsCommand("第一个")
                || select.containsCommand("选第12个") || select.containsCommand("第12个吧"));
        // The digits are read as a number, so the leading zero of 012 is dropped and 12 goes into
        // the script.
        assertEquals("window.VoiceService.selectSearchResult(12);", select.getPostMessage("第012个"));
    }
}
