/*
 * Sets the updateService field of an UpdateController from a provider. injectMembers does this for
 * a whole instance after a null check, while the static injectUpdateService sets the same field on
 * a given instance from a given provider without that check. Each call asks the provider for a
 * value, so whether instances share one service depends on the provider's scoping.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.service.UpdateService;

public final class UpdateController_MembersInjector implements MembersInjector<UpdateController> {
  private final Provider<UpdateService> updateServiceProvider;

  public UpdateController_MembersInjector(Provider<UpdateService> updateServiceProvider) {  
    assert updateServiceProvider != null;
    this.updateServiceProvider = updateServiceProvider;
  }

  public static MembersInjector<UpdateController> create(Provider<UpdateService> updateServiceProvider) {  
      return new UpdateController_MembersInjector(updateServiceProvider);
  }

  @Override
  public void injectMembers(UpdateController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.updateService = updateServiceProvider.get();
  }

  public static void injectUpdateService(UpdateController instance, Provider<UpdateService> updateServiceProvider) {
    instance.updateService = updateServiceProvider.get();
  }
}
