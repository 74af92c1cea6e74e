/*
 * Serves the "notify" request under "demo/" by building a text message with a title and
 * "url"/"appName" params and passing it to the injected notification service. The no-argument
 * constructor leaves both fields null, so the members injector must fill them before
 * createNotification runs.
 */
package net.weldetra.mock;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.TextMessage;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.database.DBUtil;

@Singleton
@Controller(value = "demo/")
public class DemoController {
    @Inject
    public DemoController() {
    }

    @Inject
    NotificationService notificationService;

    @Inject
    Context context;

    @RequestMapping("notify")
    public void createNotification() {
        // The database is initialised on every call, with a fixed user and package name, before
        // the message is built.
        DBUtil.initDatabase("demouser", "net.weldetra", context);
        BaseMessage message = new TextMessage("老年证待办消息");

        message.setTitle("统一门户");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", "oldcert");
        params.put("appName", "统一门户");
        message.setParams(params);

        notificationService.notify(message);
    }
}
