/*
 * Holds the process-wide shared state of the app: a static instance, the current foreground
 * activity, and in-memory caches for the restaurant menu, quick-service menu, grocery cart and
 * order flows. onCreate publishes the instance, registers a connectivity broadcast receiver,
 * tracks activity lifecycle to keep mActivity up to date, and schedules Wi-Fi triangulation work
 * if location permission is granted. Screens share data through plain getters and setters, so
 * whatever one screen stores is what the next one reads. The three reset methods replace lists and
 * response objects with new empty ones rather than clearing them in place, so a list reference
 * taken earlier from a getter keeps its old contents. Nothing here is persisted; it lasts only as
 * long as the process.
 */
package com.ralnoria.mywallet;

import android.Manifest;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;
import com.ralnoria.mywallet.oyeti.fetchmenu.FetchMenuResponse;
import com.ralnoria.mywallet.oyeti.fetchmenu.ItemList;
import com.ralnoria.mywallet.oyeti.fetchmenu.OfferItems;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalData;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmData;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.Receipt_Pojo;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.QsrConfirmedData;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.TxnData;
import com.ralnoria.mywallet.oyeti.orders.updateorder.OrderUpdateResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.DeliveryPackingCharges;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrOfferItems;
import com.ralnoria.mywallet.utility.NetworkChangeReceiver;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TTApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before
     * Application.onCreate.
     */
    public static TTApplication instance;
    private String amount2;
    private String deliveryCharges;
    private String discount2;
    private FetchMenuResponse fetchMenuResponse;
    private String image_url2;
    private boolean isModified;
    private boolean isRefresh;
    private double itemTotalAmountExcludingTaxAndPackagingCharges;
    /**
     * Set when an activity starts or resumes and set to null when one pauses, so it is null
     * between one activity's pause and the next one's start or resume.
     */
    private Activity mActivity;
    private double mAmount;
    private GroceryConfirmData mGroceryConfirmedData;
    private QsrConfirmedData mQsrConfirmedData;
    private String mid2;
    private OfferItems offerItems;
    private OrderUpdateResponse orderUpdateResponse;
    private String packaging;
    private String promo2;
    private PromotionalData promotionalData;
    private QsrMenuResponse qsrMenuResponse;
    private QsrOfferItems qsrOfferItems;
    private NetworkChangeReceiver receiver;
    private String refcode2;
    private String restaurantName2;
    private StoreDetails storeDetails;
    private String tax;
    private int total_count;
    private TxnData txnlog;
    private List<CategoryItem> categoryItemOrderList = new ArrayList<>();
    private List<CategoryItem> categoryItemOrderWithHeaderList = new ArrayList<>();
    private List<Product> allProductWithHeaderList = new ArrayList<>();
    private List<Product> productWithHeaderList = new ArrayList<>();
    private List<QsrCategoryItem> qsrCategoryItemList = new ArrayList<>();
    private List<QsrCategoryItem> qsrCartCategoryItemList = new ArrayList<>();
    private List<QsrItemList> qsrCategoryItemOrderWithHeaderList = new ArrayList<>();
    private List<GroceryAddProduct> groceryOwnProductList = new ArrayList<>();
    private List<Product> cartProductList = new ArrayList<>();
    private List<ItemList> itemListList = new ArrayList<>();
    /**
     * Also used as the unique work name for the periodic worker, which lets
     * enqueueUniquePeriodicWork recognise an existing schedule.
     */
    private String TAG = "TTApplicationOyeti";
    boolean onResumed = false;
    /**
     * -1 is both the starting value and what resetRestaurantData restores.
     */
    private int pos_cat = -1;
    private List<PromotionalOffer> promotionalOfferList = new ArrayList<>();
    private List<CategoryItem> offerItemsList = new ArrayList<>();
    private List<QsrCategoryItem> qsrOfferItemsList = new ArrayList<>();
    private List<Receipt_Pojo> receiptData = new ArrayList<>();
    private List<DeliveryPackingCharges> deliveryPackingChargesList = new ArrayList<>();
    private List<DeliveryPackingCharges> packingChargesList = new ArrayList<>();
    private List<DeliveryPackingCharges> deliveryChargesList = new ArrayList<>();
    private int activityCount = 0;

    /**
     * Static and takes the application explicitly; the lifecycle callbacks pass
     * TTApplication.this.
     */
    public static void setCurrentActivity(TTApplication activity, Activity currentActivity) {
        activity.mActivity = currentActivity;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static TTApplication getInstance() {
        return instance;
    }

    /**
     * True when any one of the permissions is granted, not all of them. From Android 10 a
     * background-only grant also counts; below that only fine or coarse location is checked.
     */
    public boolean checkLocationPermission() {
        // ACCESS_BACKGROUND_LOCATION only exists as a separate permission from Android 10 (Q),
        // which is why it is checked only on that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                return true;
            }
            return false;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Each list getter returns the stored list itself, so a caller that adds or removes items
     * changes what every other screen sees.
     */
    public List<Product> getAllProductWithHeaderList() {
        return this.allProductWithHeaderList;
    }

    public double getAmount() {
        return this.mAmount;
    }

    public String getAmount2() {
        return amount2;
    }

    /**
     * Only delegates to the framework; it adds no behaviour.
     */
    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    public List<Product> getCartProductList() {
        return this.cartProductList;
    }

    public List<CategoryItem> getCategoryItemOrderList() {
        return this.categoryItemOrderList;
    }

    public List<CategoryItem> getCategoryItemOrderWithHeaderList() {
        return this.categoryItemOrderWithHeaderList;
    }

    public String getDeliveryCharges() {
        return this.deliveryCharges;
    }

    public List<DeliveryPackingCharges> getDeliveryChargesList() {
        return this.deliveryChargesList;
    }

    public List<DeliveryPackingCharges> getDeliveryPackingChargesList() {
        return this.deliveryPackingChargesList;
    }

    public String getDiscount2() {
        return discount2;
    }

    public FetchMenuResponse getFetchMenuResponse() {
        return this.fetchMenuResponse;
    }

    public GroceryConfirmData getGroceryConfirmedData() {
        return this.mGroceryConfirmedData;
    }


    public List<GroceryAddProduct> getGroceryOwnProductList() {

        return this.groceryOwnProductList;
    }

    public String getImage_url2() {
        return image_url2;
    }

    public double getItemTotalAmountExcludingTaxAndPackagingCharges() {
        return this.itemTotalAmountExcludingTaxAndPackagingCharges;
    }

    public String getMid2() {
        return mid2;
    }

    public OfferItems getOfferItems() {
        return this.offerItems;
    }

    public List<CategoryItem> getOfferItemsList() {
        return this.offerItemsList;
    }

    public OrderUpdateResponse getOrderUpdateResponse() {
        return this.orderUpdateResponse;
    }

    public String getPackaging() {
        return this.packaging;
    }

    public List<DeliveryPackingCharges> getPackingChargesList() {
        return this.packingChargesList;
    }

    public int getPos_cat() {
        return this.pos_cat;
    }

    public List<Product> getProductWithHeaderList() {
        return this.productWithHeaderList;
    }

    public String getPromo2() {
        return promo2;
    }

    public PromotionalData getPromotionalData() {
        return this.promotionalData;
    }

    public List<PromotionalOffer> getPromotionalOfferList() {
        return this.promotionalOfferList;
    }

    public List<QsrCategoryItem> getQsrCartCategoryItemList() {
        return this.qsrCartCategoryItemList;
    }

    public List<QsrItemList> getQsrCategoryItemOrderWithHeaderList() {
        return this.qsrCategoryItemOrderWithHeaderList;
    }

    public QsrConfirmedData getQsrConfirmedData() {
        return this.mQsrConfirmedData;
    }

    public QsrMenuResponse getQsrMenuResponse() {
        return this.qsrMenuResponse;
    }

    public QsrOfferItems getQsrOfferItems() {
        return this.qsrOfferItems;
    }

    public List<QsrCategoryItem> getQsrOfferItemsList() {
        return this.qsrOfferItemsList;
    }

    public String getRefcode2() {
        return refcode2;
    }

    public String getRestaurantName2() {
        return restaurantName2;
    }

    public StoreDetails getStoreDetails() {
        return this.storeDetails;
    }

    public String getTax() {
        return this.tax;
    }

    public int getTotal_count() {
        return this.total_count;
    }

    public TxnData getTxnlog() {
        return this.txnlog;
    }

    public boolean isModified() {
        return this.isModified;
    }

    public boolean isRefresh() {
        return this.isRefresh;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate and before anything else, so code started from the
        // following steps can already use getInstance.
        instance = this;
        TTSharedPreferenceHelper.initSharedPreferenceHelper(this);
        // Registered at runtime because newer Android versions do not deliver this broadcast to
        // manifest-declared receivers; it is never unregistered here, so it stays active for the
        // whole process.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.receiver = new NetworkChangeReceiver();
        registerReceiver(this.receiver, intentFilter);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Incremented on start and decremented on stop, so it equals the number of started,
            // not yet stopped activities; 0 means none is visible.
            private int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activity.getLocalClassName();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Both start and resume set the current activity, so it is filled in even for an
                // activity that only reaches the started state.
                TTApplication.setCurrentActivity(TTApplication.this, activity);
                this.activityCount++;
                activity.getLocalClassName();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                TTApplication.setCurrentActivity(TTApplication.this, activity);
                activity.getLocalClassName();
                // Nothing shown here sets it back to false, so once set it stays true for the rest
                // of the process.
                TTApplication.this.onResumed = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared on pause so no reference is kept to an activity leaving the foreground;
                // the next activity's start or resume sets it again.
                TTApplication.setCurrentActivity(TTApplication.this, null);
                activity.getLocalClassName();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activity.getLocalClassName();
                this.activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activity.getLocalClassName();
            }
        });
        // Without location permission this schedules nothing; HomeActivity calls it again after the grant.
        startWifiTriangulationWorkerManager();
    }

    /**
     * Only the five grocery lists are replaced; the delivery-packing list is also replaced by
     * resetQsrCacheData, so calling either reset empties it.
     */
    public void resetGroceryData() {
        setAllProductWithHeaderList(new ArrayList());
        setProductWithHeaderList(new ArrayList());
        setDeliveryPackingChargesList(new ArrayList());
        setCartProductList(new ArrayList());
        setGroceryOwnProductList(new ArrayList());

    }

    /**
     * Responses and lists are replaced with new empty objects rather than null, so getters stay
     * non-null after a reset; only the string fields ending in 2 become null. Amount, count,
     * promotional data, store details and both offer lists are shared with resetRestaurantData, so
     * this also clears them for the restaurant flow.
     */
    public void resetQsrCacheData() {
        setQsrCartCategoryItemList(new ArrayList());
        setQsrMenuResponse(new QsrMenuResponse());
        setQsrOfferItems(new QsrOfferItems());
        setQsrCategoryItemOrderWithHeaderList(new ArrayList());
        setQsrOfferItemsList(new ArrayList());
        setAmount(0.0d);
        setTotal_count(0);
        setPromotionalData(new PromotionalData());
        setStoreDetails(new StoreDetails());
        setPromotionalOfferList(new ArrayList());
        setOfferItemsList(new ArrayList());
        setDeliveryPackingChargesList(new ArrayList());
        setPackingChargesList(new ArrayList());
        setDeliveryChargesList(new ArrayList());
        setAmount2(null);
        setRefcode2(null);
        setMid2(null);
        setPromo2(null);
        setRestaurantName2(null);
        setImage_url2(null);
        setDiscount2(null);
    }

    /**
     * Does not touch the quick-service or grocery caches or the packing and delivery charge lists;
     * pos_cat returns to -1.
     */
    public void resetRestaurantData() {
        setFetchMenuResponse(new FetchMenuResponse());
        setCategoryItemOrderList(new ArrayList());
        setCategoryItemOrderWithHeaderList(new ArrayList());
        setItemTotalAmountExcludingTaxAndPackagingCharges(0.0d);
        setAmount(0.0d);
        setTotal_count(0);
        setPromotionalData(new PromotionalData());
        setStoreDetails(new StoreDetails());
        setOfferItems(new OfferItems());
        setPos_cat(-1);
        setOrderUpdateResponse(new OrderUpdateResponse());
        setPromotionalOfferList(new ArrayList());
        setOfferItemsList(new ArrayList());
        setAmount2(null);
        setRefcode2(null);
        setMid2(null);
        setPromo2(null);
        setRestaurantName2(null);
        setImage_url2(null);
        setDiscount2(null);
    }

    public void setAllProductWithHeaderList(List<Product> allProductWithHeaderList) {
        this.allProductWithHeaderList = allProductWithHeaderList;
    }

    public void setAmount(double amount) {
        this.mAmount = amount;
    }

    public void setAmount2(String amount2) {
        this.amount2 = amount2;
    }

    public void setCartProductList(List<Product> cartProductList) {
        this.cartProductList = cartProductList;
    }

    public void setCategoryItemOrderList(List<CategoryItem> categoryItemOrderList) {
        this.categoryItemOrderList = categoryItemOrderList;
    }

    public void setCategoryItemOrderWithHeaderList(List<CategoryItem> categoryItemOrderWithHeaderList) {
        this.categoryItemOrderWithHeaderList = categoryItemOrderWithHeaderList;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setDeliveryChargesList(List<DeliveryPackingCharges> deliveryChargesList) {
        this.deliveryChargesList = deliveryChargesList;
    }

    public void setDeliveryPackingChargesList(List<DeliveryPackingCharges> deliveryPackingChargesList) {
        this.deliveryPackingChargesList = deliveryPackingChargesList;
    }

    public void setDiscount2(String discount2) {
        this.discount2 = discount2;
    }

    public void setFetchMenuResponse(FetchMenuResponse fetchMenuResponse) {
        this.fetchMenuResponse = fetchMenuResponse;
    }

    public void setGroceryConfirmedData(GroceryConfirmData groceryConfirmedData) {
        this.mGroceryConfirmedData = groceryConfirmedData;
    }


    public void setGroceryOwnProductList(List<GroceryAddProduct> groceryOwnProductList) {
        this.groceryOwnProductList = groceryOwnProductList;
    }

    public void setImage_url2(String image_url2) {
        this.image_url2 = image_url2;
    }

    public void setItemTotalAmountExcludingTaxAndPackagingCharges(double itemTotalAmountExcludingTaxAndPackagingCharges) {
        this.itemTotalAmountExcludingTaxAndPackagingCharges = itemTotalAmountExcludingTaxAndPackagingCharges;
    }

    public void setMid2(String mid2) {
        this.mid2 = mid2;
    }

    public void setModified(boolean modified) {
        this.isModified = modified;
    }

    public void setOfferItems(OfferItems offerItems) {
        this.offerItems = offerItems;
    }

    public void setOfferItemsList(List<CategoryItem> offerItemsList) {
        this.offerItemsList = offerItemsList;
    }

    public void setOrderUpdateResponse(OrderUpdateResponse orderUpdateResponse) {
        this.orderUpdateResponse = orderUpdateResponse;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public void setPackingChargesList(List<DeliveryPackingCharges> packingChargesList) {
        this.packingChargesList = packingChargesList;
    }

    public void setPos_cat(int pos_cat) {
        this.pos_cat = pos_cat;
    }

    public void setProductWithHeaderList(List<Product> productWithHeaderList) {
        this.productWithHeaderList = productWithHeaderList;
    }

    public void setPromo2(String promo2) {
        this.promo2 = promo2;
    }

    public void setPromotionalData(PromotionalData promotionalData) {
        this.promotionalData = promotionalData;
    }

    public void setPromotionalOfferList(List<PromotionalOffer> promotionalOfferList) {
        this.promotionalOfferList = promotionalOfferList;
    }

    public void setQsrCartCategoryItemList(List<QsrCategoryItem> qsrCartCategoryItemList) {
        this.qsrCartCategoryItemList = qsrCartCategoryItemList;
    }

    public void setQsrCategoryItemOrderWithHeaderList(List<QsrItemList> qsrCategoryItemOrderWithHeaderList) {
        this.qsrCategoryItemOrderWithHeaderList = qsrCategoryItemOrderWithHeaderList;
    }

    public void setQsrConfirmedData(QsrConfirmedData qsrConfirmedData) {
        this.mQsrConfirmedData = qsrConfirmedData;
    }

    public void setQsrMenuResponse(QsrMenuResponse qsrMenuResponse) {
        this.qsrMenuResponse = qsrMenuResponse;
    }

    public void setQsrOfferItems(QsrOfferItems qsrOfferItems) {
        this.qsrOfferItems = qsrOfferItems;
    }

    public void setQsrOfferItemsList(List<QsrCategoryItem> qsrOfferItemsList) {
        this.qsrOfferItemsList = qsrOfferItemsList;
    }

    public void setRefcode2(String refcode2) {
        this.refcode2 = refcode2;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }

    public void setRestaurantName2(String restaurantName2) {
        this.restaurantName2 = restaurantName2;
    }

    public void setStoreDetails(StoreDetails storeDetails) {
        this.storeDetails = storeDetails;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTxnlog(TxnData txnlog) {
        this.txnlog = txnlog;
    }

    /**
     * Each call with permission enqueues a new one-time run, while the periodic run is scheduled
     * only once because of the unique name and KEEP. Without any location permission it does
     * nothing.
     */
    public void startWifiTriangulationWorkerManager() {
        if (checkLocationPermission()) {
            // NOT_REQUIRED lets the worker run with or without a network connection.
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build();

            // The same constraints are used for the one-time and the periodic request
            OneTimeWorkRequest.Builder oneTimeWorkRequest = new OneTimeWorkRequest.Builder(WifiTriangulationWorker.class);
            oneTimeWorkRequest.setConstraints(constraints);
            OneTimeWorkRequest workRequest = oneTimeWorkRequest.build();

            WorkManager.getInstance(getApplicationContext()).enqueue(workRequest);
            // WorkManager's shortest period (15 min) and flex (5 min)
            PeriodicWorkRequest.Builder periodicWorkRequestBuilder = new PeriodicWorkRequest.Builder(WifiTriangulationWorker.class, 15, TimeUnit.MINUTES, 300, TimeUnit.SECONDS);
            periodicWorkRequestBuilder.setConstraints(constraints);
            PeriodicWorkRequest periodicWorkRequest = periodicWorkRequestBuilder.build();
            // KEEP leaves an already scheduled periodic run untouched, so calling this on every
            // process start does not reset its 15-minute cycle.
            WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
        }
    }
}
