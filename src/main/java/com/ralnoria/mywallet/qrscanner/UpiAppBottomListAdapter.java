/*
 * Binds UpiApp entries to rows that show each app's name and icon. A tap on a row saves its
 * position in shared preferences under DEFAULT_UPI_APP, calls the fragment's openUPIHandler with
 * that entry, and redraws the list. updateData replaces the contents of the list object given at
 * construction, which the fragment creates empty and fills later.
 */
package com.ralnoria.mywallet.qrscanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.upi.UpiApp;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class UpiAppBottomListAdapter extends RecyclerView.Adapter<UpiAppBottomListAdapter.ViewHolder> {

    private static final String TAG = "UpiAppBottomListAdapter";
    private Context mContext;
    private List<UpiApp> mUpiAppList;
    private UpiAppBottomDialogFragment mUpiAppDialog;
    /**
     * The tapped row index, or -1 for none. The constructor loads it from preferences, and a tap
     * saves it as a decimal string.
     */
    private int mSelectedPosition = -1;

    public UpiAppBottomListAdapter(Context mContext, ArrayList<UpiApp> upiAppList, UpiAppBottomDialogFragment upiAppDialog) {
        this.mContext = mContext;
        this.mUpiAppList = upiAppList;
        this.mUpiAppDialog = upiAppDialog;
        final String defaultUpiAppString = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.DEFAULT_UPI_APP);
        // A missing or empty stored value gives -1. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        mSelectedPosition = (defaultUpiAppString != null && !TextUtils.isEmpty(defaultUpiAppString)) ? Integer.parseInt(defaultUpiAppString) : -1;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_upi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpiAppBottomListAdapter.ViewHolder holder, int position) {
        // Clears text, icon and listener left over from the row's previous use before binding the
        // new entry.
        resetViewHolder(holder);
        holder.mTvAppName.setText(mUpiAppList.get(position).getAppName());
        holder.mImgPaymentType.setImageDrawable(mUpiAppList.get(position).getAppIcon());
        setOnClickListener(holder, position);
    }

    private void resetViewHolder(ViewHolder holder) {
        holder.mTvAppName.setText("");
        holder.mImgPaymentType.setImageDrawable(null);
        holder.mRlItemView.setOnClickListener(null);
    }

    /**
     * The position is captured when the row is bound; notifyDataSetChanged rebinds every row, so
     * the captured positions are renewed after each tap.
     */
    private void setOnClickListener(ViewHolder holder, final int position) {
        holder.mRlItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPosition = position;
                // Tapping the third row saves "2".
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.DEFAULT_UPI_APP, String.valueOf(mSelectedPosition));
                mUpiAppDialog.openUPIHandler(mUpiAppList.get(position).getPackageName(), mUpiAppList.get(position).getUpiDeepLinkIntentName(), mUpiAppList.get(position).getAppName());
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mUpiAppList.size();
    }


    /**
     * Clears and refills the same list, so passing that list itself would leave it empty. The
     * fragment passes a separate sorted list.
     */
    public void updateData(List<UpiApp> upiAppList) {
        mUpiAppList.clear();
        mUpiAppList.addAll(upiAppList);
        notifyDataSetChanged();
    }


    /**
     * Holds the row container, name and icon views from item_bottom_upi, so they are looked up
     * once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlItemView;
        TextView mTvAppName;
        ImageView mImgPaymentType;

        public ViewHolder(View view) {
            super(view);
            mRlItemView = (RelativeLayout) view.findViewById(R.id.rl_upi);
            mImgPaymentType = (ImageView) view.findViewById(R.id.iv_app_icon);
            mTvAppName = (TextView) view.findViewById(R.id.tv_app_name);
        }
    }
}
