/*
 * Fills the companyService field of a CompanyController from a Provider, asking the provider once
 * per injection. It assigns the field directly, which works because both classes share a package
 * and the field has default access.
 */
package net.weldetra.company.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.company.service.CompanyService;

public final class CompanyController_MembersInjector
    implements MembersInjector<CompanyController> {
  private final Provider<CompanyService> companyServiceProvider;

  public CompanyController_MembersInjector(Provider<CompanyService> companyServiceProvider) {
    assert companyServiceProvider != null;
    this.companyServiceProvider = companyServiceProvider;
  }

  public static MembersInjector<CompanyController> create(
      Provider<CompanyService> companyServiceProvider) {
    return new CompanyController_MembersInjector(companyServiceProvider);
}

  @Override
  public void injectMembers(CompanyController instance) {
    // The null check gives a clear message. The static injectCompanyService skips it, so a null
    // instance there fails on the field assignment instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.companyService = companyServiceProvider.get();
  }

  public static void injectCompanyService(
      CompanyController instance, Provider<CompanyService> companyServiceProvider) {
    instance.companyService = companyServiceProvider.get();
  }
}
