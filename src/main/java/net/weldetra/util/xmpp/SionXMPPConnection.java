/*
 * Wraps one Smack TCP connection and the managers bound to it. connect reads the host, port and
 * service name from ConfigProperties and builds the connection. It attaches reconnection, file
 * transfer, chat, delivery receipts, custom extension parsers and manual roster subscription, then
 * connects, logs in and starts pinging. Login sends no presence, so setUserAvailable must follow
 * to attach the chat listener and announce availability; the listener also calls it after an
 * automatic reconnect. disConnect detaches the listeners and clears the connection, and it relies
 * on setNotificationService having been called. setConfigProperties must be called before connect.
 */
package net.weldetra.util.xmpp;

import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import net.weldetra.config.ConfigProperties;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.smack.robot.DeliveryRobot;
import net.weldetra.smack.robot.DeliveryRobotRequest;
import net.weldetra.util.StringUtils;
import net.weldetra.util.network.NetWorkState;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.util.XmppStringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description XMPP的连接
 */

public class SionXMPPConnection{

    /**
     * Every login from this class uses this same resource.
     */
    private String resource = StringUtils.RESOURCE;
    /**
     * Null before connect and after disConnect; getConnection then returns null and getServiceName
     * throws.
     */
    private AbstractXMPPConnection connection;
    private FileTransferManager fileTransferManager;
    private ChatManager chatManager;
    private DeliveryReceiptManager receiptManager;
    /**
     * A new manager is created on each getOffLineMsgList call.
     */
    private OfflineMessageManager offlineManager;//离线消息
    private ReconnectionManager reconnectionManager;
    private MultiUserChatManager multiUserChatManager;

    private NotificationService notification;//通知栏
    private FileListener fileListener;
    private XmppConnectionListener connectionListener;
    private ChatListener chatListener;
    private ConfigProperties configProperties;



    public MultiUserChatManager getMultiUserChatManager(){
        return multiUserChatManager;
    }

    public void setConfigProperties(ConfigProperties properties) {
        this.configProperties = properties;
    }

    public void setNotificationService(NotificationService notification) {
        this.notification = notification;
    }

    /**
     * 用户登入xmpp前判断xmpp是够需要断开重新连接，当前登入用户和之前登入用户不一致时，断开连接
     * @param jid
     * @param password
     */
    public void login(String jid,final String password){
        // This method never opens a connection; it only drops an existing one that is closed or
        // that belongs to a different bare jid. A session already authenticated for the same bare
        // jid is left running, whatever its resource.
        if (connection!=null) {
            Boolean needReConnect;
            //如果是连接状态
            if (connection.isConnected()) {
                String beforeLoginUser = connection.getUser();
                String beforeJid = XmppStringUtils.parseBareJid(beforeLoginUser);
                if (!jid.equals(beforeJid)) {//以前未断开连接但是连接的用户和当前登入用户不相同
                    needReConnect = true;
                } else {//还是当前用户
                    needReConnect = false;
                }
            } else {//断开连接状态
                needReConnect = true;
            }
            if(needReConnect)disConnect();
        }
    }



    /**登入
     * @throws org.jivesoftware.smack.SmackException
     * @throws java.io.IOException
     * @throws org.jivesoftware.smack.XMPPException
     */
    public void connect(final String jid,final String password,final FileListener fileListener,
                        final XmppConnectionListener connectionListener,final ChatListener chatListener) throws SmackException, IOException, XMPPException {
        // Tearing down the old connection first removes the previous session's listeners before
        // new ones are attached.
        if (connection!=null) disConnect();

        String userName = XmppStringUtils.parseLocalpart(jid);//从jid中获取用户名:不包含@后面的字符串
        Properties props =  configProperties.getProperties();
        String ip = props.getProperty("xmpp.ip");
        String port = props.getProperty("xmpp.port");
        String name = props.getProperty("xmpp.name");
        // A missing or non-numeric "xmpp.port" makes parseInt throw NumberFormatException before
        // any connection exists.
        int portInt = Integer.parseInt(port);

        /* 创建连接配置 */
        //设置读取服务参数超时时间
        SmackConfiguration.setDefaultPacketReplyTimeout(60000);
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        //设置登录密码跟账号
        builder.setUsernameAndPassword(userName, password);
        //设置xmppServer:设置服务器别名，通常与hostName一样
        builder.setServiceName(name);
        builder.setResource(resource);
        //设置服务器IP
        builder.setHost(ip);
        //设置服务器端口
        builder.setPort(portInt);
        //设置连接超时时间:毫秒
        builder.setConnectTimeout(60 * 1000);
        //SecurityMode.disabled所有连接都不需要验证，readonly只读的，enabled需要验证
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        //是否允许Smack在控制台输出调试消息
        builder.setDebuggerEnabled(true);
        // No presence goes out at login; setUserAvailable sends it once the chat listener is in
        // place.
        builder.setSendPresence(false);
        XMPPTCPConnectionConfiguration config = builder.build();
        connection = new XMPPTCPConnection(config);

        //重连机制
        reconnectionManager = ReconnectionManager.getInstanceFor(connection);
        // 重连之间的延迟（以秒为单位）.
        reconnectionManager.setFixedDelay(5);
        // 启用自动重新连接.
        reconnectionManager.enableAutomaticReconnection();

        // Kept in a field so disConnect can remove the same listener object.
        this.fileListener = fileListener;
        fileTransferManager = FileTransferManager.getInstanceFor(connection);
        fileTransferManager.addFileTransferListener(fileListener);

        chatManager = ChatManager.getInstanceFor(connection);

        this.connectionListener = connectionListener;
        // The back-reference lets the listener call setUserAvailable after an automatic reconnect.
        connectionListener.setXmppConnection(this);
        connection.addConnectionListener(connectionListener);

        // Only stored here; setUserAvailable attaches it to the chat manager.
        this.chatListener = chatListener;

        //添加请求和回复回执
        addDeliveryReceipt(connection);
        // Registers the parser that tells robot receipts from robot requests.
        addDeliveryRobot(connection);
        //添加自定义xml解析器
        ProviderManager.addExtensionProvider("msgtime", "urn:xmpp:msgtime", new MsgTime.Provider());

        multiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
        Roster roster  = Roster.getInstanceFor(connection);
        // In manual mode, subscription requests are not accepted automatically.
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);

        /* 建立连接 */
        connection.connect();
        // Both calls block, and any failure is thrown to the caller with the managers already
        // attached.
        connection.login();

        if (connection.isAuthenticated()) {
            //保证连接
            PingManager pingManager = PingManager.getInstanceFor(connection);
            // The interval is in seconds; each failed ping runs manuallyReconnection on the ping
            // manager's thread.
            pingManager.setPingInterval(30);
            pingManager.registerPingFailedListener(new PingFailedListener() {
                @Override
                public void pingFailed() {
                    manuallyReconnection();
                }
            });
        }
    }

    /**
     * 获取离线消息
     * @return
     */
    public List<org.jivesoftware.smack.packet.Message> getOffLineMsgList() throws SmackException.NotConnectedException, XMPPException.XMPPErrorException, SmackException.NoResponseException {
        // The server copies are deleted right after the fetch, so a later call returns only newer
        // messages; if the fetch throws, nothing is deleted.
        offlineManager = new OfflineMessageManager(connection);
        List<org.jivesoftware.smack.packet.Message> msgList = offlineManager.getMessages();
        offlineManager.deleteMessages();
        return msgList;
    }

    /**
     * 设置用户上线
     */
    public void setUserAvailable() throws SmackException.NotConnectedException {
        //设置上线,将状态设置为可接受连接
        Set<ChatManagerListener> chatManagerListeners = chatManager.getChatListeners();
        // The membership check keeps repeated calls, such as the one after each reconnect, from
        // adding the same listener twice.
        if (chatManagerListeners==null || !chatManagerListeners.contains(this.chatListener)) {
            chatManager.addChatListener(this.chatListener);
        }
        //发送上线广播
        Presence presence = new Presence(Presence.Type.available);
        connection.sendStanza(presence);
    }

    /**
     * 断开连接
     */
    public void disConnect(){
        // Automatic reconnection is switched off first, so the manager makes no further attempts
        // on this connection.
        if(reconnectionManager != null) {
            // 禁止自动重新连接.
            reconnectionManager.disableAutomaticReconnection();
            reconnectionManager = null;
        }
        if (connection!=null){
            connection.disconnect();
            connection.removeConnectionListener(connectionListener);
        }
        if (fileTransferManager !=null){
            fileTransferManager.removeFileTransferListener(fileListener);
        }

        if (chatManager != null) {
            chatManager.removeChatListener(chatListener);
            chatManager = null;
        }

        if (receiptManager != null) {
            receiptManager.dontAutoAddDeliveryReceiptRequests();
            receiptManager = null;
        }
        // With the connection cleared, manuallyReconnection does nothing and getLoginUserJid
        // returns null.
        connection = null;

        // Requires setNotificationService to have run first; otherwise this throws
        // NullPointerException.
        notification.clearAllNotification();
        System.gc();
    }

    public String getResource(){
        return this.resource;
    }

    /**
     * 获取服务器
     * @return
     */
    public String getServiceName(){
        return connection.getServiceName();
    }

    /**
     * 获取当前登入用户
     * @return
     */
    public String getLoginUserJid(){
        // Returns the bare jid without the resource, or null when there is no connection or no
        // logged-in user.
        String loginUser = null;
        //如果是连接状态
        if (connection!=null && connection.getUser()!=null) {
            loginUser = connection.getUser();
            loginUser = XmppStringUtils.parseBareJid(loginUser);
        }
        return loginUser;
    }


    public AbstractXMPPConnection getConnection(){
        return this.connection;
    }

    public FileTransferManager getFileTransferManager(){
        return this.fileTransferManager;
    }

    /**
     * A message with what equal to 1 starts a reconnect on a fresh thread, so the blocking connect
     * and login stay off the handler's looper thread; other codes are ignored.
     */
    public Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            if(msg.what == 1){
                Thread t = new Thread(){
                    public void run() {
                        manuallyReconnection();
                    }
                };
                t.start();
            }
        }
    };


    /**
     * Hands callers the enclosing connection instance itself.
     */
    public class ServiceBinder extends Binder {
        public SionXMPPConnection getService() {
            return SionXMPPConnection.this;
        }
    }


    /**
     * 添加请求和回复回执
     * @param connection
     */
    private void addDeliveryReceipt(AbstractXMPPConnection connection) {
        // These providers are registered in the global ProviderManager, and the request is
        // registered under the receipt's namespace.
        ProviderManager.addExtensionProvider(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceipt.Provider());
        ProviderManager.addExtensionProvider(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceiptRequest.Provider());

        receiptManager = DeliveryReceiptManager.getInstanceFor(connection);
        // Replies to every receipt request, and adds a request to outgoing messages.
        receiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        receiptManager.autoAddDeliveryReceiptRequests();
    }

    /**
     * The robot's receipt and the request for it share element and namespace, which hold one
     * provider: it tells them apart by the receipt's id, the id of the message it answers.
     */
    private void addDeliveryRobot(AbstractXMPPConnection connection) {
        final DeliveryRobot.Provider robot = new DeliveryRobot.Provider();
        final DeliveryRobotRequest.Provider request = new DeliveryRobotRequest.Provider();
        // The registration is global, so the same parser choice applies to every connection.
        ProviderManager.addExtensionProvider("robot", "urn:xmpp:robot", new ExtensionElementProvider<ExtensionElement>() {
            @Override
            public ExtensionElement parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
                return parser.getAttributeValue(null, "id") != null ? robot.parse(parser, initialDepth) : request.parse(parser, initialDepth);
            }
        });
    }

    /**
     * 手动重连
     */
    public void manuallyReconnection(){
        // It does nothing when there is no connection. Otherwise it connects only if disconnected,
        // logs in only if not authenticated, then restores presence. Any exception is printed and
        // swallowed, so callers get no signal of failure.
        if(connection != null){
            boolean xmppConnect = connection.isConnected();
            Log.d("reconntNetworkManager", "xmppConnect " + xmppConnect);
            try {
                if (!xmppConnect) connection.connect();
                if (!connection.isAuthenticated()) connection.login();
                setUserAvailable();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void handleNetworkChange(NetworkInfo networkInfo){
        if(networkInfo != null){
            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)){
                Log.e("[Sion Log]","网络连上了！");

            }
            if(networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)){

            }
        }
    }

    /**
     * 检查连接状态
     */
    public String checkConnection() {
        // Returns null when both the network and the server link are up. With no network it makes
        // no reconnect attempt; with the server link down it first tries a blocking reconnect on
        // the caller's thread, and still returns the error text even if that attempt succeeds.
        String error = null;
        if (!NetWorkState.isConnected()) {
            error = "当前网络不可用,请连接网络！";
        } else {
            if (connection == null || !connection.isConnected()) {
                manuallyReconnection();
                error = "未连接到服务器！";
            }
        }
        return error;
    }

}
