/*
 * When a count request fails, ignores the exception and has NotificationMsgService send the count
 * from sendLocalUnReadCount.
 */
package net.weldetra.smack.exception;

import net.weldetra.msg.service.NotificationMsgService;

import org.jivesoftware.smack.ExceptionCallback;

public class NotificationCountExceptionCb implements ExceptionCallback{

    NotificationMsgService notificationMsgService;
    Integer is_read;

    public NotificationCountExceptionCb() {

    }

    public NotificationCountExceptionCb(NotificationMsgService notificationMsgService, Integer is_read) {
        this.notificationMsgService = notificationMsgService;
        this.is_read= is_read;
    }

    @Override
    public void processException(Exception exception) {
        // NotificationCountListener's success path instead calls sendUnReadNum with the count
        // parsed from the reply.
        notificationMsgService.sendLocalUnReadCount();
    }
}
