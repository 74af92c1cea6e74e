/*
 * Maps customer-service chat requests under the "customerservice/" prefix to local message
 * storage, file transfer and session services. The save handlers build a message from the current
 * login's jid and attach business, target and session data. They then persist the message, pass it
 * to the chat box service and return it in a Response. The send handlers load a stored message by
 * id, upload its file, serialize the message with Jackson and send it through the message service,
 * saving it again on every path. Session routing and ending calls pass straight through to the
 * customer service.
 */
package net.weldetra.msg.web;

import android.content.Context;
import android.net.Uri;

import com.activeandroid.annotation.Table;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Person;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.FileMessage;
import net.weldetra.msg.domain.ImageMessage;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.domain.MsgQuery;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.CustomerFileService;
import net.weldetra.msg.service.CustomerService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.StringUtils;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.file.ImageUtil;
import net.weldetra.util.file.MimeTypeUtil;
import net.weldetra.util.http.CustomerClient;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.uri.ContentUriUtil;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message;

@Singleton
@Controller(value = "customerservice/")
public class CustomerController {

    @Inject
    LoginService           loginService;
    @Inject
    CustomerClient         client;
    @Inject
    CustomerService        customerService;
    @Inject
    MsgDBService           msgDBService;
    @Inject
    CustomerFileService    customerFileService;
    @Inject
    MsgService             msgService;
    @Inject
    ChatBoxService         chatBoxService;
    @Inject
    SionXMPPConnection     xmppConnection;
    @Inject
    Context                context;

    /**
     * Built per controller rather than injected. It parses JSON input in getReceptionist and
     * serializes messages in the send handlers.
     */
    CustomJackson          jackson  = new CustomJackson();

    final String           tableName = BaseMessage.class.getAnnotation(Table.class).name();

    /**
     * Does nothing itself; CustomerController_MembersInjector fills the fields afterwards, as
     * CustomerController_Factory.get shows.
     */
    @Inject
    public CustomerController() {
    }

    /**
     * Builds a text message from the current login's jid to msgTo and marks it WELCOME. It stores
     * the message with save() before handing it to chatBoxService.send, so the message exists
     * locally by the time the chat box receives it.
     */
    @RequestMapping(value = "saveWelcome")
    public Response saveWelcome(@Param(value = "msgTo") String msgTo,
                                @Param(value = "text") String text,
                                @Param(value = "type") Message.Type type,
                                @Param(value = "session_id") String session_id,
                                @Param(value = "target") String target,
                                @Param(value = "business") String business) {
        // getCurrent() must return a logged-in person here; a null result throws before anything
        // is stored.
        TextMessage textMsg = new TextMessage(loginService.getCurrent().getJid(), msgTo, text, type);
        textMsg.setContentType(MsgEnum.ContentType.WELCOME);
        textMsg.setCustomer(business, target, session_id);

        textMsg.save();
        chatBoxService.send(textMsg);
        return new Response(textMsg);

    }

    /**
     * Follows the same steps as saveWelcome, including the WELCOME content type, so the two differ
     * only in the arguments they receive.
     */
    @RequestMapping(value = "saveAccess")
    public Response saveAccess(@Param(value = "msgTo") String msgTo,
                               @Param(value = "text") String text,
                               @Param(value = "type") Message.Type type,
                               @Param(value = "session_id") String session_id,
                               @Param(value = "target") String target,
                               @Param(value = "business") String business) {
        TextMessage textMsg = new TextMessage(loginService.getCurrent().getJid(), msgTo, text, type);
        textMsg.setContentType(MsgEnum.ContentType.WELCOME);
        textMsg.setCustomer(business, target, session_id);

        textMsg.save();
        chatBoxService.send(textMsg);
        return new Response(textMsg);

    }

    /**
     * Answers with the customer service's boolean directly rather than wrapping it in a Response,
     * unlike most handlers here.
     */
    @RequestMapping(value = "checkReciptionist")
    public boolean checkReciptionist(@Param(value = "groupId") String groupId,
                                     @Param(value = "business") String business) {
        return customerService.checkReciptionist(groupId, business);
    }

    @RequestMapping(value = "toReceptionist")
    public Response toReceptionist(@Param(value = "id") String id) {
        return customerService.toReceptionist(id);
    }

    @RequestMapping(value = "findOneSession")
    public Response findOneSession(@Param(value = "id") String id) {
        return customerService.findOneSession(id);
    }

    /**
     * Handles "registerSession": sessionObj is a JSON object string, which is parsed into a map
     * and handed to customerService.getReceptionist.
     */
    @RequestMapping(value = "registerSession")
    public Response getReceptionist(@Param(value = "sessionObj") String sessionObj) {
        Response ret;
        try {
            // Jackson returns a raw Map here, hence the unchecked conversion; its keys are the
            // JSON object's top-level names.
            @SuppressWarnings("unchecked")
            Map<String, Object> jsonMap = jackson.readValue(sessionObj, Map.class);
            ret = customerService.getReceptionist(jsonMap);
        } catch (IOException e) {
            e.printStackTrace();
            ret = new Response(e.getMessage(), "", false);
        }
        return ret;
    }

    @RequestMapping(value = "toGroup")
    public Response toGroup(@Param(value = "id") String id, @Param(value = "groupId") String groupId) {
        return customerService.toGroup(id, groupId);
    }

    @RequestMapping(value = "start")
    public Response start(@Param(value = "id") String id) {
        return customerService.start(id);
    }

    /**
     * All five values are passed through as strings, with no parsing or checking here.
     */
    @RequestMapping(value = "endSession")
    public Response endSession(@Param(value = "sessionId") String sessionId,
                               @Param(value = "status") String status,
                               @Param(value = "satisfaction") String satisfaction,
                               @Param(value = "opinion") String opinion,
                               @Param(value = "type") String type) {
        return customerService.endSession(sessionId, status, satisfaction, opinion, type);
    }

    /**
     * Builds a MsgQuery from the current login's jid and the paging and target arguments, and
     * passes the server flag through to queryMsg. It answers with an empty Response whatever the
     * query produces.
     */
    @RequestMapping(value = "history")
    public Response history(@Param(value = "target") String target,
                            @Param(value = "limit") int limit,
                            @Param(value = "beforeTime") long beforeTime,
                            @Param(value = "sid") String sid,
                            @Param(value = "server") Boolean server) {
        Person current = loginService.getCurrent();
        MsgQuery msgQuery = new MsgQuery(current.getJid(), null, beforeTime, limit, target, sid);
        msgDBService.queryMsg(msgQuery, null, server);
        return new Response();
    }

    @RequestMapping(value = "downloadFile")
    public Response downloadFile(@Param(value = "msgId") String msgId) {
        return customerFileService.downloadFile(msgId);
    }

    /**
     * Sends a file message already stored by saveFile. The file is uploaded first, and only a
     * non-empty upload id lets the message, with that id as its remote URL, be serialized to JSON
     * and sent as the text body.
     */
    @RequestMapping(value = "sendFile")
    public Response sendFile(@Param(value = "msgId") String msgId,
                             @Param(value = "reconnect") int reconnect,
                             @Param(value = "toRobot") Boolean toRobot) {
        // The message must already exist locally under msgId. Its now() call runs before the
        // upload, and the finally block saves that change along with the rest.
        BaseMessage message = msgDBService.findByMsgId(msgId);
        message.now();
        Response ret;
        try {
            String id = customerFileService.uploadFile(message);

            // An empty id is the upload's failure signal; the handler then returns a fixed failure
            // text and sends nothing.
            if ("".equals(id)) {
                ret = new Response("发送文件失败", null, false);
            } else {
                message.setRemoteUrl(id);
                String text = jackson.writeValueAsString(message);

                // sendMsg returning null is treated as success; any other value is a failure text
                // passed back in the Response.
                String fail = msgService.sendMsg(msgId, message.getMsgTo(), text, message.getType(), toRobot);
                ret = (fail == null) ? new Response(message) : new Response(fail, null, false);
            }

        } catch (Exception e) {
            // Any exception from upload, serialization or sending becomes a plain failed Response.
            e.printStackTrace();
            ret = new Response(false);
        } finally {
            // Runs on every path, so the remote URL and whatever now() changed are persisted even
            // when sending fails.
            message.save();
        }
        return ret;
    }

    /**
     * Same flow as sendFile but uses uploadImage. Before serialization the message text is
     * replaced by the Base64 content of the thumbnail stored for msgId, so both the sent JSON and
     * the saved row carry it.
     */
    @RequestMapping(value = "sendImage")
    public Response sendImage(@Param(value = "msgId") String msgId,
                              @Param(value = "reconnect") int reconnect,
                              @Param(value = "toRobot") Boolean toRobot) {
        BaseMessage message = msgDBService.findByMsgId(msgId);
        message.now();
        Response ret;
        try {
            String id = customerFileService.uploadImage(message);

            if ("".equals(id)) {
                ret = new Response("上传图片失败", null, false);
            } else {
                message.setRemoteUrl(id);

                // The thumbnail is looked up by message id; saveImage creates its thumbnail path
                // from the same uuid it assigns as msgId.
                String thumb = FileUtil.readFileToBase64(FileService.getThumbnail(msgId));
                message.setText(thumb);

                String text = jackson.writeValueAsString(message);

                String fail = msgService.sendMsg(msgId, message.getMsgTo(), text, message.getType(), toRobot);
                ret = (fail == null) ? new Response(message) : new Response(fail, null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = new Response(false);
        } finally {
            message.save();
        }
        return ret;
    }

    /**
     * Returns the File itself rather than a Response; the mapping name ending in .png is how this
     * handler is addressed.
     */
    @RequestMapping(value = "showFull.png")
    public File showFull(@Param(value = "msgId") String msgId) {
        return customerFileService.showFull(msgId);
    }

    /**
     * Like saveWelcome, but sets no content type and takes an optional external value, which is
     * applied only when the argument is non-null.
     */
    @RequestMapping(value = "saveText")
    public Response saveText(@Param(value = "msgTo") String msgTo,
                             @Param(value = "text") String text,
                             @Param(value = "type") Message.Type type,
                             @Param(value = "session_id") String session_id,
                             @Param(value = "target") String target,
                             @Param(value = "business") String business,
                             @Param(value = "external") String external) {
        TextMessage textMsg = new TextMessage(loginService.getCurrent().getJid(), msgTo, text, type);
        textMsg.setCustomer(business, target, session_id);
        if (external != null) {
            textMsg.setExternal(external);
        }
        textMsg.save();
        chatBoxService.send(textMsg);
        return new Response(textMsg);
    }

    /**
     * Stores a file message and hands it to the chat box; nothing is uploaded here, since sendFile
     * does that for a stored message id.
     */
    @RequestMapping(value = "saveFile")
    public Response saveFile(@Param(value = "msgTo") String msgTo,
                             @Param(value = "poster") String poster,
                             @Param(value = "path") String path,
                             @Param(value = "length") long length,
                             @Param(value = "type") Message.Type type,
                             @Param(value = "session_id") String session_id,
                             @Param(value = "target") String target,
                             @Param(value = "business") String business) {
        Response ret;
        // An empty path fails at once, before any URI parsing.
        if ("".equals(path)) {
            ret = new Response(false);
        } else {
            // The path may arrive as a content URI. ContentUriUtil turns it into a filesystem
            // path, which becomes the message's local path.
            path = ContentUriUtil.getPath(context, Uri.parse(path));
            File file = new File(path);
            if (!file.exists()) {
                ret = new Response(false);
            } else {
                // Size and name come from the file on disk, not from the request arguments.
                FileMessage fileMessage = new FileMessage(loginService.getCurrent().getJid(), msgTo, path, file.length(), file.getName(), type);

                fileMessage.setMimeType(MimeTypeUtil.getMIMEType(file));

                fileMessage.setCustomer(business, target, session_id);
                fileMessage.save();
                chatBoxService.send(fileMessage);
                ret = new Response(fileMessage);
            }
        }
        return ret;
    }

    /**
     * Copies the image at fileUrl into app storage under a fresh uuid and makes a thumbnail. It
     * then stores an ImageMessage whose message id is that uuid and hands it to the chat box.
     */
    @RequestMapping(value = "saveImage")
    public Response saveImage(@Param(value = "fileUrl") String fileUrl,
                              @Param(value = "msgTo") String msgTo,
                              @Param(value = "type") Message.Type type,
                              @Param(value = "session_id") String session_id,
                              @Param(value = "target") String target,
                              @Param(value = "business") String business) {
        String uuid = StringUtils.getUUID();

        String targetPath = FileService.getImagePath(uuid);
        String thumbnail = FileService.getThumbnailPath(uuid);
        File targetFile = new File(targetPath);
        File thumbnailFile = new File(thumbnail);

        // Stays empty if the name lookup throws, and that empty name then feeds both the MIME type
        // lookup and the stored file name.
        String fileName = "";

        try {
            fileName = ContentUriUtil.getName(context, Uri.parse(fileUrl));
        } catch (Exception e) {
        }

        // The second call, with true, reads the copy this first call writes to targetPath, so the
        // two must run in this order.
        ImageUtil.compressImage(fileUrl, targetFile, false);
        ImageUtil.compressImage(targetPath, thumbnailFile, true);

        String loginUserJid = loginService.getCurrent().getJid();

        ImageMessage image = new ImageMessage(loginUserJid, msgTo, type);

        // Replaces the message id with the uuid so that it matches the uuid used for the image and
        // thumbnail paths.
        image.setMsgId(uuid);
        image.setMimeType(MimeTypeUtil.getMIMEType(fileName));
        image.setFileName(fileName);

        image.setCustomer(business, target, session_id);

        image.save();
        chatBoxService.send(image);

        return new Response(image);
    }

}
