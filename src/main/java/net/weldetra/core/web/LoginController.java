/*
 * Handles log-in and log-out for the app's web layer under "login/": password, SMS-code and face
 * log-in, restoring the saved session, and the setup done after log-in. A log-in goes through
 * LoginService.check, then switches DBUtil to the "default" database, saves the Account and Person
 * from the server's data map, and keeps both in LoginService's memory. Records are split between
 * the "default" database for accounts and a per-user database named after the user name, so
 * methods switch databases before each read or write. checkByThread and login do their network
 * work on new threads and report back by sending JavaScript to the Cordova web view. sendSMS and
 * smsLogin share the pending code through static fields.
 */
package net.weldetra.core.web;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import cn.welvarex.liveness.enums.LFLivenessMotion;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.activity.AppActivity;
import net.weldetra.application.service.AppService;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.company.service.CompanyService;
import net.weldetra.config.ConfigProperties;
import net.weldetra.contact.service.AvatarService;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.defaultdomain.AuthLevelKey;
import net.weldetra.core.domain.Person;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.SMSService;
import net.weldetra.face.callback.CallbackType;
import net.weldetra.face.service.FaceInfoHolder;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.ChatGroupService;
import net.weldetra.network.NetWorkMonitorManager;
import net.weldetra.ticket.service.TGTValidator;
import net.weldetra.ticket.service.TicketService;
import net.weldetra.util.RSAUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.Api;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.mvc.Response;
import net.weldetra.util.xmpp.ChatListener;
import net.weldetra.util.xmpp.FileListener;
import net.weldetra.util.xmpp.FriendListener;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.util.xmpp.XmppConnectionListener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 登录以及基础服务的相关接口controller，登录功能在此处实现
 */
@Singleton
@Controller(value = "login/")
public class LoginController implements Serializable {

    // 默认配置项数据库
    final String defaultDatabaseName = "default";

    @Inject
    CustomJackson jackson;

    @Inject
    LoginService loginService;

    @Inject
    LoginDBService loginDBService;

    @Inject
    Context context;

    @Inject
    PersonService personService;

    @Inject
    TicketService ticketService;

    @Inject
    ContactService contactService;

    @Inject
    FriendService friendService;

    @Inject
    ChatBoxService chatBoxService;

    @Inject
    ChatGroupService chatGroupService;

    @Inject
    ConfigProperties properties;

    @Inject
    AppService appService;

    @Inject
    ApplicationService applicationService;

    @Inject
    TGTValidator tgtValidator;

    @Inject
    FileListener fileListener;

    @Inject
    ChatListener chatListener;

    @Inject
    XmppConnectionListener connectionListener;

    @Inject
    SionXMPPConnection xmppConnection;

    @Inject
    AvatarService avatarService;

    @Inject
    CompanyService companyService;

    @Inject
    SMSService smsService;

    @Inject
    FriendListener friendListener;

    @Inject
    ClientApi clientApi;

    @Inject
    ValidateFaceService faceService;

    @Inject
    ActivityContext activityContext;

    @Inject
    public LoginController(){

    }

    /**
     *  获取当前登录账户信息
     *  通过当前活跃的账户字段获取当前登录的账户
     */
    @RequestMapping("getAccount")
    public Response getAccount() {
        // Starts as a failure and turns into success only when a current account is stored in the
        // "default" database.
        Response response = new Response(false);
        DBUtil.initDatabase(defaultDatabaseName, "net.weldetra.core.defaultdomain", context);
        Account account = loginDBService.getAccount();
		if (account != null) {
            response.setSuccess(true);
            // The Person is read only after switching to the user's own database, which stays open
            // afterwards.
            DBUtil.initDatabase(account.getUserName(), "net.weldetra", context);
            Person person = personService.findPersonByUserName(account.getUserName());
            // 然后在内存里面存放当前登录的人员信息,后续使用
            loginService.initPerson(account, person);
            Map resultMap = new HashMap();
            resultMap.put("account",account);
            resultMap.put("person",person);
            response.setData(resultMap);
		}
        // 然后获取网络状态。
        loginService.setNetWorkState(NetWorkMonitorManager.getNetWorkState(ActivityContext.getActivity()));
		// The network state above is refreshed whether or not an account was found.
		return response;
	}

    /**
     *  获取最后一次登录账号信息
     */
    @RequestMapping("getLastLoginAccount")
    public Response getLastLoginAccount(){
        // Unlike getAccount, only the Person is returned and LoginService's memory is not set,
        // though that user's database is left open.
        Response response = new Response();
        DBUtil.initDatabase(defaultDatabaseName,"net.weldetra.core.defaultdomain",context);
        Account account = loginDBService.getLastLoginAccount();
        if (account == null){
            response.setSuccess(false);
        } else {
            response.setSuccess(true);
            DBUtil.initDatabase(account.getUserName(),"net.weldetra",context);
            Person person = personService.findPersonByUserName(account.getUserName());
            response.setData(person);
        }
        return response;
    }

    /**
     * 正常登录
     */
    @RequestMapping("check")
    public Response check(@Param("userName")String userName,@Param("password")String password,@Param("personType") int personType){
        Response response = new Response(false);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try {
            // The server's Response replaces the initial one; on success its data map carries the
            // account fields and a "personType" list.
            response = loginService.check(userName, password);
            if (response.getSuccess()) {
                DBUtil.initDatabase(defaultDatabaseName, "net.weldetra.core.defaultdomain", context);
                Map dataMap = (Map) response.getData();
                // 自然人、法人
                if (((List)dataMap.get("personType")).contains(personType == 0?"001":"101")) {
                    // The account is saved with the password as passed in, and every password
                    // log-in resets the security level to 0.
                    Account account = loginService.saveAccountFrom(dataMap, password);
                    // 然后再对如下对象进行更新
                    // person
                    Person person = loginService.savePersonFrom(dataMap, personType);
                    loginService.setSecurityLevel(0);
                    // 然后在内存里面存放当前登录的人员信息,后续使用
                    loginService.initPerson(account, person);
                    resultMap.put("account", account);
                    resultMap.put("person", person);
                    response.setData(resultMap);
                }else {
                    response.setMessage("当前账号尚未注册"+(personType == 0?"自然人":"法人")+"信息");
                    response.setSuccess(false);
                }
            }
        } catch (IOException e) {
            // An IOException from the check or from saving ends as this failed Response.
            response.setMessage("验证用户信息时发生网络错误，请检查网络连接是否开启");
            response.setSuccess(false);
        }
        return response;
    }

    /**
     * 登录名人脸是否认证(当前)
     */
    @RequestMapping("faceCheck")
    public Response faceCheck(){
        // Uses the in-memory Person, so a log-in must have run first; the Response only says
        // validation was started, not its outcome.
        Person person = loginService.getCurrent();
        Response response;
        if (StringUtils.isNullOrEmpty(person.getFaceId())){
            response = new Response("当前账号并未进行人脸认证，请前往【我的】->【认证信息】进行认证",false);
        } else {
            faceService.startValidateFace(CallbackType.Default);
            response = new Response(true);
        }
        return response;
    }

    /**
     * Shared by sendSMS and smsLogin: the last code sent, the mobile it went to, and when it was
     * sent in epoch milliseconds. Being static, they hold one pending code for the whole process,
     * and a newer send replaces the older one.
     */
    private static String SMS_CODE;
    private static String SMS_MOBILE;
    private static long LAST_SEND_TIME;

    /**
     * 发送验证码
     */
    @RequestMapping("sendSMS")
    public Response sendSMS(@Param("mobile")String mobile){
        Response response = new Response(false);
        String code = null;
        try {
            // The service returns the code it sent, and smsLogin compares against that code
            // locally.
            code = smsService.sendSMS(mobile);
        } catch (IOException e) {
            e.printStackTrace();
            response.setMessage("验证码发送失败");
            return response;
        }
        // A null or empty code counts as a failed send and leaves the previous code, mobile and
        // time in place.
        if (StringUtils.isNullOrEmpty(code)) {
            response.setMessage("验证码发送失败");
        } else {
            SMS_CODE = code;
            SMS_MOBILE = mobile;
            LAST_SEND_TIME = System.currentTimeMillis();
            response.setSuccess(true);
        }
        return response;
    }

    /**
     * 短信登录
     */
    @RequestMapping("smsLogin")
    public Response smsLogin(@Param("userName")String userName,@Param("code")String code,@Param("personType") int personType){
        Response response = new Response(false);
        // 若短信发送后在5分钟内，则登陆有效
        long now = System.currentTimeMillis();
        // 300000 ms is five minutes; e.g. a code sent at t=1,000,000 is accepted until
        // t=1,299,999. Before any send LAST_SEND_TIME is 0, so this check fails and the
        // code-expired message comes back.
        if (now - LAST_SEND_TIME < 300000L){
            if (!code.equals(SMS_CODE)){
                response.setMessage("验证码不正确");
                return response;
            }
            // a code serves one log-in
            SMS_CODE = null;
        } else {
            response.setMessage("验证码失效，请重新发送");
            return response;
        }
        // The code was cleared above before the server check, so even a failed check below uses it
        // up and a retry needs a new send.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try {
            // No password is sent; the user name is RSA-encrypted with the public key and
            // Base64-encoded in the URL-safe alphabet as a token for the check.
            String token = Base64.encodeToString(RSAUtil.encryptByPublicKey(userName),Base64.URL_SAFE);
            response = loginService.check(userName,null,null,token);
            if (response.getSuccess()) {
                DBUtil.initDatabase(defaultDatabaseName, "net.weldetra.core.defaultdomain", context);
                Map dataMap = (Map) response.getData();
                // the code was sent to the account's own mobile
                if (!SMS_MOBILE.equals(dataMap.get("mobile"))) {
                    response = new Response("验证码不正确", false);
                // 自然人、法人
                } else if (((List)dataMap.get("personType")).contains(personType == 0?"001":"101")) {
                    // Saved with login type SMS instead of a password.
                    Account account = loginService.saveAccountFrom(dataMap, Account.LoginType.SMS);
                    // 然后再对如下对象进行更新
                    // person
                    Person person = loginService.savePersonFrom(dataMap, personType);
                    loginService.setSecurityLevel(0);
                    // 然后在内存里面存放当前登录的人员信息,后续使用
                    loginService.initPerson(account, person);
                    resultMap.put("account", account);
                    resultMap.put("person", person);
                    response.setData(resultMap);
                }else {
                    response.setMessage("当前账号尚未注册"+(personType == 0?"自然人":"法人")+"信息");
                    response.setSuccess(false);
                }
            }
        } catch (IOException e) {
            response.setMessage("验证用户信息时发生网络错误，请检查网络连接是否开启");
            response.setSuccess(false);
        } catch (Exception e) {
            // Any other exception, for example one from building the token, gives a generic error.
            e.printStackTrace();
            response = new Response("登录时发生错误", false);
        }
        return response;
    }

    /**
     * 人脸登录
     */
    @RequestMapping("faceLogin")
    public Response faceLogin(@Param("userName") String userName, @Param("personType") int personType){
        // The check only confirms the user has a face registered; when it fails, its Response is
        // returned as it is.
        Response response = loginService.checkFaceExist(userName);
        if (response.getSuccess()) {
            // The user name and person type are stored in FaceInfoHolder before validation starts
            // with the Login callback type; the Response only says validation began.
            FaceInfoHolder.setUserName(userName);
            FaceInfoHolder.setPersonType(personType);
            faceService.startValidateFace(CallbackType.Login);
            response = new Response(true);
        }
        return response;
    }

    /**
     * 获取相关登录信息，写入缓存
     */
    @RequestMapping("checkByThread")
    public Response checkByThread(){
        // The work runs on a new thread and the method returns success at once. The real outcome
        // reaches the page as JavaScript built by ClientApi: DoCheck normally, or NoneNetwork
        // after an IOException.
        new Thread(){
            public void run() {
                String command = "";
                Response response = new Response(false);

                try {
                    // 再从网络端登录验证,取权限级别字段
                    response = loginService.check(loginService.getAccount());
                    if (response.getSuccess()) {
                        // 然后将业务数据库切换为当前人的数据库
                        DBUtil.initDatabase(loginService.getAccount().getUserName(), "net.weldetra", context);

                        // 转换为Account对象
                        Account account = convertAccountFromMap((Map<String, Object>) response.getData());
                        // 其他字段信息，在加载缓存时为空，需要手动补票
                        account.setLoginType(loginService.getAccount().getLoginType());
                        // The server's data lacks the login type and password, so both are copied
                        // from the cached account before initPerson replaces it.
                        account.setPassword(loginService.getAccount().getPassword());
                        // 1.先从基础数据库拿取person对象
                        Person person = personService.findPersonByUserName(account.getUserName());
                        // 2.然后将网络端最新的安全级别字段更新给person对象
                        person.update((Map<String, Object>) response.getData());
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("account", account);
                        data.put("person", person);
                        // 3.再将最终的数据更新进相关表中
                        loginService.initPerson(account, person);
                        // The Person, updated from the same server map, is saved into the user's
                        // database opened above.
                        person.save();

                        response.setData(data);
                    }

                    // 最后生成推送消息
                    command = clientApi.getPostMessage(Api.DoCheck, response);
                } catch (IOException e) {
                    response.setMessage("验证用户信息时发生网络错误，请检查网络连接是否开启");
                    command = clientApi.getPostMessage(Api.NoneNetwork, response);
                } finally {
                    // Sent in finally, so the page also gets the NoneNetwork message after an
                    // IOException.
                    ActivityContext.getCordovaWebView().sendJavascript(command);
                }
            }
        }.start();

        return new Response(true);
    }

    /**
     *  登录之后的相关初始化操作
     */
    @RequestMapping("login")
    public Response login(){
        // Runs the post-log-in setup on a new thread in a fixed order. Auth and the TGT come
        // first, then the avatar, company, application and contact sync, then the XMPP connection,
        // roster listener, presence and group rooms, and finally the chat box query and the
        // LoginEnd message to the page.
        new Thread(){
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    // 先初始化auth认证服务
                    ticketService.initAuth();
                    // 然后再得到tgt对象
                    tgtValidator.doInBackground();
                    // 更新头像
                    personService.syncAvatar(loginService.getCurrent());
                    // the companies, applications and directory that /company/list, /app/list and /contact/ show
                    companyService.sync();
                    applicationService.sync();
                    contactService.sync();
                    // Uses the current Person's JID and the account's user name, so initPerson
                    // must have run before login is called.
                    xmppConnection.connect(loginService.getCurrent().getJid(),loginService.getAccount().getUserName(),fileListener,connectionListener,chatListener);
                    Roster.getInstanceFor(xmppConnection.getConnection()).addRosterListener(friendListener);
                    xmppConnection.setUserAvailable();
                    // back into the rooms of the user's groups, whose messages come only to occupants
                    for (ChatGroup chatGroup : chatGroupService.find()) chatGroupService.join(chatGroup.getJid());
                    chatBoxService.queryBox(null);
                    String command = clientApi.getPostMessage(Api.LoginEnd,null);
                    ActivityContext.getCordovaWebView().sendJavascript(command);
                    long endTime = System.currentTimeMillis();
                    // Integer division reports whole seconds; e.g. 4700 ms prints 4.
                    System.out.println("login time is: "+(endTime - startTime) / 1000);
                } catch (XMPPException e) {
                    // XMPP, IO and Smack failures all lead to the same retry, which runs the whole
                    // sequence again from initAuth.
                    e.printStackTrace();
                    retryLogin();
                } catch (IOException e) {
                    e.printStackTrace();
                    retryLogin();
                } catch (SmackException e) {
                    e.printStackTrace();
                    retryLogin();
                }
            }
        }.start();
        return new Response(true);
    }

    /**
     * Starts the initialisation again after the XMPP reconnection's delay of five seconds, not at once
     */
    private void retryLogin() {
        try {
            // Sleeps on the failed background thread, then login() starts a fresh thread, so each
            // retry repeats every step; its Response is ignored.
            Thread.sleep(5000);
            login();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Account convertAccountFromMap(Map<String, Object> map){
        // Converts the server's field map into an Account through the injected CustomJackson.
        return jackson.convertValue(map,Account.class);
    }

    /**
     * 登出事件
     */
    @RequestMapping("logout")
    public Response logout(){
        // 关闭定时线程
        tgtValidator.stop();

        // The switch to "default" happens only when another database is open, so clearCurrent
        // below acts on the database that holds the accounts.
        if (!DBUtil.databaseName.equals(defaultDatabaseName)){
            DBUtil.initDatabase(defaultDatabaseName,"net.weldetra.core.defaultdomain",context);
        }

        loginDBService.clearCurrent();
        // The in-memory Person and Account are dropped along with the stored current marker, and
        // the web view's cookies are cleared too.
        loginService.person = null;
        loginService.account = null;
        ActivityContext.getCordovaWebView().getCookieManager().clearCookies();
        return new Response(true);
    }

    /**
     * 模拟人脸认证(一般在debug模式时使用)
     */
    @RequestMapping("mockFaceCheck")
    public void mockFaceCheck(@Param("motion") List<LFLivenessMotion> motion){
        // Starts validation with the Mock callback type and the given motions; nothing is returned
        // to the caller.
        faceService.startValidateFace(CallbackType.Mock,motion);

    }

    /**
     * 打开APP的初始页面
     */
    @RequestMapping("openApp")
    public Response openApp(@Param("url")String url,@Param("title")String title,@Param("hideTitleBar") boolean hideTitleBar){
        // Opens AppActivity from the current activity, passing url, title and hideTitleBar as
        // Intent extras.
        Intent intent = new Intent(ActivityContext.getActivity(),AppActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("hideTitleBar",hideTitleBar);
        ActivityContext.getActivity().startActivity(intent);
        return new Response(true);
    }

    /**
     * 判断当前登录账号是否有某权限
     */
    public boolean hasAuthLevel(Map<String, Object> authLevel, AuthLevelKey authLevelKey){
        // Reads the nested "authLevel" map and returns true only if it has the key's value and
        // that entry equals Account.HAS_AUTH_VALUE; a missing key or any other value gives false.
        boolean result = false;
        Map<String,String> authLevelMap = (Map<String, String>) authLevel.get("authLevel");
        if (authLevelMap.containsKey(authLevelKey.getValue()) && authLevelMap.get(authLevelKey.getValue()).equals(Account.HAS_AUTH_VALUE)){
            result = true;
        }
        return result;
    }
}
