package com.ralnoria.mywallet;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

/**
 * The UPI card of the payment pagers (page 1 of HomePaymentAdapter and PaymentAdapter): shows the
 * UPI app chosen in the payment options, or the no-default text while none is stored.
 */
public class UpiPaymentFragment extends Fragment {

    private ImageView iv_upi_app;
    private TextView tv_no_default_upi;

    public static UpiPaymentFragment newInstance() {
        return new UpiPaymentFragment();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upi_payment, container, false);
        iv_upi_app = view.findViewById(R.id.iv_upi_app);
        tv_no_default_upi = view.findViewById(R.id.tv_no_default_upi);
        return view;
    }

    /**
     * Read again on every resume, since a payment elsewhere may have stored another app. A stored
     * app that is no longer installed counts as none.
     */
    @Override
    public void onResume() {
        super.onResume();
        String upiPackage = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.UPI_PACKAGE);
        Drawable icon = null;
        if (!Utility.isNullOrEmpty(upiPackage)) {
            try {
                icon = requireContext().getPackageManager().getApplicationIcon(upiPackage);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        iv_upi_app.setImageDrawable(icon);
        iv_upi_app.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        tv_no_default_upi.setVisibility(icon != null ? View.GONE : View.VISIBLE);
    }
}
