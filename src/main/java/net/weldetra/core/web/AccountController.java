/*
 * Exposes account operations under the "account/" route: changing the password, looking up a
 * mobile number by user name, and resetting a password. Each method calls the server through
 * AccountService or Client and parses the JSON reply into a map with CustomJackson. It then turns
 * the reply's "success", "message" or "data" entries into a Response, and an IOException becomes a
 * failed Response with a fixed message. Only changePassword touches local storage: it rewrites the
 * saved password in the "default" database, then switches back to the user's own database.
 */
package net.weldetra.core.web;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.service.AccountService;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.http.Client;
import net.weldetra.util.mvc.Response;

/**
 * 账号管理相关controller
 */
@Singleton
@Controller(value = "account/")
public class AccountController {

    @Inject
    Client client;

    @Inject
    CustomJackson jackson;

    @Inject
    AccountService accountService;

    @Inject
    LoginService loginService;

    @Inject
    Context context;

    @Inject
    LoginDBService loginDBService;

    @Inject
    public AccountController(){

    }

    /**
     *  修改密码
     */
    @RequestMapping("changePassword")
    public Response changePassword(@Param("password") String password, @Param("newPassword") String newPassword){
        Response response = new Response();
        // 从服务器上修改密码
        String userName = loginService.getAccount().getUserName();
        Map<String,Object> resultMap;
        try {
            // The user name comes from the in-memory account held by LoginService, so a user must
            // be logged in before this is called.
            String result =  accountService.changePasswordToServer(userName,password,newPassword);
            resultMap = jackson.readValue(result, new TypeReference<Map<String,Object>>(){});
        } catch (IOException e) {
            e.printStackTrace();
            return new Response("网络连接失败",false);
        }
        // The reply must carry a Boolean "success"; the server's "message" is copied only when the
        // change failed.
        boolean success = (Boolean) resultMap.get("success");
        response.setSuccess(success);

        if(!success){
            String message = (String) resultMap.get("message");
            response.setMessage(message);
        } else {
            // 更新账号默认库的password密码
            DBUtil.initDatabase("default","net.weldetra.core.defaultdomain",context);
            // The account is read only after the switch to the "default" database, and its saved
            // password is replaced so later reads of this account get the new one.
            Account account = loginDBService.getAccount();
            // 然后修改
            account.setPassword(newPassword);
            // 最后保存更新
            account.save();

            // 最后切换回原来的数据库
            DBUtil.initDatabase(account.getUserName(),"net.weldetra",context);
        }

        return response;
    }

    /**
     * 根据用户名查找手机号
     */
    @RequestMapping("getMobile")
    public Response getMobile(@Param("userName")String userName){
        Map<String,Object> resultMap;
        try {
            // The user name is URL-encoded as UTF-8 into a form-style body, e.g. "a b" becomes
            // "userName=a+b"; only the reply's "data" entry is passed back.
            String result =  client.connect("account/center/account/getMobile","userName="+URLEncoder.encode(userName, "UTF-8"));
            resultMap = jackson.readValue(result, new TypeReference<Map<String,Object>>(){});
        } catch (IOException e) {
            e.printStackTrace();
            return new Response("验证用户名时发生错误",false);
        }
        return new Response(resultMap.get("data"));
    }

    /**
     * 重置密码
     */
    @RequestMapping("resetPassword")
    public Response resetPassword(@Param("userName") String userName,@Param("password") String password){
        Map<String,Object> resultMap;
        try {
            // Both values are encoded the same way and joined with "&"; the password goes out
            // under the name newPassword.
            String result =  client.connect("account/center/account/resetPassword", "userName=" + URLEncoder.encode(userName, "UTF-8") + "&" + "newPassword=" + URLEncoder.encode(password, "UTF-8"));
            resultMap = jackson.readValue(result, new TypeReference<Map<String,Object>>(){});
        } catch (IOException e) {
            e.printStackTrace();
            return new Response("重置密码时发生错误",false);
        }
        // Only the server's success flag is passed on; any message in the reply is dropped.
        return new Response(((Boolean)resultMap.get("success")).booleanValue());
    }

}
