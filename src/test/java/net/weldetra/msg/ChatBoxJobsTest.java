/*
 * Exercises the app's chat-box and notification routes end to end. Before each test a new back-end
 * person logs in and a new XMPP peer is made, so tests share no users. Peers send texts that the
 * app receives, and each test checks the result in three places: the local boxes (box), the
 * server's merged list (serverList), or the pushed page calls that await takes. Notification tests
 * inject messages with sendNotification, read the pushed lists and counts, and compare image bytes
 * that the app's local HTTP server answers through fetch.
 */
package net.weldetra.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.activeandroid.query.Update;

import java.io.InputStream;

import net.weldetra.config.ConfigProperties;
import net.weldetra.contact.domain.Employee;
import net.weldetra.msg.domain.ChatBox;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BackEnd;

/**
 * The chat boxes, one per conversation, and the notifications that applications send.
 */
public class ChatBoxJobsTest extends Messaging {

    /**
     * A fixed byte array registered as an application's icon; the image tests expect exactly these
     * bytes back, so only equality with what is fetched matters.
     */
    private static final byte[] ICON = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /**
     * The conversation partner each test starts with, replaced in logIn before every test.
     */
    private Peer peer;

    @Before
    public void logIn() throws Exception {
        login();
        peer = peer();
    }

    /** That user sends a text to the app, which receives it. */
    private void incoming(Peer from, String text) throws Exception {
        // The app pushes receiveMsg once it has taken the message. Awaiting it also removes that
        // call from the pushed text, so the following checks cannot run before the box is updated,
        // and the next incoming waits for its own push.
        from.chat(me, "TXT", "text", text);
        await("receiveMsg");
    }

    private int unread() throws Exception {
        // The route's data is the total over all boxes: in unreadCountsAddUpWhatCameIn, two texts
        // from peer and one from other give 3.
        return call("/chatbox/unreadCount").getInt("data");
    }

    @Test
    public void findListsPinnedBoxesFirst() throws Exception {
        Peer other = peer();
        incoming(peer, "早");
        incoming(other, "晚");
        // Unpinned, the box that received last leads, here other's. Pinning peer's older box with
        // sortWeight true moves it ahead, and msgStatus with key msgTop reports the flag until it
        // is set false again.
        assertEquals(other.jid, call("/chatbox/find").getJSONArray("data").getJSONObject(0).getString("boxId"));
        call("/chatbox/msgtop", "jid", peer.jid, "sortWeight", true);
        assertEquals(peer.jid, call("/chatbox/find").getJSONArray("data").getJSONObject(0).getString("boxId"));
        assertTrue(call("/chatbox/msgStatus", "value", peer.jid, "key", "msgTop").getBoolean("data"));
        call("/chatbox/msgtop", "jid", peer.jid, "sortWeight", false);
        assertFalse(call("/chatbox/msgStatus", "value", peer.jid, "key", "msgTop").getBoolean("data"));
    }

    @Test
    public void findByTypeTakesTheServersCountsIntoTheLocalBoxes() throws Exception {
        incoming(peer, "一");
        incoming(peer, "二");
        // updateLocalZero zeroes only the local count; the server still holds 2, which the merge
        // below has to bring back.
        exec("/chatbox/updateLocalZero", "boxId", peer.jid);
        assertEquals(0, box(peer.jid).getInt("msgNumber"));
        // the box's time is the device's clock at receipt, which is not the server's (here one process might give both)
        new Update(ChatBox.class).set("msgTime=?", "1").where("boxId=?", peer.jid).execute();
        // serverList calls findByType and awaits the pushed list. Its one box carries the last
        // text and the server's count, and afterwards the local box holds 2 as well, so the merge
        // wrote the server's count into it.
        JSONObject box = serverList("chat").getJSONObject(0);
        assertEquals(peer.jid, box.getString("boxId"));
        assertEquals("二", box.getString("content"));
        assertEquals(2, box.getInt("msgNumber"));
        assertEquals(2, box(peer.jid).getInt("msgNumber"));
    }

    @Test
    public void unreadCountsAddUpWhatCameIn() throws Exception {
        Peer other = peer();
        incoming(peer, "一");
        incoming(peer, "二");
        incoming(other, "三");
        assertEquals(3, unread());
        // The service part sums every box, 2 + 1 = 3, and its content is the latest text received,
        // 三 from other.
        JSONObject service = call("/chatbox/getUnreadCountAndMsgContent").getJSONObject("data").getJSONObject("service");
        assertEquals(3, service.getInt("msgNumber"));
        assertEquals("三", service.getString("content"));
        // answering a conversation reads it
        call("/msg/saveAndPost", "msgTo", other.jid, "text", "回复", "type", "chat");
        // 3 − 1 = 2, since other's box held one message; zeroing peer's two then leaves 0.
        assertEquals(2, unread());
        exec("/chatbox/updateLocalZero", "boxId", peer.jid);
        assertEquals(0, unread());
    }

    @Test
    public void readZeroesTheBoxHereAndOnTheServer() throws Exception {
        incoming(peer, "一");
        // Unlike updateLocalZero, read also zeroes the server's count, which serverList shows as
        // 0.
        exec("/chatbox/read", "boxId", peer.jid);
        assertEquals(0, unread());
        assertEquals(0, serverList("chat").getJSONObject(0).getInt("msgNumber"));
    }

    @Test
    public void removeDropsTheBoxHereAndOnTheServer() throws Exception {
        incoming(peer, "一");
        // After remove, box answers null because findLocalByType no longer lists the conversation,
        // and the server's chat list is empty.
        exec("/chatbox/remove", "boxId", peer.jid);
        assertEquals(null, box(peer.jid));
        assertEquals(0, serverList("chat").length());
    }

    @Test
    public void msgDNDSwitchesTheBoxesSetting() throws Exception {
        incoming(peer, "一");
        // msgDND toggles: this first call turns it on and the later one off. The box still has the
        // flag after 二 arrives, so receiving does not reset it.
        assertTrue(call("/chatbox/msgDND", "jid", peer.jid).getBoolean("success"));
        assertTrue(call("/chatbox/msgStatus", "value", peer.jid, "key", "msgDND").getBoolean("data"));
        incoming(peer, "二");
        assertTrue(box(peer.jid).getBoolean("msgDND"));
        call("/chatbox/msgDND", "jid", peer.jid);
        assertFalse(call("/chatbox/msgStatus", "value", peer.jid, "key", "msgDND").getBoolean("data"));
        assertFalse(box(peer.jid).getBoolean("msgDND"));
    }

    @Test
    public void clearRecordResetsTheBoxesTitleAndCount() throws Exception {
        incoming(peer, "一");
        // clearRecord keeps the box, since box still finds it, but with count 0 and an empty
        // title.
        call("/chatbox/clearRecord", "jid", peer.jid);
        JSONObject box = box(peer.jid);
        assertEquals(0, box.getInt("msgNumber"));
        assertEquals("", box.getString("title"));
    }

    @Test
    public void phoneAnswersTheContactsNumber() throws Exception {
        Employee employee = new Employee();
        employee.setJid(peer.jid);
        employee.setPhone("13800000000");
        // The Employee row saved through ActiveAndroid is what /chatbox/phone reads by jid; once
        // the phone is emptied, the route answers success false instead of a number.
        employee.save();
        assertEquals("13800000000", call("/chatbox/phone", "jid", peer.jid).getString("data"));
        employee.setPhone("");
        employee.save();
        assertFalse(call("/chatbox/phone", "jid", peer.jid).getBoolean("success"));
    }

    private static byte[] asset(String name) throws Exception {
        // Reads a default image bundled in the app's assets, to compare with what the local server
        // answers when an application or notification has no picture of its own.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("www/assets/imgs/notification/" + name)) {
            return in.readAllBytes();
        }
    }

    private JSONArray notifications(Object... params) throws Exception {
        // The history route answers through a pushed notificationReceiveList call, so the list is
        // taken from await rather than from exec's result.
        exec("/notification/history", params);
        return new JSONObject(await("notificationReceiveList")).getJSONArray("list");
    }

    private String unreadNotifications() throws Exception {
        // The count arrives as the text argument of a pushed call, such as {"count":2}, and is
        // compared as a string.
        exec("/notification/getUnReanNum");
        return await("notificationUnReadNum");
    }

    @Test
    public void anIncomingNotificationIsStoredPushedAndShown() throws Exception {
        JSONObject received = notification("办件通知");
        assertEquals("办件通知", received.getString("title"));
        // Besides the pushed notificationReceive, the app posts an Android notification.
        // Robolectric's shadow of NotificationManager lists it, and its text is a fixed prompt
        // rather than the title.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您有一条通知消息！", shown.extras.getString(Notification.EXTRA_TEXT));
        // With server false the local store is read, so the notification was saved here as well.
        assertEquals("办件通知", notifications("limit", 10, "server", false).getJSONObject(0).getString("title"));
        // With type recessive and an unknown appName, the notification reaches the page as a plain
        // receiveMsg whose contentType is NOTIFICATION.
        sendNotification("通知", "type", "recessive", "appName", "unknown");
        assertEquals("NOTIFICATION", new JSONObject(await("receiveMsg")).getString("contentType"));
    }

    @Test
    public void historyPagesFromTheServerBelowTheLastMid() throws Exception {
        notification("一");
        notification("二");
        notification("三");
        // Three notifications with limit 2 leave one over, so nomore is false; this call only
        // checks that flag, and the next call fetches the same first page.
        exec("/notification/history", "limit", 2, "server", true);
        assertFalse(new JSONObject(await("notificationReceiveList")).getBoolean("nomore"));
        JSONArray first = notifications("limit", 2, "server", true);
        // Lists come newest first: 三 then 二. Passing the mid of 二 pages below it and leaves just
        // 一.
        assertEquals("三", first.getJSONObject(0).getString("title"));
        assertEquals("二", first.getJSONObject(1).getString("title"));
        JSONArray next = notifications("limit", 2, "mid", first.getJSONObject(1).getLong("mid"), "server", true);
        assertEquals(1, next.length());
        assertEquals("一", next.getJSONObject(0).getString("title"));
    }

    @Test
    public void readNotificationsNoLongerCountAsUnread() throws Exception {
        notification("一");
        notification("二");
        // Two arrived unread. Reading the newest by its mid and msg_id leaves 1, and the local
        // copy of that newest then has is_read 1.
        assertEquals("{\"count\":2}", unreadNotifications());
        JSONObject newest = notifications("limit", 10, "server", true).getJSONObject(0);
        exec("/notification/read", "mid", newest.getLong("mid"), "msg_id", newest.getString("msg_id"));
        assertEquals("{\"count\":1}", unreadNotifications());
        assertEquals(1, notifications("limit", 10, "server", false).getJSONObject(0).getInt("is_read"));
    }

    @Test
    public void iconAndImageComeFromTheirServersOrTheDefaults() throws Exception {
        // A name from nanoTime keeps this application apart from ones registered by other tests.
        String app = "app" + System.nanoTime();
        BackEnd.addApplication(app, app, "社保", "url", ICON);
        // The registered application's icon comes back unchanged; an unknown name gets the bundled
        // default.
        assertArrayEquals(ICON, fetch("/notification/icon.png?appName=" + app));
        assertArrayEquals(asset("defaultIcon.png"), fetch("/notification/icon.png?appName=unknown"));
        // Image URLs under customer.url: the first names the icon stored for app, the second a
        // file no application was registered under.
        String icons = ConfigProperties.setting("customer.url") + "../resources/images/notification/icon/";
        notification("有图", "imageUrl", icons + app + ".png");
        notification("图丢了", "imageUrl", icons + "none.png");
        JSONArray list = notifications("limit", 10, "server", true);
        // The list is newest first, so index 0 is 图丢了, whose missing image gives the default, and
        // index 1 is 有图, whose image is the ICON bytes.
        assertArrayEquals(asset("defaultImage.png"), fetch("/notification/image.png?mid=" + list.getJSONObject(0).getLong("mid")));
        assertArrayEquals(ICON, fetch("/notification/image.png?mid=" + list.getJSONObject(1).getLong("mid")));
    }
}
