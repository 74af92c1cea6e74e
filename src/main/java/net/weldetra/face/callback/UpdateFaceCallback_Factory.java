/*
 * Builds UpdateFaceCallback instances for Dagger. Each get call constructs a new object and runs
 * the stored members injector on it, so loginService and clientApi are set before it is returned.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UpdateFaceCallback_Factory implements Factory<UpdateFaceCallback> {
  private final MembersInjector<UpdateFaceCallback> updateFaceCallbackMembersInjector;

  public UpdateFaceCallback_Factory(MembersInjector<UpdateFaceCallback> updateFaceCallbackMembersInjector) {  
    assert updateFaceCallbackMembersInjector != null;
    this.updateFaceCallbackMembersInjector = updateFaceCallbackMembersInjector;
  }

  @Override
  public UpdateFaceCallback get() {  
    // Injection follows construction, so neither field is usable inside the constructor.
    return MembersInjectors.injectMembers(updateFaceCallbackMembersInjector, new UpdateFaceCallback());
  }

  public static Factory<UpdateFaceCallback> create(MembersInjector<UpdateFaceCallback> updateFaceCallbackMembersInjector) {
    return new UpdateFaceCallback_Factory(updateFaceCallbackMembersInjector);
  }
}
