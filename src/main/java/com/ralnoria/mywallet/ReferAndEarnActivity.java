/*
 * Shows the stored referral code and lets the user share the stored referral message through the
 * system share chooser. onCreate inflates the layout, applies screen insets, finds the views,
 * attaches one shared click listener, and then copies the two preference values onto the screen.
 * Leaving by the back icon or the back key opens ProfileActivity and finishes this screen.
 */
package com.ralnoria.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

public class ReferAndEarnActivity extends AppCompatActivity {
    private static final String TAG = ReferAndEarnActivity.class.getSimpleName();
    private ImageView iv_back;
    private TextView tv_referral_code;
    private Button btnReferCode;
    /**
     * Stays empty when no referral message is stored, so the share sheet then receives empty text.
     */
    private String referralMessage = "";

    private void initListeners() {
        iv_back.setOnClickListener(mOnClickListener);
        btnReferCode.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        iv_back = findViewById(AppResources.id.iv_back);
        tv_referral_code = findViewById(AppResources.id.tv_referral_code);
        btnReferCode = findViewById(AppResources.id.btn_share);
    }

    private void setData() {
        // When the stored code is empty, the text view keeps whatever text the layout defines.
        if (!TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.REFERRAL_CODE).isEmpty()) {
            String code = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.REFERRAL_CODE);
            tv_referral_code.setText(code);
        }
        if(!TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.REFERRAL_MESSAGE).isEmpty()){
            referralMessage = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.REFERRAL_MESSAGE);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both buttons share this listener, so it dispatches on the view id.
            if (v.getId() == AppResources.id.iv_back) {

                onBackPressed();

            } else if (v.getId() == AppResources.id.btn_share) {

                sendReferral();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back does not pop the stack: it starts ProfileActivity and then finishes this activity.
        Intent intent = new Intent(ReferAndEarnActivity.this, ProfileActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_refer_earn);
        View root = findViewById(AppResources.id.container);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(root);
        // Views must be found before listeners and data are applied, because both of those steps
        // use these fields.
        initView();
        initListeners();
        setData();
    }

    public void sendReferral() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, referralMessage);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Refer and earn");
        sendIntent.setType("text/plain");
        // createChooser makes the system show the app picker, titled "Invite via", every time
        // instead of using a default app.
        Intent shareIntent = Intent.createChooser(sendIntent, "Invite via");
        startActivity(shareIntent);
    }
}
