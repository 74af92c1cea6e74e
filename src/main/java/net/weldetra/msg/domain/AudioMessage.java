package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

/**
 * The voice file is at localUrl; length is its duration as the recorder gives it.
 */
@Table(id = "_id", name = "ChatMessage")
public class AudioMessage extends BaseMessage {
    public AudioMessage() {
        this.contentType = MsgEnum.ContentType.AUDIO;
    }

    public AudioMessage(String from, String to, String voicePath, long voiceLength, Message.Type type) {
        this();
        init(from, to);
        setType(type);
        setLocalUrl(voicePath);
        setLength(voiceLength);
    }
}
