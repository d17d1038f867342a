/*
 * Lists the items of one addon group, each with a radio-style or checkbox-style toggle chosen by
 * the single-selection flag the group adapter passes in. A click updates the checked flag and
 * count on the item objects themselves, which belong to the group's item list. It then asks the
 * group adapter to recalculate, so both the fragment's total and the group hint read these flags.
 * Single choice also tracks the picked row in checkedPosition, while multiple choice enforces the
 * group's min and max quantity at click time. getMultiSelected rebuilds the selection from the
 * flags on each call instead of keeping a separate list.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrAddonDialogFragment;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QsrAddonItemsAdapter extends RecyclerView.Adapter<QsrAddonItemsAdapter.ViewHolder> {
    private List<QsrAddOnItem> qsrAddonItemList;
    private LayoutInflater inflater;
    private QsrMenuTabsActivity activity;
    /**
     * Index of the picked row in single choice, or -1 for none; only clicks set it, so a fresh
     * adapter starts at -1 even if an item's flag is already checked.
     */
    private int checkedPosition = -1;
    private int mAddonPosition;
    private int mMinQuantity;
    private int mMaxQuantity;
    private boolean mIsSingleSelection = false;


    public List<QsrAddOnItem> getAll() {
        return qsrAddonItemList;
    }

    /**
     * Scans the whole list on each call, so its size always matches the current flags; the group
     * hint and the click limit checks rely on that.
     */
    public List<QsrAddOnItem> getMultiSelected() {
        List<QsrAddOnItem> selected = new ArrayList<>();



            for (int i = 0; i < qsrAddonItemList.size(); i++) {

                if (qsrAddonItemList.get(i).isChecked()) {
                    selected.add(qsrAddonItemList.get(i));
                }


            }

            return selected;

    }

    /**
     * Returns null when nothing was picked through this adapter instance, even if an item's flag
     * is checked.
     */
    public QsrAddOnItem getSingleSelected() {
        if (checkedPosition != -1) {
            return qsrAddonItemList.get(checkedPosition);
        }

        return null;
    }

    private QsrAddonAdapter qsrAddonAdapter;
    private QsrAddonDialogFragment qsrAddonDialogFragment;

    public QsrAddonItemsAdapter(QsrAddonAdapter qsrAddonAdapter,QsrAddonDialogFragment qsrAddonDialogFragment,QsrMenuTabsActivity activity, int mAddonPosition, List<QsrAddOnItem> qsrAddonItemList, int mMinQuantity, int mMaxQuantity, boolean mIsSingleSelection) {
        this.qsrAddonAdapter = qsrAddonAdapter;
        this.qsrAddonDialogFragment = qsrAddonDialogFragment;
        this.activity = activity;
        this.mAddonPosition = mAddonPosition;
        this.qsrAddonItemList = qsrAddonItemList;
        this.mMinQuantity = mMinQuantity;
        this.mMaxQuantity = mMaxQuantity;
        this.mIsSingleSelection = mIsSingleSelection;
        inflater = LayoutInflater.from(activity);
    }



    /**
     * Makes selectedPos the only checked item: its count rises by one, and every other item is
     * unchecked with count 0. The rows are redrawn on the next layout pass, not at once.
     */
    private void resetCheckedPosExceptSelected(int selectedPos) {
            for (int i = 0; i < qsrAddonItemList.size(); i++) {
                if (i == selectedPos) {
                    qsrAddonItemList.get(i).setCount(qsrAddonItemList.get(i).getCount() + 1);
                    qsrAddonItemList.get(i).setChecked(true);
                } else {
                    qsrAddonItemList.get(i).setCount(0);
                    qsrAddonItemList.get(i).setChecked(false);
                }
            }

            notifyDataSetChanged();

    }

    /**
     * Unchecks and zeroes only the item at selectedPos; every other item keeps its state.
     */
    private void resetUnCheckedPosExceptSelected(int selectedPos) {
        for (int i = 0; i < qsrAddonItemList.size(); i++) {
            if (i == selectedPos) {
                qsrAddonItemList.get(i).setCount(0);
                qsrAddonItemList.get(i).setChecked(false);
            }
        }

        notifyDataSetChanged();


    }

    /**
     * Clears a recycled row so that a missing or zero price leaves the price text empty.
     */
    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.tvAddOnItemName.setText("");
        viewHolder.tvAddOnItemPrice.setText("");
        viewHolder.mCbAddOn.setChecked(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.item_addon_list, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public void updateAdapter(List<QsrAddOnItem> list) {
        qsrAddonItemList.clear();
        qsrAddonItemList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return qsrAddonItemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        resetViewHolder(viewHolder);
        final QsrAddOnItem qsrAddOnItem = qsrAddonItemList.get(position);
        viewHolder.tvAddOnItemName.setText(qsrAddOnItem.getItemName());
        // The price shows only when present and nonzero, with up to two decimals: 40.0 shows as "₹
        // 40" and 12.5 as "₹ 12.5".
        if (qsrAddOnItem.getItemPrice() != null && qsrAddOnItem.getItemPrice() != 0.0) {
            viewHolder.tvAddOnItemPrice.setText("₹ " + new DecimalFormat("#.##").format(qsrAddOnItem.getItemPrice()));
        }

        if (this.mIsSingleSelection) {
            viewHolder.mCbAddOn.setButtonDrawable(R.drawable.radio_button_selector);
            if (qsrAddonItemList.get(position).isChecked()) {
                viewHolder.mCbAddOn.setChecked(true);
            } else {
                viewHolder.mCbAddOn.setChecked(false);
            }

        } else {
            viewHolder.mCbAddOn.setButtonDrawable(R.drawable.checkbox_selector);
            if (qsrAddonItemList.get(position).isChecked()) {
                viewHolder.mCbAddOn.setChecked(true);
            } else {
                viewHolder.mCbAddOn.setChecked(false);
            }

        }
        // The listener captures this bind's position and holder; a later bind of the same holder
        // replaces it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (QsrAddonItemsAdapter.this.mIsSingleSelection) {


                    // Clicking a row other than checkedPosition first checks it. At this point the
                    // holder's box still shows the state from the last bind, so if it was already
                    // checked, as after this adapter was recreated, the click becomes a deselect
                    // and the item is unchecked again.
                    if (checkedPosition != position) {
                        resetCheckedPosExceptSelected(position);
                        checkedPosition = position;

                        if (viewHolder.mCbAddOn.isChecked()) {
                            resetUnCheckedPosExceptSelected(position);
                            checkedPosition = -1;
                            notifyItemChanged(position);
                            viewHolder.mCbAddOn.setChecked(false);
                        } else {
                            viewHolder.mCbAddOn.setChecked(true);
                        }


                    } else {
                        // Clicking the picked row again deselects it and leaves the group with no
                        // pick.
                        resetUnCheckedPosExceptSelected(position);
                        checkedPosition = -1;
                        notifyItemChanged(position);
                        viewHolder.mCbAddOn.setChecked(false);
                    }
                    // Returning here keeps the multiple-choice branches and the final
                    // recalculation from running a second time.
                    qsrAddonAdapter.calculateAllAddonItemPrice();
                    return;

                } else if (!qsrAddonItemList.get(position).isChecked()) {
                    // Min and max of 0 means there is no selection limit
                    if (mMinQuantity == 0 && mMaxQuantity == 0) {
                        qsrAddonItemList.get(position).setCount(qsrAddonItemList.get(position).getCount() + 1);
                        qsrAddonItemList.get(position).setChecked(true);
                        viewHolder.mCbAddOn.setChecked(true);
                    } else if (getMultiSelected().size() < mMinQuantity) {
                        qsrAddonItemList.get(position).setCount(qsrAddonItemList.get(position).getCount() + 1);
                        qsrAddonItemList.get(position).setChecked(true);
                        viewHolder.mCbAddOn.setChecked(true);
                    } else if (getMultiSelected().size() < mMinQuantity || getMultiSelected().size() >= mMaxQuantity) {
                        // Reached when at least min and at least max items are checked. Example
                        // with min 1, max 2: with none checked the branch above allows the pick,
                        // with one checked it falls to the last branch, and with two checked this
                        // toast shows.
                        Toast.makeText(QsrAddonItemsAdapter.this.activity,"You have reached the limit", Toast.LENGTH_SHORT).show();
                    } else {
                        qsrAddonItemList.get(position).setCount(qsrAddonItemList.get(position).getCount() + 1);
                        qsrAddonItemList.get(position).setChecked(true);
                        viewHolder.mCbAddOn.setChecked(true);
                    }
                } else {
                    // A checked item in multiple choice is always unchecked with its count zeroed,
                    // whatever the minimum.
                    qsrAddonItemList.get(position).setCount(0);
                    qsrAddonItemList.get(position).setChecked(false);
                    viewHolder.mCbAddOn.setChecked(false);
                }
                // Runs after every multiple-choice click, including the limit case where nothing
                // changed.
                qsrAddonAdapter.calculateAllAddonItemPrice();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox mCbAddOn;
        public TextView tvAddOnItemName;
        public TextView tvAddOnItemPrice;

        public ViewHolder(View view) {
            super(view);
            this.tvAddOnItemName = (TextView) view.findViewById(R.id.tv_addon_item_name);
            this.tvAddOnItemPrice = (TextView) view.findViewById(R.id.tv_addon_item_price);
            this.mCbAddOn = (CheckBox) view.findViewById(R.id.cb_addon);
        }
    }
}
