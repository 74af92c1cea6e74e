/*
 * Handles a message-archive reply. Each chat element is parsed into a BaseMessage through
 * MsgDBService.converMsg. Stored messages with the incoming msg_ids are removed, the parsed ones
 * are saved, and queryMsgToSend is called with true. The query and message type given at
 * construction are passed back unchanged, so the service can answer the original request.
 */
package net.weldetra.smack.listener;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.MsgQuery;
import net.weldetra.msg.service.MsgDBService;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MsgQueryListener implements StanzaListener {

    MsgDBService msgDBService;
    Message.Type type;
    MsgQuery msgQuery;

    public MsgQueryListener(MsgDBService msgDBService, Message.Type type, MsgQuery msgQuery) {

        this.msgDBService = msgDBService;
        this.type = type;
        this.msgQuery = msgQuery;
    }


    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        ArrayList<String> msgIds=new ArrayList<>();
        ArrayList<BaseMessage> messages=null;
        // msgIds is filled in place, while messages comes back as the return value; it stays null
        // when setInput fails before START_DOCUMENT.
        messages=getBaseMessages(packet, msgIds, messages);
        // Removal runs before the saves, so the fresh rows saved below are not removed by it.
        msgDBService.removeMsgs(msgIds);
        if (messages != null) {
            for (BaseMessage baseMessage : messages) {
                baseMessage.save();
            }
        }
        msgDBService.queryMsgToSend(msgQuery, type,true);
    }

    /**
     * Only XML and IO errors are caught here. On those errors the messages and ids parsed so far
     * are kept and returned, so a truncated reply is partly stored. A stanza that is not an
     * UnparsedIQ throws ClassCastException out of processPacket.
     */
    private ArrayList<BaseMessage> getBaseMessages(Stanza packet, ArrayList<String> msgIds, ArrayList<BaseMessage> messages) {
        UnparsedIQ resultIq= (UnparsedIQ) packet;
        String result=resultIq.getContent().toString();
        XmlPullParser parser= Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser
        try {
            parser.setInput(new StringReader(result));
            int eventType=parser.getEventType();

            while (eventType!=XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        messages= new ArrayList<BaseMessage>();
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        String nodeName=parser.getName();

                        if ("chat".equals(nodeName)) {
                            String body=parser.getAttributeValue(null, "body");
                            String msg_id=parser.getAttributeValue(null, "msg_id");
                            String ts_time=parser.getAttributeValue(null, "ts_time");
                            String mid=parser.getAttributeValue(null, "mid");
                            BaseMessage baseMessage = msgDBService.converMsg(body, ts_time, msg_id, mid);
                            // Each chat element adds one id and one message in the same order, so
                            // both lists stay aligned.
                            msgIds.add(msg_id);
                            messages.add(baseMessage);
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG:{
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
        return messages;
    }

}
