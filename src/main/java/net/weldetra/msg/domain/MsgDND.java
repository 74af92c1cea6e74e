/*
 * Stores one mute flag per chat as a row of the MsgDND table, found through the indexed jid
 * column.
 */
package net.weldetra.msg.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 免打扰: whether the messages of one chat (by jid) are muted.
 */
@Table(id = "_id", name = "MsgDND")
public class MsgDND extends Model {

    @Column(name = "jid", index = true)
    String jid;

    /**
     * Java leaves a new row's dnd at false until setDnd(true) is called.
     */
    @Column(name = "dnd")
    boolean dnd;

    public MsgDND() {
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public boolean isDnd() {
        return dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }
}
