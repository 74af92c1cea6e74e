/*
 * Posts message notifications and clears them, as an injected singleton holding the system
 * NotificationManager and a Context. notify builds one high-priority notification from a
 * BaseMessage, titled from the message or else the app name. It attaches a PendingIntent that
 * opens MainActivity with the message's appName and jump link as extras. Every call posts under id
 * 0, so each new message replaces the previous one instead of stacking. clearNotify cancels by an
 * id looked up in the static notifications map under a type_ids key, while clearAllNotification
 * cancels everything and resets msgCount.
 */
package net.weldetra.notification.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.MainActivity;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.MsgEnum;

import ocr.welvarex.ocr.R;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 通知，各个模块通知消息
 *
 */
@SuppressLint("NewApi")
@Singleton
public class NotificationService {

    /**
     * Keys are type + "_" + ids as built in clearNotify, values are the notification ids handed to
     * cancel; static, so shared by every instance.
     */
    public static Map<String, Integer> notifications = new HashMap<String, Integer>();

    @Inject
    NotificationManager manager;

    @Inject
    Context context;

    public static int msgCount = 0;

    @Inject
    public NotificationService() {
    }

    private String ns = "notification";

    public enum NotificationType {
        CHAT, APP
    }

    /**
     * 清空所有通知
     */
    public void clearAllNotification() {
        // Skipped entirely when injection left no manager, so msgCount is only zeroed when
        // notifications are really cancelled.
        if (manager != null) {
            msgCount = 0;
            manager.cancelAll();
        }
    }

    public void clearNotify(String type, String ids) {
        String sub = type + "_" + ids;

        // Only cancels when the key is present, so an unknown type and ids pair does nothing.
        if (notifications.get(sub) != null) {
            manager.cancel(notifications.get(sub));
        }

    }

    /**
     * 通知消息
     */
    public void notify(BaseMessage m) {
        String ticker;
        String title;
        if (StringUtils.isNotEmpty(m.getTitle())) {
            title = m.getTitle();
            ticker = title;
        } else {
            title = context.getString(R.string.app_name);
            ticker = "新消息提醒";
        }

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 在oreo 版本上，必须创建一个通道
            NotificationChannel channel = new NotificationChannel("16010000", title,
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            // The builder must name the same channel id that was just registered, or on Oreo and
            // later the notification is not shown.
            builder.setChannelId("16010000");
        }

        builder.setSmallIcon(com.tjsoft.webhall.ChangChun.R.mipmap.icon);
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(m.getText());
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setPriority(Notification.PRIORITY_MAX); // 设置最高优先级
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        Intent resultIntent = new Intent(context, MainActivity.class);
        Map<String, Object> params = m.getParams();
        String jumpUrl = params != null ? (String) params.get("url") : null;
        // A "url" entry wins and the Android-specific link is only read when it is absent; with
        // params null both extras end up null.
        if (jumpUrl == null && params != null) {
            // 获取安卓端链接
            jumpUrl = (String) params.get(MsgEnum.ClientType.android);
        }
        // 点击通知消息可跳转到指定页面，消息按照appName区分
        resultIntent.putExtra("appName", params != null ? (String) params.get("appName") : null);
        resultIntent.putExtra("url", jumpUrl);
        // 跳转
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten with the latest message's values.
        builder.setContentIntent(resultPendingIntent);
        manager.notify(0, builder.build());
    }

}
