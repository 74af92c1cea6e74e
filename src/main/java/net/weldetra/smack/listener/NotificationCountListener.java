/*
 * Reads the unread count from a count reply and passes it to NotificationMsgService.sendUnReadNum.
 */
package net.weldetra.smack.listener;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import net.weldetra.msg.service.NotificationMsgService;
import net.weldetra.util.convert.CustomJackson;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationCountListener implements StanzaListener {

    NotificationMsgService notificationMsgService;
    Integer is_read;

    CustomJackson customJackson=new CustomJackson();

    public NotificationCountListener(NotificationMsgService notificationMsgService, Integer is_read) {
        this.notificationMsgService= notificationMsgService;
        this.is_read= is_read;
    }

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        Integer count=getCount(packet);
        notificationMsgService.sendUnReadNum(count);
    }

    /**
     * Returns 0 when no count element is found or when the XML fails before one is reached. With
     * several count elements the last one wins, so <count count="3"/><count count="5"/> gives 5.
     */
    private Integer getCount(Stanza packet) {
        Integer count= 0;
        UnparsedIQ resultIq= (UnparsedIQ) packet;
        String result=resultIq.getContent().toString();
        XmlPullParser parser= Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser
        try {
            parser.setInput(new StringReader(result));
            int eventType=parser.getEventType();

            while (eventType!=XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:{
                        String nodeName=parser.getName();
                        if ("count".equals(nodeName)) {
                            String countStr=parser.getAttributeValue(null, "count");
                            // A missing or non-numeric count attribute throws
                            // NumberFormatException, which the catch blocks below do not handle,
                            // so it leaves processPacket and sendUnReadNum is not called.
                            count =Integer.valueOf(countStr);
                        }
                        break;
                    }
                }
                eventType= parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }
}
