// Stand-in (stubs/) for the app's REST backend: the app API (AppConstant.BASE_URL, ".../api/"), the OAuth
// token endpoint (AUTH_URL) and Google's Places/Directions web APIs (GOOGLE_PLACE_URL). A small HTTP server on a
// free loopback port that keeps its state in memory, seeded from the class path resource backend/seed.json.
// Endpoint classes (AccountApi, ...) add their routes with on(); register each one in the constructor.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One endpoint: its return value becomes the 200 JSON body; throw ApiError for an error status. */
    public interface Endpoint { Object handle(Req r) throws Exception; }

    /** An error reply: {"Message", "error", "error_description"}, as the app's ErrorModel reads it. */
    public static class ApiError extends RuntimeException {
        public final int code;
        public final String error;
        public ApiError(int code, String message) { this(code, code == 404 ? "not_found" : "invalid_request", message); }
        public ApiError(int code, String error, String message) { super(message); this.code = code; this.error = error; }
    }

    /** A request: method, path (after the base, without "api/"), merged params and the raw JSON body. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public JsonElement json = JsonNull.INSTANCE;
        Req(String method, String path) { this.method = method; this.path = path; }
        /** The param (query, form field or top-level JSON key, any case), "" if absent. */
        public String p(String key) { String v = params.get(key); return v == null ? "" : v; }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** All state: named JsonArrays ("users", "messages", "uiTemplates", "tokens", ...). Guarded by this server. */
    public final JsonObject db = new JsonObject();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;

    private BackendServer() throws IOException {
        seed("backend/seed.json");
        AccountApi.register(this);
        CustomerApi.register(this);
        GoogleApi.register(this);
        DriverApi.register(this);
        BookingApi.register(this);
        DriverBookingApi.register(this);
        HistoryApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        http.start();
    }

    public static BackendServer start() {
        try { return new BackendServer(); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** Adds a route; path is matched case-insensitively, without a leading "api/". */
    public void on(String method, String path, Endpoint e) { routes.put(key(method, path), e); }

    /** The route's endpoint, or null; a test that swaps a route with on() puts this one back. */
    public Endpoint route(String method, String path) { return routes.get(key(method, path)); }

    /** Adds the named arrays of a class path JSON resource to db (rows are appended). */
    public synchronized void seed(String resource) {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("missing resource " + resource);
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : o.keySet()) table(name).addAll(o.getAsJsonArray(name));
    }

    /** The named table, created empty when absent. */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** 1 + the highest "Id" in the table. */
    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get("Id");
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsInt());
        }
        return max + 1;
    }

    /** The first row whose key has the value (compared as text, any case), or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new object with the given keys copied from row (absent keys stay absent). */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row.has(k)) o.add(k, row.get(k));
        return o;
    }

    private static String key(String method, String path) {
        String p = path.replaceAll("^/+|/+$", "");
        if (p.regionMatches(true, 0, "api/", 0, 4)) p = p.substring(4);
        return method.toUpperCase() + " " + p.toLowerCase();
    }

    private void serve(HttpExchange x) throws IOException {
        int code = 200;
        String out;
        try {
            String path = x.getRequestURI().getPath(), route = key(x.getRequestMethod(), path);
            Req r = new Req(x.getRequestMethod(), route.substring(route.indexOf(' ') + 1));
            parse(r, x.getRequestURI().getRawQuery());
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || body.trim().startsWith("{") || body.trim().startsWith("[")) {
                r.json = JsonParser.parseString(body);
                if (r.json.isJsonObject()) for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet())
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString()
                            : e.getValue().isJsonNull() ? "" : e.getValue().toString());
            } else parse(r, body);
            Endpoint e = routes.get(route);
            if (e == null) throw new ApiError(404, "No HTTP resource was found that matches " + path);
            synchronized (this) {
                Object result = e.handle(r);
                out = result == null ? "{}" : result instanceof JsonElement ? GSON.toJson((JsonElement) result) : GSON.toJson(result);
            }
        } catch (ApiError e) {
            code = e.code;
            out = error(e.error, e.getMessage());
        } catch (Exception e) {
            code = 500;
            System.err.println("backend: " + e);
            out = error("server_error", String.valueOf(e));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
    }

    private static String error(String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        o.addProperty("error", error);
        o.addProperty("error_description", message);
        return GSON.toJson(o);
    }

    private static void parse(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
