// Part of the backend stand-in (see Backend): vehicles and their live state, immobiliser, duty,
// ETA and nearest vehicles, drivers, geofences, the dashboard's vehicle cards, the start-up
// resources, and the Google Places paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Routes.body;
import static backend.Routes.encodePolyline;
import static backend.Routes.find;
import static backend.Routes.km;
import static backend.Routes.list;
import static backend.Routes.locationView;
import static backend.Routes.longId;
import static backend.Routes.need;
import static backend.Routes.nextId;
import static backend.Routes.nowMs;
import static backend.Routes.nowS;
import static backend.Routes.ok;
import static backend.Routes.page;
import static backend.Routes.q;
import static backend.Routes.qAll;
import static backend.Routes.qDouble;
import static backend.Routes.qLong;
import static backend.Routes.round1;
import static backend.Routes.seesFleet;
import static backend.Routes.str;
import static backend.Routes.vehicle;
import static backend.Routes.vehicleView;
import static backend.Routes.vehicles;

final class FleetRoutes {

    /** Average road speed (km/h) and road-to-straight-line ratio used for ETAs. */
    private static final double ROAD_SPEED = 40.0;
    private static final double ROAD_FACTOR = 1.25;

    private FleetRoutes() {
    }

    static void register(Backend b) {
        vehicleRoutes(b);
        driverRoutes(b);
        geofenceRoutes(b);
        dashboardRoutes(b);
        placesRoutes(b);
    }

    private static void vehicleRoutes(Backend b) {
        b.on("GET", "v2/vehicles", (r, p) -> {
            if (!seesFleet(b, r)) return new JsonArray();
            List<String> ids = qAll(r, "ids[]");
            JsonArray out = new JsonArray();
            for (JsonElement e : vehicles(b)) {
                JsonObject v = e.getAsJsonObject();
                if (ids.isEmpty() || ids.contains(v.get("id").getAsString())) out.add(vehicleView(v));
            }
            return out;
        });

        b.on("GET", "v2/vehicle/{id}", (r, p) -> vehicleView(vehicle(b, p.get("id"))));

        b.on("GET", "v2/vehicle/{id}/track", (r, p) -> {
            JsonObject v = vehicle(b, p.get("id"));
            if (!v.get("has_gps").getAsBoolean() || v.get("location").isJsonNull()) {
                throw new Backend.Refusal(404, "No GPS device is fitted on this vehicle");
            }
            return locationView(v.getAsJsonObject("location").deepCopy());
        });

        b.on("GET", "v2/vehicles/track", (r, p) -> {
            if (!seesFleet(b, r)) return new JsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : vehicles(b)) {
                JsonObject v = e.getAsJsonObject();
                if (!tracked(v)) continue;
                JsonObject loc = v.getAsJsonObject("location");
                JsonObject t = new JsonObject();
                t.add("id", v.get("id"));
                t.addProperty("lat", loc.get("lat").getAsDouble());
                t.addProperty("lng", loc.get("long").getAsDouble());
                t.add("speed", loc.get("speed"));
                t.add("direction", loc.get("orientation"));
                t.add("timestamp", loc.get("received_at"));
                out.add(t);
            }
            return out;
        });

        b.on("GET", "v2/vehicle/{id}/temporary_tracking_url", (r, p) -> {
            JsonObject v = vehicle(b, p.get("id"));
            if (!tracked(v)) throw new Backend.Refusal(422, "Live location is not available for this vehicle");
            long upto = qLong(r, "valid_upto", nowS() + 24 * 3600);
            JsonArray links = list(b, "shared_links");
            JsonObject link = new JsonObject();
            String token = Long.toString(nowMs(), 36) + v.get("id").getAsString();
            link.addProperty("url", b.url() + "share/" + token);
            link.addProperty("valid_upto", upto);
            link.add("vehicle_id", v.get("id"));
            links.add(link);
            JsonObject out = link.deepCopy();
            out.remove("vehicle_id");
            return out;
        });

        b.on("POST", "v2/vehicle/{id}/immobilize", (r, p) -> mobilizer(b, p.get("id"), 2));
        b.on("POST", "v2/vehicle/{id}/mobilize", (r, p) -> mobilizer(b, p.get("id"), 1));

        b.on("GET", "v2/vehicle/{id}/check_mobilization_request_status", (r, p) -> {
            JsonObject v = vehicle(b, p.get("id"));
            int pending = v.get("mobilization_pending_request").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("mobilized", v.get("mobilized").getAsBoolean() ? 1 : 0);
            data.addProperty("mobilization_request_status", pending);
            // The device carries out a pending request before the next look ("mobilized" 1: locked, as the app reads it).
            if (pending != 0) {
                v.addProperty("mobilized", pending == 2);
                v.addProperty("mobilization_pending_request", 0);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });

        b.on("GET", "v2/duty/companies", (r, p) -> list(b, "v2/duty/companies"));

        b.on("POST", "v2/vehicle/{id}/duty/assign", (r, p) -> {
            JsonObject v = vehicle(b, p.get("id"));
            JsonObject company = need(list(b, "v2/duty/companies"), "id", q(r, "company_id"), "Company");
            if (!v.get("active_duty").isJsonNull()) throw new Backend.Refusal(409, "End the current duty first");
            v.add("active_duty", company.deepCopy());
            JsonObject out = ok("Duty started with " + str(company, "name"));
            out.add("active_duty", company);
            return out;
        });

        b.on("POST", "v2/vehicle/{id}/duty/end", (r, p) -> {
            JsonObject v = vehicle(b, p.get("id"));
            if (v.get("active_duty").isJsonNull()) throw new Backend.Refusal(409, "This vehicle is not on duty");
            v.add("active_duty", JsonNull.INSTANCE);
            JsonObject out = ok("Duty ended");
            out.add("active_duty", JsonNull.INSTANCE);
            return out;
        });

        b.on("GET", "v2/vehicle/{id}/eta", (r, p) -> {
            JsonObject v = vehicle(b, p.get("id"));
            if (!tracked(v)) throw new Backend.Refusal(422, "Live location is not available for this vehicle");
            double lat = qDouble(r, "lat");
            double lng = qDouble(r, "long");
            JsonObject loc = v.getAsJsonObject("location");
            double fromLat = loc.get("lat").getAsDouble();
            double fromLng = loc.get("long").getAsDouble();
            double road = km(fromLat, fromLng, lat, lng) * ROAD_FACTOR;
            JsonObject out = new JsonObject();
            out.addProperty("eta", (int) Math.round(road / ROAD_SPEED * 3600));
            out.addProperty("distance", round1(road));
            out.addProperty("polyline_points", encodePolyline(new double[][]{{fromLat, fromLng}, {lat, lng}}));
            return out;
        });

        b.on("GET", "v2/vehicles/asset_locator", (r, p) -> {
            if (!seesFleet(b, r)) return new JsonArray();
            double lat = qDouble(r, "lat");
            double lng = qDouble(r, "long");
            long max = qLong(r, "max_items", 5);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : vehicles(b)) {
                JsonObject v = e.getAsJsonObject();
                if (!tracked(v)) continue;
                JsonObject loc = v.getAsJsonObject("location");
                double vLat = loc.get("lat").getAsDouble();
                double vLng = loc.get("long").getAsDouble();
                double road = km(vLat, vLng, lat, lng) * ROAD_FACTOR;
                JsonObject l = new JsonObject();
                l.add("id", v.get("id"));
                l.add("lat", loc.get("lat"));
                l.add("long", loc.get("long"));
                l.addProperty("time", (int) Math.round(road / ROAD_SPEED * 3600));
                l.addProperty("distance", round1(road));
                l.addProperty("polyline_points", encodePolyline(new double[][]{{vLat, vLng}, {lat, lng}}));
                l.addProperty("orientation", loc.get("orientation").getAsString());
                l.add("vehicle_number", v.get("vehicle_number"));
                found.add(l);
            }
            found.sort(Comparator.comparingDouble(l -> l.get("distance").getAsDouble()));
            JsonArray out = new JsonArray();
            for (int i = 0; i < found.size() && i < max; i++) out.add(found.get(i));
            return out;
        });
    }

    private static boolean tracked(JsonObject v) {
        return v.get("has_gps").getAsBoolean() && !v.get("expired").getAsBoolean() && v.get("location").isJsonObject();
    }

    private static JsonObject mobilizer(Backend b, String id, int request) {
        JsonObject v = vehicle(b, id);
        if (!v.get("uses_immobilization").getAsBoolean()) {
            throw new Backend.Refusal(422, "No immobiliser is fitted on this vehicle");
        }
        if (v.get("mobilization_pending_request").getAsInt() != 0) {
            throw new Backend.Refusal(409, "A request is already in progress");
        }
        v.addProperty("mobilization_pending_request", request);
        return ok(request == 2 ? "Immobilization request sent" : "Mobilization request sent");
    }

    // ------------------------------------------------------------------ drivers

    private static void driverRoutes(Backend b) {
        b.on("GET", "v2/drivers", (r, p) -> {
            if (!seesFleet(b, r)) return new JsonArray();
            List<String> ids = qAll(r, "ids[]");
            JsonArray out = new JsonArray();
            for (JsonElement e : list(b, "v2/drivers")) {
                if (ids.isEmpty() || ids.contains(e.getAsJsonObject().get("id").getAsString())) out.add(e);
            }
            return out;
        });

        b.on("GET", "v2/driver/{id}", (r, p) -> need(list(b, "v2/drivers"), "id", longId(p.get("id")), "Driver"));

        b.on("POST", "v2/driver", (r, p) -> {
            JsonObject req = body(r);
            checkDriver(req);
            JsonArray drivers = list(b, "v2/drivers");
            if (find(drivers, "phone_number", str(req, "phone_number")) != null) {
                throw new Backend.Refusal(409, "A driver with this phone number already exists");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", nextId(drivers, "id", 401));
            d.add("assigned_to", JsonNull.INSTANCE);
            copyDriver(req, d);
            drivers.add(d);
            if (!req.has("assigned_to") || req.get("assigned_to").isJsonNull()) {
                return driverAnswer("Driver added", d);
            }
            assign(b, d, vehicle(b, req.get("assigned_to").getAsString()));
            return driverAnswer("Driver added", d);
        });

        b.on("PUT", "v2/driver/{id}", (r, p) -> {
            JsonObject d = need(list(b, "v2/drivers"), "id", longId(p.get("id")), "Driver");
            JsonObject req = body(r);
            JsonObject merged = d.deepCopy();
            copyDriver(req, merged);
            checkDriver(merged);
            copyDriver(req, d);
            if (req.has("assigned_to") && !req.get("assigned_to").isJsonNull()) {
                assign(b, d, vehicle(b, req.get("assigned_to").getAsString()));
            }
            return driverAnswer("Driver updated", d);
        });

        b.on("PUT", "v2/vehicle/{vehicle_id}/assign_driver", (r, p) -> {
            JsonObject v = vehicle(b, p.get("vehicle_id"));
            JsonObject d = need(list(b, "v2/drivers"), "id", str(body(r), "driver_id"), "Driver");
            assign(b, d, v);
            return driverAnswer("Driver assigned to " + str(v, "vehicle_number"), d);
        });

        b.on("PUT", "v2/vehicle/{vehicle_id}/unassign_driver", (r, p) -> {
            JsonObject v = vehicle(b, p.get("vehicle_id"));
            JsonObject d = need(list(b, "v2/drivers"), "id", str(body(r), "driver_id"), "Driver");
            if (!v.get("id").equals(d.get("assigned_to"))) {
                throw new Backend.Refusal(409, "This driver is not assigned to " + str(v, "vehicle_number"));
            }
            unassign(b, d);
            return driverAnswer("Driver removed from " + str(v, "vehicle_number"), d);
        });
    }

    private static void checkDriver(JsonObject d) {
        if (str(d, "name") == null || str(d, "name").isBlank()) throw new Backend.Refusal(422, "Driver name is required");
        String phone = str(d, "phone_number");
        if (phone == null || !phone.replaceAll("\\D", "").matches("\\d{6,15}")) {
            throw new Backend.Refusal(422, "Enter a valid phone number");
        }
    }

    private static void copyDriver(JsonObject from, JsonObject to) {
        for (String k : from.keySet()) {
            if (!k.equals("id") && !k.equals("assigned_to") && !from.get(k).isJsonNull()) to.add(k, from.get(k));
        }
    }

    /** A driver drives one vehicle and a vehicle has one driver. */
    private static void assign(Backend b, JsonObject d, JsonObject v) {
        unassign(b, d);
        JsonArray current = v.getAsJsonArray("assigned_drivers");
        for (JsonElement id : current) {
            JsonObject other = find(list(b, "v2/drivers"), "id", id.getAsString());
            if (other != null) other.add("assigned_to", JsonNull.INSTANCE);
        }
        JsonArray only = new JsonArray();
        only.add(d.get("id"));
        v.add("assigned_drivers", only);
        d.add("assigned_to", v.get("id"));
    }

    private static void unassign(Backend b, JsonObject d) {
        JsonElement was = d.get("assigned_to");
        if (was != null && !was.isJsonNull()) {
            JsonObject v = find(vehicles(b), "id", was.getAsString());
            if (v != null) {
                JsonArray left = new JsonArray();
                for (JsonElement id : v.getAsJsonArray("assigned_drivers")) {
                    if (!id.equals(d.get("id"))) left.add(id);
                }
                v.add("assigned_drivers", left);
            }
        }
        d.add("assigned_to", JsonNull.INSTANCE);
    }

    private static JsonObject driverAnswer(String message, JsonObject d) {
        JsonObject out = ok(message);
        out.add("driver", d);
        return out;
    }

    // ------------------------------------------------------------------ geofences

    private static void geofenceRoutes(Backend b) {
        b.on("GET", "v2/polygons", (r, p) -> {
            if (!seesFleet(b, r)) return new JsonArray();
            String filter = q(r, "filter");
            JsonArray matching = new JsonArray();
            for (JsonElement e : list(b, "v2/polygons")) {
                String name = str(e.getAsJsonObject(), "name");
                if (filter == null || name.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) matching.add(e);
            }
            return page(matching, r);
        });

        b.on("POST", "v2/polygon", (r, p) -> {
            JsonArray all = list(b, "v2/polygons");
            JsonObject g = new JsonObject();
            g.addProperty("id", nextId(all, "id", 1));
            fillGeofence(g, body(r));
            all.add(g);
            JsonObject out = ok("Geofence created");
            out.add("polygon", g);
            return out;
        });

        b.on("PUT", "v2/polygon/{id}", (r, p) -> {
            JsonObject g = need(list(b, "v2/polygons"), "id", longId(p.get("id")), "Geofence");
            JsonObject copy = g.deepCopy();
            fillGeofence(copy, body(r));
            for (String k : copy.keySet()) g.add(k, copy.get(k));
            JsonObject out = ok("Geofence updated");
            out.add("polygon", g);
            return out;
        });
    }

    private static void fillGeofence(JsonObject g, JsonObject req) {
        String name = str(req, "name");
        if (name == null || name.isBlank()) throw new Backend.Refusal(422, "Geofence name is required");
        double radius = Routes.num(req, "radius", 0);
        if (radius < 50 || radius > 50000) throw new Backend.Refusal(422, "Radius must be between 50 m and 50 km");
        if (!req.has("lat") || !req.has("long")) throw new Backend.Refusal(422, "Choose the geofence location");
        double lat = req.get("lat").getAsDouble();
        double lng = req.get("long").getAsDouble();
        g.addProperty("name", name.trim());
        g.addProperty("lat", String.valueOf(lat));
        g.addProperty("long", String.valueOf(lng));
        g.addProperty("radius", (int) radius);
        g.addProperty("updated_at", nowMs());
        double dLat = radius / 111320.0;
        double dLng = radius / (111320.0 * Math.cos(Math.toRadians(lat)));
        JsonArray box = new JsonArray();
        for (int[] c : new int[][]{{1, -1}, {1, 1}, {-1, 1}, {-1, -1}}) {
            JsonObject corner = new JsonObject();
            corner.addProperty("lat", String.valueOf(Math.round((lat + c[0] * dLat) * 1e6) / 1e6));
            corner.addProperty("long", String.valueOf(Math.round((lng + c[1] * dLng) * 1e6) / 1e6));
            box.add(corner);
        }
        g.add("bounding_box", box);
    }

    // ------------------------------------------------------------------ dashboard and start-up

    static JsonObject resources(Backend b) {
        return b.read("v2/all_resources").getAsJsonObject();
    }

    private static void dashboardRoutes(Backend b) {
        b.on("GET", "v2/all_resources", (r, p) -> {
            JsonObject out = resources(b).deepCopy();
            boolean fleet = seesFleet(b, r);
            out.add("wallets", fleet ? list(b, "v2/expense_engine/wallets") : new JsonArray());
            out.add("cards", fleet ? MoneyRoutes.cardsOf(b, r) : new JsonArray());
            out.add("fastags", fleet ? list(b, "v2/expense_engine/fastags") : new JsonArray());
            JsonArray all = new JsonArray();
            int expired = 0;
            for (JsonElement e : fleet ? vehicles(b) : new JsonArray()) {
                all.add(vehicleView(e.getAsJsonObject()));
                if (e.getAsJsonObject().get("expired").getAsBoolean()) expired++;
            }
            JsonObject v = new JsonObject();
            v.addProperty("expired_vehicles_count", expired);
            v.add("active_vehicles", all);
            out.add("vehicles", v);
            return out;
        });

        b.on("GET", "v2/dashboard_cards/all_vehicles", (r, p) -> {
            if (!seesFleet(b, r)) return new JsonArray();
            JsonObject byType = b.read("v2/dashboard_cards/all_vehicles").getAsJsonObject();
            JsonArray rows = byType.getAsJsonArray(String.valueOf(qLong(r, "type", 0)));
            if (rows == null) throw new Backend.Refusal(404, "Unknown card type");
            String filter = q(r, "filter");
            List<JsonObject> kept = new ArrayList<>();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                if (filter == null || str(row, "vehicle_number").toLowerCase(Locale.ROOT)
                        .contains(filter.toLowerCase(Locale.ROOT))) {
                    kept.add(row);
                }
            }
            Comparator<JsonObject> byValue = Comparator.comparingDouble(row -> row.get("value").getAsDouble());
            // sort_order is the option's place in the app's list: highest first, lowest first, vehicle number
            long order = qLong(r, "sort_order", 0);
            kept.sort(order == 2 ? Comparator.comparing(row -> str(row, "vehicle_number")) : order == 1 ? byValue : byValue.reversed());
            JsonArray sorted = new JsonArray();
            kept.forEach(sorted::add);
            return page(sorted, r);
        });
    }

    // ------------------------------------------------------------------ Google Places (ixlevio.places.url)

    private static void placesRoutes(Backend b) {
        // Matches are ranked by straight-line distance from the location. Google's nearby search
        // ranks by prominence unless rankby=distance is asked for. The key, type, keyword and
        // pagetoken parameters are ignored here, and no next_page_token is ever returned, so every
        // seeded place within the radius comes back in one answer.
        b.on("GET", "maps/api/place/nearbysearch/json", (r, p) -> {
            String[] at = String.valueOf(q(r, "location")).split(",");
            // A malformed location is refused with HTTP 400 here. Google's Places web service
            // instead answers with status INVALID_REQUEST in the JSON body.
            if (at.length != 2) throw new Backend.Refusal(400, "location must be lat,lng");
            double lat = Double.parseDouble(at[0].trim());
            double lng = Double.parseDouble(at[1].trim());
            // A missing radius falls back to 5000 m, and no upper limit is applied. Google needs a
            // radius for prominence ranking and caps it at 50000 m.
            double radius = qLong(r, "radius", 5000) / 1000.0;
            JsonObject seed = b.read("maps/api/place/nearbysearch/json").getAsJsonObject();
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("results")) {
                JsonObject loc = e.getAsJsonObject().getAsJsonObject("geometry").getAsJsonObject("location");
                double d = km(lat, lng, loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble());
                if (d <= radius) near.add(e.getAsJsonObject());
            }
            near.sort(Comparator.comparingDouble(s -> {
                JsonObject loc = s.getAsJsonObject("geometry").getAsJsonObject("location");
                return km(lat, lng, loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble());
            }));
            JsonArray results = new JsonArray();
            near.forEach(results::add);
            JsonObject out = new JsonObject();
            out.add("results", results);
            out.addProperty("status", near.isEmpty() ? "ZERO_RESULTS" : "OK");
            return out;
        });

        b.on("GET", "maps/api/place/details/json", (r, p) -> {
            JsonObject seed = b.read("maps/api/place/details/json").getAsJsonObject();
            // The lookup reads only placeid, and any fields parameter is ignored, so the whole
            // seeded record is returned. Google's details request trims the result to the fields
            // asked for when fields is given.
            JsonObject place = find(seed.getAsJsonArray("places"), "place_id", q(r, "placeid"));
            JsonObject out = new JsonObject();
            if (place == null) {
                out.addProperty("status", "NOT_FOUND");
            } else {
                out.add("result", place);
                out.addProperty("status", "OK");
            }
            return out;
        });
    }
}
