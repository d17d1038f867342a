/*
 * Binds a list of UPI apps to rows that show each app's name and icon. Tapping a row passes that
 * app's package name, deep-link intent name and display name to
 * PaymentOptionsDialog.openUPIHandler. The adapter keeps a reference to the list passed to its
 * constructor rather than a copy, so updateData clears and refills the caller's list in place.
 */
package com.ralnoria.mywallet.oyeti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.upi.UpiApp;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PaymentOptionsListAdapter";
    private Context mContext;
    private List<UpiApp> mUpiAppList;
    private int mSelectedPosition = -1;
    private PaymentOptionsDialog mPaymentOptionsDialog;

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout mRlItemView;
        ImageView mImgPaymentType;
        TextView mTvAppName;

        public ViewHolder(View view) {
            super(view);

            this.mRlItemView = view.findViewById(R.id.rl_upi);
            this.mImgPaymentType = view.findViewById(R.id.iv_app_icon);
            this.mTvAppName = view.findViewById(R.id.tv_app_name);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_option_upi, parent,false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return mUpiAppList.size();
    }

    /**
     * RecyclerView calls this signature, and the cast holds because onCreateViewHolder only
     * creates this adapter's ViewHolder; the work is handed to the typed overload.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       onBindViewHolder((ViewHolder) holder, position);

    }

    public PaymentOptionsListAdapter(Context context, ArrayList<UpiApp> appsList, PaymentOptionsDialog paymentOptionsDialog) {
        this.mContext = context;
        this.mUpiAppList = appsList;
        this.mPaymentOptionsDialog = paymentOptionsDialog;
    }

    /**
     * Passing the adapter's own list would empty it, because clear runs before addAll.
     */
    public void updateData(List<UpiApp> appsList) {
        mUpiAppList.clear();
        mUpiAppList.addAll(appsList);
        notifyDataSetChanged();
    }

    /**
     * The reset first clears the text, icon and click handler left from a recycled row before the
     * new values are set.
     */
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        resetViewHolder(holder);

        holder.mTvAppName.setText(mUpiAppList.get(position).getAppName());
        holder.mImgPaymentType.setBackgroundResource(R.drawable.bg_curved_grey);
        holder.mImgPaymentType.setImageDrawable(mUpiAppList.get(position).getAppIcon());
        setOnClickListener(holder, position);
    }

    private void resetViewHolder(ViewHolder holder) {
        holder.mTvAppName.setText("");
        holder.mImgPaymentType.setImageDrawable(null);
        holder.mRlItemView.setOnClickListener(null);
    }

    /**
     * The position is captured at bind time; notifyDataSetChanged after each tap rebinds every
     * row, which refreshes those captured positions.
     */
    private void setOnClickListener(ViewHolder holder, final int position) {
        holder.mRlItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaymentOptionsDialog.openUPIHandler(mUpiAppList.get(position).getPackageName(),
                        mUpiAppList.get(position).getUpiDeepLinkIntentName(),
                        mUpiAppList.get(position).getAppName());
                notifyDataSetChanged();
            }
        });
    }

}
