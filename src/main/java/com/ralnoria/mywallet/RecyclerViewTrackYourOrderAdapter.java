/*
 * Binds each order in a shared list into a row that shows either a live layout, with a progress
 * step bar plus call and directions actions, or a completed layout, with a go-to-store action.
 * isLiveOrderNotCompletedOrder picks the layout from the flow type, payment status id and order
 * status id. onBindViewHolder first resets the chosen half of the recycled row, then runs the
 * field setters and attaches click listeners that capture the bound position. Clicks start network
 * calls: fetchMerchantNumber for calling or map directions, and doFetchGroceryMenuApi or fetchRest
 * to open a store menu, each showing the shared progress dialog until a response or failure
 * arrives. The go-to-store path reads the cached flow type and cart from the shared preference
 * helper and asks the user through a dialog first when the cart holds items.
 */
package com.ralnoria.mywallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.ralnoria.mywallet.oyeti.grocery.activities.BookingDetailsActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.TxnOrders;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrCartActivity;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row holds both a live half and a completed half; binding shows one half and hides the other
 * rather than using separate view types.
 */
public class RecyclerViewTrackYourOrderAdapter extends RecyclerView.Adapter<RecyclerViewTrackYourOrderAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * Holds the caller's list object itself, so updateAdapter's clear and addAll change that same
     * list for the caller too.
     */
    private List<TxnOrders> itemsList;
    /**
     * Set by the constructor and replaced in onCreateViewHolder. It is used for activity launches,
     * toasts, dialogs and resources, and checkLocPermission casts it to Activity, so it must be an
     * Activity when the call permission is requested.
     */
    Context mContext;
    private static final String TAG = "RecyclerViewTopPicksStoreAdapter";

    public RecyclerViewTrackYourOrderAdapter(Context context, List<TxnOrders> data) {
        this.mContext = context;
        this.itemsList = data;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Swaps in the parent's context so that later launches, dialogs and permission requests
        // use the context the list is shown in.
        mContext = viewGroup.getContext();
        // attachToRoot is false because the RecyclerView adds the row to itself; the parent is
        // passed only so the row's layout params resolve.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recent_order, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewTrackYourOrderAdapter.ViewHolder holder, int position) {

        // Decided once per bind; the same flag goes to every setter so each one writes into the
        // half that resetChildViewHolder just made visible.
        boolean showLiveView = isLiveOrderNotCompletedOrder(itemsList.get(position));

        //Here it is reset all the child View to do the fresh setting for both live and completed view
        resetChildViewHolder(holder, showLiveView);

        // The live branch adds the call and directions listeners, and the completed branch adds
        // the go-to-store listener instead. All listeners capture the position at bind time, so
        // after the list changes the rows must be rebound, as updateAdapter does through
        // notifyDataSetChanged.
        if (showLiveView) {
            //set Store Name
            setStoreName(holder, position, true);

            //set order id
            setOrderId(holder, position, true);

            //set order txn date and time
            setOrderTxnDateAndTime(holder, position, true);

            //set order amount
            setOrderAmount(holder, position, true);

            //set order status
            setOrderStatus(holder, position, true);

            //set ImageUrl for the store Live
            setImageUrlOrStoreName(holder, position, true);

            //set On View Details Click
            setOnViewDetailsClickListener(holder, position, true);

            //set On Call The Store Click Listener
            setOnCallTheStoreClickListener(holder, position, true);

            //set On Directions Click Listener
            setOnDirectionsClickListener(holder, position, true);
        } else {

            //set Store Name
            setStoreName(holder, position, false);

            //set order id
            setOrderId(holder, position, false);

            //set order txn date and time
            setOrderTxnDateAndTime(holder, position, false);

            //set order amount
            setOrderAmount(holder, position, false);

            //set order status
            setOrderStatus(holder, position, false);

            //set ImageUrl for the store Completed

            setImageUrlOrStoreName(holder, position, false);

            //set On View Details Click
            setOnViewDetailsClickListener(holder, position, false);

            //set Go To Store Click Listener
            setOnGoToStoreClickListener(holder, position, false);
        }
    }

    /**
     * On click, with connectivity, it reads the cached flow type, counts the items in the cached
     * cart and either asks the user about that cart through showCartAlertToUser or goes straight
     * to the store menu. A missing flow type, an unknown flow type or an empty cart all lead
     * straight to doNavigateToQsrOrGroceryMenu.
     */
    private void setOnGoToStoreClickListener(ViewHolder holder, int position, boolean isLive) {
        holder.tv_completed_order_go_to_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without connectivity only the no-internet popup is shown; no navigation happens.
                if (Utility.hasConnectivity(mContext)) {
                    // The flow type decides which model the cached cart JSON is parsed into, QSR
                    // items or grocery products.
                    String flow_type = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
                    if (!Utility.isNullOrEmpty(flow_type)) {
                        //check for its QSR OR grocery
                        if (flow_type.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                            String menuItems = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                            if (!Utility.isNullOrEmpty(menuItems)) {
                                // Header rows are skipped and only positive counts are added, so
                                // the total is the number of units in the cart, not the number of
                                // lines.
                                List<QsrCategoryItem> itemList = new Gson().fromJson(menuItems, new TypeToken<List<QsrCategoryItem>>() {
                                }.getType());
                                if (itemList != null && itemList.size() > 0) {
                                    // Example: counts of a header, then 2, 0 and 3 give cart_count
                                    // 5, which is above zero, so the cart dialog opens.
                                    int cart_count = 0;
                                    for (int i = 0; i < itemList.size(); ++i) {
                                        if (!itemList.get(i).isHeader() && itemList.get(i).getCount() > 0) {
                                            cart_count = cart_count + itemList.get(i).getCount();
                                        }
                                    }
                                    if (cart_count > 0) {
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
                        } else if (flow_type.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {
                            // The grocery branch reads the same cart key as the QSR branch but
                            // parses it as Product entries.
                            String menuItems = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
                            int cart_count = 0;
                            if (!Utility.isNullOrEmpty(menuItems)) {
                                List<Product> itemList = new Gson().fromJson(menuItems, new TypeToken<List<Product>>() {
                                }.getType());
                                if (itemList != null && itemList.size() > 0) {
                                    for (int i = 0; i < itemList.size(); ++i) {
                                        if (!itemList.get(i).isHeader() && itemList.get(i).getCount() > 0) {
                                            cart_count = cart_count + itemList.get(i).getCount();
                                        }
                                    }
                                }
                                // Own products are consulted only when the cart string itself is
                                // non-empty; each own product adds exactly one to the count,
                                // whatever its quantity.
                                menuItems = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);
                                if (!Utility.isNullOrEmpty(menuItems)) {
                                    List<GroceryAddProduct> ownProducts = new Gson().fromJson(menuItems, new TypeToken<List<GroceryAddProduct>>() {
                                    }.getType());
                                    // Example: cart products that all have count 0 plus two own
                                    // products give cart_count 2, so the dialog still opens.
                                    cart_count = cart_count + ownProducts.size();
                                }

                                if (cart_count > 0) {
                                    showCartAlertToUser(position);
                                } else {
                                    doNavigateToQsrOrGroceryMenu(position);
                                }
                            } else {
                                doNavigateToQsrOrGroceryMenu(position);
                            }
                        } else {
                            // A flow type that matches neither QSR nor grocery skips the cart
                            // check and navigates directly.
                            doNavigateToQsrOrGroceryMenu(position);
                        }
                    } else {
                        doNavigateToQsrOrGroceryMenu(position);
                    }
                } else {
                    TTProgressDialog.getInstance().showPopupNoInternet(mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();

    }

    /**
     * The step bar views (ll_step_view, the four circles and three connectors) are declared with
     * the completed views but are only drawn by setOrderStatus for live rows; completed rows hide
     * the bar.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //Views common for both live and completed order
        public RelativeLayout rl_live_store_details, rl_completed_store_details;

        //live order view details
        public ImageView iv_live_store_bg;
        public TextView tv_live_view_logo;
        public TextView tv_live_store_name, tv_live_order_id, tv_live_order_date_time, tv_live_order_status, tv_live_order_amount, tv_live_order_call_the_store, tv_live_order_directions, tv_live_order_view_details;

        //Completed order order view details
        public ImageView iv_completed_store_bg;

        public TextView tv_completed_view_logo;
        public TextView tv_completed_store_name, tv_completed_order_amount, tv_completed_order_id, tv_completed_order_date_time, tv_completed_order_go_to_store, tv_completed_order_view_details;
        /**
         * Four circle images joined by three connector views; the three-step layout hides
         * view_step_3 and iv_step_4.
         */
        public LinearLayout ll_step_view;
        public ImageView iv_step_1;
        public View view_step_1;
        public ImageView iv_step_2;
        public View view_step_2;
        public ImageView iv_step_3;
        public View view_step_3;
        public ImageView iv_step_4;

        /**
         * Looks up every view once per holder. Each cast assumes the view type used in
         * item_recent_order, and an id absent from that layout leaves its field null.
         */
        public ViewHolder(View v) {
            super(v);
            //live ui mapping
            rl_live_store_details = (RelativeLayout) v.findViewById(R.id.rl_live_store_details);
            iv_live_store_bg = (ImageView) v.findViewById(R.id.iv_live_store_bg);
            tv_live_view_logo = (TextView) v.findViewById(R.id.tv_live_view_logo);
            tv_live_store_name = (TextView) v.findViewById(R.id.tv_live_store_name);
            tv_live_order_id = (TextView) v.findViewById(R.id.tv_live_order_id);
            tv_live_order_date_time = (TextView) v.findViewById(R.id.tv_live_order_date_time);
            tv_live_order_status = (TextView) v.findViewById(R.id.tv_live_order_status);
            tv_live_order_amount = (TextView) v.findViewById(R.id.tv_live_order_amount);
            tv_live_order_call_the_store = (TextView) v.findViewById(R.id.tv_live_order_call_the_store);
            tv_live_order_directions = (TextView) v.findViewById(R.id.tv_live_order_directions);
            tv_live_order_view_details = (TextView) v.findViewById(R.id.tv_live_order_view_details);

            //completed ui mapping
            rl_completed_store_details = (RelativeLayout) v.findViewById(R.id.rl_completed_store_details);
            iv_completed_store_bg = (ImageView) v.findViewById(R.id.iv_completed_store_bg);
            tv_completed_view_logo = (TextView) v.findViewById(R.id.tv_completed_view_logo);
            tv_completed_store_name = (TextView) v.findViewById(R.id.tv_completed_store_name);
            tv_completed_order_amount = (TextView) v.findViewById(R.id.tv_completed_order_amount);
            tv_completed_order_id = (TextView) v.findViewById(R.id.tv_completed_order_id);
            tv_completed_order_date_time = (TextView) v.findViewById(R.id.tv_completed_order_date_time);
            tv_completed_order_go_to_store = (TextView) v.findViewById(R.id.tv_completed_order_go_to_store);
            tv_completed_order_view_details = (TextView) v.findViewById(R.id.tv_completed_order_view_details);
            ll_step_view = (LinearLayout) v.findViewById(R.id.ll_step_view);
            iv_step_1 = (ImageView) v.findViewById(R.id.iv_step_1);
            view_step_1 = (View) v.findViewById(R.id.view_step_1);
            iv_step_2 = (ImageView) v.findViewById(R.id.iv_step_2);
            view_step_2 = (View) v.findViewById(R.id.view_step_2);
            iv_step_3 = (ImageView) v.findViewById(R.id.iv_step_3);
            view_step_3 = (View) v.findViewById(R.id.view_step_3);
            iv_step_4 = (ImageView) v.findViewById(R.id.iv_step_4);
        }
    }

    /**
     * Shows a dialog that the user cannot dismiss with back or by touching outside; it offers
     * going to the existing cart or clearing it and opening the store menu for this row.
     */
    private void showCartAlertToUser(int position) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cart_alert);
        // The width is set on the window attributes after setContentView so the dialog spans the
        // screen; the transparent background lets the layout's own background show.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The buttons are looked up on the dialog, which holds the content view set above, and
        // their listeners are attached after the dialog is shown.
        TextView tv_go_to_cart = (TextView) dialog.findViewById(R.id.tv_go_to_cart);
        TextView tv_clear_cart = (TextView) dialog.findViewById(R.id.tv_clear_cart);
        tv_go_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The flow type is re-read at click time; when it is empty or matches neither
                // flow, the dialog closes and nothing is opened.
                String flow_type = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU);
                if (!Utility.isNullOrEmpty(flow_type)) {
                    if (flow_type.equalsIgnoreCase(AppConstant.CACHE_FOR_QSR_FLOW)) {
                        mContext.startActivity(new Intent(mContext, QsrCartActivity.class));
                    } else if (flow_type.equalsIgnoreCase(AppConstant.CACHE_FOR_GROCERY_FLOW)) {
                        mContext.startActivity(new Intent(mContext, BookingDetailsActivity.class));
                    }
                }
            }
        });

        tv_clear_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through doNavigateToQsrOrGroceryMenu, which empties the cached
                // cart key before fetching the menu.
                dialog.dismiss();
                doNavigateToQsrOrGroceryMenu(position);
            }
        });
    }

    /**
     * Live rows react only to the view-details text, while completed rows react to a tap anywhere
     * on the completed store block; both open the same detail screen.
     */
    private void setOnViewDetailsClickListener(ViewHolder holder, int position, boolean isLive) {
        if (isLive) {
            holder.tv_live_order_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doNavigateToTxnDetailScreen(position);
                }
            });
        } else {
            holder.rl_completed_store_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doNavigateToTxnDetailScreen(position);
                }
            });
        }
    }

    /**
     * Posts the store id to the grocery menu endpoint. On success it caches the raw response and
     * the store hours, then opens GroceryMenuTabsActivity with the store's name, address, delivery
     * range, coordinates, mid and image URL as extras.
     */
    private void doFetchGroceryMenuApi(String mid, int position) {
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            // substring(2, 10) sends the eight characters at indexes 2 to 9; for example,
            // "AB12345678XY" sends "12345678". A mid shorter than ten characters throws
            // StringIndexOutOfBoundsException here, which the JSONException catch does not handle.
            jsonObject.put("tid", mid.substring(2, 10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs on the thread-pool executor, so it does not wait behind other
        // AsyncTasks on the default serial executor.
        String serverUrl = "https://api.shop.example/api/v1/grocery/fetch_menu";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(serverUrl, jsonObject.toString(), "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int serverResponseCode, String postResponse) {
                TTProgressDialog.getInstance().hideProgress();
                // A null response only hides the progress dialog, with no message to the user.
                if (postResponse != null) {
                    FetchGroceryMenuResponse responseData = new Gson().fromJson(postResponse, FetchGroceryMenuResponse.class);
                    if (responseData != null && responseData.getSuccess()) {
                        //Save data into cache
                        TTSharedPreferenceHelper preferenceHelper = TTSharedPreferenceHelper.getInstance();
                        // The raw response is cached before the section count is checked, so it is
                        // stored even when the store has no menu sections.
                        preferenceHelper.setDataValue("fetch_grocery_menu_response", postResponse);

                        // An empty section list shows a toast and opens nothing. Start and end
                        // times are stored only when both are present and non-empty; otherwise the
                        // previously cached times stay.
                        if (responseData.getGroceryData().getSection().size() > 0) {
                            if (responseData.getGroceryData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(responseData.getGroceryData().getStoreDetails().getStartTime())) {
                                if (responseData.getGroceryData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(responseData.getGroceryData().getStoreDetails().getEndTime())) {
                                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, responseData.getGroceryData().getStoreDetails().getStartTime());

                                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, responseData.getGroceryData().getStoreDetails().getEndTime());
                                }
                            }
                            Intent intent = new Intent(mContext, GroceryMenuTabsActivity.class);
                            intent.putExtra("restaurantName", responseData.getGroceryData().getStoreDetails().getName());
                            intent.putExtra("restaurantAddress", responseData.getGroceryData().getStoreDetails().getAddress());
                            intent.putExtra("deliveryRange", responseData.getGroceryData().getStoreDetails().getDeliveryRange());
                            double lat = responseData.getGroceryData().getStoreDetails().getLat();
                            double longitute = responseData.getGroceryData().getStoreDetails().getLong();
                            intent.putExtra("store_lat", lat);
                            intent.putExtra("store_long", longitute);
                            // The full mid is passed on, not the eight-character tid sent to the
                            // server.
                            intent.putExtra("mid", mid);

                            //ImageUrl
                            if (responseData.getGroceryData().getStoreDetails().getImageUrl() != null) {
                                intent.putExtra("img_url", responseData.getGroceryData().getStoreDetails().getImageUrl().toString());
                            }
                            mContext.startActivity(intent);

                        } else {
                            Toast.makeText(mContext, "No Menu items are listed for this store.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A failed response without a message is dropped silently after the
                        // progress dialog closes.
                        if (responseData != null && responseData.getMessage() != null) {//error
                            Toast.makeText(mContext, responseData.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }

            @Override
            public void onErrorResponse(int serverResponseCode, String postResponse) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Flow type 7 fetches the grocery menu; every other flow type fetches the QSR menu through
     * fetchRest. Both branches first empty the cached cart key, so the menu opens with no cached
     * cart items.
     */
    private void doNavigateToQsrOrGroceryMenu(int position) {
        if (itemsList.get(position).getFlowType().intValue() == 7) {
            //set in shared preference
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
            //call fetch grocery api
            doFetchGroceryMenuApi(itemsList.get(position).getRefcode(), position);
        } else {
            //set in shared preference
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
            fetchRest(itemsList.get(position).getRefcode(), position);
        }
    }

    /**
     * Only flow types 3 and 7 open TxnDetailActivity1, with the refcode and flow type as extras; a
     * null or other flow type makes the tap do nothing.
     */
    private void doNavigateToTxnDetailScreen(int position) {
        if (itemsList.get(position).getFlowType() != null) {
            if (itemsList.get(position).getFlowType().intValue() == 3 || itemsList.get(position).getFlowType().intValue() == 7) {
                Intent intent = new Intent(mContext, TxnDetailActivity1.class);
                intent.putExtra("refcode", itemsList.get(position).getRefcode());
                intent.putExtra("flow_type", itemsList.get(position).getFlowType());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Attached only for live rows; type 0 tells fetchMerchantNumber to place a call once the
     * number arrives.
     */
    private void setOnCallTheStoreClickListener(ViewHolder holder, int position, boolean isLive) {
        if (isLive) {
            holder.tv_live_order_call_the_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchMerchantNumber(holder, position, itemsList.get(position).getRefcode(), 0);
                }
            });
        }
    }

    /**
     * Attached only for live rows; type 1 tells fetchMerchantNumber to open map directions once
     * the store coordinates arrive.
     */
    private void setOnDirectionsClickListener(ViewHolder holder, int position, boolean isLive) {
        if (isLive) {
            holder.tv_live_order_directions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchMerchantNumber(holder, position, itemsList.get(position).getRefcode(), 1);
                }
            });
        }
    }

    /**
     * Picks the active or the dimmed text colour for the call action depending on whether
     * merchantNumber is empty.
     */
    private void enableOrDisableCallToStoreOption(ViewHolder holder, int position) {
        String merchantNumber = "";
        if (!Utility.isNullOrEmpty(merchantNumber)) {
            //enable the call option
            holder.tv_live_order_call_the_store.setTextColor(Color.parseColor("#fe346e"));

        } else {
            //disable the call option
            holder.tv_live_order_call_the_store.setTextColor(Color.parseColor("#50000000"));
        }

    }

    /**
     * Picks the active or the dimmed text colour for the directions action; fetchMerchantNumber
     * calls it when the store response carries no coordinates.
     */
    private void enableOrDisableDirections(ViewHolder holder, int position) {
        String latitude = "";
        //enable or disable the directions
        if (!Utility.isNullOrEmpty(latitude)) {
            //enable the directions option
            holder.tv_live_order_directions.setTextColor(Color.parseColor("#fe346e"));

        } else {
            //disable the directions option
            holder.tv_live_order_directions.setTextColor(Color.parseColor("#50000000"));
        }

    }

    /**
     * With an image URL, Picasso loads it centre-cropped into the store image and the text logo is
     * hidden. Without one, a text placeholder built from the merchant name is shown in white on a
     * colour picked at random from R.array.androidcolors.
     */
    private void setImageUrlOrStoreName(ViewHolder holder, int position, boolean isLive) {
        String store_image_url = "";
        if (!Utility.isNullOrEmpty(store_image_url)) {
            if (isLive) {
                Picasso.get().load(store_image_url).into(holder.iv_live_store_bg, null);
                holder.iv_live_store_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.tv_live_view_logo.setVisibility(View.GONE);
                holder.iv_live_store_bg.setVisibility(View.VISIBLE);
            } else {
                Picasso.get().load(store_image_url).into(holder.iv_completed_store_bg, null);
                holder.iv_completed_store_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.tv_completed_view_logo.setVisibility(View.GONE);
                holder.iv_completed_store_bg.setVisibility(View.VISIBLE);
            }
        } else {
            int[] androidColors = mContext.getResources().getIntArray(R.array.androidcolors);
            // nextInt(length) gives an index from 0 to length - 1; a new colour is drawn on every
            // bind, so the same row can change colour when it is rebound.
            int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
            String placeholderText = Utility.getTextPlaceHolderWhenNoImageUrl(itemsList.get(position).getMerchantName());
            if (isLive) {
                holder.tv_live_view_logo.setText(placeholderText);
                holder.tv_live_view_logo.setVisibility(View.VISIBLE);
                holder.tv_live_view_logo.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_live_view_logo.setBackgroundColor(randomAndroidColor);
                holder.iv_live_store_bg.setVisibility(View.GONE);
            } else {
                holder.tv_completed_view_logo.setText(placeholderText);
                holder.tv_completed_view_logo.setVisibility(View.VISIBLE);
                holder.tv_completed_view_logo.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_completed_view_logo.setBackgroundColor(randomAndroidColor);
                holder.iv_completed_store_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty merchant name shows as an empty string instead of the text "null".
     */
    private void setStoreName(ViewHolder holder, int position, boolean isLive) {
        if (isLive) {
            holder.tv_live_store_name.setText(!Utility.isNullOrEmpty(itemsList.get(position).getMerchantName()) ? itemsList.get(position).getMerchantName() : "");
        } else {
            holder.tv_completed_store_name.setText(!Utility.isNullOrEmpty(itemsList.get(position).getMerchantName()) ? itemsList.get(position).getMerchantName() : "");
        }
    }

    /**
     * The "Order ID - " prefix is always shown, even when the order id is empty.
     */
    private void setOrderId(ViewHolder holder, int position, boolean isLive) {
        if (isLive) {
            holder.tv_live_order_id.setText("Order ID - " + (!Utility.isNullOrEmpty(itemsList.get(position).getOrderId()) ? itemsList.get(position).getOrderId() : ""));
        } else {
            holder.tv_completed_order_id.setText("Order ID - " + (!Utility.isNullOrEmpty(itemsList.get(position).getOrderId()) ? itemsList.get(position).getOrderId() : ""));
        }
    }

    private void setOrderAmount(ViewHolder holder, int position, boolean isLive) {
        // An empty or null amount is treated as "0.0"; any other text must parse as a double, or
        // Double.parseDouble throws NumberFormatException. The formatted value is shown after the
        // rupee sign and a space.
        String amount = Utility.getDoubleFormat(Double.parseDouble(Utility.isNullOrEmpty(itemsList.get(position).getAmount()) ? "0.0" : itemsList.get(position).getAmount()));
        if (isLive) {
            holder.tv_live_order_amount.setText("\u20B9" + " " + amount);
            holder.tv_live_order_amount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_completed_order_amount.setText("\u20B9" + " " + amount);
            holder.tv_completed_order_amount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only live rows get a step bar. Flow 3 uses three steps and hides view_step_3 and iv_step_4,
     * while flow 7 uses all four. Step states are set only for payment status ids 1 to 3; ids 4
     * and 5 hide the bar. Live orders of any other flow type keep the bar visible with the grey
     * steps left by resetChildViewHolder and an empty status.
     */
    private void setOrderStatus(ViewHolder holder, int position, boolean isLive) {
        if (isLive) {
            holder.ll_step_view.setVisibility(View.VISIBLE);
            String orderStatus;
            if (itemsList.get(position).getFlowType() == 3) {
                if (itemsList.get(position).getPaymentStatusId().intValue() >= 1 && itemsList.get(position).getPaymentStatusId().intValue() <= 3) {
                    // Flow 3 mapping by order status: 1 is ACCEPTED with step 1 current, 2 is
                    // READY with step 2 current, 3 and 12 put step 3 current, and any other id is
                    // PENDING with all steps grey.
                    if (itemsList.get(position).getOrderStatusId().intValue() == 1) {
                        orderStatus = "ACCEPTED";
                        setActiveStepView1(holder);
                        setInactiveStepView2(holder);
                        setInactiveStepView3(holder);
                        setInactiveStepView4(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                    } else if (itemsList.get(position).getOrderStatusId().intValue() == 2) {
                        orderStatus = "READY";
                        setActiveStepView1(holder);
                        setActiveStepView2(holder);
                        setInactiveStepView3(holder);
                        setInactiveStepView4(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);

                    } else if (itemsList.get(position).getOrderStatusId().intValue() == 3) {
                        orderStatus = "SERVED";
                        setActiveStepView1(holder);
                        setActiveStepView2(holder);
                        setActiveStepView3(holder);
                        // Hiding the last connector and circle turns the four-step bar into a
                        // three-step bar for flow 3.
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                    } else if (itemsList.get(position).getOrderStatusId().intValue() == 12) {
                        orderStatus = "OUT FOR DELIVERY";
                        setActiveStepView1(holder);
                        setActiveStepView2(holder);
                        setActiveStepView3(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);

                    } else {
                        orderStatus = "PENDING";
                        setInactiveStepView1(holder);
                        setInactiveStepView2(holder);
                        setInactiveStepView3(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Payment status ids outside 1 to 3 leave the status text empty. Only ids 4
                    // and 5 hide the bar; any other id keeps it visible from the first line of
                    // this method.
                    if (itemsList.get(position).getPaymentStatusId().intValue() == 4 || itemsList.get(position).getPaymentStatusId().intValue() == 5) {
                        holder.ll_step_view.setVisibility(View.GONE);
                    }
                    orderStatus = "";
                }
                holder.tv_live_order_status.setText(orderStatus);
            } else {
                // Flow 7 mapping by order status: 5 BOOKED is all grey; 6 is CONFIRMED unless the
                // payment status is 2, which makes it PACKING; 8 READY and 11 PACKED put step 3
                // current; 9 DELIVERED and 12 OUT FOR DELIVERY put step 4 current; 10 CANCELLED
                // and 4 hide the bar; any other id leaves the text empty.
                if (itemsList.get(position).getFlowType().intValue() == 7) {

                    //7 == GROCERY
                    if (itemsList.get(position).getOrderStatusId() != null) {
                        if (itemsList.get(position).getPaymentStatusId().intValue() >= 1 && itemsList.get(position).getPaymentStatusId().intValue() <= 3) {
                            if (itemsList.get(position).getOrderStatusId().intValue() == 5) {
                                orderStatus = "BOOKED";
                                setInactiveStepView1(holder);
                                setInactiveStepView2(holder);
                                setInactiveStepView3(holder);
                                setInactiveStepView4(holder);
                                holder.view_step_3.setVisibility(View.VISIBLE);
                                holder.iv_step_4.setVisibility(View.VISIBLE);
                                holder.ll_step_view.setVisibility(View.VISIBLE);
                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 6 && itemsList.get(position).getPaymentStatusId().intValue() != 2) {
                                orderStatus = "CONFIRMED";
                                setActiveStepView1(holder);
                                setInactiveStepView2(holder);
                                setInactiveStepView3(holder);
                                setInactiveStepView4(holder);
                                holder.view_step_3.setVisibility(View.VISIBLE);
                                holder.iv_step_4.setVisibility(View.VISIBLE);
                                holder.ll_step_view.setVisibility(View.VISIBLE);
                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 6 && itemsList.get(position).getPaymentStatusId().intValue() == 2) {
                                orderStatus = "PACKING";
                                setActiveStepView1(holder);
                                setActiveStepView2(holder);
                                setInactiveStepView3(holder);
                                setInactiveStepView4(holder);
                                holder.view_step_3.setVisibility(View.VISIBLE);
                                holder.iv_step_4.setVisibility(View.VISIBLE);
                                holder.ll_step_view.setVisibility(View.VISIBLE);
                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 8) {
                                orderStatus = "READY";
                                setActiveStepView1(holder);
                                setActiveStepView2(holder);
                                setActiveStepView3(holder);
                                setInactiveStepView4(holder);
                                holder.view_step_3.setVisibility(View.VISIBLE);
                                holder.iv_step_4.setVisibility(View.VISIBLE);
                                holder.ll_step_view.setVisibility(View.VISIBLE);

                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 9) {
                                orderStatus = "DELIVERED";
                                setActiveStepView1(holder);
                                setActiveStepView2(holder);
                                setActiveStepView3(holder);
                                setActiveStepView4(holder);
                                holder.view_step_3.setVisibility(View.VISIBLE);
                                holder.iv_step_4.setVisibility(View.VISIBLE);
                                holder.ll_step_view.setVisibility(View.VISIBLE);
                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 10) {
                                orderStatus = "CANCELLED";
                                holder.ll_step_view.setVisibility(View.GONE);
                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 11) {
                                orderStatus = "PACKED";
                                setActiveStepView1(holder);
                                setActiveStepView2(holder);
                                setActiveStepView3(holder);
                                setInactiveStepView4(holder);
                                holder.view_step_3.setVisibility(View.VISIBLE);
                                holder.iv_step_4.setVisibility(View.VISIBLE);
                                holder.ll_step_view.setVisibility(View.VISIBLE);

                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 12) {
                                orderStatus = "OUT FOR DELIVERY";
                                setActiveStepView1(holder);
                                setActiveStepView2(holder);
                                setActiveStepView3(holder);
                                setActiveStepView4(holder);
                                holder.view_step_3.setVisibility(View.VISIBLE);
                                holder.iv_step_4.setVisibility(View.VISIBLE);
                                holder.ll_step_view.setVisibility(View.VISIBLE);

                            } else if (itemsList.get(position).getOrderStatusId().intValue() == 4) {
                                orderStatus = "";
                                holder.ll_step_view.setVisibility(View.GONE);
                            } else {
                                orderStatus = "";
                            }
                        } else {
                            if (itemsList.get(position).getPaymentStatusId().intValue() == 4 || itemsList.get(position).getPaymentStatusId().intValue() == 5) {
                                holder.ll_step_view.setVisibility(View.GONE);
                            }
                            orderStatus = "";
                        }
                        // The status text is written only when the order status id is non-null; a
                        // null id hides the bar and keeps the empty text set by
                        // resetChildViewHolder.
                        holder.tv_live_order_status.setText(orderStatus);

                    } else {
                        holder.ll_step_view.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            //hide the step view for completed orders
            holder.ll_step_view.setVisibility(View.GONE);
        }
    }

    /**
     * Marks step 1 as the current step with the big circle. Connector 1 stays grey because the
     * next step has not been reached.
     */
    private void setActiveStepView1(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {
        //Step 1
        holder.iv_step_1.setImageResource(R.drawable.item_big_circle);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }

    /**
     * Callers run the active setters in order 1, 2, 3, so each later call replaces the previous
     * current-step marker. For READY, setActiveStepView1 puts the big circle on step 1, then this
     * call turns step 1 into a plain circle, moves the big circle to step 2 and colours connectors
     * 1 and 2 pink.
     */
    private void setActiveStepView2(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {

        //step 1
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle);

        //setp 2
        holder.iv_step_2.setImageResource(R.drawable.item_big_circle);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
        holder.view_step_2.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
    }

    private void setActiveStepView3(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {

        //step 1
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle);

        //setp 2
        holder.iv_step_2.setImageResource(R.drawable.item_simple_circle);

        //step 3
        holder.iv_step_3.setImageResource(R.drawable.item_big_circle);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
        holder.view_step_2.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
        holder.view_step_3.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
    }

    /**
     * Only the circles change here; the connectors keep the pink set by setActiveStepView3, which
     * callers run just before.
     */
    private void setActiveStepView4(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {

        //step 1
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle);

        //setp 2
        holder.iv_step_2.setImageResource(R.drawable.item_simple_circle);

        //step 3
        holder.iv_step_3.setImageResource(R.drawable.item_simple_circle);

        //setp 4
        holder.iv_step_4.setImageResource(R.drawable.item_big_circle);

    }

    /**
     * Inactive steps use a grey circle and a grey connector; step 4 has no connector, so
     * setInactiveStepView4 changes only its circle.
     */
    private void setInactiveStepView1(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {
        //Step 1
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle_grey);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }

    private void setInactiveStepView2(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {
        holder.iv_step_2.setImageResource(R.drawable.item_simple_circle_grey);
        holder.view_step_2.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }

    private void setInactiveStepView3(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {
        holder.iv_step_3.setImageResource(R.drawable.item_simple_circle_grey);
        holder.view_step_3.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }

    private void setInactiveStepView4(RecyclerViewTrackYourOrderAdapter.ViewHolder holder) {
        holder.iv_step_4.setImageResource(R.drawable.item_simple_circle_grey);
    }

    /**
     * Clears and refills the adapter's list, then rebinds every row. The argument must be a
     * different list object from the one held here, because clear would empty it before addAll
     * reads it.
     */
    public void updateAdapter(List<TxnOrders> updatedResturantList) {
        itemsList.clear();
        itemsList.addAll(updatedResturantList);
        notifyDataSetChanged();

    }

    /**
     * Parses the order time as "yyyy-MM-dd HH:mm:ss" and shows "dd-MMM-yyyy | hh:mm aa" after a
     * fixed shift. A time that fails to parse is only logged, so the row keeps the empty text set
     * by resetChildViewHolder.
     */
    private void setOrderTxnDateAndTime(ViewHolder holder, int position, boolean isLive) {
        // SimpleDateFormat parses and formats in the device's default time zone, while the shift
        // below is a fixed amount added on top.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date orderDate = null;
        Date orderTime = null;
        String payment_time = itemsList.get(position).getTime();
        if (!Utility.isNullOrEmpty(payment_time)) {
            try {
                orderDate = format.parse(payment_time);
                format.parse(payment_time);
                payment_time = format.format(orderDate);
                orderDate = format.parse(payment_time);
                orderTime = format.parse(payment_time);
                DateFormat outputDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String outputDate = outputDateFormat.format(orderTime);
                // "hh:mm aa" is a 12-hour clock with an AM or PM marker.
                outputDateFormat = new SimpleDateFormat("hh:mm aa");
                String formattedTime = outputDateFormat.format(orderDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(orderDate);
                // The displayed time is the parsed value moved forward by 5 hours 30 minutes, so
                // an input time of 14:05:00 shows as 07:35 PM. The date text is formatted from
                // the shifted value as well.
                cal.add(Calendar.HOUR, 5);
                cal.add(Calendar.MINUTE, 30);
                payment_time = outputDateFormat.format(cal.getTime());
                // The date is recomputed from the shifted value, so late times roll into the next
                // day: an input time of 20:00:00 is shown with the following day's date at 01:30
                // AM.
                outputDate = new SimpleDateFormat("dd-MMM-yyyy").format(cal.getTime());
                if (isLive) {
                    holder.tv_live_order_date_time.setText(outputDate + " | " + payment_time);
                } else {
                    holder.tv_completed_order_date_time.setText(outputDate + " | " + payment_time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells whether the order is shown with the live order view or with the completed order view.
     * For flow types 3 and 7, a payment status of 4 or an order status of 3 or 9 marks a completed order;
     * every other order is shown as a live order.
     */
    private boolean isLiveOrderNotCompletedOrder(TxnOrders model) {
        boolean showLiveView = true; //live View
        if (model.getFlowType() != null) {
            if (model.getFlowType().intValue() == 7 || model.getFlowType().intValue() == 3) {

                // The payment check comes first: payment status 4 makes the order completed
                // whatever its order status. For example, payment 4 with order status 1 gives the
                // completed view.
                if (model.getPaymentStatusId().intValue() == 4) {
                    showLiveView = false;
                } else if (model.getOrderStatusId().intValue() == 3 || model.getOrderStatusId().intValue() == 9) {
                    showLiveView = false;
                }
            }
        }
        return showLiveView;
    }

    /**
     * Builds a maps URL whose start point is the user's cached latitude and longitude and whose
     * end point is the store's coordinates. ACTION_VIEW lets the system pick an app that can open
     * the URL; for example, user 12.9,77.6 and store 13.0,77.7 give saddr=12.9,77.6 and
     * daddr=13.0,77.7.
     */
    private void navigatetoGpsMap(String store_latitude, String store_longitude) {
        String location_url = "http://maps.google.com/maps?saddr=" + TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat) + "," + TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon) + "&daddr=" + store_latitude + "," + store_longitude;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(location_url));
        mContext.startActivity(intent);
    }


    /**
     * Only the half that will be shown is reset; the hidden half keeps stale values until a later
     * bind shows it and resets it.
     */
    private void resetChildViewHolder(ViewHolder holder, boolean isLiveView) {
        if (isLiveView) {
            holder.rl_live_store_details.setVisibility(View.VISIBLE);
            holder.rl_completed_store_details.setVisibility(View.GONE);

            holder.iv_live_store_bg.setVisibility(View.VISIBLE);
            holder.tv_live_view_logo.setVisibility(View.GONE);

            //RESET for the future use as the view will be recycled
            holder.tv_live_view_logo.setText("");
            holder.tv_live_store_name.setText("");
            holder.tv_live_order_id.setText("");
            holder.tv_live_order_date_time.setText("");
            holder.tv_live_order_status.setText("");
            holder.tv_live_order_amount.setText("");
            holder.tv_live_order_call_the_store.setVisibility(View.VISIBLE);
            holder.tv_live_order_directions.setVisibility(View.VISIBLE);
            holder.tv_live_order_view_details.setVisibility(View.VISIBLE);
            // The bar starts hidden with all steps grey; setOrderStatus shows it again for live
            // rows that have a step state to draw.
            holder.ll_step_view.setVisibility(View.GONE);
            setInactiveStepView1(holder);
            setInactiveStepView2(holder);
            setInactiveStepView3(holder);
            setInactiveStepView4(holder);
        } else {
            holder.rl_live_store_details.setVisibility(View.GONE);
            holder.rl_completed_store_details.setVisibility(View.VISIBLE);

            holder.iv_completed_store_bg.setVisibility(View.VISIBLE);
            holder.tv_completed_view_logo.setVisibility(View.GONE);

            //RESET for the future use as the view will be recycled
            holder.tv_completed_view_logo.setText("");
            // The completed amount is not cleared here because setOrderAmount rewrites it on every
            // bind.
            holder.tv_completed_store_name.setText("");
            holder.tv_completed_order_id.setText("");
            holder.tv_completed_order_date_time.setText("");
            holder.tv_completed_order_go_to_store.setVisibility(View.VISIBLE);
            holder.tv_completed_order_view_details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dials the number with the +91 prefix, so a ten-digit number N becomes tel:+91N. ACTION_CALL
     * needs CALL_PHONE; without that permission the method asks for it through checkLocPermission
     * and returns without placing the call.
     */
    private void callStore(String store_number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:+91" + store_number));
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            checkLocPermission(store_number);
            return;
        }
        mContext.startActivity(callIntent);
    }

    /**
     * Both branches request CALL_PHONE with request code 1; the rationale branch shows no separate
     * explanation. callStore calls this method only when the permission is missing, and this
     * method calls back into callStore only when it is granted, so the two do not loop.
     */
    private void checkLocPermission(String phoneNumber) {
        //request for call permission
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CALL_PHONE)) {
                // show UI part if you want here to show some rationale !!!
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);

            } else {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            callStore(phoneNumber);
        }
    }


    /**
     * Looks up the store by the order's refcode sent as transaction_id. type 0 places a call to
     * the returned m_phone and type 1 opens directions to the returned lat and long. The progress
     * dialog stays up until one of the three listener callbacks hides it.
     */
    private void fetchMerchantNumber(ViewHolder holder, int position, String refcode, int type) {
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("transaction_id", refcode);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        NetworkModelHelper.getMerchantNumber(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onResponse(String responseString) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    final JSONObject response = new JSONObject(responseString);
                    // getBoolean throws when "success" is missing; the catch below only logs it,
                    // so the user sees nothing.
                    boolean is_Success = response.getBoolean("success");
                    if (is_Success) {
                        JSONObject dataObject = new JSONObject(response.getString("data"));
                        // m_phone is read before the type is checked, so a response without it
                        // throws into the catch, and directions do not open either.
                        String merchant_number = dataObject.getString("m_phone");
                        if (type == 1) {
                            // Without both coordinates the user gets a toast, and the directions
                            // text switches colour through enableOrDisableDirections.
                            if (dataObject.has("lat") && dataObject.has("long")) {
                                String store_latitude = dataObject.getString("lat");
                                String store_longitude = dataObject.getString("long");
                                navigatetoGpsMap(store_latitude, store_longitude);
                            } else {
                                Toast.makeText(mContext, "Direction not available for the store", Toast.LENGTH_LONG).show();
                                enableOrDisableDirections(holder, position);
                            }
                        }

                        if (type == 0) {
                            callStore(merchant_number);
                        }

                    } else {
                        // On an unsuccessful response the server's message is shown; a missing
                        // "message" key throws into the catch instead.
                        Toast.makeText(mContext, response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorType) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int errorType, String errorMessage) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
    }

    /**
     * The QSR counterpart of doFetchGroceryMenuApi. Unlike the grocery path it checks no section
     * count, and it caches the raw response under "fetch_qsr_menu_response" before checking
     * success, then again under "fetch_m" on success.
     */
    private void fetchRest(String tid, int position) {
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            // The same substring rule applies: characters 2 to 9 are sent, and a tid shorter than
            // ten characters throws StringIndexOutOfBoundsException.
            jsonObject.put("tid", tid.substring(2, 10));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkModelHelper.getFetchRest(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onResponse(String postResponse) {
                TTProgressDialog.getInstance().hideProgress();
                TTSharedPreferenceHelper preferenceHelper = TTSharedPreferenceHelper.getInstance();
                preferenceHelper.setDataValue("fetch_qsr_menu_response", postResponse);
                // A null response string is still passed to Gson, which returns null for null
                // input, so the failure branch runs and shows nothing.
                QsrMenuResponse responseData = new Gson().fromJson(postResponse, QsrMenuResponse.class);
                if (responseData != null && responseData.getSuccess()) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", postResponse);

                    // Store hours are cached only when both start and end are present and
                    // non-empty; otherwise the earlier cached values remain.
                    if (responseData.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(responseData.getData().getStoreDetails().getStartTime())) {
                        if (responseData.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(responseData.getData().getStoreDetails().getEndTime())) {
                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, responseData.getData().getStoreDetails().getStartTime());

                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, responseData.getData().getStoreDetails().getEndTime());
                        }
                    }

                    Intent intent = new Intent(mContext, QsrMenuTabsActivity.class);
                    intent.putExtra("restaurantName", responseData.getData().getStoreDetails().getName());
                    intent.putExtra("restaurantAddress", responseData.getData().getStoreDetails().getAddress());
                    intent.putExtra("deliveryRange", responseData.getData().getStoreDetails().getDeliveryRange());
                    double lat = responseData.getData().getStoreDetails().getLat();
                    double longitute = responseData.getData().getStoreDetails().getLong();
                    intent.putExtra("store_lat", lat);
                    intent.putExtra("store_long", longitute);
                    // The full tid goes to the menu screen as "mid", not the trimmed value sent to
                    // the server.
                    intent.putExtra("mid", tid);
                    if (responseData.getData().getStoreDetails().getImageUrl() != null) {
                        intent.putExtra("img_url", responseData.getData().getStoreDetails().getImageUrl().toString());
                    }
                    mContext.startActivity(intent);

                } else {
                    if (responseData != null && responseData.getMessage() != null) {//error
                        Toast.makeText(mContext, responseData.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorType) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int errorType, String errorMessage) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(mContext, "Trouble connecting with server, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }
}
