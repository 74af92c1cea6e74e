package net.weldetra.util.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.weldetra.activity.ActivityContext;

public class ImageUtil {

    /**
     * Longest side, in pixels, of a compressed image and of a thumbnail.
     */
    private static final int IMAGE_SIDE = 1280;
    private static final int THUMBNAIL_SIDE = 200;

    /**
     * Writes the picture at path (a file path, file:// or content:// URI) to target as JPEG, scaled
     * down to IMAGE_SIDE, or THUMBNAIL_SIDE for a thumbnail. A picture that can't be read leaves
     * target unwritten.
     */
    public static void compressImage(String path, File target, boolean thumbnail) {
        int side = thumbnail ? THUMBNAIL_SIDE : IMAGE_SIDE;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= side) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(path, options);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + path);
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > side) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * side / longer,
                        bitmap.getHeight() * side / longer, true);
            }
            FileOutputStream out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = FileUtil.getInputStreamFromUriString(path, ActivityContext.getActivity());
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Puts the bitmaps side by side in one row, with margin bitmap widths of space on each side
     * (0.5 centres a row that is one bitmap shorter than the others).
     */
    public static Bitmap formatHorizontalBitmap(List<Bitmap> bitmaps, double margin) {
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        Bitmap row = Bitmap.createBitmap((int) Math.round((bitmaps.size() + 2 * margin) * width), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(row);
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), (float) ((margin + i) * width), 0, null);
        }
        return row;
    }

    /**
     * Stacks the rows from top to bottom, each centred in the widest.
     */
    public static Bitmap formatVerticalBitmap(List<Bitmap> bitmaps) {
        int width = 0;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        Bitmap column = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(column);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, top, null);
            top += bitmap.getHeight();
        }
        return column;
    }

    /**
     * Centres the layout of count bitmaps in a square as large as its longer side.
     */
    public static Bitmap placeBitmap(Bitmap bitmap, int count) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        new Canvas(square).drawBitmap(bitmap, (side - bitmap.getWidth()) / 2, (side - bitmap.getHeight()) / 2, null);
        return square;
    }
}
