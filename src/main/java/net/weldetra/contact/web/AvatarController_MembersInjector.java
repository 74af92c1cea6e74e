/*
 * Fills an AvatarController's five injected fields from providers supplied once at construction.
 * It keeps the providers, not their values, so each injectMembers call draws a new value from
 * every provider in turn, context first and avatar service last. The controller is ready only
 * after this runs, because its constructor sets nothing.
 */
package net.weldetra.contact.web;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;
import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;

public final class AvatarController_MembersInjector implements MembersInjector<AvatarController> {
  private final Provider<Context> contextProvider;
  private final Provider<ContactService> contactServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<FileService> fileServiceProvider;
  private final Provider<AvatarService> avatarServiceProvider;

  /**
   * These asserts take effect only when the JVM has assertions enabled.
   */
  public AvatarController_MembersInjector(Provider<Context> contextProvider, Provider<ContactService> contactServiceProvider, Provider<LoginService> loginServiceProvider, Provider<FileService> fileServiceProvider, Provider<AvatarService> avatarServiceProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert contactServiceProvider != null;
    this.contactServiceProvider = contactServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert avatarServiceProvider != null;
    this.avatarServiceProvider = avatarServiceProvider;
  }

  /**
   * The providers must come in the constructor's order. Each has a different type argument, so a
   * swapped pair fails to compile.
   */
  public static MembersInjector<AvatarController> create(Provider<Context> contextProvider, Provider<ContactService> contactServiceProvider, Provider<LoginService> loginServiceProvider, Provider<FileService> fileServiceProvider, Provider<AvatarService> avatarServiceProvider) {
    return new AvatarController_MembersInjector(contextProvider, contactServiceProvider, loginServiceProvider, fileServiceProvider, avatarServiceProvider);
  }

  @Override
  public void injectMembers(AvatarController instance) {
    // This check comes first, so no provider value is drawn for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If any provider throws, every field after it keeps its previous value.
    instance.context = contextProvider.get();
    instance.contactService = contactServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.avatarService = avatarServiceProvider.get();
  }
}
