/*
 * Lists menu categories in a vertical RecyclerView and keeps that list in step with the host
 * activity's category header. onCreateView takes the category list held by TTApplication, binds
 * the views, sets the shared promotional flag and only then builds the adapter. Scrolling reports
 * the first visible row's category to the activity, while scrollFetchRestaurantMenuToPosition
 * moves the list to a category the activity chooses. The filter setters forward to the adapter.
 */
package com.ralnoria.mywallet.oyeti.qsr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.adapters.QsrCategoriesAdapter;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;

import java.util.ArrayList;
import java.util.List;

public class QsrMenuFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String TAG = "QsrMenuFragment";
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private List<QsrItemList> mQsrItemList = new ArrayList<>();
    private QsrCategoriesAdapter mQsrCategoriesAdapter;
    private QsrMenuTabsActivity mActivity;
    private TextView tv_item_not_found;
    private TTApplication ttApplication;

    /**
     * On each scroll event, finds the first visible row and, if it has a category name, asks the
     * activity to move its header there; for example, first visible position 5 sends item 5's
     * category name. A position of -1 is skipped.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int itemPos = getCurrentItem(recyclerView);
            if (itemPos != -1) {
                if (mQsrItemList != null && mQsrItemList.size() > 0 && mQsrItemList.get(itemPos).getCategoryName() != null) {
                    String categoryName = mQsrItemList.get(itemPos).getCategoryName();
                    mActivity.scrollHeaderToDesiredPos(mQsrItemList.get(itemPos).getCategoryName());
                }
            }


        }
    };

    public QsrMenuFragment() {
    }

    /**
     * Keeps the activity passed by newInstance. When Android recreates the fragment it uses the
     * no-argument constructor instead, so mActivity stays null until onCreateView falls back to
     * getActivity().
     */
    public QsrMenuFragment(QsrMenuTabsActivity mActivity, ViewPager viewPager) {
        this.mActivity = mActivity;
    }

    public static QsrMenuFragment newInstance(int sectionNumber, QsrMenuTabsActivity mActivity, ViewPager viewPager) {
        QsrMenuFragment fragment = new QsrMenuFragment(mActivity, viewPager);
        Bundle args = new Bundle();
        // The section number goes in the arguments bundle because, unlike constructor values,
        // arguments are restored when the fragment is recreated.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.fragment_qsr_menu, container, false);
        ttApplication = (TTApplication) getContext().getApplicationContext();
        if (mActivity == null && getActivity() instanceof QsrMenuTabsActivity) {
            mActivity = (QsrMenuTabsActivity) getActivity();
        }
        int index = 0;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        mQsrItemList = ttApplication.getQsrCategoryItemOrderWithHeaderList();
        initViews(rootView);
        // The promotion check must run before the adapter is built, because the adapter receives
        // the value of AppConstant.isPromotionalDataExists when it is constructed.
        checkIfPromotionalDataExists();
        initQsrCategoriesAdapter();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(AppResources.id.recycler_view_offer);
        tv_item_not_found = (TextView) view.findViewById(AppResources.id.tv_item_not_found);
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void initQsrCategoriesAdapter() {
        mQsrCategoriesAdapter = new QsrCategoriesAdapter(mActivity, mQsrItemList, tv_item_not_found, AppConstant.isPromotionalDataExists, ttApplication);

        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // set layoutManager
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mQsrCategoriesAdapter);
    }

    /**
     * Returns the first visible adapter position from a grid or linear layout manager, which is
     * RecyclerView.NO_POSITION (-1) when nothing is visible, and -1 for any other manager type.
     */
    private int getCurrentItem(RecyclerView recyclerView) {

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Scrolls the first row whose category name equals catgName, ignoring case, to the top edge;
     * for example, with "Drinks" at index 4, "drinks" gives position 4. With no match pos stays 0
     * and the list jumps to the top. linearLayoutManager is set only in initQsrCategoriesAdapter,
     * so this needs onCreateView to have run.
     */
    public void scrollFetchRestaurantMenuToPosition(String catgName) {
        int pos = 0;
        for (int i = 0; i < mQsrItemList.size(); i++) {
            if (mQsrItemList.get(i).getCategoryName() != null && mQsrItemList.get(i).getCategoryName().equalsIgnoreCase(catgName)) {
                pos = i;
                break;
            }
        }
        linearLayoutManager.scrollToPositionWithOffset(pos, 0);
    }

    /**
     * Sets the shared flag to true when the promotion has non-null visit and required counts,
     * visitCount + 1 reaches requiredCount, and some item in any category has the promotion's
     * category name, ignoring case. For example, visit 4 with required 5 qualifies but visit 3
     * does not. It never sets the flag to false.
     */
    private void checkIfPromotionalDataExists() {
        if (ttApplication.getPromotionalData() != null) {
            if (ttApplication.getPromotionalData().getVisitCount() != null) {
                int visitCount = ttApplication.getPromotionalData().getVisitCount();
                // offers promotional
                Integer requiredCount = ttApplication.getPromotionalData().getRequiredCount();
                if (requiredCount != null && visitCount + 1 >= requiredCount) {
                    if (ttApplication.getPromotionalData().getCategoryName() != null) {
                        for (QsrItemList categoryItem : mQsrItemList) {
                            for (QsrCategoryItem it : categoryItem.getCategoryItems()) {
                                if (it.getCategoryName().equalsIgnoreCase(ttApplication.getPromotionalData().getCategoryName())) {
                                    AppConstant.isPromotionalDataExists = true;
                                    // This break leaves only the inner loop, so the outer loop
                                    // keeps scanning, but the flag is already true.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void refreshAdapter() {
        if (mQsrCategoriesAdapter != null) {
            mQsrCategoriesAdapter.refreshAdapter();
        }
    }

    /**
     * Each filter setter stores its flag on the adapter and then reruns the adapter's filter with
     * an empty query, so the list is rebuilt under the new flag. Calls made before the adapter
     * exists do nothing.
     */
    public void setVegFilterSearch(boolean isVeg) {
        if (mQsrCategoriesAdapter != null) {
            mQsrCategoriesAdapter.setVegFilter(isVeg);
            mQsrCategoriesAdapter.getFilter().filter("");
        }
    }


    public void setEggFilterSearch(boolean isEgg) {
        if (mQsrCategoriesAdapter != null) {
            mQsrCategoriesAdapter.setEggFilter(isEgg);
            mQsrCategoriesAdapter.getFilter().filter("");
        }
    }


    public void setNonVegFilterSearch(boolean isNonVeg) {
        if (mQsrCategoriesAdapter != null) {
            mQsrCategoriesAdapter.setNonVegFilter(isNonVeg);
            mQsrCategoriesAdapter.getFilter().filter("");
        }
    }

}
