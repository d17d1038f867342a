/*
 * Shows stores as cards in a RecyclerView and, on a tap, sends the user into either a grocery menu
 * or a QSR menu. Binding fills each card from the RestaurantItemInfo at its position: the name, a
 * type label, and either a remote image or a text placeholder. A tap checks that the store is
 * available and the device is online, then reads the cart that the previous flow cached in shared
 * preferences. A non-empty cart raises a blocking dialog; otherwise doNavigateToQsrOrGroceryMenu
 * blanks that cart and calls the matching menu request. Each request shows a progress dialog,
 * caches the raw response and store hours in shared preferences, and starts a menu screen with
 * extras taken from the list item and the response.
 */
package com.ralnoria.mywallet;

import com.squareup.picasso.Picasso;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralnoria.mywallet.oyeti.UnlistedstoreActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.BookingDetailsActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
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

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller's list itself rather than a copy, so updateAdapter and the caller share one
 * list object.
 */
public class RecyclerViewTopPicksStoreAdapter extends RecyclerView.Adapter<RecyclerViewTopPicksStoreAdapter.ViewHolder> {

    private static final String TAG = RecyclerViewTopPicksStoreAdapter.class.getSimpleName();
    private List<RestaurantItemInfo> itemsList;
    /**
     * Starts as the constructor's context but is overwritten with the parent's context in every
     * onCreateViewHolder call; all dialogs, toasts and startActivity calls go through it.
     */
    Context mContext;
    private LayoutInflater layoutInflater;


    public RecyclerViewTopPicksStoreAdapter(Context context, List<RestaurantItemInfo> itemsList){
        this.mContext = context;
        this.itemsList = itemsList;
    }

    /**
     * Caches the views of item_top_picks once per holder so binding does not look them up again
     * for every row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rl_main;
        public RoundedImageView iv_store_bg;
        public TextView tv_view_logo;
        public TextView tv_store_name;
        public TextView tv_store_type;

        public ViewHolder(View view){
            super(view);
            this.rl_main = (RelativeLayout)view.findViewById(R.id.rl_main);
            this.iv_store_bg = (RoundedImageView) view.findViewById(R.id.iv_store_bg);
            this.tv_view_logo = (TextView)view.findViewById(R.id.tv_view_logo);
            this.tv_store_name = (TextView)view.findViewById(R.id.tv_store_name);
            this.tv_store_type = (TextView)view.findViewById(R.id.tv_store_type);
        }

    }


    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Empties and refills the list given to the constructor in place, so the caller's list changes
     * too, then redraws every row; click listeners read itemsList by index when tapped, so they
     * see the new contents.
     */
    public void updateAdapter(List<RestaurantItemInfo> newList) {
        itemsList.clear();
        itemsList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Recycled holders keep the previous row's visibility and text; resetting first means a
        // row whose business type gets no label shows an empty type instead of a stale one.
        resetChildViewHolder(viewHolder);

        viewHolder.tv_store_name.setText(itemsList.get(i).getMerchantName());

        setStoreType(viewHolder, i);

        setImageUrlOrStoreName(viewHolder, i);

        // The listener captures the bound position, so the tap looks up itemsList at that index at
        // the moment of the click.
        setOnClickListener(viewHolder, i);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Replaces the constructor's context with the parent's, which is the one later used to
        // start activities and show dialogs.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_top_picks, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private void setOnClickListener(final ViewHolder viewHolder, final int i) {

        viewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A closed store only gets a short toast; no connectivity check, cache read or
                // request is made.
                boolean isAvailable = itemsList.get(i).getIsAvailable();
                if(isAvailable){

                    if(Utility.hasConnectivity(mContext)) {

                        // A non-empty cart from the previous flow asks the user before switching stores
                        String nav_from = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
                        // With no flow marker there is no cart to protect, so the user goes
                        // straight to the menu.
                        if (!Utility.isNullOrEmpty(nav_from)) {
                            if (nav_from.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {

                                // Total quantity across the cached QSR cart; any positive total
                                // means the user would lose items by switching stores.
                                int itemsCount = 0;

                                String cachedItems = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                                if(!Utility.isNullOrEmpty(cachedItems)) {
                                    List<QsrCategoryItem> storedItems = new Gson().fromJson(cachedItems, new TypeToken<List<QsrCategoryItem>>() {
                                            }.getType());
                                    if (storedItems != null && storedItems.size() > 0) {
                                        // Adds the counts of non-header rows with a positive
                                        // count: a header plus rows with counts 2 and 0 gives 2,
                                        // which shows the alert. This loop's own i hides the
                                        // clicked position only inside the loop; after it, i is
                                        // the position again.
                                        for (int i = 0; i < storedItems.size(); i++) {
                                            if (!storedItems.get(i).isHeader()) {
                                                if (storedItems.get(i).getCount() > 0) {
                                                    itemsCount = itemsCount + storedItems.get(i).getCount();
                                                }
                                            }
                                        }

                                        if (itemsCount > 0) {
                                            showCartAlertToUser(i);
                                        } else {
                                            doNavigateToQsrOrGroceryMenu(i);
                                        }

                                    } else {
                                        doNavigateToQsrOrGroceryMenu(i);
                                    }
                                }else{
                                    doNavigateToQsrOrGroceryMenu(i);
                                }

                            } else if (nav_from.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {

                                int itemsCount = 0;


                                // The grocery cart is read from the same preference key as the QSR
                                // cart, but parsed as Product rows.
                                String cachedItems = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                                if(!Utility.isNullOrEmpty(cachedItems)) {
                                    List<Product> storedItems = new Gson().fromJson(cachedItems, new TypeToken<List<Product>>() {
                                            }.getType());
                                    if (storedItems != null && storedItems.size() > 0) {
                                        for (int i = 0; i < storedItems.size(); i++) {
                                            if (!storedItems.get(i).isHeader()) {
                                                if (storedItems.get(i).getCount() > 0) {
                                                    itemsCount = itemsCount + storedItems.get(i).getCount();
                                                }
                                            }
                                        }
                                    }


                                    // Own products add one each regardless of any quantity: with
                                    // product counts 2 and 0 and three own products, itemsCount is
                                    // 2 + 3 = 5. This is only reached when the main cart string is
                                    // non-empty; an empty cart key skips straight to navigation
                                    // even if own products are cached.
                                    String cachedAnyProducts = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
                                    if (!Utility.isNullOrEmpty(cachedAnyProducts)) {
                                        List<GroceryAddProduct> cachedProducts = new Gson().fromJson(cachedAnyProducts, new TypeToken<List<GroceryAddProduct>>() {
                                                }.getType());
                                        itemsCount = itemsCount + cachedProducts.size();
                                    }

                                    if (itemsCount > 0) {
                                        showCartAlertToUser(i);
                                    } else {
                                        doNavigateToQsrOrGroceryMenu(i);
                                    }
                                }else{
                                    doNavigateToQsrOrGroceryMenu(i);
                                }

                            } else {
                                doNavigateToQsrOrGroceryMenu(i);
                            }
                        } else {
                            doNavigateToQsrOrGroceryMenu(i);
                        }
                    }else{
                        // Offline taps show the no-internet popup and leave the cart and screen
                        // unchanged.
                        TTProgressDialog.getInstance().showPopupNoInternet(mContext);
                    }

                }else{
                    Toast.makeText(mContext, "Store is closed now", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Asks whether to open the existing cart or drop it; position i is kept so that dropping the
     * cart can continue to that store.
     */
    private void showCartAlertToUser(final int i){

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cart_alert);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = dialogWidth;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor a touch outside closes it, so the user has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if(!dialog.isShowing()){
            dialog.show();
        }

        TextView tv_go_to_cart = (TextView)dialog.findViewById(R.id.tv_go_to_cart);
        TextView tv_clear_cart = (TextView)dialog.findViewById(R.id.tv_clear_cart);


        tv_go_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Reads the flow marker again at tap time; with no marker or an unknown one, the
                // dialog simply closes and no screen is started.
                String nav_from = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
                if (!Utility.isNullOrEmpty(nav_from)) {
                    if (nav_from.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {

                        mContext.startActivity(new Intent(mContext, QsrCartActivity.class));

                    } else if (nav_from.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {
                        mContext.startActivity(new Intent(mContext, BookingDetailsActivity.class));
                    }
                }

            }
        });

        tv_clear_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The cart is cleared inside doNavigateToQsrOrGroceryMenu, which blanks the cached
                // cart before the menu request.
                doNavigateToQsrOrGroceryMenu(i);
            }
        });

    }


    /**
     * Business type 7 always goes to the grocery menu; type 3 goes to grocery when starInvested
     * contains "grocery" in any case, e.g. "Grocery Mart", and to the restaurant menu otherwise.
     * Any other type does nothing, not even blanking the cart.
     */
    private void doNavigateToQsrOrGroceryMenu(int i) {

        if(itemsList.get(i).getBusinessType() == 7){
            // Blanking the cached cart before the request means the new store's menu starts with
            // an empty cart.
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");

            String mid = itemsList.get(i).getMid();
            doFetchGroceryMenuApi(mid, i);
        }else if(itemsList.get(i).getBusinessType() == 3){
            if(itemsList.get(i).getStarInvested() != null && itemsList.get(i).getStarInvested().toLowerCase().contains("grocery")){
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");

                String mid = itemsList.get(i).getMid();
                doFetchGroceryMenuApi(mid, i);
            }else {
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
                String mid = itemsList.get(i).getMid();
                fetchRest(mid, i);
            }
        }


    }

    private void fetchRest(String mid, int i) {
        // Read when the request starts: the list can be refilled before the answer comes.
        final RestaurantItemInfo item = itemsList.get(i);
        // Shown before the request; each response callback hides it again.
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");

        JSONObject jsonObjectReq = new JSONObject();
        try {
            jsonObjectReq.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is a JSON object with the single field mid.
        NetworkModelHelper.getFetchRest(jsonObjectReq.toString(), new ResponseListener() {
            @Override
            public void onResponse(String responseString) {
                TTProgressDialog.getInstance().hideProgress();

                // The raw response is cached before parsing, so it is stored even when it carries
                // no usable data.
                TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response", responseString);

                Gson gson = new Gson();
                QsrMenuResponse qsrMenuResponse = gson.fromJson(responseString, QsrMenuResponse.class);

                // The catalogue check runs before the success check: an item whose catalogue flag
                // is false, not null, opens the unlisted-store screen whatever the response says,
                // and the response only supplies optional hours and coordinates.
                if (item!=null && item.getIsCatalogued() != null && !item.getIsCatalogued()) {

                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", responseString);

                    boolean hasStoreDetails = qsrMenuResponse != null && qsrMenuResponse.getData() != null && qsrMenuResponse.getData().getStoreDetails() != null;
                    // Hours are saved only when both start and end are non-empty; otherwise the
                    // previously cached hours stay as they were.
                    if (hasStoreDetails && qsrMenuResponse.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getStartTime())
                            && qsrMenuResponse.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getEndTime())) {

                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, qsrMenuResponse.getData().getStoreDetails().getStartTime());

                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, qsrMenuResponse.getData().getStoreDetails().getEndTime());

                    }


                    Intent intent = new Intent(mContext, UnlistedstoreActivity.class);
                    intent.putExtra("store_name", com.ralnoria.mywallet.utility.Utility.capitalize(item.getMerchantName()));
                    intent.putExtra("store_opening_time",item.getStartTime());
                    intent.putExtra("store_closing_time",item.getEndTime());
                    // The distance is passed as text with a unit, e.g. a distance of 2.5 becomes
                    // "2.5 km".
                    intent.putExtra("store_distance",item.getDistance()+" km");
                    intent.putExtra("offer", item.getOffercount());
                    // As text: the unlisted-store screen reads the coordinates as strings.
                    if (hasStoreDetails) {
                        intent.putExtra("store_lat", String.valueOf(qsrMenuResponse.getData().getStoreDetails().getLat()));
                        intent.putExtra("store_long", String.valueOf(qsrMenuResponse.getData().getStoreDetails().getLong()));
                    }
                    // A null or empty phone is sent as an empty string, so the receiving screen
                    // always gets a non-null value.
                    intent.putExtra("store_phone", com.ralnoria.mywallet.utility.Utility.isNullOrEmpty(item.getMerchantPhone())?"":item.getMerchantPhone());
                    intent.putExtra("store_mid", item.getMid());

                    mContext.startActivity(intent);

                } else if (qsrMenuResponse != null && qsrMenuResponse.getSuccess()) {

                    // Stores that are catalogued, or whose flag is null, reach here only on a
                    // successful response, and they get the full menu screen.
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", responseString);

                    if (qsrMenuResponse.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getStartTime())
                            && qsrMenuResponse.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(qsrMenuResponse.getData().getStoreDetails().getEndTime())) {

                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, qsrMenuResponse.getData().getStoreDetails().getStartTime());

                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, qsrMenuResponse.getData().getStoreDetails().getEndTime());

                    }

                    Intent intent = new Intent(mContext, QsrMenuTabsActivity.class);
                    intent.putExtra("restaurantName", item.getMerchantName());
                    intent.putExtra("restaurantAddress", item.getAddressLine1());
                    intent.putExtra("deliveryRange", qsrMenuResponse.getData().getStoreDetails().getDeliveryRange());
                    intent.putExtra("store_lat", qsrMenuResponse.getData().getStoreDetails().getLat());
                    intent.putExtra("store_long", qsrMenuResponse.getData().getStoreDetails().getLong());
                    // This mid is the method's argument, which doNavigateToQsrOrGroceryMenu takes
                    // from the same item.
                    intent.putExtra("mid", mid);
                    if(item.getImageUrl() != null) {
                        intent.putExtra("img_url", item.getImageUrl().toString());
                    }

                    mContext.startActivity(intent);
                } else {
                    // A failed response without a message only hides the progress dialog; the user
                    // stays on this screen.
                    if (qsrMenuResponse != null && qsrMenuResponse.getMessage() != null) {
                        Toast.makeText(mContext, qsrMenuResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // A primary failure is silent apart from hiding the progress; only the secondary
            // failure shows a retry toast.
            @Override
            public void onFailure(int statusCode) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int statusCode, String errorResponse) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(mContext, "Trouble connecting with server, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Same flow as fetchRest for grocery stores, but it runs through NetworkAsyncTask and always
     * opens the grocery menu on success.
     */
    private void doFetchGroceryMenuApi(final String mid, final int pos) {
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");
        final RestaurantItemInfo item = itemsList.get(pos);

        JSONObject jsonObjectReq = new JSONObject();
        try {
            jsonObjectReq.put("mid",mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts the same JSON body with the single field mid to the grocery menu endpoint.
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.store.example/api/v1/grocery/fetch_menu", jsonObjectReq.toString(), "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int statusCode, String responseBody) {
                TTProgressDialog.getInstance().hideProgress();
                // A null body just hides the progress dialog and does nothing else.
                if (responseBody != null) {
                    FetchGroceryMenuResponse fetchGMenuResponse = new Gson().fromJson(responseBody, FetchGroceryMenuResponse.class);
                    if (fetchGMenuResponse != null && fetchGMenuResponse.getSuccess()) {

                        // Cached under its own key, separate from the QSR response key used in
                        // fetchRest.
                        TTSharedPreferenceHelper.getInstance().setDataValue("fetch_grocery_menu_response", responseBody);

                        if(fetchGMenuResponse.getGroceryData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(fetchGMenuResponse.getGroceryData().getStoreDetails().getStartTime())
                                && fetchGMenuResponse.getGroceryData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(fetchGMenuResponse.getGroceryData().getStoreDetails().getEndTime())){

                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, fetchGMenuResponse.getGroceryData().getStoreDetails().getStartTime());

                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, fetchGMenuResponse.getGroceryData().getStoreDetails().getEndTime());

                        }

                        Intent intent = new Intent(mContext, GroceryMenuTabsActivity.class);
                        intent.putExtra("restaurantName", item.getMerchantName());
                        intent.putExtra("restaurantAddress", item.getAddressLine1());
                        intent.putExtra("deliveryRange", fetchGMenuResponse.getGroceryData().getStoreDetails().getDeliveryRange());
                        intent.putExtra("store_lat", fetchGMenuResponse.getGroceryData().getStoreDetails().getLat());
                        intent.putExtra("store_long", fetchGMenuResponse.getGroceryData().getStoreDetails().getLong());
                        intent.putExtra("mid", mid);
                        if(item.getImageUrl() != null) {
                            intent.putExtra("img_url", item.getImageUrl().toString());
                        }

                        mContext.startActivity(intent);
                    }else{
                        if(fetchGMenuResponse != null && fetchGMenuResponse.getMessage()!= null ){
                            Toast.makeText(mContext, fetchGMenuResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }

            @Override
            public void onErrorResponse(int statusCode, String responseBody) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        // Running on the thread pool executor lets this request run alongside other AsyncTasks
        // instead of queuing behind them on the default serial executor.
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Type 7 shows Grocery; type 3 shows Grocery only when starInvested equals "grocery" ignoring
     * case, and Restaurant otherwise. Other types keep the empty text set by resetChildViewHolder.
     */
    private void setStoreType(ViewHolder viewHolder, int i) {

        if(itemsList.get(i).getBusinessType() == 7){
            viewHolder.tv_store_type.setText("Grocery");
        }else if(itemsList.get(i).getBusinessType() == 3){
            if(!Utility.isNullOrEmpty(itemsList.get(i).getStarInvested()) && itemsList.get(i).getStarInvested().equalsIgnoreCase("grocery")){
                viewHolder.tv_store_type.setText("Grocery");
            }else {
                viewHolder.tv_store_type.setText("Restaurant");
            }
        }else if(itemsList.get(i).getBusinessType() == 3 && !Utility.isNullOrEmpty(itemsList.get(i).getStarInvested())){
            viewHolder.tv_store_type.setText(Utility.capitalize(itemsList.get(i).getStarInvested()));
        }

    }

    private void setImageUrlOrStoreName(ViewHolder viewHolder, int i) {
        // Any non-null image object is turned into text with String.valueOf; a null one becomes
        // null so the placeholder branch is taken.
        String imgUrl = itemsList.get(i).getImageUrl() != null ? String.valueOf(itemsList.get(i).getImageUrl()) : null;
        if (!com.ralnoria.mywallet.utility.Utility.isNullOrEmpty(imgUrl)){
            // Picasso loads the image asynchronously with no callback; FIT_CENTER keeps the whole
            // logo visible inside the rounded view.
            Picasso.get().load(imgUrl).into(viewHolder.iv_store_bg, null);

            viewHolder.iv_store_bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            viewHolder.tv_view_logo.setVisibility(View.GONE);
            viewHolder.iv_store_bg.setVisibility(View.VISIBLE);
            viewHolder.iv_store_bg.setBackgroundResource(R.drawable.oyeti_new_top_picks);
        }else{
            // The placeholder text is built from the merchant name by the Utility helper and shown
            // in place of the image.
            String txtHolder = com.ralnoria.mywallet.utility.Utility.getTextPlaceHolderWhenNoImageUrl(itemsList.get(i).getMerchantName());

            viewHolder.tv_view_logo.setText(txtHolder);
            viewHolder.tv_view_logo.setVisibility(View.VISIBLE);

            Resources res = mContext.getResources();
            int[] androidColors = res.getIntArray(R.array.androidcolors);
            int ColorPick= androidColors[new Random().nextInt(androidColors.length)];
            // White text drawn over the same top-picks background that the image branch uses.
            viewHolder.tv_view_logo.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.tv_view_logo.setBackgroundResource(R.drawable.oyeti_new_top_picks);

            // Hides the image view so that only the text tile is shown in this row.
            viewHolder.iv_store_bg.setVisibility(View.GONE);

        }

    }

    /**
     * Puts a holder back to its default state of image shown, text logo hidden and both labels
     * empty before the row is bound.
     */
    private void resetChildViewHolder(ViewHolder viewHolder) {
        viewHolder.tv_view_logo.setVisibility(View.GONE);
        viewHolder.iv_store_bg.setVisibility(View.VISIBLE);
        viewHolder.tv_store_name.setText("");
        viewHolder.tv_store_type.setText("");
    }

}
