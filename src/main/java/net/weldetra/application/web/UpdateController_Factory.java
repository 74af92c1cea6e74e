/*
 * Builds UpdateController instances for Dagger. get creates a new controller through its
 * no-argument constructor, then runs the stored members injector on it, so updateService is set
 * before the instance is returned. Each get call produces a separate object, and create is a
 * static shortcut for the constructor.
 */
package net.weldetra.application.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UpdateController_Factory implements Factory<UpdateController> {
  private final MembersInjector<UpdateController> updateControllerMembersInjector;

  public UpdateController_Factory(MembersInjector<UpdateController> updateControllerMembersInjector) {  
    assert updateControllerMembersInjector != null;
    this.updateControllerMembersInjector = updateControllerMembersInjector;
  }

  @Override
  public UpdateController get() {  
    return MembersInjectors.injectMembers(updateControllerMembersInjector, new UpdateController());
  }

  public static Factory<UpdateController> create(MembersInjector<UpdateController> updateControllerMembersInjector) {  
      return new UpdateController_Factory(updateControllerMembersInjector);
  }
}
