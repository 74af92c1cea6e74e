package net.weldetra.util;

/**
 * Message times are milliseconds since the epoch, compared with the server's ts_time.
 */
public class DateUtil {

    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeStr() {
        return String.valueOf(System.currentTimeMillis());
    }
}
