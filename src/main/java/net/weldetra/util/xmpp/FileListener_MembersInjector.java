/*
 * Sets the jackson field of an existing FileListener from its provider; the factory calls this
 * right after construction.
 */
package net.weldetra.util.xmpp;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.util.convert.CustomJackson;

public final class FileListener_MembersInjector implements MembersInjector<FileListener> {
  private final Provider<CustomJackson> jacksonProvider;

  public FileListener_MembersInjector(Provider<CustomJackson> jacksonProvider) {
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<FileListener> create(Provider<CustomJackson> jacksonProvider) {
    return new FileListener_MembersInjector(jacksonProvider);
  }

  @Override
  public void injectMembers(FileListener instance) {
    // A null instance is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private, which lets this class in the same package assign it directly.
    instance.jackson = jacksonProvider.get();
  }
}
