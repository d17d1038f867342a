/*
 * Shows a restaurant menu as one flat scrolling list in which category header rows precede their
 * items, and keeps it in step with the host activity's category tabs both ways. onCreateView takes
 * the ordered list from the application object, may set a shared promotional flag, then builds the
 * adapter with that flag. While the user scrolls, a listener reports the category at the top to
 * the activity. When the activity selects a tab, scrollFetchRestaurantMenuToPosition jumps the
 * list to that category's header, and setFilterSearch forwards search text to the adapter's
 * filter.
 */
package com.ralnoria.mywallet.oyeti.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.DynamicTabsActivity;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewFetchRestMenuAdapter;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;
import com.ralnoria.mywallet.AppConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the restaurant menu as a list grouped by category headers.
 */
public class FetchRestaurantFragment extends Fragment
    {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String TAG = "FetchRestaurantFragment";
    private RecyclerView recyclerView;
    private RecyclerViewFetchRestMenuAdapter recyclerViewNearRestaurantsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds headers and items mixed, in display order. onCreateView replaces it with the
     * application's list, and both the scroll listener and the tab jump index into it by row
     * position.
     */
    private List<CategoryItem> categoryItemList = new ArrayList<>();
    /**
     * Receives header-sync calls from the scroll listener. The constructor sets it, or
     * onCreateView takes it from the host activity when it is still null.
     */
    private DynamicTabsActivity    mActivity;
    private TTApplication ttApplication;
    private TextView tv_item_not_found;

    public FetchRestaurantFragment()
        {
        }

    public FetchRestaurantFragment(DynamicTabsActivity activity, ViewPager viewPager)
        {
        mActivity = activity;
        }

    public static FetchRestaurantFragment newInstance(int sectionNumber, DynamicTabsActivity activity, ViewPager viewPager)
        {
        FetchRestaurantFragment fragment = new FetchRestaurantFragment(activity, viewPager);
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        View rootView = inflater.inflate(AppResources.layout.dynamic_fragment_layout, container, false);
        ttApplication = (TTApplication) getContext().getApplicationContext();
        if (mActivity == null && getActivity() instanceof DynamicTabsActivity)
            {
            mActivity = (DynamicTabsActivity) getActivity();
            }
        if (getArguments() != null)
            {
            getArguments().getInt(ARG_SECTION_NUMBER);
            }
        categoryItemList = ttApplication.getCategoryItemOrderList();

        // Order matters here. initViews must find the RecyclerView before the adapter is attached,
        // and the promotional check must run before initFetchRestMenuAdapter, because the adapter
        // receives the flag's value when it is built.
        initViews(rootView);
        checkIfPromotionalDataExists();
        initFetchRestMenuAdapter();
        return rootView;
        }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
        {
        super.onViewCreated(view, savedInstanceState);
        }

    /**
     * Sets the global AppConstant.isPromotionalDataExists to true when the next visit would reach
     * the required count and the promotion's category name matches a category in the list,
     * ignoring case. For example, visitCount 4 and requiredCount 5 give 4 + 1 >= 5, so it
     * qualifies; visitCount 3 does not. This method never sets the flag back to false.
     */
    private void checkIfPromotionalDataExists()
        {
        if (ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getVisitCount() != null && ttApplication.getPromotionalData().getRequiredCount() != null)
            {
            if (ttApplication.getPromotionalData().getVisitCount() + 1 >= ttApplication.getPromotionalData().getRequiredCount())
                {
                if (ttApplication.getPromotionalData().getCategoryName() != null)
                    {
                    for (CategoryItem mCategoryItem : categoryItemList)
                        {
                        if (mCategoryItem.getCategoryName().equalsIgnoreCase(ttApplication.getPromotionalData().getCategoryName()))
                            {
                            AppConstant.isPromotionalDataExists = true;
                            break;
                            }
                        }
                    }
                }
            }
        }

    private void initViews(View rootView)
        {
        recyclerView = rootView.findViewById(AppResources.id.recycler_view_offer);
        tv_item_not_found = rootView.findViewById(AppResources.id.tv_item_not_found);
        // The listener's getCurrentItem casts to LinearLayoutManager, which relies on the manager
        // assigned in initFetchRestMenuAdapter.
        recyclerView.addOnScrollListener(mOnScrollListener);
        }


    private void initFetchRestMenuAdapter()
        {
        recyclerViewNearRestaurantsAdapter = new RecyclerViewFetchRestMenuAdapter(categoryItemList, tv_item_not_found, AppConstant.isPromotionalDataExists, ttApplication);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerViewNearRestaurantsAdapter);
        }

    /**
     * On each scroll it checks the first completely visible row. When that row is a header, or an
     * item with no name, it asks the activity to bring that row's category tab into view. A named
     * item row changes no tab.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener()
        {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
            super.onScrolled(recyclerView, dx, dy);
            int lastPos = getCurrentItem(recyclerView);
            // NO_POSITION is returned when no row is completely visible, and the tab sync is
            // skipped in that case.
            if (lastPos == RecyclerView.NO_POSITION)
                {
                return;
                }
            if (categoryItemList != null && categoryItemList.size() > 0)
                {
                if (!categoryItemList.get(lastPos).isHeader() && categoryItemList.get(lastPos).getItemName() != null)
                    {
                    String itemName = categoryItemList.get(lastPos).getItemName();
                    }
                else
                    {
                    // Keep the tab strip in sync with the category currently at the top of the list
                    String categoryName = categoryItemList.get(lastPos).getCategoryName();
                    mActivity.scrollHeaderToDesiredPos(categoryItemList.get(lastPos).getCategoryName());
                    }
                }
            }
        };

    /**
     * Returns the adapter position of the first completely visible row, or
     * RecyclerView.NO_POSITION.
     */
    private int getCurrentItem(RecyclerView recyclerView)
        {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstCompletelyVisibleItemPosition();
        }

    /**
     * Scrolls so that the first header whose category name matches, ignoring case, sits at the
     * very top (offset 0). For example, rows [header Drinks, item, item, header Pizza] with the
     * name "pizza" give position 3, while an unknown name leaves scrollPosition at 0, the top of
     * the list.
     */
    public void scrollFetchRestaurantMenuToPosition(String categoryName)
        {
        int scrollPosition = 0;
        for (int i = 0; i < categoryItemList.size(); i++)
            {
            if (categoryItemList.get(i).isHeader() && categoryItemList.get(i).getCategoryName() != null)
                {
                if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(categoryName))
                    {
                    scrollPosition = i;
                    break;
                    }
                }
            }
        linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
        }

    /**
     * Does nothing until onCreateView has built the adapter. isSearching is passed to the adapter
     * before filtering starts, the query is lowercased first, and searchString itself is not
     * stored here.
     */
    public void setFilterSearch(String searchString, boolean isSearching)
        {
        if (recyclerViewNearRestaurantsAdapter != null)
            {
            recyclerViewNearRestaurantsAdapter.setSearchString(isSearching);
            recyclerViewNearRestaurantsAdapter.getFilter().filter(searchString.toLowerCase());
            }
        }
    }
