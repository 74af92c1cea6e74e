/*
 * Fills the twenty-five dependency fields of a LoginController from javax.inject Providers, as a
 * Dagger MembersInjector. The providers are handed over once, through create or the constructor,
 * and kept in final fields. Each later call to injectMembers asks every provider for a value and
 * writes it straight into the matching field of the given controller. The static injectX methods
 * do the same for a single field, using a provider passed in by the caller, so one field can be
 * set or replaced without building the injector. No state is shared between calls apart from the
 * stored providers.
 */
package net.weldetra.core.web;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.activity.ActivityContext;
import net.weldetra.application.service.AppService;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.company.service.CompanyService;
import net.weldetra.config.ConfigProperties;
import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.SMSService;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.ticket.service.TGTValidator;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.ChatListener;
import net.weldetra.util.xmpp.FileListener;
import net.weldetra.util.xmpp.FriendListener;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.util.xmpp.XmppConnectionListener;

/**
 * Holds no controller reference, so one injector can fill any number of LoginController instances.
 * The fields it writes must be visible from this package, because they are assigned directly
 * rather than through setters.
 */
public final class LoginController_MembersInjector implements MembersInjector<LoginController> {
  /**
   * Each provider field is final and set once in the constructor. get() is not called at
   * construction, so no service is obtained until injectMembers or a static setter runs.
   */
  private final Provider<TicketService> ticketServiceProvider;
  private final Provider<ActivityContext> activityContextProvider;
  private final Provider<ChatListener> chatListenerProvider;
  private final Provider<FileListener> fileListenerProvider;
  private final Provider<FriendListener> friendListenerProvider;
  private final Provider<XmppConnectionListener> connectionListenerProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<LoginDBService> loginDBServiceProvider;
  private final Provider<AvatarService> avatarServiceProvider;
  private final Provider<PersonService> personServiceProvider;
  private final Provider<ChatGroupService> chatGroupServiceProvider;
  private final Provider<FriendService> friendServiceProvider;
  private final Provider<ApplicationService> applicationServiceProvider;
  private final Provider<AppService> appServiceProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<ConfigProperties> propertiesProvider;
  private final Provider<ValidateFaceService> faceServiceProvider;
  private final Provider<CompanyService> companyServiceProvider;
  private final Provider<TGTValidator> tgtValidatorProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<SMSService> smsServiceProvider;

  /**
   * Takes the providers in the same order as the fields. Every parameter has a different Provider
   * type argument, so passing two of them in the wrong order is rejected at compile time rather
   * than silently mixing up services.
   */
  public LoginController_MembersInjector(
      Provider<TicketService> ticketServiceProvider,
      Provider<ActivityContext> activityContextProvider,
      Provider<ChatListener> chatListenerProvider,
      Provider<FileListener> fileListenerProvider,
      Provider<FriendListener> friendListenerProvider,
      Provider<XmppConnectionListener> connectionListenerProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<Context> contextProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<LoginDBService> loginDBServiceProvider,
      Provider<AvatarService> avatarServiceProvider,
      Provider<PersonService> personServiceProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<FriendService> friendServiceProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<AppService> appServiceProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<ConfigProperties> propertiesProvider,
      Provider<ValidateFaceService> faceServiceProvider,
      Provider<CompanyService> companyServiceProvider,
      Provider<TGTValidator> tgtValidatorProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<SMSService> smsServiceProvider) {  
    // These null checks run only when Java assertions are enabled. With them off, a null provider
    // is stored and the failure appears later as a NullPointerException when injectMembers calls
    // get() on it.
    assert ticketServiceProvider != null;
    this.ticketServiceProvider = ticketServiceProvider;  
    assert activityContextProvider != null;
    this.activityContextProvider = activityContextProvider;  
    assert chatListenerProvider != null;
    this.chatListenerProvider = chatListenerProvider;  
    assert fileListenerProvider != null;
    this.fileListenerProvider = fileListenerProvider;  
    assert friendListenerProvider != null;
    this.friendListenerProvider = friendListenerProvider;  
    assert connectionListenerProvider != null;
    this.connectionListenerProvider = connectionListenerProvider;  
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;  
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;  
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;  
    assert loginDBServiceProvider != null;
    this.loginDBServiceProvider = loginDBServiceProvider;  
    assert avatarServiceProvider != null;
    this.avatarServiceProvider = avatarServiceProvider;  
    assert personServiceProvider != null;
    this.personServiceProvider = personServiceProvider;  
    assert chatGroupServiceProvider != null;
    this.chatGroupServiceProvider = chatGroupServiceProvider;  
    assert friendServiceProvider != null;
    this.friendServiceProvider = friendServiceProvider;  
    assert applicationServiceProvider != null;
    this.applicationServiceProvider = applicationServiceProvider;  
    assert appServiceProvider != null;
    this.appServiceProvider = appServiceProvider;  
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;  
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;  
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;  
    assert faceServiceProvider != null;
    this.faceServiceProvider = faceServiceProvider;  
    assert companyServiceProvider != null;
    this.companyServiceProvider = companyServiceProvider;  
    assert tgtValidatorProvider != null;
    this.tgtValidatorProvider = tgtValidatorProvider;  
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;  
    assert smsServiceProvider != null;
    // After this line the injector is fixed: its providers cannot be swapped, so a different set
    // of services needs a new injector from create.
    this.smsServiceProvider = smsServiceProvider;
  }

  /**
   * Static factory with the same parameter list and order as the constructor. It returns the
   * interface type, so callers depend only on MembersInjector<LoginController>.
   */
  public static MembersInjector<LoginController> create(
      Provider<TicketService> ticketServiceProvider,
      Provider<ActivityContext> activityContextProvider,
      Provider<ChatListener> chatListenerProvider,
      Provider<FileListener> fileListenerProvider,
      Provider<FriendListener> friendListenerProvider,
      Provider<XmppConnectionListener> connectionListenerProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<Context> contextProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<LoginDBService> loginDBServiceProvider,
      Provider<AvatarService> avatarServiceProvider,
      Provider<PersonService> personServiceProvider,
      Provider<ChatGroupService> chatGroupServiceProvider,
      Provider<FriendService> friendServiceProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<AppService> appServiceProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<ConfigProperties> propertiesProvider,
      Provider<ValidateFaceService> faceServiceProvider,
      Provider<CompanyService> companyServiceProvider,
      Provider<TGTValidator> tgtValidatorProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<SMSService> smsServiceProvider) {  
    // Builds a new injector on every call and caches nothing, so two calls with the same providers
    // give two distinct objects that behave alike.
    return new LoginController_MembersInjector(
        ticketServiceProvider,
        activityContextProvider,
        chatListenerProvider,
        fileListenerProvider,
        friendListenerProvider,
        connectionListenerProvider,
        xmppConnectionProvider,
        contactServiceProvider,
        contextProvider,
        loginServiceProvider,
        loginDBServiceProvider,
        avatarServiceProvider,
        personServiceProvider,
        chatGroupServiceProvider,
        friendServiceProvider,
        applicationServiceProvider,
        appServiceProvider,
        clientApiProvider,
        jacksonProvider,
        propertiesProvider,
        faceServiceProvider,
        companyServiceProvider,
        tgtValidatorProvider,
        chatBoxServiceProvider,
        smsServiceProvider);
  }

  /**
   * Calls get() once on every one of the twenty-five providers per call and writes each result
   * into the controller. Injecting the same instance twice replaces every field with whatever the
   * providers return the second time.
   */
  @Override
  public void injectMembers(LoginController instance) {
    // The explicit check gives a clear message; without it the first field write below would throw
    // a NullPointerException with no context.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a provider's get() throws, the fields above it
    // are already set and those below keep their previous values, leaving the controller partly
    // injected.
    instance.ticketService = ticketServiceProvider.get();
    instance.activityContext = activityContextProvider.get();
    instance.chatListener = chatListenerProvider.get();
    instance.fileListener = fileListenerProvider.get();
    instance.friendListener = friendListenerProvider.get();
    instance.connectionListener = connectionListenerProvider.get();
    // The connection and the three listener fields above it come from separate providers, and
    // nothing here registers the listeners on the connection.
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.context = contextProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.loginDBService = loginDBServiceProvider.get();
    instance.avatarService = avatarServiceProvider.get();
    instance.personService = personServiceProvider.get();
    instance.chatGroupService = chatGroupServiceProvider.get();
    instance.friendService = friendServiceProvider.get();
    instance.applicationService = applicationServiceProvider.get();
    instance.appService = appServiceProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.properties = propertiesProvider.get();
    instance.faceService = faceServiceProvider.get();
    instance.companyService = companyServiceProvider.get();
    instance.tgtValidator = tgtValidatorProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    // smsService is the final assignment; once this returns without an exception, each of the
    // twenty-five fields holds a value from its provider.
    instance.smsService = smsServiceProvider.get();
  }

  /**
   * Sets only ticketService, calling get() once on the given provider. Unlike injectMembers it
   * does not check for a null instance, so a null controller causes a NullPointerException on the
   * field write. Every static injectX method below follows this same pattern for its own field.
   */
  public static void injectTicketService(LoginController instance,
      Provider<TicketService> ticketServiceProvider) {
    // Uses the provider passed in, not one stored in an injector, so it can run on a controller
    // that was built or injected elsewhere.
    instance.ticketService = ticketServiceProvider.get();
  }

  public static void injectActivityContext(LoginController instance,
      Provider<ActivityContext> activityContextProvider) {
    instance.activityContext = activityContextProvider.get();
  }

  public static void injectChatListener(LoginController instance,
      Provider<ChatListener> chatListenerProvider) {
    instance.chatListener = chatListenerProvider.get();
  }

  public static void injectFileListener(LoginController instance,
      Provider<FileListener> fileListenerProvider) {
    instance.fileListener = fileListenerProvider.get();
  }

  public static void injectFriendListener(LoginController instance,
      Provider<FriendListener> friendListenerProvider) {
    instance.friendListener = friendListenerProvider.get();
  }

  public static void injectConnectionListener(LoginController instance,
      Provider<XmppConnectionListener> connectionListenerProvider) {
    instance.connectionListener = connectionListenerProvider.get();
  }

  public static void injectXmppConnection(LoginController instance,
      Provider<SionXMPPConnection> xmppConnectionProvider) {
    // Replacing xmppConnection alone leaves the listener fields as they were, since each setter
    // touches exactly one field.
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectContactService(LoginController instance,
      Provider<ContactService> contactServiceProvider) {
    instance.contactService = contactServiceProvider.get();
  }

  public static void injectContext(LoginController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectLoginService(LoginController instance,
      Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectLoginDBService(LoginController instance,
      Provider<LoginDBService> loginDBServiceProvider) {
    instance.loginDBService = loginDBServiceProvider.get();
  }

  public static void injectAvatarService(LoginController instance,
      Provider<AvatarService> avatarServiceProvider) {
    instance.avatarService = avatarServiceProvider.get();
  }

  public static void injectPersonService(LoginController instance,
      Provider<PersonService> personServiceProvider) {
    instance.personService = personServiceProvider.get();
  }

  public static void injectChatGroupService(LoginController instance,
      Provider<ChatGroupService> chatGroupServiceProvider) {
    instance.chatGroupService = chatGroupServiceProvider.get();
  }

  public static void injectFriendService(LoginController instance,
      Provider<FriendService> friendServiceProvider) {
    instance.friendService = friendServiceProvider.get();
  }

  public static void injectApplicationService(LoginController instance,
      Provider<ApplicationService> applicationServiceProvider) {
    instance.applicationService = applicationServiceProvider.get();
  }

  public static void injectAppService(LoginController instance,
      Provider<AppService> appServiceProvider) {
    instance.appService = appServiceProvider.get();
  }

  public static void injectClientApi(LoginController instance,
      Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectJackson(LoginController instance,
      Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectProperties(LoginController instance,
      Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }

  public static void injectFaceService(LoginController instance,
      Provider<ValidateFaceService> faceServiceProvider) {
    instance.faceService = faceServiceProvider.get();
  }

  public static void injectCompanyService(LoginController instance,
      Provider<CompanyService> companyServiceProvider) {
    instance.companyService = companyServiceProvider.get();
  }

  public static void injectTgtValidator(LoginController instance,
      Provider<TGTValidator> tgtValidatorProvider) {
    instance.tgtValidator = tgtValidatorProvider.get();
  }

  public static void injectChatBoxService(LoginController instance,
      Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  /**
   * Last of the single-field setters. A new field on LoginController needs a provider field, a
   * constructor and create parameter, and a line in injectMembers, plus a matching static setter
   * here if one is wanted.
   */
  public static void injectSmsService(LoginController instance,
      Provider<SMSService> smsServiceProvider) {
    instance.smsService = smsServiceProvider.get();
  }
}
