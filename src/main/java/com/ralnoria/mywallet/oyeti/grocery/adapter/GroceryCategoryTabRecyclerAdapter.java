/*
 * Shows category tabs, each with a name and an image, and tracks the selected tab in selectedPos.
 * Tapping a tab asks GroceryMenuTabsActivity to load that category's subcategories. It then
 * records the tab as selected and rebinds every tab, so only the selected one is drawn bold and
 * black.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import com.squareup.picasso.Picasso;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryCategory;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class GroceryCategoryTabRecyclerAdapter extends RecyclerView.Adapter<GroceryCategoryTabRecyclerAdapter.ViewHolder> {

    private List<GroceryCategory> mTabNameList;
    private GroceryMenuTabsActivity mGroceryMenuTabsActivity;
    Context mContext;
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab looks selected before any
     * tap.
     */
    int selectedPos = 0;

    public GroceryCategoryTabRecyclerAdapter(GroceryMenuTabsActivity activity, List<GroceryCategory> tabNameList) {
        mTabNameList = tabNameList;
        mGroceryMenuTabsActivity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRlCategory;
        public TextView mTvItemCategoryName;
        public View mViewDivider;
        public ImageView mImgItemCategory;

        public ViewHolder(View view) {
            super(view);
            mRlCategory = view.findViewById(R.id.rl_category);
            mImgItemCategory = view.findViewById(R.id.iv_category);
            mTvItemCategoryName = view.findViewById(R.id.tv_category_name);
            mViewDivider = view.findViewById(R.id.view_divider);
        }
    }

    /**
     * Recycled holders keep the text, typeface and divider state of the tab they showed before.
     * Clearing them first stops a new tab from inheriting that state.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.mTvItemCategoryName.setText("");
        holder.mTvItemCategoryName.setTypeface(holder.mTvItemCategoryName.getTypeface(), Typeface.NORMAL);
        holder.mViewDivider.setVisibility(View.GONE);
    }

    /**
     * Moves the highlight and rebinds every tab. The divider stays hidden for all tabs; only text
     * color and weight change.
     */
    public void updateViewDivider(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    public GroceryCategoryTabRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grocery_category_header, parent, false);
        return new GroceryCategoryTabRecyclerAdapter.ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        resetViewHolder(holder);
        // The category name is upper-cased before Utility.capitalize is applied. getCategoryName
        // must not be null.
        holder.mTvItemCategoryName.setText(Utility.capitalize(mTabNameList.get(position).getCategoryName().toUpperCase()));
        // getImageUrl must not be null. An empty URL skips loading and clears the ImageView.
        if (!mTabNameList.get(position).getImageUrl().isEmpty())
            Picasso.get().load(mTabNameList.get(position).getImageUrl()).into(holder.mImgItemCategory, null);
        else {
            // Cancels any pending load for this recycled ImageView so a previous tab's image
            // cannot appear, then clears the image.
            Picasso.get().cancelRequest(holder.mImgItemCategory);
            holder.mImgItemCategory.setImageDrawable(null);
        }
        // The selected tab is drawn in opaque black bold. Every other tab uses #50000000, which is
        // black with partial alpha, in normal weight.
        if (selectedPos == position) {
            holder.mViewDivider.setVisibility(View.GONE);
            holder.mTvItemCategoryName.setTextColor(Color.parseColor("#000000"));
            holder.mTvItemCategoryName.setTypeface(holder.mTvItemCategoryName.getTypeface(), Typeface.BOLD);
        } else {
            holder.mTvItemCategoryName.setTextColor(Color.parseColor("#50000000"));
            holder.mTvItemCategoryName.setTypeface(Typeface.create(holder.mTvItemCategoryName.getTypeface(), Typeface.NORMAL));
            holder.mViewDivider.setVisibility(View.GONE);
        }
        holder.mRlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subcategory load for this tab's category id is requested before the
                // highlight moves to it.
                mGroceryMenuTabsActivity.loadSubCategoryList(mTabNameList.get(position).getCategoryId());
                GroceryCategoryTabRecyclerAdapter.this.updateViewDivider(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTabNameList.size();
    }
}
