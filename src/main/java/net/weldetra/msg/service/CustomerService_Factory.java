/*
 * Builds a CustomerService on each get by running the no-argument constructor and then the held
 * members injector, which sets its client and loginService fields. MembersInjectors.injectMembers
 * returns that same instance.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomerService_Factory implements Factory<CustomerService> {
  private final MembersInjector<CustomerService> customerServiceMembersInjector;

  public CustomerService_Factory(MembersInjector<CustomerService> customerServiceMembersInjector) {  
    assert customerServiceMembersInjector != null;
    this.customerServiceMembersInjector = customerServiceMembersInjector;
  }

  @Override
  public CustomerService get() {  
    return MembersInjectors.injectMembers(customerServiceMembersInjector, new CustomerService());
  }

  public static Factory<CustomerService> create(MembersInjector<CustomerService> customerServiceMembersInjector) {  
    return new CustomerService_Factory(customerServiceMembersInjector);
  }
}
