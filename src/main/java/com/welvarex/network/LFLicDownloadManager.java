/*
 * Downloads a licence in two requests and writes it under the app's private files directory,
 * reporting the outcome through a DownloadListener. downLoadLic fetches JSON from the info URL and
 * parses it into LFLicenceModel. Its lic_url is then fetched, and the body is saved only if its
 * MD5 matches the model's md5. Context, target path and listener are fields of the one shared
 * instance, so each downLoadLic call replaces the ones set by the call before it.
 */
package com.welvarex.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvarex.utils.LFLog;
import com.welvarex.utils.LFSDCardUtils;
import com.welvarex.utils.MD5Util;

import java.io.File;

public class LFLicDownloadManager {

    private static String TAG = LFLicDownloadManager.class.getSimpleName();

    private static LFLicDownloadManager instance;
    private Context mContext;
    private String licPath;
    private boolean isSuccess;
    private LFLicenceModel licResult;
    private String errorMsg;
    private DownloadListener listener;

    private LFLicDownloadManager() {
    }

    /**
     * Lazily builds the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static LFLicDownloadManager getInstance() {
        if (instance == null)
            synchronized (LFLicDownloadManager.class) {
                if (instance == null) {
                    instance = new LFLicDownloadManager();
                }
            }
        return instance;
    }

    public void downLoadLic(Context context, String license_info_url, String licPath, DownloadListener listener) {
        this.mContext = context;
        this.licPath = licPath;
        this.listener = listener;
        // The result arrives later through the callback, so downLoadLic returns before any outcome
        // is known. An empty body, or JSON that parses to null, is reported as a failure and no
        // second request is made.
        LFGetRequestUtils.getRequest(license_info_url, new LFNetRequestCallback() {

            @Override
            public void completed(String response) {
                LFLog.i(TAG + "response:" + response);
                if (!TextUtils.isEmpty(response)) {
                    licResult = JSON.parseObject(response, LFLicenceModel.class);
                    if (licResult != null) {
                        downLoadLicContent(licResult.lic_url, licResult.md5);
                    } else setResult(false, "服务器返回lic信息为空");
                } else setResult(false, "服务器返回lic信息为空");
            }

            @Override
            public void failed(int httpStatusCode, String error) {
                super.failed(httpStatusCode, error);
                setResult(false, "error:" + error);
                LFLog.i(TAG + "code:" + httpStatusCode + ";error:" + error);
            }
        });
    }


    /**
     * 下载证书
     */
    private void downLoadLicContent(String url, final String md5) {
        LFGetRequestUtils.getRequest(url, new LFNetRequestCallback() {
            @Override
            public void completed(String response) {
                LFLog.i(TAG + "response:" + response);
                // The whole downloaded text is hashed and compared with the md5 from the info
                // response; any mismatch is reported as a failure and nothing is written.
                String md5Resp = MD5Util.MD5(response);
                if (TextUtils.equals(md5, md5Resp)) {
                    saveLicFile(response);
                } else {
                    setResult(false, "md5校验失败");
                    LFLog.i(TAG + "md5校验失败");
                }
            }

            @Override
            public void failed(int httpStatusCode, String error) {
                super.failed(httpStatusCode, error);
                setResult(false, "md5校验失败");
                LFLog.i(TAG + "md5校验失败");
            }
        });
    }

    /**
     * licPath must begin with a separator because it is appended straight to the files directory.
     * For "/lic/a.lic", licName is "a.lic" and the target is filesDir/lic/a.lic. With an empty
     * licPath nothing is written and no result is reported.
     */
    private void saveLicFile(String response) {
        if (!TextUtils.isEmpty(licPath)) {
            String[] licPathSplit = licPath.split(File.separator);
            String licName = licPathSplit[licPathSplit.length - 1];
            File appFilesFile = mContext.getFilesDir();
            // This overwrites the licPath field with the absolute path, so each save needs a fresh
            // downLoadLic call to set the relative path again.
            licPath = appFilesFile.getAbsolutePath() + licPath;
            File licFile = new File(licPath);
            boolean saveSuccess;
            if (licFile.exists()) {
                boolean copySuccess;
                boolean deleteSuccess;
                // An existing licence is first copied to a temp folder beside it, such as
                // filesDir/lic/temp/a.lic, and then deleted and rewritten. If the write fails, the
                // copy is put back. Once the delete has succeeded, the temp folder is removed
                // either way.
                String copyLicDirectory = licFile.getParent() + File.separator + "temp";
                String copyLicPath = copyLicDirectory + File.separator + licName;
                copySuccess = LFSDCardUtils.copyFile(licPath, copyLicPath);
                if (copySuccess) {
                    deleteSuccess = licFile.delete();
                    if (deleteSuccess) {
                        saveSuccess = LFSDCardUtils.saveFile(licFile, response);
                        if (!saveSuccess) {
                            LFSDCardUtils.copyFile(copyLicPath, licPath);
                            setResult(false, "替换失败");
                        } else {
                            setResult(true, "下载并替换成功");
                        }
                        File deleteFile = new File(copyLicDirectory);
                        LFSDCardUtils.deleteFile(deleteFile);
                    } else setResult(false, "替换失败");
                } else {
                    setResult(false, "替换失败");
                }
            } else {
                saveSuccess = LFSDCardUtils.saveFile(licFile, response);
                if (saveSuccess) {
                    setResult(true, "下载并保存成功");
                } else setResult(false, "保存失败");
            }

        }
    }

    /**
     * Stores the flag and passes both values to the listener if one was given; despite its name,
     * errorMsg also carries the success text.
     */
    private void setResult(boolean isSuccess, String errorMsg) {
        this.isSuccess = isSuccess;
        if (listener != null) {
            listener.onDownload(isSuccess, errorMsg);
        }
    }

    public interface DownloadListener {
        void onDownload(boolean isSuccess, String errorMsg);
    }
}
