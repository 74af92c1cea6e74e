package com.welvarex.ocr.idcard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welvarex.ocr.LFCardScanUtils;

public class LFIDCardScan {
    private static final String TAG = LFIDCardScan.class.getSimpleName();

    /**
     * This is 0, so OR-ing it with any flag leaves that flag unchanged.
     */
    public static final int RECOGNIZE_FLAG_ALL = 0;
    /**
     * The flags are distinct bits meant to be OR-ed into infoRequiredMask. For example, name and
     * ID give 0x01 | 0x20 = 0x21, and all eight give 0xFF.
     */
    public static final int LF_SCAN_FLAG_NAME = 0X01;
    public static final int LF_SCAN_FLAG_SEX = 0X02;
    public static final int LF_SCAN_FLAG_NATION = 0X04;
    public static final int LF_SCAN_FLAG_BIRTHDAY = 0X08;
    /**
     * The 0X prefix makes these hex despite the leading zero: 0X010 is 16 and 0X020 is 32.
     */
    public static final int LF_SCAN_FLAG_ADDRESS = 0X010;
    public static final int LF_SCAN_FLAG_ID = 0X020;

    public static final int LF_SCAN_FLAG_AUTHORITY = 0X40;
    public static final int LF_SCAN_FLAG_VALIDITY = 0X80;

    private static final String MODEL_IDCARD_NAME = "idcard";
    private static final String MODEL_IDCARD_VERSION = "3.0.0"; // idcard v3.0

    /**
     * These mirror the side values of recognize. They are private, so callers pass the raw int to
     * scanIDCard.
     */
    private static final int LF_IDCARD_UNKNOWN = 0;
    private static final int LF_IDCARD_FRONT = 1;
    private static final int LF_IDCARD_BACK = 2;

    // define used to load c++ lib
    static {
        System.loadLibrary("sdk_card");
        System.loadLibrary("lf_idcard");
    }

    public static LFIDCardScan instance;

    private String licPath = "";//SD card license file path
    private String licAssetsName = ""; // assets license file path

    private LFIDCardScan() {

    }

    public String getLicPath() {
        return licPath;
    }

    public String getLicAssetsName() {
        return licAssetsName;
    }

    public static LFIDCardScan getInstance() {

        if (instance == null) {

            synchronized (LFIDCardScan.class) {

                if (instance == null) {

                    instance = new LFIDCardScan();
                }
            }
        }
        return instance;
    }

    /**
     * SD card lic absolute path.
     *
     * @param context
     * @param licensePathAndName
     * @param licenseAssetsName
     */
    public void initLicensePath(Context context, String licensePathAndName, String licenseAssetsName) {

        this.licPath = licensePathAndName;
        this.licAssetsName = licenseAssetsName;
    }

    /**
     * assets path and name
     *
     * @param context
     * @param licenseAssetsName
     */
    public void initLicensePath(Context context, String licenseAssetsName) {

        // Passing "" clears any SD path set earlier, so only the assets license is read
        // afterwards.
        initLicensePath(context, "", licenseAssetsName);
    }

    /**
     * @param context
     * @return Read license from specific path
     */
    private String readLicenseString(Context context) throws Exception {

        // This check runs before any read, so calling before initLicensePath fails with a message
        // instead of reading two empty paths.
        if (TextUtils.isEmpty(licPath) && TextUtils.isEmpty(licAssetsName)) {
            throw new Exception("未初始化SDK的License路径, 请调用initLicensePath()完成初始化");
        }

        // The SD card license wins. Assets are read only when that read yields an empty string or
        // null.
        String licenseString = LFCardScanUtils.readPrivateFile(context, licPath);
        if (TextUtils.isEmpty(licenseString)) {
            licenseString = LFCardScanUtils.getAssetResource(context, licAssetsName);
        }
        if (TextUtils.isEmpty(licenseString)) {
            throw new Exception("获取License内容失败, 请确认License路径及名称");
        }
        return licenseString;
    }


    /**
     * @param licensePath     license content
     * @param modelFilePath   path from LFCardScanUtils.getModelPath()
     * @param detectCardFrame
     * @return Initialization successful or not
     */
    private native static int createInstance(String licensePath, String modelFilePath, boolean detectCardFrame);


    /**
     * init the ID card scanner, returns -30 if the native config could not be set
     *
     * @param context
     * @return
     */
    public int initIDCardScan(Context context) throws Exception {

        boolean setRet;
        String licenseString = readLicenseString(context);
        String modelFilePath = LFCardScanUtils.getModelPath(context, LFCardScanUtils.getModelName(MODEL_IDCARD_NAME, MODEL_IDCARD_VERSION));
        // The copy and modelFilePath use the same model name and version, so changing either
        // constant affects both.
        LFCardScanUtils.copyModeIfNeed(context, LFCardScanUtils.getModelName(MODEL_IDCARD_NAME, MODEL_IDCARD_VERSION));

        // The license content, not a path, goes in the first argument. Card-frame detection is
        // always off here.
        final int ret = createInstance(licenseString, modelFilePath, false);
        // config key 0: device model, config key 2: sdk version
        setRet = setConfig(0, Build.MODEL)
                && setConfig(2, LFCardScanUtils.SDK_VERSION);
        Log.i(TAG, "ID card scan createInstance result code:" + ret + ";setRet:" + setRet);

        // A failing createInstance code is returned unchanged. -30 is returned only when
        // createInstance returned 0 but setConfig failed. For example, ret 0 with setRet false
        // gives -30.
        return ret == 0 && !setRet ? -30 : ret;
    }

    /**
     * init the ID card scanner with a license in assets dir
     *
     * @param context
     * @param licenseName
     * @return
     */
    @Deprecated
    public int initIDCardScan(Context context, String licenseName) throws Exception {
        // Only the assets name is replaced. An SD path set before still takes precedence.
        this.licAssetsName = licenseName;
        return initIDCardScan(context);
    }

    /**
     * check the validity of license
     *
     * @param context
     * @return
     */
    public boolean checkLicenseValid(Context context) throws Exception {

        boolean isValid = false;
        String licStartTime;
        String licEndTime;
        String licTime = getLicenseTime(context);
        if (!TextUtils.isEmpty(licTime)) {
            // The first 8 characters are the start value and the last 8 the end value. A string
            // shorter than 8 characters makes substring throw StringIndexOutOfBoundsException.
            licStartTime = licTime.substring(0, 8);
            licEndTime = licTime.substring(licTime.length() - 8, licTime.length());

            // The license counts as valid only when the end value gives >= 0 and the start value
            // gives <= 0. A null or empty licTime leaves isValid false.
            if (LFCardScanUtils.getBetweenNowDays(licEndTime) >= 0 &&
                    LFCardScanUtils.getBetweenNowDays(licStartTime) <= 0) {
                isValid = true;
            } else {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * get the usable days of license
     *
     * @param context
     * @return
     */
    public int getRemainingDays(Context context) throws Exception {
        int remainDate;
        String licEndTime;
        String licTime = getLicenseTime(context);
        if (TextUtils.isEmpty(licTime)) {
            // -1 is returned for a null or empty license time without calling getBetweenNowDays.
            remainDate = -1;
        } else {
            licEndTime = licTime.substring(licTime.length() - 8, licTime.length());
            remainDate = LFCardScanUtils.getBetweenNowDays(licEndTime);
        }
        return remainDate;
    }

    /**
     * get license expiration time
     *
     * @param context
     * @return
     */
    public String getLicenseTime(Context context) throws Exception {
        String licExpirationTime = null;
        String strLicence = readLicenseString(context);
        // readLicenseString throws instead of returning empty, so this branch is always taken.
        if (!TextUtils.isEmpty(strLicence)) {
            byte[] license_time = LFIDCardScan.cv_finance_wrapper_get_license_time(strLicence);
            if (license_time != null) {
                // The bytes are decoded with the platform default charset.
                licExpirationTime = new String(license_time);
            }
        }
        return licExpirationTime;
    }


    /**
     * release SDK
     */
    private static native void destroyInstance();

    private static native boolean setConfig(int configKey, String configValue);

    /**
     * release IDCard Scan object
     */
    public static void releaseIDCardScan() {
        // This is static and does not clear the singleton or its license paths.
        destroyInstance();
    }


    /**
     * ID card scan or recognize
     *
     * @param side        [in] :  card side, 0 unknown, 1 front, 2 back
     * @param nv21Result  [in] ：camera frame data
     * @param width       [in] :  frame width
     * @param height      [in] :  frame height
     * @param videoRect   [in] :  card frame on the image
     * @param flag        [in] :  recognize  text information
     * @param isFirst     [in] :  first recognition or not
     * @param cardInFrame [in] :  card in the frame or not
     * @return IDCard
     */
    private native static IDCard recognize(int side, byte[] nv21Result, int width, int height, Rect videoRect, int flag, boolean isFirst, boolean cardInFrame);
    public native static double getImageNumforDegree(byte[] nv21, int width, int height);

    /**
     * @param nv21     original，不可逆压缩
     * @param rect     clip area
     * @param width    image width
     * @param height   image height
     * @return
     */
    public native static byte[] clipNv21Byte(byte[] nv21, Rect rect, int width, int height);

    /**
     * get license expiration time
     *
     * @param strLicence
     * @return
     */
    public static native byte[] cv_finance_wrapper_get_license_time(String strLicence) throws Exception;

    /**
     * ID card scan or recognize
     *
     * @param side             [in] :  card side, 0 unknown, 1 front, 2 back
     * @param bitmap           [in] ：camera frame data
     * @param width            [in] :  frame width
     * @param height           [in] :  frame height
     * @param viewfinderRect   [in] :  card frame on the image
     * @param infoRequiredMask [in] :  recognize text information, combination of LF_SCAN_FLAG_* values
     * @param isFirstRecognize [in] :  first recognition or not
     * @param isInFrame        [in] :  card in the frame or not
     * @return
     */
    public static IDCard scanIDCard(int side, final byte[] bitmap, int width, int height, Rect viewfinderRect, int infoRequiredMask, boolean isFirstRecognize, boolean isInFrame) {
        // bitmap is an NV21 frame of width*height*3/2 bytes. For example, 1280x720 gives 1,382,400
        // bytes. side takes 0, 1 or 2 as in the constants above.
        return recognize(side, bitmap, width, height, viewfinderRect, infoRequiredMask, isFirstRecognize, isInFrame);
    }
}
