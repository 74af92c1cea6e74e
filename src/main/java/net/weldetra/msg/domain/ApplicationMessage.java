/*
 * Notification-kind message stored in the ChatMessage table. Each constructor calls this() first
 * so the content type is set before the title, text, url and, optionally, the company id. Its
 * preview text is the same fixed string whatever the content.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

/**
 * 消息体
 */
@Table(id = "_id", name = "ChatMessage")
public class ApplicationMessage extends BaseMessage {
    public ApplicationMessage() {
        this.contentType = MsgEnum.ContentType.NOTIFICATION;
    }

    public ApplicationMessage(String title, String content, String url) {
        this();
        setTitle(title);
        setText(content);
        setUrl(url);
    }

    public ApplicationMessage(String appId, String title, String content, String url) {
        this();
        setTitle(title);
        setText(content);
        setUrl(url);
        setCompanyId(appId);
    }

    @Override
    public String contentText() {
        return "您有一条新的通知";
    }
}
