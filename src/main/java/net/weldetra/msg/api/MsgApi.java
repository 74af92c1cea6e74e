/*
 * Contract for sending chat messages with Smack message types and for handling received Smack
 * messages.
 */
package net.weldetra.msg.api;

import org.jivesoftware.smack.packet.Message;

public interface MsgApi {
    String sendMsg(String id, String to, String body, Message.Type type, Boolean toRobot);

    void receiveMsg(Message msg);
}
