/*
 * Serves the chat box list, with one row per conversation, read and changed through ActiveAndroid
 * queries on the ChatBox table. ChatBoxService and MsgDNDService make most of the writes. Unread
 * totals are sums of positive msgNumber values, and the type column splits boxes into categories.
 * Listings are ordered by topicTime, then by msgTime, both descending. findByType asks the service
 * to query boxes of a type before reading them back locally.
 */
package net.weldetra.msg.web;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.MsgDNDService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
@Controller("chatbox/")
public class ChatBoxController {
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    ContactService contactService;
    @Inject
    CustomJackson customJackson;
    @Inject
    LoginService loginService;
    @Inject
    MsgDNDService msgDNDService;
    //获得表名
    String table = ChatBox.class.getAnnotation(Table.class).name();

    @Inject
    public ChatBoxController() {
    }

    @RequestMapping("unreadCount")
    public Response unreadCount() {
        // Rows with zero or negative msgNumber are left out, so only positive counts add up.
        int count = SQLiteUtils.intQuery("SELECT sum(msgNumber) FROM " + table + " where msgNumber>0", null);
        return new Response(count);
    }

    @RequestMapping("remove")
    public String remove(@Param("boxId") String boxId) {
        // Returns an empty string rather than a Response; updateLocalZero and read do the same.
        chatBoxService.remove(boxId);
        return "";
    }

    @RequestMapping("updateLocalZero")
    public String updateLocalZero(@Param("boxId") String boxId) {
        chatBoxService.updateLocalZero(boxId);
        return "";
    }

    @RequestMapping("read")
    public String read(@Param("boxId") String boxId) {
        chatBoxService.updateZero(boxId);
        return "";
    }


    @RequestMapping("find")
    public Response find() {
        // Boxes with a larger topicTime come first, and among equal topicTime the newest msgTime
        // comes first.
        List<ChatBox> chatBoxes = new Select().from(ChatBox.class).orderBy("topicTime desc, msgTime desc").execute();
        return new Response(chatBoxes);
    }

    @RequestMapping("msgtop")
    public Response msgtop(@Param("jid") String jid, @Param("sortWeight") boolean msgTop) {
        // The request's sortWeight flag arrives as msgTop and is passed on unchanged with the jid.
        chatBoxService.msgtop(jid, msgTop);
        return new Response(true);
    }

    @RequestMapping("msgDND")
    public Response msgDND(@Param("jid") String jid) {
        msgDNDService.insertOrUpdateDND(jid);
        return new Response(true);
    }

    @RequestMapping("msgStatus")
    public Response msgStatus(@Param("value") String jid, @Param("key") String key) {
        boolean result = false;
        switch (key) {
            case "msgDND":
                result = msgDNDService.isDND(jid);
                break;
            case "msgTop":
                ChatBox box = chatBoxService.findByBoxId(jid);
                // A box counts as pinned when its topicTime is non-empty, the same column the
                // listings sort by first.
                result = StringUtils.isNotEmpty(box.getTopicTime());
                break;
        }
        // Success is always true here; the status itself travels in data.
        Response response = new Response(true);
        response.setData(result);
        return response;
    }

    @RequestMapping("clearRecord")
    public Response clearRecord(@Param("jid") String jid) {
        ChatBox chatBox = chatBoxService.findByBoxId(jid);
        // Only the box's title and unread count are reset; the box row itself stays.
        chatBox.setTitle("");
        chatBox.setMsgNumber(0);
        chatBox.save();
        return new Response(true);
    }

    @RequestMapping("phone")
    public Response phone(@Param("jid") String jid) {
        Employee employee = contactService.findByJid(jid);
        // A present phone becomes the data; an empty or null phone gives a false response.
        return StringUtils.isNotEmpty(employee.getPhone()) ? new Response(employee.getPhone()) : new Response(false);
    }

    @RequestMapping("getUnreadCountAndMsgContent")
    public Response getUnreadCountAndMsgContent() {
        Map<String, Object> result = new HashMap<>();
        // The reply keys differ from the type values: "service" holds the figures for type chat.
        // This chat count does not include groupchat boxes, unlike findLocalByType.
        Map<String, Object> application = getUnreadCountAndMsgContent("application");
        Map<String, Object> service = getUnreadCountAndMsgContent("chat");
        Map<String, Object> express = getUnreadCountAndMsgContent("express");
        result.put("application", application);
        result.put("service", service);
        result.put("express", express);
        return new Response(result);
    }

    /**
     * For one type, msgNumber is the sum of positive unread counts, and msgTime and content come
     * from the box with the newest msgTime. With no box of that type, only msgNumber is put.
     */
    private Map<String, Object> getUnreadCountAndMsgContent(String type) {
        Map<String, Object> result = new HashMap<>();
        int count = SQLiteUtils.intQuery("SELECT sum(msgNumber) FROM " + table + " where msgNumber>0 AND type='" + type + "'", null);
        ChatBox chatBox = findLastOne(type);
        result.put("msgNumber", count);
        if (chatBox != null) {
            result.put("msgTime", chatBox.getMsgTime());
            result.put("content", chatBox.getContent());
        }
        return result;
    }

    private ChatBox findLastOne(String type) {
        // executeSingle yields the first row of the descending order, which is the newest box, or
        // null when none match.
        return new Select().from(ChatBox.class).where("type=?", type).orderBy("msgTime desc").executeSingle();
    }

    @RequestMapping("findByType")
    public Response findByType(@Param("type") String type) {
        // queryBox runs before the local read, which then returns the boxes stored for that type.
        chatBoxService.queryBox(type);
        return findLocalByType(type);
    }

    @RequestMapping("findLocalByType")
    public Response findLocalByType(@Param("type") String type) {
        // A null or empty type falls back to chat.
        if (StringUtils.isNullOrEmpty(type)) {
            type = "chat";
        }
        Response response;
        // The chat type also takes in groupchat boxes, so one-to-one and group conversations share
        // one list.
        if (type.equals("chat")) {
            List<ChatBox> groupBoxes = new Select().from(ChatBox.class)
                    .where("type=? OR type=?", "chat", "groupchat")
                    .orderBy("topicTime desc, msgTime desc").execute();
            response = new Response(groupBoxes);
        } else {
            List<ChatBox> chatBoxes = new Select().from(ChatBox.class).where("type=?", type).orderBy("topicTime desc, msgTime desc").execute();
            response = new Response(chatBoxes);
        }
        return response;
    }

}
