package net.weldetra.util.file;

import java.io.File;
import java.io.InputStream;

import net.weldetra.util.database.DBUtil;

/**
 * FileUtil for the files of one user: each path lies in the folder of the user whose database is
 * open (DBUtil.databaseName, the user name once logged in).
 */
public class UserFileUtil {

    public static File getFile(String filePath) {
        return FileUtil.getFile(userFolder() + filePath);
    }

    public static String getPath(String filePath) {
        return FileUtil.getPath(userFolder() + filePath);
    }

    public static String getAppPath(String filePath) {
        return FileUtil.getAppPath(userFolder() + filePath);
    }

    public static File writeFile(String filePath, InputStream input) {
        return FileUtil.writeFile(userFolder() + filePath, input);
    }

    private static String userFolder() {
        return DBUtil.databaseName + FileUtil.separator;
    }
}
