package com.ralnoria.mywallet.slideadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralnoria.mywallet.OfferBannerFragment;

/**
 * The dashboard's offer banners, one OfferBannerFragment per banner position. OfferBannerFragment
 * knows the banners of positions 0 to 4.
 */
public class OfferBannerAdapter extends FragmentStatePagerAdapter {

    private static final int BANNER_COUNT = 5;

    public OfferBannerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return OfferBannerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return BANNER_COUNT;
    }
}
