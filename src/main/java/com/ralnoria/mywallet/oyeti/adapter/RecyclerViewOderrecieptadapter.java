/*
 * Shows a read-only receipt, one row per CategoryItem, with the item name, the count as "X n" and
 * a line price of unit price times count. There are no listeners and none of the offer rules used
 * on the order confirmation screen, so every row is priced the same way.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;

import java.util.List;

public class RecyclerViewOderrecieptadapter extends RecyclerView.Adapter<RecyclerViewOderrecieptadapter.ViewHolder> {
    /**
     * Kept by reference, so changes made by whoever passed it in show up on the next bind.
     */
    private List<CategoryItem> mData;


    public RecyclerViewOderrecieptadapter(List<CategoryItem> data) {
        mData = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewIcon, imageViewSymbol,img_type;
        public TextView textViewOfferName, textViewPrice, tv_count,tv_addition,tv_surplus;


        /**
         * Only the price, name and count views are looked up; the other view fields stay null and
         * binding does not touch them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textViewPrice = (TextView) itemView.findViewById(AppResources.id.text_view_price);
            textViewOfferName = (TextView) itemView.findViewById(AppResources.id.text_view_offer_name);
            tv_count = (TextView) itemView.findViewById(AppResources.id.tv_count);
        }
    }

    @Override
    public RecyclerViewOderrecieptadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(AppResources.layout.reclycer_view_items, parent, false);
        return new RecyclerViewOderrecieptadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewOderrecieptadapter.ViewHolder holder, int position) {
        holder.textViewOfferName.setText(mData.get(position).getItemName());
        holder.tv_count.setText("X "+mData.get(position).getCount());
        // Line price is unit price times count: price 80 and count 2 give "₹ " followed by 160,
        // printed in the numeric form of the price's type.
        holder.textViewPrice.setText("\u20b9 " + mData.get(position).getItemPrice()*mData.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
