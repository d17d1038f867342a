/*
 * Shows a grocery store's menu as category and sub-category tabs over a pager of product lists,
 * keeps a cart summary in a bottom sheet, and routes checkout to store pickup or home delivery.
 * The cached menu response in shared preferences is parsed more than once: into the flat
 * header-plus-product list held by the application object, the category tabs, the per-category
 * sub-category tabs and the product counts shown in the categories dialog. Product pages and
 * dialogs report quantity changes back through setItemData or setSizesProductsCountData, and
 * setProductAndCartDetailsData then recomputes the item count, subtotal, GST and the grouped cart
 * list, writing them to both the application object and the cache. Checkout follows the store's
 * delivery types and minimum bill, with the home-delivery path continuing only after an address
 * result arrives as an EventBus event. onCreate must run its setup steps in order, because later
 * steps read lists and views that earlier steps fill.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;
import com.ralnoria.mywallet.oyeti.grocery.GroceryMenuFragment;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryCartProductsAdapter;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryCategoryTabRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryDialogCategoriesAdapter;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryOwnProductRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GrocerySubCategoryTabRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryCategory;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryDialogCategories;
import com.ralnoria.mywallet.oyeti.grocery.model.GrocerySubCategory;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Section;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.oyeti.grocery.model.SubCategory;
import com.ralnoria.mywallet.oyeti.utility.NonHorizontalSwipeViewPager;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultCancelledEvent;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultOkEvent;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.utility.ShadowLayout;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class GroceryMenuTabsActivity extends AppCompatActivity {

    private static final String TAG = GroceryMenuTabsActivity.class.getSimpleName();
    /**
     * Index of the category selected on start; the app bar listener also compares against it,
     * where its value of 0 means "fully collapsed".
     */
    public static final int DEFAULT_INDEX = 0;

    private Context mContext;

    private TTApplication mTTApplication;
    private ViewPagerAdapter mViewPagerAdapter;

    private List<String> deliveryType;
    /**
     * Taken from the launching intent, defaulting to 0.0 when absent, and passed on unchanged to
     * the booking and search screens; the store coordinates also feed the distance calculation.
     */
    private double mDeliveryRange, mStoreLat, mStoreLong;
    private String MID, mImage_url;
    private String restaurantName;
    private String restaurantAddress;

    private Dialog mDialog;

    /**
     * Filled once in onCreate from the cached menu; only sections with a non-null category id get
     * an entry, and an empty list makes onCreate finish the activity.
     */
    private List<GroceryCategory> mGroceryCategoryList = new ArrayList<>();
    /**
     * Rebuilt by loadSubCategoryList for the selected category; the pager adapter reads its size
     * live, so page count always follows this list.
     */
    private List<GrocerySubCategory> mGrocerySubCategoryList = new ArrayList<>();

    private List<Product> mProductWithHeaderList = new ArrayList<>();
    private List<Product> mCartProductList = new ArrayList<>();

    /**
     * Reassigned by each horizontal adapter setup, so after onCreate it drives the sub-category
     * row, which is the row scrollHeaderToDesiredPos scrolls.
     */
    private LinearLayoutManager mHorizontalLinearLayoutManager;
    private GroceryCategoryTabRecyclerAdapter mGroceryCategoryTabRecyclerAdapter;
    private GrocerySubCategoryTabRecyclerAdapter mGrocerySubCategoryTabRecyclerAdapter;

    /**
     * Total number of cart items, including own products, as last computed by
     * setProductAndCartDetailsData; a positive value makes back press ask for confirmation instead
     * of leaving.
     */
    private int mItemCount = 0;
    private double mTotalAmount = 0;

    /**
     * Minimum bill from the store details; home delivery is offered only when the cart amount is
     * at least this value.
     */
    private int mMinBillAmount = 0;

    private String mOrderCode = "";
    /**
     * Index of the last sub-category chosen by tab scroll or header sync; -1 when a header name
     * matched no sub-category.
     */
    private int mSelectedPage;

    private RelativeLayout mRlAddItem, mRlBottomView;
    private RecyclerView mRvCartProducts, mRvOwnProducts;
    private TextView mTvGroceryShopName, mTvGroceryShopAddress, mTvItemCount, mTvPlaceOrder, mTvSearchTitle, mTvViewCategories, mTvOwnProductLabel;
    private RecyclerView mRvCategory, mRvSubCategory;
    private NonHorizontalSwipeViewPager mViewPagerSubCategoryProducts;
    private FrameLayout mFlSearchView;
    private ImageView mImgSearchBack, mImgTag;
    private EditText mEtSearchInput;
    private AppBarLayout mAppBarLayout;
    private ShadowLayout shadowLayout;

    /**
     * Fragment of the pager's current page, used as the target for search filtering and for
     * refreshing product rows after cart changes; null until the first pager setup.
     */
    private GroceryMenuFragment mGroceryMenuItemSearch;

    private LinearLayout layoutBottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;
    ImageView iv_background;

    /**
     * Request code for the address picker started for home delivery.
     */
    private final int PICK_ADDRESS = 500;

    private List<GroceryDialogCategories> mGroceryDialogCategoriesList = null;
    private GroceryCartProductsAdapter mGroceryCartProductsAdapter;
    private GroceryOwnProductRecyclerAdapter mGroceryOwnProductRecyclerAdapter;

    /**
     * Tracks the app bar's last resting state so the offset listener changes the title and
     * category button only when the state changes, not on every scroll pixel.
     */
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Mirrors the last value passed to setEnableOrderConfirmView, so callers can tell whether the
     * cart bar is currently shown.
     */
    private boolean isEnabledOrderConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: intent extras must be read before the toolbar and header use the
        // store name, views must be bound before listeners and the bottom sheet, the flat product
        // list must exist before loadSubCategoryList filters it, and the sub-category adapter must
        // exist before loadSubCategoryList updates it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_menu_tabs);
        Utility.setInsetsToFitTheScreenTopAndBottomBarForCoordinatorLayout(findViewById(R.id.cl_main));
        // Registration is guarded because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        mTTApplication = (TTApplication) getApplicationContext();

        getBundledData();
        initCollapsingTitleToolbar();
        initToolBar();
        initViews();
        initListeners();
        initializeBottomSheet();
        loadAllProductsWithCategories();
        loadGroceryMenuCategoryList();
        initGroceryCategoryDataAdapter();
        initGrocerySubCategoryDataAdapter();
        initGroceryOwnProductRecyclerAdapter();
        initGroceryCartProductAdapter();

        prepareGroceryDialogCategoriesList();

        // With no category in the cached menu there is nothing to show, so the screen closes;
        // otherwise the first category's sub-categories and product pages are loaded.
        if (mGroceryCategoryList.size() > 0) {
            loadSubCategoryList(mGroceryCategoryList.get(DEFAULT_INDEX).getCategoryId());
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.grocery_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown so no address event reaches a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action opens a separate search screen; the toolbar's up arrow goes through
        // the same back logic as the system back button.
        int id = item.getItemId();

        if (id == R.id.action_search) {
            doNavigateToGrocerySearchMenuActivity();
            return true;
        }

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
        // Three outcomes in priority order: an open search box is only closed, a non-empty cart
        // asks for confirmation, and an empty cart clears the shared grocery data and leaves at
        // once.
        if (mFlSearchView != null && mFlSearchView.isShown()) {
            clearSearchBox();
        } else if (mItemCount > 0) {
            showLogoutPopup();
        } else {
            mTTApplication.resetGroceryData();
            finish();
        }
    }

    private void getBundledData() {
        // Missing string extras arrive as null and missing doubles as 0.0; the store name is later
        // run through Utility.capitalize and shown in the header.
        Intent intent = getIntent();
        restaurantName = intent.getStringExtra("restaurantName");
        restaurantAddress = intent.getStringExtra("restaurantAddress");
        mImage_url = intent.getStringExtra("img_url");

        mDeliveryRange = intent.getDoubleExtra("deliveryRange", 0.0);
        mStoreLat = intent.getDoubleExtra("store_lat", 0.0);
        mStoreLong = intent.getDoubleExtra("store_long", 0.0);
        MID = intent.getStringExtra("mid");
    }

    private void initCollapsingTitleToolbar() {
        // The same medium font is used for both expanded and collapsed titles, so only size and
        // color styles change as the app bar collapses.
        Typeface typeface_medium = ResourcesCompat.getFont(mContext, R.font.sfpro_text_medium);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.htab_collapse_toolbar);

        //give initial title which will used in collapsing layout
        collapsingToolbarLayout.setTitle(Utility.capitalize(restaurantName));

        //initialize text color for expanded and collapsed state
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));

        //initialize text appearance for expanded and collapsed state
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface_medium);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface_medium);
    }

    private void initToolBar() {
        // The toolbar's own title is hidden so only the collapsing layout's title shows, and zero
        // elevation keeps the toolbar from casting a shadow over the header.
        setSupportActionBar(findViewById(R.id.htab_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0.0F);
    }

    private void initViews() {

        iv_background = findViewById(R.id.iv_background);
        mAppBarLayout = findViewById(R.id.appbar);

        mTvGroceryShopName = findViewById(R.id.tv_grocery_shop_name);
        mTvGroceryShopAddress = findViewById(R.id.tv_grocery_shop_address);
        mTvGroceryShopName.setText(Utility.capitalize(restaurantName));
        mTvGroceryShopAddress.setText(restaurantAddress);

        mRvCategory = findViewById(R.id.rv_category);
        mRvSubCategory = findViewById(R.id.rv_sub_category);
        mViewPagerSubCategoryProducts = findViewById(R.id.vp_sub_category_products);
        // Paging by swipe is turned off, so the page only changes from code.
        mViewPagerSubCategoryProducts.setPagingEnabled(false);

        mFlSearchView = findViewById(R.id.fl_search_layout);
        mImgSearchBack = findViewById(R.id.image_view_back_search);
        mTvSearchTitle = findViewById(R.id.tv_search_tittle);
        mEtSearchInput = findViewById(R.id.edit_search_input);

        mRlAddItem = findViewById(R.id.rl_add_item);

        mTvOwnProductLabel = findViewById(R.id.tv_from_your_list);

        shadowLayout = findViewById(R.id.shadow);
        layoutBottomSheet = findViewById(R.id.bottom_sheet_cart);
        mImgTag = findViewById(R.id.iv_tag);
        mRlBottomView = findViewById(R.id.rl_bottom_view);
        mTvItemCount = findViewById(R.id.tv_item_count);
        mTvPlaceOrder = findViewById(R.id.tv_place_order);

        mRvOwnProducts = findViewById(R.id.rv_own_products);
        mRvCartProducts = findViewById(R.id.rv_products);

        mTvViewCategories = findViewById(R.id.tv_view_categories);
    }

    private void initListeners() {
        // This offset listener updates the title and category list of the collapsing layout while scrolling.
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);

        mEtSearchInput.addTextChangedListener(mTextWatcher);

        mImgSearchBack.setOnClickListener(mOnClickListener);
        mRlAddItem.setOnClickListener(mOnClickListener);
        mTvPlaceOrder.setOnClickListener(mOnClickListener);
        mTvViewCategories.setOnClickListener(mOnClickListener);
    }

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        // Listener-local state: isShow records that the app bar reached full collapse, scrollRange
        // is read from the layout on the first callback and then kept.
        boolean isShow = false;
        int scrollRange = -1;
        private State state;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when the app bar is fully expanded and becomes negative as it
            // collapses, down to minus the total scroll range.
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            double dd = scrollRange + verticalOffset;

            double number = 200;
            // The category row fades over the last 200 pixels of collapse; for example with a
            // scroll range of 300 and an offset of -200, 100 / 200 gives an alpha of 0.5, and at
            // -300 it reaches 0.
            double percentage = dd / number;
            mRvCategory.setAlpha((float) percentage);
            // Hide and show the category RecyclerView in the collapsed state.
            if (scrollRange + verticalOffset == DEFAULT_INDEX) {
                isShow = true;
                mRvCategory.setVisibility(View.GONE);
            } else if (isShow) {
                isShow = false;
                if (mFlSearchView != null && mFlSearchView.isShown()) {
                    mFlSearchView.setVisibility(View.GONE);
                } else {
                    mFlSearchView.setAlpha(1);
                }
                mRvCategory.setVisibility(View.VISIBLE);
            }
            // On reaching full expansion the categories button is hidden; on reaching full
            // collapse any search is cleared and the button appears, since the category row is
            // gone in that state.
            if (verticalOffset == 0) {
                if (state != State.EXPANDED) {
                    setTitle(Utility.capitalize(restaurantName));
                    mTvViewCategories.setVisibility(View.INVISIBLE);
                }
                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    setTitle(Utility.capitalize(restaurantName));
                    clearSearchBoxForActivity(GroceryMenuTabsActivity.this);
                    mTvViewCategories.setVisibility(View.VISIBLE);
                }
                state = State.COLLAPSED;
            } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                Math.abs(verticalOffset);
            } else {
                state = State.IDLE;
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Filtering starts at two characters; one or zero characters resets the current page
            // to the unfiltered list. For example "a" resets, while "Ap" filters with "ap" because
            // the query is lowercased first.
            if (charSequence.length() > 1) {
                String query = charSequence.toString();
                if (mGroceryMenuItemSearch != null) {
                    mGroceryMenuItemSearch.setFilterSearch(charSequence.toString().toLowerCase(), false);
                }
            } else if (charSequence.length() <= 1) {
                String query = charSequence.toString();
                if (mGroceryMenuItemSearch != null) {
                    mGroceryMenuItemSearch.setFilterSearch("", false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String query = editable.toString();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches clicks for the search back arrow, the add-item row, the place-order
            // button and the categories button by view id.
            if (view.getId() == android.R.id.home) {
                onBackPressed();
            } else if (view.getId() == R.id.image_view_back_search) {
                // Closing the search also collapses the app bar immediately, without animation.
                clearSearchBoxForActivity(GroceryMenuTabsActivity.this);
                getAppBarLayout(GroceryMenuTabsActivity.this).setExpanded(false, false);
            } else if (view.getId() == R.id.rl_add_item) {
                // Opens the screen for items not on the menu, passing the store name, address and
                // merchant id.
                Intent intent = new Intent(GroceryMenuTabsActivity.this, UnlistedProductActivity.class);
                intent.putExtra("restaurantName", getRestaurantName(GroceryMenuTabsActivity.this));
                intent.putExtra("restaurantAddress", getRestaurantAddress(GroceryMenuTabsActivity.this));
                intent.putExtra("mid", getMid(GroceryMenuTabsActivity.this));
                startActivity(intent);
            } else if (view.getId() == R.id.tv_place_order) {
                // The filtered cart is saved first so the delivery routing and the next screens
                // read the current cart.
                saveCartProductList(GroceryMenuTabsActivity.this);
                checkDeliveryTypeForActivity(GroceryMenuTabsActivity.this);
            } else if (view.getId() == R.id.tv_view_categories) {
                showCategoriesDialogFor(GroceryMenuTabsActivity.this, GroceryMenuTabsActivity.this, getGroceryDialogCategoriesList(GroceryMenuTabsActivity.this));
            }
        }
    };

    /**
     * Static accessors below expose this activity's fields to code outside the class that holds an
     * instance.
     */
    public static AppBarLayout getAppBarLayout(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mAppBarLayout;
    }

    public static String getMid(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.MID;
    }

    public static String getRestaurantAddress(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.restaurantAddress;
    }

    public static String getRestaurantName(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.restaurantName;
    }

    public static RecyclerView getCategoryRecyclerView(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mRvCategory;
    }

    public static FrameLayout getSearchLayout(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mFlSearchView;
    }

    public static GroceryMenuFragment getGroceryMenuItemSearch(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mGroceryMenuItemSearch;
    }

    private void initializeBottomSheet() {
        // init the bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomSheetBehavior.setSkipCollapsed(false);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        float scale = mContext.getResources().getDisplayMetrics().density;
        bottomSheetBehavior.setPeekHeight((int) (80 * scale));

        // Hide the add item layout for this transaction type
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
            bottomSheetBehavior.setPeekHeight(0);
            mRlAddItem.setVisibility(View.GONE);
        }

        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // No action on state changes
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Each slide step moves the dimming background color between transparent and dark
                // according to how far the sheet is open.
                transitionBottomSheetBackgroundFor(GroceryMenuTabsActivity.this, slideOffset);
            }
        };
        // Replace any registered callbacks with this one
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * Blends two ARGB colors channel by channel: each channel is start + (end - start) * fraction,
     * truncated to an int. For example with fraction 0.5, an alpha going from 0 to 153 gives 0 +
     * (int) 76.5 = 76.
     */
    private int interpolateColor(float fraction, int startColor, int endColor) {
        int redStart = (startColor >> 16) & 0xff;
        int greenStart = (startColor >> 8) & 0xff;
        int blueStart = startColor & 0xff;
        int alphaStart = (startColor >> 24) & 0xff;
        int redEnd = (endColor >> 16) & 0xff;
        int greenEnd = (endColor >> 8) & 0xff;
        int blueEnd = endColor & 0xff;
        int alphaEnd = (endColor >> 24) & 0xff;
        int red = redStart + (int) ((redEnd - redStart) * fraction);
        int green = greenStart + (int) ((greenEnd - greenStart) * fraction);
        int blue = blueStart + (int) (fraction * (blueEnd - blueStart));
        int alpha = alphaStart + (int) ((alphaEnd - alphaStart) * fraction);
        // Channels are packed back in ARGB order, alpha in the top byte.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    private void loadGroceryMenuCategoryList() {
        // Parses the cached menu response; when it is missing or not marked successful the
        // category list stays empty and onCreate then finishes.
        FetchGroceryMenuResponse fetchRestaurantMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response"), FetchGroceryMenuResponse.class);
        if (fetchRestaurantMenuResponse != null && fetchRestaurantMenuResponse.getSuccess()) {
            List<Section> sections = fetchRestaurantMenuResponse.getGroceryData().getSection();
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getCategoryId() != null) {
                    GroceryCategory groceryCategory = new GroceryCategory();
                    groceryCategory.setCategoryId(sections.get(i).getCategoryId());
                    groceryCategory.setCategoryName(sections.get(i).getCategoryName());
                    groceryCategory.setImageUrl(sections.get(i).getImageUrl());
                    mGroceryCategoryList.add(groceryCategory);
                }
            }
        }
    }

    private void loadAllProductsWithCategories() {
        // Builds the flat list every product page filters from: for each sub-category a header
        // entry followed by that sub-category's products. For example a section with
        // sub-categories X (two products) and Y (one product) yields header X, two products,
        // header Y, one product.
        List<Product> productWithHeaderList = new ArrayList<>();
        FetchGroceryMenuResponse fetchRestaurantMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response"), FetchGroceryMenuResponse.class);
        if (fetchRestaurantMenuResponse != null && fetchRestaurantMenuResponse.getSuccess()) {
            List<Section> sections = fetchRestaurantMenuResponse.getGroceryData().getSection();
            for (int i = 0; i < sections.size(); i++) {
                for (int j = 0; j < sections.get(i).getSubCategories().size(); j++) {

                    Product header = new Product();

                    // Header entries are marked by isHeader, carry id 0, no price, no stock
                    // (available quantity -1) and the category and sub-category ids used later for
                    // filtering and grouping.
                    header.setHeader(true);
                    header.setId(0);
                    header.setPrice(Double.valueOf(0));
                    header.setCount(0);
                    header.setName(sections.get(i).getSubCategories().get(j).getSubCategoryName());
                    header.setCategoryId(sections.get(i).getCategoryId());
                    header.setSubCategoryId(sections.get(i).getSubCategories().get(j).getSubCategoryId());
                    header.setIsAvailable(false);
                    header.setAvailableQuantity(-1);
                    header.setUnlimited(false);
                    header.setUnit("");
                    header.setUnitQuantity(Double.valueOf(0));
                    header.setGst(Double.valueOf(0));
                    header.setImageUrl("");
                    header.setDiscount(Double.valueOf(0));
                    header.setMinQuantity(Double.valueOf(0));
                    header.setMaxQuantity(Double.valueOf(0));
                    header.setPackingCharge(Double.valueOf(0));
                    productWithHeaderList.add(header);
                    productWithHeaderList.addAll(sections.get(i).getSubCategories().get(j).getProducts());
                }
            }

            deliveryType = fetchRestaurantMenuResponse.getGroceryData().getStoreDetails().getDeliveryType();
            // List.remove(Object) drops only the first "2", so the delivery routing sees the
            // remaining types.
            if (deliveryType.contains("2")) {
                deliveryType.remove("2");
            }
            // Packing charges and the minimum bill come from the same store details as the
            // delivery types.
            mTTApplication.setDeliveryPackingChargesList(fetchRestaurantMenuResponse.getGroceryData().getStoreDetails().getDeliveryPackingChargesList());

            mMinBillAmount = fetchRestaurantMenuResponse.getGroceryData().getStoreDetails().getMinBill();
        }
        // Stored even when parsing failed, in which case the list is empty; the menu, merchant id
        // and flat list are also written to the cache.
        mTTApplication.setAllProductWithHeaderList(productWithHeaderList);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU, new Gson().toJson(fetchRestaurantMenuResponse));
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_MID, MID);

        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, new Gson().toJson(productWithHeaderList));
        int count = productWithHeaderList.size();
    }

    private void loadSubCategoryProducts(int categoryID) {
        // Keeps every entry of the flat list whose category id matches, headers included, since
        // headers carry the category id of their section; the result becomes the application's
        // current product list for the pages.
        List<Product> mProductWithHeaderListNew = new ArrayList<>();
        List<Product> mProductWithHeaderList = mTTApplication.getAllProductWithHeaderList();
        for (int i = 0; i < mProductWithHeaderList.size(); i++) {
            // The null check comes first because the Integer category id is unboxed for the
            // comparison.
            if (mProductWithHeaderList.get(i).getCategoryId() != null && mProductWithHeaderList.get(i).getCategoryId() == categoryID) {
                mProductWithHeaderListNew.add(mProductWithHeaderList.get(i));
            }
        }
        mTTApplication.setProductWithHeaderList(mProductWithHeaderListNew);
        int count = mProductWithHeaderListNew.size();
    }

    public void loadSubCategoryList(int categoryID) {
        // Re-reads the cached menu, fills the sub-category tabs for the matching section and then
        // rebuilds the product pages. The list is cleared only when a section matches, so an
        // unknown id keeps the previous sub-categories.
        FetchGroceryMenuResponse fetchRestaurantMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response"), FetchGroceryMenuResponse.class);
        if (fetchRestaurantMenuResponse != null && fetchRestaurantMenuResponse.getSuccess()) {
            List<Section> sections = fetchRestaurantMenuResponse.getGroceryData().getSection();
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).getCategoryId() != null && sections.get(i).getCategoryId().equals(categoryID)) {
                    mGrocerySubCategoryList.clear();
                    for (int j = 0; j < sections.get(i).getSubCategories().size(); j++) {
                        // Sub-categories without an id are left out of the tabs.
                        if (sections.get(i).getSubCategories().get(j).getSubCategoryId() != null) {
                            GrocerySubCategory grocerySubCategory = new GrocerySubCategory();
                            grocerySubCategory.setSubCategoryId(sections.get(i).getSubCategories().get(j).getSubCategoryId());
                            grocerySubCategory.setSubCategoryName(sections.get(i).getSubCategories().get(j).getSubCategoryName());
                            grocerySubCategory.setImageUrl(sections.get(i).getSubCategories().get(j).getImageUrl());
                            mGrocerySubCategoryList.add(grocerySubCategory);
                        }
                    }
                    break;
                }
            }
        }
        // Runs even when nothing matched, so the pages are always rebuilt from the current
        // sub-category list.
        updateGrocerySubCategoryAdapter(categoryID);
    }

    private void initGroceryCategoryDataAdapter() {
        mGroceryCategoryTabRecyclerAdapter = new GroceryCategoryTabRecyclerAdapter(GroceryMenuTabsActivity.this, mGroceryCategoryList);
        mHorizontalLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvCategory.setLayoutManager(mHorizontalLinearLayoutManager);
        mRvCategory.setAdapter(mGroceryCategoryTabRecyclerAdapter);
    }

    private void initGrocerySubCategoryDataAdapter() {
        // Starts empty; loadSubCategoryList supplies the data once a category is chosen.
        mGrocerySubCategoryTabRecyclerAdapter = new GrocerySubCategoryTabRecyclerAdapter(GroceryMenuTabsActivity.this, new ArrayList<>());
        mHorizontalLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSubCategory.setLayoutManager(mHorizontalLinearLayoutManager);
        mRvSubCategory.setAdapter(mGrocerySubCategoryTabRecyclerAdapter);
    }

    private void initGroceryOwnProductRecyclerAdapter() {
        // Starts empty and is filled on each recompute from the application's own-product list.
        mGroceryOwnProductRecyclerAdapter = new GroceryOwnProductRecyclerAdapter(GroceryMenuTabsActivity.this, new ArrayList<>());
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvOwnProducts.setLayoutManager(categoryLayoutManager);
        mRvOwnProducts.setAdapter(mGroceryOwnProductRecyclerAdapter);
    }

    private void updateGrocerySubCategoryAdapter(int categoryID) {
        // Tabs, filtered products and pager must be updated together, since each pager page looks
        // up its sub-category by position in the same list.
        mGrocerySubCategoryTabRecyclerAdapter.updateGrocerySubCategoryAdapter(mGrocerySubCategoryList);
        loadSubCategoryProducts(categoryID);
        initViewPagerAdapter();
    }

    private void initGroceryCartProductAdapter() {
        // Starts empty; setProductAndCartDetailsData supplies the grouped cart list.
        mGroceryCartProductsAdapter = new GroceryCartProductsAdapter(new ArrayList<>());
        LinearLayoutManager dataListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvCartProducts.setLayoutManager(dataListLayoutManager);
        mRvCartProducts.setAdapter(mGroceryCartProductsAdapter);
    }

    private void getCartProductList() {
        // Keeps headers and entries with a positive count, then writes that list to the cache and
        // the application together with the item count from the last recompute.
        List<Product> lstProducts = new ArrayList<>();
        for (Product product : mTTApplication.getCartProductList()) {
            if (product.isHeader() || product.getCount() > 0) {
                lstProducts.add(product);
            } else {
                continue;
            }
        }

        String productListWithHeadersJson = new Gson().toJson(lstProducts);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, productListWithHeadersJson);

        mTTApplication.setCartProductList(lstProducts);
        mTTApplication.setTotal_count(mItemCount);
        int count = mCartProductList.size();
    }

    public void setEnableOrderConfirmView(boolean isEnabled) {
        // Enabled shows the cart bar with a 160 dp peek and a bottom margin under the pager so the
        // last product stays reachable; disabled removes the margin and clears the dim background.
        isEnabledOrderConfirm = isEnabled;
        if (isEnabledOrderConfirm) {
            Utility.setMargins(mContext, mViewPagerSubCategoryProducts, 0, 0, 0, 80);
            float scale = mContext.getResources().getDisplayMetrics().density;
            bottomSheetBehavior.setPeekHeight((int) (160 * scale));

            layoutBottomSheet.setVisibility(View.VISIBLE);
            mRlBottomView.setVisibility(View.VISIBLE);
            int transparentBlack = getResources().getColor(R.color.transparent_black_percent_60);
        } else {
            Utility.setMargins(mContext, mViewPagerSubCategoryProducts, 0, 0, 0, 0);

            layoutBottomSheet.setVisibility(View.VISIBLE);
            float scale = mContext.getResources().getDisplayMetrics().density;
            // Uses the same peek rule as initializeBottomSheet: none for transaction type "6",
            // otherwise 80 dp.
            bottomSheetBehavior.setPeekHeight(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6") ? 0 : (int) (80 * scale));

            mRlBottomView.setVisibility(View.GONE);

            int trans = getResources().getColor(R.color.trans);
            iv_background.setBackgroundColor(trans);
        }
    }

    private void initViewPagerAdapter() {
        // Removes the old adapter's views before attaching a new one, so pages from the previous
        // category do not remain on screen.
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter = null;
            if (mViewPagerSubCategoryProducts != null) {
                mViewPagerSubCategoryProducts.removeAllViewsInLayout();
                mViewPagerSubCategoryProducts.removeAllViews();
            }
        }
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), GroceryMenuTabsActivity.this, mViewPagerSubCategoryProducts);
        mViewPagerSubCategoryProducts.setAdapter(mViewPagerAdapter);
        PagerAdapter pagerAdapter = mViewPagerSubCategoryProducts.getAdapter();
        Objects.requireNonNull(pagerAdapter);
        // Fetches the fragment for the current page right away so search filtering and refreshes
        // have a target before the user touches the pager.
        mGroceryMenuItemSearch = (GroceryMenuFragment) pagerAdapter.instantiateItem(mViewPagerSubCategoryProducts, mViewPagerSubCategoryProducts.getCurrentItem());
    }

    /**
     * Returned as a raw List; callers must treat the elements as GrocerySubCategory.
     */
    public static List getGrocerySubCategoryList(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mGrocerySubCategoryList;
    }

    /**
     * Forwards the selected category position to the category tab adapter so it can mark that tab.
     */
    public void setAsSelectedCategoryPosition(int position) {
        if (mGroceryCategoryTabRecyclerAdapter != null) {
            mGroceryCategoryTabRecyclerAdapter.updateViewDivider(position);
        }
    }

    /**
     * Keeps the sub-category tab row in step with the product list: finds the sub-category by
     * name, ignoring case, scrolls the row so it starts at that tab and marks it. With no match
     * the position stays -1 and is passed on as is.
     */
    public void scrollHeaderToDesiredPos(String productCategoryName) {
        int categoryPosition = -1;
        //To fetch category item position from category list
        for (int i = 0; i < mGrocerySubCategoryList.size(); i++) {
            if (mGrocerySubCategoryList.get(i).getSubCategoryName().equalsIgnoreCase(productCategoryName)) {
                categoryPosition = i;
                break;
            }
        }
        mSelectedPage = categoryPosition;
        mHorizontalLinearLayoutManager.scrollToPositionWithOffset(categoryPosition, 0);
        mGrocerySubCategoryTabRecyclerAdapter.updateViewDivider(categoryPosition);
    }

    private void showLogoutPopup() {

        // Confirmation shown when leaving with items in the cart; it cannot be dismissed by back
        // or by touching outside, so the user must pick an answer.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_logout);
        mDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing())
            mDialog.show();

        TextView mTvlogout, mTvSkipp, mTvDone;

        mTvlogout = (TextView) mDialog.findViewById(R.id.tv_message);
        mTvSkipp = (TextView) mDialog.findViewById(R.id.tv_skip);
        mTvDone = (TextView) mDialog.findViewById(R.id.tv_done);

        // The shared popup layout is reused, with its message and buttons relabelled for leaving
        // the grocery store.
        mTvlogout.setText(getResources().getString(R.string.exit_from_grocery));
        mTvSkipp.setText(getResources().getString(R.string.alert_no));
        mTvDone.setText(getResources().getString(R.string.alert_yes));

        mTvSkipp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No" only closes the dialog and keeps the cart.
                getDialog(GroceryMenuTabsActivity.this).dismiss();
            }
        });
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog(GroceryMenuTabsActivity.this).dismiss();
                // Reset the grocery data before leaving
                TTApplication tTApplication = getTTApplication(GroceryMenuTabsActivity.this);
                // "Yes" clears the shared grocery data before closing, so the next visit starts
                // with an empty cart.
                tTApplication.resetGroceryData();
                finish();
            }
        });
    }

    public static TTApplication getTTApplication(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mTTApplication;
    }

    public static Dialog getDialog(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mDialog;
    }

    @Override
    public void onResume() {
        // Recomputes the cart on every return to this screen, so changes made on other screens,
        // such as added own products, show up in the bar and the sheet.
        super.onResume();
        setProductAndCartDetailsData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setItemData(Product object) {
        // Copies the reported count onto every entry in the flat list with the same product id,
        // whether or not the product has sizes, then recomputes the cart.
        List<Product> productList = mTTApplication.getAllProductWithHeaderList();
        for (Product menuObj : productList) {
            if (menuObj.getSizes() != null && menuObj.getSizes().size() > 0) {
                if (menuObj.getId().equals(object.getId())) {
                    menuObj.setCount(object.getCount());
                }
            } else {
                if (menuObj.getId().equals(object.getId())) {
                    menuObj.setCount(object.getCount());
                }
            }
        }
        setProductAndCartDetailsData();
    }

    public void setMenuItemToScroll(int pos) {
        // Jumps the current page's list to the section for the chosen sub-category, found by its
        // name; pos must be a valid index into the sub-category list.
        mSelectedPage = pos;
        PagerAdapter pagerAdapter = mViewPagerSubCategoryProducts.getAdapter();
        Objects.requireNonNull(pagerAdapter);
        mGroceryMenuItemSearch = (GroceryMenuFragment) pagerAdapter.instantiateItem(mViewPagerSubCategoryProducts, mViewPagerSubCategoryProducts.getCurrentItem());
        mGroceryMenuItemSearch.scrollFetchRestaurantMenuToPosition(mGrocerySubCategoryList.get(pos).getSubCategoryName());
    }

    private void clearSearchBox() {
        // Clears the text and any active filter only while the box is on screen; the box is hidden
        // in all cases.
        if (mFlSearchView != null && mFlSearchView.isShown()) {
            // Filter reset is skipped for empty input because the page is already unfiltered.
            if (mGroceryMenuItemSearch != null && !mEtSearchInput.getText().toString().isEmpty()) {
                mGroceryMenuItemSearch.setFilterSearch("", false);
            }
            mEtSearchInput.getText().clear();
        }
        mFlSearchView.setVisibility(View.GONE);
    }

    /**
     * Recomputes cart totals from the counts stored in the flat product list, syncs the cart list
     * entry by entry, updates the bar text and the cart sheet, and writes results to the
     * application and the cache. Sized products contribute one cart entry per size with a positive
     * count; other products one entry each.
     */
    public void setProductAndCartDetailsData() {

        double subtotal = 0.0;
        double gst = 0.0;

        List<Product> lstWithPrice = mTTApplication.getAllProductWithHeaderList();
        // The menu is parsed again only to learn whether the store's prices include GST.
        FetchGroceryMenuResponse fetchRestaurantMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response"), FetchGroceryMenuResponse.class);
        StoreDetails storeDetails = fetchRestaurantMenuResponse.getGroceryData().getStoreDetails();
        boolean isGstInclusive = false;
        if (storeDetails != null) {
            isGstInclusive = storeDetails.getIsGst();
        }
        int totalCount = 0;
        List<Product> lstProducts;
        lstProducts = mTTApplication.getCartProductList();
        for (Product object : lstWithPrice) {
            // A product with sizes is counted per size; its own count is ignored here.
            if (object.getSizes() != null && object.getSizes().size() > 0) {
                for (Sizes size : object.getSizes()) {
                    if (size.getCount() > 0) {
                        totalCount += size.getCount();
                        // Subtotal is count times size price, for example two of a 100 size adds
                        // 200.
                        subtotal += (size.getCount() * size.getPrice());
                        if (object.getGst() != null) {
                            // Inclusive prices hold the tax inside them, so the tax is count * gst
                            // * price / (gst + 100); for example 2 at 118 with gst 18 gives 2 * 18
                            // * 118 / 118 = 36. Exclusive prices add tax on top: 2 at 100 with gst
                            // 18 gives 2 * 18 * 100 / 100 = 36.
                            if (isGstInclusive) {
                                double gst_amt = (size.getCount() * object.getGst());
                                gst_amt = (gst_amt * size.getPrice()) / (object.getGst() + 100);
                                gst = gst + gst_amt;
                            } else {
                                double gst_amt = (size.getCount() * object.getGst());
                                gst_amt = (gst_amt * size.getPrice()) / 100;
                                gst = gst + gst_amt;
                            }
                        }
                        // The running tax is rounded to at most two decimals after each item; US
                        // symbols guarantee a '.' separator so parseDouble can read the formatted
                        // string back in any locale.
                        gst = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(gst));
                        // A size is matched in the cart by product id and unit id; a match is
                        // replaced with a fresh flattened copy, otherwise a category header is
                        // added if none exists yet and the copy is appended.
                        int itemPos = isProductItemSizesExits(object.getId(), size.getUomId());
                        if (itemPos != -1) {
                            lstProducts.set(itemPos, getSizeProduct(object, size));
                        } else {
                            Product headerProduct = getProductHeader(object);
                            if (!isProductItemHeaderExits(object.getCategoryId())) {
                                lstProducts.add(headerProduct);
                            }
                            lstProducts.add(getSizeProduct(object, size));
                        }
                    } else {
                        // A size with no count left is removed from the cart if it is there.
                        int ID = object.getId();
                        int uomId = size.getUomId();
                        int itemPos = isProductItemSizesExits(object.getId(), size.getUomId());
                        if (itemPos != -1) {
                            lstProducts.remove(itemPos);
                        }
                    }
                }
                int totalCount1 = lstProducts.size();
            } else {
                // Products without sizes follow the same steps, matched in the cart by product id
                // alone.
                if (object.getCount() > 0) {
                    totalCount += object.getCount();
                    subtotal += (object.getCount() * object.getPrice());
                    if (object.getGst() != null) {
                        if (isGstInclusive) {
                            double gst_amt = (object.getCount() * object.getGst());
                            gst_amt = (gst_amt * object.getPrice()) / (object.getGst() + 100);
                            gst = gst + gst_amt;
                        } else {
                            double gst_amt = (object.getCount() * object.getGst());
                            gst_amt = (gst_amt * object.getPrice()) / 100;
                            gst = gst + gst_amt;
                        }
                    }

                    gst = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(gst));

                    int itemPos = isProductItemExits(object.getId());
                    if (itemPos != -1) {
                        // The count is already known to be positive here, so a matched entry is
                        // always replaced.
                        if (object.getCount() > 0) {
                            lstProducts.set(itemPos, object);
                        } else {
                            lstProducts.remove(itemPos);
                        }
                    } else {
                        Product headerProduct = getProductHeader(object);
                        if (!isProductItemHeaderExits(object.getCategoryId())) {
                            lstProducts.add(headerProduct);
                        }
                        lstProducts.add(object);
                    }
                }
            }
        }
        // The flat list is stored back and cached so pages and later recomputes see the same
        // counts.
        mTTApplication.setAllProductWithHeaderList(lstWithPrice);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, new Gson().toJson(lstWithPrice));

        if (mGroceryOwnProductRecyclerAdapter != null) {
            // Own products count one item each toward the total; with none, their cache entry is
            // reset to an empty list and their section is hidden.
            if (mTTApplication.getGroceryOwnProductList() != null && mTTApplication.getGroceryOwnProductList().size() > 0) {
                mRlBottomView.setVisibility(View.VISIBLE);
                mTvOwnProductLabel.setVisibility(View.VISIBLE);
                mRvOwnProducts.setVisibility(View.VISIBLE);
                mGroceryOwnProductRecyclerAdapter.updateGroceryOwnProductAdapter(mTTApplication.getGroceryOwnProductList());
                totalCount += mTTApplication.getGroceryOwnProductList().size();
            } else {
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS, new Gson().toJson(new ArrayList<>()));
                mTvOwnProductLabel.setVisibility(View.GONE);
                mRvOwnProducts.setVisibility(View.GONE);
            }
        }

        // Stored for the back-press check; any positive total shows the cart bar, zero hides it.
        mItemCount = totalCount;
        if (totalCount == 0) {
            setEnableOrderConfirmView(false);
        } else {
            setEnableOrderConfirmView(true);
        }

        // Bar text uses "Items" for more than one and "Item" otherwise. With exclusive GST the
        // shown total is subtotal plus tax, for example 200 + 36 = 236 for two items; with
        // inclusive GST it is the subtotal alone. Totals below 1 show the "to be updated" string
        // instead of an amount.
        if (totalCount > 1) {
            if (!isGstInclusive) {
                double totAmount = subtotal + gst;
                if (totAmount < 1) {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Items | Tentative Total ".concat(mContext.getResources().getString(R.string.to_be_updated))));
                } else {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Items | Tentative \u20B9 ".concat(Utility.getDoubleFormat(totAmount))));
                }
            } else {
                if (subtotal < 1) {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Items | Tentative Total ".concat(mContext.getResources().getString(R.string.to_be_updated))));
                } else {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Items | Tentative \u20B9 ".concat(Utility.getDoubleFormat(subtotal))));
                }
            }

        } else {
            if (!isGstInclusive) {
                double totAmount = subtotal + gst;
                if (totAmount < 1) {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Item | Tentative Total ".concat(mContext.getResources().getString(R.string.to_be_updated))));
                } else {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Item | Tentative \u20B9 ".concat(Utility.getDoubleFormat(totAmount))));
                }
            } else {
                if (subtotal < 1) {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Item | Tentative Total ".concat(mContext.getResources().getString(R.string.to_be_updated))));
                } else {
                    mTvItemCount.setText(String.valueOf(totalCount).concat(" Item | Tentative \u20B9 ".concat(Utility.getDoubleFormat(subtotal))));
                }
            }
        }

        // Regroups the synced cart so each category's header is followed by its items.
        if (lstProducts.size() > 0) {
            List<Product> headerList = new ArrayList<>();
            List<Product> cartProductList = new ArrayList<>();
            // First loop to fetch all section category headers
            for (Product menu : lstProducts) {
                if (menu.isHeader()) {
                    headerList.add(menu);
                }
            }

            // Second loop to remove entries whose category has no header in the header list
            for (Product menu : lstProducts) {
                if (!isProductHeaderExits(headerList, menu.getCategoryId())) {
                    headerList.remove(menu);
                }
            }

            // Third loop to fetch all products against each header
            for (Product header : headerList) {
                for (Product m : lstProducts) {
                    if (!m.isHeader()) {
                        if (m.getCount() > 0) {
                            if (header.getCategoryId().equals(m.getCategoryId())) {
                                if (!isProductHeaderExits(cartProductList, m.getCategoryId())) {
                                    cartProductList.add(header);
                                }
                                cartProductList.add(m);
                            }
                        }
                    }
                }
            }

            String productListWithHeadersJson = new Gson().toJson(cartProductList);
            // The grocery flow marker is written together with the cart so later screens can tell
            // this cart came from the grocery menu.
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, productListWithHeadersJson);
            // Mark the grocery flow in the cart cache
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, AppConstant.CACHE_FOR_GROCERY_FLOW);

            mTTApplication.setCartProductList(cartProductList);
            // The subtotal stored here is what checkout compares against the minimum bill.
            mTTApplication.setAmount(subtotal);
            mTTApplication.setTotal_count(totalCount);
            if (mGroceryMenuItemSearch != null) {
                mGroceryMenuItemSearch.refreshAdapter();
            }
            if (mGroceryCartProductsAdapter != null) {
                mGroceryCartProductsAdapter.updateAdapter(mTTApplication.getCartProductList());
            }
        } else {

            // If the cart is empty, reset the product counts and the cart list.
            for (Product products : mTTApplication.getAllProductWithHeaderList()) {
                products.setCount(0);
            }
            for (Product products : mTTApplication.getProductWithHeaderList()) {
                products.setCount(0);
            }

            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(new ArrayList<>()));

            // Mark the grocery flow in the cart cache
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, AppConstant.CACHE_FOR_GROCERY_FLOW);

            mTTApplication.setCartProductList(new ArrayList<>());
            if (mGroceryMenuItemSearch != null) {
                mGroceryMenuItemSearch.refreshAdapter();
            }
            if (mGroceryCartProductsAdapter != null) {
                mGroceryCartProductsAdapter.updateAdapter(mTTApplication.getCartProductList());
            }
        }
        // Every recompute ends by closing the search box.
        clearSearchBox();
    }

    /**
     * Sets the count of one size, picked by unit id, and makes the product's count the sum of all
     * its sizes. For example sizes with counts 1, 0 and 2, with the second set to 3, give a
     * product count of 6. Despite its name, pos is the new count.
     */
    public void setSizesProductsCountData(int pos, int id, int uomId) {
        List<Product> productList = mTTApplication.getAllProductWithHeaderList();
        for (Product menuObj : productList) {
            int totalCount = 0;
            if (menuObj.getId() == id) {
                // Every product whose id matches must carry a non-null sizes list here.
                for (Sizes sizes : menuObj.getSizes()) {
                    if (sizes.getUomId() == uomId) {
                        sizes.setCount(pos);
                    }
                    totalCount += sizes.getCount();
                }
                menuObj.setCount(totalCount);
            }
        }
        mTTApplication.setAllProductWithHeaderList(productList);
        // The updated list is cached right away; callers recompute the cart separately.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, new Gson().toJson(productList));
    }

    public void showGrocerySizesDialogFragment(RecyclerView.Adapter holder, Product item) {
        // Products without sizes have nothing to choose, so no dialog is opened for them.
        if(item.getSizes() != null && item.getSizes().size() > 0) {
            GrocerySizesDialogFragment dialog = new GrocerySizesDialogFragment(GroceryMenuTabsActivity.this, holder, mTTApplication, item);
            FragmentManager manager = getSupportFragmentManager();
            dialog.show(manager, "fragment_dialog");
        }
    }

    /**
     * Builds a cart header for the product's category, named after the category rather than the
     * sub-category, with id 0 and no price so it adds nothing to totals.
     */
    private Product getProductHeader(Product object) {
        Product headerProduct = new Product();
        headerProduct.setHeader(true);
        headerProduct.setId(0);
        headerProduct.setPrice(Double.valueOf(0));
        headerProduct.setCount(0);
        headerProduct.setName(getCategoryName(object.getCategoryId()));
        headerProduct.setCategoryId(object.getCategoryId());
        headerProduct.setSubCategoryId(object.getSubCategoryId());
        headerProduct.setIsAvailable(false);
        headerProduct.setAvailableQuantity(-1);
        headerProduct.setUnlimited(false);
        headerProduct.setUnit("");
        headerProduct.setUnitQuantity(Double.valueOf(0));
        headerProduct.setGst(Double.valueOf(0));
        headerProduct.setImageUrl("");
        headerProduct.setDiscount(Double.valueOf(0));
        headerProduct.setMinQuantity(Double.valueOf(0));
        headerProduct.setMaxQuantity(Double.valueOf(0));
        headerProduct.setPackingCharge(Double.valueOf(0));
        return headerProduct;
    }

    /**
     * Flattens every size with a positive count into its own product: size-level price, unit, unit
     * id and count, product-level tax, stock and limits, and the size image when one is set, else
     * the product image. Each copy carries a one-element sizes list for its own size.
     */
    private List<Product> getAllSizeProducts(Product object) {
        List<Product> sizesProductList = new ArrayList<>();
        for (Sizes sizes : object.getSizes()) {
            if (sizes.getCount() > 0) {
                Product sizesProduct = new Product();
                sizesProduct.setCount(sizes.getCount());
                sizesProduct.setAvailableQuantity(object.getAvailableQuantity());
                sizesProduct.setCategoryId(object.getCategoryId());
                sizesProduct.setDiscount(object.getDiscount());
                sizesProduct.setGst(object.getGst());
                sizesProduct.setId(object.getId());
                if (sizes.getImageUrl() != null && !Utility.isNullOrEmpty(sizes.getImageUrl())) {
                    sizesProduct.setImageUrl(sizes.getImageUrl());
                } else {
                    sizesProduct.setImageUrl(object.getImageUrl());
                }
                sizesProduct.setIsAvailable(object.getIsAvailable());
                sizesProduct.setItemType(object.getItemType());
                sizesProduct.setMax_price(sizes.getMax_price());
                sizesProduct.setMaxQuantity(object.getMaxQuantity());
                sizesProduct.setMinQuantity(object.getMinQuantity());
                sizesProduct.setName(object.getName());
                sizesProduct.setPackingCharge(object.getPackingCharge());
                sizesProduct.setPrice(sizes.getPrice());
                sizesProduct.setSubCategoryId(object.getSubCategoryId());
                sizesProduct.setUnit(sizes.getUnit());
                sizesProduct.setUnitQuantity(sizes.getUnitQuantity());
                sizesProduct.setUnlimited(object.getUnlimited());
                sizesProduct.setUomId(sizes.getUomId());

                Sizes size = new Sizes();
                size.setUomId(sizes.getUomId());
                size.setUnitQuantity(sizes.getUnitQuantity());
                size.setUnit(sizes.getUnit());
                size.setPrice(sizes.getPrice());
                size.setMax_price(sizes.getMax_price());
                size.setCount(sizes.getCount());
                size.setImageUrl(sizes.getImageUrl());
                List<Sizes> sizesList = new ArrayList<>();
                sizesList.add(size);
                sizesProduct.setSizes(sizesList);
                sizesProductList.add(sizesProduct);
            }
        }
        return sizesProductList;
    }

    /**
     * Flattens one size the same way; a size with no count yields a blank Product.
     */
    private Product getSizeProduct(Product object, Sizes sizes) {
        Product sizesProduct = new Product();

        if (sizes.getCount() > 0) {
            sizesProduct.setCount(sizes.getCount());
            sizesProduct.setAvailableQuantity(object.getAvailableQuantity());
            sizesProduct.setCategoryId(object.getCategoryId());
            sizesProduct.setDiscount(object.getDiscount());
            sizesProduct.setGst(object.getGst());
            sizesProduct.setId(object.getId());
            if (sizes.getImageUrl() != null && !Utility.isNullOrEmpty(sizes.getImageUrl())) {
                sizesProduct.setImageUrl(sizes.getImageUrl());
            } else {
                sizesProduct.setImageUrl(object.getImageUrl());
            }
            sizesProduct.setIsAvailable(object.getIsAvailable());
            sizesProduct.setItemType(object.getItemType());
            sizesProduct.setMax_price(sizes.getMax_price());
            sizesProduct.setMaxQuantity(object.getMaxQuantity());
            sizesProduct.setMinQuantity(object.getMinQuantity());
            sizesProduct.setName(object.getName());
            sizesProduct.setPackingCharge(object.getPackingCharge());
            sizesProduct.setPrice(sizes.getPrice());
            sizesProduct.setSubCategoryId(object.getSubCategoryId());
            sizesProduct.setUnit(sizes.getUnit());
            sizesProduct.setUnitQuantity(sizes.getUnitQuantity());
            sizesProduct.setUnlimited(object.getUnlimited());
            sizesProduct.setUomId(sizes.getUomId());

            Sizes size = new Sizes();
            size.setUomId(sizes.getUomId());
            size.setUnitQuantity(sizes.getUnitQuantity());
            size.setUnit(sizes.getUnit());
            size.setPrice(sizes.getPrice());
            size.setMax_price(sizes.getMax_price());
            size.setCount(sizes.getCount());
            size.setImageUrl(sizes.getImageUrl());
            List<Sizes> sizesList = new ArrayList<>();
            sizesList.add(size);
            sizesProduct.setSizes(sizesList);
        }
        return sizesProduct;
    }

    /**
     * Index of the first cart entry with this product id, or -1 when there is none.
     */
    private int isProductItemExits(int id) {
        for (int i = 0; i < mTTApplication.getCartProductList().size(); i++) {
            if (mTTApplication.getCartProductList().get(i).getId() == id) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Index of the first cart entry with both this product id and unit id, or -1, so different
     * sizes of one product stay separate entries.
     */
    private int isProductItemSizesExits(int id, int uomId) {
        for (int i = 0; i < mTTApplication.getCartProductList().size(); i++) {
            if (mTTApplication.getCartProductList().get(i).getId() == id && mTTApplication.getCartProductList().get(i).getUomId() == uomId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when the given list holds a header for this category; plain items with the same
     * category do not count.
     */
    private boolean isProductHeaderExits(List<Product> headerList, int categoryId) {
        for (int i = 0; i < headerList.size(); i++) {
            if (headerList.get(i).isHeader()) {
                if (headerList.get(i).getCategoryId() == categoryId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check as above, run on the application's cart list.
     */
    private boolean isProductItemHeaderExits(int categoryId) {
        for (int i = 0; i < mTTApplication.getCartProductList().size(); i++) {
            if (mTTApplication.getCartProductList().get(i).isHeader()) {
                if (mTTApplication.getCartProductList().get(i).getCategoryId() == categoryId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty name when the category is not among the loaded categories.
     */
    private String getCategoryName(int categoryID) {
        for (int i = 0; i < mGroceryCategoryList.size(); i++) {
            if (mGroceryCategoryList.get(i).getCategoryId() == categoryID) {
                return mGroceryCategoryList.get(i).getCategoryName();
            }
        }
        return "";
    }

    /**
     * Counts the products across all sub-categories of one category that have an id, read from the
     * cached menu; returns 0 when the category is missing or the menu cannot be used.
     */
    public int getCategoryWiseProductsCount(int categoryID) {
        List<Product> cList = new ArrayList<>();
        FetchGroceryMenuResponse fetchRestaurantMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response"), FetchGroceryMenuResponse.class);
        if (fetchRestaurantMenuResponse != null && fetchRestaurantMenuResponse.getSuccess()) {
            List<Section> categoryList = fetchRestaurantMenuResponse.getGroceryData().getSection();
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getCategoryId() != null && categoryList.get(i).getCategoryId().equals(categoryID)) {
                    for (int j = 0; j < categoryList.get(i).getSubCategories().size(); j++) {
                        if (categoryList.get(i).getSubCategories().get(j).getSubCategoryId() != null) {
                            cList.addAll(categoryList.get(i).getSubCategories().get(j).getProducts());
                        }
                    }
                    break;
                }
            }
        }
        return cList.size();
    }

    private void showCategoriesDialog(Activity act, List<GroceryDialogCategories> lstCategories) {
        // Full-screen dialog listing categories with their product counts; tapping the background
        // or its title closes it.
        MaterialAlertDialogBuilder cdd = new MaterialAlertDialogBuilder(act, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

        // Inflated against the content view for layout parameters without attaching, since the
        // dialog owns the view.
        final View alertDialogView = act.getLayoutInflater().inflate(R.layout.dialog_categories, (ViewGroup) findViewById(android.R.id.content), false);

        RelativeLayout rlMain = alertDialogView.findViewById(R.id.rl_main);
        RecyclerView rvCategoriesAndCount = alertDialogView.findViewById(R.id.rv_categories_and_count);
        TextView tvViewCategories = alertDialogView.findViewById(R.id.tv_view_categories);

        cdd.setView(alertDialogView);
        AlertDialog alertDialog = cdd.create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With no categories the list is hidden and only the close targets remain.
        if (lstCategories != null && lstCategories.size() > 0) {
            rvCategoriesAndCount.setVisibility(View.VISIBLE);
            GroceryDialogCategoriesAdapter groceryDialogCategoriesAdapter = new GroceryDialogCategoriesAdapter(GroceryMenuTabsActivity.this, lstCategories, alertDialog);
            rvCategoriesAndCount.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
            rvCategoriesAndCount.setAdapter(groceryDialogCategoriesAdapter);
        } else {
            rvCategoriesAndCount.setVisibility(View.GONE);
        }

        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 alertDialog.dismiss();
            }
        });

        tvViewCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Showing a dialog on a finishing activity would fail, so it is skipped then.
        if (!act.isFinishing()) {
            alertDialog.show();
        }
    }

    private void prepareGroceryDialogCategoriesList() {
        // Built once in onCreate; the cached menu is parsed again for each category to count its
        // products.
        mGroceryDialogCategoriesList = new ArrayList<>();

        for (GroceryCategory groceryCategory : mGroceryCategoryList) {
            if (groceryCategory.getCategoryId() != null) {
                GroceryDialogCategories grocery = new GroceryDialogCategories();
                grocery.setCategoryId(groceryCategory.getCategoryId());
                grocery.setCategoryName(groceryCategory.getCategoryName());
                grocery.setProductsCount(getCategoryWiseProductsCount(groceryCategory.getCategoryId()));
                mGroceryDialogCategoriesList.add(grocery);
            }
        }
    }

    public static List getGroceryDialogCategoriesList(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        return groceryMenuTabsActivity.mGroceryDialogCategoriesList;
    }

    public static void checkDeliveryTypeForActivity(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        groceryMenuTabsActivity.checkDeliveryTypeAndLaunchOptions();
    }

    /**
     * Routes checkout by the store's delivery types, where this code sends "0" to the address flow
     * and "3" to store pickup. One type goes straight to its flow, and a single "0" first needs
     * the minimum bill. Two types including "0" open the options dialog when the minimum is met,
     * otherwise show a notice and fall back to pickup. Any other case opens the dialog.
     */
    private void checkDeliveryTypeAndLaunchOptions() {
        // The amount comes from the subtotal stored by the last recompute.
        mTotalAmount = mTTApplication.getAmount();
        if (deliveryType.size() == 1) {
            if (deliveryType.get(0).equalsIgnoreCase("0")) {
                // For example with a minimum of 200 and a cart of 150 only the notice shows; at
                // 200 or more the address picker opens.
                if (mMinBillAmount <= mTotalAmount) {
                    doOpenAddAddressActivity();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of \u20B9 " + mMinBillAmount + " and above.", Snackbar.LENGTH_LONG).show();
                }
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                doNavigateToBookingDetailsScreen("Store Pickup");
            }
        } else if (deliveryType.size() == 2) {
            if (deliveryType.contains("0")) {
                if (mMinBillAmount <= mTotalAmount) {
                    launchDeliveryDialogOptions();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of \u20B9 " + mMinBillAmount + " and above.", Snackbar.LENGTH_LONG).show();
                    setDeliveryOptionBasedOnIndexOfHomeDelivery();
                }
            } else {
                launchDeliveryDialogOptions();
            }
        } else {
            launchDeliveryDialogOptions();
        }
    }

    public static void navigateToStorePickup(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        groceryMenuTabsActivity.doNavigateToBookingDetailsScreen("Store Pickup");
    }

    private void setDeliveryOptionBasedOnIndexOfHomeDelivery() {
        // Store pickup is used only when the other of the two types is "3"; otherwise nothing
        // follows the notice.
        int indexOfHomeDelivery = deliveryType.indexOf("0");
        if(indexOfHomeDelivery == 0) {
            if(deliveryType.get(1).equalsIgnoreCase("3"))
                doNavigateToBookingDetailsScreen("Store Pickup");
        }
        else if(indexOfHomeDelivery == 1) {
            if(deliveryType.get(0).equalsIgnoreCase("3"))
                doNavigateToBookingDetailsScreen("Store Pickup");
        }
    }

    /**
     * Options dialog for checkout: both options start hidden and are shown according to the
     * delivery types, with home delivery offered only when the minimum bill is met.
     */
    private void launchDeliveryDialogOptions() {
        final Dialog dialog;
        // The dialog theme depends on the platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog = new Dialog(GroceryMenuTabsActivity.this, android.R.style.Theme_Material_Light_DialogWhenLarge_DarkActionBar);
        } else {
            dialog = new Dialog(GroceryMenuTabsActivity.this, android.R.style.Theme_Material_Light_Dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delivery_type_dialog_layout_grocery);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout storePickup = dialog.findViewById(R.id.img_store_pickup);
        LinearLayout homeDelivery = dialog.findViewById(R.id.img_home_delivery);
        View view_divider2 = dialog.findViewById(R.id.view_divider2);
        storePickup.setVisibility(View.GONE);
        homeDelivery.setVisibility(View.GONE);

        // The divider between options is visible only when both pickup and home delivery can
        // appear; the loop below hides it again when home delivery fails the minimum bill.
        if(deliveryType.size() == 1) {
            view_divider2.setVisibility(View.GONE);
        }
        else if(deliveryType.size() == 2) {
            if(deliveryType.contains("2") && deliveryType.contains("3"))
                view_divider2.setVisibility(View.GONE);
            else if(deliveryType.contains("2") && deliveryType.contains("0"))
                view_divider2.setVisibility(View.GONE);
            else if(deliveryType.contains("3") && deliveryType.contains("0"))
                view_divider2.setVisibility(View.VISIBLE);
        }
        else if(deliveryType.size() == 3) {
            view_divider2.setVisibility(View.VISIBLE);
        }

        for(String deliverType: deliveryType) {
            if(deliverType.equalsIgnoreCase("0")) {
                if (mMinBillAmount <= mTotalAmount) {
                    double deliveryRange = getDeliveryRange();
                    view_divider2.setVisibility(View.VISIBLE);
                    homeDelivery.setVisibility(View.VISIBLE);
                } else {
                    view_divider2.setVisibility(View.GONE);
                    homeDelivery.setVisibility(View.GONE);
                }
            }
            else if(deliverType.equalsIgnoreCase("3")) {
                storePickup.setVisibility(View.VISIBLE);
            }
        }

        storePickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the dialog before starting its flow.
                dialog.dismiss();
                navigateToStorePickup(GroceryMenuTabsActivity.this);
            }
        });

        homeDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAddAddressForActivity(GroceryMenuTabsActivity.this);
            }
        });

        // Replaces the earlier setting, so touches outside do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }

    public static void openAddAddressForActivity(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        groceryMenuTabsActivity.doOpenAddAddressActivity();
    }

    /**
     * The source screen's class name is sent as "NavigatedFrom"; the booking screen opens once the
     * address result event handled below arrives.
     */
    private void doOpenAddAddressActivity() {
        Intent intent = new Intent(GroceryMenuTabsActivity.this, AddAddressActivity.class);
        intent.putExtra("NavigatedFrom", TAG);
        startActivityForResult(intent, PICK_ADDRESS);
    }

    /**
     * Runs on the main thread; only a successful address result leads on, to booking with home
     * delivery, while a cancelled one leaves the user here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAddressEventType(BaseRequestEvent eventType) {

        switch (eventType.getEventType()) {
            case EVENT_TYPE_ADD_ADDRESS_RESULT_OK: {
                AddAddressResultOkEvent event = (AddAddressResultOkEvent) eventType;
                String addressId = event.getAddressId();
                String addressName = event.getAddressName();
                String addressLine = event.getAddressLine1();
                doNavigateToBookingDetailsScreen("Home Delivery");
            }
            break;
            case EVENT_TYPE_ADD_ADDRESS_RESULT_CANCELLED: {
                AddAddressResultCancelledEvent event = (AddAddressResultCancelledEvent) eventType;
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reads the user's saved coordinates, defaulting each to 0.0 when empty; a non-numeric saved
     * value makes Double.parseDouble throw NumberFormatException.
     */
    private double getDeliveryRange() {
        String userLat = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String userLon = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
        double user_lat = 0.0;
        double user_lon = 0.0;
        if (!Utility.isNullOrEmpty(userLat)) {
            user_lat = Double.parseDouble(userLat);
        }
        if (!Utility.isNullOrEmpty(userLon)) {
            user_lon = Double.parseDouble(userLon);
        }
        return Utility.getDistanceOfUserFromStoreInKm(mStoreLat, mStoreLong, user_lat, user_lon);
    }

    /**
     * The chosen delivery type is cached as well as passed, together with the store details and
     * minimum bill; the image URL is added only when present.
     */
    private void doNavigateToBookingDetailsScreen(String deliverType) {
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, deliverType);
        Intent intent = new Intent(GroceryMenuTabsActivity.this, BookingDetailsActivity.class);
        intent.putExtra("restaurantName", restaurantName);
        intent.putExtra("restaurantAddress", restaurantAddress);
        intent.putExtra("deliver_type", deliverType);
        intent.putExtra("deliveryRange", mDeliveryRange);
        intent.putExtra("store_lat", mStoreLat);
        intent.putExtra("store_long", mStoreLong);
        intent.putExtra("min_amount", mMinBillAmount);
        intent.putExtra("mid", MID);
        if (mImage_url != null) {
            intent.putExtra("image_url", mImage_url);
        }
        startActivity(intent);
    }

    private void doNavigateToGrocerySearchMenuActivity() {
        Intent showStoreIntent = new Intent(GroceryMenuTabsActivity.this, GrocerySearchMenuActivity.class);
        showStoreIntent.putExtra("restaurantName", restaurantName);
        showStoreIntent.putExtra("restaurantAddress", restaurantAddress);
        // The cast requires the delivery type list to be an ArrayList.
        showStoreIntent.putStringArrayListExtra("deliver_type", (ArrayList<String>) deliveryType);
        showStoreIntent.putExtra("deliveryRange", mDeliveryRange);
        showStoreIntent.putExtra("store_lat", mStoreLat);
        showStoreIntent.putExtra("store_long", mStoreLong);
        showStoreIntent.putExtra("min_amount", mMinBillAmount);
        showStoreIntent.putExtra("mid", MID);
        if (mImage_url != null) {
            showStoreIntent.putExtra("image_url", mImage_url);
        }
        startActivity(showStoreIntent);
    }

    public static void clearSearchBoxForActivity(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        groceryMenuTabsActivity.clearSearchBox();
    }

    /**
     * Receives the same event type as onAddAddressEventType; EventBus calls both methods for each
     * posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent event) {
    }

    /**
     * The list must contain GroceryDialogCategories entries.
     */
    public static void showCategoriesDialogFor(GroceryMenuTabsActivity groceryMenuTabsActivity, Activity activity, List list) {
        groceryMenuTabsActivity.showCategoriesDialog(activity, list);
    }

    public boolean isEnableOrderConfirmView() {
        return isEnabledOrderConfirm;
    }

    /**
     * Creates one GroceryMenuFragment per sub-category; the count and titles are read from the
     * activity's sub-category list each time, so they follow loadSubCategoryList.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private GroceryMenuTabsActivity mActivity;
        private ViewPager mViewPager;

        public ViewPagerAdapter(FragmentManager fm, GroceryMenuTabsActivity mActivity, ViewPager mViewPager) {
            super(fm);
            this.mViewPager = mViewPager;
            this.mActivity = mActivity;
        }

        @Override
        public int getCount() {
            return mGrocerySubCategoryList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is told its position, the activity and the pager, and uses the position to
            // find its sub-category.
            return GroceryMenuFragment.newInstance(position, mActivity, mViewPager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mGrocerySubCategoryList.get(position).getSubCategoryName();
        }
    }


    /**
     * slideOffset runs from 0 when the sheet is collapsed to 1 when it is expanded, moving the
     * background from transparent to 60 percent black.
     */
    private void transitionBottomSheetBackgroundColor(float slideOffset) {
        int trans = getResources().getColor(R.color.trans);
        int transparentBlack = getResources().getColor(R.color.transparent_black_percent_60);
        iv_background.setBackgroundColor(interpolateColor(slideOffset, trans, transparentBlack));
    }

    /**
     * Filters and saves the cart before checkout.
     */
    public static void saveCartProductList(GroceryMenuTabsActivity groceryMenuTabsActivity) {
        groceryMenuTabsActivity.getCartProductList();
    }

    public static void transitionBottomSheetBackgroundFor(GroceryMenuTabsActivity groceryMenuTabsActivity, float f) {
        groceryMenuTabsActivity.transitionBottomSheetBackgroundColor(f);
    }

}
