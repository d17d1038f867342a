package com.ralnoria.mywallet.oyeti.grocery.activities;

import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.click;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.idle;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.row;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.snackbar;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.grocery.GroceryStore;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TreeSet;

import stubs.backend.Backend;

/** An item the store does not list: suggestions while typing, each row created on the stand-in, then in the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnlistedProductActivityTest {

    private ActivityController<GroceryMenuTabsActivity> menu;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        menu = Robolectric.buildActivity(GroceryMenuTabsActivity.class, GroceryStore.menuIntent("FRSH0001")).setup();
        idle();
    }

    @After
    public void tearDown() {
        menu.destroy();
    }

    private UnlistedProductActivity open() {
        menu.get().findViewById(R.id.rl_add_item).performClick();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        UnlistedProductActivity screen = Robolectric.buildActivity(UnlistedProductActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static View formRow(UnlistedProductActivity screen, int i) {
        RecyclerView form = screen.findViewById(R.id.rv_add_grocery_product);
        idle();
        return form.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Fills row i of the form: a name (none to keep it), a quantity and a unit (its place in the spinner). */
    private static void fill(UnlistedProductActivity screen, int i, String name, String quantity, int unit) throws InterruptedException {
        View row = formRow(screen, i);
        if (name != null) ((EditText) row.findViewById(R.id.et_product_name)).setText(name);
        ((EditText) row.findViewById(R.id.et_product_quantity)).setText(quantity);
        ((Spinner) row.findViewById(R.id.sp_product_unit)).setSelection(unit);
        GroceryStore.settle();  // a typed name is the row's once the catalogue lookup finds nothing
    }

    /** Name, quantity and unit of each own product in the cart; every one has an id from the stand-in. */
    private static TreeSet<String> ownCart() throws Exception {
        String cached = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
        JSONArray items = new JSONArray(cached.isEmpty() ? "[]" : cached);
        TreeSet<String> out = new TreeSet<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            out.add(item.getString("name") + " " + item.getString("quantity") + " " + item.getString("unit") + (item.getInt("id") > 0 ? "" : " no id"));
        }
        return out;
    }

    private static void addToCart(UnlistedProductActivity screen, int ownItems) throws InterruptedException {
        screen.findViewById(R.id.btn_add_to_cart).performClick();
        AppHost.waitFor(() -> {
            try {
                return ownCart().size() == ownItems;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void suggestCreateEveryRowAndAddToCart() throws Exception {
        UnlistedProductActivity screen = open();
        assertEquals("Fresh Basket Mart", ((TextView) screen.findViewById(R.id.tv_restaurant_name)).getText().toString());

        // suggestions from the catalogue while typing; one picked fills the row
        ((EditText) formRow(screen, 0).findViewById(R.id.et_product_name)).setText("butter");
        RecyclerView suggestions = screen.findViewById(R.id.rv_product_suggestion);
        AppHost.waitFor(() -> suggestions.isShown() && suggestions.getAdapter() != null);
        assertEquals(Arrays.asList("Salted Butter", "Peanut Butter"), texts(suggestions, R.id.tv_product_name));
        click(row(suggestions, R.id.tv_product_name, "Peanut Butter"), R.id.rl_item);
        fill(screen, 0, null, "1", 2);

        // a second row from "Add more"; the first keeps what it holds
        screen.findViewById(R.id.tv_add_more).performClick();
        fill(screen, 1, "Kokum Syrup", "2", 5);
        addToCart(screen, 2);
        assertEquals(new TreeSet<>(Arrays.asList("Kokum Syrup 2 pack", "Peanut Butter 1 L")), ownCart());
        assertEquals("Item added to your cart successfully!", snackbar(screen));
        assertEquals(Arrays.asList(""), texts(screen.findViewById(R.id.rv_add_grocery_product), R.id.et_product_name));

        // back on the menu, the cart holds both (their price is the store's to set)
        menu.pause().resume();
        idle();
        assertEquals("2 Items | Tentative Total To be updated", ((TextView) menu.get().findViewById(R.id.tv_item_count)).getText().toString());
        assertEquals(2, ((RecyclerView) menu.get().findViewById(R.id.rv_own_products)).getAdapter().getItemCount());
    }

    @Test
    public void refusedRowsLeaveTheCartAsItWas() throws Exception {
        UnlistedProductActivity screen = open();
        fill(screen, 0, "Kokum Syrup", "2", 5);
        addToCart(screen, 1);

        // a row with an empty field: nothing is posted, not even the filled row
        fill(screen, 0, "Jaggery Cubes", "1", 1);
        screen.findViewById(R.id.tv_add_more).performClick();
        fill(screen, 1, "", "1", 1);
        screen.findViewById(R.id.btn_add_to_cart).performClick();
        idle();
        assertEquals("Please fill mandatory fields", snackbar(screen));
        assertNull(ShadowToast.getTextOfLatestToast());

        // a row the stand-in refuses: its message, and the cart keeps only what was created
        screen = open();
        fill(screen, 0, "Jaggery Cubes", "0", 1);
        screen.findViewById(R.id.btn_add_to_cart).performClick();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter the quantity", ShadowToast.getTextOfLatestToast());
        assertEquals(new TreeSet<>(Arrays.asList("Kokum Syrup 2 pack")), ownCart());
        assertEquals(1, ((TTApplication) screen.getApplication()).getGroceryOwnProductList().size());
    }
}
