/*
 * Dagger MembersInjector that fills the @Inject fields of ChatBoxService. It holds one Provider
 * per field; injectMembers calls get on each and writes the result into the matching
 * package-private field, which is why it lives in the service's package. create builds an injector
 * from the eleven providers, and each static inject method sets a single field from a given
 * provider. Whether get returns a shared or a fresh instance depends on the binding's scope, not
 * on this class.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.service.ApplicationService;
import net.weldetra.company.service.CompanyService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class ChatBoxService_MembersInjector implements MembersInjector<ChatBoxService> {
  /**
   * One provider per injected field of ChatBoxService, in the same order as the fields are
   * declared there.
   */
  private final Provider<CustomJackson> customJacksonProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<NotificationService> notificationServiceProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<ChatGroupService> chatGroupServiceProvider;
  private final Provider<ApplicationService> applicationServiceProvider;
  private final Provider<CompanyService> companyServiceProvider;
  private final Provider<MsgDNDService> msgDNDServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<LoginService> loginServiceProvider;

  /**
   * All eleven provider types differ, so passing them in the wrong order fails to compile.
   */
  public ChatBoxService_MembersInjector(Provider<CustomJackson> customJacksonProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ClientApi> clientApiProvider, Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<CompanyService> companyServiceProvider,
      Provider<MsgDNDService> msgDNDServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<LoginService> loginServiceProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when injectMembers calls get on it.
    assert customJacksonProvider != null;
    this.customJacksonProvider = customJacksonProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;
    assert applicationServiceProvider != null;
    this.applicationServiceProvider = applicationServiceProvider;
    assert companyServiceProvider != null;
    this.companyServiceProvider = companyServiceProvider;
    assert msgDNDServiceProvider != null;
    this.msgDNDServiceProvider = msgDNDServiceProvider;
    assert customerServiceProvider != null;
    this.customerServiceProvider = customerServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
  }

  /**
   * Forwards its arguments, in the same order, to the constructor and returns the result typed as
   * MembersInjector.
   */
  public static MembersInjector<ChatBoxService> create(
      Provider<CustomJackson> customJacksonProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ClientApi> clientApiProvider, Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<CompanyService> companyServiceProvider,
      Provider<MsgDNDService> msgDNDServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<LoginService> loginServiceProvider) {
    return new ChatBoxService_MembersInjector(customJacksonProvider, contactServiceProvider,
        notificationServiceProvider, clientApiProvider, chatGroupServiceProvider,
        applicationServiceProvider, companyServiceProvider, msgDNDServiceProvider,
        customerServiceProvider, xmppConnectionProvider, loginServiceProvider);
  }

  @Override
  public void injectMembers(ChatBoxService instance) {
    // Rejects a null instance before any provider is touched, so no get runs in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order with one get per field; if a get throws, the fields
    // before it stay set and the rest stay null.
    instance.customJackson = customJacksonProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.notificationService = notificationServiceProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.applicationService = applicationServiceProvider.get();
    instance.companyService = companyServiceProvider.get();
    instance.msgDNDService = msgDNDServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.loginService = loginServiceProvider.get();
  }

  /**
   * Sets only customJackson. The other static inject methods below follow the same pattern, one
   * field each, with no null check on instance, so a null instance throws NullPointerException on
   * the assignment.
   */
  public static void injectCustomJackson(ChatBoxService instance,
      Provider<CustomJackson> customJacksonProvider) {
    instance.customJackson = customJacksonProvider.get();
  }

  public static void injectContactService(ChatBoxService instance,
      Provider<ContactService> contactServiceProvider) {
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectNotificationService(ChatBoxService instance,
      Provider<NotificationService> notificationServiceProvider) {
    instance.notificationService = notificationServiceProvider.get();
  }

  /**
   * Sets clientApi, which builds every command the service sends to the web view.
   */
  public static void injectClientApi(ChatBoxService instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectChatGroupService(ChatBoxService instance,
      Provider<ChatGroupService> chatGroupServiceProvider) {
    instance.chatGroupService = chatGroupServiceProvider.get();
  }

  public static void injectApplicationService(ChatBoxService instance,
      Provider<ApplicationService> applicationServiceProvider) {
    instance.applicationService = applicationServiceProvider.get();
  }

  public static void injectCompanyService(ChatBoxService instance,
      Provider<CompanyService> companyServiceProvider) {
    instance.companyService = companyServiceProvider.get();
  }

  public static void injectMsgDNDService(ChatBoxService instance,
      Provider<MsgDNDService> msgDNDServiceProvider) {
    instance.msgDNDService = msgDNDServiceProvider.get();
  }

  public static void injectCustomerService(ChatBoxService instance,
      Provider<CustomerService> customerServiceProvider) {
    instance.customerService = customerServiceProvider.get();
  }

  /**
   * Sets the XMPP connection over which queryBox, updateZero and remove send their IQs.
   */
  public static void injectXmppConnection(ChatBoxService instance,
      Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  /**
   * Sets loginService, whose current user's jid queryBox and updateZero put into their IQs.
   */
  public static void injectLoginService(ChatBoxService instance,
      Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }
}
