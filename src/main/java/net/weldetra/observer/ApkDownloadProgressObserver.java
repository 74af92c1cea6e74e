/*
 * Watches a download for content changes and, on each change, reads the progress of one download
 * id through DownloadUtil and posts it to a Handler. The message's obj is a map holding the
 * percent and this observer, with what left at 0.
 */
package net.weldetra.observer;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.weldetra.util.DownloadUtil;

public class ApkDownloadProgressObserver extends ContentObserver {
    Handler mHandler;
    DownloadUtil mDownloadUtil;
    private long downloadId = -1;


    /**
     * Creates a content observer.
     *
     * @param handler 运行 {@link #onChange} 并接收进度消息的Handler
     * @param downloadUtil 下载工具
     * @param id 下载任务id
     */
    public ApkDownloadProgressObserver(Handler handler, DownloadUtil downloadUtil, long id) {
        super(handler);
        mHandler = handler;
        downloadId = id;
        mDownloadUtil = downloadUtil;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float percent = mDownloadUtil.getProgress(downloadId);
        System.out.println("更新进度: " + percent);
        Message msg = new Message();
        Map<String, Object> param = new HashMap<>();
        param.put("percent", percent);
        // The observer itself travels with the percent, so the receiving handler gets a reference
        // to the one that reported.
        param.put("observer", this);
        msg.obj = param;
        mHandler.sendMessage(msg);
    }
}
