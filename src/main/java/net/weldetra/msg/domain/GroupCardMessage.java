/*
 * Message that shares a card by card id in the ChatMessage table. The no-argument constructor
 * leaves the content type unset, so only the two longer constructors mark it GROUPCARD. The
 * longest also sets sender and recipient through init and the Smack message type.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

@Table(id = "_id", name = "ChatMessage")
public class GroupCardMessage extends BaseMessage {
    public GroupCardMessage() {
    }

    public GroupCardMessage(String card_id, String text) {
        this();
        setText(text);
        setCard_id(card_id);
        setContentType(MsgEnum.ContentType.GROUPCARD);
    }

    public GroupCardMessage(String from, String to, String card_id, String text, Message.Type type) {
        this();
        init(from, to);
        setType(type);
        setContentType(MsgEnum.ContentType.GROUPCARD);
        setText(text);
        setCard_id(card_id);
    }

    @Override
    public String contentText() {
        return "[推荐部门]";
    }
}
