/*
 * Supplies NotificationMsgService instances: get calls the no-argument constructor, then passes
 * the new object to the members injector, which sets its fields before it is returned.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * This class supports dependency injection. Beans are instantiated in generated
 * Java code.
 */
public final class NotificationMsgService_Factory
        implements
        Factory<NotificationMsgService> {
    private final MembersInjector<NotificationMsgService> notificationMsgServiceMembersInjector;

    public NotificationMsgService_Factory(
            MembersInjector<NotificationMsgService> notificationMsgServiceMembersInjector) {
        assert notificationMsgServiceMembersInjector != null;
        this.notificationMsgServiceMembersInjector = notificationMsgServiceMembersInjector;
    }

    @Override
    public NotificationMsgService get() {
        return MembersInjectors.injectMembers(
                notificationMsgServiceMembersInjector,
                new NotificationMsgService());
    }

    public static Factory<NotificationMsgService> create(
            MembersInjector<NotificationMsgService> notificationMsgServiceMembersInjector) {
        return new NotificationMsgService_Factory(
                notificationMsgServiceMembersInjector);
    }
}
