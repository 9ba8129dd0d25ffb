// Part of the backend stand-in (see Backend): fuel and prepaid cards, the three wallets (0 fuel,
// 1 prepaid, 2 FASTag) and payments into the FASTag wallet. Money moves between a wallet and a
// card both ways, and each move leaves a passbook entry on both sides.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static backend.Routes.body;
import static backend.Routes.failed;
import static backend.Routes.find;
import static backend.Routes.list;
import static backend.Routes.longId;
import static backend.Routes.need;
import static backend.Routes.nextId;
import static backend.Routes.nowMs;
import static backend.Routes.num;
import static backend.Routes.ok;
import static backend.Routes.page;
import static backend.Routes.q;
import static backend.Routes.qAll;
import static backend.Routes.qLong;
import static backend.Routes.str;
import static backend.Routes.vehicles;

final class MoneyRoutes {

    static final int FUEL_WALLET = 0;
    static final int PREPAID_WALLET = 1;
    static final int FASTAG_WALLET = 2;

    /** A payment's status, as the app's TxnStatus reads it (0 is initiated). */
    private static final int SUCCEEDED = 3, FAILED = 6;
    private static final String WALLET_LINK = "https://ixlevio.invalid/home_tab?screen=wallet";

    private MoneyRoutes() {
    }

    static void register(Backend b) {
        cardRoutes(b);
        walletRoutes(b);
        paymentRoutes(b);
    }

    // ------------------------------------------------------------------ cards

    private static void cardRoutes(Backend b) {
        b.on("GET", "v2/expense_engine/cards", (r, p) -> {
            if (!Routes.seesFleet(b, r)) return new JsonArray();
            List<String> ids = qAll(r, "ids[]");
            JsonArray out = new JsonArray();
            for (JsonElement e : cardsOf(b, r)) {
                if (ids.isEmpty() || ids.contains(e.getAsJsonObject().get("id").getAsString())) out.add(e);
            }
            return out;
        });

        b.on("GET", "v2/expense_engine/card/{id}", (r, p) -> card(b, p.get("id")));

        b.on("GET", "v2/expense_engine/card/{id}/passbook", (r, p) -> {
            card(b, p.get("id"));
            JsonObject out = new JsonObject();
            out.add("txns", page(cardTxns(b, p.get("id")), r));
            return out;
        });

        b.on("POST", "v2/expense_engine/card/{id}/add_money", (r, p) -> {
            JsonObject card = card(b, p.get("id"));
            double amount = amount(body(r));
            if (card.get("blocked").getAsBoolean()) return failed("Unblock the card before adding money");
            JsonObject wallet = wallet(b, sourceWallet(card));
            if (wallet.get("balance").getAsDouble() < amount) return failed("Insufficient wallet balance");
            String ref = "LOAD" + nowMs();
            moveCard(b, card, amount, 0, ref);
            walletEntry(b, wallet, -amount, "Moved to card " + str(card, "card_number"), ref);
            return ok("\u20b9 " + money(amount) + " added to card " + str(card, "card_number"));
        });

        b.on("POST", "v2/expense_engine/card/{id}/withdraw_money", (r, p) -> {
            JsonObject card = card(b, p.get("id"));
            double amount = amount(body(r));
            if (card.get("balance").getAsDouble() < amount) return failed("The card does not hold that much");
            String ref = "WDRL" + nowMs();
            moveCard(b, card, -amount, 1, ref);
            walletEntry(b, wallet(b, sourceWallet(card)), amount, "Withdrawn from card " + str(card, "card_number"), ref);
            return ok("\u20b9 " + money(amount) + " moved back to the wallet");
        });

        b.on("POST", "v2/expense_engine/card/{id}/block", (r, p) -> {
            JsonObject card = card(b, p.get("id"));
            if (card.get("blocked").getAsBoolean()) return failed("The card is already blocked");
            card.addProperty("blocked", true);
            card.add("action_in_progress", action("block"));
            return ok("Card blocked");
        });

        b.on("POST", "v2/expense_engine/card/{id}/unblock", (r, p) -> {
            JsonObject card = card(b, p.get("id"));
            if (!card.get("blocked").getAsBoolean()) return failed("The card is not blocked");
            card.addProperty("blocked", false);
            card.add("action_in_progress", action("unblock"));
            return ok("Card unblocked");
        });

        b.on("POST", "v2/expense_engine/card/{id}/change_notifying_msisdn", (r, p) -> {
            JsonObject card = card(b, p.get("id"));
            JsonObject req = body(r);
            String number = String.valueOf(str(req, "notifying_msisdn")).replaceAll("\\D", "");
            String code = String.valueOf(str(req, "country_code")).replace("+", "");
            if ("91".equals(code) ? number.length() != 10 : number.length() < 6) {
                throw new Backend.Refusal(422, "Enter a valid mobile number");
            }
            card.addProperty("notifying_number", number);
            return ok("SMS alerts will go to " + number);
        });

        b.on("POST", "v2/expense_engine/card/{id}/disassociate_vehicle", (r, p) -> {
            JsonObject card = card(b, p.get("id"));
            if (card.get("vehicle_id").isJsonNull()) throw new Backend.Refusal(409, "No vehicle is linked to this card");
            unlinkCard(b, card);
            return ok("Vehicle removed from the card");
        });

        b.on("POST", "v2/expense_engine/card/{id}/update_associated_vehicle", (r, p) -> {
            JsonObject card = card(b, p.get("id"));
            JsonObject v = need(vehicles(b), "id", str(body(r), "vehicle_id"), "Vehicle");
            unlinkCard(b, card);
            card.add("vehicle_id", v.get("id"));
            card.addProperty("state", 0);
            v.getAsJsonArray("cards").add(card.get("id"));
            return ok("Card linked to " + str(v, "vehicle_number"));
        });
    }

    private static JsonArray cards(Backend b) {
        return list(b, "v2/expense_engine/cards");
    }

    /** The fleet's cards the caller holds: those its user record lists under "cards", else all. */
    static JsonArray cardsOf(Backend b, Backend.Request r) {
        JsonObject u = Routes.userOrNull(b, r);
        if (u == null || !u.has("cards")) return cards(b);
        JsonArray out = new JsonArray();
        for (JsonElement e : cards(b)) {
            if (u.getAsJsonArray("cards").contains(e.getAsJsonObject().get("id"))) out.add(e);
        }
        return out;
    }

    private static JsonObject card(Backend b, String id) {
        return need(cards(b), "id", longId(id), "Card");
    }

    private static JsonArray cardTxns(Backend b, String id) {
        String path = "v2/expense_engine/card/" + id + "/passbook";
        JsonElement e = b.read(path);
        if (e == null) {
            e = new JsonObject();
            e.getAsJsonObject().add("txns", new JsonArray());
            b.write(path, e);
        }
        return e.getAsJsonObject().getAsJsonArray("txns");
    }

    /** Prepaid cards (type 1) draw on the prepaid wallet, fuel cards on the fuel wallet. */
    private static int sourceWallet(JsonObject card) {
        return card.get("card_type").getAsInt() == 1 ? PREPAID_WALLET : FUEL_WALLET;
    }

    private static void moveCard(Backend b, JsonObject card, double amount, int type, String ref) {
        card.addProperty("balance", card.get("balance").getAsDouble() + amount);
        card.addProperty("last_txn_amount", Math.abs(amount));
        card.addProperty("last_txn_ts", nowMs());
        card.add("action_in_progress", action(amount >= 0 ? "credit" : "debit"));
        JsonObject txn = new JsonObject();
        txn.addProperty("transaction_type", type);
        txn.addProperty("transaction_ts", nowMs());
        txn.addProperty("amount", Math.abs(amount));
        txn.addProperty("reference_id", ref);
        prepend(cardTxns(b, card.get("id").getAsString()), txn);
    }

    private static void unlinkCard(Backend b, JsonObject card) {
        JsonElement was = card.get("vehicle_id");
        if (was != null && !was.isJsonNull()) {
            JsonObject v = find(vehicles(b), "id", was.getAsString());
            if (v != null) {
                JsonArray left = new JsonArray();
                for (JsonElement id : v.getAsJsonArray("cards")) if (!id.equals(card.get("id"))) left.add(id);
                v.add("cards", left);
            }
        }
        card.add("vehicle_id", JsonNull.INSTANCE);
        card.addProperty("state", 1);
    }

    private static JsonObject action(String name) {
        JsonObject a = new JsonObject();
        a.addProperty("in_progress", false);
        a.addProperty("action", name);
        return a;
    }

    private static double amount(JsonObject req) {
        double amount = num(req, "amount", 0);
        if (amount <= 0) throw new Backend.Refusal(422, "Enter an amount above zero");
        return amount;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    // ------------------------------------------------------------------ wallets

    private static void walletRoutes(Backend b) {
        b.on("GET", "v2/expense_engine/wallet/{type}", (r, p) -> wallet(b, (int) longId(p.get("type"))));

        b.on("GET", "v2/expense_engine/wallet/{wallet_type}/passbook", (r, p) -> {
            wallet(b, (int) longId(p.get("wallet_type")));
            return page(list(b, "v2/expense_engine/wallet/" + p.get("wallet_type") + "/passbook"), r);
        });

        b.on("GET", "v2/expense_engine/wallet/{wallet_type}/txns", (r, p) -> {
            wallet(b, (int) longId(p.get("wallet_type")));
            List<String> debit = codes(q(r, "debit_filters"));
            List<String> credit = codes(q(r, "credit_filters"));
            boolean any = debit != null || credit != null;
            long from = Long.MIN_VALUE;
            long to = Long.MAX_VALUE;
            String frame = q(r, "timeframe");
            if (frame != null && frame.matches("\\d+-\\d+")) {
                from = Long.parseLong(frame.split("-")[0]) * 1000;
                to = Long.parseLong(frame.split("-")[1]) * 1000;
            }
            double credits = 0;
            double debits = 0;
            JsonArray kept = new JsonArray();
            for (JsonElement e : walletTxns(b, p.get("wallet_type"))) {
                JsonObject t = e.getAsJsonObject();
                boolean isDebit = t.get("type").getAsInt() == 1;
                List<String> wanted = isDebit ? debit : credit;
                long ts = t.get("txn_ts").getAsLong();
                if (ts < from || ts > to) continue;
                if (any && (wanted == null || !(wanted.contains("all") || wanted.contains(str(t, "category"))))) continue;
                if (isDebit) debits += t.get("txn_amount").getAsDouble();
                else credits += t.get("txn_amount").getAsDouble();
                kept.add(t);
            }
            JsonObject out = new JsonObject();
            out.addProperty("total_credits", credits);
            out.addProperty("total_debits", debits);
            out.add("transactions", page(kept, r));
            return out;
        });

        b.on("POST", "v2/expense_engine/wallet/{wallet_type}/add_money", (r, p) -> {
            wallet(b, (int) longId(p.get("wallet_type")));
            JsonObject req = body(r);
            double amount = amount(req);
            String txn = str(req, "transaction_id");
            if (txn == null || txn.isBlank()) throw new Backend.Refusal(422, "Enter the bank transaction ID");
            JsonArray requests = list(b, "v2/expense_engine/wallet/" + p.get("wallet_type") + "/add_money_requests");
            if (find(requests, "transaction_id", txn.trim()) != null) {
                throw new Backend.Refusal(409, "This transaction ID was already submitted");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", nextId(requests, "id", 7001));
            request.addProperty("amount", amount);
            request.addProperty("transaction_id", txn.trim());
            request.addProperty("status", "pending");
            request.addProperty("created_at", nowMs());
            request.add("transaction_ts", Routes.orNull(req.get("transaction_ts")));
            request.add("notes", Routes.orNull(req.get("notes")));
            prepend(requests, request);
            return ok("Request received");
        });

        b.on("GET", "v2/expense_engine/wallet/{wallet_type}/add_money_requests", (r, p) -> {
            wallet(b, (int) longId(p.get("wallet_type")));
            return list(b, "v2/expense_engine/wallet/" + p.get("wallet_type") + "/add_money_requests");
        });
    }

    private static List<String> codes(String value) {
        return value == null ? null : Arrays.asList(value.split(","));
    }

    static JsonObject wallet(Backend b, int type) {
        return need(list(b, "v2/expense_engine/wallets"), "type", type, "Wallet");
    }

    private static JsonArray walletTxns(Backend b, String type) {
        String path = "v2/expense_engine/wallet/" + type + "/txns";
        JsonElement e = b.read(path);
        if (e == null) {
            e = new JsonObject();
            e.getAsJsonObject().add("transactions", new JsonArray());
            b.write(path, e);
        }
        return e.getAsJsonObject().getAsJsonArray("transactions");
    }

    /** Credits (amount > 0) or debits a wallet and writes the entry in its passbook. */
    private static void walletEntry(Backend b, JsonObject wallet, double amount, String description, String ref) {
        int type = wallet.get("type").getAsInt();
        wallet.addProperty("balance", wallet.get("balance").getAsDouble() + amount);
        wallet.addProperty("last_txn_amount", Math.abs(amount));
        wallet.addProperty("last_txn_ts", nowMs());
        wallet.addProperty("transaction_type", amount < 0 ? 1 : 0);
        JsonArray passbook = list(b, "v2/expense_engine/wallet/" + type + "/passbook");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId(passbook, "id", 9001 + type * 100));
        entry.addProperty("type", amount < 0 ? 1 : 0);
        entry.addProperty("amount", Math.abs(amount));
        entry.addProperty("description", description);
        entry.addProperty("reference_number", ref);
        entry.addProperty("ts", nowMs());
        prepend(passbook, entry);
    }

    // ------------------------------------------------------------------ payments into the FASTag wallet

    private static void paymentRoutes(Backend b) {
        b.on("GET", "v5/expense_engine/payments/preferences", (r, p) -> {
            JsonObject out = b.read("v5/expense_engine/payments/preferences").getAsJsonObject().deepCopy();
            out.add("yap_account_balance", wallet(b, FASTAG_WALLET).get("balance"));
            JsonArray payments = list(b, "payments");
            for (int i = payments.size() - 1; i >= 0; i--) {
                JsonObject pay = payments.get(i).getAsJsonObject();
                if (pay.get("status").getAsInt() != 0) {
                    out.add("last_txn_details", progress(pay));
                    break;
                }
            }
            return out;
        });

        b.on("GET", "v5/expense_engine/payments/convenience_fee", (r, p) -> fees(b, r, false));
        b.on("GET", "v2/expense_engine/payments/convenience_fee", (r, p) -> addMoney(b, r));

        b.on("GET", "v2/expense_engine/payments/{id}/check_progress", (r, p) -> {
            JsonObject pay = payment(b, p.get("id"));
            unpaidCheck(b, pay);
            return progress(pay);
        });

        b.on("POST", "v5/expense_engine/payments/upi/{unique_id}/progress", (r, p) -> {
            JsonObject req = body(r);
            JsonObject pay = find(list(b, "payments"), "unique_id", p.get("unique_id"));
            if (pay == null) pay = newPayment(b, amount(req), p.get("unique_id"));
            String intent = String.valueOf(str(req, "intent_response")).toUpperCase(Locale.ROOT);
            // What the UPI app says is only its claim: the payment counts once the gateway has it.
            if (pay.get("status").getAsInt() == 0 && intent.contains("FAIL")) complete(b, pay, FAILED, "UPI");
            else unpaidCheck(b, pay);
            r.status = 201;
            return progress(pay);
        });
    }

    private static JsonObject fees(Backend b, Backend.Request r, boolean refuseOutOfRange) {
        long amount = qLong(r, "amount", 0);
        JsonObject fees = b.read("v2/expense_engine/payments/fees").getAsJsonObject();
        double max = Math.min(fees.get("max_amount").getAsDouble(), b.read("v5/expense_engine/payments/preferences")
                .getAsJsonObject().get("pg_transferrable_amount").getAsDouble());
        boolean inRange = amount >= fees.get("min_amount").getAsDouble() && amount <= max;
        if (!inRange && refuseOutOfRange) {
            throw new Backend.Refusal(422, "Amount must be between \u20b9" + money(fees.get("min_amount").getAsDouble())
                    + " and \u20b9" + money(max));
        }
        JsonArray methods = new JsonArray();
        for (JsonElement e : fees.getAsJsonArray("methods")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject method = new JsonObject();
            method.add("payment_method_title", m.get("payment_method_title"));
            method.add("payment_method_sub_title", m.get("payment_method_sub_title"));
            method.addProperty("fee_amount", Math.round(amount * m.get("fee_percent").getAsDouble()) / 100.0);
            methods.add(method);
        }
        JsonObject enabled = new JsonObject();
        JsonObject disabled = new JsonObject();
        JsonObject out = new JsonObject();
        if (inRange) {
            JsonObject pay = newPayment(b, amount, null);
            enabled.add("methods", methods);
            disabled.add("methods", new JsonArray());
            out.addProperty("request_url", b.url() + "pg/checkout?order_id=" + str(pay, "unique_id"));
            out.add("unique_id", pay.get("unique_id"));
        } else {
            enabled.add("methods", new JsonArray());
            disabled.add("methods", methods);
            disabled.addProperty("amount", amount);
            disabled.addProperty("error_code", amount < fees.get("min_amount").getAsDouble() ? 1 : 2);
            out.add("request_url", JsonNull.INSTANCE);
        }
        JsonObject pm = new JsonObject();
        pm.add("enabled", enabled);
        pm.add("disabled", disabled);
        out.add("payment_methods", pm);
        return out;
    }

    /**
     * The v2 check of an amount before the gateway: the fee of each payment mode and the checkout
     * page, or 422 with why the amount can't be added.
     */
    private static JsonObject addMoney(Backend b, Backend.Request r) {
        long amount = qLong(r, "amount", 0);
        JsonObject fees = b.read("v2/expense_engine/payments/fees").getAsJsonObject();
        double min = fees.get("min_amount").getAsDouble();
        double max = Math.min(fees.get("max_amount").getAsDouble(), b.read("v5/expense_engine/payments/preferences")
                .getAsJsonObject().get("pg_transferrable_amount").getAsDouble());
        if (amount < min || amount > max) {
            JsonObject out = new JsonObject();
            out.addProperty("error_enum", 1);
            out.addProperty("max_amount", max);
            out.addProperty("message", "Amount must be between \u20b9" + money(min) + " and \u20b9" + money(max));
            r.status = 422;
            return out;
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : fees.getAsJsonArray("methods")) {
            JsonObject m = e.getAsJsonObject();
            double fee = Math.round(amount * m.get("fee_percent").getAsDouble()) / 100.0;
            JsonObject d = new JsonObject();
            d.add("payment_method_title", m.get("payment_method_title"));
            d.add("payment_method_sub_title", m.get("payment_method_sub_title"));
            d.addProperty("convenience_fee", "\u20b9" + money(fee));
            d.addProperty("total_amount", amount + fee);
            details.add(d);
        }
        JsonObject pay = newPayment(b, amount, null);
        JsonObject out = new JsonObject();
        out.addProperty("transaction_amount", amount);
        out.add("fee_details", details);
        out.addProperty("request_method", "GET");
        out.addProperty("request_url", b.url() + "pg/checkout?order_id=" + str(pay, "unique_id"));
        return out;
    }

    /** An order nobody paid: after three looks the gateway gives it up as failed. */
    private static void unpaidCheck(Backend b, JsonObject pay) {
        if (pay.get("status").getAsInt() != 0) return;
        int checks = pay.has("checks") ? pay.get("checks").getAsInt() : 0;
        pay.addProperty("checks", checks + 1);
        if (checks + 1 >= 3) complete(b, pay, FAILED, "Payment gateway");
    }

    /** The gateway's word that an order was paid (a test's own call: nobody pays here). */
    static void paid(Backend b, String orderId) {
        JsonObject pay = payment(b, orderId);
        if (pay.get("status").getAsInt() == 0) complete(b, pay, SUCCEEDED, "Payment gateway");
    }

    private static JsonObject newPayment(Backend b, double amount, String uniqueId) {
        JsonArray payments = list(b, "payments");
        JsonObject pay = new JsonObject();
        pay.addProperty("unique_id", uniqueId != null ? uniqueId : "PG" + nowMs() + payments.size());
        pay.addProperty("amount", amount);
        pay.addProperty("status", 0);
        pay.addProperty("created_at", nowMs());
        payments.add(pay);
        return pay;
    }

    private static JsonObject payment(Backend b, String id) {
        JsonArray payments = list(b, "payments");
        JsonObject pay = find(payments, "unique_id", id);
        if (pay == null) pay = find(payments, "txn_id", id);
        if (pay == null) throw new Backend.Refusal(404, "Payment not found");
        return pay;
    }

    /** Settles a payment: SUCCEEDED (the FASTag wallet is credited) or FAILED. */
    private static void complete(Backend b, JsonObject pay, int status, String method) {
        pay.addProperty("status", status);
        pay.addProperty("txn_id", "PGT" + nowMs());
        pay.addProperty("txn_epoch", nowMs() / 1000);
        if (status != SUCCEEDED) return;
        double amount = pay.get("amount").getAsDouble();
        JsonObject wallet = wallet(b, FASTAG_WALLET);
        wallet.addProperty("balance", wallet.get("balance").getAsDouble() + amount);
        wallet.addProperty("last_txn_amount", amount);
        wallet.addProperty("last_txn_ts", nowMs());
        wallet.addProperty("transaction_type", 0);
        JsonObject txn = new JsonObject();
        txn.addProperty("type", 0);
        txn.addProperty("txn_ts", nowMs());
        txn.addProperty("txn_amount", amount);
        txn.addProperty("value_point_1", "Money added");
        txn.addProperty("value_point_2", method);
        txn.addProperty("value_point_3", "Ref " + str(pay, "txn_id"));
        txn.addProperty("category", "e_collect");
        prepend(walletTxns(b, String.valueOf(FASTAG_WALLET)), txn);
        unblockAfterTopUp(b);
    }

    /** Tags blocked by the bank for low balance open again once the wallet is above its minimum. */
    private static void unblockAfterTopUp(Backend b) {
        JsonObject wallet = wallet(b, FASTAG_WALLET);
        JsonElement mab = wallet.getAsJsonObject("meta").get("mab");
        double minimum = mab == null || mab.isJsonNull() ? 0 : mab.getAsDouble();
        if (wallet.get("balance").getAsDouble() < minimum) return;
        for (JsonElement e : FastagRoutes.fastags(b)) e.getAsJsonObject().addProperty("admin_blocked", false);
    }

    private static JsonObject progress(JsonObject pay) {
        int status = pay.get("status").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("stop_hitting_api", status != 0);
        out.add("amount", pay.get("amount"));
        out.addProperty("deep_link", WALLET_LINK + "&status=" + (status == SUCCEEDED ? "success" : status == FAILED ? "failed" : "pending"));
        out.addProperty("pg_support_phone", "1800 000 1234");
        out.addProperty("status", status);
        out.add("txn_epoch", Routes.orNull(pay.get("txn_epoch")));
        out.add("txn_id", Routes.orNull(pay.get("txn_id")));
        return out;
    }

    /** Puts an entry first (newest first, as the app lists them). */
    static void prepend(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) a.set(i, a.get(i - 1));
        a.set(0, e);
    }
}
