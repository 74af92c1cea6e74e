/*
 * Builds FileListener with its empty constructor and passes it through the members injector, which
 * sets jackson, so the returned listener has its fields filled.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileListener_Factory implements Factory<FileListener> {
  private final MembersInjector<FileListener> membersInjector;

  public FileListener_Factory(MembersInjector<FileListener> membersInjector) {
    assert membersInjector != null;
    // The assert only checks when assertions are enabled; a null injector would otherwise fail at
    // get().
    this.membersInjector = membersInjector;
  }

  @Override
  public FileListener get() {
    return MembersInjectors.injectMembers(membersInjector, new FileListener());
  }

  public static Factory<FileListener> create(MembersInjector<FileListener> membersInjector) {
    return new FileListener_Factory(membersInjector);
  }
}
