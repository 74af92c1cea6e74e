/*
 * Builds ChatBoxService objects for Dagger. get() constructs one with its no-argument constructor
 * and runs the members injector handed to create() on it before returning it.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatBoxService_Factory implements Factory<ChatBoxService> {
  private final MembersInjector<ChatBoxService> membersInjector;

  public ChatBoxService_Factory(MembersInjector<ChatBoxService> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatBoxService get() {
    // Injection comes after the constructor, so ChatBoxService's constructor must not use any
    // injected field.
    return MembersInjectors.injectMembers(membersInjector, new ChatBoxService());
  }

  public static Factory<ChatBoxService> create(MembersInjector<ChatBoxService> membersInjector) {
    return new ChatBoxService_Factory(membersInjector);
  }
}
