package com.ralnoria.mywallet.slideadapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralnoria.mywallet.HomeRecordingFragment;
import com.ralnoria.mywallet.UpiPaymentFragment;

/**
 * Payment cards of the dashboard's recorder pager. Page 0 is the wallet card
 * (HomeRecordingFragment), page 1 the UPI card. getRegisteredFragment gives the fragment now
 * shown for a page.
 */
public class HomePaymentAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public HomePaymentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? HomeRecordingFragment.newInstance() : UpiPaymentFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page's fragment while it is instantiated, else null.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
