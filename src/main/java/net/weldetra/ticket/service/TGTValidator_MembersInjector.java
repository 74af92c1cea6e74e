/*
 * Fills the three package-visible injected fields of TGTValidator, properties, ticketService and
 * jackson, from providers held since construction. injectMembers sets all three at once and is
 * what the factory calls after building an instance. The static inject methods each set a single
 * field from a provider passed in directly.
 */
package net.weldetra.ticket.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.util.convert.CustomJackson;

public final class TGTValidator_MembersInjector
    implements MembersInjector<TGTValidator> {
  private final Provider<ConfigProperties> propertiesProvider;
  private final Provider<TicketService> ticketServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  public TGTValidator_MembersInjector(
      Provider<ConfigProperties> propertiesProvider,
      Provider<TicketService> ticketServiceProvider,
      Provider<CustomJackson> jacksonProvider) {    
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws on first injection.
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert ticketServiceProvider != null;
    this.ticketServiceProvider = ticketServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<TGTValidator> create(
      Provider<ConfigProperties> propertiesProvider,
      Provider<TicketService> ticketServiceProvider,
      Provider<CustomJackson> jacksonProvider) {    
    return new TGTValidator_MembersInjector(
      propertiesProvider, ticketServiceProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(TGTValidator instance) {    
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called again on every injection, so whether instances are shared
    // depends on the provider's own scoping.
    instance.properties = propertiesProvider.get();
    instance.ticketService = ticketServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }

  public static void injectProperties(
      TGTValidator instance, Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }

  public static void injectTicketService(
      TGTValidator instance, Provider<TicketService> ticketServiceProvider) {
    instance.ticketService = ticketServiceProvider.get();
  }

  public static void injectJackson(
      TGTValidator instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }
}
