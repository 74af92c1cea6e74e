/*
 * Exercises the group chat routes. The app user creates groups whose members are the XMPP peers b
 * and c. group() creates the group, invites the peers and waits until both have entered the room,
 * since room messages reach only occupants; most tests start from it. Tests then check
 * invitations, room messages, kicks, quits, renames and nicknames as the peers, the group routes
 * and the local boxes see them. One test instead has b run a group made directly on the back end,
 * and keeps the app in step only through notices b sends.
 */
package net.weldetra.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * Group chats the user runs, whose other members are plain XMPP clients, and one another member runs.
 */
public class GroupJobsTest extends Messaging {

    /**
     * The two member peers, new before each test; their pids pb and pc also serve as room
     * nicknames.
     */
    private Peer b;
    private Peer c;

    @Before
    public void logIn() throws Exception {
        login();
        b = peer();
        c = peer();
    }

    private JSONArray members() throws Exception {
        // pb and pc are the pids that kick and the user list go by; 王五 and 赵六 show up in notice
        // texts and nickname lists. A new array is built on each call, since both saveAndPost and
        // join take one.
        return array(json("pid", "pb", "jid", b.jid, "name", "王五"), json("pid", "pc", "jid", c.jid, "name", "赵六"));
    }

    /** Creates the group with saveAndPost, then adds b and c with join, who enter the room when invited; answers the group. */
    private JSONObject group(String name) throws Exception {
        // saveAndPost answers the group with its room jid and groupId; join then invites b and c.
        JSONObject group = call("/chatgroup/saveAndPost", "name", name, "desc", "说明", "members", members()).getJSONObject("data");
        String room = group.getString("jid");
        assertTrue(call("/chatgroup/join", "room", room, "members", members()).getBoolean("success"));
        for (Peer peer : new Peer[] {b, c}) {
            // next skips messages of other content types; the invitation comes from the room and
            // carries the group's name as title.
            JSONObject invite = peer.next("INVITE");
            assertEquals(room, invite.getString("msgFrom"));
            assertEquals(name, invite.getString("title"));
            // Each peer enters under its pid as nickname, so messages sent to the room afterwards
            // reach it.
            peer.enter(room, peer == b ? "pb" : "pc");
        }
        return group;
    }

    /** The nicknames of the group's members. */
    private String users(String groupId) throws Exception {
        StringBuilder names = new StringBuilder();
        JSONArray users = call("/chatgroup/getUsers", "groupId", groupId).getJSONArray("data");
        // Joins nicknames with spaces in the order getUsers answers and trims the last space, e.g.
        // "王五 赵六 李四".
        for (int i = 0; i < users.length(); i++) names.append(users.getJSONObject(i).getString("nickName")).append(' ');
        return names.toString().trim();
    }

    private JSONObject getGroup(String room) throws Exception {
        return call("/chatgroup/getGroup", "room", room).getJSONObject("data");
    }

    @Test
    public void createsAGroupWhoseMembersAreInvited() throws Exception {
        JSONObject group = group("群一");
        String room = group.getString("jid");
        // The JOIN notice names the creator, 李四 as person() seeds it, and both invitees in one
        // text.
        assertEquals("李四邀请王五、赵六加入了群聊", b.next("JOIN").getString("text"));
        assertEquals("群一", getGroup(room).getString("name"));
        assertEquals(room, call("/chatgroup/find").getJSONArray("data").getJSONObject(0).getString("jid"));
        // The creator's own record is Owner, and the creator comes last in the user list.
        JSONObject self = call("/chatgroup/getGroupAndSelf", "room", room).getJSONObject("data").getJSONObject("self");
        assertEquals("Owner", self.getString("identity"));
        assertEquals("王五 赵六 李四", users(group.getString("groupId")));
        // The room gets a local box of type groupchat, titled with the group's name.
        assertEquals("groupchat", box(room).getString("type"));
        assertEquals("群一", box(room).getString("title"));
    }

    @Test
    public void messagesGoToEveryoneInTheRoom() throws Exception {
        String room = group("群一").getString("jid");
        String msgId = call("/msg/saveAndPost", "msgTo", room, "text", "大家好", "type", "groupchat").getJSONObject("data").getString("msgId");
        assertTrue(call("/msg/send", "msgId", msgId).getBoolean("success"));
        // c reads the text from the room. b's reply reaches the app from the room with b's jid as
        // groupUserJid, and only that reply counts as unread.
        assertEquals("大家好", c.next("TXT").getString("text"));
        b.room(room, "TXT", "text", "你好");
        JSONObject received = new JSONObject(await("receiveMsg"));
        assertEquals(room, received.getString("msgFrom"));
        assertEquals(b.jid, received.getString("groupUserJid"));
        assertEquals(1, box(room).getInt("msgNumber"));
        // history names each sender by the nickname in the group; the notice of join is there once
        JSONArray history = call("/msg/history", "jid", room, "limit", 10, "type", "groupchat").getJSONObject("data").getJSONArray("result");
        assertEquals("王五", history.getJSONObject(history.length() - 1).getString("groupUserName"));
        String list = await("receiveMsgList");
        // Splitting on "JOIN" with its quotes gives 2 pieces exactly when it appears once; the
        // list doubles as the failure message.
        assertEquals(list, 2, list.split("\"JOIN\"").length);
        // one in the room whom the group does not list
        Peer d = peer();
        d.enter(room, "pd");
        d.room(room, "TXT", "text", "路过");
        while (!await("receiveMsg").contains("路过"));
        // history still lists d's text, though the group does not name d.
        assertTrue(call("/msg/history", "jid", room, "limit", 10, "type", "groupchat").toString().contains("路过"));
    }

    @Test
    public void kickRemovesAMemberWhoIsTold() throws Exception {
        JSONObject group = group("群一");
        // kick takes pids: the kicked c gets KICK and the remaining b gets QUIT, both with the
        // same text, and 赵六 leaves the user list.
        JSONObject kicked = call("/chatgroup/kick", "room", group.getString("jid"), "pids", array("pc"));
        assertTrue(kicked.getBoolean("success"));
        assertEquals("赵六离开了群聊", c.next("KICK").getString("text"));
        assertEquals("赵六离开了群聊", b.next("QUIT").getString("text"));
        assertEquals("王五 李四", users(group.getString("groupId")));
    }

    @Test
    public void quitLeavesTheGroup() throws Exception {
        String room = group("群一").getString("jid");
        // After quit, b is told the user left, the group list is empty and the local box is gone.
        assertTrue(call("/chatgroup/quit", "room", room).getBoolean("success"));
        assertEquals("李四离开了群聊", b.next("QUIT").getString("text"));
        assertEquals(0, call("/chatgroup/find").getJSONArray("data").length());
        assertEquals(null, box(room));
    }

    @Test
    public void updateRenamesTheGroupForEveryone() throws Exception {
        String room = group("群一").getString("jid");
        assertTrue(call("/chatgroup/update", "room", room, "key", "name", "value", "群二").getBoolean("success"));
        // b is told of the rename with the user as groupUserJid. The group's name and the box
        // title both change, and key desc changes the description the same way.
        assertEquals(me, b.next("GROUPNAME").getString("groupUserJid"));
        assertEquals("群二", getGroup(room).getString("name"));
        assertEquals("群二", box(room).getString("title"));
        assertTrue(call("/chatgroup/update", "room", room, "key", "desc", "value", "新说明").getBoolean("success"));
        assertEquals("新说明", getGroup(room).getString("desc"));
    }

    @Test
    public void nickAndProfileChangeTheUsersOwnRecord() throws Exception {
        String room = group("群一").getString("jid");
        // nick tells b with a NICKNAME notice, profile with key showNickName writes the user's own
        // flag, and getGroupAndSelf reports both.
        assertTrue(call("/chatgroup/nick", "room", room, "value", "老李").getBoolean("success"));
        assertEquals(me, b.next("NICKNAME").getString("groupUserJid"));
        assertTrue(call("/chatgroup/profile", "room", room, "key", "showNickName", "value", "false").getBoolean("success"));
        JSONObject self = call("/chatgroup/getGroupAndSelf", "room", room).getJSONObject("data").getJSONObject("self");
        assertEquals("老李", self.getString("nickName"));
        assertFalse(self.getBoolean("showNickName"));
    }

    @Test
    public void noticesOfAGroupAnotherMemberRunsKeepItInStep() throws Exception {
        // The room jid is made by hand under conference.localhost, and the group exists only on
        // the back end, with b as Owner and the user as member. b enters first and so creates the
        // room.
        String room = "r" + System.nanoTime() + "@conference.localhost";
        JSONObject group = json("groupId", "g" + System.nanoTime(), "jid", room, "name", "群三");
        b.enter(room, "pb");
        JSONObject owner = json("pid", "pb", "jid", b.jid, "name", "王五", "identity", "Owner");
        backEnd("chatgroup/saveUsers", "group", group, "users", array(owner, json("pid", pid, "jid", me, "name", "李四")));
        // The invitation comes as a chat message from b, not from the room, yet the app opens a
        // box titled with the group's name.
        b.chat(me, "INVITE", "msgFrom", room, "type", "groupchat", "text", "王五邀请李四加入了群聊", "title", "群三", "groupUserJid", b.jid);
        await("receiveMsg");
        assertEquals("群三", box(room).getString("title"));
        // the server files the notice, a chat message from b, under the room
        JSONArray boxes = serverList("chat");
        // Exactly one server box, keyed by the room and typed groupchat.
        assertEquals(1, boxes.length());
        assertEquals(room, boxes.getJSONObject(0).getString("boxId"));
        assertEquals("groupchat", boxes.getJSONObject(0).getString("type"));
        String groupId = group.getString("groupId");
        assertEquals("王五 李四", users(groupId));

        // Each back-end change is followed by a bare notice of the matching type, and since the
        // notice has empty text, the asserts show the app refreshed from the back end. JOIN adds
        // 赵六, NICKNAME renames pb to 小王, GROUPNAME retitles the box and QUIT drops 赵六.
        backEnd("chatgroup/saveUsers", "group", group, "users", array(json("pid", "pc", "jid", c.jid, "name", "赵六")));
        notice(room, "JOIN");
        assertEquals("王五 李四 赵六", users(groupId));
        backEnd("chatgroup/updateUser", "groupId", groupId, "pid", "pb", "key", "nickName", "value", "小王");
        notice(room, "NICKNAME");
        assertEquals("小王 李四 赵六", users(groupId));
        backEnd("chatgroup/update", "groupId", groupId, "key", "name", "value", "群四");
        notice(room, "GROUPNAME");
        assertEquals("群四", box(room).getString("title"));
        backEnd("chatgroup/removeUsers", "groupId", groupId, "pids", array("pc"));
        notice(room, "QUIT");
        assertEquals("小王 李四", users(groupId));

        // With the user's pid removed, a KICK from b empties the group list, while the box stays
        // with the kick text as its last content.
        backEnd("chatgroup/removeUsers", "groupId", groupId, "pids", array(pid));
        b.chat(me, "KICK", "msgFrom", room, "type", "groupchat", "text", "李四离开了群聊", "groupUserJid", b.jid);
        await("receiveMsg");
        assertEquals(0, call("/chatgroup/find").getJSONArray("data").length());
        assertEquals("李四离开了群聊", box(room).getString("content"));
    }

    /** b sends a notice of that kind to the room, and the app receives it. */
    private void notice(String room, String contentType) throws Exception {
        // room with no fields besides sends empty text, so only the content type reaches the app,
        // and the pushed receiveMsg must contain it.
        b.room(room, contentType);
        assertTrue(await("receiveMsg").contains(contentType));
    }

    @Test
    public void aLoggedInUserIsBackInTheRoomsOfItsGroups() throws Exception {
        String room = group("群一").getString("jid");
        // Logs in again as the same user, the name before @ in me; b's room message then reaches
        // the app, so the new login is back in the group's room.
        login(me.substring(0, me.indexOf('@')));
        b.room(room, "TXT", "text", "还在吗");
        assertTrue(await("receiveMsg").contains("还在吗"));
    }
}
