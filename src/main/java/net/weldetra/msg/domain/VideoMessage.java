/*
 * Tags a ChatMessage row as VIDEO. Only the no-argument constructor exists, so every other field
 * must be set afterwards.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "ChatMessage")
public class VideoMessage extends BaseMessage {
    public VideoMessage() {
        this.contentType = MsgEnum.ContentType.VIDEO;
    }
}
