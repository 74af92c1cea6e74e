/*
 * Receives Smack connection events for the connection that SionXMPPConnection manages. It logs why
 * a connection closed, and after an automatic reconnect it restores presence and refreshes the
 * chat list and notifications. setXmppConnection must have run before a reconnect is reported,
 * which SionXMPPConnection.connect does.
 */
package net.weldetra.util.xmpp;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.domain.NotificationQuery;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.NotificationMsgService;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

@Singleton
public class XmppConnectionListener implements ConnectionListener{

    private SionXMPPConnection xmppConnection;

    @Inject ChatBoxService chatBoxService;
    @Inject NotificationMsgService notificationMsgService;

    @Inject public XmppConnectionListener(){}

    public void setXmppConnection(SionXMPPConnection xmppConnection){
        this.xmppConnection = xmppConnection;
    }

    @Override
    public void connected(XMPPConnection connection) {
        if (connection!=null) System.out.print("............" + connection.getUser());
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {}

    @Override
    public void connectionClosed() {

    }

    @Override
    public void connectionClosedOnError(Exception e) {
        String message = e.getMessage();
        // A close error without a message is ignored; only "conflict" and "Connection timed out"
        // are logged.
        if (message == null) return;
        if(message.contains("conflict")){
            Log.e("[Sion Log]","被挤掉了！");
        }else if(message.contains("Connection timed out")){
            Log.e("[Sion Log]","网络出问题了！");
        }
    }

    @Override
    public void reconnectingIn(int seconds) {}

    @Override
    public void reconnectionSuccessful() {
        try {
            // Presence is restored first; if that throws NotConnectedException, the chat list and
            // notification refreshes below are skipped.
            xmppConnection.setUserAvailable();
            chatBoxService.queryBox(null);
            notificationMsgService.getUnReanNum();
            NotificationQuery notificationQuery = new NotificationQuery();
            // The server notification query asks for at most 30 entries.
            notificationQuery.setLimit(30);
            notificationMsgService.queryServer(notificationQuery);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reconnectionFailed(Exception e){
        Log.e("[Sion Log]",String.valueOf(e.getMessage()));
    }
}
