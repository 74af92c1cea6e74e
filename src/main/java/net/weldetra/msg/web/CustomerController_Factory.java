/*
 * Supplies CustomerController instances for the injector: each get() call builds a new controller
 * with its no-argument constructor, then fills its fields through the members injector it was
 * created with.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomerController_Factory implements Factory<CustomerController> {
  private final MembersInjector<CustomerController> customerControllerMembersInjector;

  public CustomerController_Factory(
      MembersInjector<CustomerController> customerControllerMembersInjector) {
    // Checked only when the JVM runs with assertions enabled.
    assert customerControllerMembersInjector != null;
    this.customerControllerMembersInjector = customerControllerMembersInjector;
  }

  @Override
  public CustomerController get() {
    return MembersInjectors.injectMembers(
        customerControllerMembersInjector, new CustomerController());
  }

  public static Factory<CustomerController> create(
      MembersInjector<CustomerController> customerControllerMembersInjector) {
    return new CustomerController_Factory(customerControllerMembersInjector);
  }
}
