/*
 * Shows the grocery product list, with category header rows mixed in, in a RecyclerView, and keeps
 * it in step with the hosting tabs activity. The list comes from the application object. While the
 * user scrolls, the name of the first fully visible header is passed to the activity so its
 * category tabs follow the list. In the other direction, scrollFetchRestaurantMenuToPosition jumps
 * the list to a named header. refreshAdapter first copies counts from the application's cart list
 * onto each product and size, then asks the adapter to reload, and search text goes to the
 * adapter's filter in lower case.
 */
package com.ralnoria.mywallet.oyeti.grocery;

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
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.adapter.RecyclerViewGroceryMenuAdapter;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;

import java.util.ArrayList;
import java.util.List;

public class GroceryMenuFragment extends Fragment {

    private final static String TAG = "GroceryMenuFragment";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private List<Product> mProductList = new ArrayList<>();
    private GroceryMenuTabsActivity mActivity;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView tv_item_not_found;
    private TTApplication ttApplication;
    private RecyclerViewGroceryMenuAdapter mRecyclerViewGroceryMenuAdapter;
    /**
     * Runs on every scroll step. NO_POSITION comes back when no row is completely visible, for
     * example when one row is taller than the list, and then nothing is reported.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            int pos = getCurrentItem(recyclerView);
            if (pos != RecyclerView.NO_POSITION) {
                if (mProductList != null && mProductList.size() > 0) {
                    boolean isHeader = mProductList.get(pos).isHeader();
                    // Only headers (or unnamed rows) move the category tabs
                    if (isHeader || mProductList.get(pos).getName() == null) {
                        mActivity.scrollHeaderToDesiredPos(mProductList.get(pos).getName());
                    }
                }
            }
        }
    };
    /**
     * The cast holds because initGroceryMenuAdapter installs a LinearLayoutManager before the
     * listener can fire.
     */
    private int getCurrentItem(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        return pos;
    }

    /**
     * The system calls this constructor when it re-creates the fragment. mActivity then stays null
     * until onCreateView reads it from getActivity().
     */
    public GroceryMenuFragment() {
    }

    /**
     * Keeping the activity here lets scroll events reach it. onCreateView replaces it with the
     * attached activity whenever that activity is a GroceryMenuTabsActivity.
     */
    public GroceryMenuFragment(GroceryMenuTabsActivity activity, ViewPager viewPager) {
        this.mActivity = activity;

    }

    public static GroceryMenuFragment newInstance(int sectionNumber, GroceryMenuTabsActivity activity, ViewPager viewPager) {
        GroceryMenuFragment fragment = new GroceryMenuFragment(activity, viewPager);
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.dynamic_fragment_layout, container, false);
        ttApplication = (TTApplication) getContext().getApplicationContext();
        if (getActivity() instanceof GroceryMenuTabsActivity) mActivity = (GroceryMenuTabsActivity) getActivity();
        if (getArguments() != null)
            getArguments().getInt(ARG_SECTION_NUMBER);
        // The list has to be loaded before initGroceryMenuAdapter, because the adapter is built
        // around this list.
        mProductList = ttApplication.getProductWithHeaderList();
        // Views are looked up before the adapter is built, since the adapter needs both
        // recyclerView and tv_item_not_found.
        initViews(rootView);
        initGroceryMenuAdapter();

        return rootView;
    }

    private void initGroceryMenuAdapter() {
        mRecyclerViewGroceryMenuAdapter = new RecyclerViewGroceryMenuAdapter(mProductList, tv_item_not_found, ttApplication);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mRecyclerViewGroceryMenuAdapter);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(AppResources.id.recycler_view_offer);
        tv_item_not_found = (TextView) rootView.findViewById(AppResources.id.tv_item_not_found);
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Linear search of the cart by product id. It returns the index of the first match, or -1 if
     * there is none. For example, a cart of ids [4, 7, 7] and productId 7 gives 1.
     */
    private int isItemExists(int productId) {
        int index = -1;
        for (int i = 0; i < ttApplication.getCartProductList().size(); i++) {
            if (productId == ttApplication.getCartProductList().get(i).getId()) {
                return i;
            }
        }
        return index;
    }

    /**
     * Counts are reset before setData so the adapter reads the updated values. The null check
     * covers calls that arrive before onCreateView has built the adapter.
     */
    public void refreshAdapter() {
        resetItemCountExceptCartItems();
        if (mRecyclerViewGroceryMenuAdapter != null) mRecyclerViewGroceryMenuAdapter.setData();
    }

    /**
     * Nothing happens when ttApplication or its all-products list is null. A product with sizes
     * takes each size's count from the cart entry that has the same id and uomId, and 0 if there
     * is none. The product's own count is the sum of those. For example, cart entries (id 7, uom
     * 1, count 2) and (id 7, uom 3, count 1) give sizes 2 and 1 and a product count of 3. A
     * product without sizes takes the count of the first cart entry with its id, or 0.
     */
    private void resetItemCountExceptCartItems() {
        if (ttApplication != null && ttApplication.getAllProductWithHeaderList() != null) {
            List<Product> forMenuProductList = ttApplication.getProductWithHeaderList();

            for (int i = 0; i < forMenuProductList.size(); i++) {

                if (forMenuProductList.get(i).getSizes() != null && forMenuProductList.get(i).getSizes().size() > 0) {
                    // Checking the id first skips the per-size search for products that have no
                    // cart entry.
                    if (isItemExists(forMenuProductList.get(i).getId()) != -1) {
                        int cnt = 0;
                        for (Sizes sizes : forMenuProductList.get(i).getSizes()) {
                            int itemSizeExitsIdx = isProductItemSizesExits(forMenuProductList.get(i).getId(), sizes.getUomId());
                            if (itemSizeExitsIdx != -1) {
                                cnt += ttApplication.getCartProductList().get(itemSizeExitsIdx).getCount();
                                sizes.setCount(ttApplication.getCartProductList().get(itemSizeExitsIdx).getCount());
                            } else {
                                sizes.setCount(0);
                            }
                        }
                        forMenuProductList.get(i).setCount(cnt);
                    } else {
                        forMenuProductList.get(i).setCount(0);
                    }
                } else {
                    int index2 = isItemExists(forMenuProductList.get(i).getId());
                    if (index2 != -1) {
                        forMenuProductList.get(i).setCount(ttApplication.getCartProductList().get(index2).getCount());
                    } else {
                        forMenuProductList.get(i).setCount(0);
                    }
                }
            }
        }
    }

    /**
     * Matches only when both the product id and the unit id agree, so each size of a product is
     * its own cart entry. Returns -1 when no entry matches.
     */
    private int isProductItemSizesExits(int itemId, int sizesId) {
        int index = -1;
        for (int i = 0; i < ttApplication.getCartProductList().size(); i++) {
            if (ttApplication.getCartProductList().get(i).getId() == itemId && ttApplication.getCartProductList().get(i).getUomId() == (sizesId)) {
                return i;
            }
        }
        return index;
    }

    /**
     * Finds the first header whose name equals categoryName, ignoring case. If none matches,
     * scrollToPos stays 0 and the list goes back to its top.
     */
    public void scrollFetchRestaurantMenuToPosition(String categoryName){

        int scrollToPos = 0;
        for(int i=0; i < mProductList.size(); i++){
            if(mProductList.get(i).isHeader() && mProductList.get(i).getName() != null && mProductList.get(i).getName().equalsIgnoreCase(categoryName)){
               scrollToPos = i;
               break;
            }
        }

        // An offset of 0 places the header at the top edge of the list, not merely somewhere on
        // screen.
        linearLayoutManager.scrollToPositionWithOffset(scrollToPos, 0);

    }

    public void setFilterSearch(String title, boolean type) {
        if(mRecyclerViewGroceryMenuAdapter != null){
            // Android's Filter runs the filtering off the main thread and publishes the result
            // later, so the list does not change before this call returns.
            mRecyclerViewGroceryMenuAdapter.getFilter().filter(title.toLowerCase());
        }

    }
}
