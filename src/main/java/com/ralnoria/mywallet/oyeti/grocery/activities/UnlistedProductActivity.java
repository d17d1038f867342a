/*
 * Lets the user type in grocery products that a merchant does not list, create each one on the
 * server and keep the created products as a cart list. onCreate reads the merchant extras, binds
 * the views, shows one blank form row and loads the cart from the shared-preference cache. Tapping
 * add to cart checks every form row and then posts each row as a separate JSON request. Each
 * successful response goes to setNewProductsCartList, which adds the product under its server id,
 * rewrites the cache, hands the list to the application object and removes that row from the form.
 * The static helpers let the click listener and the network callbacks reach the activity's private
 * members.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryAddProductRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryProductSuggestionRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.UnlistedAddGroceryProductResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.UnlistedProductData;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlistedProductActivity extends AppCompatActivity {

    private static final String TAG = UnlistedProductActivity.class.getSimpleName();
    public static final int DEFAULT_INDEX = 0;
    private Context mContext;
    private TTApplication mTTApplication;
    /**
     * Filled from intent extras in getBundleData; MID is sent as the "mid" field of every create
     * request.
     */
    private String restaurantName, restaurantAddress, MID;
    private ImageView mImgBack;
    private TextView mTvRestaurantName, mTvRestaurantAddress, mTvAddMore;
    private RecyclerView mRvAddGroceryProducts, mRvProductSuggestion;
    private GroceryAddProductRecyclerAdapter mGroceryAddProductRecyclerAdapter;
    /**
     * The rows shown in the form; the adapter built in initAdapter is given this list, so rows
     * added or removed here are what it displays.
     */
    private List<GroceryAddProduct> mGroceryAddProductList = new ArrayList<GroceryAddProduct>();
    /**
     * Rebuilt on each submit from the adapter's rows, and used as the source of the request
     * bodies.
     */
    private List<GroceryAddProduct> mGroceryOwnAddProductList = new ArrayList<GroceryAddProduct>();
    /**
     * Products the server has created, each with its server id; seeded from the cache in setData
     * and written back in setNewProductsCartList.
     */
    private List<GroceryAddProduct> mGroceryOwnAddCartProductList = new ArrayList<GroceryAddProduct>();
    private Button mBtnAddToCart;

    /**
     * One listener serves the back image, the add-more text and the add-to-cart button, told apart
     * by view id; any other id does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == AppResources.id.image_view_back){
                onBackPressed();
            }else if (view.getId() == AppResources.id.tv_add_more){
                // initAdapter appends a blank row to the existing list and binds a new adapter
                // over it, so the rows already typed stay and one more appears.
                resetProductAdapter(UnlistedProductActivity.this);
            }else if (view.getId() == AppResources.id.btn_add_to_cart){

                // Without connectivity no request is made and no progress dialog is shown, only
                // the no-internet popup.
                if (Utility.hasConnectivity(UnlistedProductActivity.this)) {
                    triggerAddProductApi(UnlistedProductActivity.this);
                } else {
                    TTProgressDialog.getInstance().showPopupNoInternet(UnlistedProductActivity.this);
                }
            }
        }
    };

    /**
     * These static helpers are how the anonymous listener and network callbacks reach this
     * activity's private methods and fields.
     */
    public static void triggerAddProductApi(UnlistedProductActivity activity) {
        activity.doAddGroceryProductApi();
    }

    public static Context getActivityContext(UnlistedProductActivity activity) {
        return activity.mContext;
    }

    public static TextView getAddMoreView(UnlistedProductActivity activity) {
        return activity.mTvAddMore;
    }

    public static void resetProductAdapter(UnlistedProductActivity activity) {
        activity.initAdapter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The progress dialog is shown first; the validation failure branch hides it at once, and
     * otherwise each request's completion or error callback hides it.
     */
    private void doAddGroceryProductApi(){

        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");

        mGroceryOwnAddProductList = new ArrayList<GroceryAddProduct>();

        // If the adapter is missing or returns null, the empty list made just above is used.
        if (mGroceryAddProductRecyclerAdapter != null && mGroceryAddProductRecyclerAdapter.getAllNewProductList() != null){
            mGroceryOwnAddProductList = mGroceryAddProductRecyclerAdapter.getAllNewProductList();
        }

        mGroceryOwnAddProductList.get(0).getAddProductName().trim();

        // Every row is validated, and each row is posted on its own. The own-products cache
        // changes only when a row is created, in setNewProductsCartList.
        boolean isFilled = true;
        // A single incomplete row blocks the whole submit: with three rows where only the second
        // has a blank unit, isFilled ends false and nothing is posted.
        for (GroceryAddProduct row : mGroceryOwnAddProductList) {
            if (Utility.isNullOrEmpty(row.getAddProductName().trim()) ||
                    Utility.isNullOrEmpty(row.getAddProductQuantity()) ||
                    Utility.isNullOrEmpty(row.getAddProductUnit()))
                isFilled = false;
        }
        if (isFilled)
        {
            for (final GroceryAddProduct row : mGroceryOwnAddProductList) {
                // The form row this copy was taken from; it leaves the form once its product is created.
                final GroceryAddProduct formRow = mGroceryAddProductList.get(mGroceryOwnAddProductList.indexOf(row));
                // The request body carries the merchant id plus the row's name, unit and quantity.
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("mid", MID);
                    jsonObject.put("name", row.getAddProductName());
                    jsonObject.put("unit", row.getAddProductUnit());
                    jsonObject.put("unit_quantity", row.getAddProductQuantity());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String imei_request = jsonObject.toString();

                // Each row gets its own NetworkAsyncTask, run on the thread pool executor, so
                // several requests can be in flight and their callbacks may come back in any
                // order.
                NetworkAsyncTask nat = new NetworkAsyncTask("https://api.service.example/api/v1/grocery/create_merchant_master_product?",
                        imei_request, "POST");

                nat.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                    @Override
                    public void onProcessComplete(int i, String result) {
                        // The shared dialog is hidden by whichever callback returns first, even if
                        // other rows are still being posted.
                        TTProgressDialog.getInstance().hideProgress();
                        // A null result hides the dialog and shows nothing else.
                        if (result != null){
                            int defaultIndex = DEFAULT_INDEX;

                            UnlistedAddGroceryProductResponse unlistedAddGroceryProductResponse = new Gson().fromJson(result, UnlistedAddGroceryProductResponse.class);
                            // got success response & set new product on added items list
                            if (unlistedAddGroceryProductResponse != null && unlistedAddGroceryProductResponse.getSuccess()){
                                setNewProductsCartList(unlistedAddGroceryProductResponse.getProductDetail().getId(),
                                        unlistedAddGroceryProductResponse.getProductDetail().getPrice(), row, formRow);
                                Utility.SNACKBAR(UnlistedProductActivity.getActivityContext(UnlistedProductActivity.this),
                                        "Item added to your cart successfully!", UnlistedProductActivity.getAddMoreView(UnlistedProductActivity.this));

                            } else {
                                // A failed response without a message closes the dialog silently.
                                if (unlistedAddGroceryProductResponse != null && unlistedAddGroceryProductResponse.getMessage() != null){
                                    Toast.makeText(UnlistedProductActivity.getActivityContext(UnlistedProductActivity.this),
                                            unlistedAddGroceryProductResponse.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(int i, String s) {
                        TTProgressDialog.getInstance().hideProgress();
                        Toast.makeText(UnlistedProductActivity.getActivityContext(UnlistedProductActivity.this),
                                "Unable to add product, please try again",
                                Toast.LENGTH_LONG).show();
                    }
                });

                nat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } else {
            // Validation failure shows the snackbar anchored on the add-more view and posts
            // nothing.
            Utility.SNACKBAR(mContext, "Please fill mandatory fields",mTvAddMore);
            TTProgressDialog.getInstance().hideProgress();
        }
    }

    /**
     * A missing extra leaves the field null; setData shows it as an empty string.
     */
    private void getBundleData(){
        restaurantName = getIntent().getStringExtra("restaurantName");
        restaurantAddress = getIntent().getStringExtra("restaurantAddress");
        MID = getIntent().getStringExtra("mid");
    }

    /**
     * Each call adds one blank row and replaces both the layout manager and the adapter, which
     * still wraps the same mGroceryAddProductList.
     */
    private void initAdapter(){
        initAndAddNewProduct();
        mGroceryAddProductRecyclerAdapter = new GroceryAddProductRecyclerAdapter(UnlistedProductActivity.this,
                mGroceryAddProductList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvAddGroceryProducts.setLayoutManager(layoutManager);
        mRvAddGroceryProducts.setAdapter(mGroceryAddProductRecyclerAdapter);
    }

    private void initAndAddNewProduct(){
        // Name and quantity start as empty strings; the unit is left as the model constructs it.
        GroceryAddProduct mGroceryAddProduct = new GroceryAddProduct();
        mGroceryAddProduct.setAddProductName("");
        mGroceryAddProduct.setAddProductQuantity("");
        mGroceryAddProductList.add(mGroceryAddProduct);
    }

    private void initListeners(){
        this.mImgBack.setOnClickListener(this.mOnClickListener);
        this.mTvAddMore.setOnClickListener(this.mOnClickListener);
        this.mBtnAddToCart.setOnClickListener(this.mOnClickListener);
    }

    /**
     * Must run before initListeners and initAdapter, which use these views.
     */
    private void initViews(){
        this.mImgBack = (ImageView) findViewById(AppResources.id.image_view_back);
        this.mTvRestaurantName = (TextView) findViewById(AppResources.id.tv_restaurant_name);
        this.mTvRestaurantAddress = (TextView) findViewById(AppResources.id.tv_restaurant_address);
        this.mRvAddGroceryProducts = (RecyclerView) findViewById(AppResources.id.rv_add_grocery_product);
        this.mTvAddMore = (TextView) findViewById(AppResources.id.tv_add_more);
        this.mBtnAddToCart = (Button) findViewById(AppResources.id.btn_add_to_cart);

        this.mRvProductSuggestion = (RecyclerView) findViewById(AppResources.id.rv_product_suggestion);
    }

    /**
     * Linear scan by id that stops at the first match; for cart ids 12 and 40, productId 40
     * returns true on the second item and productId 7 returns false.
     */
    private boolean isGroceryUnlistedProductExists(int productId){

        boolean productIdAvailable = false;

        for (int listLoop = 0; listLoop < mGroceryOwnAddCartProductList.size(); listLoop ++){
            if (mGroceryOwnAddCartProductList.get(listLoop).getAddProductId() == productId){
                productIdAvailable = true;
                return productIdAvailable;
            }
        }

        return productIdAvailable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the extras are read before setData shows them, and the views are
        // bound before listeners and adapters use them.
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_unlisted_grocery_product);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.rl_main_top));
        mContext = this;
        mTTApplication = (TTApplication) getApplicationContext();
        getBundleData();
        initViews();
        initListeners();
        initAdapter();
        setData();
    }

    private void setData(){
        String sRestaurantName = this.restaurantName;
        String sRestaurantAddress = this.restaurantAddress;

        mTvRestaurantName.setText(Utility.isNullOrEmpty(sRestaurantName) ? "" : sRestaurantName);
        mTvRestaurantAddress.setText(Utility.isNullOrEmpty(sRestaurantAddress) ? "" : sRestaurantAddress);

        // The cache holds the JSON of the cart list as last written by setNewProductsCartList.
        String sGroceryOwnProductsListCache = TTSharedPreferenceHelper.getInstance()
                .getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS);

        Type type = new TypeToken<List<GroceryAddProduct>>() {}.getType();

        List<GroceryAddProduct> favouriteItems =  new Gson().fromJson(sGroceryOwnProductsListCache, type);

        // Seeding the cart from the cache lets isGroceryUnlistedProductExists spot ids the server
        // returned in earlier sessions.
        mGroceryOwnAddCartProductList.addAll(new Gson().fromJson(sGroceryOwnProductsListCache, type));
    }

    /**
     * The single product is wrapped in a one-item list for the adapter's updateAdapter; nothing
     * happens before initAdapter has built the adapter.
     */
    public void addNewSuggestedProduct(GroceryAddProduct mGroceryAddProduct){
        if (mGroceryAddProductRecyclerAdapter != null){
            List<GroceryAddProduct> mSuggestedGroceryAddProduct = new ArrayList<GroceryAddProduct>();
            mSuggestedGroceryAddProduct.add(mGroceryAddProduct);
            mGroceryAddProductRecyclerAdapter.updateAdapter(mSuggestedGroceryAddProduct);
        }
    }

    /**
     * An empty list hides the suggestion view; otherwise a new adapter is bound and the view is
     * shown.
     */
    public void initGroceryProductSuggestionRecyclerAdapter(List<UnlistedProductData> mProductDataList){
        if (mProductDataList.size() > 0){
            GroceryProductSuggestionRecyclerAdapter groceryProductSuggestionRecyclerAdapter =
                    new GroceryProductSuggestionRecyclerAdapter(UnlistedProductActivity.this,
                            mProductDataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRvProductSuggestion.setLayoutManager(layoutManager);
            mRvProductSuggestion.setAdapter(groceryProductSuggestionRecyclerAdapter);
            mRvProductSuggestion.setVisibility(View.VISIBLE);
        } else {
            mRvProductSuggestion.setVisibility(View.GONE);
        }
    }

    public void setNewProductsCartList(int productId, double price, GroceryAddProduct row, GroceryAddProduct formRow){
        // The posted row goes into the cart under the id the server gave it. If the id was already
        // in the cart from the cache, nothing is added, but the cache is still rewritten below.
        if (!isGroceryUnlistedProductExists(productId)){
            // The cart item copies name, quantity and unit from the submitted row and takes its id
            // and price from the response.
            GroceryAddProduct groceryAddProductItem = new GroceryAddProduct();
            groceryAddProductItem.setAddProductId(productId);
            groceryAddProductItem.setAddProductName(row.getAddProductName());
            groceryAddProductItem.setAddProductQuantity(row.getAddProductQuantity());
            groceryAddProductItem.setAddProductUnit(row.getAddProductUnit());
            groceryAddProductItem.setAddProductPrice(price);

            mGroceryOwnAddCartProductList.add(groceryAddProductItem);
        }

        // Records in preferences that the menu cache now belongs to the grocery flow.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU,
                AppConstant.CACHE_FOR_GROCERY_FLOW);

        // The whole cart list is serialized and replaces the previous cached value, not appended
        // to it.
        String sGroceryOwnProductsList = new Gson().toJson(mGroceryOwnAddCartProductList);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS,
                sGroceryOwnProductsList);
        // The application object is also given the cart list.
        mTTApplication.setGroceryOwnProductList(mGroceryOwnAddCartProductList);

        // Only the added row leaves the form; once no rows remain, initAdapter leaves exactly one
        // blank row, so the form resets after every row is added.
        mGroceryAddProductList.remove(formRow);
        if (mGroceryAddProductList.isEmpty()) {
            initAdapter();
        } else {
            // With rows still left in the form, the existing adapter is only told to redraw.
            mGroceryAddProductRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
