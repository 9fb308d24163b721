// Stand-in for the app's backend server (the real one can't be had): a small HTTP server on the JDK's
// HttpServer with in-memory state seeded from seed.json; every answer is computed from that state.
// It is also the billing stand-in: orders stay unpaid, only a test's own call to markPaid marks one paid.
// Push messages it would send are only recorded as unread messages of the receiving user.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class BackendServer {
    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> userId
    private final Map<String, String> lastToken = new HashMap<>();   // userId -> latest token
    private final Set<String> expired = new HashSet<>();
    private final List<String[]> observations = new ArrayList<>();   // {observerId, observedId}
    private final Map<String, JSONObject> latest = new HashMap<>();
    private final Map<String, List<JSONObject>> points = new HashMap<>();
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private final List<String> uploadRequests = new ArrayList<>();
    private final List<JSONObject> friendRequests = new ArrayList<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, String> orderOwner = new HashMap<>();
    private final Map<String, String> failing = new HashMap<>();
    private final JSONObject config, version;
    private final JSONArray goods;
    private final Random random = new Random();
    private int seq = 1;
    private HttpServer http;
    private String host;

    private BackendServer(JSONObject seed) {
        for (Object o : seed.getJSONArray("users")) { JSONObject u = (JSONObject) o; users.put(u.getString("id"), u); }
        for (Object o : seed.getJSONArray("observations")) {
            JSONObject ob = (JSONObject) o;
            observations.add(new String[]{ob.getString("observerId"), ob.getString("observedId")});
        }
        JSONObject pts = seed.getJSONObject("points");
        if (pts != null) for (String id : pts.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (Object p : pts.getJSONArray(id)) list.add((JSONObject) p);
            points.put(id, list);
            if (!list.isEmpty()) latest.put(id, list.get(list.size() - 1));
        }
        config = seed.getJSONObject("config");
        version = seed.getJSONObject("version");
        goods = seed.getJSONArray("goods");
    }

    public static BackendServer start(String host, int port, Path seedFile) throws IOException {
        BackendServer s = new BackendServer(JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
        s.host = host;
        s.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() { return "http://" + host + ":" + http.getAddress().getPort(); }
    public void stop() { http.stop(0); }

    // ---- test controls and inspection ----
    public synchronized void markPaid(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.put("paid", true);
        JSONObject u = users.get(orderOwner.get(orderId));
        if (u != null) u.put("vip", true);
    }
    public synchronized void expireToken(String token) { expired.add(token); }
    public synchronized void failPath(String path, String msg) { if (msg == null) failing.remove(path); else failing.put(path, msg); }
    public synchronized void addMessage(String userId, int type) { message(userId, type, "消息" + seq, null); }
    public synchronized JSONObject config() { return config; }
    public synchronized JSONObject version() { return version; }
    public synchronized JSONObject user(String id) { return users.get(id); }
    public synchronized String tokenOf(String userId) { return lastToken.get(userId); }
    public synchronized List<JSONObject> messages(String userId) { return new ArrayList<>(messages.getOrDefault(userId, Collections.emptyList())); }
    public synchronized List<JSONObject> points(String userId) { return new ArrayList<>(points.getOrDefault(userId, Collections.emptyList())); }
    public synchronized List<String> uploadRequests() { return new ArrayList<>(uploadRequests); }
    public synchronized List<JSONObject> friendRequests() { return new ArrayList<>(friendRequests); }
    public synchronized JSONObject order(String orderId) { return orders.get(orderId); }

    // ---- HTTP ----
    private synchronized void handle(HttpExchange ex) throws IOException {
        JSONObject resp = new JSONObject(true);
        try {
            Object data = dispatch(ex);
            resp.put("code", 200);
            resp.put("msg", "ok");
            if (data != null) resp.put("data", data);
        } catch (Fail f) {
            resp.put("code", f.code);
            resp.put("msg", f.getMessage());
        } catch (Exception e) {
            resp.put("code", 500);
            resp.put("msg", "服务器错误: " + e);
        }
        byte[] bytes = JSON.toJSONString(resp).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JSONObject body = new JSONObject();
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            String s = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (!s.isEmpty()) body = JSON.parseObject(s);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        String me = null;
        if (!path.equals("/login") && !path.equals("/app/config") && !path.equals("/app/version")) {
            if (token == null || !tokens.containsKey(token)) throw new Fail(402, "token无效");
            if (expired.contains(token)) throw new Fail(401, "token已过期");
            me = tokens.get(token);
        }
        if (failing.containsKey(path)) throw new Fail(500, failing.get(path));
        switch (path) {
            case "/login": {
                for (JSONObject u : users.values()) {
                    if (u.getString("phone").equals(body.getString("phone")) && u.getString("password").equals(body.getString("password"))) {
                        String t = UUID.randomUUID().toString().replace("-", "");
                        tokens.put(t, u.getString("id"));
                        lastToken.put(u.getString("id"), t);
                        return obj("token", t, "userInfo", obj("id", u.getString("id"), "username", u.getString("username"), "vip", u.getBooleanValue("vip")));
                    }
                }
                throw new Fail(500, "手机号或密码错误");
            }
            case "/app/config": return config;
            case "/app/version": return version;
            case "/friend/share/observed/list": return shares(me, 0);
            case "/friend/share/allowed/list": return shares(me, 1);
            case "/location/2/req/upload":
                if (body.getString("observedId") == null) throw new Fail(500, "缺少observedId");
                uploadRequests.add(body.getString("observedId"));
                return null;
            case "/location/upload": {
                JSONObject loc = new JSONObject(true);
                for (String k : new String[]{"lat", "lng", "accuracy", "speed", "time", "address"}) loc.put(k, body.get(k));
                latest.put(me, loc);
                points.computeIfAbsent(me, k -> new ArrayList<>()).add(loc);
                return null;
            }
            case "/location/path": {
                String id = q.get("userId");
                if (!observes(me, id)) throw new Fail(500, "无权查看");
                return new JSONArray(new ArrayList<>(points.getOrDefault(id, Collections.emptyList())));
            }
            case "/msg/unread/list": {
                List<JSONObject> all = messages.getOrDefault(me, Collections.emptyList());
                int n = q.containsKey("size") ? Integer.parseInt(q.get("size")) : all.size();
                return obj("records", new JSONArray(new ArrayList<>(all.subList(0, Math.min(n, all.size())))), "total", all.size());
            }
            case "/friend/shake": {
                String id = body.getString("userId");
                if (id == null || !users.containsKey(id)) throw new Fail(500, "用户不存在");
                message(id, 11, name(me) + " 摇了摇你", me);
                return null;
            }
            case "/friend/help": {
                JSONArray ids = body.getJSONArray("ids");
                if (ids == null || ids.isEmpty()) throw new Fail(500, "请选择好友");
                for (Object id : ids) if (!users.containsKey(String.valueOf(id))) throw new Fail(500, "用户不存在");
                for (Object id : ids) message(String.valueOf(id), 4, name(me) + " 向你求助", me);
                return null;
            }
            case "/friend/request": {
                String phone = body.getString("phone");
                if (phone == null || phone.trim().isEmpty()) throw new Fail(500, "请输入手机号");
                for (JSONObject u : users.values()) {
                    if (u.getString("phone").equals(phone.trim())) {
                        friendRequests.add(obj("fromUserId", me, "toUserId", u.getString("id")));
                        return null;
                    }
                }
                throw new Fail(1001, "对方未注册");
            }
            case "/goods/list": return goods;
            case "/order/create": {
                String gid = body.getString("goodsId");
                JSONObject g = null;
                for (Object o : goods) if (((JSONObject) o).getString("id").equals(gid)) g = (JSONObject) o;
                if (g == null) throw new Fail(500, "商品不存在");
                String id = "O" + (seq++);
                String nonce = Long.toHexString(random.nextLong());
                // The sign is only the hash code of the order id, nonce and goods id in hex. A
                // WeChat Pay signature is computed over the payment fields with the merchant key,
                // so the WeChat SDK would not accept this one.
                JSONObject o = obj("orderId", id, "appId", config.getString("appId"), "partnerId", config.getString("partnerId"),
                        "prepayId", "prepay_" + id, "packageValue", "Sign=WXPay", "nonceStr", nonce,
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", Integer.toHexString((id + nonce + gid).hashCode()).toUpperCase(), "paid", false);
                orders.put(id, o);
                orderOwner.put(id, me);
                return o;
            }
            case "/order/status": {
                String id = q.get("orderId");
                if (id == null || !orders.containsKey(id) || !me.equals(orderOwner.get(id))) throw new Fail(500, "订单不存在");
                return orders.get(id);
            }
            case "/user/delete": {
                String id = me;
                users.remove(id); lastToken.remove(id); latest.remove(id); points.remove(id); messages.remove(id);
                tokens.values().removeIf(id::equals);
                observations.removeIf(o -> o[0].equals(id) || o[1].equals(id));
                return null;
            }
            case "/logout":
                tokens.remove(token);
                if (token.equals(lastToken.get(me))) lastToken.remove(me);
                return null;
            default: throw new Fail(500, "not found");
        }
    }

    // side 0: observations where I am the observer; side 1: where I am the observed
    private JSONArray shares(String me, int side) {
        JSONArray arr = new JSONArray();
        for (String[] o : observations) {
            if (!o[side].equals(me)) continue;
            arr.add(obj("observerId", o[0], "observerUsername", name(o[0]),
                    "observedId", o[1], "observedUsername", name(o[1]), "location", latest.get(o[1])));
        }
        return arr;
    }

    private boolean observes(String observer, String observed) {
        for (String[] o : observations) if (o[0].equals(observer) && o[1].equals(observed)) return true;
        return false;
    }

    private void message(String to, int type, String content, String from) {
        JSONObject m = obj("id", String.valueOf(seq++), "type", type, "content", content);
        if (from != null) {
            m.put("fromUserId", from);
            m.put("json", obj("userId", from, "username", name(from)));
        }
        messages.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
    }

    private String name(String id) { return users.get(id).getString("username"); }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
