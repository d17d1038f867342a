/*
 * Checks a set of runtime permissions and, in the same call, asks the user for any that are not
 * yet granted.
 */
package com.ralnoria.mywallet.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

@SuppressLint("Registered")
public class PermissionCheck extends AppCompatActivity {

    /* *
    Checks the given permissions and requests the ones that are not granted yet.
     */


    public static boolean checkPermissions(Context context, int[] permission) {
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        for (int permissions : permission) {
            // The ints are 1-based indexes into Constants.PERMISSIONS, so 1 checks
            // Constants.PERMISSIONS[0]; 0 or a value past the array length throws
            // ArrayIndexOutOfBoundsException.
            if (ContextCompat.checkSelfPermission(context, Constants.PERMISSIONS[permissions - 1]) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Constants.PERMISSIONS[permissions - 1]);
            }
        }

        if (!permissionsNeeded.isEmpty()) {

            // The context is cast to Activity, so callers must pass one; the answer arrives in
            // that activity's permission callback with request code 101, and false tells the
            // caller to wait for it. An empty array requests nothing and returns true.
            ActivityCompat.requestPermissions((Activity) context, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 101);

            return false;
        }

        return true;
    }
}
