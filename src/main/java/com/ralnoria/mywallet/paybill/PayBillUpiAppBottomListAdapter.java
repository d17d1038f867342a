/*
 * Backs the bottom sheet's list of UPI apps: each row shows one app's name and icon. Tapping a row
 * stores its index in shared preferences under DEFAULT_UPI_APP and asks the owning dialog to
 * launch that app. The list object given to the constructor is kept and later refilled in place by
 * updateData, which the dialog calls once it has found the installed apps. A new adapter reads the
 * stored index back into mSelectedPosition.
 */
package com.ralnoria.mywallet.paybill;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.upi.UpiApp;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class PayBillUpiAppBottomListAdapter
 *
 */
public class PayBillUpiAppBottomListAdapter extends RecyclerView.Adapter<PayBillUpiAppBottomListAdapter.ViewHolder> {
    private static final String TAG = "PayBillUpiAppBottomListAdapter";

    /**
     * The view holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlItemView;
        ImageView mImgPaymentType;
        TextView mTvAppName;

        public ViewHolder(View view) {
            super(view);
            mRlItemView = (RelativeLayout) view.findViewById(AppResources.id.rl_upi);
            mImgPaymentType = (ImageView) view.findViewById(AppResources.id.iv_app_icon);
            mTvAppName = (TextView) view.findViewById(AppResources.id.tv_app_name);
        }
    }

    private List<UpiApp> mUpiAppList;
    private Context mContext;
    private PayBillUpiAppBottomDialogFragment mUpiAppDialog;
    /**
     * Index of the last tapped row, or -1 when nothing is stored; it records a list position, not
     * a package name.
     */
    private int mSelectedPosition = -1;

    public PayBillUpiAppBottomListAdapter(Context context, ArrayList<UpiApp> upiAppList,
                                          PayBillUpiAppBottomDialogFragment upiAppDialog) {
        mContext = context;
        mUpiAppList = upiAppList;
        mUpiAppDialog = upiAppDialog;
        String value = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.DEFAULT_UPI_APP);
        // The value is stored as a decimal string, so "2" gives position 2.
        mSelectedPosition = (value != null && !TextUtils.isEmpty(value)) ? Integer.parseInt(value) : -1;
    }

    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.mTvAppName.setText("");
        viewHolder.mImgPaymentType.setImageDrawable(null);
        // Clearing the listener keeps a recycled row from acting on the app it showed before.
        viewHolder.mRlItemView.setOnClickListener(null);
    }

    private void setOnClickListener(ViewHolder viewHolder, int position) {
        viewHolder.mRlItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound.
                mSelectedPosition = position;
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.DEFAULT_UPI_APP, String.valueOf(mSelectedPosition));
                // openUPIHandler dismisses the dialog, so the notify below runs after the sheet
                // has started to close.
                mUpiAppDialog.openUPIHandler(mUpiAppList.get(position).getPackageName(),
                        mUpiAppList.get(position).getUpiDeepLinkIntentName(),
                        mUpiAppList.get(position).getAppName());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_bottom_upi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mUpiAppList.size();
    }

    public void updateData(List<UpiApp> temp) {
        // The held list is refilled in place; temp must be a different list, because clearing
        // first would otherwise empty it as well.
        mUpiAppList.clear();
        mUpiAppList.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * The on bind view holder.
     *
     * @param viewHolder The view holder.
     * @param position   The position.
     */
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        resetViewHolder(viewHolder);
        viewHolder.mTvAppName.setText(mUpiAppList.get(position).getAppName());
        viewHolder.mImgPaymentType.setImageDrawable(mUpiAppList.get(position).getAppIcon());
        // The listener is rebuilt on every bind so that the captured position matches the data the
        // row now shows.
        setOnClickListener(viewHolder, position);
    }
}
