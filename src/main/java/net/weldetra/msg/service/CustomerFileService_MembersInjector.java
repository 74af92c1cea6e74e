/*
 * Fills the three injected fields of a CustomerFileService from providers held since construction.
 * injectMembers first refuses a null instance. It then asks each provider once per call, in the
 * order msgDBService, fileService, customerClient, and writes each result straight into the
 * instance's package-visible field. The static inject methods each set one field from a provider
 * the caller passes in, and create is a static shortcut for the constructor.
 */
package net.weldetra.msg.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.util.http.CustomerClient;

public final class CustomerFileService_MembersInjector implements MembersInjector<CustomerFileService> {
  private final Provider<MsgDBService> msgDBServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<CustomerClient> customerClientProvider;

  public CustomerFileService_MembersInjector(Provider<MsgDBService> msgDBServiceProvider, Provider<FileService> fileServiceProvider, Provider<CustomerClient> customerClientProvider) {  
    // These asserts reject a null provider only when the JVM runs with assertions enabled;
    // otherwise the null is stored and shows up as a NullPointerException at the first get.
    assert msgDBServiceProvider != null;
    this.msgDBServiceProvider = msgDBServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert customerClientProvider != null;
    this.customerClientProvider = customerClientProvider;
  }

  public static MembersInjector<CustomerFileService> create(Provider<MsgDBService> msgDBServiceProvider, Provider<FileService> fileServiceProvider, Provider<CustomerClient> customerClientProvider) {  
      return new CustomerFileService_MembersInjector(msgDBServiceProvider, fileServiceProvider, customerClientProvider);
  }


  @Override
  public void injectMembers(CustomerFileService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.msgDBService = msgDBServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.customerClient = customerClientProvider.get();
  }

  /**
   * Unlike injectMembers there is no null check on instance here, so a null instance fails with a
   * NullPointerException on the field write.
   */
  public static void injectMsgDBService(CustomerFileService instance, Provider<MsgDBService> msgDBServiceProvider) {
    instance.msgDBService = msgDBServiceProvider.get();
  }

  public static void injectFileService(CustomerFileService instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectCustomerClient(CustomerFileService instance, Provider<CustomerClient> customerClientProvider) {
    instance.customerClient = customerClientProvider.get();
  }
}
