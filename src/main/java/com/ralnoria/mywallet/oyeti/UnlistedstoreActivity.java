/*
 * Shows a store's details passed as intent extras and offers actions on it: directions, a phone
 * call, two chat messages and a payment screen. onCreate finds the views, routes the clickable
 * views through onClick, then getBundledata reads the extras and fills the views, so initView must
 * run first. The phone call needs CALL_PHONE: without it the permission is requested, and
 * onRequestPermissionsResult retries the call when request code 1 is granted. The chat and call
 * actions build their targets from store_phone with a "+91" prefix.
 */
package com.ralnoria.mywallet.oyeti;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.PaymentActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.fetchmenu.FetchMenuResponse;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;


public class UnlistedstoreActivity extends AppCompatActivity {

    private ImageView iv_back;
    private LinearLayout ll_pay_now, ll_offer, ll_nav, ll_call_store, ll_whatsapp_store;
    private TextView tv_send_request;
    private ViewPager mViewPager;
    private String store_mid;
    private String offerCount;
    private TextView tv_store_name;
    private TextView tv_opening_time;
    private TextView tv_closing_time;
    private TextView tv_offer_detail;
    private TextView tv_distance;
    private TextView tv_shopped;
    private String store_name;
    private String store_opening_time;
    private String store_closing_time;
    private String store_distance;
    private String store_phone;

    /**
     * Kept as text because they are concatenated straight into the maps URL.
     */
    private String store_lat;
    private String store_long;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlistedstore);

        Utility.setInsetsToFitTheScreenTopAndBottomBarForCoordinatorLayout(findViewById(R.id.rl_main_top));

        initView();
        initListeners();
        getBundledata();

    }

    private void initListeners() {
        // All six clickable views share onClick, which dispatches on the view id.
        iv_back.setOnClickListener(this::onClick);
        ll_nav.setOnClickListener(this::onClick);
        ll_call_store.setOnClickListener(this::onClick);
        ll_whatsapp_store.setOnClickListener(this::onClick);
        tv_send_request.setOnClickListener(this::onClick);
        ll_pay_now.setOnClickListener(this::onClick);
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        mViewPager = findViewById(R.id.viewpager);
        ll_pay_now = findViewById(R.id.ll_pay_now);
        ll_offer = findViewById(R.id.ll_offer);
        ll_nav = findViewById(R.id.ll_nav);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_opening_time = findViewById(R.id.tv_opening_time);
        tv_closing_time = findViewById(R.id.tv_closing_time);
        tv_offer_detail = findViewById(R.id.tv_offer_detail);
        tv_distance = findViewById(R.id.tv_distance);
        tv_send_request = findViewById(R.id.tv_send_request);
        tv_shopped = findViewById(R.id.tv_shopped);
        ll_call_store = findViewById(R.id.ll_call_store);
        ll_whatsapp_store = findViewById(R.id.ll_whatsapp_store);

    }


    /**
     * Ids not listed fall through and do nothing; the offer row has no click handling here.
     */
    public void onClick(View view) {

        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_nav) {
            openGoogleMap();
        } else if (view.getId() == R.id.ll_call_store) {
            callStore();
        } else if (view.getId() == R.id.ll_whatsapp_store) {
            whatsappStore();
        } else if (view.getId() == R.id.tv_send_request) {
            sendrequest_store();
        }else if (view.getId() == R.id.ll_pay_now) {
            openPaymentActivity();
        }
    }

    private void openPaymentActivity() {

        // The store mid goes under the "bundle_tid" key with "midortid" set to "mid" beside it;
        // the amount is sent empty.
        Intent in = new Intent(this, PaymentActivity.class);
        in.putExtra("bundle_tid", store_mid);
        in.putExtra("bundle_amount", "");
        in.putExtra("midortid","mid");
        in.putExtra("store_name",store_name);
        startActivity(in);
    }

    private void sendrequest_store() {

        // The phone number and a fixed message are concatenated straight into the query string,
        // and ACTION_VIEW lets the system choose the app that opens the link.
        String url = "https://api.whatsapp.com/send?" +
                "phone=" + "+91"+store_phone +
                "&text=Hi I found your store on Storely but not able to see your products. Can you please register on Storely so that it\u2019s easy for me to Shop at your store";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);


    }

    private void openGoogleMap() {
        String userLati = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String userLongi = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
        // saddr is the user's saved location and daddr the store's, each as "lat,long"; a store at
        // 12.97, 77.59 gives "daddr=12.97,77.59".
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + userLati+ "," + userLongi + "&daddr=" + store_lat + "," + store_long));
        startActivity(navigation);
    }

    private void callStore() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "+91"+store_phone));
        // Without CALL_PHONE no call is placed now; a later grant makes onRequestPermissionsResult
        // call this method again, and a denial leaves it at that.
        if (ContextCompat.checkSelfPermission(UnlistedstoreActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            checkLocPermission();
        }else
            startActivity(intent);
    }

    private void checkLocPermission() {
        // Both rationale branches request the permission with request code 1, the code
        // onRequestPermissionsResult checks; if it is already granted the call goes ahead
        // directly.
        if (ContextCompat.checkSelfPermission(UnlistedstoreActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(UnlistedstoreActivity.this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            callStore();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults, as when the request is interrupted, counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callStore();
            }
        }
    }

    private void getBundledata() {
        // Missing string extras come back as null and are set on the views as they are.
        store_name = getIntent().getStringExtra(internal_klass.name);
        store_opening_time = getIntent().getStringExtra(internal_klass.opening_time);
        store_closing_time = getIntent().getStringExtra(internal_klass.closing_time);
        store_distance = getIntent().getStringExtra(internal_klass.distance);
        store_mid = getIntent().getStringExtra(internal_klass.mid);
        // The offer count defaults to 0 when absent, which hides the offer row.
        int offer_count = getIntent().getIntExtra(internal_klass.offer, 0);
        // String.valueOf turns whatever object is stored into text, so a Double 12.97 becomes
        // "12.97"; an absent key gives "null".
        store_lat = String.valueOf(getIntent().getExtras().get(internal_klass.store_lat));
        store_long = String.valueOf(getIntent().getExtras().get(internal_klass.store_long));
        store_phone = getIntent().getStringExtra(internal_klass.store_phone);
        tv_store_name.setText(store_name);
        tv_closing_time.setText(store_closing_time);
        tv_distance.setText(store_distance);
        tv_opening_time.setText(store_opening_time);

        // 0 hides the row, 1 gives "1 Offer with the store", and any other count, negative ones
        // included, gets the plural "Offers" form.
        if (offer_count == 0) {
            ll_offer.setVisibility(View.GONE);
        } else {
            String offer_info;
            if (offer_count == 1) {
                offer_info = offer_count + " Offer with the store";
            } else {
                offer_info = offer_count + " Offers with the store";
            }
            tv_offer_detail.setText(offer_info);
        }
    }

    private void setUpRestaurantData() {
        // Parses the JSON saved under "fetch_m" into a FetchMenuResponse and stores it on the
        // application, along with its store details when data is present; the coordinates are then
        // read from the application's store details, which keep their earlier value when data is
        // null.
        TTApplication mApplication = (TTApplication) getApplicationContext();
        FetchMenuResponse fetchMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_m"), FetchMenuResponse.class);
        mApplication.setFetchMenuResponse(fetchMenuResponse);
        if (fetchMenuResponse.getData() != null) {
            mApplication.setStoreDetails(fetchMenuResponse.getData().getStoreDetails());
        }

        store_lat = String.valueOf(mApplication.getStoreDetails().getLat());
        store_long = String.valueOf(mApplication.getStoreDetails().getLong());
    }

    /**
     * Intent extra keys for this screen. Callers must put the phone as a String, since it is read
     * with getStringExtra; the coordinates may come as Strings or Doubles.
     */
    public class internal_klass {
        public static final String name = "store_name";
        public static final String opening_time = "store_opening_time";
        public static final String closing_time = "store_closing_time";
        public static final String distance = "store_distance";
        public static final String mid = "store_mid";
        public static final String offer = "offer";
        public static final String store_lat = "store_lat";
        public static final String store_long = "store_long";
        public static final String store_phone = "store_phone";


    }

    private void whatsappStore() {
        // Same link pattern as sendrequest_store, with a message that ends on "buy : ".
        String url = "https://api.whatsapp.com/send?" +
                "phone=" + "+91"+store_phone +
                "&text=Hi , I found your store on Storely and I want to buy : ";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


}
