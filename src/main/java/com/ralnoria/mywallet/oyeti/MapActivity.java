/*
 * onCreate reads the NavigatedFrom extra and the saved coordinates, puts a PointPickerView in the
 * map frame and wires the name buttons and Ok / Cancel. The picker's latitude and longitude fields
 * hold the chosen point; showPoint displays them and saveAddress sends them. saveAddress checks
 * the input and the connection, posts JSON, and the listener then asks refusalOf whether the
 * server saved it and addressIdOf which id it got, before onAddressSaved stores the prefs, sets
 * the result, posts the event and finishes. Any failure only shows a toast and leaves the screen
 * open for another try.
 */
package com.ralnoria.mywallet.oyeti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultOkEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Adds a delivery address: a tap on the map area picks the point (the area spans about 2 km around
 * the last known location), the house / flat and landmark are typed, Home, Work or Other names
 * it. Saved through the add-address call; the new address then becomes the selected one as when
 * it is picked from the list (result "id", "name", "address", the selected_address prefs and the
 * coordinates), and a menu screen that opened the address screen gets the address event.
 */
public class MapActivity extends AppCompatActivity {

    /**
     * Used when no location is known yet; the same fallback point as the store list's.
     */
    private static final double DEFAULT_LATITUDE = 12.95396;
    private static final double DEFAULT_LONGITUDE = 77.4908575;

    private PointPickerView mPointPicker;
    private TextView tvAddress;
    private EditText etHouseNo;
    private EditText etLandmark;
    private View llHome;
    private View llWork;
    private View llOther;
    /**
     * Starts as Home, so an address saved without tapping a name button is still called Home.
     */
    private String addressName = "Home";
    private String navigatedFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_maps);
        // Done before savedCoordinate reads the prefs through getInstance().
        TTSharedPreferenceHelper.initSharedPreferenceHelper(this);
        navigatedFrom = getIntent().getStringExtra("NavigatedFrom");

        tvAddress = findViewById(AppResources.id.tv_address);
        etHouseNo = findViewById(AppResources.id.et_house_no);
        etLandmark = findViewById(AppResources.id.et_landmark);
        llHome = findViewById(AppResources.id.ll_home);
        llWork = findViewById(AppResources.id.ll_work);
        llOther = findViewById(AppResources.id.ll_other);
        Button btnOk = findViewById(AppResources.id.btn_map_ok);
        Button btnCancel = findViewById(AppResources.id.btn_map_cancel);

        // Starts at the point saved by an earlier onAddressSaved, or at the fallback point when
        // none is stored.
        mPointPicker = new PointPickerView(this, savedCoordinate(AppConstant.USER_Lat, DEFAULT_LATITUDE),
                savedCoordinate(AppConstant.USER_Lon, DEFAULT_LONGITUDE));
        ((FrameLayout) findViewById(AppResources.id.map)).addView(mPointPicker,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Shows the starting coordinates at once, before any tap.
        showPoint();

        View.OnClickListener nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than Work or Other counts as Home.
                addressName = v == llWork ? "Work" : v == llOther ? "Other" : "Home";
                showAddressName();
            }
        };
        llHome.setOnClickListener(nameClickListener);
        llWork.setOnClickListener(nameClickListener);
        llOther.setOnClickListener(nameClickListener);
        // Highlights the default name before the user picks one.
        showAddressName();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    /**
     * Missing, empty or unparsable values give the fallback, e.g. "12.97" gives 12.97 and "abc"
     * gives the fallback; each key falls back on its own, so a saved latitude can pair with the
     * default longitude.
     */
    private static double savedCoordinate(String key, double fallback) {
        String value = TTSharedPreferenceHelper.getInstance().getDataValue(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void showPoint() {
        // Locale.ROOT keeps the decimal point a '.' in every language; six decimals of a degree
        // are about 0.1 m.
        tvAddress.setText(String.format(Locale.ROOT, "%.6f, %.6f", mPointPicker.latitude, mPointPicker.longitude));
    }

    private void showAddressName() {
        llHome.setBackgroundColor("Home".equals(addressName) ? 0xFFFFE0CC : Color.TRANSPARENT);
        llWork.setBackgroundColor("Work".equals(addressName) ? 0xFFFFE0CC : Color.TRANSPARENT);
        llOther.setBackgroundColor("Other".equals(addressName) ? 0xFFFFE0CC : Color.TRANSPARENT);
    }

    private void saveAddress() {
        // Both lines are trimmed; only the house / flat line is required, the landmark may be
        // empty.
        final String addressLine1 = etHouseNo.getText().toString().trim();
        final String addressLine2 = etLandmark.getText().toString().trim();
        if (addressLine1.isEmpty()) {
            Toast.makeText(this, "Enter the house / flat number", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utility.hasConnectivity(this)) {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
            return;
        }
        // Taken once, so the same values go into the request and, on success, into the prefs, even
        // if the pin moves while the request runs.
        final String latitude = String.valueOf(mPointPicker.latitude);
        final String longitude = String.valueOf(mPointPicker.longitude);
        JSONObject body = new JSONObject();
        // put only throws for a null key or a non-finite number, neither of which occurs with
        // these string values.
        try {
            body.put("name", addressName);
            body.put("address_line_1", addressLine1);
            body.put("address_line_2", addressLine2);
            body.put("lat", latitude);
            body.put("long", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each of the three callbacks below hides this dialog first.
        TTProgressDialog.getInstance().showProgress_withtext(this, "Saving address");
        NetworkModelHelper.onCreateAddress(body.toString(), new ResponseListener() {
            @Override
            public void onResponse(String responseStr) {
                TTProgressDialog.getInstance().hideProgress();
                String refusal = refusalOf(responseStr);
                if (refusal != null) {
                    Toast.makeText(MapActivity.this, refusal, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The id may be "" when the answer carries none; the address is still taken as
                // saved.
                onAddressSaved(addressIdOf(responseStr), addressLine1, latitude, longitude);
            }

            @Override
            public void onFailure(int errorType) {
                TTProgressDialog.getInstance().hideProgress();
                // The screen stays open with its input, so the user can press Ok again.
                Toast.makeText(MapActivity.this, "Could not save the address", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureSecondary(int errorType, String message) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(MapActivity.this, "Could not save the address", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The server's message when the answer says "success": false (or is no JSON); null when it saved.
     */
    private static String refusalOf(String responseStr) {
        try {
            JSONObject response = new JSONObject(responseStr);
            // A missing "success" counts as saved; {"success": false} with no "message" gives the
            // default text, and an answer that is not JSON is treated as a refusal.
            return response.optBoolean("success", true) ? null : response.optString("message", "Could not save the address");
        } catch (JSONException e) {
            return "Could not save the address";
        }
    }

    /**
     * The new address's id, from "id" or "data"."id" of the answer; "" when it has none.
     */
    private static String addressIdOf(String responseStr) {
        // Here only reached after refusalOf has parsed the same string, so the catch is not hit in
        // that flow.
        try {
            JSONObject response = new JSONObject(responseStr);
            JSONObject data = response.optJSONObject("data");
            // data.id wins over a top-level id: {"data":{"id":42}} gives "42", {"id":7} gives "7",
            // and neither gives "" through optString's default.
            if (data != null && data.has("id")) {
                return data.optString("id");
            }
            return response.optString("id");
        } catch (JSONException e) {
            return "";
        }
    }

    private void onAddressSaved(String id, String addressLine1, String latitude, String longitude) {
        TTSharedPreferenceHelper.getInstance().setDataValue("selected_address_id", id);
        TTSharedPreferenceHelper.getInstance().setDataValue("selected_address", addressName);
        TTSharedPreferenceHelper.getInstance().setDataValue("selected_address_detail", addressLine1);
        // Moving the saved location also makes the next opening of this screen centre on the new
        // point.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, latitude);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, longitude);
        Intent result = new Intent();
        result.putExtra("id", id);
        result.putExtra("name", addressName);
        result.putExtra("address", addressLine1);
        setResult(RESULT_OK, result);
        // Only these two callers get the event; comparing against the constants also handles a
        // null extra.
        if ("GroceryMenuTabsActivity".equalsIgnoreCase(navigatedFrom) || "QsrMenuTabsActivity".equalsIgnoreCase(navigatedFrom)) {
            EventBus.getDefault().post(new AddAddressResultOkEvent(EventType.EVENT_TYPE_ADD_ADDRESS_RESULT_OK, id, addressName, addressLine1));
        }
        // The result is set before finishing, so the opening screen receives it.
        finish();
    }

    /**
     * The map area: a grid around the start point; a tap moves the pin there. The shorter side
     * spans SPAN_DEGREES of latitude (and as many degrees of longitude, corrected for the
     * latitude, so that the grid is square on the ground).
     */
    private class PointPickerView extends View {
        /**
         * 0.02 degrees of latitude is about 2.2 km on the ground.
         */
        private static final double SPAN_DEGREES = 0.02;
        /**
         * The centre never moves; latitude and longitude below hold the pin and are read by the
         * activity.
         */
        private final double centerLatitude;
        private final double centerLongitude;
        double latitude;
        double longitude;
        private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mPinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PointPickerView(Context context, double startLatitude, double startLongitude) {
            super(context);
            centerLatitude = latitude = startLatitude;
            centerLongitude = longitude = startLongitude;
            mGridPaint.setColor(Color.LTGRAY);
            mGridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
            mPinPaint.setColor(0xFFE53935);
            setBackgroundColor(0xFFF2EFE9);
        }

        /**
         * Degrees per pixel of the shorter side: a 1080 × 1200 view gives 0.02 / 1080 ≈ 0.0000185;
         * max(1, …) avoids dividing by zero before layout.
         */
        private double degreesPerPixel() {
            return SPAN_DEGREES / Math.max(1, Math.min(getWidth(), getHeight()));
        }

        private double longitudeScale() {
            // A degree of longitude shrinks with cos(latitude), so more degrees per pixel are
            // needed: at 12.95° cos ≈ 0.9746 and the scale ≈ 1.026; the 0.01 floor caps the scale
            // at 100 near the poles.
            return 1 / Math.max(0.01, Math.cos(Math.toRadians(centerLatitude)));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // Screen y grows downward, so a tap above the centre adds latitude: y = 100 in a
                // 1200 px view gives (600 − 100) × 0.0000185 ≈ +0.00926°.
                latitude = centerLatitude + (getHeight() / 2f - event.getY()) * degreesPerPixel();
                longitude = centerLongitude + (event.getX() - getWidth() / 2f) * degreesPerPixel() * longitudeScale();
                invalidate();
                showPoint();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Ten grid squares fit across the shorter side.
            float step = Math.min(getWidth(), getHeight()) / 10f;
            // Before layout the view has no size, so nothing is drawn.
            if (step <= 0) {
                return;
            }
            // Starting at the centre modulo the step puts one grid line exactly through the
            // centre.
            for (float x = getWidth() / 2f % step; x < getWidth(); x += step) {
                canvas.drawLine(x, 0, x, getHeight(), mGridPaint);
            }
            for (float y = getHeight() / 2f % step; y < getHeight(); y += step) {
                canvas.drawLine(0, y, getWidth(), y, mGridPaint);
            }
            // The inverse of onTouchEvent's mapping, so the pin is drawn at the pixel that was
            // tapped.
            float pinX = (float) (getWidth() / 2f + (longitude - centerLongitude) / (degreesPerPixel() * longitudeScale()));
            float pinY = (float) (getHeight() / 2f - (latitude - centerLatitude) / degreesPerPixel());
            // Pin radius of 8 dp.
            canvas.drawCircle(pinX, pinY, 8 * getResources().getDisplayMetrics().density, mPinPaint);
        }
    }
}
