/*
 * Reads and writes stored chat messages (BaseMessage rows) through ActiveAndroid, and answers
 * history requests either from that table or by an XMPP query to the server. Paged history starts
 * at queryMsg, which chooses between local rows and queryServer. queryServer sends a MsgQueryIQ
 * whose listener and exception callback both receive this service; if the send fails, it falls
 * back to local rows and asks the connection to reconnect. Local results go through
 * queryLocalMessage, which reverses them and, for group chats, refreshes sender nicknames;
 * sendMsgs then posts list, sid and nomore to the web view as JavaScript.
 */
package net.weldetra.msg.service;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.msg.domain.BaseMessage;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.msg.domain.MsgEnum;
import net.weldetra.msg.domain.MsgQuery;
import net.weldetra.smack.exception.MsgExceptionCallback;
import net.weldetra.smack.iq.MsgQueryIQ;
import net.weldetra.smack.listener.MsgQueryListener;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.xmpp.MsgFactory;
import net.weldetra.util.xmpp.SionXMPPConnection;

import org.jivesoftware.smack.packet.Message;

@Singleton
public class MsgDBService {

	@Inject
	MsgFactory msgFactory;
	@Inject
	ChatGroupUserService chatGroupUserService;
	@Inject
	SionXMPPConnection xmppConnection;
	@Inject
	ClientApi clientApi;

	String table = BaseMessage.class.getAnnotation(Table.class).name();


	@Inject
	public MsgDBService() {
	}


	/**
	 * Returns only rows of type normal for the given msgId, oldest first. String.valueOf turns a
	 * null msgId into the text "null", which then matches that literal rather than SQL NULL.
	 */
	public List<BaseMessage> findAppHistory(String msgId) {
		String sql = "SELECT * FROM " + table + " " + " WHERE  msgId=? and  type='normal' "+" ORDER BY msgTime asc";
		return SQLiteUtils.rawQuery(BaseMessage.class, sql, new String[]{String.valueOf(msgId)});
	}

    /**
     * Counts rows sent in either direction between the two users; the ORDER BY in the shared
     * condition has no effect on a count.
     */
    public int historyCount(String loginUser,String chatUser){
        return SQLiteUtils.intQuery("SELECT count(*) FROM " + table + getHistoryCondition(), getHistoryArgs(loginUser, chatUser));
    }

    private  String getHistoryCondition(){
        return " " +
                " WHERE (msgFrom=? and msgTo=?)" +
                "or  (msgFrom=? and msgTo=?)  " +
                "ORDER BY msgTime asc";
    }

    /**
     * Holds the same pair test without the WHERE keyword and the ORDER BY, for use as the
     * condition argument of Delete's where.
     */
    private  String getHistoryConditionWithoutOrder(){
        return " " +
                "(msgFrom=? and msgTo=?)" +
                "or  (msgFrom=? and msgTo=?)  ";
    }

    // bind values for the placeholders of the history conditions, in order
    private  String[] getHistoryArgs(String loginUser,String chatUser){
        String login = String.valueOf(loginUser);
        String chat = String.valueOf(chatUser);
        // The order matches the placeholders: login then chat for the first pair, chat then login
        // for the second, so messages sent either way match. For example (a, b) binds a, b, b, a.
        return new String[]{login, chat, chat, login};
    }


    public  List<BaseMessage> findHistory(String loginUser,String chatUser,int limit,int offset){
        // limit and offset are ints joined into the text; for example limit 20 offset 40 returns
        // the third page of 20, oldest first.
        String sql = "SELECT * FROM " + table + getHistoryCondition() + " limit " +limit + " offset "+offset ;
        return SQLiteUtils.rawQuery(BaseMessage.class, sql, getHistoryArgs(loginUser, chatUser));
    }

	public void deleteHistory(String loginUser,String chatUser) {
		new Delete().from(BaseMessage.class).where(getHistoryConditionWithoutOrder(), (Object[]) getHistoryArgs(loginUser, chatUser)).execute();
	}

	/**
	 * Deletes every row whose msgId is in the list in one statement; null or empty input does
	 * nothing.
	 */
	public void removeMsgs(List<String> msgIds) {
		if(msgIds!=null&&!msgIds.isEmpty()){
			StringBuffer sb = new StringBuffer(" msgId in  (");
			Object[] args = new Object[msgIds.size()];
			int i = 0;
			for (String msgId : msgIds) {
					sb.append("?,");
					args[i++] = String.valueOf(msgId);
			}
			// Drops the trailing comma and closes the list; for example two ids build " msgId in
			// (?,?)", with args bound in list order.
			String str = sb.substring(0, sb.length() - 1).concat(")");
			new Delete().from(BaseMessage.class).where(str, args).execute();

		}
	}

	public void updateVoiceStatus(String msgId) {
		new Update(BaseMessage.class).set("isRead='true'").where("msgId=?", msgId).execute();
	}


	/**
	 * Status is written as the enum constant's toString; updateStateByMsgId performs the same
	 * update.
	 */
	public void updateStatus(String msgId) {
		new Update(BaseMessage.class).set("status='" + MsgEnum.MsgStatus.SUCCESS.toString() + "'").where("msgId=?", msgId).execute();
	}

	public void updateMsgTimeByMsgId(String msgId,String msgTime) {
		new Update(BaseMessage.class).set("msgTime=?", String.valueOf(msgTime)).where("msgId=?", msgId).execute();
	}


	public BaseMessage findByMsgId(String msgId) {
		return new Select().from(BaseMessage.class).where("msgId=?", msgId).executeSingle();
	}

	public void updateStateByMsgId(String msgId) {
		new Update(BaseMessage.class).set("status='"+ MsgEnum.MsgStatus.SUCCESS.toString() +"'").where("msgId=?", msgId).execute();
	}

    /**
     * One update sets remoteUrl and msgTime from bound values and sets status to SUCCESS; the two
     * binds follow the two placeholders in order.
     */
    public void updateRemoteUrlAndState(String msgId,String remote,String msgTime){
        new Update(BaseMessage.class).set("remoteUrl=?" +
                " ,  status='"+MsgEnum.MsgStatus.SUCCESS.toString()+"' , msgTime=?", String.valueOf(remote), String.valueOf(msgTime)).
                where("msgId=?", msgId).execute();
    }


    /**
     * Builds a BaseMessage from the raw body with msgFactory, then overwrites its time and sets
     * sid from mid; a null or non-numeric mid makes Long.valueOf throw NumberFormatException.
     */
    public BaseMessage converMsg(String body,String msg_time,String msg_id,String mid){
        BaseMessage message = msgFactory.convert(msg_id, body, null);
        message.setMsgTime(msg_time);
        message.setSid(Long.valueOf(mid));
        return  message;
    }

	/**
	 * server is unboxed, so a null value throws NullPointerException. When server is false: if the
	 * sid query finds no local row, the limit is set to 30 and the server is asked. If local rows
	 * number fewer than the query's limit, the server is asked as well; for example limit 20 with
	 * 15 rows asks the server. Otherwise the local rows are sent.
	 */
	public void queryMsg(MsgQuery msgQuery, Message.Type type, Boolean server) {
		if(server){
			queryServer(msgQuery,type);
		}else{
            String sidSql = msgQuery.haveSidSql();
            List<BaseMessage> sidMsg = SQLiteUtils.rawQuery(BaseMessage.class, sidSql, null);
            if(sidMsg.isEmpty()){
                msgQuery.setLimit(30);
                queryServer(msgQuery, type);
            }else{
                String countSql = msgQuery.getCountSql();
                int count = SQLiteUtils.intQuery(countSql, null);
                if (count < msgQuery.getLimit()) {
                    queryServer(msgQuery, type);
                } else {
                    //真正的queryMsgToSend boolean为true
                    queryMsgToSend(msgQuery, type,true);
                }
            }

		}
	}

	public void queryServer(MsgQuery msgQuery, Message.Type type) {

		MsgQueryIQ iq = new MsgQueryIQ(msgQuery);
		try {
			//运行60秒内 如果没有返回就不会响应 回调 需要重连
			xmppConnection.getConnection().sendIqWithResponseCallback(iq, new MsgQueryListener(this,type,msgQuery), new MsgExceptionCallback(this,type,msgQuery),60000L);
		} catch (Exception e) {
			// Any exception from sending, including one from getConnection, first posts the local
			// rows with nomore true and then requests a reconnect.
			System.err.println(e.getCause());
			queryMsgToSend(msgQuery,type,false);
			xmppConnection.manuallyReconnection();
		}
	}


    /**
     * queryMsg calls this with true when the local count reaches the limit, and queryServer calls
     * it with false after a failed send.
     */
    public void queryMsgToSend(MsgQuery msgQuery, Message.Type type, boolean serverCallback){
        List<BaseMessage> messageHistory = queryLocalMessage(msgQuery, type);
        // With serverCallback false this is always true; otherwise it is true only when no rows
        // were found. It is sent as "nomore".
        boolean flag = !serverCallback ||  messageHistory.isEmpty();
        sendMsgs(messageHistory,msgQuery.getSid(),flag);
    }


	private List<BaseMessage> queryLocalMessage(MsgQuery msgQuery, Message.Type type) {
		String limitSql = msgQuery.getLimitSql();
		List<BaseMessage> messageHistory = SQLiteUtils.rawQuery(BaseMessage.class, limitSql, null);
		// Reversed in place, so the messages go out in the opposite order to the SQL result.
		Collections.reverse(messageHistory);
		//只有组中才回更新消息的组成员名字
		if (Message.Type.groupchat == type) {
            updateGroupMsgs(messageHistory,msgQuery.getTo());
		}
		return messageHistory;
	}

	/**
	 * nomore is sent together with list and sid, as one JavaScript call into the web view.
	 */
	public void sendMsgs(List messages, String sid, boolean nomore) {
		Map map = new HashMap();
		map.put("list",messages);
		map.put("sid",sid);
		map.put("nomore",nomore);
		// clientApi turns the api name and map into a JavaScript command string, which the web
		// view then runs.
		String command = clientApi.getPostMessage(Api.ReceiveMsgList, map);
		ActivityContext.getCordovaWebView().sendJavascript(command);

	}

    /**
     * Renames group message senders in place: it collects the distinct sender jids, loads their
     * ChatGroupUser rows for this group in one lookup, indexes them by jid, and sets each
     * message's groupUserName to the matching nickname.
     */
    public void updateGroupMsgs(List<BaseMessage> messageHistory,String groupJid){
        Set<String> groupUserJids = new HashSet<>();
        Map<String, ChatGroupUser> chatGroupUserMap = new HashMap<>();
        for (BaseMessage message : messageHistory) {
            //所有message的组成员jid
            groupUserJids.add(message.getGroupUserJid());
        }
        List<ChatGroupUser> chatGroupUsers = chatGroupUserService.findByJids(groupJid, groupUserJids);
        // If two returned members share a jid, the later one in the list wins in the map.
        for (ChatGroupUser groupUser : chatGroupUsers) {
            //组中所有用户的昵称
            chatGroupUserMap.put(groupUser.getJid(), groupUser);
        }
        for (BaseMessage message : messageHistory) {
            // A sender with no ChatGroupUser in this group (one the group does not list) keeps the
            // name stored with the message.
            ChatGroupUser groupUser = chatGroupUserMap.get(message.getGroupUserJid());
            if (groupUser != null) message.setGroupUserName(groupUser.getNickName());
        }
    }


}
