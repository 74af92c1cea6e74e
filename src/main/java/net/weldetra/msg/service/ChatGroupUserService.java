package net.weldetra.msg.service;

import com.activeandroid.query.Select;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

/**
 * The members of the groups, as ChatGroupService stored them from the back end. Removed members
 * keep their rows, marked deleted.
 */
@Singleton
public class ChatGroupUserService {

    @Inject
    Client client;
    @Inject
    LoginService loginService;
    @Inject
    CustomJackson jackson;

    @Inject
    public ChatGroupUserService() {
    }

    public List<ChatGroupUser> findByPids(String groupId, List<String> pids) {
        return new Select().from(ChatGroupUser.class).where("chatGroupId=?", groupId).where(in("pid", pids), pids.toArray()).execute();
    }

    public void updateNickName(String groupId, String value) throws IOException {
        updateSelf(groupId, "nickName", value);
    }

    /**
     * The logged-in user's own member record in the group, or null.
     */
    public ChatGroupUser findSelf(String groupId) {
        return new Select().from(ChatGroupUser.class).where("chatGroupId=? AND pid=?", groupId, loginService.getCurrent().getPid()).executeSingle();
    }

    public List<ChatGroupUser> getUsersByGroupId(String groupId) {
        return new Select().from(ChatGroupUser.class).where("chatGroupId=? AND deleted=?", groupId, false).execute();
    }

    public ChatGroupUser getUser(String roomJid, String pid) {
        return new Select().from(ChatGroupUser.class).where("room=? AND pid=?", roomJid, pid).executeSingle();
    }

    public List<ChatGroupUser> findByJids(String roomJid, Set<String> jids) {
        return new Select().from(ChatGroupUser.class).where("room=?", roomJid).where(in("jid", jids), jids.toArray()).execute();
    }

    /**
     * Sets one field (nickName, showNickName...) of the user's own member record, on the back end
     * and then here.
     */
    void updateSelf(String groupId, String key, String value) throws IOException {
        ChatGroupUser self = findSelf(groupId);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("pid", self.getPid());
        params.put("key", key);
        params.put("value", value);
        client.sendJsonData("chatgroup/updateUser", params);
        jackson.updateValue(self, Collections.singletonMap(key, value));
        self.save();
    }

    /**
     * "column in (?,?,...)" with one placeholder per value; SQLite takes an empty list.
     */
    private static String in(String column, Collection<String> values) {
        StringBuilder sb = new StringBuilder(column).append(" in (");
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(")").toString();
    }
}
