/*
 * Dagger factory for DefaultFaceCallbackImpl. It builds the object with the no-argument
 * constructor, then lets the members injector fill the loginService, jackson, context, clientApi
 * and fileService fields.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DefaultFaceCallbackImpl_Factory implements Factory<DefaultFaceCallbackImpl> {
  private final MembersInjector<DefaultFaceCallbackImpl> defaultFaceCallbackImplMembersInjector;

  public DefaultFaceCallbackImpl_Factory(
      MembersInjector<DefaultFaceCallbackImpl> defaultFaceCallbackImplMembersInjector) {
    assert defaultFaceCallbackImplMembersInjector != null;
    this.defaultFaceCallbackImplMembersInjector = defaultFaceCallbackImplMembersInjector;
  }

  @Override
  public DefaultFaceCallbackImpl get() {
    // Every get call makes a new object and returns it only after all injected fields are set.
    return MembersInjectors.injectMembers(
        defaultFaceCallbackImplMembersInjector, new DefaultFaceCallbackImpl());
  }

  public static Factory<DefaultFaceCallbackImpl> create(
      MembersInjector<DefaultFaceCallbackImpl> defaultFaceCallbackImplMembersInjector) {
    return new DefaultFaceCallbackImpl_Factory(defaultFaceCallbackImplMembersInjector);
  }
}
