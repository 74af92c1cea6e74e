/*
 * Serves the person/ request paths for the signed-in user: editing profile fields, face and ID
 * card updates, captcha images, SMS codes and password checks. Most methods read the current
 * Person or Account from LoginService, call a service or the REST Client, and wrap the outcome in
 * a Response whose success flag and message the caller inspects. The image endpoints instead
 * return a File for a local path. Profile edits through modify and multiModify go to the local
 * store first and then to the server. The image captcha code lives in a static field shared by
 * imageCode and validateImageCode, so an image must be generated before any code can validate.
 */
package net.weldetra.core.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.defaultdomain.AuthLevelKey;
import net.weldetra.core.domain.Person;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.SMSService;
import net.weldetra.face.callback.CallbackType;
import net.weldetra.face.service.FaceInfoHolder;
import net.weldetra.face.service.IDCardService;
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

@Singleton
@Controller(value = "person/")
public class PersonController {
	/**
	 * Only the most recently generated code is kept, and it is shared by all callers in the
	 * process. Each imageCode call overwrites it, so a code shown in an older image no longer
	 * validates.
	 */
	private static String IMAGE_CODE;
	
	@Inject 
	LoginService loginService;
	@Inject
	Client client;
	@Inject
	PersonService personService;
	@Inject
	FileService fileService;
	@Inject
	CustomJackson jackson;
	@Inject
	Context context;
	@Inject
	ValidateFaceService faceService;
	@Inject
	IDCardService idCardService;
	@Inject
	SMSService smsService;
	
	@Inject
	public PersonController() {
		super();
	}
	
	@RequestMapping(value = "modify")
	public Response modify(@Param("pid") String pid, @Param("key") String key, @Param("value") Object value) {
		// Starts as a failure and becomes a success only when the server reply parses and its
		// success entry is true. A reply with success false returns failure with no message.
		Response response = new Response(false);
		// 先在平台端修改信息, 保证修改界面可以及时更新
		personService.modify(pid, key, value);
		// For the mobile key the value must be a String. The cached current person is updated too,
		// so later getCurrent calls show the new number without a reload.
		if("mobile".equals(key)){
			loginService.getCurrent().setMobile((String)value);
		}
		
		// 再向服务器端发送Rest端口, 保证平台端与服务器端数据一致   
		try {
			// The local change made above stays in place whatever happens here. An IOException
			// only sets the message, so local and server data can then differ.
			String str = personService.modifyServer(pid, key, value);
			Map<String, Object> map = jackson.readValue(str, new TypeReference<Map<String, Object>>(){});
			boolean success = (Boolean) map.get("success");
			if(success)
				response.setSuccess(true);
		} catch (IOException e) {
			e.printStackTrace();
			response.setMessage("修改个人信息时发生错误");
		}
		return response;
	}
	
	@RequestMapping(value = "multiModify")
	public Response modifyMulti(@Param("list") List<Map<String, Object>> list) {
		Response response = new Response(false);
		
		// 先在平台端修改信息并重新登录, 保证修改界面可以及时更新
		personService.modifyMulti(list, loginService.getCurrent().getPid());
		// Reloads the current person by the account's user name after the local write, so the pid
		// for the server call below is read from the refreshed person.
		loginService.initPerson(loginService.getAccount(), personService.findPersonByUserName(loginService.getAccount().getUserName()));
		
		// 再向服务器端发送Rest端口, 保证平台端与服务器端数据一致
		try {
			String str = personService.modifyMultiServer(list, loginService.getCurrent().getPid());
			Map<String, Object> map = jackson.readValue(str, new TypeReference<Map<String, Object>>(){});
			boolean success = (Boolean) map.get("success");
			if(success)
				response.setSuccess(true);
		} catch (IOException e) {
			e.printStackTrace();
			response.setMessage("修改个人信息时发生错误");
		}
		return response;
	}
	
	@RequestMapping(value = "multiModifyByPid")
	public Response multiModifyByPid(@Param("pid") String pid, @Param("list") List<Map<String, Object>> list) {
		Response response = new Response(false);
		
		// 向服务器端发送Rest端口进行修改
		try {
			// Unlike modifyMulti, this touches only the server and works for any pid. The local
			// store and the cached current person are left unchanged.
			String str = personService.modifyMultiServer(list, pid);
			Map<String, Object> map = jackson.readValue(str, new TypeReference<Map<String, Object>>(){});
			boolean success = (Boolean) map.get("success");
			if(success)
				response.setSuccess(true);
		} catch (IOException e) {
			e.printStackTrace();
			response.setMessage("修改个人信息时发生错误");
		}
		return response;
	}
	
	
	@RequestMapping(value = "face/update/check")
	public void updateFace() {
		// Only starts face validation in Update mode and returns nothing. The upload is the
		// separate face/update/upload request, which reads its image from FaceInfoHolder.
		faceService.startValidateFace(CallbackType.Update);
	}
	
	
	@RequestMapping("face/update/upload")
	public Response uploadFaceImg(){
		Person person = loginService.getCurrent();
		String userName = person.getUserName();
		Response response = new Response();
		try {
			// The image comes from the static FaceInfoHolder, not from the request. Only when the
			// upload succeeds is the returned faceId saved on the person, the face auth level
			// added to the account, and the faceId returned as data.
			String faceId = personService.uploadFaceImage(userName, FaceInfoHolder.getFaceImage());
			person.setFaceId(faceId);
			person.save();
			Account account = loginService.getAccount();
			account.addAuthLevel(AuthLevelKey.NATURAL_PERSON_FACE_KEY);
			response.setData(faceId);
			response.setSuccess(true);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setMessage("上传人脸信息时发生错误！");
		}
		return response;
	}
	
	@RequestMapping(value = "findMe")
	public Response findMe() {
		Person person = loginService.getCurrent();
		return new Response(person);
	}
	
	/**
	 * 生成验证码图像
	 */
	@RequestMapping("imageCode.png")
	public File imageCode(){
		// Stores a fresh code per request before drawing it, so validateImageCode compares against
		// the code shown in this very image.
		IMAGE_CODE = ImageCodeUtil.createCode();
		Bitmap bitmap = ImageCodeUtil.createBitmap(IMAGE_CODE);
		String path = FileService.getImageCodePath();
		return FileService.saveBitmap(bitmap, path);
	}
	
	/**
	 * 下载并显示身份证图片
	 */
	@RequestMapping("idCard.png")
	public File showIdCard(@Param("side") String side){
		Person person = loginService.getCurrent();
		String idNo = person.getIdNo();
		String path;
		// Any side other than "front", including null, selects the back image.
		if( "front".equals(side) ){
			path = FileService.getIdCardFrontPath(idNo);
		} else {
			path = FileService.getIdCardBackPath(idNo);
		}
		
		String params = "idNo=" + idNo + "&side=" + side;
		// A download failure is only logged and the File for the path is still returned. The
		// caller then gets whatever was stored there before, or a file that does not exist.
		try {
			fileService.downloadFile("account/center/person/idCard/image/download", path, params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return new File(path);
	}
	
	/**
	 * 显示本地临时保存的身份证图片
	 */
	@RequestMapping("temp/idCard.png")
	public File showTempIdCard(@Param("side") String side){
		// Takes the ID number from LoginService directly and downloads nothing. It only points at
		// files already saved at the temp paths, the same ones updateIDCardInfo uploads.
		String idNo = loginService.getIdNo();
		String path;
		if( "front".equals(side) ){
			path = FileService.getIdCardFrontTempPath(idNo);
			
		} else {
			path = FileService.getIdCardBackTempPath(idNo);
			
		}
		return new File(path);
	}
	
	/**
	 * 下载并显示身份证头像
	 */
	@RequestMapping("idCardAvatar.png")
	public File showIdCardAvatar(){
		Person person = loginService.getCurrent();
		String idNo = person.getIdNo();
		String params = "idNo=" + idNo;
		String path = FileService.getIdCardAvatarPath(idNo);
		try {
			fileService.downloadFile("account/center/person/idCard/avatar/download", path, params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new File(path);
	}
	
	/**
	 * 显示本地临时保存的身份证头像
	 */
	@RequestMapping("temp/idCardAvatar.png")
	public File showTempIdCardAvatar(){
		String idNo = loginService.getIdNo();
		String path = FileService.getIdCardAvatarTempPath(idNo);
		return new File(path);
	}
	
	
	/**
	 * 发送验证码到指定手机
	 */
	@RequestMapping("sendSMS")
	public Response sendSMS(@Param("mobile")String mobile){
		Response response = new Response(false);
		String smsCode = "";
		try {
			// A null or empty code counts as a send failure. On success the code itself is
			// returned as the response data.
			smsCode = smsService.sendSMS(mobile);
			if(StringUtils.isNullOrEmpty(smsCode))
				response.setMessage("验证码发送失败");
			else{
				response.setSuccess(true);
				response.setData(smsCode);
			}
		} catch (IOException e) {
			e.printStackTrace();
			response.setMessage("验证码发送失败");
		}
		return response;
	}
	
	/**
	 * 验证图像验证码是否正确
	 */
	@RequestMapping("validateImageCode")
	public Response validateImageCode(@Param("code") String code){
		// The comparison ignores case, so code "aB3d" matches a stored "AB3D". A missing code, or
		// no image generated yet, gives false.
		return new Response(code != null && IMAGE_CODE != null && code.toLowerCase().equals(IMAGE_CODE.toLowerCase()));
	}
	
	@RequestMapping("validatePassword")
	public Response validatePassword(@Param("password")String password) {
		Response response = new Response();
		Response pwdResponse;
		try {
			// Rechecks the password against the signed-in account's user name. On failure the
			// message from that check is passed through unchanged.
			pwdResponse = loginService.check(loginService.getAccount().getUserName(), password);
		} catch (IOException e) {
			e.printStackTrace();
			response.setMessage("校验密码时出错");
			return response;
		}
		
		if(pwdResponse.getSuccess()){
			response.setSuccess(true);
		} else {
			response.setMessage(pwdResponse.getMessage());
		}
		return response;
	}
	
	@RequestMapping("scan/IDCard/front")
	public Response scanIDCardFront(){
		// Returns success at once; the scan result is neither awaited nor reported here.
		idCardService.scanIDCardFront();
		return new Response(true);
	}
	
	@RequestMapping("scan/IDCard/back")
	public Response scanIDCardBack(){
		idCardService.scanIDCardBack();
		return new Response(true);
	}
	
	@RequestMapping("IDCard/info/update")
	public Response updateIDCardInfo(@Param("info") Map<String, Object> info) throws InterruptedException{
		Person person = loginService.getCurrent();
		String idNo = person.getIdNo();
		String idCardImageFrontPath = FileService.getIdCardFrontTempPath(idNo);
		String idCardImageBackPath = FileService.getIdCardBackTempPath(idNo);
		String idCardAvatarPath = FileService.getIdCardAvatarTempPath(idNo);
		// Adds userName to the caller's map itself before it is sent, so the map passed in is
		// changed.
		info.put("userName", person.getUserName());
		String updateResult;
		try {
			// The three temp files are uploaded in order before the info is sent, and an
			// IOException at any step skips the rest. The ID card auth level is added only after
			// the info update reports success.
			fileService.uploadFile("account/center/person/idCard/image/upload?userName=" + idNo + "&side=front", "file", new File(idCardImageFrontPath));
			fileService.uploadFile("account/center/person/idCard/image/upload?userName=" + idNo + "&side=back", "file", new File(idCardImageBackPath));
			fileService.uploadFile("account/center/person/idCard/avatar/upload?userName=" + idNo, "file", new File(idCardAvatarPath));
			updateResult = client.sendJsonData("account/center/person/idCard/info/update", info);
			System.out.println(updateResult);
			Map<String, Object> result = jackson.readValue(updateResult, new TypeReference<Map<String, Object>>(){});
			if (!(Boolean) result.get("success"))
				return new Response((String) result.get("message"), false);
		} catch (IOException e) {
			e.printStackTrace();
			return new Response("更新证件信息时发生错误, 请重新尝试!", false);
		}
		Account account = loginService.getAccount();
		account.addAuthLevel(AuthLevelKey.NATURAL_PERSON_ID_CARD_KEY);
		return new Response(true);
	}
}
