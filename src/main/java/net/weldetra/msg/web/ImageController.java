/*
 * Declares the services a singleton controller receives through field injection. It has no logic
 * of its own beyond an empty constructor.
 */
package net.weldetra.msg.web;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupUserService;
import net.weldetra.msg.service.MsgDBService;
import net.weldetra.msg.service.MsgService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.xmpp.SionXMPPConnection;

/**
 * Registered under "image/"; it has no routes.
 */
@Singleton
@Controller("image/")
public class ImageController {
    /**
     * The fields are package-private so ImageController_MembersInjector, in the same package, can
     * assign them directly. Making them private would break that injector.
     */
    @Inject
    CustomJackson jackson;
    @Inject
    LoginService loginService;
    @Inject
    ChatBoxService chatBoxService;
    @Inject
    MsgService msgService;
    @Inject
    SionXMPPConnection xmppConnection;
    @Inject
    MsgDBService msgDBService;
    @Inject
    FileService fileService;
    @Inject
    ChatGroupUserService chatGroupUserService;

    /**
     * Does nothing. ImageController_Factory calls it and only fills the fields afterwards, so none
     * of them can be used here.
     */
    @Inject
    public ImageController() {
    }
}
