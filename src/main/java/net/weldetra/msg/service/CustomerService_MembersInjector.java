/*
 * Sets CustomerService's loginService and client fields from two providers held since
 * construction. injectMembers refuses a null instance, then asks each provider once per call,
 * loginService first. The static inject methods set a single field from a provider the caller
 * passes in, and create is a static shortcut for the constructor.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.util.http.CustomerClient;

public final class CustomerService_MembersInjector implements MembersInjector<CustomerService> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomerClient> clientProvider;

  public CustomerService_MembersInjector(Provider<LoginService> loginServiceProvider, Provider<CustomerClient> clientProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<CustomerService> create(Provider<LoginService> loginServiceProvider, Provider<CustomerClient> clientProvider) {  
      return new CustomerService_MembersInjector(loginServiceProvider, clientProvider);
  }


  @Override
  public void injectMembers(CustomerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginService = loginServiceProvider.get();
    instance.client = clientProvider.get();
  }

  /**
   * Takes the provider per call instead of using the stored ones, so it needs no injector
   * instance.
   */
  public static void injectLoginService(CustomerService instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectClient(CustomerService instance, Provider<CustomerClient> clientProvider) {
    instance.client = clientProvider.get();
  }
}
