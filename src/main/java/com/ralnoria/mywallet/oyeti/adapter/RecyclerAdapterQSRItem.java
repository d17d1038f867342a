/*
 * Renders each QsrItem of an order as a row of order_invoice_layout, showing its name, first size,
 * quantity, a unit rate and a line price. When the item's summary has a positive discount, the
 * rate is struck through and a second discount figure is shown, chosen by the item's offer code.
 * Items with add-ons get a nested vertical list built from QSRItemAddonAdapter, and their price is
 * derived from unit price and quantity; items without add-ons show their stored total. Every bind
 * starts from resetChildViewHolder, so a recycled row keeps nothing from its previous item. The
 * context used for the nested list's layout manager is captured in onCreateViewHolder, which runs
 * before any bind of that holder.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.grocery.model.QsrItem;
import com.ralnoria.mywallet.oyeti.qsr.model.Size;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class RecyclerAdapterQSRItem extends RecyclerView.Adapter<RecyclerAdapterQSRItem.ViewHolder> {

    /**
     * Kept by reference, not copied, so updateAdapter clears and refills the caller's own list.
     */
    private List<QsrItem> itemsList;
    /**
     * Set from the parent view in onCreateViewHolder and read in onBindViewHolder to build the
     * add-on list's layout manager.
     */
    private Context mContext;
    private LayoutInflater layoutInflater;

    public RecyclerAdapterQSRItem(List<QsrItem> itemsList) {
        this.itemsList = itemsList;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Replaces the contents in place and redraws every row; the new items go into the existing
     * list rather than replacing the reference.
     */
    public void updateAdapter(List<QsrItem> items) {
        itemsList.clear();
        itemsList.addAll(items);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(final RecyclerAdapterQSRItem.ViewHolder holder, final int position) {

        // Clearing texts and restoring default visibilities first means each branch below only
        // sets what differs for this item.
        resetChildViewHolder(holder);
        holder.tv_item_name.setText(itemsList.get(position).getItemName());
        if (itemsList.get(position).getItemSizeList() != null && itemsList.get(position).getItemSizeList().size() > 0) {
            holder.tv_item_size_name.setVisibility(View.VISIBLE);
            // Only the first size entry is shown.
            holder.tv_item_size_name.setText("Size or Variation: ".concat(itemsList.get(position).getItemSizeList().get(0).getItemSizeName()));
        } else {
            holder.tv_item_size_name.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the quantity into text before it is shown.
        holder.tv_qty.setText("" + itemsList.get(position).getAddItemQuantity());
        // A positive summary discount switches to the discounted display. getItemOffer() is
        // dereferenced without a null check, so it must be non-null on this path and on the add-on
        // path below.
        if (itemsList.get(position).getSummary() != null && itemsList.get(position).getSummary().getDiscount() != null && itemsList.get(position).getSummary().getDiscount() > 0) {
            holder.tv_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice()));
            holder.tv_rate.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (itemsList.get(position).getItemOffer().equalsIgnoreCase("PDO")) {
                // For a PDO offer the discount figure is the fixed value 1, formatted, whatever
                // the price or discount.
                holder.tv_discount_rate.setText("\u20b9" + " " + Utility.getDoubleFormat((double) 1));
                holder.tv_discount_rate.setVisibility(View.VISIBLE);
            } else if (itemsList.get(position).getItemOffer().equalsIgnoreCase("BOGO")) {
                // For BOGO the price is shown only when the discount equals the unit price by
                // equals; otherwise the view is made visible with the empty text left by the
                // reset.
                if (itemsList.get(position).getSummary().getDiscount().equals(itemsList.get(position).getItemPrice())) {
                    holder.tv_discount_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice()));
                }
                holder.tv_discount_rate.setVisibility(View.VISIBLE);
            } else {
                // Any other offer shows the summary discount itself, e.g. a discount of 20 is
                // passed straight to getDoubleFormat.
                holder.tv_discount_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getSummary().getDiscount()));
                holder.tv_discount_rate.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice()));
            // Clears the strike-through that a previous discounted item may have left on this
            // reused view.
            holder.tv_rate.setPaintFlags(0);
            holder.tv_discount_rate.setVisibility(View.GONE);
        }
        if (itemsList.get(position).getAddonsList() != null && itemsList.get(position).getAddonsList().size() > 0) {
            holder.tv_addon_title.setVisibility(View.VISIBLE);
            holder.rl_addon.setVisibility(View.VISIBLE);
            // A new add-on adapter and layout manager are attached on each bind, so the nested
            // list always reflects this position's add-ons.
            holder.rl_addon.setAdapter(new QSRItemAddonAdapter(itemsList.get(position).getAddonsList()));
            holder.rl_addon.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            holder.rl_addon.setHasFixedSize(true);

            if (itemsList.get(position).getItemOffer().equalsIgnoreCase("BOGO")) {
                // With add-ons, the line price is computed from unit price and quantity instead of
                // the stored total. BOGO subtracts one unit: price 100 and quantity 3 give 300 -
                // 100 = 200, while other offers give 300.
                holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat((itemsList.get(position).getItemPrice() * itemsList.get(position).getAddItemQuantity()) - itemsList.get(position).getItemPrice()));
            } else {
                holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice() * itemsList.get(position).getAddItemQuantity()));
            }
        } else {
            holder.tv_addon_title.setVisibility(View.GONE);
            holder.rl_addon.setVisibility(View.GONE);
            try {
                // Without add-ons, the stored item total is shown; when its string form is judged
                // null or empty by isNullOrEmpty, 0 is shown instead.
                if (Utility.isNullOrEmpty(String.valueOf(itemsList.get(position).getItemTotal()))) {
                    holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat(0));
                } else if (!Utility.isNullOrEmpty(String.valueOf(itemsList.get(position).getItemTotal()))) {
                    holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemTotal()));
                }
            } catch (ClassCastException e) {
                // If a ClassCastException is raised while reading the total, the total is shown
                // only when it is non-negative; otherwise the price text stays empty from the
                // reset.
                e.printStackTrace();
                if (itemsList.get(position).getItemTotal() >= 0) {
                    holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemTotal()));
                }
            }
        }
    }

    @Override
    public RecyclerAdapterQSRItem.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.order_invoice_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated row so later binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_main;
        public View view_divider;
        public LinearLayout ll_view_add;
        public TextView tv_category_name;
        public TextView tv_item_name;
        public TextView tv_item_size_name;
        public TextView tv_qty;
        public TextView tv_gst;
        public TextView tv_rate;
        public TextView tv_discount_rate;
        public TextView text_view_price;
        public TextView tv_addon_title;
        public RecyclerView rl_addon;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(AppResources.id.rl_main);
            ll_view_add = itemView.findViewById(AppResources.id.ll_view_add);
            tv_category_name = itemView.findViewById(AppResources.id.tv_category_name);
            view_divider = itemView.findViewById(AppResources.id.view_divider);
            tv_item_name = itemView.findViewById(AppResources.id.tv_item_name);
            tv_item_size_name = itemView.findViewById(AppResources.id.tv_item_size_name);
            tv_qty = itemView.findViewById(AppResources.id.tv_qty);
            tv_gst = itemView.findViewById(AppResources.id.tv_gst);
            tv_rate = itemView.findViewById(AppResources.id.tv_rate);
            tv_discount_rate = itemView.findViewById(AppResources.id.tv_discount_rate);
            text_view_price = itemView.findViewById(AppResources.id.text_view_price);
            tv_addon_title = itemView.findViewById(AppResources.id.tv_addon_title);
            rl_addon = itemView.findViewById(AppResources.id.rl_addon);
        }
    }

    /**
     * Restores each row view to its default state: texts empty, the main container, divider and
     * ll_view_add visible, and category name, size, add-on title and add-on list hidden.
     * onBindViewHolder never makes the category name visible again.
     */
    private void resetChildViewHolder(ViewHolder viewHolder) {
        viewHolder.tv_item_name.setText("");
        viewHolder.tv_item_size_name.setText("");
        viewHolder.tv_qty.setText("");
        viewHolder.tv_rate.setText("");
        viewHolder.tv_discount_rate.setText("");
        viewHolder.text_view_price.setText("");
        viewHolder.rl_main.setVisibility(View.VISIBLE);
        viewHolder.view_divider.setVisibility(View.VISIBLE);
        viewHolder.ll_view_add.setVisibility(View.VISIBLE);
        viewHolder.tv_category_name.setVisibility(View.GONE);
        viewHolder.tv_addon_title.setVisibility(View.GONE);
        viewHolder.tv_item_size_name.setVisibility(View.GONE);
        viewHolder.rl_addon.setVisibility(View.GONE);
    }
}
