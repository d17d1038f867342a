/*
 * Shows one tab label per string in the list and marks a single selected tab with a visible
 * divider and black text, while the other tabs get translucent text. A tap tells
 * DynamicTabsActivity to scroll to that tab and then moves the selection, redrawing every row.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.DynamicTabsActivity;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class CategoryTabRecyclerAdapter extends RecyclerView.Adapter<CategoryTabRecyclerAdapter.ViewHolder> {

    Context mContext;
    /**
     * Index of the highlighted tab; it starts at 0, so the first tab is marked before any tap.
     */
    int selectedPos = 0;
    private List<String> mTabNameList;
    private DynamicTabsActivity mDynamicTabsActivity;

    public CategoryTabRecyclerAdapter(DynamicTabsActivity dynamicTabsActivity, List<String> tabNameList) {
        mTabNameList = tabNameList;
        mDynamicTabsActivity = dynamicTabsActivity;
    }

    /**
     * Holders are recycled, so text and divider are cleared before each bind.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.tv_item_name.setText("");
        holder.view_divider.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mTabNameList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        resetViewHolder(holder);
        // The name is upper-cased before Utility.capitalize receives it.
        holder.tv_item_name.setText(Utility.capitalize(mTabNameList.get(position).toUpperCase()));
        if (selectedPos == position) {
            holder.view_divider.setVisibility(View.VISIBLE);
            holder.tv_item_name.setTextColor(Color.parseColor("#000000"));
        } else {
            // Eight-digit colour strings are read as alpha then RGB, so this is black at partial
            // opacity.
            holder.tv_item_name.setTextColor(Color.parseColor("#50000000"));
            holder.view_divider.setVisibility(View.GONE);
        }
        // The listener captures the bound position; it stays correct because updateViewDivider
        // rebinds all rows.
        holder.tv_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDynamicTabsActivity.setMenuItemToScroll(position);
                updateViewDivider(position);

            }
        });

    }

    /**
     * notifyDataSetChanged rebinds every row, which is what clears the divider on the old tab; the
     * method is public so the selection can also be moved without a tap.
     */
    public void updateViewDivider(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();

        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_header, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_name;
        public View view_divider;

        public ViewHolder(View view) {

            super(view);
            tv_item_name = (TextView) view.findViewById(AppResources.id.tv_body);
            view_divider = (View) view.findViewById(AppResources.id.view_divider);
        }
    }
}
