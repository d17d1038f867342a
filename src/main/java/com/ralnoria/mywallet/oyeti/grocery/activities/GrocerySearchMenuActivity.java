/*
 * Lets the user search the store's products, change quantities and go on to checkout with a
 * delivery choice. The product list with category headers lives in TTApplication and is shared
 * with the search adapter. Quantity changes come back through setDeletedProducts and
 * setProductAndCartDetailsData, which recompute the item count and tentative total, rebuild a
 * flattened cart of header rows and per-size rows, and cache both lists in shared preferences. The
 * place-order button saves the cart and then checks the store's delivery types: it opens the
 * address picker for home delivery, goes straight to the booking screen for store pickup, or shows
 * a dialog offering both. Home delivery is offered only when the total reaches the minimum amount
 * passed in the intent.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;
import com.ralnoria.mywallet.oyeti.grocery.adapter.RecyclerViewGrocerySearchMenuAdapter;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryCategory;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class GrocerySearchMenuActivity extends AppCompatActivity {

    private static final String TAG = GrocerySearchMenuActivity.class.getSimpleName();
    public static final int DEFAULT_INDEX = 0;

    /**
     * Store identifier from the "mid" extra, passed on unchanged to the booking screen.
     */
    private String MID;
    private String image_url;
    private ImageView iv_back;
    private ImageView mImgTag;
    private SearchView search_view;
    private RecyclerView rv_search_products;
    private RecyclerViewGrocerySearchMenuAdapter mRecyclerViewGrocerySearchMenuAdapter;
    private TTApplication mTTApplication;

    private RelativeLayout mRlBottomView;
    private TextView mTvPlaceOrder, mTvItemCount;
    private Context mContext;

    /**
     * Sum of quantities in the cart. setCartData adds to it from zero at creation,
     * setProductAndCartDetailsData replaces it with a fresh count, and getCartProductList
     * publishes it to the application.
     */
    private int mItemCount = 0;
    private boolean isEnabledOrderConfirm;
    /**
     * Holds one entry per row of the application's product list, header rows included, built once
     * in onCreate; getCategoryName searches it to name the cart's header rows.
     */
    private List<GroceryCategory> mGroceryCategoryList = new ArrayList<>();
    /**
     * Flattened cart: a header row per category, followed by one row per unsized product or per
     * chosen size. setProductAndCartDetailsData keeps it in step with quantities, and the
     * isProductItem helpers look rows up in it.
     */
    private List<Product> mCartProductList = new ArrayList<>();
    /**
     * Tentative total used for the minimum-amount check; after setProductAndCartDetailsData it
     * includes tax added on top when the store's prices are tax-exclusive.
     */
    private double mTotalAmount;
    /**
     * Minimum total for home delivery, compared with mTotalAmount by
     * checkDeliveryTypeAndLaunchOptions and by the delivery dialog.
     */
    private double min_amount;
    private String restaurantName;
    private String restaurantAddress;
    private double mDeliveryRange;
    private double mStoreLat, mStoreLong;
    private EditText etSearchView;
    private TextView tv_item_not_found;

    /**
     * Delivery type codes from the intent. The checks treat "0" as home delivery and "3" as store
     * pickup, and size() is called on this list, so it must be present when the place-order button
     * is pressed.
     */
    private ArrayList<String> mDeliverType;
    /**
     * Request code matched in onActivityResult to recognise the reply from the address picker.
     */
    private final int PICK_ADDRESS = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_search_menu);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));
        mContext = this;
        mTTApplication = (TTApplication) getApplicationContext();
        // Order matters: the extras are read before initViews builds the hint from restaurantName,
        // the category list is filled before any header row needs a name, and the views exist
        // before setCartData updates the bottom bar.
        getBundleData();
        initViews();
        loadGroceryMenuCategoryList();
        initAdapter();
        setCartData();
    }

    private void getBundleData() {
        image_url = getIntent().getStringExtra("image_url");
        restaurantName = getIntent().getStringExtra("restaurantName");
        restaurantAddress = getIntent().getStringExtra("restaurantAddress");
        mDeliverType = getIntent().getStringArrayListExtra("deliver_type");
        mDeliveryRange = getIntent().getDoubleExtra("deliveryRange", 0.0);
        mStoreLat = getIntent().getDoubleExtra("store_lat", 0.0);
        mStoreLong = getIntent().getDoubleExtra("store_long", 0.0);
        MID = getIntent().getStringExtra("mid");
        min_amount = getIntent().getIntExtra("min_amount", 0);
    }

    private void initViews() {
        tv_item_not_found = findViewById(R.id.tv_item_not_found);
        iv_back = findViewById(R.id.iv_back);
        search_view = findViewById(R.id.search_view);
        rv_search_products = findViewById(R.id.rv_search_products);
        mRlBottomView = findViewById(R.id.rl_bottom_view);
        mTvItemCount = findViewById(R.id.tv_itemcount);
        mTvPlaceOrder = findViewById(R.id.tv_place_order);
        search_view = findViewById(R.id.search_view);
        // Both typing and submitting go through mOnQueryTextListener, which filters only once at
        // least three characters are entered.
        search_view.setOnQueryTextListener(mOnQueryTextListener);
        search_view.setIconifiedByDefault(false);
        // The SearchView's inner text field is looked up by its AppCompat id so its hint, colours
        // and clearing can be set directly.
        etSearchView = search_view.findViewById(androidx.appcompat.R.id.search_src_text);
        etSearchView.setHint("Search in " + restaurantName);

        etSearchView.setHintTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        etSearchView.setTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        ImageView searchCloseIcon = search_view.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text, hides the keyboard and runs an empty filter, then drops focus
                // from the search view.
                setDataSearchFilter(true, "");
                getSearchView(GrocerySearchMenuActivity.this).clearFocus();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cart and total are stored in the application and preferences before any
                // navigation starts.
                getCartProductList();
                checkDeliveryTypeAndLaunchOptions();

            }
        });

    }

    private void initAdapter() {
        // Built after initViews because it needs tv_item_not_found and the recycler view.
        List<Product> mProductList = mTTApplication.getAllProductWithHeaderList();
        mRecyclerViewGrocerySearchMenuAdapter = new RecyclerViewGrocerySearchMenuAdapter(mProductList, tv_item_not_found, mTTApplication);
        LinearLayoutManager mLlm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_search_products.setLayoutManager(mLlm);
        rv_search_products.setAdapter(mRecyclerViewGrocerySearchMenuAdapter);

    }

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Queries shorter than three characters send an empty filter instead of a partial one,
            // and longer queries are lowercased first. For example, "Rice" filters with "rice",
            // while "Ri" sends "".
            if (newText.length() >= 3) {
                setDataSearchFilter(false, newText.toLowerCase());
            } else {
                setDataSearchFilter(false, "");
            }

            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            if (query.length() >= 3) {
                setDataSearchFilter(false, query.toLowerCase());
            } else {
                setDataSearchFilter(false, "");
            }
            // Submitting also drops focus from the search field, which the text-change path does
            // not do.
            getSearchView(GrocerySearchMenuActivity.this).clearFocus();
            return true;
        }
    };

    private void loadGroceryMenuCategoryList() {
        // Every row, header or product, adds one entry with its category id, name and image, so a
        // category may have several entries here; getCategoryName takes the first match.
        List<Product> productList = mTTApplication.getAllProductWithHeaderList();
        for (int i = 0; i < productList.size(); i++) {
            GroceryCategory mGroceryCategory = new GroceryCategory();
            mGroceryCategory.setCategoryId(productList.get(i).getCategoryId());
            mGroceryCategory.setCategoryName(productList.get(i).getName());
            mGroceryCategory.setImageUrl(productList.get(i).getImageUrl());
            mGroceryCategoryList.add(mGroceryCategory);
        }

    }

    private void setCartData() {
        List<Product> mProductList = mTTApplication.getAllProductWithHeaderList();
        double amount = 0.0;
        // The cached menu response must be present: Gson returns null for a null string, and the
        // chained getGroceryData call would then fail.
        String jsonString = TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response");
        FetchGroceryMenuResponse cartResponse = new Gson().fromJson(jsonString, FetchGroceryMenuResponse.class);
        StoreDetails mStoreDetails = cartResponse.getGroceryData().getStoreDetails();
        // Stores without details are treated as tax-exclusive, so tax is added on top.
        boolean isApplyGst = false;
        if (mStoreDetails != null) {
            isApplyGst = mStoreDetails.getIsGst();
        }
        // Products with sizes are counted per size, and only products without sizes use their own
        // count and price, so no product is counted twice.
        for (Product mProduct : mProductList) {
            if (mProduct.getSizes() != null && mProduct.getSizes().size() > 0) {

                for (Sizes mSizes : mProduct.getSizes()) {
                    if (mSizes.getCount() > 0) {
                        mItemCount = mItemCount + mSizes.getCount();
                        mTotalAmount = mTotalAmount + mSizes.getCount() * mSizes.getPrice();

                        // With GST the prices already include the tax, otherwise the tax is added on top
                        if (isApplyGst && mProduct.getGst() != null) {
                            amount = amount + (mProduct.getGst() * mSizes.getCount() * mSizes.getPrice()) / (100 + mProduct.getGst());
                        } else if (mProduct.getGst() != null) {
                            amount = amount + (mProduct.getGst() * mSizes.getCount() * mSizes.getPrice()) / 100;
                        }
                        // Tax is rounded to two decimals after every addition. The US symbols keep
                        // the decimal separator a dot, so parseDouble can read the value back on
                        // any device locale. Example: 2 units at 100 with 5% give 5*200/105 =
                        // 9.5238, stored as 9.52, when prices include tax, and 5*200/100 = 10 when
                        // they do not.
                        amount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount));
                    }
                }
            } else {
                if (mProduct.getCount() > 0) {
                    mItemCount = mItemCount + mProduct.getCount();
                    mTotalAmount = mTotalAmount + mProduct.getCount() * mProduct.getPrice();
                    // Same tax rules as the sized branch, applied to the product's own count and
                    // price.
                    if (isApplyGst && mProduct.getGst() != null) {
                        amount = amount + ((mProduct.getGst() * mProduct.getCount() * mProduct.getPrice()) / (100 + mProduct.getGst()));
                    } else if (mProduct.getGst() != null) {
                        amount = amount + (mProduct.getGst() * mProduct.getCount() * mProduct.getPrice()) / 100;
                    }
                    amount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount));
                }

            }
        }

        // The bottom bar is hidden while nothing is in the cart.
        if (mItemCount == 0) {
            setEnableOrderConfirmView(false);
        } else {
            setEnableOrderConfirmView(true);
        }

        // "Items" is plural only above one. With tax-exclusive prices the shown total adds the
        // tax; with tax-inclusive prices it is the plain sum. mTotalAmount itself stays the plain
        // sum here.
        if (mItemCount > 1) {
            if (!isApplyGst) {
                mTvItemCount.setText(String.valueOf(mItemCount).concat(" Items | Tentative ₹ ").concat(Utility.getDoubleFormat(mTotalAmount + amount)));
            } else {
                mTvItemCount.setText(String.valueOf(mItemCount).concat(" Items | Tentative ₹ ").concat(Utility.getDoubleFormat(mTotalAmount)));
            }
        } else {
            if (!isApplyGst) {
                mTvItemCount.setText(String.valueOf(mItemCount).concat(" Item | Tentative ₹ ").concat(Utility.getDoubleFormat(mTotalAmount + amount)));
            } else {
                mTvItemCount.setText(String.valueOf(mItemCount).concat(" Item | Tentative ₹ ").concat(Utility.getDoubleFormat(mTotalAmount)));
            }
        }
    }

    /**
     * Returns the name of the first category entry with the given id, or an empty string when none
     * matches, which leaves that header row unnamed.
     */
    private String getCategoryName(int id) {
        for (int i = 0; i < mGroceryCategoryList.size(); i++) {
            if (mGroceryCategoryList.get(i).getCategoryId() == id) {
                return mGroceryCategoryList.get(i).getCategoryName();
            }
        }
        return "";
    }

    private void getCartProductList() {

        ArrayList<Product> cartList = new ArrayList<>();

        // Keeps header rows and rows with a positive count, so rows whose quantity fell to zero
        // drop out. The result is then stored as JSON in preferences and back in the application,
        // together with the current total and count.
        for (Product mAllProducts : mTTApplication.getCartProductList()) {
            if (mAllProducts.isHeader() || mAllProducts.getCount() > 0) {
                cartList.add(mAllProducts);
            }

        }

        String cartJson = new Gson().toJson(cartList);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, cartJson);
        mTTApplication.setCartProductList(cartList);
        mTTApplication.setAmount(mTotalAmount);
        mTTApplication.setTotal_count(mItemCount);
        int size = mCartProductList.size();

    }

    public boolean isEnableOrderConfirmView() {
        return isEnabledOrderConfirm;
    }

    /**
     * Shows or hides the bottom order bar; the list's bottom margin is set to 60 while the bar
     * shows and back to 0 when it hides.
     */
    public void setEnableOrderConfirmView(boolean isEnabledOrderConfirm) {
        this.isEnabledOrderConfirm = isEnabledOrderConfirm;
        if (isEnabledOrderConfirm) {
            Utility.setMargins(mContext, rv_search_products, 0, 0, 0, 60);
            mRlBottomView.setVisibility(View.VISIBLE);
        } else {
            Utility.setMargins(mContext, rv_search_products, 0, 0, 0, 0);
            mRlBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the quantity of one size of one product, then recomputes that product's count as the
     * sum over all its sizes. The position argument is compared with product ids, not list
     * indexes, and a matching product must have a non-null sizes list. Example: with size counts 2
     * and 1, setting the first to 0 leaves a product count of 1.
     */
    public void setDeletedProducts(int count, int position, int uomId) {
        List<Product> mProductList = mTTApplication.getAllProductWithHeaderList();
        for (Product product : mProductList) {
            if (product.getId() == position) {
                int totalCount = 0;
                for (Sizes sizes : product.getSizes()) {
                    if (sizes.getUomId() == uomId) {
                        sizes.setCount(count);
                    }
                    totalCount = totalCount + sizes.getCount();
                }
                product.setCount(totalCount);
            }

        }
        // The edited list is written back so later reads from the application see the new counts.
        mTTApplication.setAllProductWithHeaderList(mProductList);
    }


    /**
     * Recomputes count and totals from the full product list and brings mCartProductList in line
     * with it. setCartData runs only once in onCreate, so this is the path that refreshes the bar,
     * the caches and the cart after a quantity change.
     */
    public void setProductAndCartDetailsData() {
        List<Product> mProductList = mTTApplication.getAllProductWithHeaderList();
        int itemCount = 0;
        double finalAmount = 0.0, amount = 0.0;
        String jsonString = TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response");
        FetchGroceryMenuResponse cartResponse = new Gson().fromJson(jsonString, FetchGroceryMenuResponse.class);
        StoreDetails mStoreDetails = cartResponse.getGroceryData().getStoreDetails();
        boolean isApplyGst = false;
        if (mStoreDetails != null) {
            isApplyGst = mStoreDetails.getIsGst();
        }
        for (Product mProduct : mProductList) {
            if (mProduct.getSizes() != null && mProduct.getSizes().size() > 0) {

                for (Sizes mSizes : mProduct.getSizes()) {
                    if (mSizes.getCount() > 0) {
                        itemCount = itemCount + mSizes.getCount();
                        finalAmount = finalAmount + mSizes.getCount() * mSizes.getPrice();

                        if (mProduct.getGst() != null) {
                            if (isApplyGst) {
                                amount = amount + (mProduct.getGst() * mSizes.getCount() * mSizes.getPrice()) / (100 + mProduct.getGst());
                            } else {
                                amount = amount + (mProduct.getGst() * mSizes.getCount() * mSizes.getPrice()) / 100;
                            }
                        }
                        amount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount));

                        // A chosen size is matched by product id and unit id. An existing row is
                        // replaced with fresh data; otherwise the category header is added once
                        // and the size row appended after it.
                        int index = isProductItemSizesExits(mProduct.getId(), mSizes.getUomId());
                        if (index != -1) {
                            mCartProductList.set(index, getSizeProduct(mProduct, mSizes));
                        } else {
                            Product mProductHeader = getProductHeader(mProduct);
                            if (!isProductItemHeaderExits(mProduct.getCategoryId())) {
                                mCartProductList.add(mProductHeader);
                            }
                            mCartProductList.add(getSizeProduct(mProduct, mSizes));
                        }


                    } else {
                        int position = mProduct.getId();
                        int position1 = mSizes.getUomId();
                        // A size whose count dropped to zero loses its row. The header stays here
                        // and is dropped later if its category has no items left.
                        int index = isProductItemSizesExits(position, position1);
                        if (index != -1) {
                            mCartProductList.remove(index);
                        }
                    }

                }
                int size = mCartProductList.size();
            } else {
                if (mProduct.getCount() > 0) {
                    itemCount = itemCount + mProduct.getCount();
                    finalAmount = finalAmount + mProduct.getCount() * mProduct.getPrice();
                    if (mProduct.getGst() != null) {
                        if (isApplyGst) {
                            amount = amount + (mProduct.getGst() * mProduct.getCount() * mProduct.getPrice()) / (100 + mProduct.getGst());
                        } else {
                            amount = amount + (mProduct.getGst() * mProduct.getCount() * mProduct.getPrice()) / 100;
                        }

                    }

                    amount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount));


                    // Unsized products are matched by product id alone.
                    int index = isProductItemExits(mProduct.getId());
                    if (index != -1) {
                        mCartProductList.set(index, mProduct);
                    } else {
                        Product mProductHeader = getProductHeader(mProduct);
                        if (!isProductItemHeaderExits(mProduct.getCategoryId())) {
                            mCartProductList.add(mProductHeader);
                        }
                        mCartProductList.add(mProduct);
                    }
                }

            }


        }

        // The full list, counts included, is stored in the application and cached as JSON.
        mTTApplication.setAllProductWithHeaderList(mProductList);
        String apiListJson = new Gson().toJson(mProductList);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, apiListJson);

        //showing cart counts on bottom view
        if (itemCount == 0) {
            setEnableOrderConfirmView(false);
        } else {
            setEnableOrderConfirmView(true);
        }

        // Unlike setCartData, the total here is rounded to two decimals and stored in mTotalAmount
        // including any tax added on top, so the minimum-amount check sees the taxed figure.
        // Example: 2 units at 100 with 5% exclusive tax give 200 + 10 and the text "2 Items |
        // Tentative ₹ 210.0".
        if (itemCount > 1) {
            if (!isApplyGst) {
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                mTotalAmount = Double.parseDouble(df.format(finalAmount + amount));
                mTvItemCount.setText(itemCount + " Items | Tentative ₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalAmount + amount)));
            } else {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalAmount));
                mTvItemCount.setText(itemCount + " Items | Tentative ₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalAmount)));
            }

        } else {
            if (!isApplyGst) {
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                mTotalAmount = Double.parseDouble(df.format(finalAmount + amount));
                mTvItemCount.setText(itemCount + " Item | Tentative ₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalAmount + amount)));
            } else {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalAmount));
                mTvItemCount.setText(itemCount + " Item | Tentative ₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(finalAmount)));
            }
        }

        mTTApplication.setAmount(mTotalAmount);
        // Replaces the count rather than adding to it, so the count left by setCartData is not
        // doubled.
        mItemCount = itemCount;


        // Rebuilds the cart grouped by category, taking headers in the order they appear in
        // mCartProductList. Each header is written only if at least one item of its category has a
        // positive count, so empty categories and zeroed rows drop out.
        if (mCartProductList.size() > 0) {
            List<Product> cartHeaderList = new ArrayList<>();
            for (Product cartProduct : mCartProductList) {
                if (cartProduct.isHeader()) {
                    cartHeaderList.add(cartProduct);
                }
            }
            ArrayList<Product> cartList = new ArrayList<>();
            for (Product cartHeaderProduct : cartHeaderList) {
                for (Product mProduct : mCartProductList) {
                    if (!mProduct.isHeader() && mProduct.getCount() > 0 && cartHeaderProduct.getCategoryId().equals(mProduct.getCategoryId())) {
                        if (!isProductHeaderExits(cartList, mProduct.getCategoryId())) {
                            cartList.add(cartHeaderProduct);
                        }
                        cartList.add(mProduct);
                    }
                }
            }

            String cartJson = new Gson().toJson(cartList);
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, cartJson);
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, AppConstant.CACHE_FOR_GROCERY_FLOW);
            mTTApplication.setCartProductList(cartList);
            // The adapter may not exist yet if this runs before initAdapter.
            if (mRecyclerViewGrocerySearchMenuAdapter != null) {
                mRecyclerViewGrocerySearchMenuAdapter.setData();
            }
        }

    }

    /**
     * Searches the list it is given, whereas isProductItemHeaderExits always searches
     * mCartProductList.
     */
    private boolean isProductHeaderExits(List<Product> productList, int categoryId) {
        for (int j = 0; j < productList.size(); j++) {
            if (productList.get(j).isHeader() && productList.get(j).getCategoryId() == categoryId) {
                return true;
            }
        }
        return false;

    }

    /**
     * Tells whether mCartProductList already holds a header for the category, so each category
     * gets only one header row.
     */
    private boolean isProductItemHeaderExits(int categoryId) {
        for (int i = 0; i < mCartProductList.size(); i++) {
            if (mCartProductList.get(i).isHeader() && mCartProductList.get(i).getCategoryId() == categoryId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a header row for the product's category: id 0, zero price and count, marked
     * unavailable, and named from mGroceryCategoryList.
     */
    private Product getProductHeader(Product mProduct) {

        Product product = new Product();

        product.setHeader(true);
        product.setId(0);
        product.setPrice(0.0);
        product.setCount(0);

        product.setName(getCategoryName(mProduct.getCategoryId()));
        product.setCategoryId(mProduct.getCategoryId());
        product.setSubCategoryId(mProduct.getSubCategoryId());
        product.setIsAvailable(false);
        product.setAvailableQuantity(-1);
        product.setUnlimited(false);
        product.setUnit("");
        product.setUnitQuantity(0.0);
        product.setGst(0.0);
        product.setImageUrl("");
        product.setDiscount(0.0);
        product.setMinQuantity(0.0);
        product.setMaxQuantity(0.0);
        product.setPackingCharge(0.0);

        return product;
    }

    /**
     * Returns the cart index of the size row with this product id and unit id, or -1. Rows with
     * unit id 0 never match, so unsized product rows are not taken for size rows.
     */
    private int isProductItemSizesExits(int id, int uomId) {
        for (int i = 0; i < mCartProductList.size(); i++) {
            if (mCartProductList.get(i).getId() == id && mCartProductList.get(i).getUomId() != 0 && mCartProductList.get(i).getUomId() == uomId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first cart index whose id equals the product id, or -1.
     */
    private int isProductItemExits(int mProductId) {
        for (int i = 0; i < mCartProductList.size(); i++) {
            if (mCartProductList.get(i).getId() == mProductId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the product fields and the one chosen size into a new row. The row's price, unit and
     * count come from the size, and its sizes list holds only that size. For a size with zero
     * count the new Product comes back with no fields set, but the callers pass only sizes with a
     * positive count.
     */
    private Product getSizeProduct(Product mProduct, Sizes mSizes) {
        Product product = new Product();
        if (mSizes.getCount() > 0) {

            product.setCount(mSizes.getCount());
            product.setAvailableQuantity(mProduct.getAvailableQuantity());
            product.setCategoryId(mProduct.getCategoryId());
            product.setDiscount(mProduct.getDiscount());
            product.setGst(mProduct.getGst());
            product.setId(mProduct.getId());

            // The size's own image is used when present; otherwise the product image is used.
            if (mSizes.getImageUrl() != null && !Utility.isNullOrEmpty(mSizes.getImageUrl())) {
                product.setImageUrl(mSizes.getImageUrl());
            } else {
                product.setImageUrl(mProduct.getImageUrl());
            }

            product.setIsAvailable(mProduct.getIsAvailable());
            product.setItemType(mProduct.getItemType());
            product.setMax_price(mSizes.getMax_price());
            product.setMaxQuantity(mProduct.getMaxQuantity());

            product.setMinQuantity(mProduct.getMinQuantity());
            product.setName(mProduct.getName());
            product.setPackingCharge(mProduct.getPackingCharge());
            product.setPrice(mSizes.getPrice());
            product.setSubCategoryId(mProduct.getSubCategoryId());

            product.setUnit(mSizes.getUnit());
            product.setUnitQuantity(mSizes.getUnitQuantity());
            product.setUnlimited(mProduct.getUnlimited());
            product.setUomId(mSizes.getUomId());

            Sizes sizes = new Sizes();
            sizes.setUomId(mSizes.getUomId());
            sizes.setUnitQuantity(mSizes.getUnitQuantity());
            sizes.setUnit(mSizes.getUnit());
            sizes.setPrice(mSizes.getPrice());
            sizes.setMax_price(mSizes.getMax_price());
            sizes.setCount(mSizes.getCount());
            sizes.setImageUrl(mSizes.getImageUrl());

            ArrayList<Sizes> sizesArrayList = new ArrayList<>();
            sizesArrayList.add(sizes);
            product.setSizes(sizesArrayList);
        }


        return product;
    }

    public void showGrocerySizesDialogFragment(RecyclerView.Adapter viewHolder,
                                               Product mProduct) {
        // Products without sizes open no dialog.
        if (mProduct.getSizes() != null && mProduct.getSizes().size() > 0) {
            GrocerySizesDialogFragment newFragment = new GrocerySizesDialogFragment(GrocerySearchMenuActivity.this, viewHolder, mTTApplication, mProduct);
            FragmentManager fragmentManager = getSupportFragmentManager();
            newFragment.show(fragmentManager, "fragment_dialog");
        }

    }

    /**
     * Example: types ["0"] with a total of 150 and a minimum of 200 show the snackbar and stay
     * here, while ["0","3"] with the same numbers show the snackbar and then go to store pickup. A
     * single type other than "0" or "3" does nothing. Lists with no entries or more than two go
     * straight to the dialog.
     */
    private void checkDeliveryTypeAndLaunchOptions() {
        if (mDeliverType.size() == 1) {
            if (mDeliverType.get(0).equalsIgnoreCase("0")) {// Home Delivery
                if (min_amount <= mTotalAmount) {
                    doOpenAddAddressActivity();
                } else {
                    setSnackBarMessage("Home delivery is available for the minimum purchase of \u20B9 " + min_amount + " and above.");
                }
            } else if (mDeliverType.get(0).equalsIgnoreCase("3")) {// Store Pick Up
                doNavigateToBookingDetailsScreen("Store Pickup");
            }
        } else if (mDeliverType.size() == 2) {
            if (mDeliverType.contains("0")) {
                if (min_amount <= mTotalAmount) {
                    launchDeliveryDialogOptions();
                } else {
                    setSnackBarMessage("Home delivery is available for the minimum purchase of \u20B9 " + min_amount + " and above.");
                    setDeliveryOptionBasedOnIndexOfHomeDelivery();
                }
            } else {
                launchDeliveryDialogOptions();
            }
        } else {
            launchDeliveryDialogOptions();
        }
    }

    private void doOpenAddAddressActivity() {
        // The class name goes along as NavigatedFrom, and the reply arrives in onActivityResult
        // under PICK_ADDRESS.
        startActivityForResult(new Intent(GrocerySearchMenuActivity.this, AddAddressActivity.class).putExtra("NavigatedFrom", TAG), PICK_ADDRESS);
    }

    /**
     * Caches the type for the booking screen, forwards the store details received in the intent
     * and then finishes this screen, so back does not return to the search.
     */
    private void doNavigateToBookingDetailsScreen(String type) {
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, type);
        Intent intent = new Intent(this, BookingDetailsActivity.class);
        intent.putExtra("restaurantName", restaurantName);
        intent.putExtra("restaurantAddress", restaurantAddress);
        intent.putExtra("deliver_type", type);
        intent.putExtra("deliveryRange", mDeliveryRange);
        intent.putExtra("store_lat", mStoreLat);
        intent.putExtra("store_long", mStoreLong);
        intent.putExtra("min_amount", min_amount);
        intent.putExtra("mid", MID);
        if (image_url != null) {
            intent.putExtra("image_url", image_url);
        }
        startActivity(intent);
        finish();
    }

    private void launchDeliveryDialogOptions() {
        final Dialog dialog;
        // From Android N on, the dialog uses the DialogWhenLarge theme; earlier versions use the
        // plain Material dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog = new Dialog(Objects.requireNonNull(this), android.R.style.Theme_Material_Light_DialogWhenLarge_DarkActionBar);
        } else {
            dialog = new Dialog(Objects.requireNonNull(this), android.R.style.Theme_Material_Light_Dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delivery_type_dialog_layout_grocery);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout storePickUp = dialog.findViewById(R.id.img_store_pickup);
        LinearLayout homeDeliver = dialog.findViewById(R.id.img_home_delivery);
        View divider = dialog.findViewById(R.id.view_divider2);
        // Both options start hidden and are revealed only by the loop over the delivery types
        // below.
        storePickUp.setVisibility(View.GONE);
        homeDeliver.setVisibility(View.GONE);
        // The divider is first set from the type combination, and the loop below overrides it
        // whenever "0" is present. Example: ["3","0"] with a total under the minimum makes the
        // divider visible here, then the home-delivery branch hides it and only store pickup
        // remains.
        if (mDeliverType.size() == 1) {
            divider.setVisibility(View.GONE);
        } else if (mDeliverType.size() == 2) {
            if ((mDeliverType.contains("2") && mDeliverType.contains("3")) ||
                    (mDeliverType.contains("2") && mDeliverType.contains("0"))
            ) {
                divider.setVisibility(View.GONE);
            } else if (mDeliverType.contains("3") && mDeliverType.contains("0")) {
                divider.setVisibility(View.VISIBLE);
            }
        } else if (mDeliverType.size() == 3) {
            divider.setVisibility(View.VISIBLE);
        }


        for (String type : mDeliverType) {
            if (type.equalsIgnoreCase("0")) {
                // Home delivery is offered only when the total reaches the minimum.
                if (min_amount <= mTotalAmount) {
                    getDeliveryRange();
                    homeDeliver.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    homeDeliver.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            } else if (type.equalsIgnoreCase("3")) {
                storePickUp.setVisibility(View.VISIBLE);
            }
        }

        storePickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before moving on, since doNavigateToBookingDetailsScreen
                // finishes this activity.
                dialog.dismiss();
                doNavigateToBookingDetailsScreen("Store Pickup");
            }
        });

        homeDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Home delivery continues only after an address comes back through
                // onActivityResult.
                doOpenAddAddressActivity();

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }

    /**
     * Reads the saved user coordinates, using 0.0 for any that are missing, and returns the
     * distance from the store in kilometres as computed by Utility.
     */
    private double getDeliveryRange() {

        String latitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String longitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
        double user_lat = 0.0, user_long = 0.0;
        if (!Utility.isNullOrEmpty(latitude)) {
            user_lat = Double.parseDouble(latitude);
        }
        if (!Utility.isNullOrEmpty(longitude)) {
            user_long = Double.parseDouble(longitude);
        }
        return Utility.getDistanceOfUserFromStoreInKm(mStoreLat, mStoreLong, user_lat, user_long);

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }

    private void setSnackBarMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Add Home Response
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply with data for the address request moves on. The delivery type is
        // cached as home delivery and the booking screen is opened, which finishes this one.
        if (resultCode == RESULT_OK && requestCode == PICK_ADDRESS) {
            if (data != null) {
                String id = data.getStringExtra("id");
                String homename = data.getStringExtra("name");
                String extaddress = data.getStringExtra("address");
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, "Home Delivery");
                doNavigateToBookingDetailsScreen("Home Delivery");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called only with two types, one of them "0", so the other sits at index 0 or 1. The user
     * goes to store pickup only when that other type is "3"; otherwise the screen stays as it is.
     */
    private void setDeliveryOptionBasedOnIndexOfHomeDelivery() {
        int pos = mDeliverType.indexOf("0");
        if (pos == 0) {
            if (mDeliverType.get(1).equalsIgnoreCase("3")) {
                doNavigateToBookingDetailsScreen("Store Pickup");
            }
        } else if (pos == 1) {
            if (mDeliverType.get(0).equalsIgnoreCase("3")) {
                doNavigateToBookingDetailsScreen("Store Pickup");
            }
        }
    }

    /**
     * With isClear, the text field is emptied and the keyboard hidden before the filter runs with
     * the given string. The adapter check covers calls made before initAdapter.
     */
    public void setDataSearchFilter(boolean isClear, String searchString) {
        if (isClear) {
            etSearchView.setText("");
            Utility.hideKeyboard(this);
        }
        if (mRecyclerViewGrocerySearchMenuAdapter != null) {
            mRecyclerViewGrocerySearchMenuAdapter.getFilter().filter(searchString);
        }

    }

    /**
     * These static helpers give code holding the activity its search view and its private steps:
     * saving the cart, running the delivery check, going to store pickup and opening the address
     * picker.
     */
    public static SearchView getSearchView(GrocerySearchMenuActivity searchActivity) {
        return searchActivity.search_view;
    }

    /**
     * Same step the place-order button runs first.
     */
    public static void saveCartProducts(GrocerySearchMenuActivity searchActivity) {
        searchActivity.getCartProductList();
    }

    /**
     * Runs the delivery-type check against the current mTotalAmount and mDeliverType.
     */
    public static void runDeliveryTypeCheck(GrocerySearchMenuActivity searchActivity) {
        searchActivity.checkDeliveryTypeAndLaunchOptions();
    }

    public static void navigateToStorePickup(GrocerySearchMenuActivity searchActivity) {
        searchActivity.doNavigateToBookingDetailsScreen("Store Pickup");
    }

    public static void openAddAddress(GrocerySearchMenuActivity searchActivity) {
        searchActivity.doOpenAddAddressActivity();
    }

}
