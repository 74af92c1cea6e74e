/*
 * Handles requests under "file/" for plain chat file messages: saving a local file as a message,
 * uploading and sending it, and fetching a received file to its local path. The send handler
 * uploads to "msg/file/upload", reads the remote id from the JSON reply and sends the serialized
 * message through the message service. The download handler pulls from "msg/file/download" by that
 * remote id into the message's local path. Each handler looks up its message by msgId in the local
 * store.
 */
package net.weldetra.msg.web;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.FileMessage;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.file.MimeTypeUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.uri.ContentUriUtil;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
@Controller(value = "file/")
public class FileController {
	@Inject
	FileService fileService;

	@Inject
	LoginService loginService;

	@Inject
	MsgDBService msgDBService;

	@Inject
	ChatGroupUserService chatGroupUserService;

	@Inject
	ChatBoxService chatBoxService;

	@Inject
	SionXMPPConnection xmppConnection;

	@Inject
	MsgService msgService;

	@Inject
	Context context;

	/**
	 * Injected here, unlike CustomerController, which builds its own.
	 */
	@Inject
	CustomJackson jackson;

	@Inject
	public FileController() {
	}

	/**
	 * Answers with the local path on success; if a file already exists at that path it is returned
	 * without contacting the server.
	 */
	@RequestMapping(value = "download")
	public Response download(@Param(value = "msgId") String msgId) {
		BaseMessage message = msgDBService.findByMsgId(msgId);

		String path = message.getLocalUrl();

		try {
			// A null local URL makes this constructor throw NullPointerException, which the
			// IOException catch does not cover.
			File file = new File(message.getLocalUrl());
			// Downloads only when no local copy exists, passing the remote id in the query string.
			// A failed download answers failure and leaves no file behind.
			if ((file == null || !file.exists())
					&& !fileService.downloadFile("msg/file/download", path, "id=" + message.getRemoteUrl())) {
				return new Response(false);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return new Response(false);
		}

		return new Response(path);
	}

	/**
	 * Returns the stored path as is, without checking that the file exists; download is the call
	 * that fetches the file.
	 */
	@RequestMapping(value = "getLocalPath")
	public Response getLocalPath(@Param(value = "msgId") String msgId) {
		BaseMessage message = msgDBService.findByMsgId(msgId);

		return new Response(message.getLocalUrl());
	}

	/**
	 * Same flow as CustomerController.sendFile, with the private upload method supplying the
	 * remote id.
	 */
	@RequestMapping(value = "send")
	public Response send(@Param(value = "msgId") String msgId, @Param(value = "reconnect") int reconnect,
			@Param(value = "toRobot") Boolean toRobot) {
		BaseMessage message = msgDBService.findByMsgId(msgId);
		message.now();

		Response ret;
		try {
			String id = upload(message);
			if ("".equals(id)) {
				ret = new Response("发送文件失败", null, false);
			} else {
				message.setRemoteUrl(id);

				String text = jackson.writeValueAsString(message);

				String fail = msgService.sendMsg(msgId, message.getMsgTo(), text, message.getType(), toRobot);

				ret = (fail == null) ? new Response(message) : new Response(fail, null, false);
			}

		} catch (Exception e) {
			e.printStackTrace();

			ret = new Response(false);
		} finally {
			// Saved on every path, so the remote id and the now() change persist even when sending
			// fails.
			message.save();
		}
		return ret;
	}

	/**
	 * Stores a group file message. Unlike CustomerController.saveFile, it records the connection's
	 * login jid as the group user and sets no customer fields.
	 */
	@RequestMapping(value = "saveAndPost")
	public Response save(@Param(value = "msgTo") String msgTo, @Param(value = "poster") String poster,
			@Param(value = "path") String path, @Param(value = "length") long length,
			@Param(value = "type") Message.Type type) {

		Response ret;

		if ("".equals(path)) {
			ret = new Response(false);
		} else {
			// Content URIs are turned into filesystem paths first, and the existence check runs on
			// the converted path.
			path = ContentUriUtil.getPath(context, Uri.parse(path));
			File file = new File(path);
			if (!file.exists()) {
				ret = new Response(false);
			} else {
				FileMessage fileMessage = new FileMessage(loginService.getCurrent().getJid(), msgTo, path,
						file.length(), file.getName(), type);
				fileMessage.setGroupUserJid(xmppConnection.getLoginUserJid());
				fileMessage.setMimeType(MimeTypeUtil.getMIMEType(file));
				fileMessage.save();
				chatBoxService.send(fileMessage);
				ret = new Response(fileMessage);
			}
		}
		return ret;
	}

	/**
	 * Returns the "data" field of the upload reply as the remote id, or "" if the upload throws
	 * IOException or its reply is not JSON.
	 */
	private String upload(BaseMessage message) {
		String id = "";
		try {
			File file = new File(message.getLocalUrl());
			String result = fileService.uploadFile("msg/file/upload", "file", file);
			JSONObject json = null;
			try {
				json = JsonUtil.StringToJsonObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// optString gives an empty string when "data" is absent, so a reply without it also
			// counts as a failed upload to callers.
			if (json != null) id = json.optString("data");
		} catch (IOException e) {
		}
		return id;
	}
}
