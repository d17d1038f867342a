/*
 * Builds the wallet home screen inside its host activity. onCreateView binds the views, wires two
 * pagers and three horizontal lists, then starts a location lookup whose coordinates feed a
 * nearby-stores request; fixed fallback coordinates are used when permission, GPS or results are
 * missing. Order history is fetched on start, on resume and on each order-status push event. The
 * live-first order list either fills the tracker or reveals a placeholder whose CountDownTimer
 * cycles illustrations until orders appear or the fragment stops. Cart contents are read back from
 * JSON cached in shared preferences, both for the badge and for choosing which cart screen the
 * cart icon opens.
 */
package com.ralnoria.mywallet;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.BookingDetailsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.NearRestResponse;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.RestaurantItemInfo;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.StoreType;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.TxnHistoryResponse;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.TxnOrders;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrCartActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.GoogleAddressApiResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.slideadapter.HomePaymentAdapter;
import com.ralnoria.mywallet.slideadapter.OfferBannerAdapter;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMOrderStatusNotificationFiredEvent;
import com.ralnoria.mywallet.utility.CarouselPageTransformer;
import com.ralnoria.mywallet.utility.ClickableViewPager;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.TooltipIndicator;
import com.ralnoria.mywallet.utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home dashboard showing the greeting, payment pager, offer banner, store types, order tracking
 * and nearby top picks. It must be hosted by HomeActivity, and push events from the
 * EventBus refresh the order section.
 */
public class DashBoardFragment1 extends Fragment {

    private static final String TAG = "DashBoardFragment1";
    private static final int AUTH_REQUEST_CODE = 11;
    /**
     * Fallback coordinates, kept as strings because they go straight into the JSON request body.
     * They are used when permission is refused, when the GPS dialog is cancelled, and for the
     * single retry after an empty nearby result.
     */
    String bangalore_lat = "12.95396";
    String bangalore_long = "77.4908575";
    Timer time;

    private TextView mTvTrackYourOrder;
    private TextView mTvWantToKnowHow;
    private TextView mTvTrackOrderViewAll;
    private TextView mTvTopPicksViewALl;

    private RelativeLayout mRlWhatWouldYouLikeToDo;
    private RelativeLayout mRlTrackYourOrder;
    private RelativeLayout mRlTopPicksForYou;
    private RecyclerView mRvRecentOrder;
    private RecyclerView mRvStoreTypes;
    private RecyclerView mRvTopPicks;

    private OfferBannerAdapter mOfferBannerAdapter;
    private HomePaymentAdapter mHomePaymentAdapter;
    private RecyclerViewTrackYourOrderAdapter mRecyclerViewTrackYourOrderAdapter;
    private RecyclerViewStoreTypeAdapter mRecyclerViewStoreTypeAdapter;
    private RecyclerViewTopPicksStoreAdapter mRecyclerViewTopPicksStoreAdapter;
    private ClickableViewPager mViewPagerRecorder;
    private TooltipIndicator mToolTipIndicatorRecorder;
    private ViewPager mViewPagerOfferBanner;
    private TooltipIndicator mToolTipIndicatorBanner;
    private TextView mTvUserName;
    private TextView mTvLocation;
    private RelativeLayout rl_no_order;
    private ImageView iv_no_order;
    private TextView tv_no_order_title;
    private TextView tv_no_order;

    private ImageView mImgNotification;
    private TextView mTvCartBadge;
    private ImageView mImgCart;
    private ImageView mImgAccount;

    private FusedLocationProviderClient mFusedLocationClient;

    private static final int PERMISSION_ACCESS_FINE_LOCATION_REQUEST_CODE = 1100;

    /**
     * Counts empty nearby-store responses. checkLocPermission sets it to 0, the first empty result
     * makes it 1 and triggers the one retry, and later empty results push it past 1 so no further
     * retry happens. It holds -1 only until onCreateView reaches checkLocPermission.
     */
    private int attemptToLocationPermission = -1;

    /**
     * Set by the cast in onAttach, which runs before onCreateView. It serves as the Context for
     * location services, dialogs, intents and resources.
     */
    private HomeActivity mHomeActivity;
    /**
     * Assigned inside initView from getActivity(), so it is null until onCreateView runs. The
     * adapters, connectivity checks and popups all read it.
     */
    private Context context;

    /**
     * The running placeholder animation, or null. stopTImer cancels and clears it, so at most one
     * cycle runs at a time.
     */
    private CountDownTimer waitTimer;
    private int timer = 30 * 1000;

    /**
     * Attaches an empty arguments Bundle; the fragment takes no parameters.
     */
    public static DashBoardFragment1 newInstance() {
        DashBoardFragment1 dashBoardFragment = new DashBoardFragment1();
        Bundle args = new Bundle();
        dashBoardFragment.setArguments(args);
        return dashBoardFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than HomeActivity fails here with a ClassCastException, before any view
        // is created.
        this.mHomeActivity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // requireNonNull turns a detached fragment into an immediate NullPointerException.
        // attachToRoot is false, so the container attaches the returned view itself.
        View rootView = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.fragment_home_dashboard, parent, false);

        // Guarded because onCreateView can run again on the same instance when the view is
        // recreated, and EventBus throws if a subscriber that is already registered registers
        // again. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Order matters. initView binds every view and sets context and mFusedLocationClient,
        // which the listener, pager and adapter setup below all dereference. checkLocPermission
        // comes last because its callbacks fill the top-picks adapter created just before it.
        initView(rootView);
        initListeners();
        initViewPagerRecorder();
        initStoreTypeAdapter();
        initViewPagerBanner();
        initTrackYourOrderAdapter();
        initTopPicksStoreAdapter();
        checkLocPermission();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling the placeholder timer here keeps its ticks from touching the views of a
        // destroyed fragment.
        stopTImer();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListeners() {
        mTvWantToKnowHow.setOnClickListener(mOnClickListener);
        mImgCart.setOnClickListener(mOnClickListener);
        mImgAccount.setOnClickListener(mOnClickListener);
        mTvTrackOrderViewAll.setOnClickListener(mOnClickListener);
        mTvTopPicksViewALl.setOnClickListener(mOnClickListener);
    }


    private void initViewPagerRecorder() {
        // The child fragment manager scopes the payment pages to this fragment, so they are
        // restored and destroyed with it.
        mHomePaymentAdapter = new HomePaymentAdapter(getChildFragmentManager());
        mViewPagerRecorder.setAdapter(mHomePaymentAdapter);
        mViewPagerRecorder.setCurrentItem(0);
        mViewPagerRecorder.setPageTransformer(true, new CarouselPageTransformer());
        mViewPagerRecorder.addOnPageChangeListener(mOnPageChangeListener);
        mToolTipIndicatorRecorder.setupViewPager(mViewPagerRecorder);
        // A tap opens WalletActivity with the tapped page index as frag_position, so the wallet
        // screen can open at the matching payment page.
        mViewPagerRecorder.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                stopRecorderUsingFragmentInstance();
                startActivity(new Intent(mHomeActivity, WalletActivity.class).putExtra("frag_position",position));
            }
        });
    }

    private void stopRecorderUsingFragmentInstance() {
        mHomePaymentAdapter.getRegisteredFragment(mViewPagerRecorder.getCurrentItem());
    }

    /**
     * Records which payment page is in front under the preference key fragment. Page 0 stores home
     * and page 1 stores upi; any other index leaves the stored value unchanged.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // First item
                TTSharedPreferenceHelper.getInstance().setDataValue("fragment", "home");
                mHomePaymentAdapter.getRegisteredFragment(1);
                mHomePaymentAdapter.getRegisteredFragment(0);
            } else if (position == 1) {
                TTSharedPreferenceHelper.getInstance().setDataValue("fragment", "upi");
                mHomePaymentAdapter.getRegisteredFragment(0);
                mHomePaymentAdapter.getRegisteredFragment(1);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Maps the store type to a transaction_type preference by substring, first match winning. For
     * example, oyeti gives 1, onlinegrocery gives 3, vegetable 5 and retail 6; anything else, such
     * as the all sent by the top-picks link, gives 4. The unchanged type string is then passed to
     * OrderAheadActivity as the type extra.
     */
    public void doNavigateStoreType(String storeType) {

        stopRecorderUsingFragmentInstance();

        if (storeType.contains("oyeti")) {
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "1");
        } else if (storeType.contains("onlinegrocery")) {
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "3");
        } else if (storeType.contains("vegetable")) {
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "5");
        } else if (storeType.contains("retail")) {
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "6");
        } else {
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "4");
        }

        // Started through the context captured in initView, so calling this before onCreateView
        // fails on a null context.
        Intent intent = new Intent(context, OrderAheadActivity.class);
        intent.putExtra("type", storeType);
        context.startActivity(intent);
    }


    private void initViewPagerBanner() {
        // The offer banner uses the same carousel transformer as the payment pager but has no page
        // listener, so swiping it changes no stored state.
        mOfferBannerAdapter = new OfferBannerAdapter(getChildFragmentManager());
        mViewPagerOfferBanner.setAdapter(mOfferBannerAdapter);
        mViewPagerOfferBanner.setCurrentItem(0);
        mViewPagerOfferBanner.setPageTransformer(true, new CarouselPageTransformer());
        mToolTipIndicatorBanner.setupViewPager(mViewPagerOfferBanner);
    }

    private void initView(View rootView) {
        // The assignment inside the argument sets the shared context field and initialises the
        // preference helper with it, before the getInstance call just below reads the stored name.
        TTSharedPreferenceHelper.initSharedPreferenceHelper(context = getActivity());
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mHomeActivity);
        mTvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
        // The greeting shows only the first space-separated word. A stored name of alpha beta
        // gives Hello, followed by Utility.capitalize of alpha. A name that starts with a space
        // splits into an empty first word, so the greeting carries no name.
        String username = TTSharedPreferenceHelper.getInstance().getDataValue("name");
        if (!Utility.isNullOrEmpty(username)) {
            String[] arrUsername = username.split(" ");
            username = Utility.isNullOrEmpty(arrUsername[0]) ? "" : arrUsername[0];
        } else {
            username = "";
        }
        mTvUserName.setText("Hello,".concat(" ").concat(Utility.capitalize(username)));

        mTvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        mImgNotification = (ImageView) rootView.findViewById(R.id.iv_notification);
        mTvCartBadge = (TextView) rootView.findViewById(R.id.tv_cart_badge);
        mImgCart = (ImageView) rootView.findViewById(R.id.iv_cart);
        mImgAccount = (ImageView) rootView.findViewById(R.id.iv_account);

        mViewPagerRecorder = (ClickableViewPager) rootView.findViewById(R.id.vp_recorder);
        mToolTipIndicatorRecorder = (TooltipIndicator) rootView.findViewById(R.id.tooltip_indicator_recorder);

        mViewPagerOfferBanner = (ViewPager) rootView.findViewById(R.id.vp_banner);
        mToolTipIndicatorBanner = (TooltipIndicator) rootView.findViewById(R.id.tooltip_indicator_banner);

        mTvTrackYourOrder = (TextView) rootView.findViewById(R.id.tv_track_your_order);
        mTvWantToKnowHow = (TextView) rootView.findViewById(R.id.tv_want_to_know_how);
        mTvTrackOrderViewAll = (TextView) rootView.findViewById(R.id.tv_track_your_order_view_all);
        mTvTopPicksViewALl = (TextView) rootView.findViewById(R.id.tv_top_picks_view_all);

        mRlWhatWouldYouLikeToDo = (RelativeLayout) rootView.findViewById(R.id.rl_what_would_you_like_to_do);
        // Initial visibility: only the store-type row is shown. The order tracker, the no-order
        // placeholder and top picks stay hidden until their network responses decide.
        mRlWhatWouldYouLikeToDo.setVisibility(View.VISIBLE);
        mRvStoreTypes = (RecyclerView) rootView.findViewById(R.id.rv_store_types);

        mRlTrackYourOrder = rootView.findViewById(R.id.rl_track_your_order);
        mRlTrackYourOrder.setVisibility(View.GONE);
        rl_no_order = rootView.findViewById(R.id.rl_no_order);
        rl_no_order.setVisibility(View.GONE);
        mRvRecentOrder = (RecyclerView) rootView.findViewById(R.id.rv_recent_order);


        mRlTopPicksForYou = rootView.findViewById(R.id.rl_top_picks_for_you);
        mRlTopPicksForYou.setVisibility(View.GONE);
        mRvTopPicks = (RecyclerView) rootView.findViewById(R.id.rv_top_picks);

        iv_no_order = rootView.findViewById(R.id.iv_no_order);
        tv_no_order = rootView.findViewById(R.id.tv_no_order);
        tv_no_order_title = rootView.findViewById(R.id.tv_no_order_title);

    }

    /**
     * One listener serves the five clickable views and dispatches on view id. Each branch that
     * leaves the screen calls stopRecorderUsingFragmentInstance before navigating.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_want_to_know_how) {
                showPopup_tv_want_to_know_how();
            } else if (v.getId() == R.id.tv_track_your_order_view_all) {
                stopRecorderUsingFragmentInstance();
                mHomeActivity.showOrderFragment();
            } else if (v.getId() == R.id.tv_top_picks_view_all) {
                stopRecorderUsingFragmentInstance();
                doNavigateStoreType("all");
            } else if (v.getId() == R.id.iv_cart) {
                // The cached flow type decides how the cart JSON is read. An empty flow type, an
                // empty cart string or a summed count of zero shows an empty-cart Snackbar instead
                // of navigating. A flow type matching neither known value does nothing at all.
                String flowType = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
                if (!Utility.isNullOrEmpty(flowType)) {
                    if (flowType.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                        String strCart = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                        if (!Utility.isNullOrEmpty(strCart)) {
                            List<QsrCategoryItem> cachedQsrCartList = new ArrayList<>();
                            cachedQsrCartList = new Gson().fromJson(strCart, new TypeToken<List<QsrCategoryItem>>() {
                            }.getType());
                            if (cachedQsrCartList != null && cachedQsrCartList.size() > 0) {
                                // Only non-header rows with a positive count are summed, so
                                // section headers and zero or negative entries never make the cart
                                // look filled. For example, counts 2 and 3 plus a header give 5.
                                int totalCount = 0;
                                for (int i = 0; i < cachedQsrCartList.size(); i++) {
                                    if (!cachedQsrCartList.get(i).isHeader()) {
                                        if (cachedQsrCartList.get(i).getCount() > 0)
                                            totalCount = totalCount + cachedQsrCartList.get(i).getCount();
                                    }
                                }
                                if (totalCount > 0) {
                                    stopRecorderUsingFragmentInstance();
                                    startActivity(new Intent(mHomeActivity, QsrCartActivity.class));
                                } else {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                        }

                    } else if (flowType.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {

                        // The grocery flow reads the same cache key as the QSR flow, but parses
                        // the rows as Product.
                        String strCart = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                        if (!Utility.isNullOrEmpty(strCart)) {
                            List<Product> cachedCartList = new ArrayList<>();
                            cachedCartList = new Gson().fromJson(strCart, new TypeToken<List<Product>>() {
                            }.getType());

                            int totalCount = 0;

                            if (cachedCartList != null && cachedCartList.size() > 0) {

                                for (int i = 0; i < cachedCartList.size(); i++) {
                                    if (!cachedCartList.get(i).isHeader()) {
                                        if (cachedCartList.get(i).getCount() > 0)
                                            totalCount = totalCount + cachedCartList.get(i).getCount();
                                    }
                                }
                            }

                            // Each own product adds one, whatever its quantity: 2 product units
                            // plus 3 own products give 5. Own products alone are enough to open
                            // BookingDetailsActivity.
                            String strOwnCart = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
                            if (!Utility.isNullOrEmpty(strOwnCart)) {
                                List<GroceryAddProduct> cachedOwnCartList = new ArrayList<>();
                                cachedOwnCartList = new Gson().fromJson(strOwnCart, new TypeToken<List<GroceryAddProduct>>() {
                                }.getType());
                                totalCount = totalCount + cachedOwnCartList.size();
                            }
                            if (totalCount > 0) {
                                stopRecorderUsingFragmentInstance();
                                startActivity(new Intent(mHomeActivity, BookingDetailsActivity.class));
                            } else {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.empty_cart, Snackbar.LENGTH_SHORT).show();
                }

            } else if (v.getId() == R.id.iv_account) {
                stopRecorderUsingFragmentInstance();
                startActivity(new Intent(mHomeActivity, ProfileActivity.class));
            }
        }
    };


    /**
     * Pairs a display name with a category id on a fresh StoreType.
     */
    private StoreType getStoreType(String name, int id) {
        StoreType storeType = new StoreType();
        storeType.setStoreTypeName(name);
        storeType.setStoreTypeCategory(id);

        return storeType;
    }

    /**
     * A fixed list in display order; the category ids are passed exactly as written.
     */
    private List<StoreType> getStoreTypeList() {
        List<StoreType> storeTypeList = new ArrayList<>();
        storeTypeList.add(getStoreType("Food", 0));
        storeTypeList.add(getStoreType("Grocery", 1));
        storeTypeList.add(getStoreType("Electronics", 3));
        return storeTypeList;
    }

    private void initStoreTypeAdapter() {
        List<StoreType> transactionList = getStoreTypeList();
        mRecyclerViewStoreTypeAdapter = new RecyclerViewStoreTypeAdapter(this, transactionList);

        // One span with horizontal orientation lays the store types out as a single scrolling row.
        mRvStoreTypes.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        mRvStoreTypes.setAdapter(mRecyclerViewStoreTypeAdapter);
    }

    private void initTrackYourOrderAdapter() {
        // Starts empty; doTxnHistoryApi fills it through updateAdapter once orders arrive.
        mRecyclerViewTrackYourOrderAdapter = new RecyclerViewTrackYourOrderAdapter(getActivity(), new ArrayList<TxnOrders>());

        mRvRecentOrder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvRecentOrder.setAdapter(mRecyclerViewTrackYourOrderAdapter);
    }

    private void initTopPicksStoreAdapter() {
        // Starts empty and is filled by doTopPicksNearestStoresApi after the location lookup.
        mRecyclerViewTopPicksStoreAdapter = new RecyclerViewTopPicksStoreAdapter(getActivity(), new ArrayList<RestaurantItemInfo>());

        mRvTopPicks.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvTopPicks.setAdapter(mRecyclerViewTopPicksStoreAdapter);
    }

    /**
     * Fetches the user's orders by posting the stored appid; pageNo is appended to the query
     * string, and every caller here asks for page 1. The progress dialog appears only when
     * showProgress is true, but both callbacks hide it.
     */
    private void doTxnHistoryApi(boolean showProgress, String pageNo) {
        if (showProgress)
            TTProgressDialog.getInstance().showProgress_withtext(mHomeActivity, "");

        // If the preference helper returns null for appid, JSONObject.put drops the key and the
        // body is sent as an empty object.
        String app_id = TTSharedPreferenceHelper.getInstance().getDataValue("appid");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", app_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();

        com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask(
                "https://api.shop-backend.example/api/v1/profiles/orders?page=" + pageNo,
                params, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int responseCode, String response) {

                TTProgressDialog.getInstance().hideProgress();

                // A null response, or one that Gson parses to null, leaves every order section as
                // it was.
                if (response != null) {
                    TxnHistoryResponse txnHistoryResponse = new Gson().fromJson(response, TxnHistoryResponse.class);
                    if (txnHistoryResponse != null) {
                        // When success is false, the tracker is hidden but the placeholder's
                        // visibility and timer are left untouched.
                        if (txnHistoryResponse.getSuccess()) {
                            List<TxnOrders> txnHistoryList = txnHistoryResponse.getData().getTxnOrders();

                            // Only flow types 7 and 3 survive getTxnStatusList. A successful
                            // response holding only other flow types therefore lands in the empty
                            // branch and shows the placeholder.
                            List<TxnOrders> txnStatusNewList = getTxnStatusList(txnHistoryList);
                            if (txnStatusNewList != null && txnStatusNewList.size() > 0) {
                                if (mRecyclerViewTrackYourOrderAdapter != null) {
                                    rl_no_order.setVisibility(View.GONE);
                                    // Orders were found, so the placeholder animation is stopped
                                    // together with hiding the placeholder.
                                    stopTImer();
                                    mRlTrackYourOrder.setVisibility(View.VISIBLE);
                                    // The heading depends only on whether any live order exists;
                                    // the list is already ordered live-first.
                                    if (isLiveOrdersExists(txnStatusNewList)) {
                                        mTvTrackYourOrder.setText("Your Order");
                                    } else {
                                        mTvTrackYourOrder.setText("Recent Order");
                                    }
                                    mRecyclerViewTrackYourOrderAdapter.updateAdapter(txnStatusNewList);
                                }
                            } else {
                                //No Orders Found
                                mRlTrackYourOrder.setVisibility(View.GONE);
                                rl_no_order.setVisibility(View.VISIBLE);

                                // startTimer cancels any earlier cycle first, so repeated empty
                                // responses from start, resume and push events never stack timers.
                                startTimer();
                            }

                        } else {
                            //No Orders Found
                            mRlTrackYourOrder.setVisibility(View.GONE);
                        }
                    }

                }

            }

            // Errors only close the progress dialog, so the order sections keep whatever the last
            // successful response showed.
            @Override
            public void onErrorResponse(int responseCode, String errorResponse) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        // The thread-pool executor lets this request run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Cycles the no-order illustration and hint text every two seconds, restarting when finished
    private void startTimer() {
        stopTImer();
        // Sixteen seconds with one-second ticks, and onTick receives the milliseconds left. The
        // even values of sec select the frames: 14, 12, 10 and 8 step through the food-ordering
        // stages (placed, preparing, ready, delivered), and 6, 4, 2 and 0 step through the grocery
        // stages (booked, confirmed, ready, delivered). Odd seconds change nothing, so each frame
        // stays up for about two seconds.
        waitTimer = new CountDownTimer(1000 * 16, 1000) {
            @Override
            public void onTick(long l) {
                count++;
                long sec = l / 1000;
                if (sec == 0) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_grocery_status_delivered));
                    tv_no_order.setText(("Get order delivered or self pickup from store"));
                } else if (sec == 2) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_grocery_status_ready));
                    tv_no_order.setText("Get intimated once order is packed");
                } else if (sec == 4) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_grocery_status_confirmed));
                    tv_no_order.setText(("Seller will confirm your order"));
                } else if (sec == 6) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_grocery_status_booked));
                    tv_no_order.setText("Place your order in few clicks");
                    // The title changes only at the first frame of each group, 14 and 6, so it
                    // carries over to the three frames after it.
                    tv_no_order_title.setText("Buy grocery with QuickCart");
                }
                // This is a separate if chain, but sec matches at most one value per tick, so the
                // two chains never both change the image on the same tick.
                if (sec == 8) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_status_qsr_delivery_delivered));
                    tv_no_order.setText(("Get order delivered or self pickup from store"));
                } else if (sec == 10) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_status_qsr_delivery_ready));
                    tv_no_order.setText("Get intimated once order is ready");
                } else if (sec == 12) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_status_qsr_delivery_preparing));
                    tv_no_order.setText(("Store will confirm your order"));
                } else if (sec == 14) {
                    iv_no_order.setImageDrawable(mHomeActivity.getResources().getDrawable(R.drawable.ic_status_qsr_delivery_placed));
                    tv_no_order.setText("Order food in few clicks");
                    tv_no_order_title.setText("Order ahead with QuickCart");
                }
            }

            @Override
            public void onFinish() {
                // Restarting makes the cycle endless, and count starts again from 0 with each run;
                // startTimer's own stopTImer call cancels the timer that just finished.
                count = 0;
                startTimer();
            }
        }.start();
    }

    /**
     * Does nothing when no timer is running. Clearing the field lets the next startTimer begin a
     * fresh cycle.
     */
    private void stopTImer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * Number of ticks in the current cycle, reset to 0 when a cycle finishes.
     */
    int count = 0;

    /**
     * Orders with flow type 7 or 3 are split into live and past, then returned live first, each
     * half keeping the server's order; orders of any other flow type are dropped. Live means
     * payment status 1 to 3 and order status 0 to 3, 5 to 8, 11 or 12. Example: A (flow 3, payment
     * 2, status 4) is past, B (flow 7, payment 1, status 6) is live and C (flow 5) is dropped, so
     * A, B, C becomes B, A.
     */
    private List<TxnOrders> getTxnStatusList(List<TxnOrders> txnHistoryList) {
        List<TxnOrders> liveList = new ArrayList<>();
        List<TxnOrders> pastList = new ArrayList<>();

        List<TxnOrders> finalSortedList = new ArrayList<>();

        for (TxnOrders txnOrders : txnHistoryList) {
            if (txnOrders.getFlowType() != null &&
                    (txnOrders.getFlowType() == 7 || txnOrders.getFlowType() == 3)) {
                if ((txnOrders.getPaymentStatusId() >= 1 && txnOrders.getPaymentStatusId() <= 3)) {
                    if (((txnOrders.getOrderStatusId() >= 0 && txnOrders.getOrderStatusId() <= 3)
                            || (txnOrders.getOrderStatusId() >= 5 && txnOrders.getOrderStatusId() <= 8)
                            || (txnOrders.getOrderStatusId() == 11)
                            || (txnOrders.getOrderStatusId() == 12))) {

                        liveList.add(txnOrders);
                    } else {
                        pastList.add(txnOrders);
                    }
                } else {
                    pastList.add(txnOrders);
                }
            }
        }

        finalSortedList.addAll(liveList);
        finalSortedList.addAll(pastList);

        return finalSortedList;
    }

    /**
     * True as soon as one order has flow type 7 or 3, payment status 1 to 3, and order status 0 to
     * 3, 5 to 8, 11 or 12. This only chooses the "Your Order" or "Recent Order" heading. It does not
     * affect how the list is ordered.
     */
    private boolean isLiveOrdersExists(List<TxnOrders> txnStatusNewList) {
        for (TxnOrders txnOrders : txnStatusNewList) {
            if (txnOrders.getFlowType() != null &&
                    (txnOrders.getFlowType() == 7 || txnOrders.getFlowType() == 3)) {
                if ((txnOrders.getPaymentStatusId() >= 1 && txnOrders.getPaymentStatusId() <= 3)) {
                    if (((txnOrders.getOrderStatusId() >= 0 && txnOrders.getOrderStatusId() <= 3)
                            || (txnOrders.getOrderStatusId() >= 5 && txnOrders.getOrderStatusId() <= 8)
                            || (txnOrders.getOrderStatusId() == 11)
                            || (txnOrders.getOrderStatusId() == 12))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void getLastLocation() {
        // The GPS check and the location request are independent. With GPS off the dialog appears,
        // yet a cached last location can still be used, and cancelling the dialog additionally
        // loads stores for the fallback coordinates.
        final LocationManager locationManager = (LocationManager) mHomeActivity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGPSDisabledAlertToUser();
            }
        }

        // check location permission
        if (ContextCompat.checkSelfPermission(mHomeActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Permission is checked again because onRequestPermissionsResult also calls this
            // method. Without permission nothing happens here, and this method never asks for
            // permission itself.
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            // A failed task (no Play services) gives no location, like an empty one.
                            Location location = task.isSuccessful() ? task.getResult() : null;
                            // With no cached fix, a single fresh fix is requested and handled by
                            // mLocationCallback.
                            if (location == null) {
                                requestNewLocationData();
                            } else {
                                double lat = location.getLatitude();
                                double lon = location.getLongitude();

                                // Offline with a known position shows the no-internet popup and
                                // sends no request, so neither the location label nor top picks
                                // update.
                                if (Utility.hasConnectivity(context)) {

                                    String strLat = String.valueOf(location.getLatitude());
                                    String strLon = String.valueOf(location.getLongitude());

                                    doTopPicksNearestStoresApi(strLat, strLon, true);

                                } else {
                                    TTProgressDialog.getInstance().showPopupNoInternet(context);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loads nearby stores for the given coordinates. updateLocationName is true only for device
     * coordinates, so fallback requests never overwrite the location label. The application's
     * restaurant and QSR caches are reset before the request, so store data cached for an earlier
     * location is not reused.
     */
    private void doTopPicksNearestStoresApi(String strLat, String strLon, boolean updateLocationName) {
        if (updateLocationName) {
            // The Geocoder lookup is synchronous and blocks the calling thread until it returns or
            // throws.
            setCurrentLocationNameByLatLong(Double.parseDouble(strLat), Double.parseDouble(strLon));
        }

        TTApplication application = (TTApplication) mHomeActivity.getApplicationContext();
        if (application != null) {
            application.resetRestaurantData();
            application.resetQsrCacheData();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", strLat);
            jsonObject.put("long", strLon);
            // business_type all with page 1 asks for the first page of stores across every
            // business type.
            jsonObject.put("business_type", "all");
            jsonObject.put("page", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = jsonObject.toString();
        // Offline shows a no-internet Snackbar. The permission-refusal path checks connectivity
        // before calling, but the GPS-dialog and retry paths reach only this check.
        if (Utility.hasConnectivity(context)) {
            NetworkModelHelper.getNearRest(requestBody, new ResponseListener() {
                @Override
                public void onResponse(String responseMessage) {
                    // Coordinates are stored only once a response arrives, and fallback
                    // coordinates are stored the same way. USER_Lat and USER_Lon therefore hold
                    // the last coordinates the server answered for.
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, strLat);
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, strLon);

                    TTProgressDialog.getInstance().hideProgress();

                    Gson gson = new Gson();
                    NearRestResponse nearRestResponse = gson.fromJson(responseMessage, NearRestResponse.class);

                    if (nearRestResponse.getSuccess()) {
                        if (nearRestResponse.getData().size() == 0) {
                            // checkLocPermission resets the counter, so the first empty result
                            // moves it to 1 and retries once at the fallback coordinates; an empty
                            // fallback result moves it to 2 and stops. After a permission refusal
                            // the fallback is queried directly, so an empty answer there repeats
                            // the fallback query once.
                            attemptToLocationPermission++;
                            // No stores near the user: retry once with the default city location
                            if (attemptToLocationPermission == 1) {
                                doTopPicksNearestStoresApi(bangalore_lat, bangalore_long, false);
                            }
                        } else {
                            mRlTopPicksForYou.setVisibility(View.VISIBLE);

                            // Available stores come first, then unavailable ones.
                            List<RestaurantItemInfo> sortedNearByList = getSortedServingAndNonServingRestaurants(nearRestResponse.getData());
                            mRecyclerViewTopPicksStoreAdapter.updateAdapter(sortedNearByList);
                        }
                    } else {
                        // An unsuccessful response hides the section even if an earlier request
                        // had filled it.
                        mRlTopPicksForYou.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    // Both failure callbacks only show a Snackbar anchored on the greeting. Top
                    // picks keep their previous state, and no retry is made.
                    Utility.SNACKBAR(mHomeActivity, getString(R.string.server_error), mTvUserName);
                }

                @Override
                public void onFailureSecondary(int statusCode, String errorMsg) {
                    Utility.SNACKBAR(mHomeActivity, errorMsg, mTvUserName);
                }
            });
        } else {
            Utility.SNACKBAR(mHomeActivity, getString(R.string.no_internet), mTvUserName);
        }
    }

    /**
     * Receives the single update requested by requestNewLocationData and treats it as a device
     * fix, so the location label is updated too.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location loc = locationResult.getLastLocation();
            double lat = loc.getLatitude();
            double lon = loc.getLongitude();

            String strLat = String.valueOf(loc.getLatitude());
            String strLon = String.valueOf(loc.getLongitude());

            doTopPicksNearestStoresApi(strLat, strLon, true);
        }
    };


    private void checkLocPermission() {
        // Resetting here gives each onCreateView a fresh single retry for empty nearby results.
        attemptToLocationPermission = 0;

        // Without permission the system dialog is shown, and the flow continues in
        // onRequestPermissionsResult. With permission, the client is fetched again and the last
        // known location is read.
        if (ContextCompat.checkSelfPermission(mHomeActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            requestLocationPermission();
        } else {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mHomeActivity);
            getLastLocation();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // High accuracy, zero intervals and a single update ask for one fix as soon as possible,
        // and the request ends after that delivery. Looper.myLooper() delivers the callback on the
        // calling thread, which is the main thread when this is reached from getLastLocation's
        // completion listener.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0L);
        mLocationRequest.setFastestInterval(0L);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mHomeActivity);
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                Looper.myLooper());
    }

    /**
     * The label joins the first address's sub-locality and locality. Sub-locality Alpha with
     * locality Beta gives Alpha, Beta. A sub-locality alone leaves a trailing comma and space, and
     * neither part gives Unknown. An IOException from the geocoder keeps the old label.
     */
    private void setCurrentLocationNameByLatLong(final double lat, final double lon) {
        Geocoder geocoder = new Geocoder(mHomeActivity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);

            String principleName = "";
            String remLocalityNamePart = "";

            if (addresses != null && addresses.size() > 0 && addresses.get(0) != null) {
                if (!Utility.isNullOrEmpty(addresses.get(0).getSubLocality())) {
                    principleName = addresses.get(0).getSubLocality();
                    principleName = addresses.get(0).getSubLocality().concat(", ");
                }
                if (!Utility.isNullOrEmpty(addresses.get(0).getLocality())) {
                    remLocalityNamePart = addresses.get(0).getLocality();
                    remLocalityNamePart = addresses.get(0).getLocality();
                }

            }

            String strLocality = principleName.concat(remLocalityNamePart);

            if (Utility.isNullOrEmpty(strLocality)) {
                strLocality = "Unknown";
            }

            mTvLocation.setText(strLocality);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. The positive button opens
     * the system location settings. Cancel shows a Snackbar and loads stores for the fallback
     * coordinates without changing the label.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mHomeActivity);
        // Dialog parameters: message, cancelable, positive and negative buttons
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Goto Settings Page To Enable GPS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent callGPSSettingIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Snackbar.make(mTvUserName, R.string.gps_disabled, Snackbar.LENGTH_SHORT).show();
                doTopPicksNearestStoresApi(bangalore_lat, bangalore_long, false);
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Partition that keeps order: available stores first, unavailable ones after, each group in
     * input order.
     */
    private List<RestaurantItemInfo> getSortedServingAndNonServingRestaurants(List<RestaurantItemInfo> inList) {
        List<RestaurantItemInfo> outList = new ArrayList<>();
        List<RestaurantItemInfo> servingList = new ArrayList<>();
        List<RestaurantItemInfo> nonServingList = new ArrayList<>();
        for (int i = 0; i < inList.size(); i++) {
            if (inList.get(i).getIsAvailable() == true) {
                servingList.add(inList.get(i));
            } else {
                nonServingList.add(inList.get(i));
            }

        }

        outList.addAll(servingList);
        outList.addAll(nonServingList);
        return outList;
    }

    /**
     * The fragment's own requestPermissions routes the answer back to this fragment's
     * onRequestPermissionsResult with the matching code.
     */
    private void requestLocationPermission() {
        requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ACCESS_FINE_LOCATION_REQUEST_CODE);
    }

    private void showPopup_tv_want_to_know_how() {
        TTProgressDialog.getInstance().showPopupWant_to_know_more(context);
    }


    /**
     * Results go to every child fragment, including the payment and banner pages, with the same
     * request code, so each child has to ignore codes it did not start.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward the result to the child fragments
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts the stored phone, name and fcm values together with the given authorisation values; a
     * success flag in the reply stores logged as yes. Malformed JSON in the reply is printed and
     * otherwise ignored, and the error callback only hides progress.
     */
    private void updateAuth(String aplCode, String codeVerifier, String redirectUri, String clientId) {
        TTProgressDialog.getInstance().showProgress_withtext(context, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            jsonObject.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            jsonObject.put("apl_code", aplCode);
            jsonObject.put("code_verifier", codeVerifier);
            jsonObject.put("redirect_uri", redirectUri);
            jsonObject.put("client_id", clientId);
            String params = jsonObject.toString();

            NetworkAsyncTask task = new NetworkAsyncTask("https://api.shop-backend.example/api/v1/profiles/app_fetch_apl_balance", params);
            task.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int responseCode, String responseMesage) {
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        JSONObject jsonObject_main = new JSONObject(responseMesage);
                        if (jsonObject_main.getBoolean("success")) {
                            TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int responseCode, String errorResponse) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the payment pager to its first card and refreshes orders. onStart also refreshes
     * orders, so coming back to the screen triggers both requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mViewPagerRecorder != null)
            mViewPagerRecorder.setCurrentItem(0);
        doTxnHistoryApi(false, "1");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the stored page marker to home and both pagers to their first page, since onStop
        // left the payment pager on the card that was tapped.
        TTSharedPreferenceHelper.getInstance().setDataValue("fragment", "home");
        if (mViewPagerRecorder != null)
            mViewPagerRecorder.setCurrentItem(0);

        if (mViewPagerOfferBanner != null)
            mViewPagerOfferBanner.setCurrentItem(0);


        // The badge is recomputed from the cached cart each time the screen becomes visible,
        // picking up cart changes made while it was hidden.
        setCartBadgeCount();
        // The placeholder's timer stopped at onStop starts again with it.
        if (rl_no_order != null && rl_no_order.getVisibility() == View.VISIBLE)
            startTimer();
        doTxnHistoryApi(false, "1");
    }

    @Override
    public void onStop() {
        // The banner returns to its first page when hidden. The payment pager keeps the card the
        // user tapped: its page listener would store "home" again while the wallet screen that
        // card opened is shown; onStart brings it back to the first card.
        if (mViewPagerOfferBanner != null)
            mViewPagerOfferBanner.setCurrentItem(0);
        stopTImer();
        super.onStop();
    }

    /**
     * Counts the same way as the cart icon: the QSR flow sums positive counts of non-header rows,
     * and the grocery flow adds the number of own products to that sum. Counts above 99 show 99+,
     * for example 120. Zero hides the badge, and an unrecognised flow type leaves the badge as it
     * was.
     */
    private void setCartBadgeCount() {
        String flowType = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
        if (!Utility.isNullOrEmpty(flowType)) {
            if (flowType.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                String strCart = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                if (!Utility.isNullOrEmpty(strCart)) {
                    List<QsrCategoryItem> cachedQsrCartList = new ArrayList<>();
                    cachedQsrCartList = new Gson().fromJson(strCart, new TypeToken<List<QsrCategoryItem>>() {
                    }.getType());
                    if (cachedQsrCartList != null && cachedQsrCartList.size() > 0) {
                        int totalCount = 0;
                        for (int i = 0; i < cachedQsrCartList.size(); i++) {
                            if (!cachedQsrCartList.get(i).isHeader()) {
                                if (cachedQsrCartList.get(i).getCount() > 0)
                                    totalCount = totalCount + cachedQsrCartList.get(i).getCount();
                            }
                        }
                        if (totalCount > 0) {
                            mTvCartBadge.setVisibility(View.VISIBLE);
                            if (totalCount > 99) mTvCartBadge.setText("99+");
                            else mTvCartBadge.setText(String.valueOf(totalCount));
                        } else {
                            mTvCartBadge.setVisibility(View.GONE);
                        }
                    } else {
                        mTvCartBadge.setVisibility(View.GONE);
                    }
                } else {
                    mTvCartBadge.setVisibility(View.GONE);
                }

            } else if (flowType.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {

                String strCart = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                if (!Utility.isNullOrEmpty(strCart)) {
                    List<Product> cachedCartList = new ArrayList<>();
                    cachedCartList = new Gson().fromJson(strCart, new TypeToken<List<Product>>() {
                    }.getType());

                    int totalCount = 0;

                    if (cachedCartList != null && cachedCartList.size() > 0) {

                        for (int i = 0; i < cachedCartList.size(); i++) {
                            if (!cachedCartList.get(i).isHeader()) {
                                if (cachedCartList.get(i).getCount() > 0)
                                    totalCount = totalCount + cachedCartList.get(i).getCount();
                            }
                        }
                    }

                    String strOwnCart = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
                    if (!Utility.isNullOrEmpty(strOwnCart)) {
                        List<GroceryAddProduct> cachedOwnCartList = new ArrayList<>();
                        cachedOwnCartList = new Gson().fromJson(strOwnCart, new TypeToken<List<GroceryAddProduct>>() {
                        }.getType());
                        // The own-product list is null-checked because Gson returns null when the
                        // cached JSON is the literal null.
                        if (cachedOwnCartList != null)
                            totalCount = totalCount + cachedOwnCartList.size();
                    }


                    if (totalCount > 0) {
                        mTvCartBadge.setVisibility(View.VISIBLE);
                        if (totalCount > 99) mTvCartBadge.setText("99+");
                        else mTvCartBadge.setText(String.valueOf(totalCount));
                    } else {
                        mTvCartBadge.setVisibility(View.GONE);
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
     * Delivered on the main thread. Either order-status push stores its message under its own
     * preference key, login_fcm or grocery_order_fcm, then refreshes page 1 of the order history
     * without a progress dialog; other event types are ignored. The cast assumes that events of
     * these two types are FCMOrderStatusNotificationFiredEvent instances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent event) {
        if (event.getEventType() == EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED) {
            FCMOrderStatusNotificationFiredEvent finm = (FCMOrderStatusNotificationFiredEvent) event;

            String notificationMessage = finm.getFCMMessage();
            TTSharedPreferenceHelper.getInstance().setDataValue("login_fcm", finm.getFCMMessage());

            doTxnHistoryApi(false, "1");

        } else if (event.getEventType() == EventType.EVENT_TYPE_FCM_GROCERY_ORDER_STATUS_FIRED) {
            FCMOrderStatusNotificationFiredEvent finm = (FCMOrderStatusNotificationFiredEvent) event;
            String notificationMessage = finm.getFCMMessage();
            TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_fcm", finm.getFCMMessage());

            doTxnHistoryApi(false, "1");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fine-location code is handled; any other request code passes through after the
        // call to super.
        switch (requestCode) {
            case PERMISSION_ACCESS_FINE_LOCATION_REQUEST_CODE: {
                // An empty result array means the request was interrupted. It is treated like a
                // refusal: fallback stores are loaded when online, or the no-internet popup is
                // shown when offline.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLastLocation();
                } else {
                    if (Utility.hasConnectivity(context)) {
                        doTopPicksNearestStoresApi(bangalore_lat, bangalore_long, false);
                    } else {
                        TTProgressDialog.getInstance().showPopupNoInternet(context);
                    }
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Reverse-geocodes through the web geocoding service. doInBackground returns the body of a 200
     * response or null, and onPostExecute labels the location with the first sublocality or
     * locality component it finds.
     */
    public class ReverseGeoCoding extends AsyncTask<Double, Void, String> {
        Context context;
        double latitude;
        double longitude;

        private String responseString;
        private Address address;

        public ReverseGeoCoding(Context _context, double _latitude, double _longitude) {
            context = _context;
            latitude = _latitude;
            longitude = _longitude;
        }

        @Override
        public String doInBackground(Double... doubles) {
            try {
                String strGeoAddresslUrl = "https://maps.googleapis.com/maps/api/geocode?latlng=" + latitude + "," + longitude + "&key=YOUR_MAPS_API_KEY";
                URL url = new URL(strGeoAddresslUrl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Read and connect timeouts of 10 and 15 seconds make a stalled request end in an
                // exception, which is caught and returns null.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");

                conn.connect();

                int resCode = conn.getResponseCode();
                // Any status other than 200 returns null without reading the error stream.
                if (resCode == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = conn.getInputStream();
                    StringBuilder builder = readResponse(responseStream);
                    String jsonString = builder.toString();
                    responseString = jsonString;
                    return responseString;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            String addText = "";
            Gson gson = new Gson();
            // Parses the responseString field rather than result. It holds the same body on
            // success and stays null otherwise; Gson returns null for a null string, so the label
            // is left unchanged.
            GoogleAddressApiResponse response = gson.fromJson(responseString, GoogleAddressApiResponse.class);
            if (response != null) {
                if (response.getResults() != null && response.getResults().size() > 0) {
                    String addressText = response.getResults().get(0).getFormattedAddress();

                    // Components are scanned in response order, and the first one typed
                    // sublocality or locality wins. If none matches, the label is left as it was.
                    for (int i = 0; i < response.getResults().get(0).getAddressComponents().size(); i++) {

                        for (int j = 0; j < response.getResults().get(0).getAddressComponents().get(i).getTypes().size(); j++) {
                            String type = response.getResults().get(0).getAddressComponents().get(i).getTypes().get(j);
                            if (type.equalsIgnoreCase("sublocality") || type.equalsIgnoreCase("locality")) {
                                String longname = response.getResults().get(0).getAddressComponents().get(i).getLongName();
                                addText = response.getResults().get(0).getAddressComponents().get(i).getLongName();
                                // An empty long name shows Unknown instead of a blank label.
                                mTvLocation.setText(Utility.isNullOrEmpty(addText) ? "Unknown" : addText);
                                return;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Joins lines without separators. Try-with-resources closes the reader and the underlying
     * stream even when reading throws.
     */
    private StringBuilder readResponse(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb;
    }
}
