package com.ralnoria.mywallet.slideadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralnoria.mywallet.RecordingFragment;
import com.ralnoria.mywallet.UpiPaymentFragment;

/**
 * Payment cards of the wallet screen's recorder pager, in the order of the dashboard's
 * (HomePaymentAdapter), so that frag_position opens the same card. Page 0 is the wallet card
 * (RecordingFragment), page 1 the UPI card.
 */
public class PaymentAdapter extends FragmentPagerAdapter {

    public PaymentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? RecordingFragment.newInstance() : UpiPaymentFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
