/*
 * Shows cart entries in a list, but only rows whose item id matches the id given at construction
 * are visible; the others are bound as hidden and still count in getItemCount. Each bind first
 * clears the row, then fills in the name, the unit price, a size and add-on summary from
 * getAddonNames, a base-plus-add-ons price line, the quantity and a line total from
 * getAddonTotalPrice. The delete icon zeroes the tapped item's count and passes the item first to
 * the activity's setItemPrice and then to the dialog fragment's updateCart. The item list is held
 * by reference and refilled in place by updateAdapter.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrDeleteAddonDialogFragment;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.Addon;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.Size;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class QsrDeleteCartAdapter extends RecyclerView.Adapter<QsrDeleteCartAdapter.ViewHolder> {

    private static final String TAG = QsrDeleteCartAdapter.class.getSimpleName();

    private QsrMenuTabsActivity qsrMenuTabsActivity;
    private QsrDeleteAddonDialogFragment qsrDeleteAddonDialogFragment;
    /**
     * Held by reference, so updateAdapter clears and refills this same object and the caller's
     * list changes too. Passing this very list to updateAdapter leaves it empty, because it is
     * cleared before the copy.
     */
    public List<QsrCategoryItem> qsrCartCategoryItemList;
    private LayoutInflater layoutInflater;
    /**
     * Id of the item whose rows stay visible; rows for other ids stay in the list but are bound as
     * GONE.
     */
    private int itemId;

    public QsrDeleteCartAdapter(QsrDeleteAddonDialogFragment qsrDeleteAddonDialogFragment, QsrMenuTabsActivity activity, List<QsrCategoryItem> qsrCartCategoryItemList, int itemId) {

        this.qsrDeleteAddonDialogFragment = qsrDeleteAddonDialogFragment;
        this.qsrMenuTabsActivity = activity;
        this.qsrCartCategoryItemList = qsrCartCategoryItemList;
        this.itemId = itemId;

        layoutInflater = LayoutInflater.from(activity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvQsrItemName, mTvQsrPricePerItem, mTvQsrItemPrice, mTvQsrItemQuantity, mTvQsrItemTotalPrice;
        ImageView mImgProduct, mImgType, mImgDelete;
        TextView mTvQsrAddons;
        RelativeLayout mRlItem;

        public ViewHolder(View itemView) {
            super(itemView);

            mRlItem = itemView.findViewById(R.id.rl_item);
            mTvQsrItemName = itemView.findViewById(R.id.text_view_product_name);
            mTvQsrPricePerItem = itemView.findViewById(R.id.text_view_price_per_item);
            mTvQsrAddons = itemView.findViewById(R.id.text_view_addon);
            mTvQsrItemPrice = itemView.findViewById(R.id.text_view_item_price);
            mTvQsrItemQuantity = itemView.findViewById(R.id.text_view_item_quantity);
            mTvQsrItemTotalPrice = itemView.findViewById(R.id.text_view_total_item_price);
            mImgProduct = itemView.findViewById(R.id.iv_product);
            mImgType = itemView.findViewById(R.id.img_type);
            mImgDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    @Override
    public int getItemCount() {
        return qsrCartCategoryItemList.size();
    }

    /**
     * Redraws every row without replacing the list, for use after its items were changed in place.
     */
    public void refreshAdapter() {
        this.notifyDataSetChanged();
    }

    public void updateAdapter(List<QsrCategoryItem> qsrCategoryItemList) {
        qsrCartCategoryItemList.clear();
        qsrCartCategoryItemList.addAll(qsrCategoryItemList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Recycled holders keep the previous row's text and visibility, so everything is blanked
        // and hidden first, and only the id check below shows the row again.
        resetHolder(holder);

       if (qsrCartCategoryItemList.get(position).getItemId() != itemId) {
           holder.mRlItem.setVisibility(View.GONE);
       } else
           holder.mRlItem.setVisibility(View.VISIBLE);


        holder.mTvQsrItemName.setText(qsrCartCategoryItemList.get(position).getItemName());
        holder.mTvQsrPricePerItem.setText("\u20B9" + " ".concat(Utility.getDoubleFormat(qsrCartCategoryItemList.get(position).getItemPrice())));

        // The summary is built twice, once for the empty check and once for the text; an empty
        // result hides the add-on line.
        if (!Utility.isNullOrEmpty(getAddonNames(position))) {
            holder.mTvQsrAddons.setText(getAddonNames(position));
            holder.mTvQsrAddons.setVisibility(View.VISIBLE);
        } else
            holder.mTvQsrAddons.setVisibility(View.GONE);


        StringBuilder plusSpan = new StringBuilder();
        plusSpan.append("\u20B9");
        // Builds "rupee base + rupee add-ons": a base of 120 with checked add-ons of 20 and 10
        // shows 120 and 30, each formatted by Utility.getDoubleFormat.
        plusSpan.append(" ".concat(Utility.getDoubleFormat(qsrCartCategoryItemList.get(position).getItemPrice()))
                .concat(" + ").concat("\u20B9" + " ")).append(Utility.getDoubleFormat(getAddonTotalPrice(qsrCartCategoryItemList.get(position))));
        holder.mTvQsrItemPrice.setText(plusSpan);


        holder.mTvQsrItemQuantity.setText("x".concat(String.valueOf(qsrCartCategoryItemList.get(position).getCount())));

        // Unit price including checked add-ons; the line total below multiplies it by the count,
        // so 150 with a count of 2 shows 300.
        double getTotalItemPrice = qsrCartCategoryItemList.get(position).getItemPrice() + getAddonTotalPrice(qsrCartCategoryItemList.get(position));

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\u20B9");
        stringBuilder.append(" ".concat(Utility.getDoubleFormat(qsrCartCategoryItemList.get(position).getCount() * getTotalItemPrice)));
        holder.mTvQsrItemTotalPrice.setText(stringBuilder);

        // The listener uses the position passed to this bind to look up the item.
        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                qsrCartCategoryItemList.get(position).getCount();

                // The count is zeroed before the activity and fragment are called, so both receive
                // the item with a count of 0; its add-on checks and sizes are not changed here.
                qsrCartCategoryItemList.get(position).setCount(0);
                qsrCartCategoryItemList.get(position).getCount();

                qsrMenuTabsActivity.setItemPrice(qsrCartCategoryItemList.get(position));
                qsrDeleteAddonDialogFragment.updateCart(qsrCartCategoryItemList.get(position));
            }
        });

    }

    /**
     * Sums the prices of checked add-on items across every add-on group, and a null or empty group
     * list gives 0. For items priced 20 (checked), 15 (unchecked) and 10 (checked) the result is
     * 30.
     */
    private double getAddonTotalPrice(QsrCategoryItem qsrCategoryItem) {
        double addonPrice = 0;
        if (qsrCategoryItem.getAddons() != null && qsrCategoryItem.getAddons().size() > 0) {
            for (Addon addOns : qsrCategoryItem.getAddons()) {
                for (QsrAddOnItem qsrAddOnItem : addOns.getItems()) {
                    if (qsrAddOnItem.isChecked())
                        addonPrice += qsrAddOnItem.getItemPrice();
                }
            }

        }
        return addonPrice;
    }

    /**
     * Clears the item's count and customised position, then unchecks and zeroes every add-on item
     * in every group. The add-on list must be non-null, since it is read without a check.
     */
    private void setItemCountAndAddonCountToZero(QsrCategoryItem qsrCategoryItem) {
        qsrCategoryItem.setCount(0);
        qsrCategoryItem.setCustomisedPosition(0);
        for (int i = 0; i < qsrCategoryItem.getAddons().size(); i++) {
            for (int j = 0; j < qsrCategoryItem.getAddons().get(i).getItems().size(); j++) {
                qsrCategoryItem.getAddons().get(i).getItems().get(j).setCount(0);
                qsrCategoryItem.getAddons().get(i).getItems().get(j).setChecked(false);
            }
        }
    }

    /**
     * Builds the summary line: the size name first when the item has sizes, then the checked
     * add-on names, all joined by " | ". With size Large and Cheese and Mayo checked it returns
     * "Large | Cheese | Mayo"; with no sizes and only Cheese, "Cheese"; with Large and no add-ons,
     * "Large". The add-on list is looped over before any null check, so it must be non-null.
     */
    private String getAddonNames(int pos) {
        // ArrayList for storing the names of the checked add-on items
        ArrayList<String> mQsrAddonItemSelected = new ArrayList<>();

        // get the addons
        List<Addon> addonList = qsrCartCategoryItemList.get(pos).getAddons();
        List<Size> size = qsrCartCategoryItemList.get(pos).getSizes();

        String addonNames = "";

        // iterate and add selected QsrAddOnItems to list
        for (Addon addon : addonList) {
            for (QsrAddOnItem item : addon.getItems()) {
                if (item.isChecked()) {
                    mQsrAddonItemSelected.add(item.getItemName());
                }
            }
        }
        // check if sizes is not null and add_ons is not null and have some items
        if (size != null && qsrCartCategoryItemList.get(pos).getSizes().size() > 0) {
            if (qsrCartCategoryItemList.get(pos).getAddons() != null && qsrCartCategoryItemList.get(pos).getAddons().size() > 0) {
                if (mQsrAddonItemSelected.size() > 0) {
                    // A separator after the size is added only when at least one add-on name
                    // follows, so no trailing pipe appears.
                    addonNames = addonNames.concat(getItemSizeName(pos)).concat(" | ");
                } else
                    addonNames = addonNames.concat(getItemSizeName(pos));
            } else {
                addonNames = addonNames.concat(getItemSizeName(pos));
            }
        }
        // append the selected add-on names
        for (int i = 0; i < mQsrAddonItemSelected.size(); i++) {
            // if it is the last element then append the addon
            if (i == mQsrAddonItemSelected.size() - 1) {
                addonNames = addonNames.concat(mQsrAddonItemSelected.get(i));
            }
            // if it is not last element then append with | (pipe)
            else
                addonNames = addonNames.concat(mQsrAddonItemSelected.get(i)).concat(" | ");
        }
        return addonNames;
    }

    /**
     * With exactly one size, its name is returned whether or not it is checked. With several, the
     * last checked one wins, and with none checked the result is empty.
     */
    private String getItemSizeName(int pos) {
        String itemSizeName = "";
        if (qsrCartCategoryItemList.get(pos).getSizes().size() == 1) {
            itemSizeName = qsrCartCategoryItemList.get(pos).getSizes().get(0).getItemSizeName();
            return itemSizeName;
        } else {
            for (int i = 0; i < qsrCartCategoryItemList.get(pos).getSizes().size(); i++) {
                if (qsrCartCategoryItemList.get(pos).getSizes().get(i).isChecked()) {
                    itemSizeName = qsrCartCategoryItemList.get(pos).getSizes().get(i).getItemSizeName();
                }
            }
            return itemSizeName;
        }
    }

    /**
     * Blanks every text and hides the row; the add-on line's visibility and the delete listener
     * are set again by each bind, not here.
     */
    private void resetHolder(ViewHolder holder) {
        holder.mRlItem.setVisibility(View.GONE);
        holder.mTvQsrItemName.setText("");
        holder.mTvQsrAddons.setText("");
        holder.mTvQsrItemPrice.setText("");
        holder.mTvQsrPricePerItem.setText("");
        holder.mTvQsrItemQuantity.setText("");
        holder.mTvQsrItemTotalPrice.setText("");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_qsr_cart, parent, false);
        return new ViewHolder(view);
    }
}
