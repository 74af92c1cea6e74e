/*
 * Dagger factory for NotificationController. Each get builds a new instance with the no-arg
 * constructor and runs the members injector on it, so notificationService and chatBoxService are
 * filled before the instance is returned.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotificationController_Factory implements Factory<NotificationController> {
    private final MembersInjector<NotificationController> notificationControllerMembersInjector;

    public NotificationController_Factory(MembersInjector<NotificationController> notificationControllerMembersInjector) {
        assert notificationControllerMembersInjector != null;
        this.notificationControllerMembersInjector = notificationControllerMembersInjector;
    }

    @Override
    public NotificationController get() {
        // A new object is created on every call, so any singleton reuse has to come from the
        // component's scoping.
        return MembersInjectors.injectMembers(notificationControllerMembersInjector, new NotificationController());
    }

    public static Factory<NotificationController> create(MembersInjector<NotificationController> notificationControllerMembersInjector) {
        return new NotificationController_Factory(notificationControllerMembersInjector);
    }
}
