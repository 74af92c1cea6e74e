/*
 * Turns incoming XMPP stanzas into the app's message objects. getInstance reads the stanza id,
 * body and type, hands them to convert, then stamps a time with setMsgTime. convert parses the
 * body as JSON, picks a message subclass from its contentType, and for audio, image and video
 * decodes the base64 text into a local file named after the message id. It then copies the shared
 * addressing and session fields onto the message. Notification bodies are parsed a second time by
 * getApplicationMsg, because their text is itself JSON.
 */
package net.weldetra.util.xmpp;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.ApplicationMessage;
import net.weldetra.msg.domain.AudioMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupMessage;
import net.weldetra.msg.domain.EvaluationMessage;
import net.weldetra.msg.domain.FileMessage;
import net.weldetra.msg.domain.GroupCardMessage;
import net.weldetra.msg.domain.ImageMessage;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.msg.domain.VideoMessage;
import net.weldetra.util.DateUtil;
import net.weldetra.util.StringUtils;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.file.FileUtil;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

@Singleton
public class MsgFactory {



    @Inject JsonUtil jsonUtil;
    @Inject FileService fileService;
    @Inject LoginService loginService;
    @Inject protected CustomJackson jackson;

    @Inject
    public MsgFactory(){}

    public BaseMessage getInstance(Message xmppMsg){
        String id = xmppMsg.getStanzaId();
        String body = xmppMsg.getBody();
        Message.Type type  = xmppMsg.getType();

        // The stanza id doubles as the message id and as the key for any media file path.
        BaseMessage baseMessage = convert(id,body,type);

        setMsgTime(baseMessage, xmppMsg);

        return baseMessage;
    }

    public BaseMessage convert(String id,String body,Message.Type type){
        BaseMessage msg;
        // The body must be a JSON object; every later lookup reads from this map.
        Map<String,Object> map = jsonUtil.convertToData(body);

        // The stanza type wins; the body's "type" field is only read when the caller passes null,
        // and an unknown or missing name throws.
        type = (type!=null) ? type : Message.Type.valueOf(map.get("type").toString());
        // The name is upper-cased before lookup, so "txt" and "TXT" both give TXT; a body without
        // "contentType" throws NullPointerException.
        MsgEnum.ContentType contentType = MsgEnum.ContentType.valueOf(map.get("contentType").toString().toUpperCase());
        String text = jsonUtil.ObjectToString(map.get("text"));

        switch (contentType){
            case TXT:{
                msg = new TextMessage(text);
                break;
            }
            case CHITCHAT:{
                msg = new TextMessage(text);
                break;
            }
            case AUDIO:{
                msg = new AudioMessage();
                // For audio the text carries the base64 payload; a failed write is only printed,
                // and the message is still built, with empty text.
                String wavPath = FileService.getAudioPath(id);
                try {
                    FileUtil.writeBase64ToFile(text, wavPath);
                }catch (Exception e){
                    e.printStackTrace();
                }
                msg.setText("");
                // The length goes through String.valueOf, so a missing "length" becomes "null" and
                // Long.valueOf throws NumberFormatException.
                msg.setLength(Long.valueOf(String.valueOf(map.get("length"))));
                break;
            }
            case IMAGE:{
                msg = new ImageMessage();
                // Only the thumbnail is written from the payload; the message text is cleared
                // afterwards.
                String imagePath = FileService.getThumbnailPath(id);
                try {
                    FileUtil.writeBase64ToFile(text, imagePath);
                }catch (Exception e){
                    e.printStackTrace();
                }
                msg.setText("");
                break;
            }
            case VIDEO:{
                msg = new VideoMessage();
                // The payload is saved as the poster image, while localUrl points at a separate
                // video path for the same id that nothing here writes.
                String imagePath = FileService.getPosterPath(id);
                try {
                    FileUtil.writeBase64ToFile(text, imagePath);
                }catch (Exception e){
                    e.printStackTrace();
                }
                msg.setText("");
                msg.setLength(Long.valueOf(String.valueOf(map.get("length"))));
                msg.setLocalUrl(FileService.getVideoPath(id));
                break;
            }
            case FILE:{
                msg = new FileMessage();
                // String.valueOf turns a missing "fileName" into the text "null", and that text
                // then feeds getFilePath.
                msg.setFileName(String.valueOf(map.get("fileName")));
                try {
                    msg.setLength(Long.valueOf(String.valueOf(map.get("length"))));
                    msg.setLocalUrl(FileService.getFilePath(msg.getFileName()));
                }catch (IOException e){
                    e.printStackTrace();
                }finally {
                    // any other failure while reading the file info is swallowed here
                    break;
                }
            }
            case NOTIFICATION:{
                // Both notification spellings go through getApplicationMsg, which parses this text
                // as a nested JSON object.
                msg = getApplicationMsg(text);
                break;
            }

            case Notification:{
                msg = getApplicationMsg(text);
                break;
            }
            case EVALUATION:{
                // Unlike the other cases this reads the raw "text" entry, not the converted text;
                // a non-string value throws ClassCastException.
                msg = new EvaluationMessage((String) map.get("solved"), (String) map.get("stars"), (String) map.get("text"));
                break;
            }
            case INVITE:{
                msg = new ChatGroupMessage(text);
                msg.setTitle((String) map.get("title"));
                break;
            }
            case JOIN:{
                msg = new ChatGroupMessage(text);
                break;
            }
            case KICK:{
                msg = new ChatGroupMessage(text);
                break;
            }
            case QUIT:{
                msg = new ChatGroupMessage(text);
                break;
            }
            case GROUPCARD: {
                // The card id is handed to the constructor here and copied again through
                // setCard_id further down.
                msg = new GroupCardMessage((String) map.get("card_id"), text);
                break;
            }
            default:{
                // Any content type without its own case becomes a plain BaseMessage that holds the
                // text.
                msg = new BaseMessage(text);
                break;
            }
        }

        if(map.get("remoteUrl")!=null)msg.setRemoteUrl(map.get("remoteUrl").toString());


        if(map.get("mimeType")!=null)msg.setMimeType(map.get("mimeType").toString());
        msg.setMsgId(id);
        // In a group chat the body's msgTo value becomes the sender and the logged-in user's jid
        // becomes the recipient; otherwise msgFrom and msgTo are copied as they are, and a missing
        // key throws NullPointerException.
        if(type == Message.Type.groupchat){
            msg.setMsgFrom(map.get("msgTo").toString());
            msg.setMsgTo(loginService.getCurrent().getJid());
        }else{
            msg.setMsgFrom(map.get("msgFrom").toString());
            msg.setMsgTo(map.get("msgTo").toString());
        }
        // Every converted message is marked SUCCESS, whatever happened to the media write above.
        msg.setStatus(MsgEnum.MsgStatus.SUCCESS);
        msg.setType(type);
        msg.setContentType(contentType);
        if(map.containsKey("groupUserJid")) msg.setGroupUserJid(map.get("groupUserJid").toString());
        if(map.containsKey("groupUserName")) msg.setGroupUserName(map.get("groupUserName").toString());
        // session_id and role are skipped when they are empty as well as when they are absent; the
        // String cast throws if either holds another JSON type.
        if (map.containsKey("session_id") && !StringUtils.isEmpty((String) map.get("session_id"))) msg.setSession_id(map.get("session_id").toString());
        if (map.containsKey("target")) msg.setTarget(map.get("target").toString());
        if (map.containsKey("business")) msg.setBusiness(map.get("business").toString());
        if (map.containsKey("role") && !StringUtils.isEmpty((String) map.get("role"))) msg.setRole(map.get("role").toString());
        if (map.containsKey("external")) msg.setExternal(map.get("external").toString());
        if (map.containsKey("card_id")) msg.setCard_id(map.get("card_id").toString());
        if (map.containsKey("resource")) msg.setResource(map.get("resource").toString());

        return msg;
    }

    /**
     * 设置消息时间
     * @param baseMessage
     * @param xmppMsg
     */
    public void setMsgTime(BaseMessage baseMessage,Message xmppMsg){
        // A delay element is present only when the server attached one, as it does for stored
        // messages.
        DelayInformation delayInformation = xmppMsg.getExtension("delay", "urn:xmpp:delay");//服务端时间
        String msgTimeVal;
        if(delayInformation!=null){//服务器离线消息
            // The server's stamp is stored as epoch milliseconds in decimal text, so a stamp one
            // second after the epoch gives "1000".
            msgTimeVal = String.valueOf(delayInformation.getStamp().getTime());
        }else{
            msgTimeVal = DateUtil.getCurrentTimeStr();//客户端自己设置的时间
        }
        baseMessage.setMsgTime(msgTimeVal);
    }


    @NonNull
    private BaseMessage getApplicationMsg(String text) {
        Map<String,Object> textMap = jsonUtil.convertToData(text);
        BaseMessage msg = new ApplicationMessage((String) textMap.get("title"), (String) textMap.get("content"), (String) textMap.get("url"));
        MsgEnum.NotificationType notificationType;
        notificationType = MsgEnum.NotificationType.valueOf((String) textMap.get("type"));
        msg.setNotificationType(notificationType);
        MsgEnum.NotificationCategory notificationCategory = MsgEnum.NotificationCategory.valueOf((String) textMap.get("category"));
        msg.setNotificationCategory(notificationCategory);
        if (notificationType == MsgEnum.NotificationType.recessive && "customer_service".equals((String) textMap.get("appName"))) {
            Map<String, Object> params = (Map<String, Object>) textMap.get("params");
            msg.setSession_id((String) params.get("session_id"));
            msg.setRole((String) params.get("role"));
        }
        if (notificationCategory.equals(MsgEnum.NotificationCategory.company)) {
            msg.setCompanyId((String) textMap.get("companyId"));
        } else {
            msg.setAppName((String) textMap.get("appName"));
        }
        msg.setText(text);
        return msg;
    }


}
