/*
 * Parses a reply stanza into ChatBox objects and hands them, together with the type given at
 * construction, to ChatBoxService.saveAndPost. The stanza's raw child XML is read with a pull
 * parser, and each box element becomes one ChatBox. setBoxMsgAvatar and setMsgDND run on each box
 * before it joins the list. saveAndPost runs from a finally block, so it is called once per reply
 * even when parsing fails.
 */
package net.weldetra.smack.listener;

import androidx.annotation.Nullable;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;

import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.service.ChatBoxService;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.xmlpull.v1.XmlPullParser;

public class BoxQueryListener implements StanzaListener {

    ChatBoxService boxService;
    String type;

    public BoxQueryListener(ChatBoxService boxService, String type) {
        this.boxService = boxService;
        this.type = type;
    }

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        // Starts as an empty list, so a failed parse still posts an empty list.
        ArrayList<ChatBox> boxs=new ArrayList<>();
        try {
            // Any exception leaves boxs empty, including a failed cast when the stanza is not an
            // UnparsedIQ or a bad number or type attribute. Boxes parsed before the failure are
            // dropped, not posted.
            boxs=getChatBoxes((UnparsedIQ) packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            boxService.saveAndPost(boxs,type);
        }
    }

    @Nullable
    private ArrayList<ChatBox> getChatBoxes(UnparsedIQ packet) throws Exception{
        String result=packet.getContent().toString();
        ChatBox box;
        XmlPullParser parser= Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser
        parser.setInput(new StringReader(result));
        int eventType = parser.getEventType();
        ArrayList<ChatBox> boxs= null;
        while (eventType!= XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    boxs= new ArrayList<ChatBox>();
                    break;
                }
                case XmlPullParser.START_TAG: {
                    if ("box".equals(parser.getName())) {
                        box= new ChatBox();
                        String msg_mid=parser.getAttributeValue(null, "msg_mid");
                        String owner_jid=parser.getAttributeValue(null, "owner_jid");
                        String box_id=parser.getAttributeValue(null, "box_id");
                        String target=parser.getAttributeValue(null, "target");
                        String content_text=parser.getAttributeValue(null, "content_text");
                        String ts_time=parser.getAttributeValue(null, "ts_time");
                        String session_id=parser.getAttributeValue(null, "session_id");
                        String business=parser.getAttributeValue(null, "business");
                        // This local variable shadows the type field; saveAndPost receives the
                        // field, not this attribute.
                        String type=parser.getAttributeValue(null, "type");
                        String msg_number=parser.getAttributeValue(null, "msg_number");
                        String id=parser.getAttributeValue(null, "id");
                        String role=parser.getAttributeValue(null, "role");
                        String topic_time=parser.getAttributeValue(null, "topic_time");
                        String content_type=parser.getAttributeValue(null, "content_type");
                        String notify_text=parser.getAttributeValue(null, "notify_text");
                        box.setRole(role);
                        box.setBoxId(box_id);
                        box.setTarget(target);
                        box.setSession_id(session_id);
                        box.setBusiness(business);
                        box.setContent(content_text);
                        // A missing or non-numeric msg_number throws NumberFormatException, and a
                        // type that matches no ChatBoxType constant also throws; either one ends
                        // the whole parse.
                        box.setMsgNumber(Integer.valueOf(msg_number));
                        box.setMsgTime(ts_time);
                        box.setType(ChatBox.ChatBoxType.valueOf(type));
                        box.setTopicTime(topic_time);
                        box.setContent_type(content_type);
                        box.setNotify_text(notify_text);
                        boxService.setBoxMsgAvatar(box,"","",null);
                        boxService.setMsgDND(box, box.getBoxId());
                        // Boxes keep the order of their box elements in the reply.
                        boxs.add(box);
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    break;
                }
            }
            eventType=parser.next();
        }

        return boxs;
    }
}
