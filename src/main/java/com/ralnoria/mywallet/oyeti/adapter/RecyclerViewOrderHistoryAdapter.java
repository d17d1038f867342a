/*
 * Lists orders, one row per QsrDatum, and fills the date, merchant name, amount, delivery type,
 * transaction ID and order number straight from the item as text. The merchant logo loads
 * asynchronously through Picasso, and the load callback shows or hides the row's logo view. The
 * adapter holds the list by reference and only reads it, through binding and getItemCount.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.orders.histotry.QsrDatum;

import java.util.List;

public class RecyclerViewOrderHistoryAdapter extends RecyclerView.Adapter<RecyclerViewOrderHistoryAdapter.ViewHolder> implements AdapterView.OnItemClickListener {
    private Context mContext;
    private List<QsrDatum> mData;
    private ProgressDialog progressDialog;


    public RecyclerViewOrderHistoryAdapter(List<QsrDatum> data) {
        mData = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date,tv_rest_name,tv_item_name,tv_grand_total_valu,tv_order_type_value,tv_oder_number;
        public ImageView img_rest_logo;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rest_name=  itemView.findViewById(AppResources.id.tv_rest_name);
            tv_date=  itemView.findViewById(AppResources.id.tv_date);
            tv_item_name=  itemView.findViewById(AppResources.id.tv_item_name);
            tv_grand_total_valu=  itemView.findViewById(AppResources.id.tv_grand_total_valu);
            tv_order_type_value=  itemView.findViewById(AppResources.id.tv_order_type_value);
            img_rest_logo=  itemView.findViewById(AppResources.id.img_rest_logo);
            tv_oder_number=  itemView.findViewById(AppResources.id.tv_oder_number);

        }
    }

    @Override
    public RecyclerViewOrderHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(AppResources.layout.order_history_item_layout, parent, false);
        return new RecyclerViewOrderHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewOrderHistoryAdapter.ViewHolder holder, int position) {

        // Each value goes to setText exactly as returned, with no formatting applied.
        holder.tv_date.setText(mData.get(position).getCreatedAt());
        holder.tv_rest_name.setText(mData.get(position).getMerchantName());
        holder.tv_grand_total_valu.setText(mData.get(position).getAmount());
        holder.tv_order_type_value.setText(mData.get(position).getDeliveryType());
        // The item-name view is given the transaction ID, not an item name.
        holder.tv_item_name.setText(mData.get(position).getTransactionId());
        holder.tv_oder_number.setText("Order number - " +mData.get(position).getOrderId());
        // The logo stays hidden until it has loaded
        holder.img_rest_logo.setVisibility(View.GONE);
        // Picasso drops any earlier request aimed at the same ImageView, so a recycled row is not
        // later filled with the previous row's logo; the callback changes visibility on this
        // holder only.
        Picasso.get().load(mData.get(position).getMerchantLogoUrl()).into(holder.img_rest_logo, new Callback() {
            @Override
            public void onError(Exception e) {
                // A failed load leaves the view gone, so the row shows no empty logo space.
                holder.img_rest_logo.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                holder.img_rest_logo.setVisibility(View.VISIBLE);
            }

        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
