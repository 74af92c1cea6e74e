package net.weldetra.core.service;

import java.io.IOException;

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
	public String changePassswordToServer(String userName, String password, String newPassword) throws IOException {
		String param = "userName=" + userName + "&password=" + password + "&newPassword=" + newPassword;
		return client.connect("account/center/account/changePassword", param);
	}
}
