/*
 * Lists coupons, each showing its coupon type as the code and a description of the flat amount off
 * and the minimum purchase. The adapter is handed the coupon-code field and the Apply button of
 * the screen that hosts it. Tapping a row's apply fills that field and clicks Apply, so a picked
 * coupon goes through the same path as one typed by hand.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.orders.CouponData;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class CouponsRecyclerAdapter extends RecyclerView.Adapter<CouponsRecyclerAdapter.ViewHolder> {

    Context mContext;
    private List<CouponData> mItemList;
    private EditText mEtCouponCode;
    private TextView mBtnApply;

    public CouponsRecyclerAdapter(List<CouponData> itemList, EditText etCouponCode, TextView btnApply) {
        mItemList = itemList;
        mEtCouponCode = etCouponCode;
        mBtnApply = btnApply;
    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The last row has no divider below it; with one coupon, that row is both first and last.
        if (position == mItemList.size() - 1) {
            holder.view_divider.setVisibility(View.GONE);
        } else {
            holder.view_divider.setVisibility(View.VISIBLE);
        }

        holder.tv_coupon_code.setText(mItemList.get(position).getCouponType());
        // For example, amountPerTxn 50 and minAmt 200 give the text Get ₹, then 50 as formatted by
        // Utility.getDoubleFormat, then off on minimum purchase of ₹, then 200 formatted the same
        // way.
        holder.tv_coupon_description.setText("Get " + "\u20b9" + Utility.getDoubleFormat(mItemList.get(position).getAmountPerTxn()) + " off on minimum purchase of " + "\u20b9" + Utility.getDoubleFormat(mItemList.get(position).getMinAmt()));


        holder.tv_apply_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtCouponCode.setText(mItemList.get(position).getCouponType());
                // performClick runs the Apply button's own listener, so the coupon is applied only
                // as that handler allows; this adapter holds no apply logic.
                mBtnApply.performClick();
            }
        });

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();

        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_coupons, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_coupon_code;
        public TextView tv_apply_coupon;
        public TextView tv_coupon_description;
        public View view_divider;

        public ViewHolder(View view) {
            super(view);
            tv_coupon_code = (TextView) view.findViewById(AppResources.id.tv_coupon_code);
            tv_apply_coupon = (TextView) view.findViewById(AppResources.id.tv_apply_coupon);
            tv_coupon_description = (TextView) view.findViewById(AppResources.id.tv_coupon_description);
            view_divider = (View) view.findViewById(AppResources.id.view_divider);

        }
    }
}
