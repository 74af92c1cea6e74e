/*
 * Registers natural-person and enterprise accounts by posting form-encoded fields to
 * account-center endpoints and returns the server's raw reply text. Natural registration can then
 * upload the face image held by FaceInfoHolder, so an image must already be stored there when
 * faceChecked is true. Person and enterprise names are URL-encoded twice, while user names and
 * passwords are encoded once.
 */
package net.weldetra.core.service;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.face.constant.WelvaRexConstant;
import net.weldetra.face.service.FaceInfoHolder;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.http.Client;
import net.weldetra.util.http.HttpRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class RegistService {
	@Inject
	Client client;
	@Inject
	FileService fileService;
	@Inject
    CustomJackson jackson;

	@Inject
	RegistService() {}

	/**
	 * 自然人注册
	 * 
	 * @param userName		用户登录名
	 * @param password 		密码
	 * @param name 			姓名
	 * @param idNo 			身份证号
	 * @param faceChecked 	是否需要人脸注册，false表示不需要，true表示需要
	 * @return				执行结果
	 * @throws IOException
	 * @throws JSONException
	 */
	public String regist(String userName, String password, String name,
			String idNo, boolean faceChecked) throws IOException, JSONException {
		StringBuilder sb = new StringBuilder();
		// Double encoding means the server must decode twice. Example: "a b" becomes "a+b", then
		// "a%2Bb".
		String encodeName = URLEncoder.encode(URLEncoder.encode(name, "UTF-8"),
				"UTF-8");
		sb.append("userName=").append(URLEncoder.encode(userName, "UTF-8")).append("&password=")
				.append(URLEncoder.encode(password, "UTF-8")).append("&name=").append(encodeName)
				.append("&idNo=").append(idNo);
		String res = client.connect(
				"account/center/account/createNaturalAccount", sb.toString());

		// The face upload runs whatever the registration reply says, and an exception from it
		// propagates even though the registration request was already sent.
		if (faceChecked) {
			File faceImageFile = FaceInfoHolder.getFaceImage();
			uploadFaceImage(userName, faceImageFile);
		}
		
		return res;
	}
	
	/**
	 * 企业注册
	 * @param userName 		用户登录名
	 * @param password 		密码
	 * @param name			姓名
	 * @param idNo			身份证号
	 * @param entName		关联企业名称
	 * @param entCode		关联企业代码
	 * @param category		类别（请求中固定为Enterprise）
	 * @return				执行结果
	 * @throws IOException
	 */
	public String registEnterprise(String userName, String password,
			String name, String idNo, String entName, String entCode,String category) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Same double encoding as in regist, applied to both the person name and the enterprise
		// name.
		String encodeName = URLEncoder.encode(URLEncoder.encode(name, "UTF-8"),
				"UTF-8");
		String encodeEntName = URLEncoder.encode(
				URLEncoder.encode(entName, "UTF-8"), "UTF-8");
		sb.append("userName=").append(URLEncoder.encode(userName, "UTF-8")).append("&password=")
				.append(URLEncoder.encode(password, "UTF-8")).append("&name=").append(encodeName)
				.append("&idNo=").append(idNo).append("&entName=")
				.append(encodeEntName).append("&entCode=").append(URLEncoder.encode(entCode, "UTF-8"));
		sb.append("&category=").append("Enterprise");
		return client.connect(
				"account/center/account/createLowAuthLevelEnterprise",
				sb.toString());
	}
	

	/**
	 * 上传人脸服务
	 * @param userName  用户登录名
	 * @param file		图片文件
	 * @return			图片人脸ID
	 * @throws IOException
	 * @throws JSONException
	 */
	private String uploadFaceImage(String userName,File file) throws IOException, JSONException{
		String url = "account/center/account/uploadFaceAndUpdateLevel" + "?userName="+URLEncoder.encode(userName, "UTF-8");
		
		String content = fileService.uploadFile(url, "file", file);
		JSONObject jo = JsonUtil.StringToJsonObject(content);
		// The reply must contain a "data" object, or the next line throws NullPointerException.
		JSONObject dataJo = (JSONObject) jo.opt("data");
		
		return dataJo.optString("faceId");
	}

    /**
     * Standalone run that posts one local image with the WelvaRexConstant app constants to
     * FILE_UPLOAD_URL and prints the returned image_id.
     */
    public static void main(String[] args) throws IOException {
        String path = "D://2.jpg";

        Map<String, Object> params  =  new HashMap<String, Object>();
        params.put("api_id",WelvaRexConstant.APP_ID);
        params.put("api_secret",WelvaRexConstant.APP_SECRET);

        File file = new File(path);

        String res = HttpRequestUtil.post(WelvaRexConstant.FILE_UPLOAD_URL,params,file,"file");

        CustomJackson jackson = new CustomJackson();
        Map<String,String> r = jackson.readValue(res,Map.class);
        // Prints nothing when the reply is null or its status is anything but "OK".
        if(r != null && "OK".equals(r.get("status"))){
            String faceId = r.get("image_id");
            System.out.println(faceId);
        }
    }

}
