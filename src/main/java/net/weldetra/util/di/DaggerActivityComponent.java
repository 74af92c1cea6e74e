/*
 * Builds the object graph that MainActivity receives: services, HTTP clients, XMPP listeners, face
 * callbacks and the controllers that Register gathers. The constructor runs initialize and then
 * initialize2. Each step creates a members injector from the providers a type depends on, then
 * wraps that type's factory in DoubleCheck. As a result, one component hands out a single shared
 * instance of each type it stores, created on the first get(). Callers use
 * builder().activityModule(...).build() and then inject(MainActivity). The chain runs from the
 * module's Context, XMPP connection and NotificationManager up through login and message services
 * to Register, ControllerHandler and finally the MainActivity injector.
 */
package net.weldetra.util.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.weldetra.activity.ActivityContext_Factory;
import net.weldetra.activity.MainActivity;
import net.weldetra.activity.MainActivity_MembersInjector;
import net.weldetra.application.service.AppService;
import net.weldetra.application.service.AppService_Factory;
import net.weldetra.application.service.AppService_MembersInjector;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.application.service.ApplicationService_Factory;
import net.weldetra.application.service.ApplicationService_MembersInjector;
import net.weldetra.application.service.UpdateService;
import net.weldetra.application.service.UpdateService_Factory;
import net.weldetra.application.web.ApplicationController;
import net.weldetra.application.web.ApplicationController_Factory;
import net.weldetra.application.web.ApplicationController_MembersInjector;
import net.weldetra.application.web.UpdateController;
import net.weldetra.application.web.UpdateController_Factory;
import net.weldetra.application.web.UpdateController_MembersInjector;
import net.weldetra.company.service.CompanyService;
import net.weldetra.company.service.CompanyService_Factory;
import net.weldetra.company.service.CompanyService_MembersInjector;
import net.weldetra.company.web.CompanyController;
import net.weldetra.company.web.CompanyController_Factory;
import net.weldetra.company.web.CompanyController_MembersInjector;
import net.weldetra.config.ConfigProperties;
import net.weldetra.config.ConfigProperties_Factory;
import net.weldetra.config.SettingController;
import net.weldetra.config.SettingController_Factory;
import net.weldetra.config.SettingController_MembersInjector;
import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.AvatarService_Factory;
import net.weldetra.contact.service.AvatarService_MembersInjector;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.ContactService_Factory;
import net.weldetra.contact.service.ContactService_MembersInjector;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.service.FriendService_Factory;
import net.weldetra.contact.service.FriendService_MembersInjector;
import net.weldetra.contact.template.impl.JidSearching;
import net.weldetra.contact.template.impl.JidSearching_Factory;
import net.weldetra.contact.template.impl.JidSearching_MembersInjector;
import net.weldetra.contact.template.impl.MobileSearching;
import net.weldetra.contact.template.impl.MobileSearching_Factory;
import net.weldetra.contact.template.impl.MobileSearching_MembersInjector;
import net.weldetra.contact.web.AvatarController;
import net.weldetra.contact.web.AvatarController_Factory;
import net.weldetra.contact.web.AvatarController_MembersInjector;
import net.weldetra.contact.web.ContactController;
import net.weldetra.contact.web.ContactController_Factory;
import net.weldetra.contact.web.ContactController_MembersInjector;
import net.weldetra.contact.web.FriendController;
import net.weldetra.contact.web.FriendController_Factory;
import net.weldetra.contact.web.FriendController_MembersInjector;
import net.weldetra.core.service.AccountService;
import net.weldetra.core.service.AccountService_Factory;
import net.weldetra.core.service.AccountService_MembersInjector;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.FileService_Factory;
import net.weldetra.core.service.FileService_MembersInjector;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginDBService_Factory;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.LoginService_Factory;
import net.weldetra.core.service.LoginService_MembersInjector;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.PersonService_Factory;
import net.weldetra.core.service.PersonService_MembersInjector;
import net.weldetra.core.service.RegistService;
import net.weldetra.core.service.RegistService_Factory;
import net.weldetra.core.service.RegistService_MembersInjector;
import net.weldetra.core.service.SMSService;
import net.weldetra.core.service.SMSService_Factory;
import net.weldetra.core.service.SMSService_MembersInjector;
import net.weldetra.core.service.SyncService;
import net.weldetra.core.service.SyncService_Factory;
import net.weldetra.core.web.AccountController;
import net.weldetra.core.web.AccountController_Factory;
import net.weldetra.core.web.AccountController_MembersInjector;
import net.weldetra.core.web.LoginController;
import net.weldetra.core.web.LoginController_Factory;
import net.weldetra.core.web.LoginController_MembersInjector;
import net.weldetra.core.web.PersonController;
import net.weldetra.core.web.PersonController_Factory;
import net.weldetra.core.web.PersonController_MembersInjector;
import net.weldetra.core.web.RegistController;
import net.weldetra.core.web.RegistController_Factory;
import net.weldetra.core.web.RegistController_MembersInjector;
import net.weldetra.face.callback.AppFaceCallback;
import net.weldetra.face.callback.AppFaceCallback_Factory;
import net.weldetra.face.callback.AppFaceCallback_MembersInjector;
import net.weldetra.face.callback.DefaultFaceCallbackImpl;
import net.weldetra.face.callback.DefaultFaceCallbackImpl_Factory;
import net.weldetra.face.callback.DefaultFaceCallbackImpl_MembersInjector;
import net.weldetra.face.callback.LoginFaceCallbackImpl;
import net.weldetra.face.callback.LoginFaceCallbackImpl_Factory;
import net.weldetra.face.callback.LoginFaceCallbackImpl_MembersInjector;
import net.weldetra.face.callback.MockFaceCallback;
import net.weldetra.face.callback.MockFaceCallback_Factory;
import net.weldetra.face.callback.QRCodeFaceCallbackImpl;
import net.weldetra.face.callback.QRCodeFaceCallbackImpl_Factory;
import net.weldetra.face.callback.QRCodeFaceCallbackImpl_MembersInjector;
import net.weldetra.face.callback.RegistFaceCallbackImpl;
import net.weldetra.face.callback.RegistFaceCallbackImpl_Factory;
import net.weldetra.face.callback.RegistFaceCallbackImpl_MembersInjector;
import net.weldetra.face.callback.UpdateFaceCallback;
import net.weldetra.face.callback.UpdateFaceCallback_Factory;
import net.weldetra.face.callback.UpdateFaceCallback_MembersInjector;
import net.weldetra.face.service.IDCardService;
import net.weldetra.face.service.IDCardService_Factory;
import net.weldetra.face.service.IDCardService_MembersInjector;
import net.weldetra.face.service.LFCardResultPresenter;
import net.weldetra.face.service.LFCardResultPresenter_Factory;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.face.service.ValidateFaceService_Factory;
import net.weldetra.mock.DemoController;
import net.weldetra.mock.DemoController_Factory;
import net.weldetra.mock.DemoController_MembersInjector;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatBoxService_Factory;
import net.weldetra.msg.service.ChatBoxService_MembersInjector;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.msg.service.ChatGroupService_Factory;
import net.weldetra.msg.service.ChatGroupService_MembersInjector;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.ChatGroupUserService_Factory;
import net.weldetra.msg.service.ChatGroupUserService_MembersInjector;
import net.weldetra.msg.service.CustomerFileService;
import net.weldetra.msg.service.CustomerFileService_Factory;
import net.weldetra.msg.service.CustomerFileService_MembersInjector;
import net.weldetra.msg.service.CustomerService;
import net.weldetra.msg.service.CustomerService_Factory;
import net.weldetra.msg.service.CustomerService_MembersInjector;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgDBService_Factory;
import net.weldetra.msg.service.MsgDBService_MembersInjector;
import net.weldetra.msg.service.MsgDNDService;
import net.weldetra.msg.service.MsgDNDService_Factory;
import net.weldetra.msg.service.MsgService;
import net.weldetra.msg.service.MsgService_Factory;
import net.weldetra.msg.service.MsgService_MembersInjector;
import net.weldetra.msg.service.NotificationMsgService;
import net.weldetra.msg.service.NotificationMsgService_Factory;
import net.weldetra.msg.service.NotificationMsgService_MembersInjector;
import net.weldetra.msg.web.AudioController;
import net.weldetra.msg.web.AudioController_Factory;
import net.weldetra.msg.web.AudioController_MembersInjector;
import net.weldetra.msg.web.ChatBoxController;
import net.weldetra.msg.web.ChatBoxController_Factory;
import net.weldetra.msg.web.ChatBoxController_MembersInjector;
import net.weldetra.msg.web.ChatGroupController;
import net.weldetra.msg.web.ChatGroupController_Factory;
import net.weldetra.msg.web.ChatGroupController_MembersInjector;
import net.weldetra.msg.web.CustomerController;
import net.weldetra.msg.web.CustomerController_Factory;
import net.weldetra.msg.web.CustomerController_MembersInjector;
import net.weldetra.msg.web.FileController;
import net.weldetra.msg.web.FileController_Factory;
import net.weldetra.msg.web.FileController_MembersInjector;
import net.weldetra.msg.web.ImageController;
import net.weldetra.msg.web.ImageController_Factory;
import net.weldetra.msg.web.ImageController_MembersInjector;
import net.weldetra.msg.web.MsgController;
import net.weldetra.msg.web.MsgController_Factory;
import net.weldetra.msg.web.MsgController_MembersInjector;
import net.weldetra.msg.web.NotificationController;
import net.weldetra.msg.web.NotificationController_Factory;
import net.weldetra.msg.web.NotificationController_MembersInjector;
import net.weldetra.msg.web.VideoController;
import net.weldetra.msg.web.VideoController_Factory;
import net.weldetra.msg.web.VideoController_MembersInjector;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.notification.service.NotificationService_Factory;
import net.weldetra.notification.service.NotificationService_MembersInjector;
import net.weldetra.scan.controller.QRCodeController;
import net.weldetra.scan.controller.QRCodeController_Factory;
import net.weldetra.scan.controller.QRCodeController_MembersInjector;
import net.weldetra.ticket.service.TGTValidator;
import net.weldetra.ticket.service.TGTValidator_Factory;
import net.weldetra.ticket.service.TGTValidator_MembersInjector;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.ticket.service.TicketService_Factory;
import net.weldetra.ticket.service.TicketService_MembersInjector;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.ClientApi_Factory;
import net.weldetra.util.convert.ClientApi_MembersInjector;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.CustomJackson_Factory;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.convert.JsonUtil_Factory;
import net.weldetra.util.convert.JsonUtil_MembersInjector;
import net.weldetra.util.http.Client;
import net.weldetra.util.http.Client_Factory;
import net.weldetra.util.http.Client_MembersInjector;
import net.weldetra.util.http.CustomerClient;
import net.weldetra.util.http.CustomerClient_Factory;
import net.weldetra.util.http.CustomerClient_MembersInjector;
import net.weldetra.util.http.NotificationClient;
import net.weldetra.util.http.NotificationClient_Factory;
import net.weldetra.util.http.NotificationClient_MembersInjector;
import net.weldetra.util.mvc.Register;
import net.weldetra.util.mvc.Register_Factory;
import net.weldetra.util.mvc.Register_MembersInjector;
import net.weldetra.util.network.NetWorkState;
import net.weldetra.util.network.NetWorkState_Factory;
import net.weldetra.util.network.NetWorkState_MembersInjector;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.ChatGroupMessageListener_Factory;
import net.weldetra.util.xmpp.ChatListener;
import net.weldetra.util.xmpp.ChatListener_Factory;
import net.weldetra.util.xmpp.ChatListener_MembersInjector;
import net.weldetra.util.xmpp.FileListener;
import net.weldetra.util.xmpp.FileListener_Factory;
import net.weldetra.util.xmpp.FileListener_MembersInjector;
import net.weldetra.util.xmpp.FriendListener;
import net.weldetra.util.xmpp.FriendListener_Factory;
import net.weldetra.util.xmpp.FriendListener_MembersInjector;
import net.weldetra.util.xmpp.MsgFactory;
import net.weldetra.util.xmpp.MsgFactory_Factory;
import net.weldetra.util.xmpp.MsgFactory_MembersInjector;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.util.xmpp.XmppConnectionListener;
import net.weldetra.util.xmpp.XmppConnectionListener_Factory;
import net.weldetra.util.xmpp.XmppConnectionListener_MembersInjector;
import net.weldetra.voice.controller.VoiceController;
import net.weldetra.voice.controller.VoiceController_Factory;
import net.weldetra.voice.controller.VoiceController_MembersInjector;
import net.weldetra.voice.service.WakeuperService;
import net.weldetra.voice.service.WakeuperService_Factory;
import net.weldetra.voice.service.WakeuperService_MembersInjector;
import net.weldetra.webview.handler.ControllerHandler;
import net.weldetra.webview.handler.ControllerHandler_Factory;
import net.weldetra.webview.handler.ControllerHandler_MembersInjector;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper_Factory;

// 应用组件
public final class DaggerActivityComponent implements ActivityComponent {

    /**
     * Controller providers that Register_MembersInjector.create receives near the end of
     * initialize2. Java evaluates each argument when that call runs. A controller field still
     * unassigned at that point would therefore reach Register as null, so every one of these
     * fields must be filled earlier in initialize or initialize2.
     */
    private Provider<DemoController> demoControllerProvider;
    private Provider<QRCodeController> qRCodeControllerProvider;//处理二维码
    private Provider<SettingController> settingControllerProvider;//处理设置
    private Provider<UpdateController> updateControllerProvider;//处理更新

    /**
     * LoginController's injector takes 25 providers, more than any other controller here. It is
     * built late in initialize so that every service it lists already exists.
     */
    private Provider<LoginController> loginControllerProvider;
    private Provider<RegistController> registControllerProvider;
    private Provider<AccountController> accountControllerProvider;

    /**
     * PersonController is filled near the end of initialize, after IDCardService, because its
     * injector takes the IDCardService provider.
     */
    private Provider<PersonController> personControllerProvider;
    /**
     * Comes from the ActivityModule given to the Builder and is cached by DoubleCheck. Every
     * consumer in this component therefore shares one Context object, and that module is the only
     * source of it.
     */
    private Provider<Context> provideContextProvider;
    /**
     * CustomJackson has the widest reach in the graph: most injectors below take it. Its factory
     * gets a no-op members injector, so no fields are injected into CustomJackson itself.
     */
    private Provider<CustomJackson> customJacksonProvider;
    /**
     * Filled in initialize2, which is why everything it needs, such as applicationService,
     * companyService and chatBox providers, must already exist in initialize.
     */
    private Provider<ApplicationController> applicationControllerProvider;

    /**
     * Remaining controllers handed to Register. Each one is created from a members injector
     * listing the services it uses, and all of them are cached per component by DoubleCheck.
     */
    private Provider<CompanyController> companyControllerProvider;
    private Provider<MsgController> msgControllerProvider;
    private Provider<Register> registerProvider;
    private Provider<AudioController> audioControllerProvider;
    private Provider<FileController> fileControllerProvider;
    private Provider<FriendController> friendControllerProvider;
    private Provider<ContactController> contactControllerProvider;
    private Provider<VideoController> videoControllerProvider;
    private Provider<ChatBoxController> chatBoxControllerProvider;
    private Provider<ChatGroupController> chatGroupControllerProvider;
    private Provider<AvatarController> avatarControllerProvider;
    private Provider<ImageController> imageControllerProvider;
    private Provider<NotificationController> notificationControllerProvider;

    /**
     * Has no dependencies of its own; the only consumer in this class is the MainActivity
     * injector.
     */
    private Provider<SequenceHttpRequestHandlerMapper> sequenceHttpRequestHandlerMapperProvider;
    /**
     * Depends on the Register provider, so it can only be created after Register in initialize2.
     */
    private Provider<ControllerHandler> controllerHandlerProvider;
    /**
     * Has no dependencies and is created third in initialize, because Client, CustomerClient,
     * NotificationClient, TicketService and others take it as input.
     */
    private Provider<ConfigProperties> configPropertiesProvider;
    /**
     * Like the Context and NotificationManager providers, it is supplied by the ActivityModule
     * factory. Every XMPP-using service and controller shares this one connection object for the
     * component's lifetime.
     */
    private Provider<SionXMPPConnection> provideSionXMPPConnectionProvider;
    /**
     * MsgService ties together the connection, MsgFactory, ChatBoxService, ChatGroupService,
     * NotificationService, MsgDBService, ClientApi and NotificationMsgService. It must follow all
     * of them in initialize.
     */
    private Provider<MsgService> msgServiceProvider;
    /**
     * Has no dependencies. The same cached instance goes to ChatGroupService and to MainActivity,
     * so both see one listener object.
     */
    private Provider<ChatGroupMessageListener> chatGroupMessageListenerProvider;
    /**
     * The most shared service after CustomJackson. It is built in the first block of initialize
     * because Ticket, Msg, Contact, Chat, Application and Company services all depend on it.
     */
    private Provider<LoginService> loginServiceProvider;
    /**
     * Created in initialize2 with the XMPP connection provider in its members injector and the
     * Context provider given directly to its factory.
     */
    private Provider<NetWorkState> netWorkStateProvider;
    /**
     * The HTTP client depends only on ConfigProperties. It is created right after it, since
     * FileService, PersonService and LoginService need it next.
     */
    private Provider<Client> clientProvider;
    /**
     * Face-recognition callback providers. All of them are built at the end of initialize2 and
     * passed only to the MainActivity injector. The mock callback is the one among them with no
     * injected dependencies.
     */
    private Provider<RegistFaceCallbackImpl> registFaceCallbackImplProvider;
    private Provider<DefaultFaceCallbackImpl> defaultFaceCallbackImplProvider;
    private Provider<LoginFaceCallbackImpl> loginFaceCallbackImplProvider;
    private Provider<MockFaceCallback> mockFaceCallbackProvider;
    private Provider<AppFaceCallback> appFaceCallbackProvider;
    private Provider<UpdateFaceCallback> updateFaceCallbackProvider;
    private Provider<QRCodeFaceCallbackImpl> qRCodeFaceCallbackImplProvider;
    /**
     * ClientApi needs only CustomJackson, yet many services, controllers and callbacks take it. It
     * is created early in initialize, before ContactService.
     */
    private Provider<ClientApi> clientApiProvider;
    /**
     * Built from LFCardResultPresenter, LoginService and ClientApi. It must exist before
     * PersonController, which receives it, and MainActivity also gets it.
     */
    private Provider<IDCardService> iDCardServiceProvider;
    /**
     * Assigned as the very last step of initialize2, so inject works only on a fully built
     * component.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    /**
     * UpdateService has no dependencies. UpdateController and MainActivity share its cached
     * instance.
     */
    private Provider<UpdateService> updateServiceProvider;
    /**
     * Takes only ClientApi. It is created before VoiceController and SettingController because
     * both of them receive it.
     */
    private Provider<WakeuperService> wakeuperServiceProvider;

    /**
     * Service providers, listed alphabetically. Their order of creation in the initialize methods
     * follows dependencies, not this listing.
     */
    private Provider<AccountService> accountServiceProvider;
    private Provider<AppService> appServiceProvider;
    private Provider<ApplicationService> applicationServiceProvider;
    private Provider<AvatarService> avatarServiceProvider;
    private Provider<ChatBoxService> chatBoxServiceProvider;
    private Provider<ChatGroupService> chatGroupServiceProvider;
    private Provider<ChatGroupUserService> chatGroupUserServiceProvider;
    /**
     * ChatListener depends only on MsgService, so it is created right after MsgService.
     * LoginController later receives it together with the file, friend and connection listeners.
     */
    private Provider<ChatListener> chatListenerProvider;
    private Provider<CompanyService> companyServiceProvider;
    private Provider<ContactService> contactServiceProvider;
    /**
     * A second HTTP client built from ConfigProperties. CustomerService, CustomerFileService and
     * CustomerController use it.
     */
    private Provider<CustomerClient> customerClientProvider;
    /**
     * Declared among the services but handed to Register like the other controllers. It is
     * assigned in initialize2 before the Register call.
     */
    private Provider<CustomerController> customerControllerProvider;
    private Provider<CustomerFileService> customerFileServiceProvider;
    private Provider<CustomerService> customerServiceProvider;
    private Provider<FileListener> fileListenerProvider;
    private Provider<FileService> fileServiceProvider;
    private Provider<FriendListener> friendListenerProvider;
    private Provider<FriendService> friendServiceProvider;
    private Provider<JidSearching> jidSearchingProvider;
    private Provider<JsonUtil> jsonUtilProvider;
    /**
     * Has no dependencies. Only IDCardService takes it here.
     */
    private Provider<LFCardResultPresenter> lFCardResultPresenterProvider;
    private Provider<LoginDBService> loginDBServiceProvider;
    private Provider<MobileSearching> mobileSearchingProvider;
    private Provider<MsgDBService> msgDBServiceProvider;
    /**
     * Has no dependencies. ChatBoxService and ChatBoxController share this one cached instance.
     */
    private Provider<MsgDNDService> msgDNDServiceProvider;
    private Provider<MsgFactory> msgFactoryProvider;
    private Provider<NotificationClient> notificationClientProvider;
    private Provider<NotificationMsgService> notificationMsgServiceProvider;
    private Provider<NotificationService> notificationServiceProvider;
    private Provider<PersonService> personServiceProvider;
    /**
     * Supplied by the ActivityModule. NotificationService is the only consumer in this class.
     */
    private Provider<NotificationManager> provideNotificationManagerProvider;
    private Provider<RegistService> registServiceProvider;
    private Provider<SMSService> sMSServiceProvider;
    private Provider<SyncService> syncServiceProvider;
    /**
     * TGTValidator is built from ConfigProperties, TicketService and CustomJackson, so it comes
     * after TicketService. LoginController is the only consumer here.
     */
    private Provider<TGTValidator> tGTValidatorProvider;
    private Provider<TicketService> ticketServiceProvider;
    private Provider<ValidateFaceService> validateFaceServiceProvider;
    /**
     * VoiceController is assigned in initialize2 after WakeuperService, which its injector needs.
     */
    private Provider<VoiceController> voiceControllerProvider;
    /**
     * XmppConnectionListener depends on ChatBoxService and NotificationMsgService. It therefore
     * follows both in initialize.
     */
    private Provider<XmppConnectionListener> xmppConnectionListenerProvider;

    /**
     * Members injectors, one per injected type. Each is stored here and then passed to the
     * matching factory. The factory applies it to a new instance when its DoubleCheck wrapper
     * first calls get().
     */
    private MembersInjector<AccountController> accountControllerMembersInjector;
    private MembersInjector<AccountService> accountServiceMembersInjector;
    private MembersInjector<AppFaceCallback> appFaceCallbackMembersInjector;
    private MembersInjector<AppService> appServiceMembersInjector;
    private MembersInjector<ApplicationController> applicationControllerMembersInjector;
    private MembersInjector<ApplicationService> applicationServiceMembersInjector;
    private MembersInjector<AudioController> audioControllerMembersInjector;
    private MembersInjector<AvatarController> avatarControllerMembersInjector;
    private MembersInjector<AvatarService> avatarServiceMembersInjector;
    private MembersInjector<ChatBoxController> chatBoxControllerMembersInjector;
    private MembersInjector<ChatBoxService> chatBoxServiceMembersInjector;
    private MembersInjector<ChatGroupController> chatGroupControllerMembersInjector;
    private MembersInjector<ChatGroupService> chatGroupServiceMembersInjector;
    private MembersInjector<ChatGroupUserService> chatGroupUserServiceMembersInjector;
    private MembersInjector<ChatListener> chatListenerMembersInjector;
    private MembersInjector<ClientApi> clientApiMembersInjector;
    private MembersInjector<Client> clientMembersInjector;
    private MembersInjector<CompanyController> companyControllerMembersInjector;
    private MembersInjector<CompanyService> companyServiceMembersInjector;
    private MembersInjector<ContactController> contactControllerMembersInjector;
    private MembersInjector<ContactService> contactServiceMembersInjector;
    private MembersInjector<ControllerHandler> controllerHandlerMembersInjector;
    private MembersInjector<CustomerClient> customerClientMembersInjector;
    private MembersInjector<CustomerController> customerControllerMembersInjector;
    private MembersInjector<CustomerFileService> customerFileServiceMembersInjector;
    private MembersInjector<CustomerService> customerServiceMembersInjector;
    private MembersInjector<DefaultFaceCallbackImpl> defaultFaceCallbackImplMembersInjector;
    private MembersInjector<DemoController> demoControllerMembersInjector;
    private MembersInjector<FileController> fileControllerMembersInjector;
    private MembersInjector<FileListener> fileListenerMembersInjector;
    private MembersInjector<FileService> fileServiceMembersInjector;
    private MembersInjector<FriendController> friendControllerMembersInjector;
    private MembersInjector<FriendListener> friendListenerMembersInjector;
    private MembersInjector<FriendService> friendServiceMembersInjector;
    private MembersInjector<IDCardService> iDCardServiceMembersInjector;
    private MembersInjector<ImageController> imageControllerMembersInjector;
    private MembersInjector<JidSearching> jidSearchingMembersInjector;
    private MembersInjector<JsonUtil> jsonUtilMembersInjector;
    private MembersInjector<LoginController> loginControllerMembersInjector;
    private MembersInjector<LoginFaceCallbackImpl> loginFaceCallbackImplMembersInjector;
    private MembersInjector<LoginService> loginServiceMembersInjector;
    private MembersInjector<MobileSearching> mobileSearchingMembersInjector;
    private MembersInjector<MsgController> msgControllerMembersInjector;
    private MembersInjector<MsgDBService> msgDBServiceMembersInjector;
    private MembersInjector<MsgFactory> msgFactoryMembersInjector;
    private MembersInjector<MsgService> msgServiceMembersInjector;
    private MembersInjector<NetWorkState> netWorkStateMembersInjector;
    private MembersInjector<NotificationClient> notificationClientMembersInjector;
    private MembersInjector<NotificationController> notificationControllerMembersInjector;
    private MembersInjector<NotificationMsgService> notificationMsgServiceMembersInjector;
    private MembersInjector<NotificationService> notificationServiceMembersInjector;
    private MembersInjector<PersonController> personControllerMembersInjector;
    private MembersInjector<PersonService> personServiceMembersInjector;
    private MembersInjector<QRCodeController> qRCodeControllerMembersInjector;
    private MembersInjector<QRCodeFaceCallbackImpl> qRCodeFaceCallbackImplMembersInjector;
    private MembersInjector<RegistController> registControllerMembersInjector;
    private MembersInjector<RegistFaceCallbackImpl> registFaceCallbackImplMembersInjector;
    private MembersInjector<RegistService> registServiceMembersInjector;
    private MembersInjector<Register> registerMembersInjector;
    private MembersInjector<SMSService> sMSServiceMembersInjector;
    private MembersInjector<SettingController> settingControllerMembersInjector;
    private MembersInjector<TGTValidator> tGTValidatorMembersInjector;
    private MembersInjector<TicketService> ticketServiceMembersInjector;
    private MembersInjector<UpdateController> updateControllerMembersInjector;
    private MembersInjector<UpdateFaceCallback> updateFaceCallbackMembersInjector;
    private MembersInjector<VideoController> videoControllerMembersInjector;
    private MembersInjector<VoiceController> voiceControllerMembersInjector;
    private MembersInjector<WakeuperService> wakeuperServiceMembersInjector;
    private MembersInjector<XmppConnectionListener> xmppConnectionListenerMembersInjector;

    /**
     * Reachable only through Builder.build(), which has already checked that the ActivityModule is
     * set.
     */
    private DaggerActivityComponent(Builder builder) {
        // Java runs this check only when assertions are enabled; otherwise a null builder would
        // fail inside initialize.
        assert builder != null;
        // The order is required. initialize2 reads providers from initialize, including
        // accountServiceMembersInjector, which initialize sets last and initialize2 uses first.
        initialize(builder);
        initialize2(builder);
    }

    /**
     * Returns a new Builder. activityModule(...) must be called on it before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the first part of the graph in dependency order. Each provider field is assigned
     * before any later line passes it on, because a create call given a still-null field would
     * keep that null.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck makes the first get() call the module factory and reuse the result
        // afterwards. The Context is therefore created once per component.
        this.provideContextProvider = DoubleCheck.provider(ActivityModule_ProvideContextFactory.create(builder.activityModule));
        // noOp() is an injector that sets no fields, so CustomJackson is built by its factory
        // alone.
        this.customJacksonProvider =  DoubleCheck.provider(CustomJackson_Factory.create(MembersInjectors.<CustomJackson>noOp()));
        this.configPropertiesProvider =  DoubleCheck.provider(ConfigProperties_Factory.create());
        // ConfigProperties must already be assigned here, because this injector holds whatever
        // value the field has at this moment.
        clientMembersInjector = Client_MembersInjector.create(this.configPropertiesProvider);
        this.clientProvider = DoubleCheck.provider(Client_Factory.create(clientMembersInjector));

        // LoginDBService and SyncService have no dependencies. They come before FileService and
        // PersonService, which use SyncService, and before LoginService, which uses both.
        this.loginDBServiceProvider = DoubleCheck.provider(LoginDBService_Factory.create());
        this.syncServiceProvider = DoubleCheck.provider(SyncService_Factory.create());
        // FileService needs Client, ConfigProperties and Context, all assigned above. It comes
        // before PersonService, MsgFactory and many controllers.
        fileServiceMembersInjector = FileService_MembersInjector.create(this.clientProvider, this.configPropertiesProvider, this.provideContextProvider);
        this.fileServiceProvider = DoubleCheck.provider(FileService_Factory.create(fileServiceMembersInjector));

        // PersonService takes Sync, Client and File. It must exist before LoginService, whose
        // injector lists it last.
        personServiceMembersInjector = PersonService_MembersInjector.create(this.syncServiceProvider, this.clientProvider, this.fileServiceProvider);
        this.personServiceProvider = DoubleCheck.provider(PersonService_Factory.create(personServiceMembersInjector));

        // LoginService takes six providers: Context, CustomJackson, Client, LoginDB, Sync and
        // Person. That is why those come first.
        this.loginServiceMembersInjector = LoginService_MembersInjector.create(this.provideContextProvider, this.customJacksonProvider,
                this.clientProvider, this.loginDBServiceProvider, this.syncServiceProvider, this.personServiceProvider);
        this.loginServiceProvider = DoubleCheck.provider(LoginService_Factory.create(loginServiceMembersInjector));

        // TicketService needs LoginService and ConfigProperties. TGTValidator and LoginController
        // take it later.
        ticketServiceMembersInjector = TicketService_MembersInjector.create(this.loginServiceProvider, this.configPropertiesProvider);//登录
        this.ticketServiceProvider = DoubleCheck.provider(TicketService_Factory.create(ticketServiceMembersInjector));

        // The XMPP connection is cached like the Context. It is created here, before
        // ChatGroupService and every later service that talks over it.
        this.provideSionXMPPConnectionProvider = DoubleCheck.provider(ActivityModule_ProvideSionXMPPConnectionFactory.create(builder.activityModule));
        // JsonUtil needs only CustomJackson. MsgFactory is the only consumer of its provider in
        // this class.
        jsonUtilMembersInjector = JsonUtil_MembersInjector.create(customJacksonProvider);//将JSON格式的消息转换成对象
        jsonUtilProvider = DoubleCheck.provider(JsonUtil_Factory.create(jsonUtilMembersInjector));


        // MsgFactory combines CustomJackson, LoginService, JsonUtil and FileService. MsgDBService
        // and MsgService need it later.
        this.msgFactoryMembersInjector = MsgFactory_MembersInjector.create(this.customJacksonProvider, this.loginServiceProvider, jsonUtilProvider, fileServiceProvider);//消息
        this.msgFactoryProvider = DoubleCheck.provider(MsgFactory_Factory.create(msgFactoryMembersInjector));

        // ClientApi is created here because ContactService, the next line, takes it.
        clientApiMembersInjector = ClientApi_MembersInjector.create(this.customJacksonProvider);
        this.clientApiProvider = DoubleCheck.provider(ClientApi_Factory.create(clientApiMembersInjector));

        // ContactService takes Client, ClientApi, LoginService and SyncService. ChatGroupService
        // and ChatBoxService depend on it.
        this.contactServiceMembersInjector = ContactService_MembersInjector.create(this.clientProvider, this.clientApiProvider, this.loginServiceProvider, this.syncServiceProvider);//联系人
        this.contactServiceProvider = DoubleCheck.provider(ContactService_Factory.create(contactServiceMembersInjector));

        // The NotificationManager comes from the module. NotificationService takes it with the
        // Context, then ChatBoxService, MsgService, DemoController and MainActivity share that
        // service.
        this.provideNotificationManagerProvider=DoubleCheck.provider(ActivityModule_ProvideNotificationManagerFactory.create(builder.activityModule));
        this.notificationServiceMembersInjector=NotificationService_MembersInjector.create(this.provideNotificationManagerProvider,this.provideContextProvider);//通知
        this.notificationServiceProvider=DoubleCheck.provider(NotificationService_Factory.create(notificationServiceMembersInjector));

        // ChatGroupUserService takes Client, LoginService and CustomJackson. ChatGroupService,
        // MsgDBService and most message controllers use it.
        this.chatGroupUserServiceMembersInjector=ChatGroupUserService_MembersInjector.create(this.clientProvider,this.loginServiceProvider,this.customJacksonProvider);//聊天群用户
        this.chatGroupUserServiceProvider=DoubleCheck.provider(ChatGroupUserService_Factory.create(this.chatGroupUserServiceMembersInjector));

        // Has no dependencies. This cached listener is the same object later given to
        // MainActivity.
        this.chatGroupMessageListenerProvider=DoubleCheck.provider(ChatGroupMessageListener_Factory.create());//聊天群消息的监听

        // ChatGroupService needs nine providers, including the connection, the group listener
        // above, ContactService and SyncService. All of them must already be set.
        this.chatGroupServiceMembersInjector=ChatGroupService_MembersInjector.create(this.clientProvider,this.customJacksonProvider,this.provideSionXMPPConnectionProvider,this.configPropertiesProvider,
                this.chatGroupUserServiceProvider,this.loginServiceProvider,this.chatGroupMessageListenerProvider,this.contactServiceProvider,this.syncServiceProvider);//聊天群消息
        this.chatGroupServiceProvider=DoubleCheck.provider(ChatGroupService_Factory.create(this.chatGroupServiceMembersInjector));

        // ApplicationService, CompanyService and AppService each get the same five providers in
        // the same order: Client, CustomJackson, Login, Sync and File.
        this.applicationServiceMembersInjector=ApplicationService_MembersInjector.create(this.clientProvider,this.customJacksonProvider,this.loginServiceProvider,this.syncServiceProvider,this.fileServiceProvider);//应用
        this.applicationServiceProvider=DoubleCheck.provider(ApplicationService_Factory.create(this.applicationServiceMembersInjector));

        this.companyServiceMembersInjector=CompanyService_MembersInjector.create(this.clientProvider,customJacksonProvider,this.loginServiceProvider,this.syncServiceProvider,this.fileServiceProvider);//企业
        this.companyServiceProvider=DoubleCheck.provider(CompanyService_Factory.create(this.companyServiceMembersInjector));

        // Has no dependencies. It is created here because ChatBoxService, two lines below, takes
        // it.
        this.msgDNDServiceProvider=DoubleCheck.provider(MsgDNDService_Factory.create());

        // CustomerClient depends only on ConfigProperties. CustomerService, on the next line,
        // needs it.
        customerClientMembersInjector = CustomerClient_MembersInjector.create(this.configPropertiesProvider);
        customerClientProvider = DoubleCheck.provider(CustomerClient_Factory.create(customerClientMembersInjector));

        customerServiceMembersInjector=CustomerService_MembersInjector.create(this.loginServiceProvider,this.customerClientProvider );//客服
        customerServiceProvider=DoubleCheck.provider(CustomerService_Factory.create(this.customerServiceMembersInjector));
        // ChatBoxService takes eleven providers, so Contact, Notification, ClientApi, ChatGroup,
        // Application, Company, MsgDND, Customer, the connection and Login must all be built
        // first. Later services and controllers that take ChatBoxService depend on this placement.
        this.chatBoxServiceMembersInjector=ChatBoxService_MembersInjector.create(this.customJacksonProvider,this.contactServiceProvider,this.notificationServiceProvider,this.clientApiProvider
                ,this.chatGroupServiceProvider,this.applicationServiceProvider,this.companyServiceProvider,this.msgDNDServiceProvider,this.customerServiceProvider,this.provideSionXMPPConnectionProvider,this.loginServiceProvider);//消息列表
        this.chatBoxServiceProvider=DoubleCheck.provider(ChatBoxService_Factory.create(this.chatBoxServiceMembersInjector));


        // MsgDBService needs MsgFactory, ChatGroupUserService, the connection and ClientApi. It
        // must come before MsgService and the message controllers.
        this.msgDBServiceMembersInjector=MsgDBService_MembersInjector.create(this.msgFactoryProvider,this.chatGroupUserServiceProvider,this.provideSionXMPPConnectionProvider,this.clientApiProvider);//聊天消息
        this.msgDBServiceProvider= DoubleCheck.provider(MsgDBService_Factory.create(this.msgDBServiceMembersInjector));

        // NotificationMsgService takes the connection, ClientApi and CustomJackson. MsgService,
        // XmppConnectionListener and NotificationController all share it.
        notificationMsgServiceMembersInjector=NotificationMsgService_MembersInjector.create(this.provideSionXMPPConnectionProvider,this.clientApiProvider,this.customJacksonProvider);//通知、公告状态
        this.notificationMsgServiceProvider=DoubleCheck.provider(NotificationMsgService_Factory.create(this.notificationMsgServiceMembersInjector));

        // MsgService takes eight providers, so it follows ChatBox, ChatGroup, Notification, MsgDB
        // and NotificationMsg services. The chat listener and the message controllers come after
        // it.
        this.msgServiceMembersInjector=MsgService_MembersInjector.create(this.provideSionXMPPConnectionProvider, this.msgFactoryProvider,this.chatBoxServiceProvider,this.chatGroupServiceProvider,this.notificationServiceProvider,this.msgDBServiceProvider,this.clientApiProvider,this.notificationMsgServiceProvider);//聊天消息
        this.msgServiceProvider= DoubleCheck.provider(MsgService_Factory.create(this.msgServiceMembersInjector));

        // The listeners created here, together with the friend and connection listeners, go to
        // LoginController. No other type in this class receives them.
        chatListenerMembersInjector=ChatListener_MembersInjector.create(this.msgServiceProvider);//聊天监听
        this.chatListenerProvider = DoubleCheck.provider(ChatListener_Factory.create(this.chatListenerMembersInjector));

        fileListenerMembersInjector=FileListener_MembersInjector.create(this.customJacksonProvider);//文件监听
        this.fileListenerProvider = DoubleCheck.provider(FileListener_Factory.create(this.fileListenerMembersInjector));

        // FriendService takes Client, CustomJackson, the connection, Sync and ClientApi.
        // FriendListener, the searchers and two controllers need it.
        this.friendServiceMembersInjector=FriendService_MembersInjector.create(this.clientProvider,this.customJacksonProvider,this.provideSionXMPPConnectionProvider,this.syncServiceProvider,this.clientApiProvider);//好友服务
        this.friendServiceProvider=DoubleCheck.provider(FriendService_Factory.create(this.friendServiceMembersInjector));

        this.friendListenerMembersInjector=FriendListener_MembersInjector.create(this.friendServiceProvider,this.provideSionXMPPConnectionProvider);//好友监听服务
        this.friendListenerProvider=DoubleCheck.provider(FriendListener_Factory.create(this.friendListenerMembersInjector));

        xmppConnectionListenerMembersInjector=XmppConnectionListener_MembersInjector.create(this.chatBoxServiceProvider,this.notificationMsgServiceProvider);//连接监听状态
        this.xmppConnectionListenerProvider=DoubleCheck.provider(XmppConnectionListener_Factory.create(this.xmppConnectionListenerMembersInjector));

        // AvatarService needs ChatBoxService among its six providers, so it can only be built
        // after ChatBoxService.
        this.avatarServiceMembersInjector=AvatarService_MembersInjector.create(this.fileServiceProvider,this.clientProvider,this.loginServiceProvider,this.syncServiceProvider,this.chatBoxServiceProvider,this.customJacksonProvider);//头像
        this.avatarServiceProvider = DoubleCheck.provider(AvatarService_Factory.create(this.avatarServiceMembersInjector));

        this.appServiceMembersInjector = AppService_MembersInjector.create(this.clientProvider, this.customJacksonProvider,this.loginServiceProvider,this.syncServiceProvider,this.fileServiceProvider);
        this.appServiceProvider = DoubleCheck.provider(AppService_Factory.create(this.appServiceMembersInjector));

        // ValidateFaceService has no dependencies and is created before LoginController, which
        // needs it. Person, Application, Regist and QRCode controllers take it too.
        this.validateFaceServiceProvider = DoubleCheck.provider(ValidateFaceService_Factory.create());
        this.tGTValidatorMembersInjector = TGTValidator_MembersInjector.create(configPropertiesProvider, ticketServiceProvider, customJacksonProvider);
        this.tGTValidatorProvider = DoubleCheck.provider(TGTValidator_Factory.create(tGTValidatorMembersInjector));

        this.sMSServiceMembersInjector = SMSService_MembersInjector.create(clientProvider, customJacksonProvider);
        this.sMSServiceProvider = DoubleCheck.provider(SMSService_Factory.create(sMSServiceMembersInjector));
        // LoginController's 25 providers are listed here. ActivityContext_Factory.create() is
        // passed without a DoubleCheck wrapper, so this component does not cache that value.
        this.loginControllerMembersInjector =LoginController_MembersInjector.create( this.ticketServiceProvider,
                ActivityContext_Factory.create(), this.chatListenerProvider, this.fileListenerProvider, this.friendListenerProvider, this.xmppConnectionListenerProvider,
                this.provideSionXMPPConnectionProvider, this.contactServiceProvider, this.provideContextProvider, this.loginServiceProvider, this.loginDBServiceProvider,
                this.avatarServiceProvider, this.personServiceProvider, this.chatGroupServiceProvider, this.friendServiceProvider, this.applicationServiceProvider,
                this.appServiceProvider, this.clientApiProvider, this.customJacksonProvider ,this.configPropertiesProvider,this.validateFaceServiceProvider,this.companyServiceProvider,this.tGTValidatorProvider
                ,this.chatBoxServiceProvider,this.sMSServiceProvider);//登录

        this.loginControllerProvider=DoubleCheck.provider(LoginController_Factory.create(loginControllerMembersInjector));

        // From here on come the controllers that Register later collects. Each one follows the
        // services its injector names.
        this.contactControllerMembersInjector=ContactController_MembersInjector.create(this.contactServiceProvider,this.friendServiceProvider);//联系人
        this.contactControllerProvider=DoubleCheck.provider(ContactController_Factory.create(this.contactControllerMembersInjector));

        this.chatBoxControllerMembersInjector=ChatBoxController_MembersInjector.create(this.chatBoxServiceProvider,this.loginServiceProvider,this.customJacksonProvider,
                this.msgDNDServiceProvider,this.contactServiceProvider);//聊天管理
        this.chatBoxControllerProvider=DoubleCheck.provider(ChatBoxController_Factory.create(this.chatBoxControllerMembersInjector));

        this.msgControllerMembersInjector=MsgController_MembersInjector.create(this.customJacksonProvider,this.loginServiceProvider,this.chatBoxServiceProvider,this.msgServiceProvider
                ,this.provideSionXMPPConnectionProvider,this.msgDBServiceProvider,this.chatGroupServiceProvider,this.chatGroupUserServiceProvider);//消息
        this.msgControllerProvider=DoubleCheck.provider(MsgController_Factory.create(this.msgControllerMembersInjector));

        this.audioControllerMembersInjector=AudioController_MembersInjector.create(this.customJacksonProvider,this.loginServiceProvider,this.chatBoxServiceProvider,this.msgServiceProvider,
                this.chatGroupUserServiceProvider,this.provideSionXMPPConnectionProvider,this.msgDBServiceProvider);//音频
        this.audioControllerProvider=DoubleCheck.provider(AudioController_Factory.create(this.audioControllerMembersInjector));

        this.imageControllerMembersInjector=ImageController_MembersInjector.create(this.customJacksonProvider,this.loginServiceProvider,this.chatBoxServiceProvider,this.msgServiceProvider
                ,this.provideSionXMPPConnectionProvider,this.msgDBServiceProvider,this.fileServiceProvider,this.chatGroupUserServiceProvider);//图片
        this.imageControllerProvider=DoubleCheck.provider(ImageController_Factory.create(this.imageControllerMembersInjector));

        this.avatarControllerMembersInjector=AvatarController_MembersInjector.create(this.provideContextProvider,this.contactServiceProvider,this.loginServiceProvider, this.fileServiceProvider,this.avatarServiceProvider);//头像
        this.avatarControllerProvider=DoubleCheck.provider(AvatarController_Factory.create(this.avatarControllerMembersInjector));

        this.chatGroupControllerMembersInjector=ChatGroupController_MembersInjector.create(this.chatGroupServiceProvider,this.chatGroupUserServiceProvider,this.chatBoxServiceProvider,
                this.fileServiceProvider,this.msgServiceProvider,this.loginServiceProvider,this.customJacksonProvider);//聊天群
        this.chatGroupControllerProvider=DoubleCheck.provider(ChatGroupController_Factory.create(this.chatGroupControllerMembersInjector));

        // MobileSearching and JidSearching take the same three providers: Friend, Login and
        // Contact. Both must exist before FriendController, which receives them.
        this.mobileSearchingMembersInjector=MobileSearching_MembersInjector.create(this.friendServiceProvider,this.loginServiceProvider,this.contactServiceProvider);
        this.mobileSearchingProvider=DoubleCheck.provider(MobileSearching_Factory.create(mobileSearchingMembersInjector));

        this.jidSearchingMembersInjector=JidSearching_MembersInjector.create(this.friendServiceProvider,this.loginServiceProvider,this.contactServiceProvider);
        this.jidSearchingProvider=DoubleCheck.provider(JidSearching_Factory.create(jidSearchingMembersInjector));

        this.friendControllerMembersInjector=FriendController_MembersInjector.create(this.loginServiceProvider,this.clientProvider,this.customJacksonProvider,this.contactServiceProvider
                ,this.friendServiceProvider,this.provideContextProvider,this.mobileSearchingProvider,this.jidSearchingProvider);//好友
        this.friendControllerProvider= DoubleCheck.provider(FriendController_Factory.create(this.friendControllerMembersInjector));

        this.videoControllerMembersInjector=VideoController_MembersInjector.create(this.customJacksonProvider,this.loginServiceProvider,this.chatBoxServiceProvider,this.msgServiceProvider
                ,this.fileServiceProvider,this.chatGroupUserServiceProvider,this.provideSionXMPPConnectionProvider,this.msgDBServiceProvider);//视频
        this.videoControllerProvider=DoubleCheck.provider(VideoController_Factory.create(this.videoControllerMembersInjector));

        this.fileControllerMembersInjector=FileController_MembersInjector.create(this.customJacksonProvider,this.loginServiceProvider,this.chatBoxServiceProvider,this.msgServiceProvider
                ,this.fileServiceProvider,this.chatGroupUserServiceProvider,this.provideSionXMPPConnectionProvider,this.msgDBServiceProvider,this.provideContextProvider);//文件上传下载
        this.fileControllerProvider=DoubleCheck.provider(FileController_Factory.create(this.fileControllerMembersInjector));

        // LFCardResultPresenter and IDCardService are created here because PersonController, just
        // below, needs IDCardService.
        this.lFCardResultPresenterProvider=DoubleCheck.provider(LFCardResultPresenter_Factory.create());
        this.iDCardServiceMembersInjector = IDCardService_MembersInjector.create(lFCardResultPresenterProvider, loginServiceProvider, clientApiProvider);
        this.iDCardServiceProvider = DoubleCheck.provider(IDCardService_Factory.create(iDCardServiceMembersInjector));
        this.personControllerMembersInjector=PersonController_MembersInjector.create(this.provideContextProvider,this.personServiceProvider,this.loginServiceProvider,this.customJacksonProvider,this.validateFaceServiceProvider
                ,sMSServiceProvider,this.iDCardServiceProvider,this.fileServiceProvider,this.clientProvider);//人员
        this.personControllerProvider=DoubleCheck.provider(PersonController_Factory.create(this.personControllerMembersInjector));

        // Only the members injector is created here; its provider is made first thing in
        // initialize2. The field therefore has to be set before initialize2 runs.
        this.accountServiceMembersInjector=AccountService_MembersInjector.create(this.clientProvider);
    }

    /**
     * Finishes the graph. It relies on every provider from initialize, and on
     * accountServiceMembersInjector, already being assigned.
     */
    private void initialize2(Builder builder) {
        // Uses the injector that initialize set on its last line.
        this.accountServiceProvider=DoubleCheck.provider(AccountService_Factory.create(this.accountServiceMembersInjector));
        this.accountControllerMembersInjector=AccountController_MembersInjector.create(this.loginServiceProvider,this.accountServiceProvider,this.customJacksonProvider,this.provideContextProvider,this.loginDBServiceProvider
                ,this.clientProvider);//账号
        this.accountControllerProvider=DoubleCheck.provider(AccountController_Factory.create(this.accountControllerMembersInjector));

        this.applicationControllerMembersInjector=ApplicationController_MembersInjector.create(this.applicationServiceProvider,this.loginServiceProvider,this.validateFaceServiceProvider,this.customJacksonProvider
                ,this.clientProvider,this.chatBoxServiceProvider,this.clientApiProvider,this.companyServiceProvider);//应用
        this.applicationControllerProvider=DoubleCheck.provider(ApplicationController_Factory.create(this.applicationControllerMembersInjector));

        // RegistService takes Client, CustomJackson and FileService. RegistController, built next,
        // depends on it.
        this.registServiceMembersInjector=RegistService_MembersInjector.create(this.clientProvider, this.customJacksonProvider,this.fileServiceProvider);//注册
        this.registServiceProvider = DoubleCheck.provider(RegistService_Factory.create(this.registServiceMembersInjector));

        this.registControllerMembersInjector=RegistController_MembersInjector.create(this.registServiceProvider,this.customJacksonProvider,this.validateFaceServiceProvider,this.clientProvider);//注册
        this.registControllerProvider=DoubleCheck.provider(RegistController_Factory.create(registControllerMembersInjector));

        this.demoControllerMembersInjector=DemoController_MembersInjector.create(this.notificationServiceProvider,this.provideContextProvider);
        this.demoControllerProvider=DoubleCheck.provider(DemoController_Factory.create(this.demoControllerMembersInjector));

        this.companyControllerMembersInjector=CompanyController_MembersInjector.create(this.companyServiceProvider);
        this.companyControllerProvider=DoubleCheck.provider(CompanyController_Factory.create(this.companyControllerMembersInjector));

        this.qRCodeControllerMembersInjector=QRCodeController_MembersInjector.create(this.loginServiceProvider,this.validateFaceServiceProvider,this.configPropertiesProvider, this.customJacksonProvider,this.clientApiProvider);
        this.qRCodeControllerProvider=DoubleCheck.provider(QRCodeController_Factory.create(this.qRCodeControllerMembersInjector));

        // CustomerFileService needs MsgDB, File and CustomerClient. CustomerController, created
        // next, takes it with eight other providers.
        this.customerFileServiceMembersInjector=CustomerFileService_MembersInjector.create(this.msgDBServiceProvider,this.fileServiceProvider,this.customerClientProvider);
        this.customerFileServiceProvider=DoubleCheck.provider(CustomerFileService_Factory.create(this.customerFileServiceMembersInjector));
        this.customerControllerMembersInjector=CustomerController_MembersInjector.create(this.loginServiceProvider,this.customerClientProvider,this.customerServiceProvider,this.msgDBServiceProvider
                ,this.customerFileServiceProvider,this.msgServiceProvider,this.chatBoxServiceProvider,this.provideSionXMPPConnectionProvider,this.provideContextProvider);
        this.customerControllerProvider=DoubleCheck.provider(CustomerController_Factory.create(this.customerControllerMembersInjector));

        // WakeuperService comes before both VoiceController and SettingController because each
        // receives it.
        this.wakeuperServiceMembersInjector=WakeuperService_MembersInjector.create(this.clientApiProvider);
        this.wakeuperServiceProvider=DoubleCheck.provider(WakeuperService_Factory.create(this.wakeuperServiceMembersInjector));


        this.voiceControllerMembersInjector=VoiceController_MembersInjector.create(this.provideContextProvider,this.configPropertiesProvider,this.customJacksonProvider,clientApiProvider,this.wakeuperServiceProvider);
        this.voiceControllerProvider=DoubleCheck.provider(VoiceController_Factory.create(this.voiceControllerMembersInjector));

        this.settingControllerMembersInjector=SettingController_MembersInjector.create(this.wakeuperServiceProvider);
        this.settingControllerProvider=DoubleCheck.provider(SettingController_Factory.create(settingControllerMembersInjector));

        // UpdateService has no dependencies. UpdateController and MainActivity share this cached
        // instance.
        this.updateServiceProvider = DoubleCheck.provider(UpdateService_Factory.create());

        this.updateControllerMembersInjector=UpdateController_MembersInjector.create(updateServiceProvider);
        this.updateControllerProvider=DoubleCheck.provider(UpdateController_Factory.create(this.updateControllerMembersInjector));

        // NotificationClient is built from ConfigProperties. NotificationController is the only
        // consumer here, and it is the last controller Register receives.
        this.notificationClientMembersInjector=NotificationClient_MembersInjector.create(this.configPropertiesProvider);
        this.notificationClientProvider= DoubleCheck.provider(NotificationClient_Factory.create(this.notificationClientMembersInjector));
        this.notificationControllerMembersInjector=NotificationController_MembersInjector.create(this.notificationMsgServiceProvider,this.notificationClientProvider,this.fileServiceProvider, this.configPropertiesProvider);
        this.notificationControllerProvider=DoubleCheck.provider(NotificationController_Factory.create(this.notificationControllerMembersInjector));


        // Register gets the context, CustomJackson and all 23 controller providers, 25 in total.
        // Every controller provider must be assigned before this line; a controller added to
        // Register has to be built earlier in initialize or initialize2.
        this.registerMembersInjector= Register_MembersInjector.create(this.provideContextProvider,this.customJacksonProvider,
                this.loginControllerProvider,this.contactControllerProvider, this.chatBoxControllerProvider, this.msgControllerProvider,
                this.audioControllerProvider, this.imageControllerProvider, this.avatarControllerProvider, this.chatGroupControllerProvider,
                this.friendControllerProvider, this.videoControllerProvider, this.fileControllerProvider,this.personControllerProvider,
                this.accountControllerProvider, this.applicationControllerProvider,this.registControllerProvider,this.demoControllerProvider,
                this.companyControllerProvider, this.qRCodeControllerProvider,this.customerControllerProvider, this.voiceControllerProvider,
                this.settingControllerProvider,this.updateControllerProvider,this.notificationControllerProvider);
        // Register's cached instance is the one that ControllerHandler and MainActivity share.
        this.registerProvider=DoubleCheck.provider(Register_Factory.create(this.registerMembersInjector));

        // Has no dependencies. The only consumer is the MainActivity injector.
        this.sequenceHttpRequestHandlerMapperProvider= DoubleCheck.provider(SequenceHttpRequestHandlerMapper_Factory.create());

        // ControllerHandler depends on Register, so it must follow the Register provider.
        this.controllerHandlerMembersInjector= ControllerHandler_MembersInjector.create(this.registerProvider,this.customJacksonProvider);
        this.controllerHandlerProvider=DoubleCheck.provider(ControllerHandler_Factory.create(this.controllerHandlerMembersInjector));

        this.netWorkStateMembersInjector=NetWorkState_MembersInjector.create(this.provideSionXMPPConnectionProvider);
        // The Context provider goes to the factory directly rather than to the members injector,
        // which holds only the connection provider.
        this.netWorkStateProvider=DoubleCheck.provider(NetWorkState_Factory.create(this.netWorkStateMembersInjector,this.provideContextProvider));

        // The face callbacks follow, each created from the ClientApi, Login, File and Context
        // providers it lists. All of them go only to the MainActivity injector below.
        this.registFaceCallbackImplMembersInjector=RegistFaceCallbackImpl_MembersInjector.create(this.clientApiProvider);
        this.registFaceCallbackImplProvider=DoubleCheck.provider(RegistFaceCallbackImpl_Factory.create(this.registFaceCallbackImplMembersInjector));

        this.defaultFaceCallbackImplMembersInjector=DefaultFaceCallbackImpl_MembersInjector.create(this.loginServiceProvider,this.customJacksonProvider,this.provideContextProvider,this.clientApiProvider,this.fileServiceProvider);
        this.defaultFaceCallbackImplProvider=DoubleCheck.provider(DefaultFaceCallbackImpl_Factory.create(this.defaultFaceCallbackImplMembersInjector));

        this.loginFaceCallbackImplMembersInjector=LoginFaceCallbackImpl_MembersInjector.create(this.loginServiceProvider,this.customJacksonProvider,this.provideContextProvider,this.clientApiProvider,this.fileServiceProvider,this.configPropertiesProvider);
        this.loginFaceCallbackImplProvider=DoubleCheck.provider(LoginFaceCallbackImpl_Factory.create(this.loginFaceCallbackImplMembersInjector));

        // MockFaceCallback has no dependencies, so its factory takes no injector.
        this.mockFaceCallbackProvider=DoubleCheck.provider(MockFaceCallback_Factory.create());

        this.appFaceCallbackMembersInjector = AppFaceCallback_MembersInjector.create(this.clientApiProvider);
        this.appFaceCallbackProvider=DoubleCheck.provider(AppFaceCallback_Factory.create(this.appFaceCallbackMembersInjector));

        this.updateFaceCallbackMembersInjector=UpdateFaceCallback_MembersInjector.create(this.clientApiProvider, loginServiceProvider);
        this.updateFaceCallbackProvider=DoubleCheck.provider(UpdateFaceCallback_Factory.create(this.updateFaceCallbackMembersInjector));

        this.qRCodeFaceCallbackImplMembersInjector =QRCodeFaceCallbackImpl_MembersInjector.create(loginServiceProvider, customJacksonProvider, provideContextProvider, clientApiProvider, fileServiceProvider, clientProvider);
        this.qRCodeFaceCallbackImplProvider = DoubleCheck.provider(QRCodeFaceCallbackImpl_Factory.create(qRCodeFaceCallbackImplMembersInjector));

        this.mainActivityMembersInjector=MainActivity_MembersInjector.create(this.registerProvider,this.configPropertiesProvider,this.provideSionXMPPConnectionProvider,this.customJacksonProvider,
                this.notificationServiceProvider,this.sequenceHttpRequestHandlerMapperProvider,this.controllerHandlerProvider,this.chatGroupMessageListenerProvider,this.msgServiceProvider,this.loginServiceProvider,
                this.netWorkStateProvider ,this.registFaceCallbackImplProvider,this.defaultFaceCallbackImplProvider,this.loginFaceCallbackImplProvider,this.mockFaceCallbackProvider,this.appFaceCallbackProvider,
                this.updateFaceCallbackProvider, this.qRCodeFaceCallbackImplProvider, this.clientApiProvider, this.iDCardServiceProvider, this.updateServiceProvider, this.wakeuperServiceProvider);
    }

    /**
     * Applies the injector built at the end of initialize2 to the activity, filling its 22
     * injected providers.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        this.mainActivityMembersInjector.injectMembers(mainActivity);
    }

    /**
     * Collects the one required ActivityModule before the component is constructed.
     */
    public static final class Builder {
        /**
         * Stays null until activityModule(...) is called, and build() refuses to run while it is
         * null.
         */
        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming ActivityModule if it was never set. Each successful
         * call creates a separate component with its own cached instances.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null. A second call replaces
         * the earlier module, and the method returns this so calls can be chained.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
