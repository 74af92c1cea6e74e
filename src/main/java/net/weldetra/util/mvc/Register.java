/*
 * Builds and serves a routing table that maps action path strings to ControllerHelper objects,
 * each wrapping one controller method. Dagger constructs the singleton and fills the @Inject
 * fields. registController then hands each injected controller to addControllerToMapping, which
 * reads the class-level @Controller path and every declared @RequestMapping method by reflection.
 * getMapping answers lookups by exact string match. The calls must run in that order: until
 * registController has run after injection, the table is empty and every lookup returns null.
 */
package net.weldetra.util.mvc;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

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
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.voice.controller.VoiceController;

@Singleton
public class Register {

    /**
     * Keyed by the class path joined to the method path. A later put with the same key replaces
     * the earlier helper. The HashMap has no synchronization, so registration and lookups from
     * different threads are not coordinated here.
     */
    private Map<String, ControllerHelper> mapping = new HashMap<>();

    @Inject
    LoginController loginController;

    /**
     * Every controller field must already be injected, since a null field fails at
     * controller.getClass() inside addControllerToMapping. Order matters only when two controllers
     * produce the same key, because the later one wins. The map is never cleared, so a second call
     * re-puts every key with fresh helpers.
     */
    public void registController() {
        addControllerToMapping(loginController);
        addControllerToMapping(contactController);
        addControllerToMapping(msgBoxController);
        addControllerToMapping(msgController);
        addControllerToMapping(audioController);
        addControllerToMapping(imageController);
        addControllerToMapping(avatarController);
        addControllerToMapping(chatGroupController);
        addControllerToMapping(friendController);
        addControllerToMapping(videoController);
        addControllerToMapping(fileController);
        addControllerToMapping(personController);
        addControllerToMapping(accountController);
        addControllerToMapping(applicationController);
        addControllerToMapping(registController);
        addControllerToMapping(demoController);
        addControllerToMapping(companyController);
        addControllerToMapping(qrCodeController);
        addControllerToMapping(customerController);
        addControllerToMapping(voiceController);
        addControllerToMapping(settingController);
        addControllerToMapping(updateController);
        addControllerToMapping(notificationController);
    }

    @Inject
    ContactController contactController;

    /**
     * Returns null when no registered key equals the action exactly. There is no prefix or pattern
     * matching, so "/msg/send/" does not find "/msg/send".
     */
    public ControllerHelper getMapping(String action) {
        return mapping.get(action);
    }

    @Inject
    ChatBoxController msgBoxController;
    @Inject
    MsgController msgController;
    @Inject
    AudioController audioController;

    @Inject
    ImageController imageController;

    @Inject
    AvatarController avatarController;

    @Inject
    Context context;
    @Inject
    CustomJackson jackson;

    @Inject
    ChatGroupController chatGroupController;

    @Inject
    FriendController friendController;
    @Inject
    VideoController videoController;

    @Inject
    FileController fileController;

    @Inject
    PersonController personController;

    @Inject
    AccountController accountController;

    @Inject
    ApplicationController applicationController;

    @Inject
    RegistController registController;

    @Inject
    DemoController demoController;

    @Inject
    CompanyController companyController;
    @Inject
    QRCodeController qrCodeController;
    @Inject
    CustomerController customerController;
    @Inject
    VoiceController voiceController;
    @Inject
    SettingController settingController;
    @Inject
    UpdateController updateController;
    @Inject
    NotificationController notificationController;

    /**
     * Left empty because every dependency arrives by field injection after construction.
     */
    @Inject
    public Register() {

    }

    public void addControllerToMapping(Object controller) {
        Controller ctrlAnno = controller.getClass().getAnnotation(Controller.class);
        String base = ctrlAnno.value();
        if(!base.startsWith("/")){
            base = "/"+base;
        }
        // getDeclaredMethods covers methods declared on the runtime class itself, private ones
        // included, but not inherited ones, so a mapped method on a superclass is not registered.
        Method[] methods = controller.getClass().getDeclaredMethods();
        for (Method method: methods) {
            RequestMapping requestMapping = method.getAnnotation(RequestMapping.class);
            if (requestMapping == null) {
                continue;
            }

            String key = base+requestMapping.value();
            ControllerHelper helper = new ControllerHelper(method,controller, jackson);
            mapping.put(key,helper);
        }
    }
}
