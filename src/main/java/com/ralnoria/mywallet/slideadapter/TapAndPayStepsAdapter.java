/*
 * Supplies the pages of a step-by-step tutorial pager, one fragment per step. The page count comes
 * from STEP_TITLES, and each page is a StepFragment built by newInstance with its 0-based step
 * index. The fragment reads that index back from its arguments and fills the number, title and
 * description views from the two parallel arrays.
 */
package com.ralnoria.mywallet.slideadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralnoria.mywallet.AppResources;

/**
 * The wallet screen's "tap & pay" tutorial: one page per step.
 */
public class TapAndPayStepsAdapter extends FragmentPagerAdapter {

    /**
     * Entries are matched by index with STEP_DESCRIPTIONS, so both arrays must keep the same order
     * and length.
     */
    private static final String[] STEP_TITLES = {
            "Stay near the counter",
            "Listen for the merchant",
            "Pay",
    };
    private static final String[] STEP_DESCRIPTIONS = {
            "Keep this screen open close to the merchant's device.",
            "Your phone listens for the merchant's payment tone and finds the bill.",
            "Check the amount and complete the payment.",
    };

    public TapAndPayStepsAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return StepFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The count follows the titles alone, so a description array shorter than the titles would
        // fail when that page is built.
        return STEP_TITLES.length;
    }

    /**
     * One step: its number, title and description.
     */
    public static class StepFragment extends Fragment {

        private static final String ARG_STEP = "step";

        /**
         * The fragment manager recreates fragments through this no-argument constructor and then
         * restores their arguments, so any state must travel in the arguments.
         */
        public StepFragment() {
        }

        /**
         * The step is stored in the arguments rather than in a field so that it survives
         * recreation of the fragment.
         */
        static StepFragment newInstance(int step) {
            StepFragment fragment = new StepFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_STEP, step);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(AppResources.layout.fragment_tap_and_pay_steps, container, false);
            // requireArguments throws if no arguments were set; newInstance always sets them. The
            // step is shown 1-based, so step 0 shows "1".
            int step = requireArguments().getInt(ARG_STEP);
            ((TextView) view.findViewById(AppResources.id.tv_step_no)).setText(String.valueOf(step + 1));
            ((TextView) view.findViewById(AppResources.id.tv_step_title)).setText(STEP_TITLES[step]);
            ((TextView) view.findViewById(AppResources.id.tv_step_description)).setText(STEP_DESCRIPTIONS[step]);
            return view;
        }
    }
}
