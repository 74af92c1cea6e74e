package net.weldetra.msg;

import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.weldetra.AppBridge;
import net.weldetra.face.FaceJobsTest;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

import standin.BackEnd;
import standin.XmppServer;

/**
 * The parties of the messaging tests: the logged-in page, and other users as plain XMPP clients.
 */
final class Parties {

    private Parties() {
    }

    /** Seeds a new person and logs in as the page does (check, then login, which connects XMPP); answers the JID. */
    static String login(AppBridge app) throws Exception {
        String user = "msg" + System.nanoTime();
        BackEnd.seedNaturalPerson(user, "pw", "李四", FaceJobsTest.idNo());
        String checked = app.exec("/login/check", "{\"userName\":\"" + user + "\",\"password\":\"pw\",\"personType\":0}");
        assertTrue(checked, checked.contains("\\\"success\\\":true"));
        app.exec("/login/login", "{}");
        String pushed = app.awaitPushed("loginEnd", 30000);
        assertTrue(pushed, pushed.contains("loginEnd"));
        return user + "@localhost";
    }

    /** The value of a string field in an encoded plugin result. */
    static String field(String answer, String name) {
        Matcher m = Pattern.compile("\\\\\"" + name + "\\\\\":\\\\\"([^\\\\]*)\\\\\"").matcher(answer);
        return m.find() ? m.group(1) : null;
    }

    /** Another user on a plain Smack client that answers receipts and queues what it receives. */
    static Peer peer() throws Exception {
        return new Peer("peer" + System.nanoTime());
    }

    static final class Peer {
        final String jid;
        final XMPPTCPConnection connection;
        final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

        Peer(String node) throws Exception {
            XmppServer.addUser(node, "pw");
            Properties settings = new Properties();
            try (FileInputStream in = new FileInputStream("src/main/assets/mobile.properties")) {
                settings.load(in);
            }
            jid = node + "@localhost";
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword(node, "pw")
                    .setServiceName("localhost").setHost("127.0.0.1").setPort(Integer.parseInt(settings.getProperty("xmpp.port")))
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible).build());
            DeliveryReceiptManager.getInstanceFor(connection).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
            connection.addAsyncStanzaListener(s -> received.add((Message) s), StanzaTypeFilter.MESSAGE);
            connection.connect().login();
        }

        Message next(long millis) throws InterruptedException {
            return received.poll(millis, TimeUnit.MILLISECONDS);
        }

        void close() {
            connection.disconnect();
        }
    }
}
