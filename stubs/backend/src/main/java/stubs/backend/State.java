// Stands in for the backend's database: everything the hosts know, in memory, seeded from data.json.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final SecureRandom random = new SecureRandom();
    JsonObject data;
    final List<JsonObject> stores = new ArrayList<>();
    /** Users by app id; current is the user who signed in last (requests that name no user are theirs). */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    String current;
    final Map<String, String> otps = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<String, String> fcmTokens = new HashMap<>();
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    /** Orders and payments by every refcode they had; orderList in the order they were made. */
    final Map<String, JsonObject> orders = new HashMap<>();
    final List<JsonObject> orderList = new ArrayList<>();
    final Map<String, Double> amazonPay = new HashMap<>();
    final Map<String, Double> sodexo = new HashMap<>();
    final Map<String, Set<String>> couponsUsed = new HashMap<>();
    /** A coupon applied at a QSR checkout, by app id + "/" + menu id, until the order is placed. */
    final Map<String, String> pendingCoupons = new HashMap<>();
    final Map<Integer, JsonObject> ownProducts = new HashMap<>();
    final Map<String, JsonObject> sodexoRequests = new HashMap<>();
    /** Amazon Pay link codes the authorize page gave, with their PKCE challenge, until used. */
    final Map<String, String> amazonCodes = new HashMap<>();
    final List<String> uploads = new ArrayList<>();
    final Map<String, byte[]> logFiles = new HashMap<>();
    int seq;

    State() {
        reset();
    }

    void reset() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("data.json: " + e, e);
        }
        stores.clear();
        for (JsonElement e : J.arr(data, "stores")) {
            JsonObject store = e.getAsJsonObject();
            stores.add(store);
            JsonObject menu = J.child(store, "menu");
            if (menu != null) {
                for (JsonElement list : J.arr(menu, "item_lists")) {
                    for (JsonElement item : J.arr(list.getAsJsonObject(), "category_items")) {
                        item.getAsJsonObject().addProperty("category_name", J.str(list.getAsJsonObject(), "category_name"));
                    }
                }
            }
            for (JsonElement section : J.arr(store, "section")) {
                for (JsonElement sub : J.arr(section.getAsJsonObject(), "sub_categories")) {
                    for (JsonElement p : J.arr(sub.getAsJsonObject(), "products")) {
                        p.getAsJsonObject().add("category_id", section.getAsJsonObject().get("category_id"));
                        p.getAsJsonObject().add("sub_category_id", sub.getAsJsonObject().get("sub_category_id"));
                    }
                }
            }
        }
        users.clear();
        current = null;
        otps.clear();
        verified.clear();
        fcmTokens.clear();
        addresses.clear();
        orders.clear();
        orderList.clear();
        amazonPay.clear();
        J.child(data, "amazon_pay").entrySet().forEach(b -> amazonPay.put(b.getKey(), b.getValue().getAsDouble()));
        sodexo.clear();
        J.child(data, "sodexo").entrySet().forEach(b -> sodexo.put(b.getKey(), b.getValue().getAsDouble()));
        couponsUsed.clear();
        pendingCoupons.clear();
        ownProducts.clear();
        sodexoRequests.clear();
        amazonCodes.clear();
        uploads.clear();
        logFiles.clear();
        seq = 1000;
    }

    int next() {
        return ++seq;
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    /** A store by mid, tid or store id (callers name the key loosely: "tid" sometimes holds a mid). */
    JsonObject store(String midTidOrId) {
        for (JsonObject s : stores) {
            if (!midTidOrId.isEmpty() && (midTidOrId.equalsIgnoreCase(J.str(s, "mid")) || midTidOrId.equalsIgnoreCase(J.str(s, "tid"))
                    || midTidOrId.equals(J.str(s, "id")))) {
                return s;
            }
        }
        return null;
    }

    /** The store a request names by mid, tid, id or app_id, or the store of the order named by transaction_id. */
    JsonObject store(JsonObject body) {
        for (String key : new String[]{"mid", "tid", "id", "app_id"}) {
            JsonObject s = store(J.str(body, key));
            if (s != null) return s;
        }
        JsonObject order = orders.get(J.str(body, "transaction_id"));
        return order == null ? null : store(J.str(order, "store_id"));
    }

    /** The user a request names by app_id or phone, else the one signed in last; null before any sign-in. */
    JsonObject user(Backend.Req r) {
        JsonObject u = users.get(J.str(r.body, "app_id"));
        if (u == null) u = users.get(Users.appIdOfPhone(this, J.str(r.body, "phone")));
        if (u == null) u = users.get(r.query.getOrDefault("app_id", ""));
        return u != null ? u : current == null ? null : users.get(current);
    }
}
