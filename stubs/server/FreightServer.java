/*
 * Stand-in for the app's freight server (XBoot back end, paths under /freight/), written from this app's
 * callers. JDK HTTP server + Gson, state in memory (Store).
 * Start: java -cp ... -Dserver.port=8089 server.FreightServer   or in-process: FreightServer.start(0).
 * Endpoint classes: every class of package `server` implementing FreightServer.Module is found on start
 * (listed from this class's folder or jar) and registers its routes; no list to edit.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FreightServer {

    /** An endpoint: returns the envelope's `result` (or a Raw body); throws ApiError for code 401/500. */
    public interface Handler { Object handle(Req r) throws ApiError; }

    /** A group of endpoints; implementations need a public no-arg constructor. */
    public interface Module { void register(FreightServer s); }

    /** A business error: sent as HTTP 200 with {code, message}. */
    public static final class ApiError extends Exception {
        public final int code;
        public ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** A non-JSON answer (file, image, HTML). */
    public static final class Raw {
        final int status; final String type; final byte[] body;
        public Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        public static Raw html(String html) { return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); }
    }

    /** An uploaded file part. */
    public static final class Upload {
        public final String fileName, contentType; public final byte[] bytes;
        Upload(String fileName, String contentType, byte[] bytes) { this.fileName = fileName; this.contentType = contentType; this.bytes = bytes; }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final HttpServer http;
    private final Map<String, Handler> exact = new HashMap<>(), admin = new HashMap<>();
    private final TreeMap<String, Object[]> prefixes = new TreeMap<>(Comparator.reverseOrder()); // prefix -> {var, handler}

    private FreightServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/freight/", ex -> serve(ex, false));
        http.createContext("/admin/", ex -> serve(ex, true));
    }

    public static FreightServer start(int port) {
        try {
            System.setProperty("java.awt.headless", "true");
            System.setProperty("sun.net.httpserver.nodelay", "true"); // no 40 ms Nagle wait per answer
            FreightServer s = new FreightServer(port);
            for (Class<?> c : moduleClasses()) ((Module) c.getDeclaredConstructor().newInstance()).register(s);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("freight server failed to start: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        FreightServer s = start(Integer.getInteger("server.port", 8089));
        System.out.println("[server] freight server listening on http://127.0.0.1:" + s.port() + "/freight/ (admin: /admin/)");
    }

    /** Adds an endpoint; `path` is relative to /freight/; a trailing `{var}` matches the rest of the path into param var. */
    public void route(String path, Handler h) {
        Matcher m = Pattern.compile("^(.*/)\\{(\\w+)\\}/?$").matcher(path);
        if (m.matches()) prefixes.put(m.group(1), new Object[]{m.group(2), h});
        else exact.put(trim(path), h);
    }

    /** Adds a back-office step at /admin/{name} (never reachable through /freight/). */
    public void adminRoute(String name, Handler h) { admin.put(name, h); }

    public static Map<String, Object> ok() { return new LinkedHashMap<>(); }

    public static ApiError fail(String message) { return new ApiError(500, message); }

    /** Builds a page of `all` from pageNumber (1-based) and pageSize: {itemsKey: [...], totalKey: n}. */
    public static Map<String, Object> page(Req r, List<?> all, String itemsKey, String totalKey) {
        int size = r.intParam("pageSize") > 0 ? r.intParam("pageSize") : 10, from = Math.max(0, (r.intParam("pageNumber") - 1) * size);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put(itemsKey, new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        if (totalKey != null) p.put(totalKey, all.size());
        return p;
    }

    static String envelope(int code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code == 200);
        o.addProperty("message", message);
        o.addProperty("code", code);
        o.addProperty("timestamp", System.currentTimeMillis());
        o.add("result", GSON.toJsonTree(result));
        return GSON.toJson(o);
    }

    private static String trim(String p) { return p.endsWith("/") ? p.substring(0, p.length() - 1) : p; }

    private void serve(HttpExchange ex, boolean isAdmin) throws IOException {
        try {
            String full = ex.getRequestURI().getPath(), path = trim(full.substring(isAdmin ? 7 : 9));
            Handler h = (isAdmin ? admin : exact).get(path);
            String var = null, tail = "";
            if (h == null && !isAdmin) for (Map.Entry<String, Object[]> e : prefixes.entrySet())
                if (path.startsWith(e.getKey()) && path.length() > e.getKey().length()) {
                    var = (String) e.getValue()[0]; h = (Handler) e.getValue()[1]; tail = path.substring(e.getKey().length()); break;
                }
            if (h == null) { send(ex, 404, "text/plain", ("no such path: " + full).getBytes(StandardCharsets.UTF_8)); return; }
            Req r = new Req(this, ex.getRequestMethod(), path, tail);
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct, r);
            else parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
            if (var != null) r.params.putIfAbsent(var, tail);
            Object result; int code = 200; String message = "success";
            try {
                result = h.handle(r);
            } catch (ApiError e) {
                result = null; code = e.code; message = e.getMessage();
            }
            if (result instanceof Raw) { Raw raw = (Raw) result; send(ex, raw.status, raw.type, raw.body); return; }
            send(ex, 200, "application/json; charset=utf-8", envelope(code, message, result).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", envelope(500, "服务器内部错误: " + e, null).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts into params, file parts (with a filename) into files. */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start), next = all.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = all.substring(start, headEnd);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            Matcher ctm = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
            if (fileName != null) r.files.computeIfAbsent(name, k -> new ArrayList<>())
                    .add(new Upload(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                            ctm.find() ? ctm.group(1).trim() : "application/octet-stream", data));
            else if (name != null) r.params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The classes of package `server` implementing Module, from this class's folder or jar. */
    private static List<Class<?>> moduleClasses() throws Exception {
        URL u = FreightServer.class.getResource("FreightServer.class");
        List<String> names = new ArrayList<>();
        if ("jar".equals(u.getProtocol())) {
            for (Enumeration<JarEntry> e = ((JarURLConnection) u.openConnection()).getJarFile().entries(); e.hasMoreElements(); ) {
                String n = e.nextElement().getName();
                if (n.matches("server/[^/]+\\.class")) names.add(n.substring(7));
            }
        } else names.addAll(Arrays.asList(Objects.requireNonNull(new File(u.toURI()).getParentFile().list())));
        List<Class<?>> out = new ArrayList<>();
        Collections.sort(names);
        for (String n : names) {
            if (!n.endsWith(".class")) continue;
            Class<?> c = Class.forName("server." + n.substring(0, n.length() - 6), true, FreightServer.class.getClassLoader());
            if (Module.class.isAssignableFrom(c) && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) out.add(c);
        }
        return out;
    }

    /** One request: params from the query string and the body, uploaded files, the path tail. */
    public static final class Req {
        public final FreightServer server; public final Store store;
        public final String method, path, tail;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<Upload>> files = new LinkedHashMap<>();

        Req(FreightServer s, String method, String path, String tail) {
            this.server = s; this.store = s.store; this.method = method; this.path = path; this.tail = tail;
        }

        /** The parameter, or null when absent, empty or the literal "null" (what the client sends for unset values). */
        public String param(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        /** The parameter, or ApiError 500 "<label>不能为空" when missing. */
        public String need(String name, String label) throws ApiError {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw fail(label + "不能为空");
            return v.trim();
        }

        public int intParam(String name) { return (int) num(name); }
        public long longParam(String name) { return (long) num(name); }
        public double num(String name) {
            try { return param(name) == null ? 0 : Double.parseDouble(param(name).trim()); } catch (NumberFormatException e) { return 0; }
        }

        public Map<String, String> params() { return Collections.unmodifiableMap(params); }
        public Upload file(String name) { List<Upload> l = files.get(name); return l == null || l.isEmpty() ? null : l.get(0); }
        public List<Upload> files(String name) { return files.getOrDefault(name, Collections.emptyList()); }

        /** The user of `accessToken` (401 envelope when missing/unknown); a sent non-zero `userId` must be that user. */
        public Map<String, Object> user() throws ApiError {
            Map<String, Object> u = store.userByToken(param("accessToken"));
            if (u == null) throw new ApiError(401, "登录已过期，请重新登录");
            String uid = param("userId");
            if (uid != null && !uid.equals("0") && !uid.equals(String.valueOf(u.get("id")))) throw fail("无权操作其他用户的数据");
            return u;
        }

        /** Stores the first file of part `name`; its file id, or null when none was sent. */
        public Integer saveFile(String name) {
            Upload u = file(name);
            return u == null ? null : store.putFile(u.bytes, u.contentType, u.fileName);
        }

        /** The id of the token's user. */
        public int uid() throws ApiError { return (Integer) user().get("id"); }
    }
}
