/*
 * Sends a password change to the server through the injected Client and returns the reply text
 * without parsing it.
 */
package net.weldetra.core.service;

import java.io.IOException;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.http.Client;

@Singleton
public class AccountService {
	@Inject
	Client client;

	@Inject
	public AccountService() {
	}

	/**
	 * 修改服务器端密码, 返回 {success, message}
	 */
	public String changePasswordToServer(String userName, String password, String newPassword) throws IOException {
		// Each value is URL-encoded as UTF-8 so that "&" or a space cannot break the form; for
		// example, "a b&c" is sent as "a+b%26c".
		String param = "userName=" + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
				+ "&newPassword=" + URLEncoder.encode(newPassword, "UTF-8");
		return client.connect("account/center/account/changePassword", param);
	}
}
