// Part of the backend stand-in (see Backend): the server's write paths and checks, each keeping its
// effect in the stand-in's memory so that later reads show it, and the reads whose answer depends
// on the query. Shared helpers live here; the routes are in AccountRoutes, FleetRoutes,
// RecordRoutes, HistoryRoutes, MoneyRoutes and FastagRoutes.
//
// Time: the seed data is written as seen at data/clock.json "seed_now". When a seed file is first
// read, its times are moved forward by (now - seed_now), so a vehicle that had been running for 40
// minutes still has. Tracks, timelines and reports hold one day of the seed (the cycle starting at
// "seed_day_start"); the history routes repeat that day every 24 hours, moved the same way, and
// answer the part that falls in the asked window and not after now.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

final class Routes {

    static final long DAY = 86400L;

    /** Seed fields holding a time that moves with the clock (ms or s, told apart by size). */
    private static final Set<String> LIVE_TIMES = new HashSet<>(Arrays.asList(
            "received_at", "movement_since", "expires_at", "last_txn_ts", "last_updated", "active_since",
            "breached_at", "deactivated_at", "created_ts", "transaction_ts", "txn_ts", "ts", "expiry_date",
            "due_date", "created_at", "updated_at", "published_at", "license_valid_upto",
            "license_issue_date", "license_valid_from"));

    /** Seed files holding one day of a vehicle's history, repeated by the history routes instead. */
    private static final Pattern CYCLE_FILES = Pattern.compile(
            "v5/trucks/.*|v2/vehicle/\\d+/(trace_route|report/.*)|v5/vehicle/\\d+/passbook");

    static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");

    private static long seedNow;
    private static long seedDayStart;
    private static long delta;

    private Routes() {
    }

    static void register(Backend b) {
        JsonObject clock = b.read("clock").getAsJsonObject();
        seedNow = clock.get("seed_now").getAsLong();
        seedDayStart = clock.get("seed_day_start").getAsLong();
        delta = nowS() - seedNow;
        b.seedFilter = (path, e) -> {
            e = withBase(b, e);
            return CYCLE_FILES.matcher(path).matches() ? e : moveTimes(e, delta);
        };
        b.on("GET", "users", (r, p) -> null);
        b.on("GET", "clock", (r, p) -> null);
        AccountRoutes.register(b);
        FleetRoutes.register(b);
        RecordRoutes.register(b);
        HistoryRoutes.register(b);
        MoneyRoutes.register(b);
        FastagRoutes.register(b);
    }

    // ------------------------------------------------------------------ time

    static long nowMs() {
        return System.currentTimeMillis();
    }

    static long nowS() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds between the seed's moment and the start of this run. */
    static long delta() {
        return delta;
    }

    static long seedDayStart() {
        return seedDayStart;
    }

    /** Moves every live time field in the tree by the given seconds. */
    private static JsonElement moveTimes(JsonElement e, long seconds) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, moveTimes(a.get(i), seconds));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (LIVE_TIMES.contains(k) && v.isJsonPrimitive()) o.add(k, moveTime(v.getAsJsonPrimitive(), seconds));
                else moveTimes(v, seconds);
            }
        }
        return e;
    }

    private static JsonElement moveTime(JsonPrimitive v, long seconds) {
        String s = v.getAsString();
        if (!s.matches("\\d{9,13}")) return v;
        long t = Long.parseLong(s);
        long moved = t > 100_000_000_000L ? t + seconds * 1000 : t + seconds;
        return v.isString() ? new JsonPrimitive(String.valueOf(moved)) : new JsonPrimitive(moved);
    }

    /** "{base}" in seed strings is the stand-in's own URL (pictures and links it serves). */
    private static JsonElement withBase(Backend b, JsonElement e) {
        String text = e.toString();
        return text.contains("{base}") ? JsonParser.parseString(text.replace("{base}", b.url())) : e;
    }

    static String clockText(long ms) {
        return DateTimeFormatter.ofPattern("dd MMM, hh:mm a", Locale.ENGLISH).withZone(ZONE)
                .format(Instant.ofEpochMilli(ms));
    }

    /** Midnight (in the fleet's zone) of the day holding the given second. */
    static long dayStart(long s) {
        return Instant.ofEpochSecond(s).atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toEpochSecond();
    }

    // ------------------------------------------------------------------ request values

    static String q(Backend.Request r, String name) {
        String v = r.query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    static long qLong(Backend.Request r, String name, long fallback) {
        String v = q(r, name);
        if (v == null) return fallback;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(400, "Invalid value for " + name);
        }
    }

    static double qDouble(Backend.Request r, String name) {
        String v = q(r, name);
        if (v == null) throw new Backend.Refusal(422, name + " is required");
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(400, "Invalid value for " + name);
        }
    }

    static List<String> qAll(Backend.Request r, String name) {
        List<String> v = r.queryAll.get(name);
        return v == null ? new ArrayList<>() : v;
    }

    /** The JSON body, or an empty object when there is none. */
    static JsonObject body(Backend.Request r) {
        if (r.body == null || r.body.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(r.body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
    }

    static long longId(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(404, "Not found");
        }
    }

    // ------------------------------------------------------------------ documents in memory

    static JsonArray list(Backend b, String path) {
        JsonElement e = b.read(path);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            b.write(path, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject find(JsonArray a, String key, Object value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject need(JsonArray a, String key, Object value, String what) {
        JsonObject o = find(a, key, value);
        if (o == null) throw new Backend.Refusal(404, what + " not found");
        return o;
    }

    static boolean remove(JsonArray a, JsonObject o) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == o) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    static long nextId(JsonArray a, String key, long first) {
        long max = first - 1;
        for (JsonElement e : a) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().matches("\\d+")) max = Math.max(max, v.getAsLong());
        }
        return max + 1;
    }

    /** The start_index..end_index slice of a list (the whole list when neither is given). */
    static JsonArray page(JsonArray a, Backend.Request r) {
        int start = (int) Math.max(0, qLong(r, "start_index", 0));
        int end = (int) Math.min(a.size(), qLong(r, "end_index", a.size()));
        JsonArray out = new JsonArray();
        for (int i = start; i < end; i++) out.add(a.get(i));
        return out;
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject failed(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    // ------------------------------------------------------------------ accounts

    static JsonObject users(Backend b) {
        return b.read("users").getAsJsonObject();
    }

    /** The signed-in user's record ({"password", "features", "profile", ...}) from the token. */
    static JsonObject user(Backend b, Backend.Request r) {
        JsonObject u = userOrNull(b, r);
        if (u == null) throw new Backend.Refusal(401, "Please sign in again");
        return u;
    }

    static JsonObject userOrNull(Backend b, Backend.Request r) {
        String token = r.headers.get("authorization");
        if (token == null) return null;
        token = token.replaceFirst("(?i)^(bearer|token)\\s+", "").trim();
        for (JsonElement e : users(b).getAsJsonArray("users")) {
            JsonObject profile = e.getAsJsonObject().getAsJsonObject("profile");
            if (token.equals(str(profile, "authentication_token"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ fleet

    /**
     * Whether the caller sees the seeded fleet: its owner does, and so does a caller without a
     * token; a user without a fleet yet (the account to onboard, a new sign-up) sees an empty one.
     */
    static boolean seesFleet(Backend b, Backend.Request r) {
        JsonObject u = userOrNull(b, r);
        return u == null || (u.has("fleet_owner") && u.get("fleet_owner").getAsBoolean());
    }

    static JsonArray vehicles(Backend b) {
        return list(b, "v2/vehicles");
    }

    static JsonObject vehicle(Backend b, String id) {
        return need(vehicles(b), "id", longId(id), "Vehicle");
    }

    static JsonObject vehicleByNumber(Backend b, String number) {
        if (number == null) return null;
        String n = number.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
        for (JsonElement e : vehicles(b)) {
            if (n.equals(str(e.getAsJsonObject(), "vehicle_number"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A vehicle as the app reads it: the location's display time follows its received time. */
    static JsonObject vehicleView(JsonObject v) {
        JsonObject out = v.deepCopy();
        JsonElement loc = out.get("location");
        if (loc != null && loc.isJsonObject()) locationView(loc.getAsJsonObject());
        return out;
    }

    static JsonObject locationView(JsonObject loc) {
        JsonElement at = loc.get("received_at");
        if (at != null && !at.isJsonNull()) loc.addProperty("last_updated_at", clockText(at.getAsLong()));
        return loc;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** Google's encoded polyline of the given points ({lat, lng} pairs). */
    static String encodePolyline(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long v, StringBuilder out) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
