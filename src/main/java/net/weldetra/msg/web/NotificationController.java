/*
 * Serves the "notification/" endpoints. Paging, marking read and counting go through
 * NotificationMsgService, and app icons and notification images are returned as local files. Both
 * file handlers follow one pattern: resolve a cache path, then try to download the remote image to
 * it through NotificationClient. When the download reports failure, a bundled default image is
 * written into the same file instead.
 */
package net.weldetra.msg.web;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.FileService;
import net.weldetra.msg.domain.NotificationMsg;
import net.weldetra.msg.domain.NotificationQuery;
import net.weldetra.msg.service.NotificationMsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.http.NotificationClient;
import net.weldetra.util.mvc.Response;

import org.apache.commons.io.IOUtils;

@Controller("notification/")
@Singleton
public class NotificationController {
    @Inject
    NotificationMsgService notificationMsgService;
    @Inject
    NotificationClient notificationClient;
    @Inject
    FileService fileService;
    @Inject
    ConfigProperties properties;

    @Inject
    public NotificationController() {
    }

    @RequestMapping("history")
    public Response history(@Param("limit") int limit, @Param("mid") Long mid, @Param("server") Boolean server) {
        NotificationQuery query = new NotificationQuery(limit, mid);
        notificationMsgService.queryMsg(query, server);
        return new Response();
    }

    @RequestMapping("read")
    public Response read(@Param("mid") Long mid, @Param("msg_id") String msg_id) {
        // With a mid present, readNotification runs first; read runs on every call, with or
        // without mid.
        if (mid != null)
            notificationMsgService.readNotification(msg_id);
        notificationMsgService.read(msg_id);
        return new Response();
    }

    @RequestMapping("getUnReanNum")
    public Response getUnReanNum() {
        notificationMsgService.getUnReanNum();
        return new Response();
    }

    @RequestMapping("icon.png")
    public File icon(@Param("appName") String appName) {
        // Rejects null, empty, "." and "..", any name containing a slash or backslash, and any
        // name File would reduce to a different last component. As a result appName names one file
        // only; a rejected name yields null.
        if (!isSingleFileName(appName)) {
            return null;
        }
        String iconPath = FileService.getAppIconPath(appName);
        File file = null;
        try {
            file = FileService.getAppIcon(appName);
            // The URL is the configured base with appName and ".png" appended, so appName "mail"
            // gives base + "mail.png".
            if (!downloadFile(properties.getAppIconUrl() + appName + ".png", iconPath, "")) {
                // A false download result, not an exception, triggers the fallback; the default
                // icon is copied into the file that getAppIcon resolved before the download.
                try (InputStream defaultIcon = fileService.getDefaultIcon(); FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    IOUtils.copy(defaultIcon, fileOutputStream);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and the method still returns file, which stays null if
            // getAppIcon itself threw.
            e.printStackTrace();
        }
        return file;
    }

    @RequestMapping("image.png")
    public File image(@Param("mid") Long mid) {
        NotificationMsg notificationMsg = notificationMsgService.findOneByMid(mid);
        // The cache name is the notification's mid plus ".png", so mid 42 maps to "42.png"; the
        // lookup above must find a notification for this to run.
        String iconPath = FileService.getNotifyImagePath(notificationMsg.getMid() + ".png");
        File file = null;
        try {
            file = FileService.getNotifyImageFile(notificationMsg.getMid() + ".png");
            // Falls back to the default notification image the same way icon() falls back to the
            // default icon.
            if (!downloadFile(notificationMsg.getImageUrl(), iconPath, "")) {
                try (InputStream defaultImage = fileService.getDefaultNotifyImage(); FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    IOUtils.copy(defaultImage, fileOutputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Both file handlers call this with path as the local target and params as the empty string.
     */
    public boolean downloadFile(String url, String path, String params) throws IOException {
        return notificationClient.download(url, path, params);
    }

    private static boolean isSingleFileName(String name) {
        return name != null && !name.isEmpty()
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }
}
