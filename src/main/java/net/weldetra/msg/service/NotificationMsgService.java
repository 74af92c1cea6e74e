/*
 * Keeps notification messages in a local ActiveAndroid table and delivers them to the Cordova web
 * view. receiveNotification parses incoming notification stanzas into NotificationMsg rows. Pages
 * of history come either from local rows or from the server, through a query IQ whose callbacks
 * return to this service, which then posts the page through sendMsgs. Unread counts follow the
 * same pattern: a count IQ asks the server, and a local count is posted when the connection is
 * down. Every IQ uses a 60 second timeout, and a NotConnectedException starts a manual
 * reconnection.
 */
package net.weldetra.msg.service;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.msg.domain.NotificationMsg;
import net.weldetra.msg.domain.NotificationQuery;
import net.weldetra.smack.exception.NotificationCountExceptionCb;
import net.weldetra.smack.exception.NotificationQueryExceptionCb;
import net.weldetra.smack.iq.NotificationCountIQ;
import net.weldetra.smack.iq.NotificationQueryIQ;
import net.weldetra.smack.iq.NotificationReadIQ;
import net.weldetra.smack.listener.NotificationCountListener;
import net.weldetra.smack.listener.NotificationQueryListener;
import net.weldetra.util.DateUtil;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

@Singleton
public class NotificationMsgService {
    @Inject
    SionXMPPConnection xmppConnection;
    @Inject
    ClientApi clientApi;
    @Inject
    protected CustomJackson jackson;

    /**
     * Read once when the service is constructed; if NotificationMsg lacked a Table annotation,
     * construction would throw a NullPointerException.
     */
    String table = NotificationMsg.class.getAnnotation(Table.class).name();

    @Inject
    public NotificationMsgService() {
    }

    /**
     * Looks up by the mid column, not by ActiveAndroid's own row id.
     */
    public NotificationMsg findOneByMid(Long mid) {
        From from = new Select().from(NotificationMsg.class);
        return from.where("mid=?", mid).executeSingle();
    }

    /**
     * Returns the newest rows first by mid, capped at query.getLimit(). With mid set it pages
     * backwards: mid 100 with limit 20 returns up to 20 rows with mid 99 or lower.
     */
    public List<NotificationMsg> history(NotificationQuery query) {
        From from = new Select().from(NotificationMsg.class);
        setCondition(query, from);
        return from.orderBy("mid desc").limit(query.getLimit()).execute();
    }

    private void setCondition(NotificationQuery query, From from) {
        // A null field adds no condition, so an empty query matches every row.
        if (query.getMid() != null) {
            from.where("mid<?", query.getMid());
        }
        if (query.getIs_read() != null) {
            from.where("is_read=?", query.getIs_read());
        }
    }

    /**
     * Uses the same filter as history but no limit, so it counts all matching rows.
     */
    public int count(NotificationQuery query) {
        From from = new Select().from(NotificationMsg.class);
        setCondition(query, from);
        return from.count();
    }

    /**
     * Marks only the local row; readNotification tells the server separately.
     */
    public void read(String msg_id){
        new Update(NotificationMsg.class).set("is_read=?", 1).where("msg_id = ?", msg_id).execute();
    }

    public void remove(List<String> msgIds){
        // A null or empty list deletes nothing, which also avoids building an empty IN clause.
        if(msgIds != null && !msgIds.isEmpty()){
            StringBuffer sb= new StringBuffer(" msg_id in  (");
            // one bound placeholder per id
            List<String> args = new ArrayList<>();
            for (String msgId : msgIds) {
                sb.append("?,");
                args.add(String.valueOf(msgId));
            }
            // Drops the trailing comma, so three ids give " msg_id in  (?,?,?)".
            String str = sb.substring(0, sb.length()-1).concat(")");
            new Delete().from(NotificationMsg.class).where(str, args.toArray()).execute();
        }
    }

    public void queryMsg(NotificationQuery query, Boolean server) {
        // With server false, the server is asked whenever the local page cannot be full. That
        // happens when there are no local rows (the limit is then forced to 30) or fewer matches
        // than the limit. With limit 20, 12 matches go to the server, while 25 are served locally.
        if (server) {
            queryServer(query);
        } else {
            List<NotificationMsg> sidMsg = history(query);
            if (sidMsg.isEmpty()) {
                query.setLimit(30);
                queryServer(query);
            } else {
                int count = count(query);
                if (count < query.getLimit()) {
                    queryServer(query);
                } else {
                    queryMsgToSend(query, true);
                }
            }
        }
    }

    public void queryServer(NotificationQuery query) {
        NotificationQueryIQ iq = new NotificationQueryIQ(query);
        try {
            // The listener and exception callback receive this service and the query, so the reply
            // is turned into a page by this same service.
            xmppConnection.getConnection().sendIqWithResponseCallback(iq, new NotificationQueryListener(this, query), new NotificationQueryExceptionCb(this, query),
                    60000l);
        } catch (Exception e) {
            System.err.println(e.getCause());
            // On any send failure the client still gets the local page, marked with nomore true,
            // before a reconnection is tried.
            queryMsgToSend(query, false);
            xmppConnection.manuallyReconnection();
        }
    }

    public void queryMsgToSend(NotificationQuery query, boolean serverCallback) {
        List<NotificationMsg> notifications = history(query);
        // With serverCallback false, nomore is always true. With it true, nomore is true only when
        // no rows came back: 0 rows gives true, 5 rows gives false.
        boolean nomore = !serverCallback || notifications.isEmpty();
        sendMsgs(notifications, query.getMid(), nomore);
    }

    /**
     * Posts a map with the keys list, mid and nomore under notificationReceiveList; mid is the
     * caller's paging cursor, not a value taken from the list.
     */
    public void sendMsgs(List notifications, Long mid, boolean nomore) {

        Map map = new HashMap();
        map.put("list", notifications);
        map.put("mid", mid);
        map.put("nomore", nomore);
        String command = clientApi.getPostMessage(Api.notificationReceiveList, map);
        ActivityContext.getCordovaWebView().sendJavascript(command);
    }

    public void readNotification(String msg_id){
        NotificationReadIQ iq = new NotificationReadIQ(msg_id);
        try {
            // The server's reply is ignored and an error or timeout is only printed; local read
            // state is not changed here.
            xmppConnection.getConnection().sendIqWithResponseCallback(iq, new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) throws SmackException.NotConnectedException {

                }
            }, new ExceptionCallback() {
                @Override
                public void processException(Exception exception) {
                    System.out.print(exception);
                }
            }, 60000l);
        } catch (SmackException.NotConnectedException e) {
            System.err.println(e.getCause());
            xmppConnection.manuallyReconnection();
        }
    }

    public void getUnReanNum() {
        NotificationCountIQ iq = new NotificationCountIQ(0);
        try {
            // The count callbacks receive this service, so a server answer is handled by this
            // service.
            xmppConnection.getConnection().sendIqWithResponseCallback(iq, new NotificationCountListener(this, 0), new NotificationCountExceptionCb(this, 0),
                    60000l);
        } catch (SmackException.NotConnectedException e) {
            System.err.println(e.getCause());
            // Counts unread local rows so the client still gets a number before the reconnection
            // attempt.
            sendLocalUnReadCount();
            xmppConnection.manuallyReconnection();
        }
    }

    public void sendLocalUnReadCount() {
        NotificationQuery q = new NotificationQuery();
        // Counts every row with is_read 0 across all mids, with no page limit.
        q.setIs_read(0);
        int count = count(q);
        sendUnReadNum(count);
    }

    public void sendUnReadNum(Integer count) {
        Map map = new HashMap();
        map.put("count", count);
        String command = clientApi.getPostMessage(Api.notificationUnReadNum, map);
        ActivityContext.getCordovaWebView().sendJavascript(command);
    }

    public void receiveNotification(Message msg) {
        String body = msg.getBody();
        DelayInformation delayInfo = msg.getExtension("delay", "urn:xmpp:delay");
        Long time;
        // A delayed-delivery stamp keeps the original send time of a message the server held back;
        // otherwise the arrival time is used.
        if (delayInfo != null) {
            time = delayInfo.getStamp().getTime();
        } else {
            time = DateUtil.getCurrentTime();
        }
        try {
            // The body must be a JSON object whose text member holds the notification fields; a
            // parse failure throws IOException, which is printed, and nothing is saved or posted.
            Map notificationMap = (Map) jackson.readValue(body, Map.class).get("text");
            NotificationMsg notificationMsg = jackson.convertValue(notificationMap, NotificationMsg.class);
            // A new notification starts unread, and its params and url maps are stored as JSON
            // strings in their own columns.
            notificationMsg.setIs_read(0);
            notificationMsg.setParamsJson(jackson.writeValueAsString(notificationMsg.getParams()));
            notificationMsg.setTs_time(time);
            notificationMsg.setMid(null);
            // The stanza id becomes msg_id, the key that read and remove use.
            notificationMsg.setMsg_id(msg.getStanzaId());
            notificationMsg.setUrlJson(jackson.writeValueAsString(notificationMsg.getUrlMap()));
            notificationMsg.save();

            String command = clientApi.getPostMessage(Api.notificationReceive, notificationMsg);
            ActivityContext.getCordovaWebView().sendJavascript(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
