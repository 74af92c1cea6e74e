/*
 * Fills all eight injected fields of a FriendController from providers passed in once. It stores
 * the providers rather than their values, so each injectMembers call draws a new value from every
 * provider in field declaration order. Two of those values are injected objects themselves:
 * JidSearching_Factory and MobileSearching_Factory fill their service fields before returning one.
 */
package net.weldetra.contact.web;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.template.impl.JidSearching;
import net.weldetra.contact.template.impl.MobileSearching;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class FriendController_MembersInjector implements MembersInjector<FriendController> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<Client> clientProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<FriendService> friendServiceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<MobileSearching> mobileSearchingProvider;
  private final Provider<JidSearching> jidSearchingProvider;

  /**
   * These null checks run only when the JVM has assertions enabled.
   */
  public FriendController_MembersInjector(Provider<LoginService> loginServiceProvider, Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<ContactService> contactServiceProvider, Provider<FriendService> friendServiceProvider, Provider<Context> contextProvider, Provider<MobileSearching> mobileSearchingProvider, Provider<JidSearching> jidSearchingProvider) {
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mobileSearchingProvider != null;
    this.mobileSearchingProvider = mobileSearchingProvider;
    assert jidSearchingProvider != null;
    this.jidSearchingProvider = jidSearchingProvider;
  }

  /**
   * The eight providers must be passed in the constructor's order. Each has a distinct type
   * argument, so a swapped pair does not compile.
   */
  public static MembersInjector<FriendController> create(Provider<LoginService> loginServiceProvider, Provider<Client> clientProvider, Provider<CustomJackson> jacksonProvider, Provider<ContactService> contactServiceProvider, Provider<FriendService> friendServiceProvider, Provider<Context> contextProvider, Provider<MobileSearching> mobileSearchingProvider, Provider<JidSearching> jidSearchingProvider) {
    return new FriendController_MembersInjector(loginServiceProvider, clientProvider, jacksonProvider, contactServiceProvider, friendServiceProvider, contextProvider, mobileSearchingProvider, jidSearchingProvider);
  }

  @Override
  public void injectMembers(FriendController instance) {
    // A null controller is refused before any of the eight providers is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only when a provider fails: an exception here leaves every later field with
    // its previous value.
    instance.loginService = loginServiceProvider.get();
    instance.client = clientProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.friendService = friendServiceProvider.get();
    instance.context = contextProvider.get();
    // The searching objects arrive with their own friend, login and contact services already set,
    // provided they were built through their factories.
    instance.mobileSearching = mobileSearchingProvider.get();
    instance.jidSearching = jidSearchingProvider.get();
  }
}
