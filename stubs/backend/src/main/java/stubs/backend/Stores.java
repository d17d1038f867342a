// Stands in for the store hosts: nearby stores by type and distance, keyword search, QSR and grocery menus,
// merchant lookups by mid/tid, Wi-Fi lookups, welcome banner, IVR number, invoices, bills, product catalogue,
// and the web pages the app opens (sonic page, bill text).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Stores {

    private static final Map<String, Integer> TYPES = Map.of("oyeti", 3, "qsr", 3, "onlinegrocery", 7, "grocery", 7,
            "vegetable", 5, "retail", 6);

    private Stores() {
    }

    /** Great-circle distance in km (haversine). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String typeName(JsonObject store) {
        switch (J.integer(store, "business_type", 0)) {
            case 3: return "qsr";
            case 7: return "onlinegrocery";
            case 5: return "vegetable";
            default: return "retail";
        }
    }

    static int offerCount(JsonObject store) {
        return J.arr(J.child(store, "menu"), "promotional_offers").size();
    }

    /** Page p (from 1) of the list; p 0 (no page asked) is the whole list. */
    static <T> List<T> page(List<T> all, int p, int size) {
        if (p <= 0) return all;
        return all.subList(Math.min(all.size(), (p - 1) * size), Math.min(all.size(), p * size));
    }

    /** POST app_nearby_merchants {lat, long, business_type, page}: stores of the type within the radius, nearest first. */
    static Object nearby(State s, Backend.Req r) {
        if (J.str(r.body, "lat").isEmpty() || J.str(r.body, "long").isEmpty()) return J.fail("Location is required");
        double lat = J.num(r.body, "lat"), lon = J.num(r.body, "long");
        String type = J.str(r.body, "business_type").toLowerCase(Locale.ROOT);
        Integer code = type.isEmpty() || type.equals("all") ? null : TYPES.getOrDefault(type, J.integer(r.body, "business_type", -1));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : s.stores) {
            double d = km(lat, lon, J.num(st, "lat"), J.num(st, "long"));
            if ((code == null || code == J.integer(st, "business_type", 0)) && d <= J.num(s.data, "nearby_radius_km")) {
                found.add(J.obj("merchant_name", J.str(st, "name"), "mid", J.str(st, "mid"), "tid", J.str(st, "tid"),
                        "business_type", J.integer(st, "business_type", 0), "star_invested", J.str(st, "star_invested"),
                        "image_url", J.str(st, "image_url"), "distance", J.round2(d), "lat", J.num(st, "lat"), "long", J.num(st, "long"),
                        "is_available", J.bool(st, "is_available"), "is_catalogued", J.bool(st, "is_catalogued"),
                        "offer_count", offerCount(st), "start_time", J.str(st, "start_time"), "end_time", J.str(st, "end_time"),
                        "address_line_1", J.str(st, "address"), "address_line_2", J.str(st, "address_2"),
                        "merchant_phone", J.str(st, "phone")));
            }
        }
        if (found.isEmpty()) return J.obj("success", false, "message", "No stores found near you", "data", new JsonArray());
        found.sort(Comparator.comparingDouble(o -> J.num(o, "distance")));
        return J.ok("data", page(found, J.integer(r.body, "page", 0), J.integer(s.data, "page_size", 10)),
                "min_distance", (int) Math.ceil(J.num(found.get(0), "distance")), "phone", J.str(s.data, "ivr_number"),
                "record_time", (int) (System.currentTimeMillis() / 1000));
    }

    /** POST home/search {query, page, lat, long}: stores whose name, address, type or items match the words. */
    static Object search(State s, Backend.Req r) {
        String q = J.str(r.body, "query").toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return J.fail("Please type what to search for");
        boolean located = !J.str(r.body, "lat").isEmpty() && !J.str(r.body, "long").isEmpty();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : s.stores) {
            String text = (J.str(st, "name") + " " + J.str(st, "address") + " " + J.str(st, "address_2") + " " + J.str(st, "category") + " "
                    + itemNames(st)).toLowerCase(Locale.ROOT);
            if (!text.contains(q)) continue;
            JsonObject hit = J.obj("store_name", J.str(st, "name"), "mid", J.str(st, "mid"), "b_type", J.integer(st, "business_type", 0),
                    "address_line_1", J.str(st, "address"), "address_line_2", J.str(st, "address_2"),
                    "open_time", J.str(st, "start_time"), "close_time", J.str(st, "end_time"), "is_available", J.bool(st, "is_available"),
                    "lat", J.num(st, "lat"), "long", J.num(st, "long"), "store_url", J.str(st, "image_url"),
                    "delivery_type", J.join(J.arr(st, "delivery_type")));
            if (located) hit.addProperty("distance", J.round2(km(J.num(r.body, "lat"), J.num(r.body, "long"), J.num(st, "lat"), J.num(st, "long"))));
            found.add(hit);
        }
        if (found.isEmpty()) return J.obj("success", false, "message", "No stores match \"" + q + "\"", "data", new JsonArray());
        found.sort(located ? Comparator.comparingDouble(o -> J.num(o, "distance")) : Comparator.comparing(o -> J.str(o, "store_name")));
        return J.ok("data", page(found, J.integer(r.body, "page", 0), J.integer(s.data, "page_size", 10)));
    }

    private static String itemNames(JsonObject st) {
        StringBuilder b = new StringBuilder();
        for (JsonObject item : qsrItems(st)) b.append(J.str(item, "item_name")).append(' ');
        for (JsonObject p : products(st)) b.append(J.str(p, "name")).append(' ');
        return b.toString();
    }

    /** Every item a QSR store sells: its categories, then the offer of the day. */
    static List<JsonObject> qsrItems(JsonObject st) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject menu = J.child(st, "menu");
        for (JsonElement list : J.arr(menu, "item_lists")) {
            for (JsonElement i : J.arr(list.getAsJsonObject(), "category_items")) all.add(i.getAsJsonObject());
        }
        for (JsonElement i : J.arr(J.child(menu, "offer_items"), "category_items")) all.add(i.getAsJsonObject());
        return all;
    }

    static List<JsonObject> products(JsonObject st) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement section : J.arr(st, "section")) {
            for (JsonElement sub : J.arr(section.getAsJsonObject(), "sub_categories")) {
                for (JsonElement p : J.arr(sub.getAsJsonObject(), "products")) all.add(p.getAsJsonObject());
            }
        }
        return all;
    }

    static JsonObject storeDetails(JsonObject st) {
        return J.obj("business_id", J.integer(st, "id", 0), "name", J.str(st, "name"), "address", J.str(st, "address"),
                "address_2", J.str(st, "address_2"), "lat", J.num(st, "lat"), "long", J.num(st, "long"), "is_gst", J.bool(st, "is_gst"),
                "image_url", J.str(st, "image_url"), "start_time", J.str(st, "start_time"), "end_time", J.str(st, "end_time"),
                "star_rating", J.str(st, "star_rating"), "delivery_range", J.num(st, "delivery_range"),
                "preparation_time", J.str(st, "preparation_time"), "dispatch_time", J.str(st, "dispatch_time"),
                "customer_phone", J.str(st, "phone"), "min_bill", J.integer(st, "min_bill", 0),
                "delivery_type", J.arr(st, "delivery_type"), "charges", J.arr(st, "charges"));
    }

    /** POST qsr/app_fetch_menu {mid|tid} and qsr/app_fetch_restaurants {id}: a QSR store's menu. */
    static Object qsrMenu(State s, Backend.Req r) {
        JsonObject st = s.store(r.body);
        if (st == null) return J.fail("Store not found");
        if (st.has("section")) return J.fail(J.str(st, "name") + " has no restaurant menu");
        JsonObject menu = J.child(st, "menu");
        JsonArray best = new JsonArray();
        for (JsonObject item : qsrItems(st)) {
            if (J.bool(item, "best_seller")) best.add(item);
        }
        JsonObject user = s.user(r);
        int visits = user == null ? 0 : Orders.visits(s, user, st);
        JsonObject promo = J.child(menu, "promotional_data");
        if (promo != null) {
            promo = promo.deepCopy();
            promo.addProperty("visit_count", visits);
            promo.addProperty("claim_count", user == null ? 0 : Orders.claims(s, user, st));
        }
        JsonObject offerItems = J.child(menu, "offer_items");
        return J.ok("message", "", "data", J.obj("id", J.str(st, "id"), "merchant_app_id", J.str(st, "mid"),
                "is_sodexo", J.bool(st, "is_sodexo"), "visit_count", visits,
                "best_sellers", J.obj("category_name", "Best Sellers", "category_items", best),
                "item_lists", J.arr(menu, "item_lists"),
                "offer_items", offerItems != null ? offerItems : J.obj("category_name", "Offer of the day", "category_items", new JsonArray()),
                "promotional_offers", J.arr(menu, "promotional_offers"), "promotional_data", promo,
                "store_details", storeDetails(st), "store_offers", new JsonArray()));
    }

    /** POST grocery/fetch_menu {mid|tid}: a grocery store's sections, sub-categories and products. */
    static Object groceryMenu(State s, Backend.Req r) {
        JsonObject st = s.store(r.body);
        if (st == null) return J.fail("Store not found");
        if (!st.has("section") && J.integer(st, "business_type", 0) != 7) return J.fail(J.str(st, "name") + " has no grocery menu");
        return J.ok("message", "", "data", J.obj("section", J.arr(st, "section"), "store_details", storeDetails(st)));
    }

    static JsonObject merchant(JsonObject st) {
        return J.obj("tid", J.str(st, "tid"), "mid", J.str(st, "mid"), "app_id", J.str(st, "mid"), "m_name", J.str(st, "name"),
                "image_url", J.str(st, "image_url"), "business_type", typeName(st), "m_phone", J.str(st, "phone"),
                "lat", J.num(st, "lat"), "long", J.num(st, "long"), "address", J.str(st, "address"),
                "is_dmo_registered", !J.str(st, "dmo_vpa").isEmpty(), "dmo_vpa", J.str(st, "dmo_vpa"),
                "is_sodexo", J.bool(st, "is_sodexo"), "support_number", J.str(st, "support_number"));
    }

    /** POST fetch_merchant_details {tid|mid|transaction_id[, fcm_id]}: the merchant, by terminal, store or order. */
    static Object merchantDetails(State s, Backend.Req r) {
        JsonObject st = s.store(r.body);
        return st == null ? J.fail("Merchant not found") : J.ok("message", "", "data", merchant(st));
    }

    /** POST merchants/tid_info {tid}. */
    static Object tidInfo(State s, Backend.Req r) {
        JsonObject st = s.store(J.str(r.body, "tid"));
        if (st == null) return J.fail("No merchant for this terminal");
        return J.ok("merchant_details", J.obj("name", J.str(st, "name"), "app_id", J.str(st, "mid"), "tid", J.str(st, "tid"),
                "vpa", J.str(st, "dmo_vpa")));
    }

    private static List<JsonObject> byWifi(State s, JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : s.stores) {
            for (JsonElement bssid : J.arr(body, "wifi")) {
                if (J.arr(st, "wifi").contains(bssid) && !found.contains(st)) found.add(st);
            }
        }
        return found;
    }

    /** POST fetch_wifi_triangulation_ids {lat, long, wifi:[bssid]}: the stores whose access points were seen. */
    static Object wifiStores(State s, Backend.Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject st : byWifi(s, r.body)) {
            data.add(J.obj("merchant_name", J.str(st, "name"), "mid", J.str(st, "mid"), "tid", J.str(st, "tid"),
                    "image_url", J.str(st, "image_url"), "lat", J.num(st, "lat"), "long", J.num(st, "long")));
        }
        return data.size() == 0 ? J.fail("No stores around these access points") : J.ok("data", data);
    }

    /** POST find_merchants {lat, long, wifi}: the first store whose access points were seen. */
    static Object findMerchant(State s, Backend.Req r) {
        List<JsonObject> found = byWifi(s, r.body);
        if (found.isEmpty()) return J.fail("No merchant found");
        JsonObject st = found.get(0);
        return J.ok("message", "", "id", J.integer(st, "id", 0), "tid", J.str(st, "tid"), "mid", J.str(st, "mid"),
                "wifi", J.arr(st, "wifi"), "lat", J.num(st, "lat"), "long", J.num(st, "long"));
    }

    /** POST issuers/sdk_notification (an encrypted body we do not read): the welcome banner. */
    static Object banner(State s, Backend.Req r) {
        return J.ok("message", "", "auth_expired", false, "sync_time", State.now(), "banner_details", J.child(s.data, "banner"));
    }

    /** GET smartstore_number. */
    static Object ivrNumber(State s, Backend.Req r) {
        return J.ok("number", J.str(s.data, "ivr_number"));
    }

    /** GET apl/invoice-details?code=XXXX: the invoice a 4-character code stands for, its amount summed from the lines. */
    static Object invoice(State s, Backend.Req r) {
        JsonObject inv = J.child(J.child(s.data, "invoices"), r.query.getOrDefault("code", ""));
        if (inv == null) return J.fail("No invoice for this code yet");
        JsonObject st = s.store(J.str(inv, "tid"));
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : J.arr(inv, "items")) {
            JsonObject i = e.getAsJsonObject();
            double line = J.num(i, "rate") * J.num(i, "quantity") * (1 + J.num(i, "gst") / 100);
            total += line;
            JsonObject copy = i.deepCopy();
            copy.addProperty("amount", J.money(line));
            items.add(copy);
        }
        JsonObject out = J.obj("tid", J.str(inv, "tid"), "txn_mode", J.integer(inv, "txn_mode", 1),
                "amount", J.grouped(items.size() > 0 ? total : J.num(inv, "amount")), "items", items,
                "base64", J.str(inv, "base64"), "image_url", J.str(inv, "image_url"),
                "store_name", inv.has("store_name") || st == null ? J.str(inv, "store_name") : J.str(st, "name"),
                "store_address", inv.has("store_address") || st == null ? J.str(inv, "store_address") : J.str(st, "address"),
                "store_image", inv.has("store_image") || st == null ? J.str(inv, "store_image") : J.str(st, "image_url"));
        return J.ok("data", J.obj("data", out, "contact_details", out, "invoice_url", J.str(inv, "invoice_url")));
    }

    /** POST fetch_token_bill {token}: the bill a token stands for; data and its misc_2 are JSON inside strings. */
    static Object bill(State s, Backend.Req r) {
        String token = J.str(r.body, "token");
        JsonObject b = J.child(J.child(s.data, "bills"), token);
        if (b == null) return J.fail("No bill for this token");
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : J.arr(b, "items")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            double line = J.num(i, "rate") * J.num(i, "quantity");
            total += line;
            i.addProperty("amount", J.money(line));
            items.add(i);
        }
        JsonObject misc2 = J.obj("txn_type", 1, "data", J.obj("store_name", J.str(b, "store_name"), "store_address", J.str(b, "store_address"),
                "mobile_number", J.str(b, "mobile_number"), "image_url", J.str(b, "image_url"), "invoice_number", J.str(b, "invoice_number"),
                "tid", J.str(b, "tid"), "amount", J.money(items.size() > 0 ? total : J.num(b, "amount")), "items", items));
        JsonObject data = J.obj("id", Math.abs(token.hashCode() % 100000), "tid", J.str(b, "tid"), "tt_token", token,
                "content_url", J.str(b, "content_url"), "is_parsed", J.bool(b, "is_parsed"), "is_active", true,
                "misc_2", misc2.toString(), "created_at", State.now(), "updated_at", State.now());
        return J.ok("message", "", "data", data.toString());
    }

    /** GET bills/TOKEN.txt: the text of an unparsed bill. */
    static Object billText(State s, Backend.Req r) {
        String token = r.path.substring("/bills/".length()).replaceFirst("\\.txt$", "");
        JsonObject b = J.child(J.child(s.data, "bills"), token);
        return b == null || !b.has("content") ? Backend.Raw.text(404, "text/plain", "Not found")
                : Backend.Raw.text(200, "text/plain; charset=utf-8", J.str(b, "content"));
    }

    /** POST api/products {text}: catalogue products whose name has the typed text (3 characters or more). */
    static Object catalog(State s, Backend.Req r) {
        String text = J.str(r.body, "text").toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonElement e : J.arr(s.data, "catalog")) {
            JsonObject p = e.getAsJsonObject();
            if (text.length() >= 3 && (J.str(p, "value") + " " + J.str(p, "label")).toLowerCase(Locale.ROOT).contains(text)) data.add(p);
        }
        return J.ok("data", data);
    }

    /** POST grocery/create_merchant_master_product {mid, name, unit, unit_quantity}: a product the store will price. */
    static Object createProduct(State s, Backend.Req r) {
        JsonObject st = s.store(J.str(r.body, "mid"));
        if (st == null) return J.fail("Store not found");
        if (J.str(r.body, "name").isEmpty()) return J.fail("Please enter the item name");
        if (J.num(r.body, "unit_quantity") <= 0) return J.fail("Please enter the quantity");
        int id = s.next();
        JsonObject p = J.obj("id", id, "name", J.str(r.body, "name"), "unit", J.str(r.body, "unit"),
                "unit_quantity", J.num(r.body, "unit_quantity"), "price", 0, "store_id", J.str(st, "id"));
        s.ownProducts.put(id, p);
        return J.ok("message", "Item added", "product_detail", p);
    }

    /** GET sonic_page/DATA-PHONE-NAME: the page a heard tone code opens. */
    static Object sonicPage(State s, Backend.Req r) {
        String[] parts = r.path.substring("/sonic_page/".length()).split("-", 3);
        JsonObject st = s.store(parts[0]);
        String who = parts.length > 2 && !parts[2].equals("null") ? parts[2] : "there";
        String body = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + (st == null ? "Sonic page" : J.html(J.str(st, "name"))) + "</title></head><body><h1>Hello " + J.html(who) + "</h1>"
                + (st == null ? "<p>Code " + J.html(parts[0]) + " is not linked to a store.</p>"
                : "<p>You are at " + J.html(J.str(st, "name")) + ", " + J.html(J.str(st, "address")) + ".</p>")
                + "</body></html>";
        return Backend.Raw.text(200, "text/html; charset=utf-8", body);
    }

    /** The welcome push about a merchant (what the backend sends after a tone or Wi-Fi sighting): the merchant in a nested body. */
    static String welcomeBody(State s, String tidOrMid) {
        JsonObject st = s.store(tidOrMid);
        return st == null ? null : J.obj("body", J.obj("m_name", J.str(st, "name"), "app_id", J.str(st, "mid"), "tid", J.str(st, "tid"))).toString();
    }
}
