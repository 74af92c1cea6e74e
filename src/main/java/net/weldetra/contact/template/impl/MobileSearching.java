/*
 * Groups the friend, login and contact services for a single shared searcher. It defines no
 * behaviour, and its fields are filled by injection after the empty constructor has run.
 */
package net.weldetra.contact.template.impl;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.core.service.LoginService;

/**
 * Injected into FriendController; nothing calls it yet.
 */
@Singleton
public class MobileSearching {

    @Inject FriendService friendService;
    @Inject LoginService loginService;
    @Inject ContactService contactService;

    @Inject
    public MobileSearching() { }
}
