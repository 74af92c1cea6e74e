/* Stand-in for the Tiny image compression library (com.zxy.tiny): decodes a picture file into a
 * bitmap whose longer side is at most MAX_SIDE pixels, sampling while decoding and then scaling.
 * A file that is no picture gives a null bitmap.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.common.BitmapResult;

public class Tiny {
    private static final int MAX_SIDE = 1280;
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BitmapCompressEngine source(String path) {
        return new BitmapCompressEngine(path);
    }

    /** The defaults: longer side at most MAX_SIDE. */
    public static class BitmapCompressOptions {
    }

    public static class BitmapCompressEngine {
        private final String path;

        BitmapCompressEngine(String path) {
            this.path = path;
        }

        public BitmapCompressEngine asBitmap() {
            return this;
        }

        public BitmapCompressEngine withOptions(BitmapCompressOptions options) {
            return this;
        }

        public BitmapResult compressSync() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_SIDE) {
                float factor = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor), Math.round(bitmap.getHeight() * factor), true);
            }
            BitmapResult result = new BitmapResult();
            result.bitmap = bitmap;
            return result;
        }
    }
}
