/*
 * Scans QR codes with the back camera and routes each decoded text by its URI form. UPI pay links
 * either start a phone call, when their tr parameter carries a known prefix, or open a bottom
 * sheet for picking a UPI app. https links on two fixed hosts are resolved to a store through a
 * network call that opens the menu screen. initScan builds the one CodeScanner in onCreate, and
 * every later lifecycle callback drives that scanner's preview, so it must exist before onStart
 * runs. Camera and call permissions are requested at runtime, and their results resume the flow
 * that asked for them. A UPI app's result returns through onActivityResult and is shown in a popup
 * whose close button leaves the activity.
 */
package com.ralnoria.mywallet;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.qrscanner.CodeScanner;
import com.ralnoria.mywallet.qrscanner.CodeScannerView;
import com.ralnoria.mywallet.qrscanner.DecodeCallback;
import com.ralnoria.mywallet.qrscanner.ErrorCallback;
import com.ralnoria.mywallet.qrscanner.UpiAppBottomDialogFragment;
import com.ralnoria.mywallet.utility.GifView;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeScannerActivity extends AppCompatActivity {

    private static final String TAG = "QRCodeScannerActivity";
    /**
     * Created once in initScan and used by every lifecycle callback and scan handler, so any code
     * path that runs before onCreate finishes must not touch it.
     */
    private CodeScanner mCodeScanner;
    /**
     * Request codes let onRequestPermissionsResult and onActivityResult tell the camera, call and
     * UPI flows apart; each value only needs to differ from the others.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 333;
    private static final int REQUEST_CALL_PHONE_PERMISSION = 666;
    private static final int UPI_REQUEST_CODE = 123;
    /**
     * Holds the eight characters cut from a UPI tr parameter. It is a field so the value survives
     * the asynchronous call-permission round trip: onRequestPermissionsResult re-enters
     * doPlaceIVRCall, which reads it in doCallIntent.
     */
    private String tid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scanner);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));
        // Must run after setContentView, because initScan looks up the scanner view from the
        // inflated layout.
        initScan();
    }

    @Override
    public void onBackPressed() {
        // Releases the camera and stops the preview before finishing. doCallIntent and the popup's
        // close button also leave the screen through this method.
        mCodeScanner.releaseResources();
        mCodeScanner.stopPreview();
        finish();
    }
    @Override
    public void onDestroy() {
        // The scanner is released again here because the activity can be destroyed without passing
        // through onBackPressed.
        mCodeScanner.releaseResources();
        mCodeScanner.stopPreview();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Frees the camera while the activity is in the background; onResume restarts the preview
        // when it returns.
        mCodeScanner.releaseResources();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }
    /**
     * Clears any table number saved by an earlier scan, builds the scanner on the back camera for
     * all formats, and installs the decode and error handlers that carry out the routing described
     * above.
     */
    private void initScan() {
        TTSharedPreferenceHelper.getInstance().clearStringdata(AppConstant.QSR_TABLE_NUMBER);
        CodeScannerView scannerView = findViewById(R.id.scanner);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setCamera(CodeScanner.CAMERA_BACK);
        mCodeScanner.setFormats(CodeScanner.ALL_FORMATS);
        // Each decode is handled on the UI thread, because the handler shows toasts, dialogs and
        // fragments and starts activities.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Preview stops first so no second code is decoded while this one is
                        // processed. Each branch that ends without leaving the screen restarts the
                        // preview.
                        mCodeScanner.stopPreview();

                        Uri uri = Uri.parse(result.getText());
                        if ("upi".equalsIgnoreCase(uri.getScheme())
                                && "pay".equalsIgnoreCase(uri.getAuthority())
                         ) {
                            // A missing or empty tr means an ordinary payment QR, which goes to
                            // the UPI app picker.
                            String tr = uri.getQueryParameter("tr");
                            if(Utility.isNullOrEmpty(tr)){
                                doOpenUpiBottomDialog(result.getText());
                            }else {
                                // The length check comes first, so both substring calls are within
                                // bounds. Example: tr "TONQRC12345678XY" is 16 characters long and
                                // starts with "TONQRC", so tid becomes "12345678", the characters
                                // at indexes 6 to 13. A 13-character tr with the same prefix fails
                                // the length check and falls through to the picker.
                                if(tr.length() >= 14 && (tr.substring(0, 6).equalsIgnoreCase(
                                        "TONQRC")
                                        || tr.substring(0, 6).equalsIgnoreCase("TTGQRC"))
                                    ){

                                    tid = tr.substring(6, 14);
                                    doPlaceIVRCall();

                                }else {
                                    doOpenUpiBottomDialog(result.getText());
                                }
                            }


                        } else if("https".equalsIgnoreCase(uri.getScheme())&&
                                ("qsr.example".equalsIgnoreCase(uri.getHost()) ||
                                        "m.qsr.example".equalsIgnoreCase(uri.getHost()))
                        ){
                            String urlString = uri.toString();
                            String mid = uri.getLastPathSegment();
                            List<String> listOfPathSegments= uri.getPathSegments();
                            Objects.toString(listOfPathSegments);
                            if (!Utility.isNullOrEmpty(mid)&&mid.length()==8){
                                fetchRest("mid", mid);
                            }else {

                                // A host-only URL has no segments. getLastPathSegment is then null
                                // as well, so the scan is rejected here.
                                if (listOfPathSegments.isEmpty()){
                                    Toast.makeText(QRCodeScannerActivity.this, "Invalid QRCode", Toast.LENGTH_SHORT).show();
                                    mCodeScanner.startPreview();
                                    return;
                                }
                                // A single segment that is not eight characters long is treated as
                                // the encoded form described above, and the store is fetched by id
                                // rather than by merchant id.
                                if (listOfPathSegments.size() == 1){
                                    // single segment holds a Base64-encoded link whose last segment is the store id
                                    String strFromList = Utility.decodeBase64(listOfPathSegments.get(0));
                                    String lastSegment = Uri.parse(Utility.decodeBase64(listOfPathSegments.get(0)))
                                            .getLastPathSegment();
                                    fetchRestByStoreId(lastSegment);
                                    return;
                                }
                                // Two or more segments are read as a merchant id followed by a
                                // table number. Example: "/store/12345/T7" saves "T7" as the table
                                // number and fetches merchant "12345". The table number is saved
                                // before the fetch so it is already stored when the menu screen
                                // opens.
                                String tableNumber = listOfPathSegments.get(listOfPathSegments.size()-1);
                                TTSharedPreferenceHelper.getInstance()
                                        .setDataValue(AppConstant.QSR_TABLE_NUMBER, tableNumber);
                                String midString = listOfPathSegments.get(listOfPathSegments.size()-2);
                                fetchRest("mid", midString);
                            }

                        }else {
                            Toast.makeText(QRCodeScannerActivity.this, "Invalid QRCode", Toast.LENGTH_SHORT).show();
                            mCodeScanner.startPreview();
                        }
                    }
                });
            }
        });
        // Scanner errors do not end the screen; the preview is simply restarted on the UI thread.
        mCodeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(@NonNull Exception error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCodeScanner.startPreview();
                    }
                });
            }
        });
    }

    /**
     * The permission check happens on every start, so a permission revoked while the app was in
     * the background is requested again before the preview is used.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            requestCameraPermission();
        }else{
            mCodeScanner.startPreview();
        }
    }

    /**
     * Returns true only when the camera permission is already granted; otherwise it starts the
     * request and returns false.
     */
    private boolean checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            requestCameraPermission();
            return false;
        }else {
            return true;
        }
    }

    private void requestCameraPermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Both cases treat an empty grantResults, which can happen when the request is interrupted, as
     * a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION :

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    mCodeScanner.startPreview();

                } else {
                    // When the system still allows a rationale, a dialog explains the need, and
                    // its OK button asks again. If the user denied with "don't ask again", no
                    // rationale is allowed and nothing further happens, so the preview stays off.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Permission");
                        builder.setMessage("Please enable camera permission to proceed further");
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                               requestCameraPermission();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.show();
                    }


                }
                break;
            case REQUEST_CALL_PHONE_PERMISSION :

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // doPlaceIVRCall checks the permission again before calling, and uses the tid
                    // saved in the field before the request.
                    doPlaceIVRCall();

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Permission");
                        builder.setMessage("Please enable call phone permission to proceed further");
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestCallPhonePermission();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.show();
                    }


                }
                break;
            default:
                // Results for unknown request codes are ignored.
                return;
        }

    }

    /**
     * Posts a JSON object with the single key qrType mapped to mid, here always {"mid": value},
     * and handles the reply. On success it stores the store's hours, opens the menu screen and
     * finishes this activity.
     */
    private void fetchRest(String qrType, String mid) {
            TTProgressDialog.getInstance().showProgress_withtext(this, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(qrType,mid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkModelHelper.getFetchRest(jsonObject.toString(), new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    TTProgressDialog.getInstance().hideProgress();
                    // The raw reply is stored before parsing, whatever the success flag says. The
                    // "fetch_m" copy below is written only for a successful reply.
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response",
                            response);
                    final QsrMenuResponse qsrMenuResponse = new Gson().fromJson(response,QsrMenuResponse.class);
                    if (qsrMenuResponse != null) {
                        if (qsrMenuResponse.getSuccess()) {


                            TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m",response);

                            // Start and end times are saved only when both are present and
                            // non-empty. Otherwise the previously stored values stay as they were.
                            if (
                                    (qsrMenuResponse.getData().getStoreDetails().getStartTime()
                                            !=null)
                                            &&
                                            (!Utility.isNullOrEmpty
                                                    (qsrMenuResponse.getData().getStoreDetails().getStartTime()))
                                            &&
                                            (qsrMenuResponse.getData().getStoreDetails().getEndTime()
                                            !=null)&&

                                            (!Utility.isNullOrEmpty
                                                    (qsrMenuResponse.getData().getStoreDetails().getEndTime()))

                            ) {


                                TTSharedPreferenceHelper.getInstance().setDataValue(
                                        AppConstant.QSR_GROCERY_START_TIME,
                                        qsrMenuResponse.getData().getStoreDetails().getStartTime()

                                );
                                TTSharedPreferenceHelper.getInstance().setDataValue(
                                        AppConstant.QSR_GROCERY_END_TIME,
                                        qsrMenuResponse.getData().getStoreDetails().getEndTime()

                                );
                            }

                            Intent intent = new Intent(QRCodeScannerActivity.this, QsrMenuTabsActivity.class);
                            intent.putExtra("restaurantName", qsrMenuResponse.getData().getStoreDetails().getName());
                            intent.putExtra("restaurantAddress", qsrMenuResponse.getData().getStoreDetails().getAddress());
                            intent.putExtra("deliveryRange", qsrMenuResponse.getData().getStoreDetails().getDeliveryRange());
                            intent.putExtra("store_lat", qsrMenuResponse.getData().getStoreDetails().getLat());
                            intent.putExtra("store_long", qsrMenuResponse.getData().getStoreDetails().getLong());
                            // The merchant id passed on is the one read from the scanned link, not
                            // a value from the reply.
                            intent.putExtra("mid", mid);
                            intent.putExtra("img_url", qsrMenuResponse.getData().getStoreDetails().getImageUrl());
                            intent.putExtra("is_gst", qsrMenuResponse.getData().getStoreDetails().getIsGst());
                            startActivity(intent);
                            finish();

                        }else {
                            // On a reply without success only its message, if any, is shown; the
                            // preview is not restarted here, so the scanner stays stopped.
                            if(qsrMenuResponse.getMessage()!=null) {
                                Snackbar.make(findViewById(android.R.id.content),
                                        qsrMenuResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }




                }

                @Override
                public void onFailure(int failureCode) {
                    // This failure path only hides the progress dialog. The secondary one below
                    // also tells the user and resumes scanning.
                    TTProgressDialog.getInstance().hideProgress();

                }

                @Override
                public void onFailureSecondary(int i, String s) {
                    TTProgressDialog.getInstance().hideProgress();
                    Toast.makeText(QRCodeScannerActivity.this, "Unable to fetch restaurant details", Toast.LENGTH_SHORT).show();
                    mCodeScanner.startPreview();
                }
            });

        }


    /**
     * Looks up a store by the id decoded from a single-segment link, posting {"id": storeId}
     * through NetworkAsyncTask. It handles a successful reply like fetchRest, but this activity
     * stays open after the menu screen starts.
     */
    private void fetchRestByStoreId(String storeId) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postData = jsonObject.toString();
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.qsr.example/api/v1/qsr/app_fetch_restaurants?", postData, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int responseCode, String response) {
                TTProgressDialog.getInstance().hideProgress();
                // A null reply only hides the progress dialog, and the scanner remains stopped.
                if (response != null) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response", response);
                    final QsrMenuResponse qsrMenuResponse = new Gson().fromJson(response,QsrMenuResponse.class);
                    if (qsrMenuResponse != null) {
                        if (qsrMenuResponse.getSuccess()) {


                            TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m",response);

                            if (
                                    (qsrMenuResponse.getData().getStoreDetails().getStartTime()
                                            !=null)
                                     &&
                                    (!Utility.isNullOrEmpty
                                            (qsrMenuResponse.getData().getStoreDetails().getStartTime()))
                                    &&
                                    (qsrMenuResponse.getData().getStoreDetails().getEndTime()
                                            !=null)&&

                                            (!Utility.isNullOrEmpty
                                                    (qsrMenuResponse.getData().getStoreDetails().getEndTime()))

                                    ) {


                                TTSharedPreferenceHelper.getInstance().setDataValue(
                                        AppConstant.QSR_GROCERY_START_TIME,
                                        qsrMenuResponse.getData().getStoreDetails().getStartTime()

                                );
                                TTSharedPreferenceHelper.getInstance().setDataValue(
                                        AppConstant.QSR_GROCERY_END_TIME,
                                        qsrMenuResponse.getData().getStoreDetails().getEndTime()

                                );
                            }


                            Intent intent = new Intent(QRCodeScannerActivity.this, QsrMenuTabsActivity.class);
                            intent.putExtra("restaurantName", qsrMenuResponse.getData().getStoreDetails().getName());
                            intent.putExtra("restaurantAddress", qsrMenuResponse.getData().getStoreDetails().getAddress());
                            intent.putExtra("deliveryRange", qsrMenuResponse.getData().getStoreDetails().getDeliveryRange());
                            intent.putExtra("store_lat", qsrMenuResponse.getData().getStoreDetails().getLat());
                            intent.putExtra("store_long", qsrMenuResponse.getData().getStoreDetails().getLong());
                            // The scanned link carried only a store id, so the merchant id for the
                            // menu screen comes from the reply data.
                            intent.putExtra("mid", qsrMenuResponse.getData().getMid());
                            intent.putExtra("img_url", qsrMenuResponse.getData().getStoreDetails().getImageUrl());
                            intent.putExtra("is_gst", qsrMenuResponse.getData().getStoreDetails().getIsGst());
                            startActivity(intent);

                        }else {
                            if(qsrMenuResponse!=null && qsrMenuResponse.getMessage()!=null) {
                                Snackbar.make(findViewById(android.R.id.content),
                                        qsrMenuResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }


                }
            }

            @Override
            public void onErrorResponse(int responseCode, String error) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(QRCodeScannerActivity.this, "Unable to fetch restaurant details", Toast.LENGTH_SHORT).show();
                mCodeScanner.startPreview();

            }
        });

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the serial default executor.
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Same pattern as checkCameraPermission, applied to the call permission.
     */
    private boolean checkCallPhonePermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            requestCallPhonePermission();
            return false;
        }else {
            return true;
        }
    }

    private void requestCallPhonePermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_CALL_PHONE_PERMISSION);
    }

    /**
     * Shows the picker for UPI apps, passing the full scanned text. Container id 0 adds the
     * fragment without attaching it to any view, which is how a dialog fragment is shown through a
     * transaction.
     */
    private void doOpenUpiBottomDialog(String uri) {

        final UpiAppBottomDialogFragment upiAppBottomDialogFragment =
                new UpiAppBottomDialogFragment(this, uri);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(0, upiAppBottomDialogFragment, "fragment_dialog");
        fragmentTransaction.commit();

    }

    /**
     * Calls at once when the permission is already held. Otherwise it requests the permission, and
     * a grant leads back here from onRequestPermissionsResult.
     */
    private void doPlaceIVRCall(){

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){

            doCallIntent();

        }else {
            requestCallPhonePermission();
        }
    }
    /**
     * Public, so code outside this class can resume scanning, for example after a dialog it showed
     * is closed.
     */
    public void restartScanner(){
        mCodeScanner.startPreview();
    }

    /**
     * The number dialled is "tel:+91", then the stored dynamic number, then a comma and the tid.
     * Example: stored number "1234567890" and tid "12345678" give "tel:+911234567890,12345678". An
     * empty tid places no call. After the call starts, onBackPressed releases the camera and
     * finishes this screen.
     */
    private void doCallIntent() {
        if(!Utility.isNullOrEmpty(tid)){
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" +"+91"+
                    TTSharedPreferenceHelper.getInstance().getDataValue(
                            AppConstant.DYNAMIC_IVR_NUMBER)
                    + "," + tid));
            startActivity(intent);
            onBackPressed();
        }
    }

    /**
     * Opens the given UPI link in one specific app, named by package and class, and waits for its
     * result under UPI_REQUEST_CODE. Without connectivity it shows the no-internet popup and
     * launches nothing.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(String upiIntentString, String uriPckg, String uriClz, String transType){
        if (Utility.hasConnectivity(this)){
            Uri uri = Uri.parse(upiIntentString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName(uriPckg,uriClz);
            startActivityForResult(intent, UPI_REQUEST_CODE);
        }else {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as when the UPI app returns without data, shows no popup at all.
        if (requestCode == UPI_REQUEST_CODE && data != null) {
            if(data.getStringExtra("Status")!=null){
                data.getStringExtra("Status");
                // Only SUCCESS, in any case, counts as success ("2"). Any other Status value, a
                // pending one too, counts as failure ("4").
                if (!data.getStringExtra("Status").equalsIgnoreCase("SUCCESS")) {
                    showConfirmationPopup(this, "4");
                } else {
                    showConfirmationPopup(this, "2");
                }

            }else {
                // A result without any Status extra is shown as a failure.
                showConfirmationPopup(this, "4");
            }
        }

    }
    /**
     * Builds a non-cancellable popup from a custom layout. Status "2" shows the green success
     * state and "4" the red failure state; any other value leaves the message empty and the views
     * as inflated. The close button dismisses the popup and then leaves through onBackPressed,
     * which finishes the activity.
     */
    public void showConfirmationPopup(Activity activity, String status){
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_layout,null);

        RippleBackground rippleBackground=dialogView.findViewById(R.id.ripple_bg);
        // Both ripple animations are started, and the status branch below then hides the one that
        // does not apply.
        rippleBackground.startRippleAnimation();

        RippleBackground rippleFailedBg =dialogView.findViewById(R.id.ripple_failed_bg);
        rippleFailedBg.startRippleAnimation();

        GifView progressBar=dialogView.findViewById(R.id.progressBar);

        ImageView ivLastLine=(ImageView)dialogView.findViewById(R.id.iv_last_line);
        TextView tvMsg=(TextView)dialogView.findViewById(R.id.tv_msg);
        ImageView ivClose=(ImageView)dialogView.findViewById(R.id.iv_close);

        String msg = "";

        alert.setView(dialogView);
        AlertDialog dialog = alert.create();
        // The title is removed and the window background made transparent, so only the custom
        // layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close the popup, so the close icon is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (status.equals("2")){
            tvMsg.setTextColor(getResources().getColor(R.color.green_65E198));
            rippleBackground.setVisibility(View.VISIBLE);
            rippleFailedBg.setVisibility(View.GONE);
            ivLastLine.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_65E198)));
            msg = "\nTransaction is successful!";
        }else
        if (status.equals("4")){
            tvMsg.setTextColor(getResources().getColor(R.color.red_D95D5D));
            rippleFailedBg.setVisibility(View.VISIBLE);
            rippleBackground.setVisibility(View.GONE);
            ivLastLine.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_D95D5D)));
            msg = "\nTransaction is failed!";
        }


        tvMsg.setText(msg);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        // A popup is shown only while the host activity is not finishing, since showing a dialog
        // on a finishing activity fails.
        if (!activity.isFinishing()) dialog.show();
    }


}
