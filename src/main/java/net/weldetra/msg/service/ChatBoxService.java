/*
 * Keeps the local ChatBox table, one row per conversation keyed by boxId, in step with sent and
 * received messages, the server's box list and user actions, and pushes changes to the Cordova web
 * view as JavaScript. send and receive both funnel into updateOrInsert, which picks the box, fills
 * its content, title, avatar and do-not-disturb state, saves it and posts an Unread event.
 * queryBox asks the XMPP server for the box list asynchronously and falls back to the local rows
 * if sending fails; saveAndPost merges a supplied list into the local rows and posts them.
 * updateZero and remove change the local table first and then tell the server, whose failures are
 * only printed.
 */
package net.weldetra.msg.service;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.application.domain.Application;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.company.domain.Company;
import net.weldetra.company.service.CompanyService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.smack.exception.BoxExceptionCallback;
import net.weldetra.smack.iq.BoxQueryIQ;
import net.weldetra.smack.iq.BoxRemoveIQ;
import net.weldetra.smack.iq.BoxZeroIQ;
import net.weldetra.smack.listener.BoxQueryListener;
import net.weldetra.util.StringUtils;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

@Singleton
public class ChatBoxService {
    @Inject
    CustomJackson customJackson;
    @Inject
    ContactService contactService;
    @Inject
    NotificationService notificationService;
    @Inject
    ClientApi clientApi;
    @Inject
    ChatGroupService chatGroupService;
    @Inject
    ApplicationService applicationService;
    @Inject
    CompanyService companyService;
    @Inject
    MsgDNDService msgDNDService;
    @Inject
    CustomerService customerService;
    @Inject
    SionXMPPConnection xmppConnection;
    @Inject
    LoginService loginService;

    @Inject
    public ChatBoxService() {
    }

    /**
     * Text of 10 characters or fewer comes back unchanged, even if it holds <br/>. Longer text has
     * each <br/> turned into a space and is cut to 10 characters plus "...". Example:
     * "hello<br/>world!" (16 chars) becomes "hello world!" (12), which is then cut to "hello
     * worl...". A null content throws NullPointerException.
     */
    public String getContentText(String content) {
        if (content.length() > 10) {
            String result = content.replaceAll("<br/>", " ");
            if (result.length() > 10) {
                result = result.substring(0, 10) + "...";
            }
            return result;
        }
        return content;
    }


    public void updateName(String jid, String name) {
        new Update(ChatBox.class).set("title=?", name).where("boxId=?", jid).execute();
    }

    /**
     * executeSingle returns the first matching row or null; invite and updateOrInsert use the null
     * to decide to create a new box.
     */
    public ChatBox findByBoxId(String boxId) {
        return new Select().from(ChatBox.class).where("boxId=?", boxId).executeSingle();
    }

    public ChatBox findByPid(String pid) {
        return new Select().from(ChatBox.class).where("pid=?", pid).executeSingle();
    }

    public List<ChatBox> findAll() {
        return new Select().from(ChatBox.class).execute();
    }

    /**
     * Builds an unsaved ChatBox from the message's type, preview text, time and role; boxId and
     * title are left unset.
     */
    public ChatBox baseMsgToMsgBox(BaseMessage msg) {
        ChatBox msgBox = new ChatBox();
        msgBox.setType(ChatBox.ChatBoxType.fromString(msg.getType().toString()));
        msgBox.setContent(msg.contentText());
        msgBox.setMsgTime(msg.getMsgTime());
        msgBox.setRole(msg.getRole());
        return msgBox;
    }

    /**
     * 加入群聊
     */
    public ChatBox invite(ChatGroup group, BaseMessage msg) {
        // Reuses the existing box for the sender's boxId, so joining again overwrites it. The
        // count is reset to 0, and the title and avatar come from the group rather than from the
        // message.
        ChatBox chat = findByBoxId(msg.getMsgFrom());
        if (chat == null) {
            chat = new ChatBox();
        }
        chat.setMsgNumber(0);
        chat.setBoxId(msg.getMsgFrom());
        chat.setType(ChatBox.ChatBoxType.fromString(msg.getType().toString()));
        chat.setContent(msg.getText());
        chat.setMsgTime(msg.getMsgTime());
        chat.setRole(msg.getRole());
        chat.setTitle(group.getName());
        chat.setAvatar(group.getAvatar());
        chat.save();
        return chat;
    }

    public void send(BaseMessage msg) {
        // Outgoing messages are filed under the recipient with a count of 0; receive files
        // incoming ones under the sender with 1.
        String jid = msg.getMsgTo();
        int msgNumber = 0;
        updateOrInsert(msg, jid, msgNumber);
    }

    public void receive(BaseMessage msg) {
        String jid = msg.getMsgFrom();
        int msgNumber = 1;
        updateOrInsert(msg, jid, msgNumber);
    }

    public ChatBox updateOrInsert(BaseMessage msg, String jid, int msgNumber) {
        ChatBox chat;
        String boxId = jid;
        // A message with a session_id is filed under its target instead of the peer jid, while
        // do-not-disturb is still looked up by jid further down.
        if (!StringUtils.isEmpty(msg.getSession_id())) { //客服模式
            boxId = msg.getTarget();
        }
        chat = findByBoxId(boxId);
        String msgContent = msg.contentText();
        String msgTime = msg.getMsgTime();
        // && binds tighter than ||, so this reads (not NOTIFICATION and not Notification) or
        // recessive. Example: a text message takes this branch, and so does a NOTIFICATION of type
        // recessive; a NOTIFICATION of any other type goes to the else branch and shows the fixed
        // notice text.
        if (msg.getContentType() != MsgEnum.ContentType.NOTIFICATION
                && msg.getContentType() != MsgEnum.ContentType.Notification
                || msg.getNotificationType() == MsgEnum.NotificationType.recessive) {
            // 普通消息或隐性通知
            if (chat != null) {
                // An existing box keeps its title and avatar in this branch; only the notification
                // branch refreshes them.
                chat.update(msgContent, msgTime, msgNumber);
            } else {
                chat = new ChatBox();
                chat.setMsgNumber(msgNumber);
                chat.setBoxId(boxId);
                chat.setType(ChatBox.ChatBoxType.fromString(msg.getType().toString()));
                chat.setContent(msgContent);
                chat.setMsgTime(msgTime);
                // toBox runs before setBoxMsgAvatar because the chat-type case there reads
                // session_id to pick the title.
                toBox(msg, chat);
                setBoxMsgAvatar(chat, msg.getAppName(), msg.getCompanyId(), msg.getNotificationCategory());
            }
        } else {
            if (chat != null) {
                chat.update("您有一条新的通知", msgTime, msgNumber);
            } else {
                chat = new ChatBox();
                chat.setMsgNumber(msgNumber);
                chat.setBoxId(boxId);
                // Notification boxes are always typed application, whatever type the message has.
                chat.setType(ChatBox.ChatBoxType.application);
                chat.setContent("您有一条新的通知");
                chat.setMsgTime(msgTime);
                toBox(msg, chat);
            }
            // Runs for both new and existing notification boxes, so the title and avatar follow
            // the latest app or company.
            setBoxMsgAvatar(chat, msg.getAppName(), msg.getCompanyId(), msg.getNotificationCategory());
        }
        // Copies session_id, target, business and role again, so existing boxes also carry the
        // latest values before saving.
        toBox(msg, chat);
        setMsgDND(chat, jid);
        chat.save();
        // Tells the web view that unread counts may have changed; this is sent on every call,
        // including for outgoing messages.
        String command = clientApi.getPostMessage(Api.Unread, null);
        ActivityContext.getCordovaWebView().sendJavascript(command);
        return chat;
    }

    private void toBox(BaseMessage msg, ChatBox chat) {
        chat.setSession_id(msg.getSession_id());
        chat.setTarget(msg.getTarget());
        chat.setBusiness(msg.getBusiness());
        chat.setRole(msg.getRole());
    }

    public void notifyFind() {
        String command = clientApi.getPostMessage(Api.Unread, null);
        ActivityContext.getCordovaWebView().sendJavascript(command);
    }

    /**
     * The list is passed untyped to getPostMessage; findByType supplies ChatBox lists here.
     */
    public void receiveBoxList(List boxs) {
        String command = clientApi.getPostMessage(Api.ReceiveBoxList, boxs);
        ActivityContext.getCordovaWebView().sendJavascript(command);
    }

    public void saveAndPost(List<ChatBox> boxes, String msgType) {
        // Merges the given boxes into local rows by boxId, scanning every local row for each
        // incoming box. A match gets the copyBox fields and the incoming msgTime, but its count is
        // replaced only when msgTime differs. So an incoming box with an unchanged time keeps the
        // local count, for example one zeroed by updateLocalZero. Unmatched boxes are saved as new
        // rows. Local boxIds and incoming msgTimes must be non-null.
        List<ChatBox> lists = findAll();
        if (boxes != null) {
            for (ChatBox box : boxes) {
                boolean finded = false;
                for (ChatBox old : lists) {
                    if (old.getBoxId().equals(box.getBoxId())) {
                        finded = true;
                        copyBox(box, old);
                        if (!box.getMsgTime().equals(old.getMsgTime())) {
                            old.setMsgNumber(box.getMsgNumber());
                        }
                        old.setMsgTime(box.getMsgTime());
                        old.save();
                        break;
                    }
                }
                if (!finded) {
                    box.save();
                }
            }
        }
        // Posts the local list for msgType even when boxes is null, so the web view always gets a
        // reply.
        receiveBoxList(findByType(msgType));
    }

    /**
     * Copies identity, routing and display fields; title, avatar, count, msgTime and the DND flag
     * stay as they are on toBox.
     */
    public void copyBox(ChatBox box, ChatBox toBox) {
        toBox.setRole(box.getRole());
        toBox.setBoxId(box.getBoxId());
        toBox.setTarget(box.getTarget());
        toBox.setSession_id(box.getSession_id());
        toBox.setBusiness(box.getBusiness());
        toBox.setContent(box.getContent());
        toBox.setType(box.getType());
        toBox.setTopicTime(box.getTopicTime());
        toBox.setContent_type(box.getContent_type());
        toBox.setNotify_text(box.getNotify_text());
    }


    public void setMsgDND(ChatBox chat, String jid) {
        // Looked up again on every update, so a change to the DND setting shows on the next
        // message for that jid.
        boolean dnd = msgDNDService.isDND(jid);
        chat.setMsgDND(dnd);
    }

    public void setBoxMsgAvatar(ChatBox chat, String appName, String companyId, MsgEnum.NotificationCategory category) {
        // Any category takes precedence over the box type. Company goes to setCompanyAvatar; other
        // categories use the app named appName, looked up locally and synced once if absent. With
        // no category, chat boxes take a customer-service group title only when session_id is
        // non-empty. Groupchat boxes take the group's name and avatar, and the room must exist
        // locally because its result is dereferenced directly.
        if (category != null) {
            if (category.equals(MsgEnum.NotificationCategory.company)) {
                setCompanyAvatar(chat, companyId);
            } else {
                Application app = applicationService.getApplication(appName);
                if (app == null) {
                    app = applicationService.syncOne(appName);
                }
                // If the sync also yields null, the title and avatar stay as they were.
                if (app != null) {
                    chat.setTitle(app.getText());
                    chat.setAvatar(app.getIcon());
                }
            }
        } else if (chat.getType() == ChatBox.ChatBoxType.chat) {
            if (chat.getSession_id() != null && !"".equals(chat.getSession_id())) {
                chat.setTitle(customerService.getGroupName(chat.getSession_id()));
            }
        } else if (chat.getType() == ChatBox.ChatBoxType.groupchat) {
            ChatGroup group = chatGroupService.findByRoom(chat.getBoxId());
            chat.setTitle(group.getName());
            chat.setAvatar(group.getAvatar());
        }
    }

    private void setCompanyAvatar(ChatBox chat, String companyId) {
        // Same local-then-sync lookup as for applications; the company id itself becomes the
        // avatar value.
        Company company = companyService.findOne(companyId);
        if (company == null) {
            company = companyService.syncOne(companyId);
        }
        if (company != null) {
            chat.setTitle(company.getName());
            chat.setAvatar(company.getCompanyId());
        }
    }

    public void delete(String jid) {
        // Deletes locally only; remove also tells the server.
        new Delete().from(ChatBox.class).where("boxId=?", jid).execute();
    }

    public void sendToClient(ChatBox msgBox) {
        String message = clientApi.getPostMessage(Api.ReceiveMsg, msgBox);
        ActivityContext.getCordovaWebView().sendJavascript(message);
    }

    public void msgtop(String jid, boolean top) {
        // Pinning stores the current time in milliseconds as text, so the latest pin sorts first
        // in findByType. Unpinning writes null, which SQLite places after all values in descending
        // order. The box must exist, or box is null here.
        ChatBox box = new Select().from(ChatBox.class).where("boxId=?", jid).executeSingle();
        if (top) {
            box.setTopicTime(String.valueOf(System.currentTimeMillis()));
        } else {
            box.setTopicTime(null);
        }
        box.save();
    }

    public void queryBox(String type) {
        // The reply arrives later on BoxQueryListener and errors on BoxExceptionCallback, both
        // given this service and the type; 60000 is the timeout in milliseconds. Only a failure
        // while sending lands in the catch, which posts the local list instead.
        BoxQueryIQ iq = new BoxQueryIQ(loginService.getCurrent().getJid());
        try {
            xmppConnection.getConnection().sendIqWithResponseCallback(iq, new BoxQueryListener(this, type), new BoxExceptionCallback(this, type), 60000);
        } catch (Exception e) {
            System.err.println(e.getCause());
            receiveBoxList(findByType(type));
        }
    }

    public void updateLocalZero(String boxId) {
        new Update(ChatBox.class).set("msgNumber=?", 0).where("boxId=?", boxId).execute();
    }

    public void updateZero(String boxId) {
        // Zeroes the local count before contacting the server, so it stays 0 even if the server
        // call fails.
        updateLocalZero(boxId);

        BoxZeroIQ iq = new BoxZeroIQ(loginService.getCurrent().getJid(), boxId);
        try {
            // The server's reply is ignored, and errors are only printed.
            xmppConnection.getConnection().sendIqWithResponseCallback(iq, new StanzaListener() {
                @Override
                public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {

                }
            }, new ExceptionCallback() {
                @Override
                public void processException(Exception e) {
                    System.out.print(e);
                }
            }, 60000);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    public void remove(String boxId) {
        // The local row is deleted first; a server failure is only logged and does not restore it.
        new Delete().from(ChatBox.class).where("boxId=?", boxId).execute();

        BoxRemoveIQ iq = new BoxRemoveIQ(boxId);
        try {
            xmppConnection.getConnection().sendIqWithResponseCallback(iq, new StanzaListener() {
                @Override
                public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {

                }
            }, new ExceptionCallback() {
                @Override
                public void processException(Exception e) {
                    System.out.print(e);
                }
            }, 60000);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    public List<ChatBox> findByType(String type) {
        // A null or empty type defaults to chat, and chat also lists groupchat boxes. Pinned boxes
        // come first, newest pin first, and boxes within each group are ordered by msgTime
        // descending as stored text.
        if (StringUtils.isEmpty(type)) {
            type = "chat";
        }
        List<ChatBox> boxes;
        if (type.equals("chat")) {
            boxes = new Select().from(ChatBox.class).where("type=? OR type=?", "chat", "groupchat").orderBy("topicTime desc, msgTime desc").execute();
        } else {
            boxes = new Select().from(ChatBox.class).where("type=?", type).orderBy("topicTime desc, msgTime desc").execute();
        }
        return boxes;
    }
}
