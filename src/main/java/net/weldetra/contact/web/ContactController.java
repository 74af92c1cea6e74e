/*
 * Serves the "contact/" request paths by reading contacts through ContactService and FriendService
 * and wrapping each result in a Response. find merges employees and friends into one list, while
 * the two lookups pass a single key straight through to ContactService.
 */
package net.weldetra.contact.web;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.domain.Friend;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("contact/")
public class ContactController {

    @Inject ContactService contactService;
    @Inject FriendService friendService;

    @Inject
    public ContactController() { }

    @RequestMapping("find")
    public Response find(){
        // Both lists are read before merging, and the merged list is whatever object
        // ContactService.find returned, with friends appended after the employees.
        List<Friend> friends = friendService.find();
        List<Employee> employees = contactService.find();
        // Adding Friend objects to a List<Employee> compiles only because Friend is assignable to
        // Employee.
        employees.addAll(friends);
        return new Response(employees);
    }

    @RequestMapping("findByJid")
    public Response findByJid(@Param(value = "jid")String jid){
        return new Response(contactService.findByJid(jid));
    }

    @RequestMapping("findByPid")
    public Response findByPid(@Param(value = "pid")String pid){
        return new Response(contactService.findByPid(pid));
    }

}
