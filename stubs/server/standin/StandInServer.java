/*
 * Stand-in for the app's server (not available here): a small working replacement on the JDK's
 * com.sun.net.httpserver. State is Gson JSON seeded from seed.json next to this file; every answer
 * is computed from that state and the request, in the envelope the app's beans read
 * ({success, result, errorCode, errorDesc}). It also serves WeChat's OAuth endpoints, solid-colour
 * PNG images (img/<rrggbb>.png?w=&h=) and a plain object store (PUT any other path, GET it back)
 * for the OSS uploads.
 * Start in-process with start() (returns the base URL, ending in "/"), or run main(port).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer {

    /** One route's work: returns a JsonElement (sent as JSON) or a Reply. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A raw reply: status, content type and body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One part of a multipart body. */
    static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** The request as the handlers see it. */
    static class Req {
        String method, path, contentType;
        Map<String, String> params = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        List<String> args = new ArrayList<>();
        byte[] body;
        String token;
        JsonObject user;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonElement json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String L11 = "L11";

    private static HttpServer server;
    private static String base;
    private static JsonObject state;
    private static final Map<String, Handler> routes = new LinkedHashMap<>();
    private static final Map<String, Boolean> needsLogin = new HashMap<>();
    private static final Map<String, Integer> sessions = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> wxTokens = new HashMap<>();
    private static final Map<String, Integer> verifiedPhones = new HashMap<>();
    private static final Map<String, byte[]> objects = new HashMap<>();
    private static final Map<String, String> objectTypes = new HashMap<>();
    private static final Random random = new Random();

    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts on a free loopback port with fresh state; returns the base URL (ends in "/"). */
    public static String start() throws Exception {
        return start(0);
    }

    public static synchronized String start(int port) throws Exception {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state = new JsonParser().parse(loadSeed().replace("{base}", base)).getAsJsonObject();
        sessions.clear();
        smsCodes.clear();
        wxTokens.clear();
        verifiedPhones.clear();
        objects.clear();
        objectTypes.clear();
        routes.clear();
        registerRoutes();
        server.createContext("/", StandInServer::serve);
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return base;
    }

    /** The state, for tests that look at or change it. */
    public static JsonObject state() {
        return state;
    }

    /** The last SMS code sent to this phone (what the user would read), or null. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user a session token belongs to, or null (for tests: who the app is logged in as). */
    public static JsonObject userOf(String token) {
        Integer uid = sessions.get(token);
        return uid == null ? null : find("users", "id", uid);
    }

    private static String loadSeed() throws Exception {
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found on the class path");
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---- routing -------------------------------------------------------------------------------

    static void route(String path, boolean login, Handler h) {
        routes.put(path, h);
        needsLogin.put(path, login);
    }

    /** Finds the route for a path; "*" in a route matches one segment, kept in r.args. */
    private static String match(Req r) {
        if (routes.containsKey(r.path)) return r.path;
        String[] segs = r.path.split("/");
        for (String key : routes.keySet()) {
            String[] k = key.split("/");
            if (!key.contains("*") || k.length != segs.length) continue;
            List<String> args = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < k.length && ok; i++) {
                if (k[i].equals("*")) args.add(segs[i]);
                else ok = k[i].equals(segs[i]);
            }
            if (ok) {
                r.args = args;
                return key;
            }
        }
        return null;
    }

    private static void serve(HttpExchange ex) {
        Object out;
        String etag = null;
        try {
            Req r = read(ex);
            String key = match(r);
            if (key == null && r.method.equals("PUT")) etag = md5(r.body);
            Integer uid = sessions.get(r.token);
            r.user = uid == null ? null : find("users", "id", uid);
            if (key == null) {
                out = r.method.equals("PUT") ? putObject(r) : getObject(r);
            } else if (needsLogin.get(key) && r.user == null) {
                out = fail(L11, "登录已失效，请重新登录");
            } else {
                out = routes.get(key).handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try {
            Reply reply = out instanceof Reply ? (Reply) out
                    : new Reply(200, "application/json;charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            if (etag != null) ex.getResponseHeaders().set("ETag", "\"" + etag.toUpperCase() + "\"");
            boolean empty = reply.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
            if (!empty) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        // The raw request target: a path starting "//" would otherwise be read as a host name.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        r.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceAll("^/", "");
        r.path = URLDecoder.decode(r.path.replace("+", "%2B"), "UTF-8");
        r.token = ex.getRequestHeaders().getFirst("DF_ANDROID_TOKEN");
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        r.body = body.toByteArray();
        parseQuery(q < 0 ? null : target.substring(q + 1), r.params);
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (r.contentType.startsWith("multipart/")) {
            parseMultipart(r);
        }
        return r;
    }

    private static void parseQuery(String q, Map<String, String> into) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body into r.parts; text parts also go into r.params. */
    private static void parseMultipart(Req r) {
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = chunk.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = new String(chunk.substring(0, sep).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String data = chunk.substring(sep + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Part part = new Part();
            part.data = data.getBytes(StandardCharsets.ISO_8859_1);
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    part.name = line.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                    if (lower.contains("filename=")) part.filename = line.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            if (part.name == null) continue;
            r.parts.put(part.name, part);
            if (part.filename == null) r.params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
        }
    }

    // ---- envelope and state helpers ------------------------------------------------------------

    static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return o;
    }

    static JsonObject fail(String code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorCode", code);
        o.addProperty("errorDesc", desc);
        return o;
    }

    /** A BaseResultPageBean of one page of items: `start` is an offset, `pageSize` defaults to 20. */
    static JsonObject page(JsonArray items, Req r) {
        int start = Math.max(0, r.i("start", 0)), size = r.i("pageSize", 20);
        JsonArray list = new JsonArray();
        for (int i = start; i < items.size() && i < start + size; i++) list.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("resultList", list);
        o.addProperty("resultCount", items.size());
        return o;
    }

    static JsonArray all(String coll) {
        if (!state.has(coll)) state.add(coll, new JsonArray());
        return state.getAsJsonArray(coll);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** Items of a collection whose field, as a string, equals value. */
    static List<JsonObject> where(String coll, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(coll)) {
            if (str(e.getAsJsonObject(), key).equals(String.valueOf(value))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(String coll, String key, Object value) {
        List<JsonObject> found = where(coll, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds an item with the next free id; returns it. */
    static JsonObject insert(String coll, JsonObject item) {
        int max = 0;
        for (JsonElement e : all(coll)) max = Math.max(max, num(e.getAsJsonObject(), "id"));
        item.addProperty("id", max + 1);
        all(coll).add(item);
        return item;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- accounts helpers ----------------------------------------------------------------------

    private static String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the code sent to this phone. */
    private static boolean useCode(String phone, String code) {
        if (phone.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private static String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, num(user, "id"));
        return token;
    }

    private static JsonObject newUser(String phone, String name, String avatar) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("password", "");
        u.addProperty("name", name);
        u.addProperty("avatar", avatar);
        u.addProperty("profession", "");
        u.addProperty("city", "");
        u.addProperty("sex", 0);
        u.addProperty("intro", "");
        u.addProperty("inviteCode", Integer.toString(100000 + random.nextInt(900000)));
        u.addProperty("wxOpenid", "");
        u.addProperty("wxUnionid", "");
        u.addProperty("insId", "");
        u.addProperty("isNew", true);
        return insert("users", u);
    }

    /** The user as the app sees it (UserProfileBean.UserBean, LoginSuccessBean.users). */
    private static JsonObject userView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "avatar", "phone", "profession", "city", "sex", "intro"}) v.add(k, u.get(k));
        return v;
    }

    /** LoginSuccessBean: users is null while the user has not finished onboarding. */
    private static JsonObject loginResult(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", login(u));
        o.add("users", u.get("isNew").getAsBoolean() ? JsonNull.INSTANCE : userView(u));
        return o;
    }

    /** The WeChat user info the app passes on as paramStr, or null. */
    private static JsonObject wxInfo(Req r) {
        try {
            JsonObject info = new JsonParser().parse(r.p("paramStr")).getAsJsonObject();
            return str(info, "openid").isEmpty() ? null : info;
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject wxUser(JsonObject info) {
        JsonObject u = str(info, "unionid").isEmpty() ? null : find("users", "wxUnionid", str(info, "unionid"));
        return u != null ? u : find("users", "wxOpenid", str(info, "openid"));
    }

    private static Reply png(Req r, String hex) throws Exception {
        Color c = new Color(Integer.parseInt(hex, 16));
        BufferedImage img = new BufferedImage(Math.min(r.i("w", 64), 2000), Math.min(r.i("h", 64), 2000), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /**
     * Any PUT to a path without a route is stored, and no Authorization header or signature is
     * checked. OSS rejects a PUT to a private bucket that is unsigned or wrongly signed.
     */
    private static Reply putObject(Req r) {
        objects.put(r.path, r.body);
        objectTypes.put(r.path, r.contentType.equals("null") ? "application/octet-stream" : r.contentType);
        return new Reply(200, "text/plain", new byte[0]);
    }

    private static Object getObject(Req r) {
        byte[] data = objects.get(r.path);
        // A missing key gets a JSON envelope with errorCode "404" here. OSS instead answers 404
        // with an XML error whose Code is NoSuchKey.
        if (data == null) return new Reply(404, "application/json;charset=utf-8",
                GSON.toJson(fail("404", "no route: " + r.path)).getBytes(StandardCharsets.UTF_8));
        return new Reply(200, objectTypes.get(r.path), data);
    }

    // ---- routes --------------------------------------------------------------------------------

    private static void registerRoutes() throws Exception {
        // Images and WeChat's OAuth.
        route("img/*", false, r -> png(r, r.args.get(0).replace(".png", "")));
        // Unlike WeChat's real endpoint, this route ignores appid, secret and grant_type. It also
        // accepts a seeded code any number of times, while WeChat takes each code only once and
        // only within minutes of issue.
        route("sns/oauth2/access_token", false, r -> {
            JsonObject acc = find("wechatAccounts", "code", r.p("code"));
            JsonObject o = new JsonObject();
            if (acc == null) {
                o.addProperty("errcode", 40029);
                o.addProperty("errmsg", "invalid code");
                return o;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(token, str(acc, "openid"));
            o.addProperty("access_token", token);
            // The reply says 7200 seconds, but entries in wxTokens here never expire and stay
            // valid until the next start(). WeChat's access tokens lapse after that time.
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", "r" + token);
            o.addProperty("openid", str(acc, "openid"));
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", str(acc, "unionid"));
            return o;
        });
        route("sns/userinfo", false, r -> {
            String openid = wxTokens.get(r.p("access_token"));
            JsonObject acc = openid == null || !openid.equals(r.p("openid")) ? null : find("wechatAccounts", "openid", openid);
            if (acc == null) {
                JsonObject o = new JsonObject();
                o.addProperty("errcode", 40001);
                o.addProperty("errmsg", "invalid credential, access_token is invalid or not latest");
                return o;
            }
            JsonObject o = acc.deepCopy();
            o.remove("code");
            o.add("privilege", new JsonArray());
            return o;
        });

        // Log in, register, reset the password.
        route("android/login/sendCode", false, r -> {
            if (r.p("mobile").length() != 11) return fail("L03", "请输入正确的手机号");
            sendCode(r.p("mobile"));
            return ok("");
        });
        route("android/auth/phone-quick-login", false, r -> {
            if (!useCode(r.p("mobile"), r.p("code"))) return fail("L01", "验证码错误");
            JsonObject u = find("users", "phone", r.p("mobile"));
            return ok(loginResult(u != null ? u : newUser(r.p("mobile"), "", "")));
        });
        route("android/auth/phone-login", false, r -> {
            JsonObject u = find("users", "phone", r.p("mobile"));
            if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(r.p("password"))) {
                return fail("L02", "手机号或密码错误");
            }
            return ok(loginResult(u));
        });
        route("android/auth/send-reset-code", false, r -> {
            if (find("users", "phone", r.p("mobile")) == null) return fail("L04", "该手机号未注册");
            sendCode(r.p("mobile"));
            return ok("");
        });
        route("android/auth/check-pwd-reset", false, r -> {
            JsonObject u = find("users", "phone", r.p("mobile"));
            if (u == null) return fail("L04", "该手机号未注册");
            if (r.p("password").length() < 6) return fail("L05", "密码至少6位");
            if (!useCode(r.p("mobile"), r.p("code"))) return fail("L01", "验证码错误");
            u.addProperty("password", r.p("password"));
            return ok("");
        });
        route("android/login", false, r -> {
            JsonObject info = wxInfo(r);
            if (info == null) return fail("W01", "微信授权失败");
            JsonObject u = wxUser(info);
            if (u == null) {
                u = newUser("", "", str(info, "headimgurl"));
                u.addProperty("wxOpenid", str(info, "openid"));
                u.addProperty("wxUnionid", str(info, "unionid"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("token", login(u));
            o.addProperty("registerFlag", u.get("isNew").getAsBoolean() ? 1 : 0);
            return ok(o);
        });
        route("android/logout", false, r -> {
            sessions.remove(r.token);
            return ok("");
        });

        // Profile.
        route("android/user/profile", true, r -> {
            JsonObject o = new JsonObject();
            o.add("user", userView(r.user));
            JsonObject blogger = str(r.user, "insId").isEmpty() ? null : find("bloggers", "nickname", str(r.user, "insId"));
            o.addProperty("bloggerId", blogger == null ? 0 : num(blogger, "id"));
            return ok(o);
        });
        route("android/user/edit-profile", true, r -> {
            // The app sends "" for the fields it leaves alone; intro is sent on its own.
            if (!r.p("inviteCode").isEmpty()) {
                JsonObject inviter = find("users", "inviteCode", r.p("inviteCode"));
                if (inviter == null || inviter == r.user) return fail("I01", "推荐码不存在");
                r.user.addProperty("invitedBy", num(inviter, "id"));
            }
            if (!r.p("nickname").isEmpty()) {
                if (r.p("nickname").length() > 45) return fail("U01", "昵称格式错误");
                r.user.addProperty("name", r.p("nickname"));
                r.user.addProperty("isNew", false);
            }
            if (!r.p("sex").isEmpty()) {
                String sex = r.p("sex");
                r.user.addProperty("sex", sex.matches("\\d+") ? Integer.parseInt(sex) : "男".equals(sex) ? 1 : "女".equals(sex) ? 2 : 3);
            }
            for (String k : new String[]{"avatar", "profession", "city"}) {
                if (!r.p(k).isEmpty()) r.user.addProperty(k, r.p(k));
            }
            if (r.params.containsKey("intro")) r.user.addProperty("intro", r.p("intro"));
            return ok("");
        });
        route("android/user/userCenter/uploadAvatar", true, r -> {
            Part file = r.parts.get("file");
            if (file == null || file.data.length == 0) return fail("U02", "上传失败");
            String key = "oss/avatar/" + num(r.user, "id") + "-" + System.currentTimeMillis() + ".jpg";
            objects.put(key, file.data);
            objectTypes.put(key, file.contentType == null ? "image/jpeg" : file.contentType);
            return ok(base + key);
        });
        route("android/userCenter/alias", true, r -> ok("user_" + num(r.user, "id")));

        // Favourite tags.
        route("android/tag/list/user", false, r -> ok(all("tagGroups")));
        route("android/user/tag/list", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : where("userTags", "userId", num(r.user, "id"))) {
                JsonObject v = t.deepCopy();
                v.remove("userId");
                out.add(v);
            }
            return ok(out);
        });
        route("android/user/tag/modify", true, r -> {
            // Entries with an id are tags unticked in this visit, the others newly ticked ones.
            int uid = num(r.user, "id");
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                JsonObject saved = null;
                for (JsonObject s : where("userTags", "userId", uid)) {
                    if (str(s, "content").equals(str(t, "content"))) saved = s;
                }
                if (num(t, "id") != 0 && saved != null) {
                    all("userTags").remove(saved);
                } else if (num(t, "id") == 0 && saved == null) {
                    JsonObject n = new JsonObject();
                    n.addProperty("userId", uid);
                    n.addProperty("type", str(t, "type"));
                    n.addProperty("content", str(t, "content"));
                    insert("userTags", n);
                }
            }
            return ok("");
        });

        // Recommended INS bloggers (platform 1: the app opens each as a blogger page) and following them.
        route("android/owner/recom/user-mode", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : where("bloggers", "platformId", 1)) {
                if (out.size() >= r.i("number", 20) || followOf(r.user, num(b, "id")) != null) continue;
                JsonObject v = b.deepCopy();
                v.remove("id");
                v.addProperty("bloggerId", num(b, "id"));
                v.addProperty("followId", 0);
                JsonArray media = new JsonArray();
                for (JsonObject p : where("pictures", "bloggerId", num(b, "id"))) {
                    if (media.size() < 3) media.add(p.get("mediaUrl"));
                }
                v.add("mediaUrlList", media);
                out.add(v);
            }
            return ok(out);
        });
        route("android/follow/batch-follow", true, r -> {
            JsonArray out = new JsonArray();
            for (String id : r.p("bloggerIdList").split(",")) {
                if (id.trim().isEmpty() || find("bloggers", "id", id.trim()) == null) continue;
                int bid = Integer.parseInt(id.trim());
                if (followOf(r.user, bid) == null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("userId", num(r.user, "id"));
                    f.addProperty("bloggerId", bid);
                    f.addProperty("createdTime", now());
                    insert("follows", f);
                }
                out.add(new JsonPrimitive(String.valueOf(bid)));
            }
            return out.size() == 0 ? fail("F01", "请选择博主") : ok(out);
        });

        // Account and security: phone, password, WeChat binding.
        route("android/user/account-info", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("phone", str(r.user, "phone"));
            o.addProperty("password", str(r.user, "password").isEmpty() ? "" : "******");
            o.addProperty("insId", str(r.user, "insId"));
            o.addProperty("wechatAccountBound", !str(r.user, "wxOpenid").isEmpty() || !str(r.user, "wxUnionid").isEmpty());
            return ok(o);
        });
        route("android/auth/bind-phone-remind", true, r -> ok(str(r.user, "phone").isEmpty()));
        route("android/auth/send-bind-code", true, r -> {
            if (r.p("mobile").length() != 11) return fail("L03", "请输入正确的手机号");
            if (find("users", "phone", r.p("mobile")) != null) return fail("B01", "该手机号已被绑定");
            sendCode(r.p("mobile"));
            return ok("");
        });
        route("android/auth/check-bind-code", true, r -> {
            if (!useCode(r.p("mobile"), r.p("code"))) return fail("L01", "验证码错误");
            verifiedPhones.put(r.p("mobile"), num(r.user, "id"));
            return ok("");
        });
        route("android/auth/bind-mobile", true, r -> {
            Integer uid = verifiedPhones.remove(r.p("mobile"));
            if (uid == null || uid != num(r.user, "id")) return fail("B02", "请先验证手机号");
            r.user.addProperty("phone", r.p("mobile"));
            return ok("");
        });
        route("android/auth/send-unbind-code", true, r -> {
            if (!r.p("mobile").equals(str(r.user, "phone"))) return fail("B03", "手机号与绑定的不一致");
            sendCode(r.p("mobile"));
            return ok("");
        });
        route("android/auth/check-unbind", true, r -> {
            if (!r.p("mobile").equals(str(r.user, "phone")) || !useCode(r.p("mobile"), r.p("code"))) {
                return fail("L01", "验证码错误");
            }
            r.user.addProperty("phone", "");
            return ok("");
        });
        route("android/auth/build-wechat", true, r -> {
            JsonObject info = wxInfo(r);
            if (info == null) return fail("W01", "微信授权失败");
            JsonObject other = wxUser(info);
            if (other != null && other != r.user) return fail("W02", "该微信已绑定其他账号");
            r.user.addProperty("wxOpenid", str(info, "openid"));
            r.user.addProperty("wxUnionid", str(info, "unionid"));
            return ok("");
        });
        route("android/user/unbind-wechat", true, r -> {
            if (str(r.user, "phone").isEmpty()) return fail("W03", "请先绑定手机号");
            r.user.addProperty("wxOpenid", "");
            r.user.addProperty("wxUnionid", "");
            return ok("");
        });

        // Settings: version, feedback, track logs, upload token.
        route("android/version/new-info", false, r -> {
            JsonObject v = state.getAsJsonObject("version").deepCopy();
            v.addProperty("update", r.i("version", 0) < num(v, "versionCode"));
            return ok(v);
        });
        route("android/suggest/add", true, r -> {
            if (r.p("content").isEmpty() && r.p("imgs").isEmpty()) return fail("S01", "请输入内容");
            JsonObject s = new JsonObject();
            s.addProperty("userId", num(r.user, "id"));
            s.addProperty("content", r.p("content"));
            s.addProperty("imgs", r.p("imgs"));
            s.addProperty("createdTime", now());
            insert("suggestions", s);
            return ok("");
        });
        route("android/track-log", false, r -> {
            JsonObject s = new JsonObject();
            s.add("logs", new JsonParser().parse(r.p("logStr").isEmpty() ? "[]" : r.p("logStr")));
            insert("trackLogs", s);
            return ok("");
        });
        route("android/user/upload/get-oss-upload-token", true, r -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("StatusCode", "200");
            sign.addProperty("AccessKeyId", "STS.standin");
            sign.addProperty("AccessKeySecret", "standin-secret");
            sign.addProperty("SecurityToken", UUID.randomUUID().toString());
            sign.addProperty("Expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(System.currentTimeMillis() + 3600000)));
            JsonObject o = new JsonObject();
            o.add("sign", sign);
            o.addProperty("leftUploadCount", 100);
            return ok(o);
        });
        // Each area's routes and seed data live in a file of their own.
        PictureRoutes.register();
        OmnibusRoutes.register();
        SearchRoutes.register();
        BloggerRoutes.register();
        NotificationRoutes.register();
        ShowRoutes.register();
    }

    /** Adds the items of a seed file of this package (same shape as seed.json) to the state. */
    static void seed(String resource) throws Exception {
        InputStream in = StandInServer.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException(resource + " not found on the class path");
        String text;
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base);
        }
        JsonObject more = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : more.entrySet()) {
            if (e.getValue().isJsonArray()) all(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
    }

    static JsonObject followOf(JsonObject user, int bloggerId) {
        for (JsonObject f : where("follows", "userId", num(user, "id"))) {
            if (num(f, "bloggerId") == bloggerId) return f;
        }
        return null;
    }
}
