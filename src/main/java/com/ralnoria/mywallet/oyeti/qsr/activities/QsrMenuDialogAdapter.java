/*
 * Lists the menu's categories in a RecyclerView, with each row showing the category name in camel
 * case and how many items it holds. Tapping a row scrolls the host screen to that category. The
 * row position indexes both the category list and the list of per-category item lists, so the two
 * must stay in the same order and length; updateAdapter replaces both together.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategory;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class QsrMenuDialogAdapter extends RecyclerView.Adapter<QsrMenuDialogAdapter.ViewHolder> {

    private static final String TAG = "QsrMenuDialogAdapter";
    Activity mActivity;
    private LayoutInflater layoutInflater;
    private List<QsrCategory> itemsList = new ArrayList<>();
    /**
     * Per-category item lists, read by row position alongside itemsList; entry i gives the count
     * shown for category i.
     */
    private List<QsrItemList> qsrCategoryItemOrderWithHeaderList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_category_name, tv_category_items_count;
        public RelativeLayout rl_main;

        public ViewHolder(View view) {
            super(view);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
            tv_category_name = view.findViewById(R.id.tv_category_name);
            tv_category_items_count = view.findViewById(R.id.tv_category_items_count);

        }

    }

    /**
     * Keeps references to the given lists, so updateAdapter later clears and refills those same
     * list objects.
     */
    public QsrMenuDialogAdapter(Activity activity, List<QsrCategory> itemsList, List<QsrItemList> qsrCategoryItemOrderWithHeaderList) {
        this.mActivity = activity;
        this.itemsList = itemsList;
        this.qsrCategoryItemOrderWithHeaderList = qsrCategoryItemOrderWithHeaderList;
    }

    private void resetChildViewHolder(ViewHolder viewHolder) {
        viewHolder.tv_category_name.setText("");
        viewHolder.tv_category_items_count.setText("");
    }

    /**
     * Captures the position at bind time. On a click, mActivity is cast to QsrMenuTabsActivity, so
     * this adapter works only when hosted by that screen; the position and category name go to its
     * scroll method.
     */
    private void setOnClickListener(ViewHolder mViewHolder, final int position) {
        mViewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QsrMenuTabsActivity) mActivity).scrollToDesiredCategories(position, itemsList.get(position).getCategoryName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void updateAdapter(List<QsrCategory> items, List<QsrItemList> qsrCategoryItemOrderWithHeaderList) {
        this.itemsList.clear();
        this.itemsList.addAll(items);
        this.qsrCategoryItemOrderWithHeaderList.clear();
        this.qsrCategoryItemOrderWithHeaderList.addAll(qsrCategoryItemOrderWithHeaderList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clears both text views first so that a recycled holder never shows the previous row's
        // text.
        resetChildViewHolder(holder);
        holder.tv_category_name.setText(Utility.toCamelCase(itemsList.get(position).getCategoryName()));
        // The count shown is the size of the item list at the same position, turned into a string.
        holder.tv_category_items_count.setText("" + qsrCategoryItemOrderWithHeaderList.get(position).getCategoryItems().size());
        setOnClickListener(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qsr_category_menu, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

}
