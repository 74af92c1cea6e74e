/*
 * Fills the injectable fields of a CustomerController from one Provider per field. injectMembers
 * sets all nine fields in one pass, asking each provider for a value at that moment, while each
 * static inject method sets a single field from a given provider. It writes the package-private
 * fields directly, so it must share the controller's package. It must run before any request
 * handler uses a service.
 */
package net.weldetra.msg.web;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.CustomerFileService;
import net.weldetra.msg.service.CustomerService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.http.CustomerClient;
import net.weldetra.util.xmpp.SionXMPPConnection;

/**
 * Holds only providers, never the services themselves, so what each injection receives depends on
 * how each provider answers get().
 */
public final class CustomerController_MembersInjector
    implements MembersInjector<CustomerController> {
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<CustomerClient> clientProvider;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<CustomerFileService> customerFileServiceProvider;
  private final Provider<MsgService> msgServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<Context> contextProvider;

  /**
   * Stores the nine providers in the same order as the controller's fields. Each assert rejects a
   * null provider only when assertions are enabled; otherwise a null provider fails later with
   * NullPointerException at get().
   */
  public CustomerController_MembersInjector(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomerClient> clientProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<CustomerFileService> customerFileServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<Context> contextProvider) {
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert customerServiceProvider != null;
    this.customerServiceProvider = customerServiceProvider;
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
    assert customerFileServiceProvider != null;
    this.customerFileServiceProvider = customerFileServiceProvider;
    assert msgServiceProvider != null;
    this.msgServiceProvider = msgServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and simply calls it.
   */
  public static MembersInjector<CustomerController> create(
      Provider<LoginService> loginServiceProvider,
      Provider<CustomerClient> clientProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<MsgDBService> msgDBServiceProvider,
      Provider<CustomerFileService> customerFileServiceProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ChatBoxService> chatBoxServiceProvider,
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<Context> contextProvider) {
    return new CustomerController_MembersInjector(
        loginServiceProvider,
        clientProvider,
        customerServiceProvider,
        msgDBServiceProvider,
        customerFileServiceProvider,
        msgServiceProvider,
        chatBoxServiceProvider,
        xmppConnectionProvider,
        contextProvider);
  }

  /**
   * Each call asks every provider again, so two injected controllers receive the same or different
   * service objects depending on the providers.
   */
  @Override
  public void injectMembers(CustomerController instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments follow field declaration order; none reads another field, so their order has
    // no effect.
    instance.loginService = loginServiceProvider.get();
    instance.client = clientProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.msgDBService = msgDBServiceProvider.get();
    instance.customerFileService = customerFileServiceProvider.get();
    instance.msgService = msgServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * Each static inject method sets one field and leaves the rest untouched. None checks the
   * instance for null, so a null instance throws NullPointerException when the field is written.
   */
  public static void injectLoginService(
      CustomerController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectClient(
      CustomerController instance, Provider<CustomerClient> clientProvider) {
    instance.client = clientProvider.get();
  }

  public static void injectCustomerService(
      CustomerController instance, Provider<CustomerService> customerServiceProvider) {
    instance.customerService = customerServiceProvider.get();
  }

  public static void injectMsgDBService(
      CustomerController instance, Provider<MsgDBService> msgDBServiceProvider) {
    instance.msgDBService = msgDBServiceProvider.get();
  }

  public static void injectCustomerFileService(
      CustomerController instance, Provider<CustomerFileService> customerFileServiceProvider) {
    instance.customerFileService = customerFileServiceProvider.get();
  }

  public static void injectMsgService(
      CustomerController instance, Provider<MsgService> msgServiceProvider) {
    instance.msgService = msgServiceProvider.get();
  }

  public static void injectChatBoxService(
      CustomerController instance, Provider<ChatBoxService> chatBoxServiceProvider) {
    instance.chatBoxService = chatBoxServiceProvider.get();
  }

  public static void injectXmppConnection(
      CustomerController instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  /**
   * The context set here is what saveFile and saveImage hand to ContentUriUtil.
   */
  public static void injectContext(
      CustomerController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
