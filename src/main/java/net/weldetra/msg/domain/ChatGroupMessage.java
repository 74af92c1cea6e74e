package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

/**
 * A group notice (invite, join, kick, quit, name or nickname change), its text the notice shown.
 */
@Table(id = "_id", name = "ChatMessage")
public class ChatGroupMessage extends BaseMessage {
    public ChatGroupMessage(String text) {
        super(text);
    }

    public ChatGroupMessage(String from, String to, String groupUserJid, Message.Type type, MsgEnum.ContentType contentType) {
        init(from, to);
        setGroupUserJid(groupUserJid);
        setType(type);
        setContentType(contentType);
    }
}
