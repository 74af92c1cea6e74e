/*
 * Dagger factory for LoginFaceCallbackImpl. It builds the object with the no-argument constructor
 * and hands it to the members injector before returning it.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginFaceCallbackImpl_Factory implements Factory<LoginFaceCallbackImpl> {
  private final MembersInjector<LoginFaceCallbackImpl> loginFaceCallbackImplMembersInjector;

  public LoginFaceCallbackImpl_Factory(
      MembersInjector<LoginFaceCallbackImpl> loginFaceCallbackImplMembersInjector) {
    assert loginFaceCallbackImplMembersInjector != null;
    this.loginFaceCallbackImplMembersInjector = loginFaceCallbackImplMembersInjector;
  }

  @Override
  public LoginFaceCallbackImpl get() {
    // A new instance comes back from each get call, with its fields set by the injector given to
    // the constructor.
    return MembersInjectors.injectMembers(
        loginFaceCallbackImplMembersInjector, new LoginFaceCallbackImpl());
  }

  public static Factory<LoginFaceCallbackImpl> create(
      MembersInjector<LoginFaceCallbackImpl> loginFaceCallbackImplMembersInjector) {
    return new LoginFaceCallbackImpl_Factory(loginFaceCallbackImplMembersInjector);
  }
}
