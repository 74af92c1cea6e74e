package net.weldetra.msg;

import static org.junit.Assert.assertTrue;

import net.weldetra.AppBridge;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Text, voice and file messages between the logged-in page and a plain XMPP client.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    private AppBridge app;
    private Parties.Peer peer;

    @Before
    public void start() throws Exception {
        app = AppBridge.start();
    }

    @After
    public void close() {
        if (peer != null) peer.close();
        app.close();
    }

    @Test
    public void sendsTextAndGetsReceipt() throws Exception {
        try {
            java.util.Properties pr = new java.util.Properties(); pr.load(new java.io.FileInputStream("src/main/assets/mobile.properties"));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://127.0.0.1:" + pr.getProperty("server.port") + "/app/account/center/account/checkPassword").openConnection();
            c.setDoOutput(true); c.setRequestMethod("GET"); c.connect(); c.getOutputStream().write("userName=x".getBytes());
            System.out.println("PROBE " + c.getResponseCode() + " " + new String(c.getInputStream().readAllBytes()));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        String me = Parties.login(app);
        peer = Parties.peer();
        String saved = app.exec("/msg/saveAndPost", "{\"msgTo\":\"" + peer.jid + "\",\"text\":\"你好\",\"type\":\"chat\"}");
        System.out.println("SAVED " + saved);
        String msgId = Parties.field(saved, "msgId");
        String sent = app.exec("/msg/send", "{\"msgId\":\"" + msgId + "\",\"reconnect\":0}");
        System.out.println("SENT " + sent);
        Message got = peer.next(5000);
        System.out.println("GOT " + got);
        String pushed = app.awaitPushed("receipt", 5000);
        System.out.println("PUSHED " + pushed);
        assertTrue(pushed, pushed.contains(msgId));
    }
}
