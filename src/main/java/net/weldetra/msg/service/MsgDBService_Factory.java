/*
 * Supplies a MsgDBService on each get by calling the no-argument constructor and passing the new
 * object through the held members injector. The injector fills msgFactory, chatGroupUserService,
 * xmppConnection and clientApi before the object is returned.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgDBService_Factory implements Factory<MsgDBService> {
  private final MembersInjector<MsgDBService> msgDBServiceMembersInjector;

  public MsgDBService_Factory(MembersInjector<MsgDBService> msgDBServiceMembersInjector) {  
    assert msgDBServiceMembersInjector != null;
    this.msgDBServiceMembersInjector = msgDBServiceMembersInjector;
  }

  @Override
  public MsgDBService get() {  
    return MembersInjectors.injectMembers(msgDBServiceMembersInjector, new MsgDBService());
  }

  public static Factory<MsgDBService> create(MembersInjector<MsgDBService> msgDBServiceMembersInjector) {  
    return new MsgDBService_Factory(msgDBServiceMembersInjector);
  }
}
