package net.weldetra.msg.service;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.domain.MsgDND;

/**
 * Keeps the do-not-disturb setting of each chat.
 */
@Singleton
public class MsgDNDService {

    @Inject
    public MsgDNDService() {
    }

    /**
     * Switches the setting of this jid: the first call mutes it, the next one unmutes it. The chat
     * box of the jid, if there is one, shows the new setting.
     */
    public void insertOrUpdateDND(String jid) {
        MsgDND msgDND = find(jid);
        if (msgDND == null) {
            msgDND = new MsgDND();
            msgDND.setJid(jid);
        }
        msgDND.setDnd(!msgDND.isDnd());
        msgDND.save();
        new Update(ChatBox.class).set("msgDND=?", msgDND.isDnd() ? 1 : 0).where("boxId=?", jid).execute();
    }

    public boolean isDND(String jid) {
        MsgDND msgDND = find(jid);
        return msgDND != null && msgDND.isDnd();
    }

    private MsgDND find(String jid) {
        return new Select().from(MsgDND.class).where("jid=?", jid).executeSingle();
    }
}
