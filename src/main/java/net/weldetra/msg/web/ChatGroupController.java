/*
 * Handles group chat rooms: creating them, adding, removing and leaving members, renaming,
 * nicknames and profile fields, and reading group and member data. Most actions look the group up
 * by room and use its groupId for member calls. Write actions change the group locally and through
 * the group service. Most of them then post a notice: a ChatGroupMessage from the current user to
 * the room, serialized to JSON and sent as groupchat through the message service. Caught failures
 * are printed and leave success false, except in nick.
 */
package net.weldetra.msg.web;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.ChatGroupMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.StringUtils;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

@Singleton
@Controller("chatgroup/")
public class ChatGroupController {
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    ChatGroupService chatGroupService;
    @Inject
    ChatGroupUserService chatGroupUserService;
    @Inject
    FileService fileService;
    @Inject
    CustomJackson jackson;
    @Inject
    LoginService loginService;
    @Inject
    MsgService msgService;

    @Inject
    public ChatGroupController() {
    }

    @RequestMapping("saveAndPost")
    public Response save(@Param("name") String name, @Param("desc") String desc, @Param("members") List<ChatGroupUser> users) {
        Response response = new Response(false);
        String jid = chatGroupService.generateJid();
        ChatGroup chatGroup = new ChatGroup(jid, name, desc);
        try {
            chatGroupService.saveByXMPP(chatGroup);
            chatGroup.save();
            fileService.generateGroupAvatar(chatGroup, users);
            BaseMessage baseMessage = chatGroupService.generateMessage(jid, users);
            chatGroupService.join(jid);
            chatBoxService.invite(chatGroup, baseMessage);
            response.setData(chatGroup);
            response.setSuccess(true);
        } catch (XMPPException.XMPPErrorException e) {
            response.setMessage("网络连接失败");
            e.printStackTrace();
        } catch (SmackException e) {
            response.setMessage("网络连接失败");
            e.printStackTrace();
        }
        return response;
    }

    @RequestMapping("join")
    public Response join(@Param("room") String room, @Param("members") List<ChatGroupUser> users) {
        Response response = new Response(false);
        String currentJid = loginService.getCurrent().getJid();
        ChatGroup chatGroup = chatGroupService.findByRoom(room);
        try {
            // Members are stored locally before the room invitation goes out.
            chatGroupService.saveChatGroupUser(room, chatGroup.getGroupId(), users);
            chatGroupService.invite(room, users);
            // The notice type is JOIN, while its text is built as INVITE content from the new
            // members.
            BaseMessage baseMessage = new ChatGroupMessage(currentJid, room, currentJid, Message.Type.groupchat, MsgEnum.ContentType.JOIN);
            baseMessage.setText(chatGroupService.generateContent(users, MsgEnum.ContentType.INVITE));
            String body = jackson.writeValueAsString(baseMessage);
            // The notice is sent under its own msgId, whereas kick, quit, update and nick each
            // send under a fresh UUID.
            msgService.sendMsg(baseMessage.getMsgId(), baseMessage.getMsgTo(), body, Message.Type.groupchat, null);
            // Saved locally only after sending, under the id the room and its archive give it. kick and quit do not
            // save their notices.
            baseMessage.save();
            response.setData(chatGroup);
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @RequestMapping("kick")
    public Response kick(@Param("room") String room, @Param("pids") List<String> pids) {
        Response response = new Response(false);
        String currentJid = loginService.getCurrent().getJid();
        ChatGroup chatGroup = chatGroupService.findByRoom(room);
        try {
            // Local member rows are removed before the server-side kick.
            chatGroupService.removeChatGroupUser(room, chatGroup.getGroupId(), pids);
            chatGroupService.kick(chatGroup.getGroupId(), room, pids);
            BaseMessage baseMessage = new ChatGroupMessage(currentJid, room, currentJid, Message.Type.groupchat, MsgEnum.ContentType.QUIT);
            List<ChatGroupUser> users = chatGroupUserService.findByPids(chatGroup.getGroupId(), pids);
            // The text is built as KICK content for the given pids, inside a notice whose type is
            // QUIT.
            baseMessage.setText(chatGroupService.generateContent(users, MsgEnum.ContentType.KICK));
            String body = jackson.writeValueAsString(baseMessage);
            msgService.sendMsg(StringUtils.getUUID(), baseMessage.getMsgTo(), body, Message.Type.groupchat, null);
            response.setData(chatGroup);
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @RequestMapping("quit")
    public Response quit(@Param("room") String room) {
        Response response = new Response(false);
        String currentJid = loginService.getCurrent().getJid();
        ChatGroup chatGroup = chatGroupService.findByRoom(room);
        try {
            // The order is: quit the group by groupId, delete the local room, post the notice,
            // then depart the room and drop its chat box. The notice is therefore sent before
            // depart.
            chatGroupService.quit(chatGroup.getGroupId());
            chatGroupService.delete(room);
            BaseMessage baseMessage = new ChatGroupMessage(currentJid, room, currentJid, Message.Type.groupchat, MsgEnum.ContentType.QUIT);
            // Only the current user's own pid is looked up, so the notice names the one who left.
            List<ChatGroupUser> users = chatGroupUserService.findByPids(chatGroup.getGroupId(), Arrays.asList(loginService.getCurrent().getPid()));
            baseMessage.setText(chatGroupService.generateContent(users, MsgEnum.ContentType.KICK));
            String body = jackson.writeValueAsString(baseMessage);
            msgService.sendMsg(StringUtils.getUUID(), baseMessage.getMsgTo(), body, Message.Type.groupchat, null);
            chatGroupService.depart(room);
            chatBoxService.delete(room);
            response.setData(chatGroup);
            response.setSuccess(true);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @RequestMapping("update")
    public Response update(@Param("room") String room, @Param("key") String key, @Param("value") String value) {
        Response response = new Response(false);
        String groupId = chatGroupService.findByRoom(room).getGroupId();
        String currentJid = loginService.getCurrent().getJid();
        try {
            chatGroupService.updateChatGroup(groupId, key, value);
            // Only a name change posts a GROUPNAME notice and renames the chat box; any other key
            // only updates the group. The notice carries no text set here.
            if ("name".equals(key)) {
                BaseMessage baseMessage = new ChatGroupMessage(currentJid, room, currentJid, Message.Type.groupchat, MsgEnum.ContentType.GROUPNAME);
                String body = jackson.writeValueAsString(baseMessage);
                msgService.sendMsg(StringUtils.getUUID(), baseMessage.getMsgTo(), body, Message.Type.groupchat, null);
                chatBoxService.updateName(room, value);
            }
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @RequestMapping("nick")
    public Response nick(@Param("room") String room, @Param("value") String value) {
        String groupId = chatGroupService.findByRoom(room).getGroupId();
        String currentJid = loginService.getCurrent().getJid();
        try {
            // The nickname is updated by groupId alone, with no room or user id passed.
            chatGroupUserService.updateNickName(groupId, value);
            BaseMessage baseMessage = new ChatGroupMessage(currentJid, room, currentJid, Message.Type.groupchat, MsgEnum.ContentType.NICKNAME);
            String body = jackson.writeValueAsString(baseMessage);
            msgService.sendMsg(StringUtils.getUUID(), baseMessage.getMsgTo(), body, Message.Type.groupchat, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The response is true whether or not the update or the send threw.
        return new Response(true);
    }

    @RequestMapping("profile")
    public Response profile(@Param("room") String room, @Param("key") String key, @Param("value") String value) {
        Response response = new Response(false);
        String groupId = chatGroupService.findByRoom(room).getGroupId();
        try {
            // Profile changes send no notice.
            chatGroupService.updateProfile(groupId, key, value);
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @RequestMapping("getGroupAndSelf")
    public Response getGroupAndSelf(@Param("room") String room) {
        ChatGroup chatGroup = chatGroupService.findByRoom(room);
        // findSelf picks the current user's member row by groupId.
        ChatGroupUser chatGroupUser = chatGroupUserService.findSelf(chatGroup.getGroupId());
        Map<String, Object> result = new HashMap<>();
        result.put("group", chatGroup);
        result.put("self", chatGroupUser);
        return new Response(result);
    }

    @RequestMapping("getGroup")
    public Response getGroup(@Param("room") String room) {
        ChatGroup chatGroup = chatGroupService.findByRoom(room);
        return new Response(chatGroup);
    }

    @RequestMapping("getUsers")
    public Response getUsers(@Param("groupId") String groupId) {
        // Unlike the other reads, this takes a groupId rather than a room.
        List<ChatGroupUser> chatGroupUsers = chatGroupUserService.getUsersByGroupId(groupId);
        return new Response(chatGroupUsers);
    }

    @RequestMapping("find")
    public Response find() {
        List<ChatGroup> chatGroups = chatGroupService.find();
        return new Response(chatGroups);
    }


}
