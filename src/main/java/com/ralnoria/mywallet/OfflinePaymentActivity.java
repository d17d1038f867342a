/*
 * Lets the user pay an amount out of a balance stored locally as a decimal string. onCreate reads
 * the merchant id and amount from the intent, seeds the balance when none is stored and wires the
 * two buttons. pay checks the amount against the minimum and the balance, writes the new balance
 * and then disables the button and field, which ends payment on this screen. showBalance rereads
 * the stored value on each call, so the text follows every write.
 */
package com.ralnoria.mywallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.math.BigDecimal;

/**
 * Pays a merchant heard by tone from the offline Amazon Pay balance, as the offline popups on Home
 * do: the merchant (bundle_merchant_app_id) and the amount (bundle_amount, editable) are shown with
 * the balance kept in amazonpay_offline_lean_amount (seeded with 500). Pay now takes the amount off
 * the balance when it covers it and says whether the payment went through.
 */
public class OfflinePaymentActivity extends AppCompatActivity {

    /**
     * Preference key whose value is a plain decimal string such as "500" or "379.5".
     */
    private static final String OFFLINE_BALANCE = "amazonpay_offline_lean_amount";

    private String merchantAppId;
    private EditText etAmount;
    private TextView tvBalance;
    private TextView tvStatus;
    private Button btnPayNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_apay_pg);
        // Must run before any getInstance call below.
        TTSharedPreferenceHelper.initSharedPreferenceHelper(this);

        merchantAppId = getIntent().getStringExtra("bundle_merchant_app_id");
        String amount = getIntent().getStringExtra("bundle_amount");

        TextView tvTitle = findViewById(AppResources.id.tv_offline_title);
        etAmount = findViewById(AppResources.id.et_amount);
        tvBalance = findViewById(AppResources.id.tv_offline_apay_balance);
        tvStatus = findViewById(AppResources.id.tv_offline_subtitle);
        btnPayNow = findViewById(AppResources.id.btn_pay_now);
        ImageView ivClose = findViewById(AppResources.id.iv_close);

        // A missing merchant id shows as an empty name.
        tvTitle.setText("Offline payment to merchant " + (merchantAppId == null ? "" : merchantAppId));
        if (amount != null) {
            etAmount.setText(amount);
        }
        String balance = TTSharedPreferenceHelper.getInstance().getDataValue(OFFLINE_BALANCE);
        // Only an absent or empty value is seeded, so a spent balance of "0" is kept.
        if (balance == null || balance.isEmpty()) {
            TTSharedPreferenceHelper.getInstance().setDataValue(OFFLINE_BALANCE, "500");
        }
        showBalance();

        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showBalance() {
        tvBalance.setText("Available offline Amazon Pay Balance \u20b9" + TTSharedPreferenceHelper.getInstance().getDataValue(OFFLINE_BALANCE));
    }

    private void pay() {
        double amount;
        try {
            // "12.50" gives 12.5; empty or non-numeric text becomes 0 and is then rejected by the
            // minimum check.
            amount = Double.parseDouble(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Rejects 0, negatives and anything below one, such as 0.5.
        if (amount < 1.0) {
            tvStatus.setText("Amount cannot be less than 1 rupee");
            return;
        }
        double balance = Double.parseDouble(TTSharedPreferenceHelper.getInstance().getDataValue(OFFLINE_BALANCE));
        // Equal amounts pass: paying 500 out of 500 leaves 0.
        if (amount > balance) {
            tvStatus.setText("You tried to pay \u20b9 " + amount + " to merchant " + merchantAppId
                    + "\nNot enough offline balance");
            return;
        }
        // Subtracts in BigDecimal from the stored string, e.g. "500" minus 120.5 gives 379.5.
        // toPlainString keeps the stored text free of exponent notation.
        BigDecimal newBalance = new BigDecimal(TTSharedPreferenceHelper.getInstance().getDataValue(OFFLINE_BALANCE))
                .subtract(BigDecimal.valueOf(amount));
        TTSharedPreferenceHelper.getInstance().setDataValue(OFFLINE_BALANCE, newBalance.toPlainString());
        showBalance();
        tvStatus.setText("\u20b9 " + amount + " paid to merchant " + merchantAppId);
        // One payment per code heard.
        btnPayNow.setEnabled(false);
        etAmount.setEnabled(false);
    }
}
