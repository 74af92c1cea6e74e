package net.weldetra.util.xmpp;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.service.MsgService;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * Listens to the joined rooms and hands their messages to MsgService. MsgService is set by
 * MainActivity, not injected, because MsgService itself depends on ChatGroupService, which holds
 * this listener.
 */
@Singleton
public class ChatGroupMessageListener implements MessageListener {

    private MsgService msgService;

    @Inject
    public ChatGroupMessageListener() {}

    public void setMsgService(MsgService msgService) {
        this.msgService = msgService;
    }

    @Override
    public void processMessage(Message message) {
        msgService.receiveMsg(message);
    }
}
