/*
 * Supplies CompanyService instances for Dagger. get calls the package-private constructor and
 * hands the new object to the stored members injector, which fills client, jackson, loginService,
 * syncService and fileService before the object is returned. Each get builds a new object, and
 * create is a static shortcut for the constructor.
 */
package net.weldetra.company.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CompanyService_Factory implements Factory<CompanyService> {
  private final MembersInjector<CompanyService> companyServiceMembersInjector;

  public CompanyService_Factory(MembersInjector<CompanyService> companyServiceMembersInjector) {  
    assert companyServiceMembersInjector != null;
    this.companyServiceMembersInjector = companyServiceMembersInjector;
  }

  @Override
  public CompanyService get() {  
    return MembersInjectors.injectMembers(companyServiceMembersInjector, new CompanyService());
  }

  public static Factory<CompanyService> create(MembersInjector<CompanyService> companyServiceMembersInjector) {  
      return new CompanyService_Factory(companyServiceMembersInjector);
  }
}
