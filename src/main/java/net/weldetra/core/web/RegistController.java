/*
 * Serves registration endpoints under the regist/ path: personal and enterprise sign-up through
 * RegistService, remote checks of identity, mobile number and enterprise code through Client, and
 * SMS and image verification codes. Each endpoint turns the server's JSON into a Response and maps
 * an IOException to a failed Response with a message instead of throwing. The SMS code, its send
 * time and the image code are static fields, so sendSMS must run before validateSMSCode and
 * imageCode before validateImageCode, and each new send or image replaces the value the next check
 * compares against.
 */
package net.weldetra.core.web;

import android.graphics.Bitmap;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.RegistService;
import net.weldetra.face.callback.CallbackType;
import net.weldetra.face.service.FaceInfoHolder;
import net.weldetra.face.service.ValidateFaceService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.image.ImageCodeUtil;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;

/**
 *@description 注册相关接口
 *
 */
@Singleton
@Controller("regist/")
public class RegistController {

  @Inject
  RegistService registService;

  @Inject
  CustomJackson jackson;

  @Inject
  ValidateFaceService faceService;

  @Inject
  Client client;

  @Inject
  RegistController() {}

  /**
   * RegistService takes name before idNo, the reverse of this method's parameters; a false success
   * flag yields a failed Response with the server's message, otherwise the message becomes the
   * Response payload.
   */
  @RequestMapping("regist")
  public Response regist(@Param("userName") String userName, @Param("password") String password,
      @Param("idNo") String idNo, @Param("name") String name, @Param("faceChecked") boolean faceChecked) {
    String str;
    Map<String, Object> map = null;
    try {
      str = registService.regist(userName, password, name, idNo,faceChecked);
      map = jackson.readValue(str, Map.class);
    } catch (IOException e) {
      e.printStackTrace();
      return new Response("服务器连接异常", false);
    } catch (JSONException e) {
      return new Response("返回数据异常", false);
    }
    if (!(Boolean) map.get("success"))
      return new Response((String) map.get("message"), false);
    return new Response(map.get("message"));
  }

  /**
   * Unlike regist, success returns a bare true Response and drops the server message; only a
   * failure passes the message through.
   */
  @RequestMapping("registEnterprise")
  public Response registEnterprise(@Param("userName") String userName,
      @Param("password") String password, @Param("idNo") String idNo, @Param("name") String name,
      @Param("entName") String entName, @Param("entCode") String entCode,
      @Param("category") String category) {
    String str;
    Map<String, Object> map;
    try {
      str =
          registService.registEnterprise(userName, password, name, idNo, entName, entCode, category);
      map = jackson.readValue(str, Map.class);
    } catch (IOException e) {
      e.printStackTrace();
      return new Response("服务器连接异常", false);
    }
    if (!(Boolean) map.get("success"))
      return new Response((String) map.get("message"), false);
    return new Response(true);
  }

  @RequestMapping("startFaceCheck")
  public void startFaceCheck(@Param("name") String name, @Param("idNo") String idNo) {
    // Name and ID number go into FaceInfoHolder before validation starts, so they are already set
    // when the Regist-type face check begins.
    FaceInfoHolder.setName(name);
    FaceInfoHolder.setIdNo(idNo);
    faceService.startValidateFace(CallbackType.Regist, null);
  }

  /**
   * Code and send time from the last successful sendSMS; being static, they are what every
   * validateSMSCode call compares against.
   */
  private static String SMS_CODE;

  private static long LAST_SEND_TIME;

  @RequestMapping("sendSMS")
  public Response sendSMS(@Param("mobile") String mobile) {
    // Starts as a failure and becomes successful only when the server's success flag is true, at
    // which point the returned code and the current time are saved.
    Response response = new Response(false);
    try {
      String data = "mobilePhone=".concat(mobile);
      String userJson = client.connect("sms/send", data);
      Map<String, Object> result = jackson.readValue(userJson, new TypeReference<Map<String, Object>>() {});
      if ((boolean) result.get("success")) {
        SMS_CODE = (String) result.get("code");
        LAST_SEND_TIME = System.currentTimeMillis();
        response.setSuccess(true);
      }
    } catch (IOException e) {
      e.printStackTrace();
      response.setMessage("验证码发送失败");
    }
    return response;
  }

  @RequestMapping("validateSMSCode")
  public Response validateSMSCode(@Param("code") String code){
    Response response = new Response(false);
    // The window is 1000*60*5 = 300000 ms; before any successful send LAST_SEND_TIME is 0, so the
    // difference is the whole current epoch time and the expiry message is returned.
    long currentTime = System.currentTimeMillis();
    // the code is valid for five minutes after sending
    if((currentTime-LAST_SEND_TIME)<(1000*60*5)){
      if(code.equals(SMS_CODE))
        response.setSuccess(true);
      else
      response.setMessage("验证码不正确");
    }else{
      response.setMessage("验证码失效，请重新发送");
    }
    return response;
  }
  
  @RequestMapping("validateAuth")
  public Response validateAuth(@Param("idNo")String idNo,@Param("name")String name){
    Response response;
    try {
      // The name is URL-encoded twice with UTF-8, so a space becomes + on the first pass and %2B
      // on the second; the server's JSON is then read directly into a Response.
      name = URLEncoder.encode(URLEncoder.encode(name,"UTF-8"),"UTF-8");
      String data = "name=".concat(name).concat("&idNo=").concat(idNo);
      String authJson = client.connect("account/center/account/auth", data);
      response = jackson.readValue(authJson, new TypeReference<Response>() {});
    } catch (IOException e) {
      e.printStackTrace();
      response = new Response("服务器端异常",false);
    }
    return response;
  }
  
  @RequestMapping("checkUserName")
  public Response checkUserName(@Param("userName")String userName,@Param("registType")int registType,@Param("entCode")String entCode){
    Response response = new Response(false);
    try { 
      // With a user name, a true success flag passes, and a false one still passes when the
      // message is 104 for registType 0 or 103 for registType 1; any other result reports the
      // number as already registered.
      if(StringUtils.isNotEmpty(userName)){
        String data = "mobile="+URLEncoder.encode(userName, "UTF-8");
        String json = client.connect("account/center/account/checkMobile", data);
        Map<String, Object> result = jackson.readValue(json, new TypeReference<Map<String,Object>>() {});
        if ((boolean) result.get("success")) {
          response.setSuccess(true);
        } else {
          if (registType == 0 && "104".equals(result.get("message"))) {
            response.setSuccess(true);
          } else if (registType == 1 && "103".equals(result.get("message"))) {
            response.setSuccess(true);
          } else {
            response.setMessage("当前手机号码已被注册");
          }
        }
      }else if(registType == 1){
        if (StringUtils.isEmpty(entCode)) {
          return response;
        } 
          String data = "entCode=" + URLEncoder.encode(entCode, "UTF-8");
          String json = client.connect("account/center/account/checkEntCode", data);
          Map<String, Object> result = jackson.readValue(json, new TypeReference<Map<String,Object>>() {});
          if (!(Boolean) result.get("success")) {
            response.setMessage("当前统一信用代码已被注册");
          } else {
            response.setSuccess(true);
          }
      }
    } catch (IOException e) {
      e.printStackTrace();
      response.setMessage("验证失败，服务端异常");
    }
    return response;
  }
  
  
  private static String IMAGE_CODE;
  
  @RequestMapping("imageCode.png")
  public File imageCode(){
    // Each image request replaces the stored code, so only the most recently served image can pass
    // validateImageCode.
    IMAGE_CODE = ImageCodeUtil.createCode();
    Bitmap image = ImageCodeUtil.createBitmap(IMAGE_CODE);
    return FileService.saveBitmap(image,FileService.getImageCodePath());
  }
  
  @RequestMapping("validateImageCode")
  public Response validateImageCode(@Param("code")String code){
    // Both sides are lowered before comparing, so aB3x matches AB3X; a null input, or no image
    // generated yet, gives false.
    return new Response(code != null && IMAGE_CODE != null && code.toLowerCase().equals(IMAGE_CODE.toLowerCase()));
  }
}
