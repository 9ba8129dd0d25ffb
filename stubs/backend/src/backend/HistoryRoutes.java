// Part of the backend stand-in (see Backend): a vehicle's history for an asked time window:
// timeline, polyline, trace, geofence alerts, reports, passbook and reverse geocoding. The seed
// holds one day per vehicle (see Routes on time); a vehicle without one has no history.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Routes.DAY;
import static backend.Routes.clockText;
import static backend.Routes.dayStart;
import static backend.Routes.delta;
import static backend.Routes.km;
import static backend.Routes.nowS;
import static backend.Routes.page;
import static backend.Routes.qAll;
import static backend.Routes.qLong;
import static backend.Routes.round1;
import static backend.Routes.seedDayStart;
import static backend.Routes.str;
import static backend.Routes.vehicle;

final class HistoryRoutes {

    private static final long MAX_DAYS = 400;

    private HistoryRoutes() {
    }

    static void register(Backend b) {
        b.on("GET", "v5/trucks/{id}/timeline", (r, p) -> {
            JsonObject v = vehicle(b, p.get("id"));
            long from = qLong(r, "time_range[start_time]", nowS() - DAY);
            long to = qLong(r, "time_range[end_time]", nowS());
            List<JsonObject> entries = cycle(seed(b, "v5/trucks/" + p.get("id") + "/timeline", "timeline"),
                    "started_ts", "ended_ts", false, 1, from, to);
            double distance = 0;
            long running = 0;
            long stopped = 0;
            JsonArray timeline = new JsonArray();
            for (JsonObject e : entries) {
                long start = e.get("started_ts").getAsLong();
                long end = e.get("ended_ts").getAsLong();
                long seedEnd = e.has("seed_end") ? e.get("seed_end").getAsLong() : end;
                double part = seedEnd > start ? (double) (Math.min(end, to) - Math.max(start, from)) / (seedEnd - start) : 0;
                boolean run = "running".equals(str(e, "movement_status"));
                if (run) {
                    distance += e.get("distance_km").getAsDouble() * part;
                    running += Math.min(end, to) - Math.max(start, from);
                } else {
                    stopped += Math.min(end, to) - Math.max(start, from);
                }
                if (end < seedEnd && v.get("location").isJsonObject()) {
                    JsonObject loc = v.getAsJsonObject("location");
                    e.addProperty("end_coordinates", str(loc, "lat") + "," + str(loc, "long"));
                    e.addProperty("end_address", str(loc, "address"));
                }
                JsonObject t = new JsonObject();
                for (String k : new String[]{"started_ts", "ended_ts", "end_coordinates", "movement_status", "end_address"}) {
                    t.add(k, e.get(k));
                }
                timeline.add(t);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            if (!entries.isEmpty()) {
                JsonObject first = entries.get(0);
                JsonObject last = entries.get(entries.size() - 1);
                out.add("coordinate_at_st", first.get("start_coordinates"));
                out.add("location_at_starttime", first.get("start_address"));
                out.add("coordinate_at_et", last.get("end_coordinates"));
                out.add("location_at_endtime", last.get("end_address"));
            }
            JsonObject motion = new JsonObject();
            motion.add("distance", valueUnit(round1(distance), "km"));
            motion.add("running_time", duration(running));
            motion.add("stoppage_time", duration(stopped));
            motion.add("offline_time", duration(0));
            motion.add("average_speed", valueUnit(running > 0 ? round1(distance / (running / 3600.0)) : 0.0, "km/h"));
            out.add("motion", motion);
            out.add("timeline", timeline);
            return out;
        });

        b.on("GET", "v5/trucks/{id}/polyline", (r, p) -> {
            vehicle(b, p.get("id"));
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("movements", array(cycle(seed(b, "v5/trucks/" + p.get("id") + "/polyline", "movements"),
                    "time", null, false, 1, qLong(r, "time_range[start_time]", nowS() - DAY),
                    qLong(r, "time_range[end_time]", nowS()))));
            return out;
        });

        b.on("GET", "v5/trucks/{id}/alerts", (r, p) -> {
            vehicle(b, p.get("id"));
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("alerts", array(cycle(seed(b, "v5/trucks/" + p.get("id") + "/alerts", "alerts"),
                    "event_time", null, true, 1, qLong(r, "time_range[start_time]", nowS() - DAY),
                    qLong(r, "time_range[end_time]", nowS()))));
            return out;
        });

        b.on("GET", "v2/vehicle/{id}/trace_route", (r, p) -> {
            vehicle(b, p.get("id"));
            long to = Math.min(qLong(r, "end_time", nowS()), nowS());
            List<JsonObject> points = cycle(seed(b, "v2/vehicle/" + p.get("id") + "/trace_route", "coordinates"),
                    "received_at", null, true, 1, qLong(r, "start_time", nowS() - DAY), to);
            double distance = 0;
            for (int i = 1; i < points.size(); i++) {
                JsonObject a = points.get(i - 1);
                JsonObject c = points.get(i);
                distance += km(a.get("lat").getAsDouble(), a.get("long").getAsDouble(),
                        c.get("lat").getAsDouble(), c.get("long").getAsDouble()) * 1.25;
            }
            JsonObject out = new JsonObject();
            out.addProperty("time", to);
            out.add("coordinates", array(points));
            out.addProperty("distance", round1(distance));
            return out;
        });

        b.on("GET", "v2/vehicle/{id}/report/trip_report", (r, p) ->
                report(b, r, p.get("id"), "trip_report", "trip_start_ts", "trip_end_ts", 1));
        b.on("GET", "v2/vehicle/{id}/report/stoppage_report", (r, p) ->
                report(b, r, p.get("id"), "stoppage_report", "start_time", "end_time", 1));
        b.on("GET", "v2/vehicle/{id}/report/hourly_report", (r, p) ->
                report(b, r, p.get("id"), "hourly_report", "start_time", "end_time", 3600));

        b.on("GET", "v2/vehicle/{id}/report/speed_distance_report", (r, p) -> {
            vehicle(b, p.get("id"));
            JsonElement day = b.read("v2/vehicle/" + p.get("id") + "/report/speed_distance_report");
            JsonArray out = new JsonArray();
            if (day == null) return out;
            long to = Math.min(qLong(r, "end_time", nowS()), nowS());
            long from = Math.max(qLong(r, "start_time", to - 7 * DAY), to - MAX_DAYS * DAY);
            for (long d = dayStart(from); d <= to; d += DAY) {
                JsonObject row = day.getAsJsonObject().deepCopy();
                row.addProperty("date", d * 1000);
                out.add(row);
            }
            return out;
        });

        b.on("GET", "v2/vehicle/{id}/report/input_report", (r, p) -> {
            vehicle(b, p.get("id"));
            JsonElement byType = b.read("v2/vehicle/" + p.get("id") + "/report/input_report");
            String type = String.valueOf(qLong(r, "input_type", 0));
            JsonObject out = new JsonObject();
            JsonObject seed = byType == null ? null : byType.getAsJsonObject().getAsJsonObject(type);
            if (seed == null) {
                out.add("data", new JsonArray());
                out.addProperty("input_type", type);
                return out;
            }
            JsonArray data = seed.getAsJsonArray("data");
            boolean readings = data.size() > 0 && data.get(0).getAsJsonObject().has("timestamp");
            long from = qLong(r, "start_time", nowS() - DAY);
            long to = qLong(r, "end_time", nowS());
            out.add("data", array(readings
                    ? cycle(data, "timestamp", null, false, 3600, from, to)
                    : cycle(data, "start_time", "end_time", true, 1, from, to)));
            out.add("input_type", seed.get("input_type"));
            return out;
        });

        b.on("GET", "v5/vehicle/{id}/passbook", (r, p) -> {
            vehicle(b, p.get("id"));
            JsonElement seed = b.read("v5/vehicle/" + p.get("id") + "/passbook");
            if (seed == null) return new JsonArray();
            long to = qLong(r, "end_time", nowS());
            List<JsonObject> events = cycle(seed.getAsJsonArray(), "ts", null, true, 1,
                    qLong(r, "start_time", to - 7 * DAY), to);
            events.sort(Comparator.comparingLong((JsonObject e) -> e.get("ts").getAsLong()).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject e : events) {
                JsonObject row = new JsonObject();
                row.add("title", e.get("title"));
                row.addProperty("details", clockText(e.get("ts").getAsLong()) + " \u00b7 " + str(e, "place"));
                all.add(row);
            }
            return page(all, r);
        });

        b.on("GET", "v5/reverse_geocode", (r, p) -> {
            JsonArray places = b.read("geo/places").getAsJsonArray();
            JsonArray addresses = new JsonArray();
            for (String c : qAll(r, "coordinates[]")) {
                String[] ll = c.split(",");
                if (ll.length != 2) throw new Backend.Refusal(400, "coordinates must be lat,lng");
                double lat = Double.parseDouble(ll[0].trim());
                double lng = Double.parseDouble(ll[1].trim());
                JsonObject best = null;
                double bestKm = Double.MAX_VALUE;
                for (JsonElement e : places) {
                    JsonObject pl = e.getAsJsonObject();
                    double d = km(lat, lng, pl.get("lat").getAsDouble(), pl.get("lng").getAsDouble());
                    if (d < bestKm) {
                        bestKm = d;
                        best = pl;
                    }
                }
                JsonObject a = new JsonObject();
                String address = best == null ? c : str(best, "address");
                a.addProperty("address", bestKm > 2 && best != null ? round1(bestKm) + " km from " + address : address);
                a.addProperty("lat", ll[0].trim());
                a.addProperty("long", ll[1].trim());
                a.addProperty("coordinate", c);
                addresses.add(a);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("addresses", addresses);
            return out;
        });
    }

    private static JsonArray report(Backend b, Backend.Request r, String id, String name, String startKey,
                                    String endKey, long align) {
        vehicle(b, id);
        JsonElement seed = b.read("v2/vehicle/" + id + "/report/" + name);
        return array(cycle(seed == null ? new JsonArray() : seed.getAsJsonArray(), startKey, endKey, true, align,
                qLong(r, "start_time", nowS() - DAY), qLong(r, "end_time", nowS())));
    }

    private static JsonArray seed(Backend b, String path, String key) {
        JsonElement e = b.read(path);
        return e == null ? new JsonArray() : e.getAsJsonObject().getAsJsonArray(key);
    }

    /**
     * The seed day's items repeated every 24 hours and moved to the present, that fall in
     * [from, to] (seconds; to is capped at now). An item with an end counts when it overlaps the
     * window, and an end after now is cut to now (its seed end kept as "seed_end"). The move is
     * rounded down to whole multiples of align seconds (3600 keeps hourly rows on the hour).
     */
    static List<JsonObject> cycle(JsonArray items, String startKey, String endKey, boolean millis, long align,
                                  long from, long to) {
        long unit = millis ? 1000 : 1;
        long now = nowS();
        to = Math.min(to, now);
        from = Math.max(from, to - MAX_DAYS * DAY);
        long shift = Math.floorDiv(delta(), align) * align;
        long kFrom = Math.floorDiv(from - shift - seedDayStart(), DAY) - 2;
        long kTo = Math.floorDiv(to - shift - seedDayStart(), DAY) + 1;
        List<JsonObject> out = new ArrayList<>();
        for (long k = kFrom; k <= kTo; k++) {
            long move = shift + k * DAY;
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                long start = item.get(startKey).getAsLong() / unit + move;
                long end = endKey == null ? start : item.get(endKey).getAsLong() / unit + move;
                boolean in = endKey == null ? start >= from && start <= to : start <= to && end >= from;
                if (!in) continue;
                JsonObject copy = item.deepCopy();
                copy.addProperty(startKey, start * unit);
                if (endKey != null) {
                    copy.addProperty(endKey, Math.min(end, now) * unit);
                    if (end > now) copy.addProperty("seed_end", end);
                }
                out.add(copy);
            }
        }
        out.sort(Comparator.comparingLong(o -> o.get(startKey).getAsLong()));
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            o.remove("seed_end");
            a.add(o);
        }
        return a;
    }

    private static JsonObject valueUnit(double value, String unit) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("unit", unit);
        return o;
    }

    /** Whole minutes below two hours, else whole hours (the model holds an integer value). */
    private static JsonObject duration(long seconds) {
        JsonObject o = new JsonObject();
        if (seconds < 7200) {
            o.addProperty("value", seconds / 60);
            o.addProperty("unit", "mins");
        } else {
            o.addProperty("value", Math.round(seconds / 3600.0));
            o.addProperty("unit", "hrs");
        }
        return o;
    }
}
