package com.ralnoria.mywallet.paybill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.orders.paybill.Item;

import java.util.List;

/**
 * Shows one row per bill item. The adapter keeps the list reference it was given, so changes to
 * that list appear only after a notify call.
 */
public class PayBillRecyclerViewAdapter extends RecyclerView.Adapter<PayBillRecyclerViewAdapter.ViewHolder> {
    private List<Item> mData;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_name;
        public TextView tv_item_quantity;
        public TextView tv_item_rate;
        public TextView tv_item_amount;
        public ViewHolder(View v) {
            super(v);
            tv_item_name = (TextView) v.findViewById(AppResources.id.tv_item_name);
            tv_item_quantity = (TextView) v.findViewById(AppResources.id.tv_item_quantity);
            tv_item_rate = (TextView) v.findViewById(AppResources.id.tv_item_rate);
            tv_item_amount = (TextView) v.findViewById(AppResources.id.tv_item_amount);
        }
    }

    public PayBillRecyclerViewAdapter(List<Item> myDataset) {
        mData = myDataset;
    }

    /**
     * Blanks every field before binding so a recycled row never keeps text from the item it showed
     * before.
     */
    private void resetViewHolder(ViewHolder w) {
        w.tv_item_name.setText("");
        w.tv_item_quantity.setText("");
        w.tv_item_rate.setText("");
        w.tv_item_amount.setText("");
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PayBillRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_pay_bill, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PayBillRecyclerViewAdapter.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        resetViewHolder(holder);
        // All four fields come from the item at the same position, which must be below
        // getItemCount.
        holder.tv_item_name.setText(mData.get(position).getName());
        holder.tv_item_quantity.setText(mData.get(position).getQuantity());
        holder.tv_item_rate.setText(mData.get(position).getRate());
        holder.tv_item_amount.setText(mData.get(position).getAmount());
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null. An empty list shows no rows.
        return mData.size();
    }
}
