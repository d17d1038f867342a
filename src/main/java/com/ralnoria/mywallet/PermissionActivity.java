/*
 * Lists five permissions in a RecyclerView and lets the user go on only once two of them are
 * granted. The Proceed button asks for location first, then the microphone. With both already
 * granted it opens HomeActivity, passing on any DeepLinkUrl extra, and finishes this screen. Each
 * permission result refreshes the list, and for the location or microphone request a refusal shows
 * a toast. The public check and request methods come in one pair per permission, and request codes
 * 1 to 5 tell their results apart.
 */
package com.ralnoria.mywallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown after login while location or microphone access is missing. Lists what the app asks
 * for (rows in the order PermissionListRecyclerAdapter expects: location, microphone, phone,
 * storage, camera), each with an Allow button, and goes on to Home, with the login's DeepLinkUrl,
 * once location and microphone are granted.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * One code per permission; only codes 1 and 2 can lead to the refusal toast.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 2;
    private static final int REQUEST_CALL_PHONE_PERMISSION = 3;
    private static final int REQUEST_STORAGE_PERMISSION = 4;
    private static final int REQUEST_CAMERA_PERMISSION = 5;

    /**
     * Kept as a field so onRequestPermissionsResult can refresh the rows.
     */
    private PermissionListRecyclerAdapter mPermissionListRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_permission);

        List<PermissionData> permissions = new ArrayList<>();
        permissions.add(new PermissionData(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_mylocation),
                "Location", "To find the stores near you"));
        permissions.add(new PermissionData(ContextCompat.getDrawable(this, android.R.drawable.ic_btn_speak_now),
                "Microphone", "To hear a store's payment tone"));
        permissions.add(new PermissionData(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_call),
                "Phone", "To call a store"));
        permissions.add(new PermissionData(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_gallery),
                "Storage", "To use your photos and files"));
        permissions.add(new PermissionData(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_camera),
                "Camera", "To scan a store's QR code"));

        RecyclerView recyclerView = findViewById(AppResources.id.rv_permission_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPermissionListRecyclerAdapter = new PermissionListRecyclerAdapter(this, permissions);
        recyclerView.setAdapter(mPermissionListRecyclerAdapter);

        Button btnProceed = findViewById(AppResources.id.btn_proceed);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One request per tap: with nothing granted, the first tap asks for location, the
                // next asks for the microphone, and a tap with both granted moves on.
                if (!checkLocationPermission()) {
                    requestLocationPermission();
                } else if (!checkRecordAudioPermission()) {
                    requestAudioRecordPermission();
                } else {
                    doNavigateToHomeScreen();
                }
            }
        });
    }

    private void doNavigateToHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The extra is passed on only when the login supplied one.
        String deepLinkUrl = getIntent().getStringExtra("DeepLinkUrl");
        if (deepLinkUrl != null) {
            intent.putExtra("DeepLinkUrl", deepLinkUrl);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack once Home is open.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each row reads its grant state again.
        mPermissionListRecyclerAdapter.refreshAdapter();
        // For code 1 the toast shows if either fine or coarse location was refused; codes 3 to 5
        // never show it.
        if ((requestCode == REQUEST_LOCATION_PERMISSION || requestCode == REQUEST_RECORD_AUDIO_PERMISSION)
                && !isGranted(grantResults)) {
            Toast.makeText(this, "Location and microphone are needed to go on", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isGranted(int[] grantResults) {
        // An empty result array, as for an interrupted request, counts as refused.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the current grant state of one permission, unlike the static overload, which reads a
     * result array.
     */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Photos on Android 13 and later, shared storage before.
     */
    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public boolean checkLocationPermission() {
        // Both must be granted; a user who allows only approximate location leaves this false.
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean checkRecordAudioPermission() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkCallPhonePermission() {
        return isGranted(Manifest.permission.CALL_PHONE);
    }

    public boolean checkStoragePermission() {
        return isGranted(storagePermission());
    }

    public boolean checkCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public void requestLocationPermission() {
        // Both location permissions go in one request, so one dialog and one result cover them.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    public void requestAudioRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
    }

    public void requestCallPhonePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE_PERMISSION);
    }

    public void requestStoragePermission() {
        // Uses the same version-dependent permission that checkStoragePermission checks.
        ActivityCompat.requestPermissions(this, new String[]{storagePermission()}, REQUEST_STORAGE_PERMISSION);
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }
}
