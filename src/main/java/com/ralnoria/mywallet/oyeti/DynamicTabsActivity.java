/*
 * Shows one restaurant's menu as pages of items, one page per category, and turns the user's picks
 * into an order. On creation it reads restaurant details from the launching intent and parses the
 * stored menu JSON into shared state on the TTApplication object. From that menu it builds a flat
 * list of category headers and items plus a parallel list of titles, which feeds a non-swipeable
 * ViewPager of FetchRestaurantFragment pages and a horizontal tab strip. Search text and the veg
 * switches push filters into the current page's fragment. Fragments report quantity changes
 * through setItemPrice. Placing an order checks the store's delivery types, minimum bill and
 * distance, then opens the address picker, a choice dialog or the order confirmation screen.
 */
package com.ralnoria.mywallet.oyeti;

import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.Picasso;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.adapter.CategoryTabRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;
import com.ralnoria.mywallet.oyeti.fetchmenu.FetchMenuResponse;
import com.ralnoria.mywallet.oyeti.fetchmenu.OfferItems;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalData;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.oyeti.fragment.FetchRestaurantFragment;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.oyeti.utility.NonHorizontalSwipeViewPager;
import com.ralnoria.mywallet.oyeti.utility.PromotionalOfferDialog;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.utility.SwitchButton;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The running cart count and total are kept in fields here, while the item lists are kept on the
 * application object. The static accessors below take the activity as a parameter, so anonymous
 * listeners reach its views through them.
 */
public class DynamicTabsActivity  extends AppCompatActivity {

    /**
     * Static, so its value is shared by every instance and outlives a single activity. All switch
     * listeners write it through setVegFilterChecked, and every filter call reads it back through
     * isVegFilterOn.
     */
    private static boolean mIsVegChecked;
    public static String ITEM_TYPE = "non";
    ImageView iv_header;
    TextView tv_rest_name;
    String pos;
    private static final String TAG = DynamicTabsActivity.class.getSimpleName();
    SwitchButton switchButton, switch_type_button;
    private NonHorizontalSwipeViewPager viewPager;
    private RecyclerView recyclerViewTabs;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Holds one upper-cased category name per pager page, in page order, with the offer category
     * first when one exists. The pager adapter and the tab strip adapter both size themselves from
     * this list, so it must be filled before either adapter is created.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Snapshot of the header-plus-item list built at startup. onResume puts it back as the order
     * list after returning from another screen.
     */
    private final List<CategoryItem> mCategoryItemDump = new ArrayList<>();
    private CategoryTabRecyclerAdapter categoryTabRecyclerAdapter;
    private LinearLayoutManager horizontalLinearLayoutManager;
    private RelativeLayout rl_search_view;
    private EditText etSearchView;
    private SearchView search_view;
    private SwitchCompat switchCompat, switchType1;
    private android.widget.ImageView image_view_search, image_view_back_search;
    private Menu menu;
    private FetchRestaurantFragment mRestaurantItemSearch;
    private FrameLayout fff_view_search;
    private TextView tv_search_tittle, btn_place_order;
    private AppBarLayout appBarLayout;
    private EditText edit_search_input;
    private ImageView iv_back;
    private TextView tv_itemcount;
    private RelativeLayout ll_bottom_view;
    /**
     * Cart entries collected by setItemPrice. At most one entry is kept per item id, because
     * isCategoryItemExits is checked before each insert.
     */
    private List<CategoryItem> mCartCategoryItemList = new ArrayList<>();
    private TTApplication ttApplication;
    /**
     * Never goes below zero, because setItemPrice only decrements it while it is positive.
     */
    private int mItemCount;
    /**
     * Index of the category tab last chosen or scrolled to. It becomes -1 when
     * scrollHeaderToDesiredPos finds no matching title.
     */
    private int selection_page;
    private boolean isEnabledOderConfirm;
    /**
     * Records the value of selection_page each time setItemPrice runs.
     */
    private Set<Integer> marked_list = new HashSet<>();
    /**
     * Delivery codes taken from the store details. The checks below treat "0" as home delivery,
     * "2" as dine-in and "3" as self pickup.
     */
    private List<String> deliveryType;

    private String MID;
    private String order_ID;
    private double mStoreLat;
    private double mStoreLong;
    /**
     * Upper limit for home delivery. It is compared with the distance that getDeliveryRange
     * computes from the stored user coordinates.
     */
    private double mDeliveryRange;

    private String restaurantAddress;
    private String restaurantName;
    /**
     * Minimum bill for home delivery. Home delivery is offered only when mTotalAmount is at least
     * this value; an equal amount passes.
     */
    private int min_amount;
    private double mTotalAmount;
    private boolean isVeg = true;
    private String mImage_url;
    private OfferItems offerItems;
    Context mContext = this;
    /**
     * Request code for the address picker, matched again in onActivityResult.
     */
    private final int PICK_ADDRESS = 550;

    /**
     * Follows the collapsing app bar. It fades the inline search bar as the bar collapses, and
     * swaps between that bar and the toolbar search action at the fully collapsed point. The field
     * state records the last extreme reached, so the title and search-box work runs only on a
     * transition.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        boolean isShow = false;
        int scrollRange = -1;
        private State state;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), com.ralnoria.mywallet.R.anim.fade_out);
            Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), com.ralnoria.mywallet.R.anim.fade_in);
            // The total scroll range is read once, on the first callback, with -1 marking "not yet
            // read". Later changes to the range are not picked up.
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }

            // Alpha is the remaining scroll distance over 200. For example, with a range of 400
            // and an offset of -300, the value is 100 and the alpha is 0.5; fully collapsed gives
            // 0.
            double value = scrollRange + verticalOffset;
            getSearchViewLayout(DynamicTabsActivity.this).setAlpha((float) (value / 200));

            // Fully collapsed. The search action moves into the toolbar and the inline bar is
            // removed. showMenuOption reads the menu field, so onCreateOptionsMenu must already
            // have run.
            if (scrollRange + verticalOffset == 0) {
                isShow = true;
                showMenuOption(DynamicTabsActivity.this, com.ralnoria.mywallet.AppResources.id.action_search);
                getSearchViewLayout(DynamicTabsActivity.this).setVisibility(View.GONE);
                // Brings both switches in line with the static veg flag. A setChecked call that
                // changes a switch's state fires mOnCheckedChangeListener, which applies the
                // filter again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (isVegFilterOn()) {

                            getSwitchCompat(DynamicTabsActivity.this).setChecked(true);
                            getSwitchType1(DynamicTabsActivity.this).setChecked(true);
                        } else {
                            getSwitchCompat(DynamicTabsActivity.this).setChecked(false);
                            getSwitchType1(DynamicTabsActivity.this).setChecked(false);
                        }
                    }
                });

            } else if (isShow) {
                isShow = false;
                hideMenuOption(DynamicTabsActivity.this, com.ralnoria.mywallet.AppResources.id.action_search);
                hideMenuOption(DynamicTabsActivity.this, com.ralnoria.mywallet.AppResources.id.action_switch);

                if ((getSearchViewFrame(DynamicTabsActivity.this) != null)
                        && getSearchViewFrame(DynamicTabsActivity.this).isShown()) {
                    getSearchViewLayout(DynamicTabsActivity.this).setVisibility(View.GONE);
                } else {
                    getSearchViewLayout(DynamicTabsActivity.this).setAlpha(1);
                    getSearchViewLayout(DynamicTabsActivity.this).setVisibility(View.VISIBLE);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isVegFilterOn()) {

                            getSwitchCompat(DynamicTabsActivity.this).setChecked(true);
                            getSwitchType1(DynamicTabsActivity.this).setChecked(true);
                        } else {
                            getSwitchCompat(DynamicTabsActivity.this).setChecked(false);
                            getSwitchType1(DynamicTabsActivity.this).setChecked(false);
                        }

                    }
                });
            }
          // Update the title when the app bar is fully expanded or fully collapsed
            if (verticalOffset == 0) {
                // Offset 0 means fully expanded. The title is set only on entering this state, not
                // on every callback.
                if (state != State.EXPANDED) {
                    setTitle(Utility.capitalize(getRestaurantName(DynamicTabsActivity.this)));
                }
                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    setTitle(Utility.capitalize(getRestaurantName(DynamicTabsActivity.this)));
                    clearSearchBox(DynamicTabsActivity.this);
                }
                state = State.COLLAPSED;
            } else if(Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()){
                // partly scrolled: the state stays as it is
            }else {
                state = State.IDLE;
            }
        }
    };

    /**
     * The two extreme app bar positions plus a neutral value, used to act only when the bar
     * reaches an extreme.
     */
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Binds the layout views to fields. It must run before initListeners, which attaches listeners
     * to these fields.
     */
    private void initViews() {
        tv_rest_name = findViewById(com.ralnoria.mywallet.AppResources.id.tv_rest_name);
        viewPager = findViewById(com.ralnoria.mywallet.AppResources.id.viewpager);
        // Swiping is turned off, so pages change only through the tab strip or code.
        viewPager.setPagingEnabled(false);
        TabLayout tabLayout = findViewById(com.ralnoria.mywallet.AppResources.id.tabs);
        rl_search_view = findViewById(com.ralnoria.mywallet.AppResources.id.rl_search_view);
        search_view = findViewById(com.ralnoria.mywallet.AppResources.id.search_view);
        switchButton = findViewById(com.ralnoria.mywallet.AppResources.id.switch_button);
        switchButton.isChecked();
        switchButton.toggle();
        switchButton.toggle(false);
        switchType1 = findViewById(com.ralnoria.mywallet.AppResources.id.switch_type1);
        // This reference is later replaced in onCreateOptionsMenu by the switch inside the toolbar
        // action view. After that, getSwitchCompat returns the toolbar switch.
        switchCompat = findViewById(com.ralnoria.mywallet.AppResources.id.switch_type);
        switchCompat.setSwitchPadding(40);
        image_view_search = findViewById(com.ralnoria.mywallet.AppResources.id.image_view_search);
        fff_view_search = findViewById(com.ralnoria.mywallet.AppResources.id.fff_view_search);
        recyclerViewTabs =  findViewById(com.ralnoria.mywallet.AppResources.id.recycler_tabs);
        appBarLayout =  findViewById(com.ralnoria.mywallet.AppResources.id.appbar);
        iv_back =  findViewById(com.ralnoria.mywallet.AppResources.id.iv_back);
        image_view_back_search = findViewById(com.ralnoria.mywallet.AppResources.id.image_view_back_search);
        tv_search_tittle = findViewById(com.ralnoria.mywallet.AppResources.id.tv_search_tittle);
        ll_bottom_view = findViewById(com.ralnoria.mywallet.AppResources.id.ll_bottom_view);
        btn_place_order = findViewById(com.ralnoria.mywallet.AppResources.id.btn_place_order);
        tv_itemcount = findViewById(com.ralnoria.mywallet.AppResources.id.tv_itemcount);
        edit_search_input = findViewById(com.ralnoria.mywallet.AppResources.id.edit_search_input);


    }
    /**
     * Static accessor used by every listener that calls setFilterSearch, so all of them pass the
     * same veg state.
     */
    public static boolean isVegFilterOn() {
        return mIsVegChecked;

    }

    public static void setVegFilterChecked(boolean isChecked) {
        mIsVegChecked = isChecked;
    }

    /**
     * Reads the same string extras as getBundledData but not the coordinates or the range. It does
     * its own redirect to OrderAheadActivity and finishes when the restaurant name extra is null.
     */
    private void getBundleData() {

        this.restaurantName = getIntent().getStringExtra("restaurantName");
        this.restaurantAddress = getIntent().getStringExtra("restaurantAddress");
        this.mImage_url = getIntent().getStringExtra("img_url");

        this.pos = getIntent().getStringExtra("pos");
        this.MID = getIntent().getStringExtra("mid");

        if (restaurantName == null) {
            startActivity(new Intent(DynamicTabsActivity.this, OrderAheadActivity.class).putExtra("type", "oyeti"));
            finish();
        }
    }
    /**
     * Returns false when the restaurant name is null or empty, and onCreate then redirects. A
     * missing numeric extra defaults to 0, which gives store coordinates of 0,0 and a delivery
     * range of 0.
     */
    private boolean getBundledData() {

        this.restaurantName = getIntent().getStringExtra("restaurantName");
        this.restaurantAddress = getIntent().getStringExtra("restaurantAddress");
        this.mImage_url = getIntent().getStringExtra("img_url");

        this.mDeliveryRange = getIntent().getDoubleExtra("deliveryRange", 0);
        this.mStoreLat = getIntent().getDoubleExtra("store_lat", 0);
        this.mStoreLong = getIntent().getDoubleExtra("store_long", 0);

        this.pos = getIntent().getStringExtra("pos");
        this.MID = getIntent().getStringExtra("mid");
        return !Utility.isNullOrEmpty(restaurantName);
    }
    /**
     * Loads the URL into the view through Picasso without a completion callback.
     */
    public void picassoLoader(ImageView imageView, String url) {
        Picasso.get().load(url).into(imageView, null);
    }
    /**
     * Reads restaurantName, so it must run after getBundledData. The same font is used for the
     * expanded and the collapsed title.
     */
    private void initCollapsingTitleToolbar() {

        Typeface myTypeface =
                ResourcesCompat.getFont(mContext, com.ralnoria.mywallet.AppResources.font.sfpro_text_medium);
        CollapsingToolbarLayout collapsingToolbar =
                findViewById(com.ralnoria.mywallet.AppResources.id.htab_collapse_toolbar);
        collapsingToolbar.setTitle(Utility.capitalize(restaurantName));

        collapsingToolbar.setExpandedTitleColor(getResources().getColor(com.ralnoria.mywallet.AppResources.color.white));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(com.ralnoria.mywallet.AppResources.color.white));
        collapsingToolbar.setExpandedTitleTextAppearance(com.ralnoria.mywallet.AppResources.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(com.ralnoria.mywallet.AppResources.style.CollapsedAppBar);
        collapsingToolbar.setCollapsedTitleTypeface(myTypeface);
        collapsingToolbar.setExpandedTitleTypeface(myTypeface);
    }

    /**
     * The toolbar shows only the up arrow, because the collapsing toolbar draws the title.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(com.ralnoria.mywallet.AppResources.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Called from onCreate and again from onResume when the shared order data has changed. It
     * drops the old adapter and the pager's child views before a new adapter is set, so the pages
     * are rebuilt from the current application state.
     */
    private void initViewPagerAdapter() {

        if (viewPagerAdapter != null) {
            viewPagerAdapter = null;
            if (viewPager != null) {
                viewPager.removeAllViewsInLayout();
                viewPager.removeAllViews();
            }
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, viewPager);
        viewPager.setAdapter(viewPagerAdapter);
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        // Fetches the fragment for the current page so that search and switch listeners can filter
        // it. The cast holds because getItem creates only FetchRestaurantFragment pages.
        mRestaurantItemSearch = (FetchRestaurantFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }


    /**
     * The tab strip adapter is given the same title list the pager uses, so tab index i matches
     * page index i.
     */
    private void initCategoryDataAdapter() {

        categoryTabRecyclerAdapter = new CategoryTabRecyclerAdapter(DynamicTabsActivity.this, mFragmentTitleList);

        horizontalLinearLayoutManager =
                new LinearLayoutManager(DynamicTabsActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTabs.setLayoutManager(horizontalLinearLayoutManager);
        recyclerViewTabs.setAdapter(categoryTabRecyclerAdapter);
    }

    /**
     * Wires the switches, buttons, app bar and both search inputs. It also assigns etSearchView,
     * which the switch listeners read when they fire later.
     */
    private void initListeners() {

        switchCompat.setOnCheckedChangeListener(mOnCheckedChangeListener);
        switchType1.setOnCheckedChangeListener(mOnCheckedChangeListener);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // The static flag is written first, and the current trimmed query from
                // etSearchView is then sent with it. The fragment refilters using the new veg
                // setting. Unlike the text listeners, this applies even a one-character query and
                // does not lowercase it.
                setVegFilterChecked(isChecked);
                String filterString = etSearchView.getText().toString().trim();

                if (isChecked) {
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch(TextUtils.isEmpty(filterString) ? "" : filterString, isVegFilterOn());
                    }
                } else {
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch(TextUtils.isEmpty(filterString) ? "" : filterString, isVegFilterOn());
                    }
                }

            }
        });

        btn_place_order.setOnClickListener(mOnClickListener);
        iv_back.setOnClickListener(mOnClickListener);
        image_view_search.setOnClickListener(mOnClickListener);
        image_view_back_search.setOnClickListener(mOnClickListener);

        // Two search inputs feed the fragment: the overlay field edit_search_input through
        // mTextWatcher, and the toolbar SearchView through mOnQueryTextListener.
        appBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        edit_search_input.addTextChangedListener(mTextWatcher);
        search_view.setOnQueryTextListener(mOnQueryTextListener);
        search_view.setQueryHint("Search for items");
        search_view.setIconifiedByDefault(false);

        // Reaches the EditText inside the appcompat SearchView by its library id, to style its
        // hint and text and to read the query elsewhere.
        etSearchView = search_view.findViewById(androidx.appcompat.R.id.search_src_text);
        etSearchView.setHint("Search for items");
        etSearchView.setHintTextColor(getResources().getColor(com.ralnoria.mywallet.AppResources.color.transparent_black_percent_60));
        etSearchView.setTextColor(getResources().getColor(com.ralnoria.mywallet.AppResources.color.transparent_black_percent_60));

        ImageView ivOnlyDeleteButton = search_view.findViewById(androidx.appcompat.R.id.search_close_btn);

        // Replaces the SearchView's close action. It empties the query, resets the fragment filter
        // to no text while keeping the veg setting, and drops focus.
        ivOnlyDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchInput(DynamicTabsActivity.this).setText("");
                if (getRestaurantItemSearch(DynamicTabsActivity.this) != null) {
                    getRestaurantItemSearch(DynamicTabsActivity.this).setFilterSearch("", isVegFilterOn());
                }
                getSearchView(DynamicTabsActivity.this).clearFocus();
            }
        });
    }

    /**
     * Filters on every change to the overlay search field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering starts at two characters, using the lowercased text. For example, "p"
            // resets the filter to "", while "Pi" filters by "pi".
            if (s.length() > 1) {
                String filterString = s.toString();
                if (mRestaurantItemSearch != null) {
                    mRestaurantItemSearch.setFilterSearch(s.toString().toLowerCase(), isVegFilterOn());
                }
            } else {
                if (s.length() <= 1) {
                    String filterString = s.toString();
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch("", isVegFilterOn());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
        }
    };

    /**
     * Applies the same two-character rule as the overlay watcher. Returning true marks the query
     * event as handled.
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {

            if (query.length() > 1) {
                if (mRestaurantItemSearch != null) {
                    mRestaurantItemSearch.setFilterSearch(query.toLowerCase(), isVegFilterOn());
                }
            } else {
                if (query.length() <= 1) {
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch("", isVegFilterOn());
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            if (query.length() > 1) {
                if (mRestaurantItemSearch != null) {
                    mRestaurantItemSearch.setFilterSearch(query.toLowerCase(), isVegFilterOn());
                }
            } else {
                if (query.length() <= 1) {
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch("", isVegFilterOn());
                    }
                }
            }
            // On submit, focus is also dropped from the SearchView after filtering.
            search_view.clearFocus();
            return true;
        }
    };

    /**
     * Shared by switchType1 and by whichever switch is bound to switchCompat. The id check limits
     * the filter work to those two switch ids.
     */
    private SwitchCompat.OnCheckedChangeListener mOnCheckedChangeListener = new SwitchCompat.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            setVegFilterChecked(isChecked);
            String filterString = etSearchView.getText().toString().trim();

            if (buttonView.getId() == com.ralnoria.mywallet.AppResources.id.switch_type1 || buttonView.getId() == com.ralnoria.mywallet.AppResources.id.switch_type) {
                if (isChecked) {

                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch(TextUtils.isEmpty(filterString) ? "" : filterString, isVegFilterOn());
                    }
                } else {
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch(TextUtils.isEmpty(filterString) ? "" : filterString, isVegFilterOn());
                    }
                }
            }
        }
    };

    /**
     * Single click handler for the back icon, the search icon, the back arrow inside search, and
     * the place-order button, chosen by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == android.R.id.home || view.getId() == com.ralnoria.mywallet.AppResources.id.iv_back) {
                onBackPressed();
            } else if (view.getId() == com.ralnoria.mywallet.AppResources.id.image_view_search) {
                // Opens the search overlay and titles it with the restaurant name.
                getSearchViewFrame(DynamicTabsActivity.this).setVisibility(View.VISIBLE);
                getSearchTitleView(DynamicTabsActivity.this).setText("Search in " + getRestaurantName(DynamicTabsActivity.this));
            } else if (view.getId() == com.ralnoria.mywallet.AppResources.id.image_view_back_search) {
                // Leaving search clears the overlay, then snaps the app bar to collapsed without
                // animation.
                clearSearchBox(DynamicTabsActivity.this);
                getAppBarLayout(DynamicTabsActivity.this).setExpanded(false, false);
            } else if (view.getId() == com.ralnoria.mywallet.AppResources.id.btn_place_order) {
                // The cart is compacted and the amount and count are saved on the application
                // first. The delivery check then reads mTotalAmount and may move on to the next
                // screen.
                collectCategoryItemList(DynamicTabsActivity.this);
                checkDeliveryType(DynamicTabsActivity.this);
            }
        }
    };

    /**
     * Static accessors take the activity explicitly. The listeners in this class use them to reach
     * views and state.
     */
    public static AppBarLayout getAppBarLayout(DynamicTabsActivity activity) {
        return activity.appBarLayout;
    }
    public static EditText getSearchInput(DynamicTabsActivity activity) {
        return activity.etSearchView;
    }

    public static RelativeLayout getSearchViewLayout(DynamicTabsActivity activity) {
        return activity.rl_search_view;
    }

    public static SwitchCompat getSwitchCompat(DynamicTabsActivity activity) {
        return activity.switchCompat;
    }

    public static SwitchCompat getSwitchType1(DynamicTabsActivity activity) {
        return activity.switchType1;
    }

    public static void hideMenuOption(DynamicTabsActivity activity, int id) {
        activity.hideOption(id);
    }

    /**
     * Requires the menu field, which is set only in onCreateOptionsMenu.
     */
    private void hideOption(int id) {
        MenuItem menuItem = menu.findItem(id);
        menuItem.setVisible(false);
    }

    public static SearchView getSearchView(DynamicTabsActivity activity) {
        return activity.search_view;
    }

    public static FrameLayout getSearchViewFrame(DynamicTabsActivity activity) {
        return activity.fff_view_search;
    }

    public static TextView getSearchTitleView(DynamicTabsActivity activity) {
        return activity.tv_search_tittle;
    }

    public static void showMenuOption(DynamicTabsActivity activity, int id) {
        activity.showOption(id);
    }

    private void showOption(int id) {
        MenuItem menuItem = menu.findItem(id);
        menuItem.setVisible(true);
    }

    public static List getFragmentTitleList(DynamicTabsActivity activity) {
        return activity.mFragmentTitleList;
    }

    public static FetchRestaurantFragment getRestaurantItemSearch(DynamicTabsActivity activity) {
        return activity.mRestaurantItemSearch;
    }

    public static String getRestaurantName(DynamicTabsActivity activity) {
        return activity.restaurantName;
    }

    public static void openAddAddress(DynamicTabsActivity activity) {
        activity.doOpenAddAddressActivity();
    }

    public static void navigateToOrderConfirm(DynamicTabsActivity activity, String order_type) {
        activity.doNavigateToOrderConfirmScreen(order_type);
    }

    public static void clearSearchBox(DynamicTabsActivity activity) {
        activity.setClearSearchBox();
    }

    public static void collectCategoryItemList(DynamicTabsActivity activity) {
        activity.getCategoryItemList();
    }

    public static void checkDeliveryType(DynamicTabsActivity activity) {
        activity.checkDeliveryTypeAndLaunchOptions();
    }

    /**
     * With a single delivery type, that type is used directly. Home delivery must pass the
     * minimum-bill and distance checks, or a snackbar explains why it is refused; codes other than
     * "0", "2" and "3" do nothing. With two types that include home delivery, an ineligible cart
     * shows the snackbar and goes straight to the other type. Every other case, including an empty
     * list, opens the choice dialog. For example, with ["0","3"], a minimum of 200 and a total of
     * 150, the user sees the minimum-bill snackbar and is sent to Self Pickup.
     */
    private void checkDeliveryTypeAndLaunchOptions() {

        if (deliveryType.size() == 1) {
            if (deliveryType.get(0).equalsIgnoreCase("0")) {
                // min_amount is an int compared with the double total. A total of exactly 200.0
                // passes a minimum of 200.
                if (min_amount <= mTotalAmount) {//check condition for min bill
                    if (getDeliveryRange() <= mDeliveryRange) {
                        doOpenAddAddressActivity();
                    }else{

                        Snackbar.make(findViewById(android.R.id.content), "Order location is too far from restaurant.", Snackbar.LENGTH_LONG).show();
                    }
                }else{
                    Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above.", Snackbar.LENGTH_LONG).show();
                }

            } else if (deliveryType.get(0).equalsIgnoreCase("2")) {
                doNavigateToOrderConfirmScreen("Dine-In");
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                doNavigateToOrderConfirmScreen("Self Pickup");
            }
        }else{
            // The dialog's own checks hide home delivery when it is not eligible. With three or
            // more types, the dialog still offers the others.
            if(deliveryType.size() == 2){
                //check billing and range
                if(deliveryType.contains("0")){
                    if (min_amount <= mTotalAmount) {//check condition for min bill
                        if (getDeliveryRange() <= mDeliveryRange) {
                            launchDeliveryDialogOptions();
                        }else{
                            Snackbar.make(findViewById(android.R.id.content), "Order location is too far from restaurant.", Snackbar.LENGTH_LONG).show();
                            setDeliveryOptionBasedOnIndexOfHomeDelivery();
                        }

                    }else{
                        Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above.",
                                Snackbar.LENGTH_LONG).show();
                        setDeliveryOptionBasedOnIndexOfHomeDelivery();
                    }

                }else {
                    launchDeliveryDialogOptions();
                }
            }else{
                launchDeliveryDialogOptions();
            }
        }
    }

    /**
     * User coordinates are kept as strings in shared preferences, and a missing value is treated
     * as 0. A stored value that is not a number makes Double.parseDouble throw. The distance
     * itself comes from Utility.getDistanceOfUserFromStoreInKm.
     */
    private double getDeliveryRange() {

        String latitude = TTSharedPreferenceHelper.getInstance().getDataValue(com.ralnoria.mywallet.AppConstant.USER_Lat);
        String longitude = TTSharedPreferenceHelper.getInstance().getDataValue(com.ralnoria.mywallet.AppConstant.USER_Lon);
        double deliveryRange = Utility.getDistanceOfUserFromStoreInKm(mStoreLat,mStoreLong,
                Utility.isNullOrEmpty(latitude) ? 0 : Double.parseDouble(latitude),
                Utility.isNullOrEmpty(longitude) ? 0 : Double.parseDouble(longitude));

        return deliveryRange;
    }

    /**
     * Called only with a two-element list that contains "0", so the other element is the one that
     * is used. For example, with ["3","0"] the index is 1, get(0) is "3", and the order goes to
     * Self Pickup. If the other code is neither "2" nor "3", nothing happens.
     */
    private void setDeliveryOptionBasedOnIndexOfHomeDelivery() {
        int index = deliveryType.indexOf("0");//find index of home delivery options

        if(index == 0){//if index is 0
            if (deliveryType.get(1).equalsIgnoreCase("2")) {
                doNavigateToOrderConfirmScreen("Dine-In");
            } else if (deliveryType.get(1).equalsIgnoreCase("3")) {
                doNavigateToOrderConfirmScreen("Self Pickup");
            }
        }else if(index == 1) {//if index is 1
            if (deliveryType.get(0).equalsIgnoreCase("2")) {
                doNavigateToOrderConfirmScreen("Dine-In");
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                doNavigateToOrderConfirmScreen("Self Pickup");
            }
        }
    }

    /**
     * operator -1 removes one unit of the given price and 1 adds one; any other value leaves the
     * count and total as they are but still refreshes the cart. The item id is looked up in the
     * header list, and the found entry is inserted into or replaced in the cart list.
     */
    @SuppressLint("SetTextI18n")
    public void setItemPrice(int operator, int id, double price, int position) {

        if (operator == -1) {
            if (mItemCount > 0) {
                mItemCount -= 1;
                // Math.abs keeps the total from showing a tiny negative value after repeated
                // double subtractions. For example, 99.99 minus 100.0 becomes 0.01, not -0.01.
                mTotalAmount = Math.abs(mTotalAmount - price);
            }
        } else {
            if (operator == 1) {
                mItemCount += 1;
                mTotalAmount = Math.abs(mTotalAmount + price);
            }
        }
        // US symbols make the formatted text always use a dot, so parseDouble can read it back in
        // any locale. For example, 120.456 shows as 120.46, while 120.0 is formatted as "120" and
        // then printed as 120.0.
        DecimalFormat dcf = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        tv_itemcount.setText(mItemCount + " Item | ₹ " + Double.parseDouble(dcf.format(mTotalAmount)));

        for (int i = 0; i < ttApplication.getCategoryItemOrderWithHeaderList().size(); i++) {

            if (ttApplication.getCategoryItemOrderWithHeaderList().get(i).getItemId() == id) {
                ttApplication.getCategoryItemOrderWithHeaderList().get(i).setMarkedItem(ttApplication.getCategoryItemOrderWithHeaderList().get(i).isMarkedItem());
                ttApplication.getCategoryItemOrderWithHeaderList().get(i).setCount(ttApplication.getCategoryItemOrderWithHeaderList().get(i).getCount());
                // The item and category positions are both set from the same position argument.
                ttApplication.getCategoryItemOrderWithHeaderList().get(i).setItem_position(position);
                ttApplication.getCategoryItemOrderWithHeaderList().get(i).setCategory_position(position);
                ttApplication.getCategoryItemOrderWithHeaderList().get(i).setCategoryName(ttApplication.getCategoryItemOrderWithHeaderList().get(i).getCategoryName());

                // Upsert keyed by item id, which keeps one cart entry per item.
                int indexOfItem = isCategoryItemExits(id);
                if (indexOfItem != -1) {
                    mCartCategoryItemList.set(indexOfItem, ttApplication.getCategoryItemOrderWithHeaderList().get(i));
                } else {
                    mCartCategoryItemList.add(ttApplication.getCategoryItemOrderWithHeaderList().get(i));

                }

            }
        }
        // An empty cart list is never pushed. In that case the application keeps its previous
        // order list.
        if (mCartCategoryItemList.size() > 0) {
            ttApplication.setCategoryItemOrderList(mCartCategoryItemList);
        }
        marked_list.add(selection_page);

        // This method only hides the order bar when the count reaches zero. Showing it needs a
        // call to setEnableOderConfirmView(true).
        if (mItemCount == 0) {
            setEnableOderConfirmView(false);
        }
        // Every quantity change also closes the search overlay and clears its text.
        setClearSearchBox();
    }

    /**
     * The fragment filter is reset only when the overlay is on screen and its field had text.
     * Clearing the field then fires mTextWatcher, which resets the filter as well. The frame is
     * hidden in every case.
     */
    private void setClearSearchBox() {
        if (getSearchViewFrame(DynamicTabsActivity.this) != null) {
            if (getSearchViewFrame(DynamicTabsActivity.this).isShown()) {
                if (mRestaurantItemSearch != null) {
                    if (!(edit_search_input.getText().toString()).isEmpty()) {
                        mRestaurantItemSearch.setFilterSearch("", isVegFilterOn());
                    }
                }

                edit_search_input.getText().clear();

            }
        }
        getSearchViewFrame(DynamicTabsActivity.this).setVisibility(View.GONE);
    }

    /**
     * Passes the restaurant, store location, range, order id, minimum bill and merchant id to
     * OrderConfirmActivity. The image URL is added only when it is present.
     */
    private void doNavigateToOrderConfirmScreen(String type) {
        Intent order_confirm_intent = new Intent(DynamicTabsActivity.this, OrderConfirmActivity.class);
        order_confirm_intent.putExtra("restaurantName", restaurantName);
        order_confirm_intent.putExtra("restaurantAddress", restaurantAddress);
        order_confirm_intent.putExtra("deliver_type", type);
        order_confirm_intent.putExtra("deliveryRange", mDeliveryRange);
        order_confirm_intent.putExtra("store_lat", mStoreLat);
        order_confirm_intent.putExtra("store_long", mStoreLong);
        order_confirm_intent.putExtra("order_ID", order_ID);
        order_confirm_intent.putExtra("min_amount", min_amount);
        order_confirm_intent.putExtra("mid", MID);

        if (mImage_url != null) {
            order_confirm_intent.putExtra("image_url", mImage_url);
        }

        startActivity(order_confirm_intent);
    }

    /**
     * The picked address comes back through onActivityResult under PICK_ADDRESS.
     */
    private void doOpenAddAddressActivity() {

        Intent addAddressIntent = new Intent(DynamicTabsActivity.this, AddAddressActivity.class);
        startActivityForResult(addAddressIntent, PICK_ADDRESS);
    }

    /**
     * Shows one row per available delivery type. The home delivery row appears only when the cart
     * meets the minimum bill and the user is within range, so a type list holding only "0" can
     * open an empty dialog. Each row dismisses the dialog before moving on.
     */
    private void launchDeliveryDialogOptions() {

        Dialog dialog;
        // From Android N on, a larger dialog theme is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog = new Dialog(DynamicTabsActivity.this, android.R.style.Theme_Material_Light_DialogWhenLarge_DarkActionBar);
        } else {
            dialog = new Dialog(DynamicTabsActivity.this, android.R.style.Theme_Material_Light_Dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.ralnoria.mywallet.AppResources.layout.delivery_type_dialog_layout);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout dining = dialog.findViewById(com.ralnoria.mywallet.AppResources.id.img_dining);
        LinearLayout pick_up = dialog.findViewById(com.ralnoria.mywallet.AppResources.id.img_store_pickup);
        LinearLayout home_delivery = dialog.findViewById(com.ralnoria.mywallet.AppResources.id.img_home_delivery);


        View view_divider1 = dialog.findViewById(com.ralnoria.mywallet.AppResources.id.view_divider1);
        View view_divider2 = dialog.findViewById(com.ralnoria.mywallet.AppResources.id.view_divider2);

        // All rows start hidden, and the loop below reveals only the supported ones.
        dining.setVisibility(View.GONE);
        home_delivery.setVisibility(View.GONE);
        pick_up.setVisibility(View.GONE);

        for (String order_type : deliveryType) {

            if (order_type.equalsIgnoreCase("0")) {//check for home delivery

                if (min_amount <= mTotalAmount) {//check condition for min bill
                    if (getDeliveryRange() <= mDeliveryRange) {
                        home_delivery.setVisibility(View.VISIBLE);
                        view_divider2.setVisibility(View.VISIBLE);
                    }else{
                        view_divider2.setVisibility(View.GONE);
                        deliveryType.size();
                    }

                }

            }
            if (order_type.equalsIgnoreCase("2")) {
                dining.setVisibility(View.VISIBLE);
                view_divider1.setVisibility(View.VISIBLE);
            }
            if (order_type.equalsIgnoreCase("3"))
                pick_up.setVisibility(View.VISIBLE);
        }

        dining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                navigateToOrderConfirm(DynamicTabsActivity.this,"Dine-In");
            }
        });

        pick_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                navigateToOrderConfirm(DynamicTabsActivity.this,"Self Pickup");

            }
        });

        home_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAddAddress(DynamicTabsActivity.this);
            }
        });
        // This later call overrides the earlier true, so touching outside does not close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.show();
    }

    /**
     * Clears every order-related value held on the application object, so the next menu screen
     * starts empty. It does nothing when the application reference is still null.
     */
    private void resetAppData() {
        if (ttApplication != null) {
            ttApplication.setAmount(0);
            ttApplication.setTotal_count(0);
            ttApplication.setFetchMenuResponse(null);
            ttApplication.setOrderUpdateResponse(null);
            ttApplication.setModified(false);
            ttApplication.setPromotionalData(null);
            ttApplication.setPos_cat(-1);
            ttApplication.setItemTotalAmountExcludingTaxAndPackagingCharges(0);
            ttApplication.setOfferItems(null);
            ttApplication.setOrderUpdateResponse(null);
            ttApplication.setTxnlog(null);
            ttApplication.setOfferItemsList(null);
            ttApplication.setCategoryItemOrderList(null);
            ttApplication.setCategoryItemOrderWithHeaderList(null);
        }
    }

    /**
     * Only a successful result that carries data moves on, to the order screen as Home Delivery. A
     * cancelled pick leaves the user on the menu.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case PICK_ADDRESS:
                if (resultCode == RESULT_OK && intent != null) {
                    String pk = intent.getStringExtra("id");
                    String addr_header = intent.getStringExtra("name");
                    String addr_body = intent.getStringExtra("address");

                    doNavigateToOrderConfirmScreen("Home Delivery");
                }
                break;
        }
    }

    public boolean isEnableOderConfirmView() {
        return isEnabledOderConfirm;
    }

    /**
     * The 60 bottom margin passed to Utility.setMargins keeps the last page items clear of the
     * order bar while it is shown.
     */
    public void setEnableOderConfirmView(boolean enabledView) {

        isEnabledOderConfirm = enabledView;
        if (enabledView) {
            Utility.setMargins(mContext, viewPager, 0, 0, 0, 60);
            ll_bottom_view.setVisibility(View.VISIBLE);
        } else {
            Utility.setMargins(mContext, viewPager, 0, 0, 0, 0);
            ll_bottom_view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the trimmed query from the toolbar SearchView, or an empty string.
     */
    public String setFilterWithSearchString() {
        String filterString = etSearchView.getText().toString().trim();
        return TextUtils.isEmpty(filterString) ? "" : filterString;
    }

    /**
     * Keeps only entries with a positive count, so header rows, which are built with count 0, drop
     * out. For example, a header, an item with count 2 and an item with count 0 leave one entry.
     * The cart total and count are saved alongside it.
     */
    private void getCategoryItemList() {

        List<CategoryItem> itemCart_list = new ArrayList<>();
        for (int i = 0; i < ttApplication.getCategoryItemOrderList().size(); i++) {

            if (ttApplication.getCategoryItemOrderList().get(i).getCount() > 0) {
                itemCart_list.add(ttApplication.getCategoryItemOrderList().get(i));
            }
        }

        ttApplication.setCategoryItemOrderList(itemCart_list);
        ttApplication.setAmount(mTotalAmount);
        ttApplication.setTotal_count(mItemCount);

        int size = itemCart_list.size();
    }
    /**
     * Linear search by item id. Returns the first matching index, or -1 when there is none.
     */
    private int isCategoryItemExits(int id) {
        for (int i = 0; i < mCartCategoryItemList.size(); i++) {
            if (mCartCategoryItemList.get(i).getItemId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the shared order state and finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        resetAppData();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent event) {

    }

    /**
     * The order of calls matters. The intent extras are read first, and views and listeners are
     * bound before data is loaded. setUpRestaurantData fills the title list before the pager and
     * tab adapters size themselves from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.ralnoria.mywallet.AppResources.layout.menu_layout);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.htab_maincontent));
        // Registers only once, even if onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ttApplication = (TTApplication) getApplicationContext();

        // A missing or empty restaurant name sends the user back to the restaurant list.
        if (!getBundledData()) {

            startActivity(new Intent(DynamicTabsActivity.this, OrderAheadActivity.class).putExtra("type", "oyeti"));
            finish();
        }else{
            initCollapsingTitleToolbar();
            initToolBar();
            initViews();
            initListeners();

            setUpRestaurantData();
            initViewPagerAdapter();
            initCategoryDataAdapter();

            AppConstant.isPromotionalDataExists = false;
        }

    }

    /**
     * Rebuilds all menu state from the JSON stored under "fetch_m", which must be present because
     * the parsed response is used immediately. It also saves the promotional data, store details,
     * offer items, delivery types, order id and minimum bill.
     */
    private void setUpRestaurantData() {

        resetAppData();
        ttApplication.setFetchMenuResponse(null);
        FetchMenuResponse fetchMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_m"), FetchMenuResponse.class);
        ttApplication.setFetchMenuResponse(fetchMenuResponse);

        PromotionalData promotionalData = fetchMenuResponse.getData().getPromotional_data();
        ttApplication.setPromotionalData(promotionalData);
        ttApplication.setStoreDetails(fetchMenuResponse.getData().getStoreDetails());

        offerItems = fetchMenuResponse.getData().getOffer_items();
        ttApplication.setOfferItems(fetchMenuResponse.getData().getOffer_items());


        deliveryType = fetchMenuResponse.getData().getStoreDetails().getDeliveryType();
        order_ID = fetchMenuResponse.getData().getId();
        min_amount = fetchMenuResponse.getData().getStoreDetails().getMinBill();

        prepareCategoriesTitle(fetchMenuResponse);

        // BOGO offers are inserted at the front, so later ones come before earlier ones. Offers
        // whose type contains "direct" are appended, and all others are dropped. For example,
        // [direct A, BOGO B, BOGO C, other D] becomes [C, B, A]. The dialog is shown whenever the
        // response has any offers, even if none survive.
        if(fetchMenuResponse.getData().getPromotional_offers() != null && fetchMenuResponse.getData().getPromotional_offers().size() > 0){
            List<PromotionalOffer> newPromotionalOfferList = new ArrayList<>();
            for(int i=0; i<fetchMenuResponse.getData().getPromotional_offers().size();i++){

                PromotionalOffer promotionalOffer = fetchMenuResponse.getData().getPromotional_offers().get(i);
                if(promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toUpperCase().contains("BOGO")){
                    newPromotionalOfferList.add(0,promotionalOffer);

                }else if(promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toLowerCase().contains("direct")) {
                    newPromotionalOfferList.add(promotionalOffer);

                }
            }
            ttApplication.setPromotionalOfferList(newPromotionalOfferList);
            showPromotionalOfferDialog(newPromotionalOfferList);
        }
    }

    /**
     * Builds the flat page list: a synthetic header row, then that category's items, first for the
     * offer category and then for each menu category. A title is added for each category in the
     * same order. For example, an offer with 2 items plus Starters with 3 and Mains with 1 gives 9
     * rows and three titles. The item objects come from the response itself, so renaming them
     * changes the response as well.
     */
    private void prepareCategoriesTitle(FetchMenuResponse fetchMenuResponse) {

        List<CategoryItem> categoryItemList = new ArrayList<>();


        if (checkIfOfferOfTheDayExists()) {

            CategoryItem category_item = new CategoryItem();
            category_item.setCategoryName(offerItems.getCategoryName().toUpperCase());
            category_item.setHeader(true);
            // The offer header uses item id 0, while a menu category header uses its category
            // index as its item id.
            category_item.setItemId(0);
            category_item.setItemType("");
            category_item.setItemQuantity("");
            category_item.setItemPrice(0);
            category_item.setItemTotal("");
            category_item.setCount(0);
            category_item.setIsOfferItem(false);
            category_item.setCategory_position(0);
            category_item.setGstPercentage(0);
            category_item.setImageUrl("");
            category_item.setPackingCharge(0.0);
            category_item.setOrg_price("");
            category_item.setOffer("");
            category_item.setMarkedItem(false);
            category_item.setItemWithTaxPrice(0);
            category_item.setItemName("");
            category_item.setItem_position(0);
            categoryItemList.add(category_item);

            setCategoryNameForEachItems(offerItems.getCategoryName().toUpperCase(), offerItems.getCategoryItems());
            categoryItemList.addAll(offerItems.getCategoryItems());

            mFragmentTitleList.add(0, offerItems.getCategoryName().toUpperCase());
        }

        for (int i = 0; i < fetchMenuResponse.getData().getItemLists().size(); i++) {
            CategoryItem category_item = new CategoryItem();
            category_item.setCategoryName(fetchMenuResponse.getData().getItemLists().get(i).getCategoryName().toUpperCase());
            category_item.setHeader(true);
            category_item.setItemId(i);
            category_item.setItemType("");
            category_item.setItemQuantity("");
            category_item.setItemPrice(0);
            category_item.setItemTotal("");
            category_item.setCount(0);
            category_item.setIsOfferItem(false);
            category_item.setCategory_position(i);
            category_item.setGstPercentage(0);
            category_item.setImageUrl("");
            category_item.setPackingCharge(0.0);
            category_item.setOrg_price("");
            category_item.setOffer("");
            category_item.setMarkedItem(false);
            category_item.setItemWithTaxPrice(0);
            category_item.setItemName("");
            category_item.setItem_position(i);
            categoryItemList.add(category_item);

            setCategoryNameForEachItems(fetchMenuResponse.getData().getItemLists().get(i).getCategoryName().toUpperCase(),
                    fetchMenuResponse.getData().getItemLists().get(i).getCategoryItems());
            categoryItemList.addAll(fetchMenuResponse.getData().getItemLists().get(i).getCategoryItems());


            mFragmentTitleList.add(fetchMenuResponse.getData().getItemLists().get(i).getCategoryName().toUpperCase());
        }

        // The snapshot kept for onResume, and the lists handed to the application, are all built
        // from this same list.
        mCategoryItemDump.addAll(categoryItemList);

        ttApplication.setCategoryItemOrderWithHeaderList(categoryItemList);
        ttApplication.setCategoryItemOrderList(categoryItemList);
        int size = categoryItemList.size();

    }

    /**
     * Overwrites the category name of every item in the list with the given upper-cased name, so
     * items match their header and page title.
     */
    private void setCategoryNameForEachItems(String toUpperCase, List<CategoryItem> categoryItems) {

        for (int i = 0; i < categoryItems.size(); i++) {
            categoryItems.get(i).setCategoryName(toUpperCase);
        }
    }


    /**
     * Sets the global offer flag on each call. An offer block with no items counts as absent. When
     * it exists, its items are also saved on the application.
     */
    private boolean checkIfOfferOfTheDayExists() {

        if (offerItems != null) {
            if (offerItems.getCategoryItems().size() > 0) {
                AppConstant.isOfferOfTheDayExists = true;
                ttApplication.setOfferItemsList(offerItems.getCategoryItems());
            } else {
                AppConstant.isOfferOfTheDayExists = false;
            }
        } else {
            AppConstant.isOfferOfTheDayExists = false;
        }
        return AppConstant.isOfferOfTheDayExists;
    }

    /**
     * The search action opens the overlay and expands the app bar. The switch action is only
     * consumed, because its embedded switches handle their own changes.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();
        if (i == com.ralnoria.mywallet.AppResources.id.action_search) {
            fff_view_search.setVisibility(View.VISIBLE);
            tv_search_tittle.setText("Search in " + restaurantName);
            appBarLayout.setExpanded(true, true);
            return true;
        } else if (i == com.ralnoria.mywallet.AppResources.id.action_switch) {
            return true;
        } else if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the menu for showOption and hideOption. It inflates the switch layout as the action
     * view and rebinds switchCompat to the switch inside it. Both actions start hidden and appear
     * only when the app bar collapses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.ralnoria.mywallet.AppResources.menu.menus, menu);

        MenuItem item_switch = menu.findItem(com.ralnoria.mywallet.AppResources.id.action_switch);
        item_switch.setActionView(com.ralnoria.mywallet.AppResources.layout.switch_layout);

        switch_type_button = item_switch.getActionView().findViewById(com.ralnoria.mywallet.AppResources.id.switch_type_button);
        switch_type_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {

                setVegFilterChecked(isChecked);
                String filterString = etSearchView.getText().toString().trim();

                if (isChecked) {
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch(TextUtils.isEmpty(filterString) ? "" : filterString, isVegFilterOn());
                    }
                } else {
                    if (mRestaurantItemSearch != null) {
                        mRestaurantItemSearch.setFilterSearch(TextUtils.isEmpty(filterString) ? "" : filterString, isVegFilterOn());
                    }

                }


            }
        });
        switchCompat = item_switch.getActionView().findViewById(com.ralnoria.mywallet.AppResources.id.switch_type);
        switchCompat.setOnCheckedChangeListener(mOnCheckedChangeListener);

        hideOption(com.ralnoria.mywallet.AppResources.id.action_search);
        hideOption(com.ralnoria.mywallet.AppResources.id.action_switch);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Acts only when another screen has flagged the shared order as modified. A positive
        // amount rebuilds the pager and reloads the count and total. Otherwise the cart is zeroed,
        // the order bar is hidden and the snapshot list is restored.
        if (ttApplication.isModified()) {
            if (ttApplication.getAmount() > 0) {
                ttApplication.setCategoryItemOrderList(ttApplication.getCategoryItemOrderWithHeaderList());

                initViewPagerAdapter();
                mTotalAmount = ttApplication.getAmount();
                mItemCount = ttApplication.getTotal_count();

                // True only for a positive count. A zero count left with a positive amount is
                // reset to zero here.
                if (mItemCount != 0 && mItemCount >= 0) {
                    tv_itemcount.setText(mItemCount + " Item | ₹ " + mTotalAmount);
                    ttApplication.setCategoryItemOrderList(mCategoryItemDump);
                } else {
                    ttApplication.setTotal_count(0);
                    ttApplication.setAmount(0);
                    setEnableOderConfirmView(false);

                    mTotalAmount = 0;
                }

            } else {
                setEnableOderConfirmView(false);
                ttApplication.setCategoryItemOrderList(mCategoryItemDump);

                mItemCount = 0;
                mTotalAmount = 0;
                ttApplication.setTotal_count(0);
                ttApplication.setAmount(0);
                viewPager.removeAllViewsInLayout();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters from EventBus before the activity goes away, then clears the shared order state.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        finish();
        resetAppData();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Instance read of the static veg flag, so it matches isVegFilterOn.
     */
    public boolean isVegChecked() {
        return mIsVegChecked;
    }

    /**
     * A state pager adapter that creates one FetchRestaurantFragment per title. The page count and
     * page titles follow the activity's title list, read through the static accessor.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private DynamicTabsActivity mActivity;
        private ViewPager mViewPager;

        public ViewPagerAdapter(FragmentManager fm, DynamicTabsActivity activity, ViewPager viewPager) {
            super(fm);
            this.mViewPager = viewPager;
            this.mActivity = activity;
        }

        @Override
        public int getCount() {
            return DynamicTabsActivity.getFragmentTitleList(DynamicTabsActivity.this).size();
        }

        @Override
        public Fragment getItem(int position) {
            return FetchRestaurantFragment.newInstance(position, mActivity, mViewPager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) DynamicTabsActivity.getFragmentTitleList(DynamicTabsActivity.this).get(position);
        }
    }

    /**
     * Title matching ignores case and stops at the first match. The tab strip is scrolled to that
     * index and its divider is moved. When no title matches, -1 is stored and passed on.
     */
    public void scrollHeaderToDesiredPos(String title_id) {

        int selectedPage = -1;
        for (int i = 0; i < mFragmentTitleList.size(); i++) {
            if (mFragmentTitleList.get(i).equalsIgnoreCase(title_id)) {
                selectedPage = i;
                break;
            }
        }

        selection_page = selectedPage;
        horizontalLinearLayoutManager.scrollToPositionWithOffset(selectedPage, 0);
        categoryTabRecyclerAdapter.updateViewDivider(selectedPage);
    }

    /**
     * Scrolls only the tab strip and records the page. Unlike scrollHeaderToDesiredPos, it does
     * not move the divider.
     */
    public void scrollOnyHeaderToDesiredPos(int pos_cat) {

        selection_page = pos_cat;
        horizontalLinearLayoutManager.scrollToPositionWithOffset(pos_cat, 0);
    }

    /**
     * Refreshes the current-page fragment reference and asks it to scroll to the chosen category's
     * title. pos_scroll must be a valid index into the title list.
     */
    public void setMenuItemToScroll(int pos_scroll) {
        selection_page = pos_scroll;
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        mRestaurantItemSearch = (FetchRestaurantFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        mRestaurantItemSearch.scrollFetchRestaurantMenuToPosition(mFragmentTitleList.get(selection_page));
    }

    /**
     * Adds the offer dialog as a tagged fragment through a plain transaction commit.
     */
    public void showPromotionalOfferDialog(List<PromotionalOffer> newPromotionalOfferList) {
        PromotionalOfferDialog newFragment = new PromotionalOfferDialog(DynamicTabsActivity.this,newPromotionalOfferList);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(newFragment, "fragment_dialog");

        transaction.commit();
    }
}
