/*
 * Sets a LoginService's six fields from providers kept since construction: Android context,
 * CustomJackson instance, Client, and the login database, sync and person services. Every
 * injectMembers call asks each provider again, so a provider that builds new objects gives this
 * service new collaborators each time. The service depends on these fields, so it is ready only
 * after this method returns.
 */
package net.weldetra.core.service;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class LoginService_MembersInjector implements MembersInjector<LoginService> {
  private final Provider<Context> contextProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<Client> clientProvider;
  private final Provider<LoginDBService> loginDBServiceProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<PersonService> personServiceProvider;

  /**
   * Each assert is evaluated only with assertions enabled.
   */
  public LoginService_MembersInjector(Provider<Context> contextProvider, Provider<CustomJackson> jacksonProvider, Provider<Client> clientProvider, Provider<LoginDBService> loginDBServiceProvider, Provider<SyncService> syncServiceProvider, Provider<PersonService> personServiceProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert loginDBServiceProvider != null;
    this.loginDBServiceProvider = loginDBServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert personServiceProvider != null;
    this.personServiceProvider = personServiceProvider;
  }

  /**
   * The providers must follow the constructor's parameter order. Their type arguments all differ,
   * so a mix-up is caught at compile time.
   */
  public static MembersInjector<LoginService> create(Provider<Context> contextProvider, Provider<CustomJackson> jacksonProvider, Provider<Client> clientProvider, Provider<LoginDBService> loginDBServiceProvider, Provider<SyncService> syncServiceProvider, Provider<PersonService> personServiceProvider) {
    return new LoginService_MembersInjector(contextProvider, jacksonProvider, clientProvider, loginDBServiceProvider, syncServiceProvider, personServiceProvider);
  }

  @Override
  public void injectMembers(LoginService instance) {
    // A null target throws before any of the six providers runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned top to bottom, and an exception from one provider leaves the rest with
    // their previous values.
    instance.context = contextProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.client = clientProvider.get();
    instance.loginDBService = loginDBServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
    // A provider backed by PersonService_Factory constructs a PersonService and injects its fields
    // before this assignment completes.
    instance.personService = personServiceProvider.get();
  }
}
