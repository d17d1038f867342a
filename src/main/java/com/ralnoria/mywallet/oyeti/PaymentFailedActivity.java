/*
 * Screen shown after a failed payment, with a back icon and a hidden proceed button. Leaving it,
 * whether by the icon or by system back, routes on the stored "transaction_type" preference. A
 * value of "3" opens OrderAheadActivity as online grocery, "1" opens it as oyeti, and any other
 * value returns to HomeActivity, and every branch finishes this screen. It registers with EventBus
 * on creation and unregisters on destruction.
 */
package com.ralnoria.mywallet.oyeti;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.utility.Utility;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.greenrobot.eventbus.ThreadMode;

public class PaymentFailedActivity extends AppCompatActivity {

    private static final String TAG = "PaymentFailedActivity";

    private ImageView iv_back;
    private Button btn_proceed;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failed);

        ViewGroup rl_main_top = findViewById(R.id.rl_main_top);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(rl_main_top);

        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        iv_back = findViewById(R.id.iv_back);
        // The back icon calls onBackPressed, so both ways out follow the same routing.
        iv_back.setOnClickListener(this::onBackClick);

        btn_proceed = findViewById(R.id.btn_proceed);
        btn_proceed.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent requestEvent) {

    }

    /**
     * The comparison ignores case, and each branch calls finish, so this screen leaves the back
     * stack instead of being returned to.
     */
    @Override
    public void onBackPressed() {
        if(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")){
            Intent intent = new Intent(this, OrderAheadActivity.class);
            intent.putExtra("type", "onlinegrocery");
            startActivity(intent);
            finish();
        }else if(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")){
            Intent intent = new Intent(this, OrderAheadActivity.class);
            intent.putExtra("type","oyeti");
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
