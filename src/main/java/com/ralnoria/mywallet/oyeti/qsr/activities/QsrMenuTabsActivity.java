/*
 * Shows a restaurant's menu as a strip of category tabs above a paged item list, keeps the cart
 * count and total in a bottom bar, and sends checkout down a path chosen by the store's delivery
 * codes. onCreate reads the intent extras, then builds views and listeners, parses a menu response
 * cached in preferences into headed sections and tab categories, and only then creates the pager,
 * whose page count comes from those categories. The menu sections, cart list, store details and
 * offers live on the TTApplication object, so the fragments and dialogs opened from here edit the
 * same lists; setItemPrice and reCheckQsrItemCart fold cart changes back into menu counts and
 * recompute quantity, tax and total. Food-type filters are kept in static flags and pushed to the
 * current QsrMenuFragment after a short delay. Checkout opens a delivery-type dialog, asks for an
 * address, or starts QsrCartActivity directly, depending on the delivery codes and the store's
 * minimum bill.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener;

import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.R.drawable;
import com.ralnoria.mywallet.R.id;
import com.ralnoria.mywallet.R.layout;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalData;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;
import com.ralnoria.mywallet.oyeti.fragment.PromotionOfferFragment;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.oyeti.qsr.QsrMenuFragment;
import com.ralnoria.mywallet.oyeti.qsr.adapters.QsrCategoryTabRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.qsr.model.Addon;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategory;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrOfferItems;
import com.ralnoria.mywallet.oyeti.utility.NonHorizontalSwipeViewPager;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultCancelledEvent;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultOkEvent;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.utility.SwitchButton;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.TooltipIndicator;
import com.ralnoria.mywallet.utility.Utility;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import com.google.android.material.snackbar.Snackbar;

/**
 * Many private members are reached through static accessors that take an instance; the lambdas,
 * dialogs and inner adapters below call them with QsrMenuTabsActivity.this.
 */
public class QsrMenuTabsActivity extends AppCompatActivity {
    /**
     * Also sent as the "NavigatedFrom" extra when AddAddressActivity is opened.
     */
    private static final String TAG = "QsrMenuTabsActivity";
    /**
     * The filter flags are static, so every instance shares them and they keep their values after
     * the activity finishes; the search dialog is given the veg and egg values at the moment it is
     * created.
     */
    private static boolean mIsEggChecked;
    private static boolean mIsNonVegChecked;
    private static boolean mIsVegChecked;
    /**
     * Holds the same section objects that prepareCategoriesTitle hands to the application, in the
     * same order.
     */
    private final List<QsrItemList> mQsrCategoryItemDump = new ArrayList<>();
    private int mSelectedPage;
    private Menu menu;
    private SwitchButton switch_type_button;
    private SwitchButton eggSwitchTypeButton;
    /**
     * Request code passed to startActivityForResult when the address screen is opened.
     */
    private final int PICK_ADDRESS = 550;
    /**
     * One entry per menu section, in the same order as the headed sections; it drives the tab
     * strip, the pager's page count and titles, and the positions used when scrolling to a
     * category.
     */
    private final List<QsrCategory> mQsrCategoryList = new ArrayList<>();
    private final List<QsrCategoryItem> mCartQsrCategoryItemList = new ArrayList<>();
    private Context mContext;
    private int mItemCount;
    /**
     * Last computed cart total, rounded to two decimals; it is compared with mMinAmount before
     * home delivery is offered.
     */
    private double mTotalAmount;
    /**
     * Store coordinates as text, null until setStoreDetailsData runs; the directions click needs
     * both non-empty before it opens a map.
     */
    String latitudeDirection = null;
    String longitudeDirection = null;
    /**
     * Handles toggle button status.
     */
    private final SwitchButton.OnCheckedChangeListener mOnCheckedChangeListener = (button, isChecked) -> {
        // Veg and egg toggles exclude each other: checking one unchecks the other if it is on. The
        // new filter reaches the current menu fragment 500 ms later through a Handler on the
        // calling thread's looper, while unchecking clears the filter at once; the fragment is
        // null-checked every time because it is assigned only once the pager exists.
        if (button.getId() == id.egg_switch_type_button) {
            setEggChecked(isChecked);
            if (isChecked) {
                if (getSwitchTypeButton(QsrMenuTabsActivity.this).isChecked()) {
                    getSwitchTypeButton(QsrMenuTabsActivity.this).setChecked(false);
                }
                Handler handler = new Handler();
                Runnable runnable = () -> {
                    if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                        getQsrMenuFragment(QsrMenuTabsActivity.this).setEggFilterSearch(true);
                    }
                };

                handler.postDelayed(runnable, 500);

            } else {
                if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setEggFilterSearch(false);
                }
            }
        } else if (button.getId() == id.switch_type_button) {
            // Same flow for the veg toggle, with the egg toggle as the one that gets unchecked.
            setVegChecked(isChecked);
            if (isChecked) {
                if (getEggSwitchTypeButton(QsrMenuTabsActivity.this).isChecked()) {
                    getEggSwitchTypeButton(QsrMenuTabsActivity.this).setChecked(false);
                }
                Handler handler = new Handler();
                Runnable runnable = () -> {
                    if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                        getQsrMenuFragment(QsrMenuTabsActivity.this).setVegFilterSearch(true);
                    }
                };

                handler.postDelayed(runnable, 500);

            } else {
                if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setVegFilterSearch(false);
                }
            }
        }
    };
    /**
     * Its alpha follows the app bar's scroll position in mOnOffsetChangedListener.
     */
    private RelativeLayout mRlBottomBar;
    private NonHorizontalSwipeViewPager mViewPagerQsrCategoryProducts;
    private ViewPagerAdapter mViewPagerAdapter;
    private RecyclerView mRvQsrCategory;
    private QsrCategoryTabRecyclerAdapter mQsrCategoryTabRecyclerAdapter;
    private LinearLayoutManager mHorizontalLinearLayoutManager;
    private TextView mTvQsrName;
    private RatingBar mRatingBar;
    private TextView mTvRatingValue;
    private AppBarLayout appBarLayout;
    private TextView mTvQsrDeliveryType;
    private TextView mTvQsrLocalityName;
    private boolean mIsAddItemToCart;
    private SwitchButton switchButton;
    private String restaurantName, restaurantAddress, mImage_url;
    /**
     * From the intent extras, 0 when an extra is missing; they are passed on unchanged to the cart
     * screen.
     */
    private double mDeliveryRange, mStoreLat, mStoreLong;
    private String pos;
    private String mOrderId;
    /**
     * Minimum bill for home delivery, read from the store details of the menu response.
     */
    private int mMinAmount;
    private RelativeLayout mRLBottomView;
    private CardView mCVBottomView;
    private TextView mTvPlaceOrder, mTvItemCount, mTvItemTotalPrice;
    private boolean isEnabledOrderConfirm;
    TextView tv_direction;
    /**
     * Store delivery codes from the menu response; the code here treats "0" as Home Delivery, "2"
     * as Dine-In and "3" as Self Pickup.
     */
    private List<String> deliveryType;
    private TextView mTvOffersLabel;
    private ViewPager mOffersViewPager;
    private RelativeLayout rl_toolbar_content;
    /**
     * Offer-of-the-day section from the menu response; it becomes its own section and tab only
     * when it has items.
     */
    private QsrOfferItems offerItems;
    private LinearLayout ll_qsr_bottom_options;
    private TextView mTvFoodType;
    private TextView mTvMenu;
    private TextView mCvSearch;
    TextView mTvScrollingQsrName;
    TextView mTvScrollingQsrLocality;
    private Dialog mQsrFoodTypeDialog;
    private Dialog mQsrMenuListDialog;
    /**
     * Fragment for the pager's current item, obtained through instantiateItem; filter changes,
     * list refreshes and category scrolling all go through this reference.
     */
    private QsrMenuFragment mQsrMenuFragment;
    private View string_veg_only;
    /**
     * Kept so setItemPrice can refresh the search results after a cart change made from the search
     * dialog.
     */
    private QsrSearchDialogFragment mQsrSearchDialogFragment;
    /**
     * Merchant value from the intent, written to the menu cache and passed to the cart screen.
     */
    private String MID;
    private TTApplication mTTApplication;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Fades the bottom bar while the app bar collapses and swaps the large store header for the
     * toolbar content once it is fully collapsed.
     */
    private final OnOffsetChangedListener mOnOffsetChangedListener = new OnOffsetChangedListener() {

        private State state;
        boolean isShow = false;
        int scrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The total scroll range is read on the first callback and then cached; a later change
            // in the layout's range keeps the first value.
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            // verticalOffset runs from 0 when fully expanded to minus the scroll range when
            // collapsed, so the sum is the pixels left before collapse; e.g. range 450 and offset
            // -375 gives 75 / 150 = 0.5, and the bar reaches 0 alpha at full collapse.
            double ratio = (double) (scrollRange + verticalOffset) / 150;
            getRlBottomBar(QsrMenuTabsActivity.this).setAlpha((float) ratio);

            // Fully collapsed: directions and the scrolling name and locality are hidden and the
            // toolbar content shown; isShow records this so the reverse switch runs once, on the
            // first offset after leaving the collapsed state.
            if (scrollRange + verticalOffset == 0) {
                isShow = true;
                tv_direction.setVisibility(View.GONE);
                mTvScrollingQsrName.setVisibility(View.GONE);
                mTvScrollingQsrLocality.setVisibility(View.GONE);
                getRlToolbarContent(QsrMenuTabsActivity.this).setVisibility(View.VISIBLE);
            } else if (isShow) {
                isShow = false;
                tv_direction.setVisibility(View.VISIBLE);
                mTvScrollingQsrName.setVisibility(View.VISIBLE);
                mTvScrollingQsrLocality.setVisibility(View.VISIBLE);
                getRlToolbarContent(QsrMenuTabsActivity.this).setVisibility(View.GONE);
            }
        }
    };
    /**
     * One click listener serves several views and dispatches on the clicked view's id.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        if (v.getId() == id.iv_back) {
            onBackPressed();
        } else if (v.getId() == id.tv_place_order || v.getId() == id.rl_bottom_view) {
            runDeliveryTypeCheck(QsrMenuTabsActivity.this);
        } else if (v.getId() == id.tv_food_type) {
            // The bottom options row is hidden while either bottom dialog is open; each dialog's
            // own buttons show it again when they close it.
            getQsrBottomOptions(QsrMenuTabsActivity.this).setVisibility(View.GONE);
            showFoodTypeDialogFromActivity(QsrMenuTabsActivity.this);
        } else if (v.getId() == id.tv_menu) {
            getQsrBottomOptions(QsrMenuTabsActivity.this).setVisibility(View.GONE);
            showQsrMenuListDialogFromActivity(QsrMenuTabsActivity.this);
        } else if (v.getId() == id.cv_search) {
            // A fresh search dialog is built on every tap with the current promotional, veg and
            // egg flags, and stored so cart changes can refresh it.
            setQsrSearchDialogFragment(QsrMenuTabsActivity.this, new QsrSearchDialogFragment(QsrMenuTabsActivity.this, AppConstant.isPromotionalDataExists, isVegChecked(), isEggChecked(), getTTApplication(QsrMenuTabsActivity.this)));
            @SuppressLint("UnsafeExperimentalUsageError") FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(getQsrSearchDialogFragment(QsrMenuTabsActivity.this), "fragment_search_dialog");
            ft.commit();
        } else if (v.getId() == id.tv_directions) {
            // The coordinates are set by setStoreDetailsData; before that they are null and only
            // the message appears.
            if (!Utility.isNullOrEmpty(latitudeDirection) && !Utility.isNullOrEmpty(longitudeDirection)) {
                openGoogleMapFromActivity(QsrMenuTabsActivity.this, latitudeDirection, longitudeDirection);
            } else {
                Snackbar.make(findViewById(android.R.id.content), "Unable to find store location, please try later", Snackbar.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Static access to the shared filter flags, also used by the food-type dialog and the toggle
     * listener.
     */
    public static boolean isEggChecked() {
        return mIsEggChecked;
    }

    public static boolean isVegChecked() {
        return mIsVegChecked;
    }

    public static void setEggChecked(boolean mIsEggChecked) {
        QsrMenuTabsActivity.mIsEggChecked = mIsEggChecked;
    }

    public static void setVegChecked(boolean mIsVegChecked) {
        QsrMenuTabsActivity.mIsVegChecked = mIsVegChecked;
    }

    /**
     * Picks the checkout path from the delivery codes. A single code goes straight to its screen,
     * with home delivery first checked against the minimum bill; two codes including home delivery
     * show the choice dialog only when the minimum is met, otherwise a message appears and the
     * other code is used; every other case shows the dialog.
     */
    private void checkDeliveryTypeAndLaunchOptions() {
        if (deliveryType.size() == 1) {
            if (deliveryType.get(0).equalsIgnoreCase("0")) {
                // e.g. minimum 200 with total 199.5 shows the message, while total 200 opens the
                // address screen.
                if (mMinAmount <= mTotalAmount) {
                    doOpenAddAddressActivity();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + mMinAmount + " and above.", Snackbar.LENGTH_LONG).show();
                }
            } else if (deliveryType.get(0).equalsIgnoreCase("2")) {
                doNavigateToOrderConfirmScreen("Dine-In");
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                doNavigateToOrderConfirmScreen("Self Pickup");
            }
        } else if (deliveryType.size() == 2) {
            if (deliveryType.contains("0")) {
                if (mMinAmount <= mTotalAmount) {
                    launchDeliveryDialogOptions();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + mMinAmount + " and above.", Snackbar.LENGTH_LONG).show();
                    setDeliveryOptionBasedOnIndexOfHomeDelivery();
                }
            } else {
                launchDeliveryDialogOptions();
            }
        } else {
            launchDeliveryDialogOptions();
        }
    }

    /**
     * Called only when there are exactly two codes and one is "0", so home delivery sits at index
     * 0 or 1 and the other index holds the alternative; e.g. ["2","0"] goes to Dine-In. If the
     * other code is neither "2" nor "3", nothing is started.
     */
    private void setDeliveryOptionBasedOnIndexOfHomeDelivery() {
        int indexOfHomeDelivery = deliveryType.indexOf("0");
        if (indexOfHomeDelivery == 0) {
            if (deliveryType.get(1).equalsIgnoreCase("2")) {
                doNavigateToOrderConfirmScreen("Dine-In");
            } else if (deliveryType.get(1).equalsIgnoreCase("3")) {
                doNavigateToOrderConfirmScreen("Self Pickup");
            }
        } else if (indexOfHomeDelivery == 1) {
            if (deliveryType.get(0).equalsIgnoreCase("2")) {
                doNavigateToOrderConfirmScreen("Dine-In");
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                doNavigateToOrderConfirmScreen("Self Pickup");
            }
        }
    }

    /**
     * Builds a dialog with one row per available delivery type; choosing a row dismisses the
     * dialog and continues to that type's next screen.
     */
    private void launchDeliveryDialogOptions() {
        // custom dialog
        final Dialog dialog;
        // A different platform dialog theme is used from API 24 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_DialogWhenLarge_DarkActionBar);
        } else {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delivery_type_dialog_layout);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(true);

        LinearLayout imgDining = dialog.findViewById(R.id.img_dining);
        LinearLayout imgStorePickup = dialog.findViewById(R.id.img_store_pickup);
        LinearLayout imgHomeDelivery = dialog.findViewById(R.id.img_home_delivery);

        View viewDivider1 = dialog.findViewById(R.id.view_divider1);
        View viewDivider2 = dialog.findViewById(R.id.view_divider2);

        // All three rows start hidden and each code in deliveryType reveals its own row; the home
        // delivery row appears only when the minimum bill is met, so three codes with total 150
        // and minimum 200 show only Dine-In and Self Pickup.
        imgDining.setVisibility(View.GONE);
        imgHomeDelivery.setVisibility(View.GONE);
        imgStorePickup.setVisibility(View.GONE);

        for (String type : deliveryType) {
            if (type.equalsIgnoreCase("0")) {
                if (mMinAmount <= mTotalAmount) {
                    getDeliveryRange();
                    imgHomeDelivery.setVisibility(View.VISIBLE);
                    viewDivider2.setVisibility(View.VISIBLE);
                }
            }
            if (type.equalsIgnoreCase("2")) {
                imgDining.setVisibility(View.VISIBLE);
                viewDivider1.setVisibility(View.VISIBLE);
            }
            if (type.equalsIgnoreCase("3")) {
                imgStorePickup.setVisibility(View.VISIBLE);
            }
        }

        imgDining.setOnClickListener(view -> {
            dialog.dismiss();
            navigateToOrderConfirmScreen(QsrMenuTabsActivity.this, "Dine-In");
        });
        imgStorePickup.setOnClickListener(view -> {
            dialog.dismiss();
            navigateToOrderConfirmScreen(QsrMenuTabsActivity.this, "Self Pickup");
        });
        // Home delivery needs an address first; the cart screen opens only after the address flow
        // reports success through onAddAddressEventType.
        imgHomeDelivery.setOnClickListener(view -> {
            dialog.dismiss();
            openAddAddressActivity(QsrMenuTabsActivity.this);
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: views must exist before listeners and store details are applied,
        // the tab adapter must exist before prepareCategoriesTitle fills it, and the pager is
        // created last because its page count reads the categories built by setUpQsrMenuData.
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_qsr_menu);
        Utility.setInsetsToFitTheScreenTopAndBottomBarForCoordinatorLayout(findViewById(R.id.cl_main));
        // Registration is needed for onAddAddressEventType; the check avoids registering twice,
        // which EventBus rejects, and onDestroy unregisters.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this);

        mContext = this;
        mTTApplication = (TTApplication) getApplicationContext();

        // Without a restaurant name the screen cannot be set up, so it sends the user to
        // OrderAheadActivity with type "oyeti" and finishes.
        if (getBundledData()) {
            initCollapsingTitleToolbar();
            initToolBar();
            initViews();
            initListeners();
            initQsrCategoryDataAdapter();
            setUpQsrMenuData();
            initViewPagerAdapter();
            // Reset after every successful setup, before any search dialog reads it.
            AppConstant.isPromotionalDataExists = false;
        } else {
            startActivity(new Intent(this, OrderAheadActivity.class).putExtra("type", "oyeti"));
            finish();
        }
    }

    /**
     * Copies the intent extras into fields; numeric extras default to 0 and string extras may be
     * null. Returns true only when restaurantName is non-empty.
     */
    private boolean getBundledData() {
        restaurantName = getIntent().getStringExtra("restaurantName");
        restaurantAddress = getIntent().getStringExtra("restaurantAddress");
        mImage_url = getIntent().getStringExtra("img_url");
        mDeliveryRange = getIntent().getDoubleExtra("deliveryRange", 0);
        mStoreLat = getIntent().getDoubleExtra("store_lat", 0);
        mStoreLong = getIntent().getDoubleExtra("store_long", 0);
        pos = getIntent().getStringExtra("pos");
        MID = getIntent().getStringExtra("mid");
        return !Utility.isNullOrEmpty(restaurantName);
    }


    /**
     * Asks the platform Geocoder for one address at the given point and returns its sub-locality,
     * otherwise its locality, otherwise "Unknown"; an IOException from the lookup gives an empty
     * string. The lookup runs on the calling thread, here the main thread during onCreate.
     */
    private String getCurrentLocationNameByLatLong(double lat, double lon) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            String subLocality = "";
            String locality = "";
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0) != null) {
                if (!Utility.isNullOrEmpty(addresses.get(0).getSubLocality())) {
                    subLocality = addresses.get(0).getSubLocality();
                    subLocality = addresses.get(0).getSubLocality();
                }

                if (!Utility.isNullOrEmpty(addresses.get(0).getLocality())) {
                    locality = addresses.get(0).getLocality();
                    locality = addresses.get(0).getLocality();
                }
            }
            if (!Utility.isNullOrEmpty(subLocality)) {
                return subLocality;
            } else if (!Utility.isNullOrEmpty(locality)) {
                return locality;
            } else {
                return "Unknown";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The collapsing layout shows the capitalized restaurant name in black with the same font in
     * both expanded and collapsed states, only the text appearance differing.
     */
    private void initCollapsingTitleToolbar() {
        Typeface mFontSFProTextMedium = androidx.core.content.res.ResourcesCompat.getFont(mContext, R.font.sfpro_text_medium);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.htab_collapse_toolbar);
        collapsingToolbarLayout.setTitle(Utility.capitalize(restaurantName));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.Black));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.Black));
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTypeface(mFontSFProTextMedium);
        collapsingToolbarLayout.setExpandedTitleTypeface(mFontSFProTextMedium);
    }

    /**
     * The action bar keeps the Up arrow but hides its own title, because the collapsing layout
     * draws the title.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * The tab adapter starts empty; prepareCategoriesTitle fills it later, so this must run before
     * setUpQsrMenuData.
     */
    private void initQsrCategoryDataAdapter() {
        mQsrCategoryTabRecyclerAdapter = new QsrCategoryTabRecyclerAdapter(this, new ArrayList<>());
        mHorizontalLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvQsrCategory.setLayoutManager(mHorizontalLinearLayoutManager);
        mRvQsrCategory.setAdapter(mQsrCategoryTabRecyclerAdapter);
    }

    /**
     * The menu dialog lists the tab categories next to the application's headed sections, which it
     * receives after the adapter is attached.
     */
    private void initQsrCategoryMenuDialogAdapter(RecyclerView rvMenuCategories) {
        QsrMenuDialogAdapter qsrMenuDialogAdapter = new QsrMenuDialogAdapter(this, new ArrayList<>(), new ArrayList<>());
        rvMenuCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMenuCategories.setAdapter(qsrMenuDialogAdapter);
        qsrMenuDialogAdapter.updateAdapter(mQsrCategoryList,mTTApplication.getQsrCategoryItemOrderWithHeaderList());
    }

    /**
     * Looks up every view the other methods use; nothing else in the class may touch these fields
     * before this runs.
     */
    private void initViews() {
        rl_toolbar_content = findViewById(id.rl_toolbar_content);
        mTvScrollingQsrName = findViewById(id.tv_scrolling_qsr_name);
        mTvScrollingQsrLocality = findViewById(id.tv_scrolling_qsr_locality);
        tv_direction = findViewById(id.tv_directions);
        mTvQsrName = findViewById(id.tv_qsr_name);
        appBarLayout = findViewById(id.appbar);
        mRlBottomBar = findViewById(id.rl_bottom_bar);
        mTvQsrLocalityName = findViewById(id.tv_qsr_locality_name);
        mRatingBar = findViewById(id.ratingBar);
        mTvRatingValue = findViewById(id.tv_rating_value);
        mTvQsrDeliveryType = findViewById(id.tv_delivery_type);
        switchButton = findViewById(id.switch_button);
        switchButton.isChecked();
        switchButton.toggle();     //switch state
        switchButton.toggle(false);
        // Transaction type "6" hides this switch; the options menu applies the same check to the
        // veg and egg toggles.
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
            switchButton.setVisibility(View.GONE);
        }
        mRvQsrCategory = findViewById(id.rv_qsr_category);
        mViewPagerQsrCategoryProducts = findViewById(id.vp_qsr_category_products);
        mViewPagerQsrCategoryProducts.setPagingEnabled(false);
        mCVBottomView = findViewById(id.cv_bottom);
        mRLBottomView = findViewById(id.rl_bottom_view);
        mTvItemCount = findViewById(id.tv_item_count);
        mTvItemTotalPrice = findViewById(id.tv_item_total_price);
        mTvPlaceOrder = findViewById(id.tv_place_order);
        ll_qsr_bottom_options = findViewById(id.ll_qsr_bottom_options);
        mTvFoodType = findViewById(id.tv_food_type);
        mTvMenu = findViewById(id.tv_menu);
        mCvSearch = findViewById(id.cv_search);
        mTvOffersLabel = findViewById(id.tv_offers_label);
        mOffersViewPager = findViewById(id.viewpager);

    }

    /**
     * Must follow initViews because every view here is looked up there; the veg and egg toggles
     * get the same checked listener later, in onCreateOptionsMenu, since they live in menu action
     * views.
     */
    private void initListeners() {
        tv_direction.setOnClickListener(mOnClickListener);
        switchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mTvFoodType.setOnClickListener(mOnClickListener);
        mTvMenu.setOnClickListener(mOnClickListener);
        mCvSearch.setOnClickListener(mOnClickListener);
        mTvPlaceOrder.setOnClickListener(mOnClickListener);
        appBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mRLBottomView.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onBackPressed() {
        if (mTTApplication != null) {
            mTTApplication.resetQsrCacheData();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Filled by OffersViewPagerAdapter.addFrag; the title list supplies the offer pages' titles.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept for hideOption and showOption, which only work after this method has run.
        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menus, menu);

        // egg only option
        MenuItem eggSwitchItem = menu.findItem(id.egg_switch);
        // Each toggle is an action view inflated into its menu item; references are kept so the
        // checked listener can uncheck one when the other is checked.
        eggSwitchItem.setActionView(R.layout.egg_switch_layout);
        final TextView tv_egg_only = (TextView) eggSwitchItem.getActionView().findViewById(id.tv_egg_only);
        eggSwitchTypeButton = (SwitchButton) eggSwitchItem.getActionView().findViewById(id.egg_switch_type_button);

        //vegonly option
        MenuItem vegswitchItem = menu.findItem(id.action_switch);
        vegswitchItem.setActionView(R.layout.switch_layout);
        string_veg_only = vegswitchItem.getActionView().findViewById(id.string_veg_only);
        switch_type_button = (SwitchButton) vegswitchItem.getActionView().findViewById(id.switch_type_button);
        // Transaction type "6" hides both toggles and their labels, matching the hidden switch in
        // initViews.
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {

            switch_type_button.setVisibility(View.GONE);
            string_veg_only.setVisibility(View.GONE);
            eggSwitchTypeButton.setVisibility(View.GONE);
            tv_egg_only.setVisibility(View.GONE);
        }
        switch_type_button.setOnCheckedChangeListener(mOnCheckedChangeListener);
        eggSwitchTypeButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // The search menu item stays hidden while both toggles are shown.
        hideOption(id.action_search);
        showOption(id.action_switch);
        showOption(id.egg_switch);

        return true;
    }

    /**
     * Throws if the menu has not been created yet or the id is not in it, since findItem then
     * returns null.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow behaves like back: the QSR cache is reset and the activity finishes.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back, for instance after the cart screen started by
        // doNavigateToOrderConfirmScreen, menu counts and totals are rebuilt from the
        // application's cart list.
        if (mTTApplication != null && mTTApplication.getQsrCartCategoryItemList() != null) {
            Objects.toString(mTTApplication.getQsrCartCategoryItemList());
            reCheckQsrItemCart();
        }

    }

    /**
     * Creates the category pager adapter and takes the fragment for the current page, so later
     * filter, refresh and scroll calls have a target.
     */
    private void initViewPagerAdapter() {
        // A previous adapter's views are removed before the new adapter is attached.
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter = null;
            if (mViewPagerQsrCategoryProducts != null) {
                mViewPagerQsrCategoryProducts.removeAllViewsInLayout();
                mViewPagerQsrCategoryProducts.removeAllViews();

            }
        }
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, mViewPagerQsrCategoryProducts);
        mViewPagerQsrCategoryProducts.setAdapter(mViewPagerAdapter);
        androidx.viewpager.widget.PagerAdapter pagerAdapter = mViewPagerQsrCategoryProducts.getAdapter();
        Objects.requireNonNull(pagerAdapter);
        // FragmentStatePagerAdapter.instantiateItem builds the fragment through getItem when none
        // is stored for that position, here the current item, which is 0 on first setup.
        mQsrMenuFragment = (QsrMenuFragment) pagerAdapter.instantiateItem(mViewPagerQsrCategoryProducts, mViewPagerQsrCategoryProducts.getCurrentItem());

    }

    /**
     * Distance in km between the store and the user's stored location; a missing stored coordinate
     * counts as 0, and a non-numeric stored value makes Double.parseDouble throw
     * NumberFormatException.
     */
    private double getDeliveryRange() {

        String userLat = TTSharedPreferenceHelper.getInstance().getDataValue(com.ralnoria.mywallet.AppConstant.USER_Lat);
        String userLong = TTSharedPreferenceHelper.getInstance().getDataValue(com.ralnoria.mywallet.AppConstant.USER_Lon);
        double currentLat = Utility.isNullOrEmpty(userLat) ? 0 : Double.parseDouble(userLat);
        double currentLong = Utility.isNullOrEmpty(userLong) ? 0 : Double.parseDouble(userLong);
        double dKm = Utility.getDistanceOfUserFromStoreInKm(mStoreLat, mStoreLong, currentLat, currentLong);

        return dKm;
    }

    /**
     * Re-Check items for Quantity selected.
     */
    private void reCheckQsrItemCart() {
        // Menu counts are rebuilt before summing: items not in the cart drop to 0, then items in
        // the cart take their summed cart counts.
        resetItemCountExceptCartItems();
        updateQsrMenuItemCount();
        int itemCount = 0;
        double totalAmount = 0;
        List<QsrCategoryItem> qsrCategoryItemList = mTTApplication.getQsrCartCategoryItemList();
        StoreDetails storeDetails = mTTApplication.getStoreDetails();
        double amount = 0;
        double addonGSTAmount = 0;
        // Inclusive pricing is used only when store details exist and the flag is present and
        // true; otherwise tax is added on top.
        boolean isGst = storeDetails != null && storeDetails.getIsGst() != null && storeDetails.getIsGst();
        for (int j = 0; j < qsrCategoryItemList.size(); j++) {
            if (qsrCategoryItemList.get(j).getCount() > 0) {
                itemCount = itemCount + qsrCategoryItemList.get(j).getCount();
                // Line subtotal is the item price plus the checked addon prices per unit, times
                // the quantity; e.g. price 100 with one 20 addon and quantity 2 gives 240.
                double aDouble = (double) (qsrCategoryItemList.get(j).getItemPrice() + getAllAddonPriceWithoutGst(qsrCategoryItemList.get(j))) * qsrCategoryItemList.get(j).getCount();
                totalAmount = totalAmount + aDouble;
                double gstApplicable;
                // Inclusive prices take the tax out of the price, exclusive prices add it; e.g.
                // price 105, rate 5, quantity 2 gives 5 * 2 * 105 / 105 = 10, while price 100
                // gives 5 * 2 * 100 / 100 = 10 on top.
                if (isGst) {
                    gstApplicable = ((qsrCategoryItemList.get(j).getGst() * qsrCategoryItemList.get(j).getCount()) * qsrCategoryItemList.get(j).getItemPrice()) / (100 + qsrCategoryItemList.get(j).getGst());
                    // amount carries the tax of earlier lines, so after each line it holds the
                    // rounded running tax including this item's addon tax.
                    gstApplicable = gstApplicable + amount;
                } else {
                    gstApplicable = ((qsrCategoryItemList.get(j).getGst() * qsrCategoryItemList.get(j).getCount()) * qsrCategoryItemList.get(j).getItemPrice()) / 100;
                    gstApplicable = gstApplicable + amount;
                }
                addonGSTAmount = getAllAddonGSTPrice(isGst, qsrCategoryItemList.get(j));
                // Locale.US symbols keep '.' as the decimal separator, so the formatted text
                // parses back with Double.parseDouble whatever the device locale.
                amount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(gstApplicable + addonGSTAmount));
            }
        }

        // The bottom bar is shown only while the cart holds at least one unit.
        setEnableOrderConfirmView(itemCount > 0);
        // More than one unit uses "Items", otherwise "Item"; a count of 0 also gets "Item", but
        // the bar is hidden then.
        if (itemCount > 1) {
            // With exclusive tax the tax total is added to the stored and shown total, e.g. 200 +
            // 10 = 210; with inclusive prices the subtotal already holds the tax.
            if (!isGst) {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount + amount));
                mTvItemTotalPrice.setText("₹ " + Utility.getDoubleFormat(totalAmount + amount));
                mTvItemCount.setText("".concat(String.valueOf(itemCount)).concat(" Items"));

            } else {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount));
                mTvItemTotalPrice.setText("₹ " + Utility.getDoubleFormat(totalAmount));
                mTvItemCount.setText("".concat(String.valueOf(itemCount)).concat(" Items"));
            }
        } else {
            if (!isGst) {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount + amount));
                mTvItemTotalPrice.setText("₹ " + Utility.getDoubleFormat(totalAmount + amount));
                mTvItemCount.setText("".concat(String.valueOf(itemCount)).concat(" Item"));
            } else {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount));
                mTvItemTotalPrice.setText("₹ " + Utility.getDoubleFormat(totalAmount));
                mTvItemCount.setText("".concat(String.valueOf(itemCount)).concat(" Item"));
            }
        }
        // The current menu fragment redraws with the counts rebuilt above.
        refreshAdapter();
    }

    /**
     * Sets the count to 0 for every menu item whose id is not in the cart; items in the cart are
     * left for updateQsrMenuItemCount to fill.
     */
    private void resetItemCountExceptCartItems() {
        List<QsrItemList> tempQsrItemList = mTTApplication.getQsrCategoryItemOrderWithHeaderList();
        for (int i = 0; i < tempQsrItemList.size(); i++) {
            for (int j = 0; j < tempQsrItemList.get(i).getCategoryItems().size(); j++) {
                if (!isItemExists(tempQsrItemList.get(i).getCategoryItems().get(j).getItemId())) {
                    tempQsrItemList.get(i).getCategoryItems().get(j).setCount(0);
                }
            }
        }
    }

    /**
     * Linear search of the cart by item id, run once per menu item by
     * resetItemCountExceptCartItems.
     */
    private boolean isItemExists(int itemId) {
        for (QsrCategoryItem qsrCategoryItem : mTTApplication.getQsrCartCategoryItemList()) {
            if (itemId == qsrCategoryItem.getItemId()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnableOrderConfirmView() {
        return isEnabledOrderConfirm;
    }

    /**
     * Shows or hides the bottom order view; the product pager gets a bottom margin of 70 while it
     * is shown and 0 when hidden.
     */
    public void setEnableOrderConfirmView(boolean isEnabledOrderConfirm) {
        this.isEnabledOrderConfirm = isEnabledOrderConfirm;
        if (isEnabledOrderConfirm) {
            Utility.setMargins(mContext, mViewPagerQsrCategoryProducts, 0, 0, 0, 70);
            mRLBottomView.setVisibility(View.VISIBLE);
            mCVBottomView.setVisibility(View.VISIBLE);
        } else if (!isEnabledOrderConfirm) {
            Utility.setMargins(mContext, mViewPagerQsrCategoryProducts, 0, 0, 0, 0);
            mRLBottomView.setVisibility(View.GONE);
            mCVBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one item change coming from the menu or addon dialogs: it updates the matching menu
     * entries, replaces or appends the cart entry, caches the cart as JSON, recomputes totals,
     * then reruns reCheckQsrItemCart and refreshes the search dialog.
     */
    @SuppressLint("SetTextI18n")
    public void setItemPrice(QsrCategoryItem qsrCategoryItem) {
        StoreDetails storeDetails = mTTApplication.getStoreDetails();
        double amount = 0;
        double addonGSTAmount = 0;
        boolean isGst = storeDetails != null && storeDetails.getIsGst() != null && storeDetails.getIsGst();
        List<QsrItemList> tempQsrItemList = mTTApplication.getQsrCategoryItemOrderWithHeaderList();
        for (QsrItemList qsrItemList : tempQsrItemList) {
            for (QsrCategoryItem item : qsrItemList.getCategoryItems()) {
                // Menu entries are matched by id, so an item listed under several sections is
                // updated in each.
                if (item.getItemId().equals(qsrCategoryItem.getItemId())) {
                    item.setCategoryName(qsrCategoryItem.getCategoryName());
                    if (qsrCategoryItem.getAddons() != null) {
                        // Plain items take the incoming count directly; items with addons add it
                        // to their existing count, e.g. menu 2 plus incoming 1 gives 3.
                        if (qsrCategoryItem.getAddons().size() == 0) {
                            item.setCount(qsrCategoryItem.getCount());
                        } else if (qsrCategoryItem.getAddons().size() > 0) {
                            int previousCount = item.getCount();
                            int updatedCount = previousCount + qsrCategoryItem.getCount();
                            item.setCount(updatedCount);
                            // Both addon lists are sorted by position, and the loops below index
                            // them with the same i and j, so both items must carry the same addon
                            // groups with the same number of entries.
                            sortQsrAddonItemByPosition(item.getAddons()); // Collection Data
                            sortQsrAddonItemByPosition(qsrCategoryItem.getAddons());  // Collection Data
                            for (int i = 0; i < qsrCategoryItem.getAddons().size(); i++) {
                                for (int j = 0; j < qsrCategoryItem.getAddons().get(i).getItems().size(); j++) {
                                    // Checked flags are copied from the incoming item and addon
                                    // counts are added, so the menu entry sums every customised
                                    // copy.
                                    item.getAddons().get(i).getItems().get(j).setChecked(qsrCategoryItem.getAddons().get(i).getItems().get(j).isChecked());
                                    item.getAddons().get(i).getItems().get(j).setItemPrice(item.getAddons().get(i).getItems().get(j).getItemPrice());
                                    int addonPreviousCount = item.getAddons().get(i).getItems().get(j).getCount();
                                    item.getAddons().get(i).getItems().get(j).setCount(addonPreviousCount + qsrCategoryItem.getAddons().get(i).getItems().get(j).getCount());
                                }
                            }
                        }
                    }
                }
            }
        }
        /* Show Plus Minus or add to cart while re populating changes*/
        int cartIndex = isDataExists(qsrCategoryItem);
        // isDataExists matches plain items by id and customised ones by equals; -1 means the item
        // is appended as a new cart entry.
        if (cartIndex != -1) {
            // For a customised item already in the cart with a positive count, the incoming count
            // becomes the cart entry's count plus one, e.g. 2 becomes 3, before the entry is
            // replaced.
            if ((qsrCategoryItem.getAddons().size() > 0) || (qsrCategoryItem.getSizes().size() > 0)) {
                if (qsrCategoryItem.getCount() > 0) {
                    int cartCount = mTTApplication.getQsrCartCategoryItemList().get(cartIndex).getCount();
                    qsrCategoryItem.setCount(cartCount + 1);
                }
            }

            if (qsrCategoryItem.getCount() > 0) {
                mTTApplication.getQsrCartCategoryItemList().set(cartIndex, qsrCategoryItem);
            } else {
                mTTApplication.getQsrCartCategoryItemList().set(cartIndex, qsrCategoryItem);
            }
        } else {
            mTTApplication.getQsrCartCategoryItemList().add(qsrCategoryItem);
        }

        int itemCount = 0;
        double totalAmount = 0;
        // The cart is written to preferences as JSON, with the cache marker set to the QSR flow,
        // only while it has entries.
        if (mTTApplication.getQsrCartCategoryItemList().size() > 0) {
            for (int index = 0; index < mTTApplication.getQsrCartCategoryItemList().size(); ) {
                mTTApplication.setQsrCartCategoryItemList(mTTApplication.getQsrCartCategoryItemList());
                break;
            }
            TTSharedPreferenceHelper.getInstance().setDataValue(com.ralnoria.mywallet.AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(mTTApplication.getQsrCartCategoryItemList()));
            TTSharedPreferenceHelper.getInstance().setDataValue(com.ralnoria.mywallet.AppConstant.CACHE_FOR_QSR_GROCERY_MENU, com.ralnoria.mywallet.AppConstant.CACHE_FOR_QSR_FLOW);
            // Same quantity, subtotal and running-tax rules as in reCheckQsrItemCart.
            for (QsrCategoryItem cartQsrCategoryItem : mTTApplication.getQsrCartCategoryItemList()) {
                cartQsrCategoryItem.getItemId();
                if (cartQsrCategoryItem.getCount() > 0) {
                    itemCount = itemCount + cartQsrCategoryItem.getCount();
                    double aDouble2 = (double) (cartQsrCategoryItem.getItemPrice() + getAllAddonPriceWithoutGst(cartQsrCategoryItem)) * (double) cartQsrCategoryItem.getCount();
                    totalAmount = totalAmount + aDouble2;
                    double gstApplicable;
                    if (isGst) {
                        gstApplicable = ((cartQsrCategoryItem.getGst() * cartQsrCategoryItem.getCount()) * cartQsrCategoryItem.getItemPrice()) / (100 + cartQsrCategoryItem.getGst());
                        gstApplicable = gstApplicable + amount;
                    } else {
                        gstApplicable = ((cartQsrCategoryItem.getGst() * cartQsrCategoryItem.getCount()) * cartQsrCategoryItem.getItemPrice()) / 100;
                        gstApplicable = gstApplicable + amount;
                    }
                    addonGSTAmount = getAllAddonGSTPrice(isGst, cartQsrCategoryItem);
                    amount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(gstApplicable + addonGSTAmount));
                }
            }
        }

        setEnableOrderConfirmView(itemCount > 0);
        if (itemCount > 1) {
            if (!isGst) {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount + amount));
                // The text is the parsed double, so 210 shows as "₹ 210.0"; the reCheckQsrItemCart
                // call below writes this text again using Utility.getDoubleFormat.
                mTvItemTotalPrice.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount + amount)));
                mTvItemCount.setText(itemCount + " Items");
            } else {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount));
                mTvItemTotalPrice.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount)));
                mTvItemCount.setText(itemCount + " Items");
            }
        } else {
            if (!isGst) {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount + amount));
                mTvItemTotalPrice.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount + amount)));
                mTvItemCount.setText(itemCount + " Item");
            } else {
                mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount));
                mTvItemTotalPrice.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmount)));
                mTvItemCount.setText(itemCount + " Item");
            }
        }
        // Runs reCheckQsrItemCart again: stale menu counts are reset, the totals
        // are recomputed and the menu adapter is refreshed.
        reCheckQsrItemCart();
        // The search dialog exists only after a search tap, hence the null check.
        if (mQsrSearchDialogFragment != null){
            mQsrSearchDialogFragment.refreshSearchAdapter();
        }
    }

    /**
     * Sets the global offer-of-the-day flag from whether the offer section has items and, when it
     * does, stores those items on the application; the return value is that flag.
     */
    private boolean checkIfOfferOfTheDayExists() {
        if (offerItems != null && offerItems.getCategoryItems().size() > 0) {
            AppConstant.isOfferOfTheDayExists = true;
            mTTApplication.setQsrOfferItemsList(offerItems.getCategoryItems());
        } else {
            AppConstant.isOfferOfTheDayExists = false;
        }
        return AppConstant.isOfferOfTheDayExists;
    }

    /**
     * Returns the cart index of the item or -1. Items with no addons and no sizes match any cart
     * entry with the same id; customised items match only an entry that equals them, so different
     * customisations of one dish stay separate entries.
     */
    private int isDataExists(QsrCategoryItem qsrCategoryItem) {
        if ((qsrCategoryItem.getAddons().size() == 0) && (qsrCategoryItem.getSizes().size() == 0)) {
            for (int i = 0; i < mTTApplication.getQsrCartCategoryItemList().size(); i++) {
                if (mTTApplication.getQsrCartCategoryItemList().get(i).getItemId().equals(qsrCategoryItem.getItemId())) {
                    return i;
                }
            }
        } else {
            for (int j = 0; j < mTTApplication.getQsrCartCategoryItemList().size(); j++) {
                if (mTTApplication.getQsrCartCategoryItemList().get(j).equals(qsrCategoryItem)) {
                    return j;
                }
            }
        }
        return -1;
    }

    /**
     * Sum of price times count over checked addons with a positive price, per unit of the item and
     * rounded to two decimals; e.g. checked addons 20 x 1 and 15 x 2 give 50, and null addons give
     * 0.
     */
    private double getAllAddonPriceWithoutGst(QsrCategoryItem qsrCategoryItem) {
        double allAddonPrice = 0;
        if (qsrCategoryItem.getAddons() != null) {
            for (Addon addon : qsrCategoryItem.getAddons()) {
                for (QsrAddOnItem qsrAddOnItem : addon.getItems()) {
                    if (qsrAddOnItem.isChecked()) {
                        if (qsrAddOnItem.getItemPrice() > 0) {
                            allAddonPrice += qsrAddOnItem.getItemPrice() * qsrAddOnItem.getCount();
                        }
                    }
                }
            }
        }
        double priceWithoutGST = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(allAddonPrice));
        qsrCategoryItem.getItemId();
        return priceWithoutGST;
    }

    /**
     * Tax on checked, positive-priced addons for every unit of the item, using the same inclusive or
     * exclusive rule as items.
     * The running sum is rounded after each addon.
     */
    private double getAllAddonGSTPrice(boolean isGST, QsrCategoryItem qsrCategoryItem) {
        double allAddonGSTPrice = 0;
        if (qsrCategoryItem.getAddons() != null) {
            for (Addon addon : qsrCategoryItem.getAddons()) {
                for (QsrAddOnItem qsrAddOnItem : addon.getItems()) {
                    if (qsrAddOnItem.isChecked()) {
                        if (qsrAddOnItem.getItemPrice() > 0d) {
                            if (isGST) {
                                // e.g. addon price 21, rate 5, addon count 1 and item count 2,
                                // inclusive: 5 * 1 * 2 * 21 / 105 = 2; exclusive with price 20: 5
                                // * 1 * 2 * 20 / 100 = 2.
                                allAddonGSTPrice = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(allAddonGSTPrice + ((qsrAddOnItem.getGst() * qsrAddOnItem.getCount() * qsrCategoryItem.getCount()) * qsrAddOnItem.getItemPrice()) / (100 + qsrAddOnItem.getGst())));
                            } else {
                                allAddonGSTPrice = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(allAddonGSTPrice + ((qsrAddOnItem.getGst() * qsrAddOnItem.getCount() * qsrCategoryItem.getCount()) * qsrAddOnItem.getItemPrice()) / 100));
                            }
                        }
                    }
                }
            }
        }
        return Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(allAddonGSTPrice));
    }

    /**
     * Opens the addon dialog only for items with sizes or addons; for other items nothing happens
     * here.
     */
    public void showAddonDialog(QsrCategoryItem qsrCategoryItem) {
        List<QsrItemList> categoryListItemForSingleCategory = mTTApplication.getQsrCategoryItemOrderWithHeaderList();
        if (qsrCategoryItem.getSizes() != null && qsrCategoryItem.getSizes().size() > 0 || (qsrCategoryItem.getAddons() != null && qsrCategoryItem.getAddons().size() > 0)) {
            QsrAddonDialogFragment fragment = new QsrAddonDialogFragment(this, qsrCategoryItem);
            @SuppressLint("UnsafeExperimentalUsageError") FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, "fragment_dialog");
            ft.commit();
        }
    }

    /**
     * Opens the delete dialog only when the item has a non-null positive count.
     */
    public void showDeleteAddonDialog(QsrCategoryItem qsrCategoryItem) {
        if (qsrCategoryItem.getCount() != null && qsrCategoryItem.getCount() > 0) {
            QsrDeleteAddonDialogFragment fragment = new QsrDeleteAddonDialogFragment(this, mTTApplication, qsrCategoryItem);
            @SuppressLint("UnsafeExperimentalUsageError") FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, "fragment_delete_dialog");
            ft.commit();
        }
    }

    /**
     * Delivered on the main thread. A successful address result continues checkout as Home
     * Delivery; a cancelled one leaves the user on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAddressEventType(BaseRequestEvent event) {
        switch (event.getEventType()) {
            case EVENT_TYPE_ADD_ADDRESS_RESULT_OK:
                AddAddressResultOkEvent resultOkEvent = (AddAddressResultOkEvent) event;
                String addressId = resultOkEvent.getAddressId(); // address id
                String addressName = resultOkEvent.getAddressName(); // address consist of address line 1 and line 2
                String pincode = resultOkEvent.getAddressLine1(); // Address having pincode details
                doNavigateToOrderConfirmScreen("Home Delivery");
                break;

            case EVENT_TYPE_ADD_ADDRESS_RESULT_CANCELLED:
                AddAddressResultCancelledEvent cancelledEvent = (AddAddressResultCancelledEvent) event;
                break;
        }
    }

    /**
     * Home delivery continues only through onAddAddressEventType, on an
     * EVENT_TYPE_ADD_ADDRESS_RESULT_OK event.
     */
    private void doOpenAddAddressActivity() {
        Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
        addAddressIntent.putExtra("NavigatedFrom", TAG);
        startActivityForResult(addAddressIntent, PICK_ADDRESS);
    }

    /**
     * Fills the header from store details. deliveryType must already be set, because the delivery
     * text below reads it.
     */
    private void setStoreDetailsData(StoreDetails storeDetails) {
        mTvQsrName.setText(storeDetails.getName());
        // The locality comes from two Geocoder lookups, one per text view, both on the main
        // thread.
        mTvQsrLocalityName.setText(getCurrentLocationNameByLatLong(storeDetails.getLat(), storeDetails.getLong()));

        mTvScrollingQsrName.setText(storeDetails.getName());
        mTvScrollingQsrLocality.setText(getCurrentLocationNameByLatLong(storeDetails.getLat(), storeDetails.getLong()));
        // The rating bar is a single display-only star, and the numeric rating is shown separately
        // out of 5.
        mRatingBar.setIsIndicator(true);
        mRatingBar.setMax(1);
        mRatingBar.setNumStars(1);
        mRatingBar.setRating(Float.valueOf(storeDetails.getRatings()));
        latitudeDirection = String.valueOf(storeDetails.getLat());
        longitudeDirection = String.valueOf(storeDetails.getLong());
        mTvRatingValue.setText(storeDetails.getRatings() + "/5");
        // e.g. codes ["3","0"] give "Self Pickup | Home Delivery"; any three codes give the fixed
        // two-line Dine-In, Self Pickup, Home Delivery text; zero codes or a pair not listed leave
        // the text empty.
        String deliveryTypeDescription = "";
        if (deliveryType.size() == 1) {
            if (deliveryType.get(0).equalsIgnoreCase("0")) {
                deliveryTypeDescription = "Home Delivery";
            } else if (deliveryType.get(0).equalsIgnoreCase("2")) {
                deliveryTypeDescription = "Dine-In";
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                deliveryTypeDescription = "Self Pickup";
            }
        } else if (deliveryType.size() == 2) {
            if (deliveryType.contains("2") && deliveryType.contains("3")) {
                deliveryTypeDescription = "Dine-In" + ' ' + "|" + ' ' + "Self Pickup";
            } else if (deliveryType.contains("2") && deliveryType.contains("0")) {
                deliveryTypeDescription = "Dine-In" + ' ' + "|" + ' ' + "Home Delivery";
            } else if (deliveryType.contains("3") && deliveryType.contains("0")) {
                deliveryTypeDescription = "Self Pickup" + ' ' + "|" + ' ' + "Home Delivery";
            }
        } else if (deliveryType.size() == 3) {
            deliveryTypeDescription = "Dine-In" + ' ' + "|" + ' ' + "Self Pickup" + " \n " + "Home Delivery";
        }
        mTvQsrDeliveryType.setText(deliveryTypeDescription);

    }

    /**
     * Rebuilds all menu state from the menu response cached in preferences and shares its parts
     * through the application.
     */
    private void setUpQsrMenuData() {
        mTTApplication.setQsrMenuResponse(null);
        // The response is read as JSON stored under "fetch_qsr_menu_response"; every step after
        // this expects its data and store details to be present.
        QsrMenuResponse qsrMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_qsr_menu_response"), QsrMenuResponse.class);
        mTTApplication.setQsrMenuResponse(qsrMenuResponse);
        PromotionalData qsrPromotionalData = qsrMenuResponse.getData().getPromotionalData();
        mTTApplication.setPromotionalData(qsrPromotionalData);
        offerItems = qsrMenuResponse.getData().getOfferItems();
        mTTApplication.setQsrOfferItems(offerItems);
        mTTApplication.setStoreDetails(qsrMenuResponse.getData().getStoreDetails());
        // Assigned before setStoreDetailsData, which reads it.
        deliveryType = qsrMenuResponse.getData().getStoreDetails().getDeliveryType();
        mTTApplication.setDeliveryPackingChargesList(qsrMenuResponse.getData().getStoreDetails().getDeliveryPackingChargesList());
        setStoreDetailsData(qsrMenuResponse.getData().getStoreDetails());
        mOrderId = qsrMenuResponse.getData().getId();
        mMinAmount = qsrMenuResponse.getData().getStoreDetails().getMinBill();
        /* set caches */
        TTSharedPreferenceHelper.getInstance().setDataValue(com.ralnoria.mywallet.AppConstant.CACHE_QSR_MENU, new Gson().toJson(qsrMenuResponse));
        // Stored with the menu cache written just above.
        TTSharedPreferenceHelper.getInstance().setDataValue(com.ralnoria.mywallet.AppConstant.CACHE_QSR_MENU_MID, MID);
        // Needs the tab adapter from initQsrCategoryDataAdapter.
        prepareCategoriesTitle(qsrMenuResponse);

        if (qsrMenuResponse.getData().getPromotionalOffers() != null && qsrMenuResponse.getData().getPromotionalOffers().size() > 0) {
            List<PromotionalOffer> offersPromo = new ArrayList<>();
            // A stamp card entry always leads the list, so the offer strip shows whenever the
            // response has any promotional offers.
            PromotionalOffer stampCard = new PromotionalOffer();
            stampCard.setOfferType("Stampcard");
            offersPromo.add(stampCard);
            for (int i = 0; i < qsrMenuResponse.getData().getPromotionalOffers().size(); i++) {
                PromotionalOffer promotionalOffer = qsrMenuResponse.getData().getPromotionalOffers().get(i);
                // BOGO offers are inserted at index 1 and direct offers appended; other types are
                // dropped. e.g. [direct A, BOGO B, BOGO C] gives [Stampcard, C, B, A], so later
                // BOGO offers come first.
                if (promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toUpperCase().contains("BOGO")) {
                    offersPromo.add(1, promotionalOffer);
                } else if (promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toLowerCase().contains("direct")) {
                    offersPromo.add(promotionalOffer);
                }

            }
            mTTApplication.setPromotionalOfferList(offersPromo);
            showPromotionalOfferDialog(offersPromo);
        } else {
            // With no promotional offers the label, pager and indicator are all hidden.
            mTvOffersLabel.setText("");
            mTvOffersLabel.setVisibility(View.GONE);
            mOffersViewPager.setVisibility(View.GONE);
            TooltipIndicator indicator = findViewById(R.id.tooltip_indicator_promotional_offer_dialog);
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the headed sections and the matching tab categories in one order: best sellers first
     * as a grid, then the offer of the day when it has items, then each item list.
     */
    private void prepareCategoriesTitle(QsrMenuResponse qsrMenuResponse) {
        List<QsrItemList> qsrCategoryItemListWithHeader = new ArrayList<>();
        String headerBestSellerString = "";
        if (qsrMenuResponse.getData().getBestSellers() != null) {
            QsrItemList qsrItemList = new QsrItemList();
            headerBestSellerString = Utility.capitalize(qsrMenuResponse.getData().getBestSellers().getCategoryName());
            qsrItemList.setGridLayout(true);
            qsrItemList.setCategoryName(headerBestSellerString);
            // Items get the capitalized section name, changing the response's item objects in
            // place.
            setCategoryNameForEachItems(Utility.capitalize(qsrMenuResponse.getData().getBestSellers().getCategoryName()), qsrMenuResponse.getData().getBestSellers().getCategoryItems());
            qsrItemList.setCategoryItems(qsrMenuResponse.getData().getBestSellers().getCategoryItems());
            qsrCategoryItemListWithHeader.add(qsrItemList);
            QsrCategory qsrCategory = new QsrCategory();
            qsrCategory.setCategoryName(qsrMenuResponse.getData().getBestSellers().getCategoryName());
            // Inserted at index 0 so best sellers lead the tabs.
            mQsrCategoryList.add(0, qsrCategory);
        }

        if (checkIfOfferOfTheDayExists()) {
            QsrItemList qsrItemList = new QsrItemList();
            qsrItemList.setGridLayout(false);
            qsrItemList.setCategoryName(Utility.capitalize(offerItems.getCategoryName()));
            setCategoryNameForEachItems(Utility.capitalize(offerItems.getCategoryName()), offerItems.getCategoryItems());
            qsrItemList.setCategoryItems(offerItems.getCategoryItems());
            qsrCategoryItemListWithHeader.add(qsrItemList);
            QsrCategory qsrCategory = new QsrCategory();
            qsrCategory.setCategoryName(offerItems.getCategoryName());
            mQsrCategoryList.add(qsrCategory);

        }


        for (int i = 0; i < qsrMenuResponse.getData().getItemLists().size(); i++) {
            // A list whose capitalized name contains the best seller header is left out, so best
            // sellers appear only as the grid section; with no best sellers the header is empty
            // and every list is kept.
            if (Utility.isNullOrEmpty(headerBestSellerString) || !Utility.capitalize(qsrMenuResponse.getData().getItemLists().get(i).getCategoryName()).contains(headerBestSellerString)) {
                QsrItemList qsrItemList = new QsrItemList();
                qsrItemList.setGridLayout(false);
                qsrItemList.setCategoryName(Utility.capitalize(qsrMenuResponse.getData().getItemLists().get(i).getCategoryName()));
                setCategoryNameForEachItems(Utility.capitalize(qsrMenuResponse.getData().getItemLists().get(i).getCategoryName()), qsrMenuResponse.getData().getItemLists().get(i).getCategoryItems());
                qsrItemList.setCategoryItems(qsrMenuResponse.getData().getItemLists().get(i).getCategoryItems());
                qsrCategoryItemListWithHeader.add(qsrItemList);
                QsrCategory qsrCategory = new QsrCategory();
                qsrCategory.setCategoryName(qsrMenuResponse.getData().getItemLists().get(i).getCategoryName());
                mQsrCategoryList.add(qsrCategory);
            }

        }

        mQsrCategoryItemDump.addAll(qsrCategoryItemListWithHeader);
        // The application's copy is what counts, filters and dialogs read; the tab adapter gets
        // the category list, whose names are not capitalized.
        mTTApplication.setQsrCategoryItemOrderWithHeaderList(qsrCategoryItemListWithHeader);
        int size = qsrCategoryItemListWithHeader.size();
        mQsrCategoryTabRecyclerAdapter.updateQsrCategoryAdapter(mQsrCategoryList);
    }

    /**
     * Writes the section name onto every item in the given list.
     */
    private void setCategoryNameForEachItems(String categoryName, List<QsrCategoryItem> categoryItems) {
        for (int i = 0; i < categoryItems.size(); i++) {
            categoryItems.get(i).setCategoryName(categoryName);
        }
    }

    /**
     * Sorts the addon groups in place by position with Collections.sort, which is stable, so
     * groups with equal or missing positions keep their relative order.
     */
    private void sortQsrAddonItemByPosition(List<Addon> addonListWithQsrItem) {
        for (int i = 0; i < addonListWithQsrItem.size(); i++) {
            Integer position = addonListWithQsrItem.get(i).getPosition();
        }
        Collections.sort(addonListWithQsrItem, new Comparator<Addon>() {
            @Override
            public int compare(Addon o1, Addon o2) {
                // The same order as the add-on dialog's: groups without a position go last.
                if (o1.getPosition() != null && o2.getPosition() != null) {
                    return o1.getPosition().compareTo(o2.getPosition());
                }
                if (o1.getPosition() != null) {
                    return -1;
                }
                if (o2.getPosition() != null) {
                    return 1;
                }
                return 0;
            }
        });
        for (int i = 0; i < addonListWithQsrItem.size(); i++) {
            Integer position = addonListWithQsrItem.get(i).getPosition();
        }
    }

    /**
     * Copies cart counts onto menu items by id; when several cart entries share an id, the last
     * one wins, then the list is stored back on the application.
     */
    private void updateQsrMenuTabsData() {
        List<QsrItemList> tempQsrItemList = mTTApplication.getQsrCategoryItemOrderWithHeaderList();
        for (int i = 0; i < tempQsrItemList.size(); i++) {
            for (int j = 0; j < tempQsrItemList.get(i).getCategoryItems().size(); j++) {
                for (QsrCategoryItem item : mTTApplication.getQsrCartCategoryItemList()) {
                    if (tempQsrItemList.get(i).getCategoryItems().get(j).getItemId().equals(item.getItemId())) {
                        tempQsrItemList.get(i).getCategoryItems().get(j).getCount();
                        item.getCount();
                        tempQsrItemList.get(i).getCategoryItems().get(j).setCount(item.getCount());
                        tempQsrItemList.get(i).getCategoryItems().get(j).getCount();
                    }
                }
            }
        }
        mTTApplication.setQsrCategoryItemOrderWithHeaderList(tempQsrItemList);
    }

    /**
     * Sums cart counts per item id and writes the sums onto menu items; e.g. one dish in the cart
     * twice with different addons and counts 2 and 3 shows 5 in the menu. Menu items absent from
     * the map keep their current count.
     */
    private void updateQsrMenuItemCount() {
        HashMap<Integer, Integer> itemCountHashMap = new HashMap();
        for (QsrCategoryItem item : mTTApplication.getQsrCartCategoryItemList()) {
            if (itemCountHashMap.containsKey(item.getItemId())) {
                // If item is already present then add the count
                int previousItemCount = itemCountHashMap.get(item.getItemId());
                previousItemCount += item.getCount();
                itemCountHashMap.put(item.getItemId(), previousItemCount);
            } else {
                itemCountHashMap.put(item.getItemId(), item.getCount());
            }
        }

        List<QsrItemList> tempQsrItemList = mTTApplication.getQsrCategoryItemOrderWithHeaderList();

        for (QsrItemList qsrItemList : tempQsrItemList) {
            for (QsrCategoryItem categoryItem : qsrItemList.getCategoryItems()) {
                if (itemCountHashMap.containsKey(categoryItem.getItemId())) {
                    categoryItem.setCount(itemCountHashMap.get(categoryItem.getItemId()));
                }
            }
        }

        Set<Map.Entry<Integer, Integer>> entrySet = itemCountHashMap.entrySet();
        for (Map.Entry<Integer, Integer> integerIntegerEntry : entrySet) {
            integerIntegerEntry.getKey();
            integerIntegerEntry.getValue();
        }

    }

    /**
     * Fills the offer pager with one page per offer and shows the label, pager and indicator, or
     * hides them all for an empty list.
     */
    public void showPromotionalOfferDialog(List<PromotionalOffer> offersPromo) {
        OffersViewPagerAdapter mAdapter = new OffersViewPagerAdapter(getSupportFragmentManager(), offersPromo);
        for (PromotionalOffer currentItem : offersPromo) {
            // One placeholder and one empty title per offer are added to the activity's lists,
            // which getPageTitle reads.
            mAdapter.addFrag(new PromotionOfferFragment(), "");
        }

        mOffersViewPager.setAdapter(mAdapter);
        TooltipIndicator indicator = findViewById(R.id.tooltip_indicator_promotional_offer_dialog);
        indicator.setupViewPager(mOffersViewPager);
        if (offersPromo.size() > 0) {
            // e.g. one offer shows "Offer (1)", three show "Offers (3)".
            mTvOffersLabel.setText((offersPromo.size() == 1 ? "Offer (" : "Offers (") + offersPromo.size() + ")");
            mTvOffersLabel.setVisibility(View.VISIBLE);
            mOffersViewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        } else {
            mTvOffersLabel.setText("");
            mTvOffersLabel.setVisibility(View.GONE);
            mOffersViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a maps directions URL from the user's stored coordinates to the given store
     * coordinates and opens it with ACTION_VIEW, letting the system choose the app.
     */
    private void openGoogleMap(String latitude, String longitude) {
        String uri = "http://maps.google.com/maps?saddr=" + TTSharedPreferenceHelper.getInstance().getDataValue(com.ralnoria.mywallet.AppConstant.USER_Lat) + "," + TTSharedPreferenceHelper.getInstance().getDataValue(com.ralnoria.mywallet.AppConstant.USER_Lon) + "&daddr=" + latitude + "," + longitude;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Caches the chosen delivery type in preferences, then starts the cart screen with the
     * restaurant, delivery, order and merchant extras; this activity stays on the stack, so
     * onResume recomputes the cart when the user returns.
     */
    private void doNavigateToOrderConfirmScreen(String deliveryType) {
        TTSharedPreferenceHelper.getInstance().setDataValue(com.ralnoria.mywallet.AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, deliveryType);
        Intent qsrOrderConfirmActivityIntent = new Intent(this, QsrCartActivity.class);
        qsrOrderConfirmActivityIntent.putExtra("restaurantName", restaurantName);
        qsrOrderConfirmActivityIntent.putExtra("restaurantAddress", restaurantAddress);
        qsrOrderConfirmActivityIntent.putExtra("deliver_type", deliveryType);
        qsrOrderConfirmActivityIntent.putExtra("deliveryRange", mDeliveryRange);
        qsrOrderConfirmActivityIntent.putExtra("store_lat", mStoreLat);
        qsrOrderConfirmActivityIntent.putExtra("store_long", mStoreLong);
        qsrOrderConfirmActivityIntent.putExtra("order_ID", mOrderId);
        qsrOrderConfirmActivityIntent.putExtra("min_amount", mMinAmount);
        qsrOrderConfirmActivityIntent.putExtra("mid", MID);
        // The image extra is added only when the intent supplied one.
        if (mImage_url != null) {
            qsrOrderConfirmActivityIntent.putExtra("image_url", mImage_url);
        }
        startActivity(qsrOrderConfirmActivityIntent);
    }

    /**
     * Forwards to the current menu fragment when the pager has produced one.
     */
    public void refreshAdapter() {
        if(mQsrMenuFragment != null) {
        mQsrMenuFragment.refreshAdapter();
        }
    }

    /**
     * Builds the product pages; each position gets a QsrMenuFragment tied to this activity and
     * pager.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final ViewPager mViewPager;
        private final QsrMenuTabsActivity mActivity;

        public ViewPagerAdapter(FragmentManager fragmentManager, QsrMenuTabsActivity activity, ViewPager viewpager) {
            super(fragmentManager);
            mViewPager = viewpager;
            mActivity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it has no stored fragment for the
            // position.
            return QsrMenuFragment.newInstance(position, mActivity, mViewPager);
        }

        @Override
        public int getCount() {
            // Page count follows the category list, so it must be filled before this adapter is
            // attached.
            return mQsrCategoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mQsrCategoryList.get(position).getCategoryName();
        }
    }

    /**
     * Refetches the current page's fragment and scrolls it to the category at mSelectedPage, which
     * must be a valid index into mQsrCategoryList.
     */
    @SuppressLint("WrongConstant")
    public void setMenuItemToScroll(int mSelectedPage) {
        this.mSelectedPage = mSelectedPage;
        androidx.viewpager.widget.PagerAdapter pagerAdapter = mViewPagerQsrCategoryProducts.getAdapter();
        Objects.requireNonNull(pagerAdapter);
        mQsrMenuFragment = (QsrMenuFragment) pagerAdapter.instantiateItem(mViewPagerQsrCategoryProducts, mViewPagerQsrCategoryProducts.getCurrentItem());
        mQsrMenuFragment.scrollFetchRestaurantMenuToPosition(mQsrCategoryList.get(mSelectedPage).getCategoryName());
    }

    /**
     * Closes the menu dialog if open, highlights and scrolls the tab, scrolls the list to the
     * category, and shows the bottom options row again.
     */
    public void scrollToDesiredCategories(int categoryPos, String categoryName) {
        if (mQsrMenuListDialog != null) {
            mQsrMenuListDialog.dismiss();
        }
        scrollHeaderToDesiredPos(categoryName);
        setMenuItemToScroll(categoryPos);
        ll_qsr_bottom_options.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the tab by case-insensitive name match, since section headers are capitalized while
     * tab names are not; when no name matches, -1 is passed on unchanged.
     */
    public void scrollHeaderToDesiredPos(String categoryName) {
        int pos = -1;
        for (int i = 0; i < mQsrCategoryList.size(); i++) {
            if (mQsrCategoryList.get(i).getCategoryName().equalsIgnoreCase(categoryName)) {
                pos = i;
                break;
            }
        }
        mSelectedPage = pos;
        mHorizontalLinearLayoutManager.scrollToPositionWithOffset(pos, 0);
        mQsrCategoryTabRecyclerAdapter.updateViewDivider(pos);
    }

    /**
     * Static accessors below give lambdas, dialogs and inner classes the instance's private views,
     * dialogs and state.
     */
    public static LinearLayout getQsrBottomOptions(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.ll_qsr_bottom_options;
    }

    /**
     * Shows a bottom-anchored, non-dimming food-type picker that cannot be cancelled, so only one
     * of its four options closes it.
     */
    private void showFoodTypeDialog() {
        mQsrFoodTypeDialog = new Dialog(mContext);
        mQsrFoodTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mQsrFoodTypeDialog.setContentView(R.layout.dialog_qsr_food_type);
        Window window = mQsrFoodTypeDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the content behind the dialog at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        mQsrFoodTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mQsrFoodTypeDialog.setCancelable(false);
        mQsrFoodTypeDialog.setCanceledOnTouchOutside(false);

        if (!mQsrFoodTypeDialog.isShowing()) {
            mQsrFoodTypeDialog.show();
        }

        final TextView tvVegFoodType = mQsrFoodTypeDialog.findViewById(R.id.tv_veg_food_type);
        final TextView tvNonVegFoodType = mQsrFoodTypeDialog.findViewById(R.id.tv_non_veg_food_type);
        final TextView tvEggFoodType = mQsrFoodTypeDialog.findViewById(R.id.tv_egg_food_type);
        final TextView tvAllFoodType = mQsrFoodTypeDialog.findViewById(R.id.tv_all_food_type);

        // Each option sets the static flags, shows the bottom options row again and dismisses the
        // dialog; 500 ms later it applies the filter and updates the label and icon, but only when
        // the menu fragment exists.
        tvVegFoodType.setOnClickListener(view -> {
            setVegChecked(true); setEggChecked(false);
            getQsrBottomOptions(QsrMenuTabsActivity.this).setVisibility(View.VISIBLE);
            getQsrFoodTypeDialog(QsrMenuTabsActivity.this).dismiss();
            new Handler().postDelayed(() -> {
                if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setVegFilterSearch(true);
                    getTvFoodType(QsrMenuTabsActivity.this).setCompoundDrawablesWithIntrinsicBounds(drawable.ic_veg_only, 0, drawable.ic_arrow_drop_down, 0);
                    getTvFoodType(QsrMenuTabsActivity.this).setText("Veg");
                }
            }, 500);

        });

        // Non-veg clears both static flags and turns on the fragment's non-veg filter.
        tvNonVegFoodType.setOnClickListener(view -> {
            setVegChecked(false); setEggChecked(false);
            getQsrBottomOptions(QsrMenuTabsActivity.this).setVisibility(View.VISIBLE);
            getQsrFoodTypeDialog(QsrMenuTabsActivity.this).dismiss();
            new Handler().postDelayed(() -> {
                if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setNonVegFilterSearch(true);
                    getTvFoodType(QsrMenuTabsActivity.this).setCompoundDrawablesWithIntrinsicBounds(drawable.ic_nonveg_only, 0, drawable.ic_arrow_drop_down, 0);
                    getTvFoodType(QsrMenuTabsActivity.this).setText("Non-Veg");
                }
            }, 500);

        });

        tvEggFoodType.setOnClickListener(view -> {
            setEggChecked(true); setVegChecked(false);
            getQsrBottomOptions(QsrMenuTabsActivity.this).setVisibility(View.VISIBLE);
            getQsrFoodTypeDialog(QsrMenuTabsActivity.this).dismiss();
            new Handler().postDelayed(() -> {
                if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setEggFilterSearch(true);
                    getTvFoodType(QsrMenuTabsActivity.this).setCompoundDrawablesWithIntrinsicBounds(drawable.ic_egg_only, 0, drawable.ic_arrow_drop_down, 0);
                    getTvFoodType(QsrMenuTabsActivity.this).setText("Egg");
                }
            }, 500);
        });

        // All clears the veg, non-veg and egg filters on the fragment.
        tvAllFoodType.setOnClickListener(view -> {
            setVegChecked(false); setEggChecked(false);
            getQsrBottomOptions(QsrMenuTabsActivity.this).setVisibility(View.VISIBLE);
            getQsrFoodTypeDialog(QsrMenuTabsActivity.this).dismiss();
            new Handler().postDelayed(() -> {
                if (getQsrMenuFragment(QsrMenuTabsActivity.this) != null) {
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setVegFilterSearch(false);
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setNonVegFilterSearch(false);
                    getQsrMenuFragment(QsrMenuTabsActivity.this).setEggFilterSearch(false);
                    getTvFoodType(QsrMenuTabsActivity.this).setCompoundDrawablesWithIntrinsicBounds(drawable.ic_all_food_blue, 0, drawable.ic_arrow_drop_down, 0);
                    getTvFoodType(QsrMenuTabsActivity.this).setText("All");
                }
            }, 500);
        });
    }

    /**
     * Shows a bottom-anchored, non-cancellable category list; only its close text closes it
     * directly.
     */
    private void showQsrMenuListDialog() {
        mQsrMenuListDialog = new Dialog(mContext);
        mQsrMenuListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mQsrMenuListDialog.setContentView(R.layout.dialog_qsr_menu);
        Window window = mQsrMenuListDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        mQsrMenuListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mQsrMenuListDialog.setCancelable(false);
        mQsrMenuListDialog.setCanceledOnTouchOutside(false);

        if (!mQsrMenuListDialog.isShowing()) {
            mQsrMenuListDialog.show();
        }

        final RecyclerView rvMenuCategories = mQsrMenuListDialog.findViewById(id.rv_menu_categories);
        TextView tvCloseMenu = mQsrMenuListDialog.findViewById(id.close_menu);

        tvCloseMenu.setOnClickListener(view -> {
            getQsrBottomOptions(QsrMenuTabsActivity.this).setVisibility(View.VISIBLE);
            getQsrMenuListDialog(QsrMenuTabsActivity.this).dismiss();
        });
        // The list adapter is attached after the dialog is shown.
        initQsrCategoryMenuDialogAdapter(rvMenuCategories);

    }

    public static RelativeLayout getRlBottomBar(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mRlBottomBar;
    }

    public static TextView getTvFoodType(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mTvFoodType;
    }

    public static Dialog getQsrFoodTypeDialog(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mQsrFoodTypeDialog;
    }

    public static Dialog getQsrMenuListDialog(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mQsrMenuListDialog;
    }

    public static QsrMenuFragment getQsrMenuFragment(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mQsrMenuFragment;
    }

    public static SwitchButton getSwitchTypeButton(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.switch_type_button;
    }

    public static QsrSearchDialogFragment getQsrSearchDialogFragment(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mQsrSearchDialogFragment;
    }

    public static void setQsrSearchDialogFragment(QsrMenuTabsActivity qsrMenuTabsActivity, QsrSearchDialogFragment qsrSearchDialogFragment) {
        qsrMenuTabsActivity.mQsrSearchDialogFragment = qsrSearchDialogFragment;
    }

    public static TTApplication getTTApplication(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mTTApplication;
    }

    /**
     * Pager adapter for promotional offers; each page is a PromotionOfferFragment built from the
     * offer list and its position.
     */
    public class OffersViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private List<PromotionalOffer> mPromotionalOfferList;

        public OffersViewPagerAdapter(FragmentManager fragmentManager, List<PromotionalOffer> offersPromo) {
            super(fragmentManager);
            mPromotionalOfferList = offersPromo;
        }

        @Override
        public Fragment getItem(int position) {
            return PromotionOfferFragment.newInstance(position, mPromotionalOfferList);
        }

        /**
         * Appends to the activity's fragment and title lists, not to this adapter's own list.
         */
        public void addFrag(Fragment fragment, String title) {
            getFragmentList(QsrMenuTabsActivity.this).add(fragment);
            getFragmentTitleList(QsrMenuTabsActivity.this).add(title);
        }

        @Override
        public int getCount() {
            return mPromotionalOfferList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's list, so addFrag must have run once per offer before
            // the pager asks for a title.
            return (CharSequence) getFragmentTitleList(QsrMenuTabsActivity.this).get(position);
        }
    }

    /**
     * Static entry points used by the click listeners to reach private dialog and navigation
     * methods of an instance.
     */
    public static void showFoodTypeDialogFromActivity(QsrMenuTabsActivity qsrMenuTabsActivity) {
        qsrMenuTabsActivity.showFoodTypeDialog();
    }

    public static void showQsrMenuListDialogFromActivity(QsrMenuTabsActivity qsrMenuTabsActivity) {
        qsrMenuTabsActivity.showQsrMenuListDialog();
    }
    public static void openGoogleMapFromActivity(QsrMenuTabsActivity qsrMenuTabsActivity, String latitude, String longitude) {
        qsrMenuTabsActivity.openGoogleMap(latitude, longitude);
    }

    public static void openAddAddressActivity(QsrMenuTabsActivity qsrMenuTabsActivity) {
        qsrMenuTabsActivity.doOpenAddAddressActivity();
    }

    public static void navigateToOrderConfirmScreen(QsrMenuTabsActivity qsrMenuTabsActivity, String deliveryType) {
        qsrMenuTabsActivity.doNavigateToOrderConfirmScreen(deliveryType);
    }

    public static void runDeliveryTypeCheck(QsrMenuTabsActivity qsrMenuTabsActivity){
        qsrMenuTabsActivity.checkDeliveryTypeAndLaunchOptions();
    }

    public static List getFragmentList(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mFragmentList;
    }

    public static List getFragmentTitleList(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mFragmentTitleList;
    }

    public static RelativeLayout getRlToolbarContent(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.rl_toolbar_content;
    }

    public static SwitchButton getEggSwitchTypeButton(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.eggSwitchTypeButton;
    }

    public static List getQsrCategoryList(QsrMenuTabsActivity qsrMenuTabsActivity) {
        return qsrMenuTabsActivity.mQsrCategoryList;
    }
}
