/*
 * Builds TXT chat messages. The full constructor chains to the text constructor first, so the body
 * and content type exist before init adds the id, endpoints and time.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class TextMessage extends BaseMessage {
    public TextMessage(String text) {
        super(text);
        this.contentType = MsgEnum.ContentType.TXT;
    }

    public TextMessage(String from, String to, String text, Message.Type type) {
        this(text);
        init(from, to);
        setType(type);
    }
}
