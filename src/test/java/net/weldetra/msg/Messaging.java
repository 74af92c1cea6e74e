package net.weldetra.msg;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.weldetra.JobTest;
import net.weldetra.config.ConfigProperties;
import net.weldetra.face.FaceJobsTest;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackEnd;
import standin.XmppServer;

/**
 * The parties of the messaging tests: the app's page, and other users on plain XMPP clients (and the back end).
 */
@RunWith(RobolectricTestRunner.class)
abstract class Messaging extends JobTest {

    /** The JID and pid of the user logged in. */
    String me;
    String pid;
    private final List<Peer> peers = new ArrayList<>();
    /** What the app pushed into the page and no await has taken yet. */
    private final StringBuilder pushed = new StringBuilder();

    /** Starts the app on a connected Wi-Fi network named as Android names it (Robolectric's have no name). */
    @After
    public void closeApp() {
        for (Peer peer : peers) peer.close();
    }

    /** A new person on the back end (password "pw", name 李四); answers the user name. */
    static String person() {
        String user = "msg" + System.nanoTime();
        BackEnd.seedNaturalPerson(user, "pw", "李四", FaceJobsTest.idNo());
        return user;
    }

    String login() throws Exception {
        return login(person());
    }

    /** Logs in as the page does (check, then login, which connects XMPP and queries the boxes); answers the JID. */
    String login(String user) throws Exception {
        pid = call("/login/check", "userName", user, "password", "pw", "personType", 0).getJSONObject("data").getJSONObject("person").getString("pid");
        exec("/login/login");
        await("loginEnd");
        await("receiveBoxList");
        return me = user + "@localhost";
    }

    /** Sends the route with those params; answers the encoded result (pushed calls in it go to await). */
    String exec(String route, Object... params) throws Exception {
        String result = app.exec(route, json(params).toString());
        pushed.append(result);
        return result;
    }

    /** The route's answer to those params (the responseText of the encoded plugin result), as JSON. */
    JSONObject call(String route, Object... params) throws Exception {
        String own = exec(route, params);
        own = own.substring(own.lastIndexOf(" ExecController"));
        return new JSONObject(new JSONObject(own.substring(own.indexOf('{'))).getString("responseText"));
    }

    /** A JSON object of the given names and values. */
    static JSONObject json(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        return json;
    }

    /** Waits for a call of that page function to be pushed; takes it and answers its argument. */
    String await(String function) throws Exception {
        String call = "." + function + "(";
        long end = System.currentTimeMillis() + 15000;
        while (pushed.indexOf(call) < 0 && System.currentTimeMillis() < end) {
            pushed.append(app.pushed());
            Thread.sleep(20);
        }
        int at = pushed.indexOf(call);
        assertTrue(function + " not called: " + pushed, at >= 0);
        int stop = pushed.indexOf(");", at);
        String argument = pushed.substring(at + call.length(), stop);
        pushed.delete(at, stop + 2);
        return argument;
    }

    /** Posts the JSON to the back end as the app's Client does. */
    static void backEnd(String path, Object... params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://127.0.0.1:" + ConfigProperties.setting("server.port") + "/app/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json(params).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
    }

    /** What the app's local server answers to a GET, as the page's images fetch it. */
    static byte[] fetch(String routeAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + ConfigProperties.setting("local.port") + routeAndQuery).openStream()) {
            return in.readAllBytes();
        }
    }

    /** An application's notification to the user, with those fields besides its title; answers its pushed form. */
    JSONObject notification(String title, Object... more) throws Exception {
        sendNotification(title, more);
        return new JSONObject(await("notificationReceive"));
    }

    /** Sends the user an application's notification, with those fields besides its title. */
    void sendNotification(String title, Object... more) throws Exception {
        JSONObject text = json(with(more, "title", title, "content", "已受理", "url", "detail", "type", "info", "category", "app", "appName", "sb"));
        XmppServer.notify(me, json("msgFrom", "localhost", "msgTo", me, "type", "chat", "contentType", "NOTIFICATION", "text", text).toString());
    }

    /** Asks for the boxes of a type; answers the list pushed afterwards, the server's merged into the local. */
    JSONArray serverList(String type) throws Exception {
        call("/chatbox/findByType", "type", type);
        return new JSONArray(await("receiveBoxList"));
    }

    /** A file with that content in external storage, as the page picks one. */
    static File external(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /** The local chat box of that conversation, or null. */
    JSONObject box(String boxId) throws Exception {
        JSONArray boxes = call("/chatbox/findLocalByType", "type", "chat").getJSONArray("data");
        for (int i = 0; i < boxes.length(); i++) {
            if (boxes.getJSONObject(i).getString("boxId").equals(boxId)) return boxes.getJSONObject(i);
        }
        return null;
    }

    /** Another user on a plain Smack client that answers receipts and queues what it receives. */
    Peer peer() throws Exception {
        String node = "peer" + System.nanoTime();
        XmppServer.addUser(node, "pw");
        return peer(node, "pw");
    }

    /** A back-end account logs in with its user name as password, as the app does. */
    Peer peer(String node, String password) throws Exception {
        Peer peer = new Peer(node, password);
        peers.add(peer);
        return peer;
    }

    static final class Peer {
        final String jid;
        final XMPPTCPConnection connection;
        final BlockingQueue<Message> received = new LinkedBlockingQueue<>();

        Peer(String node, String password) throws Exception {
            jid = node + "@localhost";
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword(node, password)
                    .setServiceName("localhost").setHost("127.0.0.1").setPort(Integer.parseInt(ConfigProperties.setting("xmpp.port")))
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible).build());
            DeliveryReceiptManager.getInstanceFor(connection).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
            connection.addAsyncStanzaListener(s -> {
                if (((Message) s).getBody() != null) received.add((Message) s);
            }, StanzaTypeFilter.MESSAGE);
            connection.connect().login();
        }

        /** Sends a message whose body is the message JSON as the app builds it (msgId, msgFrom, msgTo, type...). */
        void send(String to, Message.Type type, Object... fields) throws Exception {
            JSONObject body = json(fields);
            Message message = new Message(to, type);
            message.setStanzaId(body.getString("msgId"));
            message.setBody(body.toString());
            connection.sendStanza(message);
        }

        /** Sends a chat message of that content type to the user, with those fields besides (msgId, text...). */
        void chat(String to, String contentType, Object... more) throws Exception {
            send(to, Message.Type.chat, with(more, "msgId", "m" + System.nanoTime(), "msgFrom", jid, "msgTo", to, "type", "chat", "contentType", contentType));
        }

        /** Sends a message of that content type to the room, with those fields besides. */
        void room(String room, String contentType, Object... more) throws Exception {
            send(room, Message.Type.groupchat, with(more, "msgId", "g" + System.nanoTime(), "msgFrom", jid, "msgTo", room, "type", "groupchat",
                    "contentType", contentType, "text", "", "groupUserJid", jid));
        }

        /** The body of the next message received with a body, as JSON. */
        JSONObject next() throws Exception {
            Message message = received.poll(8, TimeUnit.SECONDS);
            assertTrue("nothing received", message != null);
            return new JSONObject(message.getBody());
        }

        /** The next message received whose body has that content type. */
        JSONObject next(String contentType) throws Exception {
            JSONObject body = next();
            return contentType.equals(body.optString("contentType")) ? body : next(contentType);
        }

        /** Creates a room and enters it, or enters an existing one. */
        void enter(String room, String nick) throws Exception {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(room);
            if (muc.createOrJoin(nick)) muc.sendConfigurationForm(new Form(DataForm.Type.submit));
        }

        void close() {
            connection.disconnect();
        }
    }

    /** The fields after the defaults, which they override. */
    static Object[] with(Object[] fields, Object... defaults) {
        Object[] all = Arrays.copyOf(defaults, defaults.length + fields.length);
        System.arraycopy(fields, 0, all, defaults.length, fields.length);
        return all;
    }

    static JSONArray array(Object... values) {
        return new JSONArray(Arrays.asList(values));
    }
}
