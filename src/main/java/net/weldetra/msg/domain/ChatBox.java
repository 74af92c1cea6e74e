/*
 * ActiveAndroid row in the ChatBox table for one conversation entry in a list. It holds the unread
 * count, last content and time, box type, title and a do-not-disturb flag. update folds a new
 * message into an existing row: the count is reset or added to, and the content and time are
 * replaced. fromString turns stored or received type names into the enum.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Locale;

/**
 * 通知聊天框
 */
@Table(id = "_id", name = "ChatBox")
public class ChatBox extends Model {
    /**
     * Indexed column used as the lookup key for a conversation's box.
     */
    @Column(name = "boxId", index = true)
    String boxId;

    @Column(name = "pid")
    String pid;

    @Column(name = "sort")
    String sort;

    /**
     * Unread counter; update either resets it or adds to it.
     */
    @Column(name = "msgNumber")
    int msgNumber;

    @Column(name = "content")
    String content;
    @Column(name = "notify_text")
    protected String notify_text;
    @Column(name = "session_id")
    protected String session_id;
    @Column(name = "target")
    protected String target;
    @Column(name = "business")
    protected String business;
    @Column(name = "content_type")
    protected String content_type;
    @Column(name = "role")
    protected String role;

    @Column(name = "avatar")
    String avatar;

    @Column(name = "msgTime")
    String msgTime;

    /**
     * Stored as the enum constant; fromString converts incoming text to it.
     */
    @Column(name = "type")
    ChatBoxType type;

    @Column(name = "title")
    String title;

    @Column(name = "topicTime")
    String topicTime;

    //是否是免打扰消息
    @Column(name = "msgDND")
    boolean msgDND;

    public enum ChatBoxType {
        normal,//普通
        chat,//单聊
        groupchat,//群聊
        application,//应用通知
        headline,//广播
        error;  //系统错误

        /**
         * Lowercasing with Locale.US keeps "CHAT" mapping to chat under any device locale, for
         * example one with a dotless i. An unknown name makes valueOf throw
         * IllegalArgumentException, and a null string throws NullPointerException.
         */
        public static ChatBoxType fromString(String string) {
            return valueOf(string.toLowerCase(Locale.US));
        }
    }

    public ChatBox() {
    }

    /**
     * Sort starts at "0", while type, title, avatar and the other columns stay null until set.
     */
    public ChatBox(String id, String msgTime, int msgNumber, String content) {
        this.boxId = id;
        this.msgTime = msgTime;
        this.msgNumber = msgNumber;
        this.content = content;
        this.sort = "0";
    }

    /**
     * Example: a box with count 3 updated with 2 ends at 5, and updated with 0 ends at 0. Any
     * other value, even a negative one, is added. The row is only changed in memory; nothing here
     * saves it, and returning this allows chaining.
     */
    public ChatBox update(String content, String msgTime, int msgNumber) {
        if (msgNumber == 0) {
            setMsgNumber(0);
        } else {
            setMsgNumber(this.getMsgNumber() + msgNumber);
        }
        setContent(content);
        setMsgTime(msgTime);
        return this;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public ChatBoxType getType() {
        return type;
    }

    public void setType(ChatBoxType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTopicTime() {
        return topicTime;
    }

    public void setTopicTime(String topicTime) {
        this.topicTime = topicTime;
    }

    public boolean isMsgDND() {
        return msgDND;
    }

    public void setMsgDND(boolean msgDND) {
        this.msgDND = msgDND;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getNotify_text() {
        return notify_text;
    }

    public void setNotify_text(String notify_text) {
        this.notify_text = notify_text;
    }
}
