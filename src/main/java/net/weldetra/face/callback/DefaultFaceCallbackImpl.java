/*
 * Handles a liveness result by comparing the first captured face against the current person's
 * stored face on a background thread. It notifies the web view first and saves the selfie locally.
 * It fetches or downloads the reference image, posts both files to the compare service and reads
 * the JSON status and confidence. On a match it marks the login account current and initializes
 * that user's database. Either way it reports to the page, and it sends an extra failure message
 * when there is no match.
 */
package net.weldetra.face.callback;

import android.content.Context;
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
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.face.constant.WelvaRexConstant;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.http.HttpRequestUtil;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class DefaultFaceCallbackImpl implements IFaceCallback {
    @Inject
    LoginService loginService;
    @Inject
    CustomJackson jackson;
    @Inject
    Context context;
    @Inject
    ClientApi clientApi;
    @Inject
    FileService fileService;

    /**
     * Name of the shared database that holds Account. checkFace switches to it before saving the
     * account.
     */
    private static String defaultDatabaseName = "default";

    @Inject
    public DefaultFaceCallbackImpl() {
    }


    /**
     * 上传图片到cloud进行第二次检测，并通知客户端调用js
     */
    @Override
    public void onCallback(LFReturnResult result) {
        LFLivenessImageResult[] imageResults = result.getImageResults();
        if (imageResults != null) {
            if (imageResults.length > 0) {
                // checkFace does file and network work, so it runs on a new thread and onCallback
                // returns at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        checkFace(imageResults);
                    }
                }).start();
            }

            // Printed whenever the image array is non-null, even when it is empty and no check was
            // started.
            System.out.println("on result");
        }
    }

    /**
     * 将带截取的图片文件传送上去进行检测
     */
    protected void checkFace(LFLivenessImageResult[] imageResults) {
        Response response = new Response(false);
        // Stays false on an IOException, so the failure message below is sent for errors as well
        // as for mismatches.
        boolean success = false;
        try {
            notifyClientStart();
            success = compare(imageResults);
            if (success) {
                //将当前账号设为当前账号并初始化其数据库
                Account account = loginService.getAccount();
                // The default database is only re-initialized when DBUtil is on another one, so
                // the Account save below happens there.
                if (!DBUtil.databaseName.equals(defaultDatabaseName)) {
                    DBUtil.initDatabase(defaultDatabaseName, "net.weldetra.core.defaultdomain", context);
                }
                account.setCurrent(true);
                account.save();
                // After the account is saved as current, DBUtil is initialized again with a
                // database named by the account's user name.
                DBUtil.initDatabase(account.getUserName(), "net.weldetra", context);
                response.setSuccess(true);
            } else {
                response.setMessage("\u5f53\u524d\u4eba\u8138\u4e0e\u8d26\u53f7\u4fe1\u606f\u4e0d\u5339\u914d");
            }
        } catch (IOException e) {
            e.printStackTrace();
            response.setMessage("\u4eba\u8138\u6bd4\u5bf9\u5f02\u5e38");
        }
        // The page always gets FaceCheckCallback with the Response. On failure it gets
        // FaceCheckFailureCallback as well, with the same Response.
        String command = clientApi.getPostMessage(Api.FaceCheckCallback, response);
        ActivityContext.getCurrentWebView().sendJavascript(command);
        if (!success) {
            command = clientApi.getPostMessage(Api.FaceCheckFailureCallback, response);
            ActivityContext.getCurrentWebView().sendJavascript(command);
        }
    }

    /**
     * 比对照片
     */
    protected boolean compare(LFLivenessImageResult[] imageResults) throws IOException {
        boolean success;
        // Only the first image is compared; any further images in the array are ignored.
        LFLivenessImageResult imageResult = imageResults[0];
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageResult.getImage(), 0, imageResult.getImage().length);
        String path = FileService.getFacePath();
        File image = FileService.saveBitmap(bitmap, path);
        File compareImage = getCompareFaceImage();
        // With no reference image the saved selfie is kept and the result is simply false.
        if (compareImage == null) {
            success = false;
        } else {
            Map para = new HashMap();
            para.put("api_id", WelvaRexConstant.APP_ID);
            para.put("api_secret", WelvaRexConstant.APP_SECRET);
            String result = HttpRequestUtil.post(WelvaRexConstant.FACE_COMPARE_URL, para, image, "selfie_file", compareImage, "historical_selfie_file");
            Map<String, Object> faceCompareMap = jackson.readValue(result, Map.class);
            // An IOException from the post or from JSON parsing propagates to checkFace. A reply
            // whose status is not "OK" deletes the saved selfie.
            if (faceCompareMap != null && "OK".equals(faceCompareMap.get("status"))) {
                Number value = (Number) faceCompareMap.get("confidence");
                // A match needs confidence strictly above the 0.7f threshold, with the float
                // widened to double for the comparison. For example, 0.85 passes, 0.5 fails and a
                // missing value fails.
                success = value != null && value.doubleValue() > 0.7f;
            } else {
                image.delete();
                success = false;
            }
        }
        return success;
    }

    /**
     * 获取当前人员已存的人脸图片用来比较
     */
    protected File getCompareFaceImage() throws IOException {
        File file = null;
        Person person = loginService.getCurrent();
        // An empty or null faceId means there is nothing to compare against, so compare treats it
        // as a failure.
        if (StringUtils.isNullOrEmpty(person.getFaceId())) {
            return null;
        }
        String faceIdPath = FileService.getFacePath(person.getFaceId());
        file = new File(faceIdPath);
        // A cached file is reused. Otherwise it is downloaded to the same path, and the File is
        // returned whether or not the download produced it.
        if (!file.exists()) {
            fileService.downloadFile("account/center/account/downloadFace", faceIdPath, "faceId=" + person.getFaceId());
        }
        return file;
    }

    protected void notifyClientStart() {
        // Tells the page the comparison has started; the message carries no payload.
        String command = clientApi.getPostMessage(Api.onStartCompareFace, null);
        ActivityContext.getCurrentWebView().sendJavascript(command);
    }

}
