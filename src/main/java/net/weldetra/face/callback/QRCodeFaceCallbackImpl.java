/*
 * Checks a captured liveness face against the face stored for the logged-in account and reports
 * the outcome to the current web view as a JavaScript command. checkFace first notifies the
 * client, then looks up the account's face id and, only when one exists, runs the inherited
 * compare on the captured images. getCompareFaceImage supplies the stored face file and downloads
 * it to the local face path when it is missing. Both methods get the id from getFaceId, which asks
 * the server using the user name in PersonInfoHolder.
 */
package net.weldetra.face.callback;

import cn.welvarex.liveness.bean.LFLivenessImageResult;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.core.service.FileService;
import net.weldetra.scan.util.PersonInfoHolder;
import net.weldetra.util.convert.Api;
import net.weldetra.util.http.Client;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class QRCodeFaceCallbackImpl extends DefaultFaceCallbackImpl {
	@Inject
	Client client;

	@Inject
	public QRCodeFaceCallbackImpl() {
		super();
	}

	@Override
	protected void checkFace(LFLivenessImageResult[] imageResults) {
		// The response starts unsuccessful; only a passing compare sets success, so a missing face
		// id, a mismatch or an IOException all leave it false with a message.
		Response response = new Response(false);
		try {
			notifyClientStart();
			// get person face id
			String faceId = getFaceId();
			// if not null continue check face
			if (StringUtils.isNullOrEmpty(faceId)) {
				response.setMessage("当前账号并未进行人脸认证，请前往【我的】->【认证信息】进行认证");
			} else {
				if (compare(imageResults))
					response.setSuccess(true);
				else
					response.setMessage("当前人脸与账号信息不匹配");
			}
		} catch (IOException e) {
			e.printStackTrace();
			response.setMessage("人脸比对异常");
		}
		// This runs after the try block, so the page gets a reply even when the lookup or compare
		// threw an IOException.
		String command = clientApi.getPostMessage(Api.FaceCheckCallback, response);
		ActivityContext.getCurrentWebView().sendJavascript(command);
	}

	@Override
	protected File getCompareFaceImage() throws IOException {
		// get person face id
		String faceId = getFaceId();
		// Stays null when the account has no face id; otherwise the File is returned whether or
		// not the download produced it.
		File faceImage = null;
		// get face image
		if (!StringUtils.isNullOrEmpty(faceId)) {
			// existed image
			String path = FileService.getFacePath(faceId);
			faceImage = new File(path);
			// download if no image
			if (!faceImage.exists()) {
				fileService.downloadFile("account/center/account/downloadFace",
						path, "faceId=" + faceId);
			}
		}
		return faceImage;
	}

	protected String getFaceId() throws IOException {
		String userName = PersonInfoHolder.USERNAME;
		String str = client.connect("account/center/person/faceId", "userName="
				+ userName);
		// The server's data is cast to String, so non-text data throws ClassCastException, which
		// checkFace does not catch.
		Response response = jackson.readValue(str, Response.class);
		return (String) response.getData();
	}
}
