/*
 * Handles liveness results during registration by checking the face against the identity held in
 * FaceInfoHolder. For a non-empty image array, onCallback starts a new thread that runs
 * doCompareRequest. That method saves the first image as a bitmap file, posts it together with the
 * identity number and name to the identity validation URL, and reads the JSON reply. A reply with
 * status OK and confidence above 0.7 counts as a match and stores the saved file back in
 * FaceInfoHolder. The start notice goes to the current web view, and the result goes to the
 * Cordova web view.
 */
package net.weldetra.face.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.util.LFReturnResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.core.service.FileService;
import net.weldetra.face.constant.WelvaRexConstant;
import net.weldetra.face.service.FaceInfoHolder;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.HttpRequestUtil;
import net.weldetra.util.mvc.Response;

@Singleton
public class RegistFaceCallbackImpl implements IFaceCallback {
	/**
	 * Created here rather than injected, so the members injector sets only clientApi.
	 */
	private CustomJackson jackson = new CustomJackson();

	@Inject
	ClientApi clientApi;

	@Inject
	public RegistFaceCallbackImpl() {
	}

	@Override
	public void onCallback(LFReturnResult result) {
		final LFLivenessImageResult[] imageResults = result.getImageResults();
		// A null array does nothing; an empty one starts no thread but still prints the log line.
		if (imageResults != null) {
			if (imageResults.length > 0) {
				// compare on a background thread
				new Thread(new Runnable() {

					@Override
					public void run() {
						doCompareRequest(imageResults);
					}
				}).start();
			}

			System.out.println("on result");
		}
	}

	private void doCompareRequest(LFLivenessImageResult[] imageResults) {
		Response response = new Response(false);
		// Only the first captured image is compared; any further images are ignored.
		LFLivenessImageResult faceImage = imageResults[0];
		// send request
		Bitmap bitmap = BitmapFactory.decodeByteArray(faceImage.getImage(), 0,
				faceImage.getImage().length);
		String facePath = FileService.getFacePath();
		File saveFile = FileService.saveBitmap(bitmap, facePath);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api_id", WelvaRexConstant.APP_ID);
		params.put("api_secret", WelvaRexConstant.APP_SECRET);
		params.put("id_number", FaceInfoHolder.getIdNo());
		params.put("name", FaceInfoHolder.getName());
		Map<String, Object> resultMap = null;

		// Sent from the background thread before the network call, so the page hears of the start
		// before any result.
		notifyClientStart();
		try {
			String resultStr = HttpRequestUtil.post(
					WelvaRexConstant.ID_NUMBER_VALIDATE_URL, params, saveFile,
					"selfie_file");
			resultMap = jackson.readValue(resultStr, Map.class);
		} catch (IOException e) {
			e.printStackTrace();
			// resultMap stays null here, so the else branch below sets the same message again.
			response.setMessage("人脸比对时发生错误");
		}
		// check result
		if (resultMap != null
				&& "OK".equals(resultMap.get("status"))) {
			Number confidence = (Number) resultMap.get("confidence");
			// check result
			if (confidence != null && confidence.doubleValue() > 0.7f) {
				FaceInfoHolder.setFaceImage(saveFile);
				response.setSuccess(true);
			} else {
				response.setMessage("人脸信息与身份证信息不匹配");
			}
		} else {
			response.setMessage("人脸比对时发生错误");
		}
		// write to client
		String command = clientApi.getPostMessage(
				Api.registFaceCheckCallback, response);
		// The result goes to the Cordova web view, while notifyClientStart uses the current web
		// view.
		ActivityContext.getCordovaWebView().sendJavascript(command);
	}

	private void notifyClientStart() {
		String command = clientApi.getPostMessage(Api.onRegistFaceCheck, null);
		ActivityContext.getCurrentWebView().sendJavascript(command);
	}
}
