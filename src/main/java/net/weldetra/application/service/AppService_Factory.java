/*
 * Dagger factory for AppService: each get creates a new instance through the package-private
 * constructor, then fills its injected fields with the members injector given at creation.
 */
package net.weldetra.application.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppService_Factory implements Factory<AppService> {
  private final MembersInjector<AppService> appServiceMembersInjector;

  public AppService_Factory(MembersInjector<AppService> appServiceMembersInjector) {  
    assert appServiceMembersInjector != null;
    this.appServiceMembersInjector = appServiceMembersInjector;
  }

  @Override
  public AppService get() {  
    return MembersInjectors.injectMembers(appServiceMembersInjector, new AppService());
  }

  public static Factory<AppService> create(MembersInjector<AppService> appServiceMembersInjector) {  
    return new AppService_Factory(appServiceMembersInjector);
  }
}
