/* Stand-in for the image picker library (com.lzy.imagepicker): its picture grid. This machine has no
 * photo library and no camera: the library holds the pictures a run gives with setLibrary(paths), and
 * the camera shoots the JPEG a run gives with setCameraPicture(jpeg). The screen returns RESULT_ITEMS
 * with EXTRA_RESULT_ITEMS: the camera's picture (EXTRA_TAKE_PICTURE), or the library's first pictures
 * up to EXTRA_SELECT_LIMIT, as if selected; with EXTRA_CROP_SIZE, each is cropped to its centred
 * square of that size, as the crop screen's initial frame does. With nothing to return it is
 * cancelled.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageGridActivity extends Activity {
    public static final int RESULT_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_TAKE_PICTURE = "take_picture";
    public static final String EXTRA_SELECT_LIMIT = "select_limit";
    public static final String EXTRA_CROP_SIZE = "crop_size";

    private static List<String> library = new ArrayList<>();
    private static byte[] cameraPicture;

    /** The pictures in the device's photo library, in the grid's order. */
    public static synchronized void setLibrary(String... paths) {
        library = new ArrayList<>(Arrays.asList(paths));
    }

    /** The picture the camera takes, or null for none. */
    public static synchronized void setCameraPicture(byte[] jpeg) {
        cameraPicture = jpeg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> items = new ArrayList<>();
        try {
            List<String> paths = new ArrayList<>();
            synchronized (ImageGridActivity.class) {
                if (getIntent().getBooleanExtra(EXTRA_TAKE_PICTURE, false)) {
                    if (cameraPicture != null) {
                        File photo = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                        write(photo, cameraPicture);
                        paths.add(photo.getPath());
                    }
                } else {
                    paths.addAll(library.subList(0, Math.min(library.size(), getIntent().getIntExtra(EXTRA_SELECT_LIMIT, 1))));
                }
            }
            int cropSize = getIntent().getIntExtra(EXTRA_CROP_SIZE, 0);
            for (String path : paths) {
                ImageItem item = new ImageItem();
                item.path = cropSize > 0 ? crop(path, cropSize) : path;
                items.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
            items.clear();
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private String crop(String path, int size) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File cropped = File.createTempFile("crop_", ".jpg", getCacheDir());
        FileOutputStream out = new FileOutputStream(cropped);
        try {
            Bitmap.createScaledBitmap(square, size, size, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return cropped.getPath();
    }

    private static void write(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
