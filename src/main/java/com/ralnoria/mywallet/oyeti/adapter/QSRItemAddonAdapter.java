/*
 * Shows a list of add-on items as rows built from order_invoice_addon_layout in a RecyclerView.
 * onCreateViewHolder inflates a row and caches its child views in ViewHolder. onBindViewHolder
 * blanks the row through resetChildViewHolder, then fills in the name, quantity, unit price and
 * line total of the item at that position. updateAdapter replaces the list contents in place and
 * redraws every row.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;

import java.util.List;

public class QSRItemAddonAdapter extends RecyclerView.Adapter<QSRItemAddonAdapter.ViewHolder> {

    Context mContext;

    private List<QsrAddOnItem> itemsList;
    private LayoutInflater layoutInflater;

    /**
     * The list is kept by reference, so updateAdapter's clear and addAll also change the list the
     * caller passed in.
     */
    public QSRItemAddonAdapter(List<QsrAddOnItem> itemsList) {
        this.itemsList = itemsList;
    }

    /**
     * Recycled holders still show the previous item's text, so each bind starts from blank fields
     * and a visible add-on container.
     */
    private void resetChildViewHolder(ViewHolder viewHolder) {

        viewHolder.tv_addon_item_name.setText("");
        viewHolder.tv_addon_qty.setText("");
        viewHolder.tv_addon_rate.setText("");
        viewHolder.tv_addon_discount_rate.setText("");
        viewHolder.text_view_addon_price.setText("");
        viewHolder.ll_view_add_addon.setVisibility(View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void updateAdapter(List<QsrAddOnItem> list) {
        itemsList.clear();
        itemsList.addAll(list);
        // Rebinds every visible row, since no per-item change is worked out.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        resetChildViewHolder(viewHolder);

        viewHolder.tv_addon_item_name.setText(itemsList.get(position).getItemName());
        // Concatenating with an empty string turns the quantity into display text.
        viewHolder.tv_addon_qty.setText("" + itemsList.get(position).getAddItemQuantity());

        viewHolder.tv_addon_rate.setText("₹ " + itemsList.get(position).getItemPrice());
        // Clears a strike-through left on a recycled view, keeping the other paint flags.
        viewHolder.tv_addon_rate.setPaintFlags(viewHolder.tv_addon_rate.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // The discount field is hidden for every row, so only the plain rate and the total are
        // shown.
        viewHolder. tv_addon_discount_rate.setVisibility(View.GONE);

        viewHolder. text_view_addon_price.setText("₹ " + itemsList.get(position).getItemTotal());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext=viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_invoice_addon_layout, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Looks up each row's child views once, so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_addon_item_name;
        public TextView tv_addon_qty;
        public TextView tv_addon_gst;
        public TextView tv_addon_rate;
        public TextView tv_addon_discount_rate;
        public TextView text_view_addon_price;
        public LinearLayout ll_view_add_addon;
        public View view_divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_view_add_addon=(LinearLayout)itemView.findViewById(R.id.ll_view_add_addon);
            tv_addon_item_name=(TextView)itemView.findViewById(R.id.tv_addon_item_name);
            tv_addon_qty=(TextView)itemView.findViewById(R.id.tv_addon_qty);
            tv_addon_gst=(TextView)itemView.findViewById(R.id.tv_addon_gst);
            tv_addon_rate=(TextView)itemView.findViewById(R.id.tv_addon_rate);
            tv_addon_discount_rate=(TextView)itemView.findViewById(R.id.tv_addon_discount_rate);
            text_view_addon_price=(TextView)itemView.findViewById(R.id.text_view_addon_price);
        }
    }


}
