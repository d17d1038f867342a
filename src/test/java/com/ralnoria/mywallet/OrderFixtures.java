package com.ralnoria.mywallet;

import com.google.firebase.messaging.RemoteMessage;
import com.ralnoria.mywallet.services.MyFirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import stubs.backend.Backend;

/** Orders the signed-in user placed earlier (as the checkout screens send them), and the pushes the backend sends. */
public final class OrderFixtures {

    private OrderFixtures() {
    }

    /** A QSR order at a store: item id and quantity pairs; type 2 dine-in at the table, 3 pickup. */
    public static String qsr(String storeId, int type, String table, int... itemQty) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < itemQty.length; i += 2) {
            items.put(new JSONObject().put("item_id", itemQty[i]).put("add_item_quantity", itemQty[i + 1]));
        }
        return qsr(storeId, type, table, items);
    }

    /** A QSR order of the lines the cart sends (item_id, add_item_quantity, addons). */
    public static String qsr(String storeId, int type, String table, JSONArray items) throws Exception {
        JSONObject reply = AppHost.post("https://api.orders.example/api/v1/qsr/na_update_order",
                new JSONObject().put("id", storeId).put("order_type", type).put("table_number", table).put("items", items));
        return reply.getJSONObject("data").getString("refcode");
    }

    /** A grocery order for store pickup: product id and quantity pairs. */
    public static String grocery(int... productQty) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < productQty.length; i += 2) {
            items.put(new JSONObject().put("product_id", productQty[i]).put("quantity", productQty[i + 1]).put("uom_id", 0));
        }
        return AppHost.post("https://api.store.example/api/v1/grocery/place_order",
                new JSONObject().put("delivery_type", 3).put("items", items)).getString("refcode");
    }

    /** Firebase delivers the backend's push about the order to the app's messaging service. */
    public static void push(String refcode) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("orders@fcm.googleapis.com").addData("body", Backend.pushBody(refcode)).build());
    }
}
