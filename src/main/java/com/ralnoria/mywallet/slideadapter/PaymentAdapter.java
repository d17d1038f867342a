package com.ralnoria.mywallet.slideadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralnoria.mywallet.RecordingFragment;

/**
 * Payment cards of the wallet screen's recorder pager, in the order of the dashboard's
 * (HomePaymentAdapter), so that frag_position opens the same card. Page 0 is the wallet card
 * (RecordingFragment).
 */
public class PaymentAdapter extends FragmentPagerAdapter {

    public PaymentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return RecordingFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
