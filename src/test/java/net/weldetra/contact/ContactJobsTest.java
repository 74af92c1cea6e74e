package net.weldetra.contact;

import static org.junit.Assert.assertEquals;

import net.weldetra.JobTest;
import net.weldetra.application.AppJobsTest;
import net.weldetra.contact.domain.Employee;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;

/**
 * The contact/ routes of a logged-in user: the employees stored in the user's database and the
 * friends the back end lists for the user's XMPP jid.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest extends JobTest {

    private String user;

    @Before
    public void setUp() throws Exception {
        user = AppJobsTest.logIn(app);
        store("e1" + user, "p1" + user, false);
        store("e2" + user, "p2" + user, true);
    }

    private static void store(String jid, String pid, boolean deleted) {
        Employee employee = new Employee();
        employee.setJid(jid);
        employee.setPid(pid);
        employee.setName("同事");
        employee.setDeleted(deleted);
        employee.save();
    }

    private JSONObject data(String route, String params) throws Exception {
        return new JSONObject(AppJobsTest.text(app.exec(route, params)));
    }

    @Test
    public void findsTheEmployeesNotDeletedThenTheFriends() throws Exception {
        String friend = String.format("1%010d", System.nanoTime() % 10000000000L);
        BackEnd.seedNaturalPerson(friend, "pw", "王五", "220102198001011234");
        BackEnd.addFriends(user, friend);
        JSONArray contacts = data("/contact/find", "").getJSONArray("data");
        assertEquals(2, contacts.length());
        assertEquals("e1" + user, contacts.getJSONObject(0).getString("jid"));
        assertEquals(friend + "@localhost", contacts.getJSONObject(1).getString("jid"));
        assertEquals("王五", contacts.getJSONObject(1).getString("name"));
    }

    @Test
    public void findsTheStoredEmployeeByJidOrPidOrNone() throws Exception {
        assertEquals("p1" + user, data("/contact/findByJid", "{\"jid\":\"e1" + user + "\"}").getJSONObject("data").getString("pid"));
        assertEquals("e2" + user, data("/contact/findByPid", "{\"pid\":\"p2" + user + "\"}").getJSONObject("data").getString("jid"));
        assertEquals("{\"success\":true}", AppJobsTest.text(app.exec("/contact/findByJid", "{\"jid\":\"none\"}")));
        assertEquals("{\"success\":true}", AppJobsTest.text(app.exec("/contact/findByPid", "{\"pid\":\"none\"}")));
    }
}
