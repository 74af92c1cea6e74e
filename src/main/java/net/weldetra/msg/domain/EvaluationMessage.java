/*
 * Rating message in the ChatMessage table, carrying a solved flag, stars and text, all as strings.
 * Every constructor marks it EVALUATION, and its preview text is fixed.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "ChatMessage")
public class EvaluationMessage extends BaseMessage {
    public EvaluationMessage() {
        this.contentType = MsgEnum.ContentType.EVALUATION;
    }

    public EvaluationMessage(String solved,String stars,String text) {
        this();
        setContentType(MsgEnum.ContentType.EVALUATION);
        setSolved(solved);
        setStars(stars);
        setText(text);
    }

    @Override
    public String contentText() {
        return "[评价]";
    }
}
