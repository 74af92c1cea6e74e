/*
 * Records voice messages and posts them over XMPP. getLocalPath returns an audio file path for a
 * given id or a fresh one. saveAndPost stores an AudioMessage whose id is taken from the recorded
 * file's name, then hands it to the chat box service. send reloads a stored message by id, puts
 * that id's audio file into the message text as Base64, and posts the message's JSON form through
 * the message service. The only shared state is the injected services and connection.
 */
package net.weldetra.msg.web;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.AudioMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.file.MimeTypeUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

@Singleton
@Controller("audio/")
public class AudioController {
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    ChatGroupUserService chatGroupUserService;
    @Inject
    CustomJackson jackson;
    @Inject
    LoginService loginService;
    @Inject
    MsgDBService msgDBService;
    @Inject
    MsgService msgService;
    @Inject
    SionXMPPConnection xmppConnection;

    @Inject
    public AudioController() {
    }

    @RequestMapping("getLocalPath")
    public Response getLocalPath(@Param("msgId") String uuid) {
        // With no msgId, a fresh UUID is used, so each such call gets a new path.
        if (StringUtils.isNullOrEmpty(uuid)) uuid = net.weldetra.util.StringUtils.getUUID();
        String path = FileService.getAppAudioPath(uuid);
        return new Response(path);
    }

    @RequestMapping("saveAndPost")
    public Response saveVoiceMsg(@Param("msgTo") String msgTo, @Param("voicePath") String voicePath, @Param("voiceLength") long voiceLength, @Param("type") Message.Type msgType) {
        Response response;
        if ("".equals(voicePath)) {
            response = new Response(false);
        } else {
            // The message id is the file name between the last slash and the last dot:
            // "/audio/ab12.amr" gives "ab12". A path with no slash starts at index 0, because
            // lastIndexOf returns -1 and adding 1 gives 0.
            String msgId = voicePath.substring(voicePath.lastIndexOf("/") + 1, voicePath.lastIndexOf("."));
            AudioMessage voiceMsg = new AudioMessage(loginService.getCurrent().getJid(), msgTo, voicePath, voiceLength, msgType);
            voiceMsg.setMsgId(msgId);
            //置入当前用户jid到消息
            voiceMsg.setGroupUserJid(xmppConnection.getLoginUserJid());
            voiceMsg.setMimeType(MimeTypeUtil.getMIMEType(new File(voicePath)));
            // The row is stored under msgId, which is the key the send endpoint uses to read it
            // back with findByMsgId.
            voiceMsg.save();
            chatBoxService.send(voiceMsg);
            response = new Response(voiceMsg);
        }
        return response;
    }

    @RequestMapping("send")
    public Response send(@Param("msgId") String msgId, @Param("reconnect") int reconnect, @Param("toRobot") Boolean toRobot) {
        BaseMessage baseMessage = msgDBService.findByMsgId(msgId);
        baseMessage.now();
        Response response;
        try {
            // The audio read from FileService under the same msgId replaces the message text as
            // Base64, so the posted body carries the sound itself.
            String baseStr = FileUtil.readFileToBase64(FileService.getAudio(msgId));
            baseMessage.setText(baseStr);
            //群组语音组装昵称
            if (baseMessage.getType() == Message.Type.groupchat) {
                // The member row is found by the room held in msgTo and the current user's pid.
                ChatGroupUser groupUser = chatGroupUserService.getUser(baseMessage.getMsgTo(), loginService.getCurrent().getPid());
                baseMessage.setGroupUserName(groupUser.getNickName());
            }
            String body = jackson.writeValueAsString(baseMessage);
            String errorMessage = msgService.sendMsg(msgId, baseMessage.getMsgTo(), body, baseMessage.getType(), toRobot);
            // sendMsg returns null on success; any other value becomes the failure message.
            response = errorMessage == null ? new Response(baseMessage) : new Response(errorMessage, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(false);
        }
        return response;
    }


}
