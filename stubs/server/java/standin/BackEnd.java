/*
 * Stand-in for the project's back end (ConfigProperties.getProjectUrl()) and its CAS ticket
 * server (getCasUrl(), getTGTValidateUrl(), getJsessionIdUrl()): accounts, persons, SMS codes,
 * faces, files, companies and applications, held in memory. Part of the stand-in server program
 * (StandInServer); the public static methods are how tests seed it and read what no phone exists
 * to receive.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.StandInServer.setting;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

public final class BackEnd {

    static final String NATURAL = "001";
    static final String LEGAL = "101";
    static final String HAS_AUTH = "001";

    /** Accounts by user name, each the data a log-in answers (LoginService reads it). */
    static final Map<String, Map<String, Object>> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FACES = new ConcurrentHashMap<>();
    /** Uploaded files by kind and id ("msg/{id}", "idCard/front/{idNo}", "idCard/avatar/{idNo}"...). */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** The identity register behind the ID-number checks: name and photo by ID number. */
    static final Map<String, String> ID_NAMES = new ConcurrentHashMap<>();
    static final Map<String, byte[]> ID_PHOTOS = new ConcurrentHashMap<>();
    static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    static final Map<String, String> SERVICE_TICKETS = new ConcurrentHashMap<>();
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> COMPANIES = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> APPLICATIONS = new ConcurrentHashMap<>();
    static final Map<String, String> WECHAT = new ConcurrentHashMap<>();
    /** Friends of each user name, by user name. */
    static final Map<String, Set<String>> FRIENDS = new ConcurrentHashMap<>();
    /** Group chats by room: groupId, jid, name, desc, avatar and "users", the member maps (pid, jid, name, nickName...). */
    static final Map<String, Map<String, Object>> GROUPS = new ConcurrentHashMap<>();
    private static final Set<String> FIXED = new HashSet<>(Arrays.asList("id", "userName", "jid", "personType", "authLevel", "faceId"));
    private static final SecureRandom RANDOM = new SecureRandom();
    private static PrivateKey rsaKey;

    private BackEnd() {
    }

    /** Registers a natural person as /createNaturalAccount does. */
    public static void seedNaturalPerson(String userName, String password, String name, String idNo) {
        seeded(create(userName, password, name, idNo, null, null, false));
    }

    /** Registers a legal person as /createLowAuthLevelEnterprise does. */
    public static void seedLegalPerson(String userName, String password, String name, String idNo, String entName, String entCode) {
        seeded(create(userName, password, name, idNo, entName, entCode, true));
    }

    private static void seeded(Map<String, Object> result) {
        if (!(Boolean) result.get("success")) {
            throw new IllegalArgumentException((String) result.get("message"));
        }
    }

    /** Gives the account a face, as uploadFaceAndUpdateLevel does. */
    public static void seedFace(String userName, byte[] jpeg) {
        String faceId = UUID.randomUUID().toString();
        FACES.put(faceId, jpeg);
        ACCOUNTS.get(userName).put("faceId", faceId);
        authLevels(ACCOUNTS.get(userName)).put("naturalPersonFace", HAS_AUTH);
    }

    /** The last SMS code sent to that mobile number. */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** Enters a person in the identity register that the ID-number checks consult. */
    public static void registerIdentity(String idNo, String name, byte[] photo) {
        ID_NAMES.put(idNo, name);
        ID_PHOTOS.put(idNo, photo);
    }

    public static void addCompany(String id, String name, String jid, byte[] icon) {
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("id", id);
        company.put("name", name);
        company.put("jid", jid);
        COMPANIES.put(id, company);
        if (icon != null) {
            FILES.put("company/" + id, icon);
        }
    }

    public static void addApplication(String id, String name, String text, String url, byte[] icon) {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("id", id);
        app.put("name", name);
        app.put("text", text);
        app.put("url", url);
        app.put("icon", icon == null ? null : id);
        APPLICATIONS.put(id, app);
        if (icon != null) {
            FILES.put("app/" + id, icon);
        }
    }

    public static void bindWechat(String openId, String userName) {
        WECHAT.put(openId, userName);
    }

    /** Makes the two users friends of each other. */
    public static void addFriends(String userName, String friendUserName) {
        FRIENDS.computeIfAbsent(userName, k -> ConcurrentHashMap.newKeySet()).add(friendUserName);
        FRIENDS.computeIfAbsent(friendUserName, k -> ConcurrentHashMap.newKeySet()).add(userName);
    }

    static void register() {
        String account = "account/center/account/";
        String person = "account/center/person/";
        for (String check : new String[] {"checkPassword", "checkFaceId", "checkToken"}) {
            route(account + check, r -> {
                String user = authenticate(r);
                return user == null ? fail("用户名或密码错误") : ok(loginData(user));
            });
        }
        route(account + "face/exist", r -> {
            Map<String, Object> a = ACCOUNTS.get(String.valueOf(r.get("userName")));
            return a == null ? fail("账号不存在") : a.get("faceId") == null ? fail("当前账号尚未进行人脸认证") : ok(null);
        });
        route(account + "getMobile", r -> {
            Map<String, Object> a = ACCOUNTS.get(String.valueOf(r.get("userName")));
            return a == null ? fail("账号不存在") : ok(a.get("mobile"));
        });
        route(account + "resetPassword", r -> {
            String user = r.get("userName");
            if (user == null || !ACCOUNTS.containsKey(user) || empty(r.get("newPassword"))) {
                return fail("账号不存在");
            }
            PASSWORDS.put(user, r.get("newPassword"));
            return ok(null);
        });
        route(account + "changePassword", r -> {
            String user = r.get("userName");
            if (user == null || r.get("password") == null || !r.get("password").equals(PASSWORDS.get(user))) {
                return fail("原密码不正确");
            }
            if (empty(r.get("newPassword"))) {
                return fail("新密码不能为空");
            }
            PASSWORDS.put(user, r.get("newPassword"));
            return ok(null);
        });
        route(account + "checkMobile", r -> {
            Map<String, Object> a = ACCOUNTS.get(String.valueOf(r.get("mobile")));
            if (a == null) {
                return ok(null);
            }
            List<?> types = (List<?>) a.get("personType");
            // 104: taken by a legal person only, 103: by a natural person only, 102: by both
            return fail(types.size() > 1 ? "102" : types.contains(LEGAL) ? "104" : "103");
        });
        route(account + "checkEntCode", r -> {
            for (Map<String, Object> a : ACCOUNTS.values()) {
                if (r.get("entCode") != null && r.get("entCode").equals(a.get("entCode"))) {
                    return fail("当前统一信用代码已被注册");
                }
            }
            return ok(null);
        });
        route(account + "auth", r -> {
            String message = identityProblem(r.get("idNo"), Request.decode(r.get("name")));
            return message == null ? ok(null) : fail(message);
        });
        route(account + "createNaturalAccount", r -> create(r.get("userName"), r.get("password"),
                Request.decode(r.get("name")), r.get("idNo"), null, null, false));
        route(account + "createLowAuthLevelEnterprise", r -> create(r.get("userName"), r.get("password"),
                Request.decode(r.get("name")), r.get("idNo"), Request.decode(r.get("entName")), r.get("entCode"), true));
        route(account + "uploadFaceAndUpdateLevel", r -> {
            Map<String, Object> a = ACCOUNTS.get(String.valueOf(r.get("userName")));
            if (a == null || r.file("file") == null) {
                return fail("上传人脸失败");
            }
            String faceId = UUID.randomUUID().toString();
            FACES.put(faceId, r.file("file"));
            a.put("faceId", faceId);
            authLevels(a).put("naturalPersonFace", HAS_AUTH);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("faceId", faceId);
            return ok(data);
        });
        route(account + "selfieVerification", r -> {
            String user = String.valueOf(r.get("userName"));
            Map<String, Object> a = ACCOUNTS.get(user);
            if (a == null || a.get("faceId") == null) {
                return fail("当前账号尚未进行人脸认证");
            }
            // form encoding turns the Base64 "+" into spaces when the sender did not escape it
            byte[] selfie = Base64.getMimeDecoder().decode(String.valueOf(r.get("filebase64")).replace(' ', '+'));
            return StandInServer.similarity(selfie, FACES.get(a.get("faceId"))) > 0.7 ? ok(loginData(user)) : fail("人脸比对不通过");
        });
        route(account + "downloadFace", r -> FACES.get(String.valueOf(r.get("faceId"))));
        route(person + "modify", r -> {
            Map<?, ?> change = r.json(Map.class);
            return modify(String.valueOf(change.get("id")), List.of(change));
        });
        route(person + "multi/modify", r -> modify(r.get("id"), Arrays.<Map<?, ?>>asList(r.json(Map[].class))));
        route(person + "downPersonImage", r -> FILES.get("idCard/avatar/" + idNoOfPerson(r.get("personId"))));
        route(person + "downPersonThumbnailImage", r -> thumbnail(FILES.get("idCard/avatar/" + idNoOfPerson(r.get("personId")))));
        route(person + "faceId", r -> {
            Map<String, Object> a = ACCOUNTS.get(String.valueOf(r.get("userName")));
            return a == null ? fail("账号不存在") : ok(a.get("faceId"));
        });
        // the app passes the ID number as userName here
        route(person + "idCard/image/upload", r -> store("idCard/" + r.get("side") + "/" + r.get("userName"), r));
        route(person + "idCard/avatar/upload", r -> {
            Map<String, Object> answer = store("idCard/avatar/" + r.get("userName"), r);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (Map<String, Object> a : ACCOUNTS.values()) {
                if (String.valueOf(r.get("userName")).equals(a.get("idNo"))) {
                    a.put("avatarUpdate", now);
                }
            }
            return answer;
        });
        route(person + "idCard/info/update", r -> {
            Map<?, ?> info = r.json(Map.class);
            Map<String, Object> a = ACCOUNTS.get(String.valueOf(info.get("userName")));
            if (a == null) {
                return fail("账号不存在");
            }
            List<Map<?, ?>> changes = new ArrayList<>();
            for (Map.Entry<?, ?> e : info.entrySet()) {
                if (!FIXED.contains(e.getKey()) && e.getValue() != null) {
                    changes.add(Map.of("key", e.getKey(), "value", e.getValue()));
                }
            }
            authLevels(a).put("naturalPersonIdCard", HAS_AUTH);
            return modify((String) a.get("id"), changes);
        });
        route(person + "idCard/image/download", r -> FILES.get("idCard/" + r.get("side") + "/" + r.get("idNo")));
        route(person + "idCard/avatar/download", r -> FILES.get("idCard/avatar/" + r.get("idNo")));
        route("sms/send", r -> {
            String mobile = String.valueOf(r.get("mobilePhone"));
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号码格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(mobile, code);
            Map<String, Object> answer = ok(null);
            answer.put("code", code);
            return answer;
        });
        route("msg/file/upload", r -> {
            List<byte[]> files = r.files.get("file");
            if (files == null) {
                return fail("没有文件");
            }
            List<String> ids = new ArrayList<>();
            for (byte[] file : files) {
                String id = UUID.randomUUID().toString().replace("-", "");
                FILES.put("msg/" + id, file);
                ids.add(id);
            }
            return ok(ids.size() == 1 ? ids.get(0) : ids);
        });
        route("msg/file/download", r -> FILES.get("msg/" + r.get("id")));
        // group chats: each change answers the whole group with its members (deleted ones marked so)
        route("chatgroup/saveUsers", r -> {
            Map<?, ?> body = r.json(Map.class);
            Map<?, ?> given = (Map<?, ?>) body.get("group");
            Map<String, Object> group = GROUPS.computeIfAbsent(String.valueOf(given.get("jid")), k -> new LinkedHashMap<>());
            for (String key : new String[] {"groupId", "jid", "name", "desc", "avatar"}) {
                group.putIfAbsent(key, given.get(key));
            }
            for (Object added : (List<?>) body.get("users")) {
                Map<?, ?> u = (Map<?, ?>) added;
                Map<String, Object> user = member(group, String.valueOf(u.get("pid")));
                user.put("jid", u.get("jid"));
                user.put("name", u.get("name"));
                user.putIfAbsent("nickName", u.get("name"));
                user.put("identity", u.get("identity") == null ? "Member" : u.get("identity"));
                user.put("joinTime", String.valueOf(System.currentTimeMillis()));
                user.put("deleted", false);
            }
            return ok(group);
        });
        route("chatgroup/removeUsers", r -> {
            Map<?, ?> body = r.json(Map.class);
            Map<String, Object> group = group(String.valueOf(body.get("groupId")));
            for (Object pid : (List<?>) body.get("pids")) {
                member(group, String.valueOf(pid)).put("deleted", true);
            }
            return ok(group);
        });
        route("chatgroup/update", r -> {
            Map<?, ?> body = r.json(Map.class);
            Map<String, Object> group = group(String.valueOf(body.get("groupId")));
            group.put(String.valueOf(body.get("key")), body.get("value"));
            return ok(group);
        });
        route("chatgroup/updateUser", r -> {
            Map<?, ?> body = r.json(Map.class);
            Map<String, Object> group = group(String.valueOf(body.get("groupId")));
            member(group, String.valueOf(body.get("pid"))).put(String.valueOf(body.get("key")), body.get("value"));
            return ok(group);
        });
        route("chatgroup/findByRoom", r -> GROUPS.containsKey(r.get("room")) ? ok(GROUPS.get(r.get("room"))) : fail("群组不存在"));
        route("account/center/company/findAllWithoutPage", r -> ok(new ArrayList<>(COMPANIES.values())));
        route("account/center/company/findOne", r -> {
            Map<String, Object> company = COMPANIES.get(String.valueOf(r.get("id")));
            return ok(company == null ? List.of() : List.of(company));
        });
        route("account/center/company/showCompanyImage", r -> FILES.get("company/" + r.get("companyId")));
        route("appcenter/center/findByCondition", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> app : APPLICATIONS.values()) {
                if (empty(r.get("name")) || r.get("name").equals(app.get("name"))) {
                    found.add(app);
                }
            }
            return ok(found);
        });
        route("appstore/shelf/downloadImage", r -> FILES.get("app/" + r.get("id")));
        // the friends of the user with that jid, as employee maps (Employee.convert)
        route("contact/friend/find", r -> {
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Map<String, Object> a : ACCOUNTS.values()) {
                if (a.get("jid").equals(r.get("jid"))) {
                    for (String name : FRIENDS.getOrDefault((String) a.get("userName"), Set.of())) {
                        friends.add(employee(ACCOUNTS.get(name)));
                    }
                }
            }
            return ok(friends);
        });
        // the directory: every person changed after updateTime, or all when it is empty
        route("contact/employee/find", r -> {
            List<Map<String, Object>> employees = new ArrayList<>();
            for (Map<String, Object> a : ACCOUNTS.values()) {
                if (empty(r.get("updateTime")) || Long.parseLong((String) a.get("updateTime")) > Long.parseLong(r.get("updateTime"))) {
                    employees.add(employee(a));
                }
            }
            return ok(employees);
        });
        route("wechat/getUserInfoByOpenId", r -> {
            String user = WECHAT.get(String.valueOf(r.get("openId")));
            return user == null ? fail("当前微信尚未绑定账号") : ok(loginData(user));
        });

        // CAS: the REST ticket protocol, then the back end trades a service ticket for a session
        String cas = setting("cas.path");
        route(cas, r -> {
            String user = authenticate(r);
            if (user == null) {
                return new Reply(401, "invalid credentials");
            }
            String tgt = "TGT-" + UUID.randomUUID();
            TICKETS.put(tgt, user);
            return new Reply(201, tgt, "Location", "https://" + r.host + "/" + cas + "/" + tgt);
        });
        // Any method but DELETE gets a new service ticket here, and no service parameter is read.
        // In the CAS REST protocol, a service ticket is requested by POST for a given service, and
        // the ticket is bound to that service.
        route(cas + "/", r -> {
            String tgt = r.path.substring(r.path.lastIndexOf('/') + 1);
            if ("DELETE".equals(r.method)) {
                return TICKETS.remove(tgt) == null ? null : new Reply(200, tgt);
            }
            String user = TICKETS.get(tgt);
            if (user == null) {
                return null;
            }
            String st = "ST-" + UUID.randomUUID();
            SERVICE_TICKETS.put(st, user);
            return new Reply(200, st);
        });
        route(setting("cas.tgt.validate"), r -> {
            String user = TICKETS.get(String.valueOf(r.get("tgt")));
            return user == null ? fail("TGT无效") : ok(user);
        });
        route(setting("jsessionid.path"), r -> {
            String user = r.get("ticket") == null ? null : SERVICE_TICKETS.remove(r.get("ticket"));
            if (user == null) {
                return fail("ticket无效");
            }
            String session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            SESSIONS.put(session, user);
            return new Reply(200, ok(session), "Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        });
    }

    /** The group with that id. */
    static Map<String, Object> group(String groupId) {
        for (Map<String, Object> group : GROUPS.values()) {
            if (groupId.equals(group.get("groupId"))) {
                return group;
            }
        }
        throw new IllegalArgumentException("no group " + groupId);
    }

    /** The member of the group with that pid, added when it has none. */
    @SuppressWarnings("unchecked")
    static synchronized Map<String, Object> member(Map<String, Object> group, String pid) {
        List<Map<String, Object>> users = (List<Map<String, Object>>) group.computeIfAbsent("users", k -> new ArrayList<>());
        for (Map<String, Object> user : users) {
            if (pid.equals(user.get("pid"))) {
                return user;
            }
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("pid", pid);
        users.add(user);
        return user;
    }

    /** The user name when the request proves it by password, face id or RSA token; else null. */
    static String authenticate(Request r) {
        String user = r.get("userName") != null ? r.get("userName") : r.get("username");
        Map<String, Object> a = user == null ? null : ACCOUNTS.get(user);
        if (a == null) {
            return null;
        }
        boolean proven = r.get("password") != null ? r.get("password").equals(PASSWORDS.get(user))
                : r.get("faceId") != null ? r.get("faceId").equals(a.get("faceId"))
                : r.get("token") != null && user.equals(decryptToken(r.get("token")));
        return proven ? user : null;
    }

    /** The token is the user name encrypted with RSAUtil's public key, Base64 URL-safe. */
    private static synchronized String decryptToken(String token) {
        try {
            if (rsaKey == null) {
                String key = new String(Files.readAllBytes(new File("stubs/server/rsa-private.key").toPath()), StandardCharsets.US_ASCII);
                byte[] der = Base64.getMimeDecoder().decode(key.replaceAll("-----[^-]*-----", ""));
                rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaKey);
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(token.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static synchronized Map<String, Object> create(String userName, String password, String name, String idNo,
            String entName, String entCode, boolean legal) {
        if (empty(userName) || empty(password) || empty(name)) {
            return fail("用户名、密码和姓名不能为空");
        }
        String problem = identityProblem(idNo, name);
        if (problem != null) {
            return fail(problem);
        }
        Map<String, Object> a = ACCOUNTS.get(userName);
        if (a != null && !password.equals(PASSWORDS.get(userName))) {
            return fail("当前手机号码已被注册");
        }
        if (a == null) {
            a = new ConcurrentHashMap<>();
            a.put("id", UUID.randomUUID().toString());
            a.put("userName", userName);
            a.put("mobile", userName);
            a.put("jid", userName + "@" + setting("xmpp.name"));
            a.put("personType", new ArrayList<String>());
            a.put("authLevel", new LinkedHashMap<String, String>());
        }
        @SuppressWarnings("unchecked")
        List<String> types = (List<String>) a.get("personType");
        if (types.contains(legal ? LEGAL : NATURAL)) {
            return fail("当前账号已注册" + (legal ? "法人" : "自然人") + "信息");
        }
        if (legal) {
            if (empty(entName) || empty(entCode)) {
                return fail("企业名称和统一信用代码不能为空");
            }
            a.put("legalPersonName", name);
            a.put("legalPersonIdNo", idNo);
            a.put("entName", entName);
            a.put("entCode", entCode);
            a.put("entCategory", "Enterprise");
            authLevels(a).put("legalPersonSimple", HAS_AUTH);
        } else {
            a.put("name", name);
            a.put("idNo", idNo);
            authLevels(a).put("naturalPersonSimple", HAS_AUTH);
        }
        types.add(legal ? LEGAL : NATURAL);
        a.put("updateTime", String.valueOf(System.currentTimeMillis()));
        ACCOUNTS.put(userName, a);
        PASSWORDS.put(userName, password);
        Map<String, Object> answer = ok(userName);
        answer.put("message", "注册成功");
        return answer;
    }

    /** Null when the ID number is well formed (GB 11643 check digit) and fits the register's name. */
    static String identityProblem(String idNo, String name) {
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return "身份证号码不正确";
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idNo.charAt(17))) {
            return "身份证号码不正确";
        }
        String registered = ID_NAMES.get(idNo);
        return registered != null && !registered.equals(name) ? "姓名与身份证号码不匹配" : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> authLevels(Map<String, Object> account) {
        return (Map<String, String>) account.get("authLevel");
    }

    private static Map<String, Object> loginData(String user) {
        Map<String, Object> a = ACCOUNTS.get(user);
        Map<String, Object> data = new LinkedHashMap<>(a);
        data.putIfAbsent("idNo", a.get("legalPersonIdNo"));
        data.put("personType", new ArrayList<>((List<?>) a.get("personType")));
        data.put("authLevel", new LinkedHashMap<>(authLevels(a)));
        return data;
    }

    /** The person as an employee map (Employee.convert): pid is its id, the company is its enterprise's. */
    private static Map<String, Object> employee(Map<String, Object> a) {
        Map<String, Object> employee = new LinkedHashMap<>();
        for (String key : new String[] {"id", "jid", "userName", "mobile", "updateTime"}) {
            employee.put(key, a.get(key));
        }
        employee.put("pid", a.get("id"));
        employee.put("name", a.getOrDefault("name", a.get("legalPersonName")));
        employee.put("deleted", false);
        if (a.containsKey("entName")) {
            employee.put("companyName", a.get("entName"));
            for (Map<String, Object> company : COMPANIES.values()) {
                if (company.get("name").equals(a.get("entName"))) {
                    employee.put("companyId", company.get("id"));
                }
            }
        }
        return employee;
    }

    /** Applies {key, value} changes to the person with that id; its fields stay strings. */
    private static Map<String, Object> modify(String pid, List<? extends Map<?, ?>> changes) {
        for (Map<String, Object> a : ACCOUNTS.values()) {
            if (a.get("id").equals(pid)) {
                for (Map<?, ?> change : changes) {
                    if (FIXED.contains(change.get("key")) || change.get("key") == null) {
                        return fail("不可修改的字段: " + change.get("key"));
                    }
                }
                for (Map<?, ?> change : changes) {
                    Object value = change.get("value");
                    if (value == null) {
                        a.remove(String.valueOf(change.get("key")));
                    } else {
                        a.put(String.valueOf(change.get("key")), String.valueOf(value));
                    }
                }
                a.put("updateTime", String.valueOf(System.currentTimeMillis()));
                return ok(null);
            }
        }
        return fail("人员不存在");
    }

    private static String idNoOfPerson(String pid) {
        for (Map<String, Object> a : ACCOUNTS.values()) {
            if (a.get("id").equals(pid)) {
                return (String) a.get("idNo");
            }
        }
        return null;
    }

    private static Map<String, Object> store(String key, Request r) {
        if (r.file("file") == null) {
            return fail("没有文件");
        }
        FILES.put(key, r.file("file"));
        return ok(null);
    }

    /** A picture scaled to 64 pixels wide, as JPEG. */
    private static byte[] thumbnail(byte[] image) throws java.io.IOException {
        BufferedImage source = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (source == null) {
            return image;
        }
        int height = Math.max(1, source.getHeight() * 64 / source.getWidth());
        BufferedImage small = new BufferedImage(64, height, BufferedImage.TYPE_INT_RGB);
        small.getGraphics().drawImage(source.getScaledInstance(64, height, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(small, "jpg", out);
        return out.toByteArray();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
