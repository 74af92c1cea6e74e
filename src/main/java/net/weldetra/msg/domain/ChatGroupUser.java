/*
 * ActiveAndroid row in the ChatGroupUser table for one member of a group chat, indexed by pid.
 * Field initialisers give new rows the Member identity, a visible nickname, not deleted, and topic
 * off with caution on. apply copies profile data from a map, such as parsed server JSON, onto an
 * existing row and returns it for chaining. Keys that apply never reads, including pid, jid,
 * chatGroupId, room and avatar, keep the values set through their setters.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

/**
 * 群聊天用户表
 */
@Table(id = "_id", name = "ChatGroupUser")
public class ChatGroupUser extends Model {
    @Column(name = "pid", index = true)
    String pid;

    @Column(name = "jid")
    String jid;

    @Column(name = "name")
    String name;

    @Column(name = "nickName")
    String nickName;

    @Column(name = "chatGroupId")
    String chatGroupId;

    @Column(name = "joinTime")
    String joinTime;

    @Column(name = "company")
    String company;

    @Column(name = "room")
    String room;

    /**
     * Every new member starts as Member until apply or setIdentity changes it.
     */
    @Column(name = "identity")
    Identity identity = Identity.Member;

    @Column(name = "transImage")
    String transImage;

    @Column(name = "showNickName")
    boolean showNickName = true;

    @Column(name = "updateTime")
    String updateTime;

    @Column(name = "deleted")
    boolean deleted = false;

    @Column(name = "avatar")
    String avatar;

    @Column(name = "topic")
    boolean topic = false;

    @Column(name = "caution")
    boolean caution = true;

    public ChatGroupUser() {
    }

    public enum Identity {
        Owner, Master, Member;
    }

    /**
     * Name is always overwritten, so a map without "name" sets it to null. Every other key is
     * copied only when present, so missing keys keep the row's current values. A value of the
     * wrong Java type fails with ClassCastException at its cast.
     */
    public ChatGroupUser apply(Map<String, Object> map) {
        setName((String) map.get("name"));
        if (map.containsKey("nickName"))
            setNickName((String) map.get("nickName"));
        if (map.containsKey("joinTime"))
            setJoinTime((String) map.get("joinTime"));
        if (map.containsKey("company"))
            setCompany((String) map.get("company"));
        if (map.containsKey("transImage"))
            setTransImage((String) map.get("transImage"));
        if (map.containsKey("updateTime"))
            setUpdateTime((String) map.get("updateTime"));
        // A present but null "deleted" value throws NullPointerException when the Boolean is
        // unboxed for the setter.
        if (map.containsKey("deleted"))
            setDeleted((Boolean) map.get("deleted"));
        // valueOf is case-sensitive: only "Owner", "Master" or "Member" are accepted, and "owner"
        // throws IllegalArgumentException.
        if (map.containsKey("identity"))
            setIdentity(Identity.valueOf((String) map.get("identity")));
        return this;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public String getTransImage() {
        return transImage;
    }

    public void setTransImage(String transImage) {
        this.transImage = transImage;
    }

    public boolean isShowNickName() {
        return showNickName;
    }

    public void setShowNickName(boolean showNickName) {
        this.showNickName = showNickName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
