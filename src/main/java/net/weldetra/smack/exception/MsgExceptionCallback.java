/*
 * When the attached request fails, ignores the exception and asks MsgDBService to answer the
 * stored query for the stored message type.
 */
package net.weldetra.smack.exception;

import net.weldetra.msg.domain.MsgQuery;
import net.weldetra.msg.service.MsgDBService;

import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.packet.Message;

public class MsgExceptionCallback implements ExceptionCallback{

    MsgDBService msgDBService;
    Message.Type type;
    MsgQuery msgQuery;

    public MsgExceptionCallback(MsgDBService msgDBService, Message.Type type, MsgQuery msgQuery) {
        this.msgDBService = msgDBService;
        this.type= type;
        this.msgQuery= msgQuery;
    }

    @Override
    public void processException(Exception exception) {
        // false here, where MsgQueryListener passes true after a parsed reply, lets queryMsgToSend
        // tell the two paths apart.
        msgDBService.queryMsgToSend(msgQuery,type,false);
    }
}
