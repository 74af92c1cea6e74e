/*
 * Supplies CustomJackson objects: each get constructs a new one with the no-argument constructor
 * and passes it through the members injector, which sets any injected fields before it is
 * returned.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomJackson_Factory implements Factory<CustomJackson> {
  private final MembersInjector<CustomJackson> membersInjector;

  public CustomJackson_Factory(MembersInjector<CustomJackson> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CustomJackson get() {
    return MembersInjectors.injectMembers(membersInjector, new CustomJackson());
  }

  public static Factory<CustomJackson> create(MembersInjector<CustomJackson> membersInjector) {
    return new CustomJackson_Factory(membersInjector);
  }
}
