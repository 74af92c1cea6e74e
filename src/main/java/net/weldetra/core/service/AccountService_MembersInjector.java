/*
 * Gives an AccountService its Client from a provider held since construction, asking that provider
 * again on every injectMembers call.
 */
package net.weldetra.core.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.util.http.Client;

public final class AccountService_MembersInjector implements MembersInjector<AccountService> {
  private final Provider<Client> clientProvider;

  /**
   * The null check is active only when assertions are enabled.
   */
  public AccountService_MembersInjector(Provider<Client> clientProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<AccountService> create(Provider<Client> clientProvider) {
    return new AccountService_MembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(AccountService instance) {
    // A null target is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
  }
}
