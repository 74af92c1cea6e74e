package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import net.weldetra.util.StringUtils;

/**
 * A group chat; jid is its XMPP room.
 */
@Table(id = "_id", name = "ChatGroup")
public class ChatGroup extends Model {
    @Column(name = "groupId", index = true)
    String groupId;

    @Column(name = "jid", index = true)
    String jid;

    @Column(name = "name")
    String name;

    @Column(name = "desc")
    String desc;

    /**
     * Name of the group's avatar file.
     */
    @Column(name = "avatar")
    String avatar;

    public ChatGroup() {
    }

    /**
     * A new group gets a new groupId, which also names its avatar file.
     */
    public ChatGroup(String jid, String name, String desc) {
        this.groupId = StringUtils.getUUID();
        this.jid = jid;
        this.name = name;
        this.desc = desc;
        this.avatar = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAvatar() {
        return avatar;
    }
}
