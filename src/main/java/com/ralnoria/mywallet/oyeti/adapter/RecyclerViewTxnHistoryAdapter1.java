/*
 * Binds a transaction and order history list in which each row is a group header, a live order
 * card or a completed order card, all inflated from one layout. onBindViewHolder checks the row's
 * header flag and then isLiveOrderNotCompletedOrder, resets the holder for that kind of row, and
 * fills in the date, logo or placeholder, store details, progress steps and click handlers. Taps
 * on a live card's call and directions buttons fetch merchant details over the network, then
 * either dial the store once CALL_PHONE is granted or open a maps route from the user's stored
 * location. Taps on a card body open a detail activity chosen by flow type. Every helper uses
 * mContext, which is first set in onCreateViewHolder, so nothing here works until a holder has
 * been created.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.PodtransactionActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.TxnDetailActivity1;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.TxnOrders;
import com.ralnoria.mywallet.oyeti.utility.VerticalLabelView;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewTxnHistoryAdapter1 extends RecyclerView.Adapter {
    private static final String TAG = "RecyclerViewTopPicksStoreAdapter";
    /**
     * Backing list, including any header rows, indexed directly by adapter position. It is the
     * caller's list object, so updateAdapter changes that list in place.
     */
    private List<TxnOrders> mData;
    /**
     * Header rows that getGroupedTxnDateLogs has already inserted. Nothing here clears it, so it
     * carries over from one grouping call to the next.
     */
    private List<TxnOrders> mHeaderDataList = new ArrayList<>();
    /**
     * Context of the parent RecyclerView, captured in onCreateViewHolder. It must be an Activity
     * for the permission requests in checkLocPermission to work.
     */
    private Context mContext;
    private TTApplication ttApplication;

    // data is passed into the constructor
    public RecyclerViewTxnHistoryAdapter1(List<TxnOrders> data) {
        // Stores the reference without copying it, so the adapter and the caller share the same
        // list.
        this.mData = data;
    }
    /**
     * Places the call directly only when CALL_PHONE is already granted. Otherwise it hands off to
     * checkLocPermission, which requests the permission and does not dial.
     */
    private void callStore(String m_phone) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is dialled with a fixed +91 prefix, so m_phone must be the bare local number
        // without a country code.
        callIntent.setData(Uri.parse("tel:" + "+91"+m_phone));
        // ACTION_CALL dials without user confirmation, which is why it needs the CALL_PHONE
        // runtime permission.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            checkLocPermission(m_phone);
        } else {
            mContext.startActivity(callIntent);
        }
    }

    /**
     * Requests CALL_PHONE with request code 1 when it is missing, and calls callStore when it is
     * granted. The two methods call each other only through the granted path, and there callStore
     * starts the call, so they cannot loop.
     */
    private void checkLocPermission(String m_phone) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Both rationale branches send the same request, so no rationale UI is shown before
            // the system dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            callStore(m_phone);
        }
    }
    /**
     * Opens the payment detail screen with the row's refcode and flow_type. It is reached only
     * from completed rows whose flow type is 0.
     */
    private void doNavigateToPodTxnDetailScreen(int mposition) {
        Intent intent = new Intent(mContext, PodtransactionActivity.class);
        intent.putExtra("refcode", mData.get(mposition).getRefcode());
        intent.putExtra("flow_type", mData.get(mposition).getFlowType());

        mContext.startActivity(intent);
    }
    /**
     * Opens the order detail screen with refcode and flow_type, and also sets
     * navigate_from_History to true. It is used for flow types 3 and 7.
     */
    private void doNavigateToTxnDetailScreen(int mposition) {
        Intent intent = new Intent(mContext, TxnDetailActivity1.class);
        intent.putExtra("refcode", mData.get(mposition).getRefcode());
        intent.putExtra("flow_type", mData.get(mposition).getFlowType());
        intent.putExtra("navigate_from_History", true);
        mContext.startActivity(intent);
    }

    private void enableOrDisableCallToStoreOption(ViewHolder holder, int mposition) {
        if(!Utility.isNullOrEmpty("")){
            holder.tv_live_order_call_the_store.setTextColor(Color.parseColor("#fe346e"));
        }else {
            holder.tv_live_order_call_the_store.setTextColor(Color.parseColor("#50000000"));
        }
    }

    private void enableOrDisableDirections(ViewHolder holder, int position) {
        if(!Utility.isNullOrEmpty("")){
            holder.tv_live_order_directions.setTextColor(Color.parseColor("#fe346e"));
        }else {
            holder.tv_live_order_directions.setTextColor(Color.parseColor("#50000000"));
        }
    }

    /**
     * Posts {"transaction_id": refcode} to the merchant-number endpoint and acts on the reply by
     * mode: 0 dials the store and 1 opens directions. Holder and position are used only to
     * recolour the directions label when no coordinates come back.
     */
    private void fetchMerchantNumber(ViewHolder holder, int position, String refcode, int mode) {
        // The progress dialog shown here is hidden in each of the three callbacks, so it does not
        // outlive any completed request.
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", refcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkModelHelper.getMerchantNumber(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // When success is false, the server's message field is shown as a toast and
                    // nothing else happens.
                    if (jsonObject1.getBoolean("success")) {
                        JSONObject obj = new JSONObject(jsonObject1.getString("data"));
                        // m_phone is read before the mode is checked, so a reply without it ends
                        // in the JSONException handler for directions requests as well as calls.
                        String m_phone = obj.getString("m_phone");
                        if(mode == 1) {
                            // Directions are opened only when both "lat" and "long" are present.
                            // If either is missing, the user gets a toast instead.
                            if(obj.has("lat") && obj.has("long")){
                                String merchant_lat = obj.getString("lat");
                                String merchant_long = obj.getString("long");
                                navigatetoGpsMap(merchant_lat, merchant_long);
                            }else {
                                Toast.makeText(mContext, "Direction not available for the store", Toast.LENGTH_LONG).show();
                                enableOrDisableDirections(holder, position);
                            }
                        }

                        if(mode == 0){
                            callStore(m_phone);
                        }

                    } else {
                        Toast.makeText(mContext, jsonObject1.getString("message"),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures hide the dialog and show nothing to the user.
            @Override
            public void onFailure(int errorCode) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int i, String message) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });

    }

    // inserts a "Live Orders" / "Completed Orders" header row before the first order of each group
    private List<TxnOrders> getGroupedTxnDateLogs(List<TxnOrders> txnOrdersList) {
        // Walks the input in order and adds a header row before the first order of each label.
        // Example: live, live, completed, live becomes [Live Orders], live, live, [Completed
        // Orders], completed, live. The fourth order gets no new header because its label was
        // already seen, so the input must be sorted live-first for the groups to be contiguous.
        List<TxnOrders> txnOrdersArrayList = new ArrayList<>();
        for (int i=0;i<txnOrdersList.size();i++) {
            TxnOrders orders = new TxnOrders();
            orders.setHeader(true);
            // A row is labelled live only when its flow type is 3 or 7, its payment status is 1 to
            // 3, and its order status is 0 to 2 or 5 to 8. Every other row is labelled completed.
            if(txnOrdersList.get(i).getFlowType() != null && (txnOrdersList.get(i).getFlowType() == 3 || txnOrdersList.get(i).getFlowType() == 7) ) {
                if(txnOrdersList.get(i).getPaymentStatusId() >= 1 && txnOrdersList.get(i).getPaymentStatusId() <= 3){
                    if((txnOrdersList.get(i).getOrderStatusId() >= 0 && txnOrdersList.get(i).getOrderStatusId() < 3) ||
                            (txnOrdersList.get(i).getOrderStatusId() >= 5 && txnOrdersList.get(i).getOrderStatusId() < 9) ){
                        txnOrdersList.get(i).getOrderStatusId();
                        orders.setTime("Live Orders");

                    }else{
                        orders.setTime("Completed Orders");
                    }
                }else{
                    orders.setTime("Completed Orders");
                }

            }else {
                orders.setTime("Completed Orders");
            }

            // Each header object is built fresh on every pass, but it is kept only if no earlier
            // header has the same label. That check searches mHeaderDataList.
            if (!isDateHeaderExists(orders.getTime())) {
                mHeaderDataList.add(orders);
                txnOrdersArrayList.add(orders);
            }
            txnOrdersArrayList.add(txnOrdersList.get(i));
        }
        return txnOrdersArrayList;
    }
    /**
     * Linear, case-insensitive search of the recorded header rows by their time text, which holds
     * the group label here rather than a date.
     */
    private boolean isDateHeaderExists(String date) {
        for (int i=0;i<mHeaderDataList.size();i++){
            if (mHeaderDataList.get(i).isHeader()) {
                if (mHeaderDataList.get(i).getTime().equalsIgnoreCase(date)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For flow types 3 and 7, payment status 4 or order status 3 or 9 makes the row completed, and
     * every other such row is live. Any other flow type, such as a payment (0), is completed, as
     * under the headers.
     */
    private boolean isLiveOrderNotCompletedOrder(TxnOrders txnOrders) {
        // A null flow type returns false, so a row treated as live always has a non-null flow type
        // of 3 or 7. setOrderStatus relies on this when it unboxes the flow type.
        if(txnOrders.getFlowType() != null &&  (txnOrders.getFlowType() == 7 || txnOrders.getFlowType() == 3)){
            if(txnOrders.getPaymentStatusId() == 4){
                return false;
            }
            if(txnOrders.getOrderStatusId() != null && (txnOrders.getOrderStatusId() == 3 || txnOrders.getOrderStatusId() == 9)){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a maps URL with saddr set to the user's latitude and longitude from shared
     * preferences and daddr set to the merchant's coordinates. It then fires ACTION_VIEW so any
     * app that handles the URL opens it.
     */
    private void navigatetoGpsMap(String merchant_lat, String merchant_long) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr="
                        + TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat) + ","
                        + TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon) + "&daddr="
                        + merchant_lat + ","
                        + merchant_long));
        mContext.startActivity(intent);
    }

    /**
     * Holders are recycled between header, live and completed rows. This hides the header parts,
     * blanks the text of the panel about to be filled, and shows only that panel.
     */
    private void resetChildViewHolder(ViewHolder holder, boolean isLiveRow) {
        holder.view_divider.setVisibility(View.GONE);
        holder.tv_order_type_header.setVisibility(View.GONE);
        holder.tv_order_type_header.setText("");

        if(isLiveRow) {
            holder.tv_live_store_name.setText("");
            holder.tv_live_order_id.setText("");
            holder.tv_live_store_type.setText("");
            holder.tv_live_order_amount.setText("");

            holder.ll_live_store_details.setVisibility(View.VISIBLE);
            holder.ll_completed_store_details.setVisibility(View.GONE);
        }else {
            holder.tv_completed_store_name.setText("");
            holder.tv_completed_order_id.setText("");
            holder.tv_completed_store_type.setText("");
            holder.tv_completed_order_amount.setText("");

            holder.ll_live_store_details.setVisibility(View.GONE);
            holder.ll_completed_store_details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the header label. Both order panels are hidden, and the caller decides whether
     * the divider shows.
     */
    private void resetHeaderViewHolder(ViewHolder holder) {
        holder.view_divider.setVisibility(View.GONE);
        holder.tv_order_type_header.setVisibility(View.VISIBLE);

        holder.ll_live_store_details.setVisibility(View.GONE);
        holder.ll_completed_store_details.setVisibility(View.GONE);
    }

    /**
     * Step views come in three states: the current step gets a big circle, earlier steps a plain
     * circle with a pink connector, and later steps a grey circle with a grey connector. Here step
     * 1 is current, so its connector stays grey.
     */
    private void setActiveStepView1(ViewHolder holder) {
        holder.iv_step_1.setImageResource(R.drawable.item_big_circle);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }
    /**
     * Calling this after setActiveStepView1 overwrites step 1 to "passed". Callers invoke the
     * active setters in ascending order so that the last call decides which step is current.
     */
    private void setActiveStepView2(ViewHolder holder) {
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle);
        holder.iv_step_2.setImageResource(R.drawable.item_big_circle);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
        holder.view_step_2.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
    }
    private void setActiveStepView3(ViewHolder holder) {
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle);
        holder.iv_step_2.setImageResource(R.drawable.item_simple_circle);
        holder.iv_step_3.setImageResource(R.drawable.item_big_circle);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
        holder.view_step_2.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
        holder.view_step_3.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
    }
    /**
     * Step 4 is the last step and has no connector view, so only its icon changes.
     */
    private void setActiveStepView4(ViewHolder holder) {
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle);
        holder.iv_step_2.setImageResource(R.drawable.item_simple_circle);
        holder.iv_step_3.setImageResource(R.drawable.item_simple_circle);
        holder.iv_step_4.setImageResource(R.drawable.item_big_circle);
    }

    /**
     * The date part and the time part are both shifted by five and a half hours first, so a
     * stored time of 20:00:00 shows the next day followed by "01:30 AM". Parsing uses the
     * device's default time zone. If
     * parsing fails, neither date text view is written.
     */
    private void setDateAndTime(ViewHolder holder, int poistion, boolean isForLiveOrder) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(mData.get(poistion).getTime());
            Date date1 = simpleDateFormat.parse(mData.get(poistion).getTime());
            String dateToStr = simpleDateFormat.format(date);
            Date date2 = simpleDateFormat.parse(dateToStr);
            Date date3 = simpleDateFormat.parse(dateToStr);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

            // This unshifted date text is replaced after the shift below, so only the shifted date
            // and time reach the view.
            String date_time = dateFormat.format(date3);
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("hh:mm aa");
            String t1 = dateTimeFormat.format(date2);

            // the shown time is shifted by +05:30
            Calendar cal = Calendar.getInstance();
            cal.setTime(date2);
            // Adding to Calendar.HOUR carries over into the day, month and year just like
            // HOUR_OF_DAY, which is how the date can move to the next day.
            cal.add(Calendar.HOUR, 5);
            cal.add(Calendar.MINUTE, 30);
            String newTime = dateTimeFormat.format(cal.getTime());
            date_time = dateFormat.format(cal.getTime());
            if(isForLiveOrder){
                // The result is the shifted date as dd-MMM-yyyy, then " | ", then the shifted time
                // as hh:mm aa.
                holder.tv_live_order_date_time.setText(date_time.concat(" | ").concat(newTime));
            }else {
                holder.tv_completed_date_time.setText(date_time.concat(" | ").concat(newTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills either the store image view or a text placeholder, in the live or completed panel.
     * Whichever of the two is used becomes visible and the other is hidden.
     */
    private void setImageUrlOrStoreName(ViewHolder holder, int position, boolean isForLiveOrder) {
        if(!Utility.isNullOrEmpty("")){
            if(isForLiveOrder){
            Picasso.get().load("").into(holder.iv_live_store_bg, null);
            holder.iv_live_store_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.tv_live_view_logo.setVisibility(View.GONE);
            holder.iv_live_store_bg.setVisibility(View.VISIBLE);
            }else {
                Picasso.get().load("").into(holder.iv_completed_store_bg, null);
                holder.iv_completed_store_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.tv_completed_view_logo.setVisibility(View.GONE);
                holder.iv_completed_store_bg.setVisibility(View.VISIBLE);
            }
        }else{
            // The placeholder text is derived from the merchant name by
            // Utility.getTextPlaceHolderWhenNoImageUrl.
            String placeHolderName = Utility.getTextPlaceHolderWhenNoImageUrl(mData.get(position).getMerchantName());
            int[] androidColors_logo_bg = mContext.getResources().getIntArray(R.array.androidcolors);
            // A new random colour from R.array.androidcolors is picked on every bind, so the same
            // row can change colour when it is rebound while scrolling.
            int randomAndroidColor_logo = androidColors_logo_bg[new Random().nextInt(androidColors_logo_bg.length)];
            if(isForLiveOrder){
                holder.tv_live_view_logo.setText(placeHolderName);
                holder.tv_live_view_logo.setVisibility(View.VISIBLE);
                holder.tv_live_view_logo.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_live_view_logo.setBackgroundColor(randomAndroidColor_logo);

                holder.iv_live_store_bg.setVisibility(View.GONE);
            }else {
                holder.tv_completed_view_logo.setText(placeHolderName);
                holder.tv_completed_view_logo.setVisibility(View.VISIBLE);
                holder.tv_completed_view_logo.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_completed_view_logo.setBackgroundColor(randomAndroidColor_logo);

                holder.iv_completed_store_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks step 1 as not yet reached, with a grey circle and a grey connector.
     */
    private void setInactiveStepView1(ViewHolder holder) {
        holder.iv_step_1.setImageResource(R.drawable.item_simple_circle_grey);
        holder.view_step_1.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }

    private void setInactiveStepView2(ViewHolder holder) {
        holder.iv_step_2.setImageResource(R.drawable.item_simple_circle_grey);
        holder.view_step_2.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }

    private void setInactiveStepView3(ViewHolder holder) {
        holder.iv_step_3.setImageResource(R.drawable.item_simple_circle_grey);
        holder.view_step_3.setBackgroundColor(mContext.getResources().getColor(R.color.grey_707070));
    }

    private void setInactiveStepView4(ViewHolder holder) {
        holder.iv_step_4.setImageResource(R.drawable.item_simple_circle_grey);
    }

    /**
     * Only live rows get a call handler. The click fetches the merchant number with mode 0 and
     * then goes through callStore.
     */
    private void setOnCallTheStoreClickListener(final ViewHolder holder, final int position, boolean isForLiveOrders) {
        if(isForLiveOrders){
            holder.tv_live_order_call_the_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        fetchMerchantNumber(holder, position, mData.get(position).getRefcode(), 0);
                }
            });
        }
    }

    /**
     * Live rows only. Mode 1 fetches coordinates and, when they are present, opens
     * navigatetoGpsMap.
     */
    private void setOnDirectionsClickListener(final ViewHolder holder, final int position, boolean isForLiveOrders) {
        if(isForLiveOrders){
            holder.tv_live_order_directions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchMerchantNumber(holder, position, mData.get(position).getRefcode(), 1);
                }
            });
        }
    }

    /**
     * The click handler reads mData at tap time, using the position captured when the row was
     * bound.
     */
    private void setOnViewDetailsClickListener(ViewHolder holder, final int poistion, boolean isForLiveOrder) {
        if(isForLiveOrder){
            holder.ll_live_store_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // On a live card the body opens order details only for flow types 3 and 7,
                        // which are the only flow types a live row can have.
                        if(mData.get(poistion).getFlowType() != null && (mData.get(poistion).getFlowType() == 3 || mData
                                .get(poistion).getFlowType() == 7)) {
                            doNavigateToTxnDetailScreen(poistion);
                        }
                }
            });
        }else{
            holder.ll_completed_store_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A completed card opens order details for flow types 3 and 7 and the payment
                    // screen for flow type 0. Any other flow type, or a null one, does nothing.
                    if(mData.get(poistion).getFlowType() != null) {
                        if (mData.get(poistion).getFlowType() == 3 || mData.get(poistion).getFlowType() == 7) {
                            doNavigateToTxnDetailScreen(poistion);
                        }else if (mData.get(poistion).getFlowType() == 0) {
                            doNavigateToPodTxnDetailScreen(poistion);
                        }
                    }
                }
            });
        }
    }

    /**
     * Drives the progress strip and status label of live rows only. Flow type 3 uses three steps,
     * with the third connector and the fourth icon hidden. Flow type 7 uses all four steps.
     * Completed rows always hide the strip.
     */
    private void setOrderStatus(ViewHolder holder, int position, boolean isForLiveOrder) {
        if(isForLiveOrder){
            holder.ll_step_view.setVisibility(View.VISIBLE);
            // This is the default label. It is kept only when order status 12 matches, because
            // that branch in each flow does not set a label.
            String orderCurrentStatus = "OUT FOR DELIVERY";
            // The unboxing here cannot fail, because live rows always have a flow type of 3 or 7.
            if(mData.get(position).getFlowType() == 3){
                if(mData.get(position).getOrderStatusId() != null && mData.get(position).getPaymentStatusId() >= 1 && mData.get(position).getPaymentStatusId() <= 3) {
                    // Order status 1 makes step 1 current, and the later steps are grey.
                    if (mData.get(position).getOrderStatusId() == 1) {
                        setActiveStepView1(holder);
                        setInactiveStepView2(holder);
                        setInactiveStepView3(holder);
                        setInactiveStepView4(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                        orderCurrentStatus = "ACCEPTED";
                    } else if (mData.get(position).getOrderStatusId() == 2) { //READY
                        setActiveStepView1(holder);
                        setActiveStepView2(holder);
                        setInactiveStepView3(holder);
                        setInactiveStepView4(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                        orderCurrentStatus = "READY";
                    } else if (mData.get(position).getOrderStatusId() == 3) {
                        setActiveStepView1(holder);
                        setActiveStepView2(holder);
                        setActiveStepView3(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                        orderCurrentStatus = "SERVED";
                    } else if (mData.get(position).getOrderStatusId() == 12) {
                        setActiveStepView1(holder);
                        setActiveStepView2(holder);
                        setActiveStepView3(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                    } else {
                        setInactiveStepView1(holder);
                        setInactiveStepView2(holder);
                        setInactiveStepView3(holder);
                        holder.view_step_3.setVisibility(View.GONE);
                        holder.iv_step_4.setVisibility(View.GONE);
                        holder.ll_step_view.setVisibility(View.VISIBLE);
                        orderCurrentStatus = "PENDING";
                    }

                }else{
                    // A null order status or a payment status outside 1 to 3 clears the label. The step view is hidden
                    // only for payment status 4 or 5; otherwise it stays visible as set above.
                    if (mData.get(position).getPaymentStatusId() == 4 || mData.get(position).getPaymentStatusId() == 5 ) {
                        holder.ll_step_view.setVisibility(View.GONE);
                    }
                    orderCurrentStatus = "";
                }
                holder.tv_live_order_status.setText(orderCurrentStatus);

            }else if(mData.get(position).getFlowType() == 7){ //for grocery
                if(mData.get(position).getOrderStatusId() != null){
                    if(mData.get(position).getPaymentStatusId() >= 1 && mData.get(position).getPaymentStatusId() <= 3) {
                        if (mData.get(position).getOrderStatusId() == 5) { // booked
                            setInactiveStepView1(holder);
                            setInactiveStepView2(holder);
                            setInactiveStepView3(holder);
                            setInactiveStepView4(holder);
                            holder.view_step_3.setVisibility(View.VISIBLE);
                            holder.iv_step_4.setVisibility(View.VISIBLE);
                            holder.ll_step_view.setVisibility(View.VISIBLE);
                            orderCurrentStatus = "BOOKED";

                        } else if (mData.get(position).getOrderStatusId() == 6 && mData.get(position).getPaymentStatusId() != 2) { // confirmed
                            setActiveStepView1(holder);
                            setInactiveStepView2(holder);
                            setInactiveStepView3(holder);
                            setInactiveStepView4(holder);
                            holder.view_step_3.setVisibility(View.VISIBLE);
                            holder.iv_step_4.setVisibility(View.VISIBLE);
                            holder.ll_step_view.setVisibility(View.VISIBLE);
                            orderCurrentStatus = "CONFIRMED";
                        } else if (mData.get(position).getOrderStatusId() == 6 && mData.get(position).getPaymentStatusId() == 2) { // packing
                            setActiveStepView1(holder);
                            setActiveStepView2(holder);
                            setInactiveStepView3(holder);
                            setInactiveStepView4(holder);
                            holder.view_step_3.setVisibility(View.VISIBLE);
                            holder.iv_step_4.setVisibility(View.VISIBLE);
                            holder.ll_step_view.setVisibility(View.VISIBLE);
                            orderCurrentStatus = "PACKING";

                        } else if (mData.get(position).getOrderStatusId() == 8) { // ready
                            setActiveStepView1(holder);
                            setActiveStepView2(holder);
                            setActiveStepView3(holder);
                            setInactiveStepView4(holder);
                            holder.view_step_3.setVisibility(View.VISIBLE);
                            holder.iv_step_4.setVisibility(View.VISIBLE);
                            holder.ll_step_view.setVisibility(View.VISIBLE);
                            orderCurrentStatus = "READY";

                        } else if (mData.get(position).getOrderStatusId() == 9) { // Delivered
                            setActiveStepView1(holder);
                            setActiveStepView2(holder);
                            setActiveStepView3(holder);
                            setActiveStepView4(holder);
                            holder.view_step_3.setVisibility(View.VISIBLE);
                            holder.iv_step_4.setVisibility(View.VISIBLE);
                            holder.ll_step_view.setVisibility(View.VISIBLE);
                            orderCurrentStatus = "DELIVERED";

                        } else if (mData.get(position).getOrderStatusId() == 10) { //Cancelled
                            holder.ll_step_view.setVisibility(View.GONE);
                            orderCurrentStatus = "CANCELLED";
                        } else if (mData.get(position).getOrderStatusId() == 11) {
                            // Status 11 draws the same steps as status 8, with step 3 current, but
                            // labels the row "PACKED".
                            setActiveStepView1(holder);
                            setActiveStepView2(holder);
                            setActiveStepView3(holder);
                            setInactiveStepView4(holder);
                            holder.view_step_3.setVisibility(View.VISIBLE);
                            holder.iv_step_4.setVisibility(View.VISIBLE);
                            holder.ll_step_view.setVisibility(View.VISIBLE);
                            orderCurrentStatus = "PACKED";
                        } else if (mData.get(position).getOrderStatusId() == 12) {
                            setActiveStepView1(holder);
                            setActiveStepView2(holder);
                            setActiveStepView3(holder);
                            setActiveStepView4(holder);
                            holder.view_step_3.setVisibility(View.VISIBLE);
                            holder.iv_step_4.setVisibility(View.VISIBLE);
                            holder.ll_step_view.setVisibility(View.VISIBLE);
                        } else {
                            if (mData.get(position).getOrderStatusId() == 4) {
                                holder.ll_step_view.setVisibility(View.GONE);
                            }
                            orderCurrentStatus = "";
                        }
                    }else{
                        // Payment status outside 1 to 3: only 4 and 5 hide the strip, and the
                        // label is cleared either way.
                        if (mData.get(position).getPaymentStatusId() == 4 || mData.get(position).getPaymentStatusId() == 5 ) {
                            holder.ll_step_view.setVisibility(View.GONE);
                        }
                        orderCurrentStatus = "";
                    }
                    holder.tv_live_order_status.setText(orderCurrentStatus);
                }else {
                    holder.ll_step_view.setVisibility(View.GONE);
                }
            }

        }else {
            holder.ll_step_view.setVisibility(View.GONE);
        }

    }

    private void setStoreData(ViewHolder holder, int position, boolean isForLiveOrder) {
        if(isForLiveOrder){
            holder.tv_live_store_name.setText(mData.get(position).getMerchantName() == null ? "" : mData.get(position).getMerchantName());
            holder.tv_live_order_id.setText(mData.get(position).getOrderId() != null ? "Order ID - ".concat(mData.get(position).getOrderId()) : "");
            // The amount is parsed as a double and printed with at most two decimals. "120.50"
            // becomes "120.5", "250" stays "250", and a null amount becomes "0". A non-numeric
            // amount throws NumberFormatException out of the bind.
            holder.tv_live_order_amount.setText("\u20B9" + " " + new DecimalFormat("#.##")
                    .format(Double.parseDouble(mData.get(position).getAmount() != null ? mData.get(position).getAmount() : "0")));
            // Flow type 7 is labelled Grocery and flow type 3 Restaurant. Anything else, including
            // null, gets the Payment label and status-bar drawable.
            if(mData.get(position).getFlowType() != null && mData.get(position).getFlowType() == 7){
                holder.tv_live_status_bar.setBackgroundResource(R.drawable.bg_curved_top_bottom_left_grocery);
                holder.tv_live_store_type.setText("Grocery");
            }else if(mData.get(position).getFlowType() != null && mData.get(position).getFlowType() == 3){
                holder.tv_live_status_bar.setBackgroundResource(R.drawable.bg_curved_top_bottom_left_qsr);
                holder.tv_live_store_type.setText("Restaurant");
            }else {
                holder.tv_live_status_bar.setBackgroundResource(R.drawable.bg_curved_top_bottom_left_pod);
                holder.tv_live_store_type.setText("Payment");
            }
        }else {
            holder.tv_completed_store_name.setText(mData.get(position).getMerchantName() == null ? "" : mData.get(position).getMerchantName());
            holder.tv_completed_order_id.setText(mData.get(position).getOrderId() == null ? "" : "Order ID - ".concat(mData.get(position).getOrderId()));
            // Completed amounts use the same two-decimal formatting but have no currency symbol,
            // unlike the live amount.
            holder.tv_completed_order_amount.setText("" + new DecimalFormat("#.##")
                    .format(Double.parseDouble(mData.get(position).getAmount() != null ? mData.get(position).getAmount() : "0")));
            if(mData.get(position).getFlowType() != null && mData.get(position).getFlowType() == 7){
                holder.tv_completed_status_bar.setBackgroundResource(R.drawable.bg_curved_top_bottom_left_grocery);
                holder.tv_completed_store_type.setText("Grocery");
            }else if(mData.get(position).getFlowType() != null  && mData.get(position).getFlowType() == 3){
                holder.tv_completed_status_bar.setBackgroundResource(R.drawable.bg_curved_top_bottom_left_qsr);
                holder.tv_completed_store_type.setText("Restaurant");
            }else {
                holder.tv_completed_status_bar.setBackgroundResource(R.drawable.bg_curved_top_bottom_left_pod);
                holder.tv_completed_store_type.setText("Payment");
            }
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Header rows are part of mData, so they are counted as rows too.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with the raw holder type, so the framework calls this override.
        // It casts to this class's ViewHolder and delegates to the typed overload below.
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Replaces the contents of the shared list in place and redraws every row. Header rows are not
     * inserted here, so the incoming list must already contain any headers it should show.
     */
    public void updateAdapter(List<TxnOrders> txnOrderList) {
        mData.clear();
        mData.addAll(txnOrderList);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The header label text is stored in the row's time field, which is why getTime is shown
        // as the title here.
        if(mData.get(position).isHeader()) {
            resetHeaderViewHolder(holder);
            holder.tv_order_type_header.setText(mData.get(position).getTime());
            // The first header has no divider above it, and every later header shows one to
            // separate the groups.
            if (position==0){
                holder.view_divider.setVisibility(View.GONE);
            }else {
                holder.view_divider.setVisibility(View.VISIBLE);
            }

        }else {
            // A single live-or-completed decision picks the panel, the field set and the handlers.
            // Because it ignores how the rows were grouped, a row can appear as a live card under
            // either header.
            boolean isLiveOrderNotCompleted = isLiveOrderNotCompletedOrder(mData.get(position));
            resetChildViewHolder(holder, isLiveOrderNotCompleted);
            if(isLiveOrderNotCompleted){ //for Live orders
                    setDateAndTime(holder, position, true);
                    setImageUrlOrStoreName(holder, position, true);
                    setStoreData(holder, position, true);
                    setOrderStatus(holder, position, true);
                    setOnViewDetailsClickListener(holder, position, true);
                    setOnCallTheStoreClickListener(holder, position, true);
                    setOnDirectionsClickListener(holder, position, true);
            }else { //for completed orders
                setDateAndTime(holder, position, false);
                setImageUrlOrStoreName(holder, position, false);
                setStoreData(holder, position, false);
                setOrderStatus(holder, position, false);
                setOnViewDetailsClickListener(holder, position, false);

            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the adapter is created without a Context. It is overwritten each
        // time a holder is created, always with the RecyclerView's own context.
        mContext = parent.getContext();
        ttApplication = (TTApplication) parent.getContext().getApplicationContext();
        // Every row, including headers, inflates item_txn_history, and binding toggles which parts
        // are visible.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_txn_history, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder has three groups of views: the header views, the live card with its four-step
         * progress strip and action labels, and the completed card.
         */
        View view_divider;
        TextView tv_order_type_header;
        LinearLayout ll_live_store_details;
        TextView tv_live_status_bar;
        VerticalLabelView tv_live_store_type;
        ImageView iv_live_store_bg;
        TextView tv_live_view_logo;
        TextView tv_live_store_name;
        TextView tv_live_order_id;
        TextView tv_live_order_date_time;
        LinearLayout ll_step_view;
        ImageView iv_step_1;
        View view_step_1;
        ImageView iv_step_2;
        View view_step_2;
        ImageView iv_step_3;
        View view_step_3;
        ImageView iv_step_4;
        TextView tv_live_order_status;
        TextView tv_live_order_amount;
        TextView tv_live_order_call_the_store;
        TextView tv_live_order_directions;
        TextView tv_live_order_view_details;
        LinearLayout ll_completed_store_details;
        TextView tv_completed_status_bar;
        VerticalLabelView tv_completed_store_type;
        ImageView iv_completed_store_bg;
        TextView tv_completed_view_logo;
        TextView tv_completed_store_name;
        TextView tv_completed_order_id;
        TextView tv_completed_date_time;
        TextView tv_completed_order_amount;
        TextView tv_completed_view_details;

        /**
         * Looks up every view once when the holder is created, so binding never calls
         * findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view_divider = itemView.findViewById(R.id.view_divider);
            tv_order_type_header = itemView.findViewById(R.id.tv_order_type_header);

            ll_live_store_details = itemView.findViewById(R.id.ll_live_store_details);
            tv_live_status_bar = itemView.findViewById(R.id.tv_live_status_bar);
            tv_live_store_type = itemView.findViewById(R.id.tv_live_store_type);
            iv_live_store_bg = itemView.findViewById(R.id.iv_live_store_bg);
            tv_live_view_logo = itemView.findViewById(R.id.tv_live_view_logo);
            tv_live_store_name = itemView.findViewById(R.id.tv_live_store_name);
            tv_live_order_id = itemView.findViewById(R.id.tv_live_order_id);
            tv_live_order_date_time = itemView.findViewById(R.id.tv_live_order_date_time);

            ll_step_view = itemView.findViewById(R.id.ll_step_view);
            iv_step_1 = itemView.findViewById(R.id.iv_step_1);
            view_step_1 = itemView.findViewById(R.id.view_step_1);
            iv_step_2 = itemView.findViewById(R.id.iv_step_2);
            view_step_2 = itemView.findViewById(R.id.view_step_2);
            iv_step_3 = itemView.findViewById(R.id.iv_step_3);
            view_step_3 = itemView.findViewById(R.id.view_step_3);
            iv_step_4 = itemView.findViewById(R.id.iv_step_4);

            tv_live_order_status = itemView.findViewById(R.id.tv_live_order_status);
            tv_live_order_amount = itemView.findViewById(R.id.tv_live_order_amount);
            tv_live_order_call_the_store = itemView.findViewById(R.id.tv_live_order_call_the_store);
            tv_live_order_directions = itemView.findViewById(R.id.tv_live_order_directions);
            tv_live_order_view_details = itemView.findViewById(R.id.tv_live_order_view_details);

            ll_completed_store_details = itemView.findViewById(R.id.ll_completed_store_details);
            // The completed-panel views use IDs without a "completed" prefix. The field names add
            // the prefix to tell them apart from the live panel.
            tv_completed_status_bar = itemView.findViewById(R.id.tv_status_bar);
            tv_completed_store_type = itemView.findViewById(R.id.tv_store_type);
            iv_completed_store_bg = itemView.findViewById(R.id.iv_store_bg);
            tv_completed_view_logo = itemView.findViewById(R.id.tv_view_logo);
            tv_completed_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_completed_order_id = itemView.findViewById(R.id.tv_order_id);
            tv_completed_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_completed_order_amount = itemView.findViewById(R.id.tv_amount);
            tv_completed_view_details = itemView.findViewById(R.id.tv_view_details);
        }
    }
}
