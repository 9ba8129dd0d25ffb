// Part of the backend stand-in (see Backend): sign-in by password or phone OTP, the user's profile
// and settings, feature gates, and the small device and app reports (FCM, contacts, rating ...).
// Accounts live in data/users.json, which GET does not serve.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.UUID;

import static backend.Routes.body;
import static backend.Routes.find;
import static backend.Routes.list;
import static backend.Routes.nextId;
import static backend.Routes.nowMs;
import static backend.Routes.num;
import static backend.Routes.ok;
import static backend.Routes.q;
import static backend.Routes.qLong;
import static backend.Routes.str;
import static backend.Routes.user;
import static backend.Routes.userOrNull;
import static backend.Routes.users;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Backend b) {
        b.on("POST", "v2/login", (r, p) -> {
            JsonObject c = body(r);
            JsonObject u = byLogin(b, str(c, "email"));
            if (u == null || !str(u, "password").equals(str(c, "password"))) {
                throw new Backend.Refusal(401, "Invalid login ID or password");
            }
            JsonObject out = new JsonObject();
            out.add("user", u.getAsJsonObject("profile"));
            out.add("error", JsonNull.INSTANCE);
            return out;
        });

        b.on("POST", "v2/phone_login", (r, p) -> {
            String number = digits(q(r, "phone_number"));
            if (number == null || number.length() < 6) throw new Backend.Refusal(422, "Enter a valid phone number");
            JsonObject phone = phone(b, number);
            if (phone == null) {
                phone = addPhone(b, q(r, "country_code"), number, null);
            }
            phone.remove("reset_asked");
            issueOtp(b, phone);
            JsonObject out = ok("OTP sent to " + shown(phone));
            out.addProperty("phone_id", phone.get("id").getAsLong());
            out.addProperty("number", str(phone, "number"));
            out.addProperty("last_updated_at", nowMs());
            return out;
        });

        b.on("POST", "v2/otp/send", (r, p) -> {
            JsonObject phone = phoneById(b, q(r, "phone_id"));
            issueOtp(b, phone);
            if (phone.has("reset_asked")) phone.addProperty("otp_for_reset", true);
            JsonObject out = ok("OTP sent to " + shown(phone));
            out.addProperty("phone_id", phone.get("id").getAsLong());
            out.addProperty("number", str(phone, "number"));
            return out;
        });

        b.on("POST", "v2/otp/verify", (r, p) -> {
            JsonObject phone = phoneById(b, q(r, "phone_id"));
            if (str(phone, "otp") == null || !str(phone, "otp").equals(q(r, "otp"))) {
                throw new Backend.Refusal(422, "Invalid OTP");
            }
            phone.remove("otp");
            boolean reset = phone.has("otp_for_reset");
            phone.remove("otp_for_reset");
            phone.remove("reset_asked");
            boolean signup = false;
            JsonObject u = byLogin(b, str(phone, "login_id"));
            if (u == null) {
                u = signUp(b, phone);
                signup = true;
            }
            phone.addProperty("otp_verified", true);
            // an OTP sent after the forgot-password look-up proves the owner: the next password change needs no old one
            if (reset) u.addProperty("password_reset_by_otp", true);
            JsonObject profile = u.getAsJsonObject("profile");
            profile.add("phone_number", phoneView(phone));
            profile.addProperty("contact_number", str(phone, "number"));
            JsonObject out = ok("Phone number verified");
            out.addProperty("phone_id", phone.get("id").getAsLong());
            out.addProperty("number", str(phone, "number"));
            out.add("user", profile);
            out.addProperty("is_signup", signup);
            out.addProperty("last_updated_at", nowMs());
            return out;
        });

        b.on("POST", "v2/user/create_phone_number", (r, p) -> {
            JsonObject u = user(b, r);
            String number = digits(q(r, "number"));
            if (number == null || number.length() < 6) throw new Backend.Refusal(422, "Enter a valid phone number");
            String login = str(u.getAsJsonObject("profile"), "login_id");
            JsonObject phone = phone(b, number);
            if (phone != null && str(phone, "login_id") != null && !login.equals(str(phone, "login_id"))) {
                throw new Backend.Refusal(409, "This number is linked to another account");
            }
            if (phone == null) phone = addPhone(b, q(r, "country_code"), number, login);
            phone.addProperty("login_id", login);
            phone.addProperty("otp_verified", false);
            JsonObject profile = u.getAsJsonObject("profile");
            profile.add("phone_number", phoneView(phone));
            profile.addProperty("contact_number", number);
            boolean send = Boolean.parseBoolean(q(r, "send_otp"));
            if (send) issueOtp(b, phone);
            JsonObject out = ok(send ? "OTP sent to " + shown(phone) : "Phone number saved");
            out.addProperty("phone_id", phone.get("id").getAsLong());
            out.addProperty("number", number);
            return out;
        });

        b.on("GET", "v2/user_exists", (r, p) -> {
            JsonObject u = byLogin(b, q(r, "email"));
            if (u == null) throw new Backend.Refusal(404, "User doesn't exist");
            JsonObject phone = find(users(b).getAsJsonArray("phones"), "login_id",
                    str(u.getAsJsonObject("profile"), "login_id"));
            if (phone == null) {
                throw new Backend.Refusal(422, "No phone number is linked to this account. Please raise a ticket.");
            }
            phone.addProperty("reset_asked", true);
            JsonObject out = ok("User exists");
            out.addProperty("phone_number", masked(str(phone, "number")));
            out.addProperty("phone_id", phone.get("id").getAsLong());
            return out;
        });

        b.on("POST", "v2/password_reset", (r, p) -> {
            JsonObject req = body(r);
            if (str(req, "email") == null && str(req, "contact_number") == null) {
                throw new Backend.Refusal(422, "Enter your login ID or phone number");
            }
            req.addProperty("received_at", nowMs());
            requests(b, "reset_requests").add(req);
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            return out;
        });

        b.on("PUT", "v2/user/change_password", (r, p) -> {
            JsonObject u = user(b, r);
            JsonObject req = body(r);
            if (!u.has("password_reset_by_otp") && !str(u, "password").equals(str(req, "old_password"))) {
                throw new Backend.Refusal(422, "Current password is incorrect");
            }
            String next = str(req, "new_password");
            if (next == null || next.length() < 6 || next.contains(" ")) {
                throw new Backend.Refusal(422, "Password must have at least 6 characters and no spaces");
            }
            u.addProperty("password", next);
            u.remove("password_reset_by_otp");
            return ok("Password changed");
        });

        b.on("GET", "v2/user", (r, p) -> user(b, r).getAsJsonObject("profile"));

        b.on("PUT", "v2/user/update", (r, p) -> {
            JsonObject profile = user(b, r).getAsJsonObject("profile");
            JsonObject req = body(r);
            for (String k : new String[]{"name", "alert_email", "contact_number", "image_url"}) {
                if (req.has(k) && !req.get(k).isJsonNull()) profile.add(k, req.get(k));
            }
            if (str(profile, "name") == null || str(profile, "name").isBlank()) {
                throw new Backend.Refusal(422, "Name cannot be empty");
            }
            JsonObject out = ok("Profile updated");
            for (String k : new String[]{"contact_number", "id", "image_url", "name", "alert_email", "login_id"}) {
                out.add(k, Routes.orNull(profile.get(k)));
            }
            return out;
        });

        b.on("PUT", "v2/user/language", (r, p) -> {
            JsonObject u = user(b, r);
            String language = str(body(r), "language");
            if (language == null) throw new Backend.Refusal(422, "language is required");
            u.addProperty("language", language);
            return ok("Language updated");
        });

        b.on("PUT", "v5/user/region", (r, p) -> {
            JsonObject profile = user(b, r).getAsJsonObject("profile");
            JsonObject region = Routes.need(list(b, "v5/regions"), "id", q(r, "region_id"), "Region");
            profile.addProperty("region_name", str(region, "name"));
            return ok("Region updated");
        });

        b.on("PUT", "v5/user/timezone", (r, p) -> {
            JsonObject profile = user(b, r).getAsJsonObject("profile");
            String zone = q(r, "timezone");
            boolean known = false;
            for (JsonElement z : b.read("v5/timezones").getAsJsonObject().getAsJsonArray("timezones")) {
                known |= z.getAsString().equals(zone);
            }
            if (!known) throw new Backend.Refusal(422, "Unknown timezone");
            profile.addProperty("timezone", zone);
            return ok("Timezone updated");
        });

        b.on("GET", "v5/users/feature_gates", (r, p) -> {
            JsonObject out = new JsonObject();
            out.add("features", user(b, r).getAsJsonArray("features"));
            return out;
        });

        b.on("POST", "v2/onboard", (r, p) -> {
            JsonObject u = user(b, r);
            JsonObject fleet = body(r);
            if (num(fleet, "fleet_size", 0) <= 0) throw new Backend.Refusal(422, "Choose your fleet size");
            u.add("fleet", fleet);
            return ok("Fleet details saved");
        });

        b.on("GET", "v2/version_info", (r, p) -> {
            JsonObject v = b.read("v2/version_info").getAsJsonObject();
            long current = qLong(r, "current_version", 0);
            // the system property backend.latest_version names a newer release than the seed's
            long latest = Long.getLong("backend.latest_version", v.get("latest_version").getAsLong());
            JsonObject out = new JsonObject();
            out.addProperty("update_available", latest > current);
            out.addProperty("force_update", current < v.get("min_supported_version").getAsLong());
            out.addProperty("next_version", latest);
            return out;
        });

        b.on("POST", "v2/fcm_devices", (r, p) -> {
            JsonObject device = body(r);
            if (str(device, "device_token") == null) throw new Backend.Refusal(422, "device_token is required");
            JsonObject u = userOrNull(b, r);
            JsonArray devices = list(b, "fcm_devices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (str(device, "device_token").equals(str(devices.get(i).getAsJsonObject(), "device_token"))) {
                    devices.remove(i);
                }
            }
            device.addProperty("id", nextId(devices, "id", 1));
            device.add("user_id", u == null ? JsonNull.INSTANCE : u.getAsJsonObject("profile").get("id"));
            device.addProperty("registered_at", nowMs());
            devices.add(device);
            JsonObject out = ok("Device registered");
            out.add("id", device.get("id"));
            return out;
        });

        b.on("DELETE", "v2/fcm_device/{id}", (r, p) -> {
            JsonObject u = userOrNull(b, r);
            JsonArray devices = list(b, "fcm_devices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject d = devices.get(i).getAsJsonObject();
                boolean mine = u != null && u.getAsJsonObject("profile").get("id").equals(d.get("user_id"));
                if (mine || p.get("id").equals(str(d, "id"))) devices.remove(i);
            }
            return ok("Device removed");
        });

        b.on("POST", "v2/notifications/track", (r, p) -> {
            JsonObject req = body(r);
            JsonArray events = list(b, "notification_events");
            JsonArray sent = req.getAsJsonArray("events");
            if (sent != null) {
                for (JsonElement e : sent) {
                    JsonObject event = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
                    event.add("device_id", Routes.orNull(req.get("device_id")));
                    events.add(event);
                }
            }
            return ok("Events recorded");
        });

        b.on("POST", "v2/contacts/bulk_upload", (r, p) -> {
            JsonObject u = user(b, r);
            JsonArray contacts = body(r).getAsJsonArray("contacts");
            if (contacts == null) throw new Backend.Refusal(422, "contacts is required");
            b.write("contacts/" + u.getAsJsonObject("profile").get("id").getAsString(), contacts);
            JsonObject out = ok(contacts.size() + " contacts saved");
            out.addProperty("count", contacts.size());
            return out;
        });

        b.on("POST", "v5/rating", (r, p) -> {
            JsonObject rating = body(r);
            double stars = num(rating, "rating", 0);
            if (stars < 1 || stars > 5) throw new Backend.Refusal(422, "Rating must be between 1 and 5");
            rating.addProperty("received_at", nowMs());
            list(b, "ratings").add(rating);
            return ok("Thank you for your feedback");
        });

        b.on("POST", "v5/installation_source", (r, p) -> {
            JsonObject source = body(r);
            source.addProperty("received_at", nowMs());
            list(b, "installation_sources").add(source);
            return ok("Installation source saved");
        });

        b.on("POST", "v2/gps/application", (r, p) -> {
            JsonObject u = user(b, r);
            long quantity = qLong(r, "quantity", 0);
            if (quantity < 1) throw new Backend.Refusal(422, "Choose how many GPS devices you need");
            JsonObject application = new JsonObject();
            application.add("user_id", u.getAsJsonObject("profile").get("id"));
            application.addProperty("quantity", quantity);
            application.addProperty("received_at", nowMs());
            list(b, "gps_applications").add(application);
            return ok("We have received your request for " + quantity + " GPS devices");
        });

        b.on("POST", "v2/support_request", (r, p) -> {
            JsonObject form = body(r);
            if (num(form, "quantity", 0) < 1) throw new Backend.Refusal(422, "Quantity is required");
            JsonObject u = userOrNull(b, r);
            form.add("user_id", u == null ? JsonNull.INSTANCE : u.getAsJsonObject("profile").get("id"));
            form.addProperty("received_at", nowMs());
            list(b, "support_requests").add(form);
            return ok("Request received");
        });
    }

    /** A user by login id, alert email or phone number. */
    static JsonObject byLogin(Backend b, String id) {
        if (id == null || id.isBlank()) return null;
        String wanted = id.trim().toLowerCase(Locale.ROOT);
        String number = digits(id);
        for (JsonElement e : users(b).getAsJsonArray("users")) {
            JsonObject profile = e.getAsJsonObject().getAsJsonObject("profile");
            if (wanted.equalsIgnoreCase(String.valueOf(str(profile, "login_id")))) return e.getAsJsonObject();
        }
        if (number != null && number.length() >= 6) {
            JsonObject phone = phone(b, number);
            if (phone != null && str(phone, "login_id") != null) return byLogin(b, str(phone, "login_id"));
        }
        return null;
    }

    /** Sends an OTP to the phone: the seed's code, kept with the phone until it is verified. */
    private static void issueOtp(Backend b, JsonObject phone) {
        phone.addProperty("otp", str(users(b), "otp"));
        phone.remove("otp_for_reset");
        phone.addProperty("otp_sent_at", nowMs());
    }

    private static JsonArray requests(Backend b, String name) {
        JsonObject all = users(b);
        if (!all.has(name)) all.add(name, new JsonArray());
        return all.getAsJsonArray(name);
    }

    /** The number's last ten digits (a country code or leading zero typed in front is dropped). */
    private static String digits(String raw) {
        if (raw == null) return null;
        String d = raw.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static JsonObject phone(Backend b, String number) {
        return find(users(b).getAsJsonArray("phones"), "number", number);
    }

    private static JsonObject phoneById(Backend b, String id) {
        JsonObject phone = find(users(b).getAsJsonArray("phones"), "id", id);
        if (phone == null) throw new Backend.Refusal(404, "Phone number not found");
        return phone;
    }

    private static JsonObject addPhone(Backend b, String countryCode, String number, String login) {
        JsonArray phones = users(b).getAsJsonArray("phones");
        JsonObject phone = new JsonObject();
        phone.addProperty("id", nextId(phones, "id", 501));
        phone.addProperty("country_code", countryCode == null ? "91" : countryCode.replace("+", ""));
        phone.addProperty("number", number);
        phone.addProperty("login_id", login);
        phone.addProperty("otp_verified", false);
        phones.add(phone);
        return phone;
    }

    private static JsonObject phoneView(JsonObject phone) {
        JsonObject v = new JsonObject();
        v.add("id", phone.get("id"));
        v.add("otp_verified", phone.get("otp_verified"));
        v.add("number", phone.get("number"));
        return v;
    }

    private static String shown(JsonObject phone) {
        return "+" + str(phone, "country_code") + " " + str(phone, "number");
    }

    private static String masked(String number) {
        return number.length() <= 4 ? number : "X".repeat(number.length() - 4) + number.substring(number.length() - 4);
    }

    /** A first OTP sign-in with an unknown number opens a new transporter account. */
    private static JsonObject signUp(Backend b, JsonObject phone) {
        JsonObject all = users(b);
        JsonArray users = all.getAsJsonArray("users");
        long id = 1001;
        for (JsonElement e : users) id = Math.max(id, e.getAsJsonObject().getAsJsonObject("profile").get("id").getAsLong());
        JsonObject profile = new JsonObject();
        profile.addProperty("id", id + 1);
        profile.addProperty("login_id", str(phone, "number"));
        profile.addProperty("name", "");
        profile.addProperty("alert_email", "");
        profile.addProperty("contact_number", str(phone, "number"));
        profile.addProperty("entity", "transporter");
        profile.addProperty("client_id", "CL-" + (id + 1));
        profile.addProperty("authentication_token", "tok-" + UUID.randomUUID().toString().substring(0, 8));
        profile.addProperty("transporter_role", "owner");
        profile.addProperty("vehicles_count", 0);
        JsonObject u = new JsonObject();
        u.addProperty("password", UUID.randomUUID().toString());
        u.add("language", JsonNull.INSTANCE);
        u.add("features", all.getAsJsonArray("signup_features").deepCopy());
        u.add("profile", profile);
        users.add(u);
        phone.addProperty("login_id", str(profile, "login_id"));
        return u;
    }
}
