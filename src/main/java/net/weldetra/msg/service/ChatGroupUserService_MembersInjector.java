/*
 * Sets the three @Inject fields of a ChatGroupUserService from providers held since construction,
 * asking each provider again on every injectMembers call. findSelf needs loginService for the
 * user's pid, and updateSelf needs client and jackson to send the change to the back end and copy
 * it onto the local row.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class ChatGroupUserService_MembersInjector implements MembersInjector<ChatGroupUserService> {
  private final Provider<Client> clientProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  /**
   * The asserts are checked only when assertions are enabled.
   */
  public ChatGroupUserService_MembersInjector(Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<CustomJackson> jacksonProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<ChatGroupUserService> create(Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<CustomJackson> jacksonProvider) {
    return new ChatGroupUserService_MembersInjector(clientProvider, loginServiceProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(ChatGroupUserService instance) {
    // A null instance stops here with NullPointerException, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }
}
