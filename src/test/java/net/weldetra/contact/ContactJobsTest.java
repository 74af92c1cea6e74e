/*
 * Logs users in against BackEnd and checks the contact routes and ContactService on the synced
 * data. setUp seeds a friend whose user name is built from nanoTime. The log-in test drives the
 * check, the threaded check and the login steps by hand, waiting for the push between each. The
 * other tests use AppJobsTest.logIn and reach ContactService through the Register by reflection.
 */
package net.weldetra.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.weldetra.JobTest;
import net.weldetra.activity.MainApplication;
import net.weldetra.application.AppJobsTest;
import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.web.ContactController;
import net.weldetra.util.mvc.Register;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

/**
 * The contact/ routes of a logged-in user: the directory that the log-in syncs from the back end
 * into the user's database, and the friends the back end lists for the user's XMPP jid.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest extends JobTest {

    private String friend;

    @Before
    public void setUp() throws Exception {
        // The name is a 1 followed by ten digits of nanoTime modulo 10^10. For example,
        // 1234567890123 ns gives 4567890123, so the name is 14567890123.
        friend = String.format("1%010d", System.nanoTime() % 10000000000L);
        BackEnd.seedNaturalPerson(friend, "pw", "王五", "220102198001011234");
    }

    private JSONObject data(String route, String params) throws Exception {
        return new JSONObject(AppJobsTest.text(app.exec(route, params)));
    }

    @Test
    public void logInSyncsTheDirectoryThatTheRoutesFind() throws Exception {
        // Swapping the leading 1 for a 2 gives a second user that differs from the friend.
        String user = "2" + friend.substring(1);
        BackEnd.seedNaturalPerson(user, "pw", "张三", "220102198001011234");
        BackEnd.addFriends(user, friend);
        app.exec("/login/check", "{\"userName\":\"" + user + "\",\"password\":\"pw\",\"personType\":0}");
        app.exec("/login/checkByThread", "");
        // Each step waits for its push. login is sent only after doCheck is pushed, and loginEnd,
        // which carries the contact sync, is given up to 30 seconds.
        app.awaitPushed("doCheck", 10000);
        app.exec("/login/login", "");
        String jid = friend + "@localhost";
        String pushed = app.awaitPushed("loginEnd", 30000);
        assertTrue(pushed, pushed.contains("window.SyncService.syncContactList([") && pushed.contains("\"jid\":\"" + jid + "\""));

        JSONObject employee = data("/contact/findByJid", "{\"jid\":\"" + jid + "\"}").getJSONObject("data");
        assertEquals("王五", employee.getString("name"));
        assertEquals(jid, data("/contact/findByPid", "{\"pid\":\"" + employee.getString("pid") + "\"}").getJSONObject("data").getString("jid"));
        assertEquals(friend, data("/chatbox/phone", "{\"jid\":\"" + jid + "\"}").getString("data"));
        // the directory, which holds the friend too, then the friends
        JSONArray contacts = data("/contact/find", "").getJSONArray("data");
        // The friend comes last and appears at least twice in the whole list: once in the
        // directory and once among the friends.
        assertEquals(jid, contacts.getJSONObject(contacts.length() - 1).getString("jid"));
        assertTrue(contacts.toString().indexOf(jid) < contacts.toString().lastIndexOf(jid));
    }

    @Test
    public void aLaterSyncAppliesTheChangesOntoTheRowWithThatPid() throws Exception {
        AppJobsTest.logIn(app);
        Register register = ((MainApplication) app.controller.get().getApplication()).getRegister();
        ContactService contacts = (ContactService) field(ContactController.class, "contactService")
                .get(field(Register.class, "contactController").get(register));
        Employee before = contacts.findByJid(friend + "@localhost");
        // Reseeding the same user as a legal person with a company changes the back-end record.
        // The sync must apply this to the existing row and keep its id.
        BackEnd.seedLegalPerson(friend, "pw", "王五", "220102198001011234", "某某有限公司", "91" + friend);
        contacts.sync();
        Employee after = contacts.findByJid(friend + "@localhost");
        assertEquals(before.getId(), after.getId());
        assertEquals("某某有限公司", after.getCompanyName());
    }

    @Test
    public void findsNoEmployeeForAnUnknownJidOrPid() throws Exception {
        AppJobsTest.logIn(app);
        // An unknown jid or pid answers success with no data key.
        assertEquals("{\"success\":true}", AppJobsTest.text(app.exec("/contact/findByJid", "{\"jid\":\"none\"}")));
        assertEquals("{\"success\":true}", AppJobsTest.text(app.exec("/contact/findByPid", "{\"pid\":\"none\"}")));
    }
}
