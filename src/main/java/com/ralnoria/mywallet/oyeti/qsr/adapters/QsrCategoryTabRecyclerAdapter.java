/*
 * Renders the category tab labels for the menu screen and tracks which one is selected. On every
 * bind, selectedPos decides the styling: a divider, a dark color and bold text for the selected
 * tab, and grey normal text for the rest. A tap tells QsrMenuTabsActivity to scroll the menu to
 * that position, then moves the selection and rebinds all tabs.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategory;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class QsrCategoryTabRecyclerAdapter extends RecyclerView.Adapter<QsrCategoryTabRecyclerAdapter.ViewHolder> {

    Context mContext;
    private List<QsrCategory> mQsrCategoryList;
    private QsrMenuTabsActivity mQsrMenuTabsActivity;
    /**
     * Index of the highlighted tab; it starts at the first tab.
     */
    int selectedPos = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_name;
        public View view_divider;

        public ViewHolder(View view) {
            super(view);
            tv_item_name = view.findViewById(AppResources.id.tv_category_name);
            view_divider = view.findViewById(AppResources.id.view_divider);
        }
    }

    public QsrCategoryTabRecyclerAdapter(QsrMenuTabsActivity context, List<QsrCategory> qsrCategoryList) {
        mQsrCategoryList = qsrCategoryList;
        mQsrMenuTabsActivity = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.item_qsr_category_header, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Recycled holders keep the text, style and divider of the tab they showed before, so each
     * bind starts from this blank state.
     */
    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.tv_item_name.setText("");
        viewHolder.tv_item_name.setTypeface(viewHolder.tv_item_name.getTypeface(), Typeface.NORMAL);
        viewHolder.view_divider.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        resetViewHolder(holder);

        holder.tv_item_name.setText(Utility.capitalize(mQsrCategoryList.get(position).getCategoryName().toUpperCase()));

        if(selectedPos == position){

            holder.view_divider.setVisibility(View.VISIBLE);
            holder.tv_item_name.setTextColor(Color.parseColor("#13103F"));
            // Style 1 is Typeface.BOLD, applied over the current typeface.
            holder.tv_item_name.setTypeface(holder.tv_item_name.getTypeface(),1);

        }else{

            holder.tv_item_name.setTextColor(Color.parseColor("#6C6C6C"));
            // Style 0 is Typeface.NORMAL; the new Typeface is made from the current family, so the
            // bold left by a previously selected tab is dropped.
            holder.tv_item_name.setTypeface(Typeface.create(holder.tv_item_name.getTypeface(),0));
            holder.view_divider.setVisibility(View.GONE);

        }

        holder.tv_item_name.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // position is captured at bind time; the full rebind in updateViewDivider gives
                // every listener a fresh position.
                mQsrMenuTabsActivity.setMenuItemToScroll(position);
                updateViewDivider(position);
            }

        });

    }

    @Override
    public int getItemCount() {
        return mQsrCategoryList.size();
    }

    public void updateQsrCategoryAdapter(List<QsrCategory> qsrCategoryList) {
        // Clears and refills the list passed to the constructor in place, so the caller's list
        // object holds the new data too.
        mQsrCategoryList.clear();
        mQsrCategoryList.addAll(qsrCategoryList);
        notifyDataSetChanged();
    }

    /**
     *
     * @param position is item position in recyclerview
     */
    public void updateViewDivider(int position) {

        // Every item is rebound because both the old and the new selected tab must restyle; the
        // value is not range-checked.
        selectedPos = position;
        notifyDataSetChanged();

    }

}
