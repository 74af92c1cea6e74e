/*
 * Stand-in for the app's other outside servers: the QR-code server (getQRCodeUrl()), the
 * face-comparison API (WelvaRexConstant's URLs), the update server (UpdateUtil), the pay centre
 * (UnifyPay), voice search (voice.search.path), voice parsing (ParseVoiceUtils), the department
 * and matter searches (JumpCommand) and the customer-service server (customer.url), with the
 * notification icons beside it. Part of the stand-in server program (StandInServer); the public
 * static methods are how tests seed it and read what it received.
 */
package standin;

import static standin.StandInServer.JSON;
import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.StandInServer.setting;
import static standin.StandInServer.similarity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.StandInServer.Route;

public final class OtherServers {

    static final Map<String, Map<String, Object>> QR_CODES = new ConcurrentHashMap<>();
    static final Map<String, Object> QR_OUTPUTS = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FACE_FILES = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    /** Orders paid: the stand-in adds none, so every order stays unpaid. */
    static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    /** Search entries: {category, id, title}; "03" departments, "09" matters. */
    static final List<String[]> ENTRIES = new CopyOnWriteArrayList<>();
    static final List<Map<String, String>> RECEPTIONISTS = new CopyOnWriteArrayList<>();
    static final Map<String, Map<String, Object>> SESSIONS = new ConcurrentHashMap<>();
    private static final String[] PAGES = {"首页", "个人中心", "我的", "咨询"};
    private static Integer releaseCode;
    private static Integer forceUpdateCode;
    private static byte[] apk;
    private static String lastTradeNo;

    private OtherServers() {
    }

    /** What a page registers for a QR code it shows; returns the code to scan. */
    public static String createQRCode(Map<String, Object> content) {
        String code = UUID.randomUUID().toString().replace("-", "");
        QR_CODES.put(code, content);
        return code;
    }

    /** The outputs the app sent to /api/complete for that code, or null. */
    public static Object qrCodeOutputs(String code) {
        return QR_OUTPUTS.get(code);
    }

    /** Publishes a release on the update server; without one the latest is the manifest's own version. */
    public static synchronized void publishRelease(int versionCode, Integer forceUpdateVersion, byte[] apkFile) {
        releaseCode = versionCode;
        forceUpdateCode = forceUpdateVersion;
        apk = apkFile;
    }

    public static synchronized String lastTradeNo() {
        return lastTradeNo;
    }

    public static void addSearchEntry(String category, String id, String title) {
        ENTRIES.add(new String[] {category, id, title});
    }

    public static void addReceptionist(String groupId, String groupName, String business, String jid, String name) {
        RECEPTIONISTS.add(Map.of("groupId", groupId, "groupName", groupName, "business", business, "jid", jid, "name", name));
    }

    static void register() {
        route("api/scan", r -> {
            Map<String, Object> content = QR_CODES.get(String.valueOf(r.get("code")));
            return content == null ? fail("二维码无效或已过期") : ok(content);
        });
        route("api/complete", r -> {
            Map<?, ?> body = r.json(Map.class);
            String code = String.valueOf(body.get("code"));
            if (!QR_CODES.containsKey(code) || body.get("outputParams") == null) {
                return fail("二维码无效或已过期");
            }
            QR_OUTPUTS.put(code, body.get("outputParams"));
            return ok(null);
        });

        route("face/compare", r -> !signed(r) ? face("AUTHENTICATION_FAILED", null)
                : r.file("selfie_file") == null || r.file("historical_selfie_file") == null ? face("INVALID_ARGUMENT", null)
                : face("OK", similarity(r.file("selfie_file"), r.file("historical_selfie_file"))));
        route("face/verify/idnumber", r -> {
            String idNo = r.get("id_number");
            if (!signed(r)) {
                return face("AUTHENTICATION_FAILED", null);
            }
            if (r.file("selfie_file") == null || BackEnd.identityProblem(idNo, r.get("name")) != null) {
                return face("INVALID_ARGUMENT", null);
            }
            byte[] registered = registeredFace(idNo);
            return registered == null ? face("NOT_FOUND", null) : face("OK", similarity(r.file("selfie_file"), registered));
        });
        route("face/upload", r -> {
            if (!signed(r) || r.file("file") == null) {
                return face(signed(r) ? "INVALID_ARGUMENT" : "AUTHENTICATION_FAILED", null);
            }
            String id = UUID.randomUUID().toString();
            FACE_FILES.put(id, r.file("file"));
            Map<String, Object> answer = face("OK", null);
            answer.put("image_id", id);
            return answer;
        });

        route("publish/app/android/version/last", tlsOnly(r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (OtherServers.class) {
                data.put("versionCode", releaseCode != null ? releaseCode : manifestVersion());
                data.put("forceUpdateVerson", forceUpdateCode);
                data.put("url", "https://" + r.host + "/resources/apk/app-release-" + data.get("versionCode") + ".apk");
            }
            return ok(data);
        }));
        route("resources/apk/", tlsOnly(r -> apk));

        route("apply/pay/trade", tlsOnly(r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> order = r.json(Map.class);
            String tradeNo = "T" + System.currentTimeMillis() + ORDERS.size();
            ORDERS.put(tradeNo, order);
            synchronized (OtherServers.class) {
                lastTradeNo = tradeNo;
            }
            Map<String, Object> payData = new LinkedHashMap<>();
            payData.put("tradeNo", tradeNo);
            payData.put("msgType", order.get("msgType"));
            return ok(Map.of("tradeNo", tradeNo, "orderInfo", JSON.writeValueAsString(payData)));
        }));
        route("apply/pay/isFinished", tlsOnly(r -> {
            String tradeNo = String.valueOf(r.get("tradeNo"));
            return !ORDERS.containsKey(tradeNo) ? fail("订单不存在") : PAID.contains(tradeNo) ? ok(tradeNo) : fail("订单尚未支付");
        }));

        String search = setting("voice.search.path").replaceFirst("^[a-z]+://[^/]+/", "");
        if (!search.isEmpty()) {
            route(search, r -> {
                String text = plain(r.get("context"));
                List<String> categories = Arrays.asList(String.valueOf(r.get("category")).split("\\|"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (String[] e : ENTRIES) {
                    if (categories.contains(e[0]) && (e[2].contains(text) || text.contains(e[2]))) {
                        String title = text.isEmpty() ? e[2] : e[2].replace(text, "<span class='high-light'>" + text + "</span>");
                        found.add(Map.of("title", title, "id", e[1], "category", e[0]));
                    }
                }
                int size = Math.max(1, number(String.valueOf(r.get("pageSize"))));
                int from = Math.min(found.size(), Math.max(0, number(String.valueOf(r.get("currentPageNo"))) - 1) * size);
                Map<String, Object> result = Map.of("result", found.subList(from, Math.min(found.size(), from + size)), "total", found.size());
                return ok(Map.of("searchResult", JSON.writeValueAsString(Map.of("data", result))));
            });
        }
        route("web/issues/findDept", r -> ok(entries("03", List.of(String.valueOf(r.json(Map.class).get("title"))))));
        route("web/issues/domain/findBySearch", r -> ok(entries("09", (List<?>) r.json(Map.class).get("names"))));
        route("ics/rest/translation/info", r -> {
            String[] command = parseVoice(plain(r.get("origin")));
            return Map.of("flag", true, "data", Map.of("cmd", command[0], "para", command[1]));
        });

        route("receptionist/exist", r -> receptionist(r.get("groupId"), r.get("business")) != null);
        route("register/register", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> session = r.json(Map.class);
            session.put("id", UUID.randomUUID().toString());
            session.put("status", "WAITING");
            SESSIONS.put((String) session.get("id"), session);
            return assign(session, (String) session.get("groupId"));
        });
        route("register/findOne", r -> {
            Map<String, Object> session = SESSIONS.get(String.valueOf(r.get("id")));
            return session == null ? fail("会话不存在") : ok(session);
        });
        route("register/toReceptionist", r -> {
            Map<String, Object> session = SESSIONS.get(String.valueOf(r.get("id")));
            return session == null ? fail("会话不存在") : assign(session, (String) session.get("groupId"));
        });
        route("register/toGroup", r -> {
            Map<String, Object> session = SESSIONS.get(String.valueOf(r.get("id")));
            return session == null ? fail("会话不存在") : assign(session, r.get("groupId"));
        });
        route("register/start", r -> {
            Map<String, Object> session = SESSIONS.get(String.valueOf(r.get("id")));
            if (session == null || session.get("receptionist") == null) {
                return fail("当前会话没有接待的客服");
            }
            session.put("status", "STARTED");
            return ok(session);
        });
        route("history/endSession", r -> {
            Map<String, Object> session = SESSIONS.get(String.valueOf(r.get("sessionId")));
            if (session == null) {
                return fail("会话不存在");
            }
            session.put("status", "END");
            for (String key : new String[] {"satisfaction", "opinion", "type"}) {
                session.put(key, r.get(key));
            }
            session.put("endStatus", r.get("status"));
            return ok(session);
        });
        route("file/upload", r -> {
            if (r.file("file") == null) {
                return fail("没有文件");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            BackEnd.FILES.put("customer/" + id, r.file("file"));
            return ok(id);
        });
        route("file/download", r -> BackEnd.FILES.get("customer/" + r.get("id")));
        route("resources/images/notification/icon/", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
            for (Map<String, Object> app : BackEnd.APPLICATIONS.values()) {
                if (name.equals(app.get("name"))) {
                    return BackEnd.FILES.get("app/" + app.get("id"));
                }
            }
            return null;
        });
    }

    /** The update server and the pay centre answer over TLS only; plain HTTP is refused. */
    private static Route tlsOnly(Route route) {
        return r -> r.tls ? route.answer(r) : new Reply(403, "TLS only");
    }

    /** The caller's credentials are the ones the settings give the app (face.api.id, face.api.secret). */
    private static boolean signed(Request r) {
        return setting("face.api.id").equals(r.get("api_id")) && setting("face.api.secret").equals(r.get("api_secret"));
    }

    private static Map<String, Object> face(String status, Double confidence) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        if (confidence != null) {
            answer.put("confidence", confidence);
        }
        return answer;
    }

    /** The register's photo of that ID number, else the face or ID-card picture of its account. */
    private static byte[] registeredFace(String idNo) {
        if (BackEnd.ID_PHOTOS.containsKey(idNo)) {
            return BackEnd.ID_PHOTOS.get(idNo);
        }
        for (Map<String, Object> a : BackEnd.ACCOUNTS.values()) {
            if (idNo.equals(a.get("idNo")) && a.get("faceId") != null) {
                return BackEnd.FACES.get(a.get("faceId"));
            }
        }
        return BackEnd.FILES.get("idCard/avatar/" + idNo);
    }

    private static int manifestVersion() throws java.io.IOException {
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
        Matcher m = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(manifest);
        return m.find() ? Integer.parseInt(m.group(1)) : 1;
    }

    /** Entries of a category whose title holds one of the names, or is held by it. */
    private static List<Map<String, Object>> entries(String category, List<?> names) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String[] e : ENTRIES) {
            for (Object name : names == null ? List.of() : names) {
                String text = plain(String.valueOf(name));
                if (e[0].equals(category) && !text.isEmpty() && (e[2].contains(text) || text.contains(e[2]))) {
                    found.add(Map.of("id", e[1], "name", e[2], "title", e[2], "category", e[0]));
                    break;
                }
            }
        }
        return found;
    }

    /** Spoken text to {cmd, para} by the rules the voice commands expect; anything else is a search. */
    static String[] parseVoice(String text) {
        for (String command : new String[] {"查看部门", "办理事项"}) {
            if (text.contains(command)) {
                return new String[] {command, text.replace(command, "")};
            }
        }
        for (String command : new String[] {"搜索", "查找", "查询"}) {
            if (text.startsWith(command)) {
                return new String[] {command, text};
            }
        }
        Matcher ordinal = Pattern.compile("^第(.+)个$").matcher(text);
        if (ordinal.matches() && number(ordinal.group(1)) > 0) {
            return new String[] {"第" + number(ordinal.group(1)) + "个", String.valueOf(number(ordinal.group(1)))};
        }
        if (text.startsWith("编号选择") && number(text.substring(4)) > 0) {
            return new String[] {"编号选择", String.valueOf(number(text.substring(4)))};
        }
        if (text.equals("办理") || text.equals("下一步")) {
            return new String[] {text, ""};
        }
        for (String page : PAGES) {
            if (text.contains(page)) {
                return new String[] {page, ""};
            }
        }
        return new String[] {text, "搜索" + text};
    }

    /** Digits or a Chinese numeral below a hundred ("三", "十二", "二十三"); -1 when neither. */
    static int number(String s) {
        if (s.matches("\\d{1,8}")) {
            return Integer.parseInt(s);
        }
        int value = 0;
        int digit = 0;
        for (char c : s.replace('两', '二').toCharArray()) {
            if (c == '十') {
                value += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else if ("零一二三四五六七八九".indexOf(c) >= 0) {
                digit = "零一二三四五六七八九".indexOf(c);
            } else {
                return -1;
            }
        }
        return s.isEmpty() ? -1 : value + digit;
    }

    private static String plain(String text) {
        return text == null ? "" : text.replaceAll("[\\p{P}\\s]", "");
    }

    private static Map<String, String> receptionist(String groupId, String business) {
        for (Map<String, String> r : RECEPTIONISTS) {
            if (r.get("groupId").equals(groupId) && (BackEnd.empty(business) || r.get("business").equals(business))) {
                return r;
            }
        }
        return null;
    }

    /** Hands the session to a receptionist of that group, if the group has one. */
    private static Map<String, Object> assign(Map<String, Object> session, String groupId) {
        Map<String, String> receptionist = receptionist(groupId, (String) session.get("business"));
        if (receptionist == null) {
            return fail("当前没有可接待的客服");
        }
        session.put("groupId", groupId);
        session.put("group", Map.of("id", groupId, "name", receptionist.get("groupName")));
        session.put("receptionist", Map.of("jid", receptionist.get("jid"), "name", receptionist.get("name")));
        session.put("status", "RECEPTION");
        return ok(session);
    }
}
