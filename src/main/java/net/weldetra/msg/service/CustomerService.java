/*
 * Wraps remote calls made through CustomerClient: each method builds a relative path with query
 * parameters (or a JSON body), sends it, and parses the reply text with CustomJackson, mostly into
 * a Response. An IOException from sending or parsing is printed and swallowed, so callers get
 * null, or false from checkReciptionist, instead of an exception. Session records fetched by
 * findOneSession are kept in sessionMap by id; getSessionHistoryMap and getGroupName read through
 * that cache, and toGroup drops an entry. getReceptionist adds the current login's identity from
 * LoginService to the map it posts.
 */
package net.weldetra.msg.service;

import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.LoginService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.CustomerClient;
import net.weldetra.util.mvc.Response;

@Singleton
public class CustomerService {



    @Inject
    CustomerClient client;

    @Inject
    LoginService loginService;
    CustomJackson jackson = new CustomJackson();
    /**
     * Only findOneSession fills this cache, and only toGroup removes an entry, so other reads return
     * the first copy fetched. The HashMap is not synchronized.
     */
    Map<String,Map<String,Object>> sessionMap = new HashMap<>();


    @Inject
    public CustomerService() {
    }

    /**
     * Returns false when the request or parse fails. A null business is sent as an empty value, so
     * the query ends in business= rather than business=null.
     */
    public boolean checkReciptionist(String groupId,String business){
        if(business==null)
            business="";
        String findOneUrl = "receptionist/exist";
        boolean flag = false;
        try {
            String result = client.connect(findOneUrl + "?groupId=" + groupId+"&business="+business);
            flag = jackson.readValue(result, Boolean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;

    }

    public Response toReceptionist(String id) {
        String toReceptionistUrl = "register/toReceptionist";
        Response response = null;
        try {
            String result = client.connect(toReceptionistUrl + "?id=" + id);
            response = jackson.readValue(result, Response.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }





    /**
     * On success the reply's data is cast to a map and cached under id, even when that data is
     * null; a failed request leaves the cache unchanged and returns null.
     */
    public Response findOneSession(String id){
        String findOneUrl = "register/findOne";
        Response session =null;
        try {
            String result = client.connect(findOneUrl+"?id="+id);
            session = jackson.readValue(result, Response.class);
            Map<String, Object> map = (Map<String, Object>) session.getData();
            sessionMap.put(id,map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return session;
    }

    /**
     * Changes the caller's map in place: it adds a customer entry (the login's pid as id, its name
     * and its jid) and source MOBILE, then posts the whole map as JSON to register/register.
     */
    public Response getReceptionist(Map<String,Object> sessionMap) {
        String registerUrl = "register/register";
        Response response = null;
        Map<String, Object> customerMap = getEntiyMap(loginService.getCurrent().getPid(),loginService.getCurrent().getName());
        customerMap.put("jid",loginService.getCurrent().getJid());
        sessionMap.put("customer",customerMap);
        sessionMap.put("source","MOBILE");
        try {
            String result = client.sendJsonData(registerUrl,sessionMap);
            response = jackson.readValue(result,Response.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }




    /**
     * Builds a new mutable map holding exactly the keys id and name; getReceptionist then adds jid
     * to it.
     */
    public Map getEntiyMap(String id,String name){
        Map<String,Object> map= new HashMap<>();
        map.put("id",id);
        map.put("name",name);
        return map;
    }

    public Response toGroup(String id,String groupId) {
        String startUrl = "register/toGroup";
        Response response = null;
        try {
            // The cache entry is dropped only once connect returns, before the reply is parsed; if
            // connect throws, the old entry stays.
            String result = client.connect(startUrl + "?id=" + id + "&groupId=" + groupId);
            // the session's group changed: its cached copy is fetched again
            sessionMap.remove(id);
            response = jackson.readValue(result, Response.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public Response start(String id) {
        String startUrl = "register/start";
        Response response = null;
        try {
            String result = client.connect(startUrl+"?id="+id);
            response = jackson.readValue(result, Response.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public Response endSession(String sessionId, String status,String satisfaction,String opinion,String type) {
        // Parameters are appended in this order, as given but the free-text opinion, which is
        // encoded. A null value becomes the text "null" through StringBuilder.append.
        StringBuilder sb = new StringBuilder();
        sb.append("history/endSession?sessionId=").append(sessionId);
        sb.append("&status=").append(status);
        sb.append("&satisfaction=").append(satisfaction);
        sb.append("&opinion=").append(Uri.encode(opinion));
        sb.append("&type=").append(type);
        Response response = null;
        try {
            String result = client.connect(sb.toString());
            response = jackson.readValue(result,Response.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response ;
    }



    public String getGroupName(String session_id) {
        // A session that can't be fetched, or has no group, gets the fixed default name.
        Map<String,Object> session = getSessionHistoryMap(session_id);
        Map<String,Object> group = session != null ? (Map<String,Object>)session.get("group") : null;
        // The group's name is cast to String, so a group map that has no name key yields null
        // rather than the default.
        return group!=null?(String)group.get("name"):"客服";
    }


    /**
     * Read-through lookup: a miss calls findOneSession, which fills sessionMap as a side effect,
     * and then reads the map again. If the fetch fails or the reply's data is null, null is
     * returned, and the next call fetches again.
     */
    public Map<String,Object> getSessionHistoryMap(String session_id){
        Map<String,Object> sessionHistory = sessionMap.get(session_id);
        if(sessionHistory==null){
            findOneSession(session_id);
            sessionHistory = sessionMap.get(session_id);
        }
        return sessionHistory;
    }
}
