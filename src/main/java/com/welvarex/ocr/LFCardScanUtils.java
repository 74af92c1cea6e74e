/*
 * Static helpers used around card scanning. They read text from assets or the app's private files,
 * read asset bytes, and copy a model asset once into app storage. They also build model file names
 * and count the calendar days between today and a yyyyMMdd date. getModelPath decides where
 * copyModeIfNeed writes a model, so both resolve the same file.
 */
package com.welvarex.ocr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LFCardScanUtils {

    private static String TAG = LFCardScanUtils.class.getSimpleName();

    public static String SDK_VERSION = "5.5.2";

    /**
     * Returns null when the asset cannot be opened; otherwise returns the text with each line
     * ending in "\n", as readInputStream produces.
     */
    public static String getAssetResource ( Context mContext, String modelPath) {
        String result = null;
        try {
            result = LFCardScanUtils.readInputStream (mContext.getResources ().getAssets ().open (modelPath));
        } catch (IOException e) {
            e.printStackTrace ();
        }

        return result;
    }

    /**
     * targetPath is appended directly to the files directory, so it needs a leading separator, as
     * in saveLicFile of the download manager. Returns null when the file does not exist or cannot
     * be opened.
     */
    public static String readPrivateFile(Context mContext,String targetPath){
        String lic=null;
        File appFilesFile = mContext.getFilesDir();
        String licPath = appFilesFile.getAbsolutePath() + targetPath;
        if (!TextUtils.isEmpty(licPath)) {
            File licFile = new File(licPath);
            if(licFile.exists()){
                FileInputStream licFileInputStream;
                try {
                    licFileInputStream = new FileInputStream(licFile);
                    lic = LFCardScanUtils.readInputStream(licFileInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lic;
    }

    /**
     * 读取输入流中的字符串
     */
    public static String readInputStream ( InputStream inputStream) {
        StringBuilder sb = new StringBuilder ();
        String line = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader (inputStream);
            reader = new BufferedReader (inputStreamReader);
            while ((line = reader.readLine ()) != null) {
                sb.append (line).append ("\n");
            }
        } catch (IOException e) {
            e.printStackTrace ();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
            if (reader != null) {
                try {
                    reader.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
        }
        return sb.toString ();
    }

    /**
     * Copies the asset in 1024-byte chunks. byteOut is created before the asset is opened, so a
     * missing asset returns an empty array rather than null.
     */
    public static byte[] getAssetBytes ( Context mContext, String modelPath) {
        InputStream is = null;
        ByteArrayOutputStream byteOut = null;
        try {
            byteOut = new ByteArrayOutputStream ();
            is = mContext.getResources ().getAssets ().open (modelPath);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = is.read (buff)) != -1) {
                byteOut.write (buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace ();
        } finally {
            if (is != null) {
                try {
                    is.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
            if (byteOut != null) {
                try {
                    byteOut.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
        }

        return byteOut.toByteArray ();
    }

    /**
     * Copies the asset only when the target file is absent, so an existing copy is never refreshed
     * from a newer asset. On an IOException the partial file is deleted, which lets the next call
     * try again.
     */
    public static void copyModeIfNeed ( Context mContext, String modelName) {
        String path = LFCardScanUtils.getModelPath (mContext, modelName);
        if (path == null) {
            return;
        }
        File model = new File (path);
        if (!model.exists ()) {
            InputStream is = null;
            OutputStream os = null;
            try {
                if (model.exists ()) {
                    model.delete ();
                }
                model.createNewFile ();
                is = mContext.getApplicationContext ().getAssets ().open (modelName);
                os = new FileOutputStream (model);
                byte[] buffer = new byte[4096];
                int enNums = -1;
                // Stops when read returns -1 at the end of the stream; the buffer is 4096 bytes.
                while ((enNums = is.read (buffer)) > 0) {
                    os.write (buffer, 0, enNums);
                }
                is.close ();
                os.close ();
            } catch (IOException e) {
                model.delete ();
            } finally {
                try {
                    if (is != null) {
                        is.close ();
                    }
                    if (os != null) {
                        os.close ();
                    }
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }

        }
    }

    /**
     * Prefers the app-specific external files directory and falls back to the internal files
     * directory when getExternalFilesDir returns null. The model sits directly in the chosen
     * directory.
     */
    public static String getModelPath ( Context mContext, String modelName) {
        File sdcardDir = mContext.getApplicationContext ().getExternalFilesDir (null);
        if (sdcardDir != null) {
            String sdcardPath = sdcardDir.getAbsolutePath () + File.separator + modelName;
            return sdcardPath;
        }
        File internalDir = mContext.getApplicationContext ().getFilesDir ();
        String path = internalDir.getAbsolutePath () + File.separator + modelName;
        return path;
    }

    /**
     * For example, ("card", "v1") gives "card_v1.model".
     */
    public static String getModelName(String modelName, String modelLicType) {
        return   modelName + "_" + modelLicType + ".model";
    }


    public static String DATE_FORMAT_OG = "yyyyMMdd";

    /**
     * desc   : 获取当前时间和输入时间相差的天数
     *
     * @param dayTime （输入日期）格式为：20181030
     */
    public static int getBetweenNowDays(String dayTime) {
        Calendar endCal = timeS2Cal(dayTime, DATE_FORMAT_OG);
        Calendar nowCal = Calendar.getInstance();
        int resultDays = getDiffDays(nowCal, endCal);
        return resultDays;
    }


    /**
     * desc   : 获取两个时间相差的天数
     *
     * @param startTime, endTime 都是一个Calendar对象
     */
    public static int getDiffDays(Calendar startTime, Calendar endTime) {

        Calendar s = Calendar.getInstance();
        Calendar e = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond that getInstance filled from the
        // current time; set() alone would keep them, so the difference could depend on the time of
        // day.
        s.clear();
        e.clear();
        s.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH));
        e.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(Calendar.DAY_OF_MONTH));
        // Both calendars sit at midnight, so whole days are divided out. A start at 23:59 and an
        // end at 00:01 on the next day give 1, not 0.
        int day = (int) ((e.getTimeInMillis() - s.getTimeInMillis()) / (1000 * 60 * 60 * 24));
        return day;
    }

    /**
     * desc   : 把一个时间(String类型) 转换成 Calendar对象
     *
     * @param time   时间(String类型)
     * @param format 时间格式：当输入的时间time为：date = 20181030
     */
    public static Calendar timeS2Cal(String time, String format) {

        Calendar date = Calendar.getInstance();
        try {
            // A new formatter is built on each call, and the default time zone of
            // Calendar.getInstance is used for both parsing and the day count.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.v(TAG, "TimeStrToCalendar():" + e);
            // Null signals an unparsable string to the caller.
            date = null;
        }
        return date;
    }
}
