/*
 * Sets the three injected fields of a NotificationMsgService, namely the XMPP connection,
 * ClientApi and the Jackson mapper, from providers. injectMembers must run before any service
 * method that talks to the server, posts to the web view or parses a notification, because those
 * paths read these fields.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

public final class NotificationMsgService_MembersInjector implements MembersInjector<NotificationMsgService> {
  private final Provider<SionXMPPConnection> xmppConnectionProvider;
  private final Provider<ClientApi> clientApiProvider;
  private final Provider<CustomJackson> jacksonProvider;

  public NotificationMsgService_MembersInjector(
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<CustomJackson> jacksonProvider) {  
    // These asserts act only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert xmppConnectionProvider != null;
    this.xmppConnectionProvider = xmppConnectionProvider;
    assert clientApiProvider != null;
    this.clientApiProvider = clientApiProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  public static MembersInjector<NotificationMsgService> create(
      Provider<SionXMPPConnection> xmppConnectionProvider,
      Provider<ClientApi> clientApiProvider,
      Provider<CustomJackson> jacksonProvider) {  
    return new NotificationMsgService_MembersInjector(
        xmppConnectionProvider,
        clientApiProvider,
        jacksonProvider);
  }

  @Override
  public void injectMembers(NotificationMsgService instance) {
    // A null instance is rejected up front with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per call; whether instances share these objects depends on what
    // the provider returns.
    instance.xmppConnection = xmppConnectionProvider.get();
    instance.clientApi = clientApiProvider.get();
    instance.jackson = jacksonProvider.get();
  }

  /**
   * The static setters skip the null check, so a null instance throws on the field write.
   */
  public static void injectXmppConnection(NotificationMsgService instance, Provider<SionXMPPConnection> xmppConnectionProvider) {
    instance.xmppConnection = xmppConnectionProvider.get();
  }

  public static void injectClientApi(NotificationMsgService instance, Provider<ClientApi> clientApiProvider) {
    instance.clientApi = clientApiProvider.get();
  }

  public static void injectJackson(NotificationMsgService instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }
}
