/*
 * Handles incoming and outgoing XMPP chat messages. receiveMsg sorts each stanza into one of two
 * kinds. A delivery receipt updates the stored message status. Any other stanza is turned into a
 * BaseMessage by MsgFactory: notifications go to NotificationMsgService, and other messages are
 * saved and routed by content type through ChatGroupService and ChatBoxService. Both receive paths
 * end by posting a ClientApi command into the Cordova web view. sendMsg builds a stanza that asks
 * for a delivery receipt and sends it through the group chat room or directly on the connection.
 */
package net.weldetra.msg.service;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.msg.api.MsgApi;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.smack.robot.DeliveryRobotRequest;
import net.weldetra.util.DateUtil;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.xmpp.MsgFactory;
import net.weldetra.util.xmpp.MsgTime;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

@Singleton
public class MsgService implements MsgApi {

    /**
     * The injected fields are package-private so the members injector in the same package can
     * assign them after the no-argument constructor has run.
     */
    @Inject
    SionXMPPConnection xmppConnection;
    @Inject
    MsgFactory factory;
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    ChatGroupService chatGroupService;
    @Inject
    NotificationService notificationService;
    @Inject
    MsgDBService msgDBService;
    @Inject
    ClientApi clientApi;
    @Inject
    NotificationMsgService notificationMsgService;

    @Inject
    public MsgService() {
    }

    @Override
    public void receiveMsg(Message msg) {
        // A receipt extension marks this stanza as an acknowledgement of an earlier sent message;
        // its id is the stanza id that sendMsg set, so it picks the stored message whose status is
        // updated.
        DeliveryReceipt deliveryReceipt = msg.getExtension(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE);
        System.out.println("===============================收到连线消息======================================");
        if (deliveryReceipt != null) {
            String msgId = deliveryReceipt.getId();
            getMsgTimeStr(msg);

            msgDBService.updateStatus(msgId);
            String command = clientApi.getPostMessage(Api.Receipt, msgId);
            ActivityContext.getCordovaWebView().sendJavascript(command);
        } else {
            BaseMessage message = factory.getInstance(msg);
            // A group chat stanza whose group user JID equals the logged-in user's JID is dropped
            // without being saved or posted; messages of any other type always pass this check.
            if (msg.getType() != Message.Type.groupchat || !message.getGroupUserJid().equals(xmppConnection.getLoginUserJid())) {
                // Notifications are stored by NotificationMsgService from the raw stanza, and the
                // system notification shows a fixed text instead of the body; they are not saved
                // here or posted as ReceiveMsg.
                if (isNotification(message)) {
                    notificationMsgService.receiveNotification(msg);
                    message.setText("您有一条通知消息！");
                    notificationService.notify(message);
                } else {
                    // The message is saved before any group handling, so it stays stored even if a
                    // later group call throws.
                    message.save();
                    if (message.getContentType() == MsgEnum.ContentType.INVITE) {
                        // sync returns the group that invite needs for the new chat box entry, so
                        // it must run first.
                        ChatGroup chatGroup = chatGroupService.sync(message.getMsgFrom());
                        chatBoxService.invite(chatGroup, message);
                        chatGroupService.join(message.getMsgFrom());
                        chatBoxService.receive(message);
                    } else if (message.getContentType() == MsgEnum.ContentType.JOIN || message.getContentType() == MsgEnum.ContentType.QUIT || message.getContentType() == MsgEnum.ContentType.NICKNAME) {
                        chatGroupService.syncUpdate(message.getMsgFrom());
                        // A NICKNAME change only refreshes the group data and adds no chat box
                        // entry.
                        if (message.getContentType() != MsgEnum.ContentType.NICKNAME) {
                            chatBoxService.receive(message);
                        }
                    } else if (message.getContentType() == MsgEnum.ContentType.GROUPNAME) {
                        // syncUpdate returns the refreshed group, whose name is then used to
                        // rename the chat box.
                        ChatGroup chatGroup = chatGroupService.syncUpdate(message.getMsgFrom());
                        chatBoxService.updateName(message.getMsgFrom(), chatGroup.getName());
                        chatBoxService.receive(message);
                    } else if (message.getContentType() == MsgEnum.ContentType.KICK) {
                        chatGroupService.delete(message.getMsgFrom());
                        chatGroupService.depart(message.getMsgFrom());
                        chatBoxService.receive(message);
                    } else {
                        if (!doNothing(message)) chatBoxService.receive(message);
                    }
                    if (!doNothing(message)) notificationService.notify(message);
                    // Every saved message, whatever its content type, is posted to the web view.
                    String command = clientApi.getPostMessage(Api.ReceiveMsg, message);
                    ActivityContext.getCordovaWebView().sendJavascript(command);
                }

            }
        }
    }

    private boolean doNothing(BaseMessage message) {
        return isNotification(message) && message.getNotificationType() == MsgEnum.NotificationType.recessive;
    }

    /**
     * True for either of the two notification content types, unless the notification type is
     * recessive.
     */
    private boolean isNotification(BaseMessage message) {
        return (message.getContentType() == MsgEnum.ContentType.NOTIFICATION || message.getContentType() == MsgEnum.ContentType.Notification) && message.getNotificationType() != MsgEnum.NotificationType.recessive;
    }

    @Override
    public String sendMsg(String id, String to, String body, Message.Type type, Boolean toRobot) {
        String errorMessage = xmppConnection.checkConnection();
        if (errorMessage == null) {
            // Preset so that a NotConnectedException, which skips the reset to null below, leaves
            // this text as the result.
            errorMessage = "连接不上服务器！";
            try {
                Message message = new Message(to, type);
                message.setBody(body);
                DeliveryReceiptRequest.addTo(message);
                // Boolean.TRUE.equals treats a null toRobot as false.
                if (Boolean.TRUE.equals(toRobot)) {
                    DeliveryRobotRequest.addTo(message);
                }
                // The caller's id becomes the stanza id, so the receipt that receiveMsg later
                // handles carries this same id.
                message.setStanzaId(id);

                if (type == Message.Type.groupchat) {
                    MultiUserChatManager manager = xmppConnection.getMultiUserChatManager();
                    MultiUserChat muc = manager.getMultiUserChat(to);
                    muc.sendMessage(message);
                } else if (type == Message.Type.chat) {
                    xmppConnection.getConnection().sendStanza(message);
                }
                errorMessage = null;
            } catch (SmackException.NotConnectedException e) {
            }
        }
        return errorMessage;
    }


    /**
     * Returns the msgtime extension's time when it is present and non-empty, otherwise the current
     * time from DateUtil.
     */
    private String getMsgTimeStr(Message msg) {
        MsgTime msgTime = msg.getExtension("msgtime", "urn:xmpp:msgtime");
        return (msgTime != null && msgTime.getTime() != null && !msgTime.getTime().equals("")) ? msgTime.getTime() : DateUtil.getCurrentTimeStr();
    }
}
