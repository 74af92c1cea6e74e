package net.weldetra.util.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.ticket.domain.TicketDetail;

/**
 * Client variant whose base URL is empty, so callers must pass absolute URLs.
 */
@Singleton
public class NotificationClient extends Client {

    @Inject
    public NotificationClient() {}

    @Override
    public String getBaseUrl() {
        return "";
    }

    @Override
    public InputStream doDownload(String url, byte[] params) throws IOException {
        TicketDetail detail = TicketDetail.getInstance();
        URL connectUrl = new URL(getBaseUrl() + url);
        HttpURLConnection httpURLConnection = (HttpURLConnection)connectUrl.openConnection();
        httpURLConnection.setRequestProperty("Connection","Keep-Alive");
        httpURLConnection.setReadTimeout(60000);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestProperty("Cookie", "JSESSIONID="+detail.getJsessionid()+"; CASTGC="+detail.getTgt());
        httpURLConnection.connect();
        int rc = httpURLConnection.getResponseCode();
        InputStream in = null;
        if (rc == HttpURLConnection.HTTP_OK) {
            in = httpURLConnection.getInputStream();
        }
        return in;
    }

}
