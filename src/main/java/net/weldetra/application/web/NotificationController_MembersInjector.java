/*
 * Dagger members injector for NotificationController. It keeps one provider per @Inject field, and
 * injectMembers assigns notificationService and chatBoxService from them by direct access to the
 * package-private fields.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.notification.service.NotificationService;

public final class NotificationController_MembersInjector implements MembersInjector<NotificationController> {
    private final Provider<NotificationService> notificationServiceProvider;
    private final Provider<ChatBoxService> chatBoxServiceProvider;

    /**
     * The asserts are checked only when Java assertions are enabled. Otherwise a null provider is
     * stored and fails at its first get.
     */
    public NotificationController_MembersInjector(Provider<NotificationService> notificationServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider) {
        assert notificationServiceProvider != null;
        this.notificationServiceProvider = notificationServiceProvider;
        assert chatBoxServiceProvider != null;
        this.chatBoxServiceProvider = chatBoxServiceProvider;
    }

    public static MembersInjector<NotificationController> create(Provider<NotificationService> notificationServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider) {
        return new NotificationController_MembersInjector(notificationServiceProvider, chatBoxServiceProvider);
    }

    @Override
    public void injectMembers(NotificationController instance) {
        // A null instance fails with an explicit message before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.notificationService = notificationServiceProvider.get();
        instance.chatBoxService = chatBoxServiceProvider.get();
    }

    /**
     * The static helpers set one field each and do not check instance for null.
     */
    public static void injectNotificationService(NotificationController instance, Provider<NotificationService> notificationServiceProvider) {
        instance.notificationService = notificationServiceProvider.get();
    }

    public static void injectChatBoxService(NotificationController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
        instance.chatBoxService = chatBoxServiceProvider.get();
    }
}
