/*
 * Builds QRCodeFaceCallbackImpl instances for Dagger. Each get call constructs a new object with
 * the no-argument constructor and passes it through the stored members injector, so its injected
 * fields, including client, are set before it is returned.
 */
package net.weldetra.face.callback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QRCodeFaceCallbackImpl_Factory implements Factory<QRCodeFaceCallbackImpl> {
  private final MembersInjector<QRCodeFaceCallbackImpl> qRCodeFaceCallbackImplMembersInjector;

  public QRCodeFaceCallbackImpl_Factory(MembersInjector<QRCodeFaceCallbackImpl> qRCodeFaceCallbackImplMembersInjector) {  
    assert qRCodeFaceCallbackImplMembersInjector != null;
    this.qRCodeFaceCallbackImplMembersInjector = qRCodeFaceCallbackImplMembersInjector;
  }

  @Override
  public QRCodeFaceCallbackImpl get() {  
    // Construction comes before injection, so field values are not yet available inside the
    // constructor.
    return MembersInjectors.injectMembers(qRCodeFaceCallbackImplMembersInjector, new QRCodeFaceCallbackImpl());
  }

  public static Factory<QRCodeFaceCallbackImpl> create(MembersInjector<QRCodeFaceCallbackImpl> qRCodeFaceCallbackImplMembersInjector) {
    return new QRCodeFaceCallbackImpl_Factory(qRCodeFaceCallbackImplMembersInjector);
  }
}
