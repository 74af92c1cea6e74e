/*
 * Persistent ActiveAndroid record for one row of the Notification table. It holds a notification's
 * text, link and image references, enum type and category, company id and message count, plus a
 * few nullable id, read and time values. Because it extends Model, instances are stored and
 * queried through ActiveAndroid, and only fields marked @Column become table columns. The two
 * maps, urlMap and params, carry no @Column and live only in memory beside the string columns
 * urlJson and paramsJson; the class itself does not keep the map and string forms in step. The put
 * methods create their map on first use.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * The id column is named _id, and rows are written to the Notification table when Model.save() is
 * called on an instance.
 */
@Table(id = "_id", name = "Notification")
public class NotificationMsg extends Model {

    /**
     * 通知的标题
     */
    @Column(name = "title")
    String title;
    /**
     * 通知的文本内容
     */
    @Column(name = "content")
    String content;
    @Column(name = "appName")
    String appName; //模块名称
    @Column(name = "url")
    String url; //URL地址
    @Column(name = "iconName")
    String iconName; //icon名称
    @Column(name = "imageUrl")
    String imageUrl; //图片URL地址
    @Column(name = "type")
    MsgEnum.NotificationType type;
    @Column(name = "category")
    MsgEnum.NotificationCategory category;
    @Column(name = "companyId")
    String companyId;
    @Column(name = "urlJson", length = -1)
    String urlJson; //url json
    Map<MsgEnum.ClientType, Object> urlMap; //url map
    @Column(name = "paramsJson", length = -1)
    String paramsJson; //参数 json
    /**
     * Also not a column; keys are plain strings, and putParamsMap fills it with client type names
     * taken from toString.
     */
    Map<String, Object> params; //参数 map
    /**
     * 消息数量，默认为1。
     */
    @Column(name = "msgNumber")
    int msgNumber = 1;

    /**
     * Boxed Long, so the column can hold null; unboxing a null from getMid into a long throws
     * NullPointerException.
     */
    @Column(name = "mid")
    Long mid;

    /**
     * Nullable Integer that stays null until set, unlike msgNumber, which starts at 1.
     */
    @Column(name = "is_read")
    Integer is_read;

    @Column(name = "ts_time")
    Long ts_time;

    @Column(name = "msg_id")
    String msg_id;

    /**
     * Returns the field itself rather than a copy, so changes the caller makes show up here; it is
     * null if nothing was put or set.
     */
    public Map<MsgEnum.ClientType, Object> getUrlMap() {
        return urlMap;
    }

    public void setUrlMap(Map<MsgEnum.ClientType, Object> urlMap) {
        this.urlMap = urlMap;
    }

    /**
     * Creates the HashMap lazily on the first put; putting a key that is already present replaces
     * the earlier value.
     */
    public void putUrlMap(MsgEnum.ClientType key, Object value) {
        if (urlMap == null) {
            urlMap = new HashMap<MsgEnum.ClientType, Object>();
        }
        this.urlMap.put(key, value);
    }

    /**
     * Converts the enum key with toString, so an entry put here is read back from getParams()
     * under that string; a null key throws NullPointerException before anything is stored.
     */
    public void putParamsMap(MsgEnum.ClientType key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        this.params.put(key.toString(), value);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(int msgNumber) {
        this.msgNumber = msgNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MsgEnum.NotificationType getType() {
        return type;
    }

    public void setType(MsgEnum.NotificationType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @param url 已废弃
     */
    @Deprecated
    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Keeps the given reference, so a later putParamsMap writes into this same map unless it is
     * null.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public MsgEnum.NotificationCategory getCategory() {
        return category;
    }

    public void setCategory(MsgEnum.NotificationCategory category) {
        this.category = category;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public Integer getIs_read() {
        return is_read;
    }

    public void setIs_read(Integer is_read) {
        this.is_read = is_read;
    }

    public Long getTs_time() {
        return ts_time;
    }

    public void setTs_time(Long ts_time) {
        this.ts_time = ts_time;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getUrlJson() {
        return urlJson;
    }

    public void setUrlJson(String urlJson) {
        this.urlJson = urlJson;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
