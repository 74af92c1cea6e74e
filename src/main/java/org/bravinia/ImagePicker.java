/*
 * Cordova plugin that lets the web page pick or shoot images, stores them in app storage and
 * returns ids made from fresh UUIDs. The imagePicker action opens the grid picker, first showing a
 * camera-or-album chooser when the mode is CAMERA_OR_PHOTOLIBRARY. The takeCredentials action
 * offers a cropping camera or a one-image album pick. Results come back through onActivityResult,
 * which answers the callback kept from the latest execute call. Gallery picks are compressed to
 * JPEG on a background task, while cropped-camera photos are copied unchanged; the page receives
 * the ids.
 */
package org.bravinia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lzy.imagepicker.bean.ImageItem;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.BitmapResult;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import net.weldetra.core.service.FileService;
import net.weldetra.util.StringUtils;
import net.weldetra.util.file.FileUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.bravinia.camera.CutCameraActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePicker extends CordovaPlugin {

    /**
     * Request code paired with result code 1004 when the grid picker returns its selection.
     */
    static final int REQUEST_CODE_GALLERY = 2311;
    /**
     * Request code for CutCameraActivity, started from takeCredentials.
     */
    static final int REQUEST_CUT_CAMERA = 30001;
    /**
     * Overwritten on every execute, so results go to whichever call came last.
     */
    CallbackContext curCallback;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        curCallback = callbackContext;
        if (action.equals("imagePicker")) {
            JSONObject options = args.optJSONObject(0);
            // Defaults: sourceType PHOTOLIBRARY, maxSize 1, cut 0; camera_ratio comes from the
            // nested "option" object and is 0 when that object is absent.
            String mode = options.optString("sourceType", "PHOTOLIBRARY");
            final int maxsize = options.optInt("maxSize", 1);
            final int crop = options.optInt("cut", 0);
            float camera_ratio = 0;
            if (options.optJSONObject("option") != null) {
                camera_ratio = (float) options.optJSONObject("option").optDouble("camera_ratio", 0.0);
            }
            int cropSize = 0;
            // Any positive cut selects a crop size of 600, otherwise 0; cut 1 and cut 5 both give
            // 600.
            if (crop > 0) {
                cropSize = 600;
            }
            if (mode.equals("CAMERA_OR_PHOTOLIBRARY")) {
                // Copies into finals so the dialog listener can read them.
                final int finalCropSize = cropSize;
                final float finalCamera_ratio = camera_ratio;
                new AlertDialog.Builder(cordova.getActivity())
                        .setItems(new String[]{"打开相机", "打开相册"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // Item 0 is the camera, item 1 the album.
                                        if (i == 0) {
                                            newImageGridActivity.openPicker(ImagePicker.this, "CAMERA", maxsize, finalCropSize, finalCamera_ratio);
                                        } else {
                                            newImageGridActivity.openPicker(ImagePicker.this, "PHOTOLIBRARY", maxsize, finalCropSize, finalCamera_ratio);
                                        }
                                    }
                                }).show();
            } else {
                newImageGridActivity.openPicker(this, mode, maxsize, cropSize, camera_ratio);
            }
        } else if (action.equals("takeCredentials")) {
            JSONObject options = args.optJSONObject(0);
            // The ratio is 0.63 when there are no options or no "ratio" key, and it reaches
            // CutCameraActivity as the "scale" extra.
            float ratio = 0.63f;
            if (options != null) {
                ratio = (float) options.optDouble("ratio", 0.63);
            }
            final float finalRatio = ratio;
            new AlertDialog.Builder(cordova.getActivity())
                    .setItems(new String[]{"拍摄证件", "打开相册"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        Intent intent = new Intent(cordova.getActivity(), CutCameraActivity.class);
                                        intent.putExtra("scale",finalRatio);
                                        cordova.startActivityForResult(ImagePicker.this, intent, REQUEST_CUT_CAMERA);
                                    } else {
                                        // Album branch: the same grid picker limited to one image,
                                        // with no crop and a zero ratio.
                                        newImageGridActivity.openPicker(ImagePicker.this, "PHOTOLIBRARY", 1, 0, 0);
                                    }
                                }
                            }).show();
        } else {
            // Returning false tells Cordova this action is not handled here.
            return false;
        }
        // Returns as soon as the UI is launched; the real result is delivered later through
        // curCallback.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: result code returned by the image grid with the selected items
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_GALLERY) {
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // An empty selection is reported as an error and nothing is saved.
                if (images.size() <= 0) {
                    curCallback.error("未选择图片");
                    return;
                }
                // Compression and file writes run off the UI thread; onPostExecute then calls the
                // callback back on the UI thread.
                AsyncTask<ArrayList, Void, JSONArray> asyncTask = new AsyncTask<ArrayList, Void, JSONArray>() {
                    @Override
                    protected JSONArray doInBackground(ArrayList... arrayLists) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>)arrayLists[0];
                        JSONArray datas = new JSONArray();
                        for (int i = 0; i < images.size(); i++) {
                            try {
                                String imgPath = images.get(i).path;
                                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                                // Synchronous compression with default options is acceptable here
                                // because it already runs in the background.
                                BitmapResult result = Tiny.getInstance().source(imgPath).asBitmap().withOptions(options).compressSync();
                                Bitmap bitmap = result.bitmap;

                                // Each image gets a new UUID; only this id goes into the result
                                // array, and FileService builds the file path from it.
                                String imageId = StringUtils.getUUID();
                                String imagePath = FileService.getImagePath(imageId, "jpeg");

                                FileService.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.JPEG);
                                datas.put(imageId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // One failure aborts the whole batch; images saved before it stay
                                // on disk but their ids are not reported.
                                return null;
                            }
                        }

                        return datas;
                    }

                    @Override
                    protected void onPostExecute(JSONArray datas) {
                        // null: an image could not be compressed or saved.
                        if (datas == null) {
                            curCallback.error("图片处理时发生错误");
                            return;
                        }
                        curCallback.success(datas);

                    }
                };
                asyncTask.execute(images);

            }
        } else if (requestCode == REQUEST_CUT_CAMERA) {//拍照
            // Only RESULT_OK with data is handled; other outcomes send nothing to the callback.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // The "img" extra is a file path, and that file is copied byte for byte to
                        // the new JPEG path without compression.
                        String result = data.getStringExtra("img");
                        String imageId = StringUtils.getUUID();
                        String imagePath = FileService.getImagePath(imageId, "jpeg");
                        FileUtil.writeFile(new File(imagePath), new FileInputStream(result));
                        // This path answers with a single id string, not the array the gallery
                        // path returns.
                        curCallback.success(imageId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The error text is the exception's toString.
                        curCallback.error(e.toString());
                    }

                }
            }
        }
    }

}
