/*
 * Builds CompanyController instances for Dagger. Each get call makes a fresh controller with the
 * no-argument constructor, then passes it to the stored members injector, which fills its
 * companyService field before it is returned.
 */
package net.weldetra.company.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CompanyController_Factory implements Factory<CompanyController> {
  private final MembersInjector<CompanyController> companyControllerMembersInjector;

  public CompanyController_Factory(
      MembersInjector<CompanyController> companyControllerMembersInjector) {
    // The assert only runs when assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert companyControllerMembersInjector != null;
    this.companyControllerMembersInjector = companyControllerMembersInjector;
  }

  @Override
  public CompanyController get() {
    return MembersInjectors.injectMembers(
        companyControllerMembersInjector, new CompanyController());
  }

  public static Factory<CompanyController> create(
      MembersInjector<CompanyController> companyControllerMembersInjector) {
    return new CompanyController_Factory(companyControllerMembersInjector);
  }
}
