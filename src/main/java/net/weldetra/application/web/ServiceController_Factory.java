/*
 * Dagger factory for ServiceController. Each get builds a new instance with the no-arg constructor
 * and hands it to the members injector, which fills tgtValidator and ticketService before the
 * instance is returned.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServiceController_Factory implements Factory<ServiceController> {
    private final MembersInjector<ServiceController> serviceControllerMembersInjector;

    public ServiceController_Factory(MembersInjector<ServiceController> serviceControllerMembersInjector) {
        assert serviceControllerMembersInjector != null;
        this.serviceControllerMembersInjector = serviceControllerMembersInjector;
    }

    @Override
    public ServiceController get() {
        // Any singleton reuse must come from the component's scoping, since this method creates a
        // new instance on every call.
        return MembersInjectors.injectMembers(serviceControllerMembersInjector, new ServiceController());
    }

    public static Factory<ServiceController> create(MembersInjector<ServiceController> serviceControllerMembersInjector) {
        return new ServiceController_Factory(serviceControllerMembersInjector);
    }
}
