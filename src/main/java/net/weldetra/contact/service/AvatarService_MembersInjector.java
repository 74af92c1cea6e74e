/*
 * Fills AvatarService's six injected fields. It holds one provider for each dependency;
 * injectMembers asks each provider for a value and writes it to the matching field. Whether a
 * value is shared or new depends on the provider.
 */
package net.weldetra.contact.service;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class AvatarService_MembersInjector implements MembersInjector<AvatarService> {
  private final Provider<FileService> fileServiceProvider;
  private final Provider<Client> clientProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<SyncService> syncServiceProvider;
  private final Provider<ChatBoxService> chatBoxServiceProvider;
  private final Provider<CustomJackson> jacksonProvider;

  /**
   * The asserts run only with Java assertions enabled. Without them a null provider is stored and
   * fails on its first use in injectMembers.
   */
  public AvatarService_MembersInjector(Provider<FileService> fileServiceProvider, Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<CustomJackson> jacksonProvider) {
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert chatBoxServiceProvider != null;
    this.chatBoxServiceProvider = chatBoxServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
  }

  /**
   * Static entry point; it does the same as the constructor.
   */
  public static MembersInjector<AvatarService> create(Provider<FileService> fileServiceProvider, Provider<Client> clientProvider, Provider<LoginService> loginServiceProvider, Provider<SyncService> syncServiceProvider, Provider<ChatBoxService> chatBoxServiceProvider, Provider<CustomJackson> jacksonProvider) {
    return new AvatarService_MembersInjector(fileServiceProvider, clientProvider, loginServiceProvider, syncServiceProvider, chatBoxServiceProvider, jacksonProvider);
  }

  @Override
  public void injectMembers(AvatarService instance) {
    // A null instance fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly, one provider call each, so these fields cannot be private in
    // AvatarService.
    instance.fileService = fileServiceProvider.get();
    instance.client = clientProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.syncService = syncServiceProvider.get();
    instance.chatBoxService = chatBoxServiceProvider.get();
    instance.jackson = jacksonProvider.get();
  }
}
