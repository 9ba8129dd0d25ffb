// Part of the backend stand-in (see Backend): FASTags: the list, application (single and bulk),
// confirmation of a dispatched tag, block and unblock, spending limits, transactions and the
// certificate. Status: 0/1 open, 3 under verification, 7 dispatched (to confirm), 11 active,
// 12 rejected.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.MoneyRoutes.money;
import static backend.MoneyRoutes.prepend;
import static backend.Routes.body;
import static backend.Routes.find;
import static backend.Routes.list;
import static backend.Routes.longId;
import static backend.Routes.need;
import static backend.Routes.nextId;
import static backend.Routes.nowMs;
import static backend.Routes.num;
import static backend.Routes.ok;
import static backend.Routes.page;
import static backend.Routes.qAll;
import static backend.Routes.str;
import static backend.Routes.vehicleByNumber;
import static backend.Routes.vehicles;

final class FastagRoutes {

    static final int TAG_OPEN = 1;
    static final int TAG_VERIFYING = 3;
    static final int TAG_DISPATCHED = 7;
    static final int TAG_ACTIVE = 11;
    static final int TAG_REJECTED = 12;

    static final int LIMIT_ACTIVE = 1;
    static final int LIMIT_DEACTIVATED = 3;

    private FastagRoutes() {
    }

    static void register(Backend b) {
        b.on("GET", "v2/expense_engine/fastags", (r, p) -> {
            if (!Routes.seesFleet(b, r)) return new JsonArray();
            List<String> ids = qAll(r, "ids[]");
            JsonArray out = new JsonArray();
            for (JsonElement e : fastags(b)) {
                if (ids.isEmpty() || ids.contains(e.getAsJsonObject().get("id").getAsString())) out.add(e);
            }
            return out;
        });

        b.on("GET", "v2/expense_engine/fastag/{id}", (r, p) -> fastag(b, p.get("id")));

        b.on("GET", "v2/expense_engine/fastag/{id}/txns", (r, p) -> {
            fastag(b, p.get("id"));
            return page(list(b, "v2/expense_engine/fastag/" + p.get("id") + "/txns"), r);
        });

        b.on("GET", "v2/expense_engine/fastag/{id}/limit", (r, p) -> {
            fastag(b, p.get("id"));
            JsonObject out = new JsonObject();
            out.add("limits", page(limits(b, p.get("id")), r));
            return out;
        });

        b.on("POST", "v2/expense_engine/fastag/{id}/limit", (r, p) -> {
            JsonObject tag = active(b, p.get("id"));
            JsonObject req = body(r);
            double limit = num(req, "limit", 0);
            if (limit <= 0) throw new Backend.Refusal(422, "Enter a limit above zero");
            endLimit(b, p.get("id"), tag);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("limit", limit);
            attrs.add("limit_type", Routes.orNull(req.get("limit_type")));
            attrs.addProperty("used_till_now", 0.0);
            attrs.addProperty("status", LIMIT_ACTIVE);
            attrs.addProperty("active_since", nowMs());
            attrs.add("breached_at", JsonNull.INSTANCE);
            attrs.add("deactivated_at", JsonNull.INSTANCE);
            tag.add("limiting_req_attributes", attrs);
            prepend(limits(b, p.get("id")), attrs.deepCopy());
            tag.addProperty("last_updated", nowMs());
            return ok("Limit of \u20b9 " + money(limit) + " set");
        });

        b.on("PUT", "v2/expense_engine/fastag/{id}/limit", (r, p) -> {
            JsonObject tag = fastag(b, p.get("id"));
            JsonElement attrs = tag.get("limiting_req_attributes");
            if (attrs == null || attrs.isJsonNull() || attrs.getAsJsonObject().get("status").getAsInt() != LIMIT_ACTIVE) {
                throw new Backend.Refusal(409, "This FASTag has no active limit");
            }
            endLimit(b, p.get("id"), tag);
            tag.addProperty("last_updated", nowMs());
            return ok("Limit removed");
        });

        b.on("PUT", "v2/expense_engine/fastag/{id}/block", (r, p) -> {
            JsonObject tag = active(b, p.get("id"));
            if (tag.get("user_blocked").getAsBoolean()) throw new Backend.Refusal(409, "The FASTag is already blocked");
            tag.addProperty("user_blocked", true);
            tag.addProperty("last_updated", nowMs());
            return ok("FASTag blocked");
        });

        b.on("PUT", "v2/expense_engine/fastag/{id}/unblock", (r, p) -> {
            JsonObject tag = active(b, p.get("id"));
            if (tag.get("admin_blocked").getAsBoolean()) {
                throw new Backend.Refusal(422, "Add money to the FASTag wallet to unblock this FASTag");
            }
            if (!tag.get("user_blocked").getAsBoolean()) throw new Backend.Refusal(409, "The FASTag is not blocked");
            tag.addProperty("user_blocked", false);
            tag.addProperty("last_updated", nowMs());
            return ok("FASTag unblocked");
        });

        b.on("PUT", "v2/expense_engine/fastag/{id}", (r, p) -> {
            JsonObject tag = fastag(b, p.get("id"));
            int status = tag.get("status").getAsInt();
            if (status > TAG_OPEN && status != TAG_REJECTED) {
                throw new Backend.Refusal(409, "This FASTag application was already sent");
            }
            JsonObject req = body(r);
            JsonObject v = vehicleByNumber(b, str(req, "vehicle_number"));
            if (v == null) throw new Backend.Refusal(422, "This vehicle is not in your fleet");
            JsonObject other = tagOf(b, v.get("id").getAsLong());
            if (other != null && other != tag) {
                throw new Backend.Refusal(409, str(v, "vehicle_number") + " already has a FASTag");
            }
            String address = str(req, "dispatch_address");
            if (address == null || address.isBlank()) throw new Backend.Refusal(422, "Enter the delivery address");
            JsonArray docs = req.getAsJsonArray("attachments");
            if (docs == null || docs.size() == 0) throw new Backend.Refusal(422, "Attach the vehicle's RC");
            JsonObject application = new JsonObject();
            application.add("vehicle_number", v.get("vehicle_number"));
            application.add("npci_vehicle_class_id", Routes.orNull(req.get("npci_vehicle_class_id")));
            application.addProperty("dispatch_address", address.trim());
            application.addProperty("attachments", docs.size());
            application.addProperty("received_at", nowMs());
            tag.add("application", application);
            tag.add("assigned_to", v.get("id"));
            tag.addProperty("status", TAG_VERIFYING);
            tag.addProperty("last_updated", nowMs());
            return ok("Application sent");
        });

        b.on("POST", "v2/expense_engine/fastag/{id}/confirm", (r, p) -> {
            JsonObject tag = fastag(b, p.get("id"));
            if (tag.get("status").getAsInt() != TAG_DISPATCHED) {
                throw new Backend.Refusal(409, "This FASTag is not waiting for confirmation");
            }
            tag.addProperty("status", TAG_ACTIVE);
            tag.addProperty("last_updated", nowMs());
            JsonObject v = find(vehicles(b), "id", tag.get("assigned_to").getAsString());
            if (v != null) v.addProperty("fastag_id", tag.get("id").getAsString());
            JsonObject out = new JsonObject();
            out.add("fastag", tag);
            return out;
        });

        b.on("POST", "v2/expense_engine/fastags/application/bulk", (r, p) -> {
            JsonArray tags = fastags(b);
            List<String> numbers = qAll(r, "vehicle_numbers[]");
            if (numbers.isEmpty()) throw new Backend.Refusal(422, "Choose at least one vehicle");
            JsonObject success = new JsonObject();
            JsonObject failure = new JsonObject();
            for (String number : numbers) {
                JsonObject v = vehicleByNumber(b, number);
                if (v == null) {
                    failure.addProperty(number, "Not in your fleet");
                } else if (tagOf(b, v.get("id").getAsLong()) != null) {
                    failure.addProperty(number, "Already has a FASTag or an application");
                } else {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("id", nextId(tags, "id", 301));
                    tag.add("serial_number", JsonNull.INSTANCE);
                    tag.addProperty("status", TAG_OPEN);
                    tag.add("assigned_to", v.get("id"));
                    tag.addProperty("admin_blocked", false);
                    tag.addProperty("user_blocked", false);
                    tag.add("last_txn_ts", JsonNull.INSTANCE);
                    tag.add("last_txn_amount", JsonNull.INSTANCE);
                    tag.add("last_txn_toll_name", JsonNull.INSTANCE);
                    tag.addProperty("last_updated", nowMs());
                    tag.add("limiting_req_attributes", JsonNull.INSTANCE);
                    tags.add(tag);
                    success.add(tag.get("id").getAsString(), v.get("vehicle_number"));
                }
            }
            JsonObject message = new JsonObject();
            message.add("success", success);
            message.add("failure", failure);
            JsonObject out = new JsonObject();
            out.add("message", message);
            return out;
        });

        b.on("GET", "v2/expense_engine/fastag/{id}/certificate/exists", (r, p) -> {
            JsonObject out = new JsonObject();
            out.addProperty("exists", certificate(b, p.get("id")).get("exists").getAsBoolean());
            return out;
        });

        b.on("GET", "v2/expense_engine/fastag/{id}/certificate/download", (r, p) -> {
            JsonObject cert = certificate(b, p.get("id"));
            if (!cert.get("exists").getAsBoolean()) throw new Backend.Refusal(404, "No certificate yet; generate one first");
            JsonObject out = new JsonObject();
            out.add("link", cert.get("link"));
            return out;
        });

        b.on("GET", "v2/expense_engine/fastag/{id}/certificate/user_details", (r, p) ->
                certificate(b, p.get("id")).getAsJsonObject("user_details"));

        b.on("POST", "v2/expense_engine/fastag/{id}/certificate/generate", (r, p) -> {
            JsonObject cert = certificate(b, p.get("id"));
            JsonObject req = body(r);
            for (String k : new String[]{"name", "address", "vehicle_make", "chassis_number"}) {
                if (str(req, k) == null || str(req, k).isBlank()) throw new Backend.Refusal(422, k.replace('_', ' ') + " is required");
            }
            cert.add("user_details", req);
            cert.addProperty("exists", true);
            cert.addProperty("link", b.url() + "files/fastag_" + p.get("id") + "_certificate.pdf");
            return ok("Certificate generated");
        });
    }

    static JsonArray fastags(Backend b) {
        return list(b, "v2/expense_engine/fastags");
    }

    private static JsonObject fastag(Backend b, String id) {
        return need(fastags(b), "id", longId(id), "FASTag");
    }

    private static JsonObject active(Backend b, String id) {
        JsonObject tag = fastag(b, id);
        if (tag.get("status").getAsInt() != TAG_ACTIVE) throw new Backend.Refusal(422, "This FASTag is not active yet");
        return tag;
    }

    /** The vehicle's FASTag or open application (a rejected one does not count). */
    private static JsonObject tagOf(Backend b, long vehicleId) {
        for (JsonElement e : fastags(b)) {
            JsonObject t = e.getAsJsonObject();
            JsonElement to = t.get("assigned_to");
            if (to != null && !to.isJsonNull() && to.getAsLong() == vehicleId && t.get("status").getAsInt() != TAG_REJECTED) {
                return t;
            }
        }
        return null;
    }

    private static JsonArray limits(Backend b, String id) {
        String path = "v2/expense_engine/fastag/" + id + "/limit";
        JsonElement e = b.read(path);
        if (e == null) {
            e = new JsonObject();
            e.getAsJsonObject().add("limits", new JsonArray());
            b.write(path, e);
        }
        return e.getAsJsonObject().getAsJsonArray("limits");
    }

    /** Ends the tag's active limit, on the tag and in its limit history. */
    private static void endLimit(Backend b, String id, JsonObject tag) {
        JsonElement attrs = tag.get("limiting_req_attributes");
        if (attrs != null && !attrs.isJsonNull()) deactivate(attrs.getAsJsonObject());
        for (JsonElement e : limits(b, id)) deactivate(e.getAsJsonObject());
    }

    private static void deactivate(JsonObject limit) {
        if (limit.get("status").getAsInt() == LIMIT_ACTIVE) {
            limit.addProperty("status", LIMIT_DEACTIVATED);
            limit.addProperty("deactivated_at", nowMs());
        }
    }

    /** The FASTag's certificate record; an active tag without one starts from the owner's details. */
    private static JsonObject certificate(Backend b, String id) {
        JsonObject tag = fastag(b, id);
        String path = "v2/expense_engine/fastag/" + id + "/certificate";
        JsonElement e = b.read(path);
        if (e == null) {
            JsonObject cert = new JsonObject();
            cert.addProperty("exists", false);
            JsonObject details = new JsonObject();
            JsonObject v = tag.get("assigned_to").isJsonNull() ? null
                    : find(vehicles(b), "id", tag.get("assigned_to").getAsString());
            details.add("name", JsonNull.INSTANCE);
            details.add("address", JsonNull.INSTANCE);
            details.addProperty("vehicle_make", v == null ? null : str(v.getAsJsonObject("make"), "manufacturer_name")
                    + " " + str(v.getAsJsonObject("make"), "model_name"));
            details.add("chassis_number", JsonNull.INSTANCE);
            cert.add("user_details", details);
            b.write(path, cert);
            e = cert;
        }
        return e.getAsJsonObject();
    }
}
