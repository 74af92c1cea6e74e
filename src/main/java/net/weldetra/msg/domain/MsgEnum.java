/*
 * Groups the enums used for message content, delivery status, chat kind, notification kinds and
 * client platform.
 */
package net.weldetra.msg.domain;

/**
 * 枚举
 */
public class MsgEnum {
    public enum ContentType {
        /**
         * NOTIFICATION and Notification are separate constants, because valueOf matches names
         * exactly.
         */
        TXT, IMAGE, VIDEO, AUDIO, FILE, WORKFLOW, INVITE, KICK, JOIN, QUIT, GROUPNAME, NICKNAME, CHITCHAT, NOTIFICATION, Notification,   EVALUATION, ACCESS, WELCOME,GROUPCARD;
    }

    public enum MsgStatus {
        FAILE, UPLOADING, SUCCESS;
    }

    public enum ChatType {
        CHAT, GROUP;
    }

    public enum NotificationCategory {
        app, company;
    }

    public enum NotificationType {
        info, text, image, recessive;
    }

    public enum ClientType {
        pc, android, ios;

    }
}
