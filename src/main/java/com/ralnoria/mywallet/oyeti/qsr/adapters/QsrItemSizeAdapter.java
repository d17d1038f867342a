/*
 * Lists the size options for one item, each row showing the size name, its price when non-zero and
 * a check box. In single-selection mode the box uses a radio drawable and shows each Size's
 * checked flag. A row tap then either selects that size, unchecking and zeroing the others, or
 * clears it, and reports the tapped size's price to the dialog's doSetItemPrice. In the other mode
 * taps do nothing and boxes are always bound unchecked. Selection is stored both on the Size
 * objects, read by getMultiSelected, and in checkedPosition, read by getSingleSelected.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrAddonDialogFragment;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.Size;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class QsrItemSizeAdapter extends RecyclerView.Adapter<QsrItemSizeAdapter.ViewHolder> {
    private List<Size> mQsrItemSizeList;
    private LayoutInflater inflater;
    private QsrAddonDialogFragment qsrAddonDialogFragment;
    private boolean mIsSingleSelection;
    private QsrMenuTabsActivity activity;

    /**
     * Index of the size picked by a tap, or -1 for none. It is set only by clicks, never from the
     * Size flags, so getSingleSelected returns null until a row is tapped, even if the data
     * arrives with a size checked.
     */
    private int checkedPosition = -1;

    public QsrItemSizeAdapter(QsrAddonDialogFragment qsrAddonDialogFragment, QsrMenuTabsActivity activity
            , List<Size> qsrItemSizeList, boolean isSingleSelection) {

        this.qsrAddonDialogFragment = qsrAddonDialogFragment;
        this.activity = activity;
        mQsrItemSizeList = qsrItemSizeList;
        mIsSingleSelection = isSingleSelection;
        inflater = LayoutInflater.from(activity);
    }

    // Reuse this adapter for both Multiple and Single selection

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_addon_list, parent, false);
        return new ViewHolder(view);
    }

    // Get multi selected items here
    public List<Size> getMultiSelected() {
        List<Size> mSelected = new ArrayList<>();
        for (int i = 0; i < mQsrItemSizeList.size(); i++) {
            if (mQsrItemSizeList.get(i).isChecked()) {
                mSelected.add(mQsrItemSizeList.get(i));
            }
        }
        return mSelected;
    }

    // get the single selected item here
    public Size getSingleSelected() {
        if (checkedPosition != -1) {
            Size s = mQsrItemSizeList.get(checkedPosition);
            return s;
        }
        return null;
    }

    // returns all items
    // Note : this list will contain both unselected and selected items
    public List<Size> getAll() {
        return mQsrItemSizeList;
    }

    /**
     * Makes the size at position the only checked one: its count goes up by one, every other size
     * is unchecked with count 0, and then all rows are redrawn.
     */
    private void resetCheckedPosExceptSelected(int position) {
        for (int i = 0; i < mQsrItemSizeList.size(); i++) {
            if (i == position) {
                //quantity update
                mQsrItemSizeList.get(i).setCount(mQsrItemSizeList.get(i).getCount() + 1);
                mQsrItemSizeList.get(i).setChecked(true);
            } else {
                mQsrItemSizeList.get(i).setCount(0);
                mQsrItemSizeList.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the size at position is unchecked and zeroed; the others are left untouched before
     * every row is redrawn.
     */
    private void resetUnCheckedPosExceptSelected(int position) {
        for (int i = 0; i < mQsrItemSizeList.size(); i++) {
            if (i == position) {
                mQsrItemSizeList.get(i).setCount(0);
                mQsrItemSizeList.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    private void resetViewHolder(ViewHolder holder) {
        holder.tvAddOnItemName.setText("");
        holder.tvAddOnItemPrice.setText("");
        holder.mCbAddOn.setChecked(false);
    }

    @Override
    public void onBindViewHolder(@NonNull QsrItemSizeAdapter.ViewHolder holder, int position) {
        // Clears the text and box first because holders are reused; in multi-selection mode
        // nothing sets the box again, so it stays unchecked.
        resetViewHolder(holder);
        Size qsrItemAddOn = mQsrItemSizeList.get(position);
        holder.tvAddOnItemName.setText(qsrItemAddOn.getItemSizeName());
        // A null or zero price leaves the price text blank.
        if (qsrItemAddOn.getItemSizePrice() != null && qsrItemAddOn.getItemSizePrice() != 0)
            holder.tvAddOnItemPrice.setText("\u20B9".concat(" ").
                    concat(Utility.getDoubleFormat(qsrItemAddOn.getItemSizePrice())));

        if (mIsSingleSelection) {
            holder.mCbAddOn.setButtonDrawable(R.drawable.radio_button_selector);
            if (qsrItemAddOn.isChecked()) {
                holder.mCbAddOn.setChecked(true);
            } else {
                holder.mCbAddOn.setChecked(false);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsSingleSelection) {
                    // Tapping a row other than the remembered one selects it, unless its box was
                    // shown checked at bind time. That happens for a size checked in the data
                    // while checkedPosition is still -1, and then that size is cleared instead.
                    // The box state read here is the bound one, since notifyDataSetChanged does
                    // not rebind synchronously.
                    if (checkedPosition != position) {
                        resetCheckedPosExceptSelected(position);
                        checkedPosition = position;
                        if (holder.mCbAddOn.isChecked()) {
                            resetUnCheckedPosExceptSelected(position);
                            checkedPosition = -1;
                            notifyItemChanged(position);
                            holder.mCbAddOn.setChecked(false);
                            mQsrItemSizeList.get(position).setCount(0);
                            mQsrItemSizeList.get(position).setChecked(false);
                        } else {
                            mQsrItemSizeList.get(position).setCount(mQsrItemSizeList.get(position).getCount() + 1);
                            mQsrItemSizeList.get(position).setChecked(true);
                            holder.mCbAddOn.setChecked(true);
                        }

                    } else {
                        // Tapping the remembered row again clears it and resets checkedPosition to
                        // -1.
                        resetUnCheckedPosExceptSelected(position);
                        checkedPosition = -1;
                        notifyItemChanged(position);
                        mQsrItemSizeList.get(position).setCount(0);
                        holder.mCbAddOn.setChecked(false);
                        mQsrItemSizeList.get(position).setChecked(false);
                    }
                    // Reached after either branch, so the dialog receives the tapped size's price
                    // whether the tap selected or cleared it.
                    qsrAddonDialogFragment.doSetItemPrice(qsrItemAddOn.getItemSizePrice());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mQsrItemSizeList.size();
    }

    /**
     * Clears and refills, in place, the list passed to the constructor, so getAll and the caller
     * see the new contents; checkedPosition is kept as it was.
     */
    public void updateAdapter(List<Size> qsrSizeList) {
        mQsrItemSizeList.clear();
        mQsrItemSizeList.addAll(qsrSizeList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAddOnItemName, tvAddOnItemPrice;
        public CheckBox mCbAddOn;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddOnItemName = itemView.findViewById(R.id.tv_addon_item_name);
            tvAddOnItemPrice = itemView.findViewById(R.id.tv_addon_item_price);
            mCbAddOn = itemView.findViewById(R.id.cb_addon);
        }
    }
}
