package net.weldetra.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import standin.OtherServers;

/**
 * Customer service: a session with a receptionist (a plain XMPP client) of a group, and its messages.
 */
public class CustomerJobsTest extends Messaging {

    /**
     * Set in logIn: the receptionist peer, the group's unique id and the id that registerSession
     * answers; ofSession uses all three.
     */
    private Peer receptionist;
    private String group;
    private String session;

    @Before
    public void logIn() throws Exception {
        login();
        receptionist = peer();
        // nanoTime keeps group ids apart across tests, so boxes keyed by group do not meet.
        group = "g" + System.nanoTime();
        OtherServers.addReceptionist(group, "社保咨询", "sb", receptionist.jid, "客服甲");
        // sessionObj goes as a JSON string, not a nested object; the new session's id is in
        // data.id.
        session = call("/customerservice/registerSession", "sessionObj", json("groupId", group, "business", "sb").toString())
                .getJSONObject("data").getString("id");
    }

    /** The params of a message of the session to the receptionist, with those besides. */
    private Object[] ofSession(Object... more) {
        // with puts these defaults first and the caller's pairs after, and json keeps the last
        // value put for a key, so ofSession("target", "x") would send target x.
        return with(more, "msgTo", receptionist.jid, "type", "chat", "session_id", session, "target", group, "business", "sb");
    }

    private String saved(String route, Object... more) throws Exception {
        // Answers the msgId of the stored message, which the send routes then take.
        return call(route, ofSession(more)).getJSONObject("data").getString("msgId");
    }

    @Test
    public void findsAReceptionistAndRunsTheSession() throws Exception {
        // The raw encoded result ends with the answer quoted as a string, so the tail is compared
        // instead of parsed; an unknown group gives false.
        assertTrue(exec("/customerservice/checkReciptionist", "groupId", group, "business", "sb").endsWith("\"true\"}"));
        assertTrue(exec("/customerservice/checkReciptionist", "groupId", "none", "business", "sb").endsWith("\"false\"}"));
        JSONObject found = call("/customerservice/findOneSession", "id", session).getJSONObject("data");
        assertEquals(receptionist.jid, found.getJSONObject("receptionist").getString("jid"));
        // The session moves through states: toReceptionist gives RECEPTION, toGroup moves it to
        // the other group, start gives STARTED and endSession gives END.
        assertEquals("RECEPTION", call("/customerservice/toReceptionist", "id", session).getJSONObject("data").getString("status"));
        String other = "g" + System.nanoTime();
        OtherServers.addReceptionist(other, "医保咨询", "sb", receptionist.jid, "客服乙");
        JSONObject moved = call("/customerservice/toGroup", "id", session, "groupId", other).getJSONObject("data");
        assertEquals("医保咨询", moved.getJSONObject("group").getString("name"));
        assertEquals("STARTED", call("/customerservice/start", "id", session).getJSONObject("data").getString("status"));
        // The opinion holds & and #, and must come back as sent, together with the satisfaction.
        JSONObject ended = call("/customerservice/endSession", "sessionId", session, "status", "1", "satisfaction", "5", "opinion", "好 & 快#1", "type", "user")
                .getJSONObject("data");
        assertEquals("END", ended.getString("status"));
        assertEquals("5", ended.getString("satisfaction"));
        assertEquals("好 & 快#1", ended.getString("opinion"));
    }

    @Test
    public void theSessionsMessagesAreFiledUnderItsTarget() throws Exception {
        for (String route : new String[] {"saveWelcome", "saveAccess"}) {
            // Both welcome routes store the text with contentType WELCOME.
            assertEquals("WELCOME", call("/customerservice/" + route, ofSession("text", "欢迎")).getJSONObject("data").getString("contentType"));
        }
        String msgId = saved("/customerservice/saveText", "text", "怎么办理", "external", "web");
        // send transmits the saved text; the receptionist's copy carries the session id and the
        // group as target.
        assertTrue(call("/msg/send", "msgId", msgId).getBoolean("success"));
        JSONObject got = receptionist.next();
        assertEquals(session, got.getString("session_id"));
        assertEquals(group, got.getString("target"));
        // The reply carries session_id and target, so the app files it under the group's box,
        // titled with the group's name, not under the receptionist's jid; the server likewise
        // keeps one box keyed by group.
        receptionist.chat(me, "TXT", "text", "请稍等", "session_id", session, "target", group, "business", "sb");
        await("receiveMsg");
        JSONObject box = box(group);
        assertEquals("社保咨询", box.getString("title"));
        assertEquals(1, box.getInt("msgNumber"));
        JSONArray boxes = serverList("chat");
        assertEquals(1, boxes.length());
        assertEquals(group, boxes.getJSONObject(0).getString("boxId"));
        // history with server true answers through a pushed receiveMsgList: 4 = 2 welcome texts +
        // the text sent + the reply. The last two come from the archive, and the reply carries an
        // sid.
        exec("/customerservice/history", "target", group, "limit", 10, "server", true);
        JSONArray list = new JSONObject(await("receiveMsgList")).getJSONArray("list");
        // the welcome texts stay here; what was sent and received comes from the server's archive
        assertEquals(4, list.length());
        assertEquals("怎么办理", list.getJSONObject(2).getString("text"));
        assertEquals("请稍等", list.getJSONObject(3).getString("text"));
        assertTrue(list.getJSONObject(3).has("sid"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowIsTitledByDefault() throws Exception {
        // Neither this session nor this target is known to the customer server, so the box takes
        // the default title 客服.
        receptionist.chat(me, "TXT", "text", "您好", "session_id", "gone", "target", "g-gone");
        await("receiveMsg");
        assertEquals("客服", box("g-gone").getString("title"));
    }

    @Test
    public void filesGoThroughTheCustomerServer() throws Exception {
        // The file goes out with length 0, sendFile uploads it, and the receptionist gets its
        // remoteUrl. A reply with that remoteUrl under msgId rf lets downloadFile fetch it to a
        // local path whose bytes match the original.
        File doc = external("form.txt", "表格".getBytes("UTF-8"));
        String msgId = saved("/customerservice/saveFile", "path", doc.getPath(), "length", 0);
        assertTrue(call("/customerservice/sendFile", "msgId", msgId).getBoolean("success"));
        String remote = receptionist.next().getString("remoteUrl");
        receptionist.chat(me, "FILE", "msgId", "rf", "text", "", "fileName", "reply.txt", "length", doc.length(), "remoteUrl", remote,
                "session_id", session, "target", group);
        await("receiveMsg");
        String local = call("/customerservice/downloadFile", "msgId", "rf").getString("data");
        assertArrayEquals("表格".getBytes("UTF-8"), Files.readAllBytes(new File(local).toPath()));
    }

    @Test
    public void imagesGoWithAThumbnailAndShowInFull() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "photo.png");
        // A 400 by 300 solid colour PNG written to external storage, as the page would pick one.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String msgId = saved("/customerservice/saveImage", "fileUrl", picture.getPath());
        assertTrue(call("/customerservice/sendImage", "msgId", msgId).getBoolean("success"));
        JSONObject got = receptionist.next();
        // The message text is a Base64 thumbnail that must decode to a bitmap, while showFull
        // serves the full image from the local server.
        byte[] thumbnail = Base64.decode(got.getString("text"), Base64.DEFAULT);
        assertTrue(BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length) != null);
        byte[] full = fetch("/customerservice/showFull.png?msgId=" + msgId);
        assertTrue(BitmapFactory.decodeByteArray(full, 0, full.length) != null);
        // Replying with the same thumbnail and remoteUrl under msgId ri makes showFull for ri
        // answer the same bytes as for the image sent.
        receptionist.chat(me, "IMAGE", "msgId", "ri", "text", got.getString("text"), "remoteUrl", got.getString("remoteUrl"),
                "session_id", session, "target", group);
        await("receiveMsg");
        assertArrayEquals(full, fetch("/customerservice/showFull.png?msgId=ri"));
    }
}
