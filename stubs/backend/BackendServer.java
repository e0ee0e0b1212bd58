/*
 * Stand-in for the app's HTTP backend, which can't be had. Serves every endpoint of IConfigApi,
 * IIMApi, ILoginApi and IRtcApi on 127.0.0.1 (ephemeral port) with state kept in memory: SMS
 * codes, users, login tokens, IM tokens, finished appointments and TRTC logs. Counsellors and
 * appointments come from /backend/appointments.json, config files from /backend/appconfig/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    // Codes of com.velmero.base.exception.ErrorCode.
    public static final int SUCCESS = 1, FAILED = 0, TOKEN_NOT_EXIST = 4001, DATA_NOT_FOUND = 4004,
            PHONE_VALIDCODE_NOT_EXIST = 4005, VALIDCODE_ERROR = 4006;

    private static final class User {
        final int id; final String imUserId; String areaCode, phone, openid, unionid, nickname, avatar;
        User(int id) { this.id = id; this.imUserId = "u" + id; }
    }

    /** A handler's outcome: an HTTP status and a JSON body. */
    private static final class Reply {
        final int status; final String body;
        Reply(int status, String body) { this.status = status; this.body = body; }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> validCodes = new HashMap<>();      // areaCode:phone -> code
    private final Map<String, User> usersByPhone = new HashMap<>();      // areaCode:phone -> user
    private final Map<String, User> usersByOpenid = new HashMap<>();
    private final Map<String, User> usersByImId = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();            // ckToken -> user
    private final Map<String, String> mobileTokens = new HashMap<>();    // one-key token -> phone
    private final Map<String, String> imTokens = new HashMap<>();        // imUserId -> IM token
    private final Map<String, JsonObject> counsellors = new LinkedHashMap<>(); // imUserId -> counsellor
    private final Map<String, JsonObject> appointments = new LinkedHashMap<>(); // appointNo -> appointment
    private final List<String> finished = new ArrayList<>();
    private final List<String> trtcLogs = new ArrayList<>();
    private int nextUserId = 10001;
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        JsonObject data = JsonParser.parseString(resource("/backend/appointments.json")).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("counsellors")) {
            counsellors.put(e.getAsJsonObject().get("imUserId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("appointments")) {
            appointments.put(e.getAsJsonObject().get("appointNo").getAsString(), e.getAsJsonObject());
        }
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public synchronized String getBaseUrl() {
        if (server == null) throw new IllegalStateException("server not started");
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code last sent by "SMS" to that phone, or null; an empty areaCode means 86. */
    public synchronized String validCode(String areaCode, String phone) {
        return validCodes.get(phoneKey(areaCode, phone));
    }

    /** Lets a one-key login with this mobileToken stand for the phone (area code 86). */
    public synchronized void registerMobileToken(String token, String phone) {
        mobileTokens.put(token, phone);
    }

    /** The IM token issued to that IM user, or null if none was issued. */
    public synchronized String imTokenOf(String imUserId) { return imTokens.get(imUserId); }

    /** The userId a ckToken is tied to, or null (unknown token, or a WeChat token not bound yet). */
    public synchronized Integer userIdOfToken(String ckToken) {
        User u = tokens.get(ckToken);
        return u == null ? null : u.id;
    }

    public synchronized List<String> finishedAppointments() { return new ArrayList<>(finished); }

    /** Every TRTC log entry received, as "appointNo:action", in order. */
    public synchronized List<String> trtcLogs() { return new ArrayList<>(trtcLogs); }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> params = new HashMap<>();
            decodeForm(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                decodeForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            reply = dispatch(ex.getRequestMethod(), ex.getRequestURI().getPath(), params,
                    ex.getRequestHeaders().getFirst("ckToken"));
        } catch (RuntimeException e) {
            reply = new Reply(500, envelope(5000, "服务器出错: " + e, null));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private synchronized Reply dispatch(String method, String path, Map<String, String> p, String ckToken) {
        boolean post = "POST".equals(method), get = "GET".equals(method);
        if (get && path.matches("/appconfig/[A-Za-z0-9._-]+\\.json")) {
            String file = resourceOrNull("/backend" + path);
            return file == null ? new Reply(404, envelope(5004, "配置文件不存在", null)) : new Reply(200, file);
        }
        boolean open = path.equals("/cike/consultUser/receiveValidCode") || path.equals("/cike/consultUser/login");
        boolean guarded = path.equals("/cike/message/get/token") || path.equals("/cike/message/user/info")
                || path.equals("/cike/trtc/getTrtcInfo") || path.equals("/cike/trtc/finish")
                || path.equals("/consultAppointment/trtcLog");
        if (!open && !guarded) return new Reply(404, envelope(5004, "接口不存在: " + path, null));
        if (post && path.equals("/cike/consultUser/receiveValidCode")) return ok(sendCode(p));
        if (post && path.equals("/cike/consultUser/login")) return ok(login(p));
        if (open) return new Reply(405, envelope(FAILED, "不支持的请求方法: " + method, null));
        User user = ckToken == null ? null : tokens.get(ckToken);
        if (user == null) return ok(envelope(TOKEN_NOT_EXIST, "未登录或登录已失效，请先登录", null));
        if (post && path.equals("/cike/message/get/token")) return ok(imToken(user));
        if (get && path.equals("/cike/message/user/info")) return ok(userInfo(user, p.get("imUserId")));
        if (get && path.equals("/cike/trtc/getTrtcInfo")) return ok(trtcInfo(user, p.get("appointNo")));
        if (post && path.equals("/cike/trtc/finish")) return ok(finish(p.get("appointNo")));
        if (post && path.equals("/consultAppointment/trtcLog")) return ok(trtcLog(p));
        return new Reply(405, envelope(FAILED, "不支持的请求方法: " + method, null));
    }

    private String sendCode(Map<String, String> p) {
        String phone = trim(p.get("phone"));
        if (phone.isEmpty()) return envelope(FAILED, "请输入手机号", null);
        if (!phone.matches("\\d{5,15}")) return envelope(FAILED, "手机号格式不正确", null);
        validCodes.put(phoneKey(p.get("areaCode"), phone), String.format("%04d", random.nextInt(10000)));
        return envelope(SUCCESS, "验证码已发送", null);
    }

    private String login(Map<String, String> p) {
        String areaCode = p.get("areaCode"), phone = trim(p.get("phone")), openid = trim(p.get("openid"));
        String mobileToken = trim(p.get("mobileToken"));
        if (!phone.isEmpty()) {
            String key = phoneKey(areaCode, phone), expected = validCodes.get(key);
            if (expected == null) return envelope(PHONE_VALIDCODE_NOT_EXIST, "请先获取验证码", null);
            if (!expected.equals(trim(p.get("code")))) return envelope(VALIDCODE_ERROR, "验证码错误", null);
            validCodes.remove(key);
        } else if (!mobileToken.isEmpty()) {
            phone = mobileTokens.get(mobileToken);
            areaCode = "86";
            if (phone == null) return envelope(FAILED, "一键登录失败，请使用验证码登录", null);
        } else if (!openid.isEmpty()) {
            User bound = usersByOpenid.get(openid);
            if (bound != null) return envelope(SUCCESS, "登录成功", loginResult(bound, issueToken(bound), false));
            // Not bound yet: a token tied to no user; a later phone login with this openid binds it.
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ckToken", randomHex(16)); r.put("userId", 0); r.put("newRegister", false); r.put("new", true);
            r.put("avatar", trim(p.get("wechatAvatar"))); r.put("nickname", trim(p.get("wechatNickname")));
            return envelope(SUCCESS, "请绑定手机号", r);
        } else {
            return envelope(FAILED, "请输入手机号", null);
        }
        String key = phoneKey(areaCode, phone);
        User user = usersByPhone.get(key);
        boolean created = user == null;
        if (created) {
            user = new User(nextUserId++);
            user.areaCode = key.substring(0, key.indexOf(':'));
            user.phone = phone;
            user.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            usersByPhone.put(key, user);
            usersByImId.put(user.imUserId, user);
        }
        if (!openid.isEmpty() && user.openid == null && !usersByOpenid.containsKey(openid)) {
            // A phone login that carries an openid binds that WeChat account to the phone's user.
            user.openid = openid;
            user.unionid = trim(p.get("unionid"));
            usersByOpenid.put(openid, user);
            if (!trim(p.get("wechatNickname")).isEmpty()) user.nickname = p.get("wechatNickname").trim();
            if (!trim(p.get("wechatAvatar")).isEmpty()) user.avatar = p.get("wechatAvatar").trim();
        }
        return envelope(SUCCESS, "登录成功", loginResult(user, issueToken(user), created));
    }

    private String issueToken(User user) {
        String token = randomHex(16);
        tokens.put(token, user);
        return token;
    }

    private Map<String, Object> loginResult(User user, String token, boolean created) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ckToken", token); r.put("userId", user.id); r.put("newRegister", created); r.put("new", created);
        r.put("avatar", user.avatar); r.put("nickname", user.nickname); r.put("jumpUrl", null);
        return r;
    }

    private String imToken(User user) {
        // like a real IM token, it names the user it was issued to: "<imUserId>@<random>"
        String token = imTokens.computeIfAbsent(user.imUserId, k -> k + "@" + randomHex(20));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("imUserId", user.imUserId); r.put("originalUserId", user.id);
        r.put("token", token); r.put("type", 1);
        return envelope(SUCCESS, "成功", r);
    }

    private String userInfo(User self, String imUserId) {
        Map<String, Object> selfInfo = new LinkedHashMap<>();
        selfInfo.put("imUserId", self.imUserId); selfInfo.put("originalUserId", self.id);
        selfInfo.put("userAvatar", self.avatar); selfInfo.put("username", self.nickname);
        Map<String, Object> target = new LinkedHashMap<>();
        JsonObject c = imUserId == null ? null : counsellors.get(imUserId);
        User u = imUserId == null ? null : usersByImId.get(imUserId);
        if (c != null) {
            int done = 0, open = 0;
            String orderNo = "";
            for (JsonObject a : appointments.values()) {
                if (a.get("counsellorId").getAsInt() != c.get("id").getAsInt()) continue;
                if (a.get("isFinish").getAsInt() == 1) { done++; } else { open++; orderNo = a.get("orderNo").getAsString(); }
            }
            target.put("chatRecordUrl", c.has("chatRecordUrl") ? c.get("chatRecordUrl").getAsString() : null); target.put("consultCount", done); target.put("imUserId", imUserId);
            target.put("orderNo", orderNo); target.put("originalUserId", c.get("id").getAsInt());
            target.put("specialty", c.get("specialty").getAsString()); target.put("type", c.has("type") ? c.get("type").getAsInt() : 1);
            target.put("unAppointCount", 0); target.put("unConsultCount", open);
            target.put("url", c.get("url").getAsString()); target.put("userAvatar", c.get("avatar").getAsString());
            target.put("username", c.get("name").getAsString());
        } else if (u != null) {
            target.put("consultCount", 0); target.put("imUserId", u.imUserId); target.put("orderNo", "");
            target.put("originalUserId", u.id); target.put("specialty", ""); target.put("type", 0);
            target.put("unAppointCount", 0); target.put("unConsultCount", 0);
            target.put("userAvatar", u.avatar); target.put("username", u.nickname);
        } else {
            return envelope(DATA_NOT_FOUND, "用户不存在: " + imUserId, null);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("selfInfo", selfInfo); r.put("targetInfo", target);
        return envelope(SUCCESS, "成功", r);
    }

    private String trtcInfo(User user, String appointNo) {
        JsonObject a = appointNo == null ? null : appointments.get(appointNo);
        if (a == null) return envelope(DATA_NOT_FOUND, "预约不存在: " + appointNo, null);
        JsonObject c = null;
        for (JsonObject x : counsellors.values()) {
            if (x.get("id").getAsInt() == a.get("counsellorId").getAsInt()) c = x;
        }
        JsonObject r = new JsonObject();
        for (String f : new String[]{"appointNo", "appointTime", "consultMode", "env", "isCall", "isFinish",
                "orderNo", "roomId", "sdkappid", "userSig", "onlineTime"}) {
            r.add(f, a.get(f));
        }
        r.addProperty("remoteUserId", a.get("counsellorId").getAsInt());
        r.addProperty("remoteName", c == null ? null : c.get("name").getAsString());
        r.addProperty("remoteAvatar", c == null ? null : c.get("avatar").getAsString());
        r.addProperty("userId", String.valueOf(user.id));
        return envelope(SUCCESS, "成功", r);
    }

    private String finish(String appointNo) {
        JsonObject a = appointNo == null ? null : appointments.get(appointNo);
        if (a == null) return envelope(DATA_NOT_FOUND, "预约不存在: " + appointNo, null);
        a.addProperty("isFinish", 1);
        if (!finished.contains(appointNo)) finished.add(appointNo);
        return envelope(SUCCESS, "咨询已结束", null);
    }

    private String trtcLog(Map<String, String> p) {
        String appointNo = trim(p.get("appointNo")), action = trim(p.get("action"));
        if (action.isEmpty()) return envelope(FAILED, "缺少action", null);
        trtcLogs.add(appointNo + ":" + action);
        return envelope(SUCCESS, "成功", null);
    }

    private String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        if (data != null) o.add("data", gson.toJsonTree(data));
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return gson.toJson(o);
    }

    private static Reply ok(String body) { return new Reply(200, body); }

    private static String phoneKey(String areaCode, String phone) {
        String a = trim(areaCode).replace("+", "");
        return (a.isEmpty() ? "86" : a) + ":" + trim(phone);
    }

    private static String trim(String s) { return s == null ? "" : s.trim(); }

    private String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String resource(String name) {
        String s = resourceOrNull(name);
        if (s == null) throw new IllegalStateException("missing classpath resource " + name);
        return s;
    }

    private static String resourceOrNull(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + name, e);
        }
    }
}
