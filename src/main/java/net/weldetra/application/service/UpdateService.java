/*
 * Checks for a new app version and drives the download with dialogs. checkAndUpdate deletes the
 * installer recorded under "downloadedApk", then runs the check on a new thread and hands the
 * boolean result to the caller's handler. doUpdate shows a prompt; confirming starts the download
 * and opens a progress dialog fed by a content observer, which is unregistered once the download
 * finishes or fails. The current activity is fetched from ActivityContext at each use.
 */
package net.weldetra.application.service;

import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.observer.ApkDownloadProgressObserver;
import net.weldetra.util.DownloadUtil;
import net.weldetra.util.SystemParams;
import net.weldetra.util.UpdateUtil;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class UpdateService {

    @Inject
    public UpdateService() {
    }

    public void checkAndUpdate(final Handler handler) {
        SystemParams systemParams = SystemParams.getInstance(ActivityContext.getActivity().getApplicationContext());
        //删除上次已下载的安装包
        String downloadedApk = systemParams.getString("downloadedApk");
        // Only the file at the stored path is deleted; the stored value itself is left unchanged.
        if (!StringUtils.isNullOrEmpty(downloadedApk)) {
            File file = new File(downloadedApk);
            if (file.exists()) {
                file.delete();
            }
        }

        // The update check runs off the calling thread so it does not block it.
        new Thread() {
            @Override
            public void run() {
                try {
                    //检测更新
                    boolean needUpdate = UpdateUtil.checkUpdate(ActivityContext.getActivity());
                    //返回线程执行结果
                    Message message = new Message();
                    message.obj = needUpdate;
                    // handleMessage is called directly rather than sent, so the handler's code
                    // runs on this background thread with a Boolean in obj.
                    handler.handleMessage(message);
                } catch (IOException e) {
                    // On IOException the handler is not called at all.
                    e.printStackTrace();
                    Log.e("UpdateService", "检查更新时发生错误!", e);
                }
            }
        }.start();
    }

    /**
     * 下载
     *
     * @param forceUpdate 是否强制升级
     */
    public void doUpdate(final boolean forceUpdate) {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(ActivityContext.getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("更新提示")
                .setContentText("已检测到应用更新, 是否安装更新?")
                .setConfirmText("立即更新");
        // Only a non-forced update gets cancel text, giving the user a way to postpone.
        if (!forceUpdate) {
            alertDialog.setCancelText("以后再说");
        }
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The prompt is closed before the download starts and the progress dialog opens.
                alertDialog.dismiss();
                //开始下载
                final long downloadId = UpdateUtil.doDownload(ActivityContext.getActivity());
                //初始化进度条加载框
                final SweetAlertDialog pDialog = new SweetAlertDialog(ActivityContext.getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("下载中...");
                // Not cancelable, so the progress dialog stays up until the download completes,
                // fails or is cancelled.
                pDialog.setCancelable(false);
                pDialog.show();
                //更新进度
                final ProgressHelper pHelper = pDialog.getProgressHelper();
                // The bar starts empty until the first progress message arrives.
                pHelper.setProgress(0);
                //安装包下载进度更新处理Handler
                final Handler downloadProgressHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The message carries a map with a Float under "percent" and the
                        // registered observer under "observer".
                        Map<String, Object> data = (Map<String, Object>) msg.obj;
                        float percent = (float) data.get("percent");
                        // percent is a fraction. intValue is 1 only from 1.0 upwards, so 0.99
                        // truncates to 0 and only moves the bar; below 0 the download failed or
                        // was cancelled.
                        if (Float.valueOf(percent).intValue() == 1 || percent < 0) {//下载完成
                            //下载完成后对话框消失
                            pDialog.dismiss();
                            // The observer travels in the message so it can be unregistered here
                            // once the download ends.
                            ActivityContext.getActivity().getContentResolver().unregisterContentObserver((ContentObserver) data.get("observer"));
                        } else {
                            // Any value from 0 up to just under 1 only moves the bar.
                            pHelper.setInstantProgress(percent);
                        }
                    }
                };
                //更新进度条: 注册Observer监听下载变化
                ContentObserver progressObserver = new ApkDownloadProgressObserver(
                        downloadProgressHandler,
                        DownloadUtil.getInstance(ActivityContext.getActivity().getApplicationContext()),
                        downloadId);
                // The observer watches the downloads provider URI and everything under it, and it
                // is given downloadId to follow this download's progress.
                ActivityContext.getActivity().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, progressObserver);
            }
        });
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Cancelling only closes the prompt; no download starts.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
