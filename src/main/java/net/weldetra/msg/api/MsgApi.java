package net.weldetra.msg.api;

import org.jivesoftware.smack.packet.Message;

/**
 * Contract for sending and receiving Smack chat messages.
 */
public interface MsgApi {
    String sendMsg(String to, String type, String msg, Message.Type roomType, Boolean persistence);

    void receiveMsg(Message msg);
}
