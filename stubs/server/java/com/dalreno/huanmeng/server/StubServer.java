/*
 * Stand-in for the app's own backend (the server behind net.NetServvice, plus its web pages, images, app
 * download and the Qiniu-style upload service). An in-memory server on 127.0.0.1 at the port of
 * System property huanmeng.ip (default 127.0.0.1:18080), seeded from stubs/server/seed.json (or the file
 * named by System property huanmeng.seed). Replies use the envelope {status, code, msg, body}.
 * As the camera platform it also tells the com.videogo stand-in whether a camera is online (ezviz/device).
 * Run alone: mvn -q -o compile exec:java -Dexec.mainClass=com.dalreno.huanmeng.server.StubServer
 */
package com.dalreno.huanmeng.server;

import com.dalreno.huanmeng.server.Seed.Camera;
import com.dalreno.huanmeng.server.Seed.Factory;
import com.dalreno.huanmeng.server.Seed.Message;
import com.dalreno.huanmeng.server.Seed.Param;
import com.dalreno.huanmeng.server.Seed.Rec;
import com.dalreno.huanmeng.server.Seed.User;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public class StubServer {

    private static final String JSON = "application/json;charset=UTF-8";
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String[] QUERY_TIMES = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"};
    private static final long[] QUERY_UNITS = {1000L, 60000L, 3600000L, 86400000L};

    /** The API paths the second api() serves to a logged-in user; any path served nowhere answers 404. */
    private static final Set<String> LOGIN_PATHS = new HashSet<>(Arrays.asList(("user/profile user/logout factory/pushcode "
            + "user/password user/checkPassword sms/smsCodeForPassword user/checkPhone user/closeLock user/notify user/alert "
            + "user/unbindWechat wechat/qrcode aboutUs/list version/versionCheck common/common/token camera/access-token "
            + "camera/list factory/favoriteParamsList factory/editFavoriteParams factory/areaList factory/factoryParams "
            + "factory/factoryList pipeline/list-node pipeline/list-line params/getColumnData params/control "
            + "params/remoteControl params/listHistoryForLineChart params/listHistoryForBarChart params/listHistory "
            + "params/listHistoryValue params/listHistoryCMD message/listAlertMessage message/listSystemMessage message/read "
            + "message/delOne message/readAll message/delAll message/toRead message/prams").split(" ")));

    private static HttpServer server;
    private static String base;
    private static Seed state;
    private static Map<String, String> smsCodes;
    private static Map<String, String> passwordCodes;
    private static Set<String> uploadTokens;
    private static Set<String> cameraTokens;
    private static Map<String, byte[]> uploads;
    private static Map<String, byte[]> blocks;
    /** For a test: the app download breaks off after this many bytes (the connection drops); -1 sends it whole. */
    public static volatile int cutDownloadAt = -1;
    private static Set<String> refused;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        String ip = System.getProperty("huanmeng.ip", "127.0.0.1:18080");
        base = "http://" + ip + "/";
        if (state == null) {
            reset();
        }
        try {
            int port = Integer.parseInt(ip.substring(ip.lastIndexOf(':') + 1));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("StubServer cannot listen on " + ip, e);
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Puts every state back to the seed: users, favourites, messages, values and history; ends all logins. */
    public static synchronized void reset() {
        try {
            state = Seed.load();
        } catch (Exception e) {
            throw new IllegalStateException("StubServer cannot read its seed", e);
        }
        smsCodes = new HashMap<>();
        passwordCodes = new HashMap<>();
        uploadTokens = new HashSet<>();
        cameraTokens = new HashSet<>();
        uploads = new HashMap<>();
        blocks = new HashMap<>();
        cutDownloadAt = -1;
        refused = new HashSet<>();
    }

    /** While on, the API path is refused (status false), as a busy backend answers; the seed has it off. */
    public static synchronized void refuse(String path, boolean on) {
        if (on) {
            refused.add(path);
        } else {
            refused.remove(path);
        }
    }

    /** The code last sent by SMS to this phone (sms/smsCode, or sms/smsCodeForPassword), as its owner reads it; null if none. */
    public static synchronized String sentCode(String phone, boolean forPassword) {
        return (forPassword ? passwordCodes : smsCodes).get(phone);
    }

    /** The push registration id that factory/pushcode stored on this user. */
    public static synchronized String pushcode(String userId) {
        return user(userId).pushcode;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer listening on " + base);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            Reply reply;
            synchronized (StubServer.class) {
                reply = serve(ex, body);
            }
            send(ex, reply);
        } catch (Exception e) {
            send(ex, new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static Reply serve(HttpExchange ex, byte[] body) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if ((path.isEmpty() || path.equals("upload")) && ex.getRequestMethod().equals("POST")) {
            return upload(body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (path.matches("(mkblk|bput|mkfile)/.+") && ex.getRequestMethod().equals("POST")) {
            return block(path.split("/"), body, ex.getRequestHeaders().getFirst("Authorization"));
        } else if (ex.getRequestMethod().equals("GET") && uploads.containsKey(path)) {
            return new Reply(200, "application/octet-stream", uploads.get(path));
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            return new Reply(200, "image/png", Media.png(path, path.startsWith("img/qrcode/")));
        } else if (path.equals("download/huanmeng-" + state.version.versionCode + ".apk")) {
            byte[] apk = new byte[(int) state.version.size];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i % 251);
            }
            return new Reply(200, "application/vnd.android.package-archive", apk);
        } else if (path.equals("aboutus/user_protocol") || path.equals("aboutus/privacy_protocol")) {
            boolean user = path.endsWith("user_protocol");
            return html(user ? "用户协议" : "隐私政策", state.aboutUs.get(user ? "userProtocol" : "privacyProtocol"));
        } else if (path.equals("web/wechat")) {
            User u = user(q.get("userId"));
            return html("绑定微信", u == null ? "用户不存在" : u.gzOpenId != null ? "已绑定微信：" + u.gzNickname
                    : "<img src=\"" + base + "img/qrcode/" + u.id + ".png\"/><p>" + state.wechat.get("description") + "</p>");
        }
        Object reply = refused.contains(path) ? fail("服务器繁忙") : api(path, q, ex.getRequestHeaders().getFirst("token"));
        return reply == null ? new Reply(404, JSON, json(fail(404, "接口不存在"))) : new Reply(200, JSON, json(reply));
    }

    private static Object api(String path, Map<String, String> q, String token) {
        switch (path) {
            case "sms/smsCode": {
                String phone = q.get("phone");
                if (empty(phone)) {
                    return fail("请输入手机号");
                }
                String code = code();
                smsCodes.put(phone, code);
                return ok(map("smsCode", code));
            }
            case "user/login": {
                String phone = q.get("phone"), code = q.get("smsCode");
                if (empty(phone) || empty(code) || !code.equals(smsCodes.get(phone))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(phone);
                User u = null;
                for (User x : state.users) {
                    if (phone.equals(x.phonenumber)) {
                        u = x;
                    }
                }
                return ok(map("token", session(u != null ? u : newUser(0, phone))));
            }
            case "user/loginForVisitor":
                return ok(session(newUser(1, null)));
            case "ezviz/device": {
                // The camera platform's side (asked by the com.videogo stand-in with an access token from camera/access-token).
                if (!cameraTokens.contains(q.get("accessToken"))) {
                    return fail(10002, "accessToken异常或失效");
                }
                for (Camera c : state.cameras) {
                    if (c.serial.equals(q.get("deviceSerial"))) {
                        return ok(map("deviceSerial", c.serial, "online", c.online));
                    }
                }
                return fail(20002, "设备不存在");
            }
            default:
                if (!LOGIN_PATHS.contains(path)) {
                    return null;
                }
                User u = token == null ? null : user(state.sessions.get(token));
                if (u == null) {
                    return fail(1001, "登录已过期，请重新登录");
                }
                return api(path, q, token, u);
        }
    }

    private static Object api(String path, Map<String, String> q, String token, User u) {
        switch (path) {
            case "user/profile":
                return ok(profile(u));
            case "user/logout":
                state.sessions.remove(token);
                return ok(null);
            case "factory/pushcode":
                u.pushcode = q.get("pushcode");
                u.devicetype = integer(q.get("devicetype"));
                return ok(null);
            case "user/password":
                if (empty(q.get("password"))) {
                    return fail("请设置手势密码");
                }
                u.password = q.get("password");
                u.isinit = true;
                return ok(null);
            case "user/checkPassword":
                return u.password != null && u.password.equals(q.get("password")) ? ok(null) : fail("手势密码错误");
            case "sms/smsCodeForPassword": {
                if (empty(u.phonenumber)) {
                    return fail("当前账号没有绑定手机号");
                }
                String code = code();
                passwordCodes.put(u.phonenumber, code);
                return ok(map("smsCode", code));
            }
            case "user/checkPhone": {
                String code = q.get("smsCode");
                if (u.phonenumber == null || code == null || !code.equals(passwordCodes.get(u.phonenumber))) {
                    return fail("验证码错误");
                }
                passwordCodes.remove(u.phonenumber);
                return ok(null);
            }
            case "user/closeLock":
                u.closepwd = "true".equals(q.get("lock"));
                return ok(null);
            case "user/notify":
                u.notifyKey = "true".equals(q.get("notify"));
                return ok(null);
            case "user/alert":
                u.alertKey = "true".equals(q.get("alert"));
                return ok(null);
            case "user/unbindWechat":
                u.gzOpenId = null;
                u.gzNickname = null;
                return ok(null);
            case "wechat/qrcode":
                return ok(map("qrcode", base + "img/qrcode/" + u.id + ".png", "description", state.wechat.get("description")));
            case "aboutUs/list":
                return ok(map("website", state.aboutUs.get("website"), "email", state.aboutUs.get("email"),
                        "company", state.aboutUs.get("company"), "user_protocol", base + "aboutus/user_protocol",
                        "privacy_protocol", base + "aboutus/privacy_protocol"));
            case "version/versionCheck":
                return ok(map("versionCode", state.version.versionCode, "versionName", state.version.versionName,
                        "content", state.version.content, "size", state.version.size,
                        "download", base + "download/huanmeng-" + state.version.versionCode + ".apk"));
            case "common/common/token": {
                // Qiniu's form, accessKey:sign:policy (URL-safe Base64 JSON with scope and deadline), which the SDK parses
                String policy = "{\"scope\":\"huanmeng\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
                String upToken = "stub:" + hex(16) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                uploadTokens.add(upToken);
                return map("data", upToken);
            }
            case "camera/access-token": {
                String accessToken = "at" + hex(16);
                cameraTokens.add(accessToken);
                return ok(accessToken);
            }
            case "camera/list": {
                List<Object> list = new ArrayList<>();
                for (Camera c : state.cameras) {
                    if (c.factoryId.equals(q.get("factoryId"))) {
                        // A real EZVIZ ezopen address names the EZVIZ platform's host before
                        // serial/channel.live, but this stub puts its own host and port there.
                        list.add(map("id", c.id, "name", c.name, "online", c.online,
                                "cover", base + "img/camera/" + c.id + ".png",
                                "previewPlayUrl", base.replace("http://", "ezopen://") + c.serial + "/1.live"));
                    }
                }
                return ok(list);
            }
            default:
                Object reply = factories(path, q, u);
                return reply != null ? reply : messages(path, q, u);
        }
    }

    private static Object factories(String path, Map<String, String> q, User u) {
        switch (path) {
            case "factory/favoriteParamsList": {
                User who = userOr(q.get("id"), u);
                List<Object> list = new ArrayList<>();
                for (String id : who.favorites) {
                    Param p = param(id);
                    if (p != null) {
                        Map<String, Object> m = paramMap(p, who);
                        m.put("factoryName", factory(p.factoryId).name);
                        m.put("position", list.size());
                        list.add(m);
                    }
                }
                return ok(list);
            }
            case "factory/editFavoriteParams": {
                User who = userOr(q.get("userId"), u);
                Param p = param(q.get("paramsId"));
                if (p == null) {
                    return fail("参数不存在");
                }
                if ("add".equals(q.get("type"))) {
                    if (!who.favorites.contains(p.id)) {
                        who.favorites.add(p.id);
                    }
                } else if ("remove".equals(q.get("type"))) {
                    who.favorites.remove(p.id);
                } else {
                    return fail("操作类型错误");
                }
                return ok(null);
            }
            case "factory/areaList": {
                User who = userOr(q.get("id"), u);
                String name = q.get("name"), areaId = empty(q.get("areaId")) ? null : q.get("areaId");
                List<Object> found = new ArrayList<>();
                for (Factory f : visible(who)) {
                    if (empty(name) ? eq(areaId, f.areaId) : f.name.contains(name)) {
                        found.add(factoryMap(f));
                    }
                }
                if (!empty(name)) {
                    return ok(found);
                }
                List<Object> areas = new ArrayList<>();
                for (Seed.Area a : state.areas) {
                    if (eq(areaId, a.parentId)) {
                        areas.add(map("id", a.id, "name", a.name, "type", a.type, "url", a.url));
                    }
                }
                return ok(map("area", areas, "factory", found));
            }
            case "factory/factoryParams": {
                User who = userOr(q.get("userId"), u);
                Factory f = factory(q.get("factoryId"));
                if (f == null) {
                    return fail("厂家不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Param p : state.params) {
                    if (p.factoryId.equals(f.id)) {
                        list.add(paramMap(p, who));
                    }
                }
                return ok(map("factoryId", f.id, "factoryName", f.name, "factoryAddress", f.address,
                        "factoryLatitude", f.latitude, "factoryLongitude", f.longitude,
                        "lastUpdateTime", lastUpdate(f), "factoryparams", list));
            }
            case "factory/factoryList": {
                List<Object> list = new ArrayList<>();
                for (Factory f : visible(userOr(q.get("userId"), u))) {
                    List<Object> params = new ArrayList<>();
                    for (Param p : state.params) {
                        if (p.factoryId.equals(f.id)) {
                            params.add(mapParam(p));
                        }
                    }
                    list.add(map("factoryId", f.id, "factoryName", f.name, "latitude", f.latitude,
                            "longitude", f.longitude, "address", f.address, "factoryType", f.factoryType, "params", params));
                }
                return ok(list);
            }
            case "pipeline/list-node": {
                List<Object> list = new ArrayList<>();
                for (Seed.Node n : state.nodes) {
                    List<Object> params = new ArrayList<>();
                    for (Seed.NodeParam np : n.params) {
                        Param p = np.paramId == null ? null : param(np.paramId);
                        params.add(p != null ? mapParam(p) : map("type", np.type, "name", np.name));
                    }
                    list.add(map("factoryId", n.id, "factoryName", n.factoryName, "latitude", n.latitude,
                            "longitude", n.longitude, "address", n.address, "factoryType", n.factoryType, "params", params));
                }
                return ok(list);
            }
            case "pipeline/list-line": {
                List<Object> list = new ArrayList<>();
                for (Seed.Line l : state.lines) {
                    list.add(map("coordinate", GSON.toJson(l.coordinate), "width", l.width, "color", l.color));
                }
                return ok(list);
            }
            default:
                return params(path, q, u);
        }
    }

    private static Object params(String path, Map<String, String> q, User u) {
        if (!path.startsWith("params/")) {
            return null;
        }
        Param p = param(q.get("id"));
        if (p == null) {
            return fail("参数不存在");
        }
        switch (path) {
            case "params/getColumnData": {
                Map<String, Object> m = paramMap(p, u);
                m.put("control", p.control);
                return ok(m);
            }
            case "params/control":
                if (!p.control) {
                    return fail("该参数不允许远控");
                }
                if (empty(q.get("data"))) {
                    return fail("请输入设定值");
                }
                command(p, q.get("data").trim());
                return ok(map("value", p.lastValue));
            case "params/remoteControl":
                if (!p.control) {
                    return fail("该参数不允许远控");
                }
                if (integer(q.get("status")) == null) {
                    return fail("请选择开关状态");
                }
                command(p, String.valueOf(integer(q.get("status"))));
                return ok(map("value", label(p, p.lastValue)));
            default:
                return history(path, q, p);
        }
    }

    /** History rows {value, updateDate, valid} within startTime..endTime: oldest first for charts (type 0),
     *  newest first for tables (type 1 and the plain history lists), paged when page and limit are given.
     *  The abnormal-state list (listHistoryValue) gives a state's name, as the map labels do. */
    private static Object history(String path, Map<String, String> q, Param p) {
        long from = time(q.get("startTime"), false), to = time(q.get("endTime"), true);
        List<Rec> recs = new ArrayList<>();
        for (Rec r : p.records) {
            if (r.time >= from && r.time <= to && (!path.equals("params/listHistoryCMD") || r.cmd)) {
                recs.add(r);
            }
        }
        Integer type = integer(q.get("type"));
        List<Object> rows = new ArrayList<>();
        switch (path) {
            case "params/listHistoryForLineChart": {
                Integer points = integer(q.get("changeValue"));
                int n = recs.size();
                if (points == null || points < 2 || n <= points) {
                    for (Rec r : recs) {
                        rows.add(row(r.value, TIME.format(r.time), r.valid));
                    }
                } else {
                    for (int i = 0; i < points; i++) {
                        Rec r = recs.get((int) (i * (long) (n - 1) / (points - 1)));
                        rows.add(row(r.value, TIME.format(r.time), r.valid));
                    }
                }
                break;
            }
            case "params/listHistoryForBarChart": {
                // category 0: per day, 1: per month, 2 (or none): one total over the range
                Integer category = integer(q.get("category"));
                Map<String, double[]> sums = new TreeMap<>();
                for (Rec r : recs) {
                    String day = TIME.format(r.time).substring(0, 10);
                    String key = category != null && category == 0 ? day : category != null && category == 1 ? day.substring(0, 7)
                            : TIME.format(recs.get(0).time).substring(0, 10) + "~" + TIME.format(recs.get(recs.size() - 1).time).substring(0, 10);
                    double[] sum = sums.computeIfAbsent(key, k -> new double[2]);
                    if (r.valid == 1) {
                        sum[0] += Double.parseDouble(r.value);
                        sum[1] = 1;
                    }
                }
                for (Map.Entry<String, double[]> e : sums.entrySet()) {
                    rows.add(row(Seed.num(e.getValue()[0]), e.getKey(), (int) e.getValue()[1]));
                }
                break;
            }
            case "params/listHistory":
            case "params/listHistoryValue":
            case "params/listHistoryCMD":
                type = 1;
                for (Rec r : recs) {
                    rows.add(row(path.equals("params/listHistoryValue") ? label(p, r.value) : r.value, TIME.format(r.time), r.valid));
                }
                break;
            default:
                return null;
        }
        if (type != null && type == 1) {
            Collections.reverse(rows);
        }
        return ok(page(rows, integer(q.get("page")), integer(q.get("limit"))));
    }

    private static Object messages(String path, Map<String, String> q, User u) {
        List<Message> mine = new ArrayList<>();
        for (Message m : state.messages) {
            if (m.userId.equals(u.id)) {
                mine.add(m);
            }
        }
        switch (path) {
            case "message/listAlertMessage":
            case "message/listSystemMessage": {
                String kind = path.equals("message/listAlertMessage") ? "alert" : "system";
                List<Message> list = new ArrayList<>();
                for (Message m : mine) {
                    if (kind.equals(m.kind)) {
                        list.add(m);
                    }
                }
                list.sort((a, b) -> Long.compare(b.time, a.time));
                List<Object> out = new ArrayList<>();
                for (Message m : list) {
                    Param p = m.paramId == null ? null : param(m.paramId);
                    out.add(map("id", m.id, "messageId", m.messageId, "sn", m.sn, "content", m.content,
                            "createTime", TIME.format(m.time), "readable", m.readable,
                            "factoryId", p != null ? p.factoryId : m.factoryId,
                            "type", p != null ? p.type : m.factoryId != null ? 6 : 0));
                }
                return ok(page(out, integer(q.get("page")), integer(q.get("limit"))));
            }
            case "message/read":
            case "message/delOne":
                for (Message m : mine) {
                    if (m.id.equals(q.get("id"))) {
                        if (path.equals("message/read")) {
                            m.readable = true;
                        } else {
                            state.messages.remove(m);
                        }
                        return ok(null);
                    }
                }
                return fail("消息不存在");
            case "message/readAll":
                for (Message m : mine) {
                    m.readable = true;
                }
                return ok(null);
            case "message/delAll":
                state.messages.removeAll(mine);
                return ok(null);
            case "message/toRead":
                for (Message m : mine) {
                    if (!m.readable) {
                        return ok(true);
                    }
                }
                return ok(false);
            case "message/prams":
                for (Message m : mine) {
                    if (m.messageId.equals(q.get("messageId"))) {
                        Param p = m.paramId == null ? null : param(m.paramId);
                        if (p != null) {
                            return ok(map("paramType", p.type, "paramId", p.id));
                        }
                        return m.factoryId != null ? ok(map("paramType", 6)) : fail("该消息没有关联的参数");
                    }
                }
                return fail("消息不存在");
            default:
                return null;
        }
    }

    /** Qiniu-style form upload: fields token, key, file. */
    private static Reply upload(byte[] body, String contentType) throws Exception {
        Map<String, byte[]> parts = Media.parts(body, contentType);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        // Qiniu refuses a token whose policy deadline has passed or whose signature does not
        // match. This stub reads neither and accepts any token that common/common/token handed
        // out, however old.
        if (token == null || !uploadTokens.contains(token)) {
            return new Reply(401, JSON, json(map("error", "bad token")));
        }
        if (!parts.containsKey("file")) {
            return new Reply(400, JSON, json(map("error", "file is empty")));
        }
        return stored(parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null, parts.get("file"));
    }

    /** Qiniu's block upload, which the SDK uses above its put threshold (4 MB), token in header "Authorization: UpToken t":
     *  mkblk/blockSize (the block's first chunk) and bput/ctx/offset (the next chunk) answer {ctx, crc32 of the chunk,
     *  offset}; mkfile/size/mimeType/m/fname/f/key/k (Base64) joins the blocks of the ctx list in the body as upload() does. */
    private static Reply block(String[] segments, byte[] body, String auth) throws Exception {
        // As in upload(), only membership in uploadTokens is checked. Unlike Qiniu, neither the
        // policy deadline nor the signature is looked at.
        if (auth == null || !uploadTokens.contains(auth.replaceFirst("^UpToken ", ""))) {
            return new Reply(401, JSON, json(map("error", "bad token")));
        }
        String[] ctxs = segments[0].equals("mkfile") ? new String(body, StandardCharsets.UTF_8).split(",")
                : segments[0].equals("bput") ? new String[]{segments[1]} : new String[0];
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (String ctx : ctxs) {
            byte[] block = blocks.remove(ctx);
            if (block == null || segments[0].equals("bput") && block.length != Integer.parseInt(segments[2])) {
                return new Reply(701, JSON, json(map("error", "invalid ctx")));
            }
            data.write(block);
        }
        if (segments[0].equals("mkfile")) {
            if (data.size() != Long.parseLong(segments[1])) {
                return new Reply(400, JSON, json(map("error", "file size mismatch")));
            }
            String key = null;
            // Only the key pair is read; the mime type and all other name/value segments are
            // ignored. GET later serves the file as application/octet-stream whatever type was
            // sent, whereas Qiniu keeps the given mime type.
            for (int i = 2; i + 1 < segments.length; i += 2) {
                key = segments[i].equals("key") ? new String(Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8) : key;
            }
            return stored(key, data.toByteArray());
        }
        data.write(body);
        String ctx = hex(16);
        blocks.put(ctx, data.toByteArray());
        CRC32 crc = new CRC32();
        crc.update(body);
        // The blockSize segment of mkblk is never read, so a block may grow to any size. Qiniu's
        // reply to mkblk and bput also carries checksum, host and expiry fields, which this stub
        // leaves out.
        return new Reply(200, JSON, json(map("ctx", ctx, "crc32", crc.getValue(), "offset", data.size())));
    }

    /** Keeps an uploaded file under its key (its SHA-1 if none); answers {key, hash}. GET /key serves it back. */
    private static Reply stored(String key, byte[] file) throws Exception {
        // Qiniu's hash is its etag: URL-safe Base64 of a prefix byte plus SHA-1 digests taken over
        // 4 MB blocks. This stub answers the plain hex SHA-1 of the whole file, and with no key
        // given it stores the file under that hex string.
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) {
            hash.append(String.format("%02x", b));
        }
        key = key != null ? key : hash.toString();
        uploads.put(key, file);
        return new Reply(200, JSON, json(map("key", key, "hash", hash.toString())));
    }

    // ---- state helpers ----

    private static User user(String id) {
        for (User u : state.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private static User userOr(String id, User u) {
        User named = user(id);
        return named != null ? named : u;
    }

    private static User newUser(int type, String phone) {
        int max = 0;
        for (User x : state.users) {
            max = Math.max(max, Integer.parseInt(x.id));
        }
        User u = new User();
        u.id = String.valueOf(max + 1);
        u.type = type;
        u.phonenumber = phone;
        state.users.add(u);
        return u;
    }

    private static String session(User u) {
        String token = hex(16);
        state.sessions.put(token, u.id);
        return token;
    }

    private static Map<String, Object> profile(User u) {
        return map("id", u.id, "type", u.type, "isinit", u.isinit, "closepwd", u.closepwd, "phonenumber", u.phonenumber,
                "picpath", base + "img/user/" + u.id + ".png", "gzOpenId", u.gzOpenId, "gzNickname", u.gzNickname,
                "alertKey", u.alertKey, "notifyKey", u.notifyKey);
    }

    private static Factory factory(String id) {
        for (Factory f : state.factories) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static List<Factory> visible(User u) {
        List<Factory> list = new ArrayList<>();
        for (Factory f : state.factories) {
            if (u.factoryIds == null || u.factoryIds.contains(f.id)) {
                list.add(f);
            }
        }
        return list;
    }

    private static String lastUpdate(Factory f) {
        long last = 0;
        for (Param p : state.params) {
            if (p.factoryId.equals(f.id)) {
                last = Math.max(last, p.lastTime);
            }
        }
        return last == 0 ? null : TIME.format(last);
    }

    private static Map<String, Object> factoryMap(Factory f) {
        return map("id", f.id, "name", f.name, "address", f.address, "tel", f.tel, "online", f.online,
                "latitude", f.latitude, "longitude", f.longitude, "lastUpdateTime", lastUpdate(f),
                "picpath", base + "img/factory/" + f.id + ".png");
    }

    private static Param param(String id) {
        for (Param p : state.params) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> paramMap(Param p, User u) {
        return map("id", p.id, "name", p.name, "type", p.type, "value", p.value, "lastValue", p.lastValue,
                "unit", p.unit, "lastUpdateTime", TIME.format(p.lastTime), "pic", base + "img/param/" + p.id + ".png",
                "favorite", u.favorites.contains(p.id));
    }

    /** A parameter as a map label: its value shown as the state label for types 3 and 5. */
    private static Map<String, Object> mapParam(Param p) {
        return map("type", p.type, "name", p.name, "value", label(p, p.lastValue), "unit", p.unit);
    }

    private static String label(Param p, String index) {
        if ((p.type == 3 || p.type == 5) && p.value != null && index != null) {
            String[] labels = p.value.split(",");
            int i = Integer.parseInt(index);
            return i >= 0 && i < labels.length ? labels[i] : index;
        }
        return index;
    }

    private static void command(Param p, String value) {
        p.lastValue = value;
        p.lastTime = System.currentTimeMillis();
        p.records.add(new Rec(p.lastTime, value, 1, true));
    }

    // ---- request and reply helpers ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> row(String value, String updateDate, int valid) {
        return map("value", value, "updateDate", updateDate, "valid", valid);
    }

    private static Map<String, Object> ok(Object body) {
        return map("status", true, "code", 200, "msg", "成功", "body", body);
    }

    private static Map<String, Object> fail(String msg) {
        return fail(400, msg);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("status", false, "code", code, "msg", msg);
    }

    private static List<Object> page(List<Object> rows, Integer page, Integer limit) {
        if (page == null || limit == null) {
            return rows;
        }
        int from = Math.max(0, (page - 1) * limit);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    /** A query time ("yyyy-MM-dd HH" and the like); an end bound takes in the whole hour (day, minute) it names. */
    private static long time(String s, boolean end) {
        if (empty(s)) {
            return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        for (int i = 0; i < QUERY_TIMES.length; i++) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(QUERY_TIMES[i]);
                f.setLenient(false);
                long t = f.parse(s.trim()).getTime();
                if (f.format(t).equals(s.trim())) {
                    return end ? t + QUERY_UNITS[i] - 1 : t;
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return end ? Long.MAX_VALUE : Long.MIN_VALUE;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static Integer integer(String s) {
        try {
            return empty(s) ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><div>" + body + "</div></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        ex.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.data, 0, cutDownloadAt >= 0 && reply.type.endsWith("archive") ? cutDownloadAt : reply.data.length);
            out.flush();
        }
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] data;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }
}
