package com.ralnoria.mywallet.oyeti.grocery;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The grocery tests' part of the callers (what a store list does before the menu opens) and reading lists. */
public final class GroceryStore {

    private GroceryStore() {
    }

    /** A request as the app sends it (NetworkAsyncTask), answered by the backend stand-in. */
    public static JSONObject post(String url, JSONObject body) throws Exception {
        final String[] reply = new String[1];
        NetworkAsyncTask task = new NetworkAsyncTask(url, body.toString(), "POST");
        task.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int code, String response) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(int code, String message) {
                reply[0] = message;
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppHost.waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    /** What a store list does on a tap: fetch_menu, the raw reply and the hours cached, then the menu's intent. */
    public static Intent menuIntent(String mid) throws Exception {
        JSONObject menu = post("https://api.shop.example/api/v1/grocery/fetch_menu", new JSONObject().put("mid", mid));
        JSONObject store = menu.getJSONObject("data").getJSONObject("store_details");
        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        prefs.setDataValue("fetch_grocery_menu_response", menu.toString());
        prefs.setDataValue(AppConstant.QSR_GROCERY_START_TIME, store.getString("start_time"));
        prefs.setDataValue(AppConstant.QSR_GROCERY_END_TIME, store.getString("end_time"));
        return new Intent(RuntimeEnvironment.getApplication(), GroceryMenuTabsActivity.class)
                .putExtra("restaurantName", store.getString("name")).putExtra("restaurantAddress", store.getString("address"))
                .putExtra("deliveryRange", store.getDouble("delivery_range")).putExtra("store_lat", store.getDouble("lat"))
                .putExtra("store_long", store.getDouble("long")).putExtra("mid", mid)
                .putExtra("img_url", store.getString("image_url"));
    }

    /** A saved address of the signed-in user on the stand-in (the address screens add it; that is not ours). */
    public static void saveAddress(double lat, double lon) throws Exception {
        post("https://api.wallet.example/api/v1/profiles/add_address",
                new JSONObject().put("name", "Home").put("address_line_1", "5 MG Road").put("lat", lat).put("long", lon));
    }

    /** The address screen opened with that intent: the first saved address picked. Returns the screen's result. */
    public static Intent pickFirstAddress(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<AddAddressActivity> screen = Robolectric.buildActivity(AddAddressActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view_address);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(row(list, R.id.tv_select_address, texts(list, R.id.tv_select_address).get(0)), R.id.tv_select_address);
        Intent result = shadowOf(screen.get()).getResultIntent();
        screen.destroy();
        return result;
    }

    /** On the menu: a category's tab, then Add on a product without sizes and + until it counts that many. */
    public static void add(GroceryMenuTabsActivity menu, String category, String product, int count) {
        click(row(menu.findViewById(R.id.rv_category), R.id.tv_category_name, category), R.id.rl_category);
        RecyclerView page = menu.findViewById(R.id.recycler_view_offer);
        click(row(page, R.id.text_view_offer_name, product), R.id.text_view_add);
        for (int i = 1; i < count; i++) click(row(page, R.id.text_view_offer_name, product), R.id.tv_addition);
    }

    /** On the menu: Place order, then pickup or home delivery in the chooser; the intent the menu starts next. */
    public static Intent checkout(GroceryMenuTabsActivity menu, boolean home) throws Exception {
        menu.findViewById(R.id.tv_place_order).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(home ? R.id.img_home_delivery : R.id.img_store_pickup).performClick();
        if (home) pickFirstAddress(shadowOf(menu).getNextStartedActivityForResult().intent);
        idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The user's orders on the stand-in, newest first. */
    public static JSONObject lastOrder() throws Exception {
        return post("https://api.wallet.example/api/v1/profiles/orders?page=1", new JSONObject())
                .getJSONObject("data").getJSONArray("orders").getJSONObject(0);
    }

    /** Lets the main looper run its due work and a few frames (layout). */
    public static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Waits until the app's requests on the thread pool have answered, and their answers have run. */
    public static void settle() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        AppHost.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        idle();
    }

    /** What each row of a list shows in the view of that id ("" where it is hidden, "+" for a shown view without text),
     * each row bound as the list binds it. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View v = holder.itemView.findViewById(id);
            out.add(!shown(v, holder.itemView) ? "" : v instanceof TextView ? ((TextView) v).getText().toString() : "+");
        }
        return out;
    }

    private static boolean shown(View v, View root) {
        for (View p = v; p != null; p = p == root ? null : (View) p.getParent()) {
            if (p.getVisibility() != View.VISIBLE) return false;
        }
        return v != null;
    }

    /** The row of a list whose view of that id shows the text, scrolled onto the screen. */
    public static View row(RecyclerView list, int id, String text) {
        List<String> all = texts(list, id);
        int position = all.indexOf(text);
        assertTrue(text + " not in " + all, position >= 0);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the snackbar an activity shows last, or null. */
    public static String snackbar(android.app.Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Taps the view of that id in a row; it must be on the screen. */
    public static void click(View row, int id) {
        View v = row.findViewById(id);
        assertTrue("not shown", v.isShown());
        v.performClick();
        idle();
    }
}
