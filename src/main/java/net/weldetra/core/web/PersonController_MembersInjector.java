/*
 * Copies dependencies into a PersonController by reading them from Dagger Provider objects and
 * writing them straight into the controller's fields. The constructor, or the static create
 * factory, captures nine providers once. Each later injectMembers call asks every provider for a
 * value and assigns it to the matching field, so one injector can fill many controller instances.
 * The static inject methods do the same for a single field, using a provider the caller passes in.
 * No state is kept between calls beyond the stored providers.
 */
package net.weldetra.core.web;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.SMSService;
import net.weldetra.face.service.IDCardService;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

public final class PersonController_MembersInjector implements
    MembersInjector<PersonController> {
  /**
   * Each provider field is final and set once in the constructor; the injector never replaces a
   * provider, it only calls get() on it during injection.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PersonService> personServiceProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CustomJackson> jacksonProvider;

  private final Provider<ValidateFaceService> faceServiceProvider;

  private final Provider<SMSService> smsServiceProvider;

  private final Provider<IDCardService> idCardServiceProvider;

  private final Provider<FileService> fileServiceProvider;

  private final Provider<Client> clientProvider;

  public PersonController_MembersInjector(
      Provider<Context> contextProvider,
      Provider<PersonService> personServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CustomJackson> jacksonProvider,
      Provider<ValidateFaceService> faceServiceProvider,
      Provider<SMSService> smsServiceProvider,
      Provider<IDCardService> idCardServiceProvider,
      Provider<FileService> fileServiceProvider,
      Provider<Client> clientProvider) {
    // These assert statements run only when the JVM has assertions enabled; otherwise a null
    // provider is stored as is and surfaces later as a NullPointerException when get() is called
    // on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert personServiceProvider != null;
    this.personServiceProvider = personServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;
    assert faceServiceProvider != null;
    this.faceServiceProvider = faceServiceProvider;
    assert smsServiceProvider != null;
    this.smsServiceProvider = smsServiceProvider;
    assert idCardServiceProvider != null;
    this.idCardServiceProvider = idCardServiceProvider;
    assert fileServiceProvider != null;
    this.fileServiceProvider = fileServiceProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * Builds the same injector as the constructor, taking the providers in the identical order, so
   * callers can hold it through the MembersInjector interface.
   */
  public static MembersInjector<PersonController>
      create(
          Provider<Context> contextProvider,
          Provider<PersonService> personServiceProvider,
          Provider<LoginService> loginServiceProvider,
          Provider<CustomJackson> jacksonProvider,
          Provider<ValidateFaceService> faceServiceProvider,
          Provider<SMSService> smsServiceProvider,
          Provider<IDCardService> idCardServiceProvider,
          Provider<FileService> fileServiceProvider,
          Provider<Client> clientProvider) {
    return new PersonController_MembersInjector(contextProvider, personServiceProvider,
        loginServiceProvider, jacksonProvider, faceServiceProvider, smsServiceProvider,
        idCardServiceProvider, fileServiceProvider, clientProvider);
  }

  @Override
  public void injectMembers(PersonController instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value,
    // so a failed call runs no get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order with one get() per provider per call; whether a value
    // is a fresh object or a shared one is up to the provider, so two injected controllers may or
    // may not share a service.
    instance.context = contextProvider.get();
    instance.personService = personServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.jackson = jacksonProvider.get();
    instance.faceService = faceServiceProvider.get();
    instance.smsService = smsServiceProvider.get();
    instance.idCardService = idCardServiceProvider.get();
    instance.fileService = fileServiceProvider.get();
    instance.client = clientProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do no null check, so a null instance throws a
   * NullPointerException at the assignment, after the provider's get() has already run.
   */
  public static void injectContext(PersonController instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectPersonService(
      PersonController instance, Provider<PersonService> personServiceProvider) {
    instance.personService = personServiceProvider.get();
  }

  public static void injectLoginService(
      PersonController instance, Provider<LoginService> loginServiceProvider) {
    instance.loginService = loginServiceProvider.get();
  }

  public static void injectJackson(
      PersonController instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  public static void injectFaceService(
      PersonController instance, Provider<ValidateFaceService> faceServiceProvider) {
    instance.faceService = faceServiceProvider.get();
  }

  public static void injectSmsService(
      PersonController instance, Provider<SMSService> smsServiceProvider) {
    instance.smsService = smsServiceProvider.get();
  }

  public static void injectIdCardService(
      PersonController instance, Provider<IDCardService> idCardServiceProvider) {
    instance.idCardService = idCardServiceProvider.get();
  }

  public static void injectFileService(
      PersonController instance, Provider<FileService> fileServiceProvider) {
    instance.fileService = fileServiceProvider.get();
  }

  public static void injectClient(PersonController instance, Provider<Client> clientProvider) {
    instance.client = clientProvider.get();
  }
}
