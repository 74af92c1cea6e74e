package org.bravinia;

import android.content.Intent;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.apache.cordova.CordovaPlugin;

/**
 * The app's picture picker: the image picker's grid, opened for ImagePicker's gallery request.
 */
public class newImageGridActivity extends ImageGridActivity {

    /**
     * Opens the picker: the camera for sourceType "CAMERA", else the photo library with up to maxSize
     * pictures; cropSize above 0 crops each to a square of that size. cameraRatio is not used here.
     */
    public static void openPicker(CordovaPlugin plugin, String sourceType, int maxSize, int cropSize, float cameraRatio) {
        Intent intent = new Intent(plugin.cordova.getActivity(), newImageGridActivity.class);
        intent.putExtra(EXTRA_TAKE_PICTURE, "CAMERA".equals(sourceType));
        intent.putExtra(EXTRA_SELECT_LIMIT, maxSize);
        intent.putExtra(EXTRA_CROP_SIZE, cropSize);
        plugin.cordova.startActivityForResult(plugin, intent, ImagePicker.REQUEST_CODE_GALLERY);
    }
}
