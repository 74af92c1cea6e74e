/*
 * Creates a JsonUtil per get call: the no-argument constructor runs, then the members injector
 * sets its jackson field, which convertToData and ObjectToString use.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JsonUtil_Factory implements Factory<JsonUtil> {
  private final MembersInjector<JsonUtil> membersInjector;

  public JsonUtil_Factory(MembersInjector<JsonUtil> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public JsonUtil get() {
    return MembersInjectors.injectMembers(membersInjector, new JsonUtil());
  }

  public static Factory<JsonUtil> create(MembersInjector<JsonUtil> membersInjector) {
    return new JsonUtil_Factory(membersInjector);
  }
}
