/*
 * Holds the state of the controller registered under the friend/ prefix: the login, contact and
 * friend services, a Client, a CustomJackson instance, an Android Context, and the MobileSearching
 * and JidSearching singletons. It defines no methods, and every field is filled by injection once
 * the empty constructor has returned.
 */
package net.weldetra.contact.web;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.template.impl.JidSearching;
import net.weldetra.contact.template.impl.MobileSearching;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

/**
 * Registered under "friend/"; it has no routes.
 */
@Singleton
@Controller("friend/")
public class FriendController {

    @Inject LoginService loginService;
    @Inject Client client;
    @Inject CustomJackson jackson;
    @Inject ContactService contactService;
    @Inject FriendService friendService;
    @Inject Context context;
    @Inject MobileSearching mobileSearching;
    @Inject JidSearching jidSearching;

    /**
     * The factory calls this first, so none of the eight fields can be used inside it.
     */
    @Inject
    public FriendController() { }
}
