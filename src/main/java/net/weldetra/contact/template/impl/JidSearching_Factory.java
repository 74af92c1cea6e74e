/*
 * Builds a JidSearching in two steps: it calls the plain constructor, then the stored members
 * injector fills the service fields and returns the same object.
 */
package net.weldetra.contact.template.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JidSearching_Factory implements Factory<JidSearching> {
  private final MembersInjector<JidSearching> membersInjector;

  public JidSearching_Factory(MembersInjector<JidSearching> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public JidSearching get() {
    // Every get() returns a new object, and this factory caches nothing, so the constructor always
    // runs before the fields exist.
    return MembersInjectors.injectMembers(membersInjector, new JidSearching());
  }

  public static Factory<JidSearching> create(MembersInjector<JidSearching> membersInjector) {
    return new JidSearching_Factory(membersInjector);
  }
}
