/*
 * Exercises the ActiveAndroid-backed storage layer directly under Robolectric: switching databases
 * with DBUtil.initDatabase, saving and updating rows, and the services' queries. Each test first
 * selects a database by name and model package. Every later save or query goes to that database
 * until the next initDatabase call. The first test moves between the default database and two
 * per-user databases to show that rows stay where they were saved. The others check that all
 * message kinds share one table and that where clauses bind booleans, enums and numbers.
 */
package net.weldetra.util.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.activeandroid.query.Select;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.SyncService;
import net.weldetra.msg.domain.AudioMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.domain.NotificationMsg;
import net.weldetra.msg.domain.NotificationQuery;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.NotificationMsgService;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savesByIdAndKeepsTheDefaultAndEachUserDatabaseApart() {
        DBUtil.initDatabase("default", "net.weldetra.core.defaultdomain", context);
        Account account = new Account("u", "p");
        account.setLastLoginTime(new Date(1000));
        // Saving the same object again updates its row rather than adding a new one, so the count
        // stays 1 and holds the newer password.
        account.save();
        account.setPassword("q");
        account.save();
        LoginDBService loginDBService = new LoginDBService();
        Account stored = loginDBService.getAccount();
        // The id, the password, the login type, which defaults to Normal, and the last login time
        // all read back as saved.
        assertEquals(Arrays.asList(account.getId(), "q", Account.LoginType.Normal, new Date(1000)),
                Arrays.asList(stored.getId(), stored.getPassword(), stored.getLoginType(), stored.getLastLoginTime()));
        assertEquals(1, new Select().from(Account.class).count());
        // clearCurrent leaves no current account, yet the row can still be found by user name at
        // the end of the test.
        loginDBService.clearCurrent();
        assertNull(loginDBService.getAccount());

        // alice's mobile change cannot be seen from bob's database and can be seen again after
        // switching back to alice.
        DBUtil.initDatabase("alice", "net.weldetra", context);
        Person person = new Person();
        person.setPid("p1");
        person.setUserName("alice");
        person.save();
        new PersonService().modify("p1", "MOBILE", "139");
        DBUtil.initDatabase("bob", "net.weldetra", context);
        assertNull(new PersonService().findPersonByUserName("alice"));
        DBUtil.initDatabase("alice", "net.weldetra", context);
        assertEquals("139", new PersonService().findPersonByUserName("alice").getMobile());
        // Switching back to the default database with its own model package brings back the
        // account written at the start.
        DBUtil.initDatabase("default", "net.weldetra.core.defaultdomain", context);
        assertEquals("default", DBUtil.databaseName);
        assertEquals("q", loginDBService.findByUserName("u").getPassword());
    }

    @Test
    public void messagesOfEveryKindShareOneTableAndReadBackAsBaseMessage() {
        DBUtil.initDatabase("alice", "net.weldetra", context);
        // The text and the audio are saved as different classes with msgTime 1 and 2, which
        // decides their order in the history.
        TextMessage text = new TextMessage("a", "b", "hi", Message.Type.chat);
        text.setMsgTime("1");
        text.save();
        AudioMessage audio = new AudioMessage("b", "a", "/v.amr", 3, Message.Type.chat);
        audio.setMsgTime("2");
        audio.save();
        MsgDBService msgDBService = new MsgDBService();
        // The count covers both directions between a and b.
        assertEquals(2, msgDBService.historyCount("a", "b"));
        List<BaseMessage> history = msgDBService.findHistory("a", "b", 10, 0);
        assertEquals(Arrays.asList(MsgEnum.ContentType.TXT, MsgEnum.ContentType.AUDIO),
                Arrays.asList(history.get(0).getContentType(), history.get(1).getContentType()));
        // The text row's getText and the audio row's getLength both come back through the base
        // class; the length is the Long 3.
        assertEquals(Arrays.asList("hi", 3L, Message.Type.chat),
                Arrays.asList(history.get(0).getText(), history.get(1).getLength(), history.get(1).getType()));

        // updateStatus marks the text SUCCESS, and updateRemoteUrlAndState sets the audio's remote
        // url and its msgTime.
        msgDBService.updateStatus(text.getMsgId());
        msgDBService.updateRemoteUrlAndState(audio.getMsgId(), "r1", "5");
        BaseMessage loaded = msgDBService.findByMsgId(audio.getMsgId());
        assertEquals(MsgEnum.MsgStatus.SUCCESS, msgDBService.findByMsgId(text.getMsgId()).getStatus());
        assertEquals(Arrays.asList("r1", "5"), Arrays.asList(loaded.getRemoteUrl(), loaded.getMsgTime()));
        // A row loaded as BaseMessage and saved again is updated in place, so the count stays 2.
        loaded.setText("heard");
        loaded.save();
        assertEquals(2, msgDBService.historyCount("a", "b"));
        assertEquals("heard", msgDBService.findByMsgId(audio.getMsgId()).getText());

        // removeMsgs deletes rows by a list of ids, and deleteHistory then removes the rest of the
        // conversation.
        msgDBService.removeMsgs(Arrays.asList(text.getMsgId()));
        assertEquals(1, msgDBService.historyCount("a", "b"));
        msgDBService.deleteHistory("a", "b");
        assertEquals(0, msgDBService.historyCount("a", "b"));
    }

    @Test
    public void whereBindsBooleansEnumsAndNumbers() {
        DBUtil.initDatabase("alice", "net.weldetra", context);
        // One box is saved for each ChatBoxType; the test expects two of them for the string chat
        // and one for headline.
        for (ChatBox.ChatBoxType type : ChatBox.ChatBoxType.values()) {
            ChatBox box = new ChatBox(type.name(), "1", 0, "");
            box.setType(type);
            box.save();
        }
        assertEquals(2, new ChatBoxService().findByType("chat").size());
        // The enum value is passed straight to the where placeholder.
        assertEquals(1, new Select().from(ChatBox.class).where("type=?", ChatBox.ChatBoxType.headline).count());

        // The test expects find to skip the employee marked deleted, which leaves only the other
        // one.
        Employee gone = new Employee();
        gone.setDeleted(true);
        gone.save();
        new Employee().save();
        assertEquals(1, new ContactService().find().size());

        SyncService syncService = new SyncService();
        syncService.save(SyncCategory.PERSON);
        assertNotNull(syncService.findByCategory(SyncCategory.PERSON));
        assertNull(syncService.findByCategory(SyncCategory.AVATAR));

        // Three unread notifications with mid 1 to 3 and msg_id n1 to n3.
        for (long mid = 1; mid <= 3; mid++) {
            NotificationMsg msg = new NotificationMsg();
            msg.setMid(mid);
            msg.setMsg_id("n" + mid);
            msg.setIs_read(0);
            msg.save();
        }
        NotificationMsgService notificationMsgService = new NotificationMsgService();
        notificationMsgService.read("n1");
        // Worked example: with mid 1 to 3 and n1 read, a query bounded by mid 3 finds only mid 2
        // unread, a count of 1; history lists the newest first, so with no bound the first entry
        // is 3, and below 3 it is 2.
        NotificationQuery unread = new NotificationQuery(10, 3L);
        unread.setIs_read(0);
        assertEquals(1, notificationMsgService.count(unread));
        assertEquals(Arrays.asList(3L, 2L), Arrays.asList(notificationMsgService.history(new NotificationQuery(2, null)).get(0).getMid(),
                notificationMsgService.history(new NotificationQuery(10, 3L)).get(0).getMid()));
    }
}
