/*
 * Fills the two injected fields of a ServiceController from Dagger providers. The constructor
 * keeps one provider per field. injectMembers asks each provider for a value on every call and
 * assigns the validator before the ticket service. The static inject methods set a single field
 * the same way from a provider passed in at the call.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.ticket.service.TGTValidator;
import net.weldetra.ticket.service.TicketService;

public final class ServiceController_MembersInjector implements MembersInjector<ServiceController> {
  private final Provider<TGTValidator> tgtValidatorProvider;
  private final Provider<TicketService> ticketServiceProvider;

  public ServiceController_MembersInjector(Provider<TGTValidator> tgtValidatorProvider,
      Provider<TicketService> ticketServiceProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at the first get.
    assert tgtValidatorProvider != null;
    this.tgtValidatorProvider = tgtValidatorProvider;
    assert ticketServiceProvider != null;
    this.ticketServiceProvider = ticketServiceProvider;
  }

  public static MembersInjector<ServiceController> create(Provider<TGTValidator> tgtValidatorProvider, Provider<TicketService> ticketServiceProvider) {  
      return new ServiceController_MembersInjector(tgtValidatorProvider, ticketServiceProvider);
  }

  @Override
  public void injectMembers(ServiceController instance) {  
    // Rejects a null target with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tgtValidator = tgtValidatorProvider.get();
    instance.ticketService = ticketServiceProvider.get();
  }

  public static void injectTgtValidator(ServiceController instance, Provider<TGTValidator> tgtValidatorProvider) {
    instance.tgtValidator = tgtValidatorProvider.get();
  }

  public static void injectTicketService(ServiceController instance, Provider<TicketService> ticketServiceProvider) {
    instance.ticketService = ticketServiceProvider.get();
  }
}
