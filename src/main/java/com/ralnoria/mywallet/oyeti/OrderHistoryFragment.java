/*
 * Loads the user's order history page by page from a POST endpoint and shows it in a
 * swipe-refreshable list with live, completed and other-flow sections. doTxnHistoryApi merges each
 * response into three lists held by the fragment: an entry with the same refcode is overwritten
 * and any other order is appended. The adapter then receives the live, completed and other lists
 * joined in that order. setOrderTypeFirstIndexHeader must run before a page-1 load, because it
 * empties the live and completed lists and puts a header row at the head of each. First view
 * creation, swipe refresh and FCM order-status events all reset the headers and reload page 1,
 * while scrolling near the end loads further pages into the same lists.
 */
package com.ralnoria.mywallet.oyeti;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.Gson;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewTxnHistoryAdapter1;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.TxnHistoryResponse;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.TxnOrders;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMOrderStatusNotificationFiredEvent;
import com.ralnoria.mywallet.utility.EndlessRecyclerViewScrollListener;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryFragment extends Fragment {
    private static final String TAG = "OrderHistoryFragment";
    private RecyclerView mRVTxnHistory;
    private TextView mTvEmptyData;
    private RecyclerViewTxnHistoryAdapter1 mRVTxnHistoryAdapter1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;
    private HomeActivity mHomeActivity;
    /**
     * Live section; after setOrderTypeFirstIndexHeader, index 0 is its header row, and a row with
     * a non-null refcode appears only once because merging overwrites matches.
     */
    private List<TxnOrders> txnLiveOrdersList = new ArrayList<>();
    /**
     * Completed section, with the same header-at-index-0 and refcode rules as the live list.
     */
    private List<TxnOrders> txnCompletedOrdersList = new ArrayList<>();

    /**
     * Posts {"app_id": <stored appid>} for the given page, then on success merges the returned
     * orders into the section lists and passes the whole combined list to the adapter. Both
     * callbacks hide the progress dialog. A JSONException while building the body is only printed,
     * so the request is still sent. An error response leaves the list unchanged.
     */
    private void doTxnHistoryApi(boolean showprogress, String page){
        if(showprogress){
            TTProgressDialog.getInstance().showProgress_withtext(mContext, "");
        }
        String appid = TTSharedPreferenceHelper.getInstance().getDataValue("appid");

        JSONObject body=new JSONObject();
        try {
            body.put("app_id", appid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postBody = body.toString();
        NetworkAsyncTask networkAsyncTask=new NetworkAsyncTask("https://api.orders.example/api/v1/profiles/orders?page=" + page, postBody,"POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int output, String response) {
                TTProgressDialog.getInstance().hideProgress();
                // A null response, or a parsed body whose success flag is false, leaves both the
                // list and the empty-state view untouched.
                if (response != null) {
                    TxnHistoryResponse txnHistoryResponse = new Gson().fromJson(response, TxnHistoryResponse.class);
                    if (txnHistoryResponse != null && txnHistoryResponse.getSuccess()) {
                        List<TxnOrders> orders = txnHistoryResponse.getData().getTxnOrders();

                        List<TxnOrders> sortedLiveAndCompletedOrders = getSortedLiveAndCompletedOrderStatusList(orders);
                        mRVTxnHistoryAdapter1.updateAdapter(sortedLiveAndCompletedOrders);
                        // Each sectioned list holds its header row, so a size of 1 means it has no
                        // real orders. For example, a refresh that returns nothing leaves sizes 1
                        // and 1 and an empty other list, which shows the empty message.
                        if(txnLiveOrdersList.size() <= 1 && txnCompletedOrdersList.size() <= 1 && podTxnCompletedOrdersList.isEmpty()){
                            mTvEmptyData.setVisibility(View.VISIBLE);
                        }else{
                            mTvEmptyData.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(int output, String result) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        // The shared thread pool lets requests from scrolling, refresh and events run in parallel
        // instead of queueing behind one another.
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Places each order in one section list, then returns a new list of live, then completed, then
     * other-flow orders. The section lists persist, so successive pages accumulate, and orders
     * with a null flow type are dropped. For example: flow 3 with payment status 2 and order
     * status 9 goes to completed; flow 7 with payment status 2 and order status 1 goes to live;
     * flow 7 with payment status 5 goes to completed; flow 4 goes to the other list.
     */
    private List<TxnOrders> getSortedLiveAndCompletedOrderStatusList(List<TxnOrders> orders) {
        List<TxnOrders> sortedLiveAndCompletedOrderStatusList = new ArrayList<>();
        for (TxnOrders order : orders) {
            if(order.getFlowType()== null)
                continue;

            // Flow types 7 and 3 are split into live and completed orders; all others go to the POD list
            if(order.getFlowType()==7 || order.getFlowType()==3){
                // A payment status outside 1..3 sends the order to completed, whatever its order
                // status.
                if(order.getPaymentStatusId() >= 1 && order.getPaymentStatusId() <= 3){
                    // Order status 3 or 9 marks a paid order as completed, and any other status,
                    // including null, keeps it live.
                    if(order.getOrderStatusId() != null && (order.getOrderStatusId() == 3 || order.getOrderStatusId() == 9)){
                        // When a refcode arrives again, for example on a repeated page, the newer
                        // copy overwrites the older one at its existing position instead of adding
                        // a duplicate.
                        int itemIndex = isCompletedOrderItemExists(order);
                        if(itemIndex == -1)
                            txnCompletedOrdersList.add(order);
                        else
                            txnCompletedOrdersList.set(itemIndex,order);
                    }else{
                        int itemIndex = isLiveOrderItemExists(order);
                        if(itemIndex == -1)
                            txnLiveOrdersList.add(order);
                        else
                            txnLiveOrdersList.set(itemIndex,order);
                    }
                }else{
                    int itemIndex = isCompletedOrderItemExists(order);
                    if(itemIndex == -1)
                        txnCompletedOrdersList.add(order);
                    else
                        txnCompletedOrdersList.set(itemIndex,order);
                }
            }else{
                // setOrderTypeFirstIndexHeader does not clear this list, so its entries remain
                // across refreshes and are only added to or overwritten by refcode.
                int itemIndex = isPodTxnCompletedOrders(order);
                if(itemIndex == -1)
                    podTxnCompletedOrdersList.add(order);
                else
                    podTxnCompletedOrdersList.set(itemIndex,order);
            }

        }

        // This concatenation order fixes the on-screen section order, and each section's header
        // leads its rows.
        sortedLiveAndCompletedOrderStatusList.addAll(txnLiveOrdersList);
        sortedLiveAndCompletedOrderStatusList.addAll(txnCompletedOrdersList);
        sortedLiveAndCompletedOrderStatusList.addAll(podTxnCompletedOrdersList);

        return sortedLiveAndCompletedOrderStatusList;
    }

    /**
     * Holds orders whose flow type is neither 3 nor 7; it has no header row and is shown after the
     * completed section.
     */
    private List<TxnOrders> podTxnCompletedOrdersList = new ArrayList<>();

    /**
     * Passing false suppresses the progress dialog. setRefreshing(false) runs as soon as the
     * request is queued, so the swipe spinner hides before the response arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            /*-----swipe refresh page with data load-----*/
            setOrderTypeFirstIndexHeader();
            doTxnHistoryApi(false,"1");
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Linear scan that returns the index of the first completed row whose non-null refcode equals
     * the order's, or -1 if none does. An order with a null refcode never matches, so it is always
     * appended.
     */
    private int isCompletedOrderItemExists(TxnOrders order) {
        for (int i = 0; i < txnCompletedOrdersList.size(); i++) {
            if(txnCompletedOrdersList.get(i).getRefcode() !=null && txnCompletedOrdersList.get(i).getRefcode().equals(order.getRefcode())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Same refcode lookup as isCompletedOrderItemExists, run over the live list.
     */
    private int isLiveOrderItemExists(TxnOrders order) {
        for (int i = 0; i < txnLiveOrdersList.size(); i++) {
            if(txnLiveOrdersList.get(i).getRefcode() !=null && txnLiveOrdersList.get(i).getRefcode().equals(order.getRefcode())){
                return i;
            }
        }
        return -1;
    }
    /**
     * Same refcode lookup, run over the other-flow list.
     */
    private int isPodTxnCompletedOrders(TxnOrders order) {
        for (int i = 0; i < podTxnCompletedOrdersList.size(); i++) {
            if(podTxnCompletedOrdersList.get(i).getRefcode() !=null && podTxnCompletedOrdersList.get(i).getRefcode().equals(order.getRefcode())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets the two sectioned lists to just their header rows. A header is a TxnOrders flagged
     * with setHeader(true) whose time field carries the section title, and the adapter receives it
     * like any other row.
     */
    private void setOrderTypeFirstIndexHeader(){
        txnLiveOrdersList.clear();
        txnCompletedOrdersList.clear();
        TxnOrders liveOrderHeader = new TxnOrders();
        liveOrderHeader.setTime("Live Orders");
        liveOrderHeader.setHeader(true);
        txnLiveOrdersList.add(0, liveOrderHeader);
        TxnOrders completedOrderHeader = new TxnOrders();
        completedOrderHeader.setTime("Completed Orders");
        completedOrderHeader.setHeader(true);
        txnCompletedOrdersList.add(0, completedOrderHeader);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * Must run before initListeners and initAdapters, which use the views found here.
     */
    private void initViews(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        mRVTxnHistory = (RecyclerView) rootView.findViewById(R.id.recycler_view_history);
        mTvEmptyData = (TextView) rootView.findViewById(R.id.tv_empty_data);
    }

    /**
     * The adapter starts with an empty list and is filled through updateAdapter. When the user
     * scrolls near the end, the endless-scroll listener requests the next page number, or shows a
     * no-internet popup instead when there is no connectivity.
     */
    private void initAdapters() {
        List<TxnOrders> txnOrders = new ArrayList<>();
        mRVTxnHistoryAdapter1 = new RecyclerViewTxnHistoryAdapter1(txnOrders);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRVTxnHistory.setLayoutManager(linearLayoutManager);
        mRVTxnHistory.setAdapter(mRVTxnHistoryAdapter1);

        mRVTxnHistory.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if(Utility.hasConnectivity(mContext)){
                    doTxnHistoryApi(false,String.valueOf(page));
                }else{
                    TTProgressDialog.getInstance().showPopupNoInternet(mContext);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomeActivity, which is later used as the context for dialogs and the layout
        // manager.
        mHomeActivity = (HomeActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is guarded because onCreateView can run again for the same fragment
        // instance, and that instance stays registered until onDestroy.
        View rootView = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.order_history_layout, container, false);
            if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mContext = mHomeActivity;
        initViews(rootView);
        initListeners();
        initAdapters();
        // Headers are set before the first load, so the first merge builds on the header rows and
        // the empty-state test sees sizes of 1.
        setOrderTypeFirstIndexHeader();
        doTxnHistoryApi(false, "1");
        return rootView;
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread. Each FCM order-status event type stores its message under its
     * own preference key, then resets the headers and reloads page 1, and other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent requestEvent) {
        if (requestEvent.getEventType() == EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED) {
            final FCMOrderStatusNotificationFiredEvent fcmOrdersStatusReceivedEvent = (FCMOrderStatusNotificationFiredEvent) requestEvent;
            fcmOrdersStatusReceivedEvent.getFCMMessage();
            TTSharedPreferenceHelper.getInstance().setDataValue("login_fcm",fcmOrdersStatusReceivedEvent.getFCMMessage());
            setOrderTypeFirstIndexHeader();
            doTxnHistoryApi(false,"1");
        }else if(requestEvent.getEventType() == EventType.EVENT_TYPE_FCM_GROCERY_ORDER_STATUS_FIRED){
            final FCMOrderStatusNotificationFiredEvent fcmOrdersStatusReceivedEvent = (FCMOrderStatusNotificationFiredEvent) requestEvent;
            fcmOrdersStatusReceivedEvent.getFCMMessage();
            TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_fcm",fcmOrdersStatusReceivedEvent.getFCMMessage());
            setOrderTypeFirstIndexHeader();
            doTxnHistoryApi(false,"1");
        }
    }
}
