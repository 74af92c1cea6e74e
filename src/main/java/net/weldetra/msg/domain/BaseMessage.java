/*
 * Models a stored chat message: each @Column field maps to a column of the ChatMessage table
 * through ActiveAndroid, while params lives only in memory. The subclasses share this table and
 * differ in the contentType their constructors set. An outgoing message is stamped by init, which
 * gives it a fresh msgId, its two endpoints and the current time through now. setCustomer can
 * later add the customer-service session fields. The remaining members are plain getters and
 * setters with no checks.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

import net.weldetra.util.DateUtil;
import net.weldetra.util.StringUtils;

import org.jivesoftware.smack.packet.Message;

/**
 * A chat message. Every kind of message is a row of the ChatMessage table; contentType tells them
 * apart. The JSON of a message is the body sent over XMPP.
 */
@Table(id = "_id", name = "ChatMessage")
public class BaseMessage extends Model {
    /**
     * The XMPP stanza id; receipts and the page find the message by it.
     */
    @Column(name = "msgId")
    protected String msgId;

    /**
     * init sets this field and msgTo, so a message built without init has both null until the
     * setters are called.
     */
    @Column(name = "msgFrom")
    protected String msgFrom;

    @Column(name = "msgTo")
    protected String msgTo;

    /**
     * Milliseconds since the epoch, as text.
     */
    @Column(name = "msgTime")
    protected String msgTime;

    /**
     * The Smack chat type, such as chat or groupchat. Subclass constructors store the type they
     * are given through setType.
     */
    @Column(name = "type")
    protected Message.Type type;

    /**
     * Subclass constructors set this column, for example TXT in TextMessage and FILE in
     * FileMessage. The base constructors leave it null.
     */
    @Column(name = "contentType")
    protected MsgEnum.ContentType contentType;

    @Column(name = "text")
    protected String text;

    @Column(name = "title")
    protected String title;

    @Column(name = "url")
    protected String url;

    /**
     * Nothing in this class sets the status. It stays null until setStatus is called.
     */
    @Column(name = "status")
    protected MsgEnum.MsgStatus status;

    @Column(name = "remoteUrl")
    protected String remoteUrl;

    /**
     * AudioMessage and FileMessage keep the path of their local file here.
     */
    @Column(name = "localUrl")
    protected String localUrl;

    @Column(name = "mimeType")
    protected String mimeType;

    @Column(name = "fileName")
    protected String fileName;

    /**
     * The unit of this value depends on the subclass: AudioMessage stores the recorder's duration
     * here, and FileMessage the size in bytes. A primitive long, so it reads 0 when never set.
     */
    @Column(name = "length")
    protected long length;

    /**
     * Set to the text 'true' by MsgDBService.updateVoiceStatus.
     */
    @Column(name = "isRead")
    protected String isRead;

    /**
     * ChatGroupMessage's full constructor stores the group member's jid here.
     */
    @Column(name = "groupUserJid")
    protected String groupUserJid;

    @Column(name = "groupUserName")
    protected String groupUserName;

    /**
     * setCustomer sets this field together with business and target.
     */
    @Column(name = "session_id")
    protected String session_id;

    @Column(name = "target")
    protected String target;

    @Column(name = "business")
    protected String business;

    @Column(name = "role")
    protected String role;

    @Column(name = "external")
    protected String external;

    @Column(name = "card_id")
    protected String card_id;

    @Column(name = "resource")
    protected String resource;

    /**
     * The server's archive id (mid) of the message.
     */
    @Column(name = "sid")
    protected Long sid;

    @Column(name = "appName")
    protected String appName;

    @Column(name = "companyId")
    protected String companyId;

    @Column(name = "notificationType")
    protected MsgEnum.NotificationType notificationType;

    @Column(name = "notificationCategory")
    protected MsgEnum.NotificationCategory notificationCategory;

    @Column(name = "solved")
    protected String solved;

    @Column(name = "stars")
    protected String stars;

    /**
     * Parameters of a notification, such as the "url" to open; not stored.
     */
    protected Map<String, Object> params;

    /**
     * Leaves every column unset (length 0, contentType null). ActiveAndroid builds a row's object
     * through a no-argument constructor when it loads it.
     */
    public BaseMessage() {
    }

    /**
     * Sets only the text. The message has no msgId, endpoints or time until init runs.
     */
    public BaseMessage(String text) {
        this.text = text;
    }

    /**
     * Starts an outgoing message: a new msgId, its sender and recipient, and the time now.
     */
    public void init(String from, String to) {
        // A new UUID is drawn on every call, so calling init again on the same message replaces
        // its msgId.
        this.msgId = StringUtils.getUUID();
        this.msgFrom = from;
        this.msgTo = to;
        now();
    }

    public void now() {
        // Overwrites any earlier time, so calling now() again restamps the message with the
        // current moment.
        this.msgTime = DateUtil.getCurrentTimeStr();
    }

    /**
     * The preview shown in the chat box.
     */
    public String contentText() {
        // Returns only the text column. A message built without text, such as an AudioMessage from
        // its constructor, gives null here.
        return text;
    }

    /**
     * Ties the message to a customer-service session.
     */
    public void setCustomer(String business, String target, String session_id) {
        this.business = business;
        this.target = target;
        this.session_id = session_id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        // Replaces whatever id init assigned. The msgId column is declared without a unique or
        // index setting, so this class does not prevent duplicate ids.
        this.msgId = msgId;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public Message.Type getType() {
        return type;
    }

    public void setType(Message.Type type) {
        this.type = type;
    }

    public MsgEnum.ContentType getContentType() {
        return contentType;
    }

    public void setContentType(MsgEnum.ContentType contentType) {
        // Overrides the type a subclass constructor chose. ChatGroupMessage relies on this to
        // store the group-notice type it is given.
        this.contentType = contentType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MsgEnum.MsgStatus getStatus() {
        return status;
    }

    public void setStatus(MsgEnum.MsgStatus status) {
        this.status = status;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        // No range check: a negative or zero value is stored as given.
        this.length = length;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        // The column holds text, so a caller comparing read state must compare the strings and not
        // a boolean.
        this.isRead = isRead;
    }

    public String getGroupUserJid() {
        return groupUserJid;
    }

    public void setGroupUserJid(String groupUserJid) {
        this.groupUserJid = groupUserJid;
    }

    public String getGroupUserName() {
        return groupUserName;
    }

    public void setGroupUserName(String groupUserName) {
        this.groupUserName = groupUserName;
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

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Long getSid() {
        return sid;
    }

    /**
     * Boxed Long, so a message with no server archive id keeps null here rather than 0.
     */
    public void setSid(Long sid) {
        this.sid = sid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public MsgEnum.NotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(MsgEnum.NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public MsgEnum.NotificationCategory getNotificationCategory() {
        return notificationCategory;
    }

    public void setNotificationCategory(MsgEnum.NotificationCategory notificationCategory) {
        this.notificationCategory = notificationCategory;
    }

    public String getSolved() {
        return solved;
    }

    public void setSolved(String solved) {
        this.solved = solved;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        // Stores the caller's map reference as is, so later changes the caller makes to that map
        // show through getParams. Being unannotated, it is lost when the row is reloaded.
        this.params = params;
    }
}
