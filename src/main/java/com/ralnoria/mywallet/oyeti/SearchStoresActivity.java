/*
 * Lists stores near the user and lets them be filtered by a text query. onCreate reads the "type"
 * extra, wires the views, installs an empty adapter and then posts the saved user coordinates with
 * that type to NetworkModelHelper.getNearRest. A successful response is split into available and
 * unavailable stores, deduplicated by mid, handed to the adapter and re-filtered with whatever
 * query is already typed. An unsuccessful response triggers one retry with fixed fallback
 * coordinates. Search text, pull-to-refresh and the search box's close button all end in
 * setDataSearchFilter, which forwards the query to the adapter's Filter.
 */
package com.ralnoria.mywallet.oyeti;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewNearRestaurantsAdapter;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.NearRestResponse;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.RestaurantItemInfo;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStoresActivity extends AppCompatActivity {
    private static final String TAG = "SearchStoresActivity";
    public static final int DEFAULT_FILTER_INDEX = 0;

    /**
     * Fallback coordinates sent when a request made with other coordinates comes back without
     * success; comparing against them is also what stops the retry from repeating itself.
     */
    private String mBangaloreLat = "12.95396";
    private String mBangaloreLong = "77.4908575";
    private SearchView mSearchView;
    private EditText etSearchView;
    private ImageView mImgBack;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvStoresNotFound;
    private RecyclerView mRvNearestStores;
    private RecyclerViewNearRestaurantsAdapter mRecyclerViewNearRestaurantsAdapter;
    /**
     * Business type from the launching intent's "type" extra; it is given to the adapter and sent
     * as business_type on every fetch, including refreshes and the fallback retry.
     */
    private String type = "";
    /**
     * These two lists are fields, rebuilt from each response; each list holds a given mid at most
     * once.
     */
    private List<RestaurantItemInfo> sortedOpenedRestaurantsList = new ArrayList<>();
    private List<RestaurantItemInfo> sortedClosedRestaurantsList = new ArrayList<>();
    /**
     * Queries shorter than three characters reset the filter to an empty string, and longer ones
     * are lowercased first, so "Pi" gives "" and "PIZ" gives "piz".
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (query.length() >= 3)
                setDataSearchFilter(query.toLowerCase());
            else
                setDataSearchFilter("");

            // Clearing focus after a submit takes the cursor out of the search box.
            mSearchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText.length() >= 3) {
                // Unlike the submit path, a long query is forwarded only once the adapter exists;
                // setDataSearchFilter repeats that null check for the short-query branch.
                if (mRecyclerViewNearRestaurantsAdapter != null)
                    setDataSearchFilter(newText.toLowerCase());
            }
            else
                setDataSearchFilter("");
            return true;
        }
    };
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh repeats the fetch with the current saved coordinates and without the
            // progress dialog.
            getNearbyStoresList(false, TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat), TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon), type);
            // The spinner is stopped as soon as the request has been started, not when its
            // callbacks run.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back arrow is registered with this listener, so any other id is ignored.
            if (v.getId() == R.id.iv_back)
                onBackPressed();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stores);

        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.context_view));

        // May be null when the extra is missing; org.json's put then drops the business_type key
        // instead of sending it.
        type = getIntent().getStringExtra("type");

        // Listeners and the adapter need the views found in initViews, and the fetch's callbacks
        // update the adapter built in initAdapter, so this order has to hold.
        initViews();
        initListeners();
        initAdapter();

        getNearbyStoresList(true, TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat), TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon), type);
    }

    private void initAdapter() {
        // The adapter starts with an empty list; rows arrive only through updateAdapter when a
        // response succeeds.
        mRecyclerViewNearRestaurantsAdapter = new RecyclerViewNearRestaurantsAdapter(this, type, new ArrayList<>(), mTvStoresNotFound);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvNearestStores.setLayoutManager(layoutManager);
        mRvNearestStores.setAdapter(mRecyclerViewNearRestaurantsAdapter);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(mOnClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void initViews() {
        mImgBack = findViewById(R.id.iv_back);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mRvNearestStores = findViewById(R.id.recycler_view_nearest);
        mTvStoresNotFound = findViewById(R.id.tv_store_not_found);
        mSearchView = findViewById(R.id.search_view);
        // The query listener is attached here, before initAdapter runs, which is why the filter
        // paths check the adapter for null.
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSearchView.setIconifiedByDefault(false);

        // The SearchView's inner EditText is looked up by the appcompat id so its hint and colours
        // can be set; the response handler also reads the current query from it.
        etSearchView = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        etSearchView.setHint("Search restaurants/stores");
        etSearchView.setHintTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        etSearchView.setTextColor(getResources().getColor(R.color.transparent_black_percent_60));

        // The close button's default handling is replaced so that clearing also hides the
        // keyboard, resets the filter and drops focus.
        ImageView x = mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchView.setText("");
                Utility.hideKeyboard(SearchStoresActivity.this);
                setDataSearchFilter("");
                mSearchView.clearFocus();
            }
        });
    }

    /**
     * Posts lat, long and business_type as a JSON string and handles the reply in the listener.
     * Without connectivity nothing is sent and the no-internet popup appears instead. Every
     * callback hides the progress dialog, even when this call did not show it, as on refresh.
     */
    private void getNearbyStoresList(boolean isProgressVisible, String lat, String lon, String type) {
        if (Utility.hasConnectivity(this)) {
            if (isProgressVisible)
                TTProgressDialog.getInstance().showProgress_withtext(SearchStoresActivity.this, "");

            JSONObject json = new JSONObject();
            try {
                json.put("lat", lat);
                json.put("long", lon);
                json.put("business_type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkModelHelper.getNearRest(json.toString(), new ResponseListener() {
                @Override
                public void onFailure(int errorResId) {
                    // On either failure the adapter is not updated and the not-found label is
                    // shown; the first variant uses a generic server-error message, the second the
                    // server's own text.
                    TTProgressDialog.getInstance().hideProgress();
                    Utility.SNACKBAR(SearchStoresActivity.this, getString(R.string.server_error), mImgBack);
                    mTvStoresNotFound.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailureSecondary(int errorResId, String errorString) {
                    TTProgressDialog.getInstance().hideProgress();
                    Utility.SNACKBAR(SearchStoresActivity.this, errorString, mImgBack);
                    mTvStoresNotFound.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(String response) {
                    TTProgressDialog.getInstance().hideProgress();
                    Gson gson = new Gson();
                    // The whole body is parsed with Gson; getSuccess decides between showing the
                    // list and the fallback path.
                    NearRestResponse nearRestResponse = gson.fromJson(response, NearRestResponse.class);

                    if (nearRestResponse.getSuccess()) {
                        mTvStoresNotFound.setVisibility(View.GONE);

                        List<RestaurantItemInfo> sortedRestaurants = getSortedServingAndNonServingRestaurants(nearRestResponse.getData());
                        mRecyclerViewNearRestaurantsAdapter.updateAdapter(sortedRestaurants);

                        // New rows are filtered with the query still in the box, using the same
                        // three-character rule as the listeners, so a refresh keeps the user's
                        // search applied.
                        setDataSearchFilter(etSearchView.getText().length() >= 3 ? etSearchView.getText().toString().toLowerCase() : "");
                    }
                    else {
                        Utility.SNACKBAR(SearchStoresActivity.this, getString(R.string.no_store), mImgBack);

                        // Unless they were already used, this repeats the request with the fixed
                        // coordinates and the activity's own type and shows the progress dialog again.
                        if (!mBangaloreLat.equals(lat) || !mBangaloreLong.equals(lon))
                            getNearbyStoresList(true, mBangaloreLat, mBangaloreLong, SearchStoresActivity.this.type);
                        // The label is shown even while a fallback retry runs; a successful retry
                        // hides it again at the start of its own success branch.
                        mTvStoresNotFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        else {
            // Without connectivity the progress dialog is never shown, so there is nothing to hide
            // here.
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }
    }

    /**
     * Available stores come first and unavailable ones after, each group in arrival order. For
     * example, [A open, B closed, C open] gives [A, C, B]. The lists are rebuilt from each
     * response, so stores from earlier responses do not stay.
     */
    private List<RestaurantItemInfo> getSortedServingAndNonServingRestaurants(List<RestaurantItemInfo> restaurantItemInfoList) {
        // Both field lists are cleared first because the duplicate checks scan them; without this,
        // stores from an earlier response would block entries with the same mid.
        List<RestaurantItemInfo> sortedRestaurantsList = new ArrayList<>();
        sortedOpenedRestaurantsList.clear();
        sortedClosedRestaurantsList.clear();

        for (int i = 0; i < restaurantItemInfoList.size(); i++) {
            // Deduplication is per group: a mid seen once as available and once as unavailable
            // appears in both groups, while a second available entry with mid "7" after a first
            // one is dropped.
            if (restaurantItemInfoList.get(i).getIsAvailable()) {
                if (!isOpenRestaurantExists(restaurantItemInfoList.get(i)))
                    sortedOpenedRestaurantsList.add(restaurantItemInfoList.get(i));
            }
            else {
                if (!isClosedRestaurantExists(restaurantItemInfoList.get(i)))
                    sortedClosedRestaurantsList.add(restaurantItemInfoList.get(i));
            }
        }

        sortedRestaurantsList.addAll(sortedOpenedRestaurantsList);
        sortedRestaurantsList.addAll(sortedClosedRestaurantsList);

        int sizz = sortedRestaurantsList.size();

        return sortedRestaurantsList;
    }

    /**
     * Linear scan over the available group built so far, so sorting n stores costs up to n squared
     * comparisons.
     */
    private boolean isOpenRestaurantExists(RestaurantItemInfo restaurantItemInfo) {
        boolean isRestaurantExists = false;

        for (int i = 0; i < sortedOpenedRestaurantsList.size(); i++) {
            // Duplicates are matched by mid alone; an entry without a mid matches nothing.
            if (sortedOpenedRestaurantsList.get(i).getMid() != null && sortedOpenedRestaurantsList.get(i).getMid().equals(restaurantItemInfo.getMid())) {
                isRestaurantExists = true;
                break;
            }
        }

        return isRestaurantExists;
    }

    /**
     * Same check as isOpenRestaurantExists, against the unavailable group.
     */
    private boolean isClosedRestaurantExists(RestaurantItemInfo restaurantItemInfo) {
        boolean isRestaurantExists = false;

        for (int i = 0; i < sortedClosedRestaurantsList.size(); i++) {
            if (sortedClosedRestaurantsList.get(i).getMid() != null && sortedClosedRestaurantsList.get(i).getMid().equals(restaurantItemInfo.getMid())) {
                isRestaurantExists = true;
                break;
            }
        }

        return isRestaurantExists;
    }

    /**
     * Android's Filter runs the filtering off the UI thread and publishes the result on it; calls
     * made before initAdapter are ignored.
     */
    public void setDataSearchFilter(String searchText) {
        if(mRecyclerViewNearRestaurantsAdapter != null)
            mRecyclerViewNearRestaurantsAdapter.getFilter().filter(searchText);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity, with no result set.
        finish();
    }
}
