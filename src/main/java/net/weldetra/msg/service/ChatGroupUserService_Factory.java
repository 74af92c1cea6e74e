/*
 * Builds a ChatGroupUserService by running its no-argument constructor and then the members
 * injector, which sets client, loginService and jackson. findSelf reads loginService, so an
 * uninjected instance fails there.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatGroupUserService_Factory implements Factory<ChatGroupUserService> {
  private final MembersInjector<ChatGroupUserService> membersInjector;

  public ChatGroupUserService_Factory(MembersInjector<ChatGroupUserService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatGroupUserService get() {
    return MembersInjectors.injectMembers(membersInjector, new ChatGroupUserService());
  }

  public static Factory<ChatGroupUserService> create(MembersInjector<ChatGroupUserService> membersInjector) {
    return new ChatGroupUserService_Factory(membersInjector);
  }
}
