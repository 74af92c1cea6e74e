/*
 * Fills the five injected service fields of a ChatBoxController from javax.inject providers. The
 * constructor and create keep the providers for later calls. injectMembers takes a value from each
 * provider on every call. The static inject methods each set one field from a provider they are
 * given.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.MsgDNDService;
import net.weldetra.util.convert.CustomJackson;

public final class ChatBoxController_MembersInjector implements MembersInjector<ChatBoxController> {
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomJackson> customJacksonProvider;
  private final Provider<MsgDNDService> msgDNDServiceProvider;
  private final Provider<ContactService> contactServiceProvider;

  public ChatBoxController_MembersInjector(Provider<ChatBoxService> chatBoxServiceProvider , Provider<LoginService> loginServiceProvider , Provider<CustomJackson> customJacksonProvider , Provider<MsgDNDService> msgDNDServiceProvider , Provider<ContactService> contactServiceProvider ) {  
    // These asserts only run when assertions are enabled on the JVM. Otherwise a null provider is
    // stored and fails later at get().
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;  
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;  
    assert customJacksonProvider != null;
    this.customJacksonProvider = customJacksonProvider;  
    assert msgDNDServiceProvider != null;
    this.msgDNDServiceProvider = msgDNDServiceProvider;  
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;  
  }

  public static MembersInjector<ChatBoxController> create(Provider<ChatBoxService> chatBoxServiceProvider, Provider<LoginService> loginServiceProvider, Provider<CustomJackson> customJacksonProvider, Provider<MsgDNDService> msgDNDServiceProvider, Provider<ContactService> contactServiceProvider) {  
      // Builds the same injector as the constructor; callers can use this factory instead of new.
      return new ChatBoxController_MembersInjector(chatBoxServiceProvider, loginServiceProvider, customJacksonProvider, msgDNDServiceProvider, contactServiceProvider);
  }

  @Override
  public void injectMembers(ChatBoxController instance) {  
    // A null instance is refused at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called at each injection, so whether instances are shared depends on each
    // provider's scope. The controller's table field is set by the controller itself, not here.
    instance.chatBoxService = chatBoxServiceProvider.get();  
    instance.loginService = loginServiceProvider.get();  
    instance.customJackson = customJacksonProvider.get();  
    instance.msgDNDService = msgDNDServiceProvider.get();  
    instance.contactService = contactServiceProvider.get();  
  }

  public static void injectChatBoxService(ChatBoxController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    // Sets only chatBoxService and leaves the other fields as they are. No null check is made on
    // the instance.
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectLoginService(ChatBoxController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectCustomJackson(ChatBoxController instance, Provider<CustomJackson> customJacksonProvider) {
    instance.customJackson = customJacksonProvider.get();
  }

  public static void injectMsgDNDService(ChatBoxController instance, Provider<MsgDNDService> msgDNDServiceProvider) {
    instance.msgDNDService = msgDNDServiceProvider.get();
  }

  public static void injectContactService(ChatBoxController instance, Provider<ContactService> contactServiceProvider) {
    instance.contactService = contactServiceProvider.get();
  }
}
