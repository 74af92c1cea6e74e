/*
 * Relays every incoming one-to-one XMPP chat message to the injected MsgService by registering
 * itself on each chat as soon as the chat exists.
 */
package net.weldetra.util.xmpp;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.msg.service.MsgService;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * Hands every message of every one-to-one chat (receipts included) to MsgService.
 */
@Singleton
public class ChatListener implements ChatManagerListener, ChatMessageListener {

    @Inject MsgService msgService;

    @Inject
    public ChatListener() {}

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // Runs for chats opened locally and remotely alike, so replies in chats the user started
        // also reach MsgService.
        chat.addMessageListener(this);
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        // msgService must already be injected; a ChatListener made without its members injector
        // would throw a NullPointerException here.
        msgService.receiveMsg(message);
    }
}
