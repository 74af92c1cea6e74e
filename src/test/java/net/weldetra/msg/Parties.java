package net.weldetra.msg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.weldetra.AppBridge;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.BackEnd;
import standin.XmppServer;

/**
 * The parties of the messaging tests: the page of the logged-in app, and other users on plain XMPP clients that
 * call the back end as their own app would.
 */
final class Parties {

    private Parties() {
    }

    /** Starts the app on a connected Wi-Fi network named as Android names it (Robolectric's default networks have no type name). */
    static AppBridge start() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).addNetwork(ShadowNetwork.newInstance(99), wifi);
        return AppBridge.start();
    }

    /** A new person on the back end (password "pw", name 李四); answers the user name, the JID's local part. */
    static String person() {
        String user = "msg" + System.nanoTime();
        BackEnd.seedNaturalPerson(user, "pw", "李四", FaceJobsTest.idNo());
        return user;
    }

    /** Logs a new person in as the page does; answers the JID. */
    static String login(AppBridge app) throws Exception {
        return login(app, person());
    }

    /** Logs in as the page does (check, then login, which connects XMPP and ends with loginEnd); answers the JID. */
    static String login(AppBridge app, String user) throws Exception {
        String checked = app.exec("/login/check", "{\"userName\":\"" + user + "\",\"password\":\"pw\",\"personType\":0}");
        assertTrue(checked, answer(checked).getBoolean("success"));
        app.exec("/login/login", "{}");
        String pushed = app.awaitPushed("loginEnd", 30000);
        assertTrue(pushed, pushed.contains("loginEnd"));
        return user + "@localhost";
    }

    /** The route's answer (the responseText of the encoded plugin result), as JSON. */
    static JSONObject answer(String result) throws Exception {
        String own = result.substring(result.lastIndexOf(" ExecController"));
        return new JSONObject(new JSONObject(own.substring(own.indexOf('{'))).getString("responseText"));
    }

    /** The route's answer to those params. */
    static JSONObject call(AppBridge app, String route, Object... params) throws Exception {
        return answer(app.exec(route, json(params).toString()));
    }

    /** A field of the data of the route's answer. */
    static String field(String result, String name) throws Exception {
        return answer(result).getJSONObject("data").getString(name);
    }

    /** A JSON object of the given names and values. */
    static JSONObject json(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        return json;
    }

    /** The argument of the last call to that page function that was pushed. */
    static String argument(String pushed, String function) {
        String call = pushed.substring(pushed.lastIndexOf("." + function + "(") + function.length() + 2);
        return call.substring(0, call.indexOf(");"));
    }

    /** Waits for that page function to be called; answers its argument. */
    static String await(AppBridge app, String function) throws Exception {
        String pushed = app.awaitPushed("." + function + "(", 8000);
        assertTrue(function + " not called: " + pushed, pushed.contains("." + function + "("));
        return argument(pushed, function);
    }

    /** Posts the JSON to the back end as the app's Client does; answers the response's data. */
    static Object backEnd(String path, JSONObject params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://127.0.0.1:" + ConfigProperties.setting("server.port") + "/app/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("data");
    }

    /** A member entry of a group as the page and the back end give it. */
    static JSONObject member(String pid, String jid, String name) throws Exception {
        return json("pid", pid, "jid", jid, "name", name);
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
            jid = node + "@localhost";
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setUsernameAndPassword(node, "pw")
                    .setServiceName("localhost").setHost("127.0.0.1").setPort(Integer.parseInt(ConfigProperties.setting("xmpp.port")))
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible).build());
            DeliveryReceiptManager.getInstanceFor(connection).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
            connection.addAsyncStanzaListener(s -> {
                if (((Message) s).getBody() != null) received.add((Message) s);
            }, StanzaTypeFilter.MESSAGE);
            connection.connect().login();
        }

        /** Sends a message whose body is the message JSON, as the app builds it: msgId, msgFrom, msgTo, type, contentType, text and more. */
        void send(String to, Message.Type type, Object... fields) throws Exception {
            JSONObject body = json(fields);
            Message message = new Message(to, type);
            message.setStanzaId(body.getString("msgId"));
            message.setBody(body.toString());
            connection.sendStanza(message);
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
        MultiUserChat enter(String room, String nick) throws Exception {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(room);
            if (muc.createOrJoin(nick)) muc.sendConfigurationForm(new org.jivesoftware.smackx.xdata.Form(org.jivesoftware.smackx.xdata.packet.DataForm.Type.submit));
            return muc;
        }

        void close() {
            connection.disconnect();
        }
    }

    static JSONArray array(Object... values) {
        return new JSONArray(java.util.Arrays.asList(values));
    }
}
