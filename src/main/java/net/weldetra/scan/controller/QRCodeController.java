/*
 * Serves the "qrcode/" endpoints that a scanned QR page drives. getContent resolves a code through
 * the QR service, while the callback endpoints gather results (ID card images, a face check
 * outcome, compressed photos) and hand them to doCallback. doCallback posts them to the QR service
 * on a background thread and reports the service's answer to the current web view as JavaScript,
 * so each callback endpoint returns success before that post finishes. Images are stored by id
 * under FileService's image path; compressImg creates them, and showImage and fileCallback read
 * them back through resolveImageFile.
 */
package net.weldetra.scan.controller;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.face.callback.CallbackType;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.scan.util.PersonInfoHolder;
import net.weldetra.util.StringUtils;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.file.ImageUtil;
import net.weldetra.util.http.HttpRequestUtil;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("qrcode/")
public class QRCodeController {

    @Inject
    LoginService loginService;

    @Inject
    ValidateFaceService faceService;

    @Inject
    ConfigProperties properties;

    @Inject
    CustomJackson jackson;

    @Inject
    ClientApi clientApi;

    /**
     * This prefix is put in front of every encoded image so the receiver gets a JPEG data URI.
     */
    private static final String BASE64_STR_PREFIX = "data:image/jpeg;base64,";

    @Inject
    public QRCodeController() {}

    @RequestMapping("content")
    public Response getContent(@Param("code") String code) {
        // Uri.encode keeps characters such as & or spaces in the code from breaking the query
        // string.
        String url = properties.getQRCodeUrl() + "/api/scan" + "?code=" + Uri.encode(code);

        Response response;
        try {
            String result = HttpRequestUtil.get(url);
            response = jackson.readValue(result, Response.class);
        } catch (IOException e) {
            response = new Response("解析二维码时发生错误, 请检查设备的网络连接状况，并确认是否为本平台提供的二维码", false);
        }

        return response;
    }

    @RequestMapping("idcard/info/callback")
    public Response idCardInfoCallback(@Param("code") final String code, @Param("info") Map<String, Object> info) {
        final Map<String, Object> params = new HashMap<>();
        params.put("result", true);
        // info is copied after result is set, so an info entry named "result" replaces true.
        params.putAll(info);

        // 将拍照的待上传的证件照片、人脸照片，进行base64编码
        String idNo = loginService.getIdNo();
        // The three photos come from per-user temp paths keyed by the logged-in user's ID number.
        // If any of them cannot be read, the endpoint fails and no callback is sent.
        File idCardImageFront = new File(FileService.getIdCardFrontTempPath(idNo));
        File idCardImageBack = new File(FileService.getIdCardBackTempPath(idNo));
        File idCardAvatar = new File(FileService.getIdCardAvatarTempPath(idNo));
        try {
            String frontImageBase64 = BASE64_STR_PREFIX + FileUtil.readFileToBase64(idCardImageFront);
            String backImageBase64 = BASE64_STR_PREFIX + FileUtil.readFileToBase64(idCardImageBack);
            String avatarBase64 = BASE64_STR_PREFIX + FileUtil.readFileToBase64(idCardAvatar);

            params.put("frontImage", frontImageBase64);
            params.put("backImage", backImageBase64);
            params.put("avatar", avatarBase64);
        } catch (Exception e) {
            e.printStackTrace();
            return new Response("图片转换时发生错误", false);
        }
        doCallback(code, params);
        return new Response(true);
    }

    @RequestMapping("face/check")
    public Response faceCheck(@Param("userName") String userName) {

        // The user name is set in static PersonInfoHolder state before face validation starts with
        // CallbackType.QRCode.
        PersonInfoHolder.USERNAME = userName;
        faceService.startValidateFace(CallbackType.QRCode);
        return new Response(true);
    }

    @RequestMapping("face/callback")
    public Response faceCallback(@Param("code") String code, @Param("success") boolean success) {
        Map<String, Object> params = new HashMap<>();
        params.put("result", success);

        // User name and face id are sent only on success; a failed check posts result false alone.
        if (success) {
            params.put("userName", loginService.getAccount().getUserName());
            params.put("faceId", loginService.getCurrent().getFaceId());
        }
        doCallback(code, params);
        return new Response(true);
    }


    /**
     * 对原始照片进行压缩
     */
    @RequestMapping("file/compress")
    public Response compressImg(@Param("fileUrl") String fileUrl) {
        // A fresh UUID names the compressed copy, and that id is what showImage and fileCallback
        // later accept.
        String imageId = StringUtils.getUUID();
        String imagePath = FileService.getImagePath(imageId, "jpeg");
        File imageFile = new File(imagePath);
        ImageUtil.compressImage(fileUrl, imageFile, false);
        return new Response(imageId);
        
    }

    @RequestMapping("image/show.png")
    public File showImage(@Param("imageId") String imageId) {
        return resolveImageFile(imageId);
    }

    /**
     * Maps an image id to its file and accepts it only if the file's canonical parent is the image
     * directory. That directory is found by building a path for a random UUID. An id such as
     * "../x", whose canonical parent differs, throws IllegalArgumentException, and an IOException
     * during canonicalization also ends in that exception.
     */
    private static File resolveImageFile(String imageId) {
        File imageFile = new File(FileService.getImagePath(imageId, "jpeg"));
        File referenceFile = new File(FileService.getImagePath(StringUtils.getUUID(), "jpeg"));
        try {
            File imageDir = referenceFile.getCanonicalFile().getParentFile();
            File parent = imageFile.getCanonicalFile().getParentFile();
            if (imageDir != null && imageDir.equals(parent)) {
                return imageFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new IllegalArgumentException("Invalid image id: " + imageId);
    }

    @RequestMapping("file/callback")
    public Response fileCallback(@Param("code") String code, @Param("files") List<String> files) {
        Map<String, Object> params = new HashMap<>();
        List<String> base64Files = new ArrayList<>();
        params.put("result", true);
        params.put("files", base64Files);

        try {
            for (String s : files) {
                // Any failure, including an id rejected by resolveImageFile or a null list, lands
                // in the catch below, so the callback is sent only if every file converts. An
                // empty list sends an empty files list.
                File imageFile = resolveImageFile(s);
                String base64Str = BASE64_STR_PREFIX + FileUtil.readFileToBase64(imageFile);
                base64Files.add(base64Str);
            }
        } catch (Exception e) {
            return new Response("转换图片时发生错误", false);
        }

        doCallback(code, params);
        return new Response(true);
    }

    /**
     * Runs on a new thread because the post blocks on the network.
     */
    private void doCallback(final String code, final Map<String, Object> params) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 向二维码页面发送结果
                String url = properties.getQRCodeUrl() + "/api/complete";
                Map<String, Object> callbackParams = new HashMap<>();
                callbackParams.put("code", code);
                callbackParams.put("outputParams", params);

                Response response;
                try {
                    String result = HttpRequestUtil.postJson(url, callbackParams);
                    response = jackson.readValue(result, Response.class);
                } catch (IOException e) {
                    response = new Response("同步信息时发生错误", false);
                }

                // Both the service's Response and the error Response reach the page as an
                // onQRCodeCallbackFinish message.
                String message = clientApi.getPostMessage(Api.onQRCodeCallbackFinish, response);

                ActivityContext.getCurrentWebView().sendJavascript(message);

            }
        }).start();


    }
}
