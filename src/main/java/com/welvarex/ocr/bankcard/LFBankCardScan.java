package com.welvarex.ocr.bankcard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welvarex.ocr.LFCardScanUtils;

public class LFBankCardScan {
    private static final String TAG = LFBankCardScan.class.getSimpleName();
    private static final String MODEL_BANKCARD_NAME = "bankcard";
    private static final String MODEL_BANKCARD_VERSION = "2.6";  // bankcard v2.6
    private static final String MODEL_BANKCARD_EXTRA_NAME = "bankextra";
    private static final String MODEL_BANKCARD_EXTRA_VERSION = "1.2";    //bankextra v1.2

    // define used to load c++ lib
    static {
        // Both scanner classes load sdk_card. Loading the same name again in one class loader has
        // no further effect, so either class may be used first.
        System.loadLibrary("sdk_card");
        System.loadLibrary("lf_bankcard");
    }

    /**
     * This is an instance method, unlike the static one in LFIDCardScan, so it is reached through
     * getInstance().
     */
    public native byte[] cv_finance_wrapper_get_license_time(String strLicence) throws Exception;

    public static LFBankCardScan instance;

    private String licPath = "";//SD card license file path
    private String licAssetsName = ""; // assets license file path

    private LFBankCardScan() {
    }

    public String getLicPath() {
        return licPath;
    }

    public String getLicAssetsName() {
        return licAssetsName;
    }

    public static LFBankCardScan getInstance() {

        if (instance == null) {

            synchronized (LFBankCardScan.class) {

                if (instance == null) {
                    instance = new LFBankCardScan();
                }
            }
        }
        return instance;
    }

    /**
     * init license file path
     *
     * @param context
     * @param licensePathAndName sd card license absolute path and name, default value is empty("")
     * @param licenseAssetsName  license name in assets dir
     */
    public void initLicensePath(Context context, String licensePathAndName, String licenseAssetsName) {

        this.licPath = licensePathAndName;
        this.licAssetsName = licenseAssetsName;
    }

    /**
     * init license file path
     *
     * @param context
     * @param licenseAssetsName license name in assets dir
     */
    public void initLicensePath(Context context, String licenseAssetsName) {
        // Passing "" clears any SD path set earlier, so from then on only the assets license is
        // read.
        initLicensePath(context, "", licenseAssetsName);
    }

    /**
     * read license content
     *
     * @param context
     * @return
     */
    private String readLicenseString(Context context) throws Exception {
        // This check runs before any read, so calling before initLicensePath fails with a message
        // instead of reading two empty paths.
        if (TextUtils.isEmpty(licPath) && TextUtils.isEmpty(licAssetsName)) {
            throw new Exception("未初始化SDK的License路径, 请调用initLicensePath()完成初始化");
        }

        // The SD card license wins. Assets are read only when that read yields an empty string or
        // null, so a non-empty SD file shadows the assets license.
        String licenseString = LFCardScanUtils.readPrivateFile(context, licPath);
        if (TextUtils.isEmpty(licenseString)) {
            licenseString = LFCardScanUtils.getAssetResource(context, licAssetsName);
        }
        if (TextUtils.isEmpty(licenseString)) {
            throw new Exception("获取License内容失败, 请确认License路径及名称");
        }
        return licenseString;
    }

    private native int createInstance(String licensePath, String modelFilePath, String extraModelFilePath);

    /**
     * init the bank card scanner, returns -30 if the native config could not be set
     *
     * @param context
     * @return
     */
    public int initBankCardScan(Context context) throws Exception {

        boolean setRet;
        String licenseString = readLicenseString(context);
        String modelFilePath = LFCardScanUtils.getModelPath(context, LFCardScanUtils.getModelName(MODEL_BANKCARD_NAME, MODEL_BANKCARD_VERSION));
        // The copy and modelFilePath use the same model name, so the name and version constants
        // feed both and must stay in step.
        LFCardScanUtils.copyModeIfNeed(context, LFCardScanUtils.getModelName(MODEL_BANKCARD_NAME, MODEL_BANKCARD_VERSION));
        String extraModelFilePath = LFCardScanUtils.getModelPath(context, LFCardScanUtils.getModelName(MODEL_BANKCARD_EXTRA_NAME, MODEL_BANKCARD_EXTRA_VERSION));
        LFCardScanUtils.copyModeIfNeed(context, LFCardScanUtils.getModelName(MODEL_BANKCARD_EXTRA_NAME, MODEL_BANKCARD_EXTRA_VERSION));

        // setConfig runs even when createInstance failed. Because of &&, the SDK version is not
        // set when setting the device model returns false.
        final int ret = createInstance(licenseString, modelFilePath, extraModelFilePath);
        // config key 0: device model, config key 2: sdk version
        setRet = setConfig(0, Build.MODEL)
                && setConfig(2, LFCardScanUtils.SDK_VERSION);
        Log.i(TAG, "bank card scan createInstance result code:" + ret + ";setRet:" + setRet);

        // A failing createInstance code is returned unchanged. -30 is returned only when
        // createInstance returned 0 but setConfig failed. For example, ret 0 with setRet false
        // gives -30, while ret -5 gives -5 whatever setRet is.
        return ret == 0 && !setRet ? -30 : ret;
    }

    /**
     * init the bank card scanner with a license in assets dir
     *
     * @param context
     * @param licenseName
     * @return
     * @throws Exception
     */
    public int initBankCardScan(Context context, String licenseName) throws Exception {
        // Only the assets name is replaced. An SD path set before still takes precedence in
        // readLicenseString.
        this.licAssetsName = licenseName;
        return initBankCardScan(context);
    }

    /**
     * check the validity of license
     *
     * @param context
     * @return
     */
    public boolean checkLicenseValid(Context context) throws Exception {

        String licStartTime;
        String licEndTime;
        boolean isValid = false;
        String licTime = getLicenseTime(context);

        if (!TextUtils.isEmpty(licTime)) {
            // The first 8 characters are the start value and the last 8 the end value. A string
            // shorter than 8 characters makes substring throw StringIndexOutOfBoundsException.
            licStartTime = licTime.substring(0, 8);
            licEndTime = licTime.substring(licTime.length() - 8, licTime.length());
            // The license counts as valid only when the end value gives >= 0 and the start value
            // gives <= 0. A null or empty licTime leaves isValid false.
            if (LFCardScanUtils.getBetweenNowDays(licEndTime) >= 0 && LFCardScanUtils.getBetweenNowDays(licStartTime) <= 0) {
                isValid = true;
            } else {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * get a remain usable days of license
     *
     * @param context
     * @return
     */
    public int getRemainingDays(Context context) throws Exception {

        String licEndTime;
        int remainDate;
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
            byte[] license_time = cv_finance_wrapper_get_license_time(strLicence);
            if (license_time != null) {
                // The bytes are decoded with the platform default charset.
                licExpirationTime = new String(license_time);
            }
        }
        return licExpirationTime;
    }

    /**
     * release scan object
     */
    private static native void destroyInstance();

    private static native boolean setConfig(int configKey, String configValue);

    /**
     * release bank card scan
     */
    public static void releaseIDCardScan() {
        // This is static and does not clear the singleton or its license paths.
        destroyInstance();
    }


    private static native BankCard recognize(final byte[] nv21Result, int width, int height, Rect videoRect, boolean isFirst, boolean cardOrientation, boolean cardInFrame);

    /**
     * @param nv21     原始的数据
     * @param rect     裁剪区域
     * @param width    图像宽度
     * @param height   图像高度
     * @return
     */
    public static native byte[] clipNv21Byte(byte[] nv21, Rect rect, int width, int height);


    /**
     * bank card scan or recognize
     *
     * @param scanByte                [in] ：相机传过来的原始NV21数据
     * @param width                   [in] ： 相机预览宽
     * @param height                  [in] ： 相机预览高
     * @param viewfinderRect          [in] ： UI上的扫描框在图像中的区域
     * @param isFirstRecognize        [in] ： 是否首次识别
     * @param cardOrientationVertical [in] ： 相机画面中卡片方向是否是竖直
     * @param isInFrame               [in] ： 卡片是否在扫描框内
     * @return
     */
    public static BankCard scanBankCard(final byte[] scanByte, int width, int height, Rect viewfinderRect, boolean isFirstRecognize, boolean cardOrientationVertical, boolean isInFrame) {
        // scanByte is an NV21 frame of width*height*3/2 bytes. For example, 1280x720 gives
        // 1,382,400 bytes.
        return recognize(scanByte, width, height, viewfinderRect, isFirstRecognize, cardOrientationVertical, isInFrame);
    }

}
