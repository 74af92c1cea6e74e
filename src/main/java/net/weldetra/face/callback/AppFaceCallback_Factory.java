/*
 * Dagger factory for AppFaceCallback: it builds the object with the no-argument constructor, then
 * runs the members injector so the clientApi field is filled before the object is handed out.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppFaceCallback_Factory implements Factory<AppFaceCallback> {
  private final MembersInjector<AppFaceCallback> appFaceCallbackMembersInjector;

  public AppFaceCallback_Factory(MembersInjector<AppFaceCallback> appFaceCallbackMembersInjector) {
    assert appFaceCallbackMembersInjector != null;
    this.appFaceCallbackMembersInjector = appFaceCallbackMembersInjector;
  }

  @Override
  public AppFaceCallback get() {
    // Each get call creates a fresh instance; injectMembers returns that same object after setting
    // its fields.
    return MembersInjectors.injectMembers(
        appFaceCallbackMembersInjector, new AppFaceCallback());
  }

  public static Factory<AppFaceCallback> create(
      MembersInjector<AppFaceCallback> appFaceCallbackMembersInjector) {
    return new AppFaceCallback_Factory(appFaceCallbackMembersInjector);
  }
}
