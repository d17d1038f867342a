/*
 * Searches stores and restaurants by text near the device's position and shows the results as a
 * paged list. A submitted query of three or more characters clears all accumulated state and posts
 * page 1 with the current coordinates; scrolling to the end posts later pages, and pull-to-refresh
 * posts page 1 again for the text in the field. Each response is filtered by the business type
 * from the intent extra "type" and appended to a shared list. Only the newly appended slice is
 * converted and merged into open and closed groups, with duplicates removed by mid. Location comes
 * from the fused provider's last known fix, falls back to live updates that stop after the first
 * fix, and stays at 0.0, 0.0 until a fix arrives.
 */
package com.ralnoria.mywallet.oyeti;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import com.google.gson.Gson;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewNearRestaurantsAdapter;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.ElasticSearchData;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.ElasticSearchDataResponse;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.RestaurantItemInfo;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.utility.EndlessRecyclerViewScrollListener;
import com.ralnoria.mywallet.utility.GpsUtils;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ElasticSearchActivity extends AppCompatActivity {
    /**
     * LOCATION_REQUEST tags the runtime permission dialog and is matched in
     * onRequestPermissionsResult; GPS_REQUEST is the request code onActivityResult checks before
     * marking GPS as enabled.
     */
    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;
    private static final String TAG = ElasticSearchActivity.class.getSimpleName();
    private RecyclerViewNearRestaurantsAdapter mRecyclerViewNearRestaurantsAdapter;
    private List<RestaurantItemInfo> sortedOpenedRestaurantsList = new ArrayList<>();
    private List<RestaurantItemInfo> sortedClosedRestaurantsList = new ArrayList<>();
    /**
     * Holds every filtered row across all pages of the current query; its size just before a
     * response is handled marks where that response's rows begin.
     */
    private List<ElasticSearchData> elasticSearchDataList = new ArrayList<>();

    private ImageView mImgBack;
    /**
     * Replaced in onCreate by the intent extra; it selects the business-type filter and is also
     * handed to the adapter.
     */
    private String type = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvNearestStores;
    private TextView mTvStoresNotFound;
    private SearchView mSearchView;
    private EditText etSearchView;

    private String mBangaloreLat = "12.95396";
    private String mBangaloreLong = "77.4908575";

    /**
     * These stay 0.0 until a fix arrives, so a search sent earlier posts "0.0" for both lat and
     * long.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    /**
     * Reset to false in onStart and set to true nowhere in this class, so location is fetched once
     * rather than tracked.
     */
    private boolean isContinue = false;
    /**
     * Set by the GpsUtils callback or by a RESULT_OK GPS_REQUEST result; while it is false,
     * onStart skips fetching location.
     */
    private boolean isGPS = false;

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient mFusedLocationClient;


    /**
     * SwipeRefresh listener to refresh the adapter
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reads the SearchView's inner text field, because a refresh carries no query of its
            // own.
            String searchText = etSearchView.getText().toString().trim();

            // Empty text sends nothing. Otherwise page 1 is requested again without clearing the
            // lists, so its rows are appended to elasticSearchDataList a second time but skipped
            // by mid when merged.
            if (!Utility.isNullOrEmpty(searchText)) {
                getElasticSearchStoresList(true, "1", searchText, String.valueOf(wayLatitude), String.valueOf(wayLongitude));
            }

            // The swipe spinner stops at once; the request's own progress dialog shows loading
            // instead.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * For the onclick events
     **/
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }
    };

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            // Only queries of three or more characters search, lowercased: "Pi" clears the list,
            // while "Pizza" searches "pizza". Returning true tells SearchView the submit was
            // handled.
            if (query.length() >= 3) {
                setDataSearchFilter(query.toLowerCase());
            } else {
                setDataSearchFilter("");
            }

            mSearchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing never starts a search. Deleting from "piz" to "pi" clears the results and
            // paging state, and longer text waits for submit.
            if (newText.length() < 3) {
                setDataSearchFilter("");
            }
            return true;
        }
    };

    /**
     * Copies each search row onto the list-item model field by field, mapping store name to
     * merchant name, store URL to image URL, and open and close times to start and end times;
     * input order is kept, and an empty input gives an empty list.
     */
    private List<RestaurantItemInfo> doConvertElasticSearchDataToRestaurantInfo(List<ElasticSearchData> elasticSearchDataList) {

        List<RestaurantItemInfo> restaurantDataList = new ArrayList<>();

        for (ElasticSearchData elasticSearchData : elasticSearchDataList) {
            RestaurantItemInfo restaurantItemInfo = new RestaurantItemInfo();
            restaurantItemInfo.setMerchantName(elasticSearchData.getStoreName());
            restaurantItemInfo.setAddressLine1(elasticSearchData.getAddressLine1());
            restaurantItemInfo.setAddressLine2(elasticSearchData.getAddressLine2());
            restaurantItemInfo.setImageUrl(elasticSearchData.getStoreUrl());
            restaurantItemInfo.setMid(elasticSearchData.getMid());
            restaurantItemInfo.setIsAvailable(elasticSearchData.getIsAvailable());
            restaurantItemInfo.setStartTime(elasticSearchData.getOpenTime());
            restaurantItemInfo.setEndTime(elasticSearchData.getCloseTime());
            restaurantItemInfo.setLat(elasticSearchData.getLatitude());
            restaurantItemInfo.setLong(elasticSearchData.getLongitude());
            restaurantItemInfo.setBusinessType(elasticSearchData.getBusinessType());
            
            restaurantDataList.add(restaurantItemInfo);
        }

        return restaurantDataList;
    }

    /**
     * Sends one page of results as a JSON POST body with keys query, page, lat and long, each
     * value a string because callers pass String.valueOf results.
     */
    private void getElasticSearchStoresList(boolean isProgressRequired, String nextPage, String searchText, String lat, String longitude) {

        // Without connectivity nothing is sent, and the adapter and lists stay as they are.
        if (Utility.hasConnectivity(ElasticSearchActivity.this)) {

            if (isProgressRequired) {
                /*showing progress dialog with non translucent background*/
                TTProgressDialog.getInstance().showProgress_withtext(ElasticSearchActivity.this, "");
            }

            // If a put failed, the body would still be sent with whichever keys were added before
            // it.
            JSONObject obj = new JSONObject();
            try {
                obj.put("query", searchText);
                obj.put("page", nextPage);
                obj.put("lat", lat);
                obj.put("long", longitude);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String encode = obj.toString();

            final String strUrl = "https://api.storefinder.example/api/v1/home/search";

            NetworkAsyncTask mAsyncTask = new NetworkAsyncTask(strUrl, encode, "POST");
            mAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int code, final String response) {

                    /*to hide progress dialog*/
                    TTProgressDialog.getInstance().hideProgress();

                    // A null response shows the not-found text but does not touch the adapter or
                    // the lists.
                    if (response != null) {
                        /*converting into gson response data from response string*/
                        final ElasticSearchDataResponse elasticSearchDataResponse = new Gson().fromJson(response, ElasticSearchDataResponse.class);

                        // When success is false, only the not-found text changes; accumulated rows
                        // stay.
                        if (elasticSearchDataResponse.getSuccess()) {

                            // previousSize must be read before filtering, because the filter
                            // appends to elasticSearchDataList and returns that same list. For
                            // example, with 20 rows kept from page 1 and 15 more kept from page 2,
                            // the slice converted below is subList(20, 35).
                            int previousSize = elasticSearchDataList.size();
                            List<ElasticSearchData> filterDataList = getFilteredDataBasedOnBusinessType(elasticSearchDataResponse);

                            // The size checked is the accumulated total, so an empty later page
                            // keeps the message hidden when earlier pages produced rows.
                            if (filterDataList.size() > 0) {
                                /*hide the not found view*/
                                mTvStoresNotFound.setVisibility(View.GONE);
                            } else {
                                /*show not found view if there is no restaurants from response*/
                                mTvStoresNotFound.setVisibility(View.VISIBLE);
                            }

                            /*convert the elastic search data model into resturant info model to display into recyclerview*/
                            List<RestaurantItemInfo> restaurantInfoList = doConvertElasticSearchDataToRestaurantInfo(filterDataList.subList(previousSize, filterDataList.size()));
                            /*sort the restaurant open and closed into different group list for the list sorting*/
                            restaurantInfoList = getSortedServingAndNonServingRestaurants(restaurantInfoList);
                            /*update the list to adapter*/
                            mRecyclerViewNearRestaurantsAdapter.updateAdapter(restaurantInfoList);

                        } else {
                            /*show not found view if there is no restaurants from response*/
                            mTvStoresNotFound.setVisibility(View.VISIBLE);
                        }

                    } else {
                        /*show not found view if there is no restaurants from response*/
                        mTvStoresNotFound.setVisibility(View.VISIBLE);
                    }
                }

                // Any error hides the dialog and shows the not-found text without changing the
                // adapter or the accumulated lists.
                @Override
                public void onErrorResponse(int responseCode, String errorMessage) {
                    /*to hide progress dialog*/
                    TTProgressDialog.getInstance().hideProgress();
                    mTvStoresNotFound.setVisibility(View.VISIBLE);
                }
            });

            // The thread-pool executor lets a scroll request and a refresh request be in flight at
            // the same time.
            mAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            /*show the internet not connected message*/
            TTProgressDialog.getInstance().showPopupNoInternet(ElasticSearchActivity.this);
        }

    }

    /**
     * Appends the matching rows to the shared elasticSearchDataList and returns that list itself,
     * not a copy. "oyeti" keeps business type 3 and "onlinegrocery" keeps type 7, both matched
     * ignoring case, and any other type keeps everything except 3 and 7. A null response appends
     * nothing and returns the list unchanged.
     */
    private List<ElasticSearchData> getFilteredDataBasedOnBusinessType(ElasticSearchDataResponse elasticSearchDataResponse) {

        if (elasticSearchDataResponse != null) {

            // filter the list based on type
            if (type.equalsIgnoreCase("oyeti")) {
                for (ElasticSearchData elasticSearchData : elasticSearchDataResponse.getElasticSearchData()) {
                    // keep business type 3 only
                    if (elasticSearchData.getBusinessType() == 3) {
                        elasticSearchDataList.add(elasticSearchData);
                    }
                }
                // check for online grocery type
            } else if (type.equalsIgnoreCase("onlinegrocery")) {
                for (ElasticSearchData elasticSearchData : elasticSearchDataResponse.getElasticSearchData()) {
                    if (elasticSearchData.getBusinessType() == 7) {
                        elasticSearchDataList.add(elasticSearchData);
                    }
                }
            } else {
                for (ElasticSearchData elasticSearchData : elasticSearchDataResponse.getElasticSearchData()) {
                    // exclude business types 3 and 7
                    if (elasticSearchData.getBusinessType() != 3 && elasticSearchData.getBusinessType() != 7) {
                        elasticSearchDataList.add(elasticSearchData);
                    }
                }
            }
        }

        // Returning the shared field lets the caller slice off only this response's rows by the
        // size it saved beforehand.
        return elasticSearchDataList;
    }

    /**
     * Static forms of the two location callbacks, called by LocationSuccessListener.
     */
    public static void onLastLocationReceived(ElasticSearchActivity activity, Location location) {
        activity.handleLastLocation(location);
    }

    public static void onPermissionLocationReceived(ElasticSearchActivity activity, Location location) {
        activity.handlePermissionLocation(location);
    }

    /**
     * Stores a non-null last fix directly. For a null fix, it starts live updates through
     * locationCallback, which remove themselves after the first fix while isContinue is false.
     */
    private void handleLastLocation(Location location) {
        // Got last known location. In some rare situations this can be null.
        if (location != null) {
            // Logic to handle location object
            wayLatitude = location.getLatitude();
            wayLongitude = location.getLongitude();
        } else {
            // Logic to request continuous location updates
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Has the same body as handleLastLocation; it is used for the fetch that follows a granted
     * permission.
     */
    private void handlePermissionLocation(Location location) {
        // Got last known location. In some rare situations this can be null.
        if (location != null) {
            // Logic to handle location object
            wayLatitude = location.getLatitude();
            wayLongitude = location.getLongitude();
        } else {
            // Logic to request continuous location updates
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initListeners and initAdapter, because both use the views it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elastic_search);

        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.context_view));

        Intent intent = getIntent();
        // The extra decides which business types the filter keeps, and it is passed on to the
        // adapter in initAdapter.
        type = intent.getStringExtra("type");

        // Builds the location client, request and callback, and starts the GpsUtils check whose
        // callback sets isGPS.
        initLocation();

        initViews();

        initListeners();

        initAdapter();

    }

    /*
     * Lifecycle method
     * */
    @Override
    public void onStart() {
        super.onStart();

        // Without GPS, only a toast appears and no location is requested, so the coordinates keep
        // their previous values, which start at 0.0.
        if (!isGPS) {
            Toast.makeText(this, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            return;
        }

        // Forces the one-shot path in getLocation and in the permission result handler.
        isContinue = false;

        getLocation();

    }

    private void getLocation() {
        // Permission is requested only when both fine and coarse location are denied; holding
        // either one goes straight to fetching. The user's answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_REQUEST);

        } else {
            if (isContinue) {
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } else {
                // A last-location fetch is registered with this activity as its lifecycle owner.
                mFusedLocationClient.getLastLocation().addOnSuccessListener(this, this::handleLastLocation);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for GPS_REQUEST sets the flag, and other results are ignored. Setting it
        // fetches no location by itself; getLocation runs from onStart.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == GPS_REQUEST) {
                    isGPS = true; // flag maintain before get location
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly.
        finish();
    }

    @Override
    public void onDestroy() {
        // Removes live updates if any are still registered, so the callback does not outlive the
        // activity.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Lint is silenced because the location calls below run only after a granted result, which
     * lint cannot trace.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case LOCATION_REQUEST:
                // Only grantResults[0] is checked, which is fine location in the order getLocation
                // requests; a grant of coarse location alone takes the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isContinue) {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    } else {
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, this::handlePermissionLocation);
                    }
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // initialize location request (defines all parameters for fused location provider)
        locationRequest = LocationRequest.create();
        // High accuracy, with updates every 10 s and never faster than every 5 s.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);

        GpsUtils gpsUtils = new GpsUtils(this);
        // The callback stores the reported GPS status in isGPS, which onStart reads.
        gpsUtils.turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Each non-null location in a batch overwrites the coordinates, so the last one
                // wins. While isContinue is false, updates are removed after the first usable fix.
                if (locationResult != null) {
                    List<Location> locationList = locationResult.getLocations();
                    for (Location location : locationList) {
                        if (location != null) {

                            wayLatitude = location.getLatitude();
                            wayLongitude = location.getLongitude();

                            if (!isContinue && mFusedLocationClient != null) {
                                mFusedLocationClient.removeLocationUpdates(locationCallback);
                            }
                        }
                    }
                }
            }
        };
    }

    private void initViews() {
        mImgBack = findViewById(R.id.iv_back);
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mRvNearestStores = findViewById(R.id.recycler_view_nearest);
        mTvStoresNotFound = findViewById(R.id.tv_store_not_found);

        // search view
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        // The field stays expanded, so the inner text field looked up below is always on screen.
        mSearchView.setIconifiedByDefault(false); // keep the search field expanded

        // The inner EditText of the AppCompat SearchView is fetched by its library id, so refresh
        // and paging can read the current text and the close button can clear it.
        etSearchView = (EditText) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        etSearchView.setHint("Search restaurants/stores");
        etSearchView.setHintTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        etSearchView.setTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        // Replaces the close button's default handling: it clears the text, hides the keyboard,
        // resets results and paging state, and drops focus.
        ImageView closeButton = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        // Set on click listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Clear the text from EditText view
                etSearchView.setText("");

                Utility.hideKeyboard(ElasticSearchActivity.this);
                //Reset the search results
                setDataSearchFilter("");
                //Clear focus
                mSearchView.clearFocus();
            }
        });
    }

    private void initListeners() {
        mImgBack.setOnClickListener(mOnClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void initAdapter() {
        // The adapter starts empty and receives the not-found view along with the type.
        mRecyclerViewNearRestaurantsAdapter = new RecyclerViewNearRestaurantsAdapter(this, type,
                new ArrayList<>(), mTvStoresNotFound);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvNearestStores.setLayoutManager(layoutManager);
        mRvNearestStores.setAdapter(mRecyclerViewNearRestaurantsAdapter);
        // pagination in recycler using onscrolllistener
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                String searchText = etSearchView.getText().toString().trim();

                if (!Utility.isNullOrEmpty(searchText)) {

                    getElasticSearchStoresList(true, String.valueOf(page), searchText, String.valueOf(wayLatitude), String.valueOf(wayLongitude));
                }
            }
        };
        mRvNearestStores.addOnScrollListener(endlessRecyclerViewScrollListener);

    }

    /**
     * Resets the adapter and all three lists. An empty or null value only resets, and any other
     * value also fetches page 1 of the new query. It does nothing until initAdapter has created
     * the adapter.
     */
    public void setDataSearchFilter(String searchValue) {
        if (mRecyclerViewNearRestaurantsAdapter != null) {

            // Clearing elasticSearchDataList brings previousSize back to 0, so the next response
            // is sliced from its start.
            if (Utility.isNullOrEmpty(searchValue)) {
                // clear up the existing list
                mRecyclerViewNearRestaurantsAdapter.updateAdapter(new ArrayList<RestaurantItemInfo>());
                // These clears reset the paging state. After them the next search
                // starts from an empty merge set.
                sortedOpenedRestaurantsList.clear();
                sortedClosedRestaurantsList.clear();
                elasticSearchDataList.clear();
            } else {
                // start the new query from an empty list
                mRecyclerViewNearRestaurantsAdapter.updateAdapter(new ArrayList<RestaurantItemInfo>());
                sortedOpenedRestaurantsList.clear();
                sortedClosedRestaurantsList.clear();
                elasticSearchDataList.clear();
                // fetch new list based on searchtext
                getElasticSearchStoresList(true, "1", searchValue, String.valueOf(wayLatitude), String.valueOf(wayLongitude));
            }
        }
    }

    /**
     * Restaurants are grouped as available first, then unavailable, each keeping arrival order.
     * Both groups are fields that persist across calls and are cleared only by
     * setDataSearchFilter(""). Only rows new to this response are passed in, and entries already
     * present by mid are skipped, so earlier pages are not duplicated.
     */
    private List<RestaurantItemInfo> getSortedServingAndNonServingRestaurants(List<RestaurantItemInfo> restaurantList) {

        // Rebuilt on every call from all accumulated rows, so the adapter receives every page
        // merged, not only the new rows. For example, if page 1 gives open A and closed B, and
        // page 2 gives open C and closed D, the result is A, C, B, D.
        List<RestaurantItemInfo> sortedRestaurantList = new ArrayList<>();
        for (int position = 0; position < restaurantList.size(); position++) {

            // The duplicate check looks only within the row's own group, so a mid that arrives
            // available once and unavailable later ends up in both groups.
            if (restaurantList.get(position).getIsAvailable()) {
                if (!isOpenRestaurantExists(restaurantList.get(position))) {
                    sortedOpenedRestaurantsList.add(restaurantList.get(position));
                }
            } else {
                 if (!isClosedRestaurantExists(restaurantList.get(position))) {
                    sortedClosedRestaurantsList.add(restaurantList.get(position));
                }
            }
        }

        sortedRestaurantList.addAll(sortedOpenedRestaurantsList);
        sortedRestaurantList.addAll(sortedClosedRestaurantsList);

        int count = sortedRestaurantList.size();
        return sortedRestaurantList;
    }

    /**
     * A linear scan of the open group comparing mid with equals, so merge cost grows with the
     * number of rows already kept.
     */
    private boolean isOpenRestaurantExists(RestaurantItemInfo restaurantItemInfo) {
        for (int i = 0; i < sortedOpenedRestaurantsList.size(); i++) {
            // A row whose mid is null never matches an existing entry.
            if (sortedOpenedRestaurantsList.get(i).getMid() != null && restaurantItemInfo.getMid() != null) {
                if (sortedOpenedRestaurantsList.get(i).getMid().equals(restaurantItemInfo.getMid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isClosedRestaurantExists(RestaurantItemInfo restaurantItemInfo) {
        // Uses the same mid rule as isOpenRestaurantExists, applied to the closed group.
        for (int j = 0; j < sortedClosedRestaurantsList.size(); j++) {
            if (sortedClosedRestaurantsList.get(j).getMid() != null && restaurantItemInfo.getMid() != null) {
                if (sortedClosedRestaurantsList.get(j).getMid().equals(restaurantItemInfo.getMid())) {
                    return true;
                }
            }
        }
        return false;
    }
}
