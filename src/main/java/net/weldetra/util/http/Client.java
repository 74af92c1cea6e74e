/*
 * Sends HTTP requests to a configured server and returns the response body as a string, or writes
 * it to a file. The public calls (connect, sendJsonData, upload, download) build their connection
 * through doConnect, doUpload or doDownload. Each builder prefixes the path with getBaseUrl() and
 * attaches session cookies read from TicketDetail on every request. The response stream then goes
 * to getReturn or is copied to disk. Subclasses reuse all of this for another host by overriding
 * getBaseUrl, so properties must be injected before any request.
 */
package net.weldetra.util.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.ticket.domain.TicketDetail;
import net.weldetra.util.convert.CustomJackson;

import org.apache.commons.io.IOUtils;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Project Api를 담당하는 Client로 http request문을 담당한다.
 */
@Singleton
public class Client implements ClientInterface {

    /**
     * Read on every getBaseUrl call and filled by field injection after the constructor runs, so
     * it is null until injection is done.
     */
    @Inject
    ConfigProperties properties;

    /**
     * Set only by init; the request builders take their host from getBaseUrl instead.
     */
    public String baseUrl;

    CustomJackson jackson = new CustomJackson();

    private final String TAG = getClass().getName();

    @Inject
    public Client() {}

    public void init(ConfigProperties properties) {
        baseUrl = properties.getProjectUrl();
    }

    /**
     * GET 요청.
     * @param url, params
     * @return
     */
    public String connect(String url, String params) throws IOException {

        // Any status of 4xx or 5xx surfaces as an IOException from doConnect, not as an empty
        // string.
        InputStream is = doConnect(url, "GET", params);
        return getReturn(is);

    }

    public String sendJsonData(String url, Object params) throws IOException {
        String paramStr = jackson.writeValueAsString(params);
        // The object goes out as JSON in the POST body, declared as UTF-8.
        InputStream is = doConnect(url, "POST", paramStr, "application/json;charset=UTF-8");
        return getReturn(is);

    }

    /**
     * GET 요청.
     * @param url
     * @return
     */
    public String connect(String url) throws IOException {
        InputStream is = doConnect(url, "GET", "");
        return getReturn(is);
    }

    /**
     * 바이너리 정보 업로드를 위한 method
     * @param url
     * @param paramName
     * @param file
     * @return
     * @throws IOException
     */
    public String upload(String url, String paramName, File file) throws IOException {
        // A null file name makes doUpload use the last path segment of file. A reply other than
        // 200 gives a null stream, which getReturn turns into "".
        InputStream is = doUpload(url, paramName, file, null);
        return getReturn(is);
    }

    /**
     * 바이너리 정보 업로드를 위한 method
     * @param url
     * @param paramName
     * @param file
     * @param fileName
     * @return
     * @throws IOException
     */
    public String upload(String url, String paramName, File file, String fileName) throws IOException {
        InputStream is = doUpload(url, paramName, file, fileName);
        return getReturn(is);
    }

    /**
     * 파일 다운로드를 위한 method
     * @param url
     * @param targetPath
     * @param params
     * @return
     * @throws IOException
     */
    public boolean download(String url, String targetPath, String params) throws IOException {
        boolean returnVal = false;
        // The target file is created before the request, so a failed request leaves a file that
        // the finally block must remove.
        OutputStream os = new FileOutputStream(targetPath);
        try {
            // An empty params string gives zero bytes and therefore no query; a null stream means
            // the server did not answer 200.
            InputStream is = doDownload(url, params.getBytes("UTF-8"));

            if( os != null && is != null ) {
                IOUtils.copy(is, os);
                is.close();
                returnVal = true;
            }
        } finally {
            os.close();
            // Runs on success, on a null stream and on an exception alike: the file is closed, and
            // it is kept only when the copy finished.
            if (!returnVal) new File(targetPath).delete();
        }

        return returnVal;
    }


    /**
     * 파일 업로드시 Multipart로 구성.
     * @param url
     * @param paramName
     * @param file
     * @return
     * @throws IOException
     */
    private InputStream doUpload(String url, String paramName, File file, String saveFileName) throws IOException {
        TicketDetail detail = TicketDetail.getInstance();
        String uploadFile = file.getPath();
        // Keeps the text after the last '/', e.g. /sdcard/a/b.jpg gives b.jpg; a path without '/'
        // is kept whole because lastIndexOf returns -1.
        String newName = uploadFile.substring(uploadFile.lastIndexOf("/") + 1);

        if( saveFileName != null )
            newName = saveFileName;

        String PREFIX = "--";
        // A random UUID as boundary makes a clash with the file bytes very unlikely.
        String BOUNDARY = UUID.randomUUID().toString();
        String LINEND = "\r\n";

        DataOutputStream dos;
        FileInputStream fis;

        URL connectUrl = new URL(getBaseUrl() + url);
        HttpURLConnection httpURLConnection = (HttpURLConnection)connectUrl.openConnection();
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setRequestProperty("Connection","Keep-Alive");
        httpURLConnection.setRequestProperty("Charset","UTF-8");
        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
        httpURLConnection.setRequestProperty("Cookie", "JSESSIONID="+detail.getJsessionid()+"; CASTGC="+detail.getTgt());

        dos = new DataOutputStream(httpURLConnection.getOutputStream());
        dos.writeBytes(PREFIX+BOUNDARY+LINEND);
        // The field name and stored file name are placed unescaped inside double quotes, and an
        // empty line after the headers starts the raw bytes.
        dos.writeBytes("Content-Disposition: form-data; name=\""+paramName+"\"; filename=\""+newName+"\""+LINEND);
        dos.writeBytes("Content-Type: text/plain; charset=UTF-8"+LINEND);
        dos.writeBytes("Content-Transfer-Encoding: 8bit"+LINEND);
        dos.writeBytes(LINEND);

        int bytesRead, bytesAvailable;
        byte[] buffer;
        int maxBufferSize = 1024 * 8;

        fis = new FileInputStream(uploadFile) ;
        bytesAvailable = fis.available();

        buffer = new byte[maxBufferSize];
        try {
            // Streams the file in 8 KB chunks until read returns -1, so it is never held whole in
            // memory.
            while ((bytesRead = fis.read(buffer)) != -1)
            {
                dos.write(buffer, 0, bytesRead);
            }
        } finally {
            fis.close();
        }

        dos.writeBytes(LINEND);
        // The boundary followed by '--' tells the server no more parts follow.
        dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINEND);
        dos.flush();
        dos.close();

        // Waits for the reply; any status other than 200 yields null instead of an exception.
        int rc = httpURLConnection.getResponseCode();
        InputStream in = null;
        if (rc == HttpURLConnection.HTTP_OK) {
            in = httpURLConnection.getInputStream();
        }
        return in;
    }



    /**
     * Download 시 Binary로 구성.
     * @param url
     * @param params
     * @return
     * @throws IOException
     */
    public InputStream doDownload(String url, byte[] params) throws IOException {
        TicketDetail detail = TicketDetail.getInstance();
        // Adds a query only for non-empty params, joined with '&' when url already has '?': url
        // /f?id=3 with params a=1 gives /f?id=3&a=1, and url /f gives /f?a=1.
        URL connectUrl = new URL(getBaseUrl() + url + (params.length == 0 ? "" : (url.contains("?") ? "&" : "?") + query(new String(params, "UTF-8"))));
        HttpURLConnection httpURLConnection = (HttpURLConnection)connectUrl.openConnection();
        httpURLConnection.setRequestProperty("Connection","Keep-Alive");
        httpURLConnection.setReadTimeout(60000);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setRequestMethod("GET");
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


    private InputStream doConnect(String urlString, String method, String params) throws IOException{
        return doConnect(urlString, method, params, "");
    }


    private InputStream doConnect(String urlString, String method, String params, String contentType) throws IOException {
        TicketDetail detail = TicketDetail.getInstance();
        // Only GET puts params in the URL; any other method sends them as the body.
        boolean get = "GET".equals(method);
        // a GET carries its params in the query
        URL connectUrl = new URL(getBaseUrl() + urlString + (get && !params.isEmpty() ? (urlString.contains("?") ? "&" : "?") + query(params) : ""));

        HttpURLConnection httpURLConnection = (HttpURLConnection)connectUrl.openConnection();
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        if (StringUtils.isNotEmpty(contentType))
            httpURLConnection.setRequestProperty("Content-Type", contentType);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setReadTimeout(60000);
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setDoOutput(!get);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setRequestProperty("Cookie", "JSESSIONID="+detail.getJsessionid()+"; CASTGC="+detail.getTgt());
        // For GET the body is empty even when params were given, so no output stream is opened
        // below.
        byte[] data = (get ? "" : params).getBytes("UTF-8");

        httpURLConnection.connect();
        if (data.length > 0) {
            OutputStream os = httpURLConnection.getOutputStream();
            os.write(data);
            os.flush();
            os.close();
        }
        // Unlike doUpload and doDownload, this returns the stream directly; HttpURLConnection
        // throws from getInputStream for 4xx and 5xx statuses.
        return httpURLConnection.getInputStream();
    }


    /**
     * The params ("a=1&b=2") as a query: what a URL can't hold as it is (spaces, line breaks, '#',
     * other than ASCII...) is %-escaped, so the server reads the same values as from a form body.
     */
    private static String query(String params) throws IOException {
        // Walks the UTF-8 bytes: printable ASCII other than space and the listed characters is
        // kept, so '&', '=' and '%' pass through, and every other byte becomes %XX. Non-ASCII
        // bytes are negative in Java, fail the range test and are masked with 0xff, so 'é' (C3 A9)
        // becomes %C3%A9 and a space becomes %20.
        StringBuilder query = new StringBuilder();
        for (byte b : params.getBytes("UTF-8")) {
            if (b > ' ' && b < 127 && "\"#<>\\^`{|}".indexOf(b) < 0) {
                query.append((char) b);
            } else {
                query.append(String.format("%%%02X", b & 0xff));
            }
        }
        return query.toString();
    }

    private String getReturn(InputStream in) throws IOException {
        // A null stream from doUpload or doDownload is logged and returned as "" rather than an
        // error.
        if(in==null) {
            Log.e("getDownloadStr","inputstream  is  null !!!!");
            Log.e("[Sion Log]","inputstream  is  null !!!! ");
            return "";
        }else {
            InputStreamReader reader = new InputStreamReader(in,"utf-8");
            BufferedReader br = new BufferedReader(reader);
            String returnVal = IOUtils.toString(br);
            br.close();
            reader.close();
            in.close();
            return returnVal;
        }
    }

    @Override
    public String getBaseUrl() {
        // Called by every request builder, so an override redirects all requests of a subclass.
        return properties.getProjectUrl();
    }
}
