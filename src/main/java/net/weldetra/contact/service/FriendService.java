/*
 * Fetches the logged-in user's friends from the back end and pushes roster or presence changes to
 * the main web view. find builds its request from the XMPP login JID, parses the JSON reply with
 * CustomJackson and converts each entry into a Friend. notifyClient turns an Api event and its
 * data into script through ClientApi.
 */
package net.weldetra.contact.service;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.contact.domain.Friend;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.util.StringUtils;

/**
 * One shared instance within the Dagger component that provides it.
 */
@Singleton
public class FriendService {

    @Inject Client client;
    @Inject CustomJackson jackson;
    @Inject SionXMPPConnection xmppConnection;
    @Inject SyncService syncService;
    @Inject ClientApi clientApi;

    @Inject
    public FriendService() {}

    /**
     * The friends of the user logged in over XMPP, as the back end lists them (employee maps, see
     * Employee.convert). A network failure gives an empty list.
     */
    public List<Friend> find() {
        List<Friend> friends = new ArrayList<>();
        try {
            // The JID is added to the query as it is, with no URL encoding.
            String result = client.connect("contact/friend/find?jid=" + xmppConnection.getLoginUserJid());
            // A null or empty reply leaves the list empty.
            if (StringUtils.isNotEmpty(result)) {
                Map<String, Object> dataMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {});
                // Expects a data array of maps. A missing data key throws NullPointerException
                // here, and only IOException is caught below.
                for (Map<String, Object> map : (List<Map<String, Object>>) dataMap.get("data")) {
                    Friend friend = new Friend();
                    friend.convert(map);
                    friends.add(friend);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return friends;
    }

    /**
     * Tells the page about a roster or presence change.
     */
    public void notifyClient(Api api, Object data) {
        String command = clientApi.getPostMessage(api, data);
        // Sends to the main web view from ActivityContext, not the current one, so in-app pages do
        // not receive it.
        ActivityContext.getCordovaWebView().sendJavascript(command);
    }
}
