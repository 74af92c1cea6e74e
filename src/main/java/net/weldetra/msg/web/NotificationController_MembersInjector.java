/*
 * Fills the four @Inject fields of NotificationController from Dagger providers. The instance
 * method sets all four together and rejects a null target with a NullPointerException. Each static
 * inject method sets a single field from a provider passed in, without that null check. Each
 * provider's get() is called at injection time, so what a field receives depends on how that
 * provider was bound.
 */
package net.weldetra.msg.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.config.ConfigProperties;
import net.weldetra.core.service.FileService;
import net.weldetra.msg.service.NotificationMsgService;
import net.weldetra.util.http.NotificationClient;

public final class NotificationController_MembersInjector
    implements MembersInjector<NotificationController> {
  /**
   * The four providers are asserted non-null in the constructor, so a missing one fails there only
   * when assertions are enabled.
   */
  private final Provider<NotificationMsgService> notificationMsgServiceProvider;

  private final Provider<NotificationClient> notificationClientProvider;

  private final Provider<FileService> fileServiceProvider;

  private final Provider<ConfigProperties> propertiesProvider;

  public NotificationController_MembersInjector(
      Provider<NotificationMsgService> notificationMsgServiceProvider,
      Provider<NotificationClient> notificationClientProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ConfigProperties> propertiesProvider) {
    assert notificationMsgServiceProvider != null;
    this.notificationMsgServiceProvider = notificationMsgServiceProvider;
    assert notificationClientProvider != null;
    this.notificationClientProvider = notificationClientProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  public static MembersInjector<NotificationController> create(
      Provider<NotificationMsgService> notificationMsgServiceProvider,
      Provider<NotificationClient> notificationClientProvider,
      Provider<FileService> fileServiceProvider,
      Provider<ConfigProperties> propertiesProvider) {
    return new NotificationController_MembersInjector(
        notificationMsgServiceProvider,
        notificationClientProvider,
        fileServiceProvider,
        propertiesProvider);
  }

  @Override
  public void injectMembers(NotificationController instance) {
    // Checked explicitly so a null target fails with a clear message before any provider is asked
    // for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which works because they are package-private and this
    // injector is in the same package.
    instance.notificationMsgService = notificationMsgServiceProvider.get();
    instance.notificationClient = notificationClientProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.properties = propertiesProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null, so a null instance fails on the
   * field assignment.
   */
  public static void injectNotificationMsgService(
      NotificationController instance,
      Provider<NotificationMsgService> notificationMsgServiceProvider) {
    instance.notificationMsgService = notificationMsgServiceProvider.get();
  }

  public static void injectNotificationClient(
      NotificationController instance, Provider<NotificationClient> notificationClientProvider) {
    instance.notificationClient = notificationClientProvider.get();
  }

  public static void injectFileService(
      NotificationController instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectProperties(
      NotificationController instance, Provider<ConfigProperties> propertiesProvider) {
    instance.properties = propertiesProvider.get();
  }
}
