/*
 * Sets the jackson field of a JsonUtil from the provider held since construction; each
 * injectMembers call asks the provider again.
 */
package net.weldetra.util.convert;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class JsonUtil_MembersInjector implements MembersInjector<JsonUtil> {
  private final Provider<CustomJackson> jacksonProvider;

  public JsonUtil_MembersInjector(Provider<CustomJackson> jacksonProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<JsonUtil> create(Provider<CustomJackson> jacksonProvider) {
    return new JsonUtil_MembersInjector(jacksonProvider);
  }

  @Override
  public void injectMembers(JsonUtil instance) {
    // A null target throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jackson = jacksonProvider.get();
  }
}
