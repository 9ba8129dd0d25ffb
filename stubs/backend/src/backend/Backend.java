// Stand-in for the app's server API, which can't be had here: a small HTTP server on a free
// localhost port. It answers GETs from the seed data folder (stubs/backend/data, one JSON file per
// path), keeps what the app posts or changes in memory so that a later read shows it, and checks
// logins and OTPs against the seed. The app finds it through the system property
// ixlevio.api.base_url, which startOnce() sets; the other hosts the app names (ip-api.com, Google
// Places, the licence check site) are served here too, under ixlevio.ipapi.url, ixlevio.places.url
// and ixlevio.parivahan.url.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        /** Every value of each query name, in order (for repeated names such as ids[]). */
        public final Map<String, List<String>> queryAll;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        final byte[] bytes;
        /** The status a route answers with when it succeeds. */
        int status = 200;

        Request(String method, String path, Map<String, String> query, String body) {
            this(method, path, query, new LinkedHashMap<>(), new HashMap<>(),
                    body.getBytes(StandardCharsets.UTF_8));
        }

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> queryAll,
                Map<String, String> headers, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.queryAll = queryAll;
            this.headers = headers;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /**
         * The parts of a multipart/form-data body: each text part by its name (a repeated name
         * keeps the last value), each file part as {"name", "filename", "content_type", "size",
         * "data" (base64)} under the key "files".
         */
        public JsonObject parts() {
            JsonObject out = new JsonObject();
            JsonArray files = new JsonArray();
            out.add("files", files);
            String type = headers.getOrDefault("content-type", "");
            int b = type.indexOf("boundary=");
            if (b < 0) return out;
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                String content = part.substring(end + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    JsonObject f = new JsonObject();
                    f.addProperty("name", name.group(1));
                    f.addProperty("filename", file.group(1));
                    Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                    f.addProperty("content_type", ct.find() ? ct.group(1) : "application/octet-stream");
                    f.addProperty("size", content.length());
                    f.addProperty("data", java.util.Base64.getEncoder().encodeToString(
                            content.getBytes(StandardCharsets.ISO_8859_1)));
                    files.add(f);
                } else {
                    out.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8));
                }
            }
            return out;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " " + body;
        }
    }

    /** Thrown by a route to answer with an error status and the server's message. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Route {
        JsonElement answer(Request request, Map<String, String> params);
    }

    /** The zone of the app's market: the server's days are its days, and the phone runs in it. */
    public static final java.time.ZoneId ZONE = Routes.ZONE;

    private static Backend instance;

    public final List<Request> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Path data;
    private final Map<String, JsonElement> state = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Files the app uploaded, by path (files/...), served back as they came. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Applied to each seed document as it is first read (Routes moves its times to the present). */
    BiFunction<String, JsonElement, JsonElement> seedFilter = (path, e) -> e;
    private HttpServer server;

    private Backend(Path data) {
        this.data = data;
        Routes.register(this);
    }

    /** Starts the stand-in once per JVM and points the app at it. */
    public static synchronized Backend startOnce() {
        if (instance == null) {
            instance = new Backend(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
            instance.start();
        }
        return instance;
    }

    /** The running stand-in, with its seed data restored (between tests). */
    public static synchronized Backend reset() {
        Backend b = startOnce();
        synchronized (b.state) {
            b.state.clear();
            b.files.clear();
        }
        b.received.clear();
        return b;
    }

    private void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("ixlevio.api.base_url", url);
        System.setProperty("ixlevio.ipapi.url", url + "ip-api/json");
        System.setProperty("ixlevio.places.url", url + "maps/api/");
        System.setProperty("ixlevio.parivahan.url", url + "files/parivahan/rcdlstatus.html");
    }

    public String url() {
        return System.getProperty("ixlevio.api.base_url");
    }

    void on(String method, String pattern, Route route) {
        routes.put(method + " " + pattern, route);
    }

    /** The current document at a path: what the app changed, else the seed file, else null. */
    JsonElement read(String path) {
        synchronized (state) {
            JsonElement e = state.get(path);
            if (e != null) return e;
            Path file = data.resolve(path + ".json");
            if (!Files.isRegularFile(file)) return null;
            try {
                e = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
            e = seedFilter.apply(path, e);
            state.put(path, e);
            return e;
        }
    }

    void write(String path, JsonElement value) {
        synchronized (state) {
            state.put(path, value);
        }
    }

    /** The payment gateway's word that the order was paid (only a test says so). */
    public void paid(String orderId) {
        MoneyRoutes.paid(this, orderId);
    }

    /** Replaces the document at a path (a test's own change to the server's data). */
    public void put(String path, String json) {
        write(path, JsonParser.parseString(json));
    }

    void putFile(String path, byte[] content) {
        synchronized (state) {
            files.put(path, content);
        }
    }

    /**
     * GET files/...: an uploaded file, else one from the data folder, else (for an image name) a
     * plain grey placeholder picture.
     */
    private byte[] file(String path) throws IOException {
        synchronized (state) {
            if (files.containsKey(path)) return files.get(path);
        }
        Path f = data.resolve(path);
        if (Files.isRegularFile(f)) return Files.readAllBytes(f);
        if (path.matches("(?i).*\\.(png|jpe?g|webp)$")) return PLACEHOLDER_PNG;
        return null;
    }

    /** A 1x1 grey PNG. */
    private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==");

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, List<String>> queryAll = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                query.put(k, v);
                queryAll.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        Request request = new Request(ex.getRequestMethod(), path, query, queryAll, headers, bytes);
        received.add(request);
        if ("GET".equals(request.method) && path.startsWith("files/")) {
            byte[] content = file(path);
            if (content != null) {
                String type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".html") ? "text/html"
                        : path.matches("(?i).*\\.jpe?g$") ? "image/jpeg" : "image/png";
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, content.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(content);
                }
                return;
            }
        }
        int status = 200;
        String answer;
        try {
            JsonElement result = dispatch(request);
            if (result == null) {
                status = 404;
                answer = "{\"error\":\"not found\",\"message\":\"not found\"}";
            } else {
                status = request.status;
                answer = result.toString();
            }
        } catch (Refusal r) {
            status = r.status;
            JsonObject o = new JsonObject();
            o.addProperty("error", r.getMessage());
            o.addProperty("message", r.getMessage());
            answer = o.toString();
        } catch (RuntimeException e) {
            status = 500;
            answer = "{\"error\":\"" + e + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement dispatch(Request request) {
        for (Map.Entry<String, Route> r : routes.entrySet()) {
            String[] mp = r.getKey().split(" ", 2);
            if (!mp[0].equals(request.method)) continue;
            Map<String, String> params = match(mp[1], request.path);
            if (params != null) return r.getValue().answer(request, params);
        }
        return "GET".equals(request.method) ? read(request.path) : null;
    }

    private static Map<String, String> match(String pattern, String path) {
        String[] p = pattern.split("/");
        String[] s = path.split("/");
        if (p.length != s.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{")) params.put(p[i].substring(1, p[i].length() - 1), s[i]);
            else if (!p[i].equals(s[i])) return null;
        }
        return params;
    }
}
