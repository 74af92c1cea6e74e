package net.weldetra.smack.exception;

import net.weldetra.msg.domain.NotificationQuery;
import net.weldetra.msg.service.NotificationMsgService;

import org.jivesoftware.smack.ExceptionCallback;

/**
 * Fallback for a failed notification query. It answers the query from the local rows with false,
 * where the success listener passes true.
 */
public class NotificationQueryExceptionCb implements ExceptionCallback{

    NotificationMsgService notificationMsgService;
    NotificationQuery query;

    /**
     * Leaves the service and query null, so processException would throw; use the two-argument
     * form.
     */
    public NotificationQueryExceptionCb() {

    }

    public NotificationQueryExceptionCb(NotificationMsgService notificationMsgService, NotificationQuery query) {
        this.notificationMsgService = notificationMsgService;
        this.query= query;
    }

    @Override
    public void processException(Exception exception) {
        notificationMsgService.queryMsgToSend(query,false);
    }
}
