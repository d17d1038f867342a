/*
 * Renders sub-category names as tabs for GroceryMenuTabsActivity. The tab at selectedPos is drawn
 * in bold black with its divider shown, and the others in dimmed normal text. Tapping a tab asks
 * the activity to scroll its menu to that position, then moves the highlight there and rebinds all
 * tabs. The activity can also move the highlight through updateViewDivider.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.GrocerySubCategory;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class GrocerySubCategoryTabRecyclerAdapter extends RecyclerView.Adapter<GrocerySubCategoryTabRecyclerAdapter.ViewHolder> {

    private List<GrocerySubCategory> mGrocerySubCategoryList;
    private GroceryMenuTabsActivity mGroceryMenuTabsActivity;
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is highlighted until it is
     * changed, and it is not checked against the list size.
     */
    int selectedPos = 0;
    Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_name;
        public View view_divider;

        public ViewHolder(View view) {
            super(view);

            tv_item_name = (TextView) view.findViewById(R.id.tv_sub_category_name);
            view_divider = (View) view.findViewById(R.id.view_divider);
        }
    }

    public GrocerySubCategoryTabRecyclerAdapter(GroceryMenuTabsActivity groceryMenuTabsActivity, List<GrocerySubCategory> grocerySubCategoryList) {
        this.mGrocerySubCategoryList = grocerySubCategoryList;
        this.mGroceryMenuTabsActivity = groceryMenuTabsActivity;
    }

    public static GroceryMenuTabsActivity getMenuTabsActivity(GrocerySubCategoryTabRecyclerAdapter grocerySubCategoryTabRecyclerAdapter) {
        return grocerySubCategoryTabRecyclerAdapter.mGroceryMenuTabsActivity;
    }

    @Override
    public int getItemCount() {
        return mGrocerySubCategoryList.size();
    }

    /**
     * Replaces the list contents in place and keeps selectedPos, so the highlight stays on the
     * same index.
     */
    public void updateGrocerySubCategoryAdapter(List<GrocerySubCategory> grocerySubCategoryList) {
        mGrocerySubCategoryList.clear();
        mGrocerySubCategoryList.addAll(grocerySubCategoryList);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every tab, since both the old and the new highlighted rows must be redrawn.
     */
    public void updateViewDivider(int i) {
        selectedPos = i;
        notifyDataSetChanged();
    }

    /**
     * Clears the text, weight and divider a recycled holder may carry from another position.
     */
    private void resetViewHolder(ViewHolder viewHolder) {

        viewHolder.tv_item_name.setText("");
        viewHolder.tv_item_name.setTypeface(viewHolder.tv_item_name.getTypeface(), Typeface.NORMAL);
        viewHolder.view_divider.setVisibility(View.GONE);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        resetViewHolder(viewHolder);

        // The name is upper-cased before being passed to Utility.capitalize.
        viewHolder.tv_item_name.setText(Utility.capitalize(mGrocerySubCategoryList.get(i).getSubCategoryName().toUpperCase()));

        if (selectedPos == i) {
            viewHolder.view_divider.setVisibility(View.VISIBLE);
            viewHolder.tv_item_name.setTextColor(Color.parseColor("#000000"));
            viewHolder.tv_item_name.setTypeface(viewHolder.tv_item_name.getTypeface(), Typeface.BOLD);
        } else {
            // The #AARRGGBB form gives black with partial alpha for unselected tabs.
            viewHolder.tv_item_name.setTextColor(Color.parseColor("#50000000"));
            // Typeface.create derives a normal-style face from the current one, which may still be
            // bold from a previous selected bind.
            viewHolder.tv_item_name.setTypeface(Typeface.create(viewHolder.tv_item_name.getTypeface(), Typeface.NORMAL));
            viewHolder.view_divider.setVisibility(View.GONE);
        }

        viewHolder.tv_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the activity's menu first, then moves the highlight to the tapped tab.
                getMenuTabsActivity(GrocerySubCategoryTabRecyclerAdapter.this).setMenuItemToScroll(i);
                updateViewDivider(i);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        mContext = viewGroup.getContext();

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_grocery_subcategory_header, viewGroup, false);

        return new ViewHolder(view);
    }
}
