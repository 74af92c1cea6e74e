/*
 * When the request it is attached to fails, ignores the exception and passes the boxes that
 * findByType returns for the stored type to receiveBoxList on the same service.
 */
package net.weldetra.smack.exception;

import net.weldetra.msg.service.ChatBoxService;

import org.jivesoftware.smack.ExceptionCallback;

public class BoxExceptionCallback implements ExceptionCallback{

    ChatBoxService boxService;
    String type;

    public BoxExceptionCallback(ChatBoxService boxService, String type) {
        this.boxService= boxService;
        this.type= type;
    }

    @Override
    public void processException(Exception exception) {
        boxService.receiveBoxList(boxService.findByType(type));
    }
}
