/*
 * Builds RegistFaceCallbackImpl instances for Dagger. Each get call constructs a new object and
 * passes it through the stored members injector, so clientApi is set before the callback is
 * returned.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RegistFaceCallbackImpl_Factory implements Factory<RegistFaceCallbackImpl> {
  private final MembersInjector<RegistFaceCallbackImpl> registFaceCallbackImplMembersInjector;

  public RegistFaceCallbackImpl_Factory(MembersInjector<RegistFaceCallbackImpl> registFaceCallbackImplMembersInjector) {  
    assert registFaceCallbackImplMembersInjector != null;
    this.registFaceCallbackImplMembersInjector = registFaceCallbackImplMembersInjector;
  }

  @Override
  public RegistFaceCallbackImpl get() {  
    // The injector runs after the constructor, so clientApi is still unset during construction.
    return MembersInjectors.injectMembers(registFaceCallbackImplMembersInjector, new RegistFaceCallbackImpl());
  }

  public static Factory<RegistFaceCallbackImpl> create(MembersInjector<RegistFaceCallbackImpl> registFaceCallbackImplMembersInjector) {
    return new RegistFaceCallbackImpl_Factory(registFaceCallbackImplMembersInjector);
  }
}
