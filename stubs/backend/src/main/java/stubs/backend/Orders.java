// Stands in for the order hosts (api.orders.example and its aliases): QSR and grocery orders priced from the
// menu data (sizes, add-ons, offers, coupons, GST, packing and delivery slabs), stored, listed, shown, rated,
// cancelled, given a new payment reference, and advanced by the store (Backend.advance).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

final class Orders {

    /** Order statuses: QSR 0 booked, 1 confirmed, 2 ready, 12 out for delivery, 3 served; grocery 5 booked,
     * 6 confirmed, 7 packed, 8 ready for pickup, 11 ready, 12 out for delivery, 9 delivered, 10 cancelled unpaid;
     * 4 cancelled (a paid grocery order: refunded). */
    private static final String[] STATUS = {"Booked", "Confirmed", "Ready", "Served", "Cancelled", "Booked", "Confirmed", "Packed",
            "Ready for pickup", "Delivered", "Cancelled", "Ready", "Out for delivery"};
    /** Payment statuses: 1 pending, 2 paid, 4 failed. */
    private static final Map<Integer, String> PAYMENT = Map.of(1, "pending", 2, "success", 4, "failed");
    private static final Map<Integer, String> DELIVERY = Map.of(0, "home delivery", 2, "dine-in", 3, "pickup");

    private Orders() {
    }

    // ---- shared --------------------------------------------------------------------------------------------

    static JsonObject find(State s, String refcode) {
        return s.orders.get(refcode);
    }

    static JsonObject byCode(State s, String code) {
        for (JsonObject o : s.orderList) if (!code.isEmpty() && code.equals(J.str(o, "code"))) return o;
        return null;
    }

    /** A new order or payment record of a user at a store; flow 0 payment, 3 QSR, 7 grocery. A refcode is 20
     * characters: type, the store's tid, a 10-digit serial (the app shows characters 10-20 as the reference). */
    static JsonObject create(State s, int flow, JsonObject user, JsonObject st, String refcode) {
        int id = s.next();
        String prefix = flow == 3 ? "OQ" : flow == 7 ? "OG" : "OP";
        String ref = refcode.isEmpty() ? prefix + J.str(st, "tid") + String.format("%010d", s.next()) : refcode;
        JsonObject o = J.obj("id", id, "flow", flow, "refcode", ref, "order_id", (flow == 3 ? "Q-" : flow == 7 ? "G-" : "P-") + id,
                "app_id", user == null ? "" : J.str(user, "app_id"), "phone", user == null ? "" : J.str(user, "phone"),
                "store_id", J.str(st, "id"), "time", State.now(), "updated", State.now(),
                "o_status", flow == 7 ? 5 : 0, "p_status", 1, "amount", 0, "rating", 0);
        s.orders.put(ref, o);
        s.orderList.add(o);
        return o;
    }

    static int visits(State s, JsonObject user, JsonObject st) {
        int n = 0;
        for (JsonObject o : s.orderList) {
            if (J.str(o, "app_id").equals(J.str(user, "app_id")) && J.str(o, "store_id").equals(J.str(st, "id"))
                    && J.integer(o, "flow", 0) != 0 && !cancelled(o)) n++;
        }
        return n;
    }

    static int claims(State s, JsonObject user, JsonObject st) {
        int n = 0;
        for (JsonObject o : s.orderList) {
            if (J.str(o, "app_id").equals(J.str(user, "app_id")) && J.str(o, "store_id").equals(J.str(st, "id")) && J.bool(o, "pdo")) n++;
        }
        return n;
    }

    /** The price of the first charge slab of the type whose range holds the value (a 0-0 slab is flat), or null. */
    static Double slab(JsonObject st, String type, double value) {
        for (JsonElement e : J.arr(st, "charges")) {
            JsonObject c = e.getAsJsonObject();
            double min = J.num(c, "min_value"), max = J.num(c, "max_value");
            if (J.str(c, "charge_type").equalsIgnoreCase(type) && ((min == 0 && max == 0) || (value >= min && value <= max))) {
                return J.num(c, "price");
            }
        }
        return null;
    }

    static double tax(boolean inclusive, double amount, double gst) {
        return inclusive ? amount * gst / (100 + gst) : amount * gst / 100;
    }

    static JsonObject coupon(State s, String code) {
        for (JsonElement e : J.arr(s.data, "coupons")) {
            if (J.str(e.getAsJsonObject(), "coupon_type").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Why the coupon cannot go on this amount for this user, or null when it can. */
    static String couponRefusal(State s, JsonObject c, String phone, double amount) {
        if (c == null) return "Invalid coupon code";
        if (s.couponsUsed.getOrDefault(phone, new HashSet<>()).contains(J.str(c, "coupon_type"))) return "You have already used this coupon";
        if (amount < J.num(c, "min_amt")) return "This coupon needs a minimum purchase of Rs " + J.money(J.num(c, "min_amt"));
        return null;
    }

    static void useCoupon(State s, String phone, JsonObject c) {
        s.couponsUsed.computeIfAbsent(phone, k -> new HashSet<>()).add(J.str(c, "coupon_type"));
    }

    private static String deliveryRefusal(JsonObject st, int type) {
        return J.arr(st, "delivery_type").contains(new JsonPrimitive(String.valueOf(type))) ? null
                : J.str(st, "name") + " does not offer " + DELIVERY.getOrDefault(type, "this order type");
    }

    // ---- QSR -----------------------------------------------------------------------------------------------

    /** One cart line of a QSR order, priced from the menu. */
    private static final class Line {
        JsonObject item;
        int qty;
        double unit, addonUnit, addonTax, addonPacking, discount;
        boolean ood;
        String offer = "";
        JsonArray sizes = new JsonArray(), addons = new JsonArray();
    }

    /** POST qsr/na_update_order: prices the cart from the menu by the checkout's rules and stores the order (status
     * 0, payment pending). One offer goes on a bill, in this order: the loyalty item (its first unit at Rs 1), a
     * buy-one-get-one unit, the offer of the day (at its own price; under another offer it is charged once at its
     * original price), else the store's direct discount on the subtotal. GST is worked out per line (inside the price
     * or on top, rounded as it goes), packing and delivery come from the slabs of the discounted subtotal (packing
     * falls back to the items' own; none for dine-in), and a coupon applied to this bill comes off the total. The
     * older menu's checkout (api_mode 9) has its own rules: the GST share is drawn out of every line as if the price
     * held it (and added on top where the store's prices do not), packing is the items' own whatever the order
     * type, and there is no delivery charge. */
    static Object qsrOrder(State s, Backend.Req r) {
        JsonObject user = s.user(r);
        if (user == null) return J.fail("Please sign in first");
        JsonObject st = s.store(J.str(r.body, "id"));
        if (st == null) st = s.store(J.str(r.body, "mid"));
        if (st == null) return J.fail("Store not found");
        JsonObject menu = J.child(st, "menu");
        if (menu == null || J.arr(menu, "item_lists").size() == 0) return J.fail(J.str(st, "name") + " does not take orders in the app");
        int type = J.integer(r.body, "order_type", 2);
        String refusal = deliveryRefusal(st, type);
        if (refusal != null) return J.fail(refusal);
        JsonObject address = type == 0 ? Users.address(s, user, J.str(r.body, "address_id")) : null;
        if (type == 0 && address == null) return J.fail("Please choose a delivery address");

        boolean inclusive = J.bool(st, "is_gst"), old = J.integer(r.body, "api_mode", 0) == 9;
        String oodCategory = J.str(J.child(menu, "offer_items"), "category_name");
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : J.arr(r.body, "items")) {
            JsonObject line = e.getAsJsonObject();
            int id = J.integer(line, "item_id", -1), qty = J.integer(line, "add_item_quantity", 0);
            if (qty == 0) continue; // the cart keeps lines taken back to 0
            JsonObject item = null;
            for (JsonObject i : Stores.qsrItems(st)) if (J.integer(i, "item_id", -2) == id) item = i;
            if (item == null) return J.fail(J.str(line, "item_name") + " is no longer on the menu");
            if (qty < 0) return J.fail("Please choose how many " + J.str(item, "item_name") + " you want");
            int stock = J.integer(item, "item_quantity", -1);
            if (stock >= 0 && qty > stock) return J.fail("Only " + stock + " " + J.str(item, "item_name") + " left");
            Line l = new Line();
            l.item = item;
            l.qty = qty;
            l.unit = J.num(item, "item_price");
            l.ood = !oodCategory.isEmpty() && oodCategory.equalsIgnoreCase(J.str(item, "category_name"));
            for (JsonElement size : J.arr(line, "sizes")) {
                JsonObject chosen = null;
                for (JsonElement m : J.arr(item, "sizes")) {
                    if (J.str(m.getAsJsonObject(), "item_size_id").equals(J.str(size.getAsJsonObject(), "item_size_id"))) chosen = m.getAsJsonObject();
                }
                if (chosen == null) return J.fail("This size of " + J.str(item, "item_name") + " is not available");
                l.unit = J.num(chosen, "item_size_price");
                l.sizes.add(chosen);
                break;
            }
            for (JsonElement a : J.arr(line, "addons")) {
                JsonObject chosen = null;
                for (JsonElement group : J.arr(item, "addons")) {
                    for (JsonElement m : J.arr(group.getAsJsonObject(), "items")) {
                        if (J.str(m.getAsJsonObject(), "item_id").equals(J.str(a.getAsJsonObject(), "item_id"))) chosen = m.getAsJsonObject().deepCopy();
                    }
                }
                if (chosen == null) return J.fail(J.str(a.getAsJsonObject(), "item_name") + " is not available with " + J.str(item, "item_name"));
                double price = J.num(chosen, "item_price"), gst = J.num(chosen, "gst");
                l.addonUnit += price;
                l.addonTax = dec2(l.addonTax + gst * qty * price / (inclusive ? 100 + gst : 100));
                l.addonPacking += J.num(chosen, "packing_charge") * qty;
                chosen.addProperty("add_item_quantity", qty);
                chosen.addProperty("item_total", J.round2(price * qty));
                l.addons.add(chosen);
            }
            lines.add(l);
        }
        if (lines.isEmpty()) return J.fail("Your cart is empty");

        JsonObject promo = J.child(menu, "promotional_data");
        Line pdo = null, free = null;
        boolean ood = false;
        if (promo != null && visits(s, user, st) + 1 >= J.integer(promo, "required_count", Integer.MAX_VALUE)) {
            for (Line l : lines) if (pdo == null && J.integer(l.item, "item_id", -1) == J.integer(promo, "item_id", -2)) pdo = l;
        }
        for (JsonElement e : J.arr(menu, "promotional_offers")) {
            if (pdo == null && J.str(e.getAsJsonObject(), "offer_type").toUpperCase().contains("BOGO")) {
                free = bogoFree(e.getAsJsonObject(), lines);
                break;
            }
        }
        for (Line l : lines) ood |= l.ood && pdo == null && free == null;

        double subtotal = 0, tax = 0, itemPacking = 0, amt = 0;
        JsonArray items = new JsonArray();
        for (Line l : lines) {
            double amount = (l.unit + l.addonUnit) * l.qty, taxable = l.unit * l.qty, gst = J.num(l.item, "gst");
            if (l == pdo) {
                l.discount = l.unit - 1;
                l.offer = "PDO";
                taxable = !old && inclusive && l.qty == 1 ? l.unit : l.unit * (l.qty - 1) + 1;
            } else if (l.ood && (pdo != null || free != null)) {
                l.unit = J.num(l.item, "org_price");
                amount = l.unit + l.addonUnit;
                taxable = l.unit;
            } else if (l == free) {
                l.discount = l.unit;
                l.offer = "BOGO";
                amt = l.unit;
            } else if (l.ood) {
                l.offer = "OOD";
            }
            double t = old ? taxable * gst / (100 + gst) : dec2(taxable * gst / (inclusive ? 100 + gst : 100) + l.addonTax);
            double packing = J.num(l.item, "packing_charge") * l.qty + l.addonPacking;
            subtotal += amount;
            tax = old ? tax + t : dec2(tax + t);
            itemPacking += packing;
            items.add(J.obj("item_id", J.integer(l.item, "item_id", 0), "item_name", J.str(l.item, "item_name"), "item_type", J.str(l.item, "item_type"),
                    "item_price", l.unit, "add_item_quantity", l.qty, "item_total", J.round2(amount - l.discount), "offer", l.offer,
                    "image_url", J.str(l.item, "image_url"), "gst", gst, "sizes", l.sizes, "addons", l.addons,
                    "summary", J.obj("discount", J.round2(l.discount), "tot_tax", J.round2(t), "delivery_charges", 0, "package_charge", packing)));
        }
        double pdoDiscount = pdo == null ? 0 : pdo.discount;
        if (pdo == null && free == null && !ood) {
            for (JsonElement e : J.arr(menu, "promotional_offers")) {
                JsonObject po = e.getAsJsonObject();
                if (!J.str(po, "offer_type").toLowerCase().contains("direct")) continue;
                amt = subtotal < J.num(po, "min_purchase_amount") ? 0 : J.num(po, "disc_percentage") != 0
                        ? Math.min(J.num(po, "disc_percentage") / 100 * subtotal, J.num(po, "max_disc_amount")) : J.num(po, "disc_amount");
            }
        }
        double base = subtotal - pdoDiscount - amt;
        Double packingSlab = slab(st, "Packaging charge", base), deliverySlab = slab(st, "Delivery charge", base);
        double packing = old ? itemPacking : type == 2 ? 0 : packingSlab != null && packingSlab > 0 ? packingSlab : itemPacking;
        double delivery = !old && type == 0 && deliverySlab != null ? deliverySlab : 0;
        double total = dec2(base + delivery + packing + (inclusive ? 0 : tax));
        double couponDiscount = 0;
        String[] pending = s.pendingCoupons.getOrDefault(J.str(user, "app_id") + "/" + J.str(st, "id"), "").split("\\|");
        JsonObject c = coupon(s, pending[0]);
        // a coupon is applied to a bill: it stands while the bill is that amount (a changed cart drops it)
        if (c != null && pending.length > 1 && Math.abs(Double.parseDouble(pending[1]) - total) < 0.005
                && couponRefusal(s, c, J.str(user, "phone"), total) == null) {
            couponDiscount = Math.min(J.num(c, "amount_per_txn"), total);
            total = dec2(total - couponDiscount);
        }
        if (type == 0 && total < J.num(st, "min_bill")) return J.fail("The minimum bill for delivery is Rs " + J.money(J.num(st, "min_bill")));
        if (couponDiscount > 0) {
            s.pendingCoupons.remove(J.str(user, "app_id") + "/" + J.str(st, "id"));
            useCoupon(s, J.str(user, "phone"), c);
        }
        double discount = pdoDiscount + amt + couponDiscount;
        int visits = visits(s, user, st); // before this order: the receipt adds this one itself

        JsonObject o = create(s, 3, user, st, "");
        o.addProperty("delivery_type", type);
        o.add("address", address);
        o.addProperty("table_number", type == 2 ? J.str(r.body, "table_number") : "");
        o.addProperty("comment", J.str(r.body, "comment"));
        o.addProperty("offer_type", J.integer(r.body, "offer_type", 0));
        o.add("items", items);
        o.addProperty("subtotal", J.round2(subtotal));
        o.addProperty("discount", J.round2(discount));
        o.addProperty("tax", J.round2(tax));
        o.addProperty("packing", J.round2(packing));
        o.addProperty("delivery", J.round2(delivery));
        o.addProperty("amount", total);
        o.addProperty("pdo", pdo != null);
        if (couponDiscount > 0) o.addProperty("coupon", c.get("coupon_type").getAsString());
        JsonObject promoOut = new JsonObject();
        if (promo != null) {
            promoOut = promo.deepCopy();
            promoOut.addProperty("visit_count", visits);
            promoOut.addProperty("claim_count", claims(s, user, st));
        }
        return J.ok("message", "Order placed", "data", J.obj("refcode", J.str(o, "refcode"), "amount", J.money(total),
                "order_id", J.str(o, "order_id"), "discount", J.money(discount)), "promotional_data", promoOut);
    }

    /** Rounds to 2 places the way the app's checkout does ("#.##", half to even). */
    private static double dec2(double v) {
        return Double.parseDouble(new java.text.DecimalFormat("#.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(v));
    }

    /** The line one unit of which a buy-one-get-one offer makes free, or null. With both category flags any item
     * counts: the cheapest line, when it is not the offer of the day. An offer on a parent category: one line of it
     * (two or more units) gives one unit; with other lines beside it the cheapest of those is free (a lone one needs
     * two units). An offer on a category or item: the cheapest line of it (a lone line in the cart needs two units). */
    private static Line bogoFree(JsonObject po, List<Line> lines) {
        String parent = J.str(J.child(po, "parent_cat"), "name"), target = J.str(J.child(po, "offer_cat"), "name");
        if (target.isEmpty()) target = J.str(J.child(po, "item_details"), "item_name");
        List<Line> candidates = new ArrayList<>();
        if (J.bool(po, "is_parent_cat") && J.bool(po, "is_offer_cat")) {
            for (Line l : lines) if (!l.ood) candidates.add(l);
            Line cheapest = cheapest(lines);
            if (candidates.size() == 1) return names(candidates.get(0), J.str(cheapest.item, "item_name")) && cheapest.qty > 1 ? candidates.get(0) : null;
            for (Line l : candidates) if (names(l, J.str(cheapest.item, "item_name"))) return cheapest;
            return null;
        }
        if (!parent.isEmpty() && (target.isEmpty() || (!J.bool(po, "is_parent_cat") && J.bool(po, "is_offer_cat")))) {
            if (lines.size() == 1) return (in(lines.get(0), parent) || names(lines.get(0), parent)) && lines.get(0).qty > 1 ? lines.get(0) : null;
            boolean parentInCart = false;
            for (Line l : lines) parentInCart |= in(l, parent);
            for (Line l : lines) if (parentInCart ? !in(l, parent) : names(l, parent)) candidates.add(l);
            if (candidates.size() == 1) return candidates.get(0).qty > 1 || names(candidates.get(0), parent) || in(candidates.get(0), parent) ? candidates.get(0) : null;
            return candidates.isEmpty() ? null : cheapest(candidates);
        }
        if (parent.isEmpty() && !target.isEmpty()) {
            List<Line> others = new ArrayList<>();
            for (Line l : lines) if (!l.ood) others.add(l);
            if (others.size() == 1) return (in(others.get(0), target) || names(others.get(0), target)) && others.get(0).qty > 1 ? others.get(0) : null;
            for (Line l : others) if (in(l, target)) candidates.add(l);
            if (candidates.isEmpty()) for (Line l : others) if (names(l, target)) candidates.add(l);
            return candidates.isEmpty() ? null : cheapest(candidates);
        }
        return null;
    }

    private static boolean in(Line l, String category) {
        return J.str(l.item, "category_name").equalsIgnoreCase(category);
    }

    private static boolean names(Line l, String name) {
        return J.str(l.item, "item_name").equalsIgnoreCase(name);
    }

    /** The line of the lowest unit price (the first of equals). */
    private static Line cheapest(List<Line> lines) {
        Line min = lines.get(0);
        for (Line l : lines) if (l.unit < min.unit) min = l;
        return min;
    }

    /** POST payments/apply_coupon {id, amount, coupon_code}: the coupon's discount on that bill; it goes on the order
     * placed there for that amount. */
    static Object applyQsrCoupon(State s, Backend.Req r) {
        JsonObject user = s.user(r);
        if (user == null) return J.fail("Please sign in first");
        JsonObject st = s.store(J.str(r.body, "id"));
        if (st == null) return J.fail("Store not found");
        JsonObject c = coupon(s, J.str(r.body, "coupon_code"));
        double amount = J.num(r.body, "amount");
        String refusal = couponRefusal(s, c, J.str(user, "phone"), amount);
        if (refusal != null) return J.fail(refusal);
        double discount = Math.min(J.num(c, "amount_per_txn"), amount);
        s.pendingCoupons.put(J.str(user, "app_id") + "/" + J.str(st, "id"), J.str(c, "coupon_type") + "|" + J.money(amount));
        return J.ok("message", "Coupon applied", "amount", J.money(amount - discount), "discount", J.money(discount));
    }

    /** POST check_coupons {phone}: the coupons this phone has not used yet. */
    static Object coupons(State s, Backend.Req r) {
        String phone = J.str(r.body, "phone");
        JsonArray data = new JsonArray();
        for (JsonElement e : J.arr(s.data, "coupons")) {
            if (!s.couponsUsed.getOrDefault(phone, new HashSet<>()).contains(J.str(e.getAsJsonObject(), "coupon_type"))) data.add(e);
        }
        return J.ok("message", data.size() == 0 ? "No coupons available right now" : "", "data", data);
    }

    // ---- grocery -------------------------------------------------------------------------------------------

    /** POST grocery/place_order {delivery_type, address_id, code?, items:[{product_id, quantity, uom_id}]}:
     * prices the cart from the store's products and stores the order (status 5), or changes the order of code (the
     * user's answer to the store's substitutes: a line of quantity 0 is dropped). */
    static Object groceryOrder(State s, Backend.Req r) {
        JsonObject user = s.user(r);
        if (user == null) return J.fail("Please sign in first");
        JsonObject order = null, st = null;
        if (!J.str(r.body, "code").isEmpty()) {
            order = byCode(s, J.str(r.body, "code"));
            if (order == null || !J.str(order, "app_id").equals(J.str(user, "app_id"))) return J.fail("Order not found");
            int status = J.integer(order, "o_status", 0);
            if ((status != 5 && status != 6) || J.integer(order, "p_status", 1) == 2) return J.fail("This order can no longer be changed");
            st = s.store(J.str(order, "store_id"));
        }
        JsonArray cart = J.arr(r.body, "items");
        if (cart.size() == 0) return J.fail("Your cart is empty");
        JsonArray warnings = new JsonArray();
        List<JsonObject[]> lines = new ArrayList<>();
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            int pid = J.integer(line, "product_id", -1);
            double qty = J.num(line, "quantity");
            if (order != null && qty <= 0) continue; // a change: the line is dropped (a substitute the user turned down)
            JsonObject product = s.ownProducts.get(pid), pst = product == null ? null : s.store(J.str(product, "store_id"));
            for (JsonObject candidate : s.stores) {
                for (JsonObject p : Stores.products(candidate)) if (product == null && J.integer(p, "id", -2) == pid) { product = p; pst = candidate; }
            }
            if (product == null) { warnings.add(J.obj("product_id", pid, "message", "This product is no longer sold")); continue; }
            if (st == null) st = pst;
            if (st != pst) return J.fail("All items of an order must be from one store");
            String name = J.str(product, "name");
            String warning = qty <= 0 ? "Please choose how many " + name + " you want"
                    : product.has("is_available") && !J.bool(product, "is_available") ? name + " is out of stock"
                    : J.num(product, "max_quantity") > 0 && qty > J.num(product, "max_quantity") ? "You can order at most " + J.integer(product, "max_quantity", 0) + " of " + name
                    : product.has("unlimited") && !J.bool(product, "unlimited") && qty > J.num(product, "available_quantity") ? "Only " + J.integer(product, "available_quantity", 0) + " of " + name + " left"
                    : null;
            if (warning != null) warnings.add(J.obj("product_id", pid, "message", warning));
            lines.add(new JsonObject[]{line, product});
        }
        if (warnings.size() > 0) return J.obj("success", false, "message", "Some items in your cart need attention", "warnings", warnings);
        if (lines.isEmpty()) return J.fail("Your cart is empty");
        int type = J.integer(r.body, "delivery_type", 3);
        String refusal = deliveryRefusal(st, type);
        if (refusal != null) return J.fail(refusal);
        JsonObject address = type == 0 ? Users.address(s, user, J.str(r.body, "address_id")) : null;
        if (type == 0 && address == null) return J.fail("Please choose a delivery address");

        boolean inclusive = J.bool(st, "is_gst");
        double subtotal = 0, discount = 0, tax = 0, itemPacking = 0;
        List<JsonObject> priced = new ArrayList<>();
        for (JsonObject[] l : lines) {
            JsonObject p = l[1];
            double qty = J.num(l[0], "quantity"), price = J.num(p, "price"), unitQty = J.num(p, "unit_quantity");
            String unit = J.str(p, "unit");
            int uom = J.integer(l[0], "uom_id", 0);
            for (JsonElement size : J.arr(p, "sizes")) {
                if (uom > 0 && J.integer(size.getAsJsonObject(), "uom_id", -1) == uom) {
                    price = J.num(size.getAsJsonObject(), "price");
                    unit = J.str(size.getAsJsonObject(), "unit");
                    unitQty = J.num(size.getAsJsonObject(), "unit_quantity");
                }
            }
            // the tax is on the price before the discount, as the booking screen shows it
            double amount = price * qty, disc = J.num(p, "discount") * qty, t = tax(inclusive, amount, J.num(p, "gst"));
            double packing = J.num(p, "packing_charge") * qty;
            subtotal += amount;
            discount += disc;
            tax += t;
            itemPacking += packing;
            priced.add(J.obj("product_id", J.integer(p, "id", 0), "item_id", J.integer(p, "id", 0), "name", J.str(p, "name"), "alt_name", "",
                    "unit", unit, "unit_quantity", unitQty, "uom_id", uom, "price", price, "processed_price", price,
                    "ordered_qty", qty, "processed_qty", qty, "gst", J.num(p, "gst"), "discount", J.num(p, "discount"),
                    "packing_charge", J.num(p, "packing_charge"), "total_price", J.round2(amount), "total_discounted_price", J.round2(disc),
                    "total_gst", J.round2(t), "total_packing_charge", J.round2(packing), "image_url", J.str(p, "image_url"),
                    "is_available", true, "item_type", J.integer(p, "item_type", 0), "category_id", J.integer(p, "category_id", 0),
                    "sub_category_id", J.integer(p, "sub_category_id", 0), "min_quantity", J.num(p, "min_quantity"),
                    "max_quantity", J.num(p, "max_quantity"), "available_quantity", J.num(p, "available_quantity"),
                    "unlimited", J.bool(p, "unlimited")));
        }
        if (type == 0 && subtotal < J.num(st, "min_bill")) return J.fail("The minimum bill for delivery is Rs " + J.money(J.num(st, "min_bill")));
        double base = Math.max(0, subtotal - discount);
        // a packaging slab counts by its range alone (no flat 0-0 slab) and only with a price; else the items' packing
        double packingSlab = 0;
        for (JsonElement e : J.arr(st, "charges")) {
            JsonObject c = e.getAsJsonObject();
            if (J.str(c, "charge_type").equalsIgnoreCase("Packaging charge") && base >= J.num(c, "min_value") && base <= J.num(c, "max_value")) {
                packingSlab = J.num(c, "price");
                break;
            }
        }
        Double deliverySlab = slab(st, "Delivery charge", base);
        double packing = packingSlab > 0 ? packingSlab : itemPacking;
        double delivery = type == 0 && deliverySlab != null ? deliverySlab : 0;
        double billing = J.round2(base + (inclusive ? 0 : tax) + packing + delivery);

        if (order == null) {
            order = create(s, 7, user, st, "");
            order.addProperty("code", "GRC" + J.str(order, "id"));
        }
        order.addProperty("delivery_type", type);
        order.add("address", address);
        order.add("items", tree(st, priced));
        order.addProperty("subtotal", J.round2(subtotal));
        order.addProperty("discount", J.round2(discount));
        order.addProperty("tax", J.round2(tax));
        order.addProperty("packing", J.round2(packing));
        order.addProperty("delivery", J.round2(delivery));
        order.addProperty("billing", billing);
        order.addProperty("amount", billing);
        order.remove("coupon");
        order.remove("awaiting_user");
        order.addProperty("coupon_discount", 0);
        order.addProperty("updated", State.now());
        return J.ok("message", "Order placed", "code", J.str(order, "code"), "refcode", J.str(order, "refcode"), "warnings", new JsonArray());
    }

    /** Ordered products grouped as the store's menu groups them (category, sub-category); own items last. */
    private static JsonArray tree(JsonObject st, List<JsonObject> priced) {
        JsonArray out = new JsonArray();
        for (JsonElement se : J.arr(st, "section")) {
            JsonObject section = se.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement sub : J.arr(section, "sub_categories")) {
                JsonArray products = new JsonArray();
                for (JsonObject p : priced) {
                    if (J.str(p, "sub_category_id").equals(J.str(sub.getAsJsonObject(), "sub_category_id"))) products.add(p);
                }
                if (products.size() > 0) {
                    subs.add(J.obj("sub_category_id", J.integer(sub.getAsJsonObject(), "sub_category_id", 0),
                            "sub_category_name", J.str(sub.getAsJsonObject(), "sub_category_name"),
                            "image_url", J.str(sub.getAsJsonObject(), "image_url"), "products", products));
                }
            }
            if (subs.size() > 0) {
                out.add(J.obj("category_id", J.integer(section, "category_id", 0), "category_name", J.str(section, "category_name"),
                        "image_url", J.str(section, "image_url"), "sub_categories", subs));
            }
        }
        JsonArray own = new JsonArray();
        for (JsonObject p : priced) if (J.integer(p, "sub_category_id", 0) == 0) own.add(p);
        if (own.size() > 0) {
            out.add(J.obj("category_id", 0, "category_name", "Your items", "image_url", "", "sub_categories",
                    List.of(J.obj("sub_category_id", 0, "sub_category_name", "Not listed by the store", "image_url", "", "products", own))));
        }
        return out;
    }

    /** POST grocery/process_order {code, amount, coupon_code}: a coupon on a grocery order before it is paid; it
     * lowers the amount to pay and the bill. */
    static Object applyGroceryCoupon(State s, Backend.Req r) {
        JsonObject o = byCode(s, J.str(r.body, "code"));
        if (o == null) return J.fail("Order not found");
        if (J.integer(o, "p_status", 1) == 2) return J.fail("This order is already paid");
        if (o.has("coupon")) return J.fail("A coupon is already applied to this order");
        JsonObject c = coupon(s, J.str(r.body, "coupon_code"));
        double payable = J.num(o, "amount");
        String refusal = couponRefusal(s, c, J.str(o, "phone"), payable);
        if (refusal != null) return J.fail(refusal);
        double discount = Math.min(J.num(c, "amount_per_txn"), payable);
        useCoupon(s, J.str(o, "phone"), c);
        o.addProperty("coupon", J.str(c, "coupon_type"));
        o.addProperty("coupon_discount", discount);
        o.addProperty("amount", J.round2(payable - discount));
        o.addProperty("billing", J.round2(J.num(o, "billing") - discount));
        return J.ok("message", "Coupon applied", "data", J.obj("amount", J.num(o, "amount"), "discount", discount));
    }

    // ---- any order -----------------------------------------------------------------------------------------

    /** POST payments/cancel_grocery_order {refcode}: cancels an order the store has not packed (status 10, or 4 when it
     * was paid: its wallet payment is refunded). */
    static Object cancel(State s, Backend.Req r) {
        JsonObject o = find(s, J.str(r.body, "refcode"));
        if (o == null || J.integer(o, "flow", 0) != 7) return J.fail("Order not found");
        int status = J.integer(o, "o_status", 0);
        if (status != 5 && status != 6) return J.fail("This order can no longer be cancelled");
        boolean paid = J.integer(o, "p_status", 1) == 2;
        o.addProperty("o_status", paid ? 4 : 10);
        o.addProperty("cancellation_reason", "Cancelled by the customer");
        o.addProperty("updated", State.now());
        if (paid) Payments.refund(s, o);
        return J.ok("message", "Your order " + J.str(o, "order_id") + " is cancelled");
    }

    /** POST {qsr|grocery}/regenerate_payment {refcode}: a new payment reference for an unpaid order. */
    static Object regenerate(State s, Backend.Req r) {
        JsonObject o = find(s, J.str(r.body, "refcode"));
        boolean grocery = r.path.contains("/grocery/");
        if (o == null || J.integer(o, "flow", 0) != (grocery ? 7 : 3)) return J.fail("Order not found");
        if (J.integer(o, "p_status", 1) == 2) return J.fail("This order is already paid");
        if (cancelled(o)) return J.fail("This order is cancelled");
        String old = J.str(o, "refcode");
        String ref = old.substring(0, 10) + String.format("%010d", s.next());
        o.addProperty("refcode", ref);
        o.addProperty("p_status", 1);
        s.orders.put(ref, o);
        JsonObject payment = J.obj("refcode", old, "new_refcode", ref, "amount", J.money(J.num(o, "amount")), "status", "pending");
        return grocery ? J.ok("message", "", "data", J.obj("payment", payment)) : J.ok("message", "", "payment", payment);
    }

    /** POST qsr/order_rating {name, refcode, rating}. */
    static Object rate(State s, Backend.Req r) {
        JsonObject o = find(s, J.str(r.body, "refcode"));
        if (o == null) return J.fail("Order not found");
        int rating = J.integer(r.body, "rating", 0);
        if (rating < 1 || rating > 5) return J.fail("Please rate from 1 to 5 stars");
        o.addProperty("rating", rating);
        return J.ok("message", "Thank you for rating " + J.str(s.store(J.str(o, "store_id")), "name"));
    }

    /** POST profiles/orders?page=N {app_id}: the user's orders and payments, newest first, a page at a time. */
    static Object list(State s, Backend.Req r) {
        JsonObject user = s.user(r);
        if (user == null) return J.fail("Please sign in first");
        List<JsonObject> mine = new ArrayList<>();
        for (int i = s.orderList.size() - 1; i >= 0; i--) {
            JsonObject o = s.orderList.get(i);
            if (!J.str(o, "app_id").equals(J.str(user, "app_id"))) continue;
            mine.add(J.obj("refcode", J.str(o, "refcode"), "order_id", J.str(o, "order_id"), "flow", J.integer(o, "flow", 0),
                    "m_name", J.str(s.store(J.str(o, "store_id")), "name"), "amount", J.money(J.num(o, "amount")),
                    "o_status_id", J.integer(o, "o_status", 0), "p_status_id", J.integer(o, "p_status", 1), "time", J.str(o, "time")));
        }
        return J.ok("data", J.obj("total_count", mine.size(),
                "orders", Stores.page(mine, J.toInt(r.query.get("page"), 1), J.integer(s.data, "page_size", 10))));
    }

    /** The order's delivery address as the app reads it; address_id is what a change of the order sends back (a
     * grocery pickup order shows an empty one). */
    private static JsonObject address(JsonObject o) {
        JsonObject a = J.child(o, "address");
        return a == null ? null : J.obj("address_id", J.integer(a, "id", 0), "name", J.str(a, "name"), "address_line_1", J.str(a, "address_line_1"),
                "address_line_2", J.str(a, "address_line_2"), "landmark", J.str(a, "landmark"), "lat", J.num(a, "lat"), "long", J.num(a, "long"));
    }

    /** POST profiles/order {refcode}: one order (QSR, grocery with its charge slabs) or payment. */
    static Object details(State s, Backend.Req r) {
        JsonObject o = find(s, J.str(r.body, "refcode"));
        if (o == null) return J.fail("Order not found");
        JsonObject st = s.store(J.str(o, "store_id"));
        int flow = J.integer(o, "flow", 0), status = J.integer(o, "o_status", 0), paid = J.integer(o, "p_status", 1);
        String amount = J.money(J.num(o, "amount"));
        if (flow == 7) {
            JsonObject user = s.users.get(J.str(o, "app_id"));
            JsonObject payment = J.obj("amount", amount, "order_id", J.str(o, "order_id"), "refcode", J.str(o, "refcode"),
                    "new_refcode", J.str(o, "refcode"), "status", PAYMENT.get(paid), "payment_at", paid == 2 ? J.str(o, "paid_at") : "",
                    "disc_amount", J.num(o, "coupon_discount"));
            return J.ok("message", "", "charges", J.arr(st, "charges"), "data", J.obj("id", J.integer(o, "id", 0), "code", J.str(o, "code"),
                    "billing_price", J.num(o, "billing"), "total_price", J.num(o, "subtotal"),
                    "total_discounted_price", J.round2(J.num(o, "discount") + J.num(o, "coupon_discount")), "total_gst", J.num(o, "tax"),
                    "total_packing_charge", J.num(o, "packing"), "total_delivery_charge", J.num(o, "delivery"),
                    "created_at", J.str(o, "time"), "updated_at", J.str(o, "updated"), "delivery_at", "",
                    "delivery_type", J.integer(o, "delivery_type", 3), "delivery_address", address(o) != null ? address(o)
                            : J.obj("address_id", null, "address_line_1", "", "address_line_2", "", "landmark", ""),
                    "customer", J.obj("name", J.str(user, "name"), "phone", J.str(o, "phone")),
                    "merchant", J.obj("name", J.str(st, "name"), "phone", J.str(st, "phone"), "mid", J.str(st, "mid"), "tid", J.str(st, "tid"),
                            "address", J.str(st, "address"), "lat", J.num(st, "lat"), "long", J.num(st, "long")),
                    "items", J.arr(o, "items"), "order_status_id", status, "order_status", STATUS[status],
                    "status_id", paid, "status", PAYMENT.get(paid), "is_user_confirmed", status != 5 && !J.bool(o, "awaiting_user"),
                    "cancellation_reason", J.str(o, "cancellation_reason"), "payment", payment));
        }
        return J.ok("message", "", "data", J.obj("order_id", J.str(o, "order_id"), "refcode", J.str(o, "refcode"), "flow", flow,
                "amount", amount, "m_name", J.str(st, "name"), "m_phone", J.str(st, "phone"), "tid", J.str(st, "tid"),
                "o_status_id", status, "p_status_id", paid, "time", J.str(o, "time"), "delivery_type", J.integer(o, "delivery_type", 2),
                "address", address(o), "table_number", J.str(o, "table_number"), "c_comment", J.str(o, "comment"), "m_comment", "",
                "error", "", "discount", J.num(o, "discount"), "offer_type", J.integer(o, "offer_type", 0),
                "order_package_charge", J.num(o, "packing"), "order_delivery_charge", J.num(o, "delivery"), "tax", J.num(o, "tax"),
                "rating", J.integer(o, "rating", 0), "items", J.arr(o, "items")));
    }

    // ---- the other parties' part (Backend's test API) ------------------------------------------------------

    /** The store moves the order on: QSR 0-1-2-(12)-3; grocery 5-6, then once paid 7-(11-12 | 8)-9. -1 when it cannot. */
    static int advance(State s, String refcode) {
        JsonObject o = find(s, refcode);
        if (o == null) return -1;
        int status = J.integer(o, "o_status", 0), next;
        boolean delivery = J.integer(o, "delivery_type", 2) == 0;
        switch (status) {
            case 0: next = 1; break;
            case 1: next = 2; break;
            case 2: next = delivery ? 12 : 3; break;
            case 12: next = J.integer(o, "flow", 0) == 7 ? 9 : 3; break;
            case 5: next = 6; break;
            case 6: next = J.integer(o, "p_status", 1) == 2 ? 7 : -1; break;
            case 7: next = delivery ? 11 : 8; break;
            case 11: next = 12; break;
            case 8: next = 9; break;
            default: next = -1;
        }
        if (J.integer(o, "flow", 0) == 0) next = -1;
        if (next >= 0) {
            o.addProperty("o_status", next);
            o.addProperty("updated", State.now());
        }
        return next;
    }

    /** The store cannot supply a product of a booked or confirmed grocery order and offers another in its place:
     * the line takes the other product (name, id, price, tax) at the same quantity and keeps the ordered name as
     * alt_name; the order waits for the user to accept or turn it down. False when there is no such line. */
    static boolean substitute(State s, String refcode, int productId, int withId) {
        JsonObject o = find(s, refcode), st = o == null ? null : s.store(J.str(o, "store_id")), with = null;
        if (st == null || J.integer(o, "flow", 0) != 7 || J.integer(o, "o_status", 0) > 6) return false;
        for (JsonObject p : Stores.products(st)) if (J.integer(p, "id", -1) == withId) with = p;
        for (JsonElement i : J.arr(o, "items")) {
            for (JsonElement sub : J.arr(i.getAsJsonObject(), "sub_categories")) {
                for (JsonElement e : J.arr(sub.getAsJsonObject(), "products")) {
                    JsonObject line = e.getAsJsonObject();
                    if (with == null || J.integer(line, "product_id", -1) != productId) continue;
                    double qty = J.num(line, "ordered_qty"), amount = J.num(with, "price") * qty, disc = J.num(with, "discount") * qty;
                    double tax = tax(J.bool(st, "is_gst"), amount - disc, J.num(with, "gst"));
                    double dTotal = amount - J.num(line, "total_price"), dDisc = disc - J.num(line, "total_discounted_price");
                    double dTax = tax - J.num(line, "total_gst");
                    line.addProperty("alt_name", J.str(line, "name"));
                    line.addProperty("name", J.str(with, "name"));
                    line.addProperty("product_id", withId);
                    line.addProperty("unit", J.str(with, "unit"));
                    line.addProperty("unit_quantity", J.num(with, "unit_quantity"));
                    line.addProperty("processed_price", J.num(with, "price"));
                    line.addProperty("gst", J.num(with, "gst"));
                    line.addProperty("total_price", J.round2(amount));
                    line.addProperty("total_discounted_price", J.round2(disc));
                    line.addProperty("total_gst", J.round2(tax));
                    o.addProperty("subtotal", J.round2(J.num(o, "subtotal") + dTotal));
                    o.addProperty("discount", J.round2(J.num(o, "discount") + dDisc));
                    o.addProperty("tax", J.round2(J.num(o, "tax") + dTax));
                    double billing = J.num(o, "subtotal") - J.num(o, "discount") + (J.bool(st, "is_gst") ? 0 : J.num(o, "tax"))
                            + J.num(o, "packing") + J.num(o, "delivery");
                    o.addProperty("billing", J.round2(billing));
                    o.addProperty("amount", J.round2(billing));
                    o.addProperty("awaiting_user", true);
                    return true;
                }
            }
        }
        return false;
    }

    static boolean cancelled(JsonObject o) {
        int status = J.integer(o, "o_status", 0);
        return status == 4 || status == 10;
    }

    static void paid(JsonObject o, String by) {
        o.addProperty("p_status", 2);
        o.addProperty("paid_by", by);
        o.addProperty("paid_at", State.now());
    }

    /** The UPI network reports a payment of an order or payment record. */
    static boolean markPaid(State s, String refcode, boolean success) {
        JsonObject o = find(s, refcode);
        if (o == null || J.integer(o, "p_status", 1) == 2) return false;
        if (success) paid(o, "upi"); else o.addProperty("p_status", 4);
        return true;
    }

    /** The push the backend sends about an order (flow, status, ...) or a payment (transaction_id, status_id). */
    static String pushBody(State s, String refcode) {
        JsonObject o = find(s, refcode);
        if (o == null) return null;
        String amount = J.money(J.num(o, "amount"));
        if (J.integer(o, "flow", 0) == 0) {
            return J.obj("transaction_id", J.str(o, "refcode"), "status_id", J.integer(o, "p_status", 1), "amount", amount).toString();
        }
        return J.obj("flow", J.integer(o, "flow", 0), "order_status", J.integer(o, "o_status", 0), "payment_status", J.integer(o, "p_status", 1),
                "amount", amount, "delivery_type", J.integer(o, "delivery_type", 2), "order_id", J.str(o, "order_id"),
                "refcode", J.str(o, "refcode"), "m_name", J.str(s.store(J.str(o, "store_id")), "name")).toString();
    }
}
