package net.weldetra.msg.service;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.domain.Person;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.ChatGroupMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.util.StringUtils;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * Group chats: a multi-user chat room on the XMPP server for the messages, the group and its
 * members on the back end (which every member syncs from), and a local copy of both.
 */
@Singleton
public class ChatGroupService {

    @Inject
    Client client;
    @Inject
    CustomJackson jackson;
    @Inject
    SionXMPPConnection xmppConnection;
    @Inject
    ConfigProperties configProperties;
    @Inject
    ChatGroupUserService chatGroupUserService;
    @Inject
    LoginService loginService;
    @Inject
    ChatGroupMessageListener chatGroupMessageListener;
    @Inject
    ContactService contactService;
    @Inject
    SyncService syncService;

    @Inject
    public ChatGroupService() {
    }

    /**
     * A new room of the server's multi-user chat service, conference.{xmpp.name}.
     */
    public String generateJid() {
        return StringUtils.getUUID() + "@conference." + configProperties.get("xmpp.name");
    }

    /**
     * Creates the room as an instant room; the creator is in it afterwards.
     */
    public void saveByXMPP(ChatGroup chatGroup) throws XMPPException.XMPPErrorException, SmackException {
        MultiUserChat muc = xmppConnection.getMultiUserChatManager().getMultiUserChat(chatGroup.getJid());
        muc.create(loginService.getCurrent().getPid());
        muc.sendConfigurationForm(new Form(DataForm.Type.submit));
    }

    /**
     * The invitation notice of a new group, from the room to the logged-in user.
     */
    public BaseMessage generateMessage(String jid, List<ChatGroupUser> users) {
        String currentJid = loginService.getCurrent().getJid();
        BaseMessage message = new ChatGroupMessage(jid, currentJid, currentJid, Message.Type.groupchat, MsgEnum.ContentType.INVITE);
        message.setText(generateContent(users, MsgEnum.ContentType.INVITE));
        return message;
    }

    /**
     * Enters the room, without its history (history comes from the archive), and hands its
     * messages to the group listener.
     */
    public void join(String room) {
        MultiUserChat muc = xmppConnection.getMultiUserChatManager().getMultiUserChat(room);
        muc.addMessageListener(chatGroupMessageListener);
        if (!muc.isJoined()) {
            DiscussionHistory history = new DiscussionHistory();
            history.setMaxStanzas(0);
            try {
                muc.join(loginService.getCurrent().getPid(), null, history, SmackConfiguration.getDefaultPacketReplyTimeout());
            } catch (XMPPException.XMPPErrorException | SmackException e) {
                e.printStackTrace();
            }
        }
    }

    public ChatGroup findByRoom(String room) {
        return new Select().from(ChatGroup.class).where("jid=?", room).executeSingle();
    }

    /**
     * Adds members to the group on the back end and stores the group it answers. A group whose
     * members do not hold the logged-in user yet (a new one) gets the user as its owner.
     */
    public void saveChatGroupUser(String room, String groupId, List<ChatGroupUser> users) throws IOException {
        List<ChatGroupUser> added = new ArrayList<>(users);
        if (chatGroupUserService.findSelf(groupId) == null) {
            Person current = loginService.getCurrent();
            ChatGroupUser owner = new ChatGroupUser();
            owner.setPid(current.getPid());
            owner.setJid(current.getJid());
            owner.setName(current.getName());
            owner.setIdentity(ChatGroupUser.Identity.Owner);
            added.add(owner);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("group", findByRoom(room));
        params.put("users", added);
        store(client.sendJsonData("chatgroup/saveUsers", params));
    }

    /**
     * Invites each member by a chat message from the room; receiving it makes the member sync the
     * group and join the room.
     */
    public void invite(String room, List<ChatGroupUser> users) throws IOException {
        String text = generateContent(users, MsgEnum.ContentType.INVITE);
        for (ChatGroupUser user : users) {
            if (!loginService.getCurrent().getJid().equals(user.getJid())) {
                notice(room, user.getJid(), MsgEnum.ContentType.INVITE, text);
            }
        }
    }

    /**
     * The text of a group notice, naming the members it is about.
     */
    public String generateContent(List<ChatGroupUser> users, MsgEnum.ContentType contentType) {
        StringBuilder names = new StringBuilder();
        for (ChatGroupUser user : users) {
            names.append(names.length() == 0 ? "" : "、").append(user.getName());
        }
        if (contentType == MsgEnum.ContentType.INVITE) {
            return loginService.getCurrent().getName() + "邀请" + names + "加入了群聊";
        }
        return names + "离开了群聊";
    }

    /**
     * Removes members on the back end, which keeps them marked deleted, and stores the answer.
     */
    public void removeChatGroupUser(String room, String groupId, List<String> pids) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("pids", pids);
        store(client.sendJsonData("chatgroup/removeUsers", params));
    }

    /**
     * Tells each removed member, by a chat message from the room, to leave it.
     */
    public void kick(String groupId, String room, List<String> pids) throws IOException {
        List<ChatGroupUser> users = chatGroupUserService.findByPids(groupId, pids);
        String text = generateContent(users, MsgEnum.ContentType.KICK);
        for (ChatGroupUser user : users) {
            notice(room, user.getJid(), MsgEnum.ContentType.KICK, text);
        }
    }

    /**
     * The logged-in user leaves the group on the back end.
     */
    public void quit(String groupId) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("pids", Arrays.asList(loginService.getCurrent().getPid()));
        client.sendJsonData("chatgroup/removeUsers", params);
    }

    /**
     * Deletes the local group; its member rows stay, so their names can still be shown.
     */
    public void delete(String room) {
        new Delete().from(ChatGroup.class).where("jid=?", room).execute();
    }

    /**
     * Leaves the room and stops listening to it.
     */
    public void depart(String room) {
        MultiUserChat muc = xmppConnection.getMultiUserChatManager().getMultiUserChat(room);
        muc.removeMessageListener(chatGroupMessageListener);
        try {
            if (muc.isJoined()) muc.leave();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets one field of the group (name, desc...) on the back end and stores the answer.
     */
    public void updateChatGroup(String groupId, String key, String value) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("key", key);
        params.put("value", value);
        store(client.sendJsonData("chatgroup/update", params));
    }

    /**
     * Sets one field of the user's own member record in the group (showNickName...).
     */
    public void updateProfile(String groupId, String key, String value) throws IOException {
        chatGroupUserService.updateSelf(groupId, key, value);
    }

    public List<ChatGroup> find() {
        return new Select().from(ChatGroup.class).execute();
    }

    /**
     * Fetches the group of the room from the back end and stores it with its members; the local
     * copy when the back end cannot be reached.
     */
    public ChatGroup sync(String room) {
        try {
            return store(client.connect("chatgroup/findByRoom?room=" + room));
        } catch (IOException e) {
            e.printStackTrace();
            return findByRoom(room);
        }
    }

    public ChatGroup syncUpdate(String room) {
        return sync(room);
    }

    /**
     * Stores a back-end answer whose data is a group: its fields (groupId, jid, name, desc,
     * avatar) and its "users", each member map with pid and jid besides the fields
     * ChatGroupUser.apply reads.
     */
    private ChatGroup store(String result) throws IOException {
        Map<String, Object> group = (Map<String, Object>) jackson.readValue(result, Response.class).getData();
        String room = (String) group.get("jid");
        ChatGroup chatGroup = findByRoom(room);
        if (chatGroup == null) {
            chatGroup = new ChatGroup();
        }
        jackson.updateValue(chatGroup, group);
        chatGroup.save();
        for (Map<String, Object> map : (List<Map<String, Object>>) group.get("users")) {
            ChatGroupUser user = chatGroupUserService.getUser(room, (String) map.get("pid"));
            if (user == null) {
                user = new ChatGroupUser();
                user.setPid((String) map.get("pid"));
            }
            user.setJid((String) map.get("jid"));
            user.setRoom(room);
            user.setChatGroupId(chatGroup.getGroupId());
            user.apply(map);
            user.save();
        }
        return chatGroup;
    }

    /**
     * A group notice sent to one user as a chat message from the room (MsgFactory takes msgFrom,
     * the room, as its sender). A lost connection is only logged.
     */
    private void notice(String room, String to, MsgEnum.ContentType contentType, String text) throws IOException {
        BaseMessage baseMessage = new ChatGroupMessage(room, to, loginService.getCurrent().getJid(), Message.Type.groupchat, contentType);
        baseMessage.setText(text);
        baseMessage.setTitle(findByRoom(room).getName());
        Message message = new Message(to, Message.Type.chat);
        message.setStanzaId(baseMessage.getMsgId());
        message.setBody(jackson.writeValueAsString(baseMessage));
        try {
            xmppConnection.getConnection().sendStanza(message);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }
}
