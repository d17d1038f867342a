/*
 * Shows a no-internet popup as an activity that stays open until the user taps try again or an
 * EventBus event reports the network as connected. onCreate registers it with the default EventBus
 * and onDestroy unregisters it, so events reach it only while it exists. Back presses are
 * swallowed, so these two routes are the only ways to close it.
 */
package com.ralnoria.mywallet.utility;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkAlertDialog extends AppCompatActivity {

    private static final String TAG = NetworkAlertDialog.class.getSimpleName();
    Button mBtnCancel;
    public NetworkAlertDialog() {
    }
    /**
     * Only the try-again button closes the popup; clicks from any other view reach the default
     * branch and do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_internet_tryagain:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both toggles use mBtnCancel, which is assigned in onCreate, so calling either before
     * onCreate throws a NullPointerException.
     */
    public void disableDismissButton() {
        mBtnCancel.setEnabled(false);
        mBtnCancel.setVisibility(View.GONE);
    }

    public void enableDismissButton() {
        mBtnCancel.setEnabled(true);
        mBtnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_no_internet);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));
        // subscribe event
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The button is forced enabled and visible on every creation, so a hidden state set by
        // disableDismissButton is lost when the activity is recreated.
        mBtnCancel = (Button) findViewById(R.id.btn_internet_tryagain);
        mBtnCancel.setOnClickListener(mOnClickListener);
        mBtnCancel.setEnabled(true);
        mBtnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {

        // Unregistering before super.onDestroy stops the bus from delivering network events to a
        // finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // No code here so that does not allow user to go back by pressing back button.
    }

    /**
     * EventBus subscriber that closes this dialog once the network is connected again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkAlertEvent(BaseRequestEvent event) {

        // ThreadMode.MAIN makes finish run on the UI thread; every other event type leaves the
        // popup open.
        switch (event.getEventType()) {
            case EVENT_TYPE_NETWORK_CONNECTED:
            {
                // Dismiss the pop up
                finish();
            }
            break;
            default:
                break;
        }
    }
}
