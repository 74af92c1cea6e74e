package net.weldetra.msg;

import static net.weldetra.msg.Parties.await;
import static net.weldetra.msg.Parties.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;

import net.weldetra.AppBridge;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.XmppServer;

/**
 * Text, voice and file messages between the page of the logged-in app and another user, their history, and
 * what comes in while the app is away or its connection drops.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    private AppBridge app;
    private Parties.Peer peer;
    private String me;

    @Before
    public void start() throws Exception {
        app = Parties.start();
    }

    @After
    public void close() {
        if (peer != null) peer.close();
        app.close();
    }

    private void logInWithPeer() throws Exception {
        me = Parties.login(app);
        peer = Parties.peer();
    }

    /** Saves a message with saveAndPost, then sends it; answers the send route's answer. */
    private JSONObject saveAndSend(String kind, Object... params) throws Exception {
        String msgId = call(app, "/" + kind + "/saveAndPost", params).getJSONObject("data").getString("msgId");
        return call(app, "/" + kind + "/send", "msgId", msgId, "reconnect", 0);
    }

    private JSONArray history(String jid, int limit) throws Exception {
        return call(app, "/msg/history", "jid", jid, "limit", limit, "type", "chat").getJSONObject("data").getJSONArray("result");
    }

    private File external(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void sendsTextThatTheOtherUserReceivesAndAcknowledges() throws Exception {
        logInWithPeer();
        JSONObject sent = saveAndSend("msg", "msgTo", peer.jid, "text", "你好", "type", "chat");
        assertTrue(sent.getBoolean("success"));
        String msgId = sent.getJSONObject("data").getString("msgId");
        JSONObject got = peer.next();
        assertEquals("你好", got.getString("text"));
        assertEquals(me, got.getString("msgFrom"));
        assertEquals("\"" + msgId + "\"", await(app, "receipt"));
        assertEquals("SUCCESS", history(peer.jid, 10).getJSONObject(0).getString("status"));
    }

    @Test
    public void receivesTextFromAnotherUser() throws Exception {
        logInWithPeer();
        peer.send(me, Message.Type.chat, "msgId", "in1", "msgFrom", peer.jid, "msgTo", me, "type", "chat", "contentType", "TXT", "text", "在吗");
        JSONObject received = new JSONObject(await(app, "receiveMsg"));
        assertEquals("在吗", received.getString("text"));
        assertEquals(peer.jid, received.getString("msgFrom"));
        JSONObject box = call(app, "/chatbox/findLocalByType", "type", "chat").getJSONArray("data").getJSONObject(0);
        assertEquals(peer.jid, box.getString("boxId"));
        assertEquals(1, box.getInt("msgNumber"));
    }

    @Test
    public void historyListsTheConversationUntilItIsCleared() throws Exception {
        logInWithPeer();
        saveAndSend("msg", "msgTo", peer.jid, "text", "一", "type", "chat");
        peer.send(me, Message.Type.chat, "msgId", "h2", "msgFrom", peer.jid, "msgTo", me, "type", "chat", "contentType", "TXT", "text", "二");
        await(app, "receiveMsg");
        JSONArray history = history(peer.jid, 10);
        assertEquals(2, history.length());
        assertEquals("一", history.getJSONObject(0).getString("text"));
        assertEquals("二", history.getJSONObject(1).getString("text"));
        assertTrue(call(app, "/msg/clear", "jid", peer.jid).getBoolean("success"));
        assertEquals(0, history(peer.jid, 10).length());
    }

    @Test
    public void sendsVoiceRecordedAtTheLocalPath() throws Exception {
        logInWithPeer();
        String path = call(app, "/audio/getLocalPath").getString("data");
        File voice = external(path, new byte[] {7, 8, 9, 10});
        JSONObject sent = saveAndSend("audio", "msgTo", peer.jid, "voicePath", voice.getPath(), "voiceLength", 3, "type", "chat");
        assertTrue(sent.toString(), sent.getBoolean("success"));
        JSONObject got = peer.next();
        assertEquals("AUDIO", got.getString("contentType"));
        assertEquals(3, got.getInt("length"));
        assertArrayEquals(new byte[] {7, 8, 9, 10}, Base64.decode(got.getString("text"), Base64.DEFAULT));
    }

    @Test
    public void sendsFileThroughTheBackEnd() throws Exception {
        logInWithPeer();
        File doc = external("doc.txt", "文件内容".getBytes("UTF-8"));
        JSONObject sent = saveAndSend("file", "msgTo", peer.jid, "path", doc.getPath(), "length", 0, "type", "chat");
        assertTrue(sent.toString(), sent.getBoolean("success"));
        JSONObject got = peer.next();
        assertEquals("doc.txt", got.getString("fileName"));
        assertEquals(doc.length(), got.getLong("length"));
        assertTrue(got.getString("remoteUrl").length() > 0);
    }

    @Test
    public void downloadsAReceivedFileToItsLocalPath() throws Exception {
        logInWithPeer();
        byte[] content = "报告".getBytes("UTF-8");
        saveAndSend("file", "msgTo", peer.jid, "path", external("report.txt", content).getPath(), "length", 0, "type", "chat");
        String remote = peer.next().getString("remoteUrl");
        peer.send(me, Message.Type.chat, "msgId", "f1", "msgFrom", peer.jid, "msgTo", me, "type", "chat", "contentType", "FILE",
                "text", "", "fileName", "back.txt", "length", content.length, "remoteUrl", remote);
        await(app, "receiveMsg");
        String local = call(app, "/file/getLocalPath", "msgId", "f1").getString("data");
        assertTrue(local, local.endsWith("/back.txt") && !new File(local).exists());
        assertEquals(local, call(app, "/file/download", "msgId", "f1").getString("data"));
        assertArrayEquals(content, Files.readAllBytes(new File(local).toPath()));
    }

    @Test
    public void receivesWhatCameWhileAwayWithItsDelayStamp() throws Exception {
        String user = Parties.person();
        peer = Parties.peer();
        String jid = user + "@localhost";
        peer.send(jid, Message.Type.chat, "msgId", "off1", "msgFrom", peer.jid, "msgTo", jid, "type", "chat", "contentType", "TXT", "text", "留言");
        Thread.sleep(1500);
        long loggingIn = System.currentTimeMillis();
        me = Parties.login(app, user);
        JSONObject received = new JSONObject(await(app, "receiveMsg"));
        assertEquals("留言", received.getString("text"));
        long sent = Long.parseLong(received.getString("msgTime"));
        assertTrue(sent + " " + loggingIn, sent < loggingIn && sent > loggingIn - 10000);
    }

    @Test
    public void afterTheConnectionDropsItReconnectsAndRequeries() throws Exception {
        logInWithPeer();
        XmppServer.notify(me, Parties.json("msgFrom", "localhost", "msgTo", me, "type", "chat", "contentType", "NOTIFICATION",
                "text", Parties.json("title", "通知", "content", "内容", "type", "info", "category", "app", "appName", "sb")).toString());
        await(app, "notificationReceive");
        XmppServer.drop(me);
        Thread.sleep(1000);
        // while away the unread count comes from the notifications stored here
        app.exec("/notification/getUnReanNum", "{}");
        assertEquals("{\"count\":1}", await(app, "notificationUnReadNum"));
        await(app, "receiveBoxList");
        assertEquals("{\"count\":1}", await(app, "notificationUnReadNum"));
        await(app, "notificationReceiveList");
        peer.send(me, Message.Type.chat, "msgId", "back1", "msgFrom", peer.jid, "msgTo", me, "type", "chat", "contentType", "TXT", "text", "回来了");
        assertTrue(await(app, "receiveMsg").contains("回来了"));
    }

    @Test
    public void aReceivedVideoIsStoredUnderItsOwnId() throws Exception {
        logInWithPeer();
        peer.send(me, Message.Type.chat, "msgId", "v1", "msgFrom", peer.jid, "msgTo", me, "type", "chat", "contentType", "VIDEO",
                "text", Base64.encodeToString(new byte[] {1, 2}, Base64.NO_WRAP), "length", 5);
        String localUrl = new JSONObject(await(app, "receiveMsg")).getString("localUrl");
        assertTrue(localUrl, localUrl.endsWith("/v1.mp4"));
    }
}
