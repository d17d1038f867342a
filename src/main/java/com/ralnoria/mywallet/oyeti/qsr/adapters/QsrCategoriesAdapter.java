/*
 * Shows a menu as a vertical list of categories, each row holding its own nested RecyclerView of
 * products: the first row uses a grid when its category is flagged for grid layout, and every
 * other row uses a vertical list. Two lists are kept: categoryList as the full data and
 * categoryFilteredList as what is displayed, and both start as the same list object. The veg,
 * non-veg and egg setters precompute a per-category filtered copy. The Filter then swaps that
 * copy, or the full list, into the displayed list on the UI thread. A shared TextView is shown or
 * hidden to tell the user when nothing matches.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;

import java.util.ArrayList;
import java.util.List;

public class QsrCategoriesAdapter extends RecyclerView.Adapter<QsrCategoriesAdapter.ViewHolder> implements Filterable {

    private static final String TAG = "QsrCategoriesAdapter";

    /**
     * mAllVegFilteredItemList stays null until one of the diet setters runs, and then holds the
     * result for whichever of veg, non-veg or egg was set last.
     */
    private List<QsrItemList> categoryList, categoryFilteredList, mAllVegFilteredItemList;
    private QsrMenuTabsActivity context;

    private LayoutInflater layoutInflater;
    /**
     * At most one of these flags is true after any setter call, because each setter clears the
     * other two.
     */
    private boolean isVegChecked, isNonVegChecked, isEggChecked;
    private boolean isCheckPromData;
    private TextView mItemNotFound;
    /**
     * These hold only the child adapters created by the most recent bind, since each bind replaces
     * them.
     */
    private QsrGridProductsMenuAdapter mQsrGridProductsMenuAdapter = null;
    private QsrProductsMenuAdapter mQsrProductsMenuAdapter = null;
    private com.ralnoria.mywallet.TTApplication ttApplication;

    public QsrCategoriesAdapter(QsrMenuTabsActivity contextIn, List<QsrItemList> categoryListIn,
                                TextView itemNotFound, boolean isCheckPromData, com.ralnoria.mywallet.TTApplication ttApplicationIn) {
        categoryList = categoryListIn;
        // Both fields point to one list here, so until publishResults assigns a different list, a
        // change made through either name is seen through the other.
        categoryFilteredList = categoryList;
        context = contextIn;
        layoutInflater = LayoutInflater.from(context);
        this.mItemNotFound = itemNotFound;
        this.isCheckPromData = isCheckPromData;
        ttApplication = ttApplicationIn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                layoutInflater.inflate(AppResources.layout.item_categories, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The shared not-found label follows whichever row was bound last: it is shown when that
        // category's item list is non-null and empty.
        if (categoryFilteredList.get(position).getCategoryItems() != null &&
                categoryFilteredList.get(position).getCategoryItems().size() == 0) {
            mItemNotFound.setVisibility(View.VISIBLE);
        } else {
            mItemNotFound.setVisibility(View.GONE);
        }

        // Only row 0 can be a grid; for example, with 3 items spanCount is 2, and with 1 item it
        // is 1, so a lone product fills the width.
        if (position == 0 && categoryFilteredList.get(position).isGridLayout()) {
            mQsrGridProductsMenuAdapter = new QsrGridProductsMenuAdapter(context,
                    categoryFilteredList.get(position).getCategoryItems(), mItemNotFound, isCheckPromData, ttApplication);
            holder.rvCategoriesProducts.setAdapter(mQsrGridProductsMenuAdapter);
            int spanCount = categoryFilteredList.get(position).getCategoryItems().size() > 1 ? 2 : 1;
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, spanCount);
            holder.rvCategoriesProducts.setLayoutManager(mLayoutManager);
            holder.rvCategoriesProducts.setHasFixedSize(true);
        } else {
            mQsrProductsMenuAdapter = new QsrProductsMenuAdapter(context,
                    categoryFilteredList.get(position).getCategoryItems(), mItemNotFound, isCheckPromData, ttApplication);
            holder.rvCategoriesProducts.setAdapter(mQsrProductsMenuAdapter);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.rvCategoriesProducts.setLayoutManager(mLayoutManager);
            holder.rvCategoriesProducts.setHasFixedSize(true);
        }

        // The trailing spacer appears only under the last row.
        if (position == categoryFilteredList.size() - 1) {
            holder.view_extra_space.setVisibility(View.VISIBLE);
        } else {
            holder.view_extra_space.setVisibility(View.GONE);
        }

        // Categories emptied by a diet filter keep their row but lose their header, so nothing
        // visible remains for them.
        if (categoryFilteredList.get(position).getCategoryItems().size() > 0) {
            holder.rlHeader.setVisibility(View.VISIBLE);
            holder.tvCategoryName.setText(categoryFilteredList.get(position).getCategoryName());
        } else {
            holder.rlHeader.setVisibility(View.GONE);
        }
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categoryFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvCategoriesProducts;
        RelativeLayout rlHeader;
        TextView tvCategoryName;
        View view_extra_space;

        public ViewHolder(View itemView) {
            super(itemView);

            rlHeader = itemView.findViewById(AppResources.id.rl_header);
            rvCategoriesProducts = itemView.findViewById(AppResources.id.rv_qsr_category);
            tvCategoryName = itemView.findViewById(AppResources.id.tv_category_name);
            view_extra_space = itemView.findViewById(AppResources.id.view_extra_space);
        }
    }

    /**
     * While both fields share one list, the second clear undoes the first addAll, leaving
     * listData's elements in it exactly once.
     */
    public void updateAdapter(List<QsrItemList> listData) {
        categoryFilteredList.clear();
        categoryFilteredList.addAll(listData);
        categoryList.clear();
        categoryList.addAll(listData);
        refreshAdapter();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // A non-empty query keeps the currently displayed list as it is; only an empty
                // query chooses between the precomputed diet list and the full list.
                List<QsrItemList> resultList = categoryFilteredList;
                if (charString.isEmpty()) {
                    // A flag can only become true inside a setter that also fills
                    // mAllVegFilteredItemList, so this branch always finds that list built.
                    if (isVegChecked || isNonVegChecked || isEggChecked) {
                        resultList = mAllVegFilteredItemList;
                    } else {
                        resultList = categoryList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering only chose the list on the filter's worker thread.
                // The assignment happens here on the UI thread before notifying.
                categoryFilteredList = (List<QsrItemList>) filterResults.values;
                int size = categoryFilteredList.size();
                // An empty result sets the not-found text and shows it; any other result hides it,
                // and then the whole list is rebound.
                if (categoryFilteredList != null) {
                    if (categoryFilteredList.size() == 0) {
                        mItemNotFound.setText(context.getResources().getString(AppResources.string.item_not_found));
                        mItemNotFound.setVisibility(View.VISIBLE);
                    } else {
                        mItemNotFound.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Even when isCheck is false the list is rebuilt, but with all flags cleared performFiltering
     * ignores it and falls back to categoryList. The filter has to be run afterwards for the
     * change to show.
     */
    public void setVegFilter(boolean isCheck) {
        isVegChecked = isCheck;
        isNonVegChecked = false;
        isEggChecked = false;
        mAllVegFilteredItemList = getVegOrEggFilteredDataReady("veg");
    }

    public void setNonVegFilter(boolean isCheck) {
        isVegChecked = false;
        isNonVegChecked = isCheck;
        isEggChecked = false;
        mAllVegFilteredItemList = getVegOrEggFilteredDataReady("non-veg");
    }

    public void setEggFilter(boolean isCheck) {
        isVegChecked = false;
        isNonVegChecked = false;
        isEggChecked = isCheck;
        mAllVegFilteredItemList = getVegOrEggFilteredDataReady("egg");
    }

    /**
     * Builds a fresh QsrItemList copy of each category, carrying its name, image and grid flag.
     * Each copy keeps only the non-header items whose type matches the flag, ignoring case: for
     * "veg", items typed "Veg" and "VEG" are kept and "non-veg" is not. Categories with no match
     * stay in the result with an empty item list, so positions line up with categoryList.
     */
    private List<QsrItemList> getVegOrEggFilteredDataReady(String vegOrEggFlag) {
        List<QsrItemList> allFilteredItemList = new ArrayList<>();
        for (QsrItemList itemList : categoryList) {
            QsrItemList catNonVegItemList = new QsrItemList();
            catNonVegItemList.setCategoryName(itemList.getCategoryName());
            catNonVegItemList.setCategoryImage(itemList.getCategoryImage());
            catNonVegItemList.setGridLayout(itemList.isGridLayout());
            ArrayList<QsrCategoryItem> categoryItemsArrayList = new ArrayList<>();
            for (QsrCategoryItem categoryItem : itemList.getCategoryItems()) {
                if (!categoryItem.isHeader()) {
                    String itemType = categoryItem.getItemType();
                    if (categoryItem.getItemType().equalsIgnoreCase(vegOrEggFlag))
                        categoryItemsArrayList.add(categoryItem);
                }
            }
            catNonVegItemList.setCategoryItems(categoryItemsArrayList);
            allFilteredItemList.add(catNonVegItemList);
        }
        int listSize = allFilteredItemList.size();
        return allFilteredItemList;
    }

    public void setFilterSearch(String forSearchSet, boolean isChecked) {
    }
}
