/*
 * Shows one row per addon group, each row holding a nested vertical list driven by a new
 * QsrAddonItemsAdapter built on every bind. The group's max quantity decides whether that nested
 * list works as single choice (radio) or multiple choice. The hint under the group name is
 * computed from how many of the group's items are checked. The item adapter calls
 * calculateAllAddonItemPrice after each click, which hands every group to the dialog fragment to
 * total the checked items. Each group's item list is passed to its item adapter by reference, so
 * the checked flags set there are what this adapter reads on the next bind.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrAddonDialogFragment;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.Addon;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class QsrAddonAdapter extends RecyclerView.Adapter<QsrAddonAdapter.ViewHolder> {
    /**
     * Stored as passed, not copied, so the clear and addAll in updateAdapter also change the
     * caller's list.
     */
    public List<Addon> addonList;
    private LayoutInflater layoutInflater;
    private QsrAddonDialogFragment qsrAddonDialogFragment;
    /**
     * Reassigned in every onBindViewHolder, so between binds it refers only to the nested adapter
     * of the row bound last.
     */
    private QsrAddonItemsAdapter mQsrAddonItemsAdapter = null;
    private QsrMenuTabsActivity activity;
    /**
     * Recomputed per row while binding and handed to that row's item adapter; it describes no
     * particular group between binds.
     */
    private boolean mIsSingleSelection = false;


    public QsrAddonAdapter(QsrAddonDialogFragment qsrAddonDialogFragment, QsrMenuTabsActivity activity, List<Addon> list) {
        this.addonList = list;
        this.qsrAddonDialogFragment = qsrAddonDialogFragment;
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Clears a recycled row, including detaching its old nested adapter, before the new group is
     * bound into it.
     */
    private void resetHolder(ViewHolder viewHolder) {
        viewHolder.mTvAddOnName.setText("");
        viewHolder.mTvAddonDescription.setText("");
        viewHolder.mRvAddon.setAdapter(null);
    }
    /**
     * Called by QsrAddonItemsAdapter after item clicks; it passes every group, not only the
     * clicked one, so the fragment can total all checked items.
     */
    public void calculateAllAddonItemPrice(){
        qsrAddonDialogFragment.doCalculateAllCheckedAddonItems(getAllAddonList());
    }

    public List<Addon> getAllAddonList() {
       return addonList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = layoutInflater.inflate(R.layout.item_addon, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public void refreshAdapter(){
        notifyDataSetChanged();
    }
    /**
     * Copies the new groups into the existing list object instead of replacing the reference, then
     * redraws every row.
     */
    public void updateAdapter(List<Addon> list) {
        addonList.clear();
        addonList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addonList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        resetHolder(viewHolder);

        // A max quantity of 0 or 1 means only one item of this addon group can be picked
        if (addonList.get(i).getMaxQuantity() == 1 || addonList.get(i).getMaxQuantity() ==0 ) {
            mIsSingleSelection = true;
        } else {
            mIsSingleSelection = false;
        }

        // A new item adapter per bind starts with checkedPosition -1 even when the group already
        // has a checked item; the checked state lives on the shared item objects.
        mQsrAddonItemsAdapter = new QsrAddonItemsAdapter(this, qsrAddonDialogFragment, activity, i, addonList.get(i).getItems(), addonList.get(i).getMinQuantity(), addonList.get(i).getMaxQuantity(), mIsSingleSelection);
        viewHolder.mRvAddon.setAdapter(mQsrAddonItemsAdapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        viewHolder.mRvAddon.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        viewHolder.mRvAddon.setHasFixedSize(true);
        viewHolder.mTvAddOnName.setText(addonList.get(i).getName());


        if (!Utility.isNullOrEmpty(addonList.get(i).getAddonDesc())) {
            viewHolder.mTvAddonDescription.setText(addonList.get(i).getAddonDesc());
            viewHolder.mTvAddonDescription.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvAddonDescription.setVisibility(View.GONE);
        }
        // Single choice example: with max 1 and one item checked, the selected count 1 equals max
        // and the hint asks to deselect; with max 0 the count never equals max, so the hint keeps
        // saying choose 1.
        if (mIsSingleSelection) {
            if (mQsrAddonItemsAdapter.getMultiSelected().size() > 0) {

                if (mQsrAddonItemsAdapter.getMultiSelected().size() == addonList.get(i).getMaxQuantity()) {
                    viewHolder.mTvAddonDescription.setText("Deselect to change toppings");
                    viewHolder.mTvAddonDescription.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvAddonDescription.setVisibility(View.VISIBLE);
                    viewHolder.mTvAddonDescription.setText("Choose 1 "+"item from " + addonList.get(i).getName());
                }
            } else {
                viewHolder.mTvAddonDescription.setVisibility(View.VISIBLE);
                viewHolder.mTvAddonDescription.setText("Choose 1 "+"item from " + addonList.get(i).getName());



            }
        } else {
            // The target is min when it is positive, otherwise max. Example: min 2, max 4 and one
            // checked gives 2 - 1 = 1, shown as "1 more X to choose"; two checked gives 0 and the
            // deselect hint.
            int remaining =(addonList.get(i).getMinQuantity()>0 ? addonList.get(i).getMinQuantity() : addonList.get(i).getMaxQuantity()) - mQsrAddonItemsAdapter.getMultiSelected().size();

            viewHolder.mTvAddonDescription.setVisibility(View.VISIBLE);
            if ((remaining) == 0) {
                viewHolder.mTvAddonDescription.setText("Deselect to change toppings");

            } else {


                // Once at least min items are checked and min differs from max, the hint asks to
                // deselect even before max is reached: min 0, max 3 with one checked gives
                // remaining 2 but lands here, as does min 2, max 4 with three checked (remaining
                // -1). With min equal to max, e.g. 3 and 3 with one checked, it shows "2 more".
                if(mQsrAddonItemsAdapter.getMultiSelected().size() > 0 && mQsrAddonItemsAdapter.getMultiSelected().size() >= addonList.get(i).getMinQuantity() && !addonList.get(i).getMinQuantity().equals(addonList.get(i).getMaxQuantity())){
                    viewHolder.mTvAddonDescription.setText("Deselect to change toppings");
                }
                else {
                    viewHolder.mTvAddonDescription.setText(remaining + " more " + addonList.get(i).getName() + " to choose");
                }

            }


        }

    }

    /**
     * Holds the name, hint text and nested item list of one group row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRvAddon;
        TextView mTvAddOnName;
        TextView mTvAddonDescription;

        public ViewHolder(View view) {
            super(view);
            this.mRvAddon = (RecyclerView) view.findViewById(R.id.rv_addon);
            this.mTvAddOnName = (TextView) view.findViewById(R.id.tv_addon_name);
            this.mTvAddonDescription = (TextView) view.findViewById(R.id.tv_addon_description);
        }
    }
}
