/*
 * Shows the user's saved addresses and lets them add a new one through a map screen. On each start
 * it checks fine-location permission; once permission is granted and there is connectivity, it
 * fetches addresses from the network, parses them with Gson and either fills a RecyclerView or
 * shows an empty-state layout. Both add buttons open MapActivity for a result under PICK_ADDRESS
 * and pass along the NavigatedFrom tag read from the launching intent. A RESULT_OK answer is
 * handed back to this screen's caller, and the screen finishes. The activity registers with
 * EventBus in onCreate, unregisters in onDestroy, and posts add-address result events from onClick
 * and fireAddressEvent.
 */
package com.ralnoria.mywallet.oyeti;

import androidx.appcompat.app.AlertDialog;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewAddressAdapter;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.AddressModel;
import com.ralnoria.mywallet.oyeti.orders.Addresses;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultCancelledEvent;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultOkEvent;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's image-click listener so that row actions can switch this screen's
 * layouts and clear the stored selection.
 */
public class AddAddressActivity extends AppCompatActivity implements RecyclerViewAddressAdapter.OnImageClickListener {
    Button btn_add_new,btn_add_new_address;
    RecyclerView recyclerViewAddress;
    LinearLayout ll_no_address,ll_add_new;
    AddressModel addressModel;
    RelativeLayout rv_top;
    /**
     * Starts empty and is replaced by the fetched list in onResponse; the adapter is built from
     * this field through getAddresses.
     */
    private List<Addresses> addresses = new ArrayList<>();
    Context context = AddAddressActivity.this;
    String TAG = "AddAddressActivity";
    /**
     * Set from the NavigatedFrom extra in getBundleData; it stays null when that extra is absent
     * and is forwarded unchanged to MapActivity and to the adapter.
     */
    private String navigatedTag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_address);

        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));
        // Register on EVent bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getBundleData();
        init();
    }

    private void init() {
        // Initialize views

        recyclerViewAddress =  findViewById(R.id.recycler_view_address);
        btn_add_new =  findViewById(R.id.btn_add_new);
        ll_no_address =  findViewById(R.id.ll_no_address);
        ll_add_new = findViewById(R.id.ll_add_new);
        btn_add_new_address = findViewById(R.id.btn_add_new_address);

        // Both add buttons behave the same. Each opens MapActivity with the caller's NavigatedFrom
        // tag; this screen finishes when the map's address comes back.
        btn_add_new_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at click time, so this button does not open the map
                // while offline and shows the no-internet popup instead.
                if(Utility.hasConnectivity(context)){
                    Intent addOrderDeliveryIntent = new Intent(AddAddressActivity.this, MapActivity.class);
                    addOrderDeliveryIntent.putExtra("NavigatedFrom", getNavigatedTag(AddAddressActivity.this));
                    startActivityForResult(addOrderDeliveryIntent, PICK_ADDRESS);
                }else {
                    TTProgressDialog.getInstance().showPopupNoInternet(context);
                }

            }
        });

        btn_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utility.hasConnectivity(context)){
                    Intent addOrderDeliveryIntent = new Intent(AddAddressActivity.this, MapActivity.class);
                    addOrderDeliveryIntent.putExtra("NavigatedFrom", getNavigatedTag(AddAddressActivity.this));
                    startActivityForResult(addOrderDeliveryIntent, PICK_ADDRESS);
                }else {
                    TTProgressDialog.getInstance().showPopupNoInternet(context);
                }

            }
        });
        rv_top =  findViewById(R.id.rv_top);
        rv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Guards the fetch with a connectivity check; when offline it only shows the popup, and
     * whatever list is already displayed stays as it is.
     */
    private void doFetchAddressApi() {
        if(Utility.hasConnectivity(context)){
            getAddress();
        }else {
            TTProgressDialog.getInstance().showPopupNoInternet(context);
        }
    }

    /**
     * Requests the address list. On success a non-empty list hides the empty-state views and shows
     * ll_add_new with a newly built adapter, while an empty list shows ll_no_address and
     * btn_add_new and hides ll_add_new.
     */
    private void getAddress() {
        // The progress dialog is hidden in onResponse and in both failure callbacks.
        TTProgressDialog.getInstance().showProgress_withtext(context, "");
        NetworkModelHelper.getAddress(new ResponseListener() {
            @Override
            public void onFailure(int response_code) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(context, "Unable to fetch addresses", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureSecondary(int response_code, String message) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(context, message != null ? message : "Unable to fetch addresses", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String obj) {
                TTProgressDialog.getInstance().hideProgress();
                // The branch below calls getAddresses().size() directly, so it relies on the
                // parsed model carrying an addresses list.
                addressModel=new Gson().fromJson(obj, AddressModel.class);

                if (addressModel.getAddresses().size() > 0) {
                    ll_no_address.setVisibility(View.GONE);
                    btn_add_new.setVisibility(View.GONE);
                    ll_add_new.setVisibility(View.VISIBLE);
                    String name;
                    name = addressModel.getAddresses().get(0).getName();
                    // The list is stored on the activity first because the adapter is given it
                    // back through getAddresses on the next line.
                    setAddresses(AddAddressActivity.this, addressModel.getAddresses());
                    // The adapter receives the navigation tag and address list, and this activity
                    // as its host and as its image-click listener.
                    RecyclerViewAddressAdapter recyclerViewAddressAdapter = new RecyclerViewAddressAdapter(AddAddressActivity.getNavigatedTag(AddAddressActivity.this), AddAddressActivity.getAddresses(AddAddressActivity.this), AddAddressActivity.this, AddAddressActivity.this);
                    // A new layout manager and adapter are set on every successful fetch and
                    // replace any earlier ones.
                    recyclerViewAddress.setLayoutManager(new LinearLayoutManager(context));
                    recyclerViewAddress.setAdapter(recyclerViewAddressAdapter);
                    if (addressModel.getSuccess().equalsIgnoreCase("success")) {
                        name = addressModel.getAddresses().get(0).getName();
                    }


                }else {
                    ll_no_address.setVisibility(View.VISIBLE);
                    ll_add_new.setVisibility(View.GONE);
                    btn_add_new.setVisibility(View.VISIBLE);
                }


            }
        });
    }
    /**
     * Static accessor that reads the given activity's addresses field; it returns a raw List, so
     * callers get no element type.
     */
    public static List getAddresses(AddAddressActivity addAddressActivity) {
        return addAddressActivity.addresses;
    }


    /**
     * Stores the given list by reference, so later changes made through either reference are seen
     * through getAddresses.
     */
    public static void setAddresses(AddAddressActivity addAddressActivity, List addresses) {
        addAddressActivity.addresses = addresses;
    }

    public static String getNavigatedTag(AddAddressActivity addAddressActivity) {
        return addAddressActivity.navigatedTag;
    }

    /**
     * getStringExtra yields null when NavigatedFrom is missing, and navigatedTag then stays null.
     */
    private void getBundleData() {//This is bundle from prev activity
        this.navigatedTag = getIntent().getStringExtra("NavigatedFrom");
    }

    /**
     * Runs on every start, so the address list is fetched again each time the screen becomes
     * visible while permission is already granted.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Check and request location permission
        checkLocationPermission();
    }
    /**
     * Handles request code 1, the only code this class uses for the location request. If
     * permission is granted, the handler fetches addresses; if it is denied but a rationale may
     * still be shown, a dialog asks for it again on OK. If it is denied with no rationale, nothing
     * further happens and no addresses are loaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-checks the permission through ContextCompat before fetching, so the grant
                // result alone does not trigger the fetch.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    doFetchAddressApi();
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permission");
                builder.setMessage("Please enable location permission to proceed further");
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(AddAddressActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                });

                builder.create().show();
            }
        }

    }

    /**
     * If permission is missing, the fetch is deferred to onRequestPermissionsResult; otherwise
     * addresses are fetched at once.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            doFetchAddressApi();
        }
    }

    // Back arrow: report the cancellation, then go back
    public void onClick(View v) {
        // Views with any other id are ignored.
        if (v.getId() == R.id.iv_back) {
            EventBus.getDefault().post(new AddAddressResultCancelledEvent(EventType.EVENT_TYPE_ADD_ADDRESS_RESULT_CANCELLED));
            onBackPressed();
        }
    }



    /**
     * Posts an OK result event with the given name, place and details to EventBus subscribers,
     * using EVENT_TYPE_ADD_ADDRESS_RESULT_OK as its type.
     */
    public void fireAddressEvent(String name,String place,String details) {
        EventBus.getDefault().post(new AddAddressResultOkEvent(EventType.EVENT_TYPE_ADD_ADDRESS_RESULT_OK,name,place,details));

    }



    /**
     * Request code used when starting MapActivity and checked again in onActivityResult, so that
     * only that answer is handled.
     */
    private final int PICK_ADDRESS = 100;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This only acts on a RESULT_OK answer to PICK_ADDRESS that carries an intent. The
        // received intent itself is passed back as this screen's result, and the screen closes.
        if (resultCode == RESULT_OK && requestCode == PICK_ADDRESS && data != null) {

            String data1 = data.toString();

            String address = data.getStringExtra("address");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("address", address);

            // Set the result to send back
            setResult(RESULT_OK, data);
            finish();

        }
    }
    @Override
    public void onBackPressed( )
    {
        super.onBackPressed();
    }

    /**
     * Receives request events posted on the event bus; nothing is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent event) {
    }


    /**
     * Unregisters from EventBus before the base teardown so that no further events are delivered
     * to this instance.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Position 0 switches the screen to the empty state and, if selected_address_id is stored,
     * clears the stored selection. Any other position keeps the list layout visible; for example,
     * position 2 hides ll_no_address, shows ll_add_new and leaves btn_add_new as it was.
     */
    @Override
    public void onImageClick(int position) {

        if(position==0){
            ll_no_address.setVisibility(View.VISIBLE);
            ll_add_new.setVisibility(View.GONE);
            btn_add_new.setVisibility(View.VISIBLE);
            // Only the presence of selected_address_id is checked, but all three selection keys
            // are cleared together.
            if(TTSharedPreferenceHelper.getInstance().isContain("selected_address_id")){
                TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_id");
                TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address");
                TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_detail");
            }
        }else {
            ll_no_address.setVisibility(View.GONE);
            ll_add_new.setVisibility(View.VISIBLE);
        }
    }



}
