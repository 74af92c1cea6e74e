/*
 * Builds FILE chat messages. The full constructor starts an outgoing message with init, then
 * records the file's path, size and name.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

import org.jivesoftware.smack.packet.Message;

/**
 * The file is at localUrl; length is its size in bytes.
 */
@Table(id = "_id", name = "ChatMessage")
public class FileMessage extends BaseMessage {
    public FileMessage() {
        this.contentType = MsgEnum.ContentType.FILE;
    }

    public FileMessage(String from, String to, String path, long length, String fileName, Message.Type type) {
        // this() runs first, so contentType is FILE before init stamps the id and time.
        this();
        init(from, to);
        setType(type);
        setLocalUrl(path);
        setLength(length);
        setFileName(fileName);
    }
}
