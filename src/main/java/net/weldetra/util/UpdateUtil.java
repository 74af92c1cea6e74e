/*
 * Checks a remote version endpoint for a newer build and downloads it. checkUpdate should run
 * before doDownload and isForceUpdate: it stores the download URL and forced-update threshold from
 * the response in static fields that those methods read. The download id is saved under
 * extra_download_id in SystemParams.
 */
package net.weldetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import net.weldetra.config.ConfigProperties;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.HttpRequestUtil;

public class UpdateUtil {

    private static CustomJackson jackson = new CustomJackson();
    private static String DOWNLOAD_URL;
    private static int LAST_VERSION_CODE ;
    private static Integer FORCE_UPDATE_VERSON;

    public static long doDownload(Activity activity) {
        return start(activity);
    }

    private static long start(Activity activity) {
        // Falls back to the configured update.apk.url setting when checkUpdate has not yet
        // supplied a URL.
        long id = DownloadUtil.getInstance(activity.getApplicationContext()).download(DOWNLOAD_URL != null ? DOWNLOAD_URL : ConfigProperties.setting("update.apk.url"),
                "灵动长春 正在更新...",
                "下载完成后点击打开");
        SystemParams.getInstance(activity.getApplicationContext()).putLong("extra_download_id",id);
        return id;
    }

    public static boolean checkUpdate(Context context) throws IOException {
        String responseStr = HttpRequestUtil.get(ConfigProperties.setting("update.version.url"));
        // Expects a JSON object whose data member holds url, versionCode and forceUpdateVerson;
        // the numbers must come back as Integer for the casts below.
        Map<String, Object> data = (Map<String, Object>) jackson.readValue(responseStr, Map.class).get("data");
        DOWNLOAD_URL = (String) data.get("url");
        int lastVersionCode = (Integer) data.get("versionCode");
        FORCE_UPDATE_VERSON = (Integer) data.get("forceUpdateVerson");
        LAST_VERSION_CODE = lastVersionCode;
        int currentVersionCode = getVersionCode(context);
        // For example, installed code 5 and server code 7 give true, while equal codes give false.
        return lastVersionCode > currentVersionCode;
    }

    public static boolean isForceUpdate(Context context) {
        int currentVerson = getVersionCode(context);
        // Stays null until checkUpdate sets it, which gives false; with installed code 5 and
        // threshold 6 the result is true, since 5 < 6.
        return FORCE_UPDATE_VERSON != null && currentVerson < FORCE_UPDATE_VERSON;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(context.getPackageName(), 0);
    }

    private static PackageInfo getApkInfo(Context context, Uri apkUri) {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageArchiveInfo(apkUri.getPath(), PackageManager.GET_ACTIVITIES);
    }

}
