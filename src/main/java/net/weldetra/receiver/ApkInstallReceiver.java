/*
 * Handles the download-complete broadcast: it looks up the finished download's Uri, records its
 * path in SystemParams under "downloadedApk", and then starts installation.
 */
package net.weldetra.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.weldetra.util.DownloadUtil;
import net.weldetra.util.InstallUtil;
import net.weldetra.util.SystemParams;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 is the default when the broadcast carries no download id, and such broadcasts are
            // ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != -1) {
                DownloadUtil du = DownloadUtil.getInstance(context);
                Uri downloadUri = du.getDownloadUri(downloadId);
                // 保存一份下载的apk
                SystemParams.getInstance(context).putString("downloadedApk", downloadUri.getPath());
                // 安装
                InstallUtil.install(context, downloadUri);
            }
        }
    }

}
