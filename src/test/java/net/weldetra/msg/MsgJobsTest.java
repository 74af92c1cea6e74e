/*
 * Drives the messaging routes end to end as a logged-in user who talks to a second XMPP user, the
 * peer, and checks both what the peer receives and what the app pushes to its page. Tests first
 * log in, then connect the peer, which is kept in a field that saveAndSend, history and page all
 * address. saveAndSend works in two steps: a kind's saveAndPost route stores a message, and the
 * send route then refers to it by the returned msgId. Pushed events such as receipt, receiveMsg
 * and receiveMsgList are awaited by name. The field lowest carries the oldest sid of one page into
 * the next page call.
 */
package net.weldetra.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.activeandroid.query.Select;

import java.io.File;
import java.nio.file.Files;

import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.util.file.FileUtil;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import standin.BackEnd;
import standin.XmppServer;

/**
 * Text, voice and file messages with another user, their history, and what comes in while away or from friends.
 */
public class MsgJobsTest extends Messaging {

    /**
     * The other side of the conversation; it must be set before any helper that reads peer.jid
     * runs.
     */
    private Peer peer;

    /**
     * Logs in, then opens the peer connection that the helpers below send to and read from.
     */
    private void logInWithPeer() throws Exception {
        login();
        peer = peer();
    }

    /** Saves a message to the peer with the kind's saveAndPost, then sends it; answers the send's answer. */
    private JSONObject saveAndSend(String kind, Object... params) throws Exception {
        // with adds the recipient and the chat type to the caller's params, so every kind goes to
        // the peer as a one-to-one chat.
        params = with(params, "msgTo", peer.jid, "type", "chat");
        // The stored message is known only by its msgId, and the send step is a second call that
        // refers back to it, here with reconnect 0.
        String msgId = call("/" + kind + "/saveAndPost", params).getJSONObject("data").getString("msgId");
        return call("/" + kind + "/send", "msgId", msgId, "reconnect", 0);
    }

    private JSONArray history() throws Exception {
        // Reads up to 10 entries of the one-to-one history with the peer from the answer's
        // data.result array.
        return call("/msg/history", "jid", peer.jid, "limit", 10, "type", "chat").getJSONObject("data").getJSONArray("result");
    }

    @Test
    public void exchangesTextWithAnotherUser() throws Exception {
        logInWithPeer();
        JSONObject sent = saveAndSend("msg", "text", "你好");
        assertTrue(sent.getBoolean("success"));
        JSONObject got = peer.next();
        assertEquals("你好", got.getString("text"));
        assertEquals(me, got.getString("msgFrom"));
        // The receipt push carries the sent msgId as a JSON string, hence the added quotes; by
        // then the history shows the message as SUCCESS.
        assertEquals("\"" + sent.getJSONObject("data").getString("msgId") + "\"", await("receipt"));
        assertEquals("SUCCESS", history().getJSONObject(0).getString("status"));
        // The reverse direction: a TXT chat from the peer is expected as a receiveMsg push and is
        // counted once in the peer's chat box.
        peer.chat(me, "TXT", "text", "在吗");
        JSONObject received = new JSONObject(await("receiveMsg"));
        assertEquals("在吗", received.getString("text"));
        assertEquals(peer.jid, received.getString("msgFrom"));
        assertEquals(1, box(peer.jid).getInt("msgNumber"));
    }

    @Test
    public void historyListsTheConversationUntilItIsCleared() throws Exception {
        logInWithPeer();
        // Awaiting the receipt and the incoming push first makes sure both messages are stored
        // before history is read, oldest first.
        saveAndSend("msg", "text", "一");
        await("receipt");
        peer.chat(me, "TXT", "text", "二");
        await("receiveMsg");
        JSONArray history = history();
        assertEquals(2, history.length());
        assertEquals("一", history.getJSONObject(0).getString("text"));
        assertEquals("二", history.getJSONObject(1).getString("text"));
        // A receiveMsgList push follows the history call and is taken here before the next call.
        await("receiveMsgList");
        // without a limit: all of it
        assertEquals(2, call("/msg/history", "jid", peer.jid, "type", "chat").getJSONObject("data").getJSONArray("result").length());
        assertTrue(call("/msg/clear", "jid", peer.jid).getBoolean("success"));
        // what is stored here is gone (the next history asks the server's archive again)
        assertEquals(0, new Select().from(BaseMessage.class).where("msgFrom=? or msgTo=?", peer.jid, peer.jid).count());
    }

    /**
     * sid of the first, oldest entry of the last page; page passes it back to ask for the messages
     * below it.
     */
    private String lowest;

    /** Asks for the history below that sid (none: the newest); answers the texts of the list pushed then. */
    private String page(String sid) throws Exception {
        // The direct answer is ignored, because the page arrives as a receiveMsgList push of at
        // most 3 entries.
        exec("/msg/history", "jid", peer.jid, "limit", 3, "type", "chat", "sid", sid);
        JSONArray list = new JSONObject(await("receiveMsgList")).getJSONArray("list");
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.length(); i++) texts.append(list.getJSONObject(i).getString("text"));
        // Entry 0 is the oldest, so it holds the lowest sid; an empty list makes getJSONObject(0)
        // throw a JSONException.
        lowest = list.getJSONObject(0).getString("sid");
        return texts.toString();
    }

    @Test
    public void historyComesFromTheServerWhenFewerThanAPageIsHere() throws Exception {
        logInWithPeer();
        // Each of the three sends is taken off the peer's queue, and clear then removes the local
        // copies.
        for (String text : new String[] {"一", "二", "三"}) {
            saveAndSend("msg", "text", text);
            peer.next();
        }
        call("/msg/clear", "jid", peer.jid);
        // Only this one message is stored here after the clear, which is fewer than the page size
        // of 3.
        peer.chat(me, "TXT", "text", "四");
        await("receiveMsg");
        // Worked example: 一二三 are on the server and 四 is here, so the first page is the three
        // newest, 二三四, and the page below 二's sid holds only 一.
        assertEquals("二三四", page(""));
        assertEquals("一", page(lowest));
    }

    @Test
    public void sendsVoiceRecordedAtTheLocalPath() throws Exception {
        logInWithPeer();
        // The route answers a path relative to the parent of FileUtil's base directory, and the
        // recording is written there.
        String path = call("/audio/getLocalPath").getString("data");
        File voice = new File(new File(FileUtil.getBase()).getParent(), path);
        // Four known bytes serve as the recording, so the peer's copy can be compared byte for
        // byte.
        Files.write(voice.toPath(), new byte[] {7, 8, 9, 10});
        saveAndSend("audio", "voicePath", voice.getPath(), "voiceLength", 3);
        JSONObject got = peer.next();
        assertEquals("AUDIO", got.getString("contentType"));
        assertEquals(3, got.getInt("length"));
        // Voice is sent inline: the text field holds the file's content as Base64.
        assertArrayEquals(new byte[] {7, 8, 9, 10}, Base64.decode(got.getString("text"), Base64.DEFAULT));
    }

    @Test
    public void sendsAFileAndDownloadsTheOneThatComesBack() throws Exception {
        logInWithPeer();
        // Two characters encoded as UTF-8 give 6 bytes, which makes the length check meaningful.
        byte[] content = "报告".getBytes("UTF-8");
        // The length passed in is 0, yet the peer is expected to see content.length, so the sent
        // size comes from the file itself.
        assertTrue(saveAndSend("file", "path", external("report.txt", content).getPath(), "length", 0).getBoolean("success"));
        JSONObject got = peer.next();
        assertEquals("report.txt", got.getString("fileName"));
        assertEquals(content.length, got.getLong("length"));
        // The peer sends back a FILE message under msgId f1 that points at the same remoteUrl but
        // carries a new name.
        peer.chat(me, "FILE", "msgId", "f1", "text", "", "fileName", "back.txt", "length", content.length, "remoteUrl", got.getString("remoteUrl"));
        await("receiveMsg");
        String local = call("/file/getLocalPath", "msgId", "f1").getString("data");
        // Before any download the local path is already chosen and ends in the file name, but no
        // file exists there yet.
        assertTrue(local, local.endsWith("/back.txt") && !new File(local).exists());
        // download answers that same path after writing the server's bytes to it.
        assertEquals(local, call("/file/download", "msgId", "f1").getString("data"));
        assertArrayEquals(content, Files.readAllBytes(new File(local).toPath()));
        // one the server no longer has: failure, and no empty file left
        peer.chat(me, "FILE", "msgId", "f2", "text", "", "fileName", "gone.txt", "length", 1, "remoteUrl", "gone");
        await("receiveMsg");
        assertFalse(call("/file/download", "msgId", "f2").getBoolean("success"));
        assertFalse(new File(call("/file/getLocalPath", "msgId", "f2").getString("data")).exists());
    }

    @Test
    public void aMessageWhoseBodyHasNoTypeTakesTheStanzas() throws Exception {
        logInWithPeer();
        // The stanza's type is chat, but the JSON body has no type key, so the pushed message is
        // expected to take chat from the stanza.
        peer.send(me, Message.Type.chat, "msgId", "t1", "msgFrom", peer.jid, "msgTo", me, "contentType", "TXT", "text", "无类型");
        assertEquals("chat", new JSONObject(await("receiveMsg")).getString("type"));
    }

    @Test
    public void sendingBeforeXmppConnectsFails() throws Exception {
        // Only the login check runs here, with no XMPP login, so the send has no connection to
        // use.
        call("/login/check", "userName", person(), "password", "pw", "personType", 0);
        // saveAndPost still stores the message and answers a msgId; only the send step is expected
        // to fail.
        String msgId = call("/msg/saveAndPost", "msgTo", "x@localhost", "text", "在吗", "type", "chat").getJSONObject("data").getString("msgId");
        assertFalse(call("/msg/send", "msgId", msgId).getBoolean("success"));
    }

    @Test
    public void receivesWhatCameWhileAwayWithItsDelayStamp() throws Exception {
        // The peer writes to a user who has not logged in yet, and the pause leaves a gap between
        // sending and login.
        String user = person();
        peer = peer();
        peer.chat(user + "@localhost", "TXT", "text", "留言");
        Thread.sleep(1500);
        long loggingIn = System.currentTimeMillis();
        login(user);
        JSONObject received = new JSONObject(await("receiveMsg"));
        assertEquals("留言", received.getString("text"));
        long sent = Long.parseLong(received.getString("msgTime"));
        // msgTime must be the original send time from the delay stamp, before login and within the
        // last 10 seconds, rather than the time of arrival.
        assertTrue(sent + " " + loggingIn, sent < loggingIn && sent > loggingIn - 10000);
    }

    @Test
    public void afterTheConnectionDropsItReconnectsAndRequeries() throws Exception {
        logInWithPeer();
        // A notification is created before the drop, so one unread notification exists.
        notification("通知");
        // The server cuts the user's connection, and the pause gives the app time to notice.
        XmppServer.drop(me);
        Thread.sleep(1000);
        // while away the unread count comes from the notifications stored here
        exec("/notification/getUnReanNum");
        assertEquals("{\"count\":1}", await("notificationUnReadNum"));
        // After reconnecting, the app queries again: it pushes the box list, then the unread count
        // once more, then the notification list.
        await("receiveBoxList");
        assertEquals("{\"count\":1}", await("notificationUnReadNum"));
        await("notificationReceiveList");
        // A message sent after the reconnect must still arrive.
        peer.chat(me, "TXT", "text", "回来了");
        assertTrue(await("receiveMsg").contains("回来了"));
    }

    @Test
    public void friendsComingAndGoingArePushed() throws Exception {
        String user = person();
        String friend = person();
        // The friendship is set up on the back end before login, so the friend is known when the
        // user comes online.
        BackEnd.addFriends(user, friend);
        login(user);
        // The friend connects after the user is online, so an available presence is pushed.
        peer = peer(friend, friend);
        JSONObject status = new JSONObject(await("updateFriendStatus"));
        assertEquals(friend + "@localhost", status.getString("jid"));
        assertTrue(status.getBoolean("available"));
        // Closing the friend's connection produces the unavailable update.
        peer.close();
        assertFalse(new JSONObject(await("updateFriendStatus")).getBoolean("available"));
    }

    @Test
    public void aReceivedVideoIsStoredUnderItsOwnId() throws Exception {
        logInWithPeer();
        // A VIDEO message carries its bytes inline as Base64; the stored file is named after msgId
        // v1 with .mp4 appended.
        peer.chat(me, "VIDEO", "msgId", "v1", "text", Base64.encodeToString(new byte[] {1, 2}, Base64.NO_WRAP), "length", 5);
        String localUrl = new JSONObject(await("receiveMsg")).getString("localUrl");
        assertTrue(localUrl, localUrl.endsWith("/v1.mp4"));
    }
}
