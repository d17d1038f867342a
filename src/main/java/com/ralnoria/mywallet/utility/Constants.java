package com.ralnoria.mywallet.utility;

import android.Manifest;

public class Constants {

    /**
     * The runtime permissions the app asks for. PermissionCheck.checkPermissions takes 1-based
     * positions in this array: 1 is fine location.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.POST_NOTIFICATIONS
    };
}
