package net.weldetra.util.http;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory: get() builds a CustomerClient with its no-argument constructor and runs the
 * members injector on it, so each call returns a new, injected instance.
 */
public final class CustomerClient_Factory implements Factory<CustomerClient> {
  private final MembersInjector<CustomerClient> customerClientMembersInjector;

  public CustomerClient_Factory(MembersInjector<CustomerClient> customerClientMembersInjector) {  
    // Checked only when assertions are enabled.
    assert customerClientMembersInjector != null;
    this.customerClientMembersInjector = customerClientMembersInjector;
  }

  @Override
  public CustomerClient get() {  
    return MembersInjectors.injectMembers(
        customerClientMembersInjector, new CustomerClient());
  }

  public static Factory<CustomerClient> create(MembersInjector<CustomerClient> customerClientMembersInjector) {    return new CustomerClient_Factory(customerClientMembersInjector);
  }
}
