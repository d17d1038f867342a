/*
 * Shows the itemized bill of a confirmed order, read from the application object, as a full-screen
 * dialog over a TxnDetailActivity1 screen. The flow type passed to the constructor picks one of
 * two paths: a QSR item list whose totals are summed from each item, or a grocery list flattened
 * into category header rows followed by their products. On the grocery path,
 * updateAlternateProductQuantity records whether an alternative item is accepted, then recomputes
 * the bill from the accepted rows and the charge tables, passes it to the host screen and chooses
 * between the update and cancel buttons. Those buttons post either the accepted quantities as a
 * new order or the payment refcode for cancelling, through NetworkAsyncTask listeners that report
 * back here. initViews must run before any data method, because it sets the application reference
 * and every view field they write to.
 */
package com.ralnoria.mywallet.oyeti;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.TxnDetailActivity1;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerAdapterGroceryItem;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerAdapterQSRItem;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmData;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmedProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmedSubCategory;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryPlaceOrderResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.Item;
import com.ralnoria.mywallet.oyeti.grocery.model.QsrItem;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.QsrConfirmedData;
import com.ralnoria.mywallet.oyeti.qsr.model.DeliveryPackingCharges;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.Snackbar;

/**
 * Needs the two-argument constructor to work. The host screen supplies the application object,
 * holds the order-updated flag that the button rules read, and receives the recomputed grocery
 * total.
 */
public class ProductDetailsDialogFragment extends DialogFragment {

    private static final String TAG = "ProductDetailsDialogFragment";

    /**
     * Host screen. Besides giving the application context, it keeps the alternative-order-updated
     * flag, reloads order details after an update and takes the recomputed billing price.
     */
    private TxnDetailActivity1 mActivity;

    private TextView tv_hide_bill_details;
    private TextView tv_products_total_addon_Label;
    private TextView tv_products_total_addon_amount;

    private TextView tv_products_total_order_amount;
    private TextView tv_products_total_tax_amount;
    private TextView tv_products_total_discounted_amount;
    private TextView tv_products_total_packaging_charge_amount;
    private TextView tv_products_total_delivery_charge_amount;
    private TextView tv_total_amount;
    private Button btn_update_order;
    private Button btn_cancel_order;

    private RecyclerView rv_order_details;
    private RecyclerAdapterGroceryItem recyclerAdapterGroceryItem;
    private RecyclerAdapterQSRItem recyclerAdapterQSRItem;

    private TTApplication ttApplication;
    /**
     * Only 3 (QSR) and 7 (grocery) fill the dialog. Any other value leaves the list empty and the
     * totals as the layout defines them.
     */
    private int mFlowType;

    /**
     * Flattened grocery rows: one synthetic header per category, then the products of its
     * subcategories. addAll puts the product objects themselves here, so accept flags set on these
     * rows are the ones the total recomputation reads.
     */
    private List<GroceryConfirmedProduct> groceryConfirmedProductList = new ArrayList<>();
    private List<GroceryConfirmedProduct> groceryConfirmedProductTempList = new ArrayList<>();

    private boolean isAlternativeOrderUpdated = false;

    /**
     * Both values live only in fields, not in the arguments bundle.
     */
    public ProductDetailsDialogFragment(TxnDetailActivity1 activity, int flowType) {
        this.mActivity = activity;
        this.mFlowType = flowType;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public ProductDetailsDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_details, container);

        // initViews has to come first, since setDataByFlowType reads ttApplication and writes to
        // the views that initViews looks up.
        initViews(view);
        setDataByFlowType();

        return view;
    }

    /**
     * Flow 3 also hides the update button, because alternatives apply only to grocery orders.
     */
    private void setDataByFlowType() {
        if (mFlowType == 3) {
            btn_update_order.setVisibility(View.GONE);
            setQsrConfirmData();
        } else if (mFlowType == 7) {
            setGroceryConfirmData();
        }
    }

    private void setQsrConfirmData() {
        QsrConfirmedData qsrConfirmedData = ttApplication.getQsrConfirmedData();

        // An absent order or an empty item list leaves the adapter unset and the totals untouched.
        // getQsrItems is expected to be non-null whenever the order exists.
        if (qsrConfirmedData != null && qsrConfirmedData.getQsrItems().size() > 0) {
            initQsrAdapter();
            recyclerAdapterQSRItem.updateAdapter(qsrConfirmedData.getQsrItems());
            setQsrTaxDiscountAndPackingCharges(qsrConfirmedData);
        }
    }

    private void setGroceryConfirmData() {
        GroceryConfirmData groceryConfirmData = ttApplication.getGroceryConfirmedData();

        // The adapter must exist before the list is loaded, because loading calls updateAdapter on
        // it. The list must be filled before the totals, which sum groceryConfirmedProductList.
        if (groceryConfirmData != null) {
            initGroceryAdapter();
            loadGroceryConfirmedProductsList(groceryConfirmData);
            setGroceryTaxDiscountAndPackingCharges(groceryConfirmData, true);
        }
    }

    /**
     * Offers the update or cancel action only when all of these hold: the host has not already
     * recorded an updated order, some row has an alternative, statusId is not 2, orderStatusId is
     * 6 and the user has not confirmed. Example: flag false, one alternative row, statusId 1,
     * orderStatusId 6, unconfirmed gives true. The same order with statusId 2 gives false.
     */
    private boolean isUpdateOrderAndCancelButtonToBeVisible(GroceryConfirmData groceryConfirmData, List<GroceryConfirmedProduct> groceryConfirmedProductList) {
        if (mActivity.isAlternativeOrderUpdated()|| !isAlternateItemExists(groceryConfirmData, groceryConfirmedProductList)) {
            return false;
        }
        if ((groceryConfirmData.getStatusId() == 2) || (groceryConfirmData.getOrderStatusId() != 6)) {
            return false;
        }

        return !groceryConfirmData.getIsUserConfirmed();
    }

    /**
     * The status test does not depend on the row, so any orderStatusId other than 6 returns false
     * whatever the rows hold. Header rows carry an empty altName, so they never count.
     */
    private boolean isAlternateItemExists(GroceryConfirmData groceryConfirmData, List<GroceryConfirmedProduct> groceryConfirmedProducts) {
        for (GroceryConfirmedProduct groceryConfirmedProduct : groceryConfirmedProducts) {
            if (!Utility.isNullOrEmpty(groceryConfirmedProduct.getAltName())) {
                if (groceryConfirmData.getOrderStatusId() == 6) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isAlternativeOrderUpdated() {
        return mActivity.isAlternativeOrderUpdated();
    }

    /**
     * Rows are appended to the field lists without clearing them first, so a second call would add
     * every row again. Example: category 4 with subcategory A (two products) and B (one product)
     * gives [header 4, a1, a2, b1]. A header is built again for B, but it is dropped because one
     * for category 4 already exists.
     */
    private void loadGroceryConfirmedProductsList(GroceryConfirmData groceryConfirmData) {
        List<Item> itemList = groceryConfirmData.getItems();

        for (int i = 0; i < itemList.size(); i++) {
            List<GroceryConfirmedSubCategory> grocerySubCatList = itemList.get(i).getGroceryConfirmedSubCategory();

            for (int k = 0; k < grocerySubCatList.size(); k++) {
                // Header rows are zeroed and marked not accepted, so they add nothing to the
                // totals and are never treated as products or alternatives. A kept header carries
                // the subcategory id of the first subcategory seen for its category.
                GroceryConfirmedProduct subCatGroceryConfirmedProduct = new GroceryConfirmedProduct();
                subCatGroceryConfirmedProduct.setHeader(true);
                subCatGroceryConfirmedProduct.setProductId(0);
                subCatGroceryConfirmedProduct.setAltName("");
                subCatGroceryConfirmedProduct.setAltItemAccepted(false);
                subCatGroceryConfirmedProduct.setItemId(0);
                subCatGroceryConfirmedProduct.setName(itemList.get(i).getCategoryName());
                subCatGroceryConfirmedProduct.setPrice(0.0);
                subCatGroceryConfirmedProduct.setProcessedPrice(0.0);
                subCatGroceryConfirmedProduct.setCategoryId(itemList.get(i).getCategoryId());
                subCatGroceryConfirmedProduct.setSubCategoryId(grocerySubCatList.get(k).getSubCategoryId());
                subCatGroceryConfirmedProduct.setIsAvailable(false);

                subCatGroceryConfirmedProduct.setItemType(0);
                subCatGroceryConfirmedProduct.setAvailableQuantity(0.0);
                subCatGroceryConfirmedProduct.setUnlimited(false);
                subCatGroceryConfirmedProduct.setUnit("");
                subCatGroceryConfirmedProduct.setUnitQuantity(0.0);
                subCatGroceryConfirmedProduct.setGst(0.0);
                subCatGroceryConfirmedProduct.setImageUrl("");
                subCatGroceryConfirmedProduct.setDiscount(0.0);
                subCatGroceryConfirmedProduct.setMinQuantity(0.0);
                subCatGroceryConfirmedProduct.setMaxQuantity(0.0);
                subCatGroceryConfirmedProduct.setOrderedQty(0.0);
                subCatGroceryConfirmedProduct.setProcessedQty(0.0);
                subCatGroceryConfirmedProduct.setPackingCharge(0.0);

                subCatGroceryConfirmedProduct.setTotalPrice(0.0);
                subCatGroceryConfirmedProduct.setTotalDiscountedPrice(0.0);
                subCatGroceryConfirmedProduct.setTotalGst(0.0);
                subCatGroceryConfirmedProduct.setTotalPackingCharge(0.0);

                if(!isProductHeaderExits(groceryConfirmedProductList,subCatGroceryConfirmedProduct.getCategoryId())){
                    groceryConfirmedProductList.add(subCatGroceryConfirmedProduct);
                }
                groceryConfirmedProductList.addAll(grocerySubCatList.get(k).getGroceryConfirmedProducts());

                if(!isProductHeaderExits(groceryConfirmedProductTempList,subCatGroceryConfirmedProduct.getCategoryId())){
                    groceryConfirmedProductTempList.add(subCatGroceryConfirmedProduct);
                }
                groceryConfirmedProductTempList.addAll(grocerySubCatList.get(k).getGroceryConfirmedProducts());

            }
        }

        // An empty list leaves the adapter and the update button as they were.
        if (groceryConfirmedProductList.size() > 0) {

            boolean altProductFound = false;
            for (int i = 0; i < groceryConfirmedProductList.size(); i++) {
                if (!groceryConfirmedProductList.get(i).getPrice().equals(groceryConfirmedProductList.get(i).getProcessedPrice()))
                {
                    altProductFound = true;
                    break;
                }
            }

            int productCount = getProductsCount(groceryConfirmedProductList);
            // The adapter receives the field list itself, so later accept-flag changes on these
            // rows are the ones it holds.
            recyclerAdapterGroceryItem.updateAdapter(groceryConfirmedProductList, groceryConfirmData);

            // Only the update button is set here. The totals call that follows in
            // setGroceryConfirmData sets both buttons again.
            if (isUpdateOrderAndCancelButtonToBeVisible(groceryConfirmData, groceryConfirmedProductList)) {
                btn_update_order.setVisibility(View.VISIBLE);
            }
            else {
                btn_update_order.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Despite the parameter name, the value is compared with each header's category id. The scan
     * is linear and stops at the first match.
     */
    private boolean isProductHeaderExits(List<GroceryConfirmedProduct> items, int productId)
    {
        boolean groceryConfirmedProductFound=false;
        for(int i=0;i<items.size(); i++)
        {
            if(items.get(i).isHeader() && items.get(i).getCategoryId()==productId)
            {
                groceryConfirmedProductFound=true;
                break;
            }
        }
        return groceryConfirmedProductFound;
    }
    /**
     * Counts only real product rows, leaving out the synthetic category headers.
     */
    private int getProductsCount(List<GroceryConfirmedProduct> groceryConfirmedProductList)
    {
        int count=0;
        for(int i=0; i<groceryConfirmedProductList.size();i++)
        {
            if(!groceryConfirmedProductList.get(i).isHeader())
            {
                count++;
            }
        }
        return count;
    }
    /**
     * Order subtotal is each item's price times its quantity. Add-ons are summed separately, and
     * tax, discount and package charge come from each item's summary. Example: an item at 120 with
     * quantity 2 adds 240. One add-on at 20 with no quantity adds 20, so the add-on row shows
     * 20.0. Raw sums are appended using Java's default double text.
     */
    private void setQsrTaxDiscountAndPackingCharges(QsrConfirmedData qsrConfirmedData) {
        List<QsrItem> groceryProductList = qsrConfirmedData.getQsrItems();

        double tempTotalAddonAmount = 0;
        double tempTotalAmount = 0;
        double tempTotalGstAmount = 0;
        double tempTotalDiscountedAmount = 0;
        double tempTotalPackingCharge = 0;

        for (int i = 0; i < groceryProductList.size(); i++) {
            tempTotalAmount = tempTotalAmount + (groceryProductList.get(i).getItemPrice() * groceryProductList.get(i).getAddItemQuantity());

            if (groceryProductList.get(i).getAddonsList() != null && groceryProductList.get(i).getAddonsList().size() > 0) {
                for (QsrAddOnItem qsrAddOnItem : groceryProductList.get(i).getAddonsList()) {
                    int quantity = 1;
                    // An add-on with no quantity counts as one.
                    if (qsrAddOnItem.getAddItemQuantity() != null) {
                        quantity = qsrAddOnItem.getAddItemQuantity();
                    }

                    tempTotalAddonAmount += qsrAddOnItem.getItemPrice() * quantity;
                }
            }

            // Items without a summary add nothing to tax or package charge.
            if (groceryProductList.get(i).getSummary() != null) {
                tempTotalGstAmount = tempTotalGstAmount + groceryProductList.get(i).getSummary().getTot_tax();

                tempTotalDiscountedAmount = tempTotalDiscountedAmount + groceryProductList.get(i).getSummary().getDiscount();

                tempTotalPackingCharge = tempTotalPackingCharge + groceryProductList.get(i).getSummary().getPackage_charge();
            }
        }

        // The add-on label and amount appear together, and only when some add-on cost more than
        // zero.
        if (tempTotalAddonAmount > 0) {
            tv_products_total_addon_Label.setVisibility(View.VISIBLE);
            tv_products_total_addon_amount.setVisibility(View.VISIBLE);
            tv_products_total_addon_amount.setText("\u20b9" + " " + tempTotalAddonAmount);
        } else {
            tv_products_total_addon_Label.setVisibility(View.GONE);
            tv_products_total_addon_amount.setVisibility(View.GONE);
        }

        tv_products_total_order_amount.setText("\u20b9" + " " + tempTotalAmount);
        // The discount shown is the order-level value, not a sum over items.
        tv_products_total_discounted_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(qsrConfirmedData.getDiscount()));
        tv_products_total_tax_amount.setText("\u20b9" + " " + tempTotalGstAmount);

        // A missing order package charge, or the value -1.0, falls back to the sum of the per-item
        // package charges.
        if (qsrConfirmedData.getOrderPackageCharge() != null && !qsrConfirmedData.getOrderPackageCharge().equals(-1.0)) {
            tv_products_total_packaging_charge_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(qsrConfirmedData.getOrderPackageCharge()));
        } else {
            tv_products_total_packaging_charge_amount.setText("\u20b9" + " " + tempTotalPackingCharge);
        }

        if (qsrConfirmedData.getOrderDeliveryCharge() != null) {
            tv_products_total_delivery_charge_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(qsrConfirmedData.getOrderDeliveryCharge()));
        } else {
            tv_products_total_delivery_charge_amount.setText("\u20b9" + " 0.0");
        }

        // The grand total is the order's stored amount as given, not derived from the figures
        // above.
        tv_total_amount.setText("\u20b9" + " " + qsrConfirmedData.getAmount());
    }

    /**
     * Shows the order's stored totals as they are, without summing any rows.
     */
    private void setGroceryTaxDiscountAndPackingCharges(GroceryConfirmData groceryConfirmData) {
        tv_products_total_addon_Label.setVisibility(View.GONE);
        tv_products_total_addon_amount.setVisibility(View.GONE);

        tv_products_total_order_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(groceryConfirmData.getTotalPrice()));
        tv_products_total_discounted_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(groceryConfirmData.getTotalDiscountedPrice()));
        tv_products_total_tax_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(groceryConfirmData.getTotalGst()));

        DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        groceryConfirmData.getTotalGst();
        double test = Double.parseDouble(formatter.format(groceryConfirmData.getTotalGst()));

        // A missing or -1.0 packing charge shows as 0.0.
        if (groceryConfirmData.getTotalPackingCharge() != null && !groceryConfirmData.getTotalPackingCharge().equals(-1.0)) {
            tv_products_total_packaging_charge_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(groceryConfirmData.getTotalPackingCharge()));
        } else {
            tv_products_total_packaging_charge_amount.setText("\u20b9" + " 0.0");
        }

        if (groceryConfirmData.getTotalDeliveryCharge() != null) {
            tv_products_total_delivery_charge_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(groceryConfirmData.getTotalDeliveryCharge()));
        } else {
            tv_products_total_delivery_charge_amount.setText("\u20b9" + " 0.0");
        }
        tv_total_amount.setText("\u20b9" + " " + Utility.getDoubleFormat(groceryConfirmData.getBillingPrice()));
    }

    private void initViews(View view) {
        // Requires mActivity to be set; the application object is reached through its context.
        ttApplication = (TTApplication) mActivity.getApplicationContext();

        tv_hide_bill_details = (TextView) view.findViewById(R.id.tv_hide_bill_details);
        // All three clickable views share one listener that branches on the view id.
        tv_hide_bill_details.setOnClickListener(mOnClickListener);

        rv_order_details = (RecyclerView) view.findViewById(R.id.rv_order_details);

        tv_products_total_addon_Label = (TextView) view.findViewById(R.id.tv_products_total_addon);
        tv_products_total_addon_amount = (TextView) view.findViewById(R.id.tv_products_total_addon_amount);

        tv_products_total_order_amount = (TextView) view.findViewById(R.id.tv_products_total_order_amount);
        tv_products_total_tax_amount = (TextView) view.findViewById(R.id.tv_products_total_tax_amount);
        tv_products_total_discounted_amount = (TextView) view.findViewById(R.id.tv_products_total_discounted_amount);
        tv_products_total_packaging_charge_amount = (TextView) view.findViewById(R.id.tv_products_total_packaging_charge_amount);
        tv_products_total_delivery_charge_amount = (TextView) view.findViewById(R.id.tv_products_total_delivery_charge_amount);

        tv_total_amount = (TextView) view.findViewById(R.id.tv_total_amount);
        btn_update_order = (Button) view.findViewById(R.id.btn_update_order);
        btn_update_order.setOnClickListener(mOnClickListener);


        btn_cancel_order = (Button) view.findViewById(R.id.btn_cancel_order);
        btn_cancel_order.setOnClickListener(mOnClickListener);
    }

    /**
     * Starts empty, and updateAdapter fills it later. The adapter gets this fragment and the
     * stored order along with the rows.
     */
    public void initGroceryAdapter() {
        recyclerAdapterGroceryItem = new RecyclerAdapterGroceryItem(this, new ArrayList<>(), ttApplication.getGroceryConfirmedData());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);

        rv_order_details.setLayoutManager(mLayoutManager);
        rv_order_details.setAdapter(recyclerAdapterGroceryItem);
    }

    /**
     * Starts empty, and setQsrConfirmData fills it right after.
     */
    public void initQsrAdapter() {
        recyclerAdapterQSRItem = new RecyclerAdapterQSRItem(new ArrayList<>());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);

        rv_order_details.setLayoutManager(mLayoutManager);
        rv_order_details.setAdapter(recyclerAdapterQSRItem);
    }

    /**
     * super.onStart shows the dialog, so the window it sets up afterwards is stretched to fill the
     * screen in both directions.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Hiding the bill closes the dialog. Update posts the edited order. Cancel acts only when the
     * stored order, its payment and its refcode are all present; otherwise the click does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_hide_bill_details) {
                dismiss();
            } else if (view.getId() == R.id.btn_update_order) {
                doPlaceUpdatedOrderApi();
            }else if (view.getId() == R.id.btn_cancel_order) {
                if (ttApplication.getGroceryConfirmedData() != null && ttApplication.getGroceryConfirmedData().getPayment() != null && ttApplication.getGroceryConfirmedData().getPayment().getRefcode()!=null) {
                    doGroceryCancelTxn(ttApplication.getGroceryConfirmedData().getPayment().getRefcode());
                }
            }
        }
    };
    /**
     * Sends a JSON body with only the payment refcode, behind a progress dialog. Only a response
     * with success true acts: it shows the server message, opens HomeActivity and finishes the
     * host. Success false, a parse failure or an error response just hides the progress and leaves
     * the dialog open.
     */
    private void doGroceryCancelTxn(String refCode) {
        TTProgressDialog.getInstance().showProgress_withtext(mActivity,"");

        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("refcode", refCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postDataParams = mJSONObject.toString();

        NetworkAsyncTask mNetworkAsyncTask = new NetworkAsyncTask("https://api.store.example/api/v1/payments/cancel_grocery_order", postDataParams, "POST");
        mNetworkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int status, String serverResponse) {
                TTProgressDialog.getInstance().hideProgress();
                if (serverResponse != null) {
                    JSONObject jResponse;
                    try {
                        jResponse = new JSONObject(serverResponse);
                        // A response without a success field throws here. The catch only prints
                        // it, so nothing is shown to the user.
                        boolean boolSuccess = jResponse.getBoolean("success");

                        if(boolSuccess){
                            Snackbar.make(tv_hide_bill_details , jResponse.getString("message"), Snackbar.LENGTH_LONG).show();
                            startActivity(new Intent(mActivity, HomeActivity.class));
                            mActivity.finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String error) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        // Runs on the thread pool, so it is not queued behind other AsyncTasks on the default
        // serial executor.
        mNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the order for the same address, delivery type and code. Each product is sent with
     * its processed quantity if its alternative was accepted, or quantity 0 if not. Example: an
     * accepted product with processed quantity 2 goes as quantity 2.0, and a declined one as 0. If
     * a put throws, the catch only logs it and the request still goes out with whatever fields
     * were added before it.
     */
    private void doPlaceUpdatedOrderApi() {

        TTProgressDialog.getInstance().showProgress_withtext(mActivity, "");

        JSONObject mJSONObject = new JSONObject();


        try {
            // The order's delivery address must be non-null; the catch handles only JSONException.
            mJSONObject.put("address_id", ttApplication.getGroceryConfirmedData().getDeliveryAddress().getAddressId());
            mJSONObject.put("delivery_type", ttApplication.getGroceryConfirmedData().getDeliveryType());
            mJSONObject.put("app_master_id", "5");
            mJSONObject.put("code", ttApplication.getGroceryConfirmedData().getCode());

            JSONArray items = new JSONArray();

            List<GroceryConfirmedProduct> allBookedProductList = getAllBookedProductsList();
            for (int i = 0; i < allBookedProductList.size(); i++) {
                // Rows from getAllBookedProductsList are raw products, but headers are still
                // skipped so that only product entries reach the items array.
                if (!allBookedProductList.get(i).isHeader()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_id", allBookedProductList.get(i).getProductId());
                    allBookedProductList.get(i).getAltItemAccepted();
                    if(allBookedProductList.get(i).getAltItemAccepted()) {
                        jsonObject.put("quantity", allBookedProductList.get(i).getProcessedQty());
                    }
                    else{
                        jsonObject.put("quantity", 0);
                    }
                    jsonObject.put("uom_id", allBookedProductList.get(i).getUomId());
                    items.put(jsonObject);
                }
            }

            mJSONObject.put("items", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postDataParams = mJSONObject.toString();

        NetworkAsyncTask mNetworkAsyncTask = new NetworkAsyncTask("https://api.store.example/api/v1/grocery/place_order", postDataParams, "POST");
        mNetworkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int status, String serverResponse) {
                TTProgressDialog.getInstance().hideProgress();
                if (serverResponse != null) {
                    // Gson throws on malformed JSON, and nothing here catches it.
                    GroceryPlaceOrderResponse groceryPlaceOrderResponse = new Gson().fromJson(serverResponse, GroceryPlaceOrderResponse.class);
                    // On success the host flag is set, so later visibility checks hide both
                    // buttons. The host then reloads details using the refcode returned by the new
                    // order. A failure with a message resets the flag and shows the message. A
                    // failure without one only hides the progress.
                    if (groceryPlaceOrderResponse != null && groceryPlaceOrderResponse.getSuccess()) {
                        isAlternativeOrderUpdated = true;
                        mActivity.setAlternativeOrderUpdated(true);
                        Toast.makeText(mActivity, "Updated order successfully", Toast.LENGTH_LONG).show();
                        mActivity.doLoadOrderDetailsData(groceryPlaceOrderResponse.getRefcode());
                        dismiss();
                    } else if (groceryPlaceOrderResponse != null && groceryPlaceOrderResponse.getMessage() != null) {
                        isAlternativeOrderUpdated = false;
                        mActivity.setAlternativeOrderUpdated(false);
                        Toast.makeText(mActivity, groceryPlaceOrderResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String error) {
                TTProgressDialog.getInstance().hideProgress();
                // A transport or server error resets the host flag without telling the user.
                mActivity.setAlternativeOrderUpdated(false);
            }
        });
        mNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a fresh list of the stored order's products in category, then subcategory, order,
     * with no synthetic headers.
     */
    private List<GroceryConfirmedProduct> getAllBookedProductsList() {
        List<GroceryConfirmedProduct> groceryConfirmedBookProducts = new ArrayList<>();

        List<Item> items = ttApplication.getGroceryConfirmedData().getItems();

        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < items.get(i).getGroceryConfirmedSubCategory().size(); j++) {
                groceryConfirmedBookProducts.addAll(items.get(i).getGroceryConfirmedSubCategory().get(j).getGroceryConfirmedProducts());
            }
        }

        return groceryConfirmedBookProducts;
    }


    /**
     * Updates every row whose product, item and unit ids all match, not just the first. The totals
     * are then recomputed from the updated rows.
     */
    public void updateAlternateProductQuantity(int productId, int itemId, int uomId, boolean isAltItemAccepted) {

        for (GroceryConfirmedProduct groceryConfirmedProduct : groceryConfirmedProductList) {
            if(groceryConfirmedProduct.getProductId()==productId && groceryConfirmedProduct.getItemId()==itemId && groceryConfirmedProduct.getUomId()==uomId) {
                groceryConfirmedProduct.setAltItemAccepted(isAltItemAccepted);
            }
        }

        for (GroceryConfirmedProduct groceryConfirmedProduct : groceryConfirmedProductList) {
            if (!Utility.isNullOrEmpty(groceryConfirmedProduct.getAltName())) {
                groceryConfirmedProduct.getAltName();
                groceryConfirmedProduct.getProcessedQty();
                groceryConfirmedProduct.getAltItemAccepted();
            }
        }

        setGroceryTaxDiscountAndPackingCharges(ttApplication.getGroceryConfirmedData(), isAltItemAccepted);
    }

    /**
     * Sums price, tax, discount and packing over accepted rows only. With orderStatusId 5, a row
     * whose total price is below 1 counts as 0. Billing price is total minus discount plus packing
     * plus delivery, and tax is shown but not added. A zero in each term falls back: the discount
     * to the stored order discount, the table packing charge to the summed row packing, and the
     * table delivery charge to the stored delivery charge.
     */
    private void setGroceryTaxDiscountAndPackingCharges(GroceryConfirmData groceryConfirmData, boolean isAltItemAdded) {
        tv_products_total_addon_Label.setVisibility(View.GONE);
        tv_products_total_addon_amount.setVisibility(View.GONE);

        double tempTotalAmount = 0;
        double tempTotalGstAmount = 0;
        double tempTotalDiscountedAmount = 0;
        double tempTotalPackingCharge = 0;

        for (GroceryConfirmedProduct groceryConfirmedProduct : groceryConfirmedProductList) {
            if (groceryConfirmedProduct.getAltItemAccepted()) {

                double totalPrice = 0;
                if (groceryConfirmData.getOrderStatusId() == 5) {
                    double productPrice = groceryConfirmedProduct.getTotalPrice();
                    if (productPrice < 1) {
                        totalPrice = 0;
                    } else {
                        totalPrice = groceryConfirmedProduct.getTotalPrice();
                    }
                } else {
                    totalPrice = groceryConfirmedProduct.getTotalPrice();
                }
                tempTotalAmount = tempTotalAmount + totalPrice;
                tempTotalGstAmount = tempTotalGstAmount + groceryConfirmedProduct.getTotalGst();
                tempTotalDiscountedAmount = tempTotalDiscountedAmount + groceryConfirmedProduct.getTotalDiscountedPrice();
                tempTotalPackingCharge = tempTotalPackingCharge + groceryConfirmedProduct.getTotalPackingCharge();
            }
        }

        // Picks a packing charge from the table for the accepted-items total. 0 means no table
        // entry applied.
        double packagingChargesAmount = getPackagingChargesRangeAmount(tempTotalAmount);
        // Despite its name, this holds the order's stored delivery charge, which is the delivery
        // fallback in the bill. An order without one counts 0, as the bill above shows it.
        double oldPackagingChargesAmount = groceryConfirmData.getTotalDeliveryCharge() == null ? 0 : groceryConfirmData.getTotalDeliveryCharge();

        // A null delivery type counts as -1, like any type other than 0 (delivery).
        int deliveryType = groceryConfirmData.getDeliveryType() != null ? groceryConfirmData.getDeliveryType() : -1;
        double deliveryChargesAmount = getDeliveryChargesRangeAmount(deliveryType, tempTotalAmount);

        // Example: accepted total 450, row discounts 30, packing range price 20, delivery range
        // price 40 gives 450 - 30 + 20 + 40 = 480. With no matching packing range, summed row
        // packing of 10 is used instead, giving 470.
        double billingPrice = tempTotalAmount - (tempTotalDiscountedAmount == 0? groceryConfirmData.getTotalDiscountedPrice(): tempTotalDiscountedAmount) + (packagingChargesAmount == 0? tempTotalPackingCharge: packagingChargesAmount) + (deliveryChargesAmount == 0? oldPackagingChargesAmount: deliveryChargesAmount);

        tv_products_total_order_amount.setText("\u20b9" + " " + tempTotalAmount);
        tv_products_total_tax_amount.setText("\u20b9" + " " + tempTotalGstAmount);
        tv_products_total_discounted_amount.setText("\u20b9" + " " + (tempTotalDiscountedAmount == 0? groceryConfirmData.getTotalDiscountedPrice(): tempTotalDiscountedAmount));
        tv_products_total_packaging_charge_amount.setText("\u20b9" + " " + (packagingChargesAmount == 0? tempTotalPackingCharge: packagingChargesAmount));
        tv_products_total_delivery_charge_amount.setText("\u20b9" + " " + (deliveryChargesAmount == 0? oldPackagingChargesAmount: deliveryChargesAmount));
        tv_total_amount.setText("\u20b9" + " " + billingPrice);

        // The host receives the bill both as a raw double and as text formatted by
        // getDoubleFormat.
        mActivity.setAltTotalAmount(billingPrice);
        mActivity.setEditedProductTotalAmount(groceryConfirmData, Utility.getDoubleFormat(billingPrice));
        if (isUpdateOrderAndCancelButtonToBeVisible(groceryConfirmData,groceryConfirmedProductList)) {

            // When every alternative is declined, so the accepted total is below 1, cancelling is
            // offered instead of updating.
            if (tempTotalAmount<1) {
                btn_cancel_order.setVisibility(View.VISIBLE);
                btn_update_order.setVisibility(View.GONE);
            }
            else{
                btn_cancel_order.setVisibility(View.GONE);
                btn_update_order.setVisibility(View.VISIBLE);
            }
        } else {
            btn_update_order.setVisibility(View.GONE);
            btn_cancel_order.setVisibility(View.GONE);
        }
    }

    /**
     * Only delivery type 0 looks at the table. Entries are tried in list order: the first one with
     * min and max both 0 is a flat price for any total and stops the scan. Otherwise the first
     * entry whose inclusive min..max range holds the total wins. Example: ranges 0–499 at 40 and
     * 500–999 at 20 give 20 for a total of 500. A total of 499.5 falls between the ranges and
     * gives 0.0.
     */
    private double getDeliveryChargesRangeAmount(int deliveryType, double totalAmount) {
        double mPrice = 0.0;

        if (deliveryType == 0) {
            for (DeliveryPackingCharges mData : ttApplication.getDeliveryChargesList()) {
                if (mData.getMinValue() == 0 && mData.getMaxValue() == 0) {
                    mPrice = mData.getPrice();
                    break;
                } else {
                    if (totalAmount >= mData.getMinValue() && totalAmount <= mData.getMaxValue()) {
                        mPrice = mData.getPrice();
                        break;
                    }
                }
            }
        }

        return mPrice;
    }

    /**
     * Same matching rules as the delivery table but for every delivery type, using the packing
     * charges list. 0.0 means no entry matched, and the caller then uses the summed row packing.
     */
    private double getPackagingChargesRangeAmount(double totalAmount) {
        double mPrice = 0.0;

        for (DeliveryPackingCharges mData : ttApplication.getPackingChargesList()) {
            if (mData.getMinValue() == 0 && mData.getMaxValue() == 0) {
                mPrice = mData.getPrice();
                break;
            } else {
                if (totalAmount >= mData.getMinValue() && totalAmount <= mData.getMaxValue()) {
                    mPrice = mData.getPrice();
                    break;
                }
            }
        }

        return mPrice;
    }
}
