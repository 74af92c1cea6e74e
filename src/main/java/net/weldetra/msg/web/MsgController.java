/*
 * Serves the "msg/" chat endpoints over a local message store and an XMPP connection. It can save
 * and post a text message, re-send a stored message by id, page through history with a partner,
 * and delete a conversation. Each handler reads the signed-in user from LoginService and uses that
 * jid as one side of the conversation. "send" looks the message up by msgId, so the message must
 * already be stored. "saveAndPost" saves first and then hands the message to the chat box service.
 */
package net.weldetra.msg.web;

import com.activeandroid.annotation.Table;
import com.activeandroid.util.SQLiteUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Person;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.MsgQuery;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.DateUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message;

@Controller("msg/")
@Singleton
public class MsgController {
    final String tableName = BaseMessage.class.getAnnotation(Table.class).name();
    @Inject CustomJackson jackson;
    @Inject LoginService loginService;
    @Inject MsgService msgService;
    @Inject ChatBoxService chatBoxService;
    @Inject MsgDBService msgDBService;
    @Inject ChatGroupService chatGroupService;
    @Inject ChatGroupUserService chatGroupUserService;
    @Inject SionXMPPConnection xmppConnection;

    @Inject
    public MsgController() {
    }

    @RequestMapping("saveAndPost")
    public Response save(@Param("msgTo") String msgTo, @Param("text") String text, @Param("type") Message.Type type) {
        final TextMessage textMsg = new TextMessage(loginService.getCurrent().getJid(), msgTo, text, type);
        // The sender is the current user's jid, while the group user jid comes from the XMPP
        // login, so the two can differ.
        textMsg.setGroupUserJid(xmppConnection.getLoginUserJid());
        // Saved before it is handed to the chat box service, so the record exists locally even
        // when sending fails.
        textMsg.save();
        chatBoxService.send(textMsg);
        return new Response(textMsg);
    }

    @RequestMapping("send")
    public Response sendChatMsg(@Param("msgId") String msgId, @Param("reconnect") int reconnect, @Param("toRobot") Boolean toRobot) {
        try {
            // Taken before the lookup and the send, so on a reconnect the stored time is when the
            // request began, not when sending finished.
            String msgTime = DateUtil.getCurrentTimeStr();
            BaseMessage baseMessage = msgDBService.findByMsgId(msgId);
            // Called before serialization, so whatever now() changes on the message is part of the
            // JSON body.
            baseMessage.now();
            String body = jackson.writeValueAsString(baseMessage);
            // A null errorMessage counts as success; any other value falls through to the failure
            // response below.
            String errorMessage = msgService.sendMsg(msgId, baseMessage.getMsgTo(), body, baseMessage.getType(), toRobot);
            // Only reconnect == 1 rewrites the stored time; any other value, including 0, leaves
            // it as it was.
            if (reconnect == 1) {
                msgDBService.updateMsgTimeByMsgId(msgId, msgTime);
            }
            if (errorMessage == null)
                return new Response(baseMessage);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Reached both when serialization throws and when sendMsg returns an error text.
        return new Response("发送消息失败", false);
    }

    @RequestMapping("history")
    public Response history(@Param("jid") String jid, @Param("limit") int limit, @Param("beforeTime") long beforeTime, @Param("type") Message.Type type, @Param("sid") String sid) {
        Map<String, Object> resultMap = new HashMap<>();
        Person current = loginService.getCurrent();
        MsgQuery query = new MsgQuery(current.getJid(), jid, beforeTime, limit, "", sid);
        msgDBService.queryMsg(query, type, false);
        // The SQL is read from the query only after queryMsg has been given the query and type, so
        // these two calls must stay in this order; null means no bind arguments.
        List<BaseMessage> messageHistory = SQLiteUtils.rawQuery(BaseMessage.class, query.getLimitSql(), null);
        // Reversed in place, so the caller gets the rows in the opposite order to the SQL result.
        Collections.reverse(messageHistory);
        // Only group chats pass the fetched rows to updateGroupMsgs, and they are passed after the
        // reversal.
        if (Message.Type.groupchat == type) msgDBService.updateGroupMsgs(messageHistory, jid);

        resultMap.put("result", messageHistory);

        return new Response(resultMap);
    }

    @RequestMapping("clear")
    public Response clear(@Param("jid") String jid) {
        Person current = loginService.getCurrent();
        // Removes messages in both directions between the current user and jid. Values are bound
        // as parameters and only the table name is concatenated. The method returns true whether
        // or not any row matched.
        SQLiteUtils.execSql("DELETE FROM " + tableName + " WHERE (msgFrom=? and msgTo=?) or (msgFrom=? and msgTo=?)",
                new Object[]{current.getJid(), jid, jid, current.getJid()});
        return new Response(true);
    }
}
