package net.weldetra.util.uri;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import org.apache.cordova.camera.FileHelper;

/**
 * Turns the uri the page passes (content://, file:// or a plain path) into a file system path.
 */
public class ContentUriUtil {

    public static String getPath(Context context, Uri uri) {
        String path = FileHelper.getRealPathFromURI_API11_And_Above(context, uri);
        // A plain path has no scheme, and FileHelper then finds nothing.
        return path != null ? path : uri.getPath();
    }

    public static String getName(Context context, Uri uri) {
        return new File(getPath(context, uri)).getName();
    }
}
