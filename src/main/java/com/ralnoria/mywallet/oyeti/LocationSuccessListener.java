/*
 * Forwards the result of a successful location task to one of two static ElasticSearchActivity
 * handlers, casting it to Location; the kind fixed at construction picks the handler, so one class
 * serves both lookups.
 */
package com.ralnoria.mywallet.oyeti;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSuccessListener implements OnSuccessListener {
    public final int kind;
    public final ElasticSearchActivity activity;

    public LocationSuccessListener(ElasticSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Only 0 selects the last-location path; every other kind goes to the permission path.
        switch (this.kind) {
            case 0:
                ElasticSearchActivity.onLastLocationReceived(this.activity, (Location) obj);
                return;
            default:
                ElasticSearchActivity.onPermissionLocationReceived(this.activity, (Location) obj);
                return;
        }
    }
}
