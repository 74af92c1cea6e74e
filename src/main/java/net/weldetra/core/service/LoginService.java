/*
 * Logs an account in against remote check endpoints and stores the resulting account and person
 * records locally through ActiveAndroid. check(Account) picks password, face-id or RSA-token
 * credentials, and the four-argument check builds the form body, chooses the endpoint and turns
 * the JSON reply into a Response. saveAccountFrom opens the shared "default" database and
 * savePersonFrom opens a database named after the user, each before its queries. The current
 * account and person are mutable shared state: the face branch of check and sync read them, so
 * initPerson or a caller's assignment must run first.
 */
package net.weldetra.core.service;

import android.content.Context;
import android.util.Base64;

import com.activeandroid.query.Update;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.network.NetWorkState;
import net.weldetra.util.RSAUtil;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.http.Client;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;

/**
 * One shared instance holds the logged-in account and person, so every class that injects it sees
 * the same current user.
 */
@Singleton
public class LoginService {

	@Inject PersonService personService;

    /**
     * Null until initPerson sets it; sync and getAccount read it.
     */
    public Account account;

    /**
     * Replaced by sync with the freshly downloaded copy; the face branch of check dereferences it.
     */
    public Person person;

    @Inject SyncService syncService;
	@Inject Client client;
	@Inject LoginDBService loginDBService;
	@Inject	CustomJackson jackson;

    @Inject Context context;

    /**
     * Only stored and returned here.
     */
    public int securityLevel;

    public void initPerson(Account account, Person person) {
        this.account = account;
        this.person = person;
    }

    public void setNetWorkState(NetWorkState netWorkState) {
        this.netWorkState = netWorkState;
    }

    public NetWorkState netWorkState;

    /**
     * Name of the shared database that holds Account rows; it is opened before every Account query
     * or update below.
     */
    final String defaultDatabaseName = "default";

    @Inject
    public LoginService() {

    }

    /**
     * Any login type other than Normal and Face takes the last branch and sends the user name
     * RSA-encrypted and URL-safe Base64 encoded as a token. The face branch takes faceId from the
     * current person field, not from the account, so that field must belong to the same user.
     */
    public Response check(Account account) throws IOException {
        Response response;
        if(account.getLoginType() == Account.LoginType.Normal){
            response = check(account.getUserName(), account.getPassword());
        }else if(account.getLoginType() == Account.LoginType.Face){
            response = check(account.getUserName(), null, person.getFaceId(), null);
        }else{
            String token = Base64.encodeToString(RSAUtil.encryptByPublicKey(account.getUserName()),
                    Base64.URL_SAFE);
            response = check(account.getUserName(), null, null, token);
        }
        return response;
    }

	public Response check(String userName, String password) throws IOException {
		return check(userName, password, null, null);
	}

	/**
	 * Later parameters override the endpoint chosen by earlier ones: with both faceId and token
	 * set, the body carries both but goes to checkToken. Example: userName "a b", password "p&q",
	 * no others gives body "userName=a+b&password=p%26q" sent to checkPassword.
	 */
	public Response check(String userName, String password, String faceId, String token)
			throws IOException {
		Response response = new Response(false);
        String url = "account/center/account/checkPassword";
		StringBuilder sb = new StringBuilder();
		// userName must be non-null, because URLEncoder.encode throws NullPointerException on
		// null.
		sb.append("userName=").append(URLEncoder.encode(userName, "UTF-8"));

        // A null or empty password leaves the field out of the body.
        if(StringUtils.isNotEmpty(password)) {
            sb.append("&password=").append(URLEncoder.encode(password, "UTF-8"));
        }

        if(StringUtils.isNotEmpty(faceId)) {
            sb.append("&faceId=").append(faceId);
            url = "account/center/account/checkFaceId";
        }

        if(StringUtils.isNotEmpty(token)){
            sb.append("&token=").append(token);
            url = "account/center/account/checkToken";
        }

        String param = sb.toString();

		String res = client.connect(url, param);

		Map<String, Object> re = jackson.readValue(res, new TypeReference<Map<String, Object>>(){});
        // The reply must carry a boolean "success"; a missing key makes the cast and unboxing
        // throw NullPointerException.
        boolean flag = (boolean)re.get("success");
        if(!flag) {
            String message = (String)re.get("message");
            response.setMessage(message);
        }else{
            // Success carries only the data object, and failure carries only the server message.
            Map<String,Object> data = (Map<String,Object>)re.get("data");
            response.setData(data);
        }

        // Set last, replacing the false given at construction.
        response.setSuccess(flag);

		return response;
	}

	/**
	 * Any IOException, from the request or from parsing, becomes a failed Response with a
	 * network-error message, so callers never see the exception.
	 */
	public Response checkFaceExist(String userName){
		String param = "userName=" + userName;
		Response response = null;
		try {
			String res = client.connect("account/center/account/face/exist",param);
			response = jackson.readValue(res,Response.class);
		} catch (IOException e) {
			e.printStackTrace();
			response = new Response("验证用户信息时发生网络错误，请检查网络连接是否开启",false);
		}
		return response;
	}

	/**
	 * Synchronized so two syncs cannot interleave their delete and save. The old row is deleted
	 * only after the fetch and parse succeed, so a network or parse failure keeps the stored
	 * person. Errors are only printed.
	 */
	public synchronized void sync() {
		try {
			String param = "userName=" + URLEncoder.encode(account.getUserName(), "UTF-8");
			String content = client.connect("core/desktop/getUserInfo", param);
			Person person = jackson.readValue(content, new TypeReference<Person>() {});
            // Deleting first makes the fresh copy replace, not sit beside, earlier rows with this
            // user name.
            personService.removePersonByUserName(account.getUserName());
			person.save();
            this.person = person;
            syncService.save(SyncCategory.PERSON);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * Switches to the shared database first, then sets the password on every Account row with that
     * user name.
     */
    public void modifyPassword(String userName, String password){
        DBUtil.initDatabase(defaultDatabaseName, "net.weldetra.core.defaultdomain",context);
        new Update(Account.class).set("password=?", password).where("userName=?", userName).execute();
    }

    public Account getAccount() {
        return account;
    }

    public Person getCurrent() {
        return person;
    }

    public String getIdNo() {
        // Falls back to a fixed placeholder when no person is set yet.
        return person != null?person.getIdNo():"000000";
    }


    public Account saveAccountFrom(Map<String, Object> map, Account.LoginType  loginType) {
        return saveAccountFrom(map, null, loginType);
    }

    public Account saveAccountFrom(Map<String, Object> map, String password) {
        return saveAccountFrom(map, password, Account.LoginType.Normal);
    }

    /**
     * An existing account only has authLevel refreshed from the map, and its other fields stay as
     * stored; a new account is built from the whole map. The password is overwritten every time,
     * with null when it comes from the LoginType-only overload. clearCurrent runs before this
     * account is flagged current.
     */
    public Account saveAccountFrom(Map<String, Object> map, String password, Account.LoginType  loginType) {
        Account account;
        DBUtil.initDatabase(defaultDatabaseName, "net.weldetra.core.defaultdomain",context);
        account = loginDBService.findByUserName((String) map.get("userName"));
        loginDBService.clearCurrent();
        if (account == null) {
            account = convertAccountFromMap(map);
        } else {
            account.setAuthLevel((Map<String,String>)map.get("authLevel"));
        }
        account.setLastLoginTime(new Date());
        account.setCurrent(true);
        account.setPassword(password);
        account.setLoginType(loginType);
        account.save();

        return account;
    }


	/**
	 * Opens the database named by the map's userName, so each user's Person rows live in a
	 * separate database. An existing person is updated from the map; otherwise a new one is
	 * converted. Both paths set currentPersonType.
	 */
	public Person savePersonFrom(Map<String, Object> map, int currentPersonType) {
        Person person;
		String userName = (String) map.get("userName");
		DBUtil.initDatabase(userName, "net.weldetra",context);
		person = personService.findPersonByUserName(userName);
		if (person == null) {
			person = convertPersonFromMap(map, currentPersonType);
		} else {
            person.update(map);
		}
        person.setCurrentPersonType(currentPersonType);
		person.save();
		return person;
	}

	private Account convertAccountFromMap(Map<String, Object> map) {
        return jackson.convertValue(map, Account.class);
	}

	/**
	 * The map must hold a personType list. It is removed from the caller's map, so the map
	 * changes. The list is joined with commas: ["A","B"] gives "A,B", and an empty list gives "".
	 */
	private Person convertPersonFromMap(Map<String, Object> map,
                                        int currentPersonType) {

        //对象类,处理Person Type
        List<String> personTypeList = (List<String>)map.get("personType");
        // Taken out before conversion so Jackson does not map the list onto Person; the joined
        // string is set afterwards.
        map.remove("personType");

        //转换并填充对象
        Person person = jackson.convertValue(map, Person.class);
        // The server's "id" becomes pid.
        person.setPid((String)map.get("id"));
        person.setIdNo(getPersonIdNo(currentPersonType, map));
        person.setName(getPersonName(currentPersonType, map));

        String t = "";
        for(String e : personTypeList){
            t = t.concat(e).concat(",");
        }
        // Drops the trailing comma left by the loop.
        t = t.isEmpty() ? t : t.substring(0, t.length() - 1);
        person.setPersonType(t);
        person.setCurrentPersonType(currentPersonType);

        return person;
	}

	@SuppressWarnings("all")
    private String getPersonName(int currentPersonType,
                                 Map<String, Object> map) {
        // Type 1 reads the legalPerson fields; any other value reads the plain name.
        boolean isLegalPerson = currentPersonType == 1;
        return isLegalPerson ? (String) map.get("legalPersonName")
                : (String) map.get("name");
    }

	/**
	 * 证件号码(身份证号码，公司证件号码等)
	 * 
	 * @param currentPersonType
	 * @param map
	 */
	@SuppressWarnings("all")
	private String getPersonIdNo(int currentPersonType, Map<String, Object> map) {
        boolean isLegalPerson = currentPersonType == 1;
		return isLegalPerson ? (String) map.get("legalPersonIdNo")
				: (String) map.get("idNo");
	}

    public int getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }
}
