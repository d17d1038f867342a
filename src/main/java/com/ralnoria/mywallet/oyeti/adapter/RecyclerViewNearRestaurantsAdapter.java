/*
 * Shows nearby stores in a RecyclerView, binding each row to its name, logo, distance, offer count
 * and open or closed styling, and lets a Filter narrow the rows by merchant name. Tapping an open
 * store first checks connectivity and then reads the cart cached in shared preferences for the
 * current QSR or grocery flow. If that cart holds items, a dialog lets the user either open the
 * cart or clear it and continue. Otherwise the tap goes straight to navigation, which picks either
 * the grocery menu request or the restaurant menu request. Each request saves the store's start
 * and end times, shows progress, and opens either a menu screen or an unlisted-store screen
 * depending on the response. Binding, counting and clicks all read mDataFiltered, while the filter
 * searches mData.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.UnlistedstoreActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.BookingDetailsActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.ElasticSearchData;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.RestaurantItemInfo;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrCartActivity;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter uses the raw RecyclerView.Adapter type, so the framework calls the two-argument
 * onBindViewHolder with a base ViewHolder, which is cast and forwarded. Row taps are handled by
 * the listener set on each row's layout, not by onItemClick.
 */
public class RecyclerViewNearRestaurantsAdapter extends RecyclerView.Adapter implements AdapterView.OnItemClickListener, Filterable {

    private static final String TAG = RecyclerViewNearRestaurantsAdapter.class.getSimpleName();
    /**
     * This is the source list the filter searches. The constructor stores the caller's list here
     * and in mDataFiltered by reference, so until a filter publishes a new list, both fields and
     * the caller share one list object.
     */
    private List<RestaurantItemInfo> mData = new ArrayList<>();

    // mDataFiltered contains only filtered (by searchText) content
    private List<RestaurantItemInfo> mDataFiltered = new ArrayList<>();
    private List<RestaurantItemInfo> sortedOpenedRestaurantsList = new ArrayList<>();
    private List<RestaurantItemInfo> sortedClosedRestaurantsList = new ArrayList<>();
    private List<ElasticSearchData> elasticSearchDataList = new ArrayList<>();
    private int index2 = -1;
    private int index3 = -1;

    /**
     * This is the Activity given to the constructor. It starts screens, shows toasts and popups,
     * and hosts the cart Dialog, which needs an Activity-based context.
     */
    private Context mContext;
    private String mType;

    private TextView tvStoreNotFound;
    private ProgressDialog progressDialog;

    /**
     * Holds the views of the row layout that onCreateViewHolder inflates. Each id looked up here
     * must exist in that layout, or findViewById returns null and the first bind that touches the
     * view throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row container. It receives the tap listener and the catalogued or uncatalogued
         * background.
         */
        LinearLayout linearLayout;
        public ImageView imageViewLogo;
        public ImageView imageViewFavourite;
        public TextView textViewResaurantName;
        public TextView textViewMeters;
        public TextView tv_offer;
        /**
         * This wraps tv_offer, and the two are shown or hidden together when the offer count is
         * bound.
         */
        public LinearLayout ll_offer_content;

        public ViewHolder(View v) {
            super(v);

            tv_offer = (TextView) v.findViewById(R.id.tv_offer);
            textViewResaurantName = (TextView) v.findViewById(R.id.text_view_restaurant_name);
            textViewMeters = (TextView) v.findViewById(R.id.text_view_meters);
            imageViewFavourite = (ImageView) v.findViewById(R.id.image_view_favourite);
            imageViewLogo = (ImageView) v.findViewById(R.id.image_view_logo);
            linearLayout = (LinearLayout) v.findViewById(R.id.linear_layout);
            ll_offer_content = (LinearLayout) v.findViewById(R.id.ll_offer_text);

        }
    }

    // Constructor
    public RecyclerViewNearRestaurantsAdapter(Activity activity, String type, List<RestaurantItemInfo> data, TextView tvStoreNotFound) {
        // Nothing is copied, so updateAdapter's clear and addAll also change the list the caller
        // passed in.
        this.mContext = activity;
        this.mType = type;
        mData = data;
        mDataFiltered = data;
        this.tvStoreNotFound = tvStoreNotFound;
    }

    @Override
    public RecyclerViewNearRestaurantsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                            int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row layout params that fit the parent.
        View itemView = inflater.inflate(R.layout.oyeti_new_reclycer_view_near_restaurants_item, parent, false);
        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Replaces the shown rows in place: mDataFiltered is cleared and refilled, then mData is
     * pointed at that same list so that later searches run over the new content.
     */
    public void updateAdapter(List<RestaurantItemInfo> filteredRestaurantList) {
        mDataFiltered.clear();
        mDataFiltered.addAll(filteredRestaurantList);
        mData = mDataFiltered;
        notifyDataSetChanged();
    }

    /**
     * Every bind sets every styled property, because holders are recycled. Name, logo, distance,
     * tap handler, background, availability colours and offer label are all written for the row at
     * this position in mDataFiltered.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Puts the defaults back first so that text or colours left by the row this holder showed
        // before do not remain when a branch below does not overwrite them.
        resetViewHolder(holder);


        //Data to be used instead of mData while Filters is applied.
        holder.textViewResaurantName.setText(Utility.capitalize(mDataFiltered.get(position).getMerchantName()));
        String IMG_URL = String.valueOf(mDataFiltered.get(position).getImageUrl());
        if (!IMG_URL.isEmpty()) {
            // Picasso loads the logo asynchronously into the view. CENTER_CROP fills the square,
            // and the view is made visible again in case an earlier row hid it.
            Picasso.get().load(IMG_URL).into(holder.imageViewLogo, null);
            holder.imageViewLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageViewLogo.setVisibility(View.VISIBLE);

        } else {
            String textPlaceHolder = mDataFiltered.get(position).getMerchantName();
            Utility.getTextPlaceHolderWhenNoImageUrl(textPlaceHolder);
            // With no image URL the logo view is removed from layout, so the name and distance
            // take its space.
            holder.imageViewLogo.setVisibility(View.GONE);
        }

        // A distance from the server is used when present. Otherwise the distance is computed from
        // the store's coordinates and the user's coordinates cached in preferences. In both cases
        // the label reads "You are <formatted> km away", so a formatted value of 2.4 gives "You
        // are 2.4 km away".
        if (mDataFiltered.size() > 0 && mDataFiltered.get(position) != null && mDataFiltered.get(position).getDistance() != null && !Utility.isNullOrEmpty(String.valueOf(mDataFiltered.get(position).getDistance()))) {

            double mDistanceValue = mDataFiltered.get(position).getDistance();
            holder.textViewMeters.setText("You are " + Utility.getDoubleFormat(mDistanceValue).concat(" ").concat("km").concat(" ").concat("away"));

        } else {
            // The user's coordinates are stored as text under USER_Lat and USER_Lon. When present
            // they must parse as doubles, or Double.parseDouble throws. When missing they count as
            // 0.0.
            String USER_LATITUDE = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
            String USER_LONGITUDE = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
            // Missing store coordinates fall back to 0.0, so the computed distance is then
            // measured from that point rather than skipped.
            double mLat = Utility.isNullOrEmpty(String.valueOf(mDataFiltered.get(position).getLat())) ? 0.0 : mDataFiltered.get(position).getLat();
            double mLong = Utility.isNullOrEmpty(String.valueOf(mDataFiltered.get(position).getLong())) ? 0.0 : mDataFiltered.get(position).getLong();
            double mDistanceValue = Utility.getDistanceOfUserFromStoreInKm(mLat, mLong, Utility.isNullOrEmpty(USER_LATITUDE) ? 0.0 : Double.parseDouble(USER_LATITUDE),
                    Utility.isNullOrEmpty(USER_LONGITUDE) ? 0.0 : Double.parseDouble(USER_LONGITUDE));

            holder.textViewMeters.setText("You are " + Utility.getDoubleFormat(mDistanceValue).concat(" ").concat("km").concat(" ").concat("away"));

        }


        // The listener captures the index from bind time and reads mDataFiltered at tap time, so
        // the list must still hold that index when the row is tapped.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only available stores go on to the cart check and navigation. Any other store
                // just shows a short "closed" toast.
                if (mDataFiltered.get(position).getIsAvailable() == true) {

                    // Common Code for QSR And GROCERY
                    if (Utility.hasConnectivity(mContext)) {

                        // This flow value decides how the cached cart text is parsed. The QSR flow
                        // reads it as a QsrCategoryItem list and the grocery flow reads it as a
                        // Product list. An empty or unknown flow skips the cart check entirely.
                        String storeBusinessFlow = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);

                        if (!Utility.isNullOrEmpty(storeBusinessFlow)) {

                            if (storeBusinessFlow.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                                String qsrCartItemsString = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                                if (!Utility.isNullOrEmpty(qsrCartItemsString)) {
                                    // Sums the counts of non-header items with a positive count.
                                    // For example, a header plus items with counts 2, 0 and 3
                                    // gives 5, which raises the cart dialog, while a total of 0
                                    // navigates directly.
                                    int count = 0;

                                    Type qsrItemType = new TypeToken<List<QsrCategoryItem>>() {
                                    }.getType();
                                    List<QsrCategoryItem> qsrCartItems = new Gson().fromJson(qsrCartItemsString, qsrItemType);
                                    if (qsrCartItems != null && qsrCartItems.size() > 0) {
                                        for (int i = 0; i < qsrCartItems.size(); i++) {
                                            if (!qsrCartItems.get(i).isHeader()) {
                                                if (qsrCartItems.get(i).getCount() > 0) {
                                                    count = count + qsrCartItems.get(i).getCount();
                                                }
                                            }
                                        }

                                        if (count > 0) {
                                            showCartAlertToUser(position);
                                        } else {
                                            doNavigateToQsrOrGroceryMenu(position);
                                        }
                                    } else {
                                        doNavigateToQsrOrGroceryMenu(position);
                                    }

                                } else {
                                    doNavigateToQsrOrGroceryMenu(position);
                                }
                            } else if (storeBusinessFlow.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {
                                // The grocery flow reads the same CACHE_QSR_MENU_CART_ITEMS key,
                                // parsed as Product. Own products are only counted inside this
                                // branch, so when the cart text is empty the tap navigates without
                                // looking at them.
                                String qsrCartItemsString = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                                if (!Utility.isNullOrEmpty(qsrCartItemsString)) {
                                    int count = 0;
                                    int  groceryItemCount=0;
                                    Type qsrItemType = new TypeToken<List<Product>>() {
                                    }.getType();
                                    List<Product> groceryCartItems = new Gson().fromJson(qsrCartItemsString, qsrItemType);
                                    if (groceryCartItems != null && groceryCartItems.size() > 0) {
                                        for (int i = 0; i < groceryCartItems.size(); i++) {
                                            if (!groceryCartItems.get(i).isHeader()) {
                                                if (groceryCartItems.get(i).getCount() > 0) {
                                                    count = count + groceryCartItems.get(i).getCount();
                                                }
                                            }
                                        }

                                    }
                                    // Product counts and own products are added into one total.
                                    // For example, product counts summing to 0 plus 2 own products
                                    // gives 2, which shows the dialog.
                                    groceryItemCount=count;

                                    String groceryCartOwnItems = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
                                    if (!Utility.isNullOrEmpty(groceryCartOwnItems)) {
                                        Type reviewType = new TypeToken<List<GroceryAddProduct>>() {
                                        }.getType();
                                        List<GroceryAddProduct> groceryAddProductsList = new Gson().fromJson(groceryCartOwnItems, reviewType);
                                        // Each own product adds exactly one to the total, whatever
                                        // quantity it may hold.
                                        groceryItemCount=groceryItemCount+groceryAddProductsList.size();

                                    }

                                    if(groceryItemCount>0){
                                        showCartAlertToUser(position);
                                    }
                                    else{
                                        doNavigateToQsrOrGroceryMenu(position);
                                    }
                                } else {
                                    doNavigateToQsrOrGroceryMenu(position);
                                }


                            } else {
                                doNavigateToQsrOrGroceryMenu(position);
                            }
                        } else {
                            doNavigateToQsrOrGroceryMenu(position);
                        }

                    } else {
                        // Without connectivity only the no-internet popup appears. Neither the
                        // cart nor any screen is touched.
                        TTProgressDialog.getInstance().showPopupNoInternet(mContext);
                    }
                } else {
                    Toast.makeText(mContext, "Store is closed now", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // getIsCatalogued is checked for null before comparing with false, because unboxing a null
        // Boolean would throw. Only an explicit false gets the tinted background, and null is
        // treated like catalogued.
        if (mDataFiltered.get(position) != null && mDataFiltered.get(position).getIsCatalogued() != null && mDataFiltered.get(position).getIsCatalogued() == false) {
            holder.linearLayout.setBackgroundColor(Color.parseColor("#50FFC1E4"));
        } else  {
            holder.linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Saturation 0 turns the logo greyscale and the texts use a faded colour. The else branch
        // sets saturation 1 again because resetViewHolder does not clear the colour filter, so a
        // recycled holder would otherwise keep the grey logo.
        if (((mDataFiltered.get(position).getIsAvailable()) == false)) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.imageViewLogo.setColorFilter(filter);
            holder.textViewResaurantName.setTextColor(Color.parseColor("#50000000"));
            holder.textViewMeters.setTextColor(Color.parseColor("#50000000"));
            holder.tv_offer.setTextColor(Color.parseColor("#50000000"));
        } else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.imageViewLogo.setColorFilter(filter);
            holder.textViewResaurantName.setTextColor(Color.parseColor("#2E2E2E"));
            holder.textViewMeters.setTextColor(Color.parseColor("#6C6C6C"));
            holder.tv_offer.setTextColor(Color.parseColor("#ffffff"));
            int[] viewColors = mContext.getResources().getIntArray(R.array.androidcolors);
            int pos = new Random().nextInt(viewColors.length);
            int viewColor = viewColors[pos];
        }

        // The wording depends on the count: 1 gives "1 Offer for you" and 3 gives "3 Offers for
        // you". A count of 0 hides the whole offer block.
        if (mDataFiltered.get(position).getOffercount() != 0) {
            holder.ll_offer_content.setVisibility(View.VISIBLE);
            holder.tv_offer.setVisibility(View.VISIBLE);
            String mOfferText = "";
            if (mDataFiltered.get(position).getOffercount() > 1) {
                mOfferText = mDataFiltered.get(position).getOffercount() + " Offers for you";
            } else {
                mOfferText = mDataFiltered.get(position).getOffercount() + " Offer for you";
            }
            holder.tv_offer.setText(mOfferText);


        } else {
            // Hiding the block and clearing the text keeps a recycled holder from showing the
            // previous row's offer.
            holder.ll_offer_content.setVisibility(View.GONE);
            holder.tv_offer.setVisibility(View.GONE);
            holder.tv_offer.setText("");
        }
    }

    /**
     * Requests the grocery menu for mid. The list item's times are saved first, so they are in
     * preferences even when the response lacks them. A successful response caches the raw body,
     * replaces the times with the store details' times when both are non-empty, and opens the
     * grocery menu tabs if any section exists, or the unlisted-store screen if none does.
     */
    private void doFetchGroceryMenuApi(String mid, final int position) {
        // Read when the request starts: the list can be refilled before the answer comes.
        final RestaurantItemInfo item = mDataFiltered.get(position);

        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, startTime);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, endTime);

        // The progress popup is hidden in both the success and the error callback, so it closes
        // whichever way the request ends.
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");

        JSONObject object = new JSONObject();
        try {
            // The key is a non-null literal, so put does not throw here in practice, and the catch
            // only logs.
            object.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is a single-field JSON object holding the store's mid.
        String jsonBody = object.toString();

        // Running on THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead
        // of waiting in the default serial queue.
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.shop.example/api/v1/grocery/fetch_menu", jsonBody, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int type, String responseBody) {
                TTProgressDialog.getInstance().hideProgress();
                // A null body only removes the progress popup: no screen opens and no message is
                // shown.
                if (responseBody != null) {
                    FetchGroceryMenuResponse fetchGroceryMenuResponse = new Gson().fromJson(responseBody, FetchGroceryMenuResponse.class);
                    if (fetchGroceryMenuResponse != null && fetchGroceryMenuResponse.getSuccess()) {
                        // The raw body is saved under "fetch_grocery_menu_response" before the
                        // section check, so it is stored whether the menu or the unlisted screen
                        // follows.
                        TTSharedPreferenceHelper.getInstance().setDataValue("fetch_grocery_menu_response", responseBody);

                        // If Section is greater than zero, go to MENU screen otherwise navigate to unlisted store screen
                        if (fetchGroceryMenuResponse.getGroceryData().getSection().size() > 0) {
                            // Both times must be non-null and non-empty before either is saved, so
                            // the two preference values are always replaced as a pair.
                            if (fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getStartTime())
                                    && fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getEndTime())) {
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getStartTime());
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getEndTime());
                            }


                            // The name, address and image come from the item captured when the
                            // request started, while the delivery range and coordinates come from
                            // the response's store details.
                            Intent iGroceryMenuTabsActivity = new Intent(mContext, GroceryMenuTabsActivity.class);
                            iGroceryMenuTabsActivity.putExtra("restaurantName", item.getMerchantName());
                            iGroceryMenuTabsActivity.putExtra("restaurantAddress", item.getAddressLine1());
                            iGroceryMenuTabsActivity.putExtra("deliveryRange", fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getDeliveryRange());
                            iGroceryMenuTabsActivity.putExtra("store_lat", fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getLat());
                            iGroceryMenuTabsActivity.putExtra("store_long", fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getLong());
                            iGroceryMenuTabsActivity.putExtra("mid", mid);
                            if (item.getImageUrl() != null)
                                iGroceryMenuTabsActivity.putExtra("img_url", String.valueOf(item.getImageUrl()));
                            mContext.startActivity(iGroceryMenuTabsActivity);
                        } else {
                            // Navigate to unlisted store screen
                            Intent iUnlistedstore = new Intent(mContext, UnlistedstoreActivity.class);
                            if (fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getStartTime())
                                    && fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getEndTime())) {
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getStartTime());
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, fetchGroceryMenuResponse.getGroceryData().getStoreDetails().getEndTime());
                            }
                            iUnlistedstore.putExtra("store_name", Utility.capitalize(item.getMerchantName()));
                            iUnlistedstore.putExtra("store_opening_time", item.getStartTime());
                            iUnlistedstore.putExtra("store_closing_time", item.getEndTime());
                            // The distance is sent as text with " km" appended, so 1.2 becomes
                            // "1.2 km".
                            iUnlistedstore.putExtra("store_distance", item.getDistance() + " km");
                            iUnlistedstore.putExtra("offer", item.getOffercount());
                            iUnlistedstore.putExtra("store_lat", item.getLat());
                            iUnlistedstore.putExtra("store_long", item.getLong());
                            // A missing phone number is sent as an empty string rather than null.
                            iUnlistedstore.putExtra("store_phone", Utility.isNullOrEmpty(item.getMerchantPhone())?"":item.getMerchantPhone());
                            iUnlistedstore.putExtra("store_mid", item.getMid());
                            mContext.startActivity(iUnlistedstore);

                        }
                    } else {
                        // A failed response is shown as a toast only when it carries a message;
                        // otherwise it fails silently.
                        if (fetchGroceryMenuResponse != null && fetchGroceryMenuResponse.getMessage() != null) {
                            Toast.makeText(mContext, fetchGroceryMenuResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(int type, String message) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The cached cart is cleared before either fetch, so choosing a store this way drops the
     * earlier cart. Business type 7 always uses the grocery fetch. Type 3 uses the grocery fetch
     * when starInvested contains "grocery" in any letter case, and the restaurant fetch otherwise.
     * Any other type does nothing.
     */
    private void doNavigateToQsrOrGroceryMenu(int position) {

        if (mDataFiltered.get(position).getBusinessType() == 7) {
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
            doFetchGroceryMenuApi(mDataFiltered.get(position).getMid(), position);
        } else if (mDataFiltered.get(position).getBusinessType() == 3) {

            if (mDataFiltered.get(position).getStarInvested() != null && mDataFiltered.get(position).getStarInvested().toLowerCase().contains("grocery")) {
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
                doFetchGroceryMenuApi(mDataFiltered.get(position).getMid(), position);
            } else {
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
                String mid = mDataFiltered.get(position).getMid();
                fetchRest(mid, position);
            }
        }
    }


    /**
     * A static entry point that calls the private navigation method on the given adapter for that
     * row position.
     */
    public static void navigateToQsrOrGroceryMenu(RecyclerViewNearRestaurantsAdapter recyclerViewNearRestaurantsAdapter, int position) {
        recyclerViewNearRestaurantsAdapter.doNavigateToQsrOrGroceryMenu(position);
    }

    /**
     * A static entry point that opens the cart dialog on the given adapter for that row position.
     */
    public static void showCartAlertForPosition(RecyclerViewNearRestaurantsAdapter recyclerViewNearRestaurantsAdapter, int position) {
        recyclerViewNearRestaurantsAdapter.showCartAlertToUser(position);
    }

    /**
     * Requests the restaurant menu for mid through NetworkModelHelper, after saving the item's
     * times the same way the grocery fetch does. Both failure callbacks hide progress, but only
     * onFailureSecondary shows a toast.
     */
    private void fetchRest(String mid, final int pos) {
        // Read when the request starts: the list can be refilled before the answer comes.
        final RestaurantItemInfo item = mDataFiltered.get(pos);

        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, startTime);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, endTime);

        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");

        JSONObject object = new JSONObject();
        try {
            object.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBody = object.toString();
        NetworkModelHelper.getFetchRest(jsonBody, new ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int statusCode, String responseBody) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(mContext, "Trouble connecting with server, please try again", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String responseBody) {

                TTProgressDialog.getInstance().hideProgress();
                // The raw body is cached before parsing, so it is stored even when parsing yields
                // null or the success flag is false.
                TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response", responseBody);
                Gson gson = new Gson();
                QsrMenuResponse qsrMenuResponse = gson.fromJson(responseBody, QsrMenuResponse.class);

                // A store with isCatalogued explicitly false always opens the unlisted-store
                // screen, whatever the success flag says. The response only supplies the times and
                // coordinates here.
                if (item != null && item.getIsCatalogued() != null && item.getIsCatalogued() == false) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", responseBody);
                    if (qsrMenuResponse != null && qsrMenuResponse.getData() != null && qsrMenuResponse.getData().getStoreDetails() != null
                            && qsrMenuResponse.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getStartTime())
                            && qsrMenuResponse.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getEndTime())) {
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, qsrMenuResponse.getData().getStoreDetails().getStartTime());
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, qsrMenuResponse.getData().getStoreDetails().getEndTime());
                    }

                    Intent iUnlistedstore = new Intent(mContext, UnlistedstoreActivity.class);
                    iUnlistedstore.putExtra("store_name", Utility.capitalize(item.getMerchantName()));
                    iUnlistedstore.putExtra("store_opening_time", item.getStartTime());
                    iUnlistedstore.putExtra("store_closing_time", item.getEndTime());
                    iUnlistedstore.putExtra("store_distance", item.getDistance() + " km");
                    iUnlistedstore.putExtra("offer", item.getOffercount());

                    // The coordinates are sent as text, and "0.0" is used for both when the
                    // response has no store details.
                    if (qsrMenuResponse != null && qsrMenuResponse.getData() != null && qsrMenuResponse.getData().getStoreDetails() != null) {
                        iUnlistedstore.putExtra("store_lat", String.valueOf(qsrMenuResponse.getData().getStoreDetails().getLat()));
                        iUnlistedstore.putExtra("store_long", String.valueOf(qsrMenuResponse.getData().getStoreDetails().getLong()));
                    } else {
                        iUnlistedstore.putExtra("store_lat", "0.0");
                        iUnlistedstore.putExtra("store_long", "0.0");
                    }

                    iUnlistedstore.putExtra("store_phone", Utility.isNullOrEmpty(item.getMerchantPhone())?"":item.getMerchantPhone());
                    iUnlistedstore.putExtra("store_mid", item.getMid());
                    mContext.startActivity(iUnlistedstore);

                } else {

                    // A catalogued store, or one with an unknown flag, needs a successful response
                    // to open the menu tabs. A failure shows the server's message when there is
                    // one.
                    if (qsrMenuResponse != null && qsrMenuResponse.getSuccess()) {

                        TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", responseBody);
                        if (qsrMenuResponse.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getStartTime())
                                && qsrMenuResponse.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getEndTime())) {
                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, qsrMenuResponse.getData().getStoreDetails().getStartTime());
                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, qsrMenuResponse.getData().getStoreDetails().getEndTime());
                        }

                        // As in the grocery path, the name, address and image come from the
                        // captured item, and the range and coordinates come from the response.
                        Intent iQsrMenuTabsActivity = new Intent(mContext, QsrMenuTabsActivity.class);
                        iQsrMenuTabsActivity.putExtra("restaurantName", item.getMerchantName());
                        iQsrMenuTabsActivity.putExtra("restaurantAddress", item.getAddressLine1());
                        iQsrMenuTabsActivity.putExtra("deliveryRange", qsrMenuResponse.getData().getStoreDetails().getDeliveryRange());
                        iQsrMenuTabsActivity.putExtra("store_lat", qsrMenuResponse.getData().getStoreDetails().getLat());
                        iQsrMenuTabsActivity.putExtra("store_long", qsrMenuResponse.getData().getStoreDetails().getLong());
                        iQsrMenuTabsActivity.putExtra("mid", mid);
                        if (item.getImageUrl() != null)
                            iQsrMenuTabsActivity.putExtra("img_url", String.valueOf(item.getImageUrl()));
                        mContext.startActivity(iQsrMenuTabsActivity);
                    } else {
                        if (qsrMenuResponse != null && qsrMenuResponse.getMessage() != null) {
                            Toast.makeText(mContext, qsrMenuResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Restores the default text, colours and logo visibility. The colour filter and the offer
     * block are not reset here because onBindViewHolder always sets them for every row.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.textViewResaurantName.setText("");
        holder.textViewMeters.setText("0 km");

        holder.linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.textViewResaurantName.setTextColor(Color.parseColor("#2E2E2E"));
        holder.textViewMeters.setTextColor(Color.parseColor("#6C6C6C"));
        holder.tv_offer.setTextColor(Color.parseColor("#ffffff"));
        holder.imageViewLogo.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a full-width dialog with a transparent background that can only be closed by its two
     * actions. "Go to cart" opens the cart screen for the cached flow. "Clear cart" navigates to
     * the tapped store, which clears the cached cart on the way.
     */
    private void showCartAlertToUser(int position) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cart_alert);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing())
            dialog.show();

        // The lookups run after setContentView, so these views come from dialog_cart_alert.
        TextView tvGoToCart = (TextView) dialog.findViewById(R.id.tv_go_to_cart);
        TextView tvClearCart = (TextView) dialog.findViewById(R.id.tv_clear_cart);

        tvGoToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // If the flow value is empty or matches neither flow, the dialog still closes but
                // no screen opens.
                String cachedForQsrGroceryMenu = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
                if (!Utility.isNullOrEmpty(cachedForQsrGroceryMenu)) {
                    if (cachedForQsrGroceryMenu.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                        mContext.startActivity(new Intent(mContext, QsrCartActivity.class));
                    } else if (cachedForQsrGroceryMenu.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {
                        mContext.startActivity(new Intent(mContext, BookingDetailsActivity.class));
                    }
                }
            }
        });


        tvClearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Going through navigateToQsrOrGroceryMenu reaches the private method, which
                // empties CACHE_QSR_MENU_CART_ITEMS before fetching the store's menu.
                navigateToQsrOrGroceryMenu(RecyclerViewNearRestaurantsAdapter.this, position);
            }
        });

    }


    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. performFiltering runs on a worker thread and
        // publishResults runs on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                List<RestaurantItemInfo> result;
                // An empty query returns mData itself rather than a copy, so publishing it makes
                // mDataFiltered the same list as mData again.
                if (query.isEmpty()) {
                    result = mData;
                } else {
                    List<RestaurantItemInfo> filteredList = new ArrayList<>();
                    for (RestaurantItemInfo item : mData) {
                        // Rows without a merchant name are left out. Matching is a substring test
                        // against the lowercased name.
                        if (item != null && item.getMerchantName() != null && item.getMerchantName().toLowerCase().contains(query)) {
                            filteredList.add(item);
                        }
                    }

                    // The result stays local on the filter's worker thread, and only
                    // publishResults assigns the field on the main thread.
                    result = filteredList;
                    if (result != null && result.size() > 0) {
                        int totalShopsList = result.size();

                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the field with the published list and redraws every row, so
                // getItemCount and later binds use the search result.
                mDataFiltered = (List<RestaurantItemInfo>) results.values;
                if (mDataFiltered != null) {
                    int totalShopsList = mDataFiltered.size();
                    notifyDataSetChanged();
                }


            }
        };
    }


    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Returns the size of the same list that binding indexes, which keeps every position
        // passed to onBindViewHolder in range.
        return mDataFiltered.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {

    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list show up in the
     * adapter.
     */
    public List<RestaurantItemInfo> getLocalSearchedStoresList() {
        return mDataFiltered;
    }


}
