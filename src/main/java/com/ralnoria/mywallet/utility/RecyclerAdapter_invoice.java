/*
 * Shows invoice line items in a RecyclerView, one row for each Invoice in the list given to the
 * constructor. onCreateViewHolder inflates the row layout, ViewHolder looks up its text views, and
 * onBindViewHolder copies name, quantity, rate, GST and amount from the item at that position into
 * them. The adapter keeps a reference to the caller's list, and getItemCount reads its current
 * size.
 */
package com.ralnoria.mywallet.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter_invoice extends RecyclerView.Adapter<RecyclerAdapter_invoice.ViewHolder> {

    /** Adapter for Recycler View*/

    public List<Invoice> cont;
    Context mContext;
    Invoice list;
    boolean checked=false;
    private LayoutInflater layoutInflater;
    View rowView;

    public RecyclerAdapter_invoice(LayoutInflater layoutInflater, List<Invoice> cont) {
        this.layoutInflater = layoutInflater;
        this.cont = cont;
        new ArrayList<Invoice>().addAll(cont);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_bill_no,text_view_offer_name,tv_rate,text_view_price,tv_qty,tv_gst;
        public ImageView iv_product;

        public ViewHolder(View v) {
            super(v);

            // Marking holders non-recyclable makes RecyclerView create a fresh row instead of
            // reusing this one for another item.
            setIsRecyclable(false);
            text_view_offer_name =(TextView)v.findViewById(R.id.tv_item_name);
            tv_qty=(TextView)v.findViewById(R.id.tv_qty);
            tv_gst=(TextView)v.findViewById(R.id.tv_gst);
            text_view_price =(TextView)v.findViewById(R.id.text_view_price);
            tv_rate = (TextView) v.findViewById(R.id.tv_rate);

        }
    }

    @Override
    public int getItemCount() {
        return cont.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The shared field list is overwritten on every bind and holds only the most recently
        // bound item.
        list = cont.get(position);

        final String namesss = list.getName();
        final String rate=list.getRate();
        final String quantity=list.getQuantity();
        final String amount=list.getAmount();
        final String gst=list.getGst();
        final String url=list.getImg();


        holder.text_view_offer_name.setText(namesss);
        // quantity must be non-null, because equalsIgnoreCase is called on it.
        if(quantity.equalsIgnoreCase("1")){

            holder.tv_qty.setText(quantity.concat(" no"));

        }else {

            holder.tv_qty.setText(quantity.concat(" no"));

        }
        holder.tv_qty.setText(quantity.concat(" nos"));

        // Rate and amount get the rupee sign and GST a percent suffix, so rate "50" shows as " ₹
        // 50" and gst "18" as "18 %".
        holder.tv_rate.setText(" \u20B9 "+rate);
        holder.tv_gst.setText(gst+" %");
        holder.text_view_price.setText("\u20B9 "+amount);


    }

    /**
     * Item ids and view types both equal the position, so every row has its own view type and
     * RecyclerView never shares a holder between positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent's context is kept in mContext, while inflation uses the LayoutInflater given
        // to the constructor.
        mContext = parent.getContext();
        View view = layoutInflater.inflate(R.layout.order_invoice_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
}
