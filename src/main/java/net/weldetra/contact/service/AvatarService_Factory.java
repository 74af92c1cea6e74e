/*
 * Dagger factory for AvatarService: each get() creates a new instance and fills its fields through
 * the members injector before returning it.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AvatarService_Factory implements Factory<AvatarService> {
  private final MembersInjector<AvatarService> membersInjector;

  public AvatarService_Factory(MembersInjector<AvatarService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AvatarService get() {
    return MembersInjectors.injectMembers(membersInjector, new AvatarService());
  }

  public static Factory<AvatarService> create(MembersInjector<AvatarService> membersInjector) {
    return new AvatarService_Factory(membersInjector);
  }
}
