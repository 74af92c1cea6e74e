/*
 * Fills a ContactController's contact and friend service fields from two providers stored at
 * construction. Each provider is asked again on every injectMembers call.
 */
package net.weldetra.contact.web;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;

public final class ContactController_MembersInjector implements MembersInjector<ContactController> {
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<FriendService> friendServiceProvider;

  /**
   * Both asserts apply only when assertions are enabled.
   */
  public ContactController_MembersInjector(Provider<ContactService> contactServiceProvider, Provider<FriendService> friendServiceProvider) {
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;
  }

  public static MembersInjector<ContactController> create(Provider<ContactService> contactServiceProvider, Provider<FriendService> friendServiceProvider) {
    return new ContactController_MembersInjector(contactServiceProvider, friendServiceProvider);
  }

  @Override
  public void injectMembers(ContactController instance) {
    // A null controller is rejected with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The contact service is set before the friend service. If the first provider throws, the
    // friend service field is not touched.
    instance.contactService = contactServiceProvider.get();
    instance.friendService = friendServiceProvider.get();
  }
}
