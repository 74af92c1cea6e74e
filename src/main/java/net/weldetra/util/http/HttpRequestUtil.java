/*
 * Sends one HTTP request per call: the public methods encode parameters as a form, as multipart
 * parts or as JSON, send posts those bytes, and open and read, shared with get, set the timeouts
 * and turn the response into a string. No state is kept between calls, and each body is built
 * fully in memory before it is written.
 */
package net.weldetra.util.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.weldetra.util.convert.CustomJackson;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Requests that, unlike Client's, carry no session cookies and take full URLs (face API, QR-code
 * server, ticket check, pay centre, voice...). Each method returns the response body; a failed
 * connection or an error status throws IOException.
 */
public class HttpRequestUtil {

    private static final String LINEND = "\r\n";

    public static String get(String url) throws IOException {
        HttpURLConnection connection = open(url, "GET");
        return read(connection);
    }

    /**
     * Sends the parameters as a form (application/x-www-form-urlencoded).
     */
    public static String post(String url, Map<String, ?> params) throws IOException {
        // Joins key=value pairs with &, both sides URL-encoded as UTF-8: {q: "a b", n: 5} becomes
        // q=a+b&n=5, in the map's iteration order; a null value is sent as the text null.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return send(url, "application/x-www-form-urlencoded;charset=UTF-8", sb.toString().getBytes("UTF-8"));
    }

    /**
     * Sends the parameters and the file under fileKey as multipart/form-data.
     */
    public static String post(String url, Map<String, ?> params, File file, String fileKey) throws IOException {
        // One-element arrays let the multipart builder treat one, two or many files alike.
        return multipart(url, params, new File[]{file}, new String[]{fileKey});
    }

    public static String post(String url, Map<String, ?> params, File file, String fileKey,
                              File file2, String fileKey2) throws IOException {
        return multipart(url, params, new File[]{file, file2}, new String[]{fileKey, fileKey2});
    }

    /**
     * Sends every file under the one fileKey as multipart/form-data.
     */
    public static String post(String url, List<File> files, String fileKey) throws IOException {
        // Params are null, so the body holds only file parts, all under fileKey; an empty list
        // leaves just the closing boundary.
        String[] keys = new String[files.size()];
        Arrays.fill(keys, fileKey);
        return multipart(url, null, files.toArray(new File[0]), keys);
    }

    public static String postJson(String url, Map<String, ?> params) throws IOException {
        byte[] body = new CustomJackson().writeValueAsBytes(params);
        return send(url, "application/json;charset=UTF-8", body);
    }

    private static String multipart(String url, Map<String, ?> params, File[] files, String[] keys) throws IOException {
        // A random UUID boundary, 36 characters, is unlikely to occur inside a value or file,
        // where it would cut the part short.
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                dos.writeBytes("--" + boundary + LINEND);
                dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND + LINEND);
                dos.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                dos.writeBytes(LINEND);
            }
        }
        for (int i = 0; i < files.length; i++) {
            dos.writeBytes("--" + boundary + LINEND);
            // writeBytes keeps only the low byte of each char, so the file name is written
            // separately as UTF-8 bytes.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + keys[i] + "\"; filename=\"");
            dos.write(files[i].getName().getBytes("UTF-8"));
            dos.writeBytes("\"" + LINEND + "Content-Type: application/octet-stream" + LINEND + LINEND);
            dos.write(FileUtils.readFileToByteArray(files[i]));
            dos.writeBytes(LINEND);
        }
        // The closing delimiter adds a trailing --; the same boundary goes into the Content-Type
        // header below so the server can split the parts.
        dos.writeBytes("--" + boundary + "--" + LINEND);
        dos.flush();
        return send(url, "multipart/form-data;boundary=" + boundary, bos.toByteArray());
    }

    private static String send(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        // Output must be enabled and Content-Type set before getOutputStream, which opens the
        // connection and sends the headers.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        OutputStream os = connection.getOutputStream();
        os.write(body);
        os.close();
        return read(connection);
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Up to 30 seconds to connect and 60 per read; a timeout surfaces as
        // SocketTimeoutException, an IOException.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod(method);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            // Decoded as UTF-8 whatever charset the server declares; disconnect in finally frees
            // the connection even when reading throws.
            return IOUtils.toString(connection.getInputStream(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
