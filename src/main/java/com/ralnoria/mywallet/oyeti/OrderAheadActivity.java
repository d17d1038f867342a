/*
 * Shows a paged list of stores near the user for the business type passed in the "type" intent
 * extra, open stores before closed ones, plus a keyword search that replaces that list. Startup
 * runs setData, then checkLocPermission, then getLastLocation. When no cached fix exists it asks
 * for one fresh fix, and it uses fixed fallback coordinates when permission is denied or GPS is
 * declined. It ends in getNearbyStoresList, which posts the coordinates, business type and page.
 * Scrolling loads further pages through the same call with coordinates saved in shared
 * preferences, and every page or search result is merged by
 * getSortedServingAndNonServingRestaurants into open and closed lists held in fields. The cart
 * icon and badge read cart contents cached as JSON in shared preferences and sum item counts for
 * the QSR or the grocery flow.
 */
package com.ralnoria.mywallet.oyeti;

import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.ProfileActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewNearRestaurantsAdapter;
import com.ralnoria.mywallet.oyeti.grocery.activities.BookingDetailsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.ElasticSearchData;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.ElasticSearchDataResponse;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.NearRestResponse;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.RestaurantItemInfo;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrCartActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMOrderStatusNotificationFiredEvent;
import com.ralnoria.mywallet.utility.EndlessRecyclerViewScrollListener;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity listing the nearby stores of the selected business type, with store search.
 */
public class OrderAheadActivity extends AppCompatActivity {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private static final String TAG = "OrderAheadActivity";
    /**
     * Controls only whether onBackPressed plays the slide transition: any value other than 1 plays
     * it. setData resets it to 0 each time the screen is created.
     */
    private int tapToWakeOyeti;

    public static final int DEFAULT_INT = 0;

    /**
     * Created in initAdapter; setDataSearchFilter and the query submit handler check it for null
     * before touching the list.
     */
    private RecyclerViewNearRestaurantsAdapter mRecyclerViewNearRestaurantsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private View contextView;
    /**
     * Holds this activity, captured when the instance is built. It is used for progress and
     * no-internet popups and is returned by getActivityContext inside the location callback.
     */
    private Context context = OrderAheadActivity.this;
    private NestedScrollView nestedScrollView;
    /**
     * Shown only when the total computed in setCartBadgeCount is above zero; its text is capped at
     * "99+".
     */
    private TextView mTvCartBadge;
    private AppBarLayout appBarLayout;
    private ImageView mImgCart;
    private ImageView mImgAccount;
    /**
     * setData sets its text per business type. The offset listener hides and shows the same view
     * through a local lookup when the app bar fully collapses or expands.
     */
    private TextView tv_qsr_or_grocery_label;
    private SearchView search_view;
    private TextView tv_store_not_found;
    // some of the default lat & long which is needed if the app is not having the premission or GPS is not enable

    private String bangalore_lat = "12.95396";
    private String bangalore_long = "77.4908575";
    /**
     * The SearchView's inner text field, fetched by the appcompat search_src_text id. After each
     * nearby-store response its current text decides whether the search is run again.
     */
    private EditText etSearchView;
    private RecyclerView recyclerViewNearest;
    private LinearLayout ll_rest;
    /**
     * Assigned here, in checkLocPermission and in requestNewLocationData. Each assignment fetches
     * the client for this activity, and getLastLocation uses whichever one is current.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private ImageView iv_back;
    /**
     * Business type from the "type" intent extra. It is sent as business_type in nearby requests
     * and decides which search hits are kept; when the extra is absent it is null and setData
     * takes its default branch.
     */
    private String type = "";
    /**
     * Set when the GPS dialog sends the user to location settings. onResume consumes it once to
     * retry getLastLocation, so an ordinary resume does not fetch the location again.
     */
    private boolean isReturningFromGpsSettings = false;

    /**
     * Merged state shared by nearby pages and search results, with stores identified by mid. Both
     * lists outlive single responses.
     */
    private List<RestaurantItemInfo> sortedOpenedRestaurantsList = new ArrayList<>();
    private List<RestaurantItemInfo> sortedClosedRestaurantsList = new ArrayList<>();

    /**
     * Search hits kept after business-type filtering. getFilteredDataBasedOnBusinessType appends
     * to it, and only setDataSearchFilter clears it, when a new non-empty search starts.
     */
    private List<ElasticSearchData> elasticSearchDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ahead_new);
        Utility.setInsetsToFitTheScreenTopAndBottomBarForCoordinatorLayout(findViewById(R.id.context_view));

        // Registering this activity on the event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard keeps a second registration on the default bus from being attempted if the
            // activity is already subscribed.
            EventBus.getDefault().register(this);
        }

        type = getIntent().getStringExtra("type");
        // Created before setData so that getLastLocation always finds a client. That method is
        // reached here, from the permission result and from onResume.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Order matters. Views must exist before listeners and the adapter attach to them, and the
        // adapter must exist before setData starts the location flow whose responses fill it.
        initViews();
        initListeners();
        initAdapter();
        setData();
        if (TTSharedPreferenceHelper.getInstance().isContain("transaction_type")) {
            String transaction_type = TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type");
        }
    }

    /**
     * Removing event bus
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering before super.onDestroy stops bus events from being delivered to the
            // finished activity.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread. Only the two FCM order-status event types are acted on, each
     * cast to FCMOrderStatusNotificationFiredEvent, so the poster must use that class for these
     * types. Events of any other type pass through untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent baseRequestEvent) {
        if (baseRequestEvent.getEventType() == EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED) {
            FCMOrderStatusNotificationFiredEvent fcmOrderStatusNotificationFiredEvent = (FCMOrderStatusNotificationFiredEvent) baseRequestEvent;
            fcmOrderStatusNotificationFiredEvent.getFCMMessage();
        } else if (baseRequestEvent.getEventType() == EventType.EVENT_TYPE_FCM_GROCERY_ORDER_STATUS_FIRED) {
            FCMOrderStatusNotificationFiredEvent fcmOrderStatusNotificationFiredEvent = (FCMOrderStatusNotificationFiredEvent) baseRequestEvent;
            fcmOrderStatusNotificationFiredEvent.getFCMMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows the GPS settings screen retries the location. If GPS is still
        // off, getLastLocation shows the dialog again.
        if (isReturningFromGpsSettings) {
            isReturningFromGpsSettings = false;
            getLastLocation();
        }
    }

    /**
     * On back button pressed
     */
    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity explicitly and finishes this activity instead of
        // returning through the back stack, hiding the keyboard first.
        Utility.hideKeyboard(this);
        Intent next = new Intent(OrderAheadActivity.this, HomeActivity.class);
        startActivity(next);
        if (tapToWakeOyeti != 1) {
            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one checkLocPermission uses for fine location, and other codes are
        // ignored. An empty grantResults, which Android delivers when the request is cancelled, is
        // treated as a denial.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLastLocation();
                } else {
                    /*
                     * If the permission is not granted, we load the data for Bangalore stores by default
                     */
                    if (Utility.hasConnectivity(context)) {
                        // The fallback load asks for page 1 with a progress dialog, exactly as a
                        // first real location load would.
                        getNearbyStoresList(true, bangalore_lat, bangalore_long, type, "1");
                    } else {
                        TTProgressDialog.getInstance().showPopupNoInternet(context);
                    }
                    // The toast appears whether or not the fallback request could be sent.
                    Toast.makeText(OrderAheadActivity.this, "Showing nearby store in Bangalore, please enable GPS for more results", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputed on every onStart, so the badge reflects cart changes made in the cart screens
        // this activity opens.
        setCartBadgeCount();
    }

    /**
     * Set the default data
     */
    private void setData() {
        // Type is matched case-insensitively, so "Oyeti", "RETAIL" or "Vegetable" all match. Each
        // match sets a hint, a title and a transaction_type preference, and null or any other
        // value gets the same settings as "vegetable". The preference is overwritten each time the
        // screen is created.
        if (!Utility.isNullOrEmpty(type) && type.equalsIgnoreCase("oyeti")) {
            search_view.setQueryHint("Search for " + getString(R.string.resturant_near));
            tv_qsr_or_grocery_label.setText("Fast and \nDelicious Food");
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "1");
        } else if (!Utility.isNullOrEmpty(type) && type.equalsIgnoreCase("retail")) {
            search_view.setQueryHint("Search for " + getString(R.string.store_near));
            tv_qsr_or_grocery_label.setText("Electronics and \nGadgets");
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "6");
        } else if (!Utility.isNullOrEmpty(type) && type.equalsIgnoreCase("vegetable")) {
            search_view.setQueryHint("Search for " + getString(R.string.store_near));
            tv_qsr_or_grocery_label.setText("Daily \nGroceries");
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "3");
        } else {
            search_view.setQueryHint("Search for " + getString(R.string.store_near));
            tv_qsr_or_grocery_label.setText("Daily \nGroceries");
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "3");
        }

        // Starts the location flow that leads to the first nearby-store load.
        checkLocPermission();
        // Clears this shared static flag on each creation of the screen.
        com.ralnoria.mywallet.AppConstant.isPromotionalDataExists = false;
        tapToWakeOyeti = 0;
    }

    /**
     * Initialize the Views
     */
    private void initViews() {
        contextView = findViewById(R.id.context_view);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scrollview);
        mTvCartBadge = (TextView) findViewById(R.id.tv_cart_badge);
        mImgCart = (ImageView) findViewById(R.id.iv_cart);
        mImgAccount = (ImageView) findViewById(R.id.iv_account);
        recyclerViewNearest = (RecyclerView) findViewById(R.id.recycler_view_nearest);
        ll_rest = (LinearLayout) findViewById(R.id.ll_rest);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_qsr_or_grocery_label = (TextView) findViewById(R.id.tv_qsr_or_grocery_label);
        tv_store_not_found = (TextView) findViewById(R.id.tv_store_not_found);
        // The not-found label starts hidden. The search callbacks show or hide it, and the adapter
        // is given the same view in initAdapter.
        tv_store_not_found.setVisibility(View.GONE);
        search_view = (SearchView) findViewById(R.id.search_view);
        search_view.setOnQueryTextListener(mOnQueryTextListener);
        // Keeps the search field expanded instead of collapsing it to an icon.
        search_view.setIconifiedByDefault(false);
        // The SearchView's inner EditText is reached by its appcompat library id so its hint and
        // text colours can be restyled.
        int searchSrcTextId = androidx.appcompat.R.id.search_src_text;
        etSearchView = (EditText) search_view.findViewById(searchSrcTextId);
        etSearchView.setHint("Search");
        etSearchView.setHintTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        etSearchView.setTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        ImageView closeIcon = search_view.findViewById(androidx.appcompat.R.id.search_close_btn);
        // Replaces the default close behaviour. Clearing the text and passing
        // isDefaultListRequired true drops the search results and reloads nearby page 1 from the
        // stored coordinates.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearchView.setText("");
                Utility.hideKeyboard(OrderAheadActivity.this);
                setDataSearchFilter(true, "");
                search_view.clearFocus();
            }
        });
        // Local lookups of the title view and its sub label, captured by the anonymous offset
        // listener below.
        final TextView tv_qsr_or_grocery_label = findViewById(R.id.tv_qsr_or_grocery_label);
        final TextView tv_qsr_sub_label = findViewById(R.id.tv_qsr_sub_label);

        appBarLayout = findViewById(R.id.app_bar_layout);
        // The labels are hidden only at full collapse and shown only at full expansion, and the
        // two flags make each change fire once per transition instead of on every offset event.
        // With a scroll range of 300, an offset of -300 gives ratio 1.0 and hides them, 0 gives
        // 0.0 and shows them, and -150 (ratio 0.5) changes nothing. INVISIBLE keeps the labels'
        // space in the layout.
        appBarLayout.addOnOffsetChangedListener(new OnOffsetChangedListener() {
            private boolean isCollapsed = false;
            private boolean isExpanded = true;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                float ratio = Math.abs((float) verticalOffset) / (float) scrollRange;
                if (ratio == 0.0f && isExpanded == false) {
                    isExpanded = true;
                    isCollapsed = false;
                    tv_qsr_or_grocery_label.setVisibility(View.VISIBLE);
                    tv_qsr_sub_label.setVisibility(View.VISIBLE);
                } else if (ratio == 1.0f && isCollapsed == false) {
                    isExpanded = false;
                    isCollapsed = true;
                    tv_qsr_or_grocery_label.setVisibility(View.INVISIBLE);
                    tv_qsr_sub_label.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Dispatches by view id for the back, search, cart and account icons wired in initListeners.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                onBackPressed();
            } else if (v.getId() == R.id.iv_search) {
                // The search icon opens a separate search screen with the same type; the in-place
                // SearchView is a different path.
                startActivity(new Intent(OrderAheadActivity.this, ElasticSearchActivity.class).putExtra("type", type));
            } else if (v.getId() == R.id.iv_cart) {
                // This preference names the active cart flow, and its value decides how the cached
                // cart JSON is parsed. An empty value shows the empty-cart snackbar, and a value
                // matching neither flow does nothing.
                String transaction_type = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);

                if (Utility.isNullOrEmpty(transaction_type)) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (transaction_type.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                    // Sums quantities of non-header items whose count is positive. For items
                    // [header, 2, 0, 3] the total is 5 and the QSR cart opens; a total of 0, an
                    // empty list or missing JSON shows the empty-cart snackbar.
                    int totalCount = 0;
                    String json = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                    if (!Utility.isNullOrEmpty(json)) {
                        List<QsrCategoryItem> qsrCategoryItems = new Gson().fromJson(json, new TypeToken<List<QsrCategoryItem>>() {
                        }.getType());
                        if (qsrCategoryItems != null && qsrCategoryItems.size() > 0) {
                            for (int i = 0; i < qsrCategoryItems.size(); i++) {
                                if (qsrCategoryItems.get(i).isHeader() == false) {
                                    if (qsrCategoryItems.get(i).getCount() > 0) {
                                        totalCount = totalCount + qsrCategoryItems.get(i).getCount();
                                    }
                                }
                            }

                            if (totalCount > 0) {
                                startActivity(new Intent(OrderAheadActivity.this, QsrCartActivity.class));
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                            }

                        } else {
                            Snackbar.make(findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                    }
                } else if (transaction_type.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {
                    // The grocery total is the product quantities plus one per own-product entry,
                    // whatever that entry holds. The products are read from the same cache key as
                    // the QSR flow but parsed as Product. Counts 2 and 1 with two own products
                    // give 5, which opens BookingDetailsActivity.
                    int totalCount1 = 0;
                    int totalCount2 = 0;
                    String json = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                    if (!Utility.isNullOrEmpty(json)) {
                        List<Product> products = new Gson().fromJson(json, new TypeToken<List<Product>>() {
                        }.getType());
                        if (products != null && products.size() > 0) {
                            for (int i = 0; i < products.size(); i++) {
                                if (products.get(i).isHeader() == false) {
                                    if (products.get(i).getCount() > 0) {
                                        totalCount1 = totalCount1 + products.get(i).getCount();
                                    }
                                }
                            }
                        }

                        // Own products are read only inside the branch where the main cart JSON is
                        // non-empty, so with an empty main cart the empty-cart snackbar shows.
                        String json2 = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
                        if (!Utility.isNullOrEmpty(json2)) {
                            List<GroceryAddProduct> ownProductItems = new Gson().fromJson(json2, new TypeToken<List<GroceryAddProduct>>() {
                            }.getType());
                            totalCount2 = ownProductItems.size();
                        }
                        int totalCount = totalCount1 + totalCount2;
                        if (totalCount > 0) {
                            startActivity(new Intent(OrderAheadActivity.this, BookingDetailsActivity.class));
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                    }
                }
            } else if (v.getId() == R.id.iv_account) {
                Intent intent = new Intent(OrderAheadActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        }
    };

    private void initAdapter() {
        // The adapter starts with an empty list and is handed the not-found label view.
        mRecyclerViewNearRestaurantsAdapter = new RecyclerViewNearRestaurantsAdapter(this, type, new ArrayList<RestaurantItemInfo>(), tv_store_not_found);
        mLinearLayoutManager = new LinearLayoutManager(this);

        recyclerViewNearest.setLayoutManager(mLinearLayoutManager);

        recyclerViewNearest.setAdapter(mRecyclerViewNearRestaurantsAdapter);

        // Each further page requests nearby stores without a progress dialog, using the
        // coordinates last saved to preferences. The response handler overwrites those with
        // whatever coordinates it answered, fallback ones included. The page number comes from the
        // scroll listener as an int and is sent as a string.
        recyclerViewNearest.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (Utility.hasConnectivity(OrderAheadActivity.this)) {
                    String latitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
                    String longitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
                    getNearbyStoresList(false, latitude, longitude, type, String.valueOf(page));
                } else {
                    TTProgressDialog.getInstance().showPopupNoInternet(OrderAheadActivity.this);
                }
            }
        });
    }

    private void initListeners() {
        iv_back.setOnClickListener(mOnClickListener);
        // The search icon has no field, so it is looked up here directly.
        findViewById(R.id.iv_search).setOnClickListener(mOnClickListener);
        mImgCart.setOnClickListener(mOnClickListener);
        mImgAccount.setOnClickListener(mOnClickListener);
    }

    /**
     * This method is responsible for performing search on the store data as per the search string
     *
     * @param isDefaultListRequired
     * @param searchread
     */
    public void setDataSearchFilter(boolean isDefaultListRequired, final String searchread) {
        // Does nothing until initAdapter has run. An empty query with isDefaultListRequired false
        // also does nothing, and that is what every nearby response triggers while the search
        // field is empty.
        if (mRecyclerViewNearRestaurantsAdapter != null) {

            if (!Utility.isNullOrEmpty(searchread)) {

                // A search replaces the list shown, so its merge starts empty.
                sortedOpenedRestaurantsList.clear();
                sortedClosedRestaurantsList.clear();
                elasticSearchDataList.clear();
                // Search requests go out as page 1 with a progress dialog, and both coordinates
                // are sent as empty strings.
                getElasticSearchStoresList(true, "1", searchread, "", "");

            } else {
                String latitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
                String longitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
                // Closing the search brings the nearby list back in place of the search hits.
                if (isDefaultListRequired) {
                    sortedOpenedRestaurantsList.clear();
                    sortedClosedRestaurantsList.clear();
                    // The reload uses the coordinates stored in preferences, so it repeats the
                    // last answered location. elasticSearchDataList is not cleared here; that
                    // happens when the next search starts.
                    getNearbyStoresList(true, latitude, longitude, type, "1");
                }
            }
        }
    }

    /**
     * This is a SEARCH VIEW Listener to perform the search on the store list
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String searchread) {
            // Any text collapses the app bar with animation, and clearing the text expands it
            // again. Returning true marks the change as handled.
            if (searchread.length() >= 1) {
                appBarLayout.setExpanded(false, true);
            } else {
                appBarLayout.setExpanded(true, true);
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String searchread) {
            // A search needs at least three characters and is sent lower-cased, so "Pizza" sends
            // "pizza". A shorter submission calls setDataSearchFilter with an empty query and
            // false, which leaves the current list as it is.
            if (searchread.length() >= 3) {
                if (mRecyclerViewNearRestaurantsAdapter != null) {
                    Utility.hideKeyboard(OrderAheadActivity.this);
                    setDataSearchFilter(false, searchread.toLowerCase());
                }
            } else {
                Utility.hideKeyboard(OrderAheadActivity.this);
                setDataSearchFilter(false, "");
            }
            // Focus is cleared after either path. Returning true tells the SearchView the submit
            // was handled here.
            search_view.clearFocus();
            return true;
        }
    };


    private void checkLocPermission() {
        // Both rationale branches send the same request with code 1, and the answer arrives in
        // onRequestPermissionsResult. When permission is already held, the client is fetched again
        // and the location is read immediately.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
        } else {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            getLastLocation();
        }
    }

    /**
     * This is the dialog which appears when GPS is not enable from the phone
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?");
        // Not cancelable, so the user must pick a button: location settings, or the fallback
        // coordinates.
        alertDialogBuilder.setCancelable(false);
        // The positive button opens location settings; onResume retries the location when the
        // user returns.
        alertDialogBuilder.setPositiveButton("Goto Settings Page To Enable GPS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
                                @SuppressWarnings("unused") final int id) {
                isReturningFromGpsSettings = true;
                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
                Snackbar.make(contextView, R.string.gps_disabled, Snackbar.LENGTH_SHORT).show();
                // Cancel loads page 1 for the fixed fallback coordinates with a progress dialog.
                getNearbyStoresList(true, bangalore_lat, bangalore_long, type, "1");
            }
        });
        alertDialogBuilder.create().show();
    }

    private void getLastLocation() {
        // Checks run in order: GPS provider enabled, then fine-location permission, then the
        // cached last location. GPS off shows the settings dialog and stops, and a missing
        // permission returns silently with nothing loaded. When no LocationManager is available
        // the GPS check is skipped.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        if (lm != null) {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps_enabled) {
                showGPSDisabledAlertToUser();
                return;
            }
        }
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            // The completion listener is attached without an executor, so the Play services Task
            // runs it on the main thread, where views and the adapter can be touched.
            mFusedLocationClient.getLastLocation().addOnCompleteListener(
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            // A failed task (no Play services) gives no location, like an empty one.
                            Location location = task.isSuccessful() ? task.getResult() : null;
                            // With no cached fix, one fresh update is requested; its callback
                            // stores the fix and loads page 1.
                            if (location == null) {
                                requestNewLocationData();
                            } else {
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude();
                                // Coordinates are saved before the request so that load-more and a
                                // cleared search can reuse them.
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, String.valueOf(latitude));
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, String.valueOf(longitude));

                                if (Utility.hasConnectivity(getActivityContext(OrderAheadActivity.this))) {
                                    getNearbyStoresList(true, String.valueOf(latitude), String.valueOf(longitude), type, "1");
                                } else {
                                    TTProgressDialog.getInstance().showPopupNoInternet(getActivityContext(OrderAheadActivity.this));
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Has no permission check of its own, hence the suppression, so the caller must hold fine
     * location. getLastLocation checks it before calling.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        // One high-accuracy update with zero interval; setNumUpdates(1) ends the request after the
        // first result, so the callback runs once per request.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Looper.myLooper() is the calling thread's looper. Called from the task listener, that is
        // the main looper, which then runs the callback.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * Stores the fix and loads page 1 with progress. No connectivity check is made here, so the
     * one inside getNearbyStoresList decides.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, String.valueOf(latitude));
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, String.valueOf(longitude));
            getNearbyStoresList(true, String.valueOf(latitude), String.valueOf(longitude), type, "1");
        }
    };

    /**
     * This request is responsible fetching the near by stores list based on business type; the page
     * param selects the result set to fetch.
     * <p>
     * It is initially called to get data from server when activity starts
     *
     * @param page
     * @param business_type
     */
    private void getNearbyStoresList(final boolean showProgress, final String latitude, final String longitude, final String business_type, final String page) {

        // The application's cached restaurant and QSR data are reset before every request,
        // load-more pages included.
        TTApplication jetApplication = (TTApplication) getApplicationContext();
        if (jetApplication != null) {
            jetApplication.resetRestaurantData();
            jetApplication.resetQsrCacheData();
        }
        // Only first-page loads show a progress dialog; load-more and the fallback retry after an
        // empty answer pass false.
        if (showProgress) {
            TTProgressDialog.getInstance().showProgress_withtext(context, "");
        }
        // Coordinates and page go into the body as the strings given, unparsed.
        JSONObject nearByStoreRequest = new JSONObject();
        try {
            nearByStoreRequest.put("lat", latitude);
            nearByStoreRequest.put("long", longitude);
            nearByStoreRequest.put("business_type", business_type);
            nearByStoreRequest.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String nearByStoreRequestBody = nearByStoreRequest.toString();

        // Connectivity is checked here again. Offline shows a snackbar and sends no request.
        if (Utility.hasConnectivity(context)) {
            NetworkModelHelper.getNearRest(nearByStoreRequestBody, new ResponseListener() {
                @Override
                public void onFailureSecondary(int statusCode, String message) {
                    TTProgressDialog.getInstance().hideProgress();
                    Utility.SNACKBAR(OrderAheadActivity.this, message, getContextView(OrderAheadActivity.this));
                }

                @Override
                public void onFailure(int statusCode) {
                    TTProgressDialog.getInstance().hideProgress();
                    Utility.SNACKBAR(OrderAheadActivity.this, getString(R.string.server_error), getContextView(OrderAheadActivity.this));
                }

                @Override
                public void onResponse(String res) {

                    // The answered coordinates are saved on any response, successful or not, so
                    // later pages and a cleared search reuse them.
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, latitude);
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, longitude);

                    TTProgressDialog.getInstance().hideProgress();
                    final NearRestResponse nearRestResponse = new Gson().fromJson(res, NearRestResponse.class);
                    // An unsuccessful body only hides the progress dialog; nothing is shown or
                    // updated.
                    if (nearRestResponse.getSuccess()) {
                        if (nearRestResponse.getData().size() == 0) {
                            // Only an empty answer for a page below 2 prompts the user. An empty
                            // later page just returns, so paging ends without a message.
                            if (!Utility.isNullOrEmpty(page) && Integer.parseInt(page) < 2) {
                                Snackbar snackbar = Snackbar.make(getContextView(OrderAheadActivity.this), R.string.no_store, Snackbar.LENGTH_SHORT);
                                snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        // Event 2 is the Material snackbar's timeout dismissal, so
                                        // the retry runs only when the snackbar times out, not
                                        // when it is swiped or replaced. If the empty answer was
                                        // not already for the fallback coordinates, the same page
                                        // is retried there without progress. Because the retry
                                        // passes the fallback strings themselves, an empty
                                        // fallback answer compares equal and is not retried again.
                                        if (event == 2) {
                                            //are we already looking bangalore stores
                                            if (!(getBangaloreLat(OrderAheadActivity.this).equals(latitude) && getBangaloreLong(OrderAheadActivity.this).equals(longitude))) {
                                                getNearbyStoresList(false, getBangaloreLat(OrderAheadActivity.this), getBangaloreLong(OrderAheadActivity.this), type, page);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onShown(Snackbar sb) {
                                    }
                                });
                                snackbar.show();
                            }
                            return;
                        } else {
                            // Merges this page into the stored open and closed lists and gives the
                            // adapter the whole accumulation, open stores first.
                            List<RestaurantItemInfo> sortedServingAndNonServingRestaurants = getSortedServingAndNonServingRestaurants(nearRestResponse.getData());
                            mRecyclerViewNearRestaurantsAdapter.updateAdapter(sortedServingAndNonServingRestaurants);
                            // If the search field holds text, this runs that search again, which
                            // clears the lists and replaces what was just shown with search hits.
                            // With an empty field it does nothing.
                            setDataSearchFilter(false, etSearchView.getText().toString().toLowerCase());
                        }
                    }

                }
            });
        } else {
            Utility.SNACKBAR(OrderAheadActivity.this, getString(R.string.no_internet), contextView);
        }
    }

    private void setCartBadgeCount() {
        // Uses the same counting as the cart click and caps the text, so a total of 120 shows
        // "99+" and 7 shows "7". An empty flow marker, an empty cache or a zero total hides the
        // badge. A marker matching neither flow leaves the badge as it was.
        String transaction_type = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);

        if (!Utility.isNullOrEmpty(transaction_type)) {
            if (transaction_type.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                int totalCount = 0;
                String json = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                if (!Utility.isNullOrEmpty(json)) {
                    List<QsrCategoryItem> qsrCategoryItems = new Gson().fromJson(json, new TypeToken<List<QsrCategoryItem>>() {
                    }.getType());
                    if (qsrCategoryItems != null && qsrCategoryItems.size() > 0) {
                        for (int i = 0; i < qsrCategoryItems.size(); i++) {
                            if (qsrCategoryItems.get(i).isHeader() == false) {
                                if (qsrCategoryItems.get(i).getCount() > 0) {
                                    totalCount = totalCount + qsrCategoryItems.get(i).getCount();
                                }
                            }
                        }

                        if (totalCount > 0) {
                            mTvCartBadge.setVisibility(View.VISIBLE);
                        } else {
                            mTvCartBadge.setVisibility(View.GONE);
                            return;
                        }

                        if (totalCount > 99) {
                            mTvCartBadge.setText("99+");
                        } else {
                            mTvCartBadge.setText(String.valueOf(totalCount));
                        }
                    } else {
                        mTvCartBadge.setVisibility(View.GONE);
                    }
                } else {
                    mTvCartBadge.setVisibility(View.GONE);
                }
            } else if (transaction_type.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {
                int totalCount1 = 0;
                int totalCount2 = 0;

                String json = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                if (!Utility.isNullOrEmpty(json)) {
                    List<Product> products = new Gson().fromJson(json, new TypeToken<List<Product>>() {
                    }.getType());
                    if (products != null && products.size() > 0) {
                        for (int i = 0; i < products.size(); i++) {
                            if (products.get(i).isHeader() == false) {
                                if (products.get(i).getCount() > 0) {
                                    totalCount1 = totalCount1 + products.get(i).getCount();
                                }
                            }
                        }
                    }

                    String json2 = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
                    if (!Utility.isNullOrEmpty(json2)) {
                        List<GroceryAddProduct> ownProductItems = new Gson().fromJson(json2, new TypeToken<List<GroceryAddProduct>>() {
                        }.getType());
                        if (ownProductItems != null) {
                            totalCount2 = ownProductItems.size();
                        }
                    }

                    int totalCount = totalCount1 + totalCount2;
                    if (totalCount > 0) {
                        mTvCartBadge.setVisibility(View.VISIBLE);
                    } else {
                        mTvCartBadge.setVisibility(View.GONE);
                        return;
                    }

                    if (totalCount > 99) {
                        mTvCartBadge.setText("99+");
                    } else {
                        mTvCartBadge.setText(String.valueOf(totalCount));
                    }
                } else {
                    mTvCartBadge.setVisibility(View.GONE);
                }
            }
        } else {
            mTvCartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Api call
     */
    private void getElasticSearchStoresList(final boolean showProgress,
                                            final String page,
                                            final String keywordToSearch,
                                            final String latitude,
                                            final String longitude) {
        // Offline shows the no-internet popup and sends nothing. By then setDataSearchFilter has
        // already cleared the stored lists, while the adapter keeps what it showed.
        if (Utility.hasConnectivity(OrderAheadActivity.this)) {

            if (showProgress) {
                TTProgressDialog.getInstance().showProgress_withtext(OrderAheadActivity.this, "");
            }

            JSONObject detailsJSON = new JSONObject();
            try {
                detailsJSON.put("query", keywordToSearch);
                detailsJSON.put("page", page);
                detailsJSON.put("lat", latitude);
                detailsJSON.put("long", longitude);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
            String requestBody = detailsJSON.toString();

            // Run on AsyncTask's shared thread pool rather than the default serial executor, so it
            // is not queued behind other AsyncTasks.
            NetworkAsyncTask nrtwTask = new NetworkAsyncTask("https://api.store-search.example/api/v1/home/search", requestBody, "POST");
            nrtwTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int status, String response) {
                    TTProgressDialog.getInstance().hideProgress();
                    // A null body or an unsuccessful response shows the not-found label and leaves
                    // the adapter's current list in place.
                    if (response != null) {
                        ElasticSearchDataResponse elasticSearchDataResponse = new Gson().fromJson(response, ElasticSearchDataResponse.class);
                        if (elasticSearchDataResponse.getSuccess()) {
                            // Filtering appends to elasticSearchDataList. The result is merged
                            // into the open and closed lists that setDataSearchFilter emptied just
                            // before, so the adapter shows only this search's hits, open first.
                            List<ElasticSearchData> filteredListOfBuinessType = getFilteredDataBasedOnBusinessType(type, elasticSearchDataResponse);

                            if (filteredListOfBuinessType.size() > 0) {
                                tv_store_not_found.setVisibility(View.GONE);
                            } else {
                                tv_store_not_found.setVisibility(View.VISIBLE);
                            }


                            List<RestaurantItemInfo> restaurantItemInfoList = doConvertElasticSearchDataToRestaurantInfo(filteredListOfBuinessType);

                            List<RestaurantItemInfo> sortedServingAndNonServingRestaurants = getSortedServingAndNonServingRestaurants(restaurantItemInfoList);
                            mRecyclerViewNearRestaurantsAdapter.updateAdapter(sortedServingAndNonServingRestaurants);
                        } else {
                            //"No Store Found"
                            tv_store_not_found.setVisibility(View.VISIBLE);
                        }


                    } else {
                        tv_store_not_found.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onErrorResponse(int statusCode, String message) {
                    TTProgressDialog.getInstance().hideProgress();
                    tv_store_not_found.setVisibility(View.VISIBLE);
                }
            });
            nrtwTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(OrderAheadActivity.this);
        }
    }

    /**
     * Matches are appended to the elasticSearchDataList field, and that same list is returned. It
     * still holds entries from earlier calls of the same search. A null response adds nothing and
     * returns the list as it stands.
     */
    private List<ElasticSearchData> getFilteredDataBasedOnBusinessType(String type, ElasticSearchDataResponse elasticSearchDataResponse) {
        if (elasticSearchDataResponse != null) {

            // Type "oyeti" keeps business type 3, "onlinegrocery" keeps 7, and any other type
            // keeps everything except 3 and 7. For type "retail", hits with types 3, 5 and 7 keep
            // only the 5.
            if (type.equalsIgnoreCase("oyeti")) {
                for (ElasticSearchData elasticSearchData : elasticSearchDataResponse.getElasticSearchData()) {
                    if (elasticSearchData.getBusinessType() == 3) {
                        elasticSearchDataList.add(elasticSearchData);
                    }
                }
            } else if ("onlinegrocery".equalsIgnoreCase(type)) {
                for (ElasticSearchData elasticSearchData : elasticSearchDataResponse.getElasticSearchData()) {
                    if (elasticSearchData.getBusinessType() == 7) {
                        elasticSearchDataList.add(elasticSearchData);
                    }
                }
            } else {
                for (ElasticSearchData elasticSearchData : elasticSearchDataResponse.getElasticSearchData()) {
                    if (elasticSearchData.getBusinessType() != 3 && elasticSearchData.getBusinessType() != 7) {
                        elasticSearchDataList.add(elasticSearchData);
                    }
                }
            }


        }
        return elasticSearchDataList;
    }

    /**
     * Keeps the first store seen for each mid and drops later duplicates. The result follows
     * HashMap order, not input order, and all stores with a null mid collapse into one because
     * HashMap holds a single null key.
     */
    private List<RestaurantItemInfo> getUniqueStoreListData(List<RestaurantItemInfo> mergedList) {
        Map<String, RestaurantItemInfo> stringRestaurantItemInfoMap = new HashMap<>();
        for (RestaurantItemInfo restaurantItemInfo : mergedList) {

            if (!stringRestaurantItemInfoMap.containsKey(restaurantItemInfo.getMid())) {
                stringRestaurantItemInfoMap.put(restaurantItemInfo.getMid(), restaurantItemInfo);
            }

        }
        return new ArrayList<>(stringRestaurantItemInfoMap.values());
    }

    /**
     * The open and closed lists are fields, not locals, cleared only by a new search or by closing
     * it. Each call adds to what earlier calls kept, so the returned list holds every store seen so
     * far, open ones first. For example, with stored open [A] and input [B open, A open, C closed], the
     * open list becomes [A, B], the closed list [C], and the result is [A, B, C].
     */
    private List<RestaurantItemInfo> getSortedServingAndNonServingRestaurants(List<RestaurantItemInfo> mergedList) {

        List<RestaurantItemInfo> sortedRestaurantsList = new ArrayList<>();

        // Each store is checked only against the list matching its current availability. A store
        // open on one page and closed on another therefore ends up in both lists.
        for (int i = 0; i < mergedList.size(); i++) {
            if (mergedList.get(i).getIsAvailable()) {
                // adding only unique items;
                if (!isOpenRestaurantExists(mergedList.get(i))) {
                    sortedOpenedRestaurantsList.add(mergedList.get(i));
                }
            } else {
                // adding only unique items;
                if (!isClosedRestaurantExists(mergedList.get(i))) {
                    sortedClosedRestaurantsList.add(mergedList.get(i));
                }
            }
        }

        sortedRestaurantsList.addAll(sortedOpenedRestaurantsList);
        sortedRestaurantsList.addAll(sortedClosedRestaurantsList);


        int size = sortedRestaurantsList.size();
        return sortedRestaurantsList;
    }

    /**
     * Linear scan by mid. A null mid on either side never matches, so stores without a mid are
     * added again on every call.
     */
    private boolean isOpenRestaurantExists(RestaurantItemInfo restaurantItemInfo) {
        for (int i = 0; i < sortedOpenedRestaurantsList.size(); i++) {
            if (sortedOpenedRestaurantsList.get(i).getMid() != null && restaurantItemInfo.getMid() != null) {
                if (sortedOpenedRestaurantsList.get(i).getMid().equals(restaurantItemInfo.getMid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as isOpenRestaurantExists, applied to the closed list.
     */
    private boolean isClosedRestaurantExists(RestaurantItemInfo restaurantItemInfo) {
        for (int i = 0; i < sortedClosedRestaurantsList.size(); i++) {
            if (sortedClosedRestaurantsList.get(i).getMid() != null && restaurantItemInfo.getMid() != null) {
                if (sortedClosedRestaurantsList.get(i).getMid().equals(restaurantItemInfo.getMid())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * These static helpers take an instance and return one of its private fields, or call one of
     * its private methods, unchanged. Within this class, getContextView, getActivityContext and
     * the two fallback-coordinate getters are used by the callbacks.
     */
    public static AppBarLayout getAppBarLayout(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.appBarLayout;
    }

    public static View getContextView(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.contextView;
    }

    public static EditText getEtSearchView(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.etSearchView;
    }

    /**
     * Uses a raw List. Elements must be RestaurantItemInfo or the merge throws ClassCastException,
     * and the call grows the same stored open and closed lists as the internal calls.
     */
    public static List getSortedServingAndNonServingRestaurants2(OrderAheadActivity orderAheadActivity, List restaurantItemInfos) {
        return orderAheadActivity.getSortedServingAndNonServingRestaurants(restaurantItemInfos);
    }

    public static RecyclerViewNearRestaurantsAdapter getNearRestaurantsAdapter(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.mRecyclerViewNearRestaurantsAdapter;
    }

    /**
     * Returns the fixed fallback strings that the empty-answer handler compares with the answered
     * coordinates.
     */
    public static String getBangaloreLat(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.bangalore_lat;
    }

    public static String getBangaloreLong(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.bangalore_long;
    }

    public static Context getActivityContext(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.context;
    }

    public static TextView getTvStoreNotFound(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.tv_store_not_found;
    }

    public static SearchView getSearchView(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.search_view;
    }

    /**
     * Carries the same precondition as the private method: fine-location permission must already
     * be granted.
     */
    public static void requestNewLocationData2(OrderAheadActivity orderAheadActivity) {
        orderAheadActivity.requestNewLocationData();
    }

    /**
     * Uses a raw List whose elements must be ElasticSearchData.
     */
    public static List convertToRestaurantInfo(OrderAheadActivity orderAheadActivity, List elasticSearchDataList) {
        return orderAheadActivity.doConvertElasticSearchDataToRestaurantInfo(elasticSearchDataList);
    }

    /**
     * Builds a new list in input order, copying field by field. Store name becomes merchant name,
     * store URL becomes image URL, and open and close times become start and end times, along with
     * address lines, mid, availability, coordinates and business type. Fields not set here keep
     * their RestaurantItemInfo defaults.
     */
    private List<RestaurantItemInfo> doConvertElasticSearchDataToRestaurantInfo(List<ElasticSearchData> elasticSearchDataList) {
        List<RestaurantItemInfo> restaurantItemInfoList = new ArrayList<>();
        for (ElasticSearchData value : elasticSearchDataList) {
            RestaurantItemInfo restaurantItemInfo = new RestaurantItemInfo();
            restaurantItemInfo.setMerchantName(value.getStoreName());
            restaurantItemInfo.setAddressLine1(value.getAddressLine1());
            restaurantItemInfo.setAddressLine2(value.getAddressLine2());
            restaurantItemInfo.setImageUrl(value.getStoreUrl());
            restaurantItemInfo.setMid(value.getMid());
            restaurantItemInfo.setIsAvailable(value.getIsAvailable());
            restaurantItemInfo.setStartTime(value.getOpenTime());
            restaurantItemInfo.setEndTime(value.getCloseTime());
            restaurantItemInfo.setLat(value.getLatitude());
            restaurantItemInfo.setLong(value.getLongitude());
            restaurantItemInfo.setBusinessType(value.getBusinessType());

            restaurantItemInfoList.add(restaurantItemInfo);
        }
        return restaurantItemInfoList;
    }

    public static String getType2(OrderAheadActivity orderAheadActivity) {
        return orderAheadActivity.type;
    }

    /**
     * Appends to the activity's shared elasticSearchDataList and returns that same list, not a
     * copy.
     */
    public static List getFilteredDataByBusinessType(OrderAheadActivity orderAheadActivity, String type, ElasticSearchDataResponse elasticSearchDataResponse) {
        return orderAheadActivity.getFilteredDataBasedOnBusinessType(type, elasticSearchDataResponse);
    }

    /**
     * Behaves like the private call, including the cache resets and the optional progress dialog.
     */
    public static void loadNearbyStores(OrderAheadActivity orderAheadActivity, boolean showProgress, String latitude, String longitude, String business_type, String page) {
        orderAheadActivity.getNearbyStoresList(showProgress, latitude, longitude, business_type, page);
    }
}
