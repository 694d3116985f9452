// Stand-in for the app's HTTP backend (not the real server): a small in-memory server that answers
// every action the app posts, seeded from stubs/backend/data.json, plus the qiniu upload and file URLs.
//
// How to run alone, from the repo root (seed data: stubs/backend/data.json, or -Dbackend.data=FILE):
//   javac -d /tmp/backend -cp gson-2.8.5.jar stubs/backend/java/backend/*.java
//   java -cp /tmp/backend:gson-2.8.5.jar backend.BackendServer [port]      (default port 8090)
//   then set the app's HOST to http://127.0.0.1:<port>; SMS codes are printed as "SMS to <mobile>: <code>".
package backend;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/** The server: HTTP plumbing, the store of JSON records, SMS codes, tokens and uploaded files. */
public class BackendServer {

    /** Envelope codes: success, any error, and the one that sends the app back to login. */
    static int OK = 200, ERR = 400, RELOGIN = 401;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // A 1x1 grey PNG, served for the seed data's "seed/..." image keys.
    static final byte[] SEED_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4ceIEAAS0AlkWLoFAAAAAAElFTkSuQmCC");

    private HttpServer http;
    final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    final JsonObject dicts;                                      // choices, regions, posts, urls
    final Map<String, String[]> sms = new ConcurrentHashMap<>(); // mobile -> {code, codeToken}
    final Map<String, Integer> tokens = new ConcurrentHashMap<>(); // login token -> usercode
    final Map<String, byte[]> files = new ConcurrentHashMap<>();   // upload key -> bytes
    final Set<String> upTokens = ConcurrentHashMap.newKeySet();    // issued qiniu upload tokens
    final Random random = new Random();
    private final Map<String, Actions.Action> actions = new HashMap<>();

    BackendServer(JsonObject seed) {
        dicts = seed.getAsJsonObject("dicts");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("store").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement o : e.getValue().getAsJsonArray()) list.add(o.getAsJsonObject());
            db.put(e.getKey(), list);
        }
        Actions.register(this, actions);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the seed data file. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(new JsonParser().parse(
                new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base address the app's HOST is set to. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile, or null. */
    public String lastCode(String mobile) {
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in on " + s.url());
    }

    // The data file: system property backend.data, else stubs/backend/data.json from the working
    // directory or above the compiled classes.
    static File dataFile() {
        String p = System.getProperty("backend.data");
        if (p != null) return new File(p);
        File f = new File("stubs/backend/data.json");
        if (f.exists()) return f;
        try {
            File d = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 4 && d != null; i++, d = d.getParentFile()) {
                f = new File(d, "stubs/backend/data.json");
                if (f.exists()) return f;
            }
        } catch (Exception ignored) {
        }
        return new File("stubs/backend/data.json");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/") && method.equals("POST")) {
                api(ex, path.substring(path.lastIndexOf('/')));
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                byte[] b = files.get(path.substring(7));
                if (b == null && path.startsWith("/files/seed/")) b = SEED_PNG;
                if (b == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), b);
            } else if (path.startsWith("/h5/") && method.equals("GET")) {
                send(ex, 200, "text/html; charset=utf-8", h5(path.substring(4), ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && (path.equals("/") || path.startsWith("/qiniu"))) {
                upload(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String action) throws IOException {
        Map<String, String> form = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseForm(q, form);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.contains("json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet())
                form.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            parseForm(body, form);
        }
        String header = ex.getRequestHeaders().getFirst("token");
        if (header != null && !form.containsKey("token")) form.put("token", header);
        JsonObject out = new JsonObject();
        Actions.Action a = actions.get(action);
        synchronized (this) {
            try {
                if (a == null) throw new Fail(ERR, "没有这个接口: " + action);
                Req r = new Req(this, action, form);
                Object data = a.run(r);
                out.addProperty("code", OK);
                out.addProperty("message", r.message);
                out.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("message", f.getMessage());
                out.add("data", JsonNull.INSTANCE);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    // The web pages the answers link to (agreements, help, share, company page with its join button).
    private synchronized String h5(String page, String query) {
        String title = page, body = "";
        if (page.equals("company") && query != null && query.startsWith("id=")) {
            JsonObject c = find("companies", Integer.parseInt(query.substring(3).replaceAll("\\D.*", "")));
            title = c == null ? "公司不存在" : str(c, "corporate_name");
            body = c == null ? "" : "<p>" + str(c, "company_introduce") + "</p>"
                    + "<button onclick=\"android.invoke_native('doJoin','')\">加入该公司</button>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // qiniu form upload: multipart fields token, key, file. Answers {"key", "hash"} as qiniu does.
    private void upload(HttpExchange ex) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int bi = ct.indexOf("boundary=");
        Map<String, byte[]> parts = bi < 0 ? new HashMap<String, byte[]>()
                : multipart(readAll(ex.getRequestBody()), ct.substring(bi + 9).replace("\"", "").trim());
        JsonObject out = new JsonObject();
        ex.getResponseHeaders().set("X-Reqid", newToken()); // the upload SDK looks for a request id
        byte[] file = parts.get("file");
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        // Only membership in the set filled by upToken is checked here, unlike qiniu, which
        // verifies the token's HMAC-SHA1 signature against the account's secret key and refuses a
        // token whose policy deadline has passed.
        if (file == null || !upTokens.contains(token)) {
            out.addProperty("error", file == null ? "file not specified" : "bad token");
            send(ex, file == null ? 400 : 401, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        // The hash here is the lowercase hex SHA-1 of the bytes, unlike qiniu, whose hash is its
        // own URL-safe base64 etag; when no key is posted, that hex string also becomes the stored
        // key.
        String hash = sha1(file);
        if (key == null || key.isEmpty()) key = hash;
        files.put(key, file);
        out.addProperty("key", key);
        out.addProperty("hash", hash);
        send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int ni = head.indexOf("name=\"");
            if (ni >= 0) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                int end = next - 2; // drop the CRLF before the boundary
                byte[] v = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, v, 0, v.length);
                parts.put(name, v);
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String sha1(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    static String contentType(String p) {
        p = p.toLowerCase();
        return p.endsWith(".png") || p.startsWith("/files/seed/") ? "image/png" : p.endsWith(".mp4") ? "video/mp4"
                : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    // ---- store ----

    List<JsonObject> all(String c) {
        List<JsonObject> l = db.get(c);
        if (l == null) db.put(c, l = new ArrayList<>());
        return l;
    }

    JsonObject find(String c, int id) {
        for (JsonObject o : all(c)) if (num(o, "id") == id) return o;
        return null;
    }

    /** The record with this id, or the error answer. */
    JsonObject need(String c, int id) {
        JsonObject o = find(c, id);
        if (o == null) throw new Fail(ERR, "记录不存在: " + c + " " + id);
        return o;
    }

    /** Newest first, filtered. */
    List<JsonObject> where(String c, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> src = all(c);
        for (int i = src.size() - 1; i >= 0; i--) if (p.test(src.get(i))) l.add(src.get(i));
        return l;
    }

    JsonObject first(String c, Predicate<JsonObject> p) {
        for (JsonObject o : all(c)) if (p.test(o)) return o;
        return null;
    }

    /** Adds a record with the next id and the current time. */
    JsonObject add(String c, JsonObject o) {
        int max = 0;
        for (JsonObject x : all(c)) max = Math.max(max, num(x, "id"));
        o.addProperty("id", max + 1);
        if (!o.has("time")) o.addProperty("time", System.currentTimeMillis());
        all(c).add(o);
        return o;
    }

    void remove(String c, Predicate<JsonObject> p) {
        all(c).removeIf(p);
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static long time(JsonObject o) {
        JsonElement e = o.get("time");
        return e == null ? 0 : e.getAsLong();
    }

    /** A JSON object from key/value pairs; lists and arrays become JSON arrays. */
    static JsonObject J(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A qiniu-form upload token (ak:sign:base64 policy), which the upload SDK parses before posting. */
    String upToken() {
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"app\",\"deadline\":4102444800}".getBytes(StandardCharsets.UTF_8));
        // The middle part is a random hex string, not the URL-safe base64 HMAC-SHA1 of the encoded
        // policy that qiniu tokens carry, so only this server's upload check accepts it.
        String t = "standin:" + newToken() + ":" + policy;
        upTokens.add(t);
        return t;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** An error answer carried out of an action. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form fields, the caller (if logged in) and the message to answer with. */
    static class Req {
        final BackendServer s;
        final String action;
        final Map<String, String> f;
        String message = "操作成功";

        Req(BackendServer s, String action, Map<String, String> f) {
            this.s = s;
            this.action = action;
            this.f = f;
        }

        boolean has(String k) {
            String v = f.get(k);
            return v != null && !v.isEmpty() && !v.equals("null");
        }

        /** Required string field. */
        String s(String k) {
            if (!has(k)) throw new Fail(ERR, "缺少参数: " + k);
            return f.get(k);
        }

        /** Optional string field, null when absent. */
        String o(String k) {
            return has(k) ? f.get(k) : null;
        }

        /** Required int field. */
        int i(String k) {
            String v = s(k);
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(ERR, "参数不是数字: " + k);
            }
        }

        int i(String k, int def) {
            return has(k) ? i(k) : def;
        }

        /** The logged-in caller's user record, or the answer that sends the app to login. */
        JsonObject me() {
            Integer id = has("token") ? s.tokens.get(f.get("token")) : null;
            JsonObject u = id == null ? null : s.find("users", id);
            if (u == null) throw new Fail(RELOGIN, "登录已失效，请重新登录");
            return u;
        }

        int uid() {
            return num(me(), "id");
        }

        /** One page of a list by p (1-based) and rows. */
        <T> List<T> page(List<T> l) {
            int p = Math.max(1, i("p", 1)), rows = Math.max(1, i("rows", 10));
            int from = Math.min(l.size(), (p - 1) * rows);
            return new ArrayList<>(l.subList(from, Math.min(l.size(), from + rows)));
        }
    }
}
