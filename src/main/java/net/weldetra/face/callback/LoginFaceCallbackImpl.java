/*
 * Face login handler that overrides checkFace and still runs on the thread started by the
 * inherited onCallback. It posts the first image as base64, with the user name held in
 * FaceInfoHolder, to the project's selfie verification endpoint and reads the reply into a
 * Response. On success it checks that the account has the person-type code that FaceInfoHolder
 * asks for. Then it saves the account and person, sets security level 2 and replaces the response
 * data with both objects. Only FaceCheckCallback is sent, never the failure callback.
 */
package net.weldetra.face.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.welvarex.liveness.bean.LFLivenessImageResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.ActivityContext;
import net.weldetra.config.ConfigProperties;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.face.service.FaceInfoHolder;
import net.weldetra.util.convert.Api;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.http.HttpRequestUtil;
import net.weldetra.util.mvc.Response;

@Singleton
public class LoginFaceCallbackImpl extends DefaultFaceCallbackImpl {
    @Inject
    ConfigProperties properties;

    @Inject
    public LoginFaceCallbackImpl() {
    }

    @Override
    protected void checkFace(LFLivenessImageResult[] imageResults) {
        // The start notice goes out before the network request, as in the parent class.
        notifyClientStart();
        Response response = doCompare(imageResults);
        if(response.getSuccess()){
            // The default database is initialized before the account is saved, without the
            // parent's check on the current database name.
            DBUtil.initDatabase("default", "net.weldetra.core.defaultdomain", context);
            Map userData = (Map) response.getData();
            int personType = FaceInfoHolder.getPersonType();
            List personTypeList = (List) userData.get("personType");
            // 人员类型0对应代码"001"，其余对应"101"
            String type = personType == 0 ? "001" : "101";
            // When the returned personType list lacks the code, nothing is saved and the response
            // is turned into a failure.
            if(personTypeList.contains(type)){
                Account account = loginService.saveAccountFrom(userData, Account.LoginType.Face);
                Person person = loginService.savePersonFrom(userData, personType);
                loginService.setSecurityLevel(2);
                loginService.initPerson(account, person);
                Map resultData = new HashMap();
                resultData.put("account", account);
                resultData.put("person", person);
                // On success the server's user data is dropped and the page receives the saved
                // account and person instead.
                response.setData(resultData);
            }else{
                // The message changes with personType, using one phrase for 0 and another for
                // every other value.
                response.setMessage("\u5f53\u524d\u8d26\u53f7\u5c1a\u672a\u6ce8\u518c" + (personType == 0 ? "\u81ea\u7136\u4eba" : "\u6cd5\u4eba" ) +"\u4fe1\u606f");
                response.setSuccess(false);
            }
        }
        // Both success and failure go to the page through this single callback.
        String command = clientApi.getPostMessage(Api.FaceCheckCallback, response);
        ActivityContext.getCurrentWebView().sendJavascript(command);
    }

    private Response doCompare(LFLivenessImageResult[] imageResults){
        LFLivenessImageResult imageResult = imageResults[0];
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageResult.getImage(), 0, imageResult.getImage().length);
        String fileBase64 = FileUtil.bitmapToBase64(bitmap);
        String userName = FaceInfoHolder.getUserName();
        Map data = new HashMap();
        data.put("userName", userName);
        data.put("filebase64", fileBase64);
        // The path is appended directly, so getProjectUrl must end with a separator.
        String url = properties.getProjectUrl() + "account/center/account/selfieVerification";
        Response response;
        try {
            String result = HttpRequestUtil.post(url, data);
            response = jackson.readValue(result, Response.class);

        } catch (IOException e) {
            // Network or parse errors become a failed Response with a fixed message, so checkFace
            // never sees an exception.
            response = new Response("\u4eba\u8138\u767b\u5f55\u65f6\u53d1\u751f\u9519\u8bef", false);
        }
        return response;
    }
}
