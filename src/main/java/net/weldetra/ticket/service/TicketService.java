/*
 * Runs the three-step CAS REST sign-on for the account LoginService holds. It POSTs the
 * credentials to the CAS URL to get a ticket-granting ticket URL, POSTs the session URL as the
 * service to that ticket URL to get a service ticket, then opens the session URL with that ticket
 * and keeps the JSESSIONID cookie. initAuth is synchronized, so concurrent callers run one after
 * another. It writes both values only after every step has succeeded.
 */
package net.weldetra.ticket.service;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.service.LoginService;
import net.weldetra.ticket.domain.TicketDetail;
import net.weldetra.util.RSAUtil;

import org.apache.commons.io.IOUtils;

/**
 * Signs the logged-in account on at CAS (REST protocol): a ticket-granting ticket for its
 * credentials, a service ticket for the back end's session URL, and there the session id. Both end
 * in TicketDetail.
 */
@Singleton
public class TicketService {

    @Inject
    LoginService loginService;

    @Inject
    ConfigProperties properties;

    @Inject
    public TicketService() {
    }

    /**
     * A refusal or a network error is only logged and leaves TicketDetail as it was.
     */
    public synchronized void initAuth() {
        try {
            HttpURLConnection tgtConnection = post(properties.getCasUrl(), credentials());
            String location = tgtConnection.getHeaderField("Location");
            // CAS answers 201 Created with the new ticket's URL in Location. Any other status, or
            // a missing header, aborts before TicketDetail is touched.
            if (tgtConnection.getResponseCode() != HttpURLConnection.HTTP_CREATED || location == null) {
                throw new IOException("CAS refused the account: " + tgtConnection.getResponseCode());
            }
            // The ticket id is the last path segment. For example, a Location ending in
            // .../tickets/TGT-1-x gives TGT-1-x. The full location is still used as the URL for
            // the next POST.
            String tgt = location.substring(location.lastIndexOf('/') + 1);

            String service = properties.getJsessionIdUrl();
            // Reading the body completes the POST. An error status makes getInputStream throw,
            // which lands in the catch. The ticket text is trimmed so a trailing newline does not
            // reach the query string.
            String st = IOUtils.toString(post(location, "service=" + encode(service)).getInputStream(), "UTF-8").trim();

            HttpURLConnection sessionConnection = (HttpURLConnection) new URL(service + "?ticket=" + encode(st)).openConnection();
            String cookies = sessionConnection.getHeaderField("Set-Cookie");
            String jsessionid = null;
            if (cookies != null) {
                // If the header holds several JSESSIONID cookies, the last one wins.
                for (HttpCookie cookie : HttpCookie.parse(cookies)) {
                    if ("JSESSIONID".equals(cookie.getName())) {
                        jsessionid = cookie.getValue();
                    }
                }
            }
            if (jsessionid == null) {
                throw new IOException("No session for the service ticket: " + sessionConnection.getResponseCode());
            }

            TicketDetail detail = TicketDetail.getInstance();
            detail.setTgt(tgt);
            detail.setJsessionid(jsessionid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The account proves itself the way it logged in, as LoginService.check(Account) does.
     */
    private String credentials() throws IOException {
        // Normal logins send the password and Face logins the current face id. Every other login
        // type sends the user name RSA-encrypted and URL-safe Base64 encoded. Every value is
        // URL-encoded.
        Account account = loginService.getAccount();
        String param = "username=" + encode(account.getUserName());
        if (account.getLoginType() == Account.LoginType.Normal) {
            return param + "&password=" + encode(account.getPassword());
        } else if (account.getLoginType() == Account.LoginType.Face) {
            return param + "&faceId=" + encode(loginService.getCurrent().getFaceId());
        }
        String token = Base64.encodeToString(RSAUtil.encryptByPublicKey(account.getUserName()), Base64.URL_SAFE);
        return param + "&token=" + encode(token);
    }

    /**
     * Sends the form body but reads no response. The caller's first response read finishes the
     * exchange. Connecting waits up to 30 s and each read up to 60 s.
     */
    private static HttpURLConnection post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream os = connection.getOutputStream();
        os.write(body.getBytes("UTF-8"));
        os.close();
        return connection;
    }

    /**
     * Java always supports UTF-8, so the declared UnsupportedEncodingException does not occur in
     * practice.
     */
    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
