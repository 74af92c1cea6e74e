/*
 * Builds a TicketService for Dagger: get constructs one with the no-argument constructor, then
 * runs the members injector over it so its injected fields are set before it is returned; each
 * call yields a new object.
 */
package net.weldetra.ticket.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TicketService_Factory implements Factory<TicketService> {
  private final MembersInjector<TicketService> membersInjector;

  public TicketService_Factory(MembersInjector<TicketService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TicketService get() {
    return MembersInjectors.injectMembers(membersInjector, new TicketService());
  }

  public static Factory<TicketService> create(MembersInjector<TicketService> membersInjector) {
    return new TicketService_Factory(membersInjector);
  }
}
