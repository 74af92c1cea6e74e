/*
 * Fills the package-private @Inject fields of Register as a Dagger MembersInjector. The
 * constructor, reached through create, stores one Provider for each of the 25 fields.
 * injectMembers later calls get() on each provider and writes the result into the given instance,
 * so whether a field receives a shared or a fresh object depends on how that provider is bound.
 * The static inject methods each set a single field from a provider passed in, without the null
 * check that injectMembers makes. Injection must finish before Register.registController runs,
 * since registration reads every controller field and the jackson field.
 */
package net.weldetra.util.mvc;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.weldetra.application.web.ApplicationController;
import net.weldetra.application.web.UpdateController;
import net.weldetra.company.web.CompanyController;
import net.weldetra.config.SettingController;
import net.weldetra.contact.web.AvatarController;
import net.weldetra.contact.web.ContactController;
import net.weldetra.contact.web.FriendController;
import net.weldetra.core.web.AccountController;
import net.weldetra.core.web.LoginController;
import net.weldetra.core.web.PersonController;
import net.weldetra.core.web.RegistController;
import net.weldetra.mock.DemoController;
import net.weldetra.msg.web.AudioController;
import net.weldetra.msg.web.ChatBoxController;
import net.weldetra.msg.web.ChatGroupController;
import net.weldetra.msg.web.CustomerController;
import net.weldetra.msg.web.FileController;
import net.weldetra.msg.web.ImageController;
import net.weldetra.msg.web.MsgController;
import net.weldetra.msg.web.NotificationController;
import net.weldetra.msg.web.VideoController;
import net.weldetra.scan.controller.QRCodeController;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.voice.controller.VoiceController;

/**
 * It can assign Register's fields directly only because those fields have default access and this
 * class sits in the same package; making them private would stop it compiling.
 */
public final class Register_MembersInjector implements MembersInjector<Register> {
  /**
   * Each provider field is final and paired with exactly one Register field, and is read only
   * through get() in the inject methods.
   */
  private final Provider<Context> contextProvider;
  /**
   * Supplies the CustomJackson that Register hands to every ControllerHelper it builds.
   */
  private final Provider<CustomJackson> jacksonProvider;
  private final Provider<LoginController> loginControllerProvider;
  private final Provider<ContactController> contactControllerProvider;
  private final Provider<ChatBoxController> msgBoxControllerProvider;
  private final Provider<MsgController> msgControllerProvider;
  private final Provider<AudioController> audioControllerProvider;
  private final Provider<ImageController> imageControllerProvider;
  private final Provider<AvatarController> avatarControllerProvider;
  private final Provider<ChatGroupController> chatGroupControllerProvider;
  private final Provider<FriendController> friendControllerProvider;
  private final Provider<VideoController> videoControllerProvider;
  private final Provider<FileController> fileControllerProvider;
  private final Provider<PersonController> personControllerProvider;
  private final Provider<AccountController> accountControllerProvider;
  private final Provider<ApplicationController> applicationControllerProvider;
  private final Provider<RegistController> registControllerProvider;
  private final Provider<DemoController> demoControllerProvider;
  private final Provider<CompanyController> companyControllerProvider;
  private final Provider<QRCodeController> qrCodeControllerProvider;
  private final Provider<CustomerController> customerControllerProvider;
  private final Provider<VoiceController> voiceControllerProvider;
  private final Provider<SettingController> settingControllerProvider;
  private final Provider<UpdateController> updateControllerProvider;
  private final Provider<NotificationController> notificationControllerProvider;

  /**
   * Every parameter has a distinct type, so a wrong argument order fails to compile rather than
   * wiring the wrong controller. The controllers come in the same order in which
   * Register.registController registers them.
   */
  public Register_MembersInjector(
      Provider<Context> contextProvider, 
      Provider<CustomJackson> jacksonProvider, 
      Provider<LoginController> loginControllerProvider, 
      Provider<ContactController> contactControllerProvider, 
      Provider<ChatBoxController> msgBoxControllerProvider, 
      Provider<MsgController> msgControllerProvider, 
      Provider<AudioController> audioControllerProvider, 
      Provider<ImageController> imageControllerProvider, 
      Provider<AvatarController> avatarControllerProvider, 
      Provider<ChatGroupController> chatGroupControllerProvider, 
      Provider<FriendController> friendControllerProvider, 
      Provider<VideoController> videoControllerProvider, 
      Provider<FileController> fileControllerProvider, 
      Provider<PersonController> personControllerProvider, 
      Provider<AccountController> accountControllerProvider, 
      Provider<ApplicationController> applicationControllerProvider, 
      Provider<RegistController> registControllerProvider, 
      Provider<DemoController> demoControllerProvider, 
      Provider<CompanyController> companyControllerProvider, 
      Provider<QRCodeController> qrCodeControllerProvider, 
      Provider<CustomerController> customerControllerProvider, 
      Provider<VoiceController> voiceControllerProvider, 
      Provider<SettingController> settingControllerProvider, 
      Provider<UpdateController> updateControllerProvider, 
      Provider<NotificationController> notificationControllerProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and the failure shows up later as a NullPointerException when injectMembers calls
    // get() on it.
    assert contextProvider != null;
    // Storing the provider rather than its value defers obtaining each dependency until
    // injectMembers runs.
    this.contextProvider = contextProvider;  
    assert jacksonProvider != null;
    this.jacksonProvider = jacksonProvider;  
    assert loginControllerProvider != null;
    this.loginControllerProvider = loginControllerProvider;  
    assert contactControllerProvider != null;
    this.contactControllerProvider = contactControllerProvider;  
    assert msgBoxControllerProvider != null;
    this.msgBoxControllerProvider = msgBoxControllerProvider;  
    assert msgControllerProvider != null;
    this.msgControllerProvider = msgControllerProvider;  
    assert audioControllerProvider != null;
    this.audioControllerProvider = audioControllerProvider;  
    assert imageControllerProvider != null;
    this.imageControllerProvider = imageControllerProvider;  
    assert avatarControllerProvider != null;
    this.avatarControllerProvider = avatarControllerProvider;  
    assert chatGroupControllerProvider != null;
    this.chatGroupControllerProvider = chatGroupControllerProvider;  
    assert friendControllerProvider != null;
    this.friendControllerProvider = friendControllerProvider;  
    assert videoControllerProvider != null;
    this.videoControllerProvider = videoControllerProvider;  
    assert fileControllerProvider != null;
    this.fileControllerProvider = fileControllerProvider;  
    assert personControllerProvider != null;
    this.personControllerProvider = personControllerProvider;  
    assert accountControllerProvider != null;
    this.accountControllerProvider = accountControllerProvider;  
    assert applicationControllerProvider != null;
    this.applicationControllerProvider = applicationControllerProvider;  
    assert registControllerProvider != null;
    this.registControllerProvider = registControllerProvider;  
    assert demoControllerProvider != null;
    this.demoControllerProvider = demoControllerProvider;  
    assert companyControllerProvider != null;
    this.companyControllerProvider = companyControllerProvider;  
    assert qrCodeControllerProvider != null;
    this.qrCodeControllerProvider = qrCodeControllerProvider;  
    assert customerControllerProvider != null;
    this.customerControllerProvider = customerControllerProvider;  
    assert voiceControllerProvider != null;
    this.voiceControllerProvider = voiceControllerProvider;  
    assert settingControllerProvider != null;
    this.settingControllerProvider = settingControllerProvider;  
    assert updateControllerProvider != null;
    this.updateControllerProvider = updateControllerProvider;  
    assert notificationControllerProvider != null;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  /**
   * Only forwards all 25 providers to the constructor in the same order, returning the instance
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<Register> create(
      Provider<Context> contextProvider, 
      Provider<CustomJackson> jacksonProvider, 
      Provider<LoginController> loginControllerProvider, 
      Provider<ContactController> contactControllerProvider, 
      Provider<ChatBoxController> msgBoxControllerProvider, 
      Provider<MsgController> msgControllerProvider, 
      Provider<AudioController> audioControllerProvider, 
      Provider<ImageController> imageControllerProvider, 
      Provider<AvatarController> avatarControllerProvider, 
      Provider<ChatGroupController> chatGroupControllerProvider, 
      Provider<FriendController> friendControllerProvider, 
      Provider<VideoController> videoControllerProvider, 
      Provider<FileController> fileControllerProvider, 
      Provider<PersonController> personControllerProvider, 
      Provider<AccountController> accountControllerProvider, 
      Provider<ApplicationController> applicationControllerProvider, 
      Provider<RegistController> registControllerProvider, 
      Provider<DemoController> demoControllerProvider, 
      Provider<CompanyController> companyControllerProvider, 
      Provider<QRCodeController> qrCodeControllerProvider, 
      Provider<CustomerController> customerControllerProvider, 
      Provider<VoiceController> voiceControllerProvider, 
      Provider<SettingController> settingControllerProvider, 
      Provider<UpdateController> updateControllerProvider, 
      Provider<NotificationController> notificationControllerProvider) {  
    // Returns a new injector on each call. The injector holds no Register state, so one injector
    // can fill any number of Register instances.
    return new Register_MembersInjector(
        contextProvider, 
        jacksonProvider, 
        loginControllerProvider, 
        contactControllerProvider, 
        msgBoxControllerProvider, 
        msgControllerProvider, 
        audioControllerProvider, 
        imageControllerProvider, 
        avatarControllerProvider, 
        chatGroupControllerProvider, 
        friendControllerProvider, 
        videoControllerProvider, 
        fileControllerProvider, 
        personControllerProvider, 
        accountControllerProvider, 
        applicationControllerProvider, 
        registControllerProvider, 
        demoControllerProvider, 
        companyControllerProvider, 
        qrCodeControllerProvider, 
        customerControllerProvider, 
        voiceControllerProvider, 
        settingControllerProvider, 
        updateControllerProvider, 
        notificationControllerProvider);
  }

  /**
   * Overwrites every injected field on each call. Calling it again on a Register that has already
   * registered swaps in new controller objects but does not rebuild its mapping, whose helpers
   * were built from the earlier ones.
   */
  @Override
  public void injectMembers(Register instance) {
    // Rejects a null instance up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If any get() throws, the fields assigned before it keep their new values and the rest keep
    // their old ones, leaving the instance partly injected.
    instance.context = contextProvider.get();
    // Must be set before registController, since addControllerToMapping passes this field into
    // each ControllerHelper it creates.
    instance.jackson = jacksonProvider.get();
    // loginController is the first controller Register registers, so its keys enter the mapping
    // first and can be overwritten by any later controller producing the same path.
    instance.loginController = loginControllerProvider.get();
    instance.contactController = contactControllerProvider.get();
    instance.msgBoxController = msgBoxControllerProvider.get();
    instance.msgController = msgControllerProvider.get();
    instance.audioController = audioControllerProvider.get();
    instance.imageController = imageControllerProvider.get();
    instance.avatarController = avatarControllerProvider.get();
    instance.chatGroupController = chatGroupControllerProvider.get();
    instance.friendController = friendControllerProvider.get();
    instance.videoController = videoControllerProvider.get();
    instance.fileController = fileControllerProvider.get();
    instance.personController = personControllerProvider.get();
    instance.accountController = accountControllerProvider.get();
    instance.applicationController = applicationControllerProvider.get();
    instance.registController = registControllerProvider.get();
    instance.demoController = demoControllerProvider.get();
    instance.companyController = companyControllerProvider.get();
    instance.qrCodeController = qrCodeControllerProvider.get();
    instance.customerController = customerControllerProvider.get();
    instance.voiceController = voiceControllerProvider.get();
    instance.settingController = settingControllerProvider.get();
    instance.updateController = updateControllerProvider.get();
    // notificationController is registered last, so its paths win over any identical key from an
    // earlier controller.
    instance.notificationController = notificationControllerProvider.get();
  }

  /**
   * Unlike injectMembers, this setter does not check instance for null. A null instance throws
   * NullPointerException on the assignment, after get() has already been called.
   */
  public static void injectContext(Register instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  /**
   * Setting jackson after registController has run leaves existing mapping entries untouched,
   * since they were built with the earlier value.
   */
  public static void injectJackson(Register instance, Provider<CustomJackson> jacksonProvider) {
    instance.jackson = jacksonProvider.get();
  }

  /**
   * Replacing loginController this way leaves the mapping on helpers built from the previous
   * object until registController runs again.
   */
  public static void injectLoginController(Register instance, Provider<LoginController> loginControllerProvider) {
    instance.loginController = loginControllerProvider.get();
  }

  /**
   * contactController is the second controller registered, so a path it shares with
   * loginController replaces the login entry.
   */
  public static void injectContactController(Register instance, Provider<ContactController> contactControllerProvider) {
    instance.contactController = contactControllerProvider.get();
  }

  /**
   * Sets the field named msgBoxController, which holds a ChatBoxController; the method name
   * follows the field, not the type.
   */
  public static void injectMsgBoxController(Register instance, Provider<ChatBoxController> msgBoxControllerProvider) {
    instance.msgBoxController = msgBoxControllerProvider.get();
  }

  public static void injectMsgController(Register instance, Provider<MsgController> msgControllerProvider) {
    instance.msgController = msgControllerProvider.get();
  }

  public static void injectAudioController(Register instance, Provider<AudioController> audioControllerProvider) {
    instance.audioController = audioControllerProvider.get();
  }

  public static void injectImageController(Register instance, Provider<ImageController> imageControllerProvider) {
    instance.imageController = imageControllerProvider.get();
  }

  public static void injectAvatarController(Register instance, Provider<AvatarController> avatarControllerProvider) {
    instance.avatarController = avatarControllerProvider.get();
  }

  public static void injectChatGroupController(Register instance, Provider<ChatGroupController> chatGroupControllerProvider) {
    instance.chatGroupController = chatGroupControllerProvider.get();
  }

  /**
   * Each call invokes get() once, so whether repeated calls store the same object depends on the
   * provider's binding.
   */
  public static void injectFriendController(Register instance, Provider<FriendController> friendControllerProvider) {
    instance.friendController = friendControllerProvider.get();
  }

  public static void injectVideoController(Register instance, Provider<VideoController> videoControllerProvider) {
    instance.videoController = videoControllerProvider.get();
  }

  public static void injectFileController(Register instance, Provider<FileController> fileControllerProvider) {
    instance.fileController = fileControllerProvider.get();
  }

  public static void injectPersonController(Register instance, Provider<PersonController> personControllerProvider) {
    instance.personController = personControllerProvider.get();
  }

  public static void injectAccountController(Register instance, Provider<AccountController> accountControllerProvider) {
    instance.accountController = accountControllerProvider.get();
  }

  /**
   * applicationController is registered before registController and demoController, so either of
   * them can replace a key it shares with them.
   */
  public static void injectApplicationController(Register instance, Provider<ApplicationController> applicationControllerProvider) {
    instance.applicationController = applicationControllerProvider.get();
  }

  public static void injectRegistController(Register instance, Provider<RegistController> registControllerProvider) {
    instance.registController = registControllerProvider.get();
  }

  public static void injectDemoController(Register instance, Provider<DemoController> demoControllerProvider) {
    instance.demoController = demoControllerProvider.get();
  }

  public static void injectCompanyController(Register instance, Provider<CompanyController> companyControllerProvider) {
    instance.companyController = companyControllerProvider.get();
  }

  /**
   * The method name uses QrCode while the type is QRCodeController; it follows the field name
   * qrCodeController.
   */
  public static void injectQrCodeController(Register instance, Provider<QRCodeController> qrCodeControllerProvider) {
    instance.qrCodeController = qrCodeControllerProvider.get();
  }

  public static void injectCustomerController(Register instance, Provider<CustomerController> customerControllerProvider) {
    instance.customerController = customerControllerProvider.get();
  }

  public static void injectVoiceController(Register instance, Provider<VoiceController> voiceControllerProvider) {
    instance.voiceController = voiceControllerProvider.get();
  }

  /**
   * settingController is read by registController just before updateController and
   * notificationController, so only those two can override its keys.
   */
  public static void injectSettingController(Register instance, Provider<SettingController> settingControllerProvider) {
    instance.settingController = settingControllerProvider.get();
  }

  public static void injectUpdateController(Register instance, Provider<UpdateController> updateControllerProvider) {
    instance.updateController = updateControllerProvider.get();
  }

  /**
   * Calling every setter in this file in sequence assigns the same fields in the same order as
   * injectMembers, apart from its null check.
   */
  public static void injectNotificationController(Register instance, Provider<NotificationController> notificationControllerProvider) {
    instance.notificationController = notificationControllerProvider.get();
  }
}
