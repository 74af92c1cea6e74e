/*
 * Gives an SMSService its Client and CustomJackson instance from two providers held since
 * construction, asking both again on every injectMembers call.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class SMSService_MembersInjector implements MembersInjector<SMSService> {
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;

  /**
   * These asserts only run when the JVM has assertions enabled.
   */
  public SMSService_MembersInjector(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<SMSService> create(Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider) {
    return new SMSService_MembersInjector(clientProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(SMSService instance) {
    // A null target is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The client is set first, so if its provider throws, the jackson field is left unchanged.
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
  }
}
