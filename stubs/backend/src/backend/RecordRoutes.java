// Part of the backend stand-in (see Backend): what the fleet keeps about each vehicle: documents
// (with their uploaded pictures, served back from files/upload/...), reminders and support issues.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import static backend.Routes.body;
import static backend.Routes.find;
import static backend.Routes.list;
import static backend.Routes.longId;
import static backend.Routes.need;
import static backend.Routes.nextId;
import static backend.Routes.nowMs;
import static backend.Routes.nowS;
import static backend.Routes.ok;
import static backend.Routes.page;
import static backend.Routes.qLong;
import static backend.Routes.str;
import static backend.Routes.vehicle;

final class RecordRoutes {

    private RecordRoutes() {
    }

    static void register(Backend b) {
        documentRoutes(b);
        reminderRoutes(b);
        supportRoutes(b);
    }

    // ------------------------------------------------------------------ documents

    private static void documentRoutes(Backend b) {
        b.on("GET", "v2/vehicle/{id}/documents", (r, p) -> {
            vehicle(b, p.get("id"));
            return list(b, "v2/vehicle/" + p.get("id") + "/documents");
        });

        b.on("GET", "v2/vehicle/{id}/document/{document_id}", (r, p) ->
                need(documents(b, p.get("id")), "id", p.get("document_id"), "Document"));

        b.on("POST", "v2/vehicle/{id}/document/create", (r, p) -> {
            JsonArray docs = documents(b, p.get("id"));
            JsonObject parts = r.parts();
            JsonObject fields = documentFields(parts);
            if (!fields.has("document_type") || fields.get("document_type").isJsonNull()) {
                throw new Backend.Refusal(422, "Choose the document type");
            }
            if (find(FleetRoutes.resources(b).getAsJsonArray("document_types"), "id",
                    fields.get("document_type").getAsString()) == null) {
                throw new Backend.Refusal(422, "Unknown document type");
            }
            JsonObject doc = new JsonObject();
            int n = docs.size() + 1;
            while (find(docs, "id", "d" + p.get("id") + n) != null) n++;
            doc.addProperty("id", "d" + p.get("id") + n);
            doc.add("document_type", fields.get("document_type"));
            doc.add("document_number", Routes.orNull(fields.get("document_number")));
            doc.add("expiry_date", Routes.orNull(fields.get("expiry_date")));
            doc.add("notes", Routes.orNull(fields.get("notes")));
            doc.add("attachments", new JsonArray());
            addAttachments(b, doc, parts);
            docs.add(doc);
            return doc;
        });

        b.on("PUT", "v2/vehicle/{id}/document/{document_id}/update", (r, p) -> {
            JsonObject doc = need(documents(b, p.get("id")), "id", p.get("document_id"), "Document");
            JsonObject parts = r.parts();
            JsonObject fields = documentFields(parts);
            for (String k : new String[]{"document_type", "document_number", "expiry_date", "notes"}) {
                if (fields.has(k)) doc.add(k, fields.get(k));
            }
            addAttachments(b, doc, parts);
            return doc;
        });

        b.on("DELETE", "v2/vehicle/{id}/document/{document_id}/attachment/{attachment_id}", (r, p) -> {
            JsonObject doc = need(documents(b, p.get("id")), "id", p.get("document_id"), "Document");
            JsonArray attachments = doc.getAsJsonArray("attachments");
            JsonObject a = need(attachments, "id", p.get("attachment_id"), "Attachment");
            Routes.remove(attachments, a);
            return ok("Attachment removed");
        });

        b.on("POST", "v2/documents/document_type/create", (r, p) -> {
            String name = str(body(r), "name");
            if (name == null || name.isBlank()) throw new Backend.Refusal(422, "Document type name is required");
            JsonArray types = FleetRoutes.resources(b).getAsJsonArray("document_types");
            JsonObject out = new JsonObject();
            for (JsonElement e : types) {
                if (name.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) {
                    out.addProperty("message", "A document type with this name already exists");
                    return out;
                }
            }
            JsonObject type = new JsonObject();
            type.addProperty("id", nextId(types, "id", 1));
            type.addProperty("name", name.trim());
            types.add(type);
            out.add("document_type", type);
            return out;
        });
    }

    private static JsonArray documents(Backend b, String vehicleId) {
        vehicle(b, vehicleId);
        return list(b, "v2/vehicle/" + vehicleId + "/documents");
    }

    /** The "d" part: the document's fields as JSON (sent as a JSON string holding the object). */
    private static JsonObject documentFields(JsonObject parts) {
        String d = str(parts, "d");
        if (d == null || d.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(d);
        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        if (!e.isJsonObject()) throw new Backend.Refusal(400, "Malformed document details");
        return e.getAsJsonObject();
    }

    /** Keeps each uploaded file so that its URL serves it back. */
    private static void addAttachments(Backend b, JsonObject owner, JsonObject parts) {
        JsonArray attachments = owner.getAsJsonArray("attachments");
        for (JsonElement e : parts.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            int n = attachments.size() + 1;
            while (find(attachments, "id", str(owner, "id") + "-a" + n) != null) n++;
            String id = str(owner, "id") + "-a" + n;
            String name = str(f, "filename").replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "files/upload/" + id + "-" + (name.isEmpty() ? "file" : name);
            b.putFile(path, Base64.getDecoder().decode(str(f, "data")));
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("url", b.url() + path);
            attachments.add(a);
        }
    }

    // ------------------------------------------------------------------ reminders

    private static void reminderRoutes(Backend b) {
        b.on("GET", "v2/vehicle/{id}/reminders", (r, p) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : reminders(b, p.get("id"))) {
                JsonObject rem = e.getAsJsonObject().deepCopy();
                JsonElement due = rem.get("due_date");
                rem.addProperty("is_expired", due != null && !due.isJsonNull() && due.getAsLong() < nowMs());
                out.add(rem);
            }
            return out;
        });

        b.on("POST", "v2/vehicle/{id}/reminder/create", (r, p) -> {
            JsonArray all = reminders(b, p.get("id"));
            JsonObject req = body(r);
            checkReminder(req);
            JsonObject rem = new JsonObject();
            rem.addProperty("id", nextId(all, "id", 5001));
            rem.addProperty("reminder_type", 2);
            for (String k : req.keySet()) rem.add(k, req.get(k));
            all.add(rem);
            JsonObject out = ok("Reminder created");
            out.add("id", rem.get("id"));
            return out;
        });

        b.on("PUT", "v2/vehicle/{id}/reminder/{reminder_id}/update", (r, p) -> {
            JsonObject rem = need(reminders(b, p.get("id")), "id", longId(p.get("reminder_id")), "Reminder");
            JsonObject merged = rem.deepCopy();
            JsonObject req = body(r);
            for (String k : req.keySet()) merged.add(k, req.get(k));
            checkReminder(merged);
            for (String k : req.keySet()) rem.add(k, req.get(k));
            return ok("Reminder updated");
        });

        b.on("DELETE", "v2/vehicle/{id}/reminder/{reminder_id}", (r, p) -> {
            JsonArray all = reminders(b, p.get("id"));
            Routes.remove(all, need(all, "id", longId(p.get("reminder_id")), "Reminder"));
            return ok("Reminder deleted");
        });
    }

    private static JsonArray reminders(Backend b, String vehicleId) {
        vehicle(b, vehicleId);
        return list(b, "v2/vehicle/" + vehicleId + "/reminders");
    }

    private static void checkReminder(JsonObject rem) {
        if (str(rem, "name") == null || str(rem, "name").isBlank()) throw new Backend.Refusal(422, "Reminder name is required");
        boolean date = rem.has("due_date") && !rem.get("due_date").isJsonNull();
        boolean odometer = rem.has("due_odometer") && !rem.get("due_odometer").isJsonNull();
        if (!date && !odometer) throw new Backend.Refusal(422, "Set a due date or an odometer reading");
    }

    // ------------------------------------------------------------------ support

    private static void supportRoutes(Backend b) {
        b.on("GET", "v2/support_issue_categories", (r, p) -> list(b, "v2/support_issue_categories"));

        b.on("GET", "v2/support_issues", (r, p) -> {
            long truck = qLong(r, "truck_id", 0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : list(b, "v2/support_issues")) {
                JsonObject i = e.getAsJsonObject();
                if (truck <= 0 || String.valueOf(truck).equals(str(i, "truck_id"))) mine.add(i);
            }
            mine.sort(Comparator.comparingLong((JsonObject i) -> i.get("created_at").getAsLong()).reversed());
            JsonArray sorted = new JsonArray();
            mine.forEach(sorted::add);
            return page(sorted, r);
        });

        b.on("POST", "v2/support_issue", (r, p) -> {
            boolean multipart = r.headers.getOrDefault("content-type", "").startsWith("multipart/");
            JsonObject fields = multipart ? r.parts() : body(r);
            JsonArray issues = list(b, "v2/support_issues");
            JsonObject issue = new JsonObject();
            issue.addProperty("id", nextId(issues, "id", 8801));
            String truck = str(fields, "truck_id");
            issue.addProperty("truck_id", truck == null || truck.isBlank() ? 0 : longId(truck));
            String category = str(fields, "category_id");
            issue.add("category_id", category == null || category.isBlank() ? JsonNull.INSTANCE
                    : new JsonPrimitive(longId(category)));
            issue.addProperty("title", str(fields, "title") == null ? "" : str(fields, "title"));
            issue.addProperty("description", str(fields, "description") == null ? "" : str(fields, "description"));
            if (issue.get("title").getAsString().isBlank() && issue.get("description").getAsString().isBlank()) {
                throw new Backend.Refusal(422, "Please describe the issue");
            }
            issue.add("phone_number", Routes.orNull(fields.get("phone_number")));
            issue.add("country_code", Routes.orNull(fields.get("country_code")));
            issue.addProperty("status", "open");
            issue.addProperty("created_at", nowS());
            issue.add("attachments", new JsonArray());
            if (multipart) addAttachments(b, issue, fields);
            issues.add(issue);
            JsonObject out = ok("Your issue has been reported. Ticket #" + issue.get("id").getAsString());
            out.add("id", issue.get("id"));
            return out;
        });
    }
}
