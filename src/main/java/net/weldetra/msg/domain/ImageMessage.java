/*
 * Builds IMAGE chat messages. The full constructor sets only the id, endpoints, time and chat
 * type, and leaves the picture's path unset.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class ImageMessage extends BaseMessage {
    public ImageMessage() {
        this.contentType = MsgEnum.ContentType.IMAGE;
    }

    public ImageMessage(String from, String to, Message.Type type) {
        this();
        init(from, to);
        setType(type);
    }
}
