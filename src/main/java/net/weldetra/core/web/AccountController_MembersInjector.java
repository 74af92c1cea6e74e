/*
 * Fills the dependency fields of an AccountController for Dagger. create() or the constructor
 * keeps one provider per field: login, account and login-database services, the JSON converter,
 * the Android context and the HTTP client. injectMembers then pulls a value from each provider
 * into the matching field of the instance. AccountController_Factory calls it right after
 * constructing the controller.
 */
package net.weldetra.core.web;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.AccountService;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class AccountController_MembersInjector implements MembersInjector<AccountController> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<AccountService> accountServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LoginDBService> loginDBServiceProvider;
  private final Provider<Client> clientProvider;

  public AccountController_MembersInjector(Provider<LoginService> loginServiceProvider, Provider<AccountService> accountServiceProvider, Provider<CustomJackson> jacksonProvider, Provider<Context> contextProvider, Provider<LoginDBService> loginDBServiceProvider, Provider<Client> clientProvider) {
    // These assert checks only run when the JVM has assertions enabled. Otherwise a null provider
    // is stored, and the failure shows up later as a NullPointerException inside injectMembers.
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loginDBServiceProvider != null;
    this.loginDBServiceProvider = loginDBServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<AccountController> create(Provider<LoginService> loginServiceProvider, Provider<AccountService> accountServiceProvider, Provider<CustomJackson> jacksonProvider, Provider<Context> contextProvider, Provider<LoginDBService> loginDBServiceProvider, Provider<Client> clientProvider) {
    return new AccountController_MembersInjector(loginServiceProvider, accountServiceProvider, jacksonProvider, contextProvider, loginDBServiceProvider, clientProvider);
  }

  @Override
  public void injectMembers(AccountController instance) {
    // Injection needs an existing object, so a null target fails at once instead of partway
    // through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs on every injection, in this fixed order. Whether a field receives
    // a fresh object or a shared one depends on how that provider is bound, not on this code.
    instance.loginService = loginServiceProvider.get();
    instance.accountService = accountServiceProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.context = contextProvider.get();
    instance.loginDBService = loginDBServiceProvider.get();
    instance.client = clientProvider.get();
  }
}
