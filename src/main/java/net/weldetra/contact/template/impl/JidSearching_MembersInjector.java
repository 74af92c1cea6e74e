/*
 * Sets the friend, login and contact service fields of a JidSearching from three providers kept
 * since construction. Each injectMembers call asks every provider again, so the target gets
 * whatever the provider returns at that moment.
 */
package net.weldetra.contact.template.impl;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.core.service.LoginService;

public final class JidSearching_MembersInjector implements MembersInjector<JidSearching> {
  private final Provider<FriendService> friendServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<ContactService> contactServiceProvider;

  public JidSearching_MembersInjector(Provider<FriendService> friendServiceProvider, Provider<LoginService> loginServiceProvider, Provider<ContactService> contactServiceProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
  }

  public static MembersInjector<JidSearching> create(Provider<FriendService> friendServiceProvider, Provider<LoginService> loginServiceProvider, Provider<ContactService> contactServiceProvider) {
    return new JidSearching_MembersInjector(friendServiceProvider, loginServiceProvider, contactServiceProvider);
  }

  @Override
  public void injectMembers(JidSearching instance) {
    // A null target is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a provider throws, the fields after it keep their
    // previous values.
    instance.friendService = friendServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.contactService = contactServiceProvider.get();
  }
}
