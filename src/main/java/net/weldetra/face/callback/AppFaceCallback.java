/*
 * Takes the first image from a liveness result and decodes it to a Bitmap. It re-encodes the image
 * as base64 and posts it to the current web view as an Api.appFaceCallback JavaScript message,
 * built by the injected ClientApi.
 */
package net.weldetra.face.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.util.LFReturnResult;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.file.FileUtil;

@Singleton
public class AppFaceCallback implements IFaceCallback {
    @Inject
    ClientApi clientApi;
    @Inject
    AppFaceCallback() {
    }

    @Override
    public void onCallback(LFReturnResult result) {
        LFLivenessImageResult[] imageResults = result.getImageResults();
        // When the result has no image array or an empty one, nothing is sent, so the page gets no
        // reply at all.
        if (imageResults != null) {
            if (imageResults.length > 0) {
                // 取第一张图片转为base64发送给客户端
                LFLivenessImageResult imageResult = imageResults[0];
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageResult.getImage(), 0, imageResult.getImage().length);
                String base64 = FileUtil.bitmapToBase64(bitmap);
                String command = clientApi.getPostMessage(Api.appFaceCallback,base64);
                ActivityContext.getCurrentWebView().sendJavascript(command);
            }

        }
    }
}
