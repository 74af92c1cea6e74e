/*
 * Stand-in server for the outside servers the app talks to and that can't be had: the project's
 * HTTPS back end and the CAS ticket server (BackEnd), the QR-code server, the face-comparison API,
 * the update server, the pay centre, voice search and parsing, the department search and the
 * customer-service server (OtherServers). Test side only: the tests and the launcher start it
 * with StandInServer.start(). It listens on 127.0.0.1 only, at every port that
 * src/main/assets/mobile.properties names; each port answers plain HTTP and TLS alike, because the
 * app uses both schemes on one host and port (getCasUrl() and getTGTValidateUrl()). Requests are
 * routed by the end of their path, so any base path in the settings reaches the same endpoints.
 * State lives in memory and every answer is computed from it.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
            SETTINGS.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        BackEnd.register();
        OtherServers.register();

        HttpServer plain = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        char[] password = "stand-in".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        tls.setHttpsConfigurator(new HttpsConfigurator(context));
        for (HttpServer server : new HttpServer[] {plain, tls}) {
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        for (int port : ports()) {
            ServerSocket socket = new ServerSocket(port, 50, LOOPBACK);
            daemon(() -> {
                while (true) {
                    Socket client = socket.accept();
                    daemon(() -> forward(client, plain.getAddress().getPort(), tls.getAddress().getPort()));
                }
            });
        }
        started = true;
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

    /** Hands a connection to the TLS server when it opens with a TLS handshake record, else to the plain one. */
    private static void forward(Socket client, int plainPort, int tlsPort) throws Exception {
        try (Socket c = client) {
            PushbackInputStream in = new PushbackInputStream(c.getInputStream());
            int first = in.read();
            if (first < 0) {
                return;
            }
            in.unread(first);
            try (Socket server = new Socket(LOOPBACK, first == 0x16 ? tlsPort : plainPort)) {
                Thread back = daemon(() -> pipe(server.getInputStream(), c.getOutputStream(), c));
                pipe(in, server.getOutputStream(), server);
                back.join();
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out, Socket to) throws IOException {
        try {
            in.transferTo(out);
        } finally {
            if (!to.isClosed()) {
                to.shutdownOutput();
            }
        }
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
    private static void handle(HttpExchange exchange) {
        try {
            Request request = new Request(exchange);
            String path = "/" + request.path;
            String best = null;
            for (String key : ROUTES.keySet()) {
                boolean matches = key.endsWith("/") ? path.contains("/" + key) : path.endsWith("/" + key);
                if (matches && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            Object answer = best == null ? null : ROUTES.get(best).answer(request);
            Reply reply = answer instanceof Reply ? (Reply) answer
                    : answer == null ? new Reply(404, "not found: " + request.path) : new Reply(200, answer);
            reply.send(exchange);
        } catch (Exception e) {
            try {
                new Reply(500, String.valueOf(e)).send(exchange);
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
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
            return a != null && java.util.Arrays.equals(a, b) ? 1 : 0;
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

        void send(HttpExchange exchange) throws IOException {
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
            exchange.getResponseHeaders().set("Content-Type", type);
            for (int i = 0; i + 1 < headers.length; i += 2) {
                exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
            }
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) {
                exchange.getResponseBody().write(data);
            }
        }
    }

    /** A request: its path, its parameters from the query, a form or multipart body, its files and cookies. */
    static final class Request {
        final String method;
        final String path;
        final String host;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = decode(utf8(exchange.getRequestURI().normalize().getRawPath())).replaceFirst("^/+", "");
            host = exchange.getRequestHeaders().getFirst("Host");
            body = exchange.getRequestBody().readAllBytes();
            form(utf8(exchange.getRequestURI().getRawQuery()));
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(type.substring(type.indexOf("boundary=") + 9));
            } else if (!type.contains("json")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            for (String pair : cookie == null ? new String[0] : cookie.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                cookies.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }

        /** Request lines are read as ISO-8859-1; the app sends UTF-8 there unescaped. */
        private static String utf8(String s) {
            return s == null ? null : new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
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
            String delimiter = "--" + boundary.replace("\"", "");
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
