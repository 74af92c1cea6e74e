/*
 * Acts as the controller registered under the avatar/ prefix, holding an Android Context plus the
 * contact, login, file and avatar services. It has no methods, and all five fields arrive by
 * injection after construction.
 */
package net.weldetra.contact.web;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.annotation.Controller;

/**
 * Registered under "avatar/"; it has no routes.
 */
@Singleton
@Controller("avatar/")
public class AvatarController {

    @Inject Context context;
    @Inject ContactService contactService;
    @Inject LoginService loginService;
    @Inject FileService fileService;
    @Inject AvatarService avatarService;

    /**
     * AvatarController_Factory calls this constructor before any field is set.
     */
    @Inject
    public AvatarController() { }
}
