/*
 * Stand-in server for the outside servers the app talks to and that can't be had: the project's
 * HTTPS back end and the CAS ticket server (BackEnd), the QR-code server, the face-comparison API,
 * the update server, the pay centre, voice search and parsing, the department search and the
 * customer-service server (OtherServers), and the XMPP server (XmppServer). Test side only: the
 * tests and the launcher start it with StandInServer.start(). It listens on 127.0.0.1 only, at
 * every port that src/main/assets/mobile.properties names; each HTTP port answers plain HTTP and
 * TLS alike, because the app uses both schemes on one host and port (getCasUrl() and
 * getTGTValidateUrl()). Requests are routed by the end of their path, so any base path in the
 * settings reaches the same endpoints. State lives in memory and every answer is computed from it.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class StandInServer {

    static final String SETTINGS_FILE = "src/main/assets/mobile.properties";
    static final String KEY_STORE = "stubs/server/stand-in.jks";
    static final Properties SETTINGS = new Properties();
    static final ObjectMapper JSON = new ObjectMapper();
    static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /** An endpoint: answers a Map/List/Boolean (sent as one line of JSON), byte[], a Reply, or null (404). */
    interface Route {
        Object answer(Request request) throws Exception;
    }

    private interface Job {
        void run() throws Exception;
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static boolean started;

    private StandInServer() {
    }

    /** Starts every listener once; later calls return at once. Returns when all ports listen. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        try (InputStream in = new FileInputStream(SETTINGS_FILE)) {
            SETTINGS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        BackEnd.register();
        OtherServers.register();
        SSLContext context = tlsContext();
        for (int port : ports()) {
            ServerSocket socket = new ServerSocket(port, 50, LOOPBACK);
            daemon(() -> {
                while (true) {
                    Socket client = socket.accept();
                    daemon(() -> serve(client, context.getSocketFactory()));
                }
            });
        }
        if (!setting("xmpp.port").isEmpty()) {
            XmppServer.start();
        }
        started = true;
    }

    /** TLS with the stand-in's self-signed certificate, which the test JVMs trust. */
    static SSLContext tlsContext() throws Exception {
        char[] password = "stand-in".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static void route(String pathEnd, Route route) {
        ROUTES.put(pathEnd, route);
    }

    static String setting(String key) {
        return SETTINGS.getProperty(key, "");
    }

    /** server.port, cas.port, qrcode.port and the port of every 127.0.0.1 address in the settings. */
    private static TreeSet<Integer> ports() {
        TreeSet<Integer> ports = new TreeSet<>();
        Pattern address = Pattern.compile("^https?://(?:127\\.0\\.0\\.1|localhost):(\\d+)");
        for (String key : SETTINGS.stringPropertyNames()) {
            String value = SETTINGS.getProperty(key).trim();
            Matcher m = address.matcher(value);
            if (m.find()) {
                ports.add(Integer.parseInt(m.group(1)));
            } else if (key.equals("server.port") || key.equals("cas.port") || key.equals("qrcode.port")) {
                ports.add(Integer.parseInt(value));
            }
        }
        return ports;
    }

    /**
     * Answers one request on the connection, then closes it. A connection that opens with a TLS
     * handshake record is TLS. The request line may hold raw UTF-8, as the JDK's client sends it.
     */
    private static void serve(Socket client, SSLSocketFactory tls) throws Exception {
        try (Socket raw = client) {
            InputStream in = raw.getInputStream();
            int first = in.read();
            if (first < 0) {
                return;
            }
            Socket replayed = new Replayed(raw, new SequenceInputStream(new ByteArrayInputStream(new byte[] {(byte) first}), in));
            Socket socket = first == 0x16 ? tls.createSocket(replayed, null, raw.getPort(), true) : replayed;
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setUseClientMode(false);
            }
            in = new BufferedInputStream(socket.getInputStream());
            String[] requestLine = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                    body.write(in.readNBytes(size));
                }
            } else if (headers.containsKey("content-length")) {
                body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
            }
            Reply reply;
            try {
                reply = answer(new Request(requestLine[0], requestLine[1], headers, body.toByteArray(), socket instanceof SSLSocket));
            } catch (Exception e) {
                reply = new Reply(500, String.valueOf(e));
            }
            reply.send(socket.getOutputStream());
            socket.close();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8).replaceFirst("\r$", "");
    }

    private static Thread daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // a closed connection ends its threads
            }
        }, "stand-in");
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Picks the route whose key ends the path (a key ending in "/" may be followed by more), the longest first. */
    private static Reply answer(Request request) throws Exception {
        String path = "/" + request.path;
        String best = null;
        for (String key : ROUTES.keySet()) {
            boolean matches = key.endsWith("/") ? path.contains("/" + key) : path.endsWith("/" + key);
            if (matches && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        Object answer = best == null ? null : ROUTES.get(best).answer(request);
        return answer instanceof Reply ? (Reply) answer
                : answer == null ? new Reply(404, "not found: " + request.path) : new Reply(200, answer);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", true);
        map.put("message", null);
        map.put("data", data);
        return map;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", false);
        map.put("message", message);
        map.put("data", null);
        return map;
    }

    /**
     * How alike two pictures are, from 0 to 1: the mean difference of their grey levels on a 32x32
     * grid, where 40 or more levels apart count as nothing alike. Bytes that are no image compare
     * as equal or not.
     */
    static double similarity(byte[] a, byte[] b) throws IOException {
        BufferedImage x = a == null ? null : ImageIO.read(new ByteArrayInputStream(a));
        BufferedImage y = b == null ? null : ImageIO.read(new ByteArrayInputStream(b));
        if (x == null || y == null) {
            return a != null && Arrays.equals(a, b) ? 1 : 0;
        }
        double difference = 0;
        for (int i = 0; i < 32; i++) {
            for (int j = 0; j < 32; j++) {
                difference += Math.abs(grey(x, i, j) - grey(y, i, j));
            }
        }
        return Math.max(0, 1 - difference / 1024 / 40);
    }

    private static int grey(BufferedImage image, int i, int j) {
        int rgb = image.getRGB(i * image.getWidth() / 32, j * image.getHeight() / 32);
        return ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3;
    }

    /**
     * The accepted connection with the bytes read to tell TLS from plain HTTP put back in front, so
     * that a TLS layer can be laid over it by any provider (Robolectric's Conscrypt has no
     * createSocket(Socket, InputStream, boolean)).
     */
    private static final class Replayed extends Socket {
        private final Socket raw;
        private final InputStream in;

        Replayed(Socket raw, InputStream in) {
            this.raw = raw;
            this.in = in;
        }

        @Override
        public InputStream getInputStream() {
            return in;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return raw.getOutputStream();
        }

        @Override
        public boolean isConnected() {
            return raw.isConnected();
        }

        @Override
        public boolean isClosed() {
            return raw.isClosed();
        }

        @Override
        public InetAddress getInetAddress() {
            return raw.getInetAddress();
        }

        @Override
        public int getPort() {
            return raw.getPort();
        }

        @Override
        public int getSoTimeout() throws java.net.SocketException {
            return raw.getSoTimeout();
        }

        @Override
        public void setSoTimeout(int timeout) throws java.net.SocketException {
            raw.setSoTimeout(timeout);
        }

        @Override
        public synchronized void close() throws IOException {
            raw.close();
        }
    }

    /** An answer with its status and extra headers. */
    static final class Reply {
        final int status;
        final Object body;
        final String[] headers;

        Reply(int status, Object body, String... headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }

        void send(OutputStream out) throws IOException {
            byte[] data;
            String type;
            if (body instanceof byte[]) {
                data = (byte[]) body;
                type = "application/octet-stream";
            } else if (body instanceof String) {
                data = ((String) body).getBytes(StandardCharsets.UTF_8);
                type = "text/plain;charset=UTF-8";
            } else {
                data = JSON.writeValueAsBytes(body);
                type = "application/json;charset=UTF-8";
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status < 400 ? " OK" : " Error") + "\r\n");
            head.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(data.length);
            for (int i = 0; i + 1 < headers.length; i += 2) {
                head.append("\r\n").append(headers[i]).append(": ").append(headers[i + 1]);
            }
            out.write(head.append("\r\nConnection: close\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.flush();
        }
    }

    /** A request: its path, its parameters from the query, a form or multipart body, its files and cookies, and whether it came over TLS. */
    static final class Request {
        final String method;
        final String path;
        final String host;
        final byte[] body;
        final boolean tls;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        Request(String method, String target, Map<String, String> headers, byte[] body, boolean tls) {
            this.method = method;
            this.body = body;
            this.tls = tls;
            host = headers.get("host");
            String[] pathAndQuery = target.split("\\?", 2);
            Deque<String> segments = new ArrayDeque<>();
            for (String segment : pathAndQuery[0].split("/")) {
                if (segment.equals("..")) {
                    segments.pollLast();
                } else if (!segment.isEmpty() && !segment.equals(".")) {
                    segments.add(decode(segment));
                }
            }
            path = String.join("/", segments);
            form(pathAndQuery.length > 1 ? pathAndQuery[1] : null);
            String type = String.valueOf(headers.get("content-type"));
            if (type.startsWith("multipart/")) {
                multipart(type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
            } else if (!type.contains("json")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = headers.get("cookie");
            for (String pair : cookie == null ? new String[0] : cookie.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                cookies.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }

        private void form(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        static String decode(String s) {
            try {
                return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private void multipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            for (String part : text.split(Pattern.quote(delimiter))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String get(String name) {
            return params.get(name);
        }

        byte[] file(String name) {
            List<byte[]> list = files.get(name);
            return list == null || list.isEmpty() ? null : list.get(0);
        }

        <T> T json(Class<T> type) throws IOException {
            return JSON.readValue(body, type);
        }
    }
}
