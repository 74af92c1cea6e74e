/*
 * Handles a notification list reply. Each chat element's notify_body is read as JSON into a
 * NotificationMsg, and its url map and params are stored back as JSON strings. The read flag, mid,
 * timestamp and msg_id come from the element's attributes. processPacket then removes stored
 * notifications with those msg_ids, saves the parsed ones and calls queryMsgToSend with true,
 * passing the constructor's query back to the service.
 */
package net.weldetra.smack.listener;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import net.weldetra.msg.domain.NotificationMsg;
import net.weldetra.msg.domain.NotificationQuery;
import net.weldetra.msg.service.NotificationMsgService;
import net.weldetra.util.convert.CustomJackson;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationQueryListener implements StanzaListener {

    NotificationMsgService notificationMsgService;
    NotificationQuery query;

    CustomJackson customJackson=new CustomJackson();

    public NotificationQueryListener(NotificationMsgService notificationMsgService, NotificationQuery query) {
        this.notificationMsgService = notificationMsgService;
        this.query= query;
    }

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        ArrayList<NotificationMsg> notifications=new ArrayList<>();
        ArrayList<String> msgIds=new ArrayList<>();
        // Both lists are filled in place, so after an XML or IO error they hold whatever was
        // parsed before it.
        getNotification(packet, msgIds, notifications);
        try {
            // A failed removal only prints the exception's cause; the saves and queryMsgToSend
            // still run.
            notificationMsgService.remove(msgIds);
        } catch (Exception e) {System.err.println(e.getCause());}

        if (notifications != null) {
            for (NotificationMsg notification : notifications) {
                notification.save();
            }
        }
        notificationMsgService.queryMsgToSend(query,true);
    }

    /**
     * Unlike MsgQueryListener, this method uses the caller's lists directly instead of creating
     * one at START_DOCUMENT. A NumberFormatException from a missing or non-numeric is_read, mid or
     * ts_time is not caught here, so it leaves processPacket before anything is removed or saved.
     */
    private ArrayList<NotificationMsg> getNotification(Stanza packet, ArrayList<String> msgIds, ArrayList<NotificationMsg> notifications) {
        UnparsedIQ resultIq= (UnparsedIQ) packet;
        String result=resultIq.getContent().toString();
        XmlPullParser parser= Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser
        try {
            parser.setInput(new StringReader(result));
            int eventType=parser.getEventType();

            while (eventType!=XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG: {
                        String nodeName=parser.getName();

                        if ("chat".equals(nodeName)) {
                            String notify_body=parser.getAttributeValue(null, "notify_body");
                            String is_read=parser.getAttributeValue(null, "is_read");
                            String ts_time=parser.getAttributeValue(null, "ts_time");
                            String mid=parser.getAttributeValue(null, "mid");
                            String msg_id=parser.getAttributeValue(null, "msg_id");

                            NotificationMsg notification=customJackson.readValue(notify_body,NotificationMsg.class);
                            // urlMap and params are kept as JSON text in urlJson and paramsJson; a
                            // null map or null params leaves that field untouched.
                            if (notification.getUrlMap()!=null)
                                notification.setUrlJson(customJackson.writeValueAsString(notification.getUrlMap()));
                            if (notification.getParams()!=null)
                                notification.setParamsJson(customJackson.writeValueAsString(notification.getParams()));
                            // For example, is_read="1", mid="42" and ts_time="1000" become Integer
                            // 1, Long 42 and Long 1000 on the notification.
                            notification.setIs_read(Integer.valueOf(is_read));

                            notification.setMid(Long.valueOf(mid));

                            notification.setTs_time(Long.valueOf(ts_time));
                            notification.setMsg_id(msg_id);
                            msgIds.add(msg_id);
                            notifications.add(notification);
                        }

                        break;
                    }
                    case XmlPullParser.END_TAG: {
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
        return notifications;
    }

}
