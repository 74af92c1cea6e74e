/*
 * Creates QRCodeController instances for Dagger: each get() call constructs a new controller and
 * fills its @Inject fields through the MembersInjector given to create.
 */
package net.weldetra.scan.controller;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QRCodeController_Factory implements Factory<QRCodeController> {
  private final MembersInjector<QRCodeController> qRCodeControllerMembersInjector;

  public QRCodeController_Factory(MembersInjector<QRCodeController> qRCodeControllerMembersInjector) {  
    assert qRCodeControllerMembersInjector != null;
    this.qRCodeControllerMembersInjector = qRCodeControllerMembersInjector;
  }

  @Override
  public QRCodeController get() {  
    // The no-argument constructor sets nothing, so this injection is what supplies the services.
    return MembersInjectors.injectMembers(qRCodeControllerMembersInjector, new QRCodeController());
  }

  public static Factory<QRCodeController> create(MembersInjector<QRCodeController> qRCodeControllerMembersInjector) {  
    return new QRCodeController_Factory(qRCodeControllerMembersInjector);
  }
}
