/*
 * Sets the two injected fields of a TicketService, loginService and properties, from the providers
 * given at construction; each injectMembers call asks both providers again, so whether instances
 * are shared depends on those providers.
 */
package net.weldetra.ticket.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.LoginService;

public final class TicketService_MembersInjector implements MembersInjector<TicketService> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ConfigProperties> propertiesProvider;

  public TicketService_MembersInjector(Provider<LoginService> loginServiceProvider, Provider<ConfigProperties> propertiesProvider) {
    // These null checks run only when assertions are enabled.
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  public static MembersInjector<TicketService> create(Provider<LoginService> loginServiceProvider, Provider<ConfigProperties> propertiesProvider) {
    return new TicketService_MembersInjector(loginServiceProvider, propertiesProvider);
  }

  @Override
  public void injectMembers(TicketService instance) {
    // A null instance fails at once, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginService = loginServiceProvider.get();
    instance.properties = propertiesProvider.get();
  }
}
