/*
 * Shows the details of one order, identified by a refcode from the launching intent, and lets the
 * user phone that order's merchant. onCreate binds the views before reading the intent, because
 * the response handler writes into those views. Without a refcode the screen closes at once. The
 * details request posts the refcode and, on success, fills in the status, amount, merchant name
 * and a time shifted from the server time. Tapping the call row sends a second request for the
 * merchant's number, then either dials it or asks for the call permission.
 */
package com.ralnoria.mywallet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PodtransactionActivity extends AppCompatActivity {

    Context mContext = this;
    TextView tv_payment_status,tv_payment_details, tv_payment_amount,tv_timendate,tv_paid_using,tv_txn_id;
    RelativeLayout rl_call_store;
    RelativeLayout rv_top;
    ImageView iv_order_status;
    String TAG = "PodtransactionActivity";
    String refcode;

    int mFlowType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_podtransaction);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.rl_main_top));
        initViews();
        getBundleData();
    }

    private void getBundleData() {
        refcode = getIntent().getStringExtra("refcode");
        // "flow_type" falls back to 0 when the intent does not carry it.
        mFlowType = getIntent().getIntExtra("flow_type", 0);
        // A null or empty refcode leaves nothing to load, so the activity finishes instead of
        // showing empty fields.
        if (!Utility.isNullOrEmpty(refcode)){
            doTxnHistoryDetailApi(true,refcode);
        }else {
            finish();
        }
    }

    private void initViews() {
        tv_payment_status = findViewById(AppResources.id.tv_payment_status);
        tv_payment_details = findViewById(AppResources.id.tv_payment_details);
        tv_payment_amount = findViewById(AppResources.id.tv_payment_amount);
        tv_timendate = findViewById(AppResources.id.tv_timendate);
        tv_paid_using = findViewById(AppResources.id.tv_paid_using);
        tv_txn_id = findViewById(AppResources.id.tv_txn_id);
        rl_call_store = findViewById(AppResources.id.rl_call_store);
        rv_top = findViewById(AppResources.id.rv_top);
        iv_order_status  = findViewById(AppResources.id.iv_order_status);

        rv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PodtransactionActivity.this.onBackPressed();
                finish();
            }
        });

        rl_call_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refcode from the intent is what gets sent to the server as transaction_id.
                fetchMerchantNumber(refcode);
            }
        });
    }

    private void doTxnHistoryDetailApi(boolean showProgressDialog,String refCode) {

        // The dialog is hidden in both the error and completion callbacks, so either outcome
        // clears it.
        if(showProgressDialog)
            TTProgressDialog.getInstance().showProgress_withtext(mContext,"");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("refcode",refCode);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String saveUrl = "https://api.wallet.example/api/v1/profiles/order?";

        String mInput = jsonObject.toString();

        // The body is the JSON text holding only "refcode", sent by POST. The task runs on the
        // shared thread pool executor rather than the serial default.
        NetworkAsyncTask myNetworkAsyncTask = new NetworkAsyncTask(saveUrl, mInput, "POST");
        myNetworkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onErrorResponse(int responseCode, String responseMessage) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onProcessComplete(int responseCode, String output) {
                TTProgressDialog.getInstance().hideProgress();
                // A null output, or a false "success", leaves the screen unchanged apart from
                // hiding the progress dialog.
                if (null != output) {
                    try {
                        JSONObject json = new JSONObject(output);

                        // Every get call throws JSONException when its key is missing. Parsing
                        // then stops at that key, and only the views set before it keep their new
                        // values.
                        boolean success = json.getBoolean("success");
                        if (success) {
                            // "data" is read as a string and parsed again, which works whether the
                            // server sends it as a nested object or as a string holding JSON.
                            String obj = json.getString("data");
                            JSONObject responseObj= new JSONObject(obj);
                            String orderId = responseObj.getString("order_id");
                            String paymentAmount = responseObj.getString("amount");
                            int paymentStatus = responseObj.getInt("p_status_id");
                            String poadMerchantName = responseObj.getString("m_name");
                            String poadMerchantNumber = responseObj.getString("m_phone");
                            String poadOrderTimeandDate = responseObj.getString("time");
                            // Only status id 2 counts as success. Any other value, for example 1
                            // or 3, takes the failed branch, with red text and no "paid using"
                            // note after the amount.
                            if (paymentStatus == 2){
                                iv_order_status.setImageDrawable(getResources().getDrawable(AppResources.drawable.success_png));
                                tv_payment_status.setTextColor(getResources().getColor(AppResources.color.green));
                                tv_payment_status.setText("Payment Successful");
                                String pa = "Paid using Amazon Pay";
                                String s = getString(AppResources.string.rupee)+" "+paymentAmount+" "+pa;
                                tv_paid_using.setText(s);
                                tv_txn_id.setText("Transaction ID - "+orderId);
                            }else{
                                iv_order_status.setImageDrawable(getResources().getDrawable(AppResources.drawable.failed_png));
                                tv_payment_status.setTextColor(getResources().getColor(AppResources.color.red_D95D5D));
                                tv_payment_status.setText("Payment Failed");
                                String s = getString(AppResources.string.rupee)+" "+paymentAmount;
                                tv_paid_using.setText(s);
                                tv_txn_id.setText("Transaction ID - "+orderId);
                            }

                            tv_payment_details.setText("Paid @ "+poadMerchantName);
                            tv_payment_amount.setText(getString(AppResources.string.rupee)+" "+paymentAmount);

                            // The parse, format and reparse steps round-trip the server text
                            // through the same pattern, so time and date hold the same instant as
                            // pastDate. Text that cannot be parsed as "yyyy-MM-dd HH:mm:ss" throws
                            // ParseException, which is only logged, and tv_timendate keeps its
                            // layout text.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if (!Utility.isNullOrEmpty(poadOrderTimeandDate)) {
                                try{
                                    Date pastDate = inputFormat.parse(poadOrderTimeandDate);
                                    inputFormat.parse(poadOrderTimeandDate);
                                    String stampuptimeStr = inputFormat.format(pastDate);
                                    Date time = inputFormat.parse(stampuptimeStr);
                                    Date date = inputFormat.parse(stampuptimeStr);
                                    // The date part is formatted from the shifted value below,
                                    // like the clock part.
                                    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                                    String formattedDate = df.format(date);

                                    DateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
                                    String LOG_TAG = TAG;
                                    String inputText = outputFormat.format(time);
                                    // Parsing, the Calendar and formatting all use the device's
                                    // default time zone. The zone therefore cancels out, and the
                                    // shown wall time is the server's text plus five and a half
                                    // hours.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(time);

                                    // shift the server time by +5:30
                                    calendar.add(Calendar.HOUR,5);
                                    calendar.add(Calendar.MINUTE,30);

                                    // For example, a server time of 20:45:00 becomes 02:15 AM.
                                    // Because the date is also formatted from the shifted
                                    // calendar, the shown day moves to the next day as well.
                                    String outputText = outputFormat.format(calendar.getTime());
                                    String Datestr = TAG;
                                    formattedDate = df.format(calendar.getTime());
                                    tv_timendate.setText(formattedDate+" | "+outputText);
                                } catch(ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        myNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void fetchMerchantNumber(String transaction_id) {

        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", transaction_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mInput = jsonObject.toString();

        // All three callbacks hide the progress dialog, but only onResponse acts further.
        NetworkModelHelper.getMerchantNumber(mInput, new ResponseListener() {
            @Override
            public void onFailure(int responseCode) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int responseCode, String responseMsg) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // On success the number is taken from data.m_phone and the call is started.
                    // Otherwise the server's "message" is shown as a long toast. A missing key
                    // throws JSONException, which is only logged.
                    if (success){
                        String date = jsonObject.getString("data");
                        JSONObject mJsonObject = new JSONObject(date);
                        String phone_number = mJsonObject.getString("m_phone");
                        PodtransactionActivity.callStoreFor(PodtransactionActivity.this,phone_number);
                    }else {
                        String massage = jsonObject.getString("message");
                        Toast.makeText(mContext, massage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Forwards to the given activity's private callStore.
     */
    public static void callStoreFor(PodtransactionActivity podInvoiceActivity, String phone_number) {
        podInvoiceActivity.callStore(phone_number);
    }

    private void callStore(String phone_number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The dial URI is "tel:+91" followed by phone_number exactly as given. ACTION_CALL places
        // the call directly instead of opening the dialer, which is why CALL_PHONE is checked
        // first.
        intent.setData(Uri.parse("tel:+" + "91" + phone_number));
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED){
            checkLocPermission(phone_number);
        }
        else {
            mContext.startActivity(intent);
        }
    }

    private void checkLocPermission(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE},
                        1);
            } else {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE},
                        1);
            }
        }else {

            // Runs only if the permission was granted between callStore's check and this one.
            // callStore then starts the call.
            callStore(phoneNumber);
        }
    }
}
