// Stand-in for the app's server API, which can't be had here: a small HTTP server on a free
// localhost port. It answers GETs from the seed data folder (stubs/backend/data, one JSON file per
// path), keeps what the app posts or changes in memory so that a later read shows it, and checks
// logins and OTPs against the seed. The app finds it through the system property
// ixlevio.api.base_url, which startOnce() sets.
package backend;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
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

    private static Backend instance;

    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final Path data;
    private final Map<String, JsonElement> state = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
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
            state.put(path, e);
            return e;
        }
    }

    void write(String path, JsonElement value) {
        synchronized (state) {
            state.put(path, value);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(ex.getRequestMethod(), path, query, body);
        received.add(request);
        int status = 200;
        String answer;
        try {
            JsonElement result = dispatch(request);
            if (result == null) {
                status = 404;
                answer = "{\"error\":\"not found\",\"message\":\"not found\"}";
            } else {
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
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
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
