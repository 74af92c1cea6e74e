package net.weldetra.util.file;

import java.io.File;
import java.net.URLConnection;

/**
 * MIME type of a file, from the extension of its name; the wildcard type when the extension is unknown.
 */
public class MimeTypeUtil {

    public static String getMIMEType(File file) {
        return getMIMEType(file.getName());
    }

    public static String getMIMEType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "*/*";
    }
}
