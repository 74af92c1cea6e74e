/*
 * Turns a notify request into an ApplicationMessage marked as NOTIFICATION, shows it through
 * NotificationService, and then hands the same object to ChatBoxService. Unlike app/notify, it
 * sets no sender, recipient or time and does not save the message here.
 */
package net.weldetra.application.web;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.domain.ApplicationMessage;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("notification/")
public class NotificationController {
    @Inject
    NotificationService notificationService;
    @Inject
    ChatBoxService chatBoxService;

    @Inject
    public NotificationController() {
    }

    @RequestMapping("notify")
    public Response createNotification(@Param("appName") String appName, @Param("title") String title, @Param("text") String text, @Param("url") String url) {
        BaseMessage message = new ApplicationMessage(appName, title, text, url);
        // The content type is set before either service receives the message, so both see it as a
        // notification.
        message.setContentType(MsgEnum.ContentType.NOTIFICATION);
        notificationService.notify(message);
        chatBoxService.receive(message);

        return new Response(true);
    }
}
