/*
 * Turns roster events into client notifications through FriendService: added and deleted entries
 * pass their JID collections under InsertNewFriend and RemoveFriend, and each presence change
 * becomes a small status map sent under UpdateFriendStatus.
 */
package net.weldetra.util.xmpp;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.service.FriendService;
import net.weldetra.util.convert.Api;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterListener;
import org.jxmpp.util.XmppStringUtils;

/**
 * Follows the roster of the logged-in user: friends added or removed, and their presence.
 */
@Singleton
public class FriendListener implements RosterListener {

    @Inject FriendService friendService;
    @Inject SionXMPPConnection xmppConnection;

    @Inject
    public FriendListener() {}

    @Override
    public void entriesAdded(Collection<String> jids) {
        friendService.notifyClient(Api.InsertNewFriend, jids);
    }

    @Override
    public void entriesUpdated(Collection<String> jids) {}

    @Override
    public void entriesDeleted(Collection<String> jids) {
        friendService.notifyClient(Api.RemoveFriend, jids);
    }

    @Override
    public void presenceChanged(Presence presence) {
        Map<String, Object> status = new HashMap<>();
        // Dropping the resource keys the status by bare JID, so "a@host/phone" becomes "a@host"
        // and every device of one friend reports under the same key.
        status.put("jid", XmppStringUtils.parseBareJid(presence.getFrom()));
        // An unavailable presence, such as a logout, sends false here.
        status.put("available", presence.isAvailable());
        friendService.notifyClient(Api.UpdateFriendStatus, status);
    }
}
