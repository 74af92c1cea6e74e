/*
 * Reads and writes local Person rows through ActiveAndroid and mirrors edits to account-center
 * endpoints through Client. It also uploads face images and downloads avatars through FileService.
 * Local updates map caller keys onto the table's real column names before building SQL. The server
 * variants send the same id, key and value data as JSON. syncAvatar compares the stored AVATAR
 * sync record with the person's avatar stamp and downloads both images only when the stamp is
 * newer.
 */
package net.weldetra.core.service;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Person;
import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.util.convert.JsonUtil;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class PersonService {

	@Inject Client client;
	@Inject FileService fileService;
	@Inject SyncService syncService;

	@Inject
	public PersonService() {
	}

	/**
	 * Updates every row with this pid. The key is matched to a column name without regard to case.
	 */
	public void modify(String pid, String key, Object value) {
		new Update(Person.class).set(columnName(key) + "=?", value).where("pid=?", pid)
				.execute();
	}

	/**
	 * Matches against ActiveAndroid's column list for Person, so "IDNO" resolves to a column named
	 * "idNo". An unknown key throws IllegalArgumentException, so only existing column names reach
	 * the SET clause.
	 */
	private static String columnName(Object key) {
		String name = String.valueOf(key);
		for (String column : Cache.getTableInfo(Person.class).getColumnNames()) {
			if (column.equalsIgnoreCase(name)) {
				return column;
			}
		}
		throw new IllegalArgumentException("Unknown column: " + name);
	}
	
	/**
	 * Each entry needs "key" and "value". Two entries build "name=?,idNo=?" after the trailing
	 * comma is trimmed, with values bound in list order. An empty list runs no update.
	 */
	public void modifyMulti(List<Map<String, Object>> diffList, String pid) {
		Update update = new Update(Person.class);
		StringBuilder stringBuilder = new StringBuilder();
		Object[] valueArr = new Object[diffList.size()];
		for (int i = 0; i < diffList.size() ; i++) {
			Map<String, Object> map = diffList.get(i);
			stringBuilder.append(columnName(map.get("key"))).append("=?,");
			valueArr[i] = map.get("value");
		}
		
		if (stringBuilder.length() > 0) {
			String setStr = stringBuilder.substring(0,stringBuilder.length() - 1);
			update.set(setStr,valueArr).where("pid=?",pid).execute();
		}
	}

	public String modifyServer(String pid, String key, Object value)
			throws IOException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", pid);
		params.put("key", key);
		params.put("value", value);
		return client.sendJsonData("account/center/person/modify", params);
	}
	
	public String modifyMultiServer(List<Map<String, Object>> list, String pid)
			throws IOException {
		// pid travels in the query string and the list as the JSON body.
		return client.sendJsonData("account/center/person/multi/modify?id="+pid, list);
	}

	public Person findPersonByUserName(String userName) {
        return new Select().from(Person.class)
                .where("userName=?", userName).executeSingle();
	}
	
	public void removePersonByUserName(String userName) {
		new Delete().from(Person.class).where("userName=?", userName).execute();
	}
	
	/**
	 * 上传人脸服务
	 * @param userName  用户登录名
	 * @param file		图片文件
	 * @return			图片人脸ID
	 * @throws IOException
	 * @throws JSONException
	 */
	public String uploadFaceImage(String userName,File file) throws IOException, JSONException{
		String url = "account/center/account/uploadFaceAndUpdateLevel" + "?userName="+URLEncoder.encode(userName, "UTF-8");
		
		String content = fileService.uploadFile(url, "file", file);
		JSONObject jo = JsonUtil.StringToJsonObject(content);
		// The reply must contain a "data" object; without it, dataJo is null and the next line
		// throws.
		JSONObject dataJo = (JSONObject) jo.opt("data");
		
		return dataJo.optString("faceId");
	}
	
	public void syncAvatar(Person person) {
		Sync avatarSync = syncService.findByCategory(SyncCategory.AVATAR);
		if(avatarSync == null)
			avatarSync = new Sync(SyncCategory.AVATAR);
		
		if(!StringUtils.isNullOrEmpty(person.getAvatarUpdate())){
			// Images are fetched only when the stored sync time orders before the person's avatar
			// stamp. An equal or later time, or an empty stamp, skips both downloads.
			int com = avatarSync.getTime().compareTo(person.getAvatarUpdate());
			if(com < 0){
				
				String thumbnailPath = FileService.getAvatarThumbnailPath(person.getPid());
				String avatarPath = FileService.getAvatarPath(person.getPid());
				download("account/center/person/downPersonThumbnailImage", thumbnailPath, "personId=" + person.getPid());
				download("account/center/person/downPersonImage", avatarPath, "personId=" + person.getPid());
			}
		}
		
		// Saved in every case, including when no download ran or a download failed.
		avatarSync.save();
	}
	
	/**
	 * Returns false on IOException instead of throwing, so syncAvatar carries on.
	 */
	public boolean download(String remoteUrl, String localPath, String params) {
		boolean res = false;
		try {
			res = fileService.downloadFile(remoteUrl, localPath, params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
}
