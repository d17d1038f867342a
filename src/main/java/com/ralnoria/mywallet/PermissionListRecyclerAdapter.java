/*
 * Shows a list of permission rows. Each row has a hint icon, a title and a subtitle from
 * PermissionData, plus either a tick image or an "Allow" button, depending on whether the hosting
 * PermissionActivity reports that permission as granted. The row's position, not its data, decides
 * which permission it stands for: 0 location, 1 record audio, 2 call phone, 3 storage, 4 camera.
 * Binding resets the holder, fills the text, sets the tick or button, and attaches a click
 * listener. Tapping "Allow" asks the activity to request that permission.
 */
package com.ralnoria.mywallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PermissionListRecyclerAdapter extends
		RecyclerView.Adapter<PermissionListRecyclerAdapter.ViewHolder>{

	private final PermissionActivity mActivity;

	/**
	 * Holds the caller's list object itself, not a copy, so updateAdapter rewrites that same list
	 * in place.
	 */
	private final List<PermissionData> mItemListFiltered;
	private Context mContext;

	public PermissionListRecyclerAdapter(PermissionActivity activity, List<PermissionData> items) {
		mActivity = activity;
		mItemListFiltered = items;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_hint;
		public TextView tv_title;
		public TextView tv_sub_title;
		public ImageView iv_permission;
		public Button btn_permission;

		public ViewHolder(View view) {
			super(view);
			iv_hint = view.findViewById(AppResources.id.iv_hint);
			tv_title = view.findViewById(AppResources.id.tv_title);
			tv_sub_title = view.findViewById(AppResources.id.tv_sub_title);
			iv_permission = view.findViewById(AppResources.id.iv_permission);
			btn_permission = view.findViewById(AppResources.id.btn_permission);
		}
	}

	@Override
	public int getItemCount() {
		return mItemListFiltered.size();
	}

	/**
	 * Rebinds every row, so each row calls the activity's check method again, and a permission
	 * granted since the last bind now shows as a tick.
	 */
	public void refreshAdapter() {
		notifyDataSetChanged();
	}

	public void updateAdapter(List<PermissionData> list) {
		mItemListFiltered.clear();
		mItemListFiltered.addAll(list);
		refreshAdapter();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// Holders are recycled, so the previous row's image, text, visibility and click listener
		// are cleared first. Without this, a row at position 5 or beyond would keep the tick or
		// button of whichever row last used the holder.
		resetViewHolder(holder);
		holder.iv_hint.setImageDrawable(mItemListFiltered.get(position).getImgDrawable());
		holder.tv_title.setText(mItemListFiltered.get(position).getTitle());
		holder.tv_sub_title.setText(mItemListFiltered.get(position).getSubTitle());

		// Permission state is read live from the activity at bind time and is never stored in
		// PermissionData.
		setEnableOrDisablePermissionSwitch(holder, position);
		setSwitchOnCheckedChangeListener(holder, position);
	}

	private void resetViewHolder(ViewHolder holder) {
		holder.iv_hint.setImageDrawable(null);
		holder.tv_title.setText("");
		holder.tv_sub_title.setText("");
		holder.btn_permission.setEnabled(false);
		holder.btn_permission.setVisibility(View.GONE);
		holder.iv_permission.setVisibility(View.GONE);
		holder.btn_permission.setOnClickListener(null);
	}

	@NonNull
	@Override
	public PermissionListRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		mContext = parent.getContext();
		View view = LayoutInflater.from(parent.getContext())
				.inflate(AppResources.layout.item_permission_list, parent, false);
		return new ViewHolder(view);
	}

	private void setEnableOrDisablePermissionSwitch(ViewHolder holder, final int position) {
		// Positions outside 0 to 4 match no case, so such rows keep both the tick and the button
		// hidden by the reset.
		switch (position) {
			case 0:
				enableOrDisablePermissionSwitch(holder, mActivity.checkLocationPermission());
				break;
			case 1:
				enableOrDisablePermissionSwitch(holder, mActivity.checkRecordAudioPermission());
				break;
			case 2:
				enableOrDisablePermissionSwitch(holder, mActivity.checkCallPhonePermission());
				break;
			case 3:
				enableOrDisablePermissionSwitch(holder, mActivity.checkStoragePermission());
				break;
			case 4:
				enableOrDisablePermissionSwitch(holder, mActivity.checkCameraPermission());
				break;
		}
	}

	/**
	 * true shows the tick and hides the button; false shows an enabled "Allow" button and hides
	 * the tick.
	 */
	private void enableOrDisablePermissionSwitch(ViewHolder holder, boolean enable) {

		if(enable){
			holder.iv_permission.setImageResource(AppResources.drawable.oyeti_new_tick_square);
			holder.btn_permission.setVisibility(View.GONE);
			holder.iv_permission.setVisibility(View.VISIBLE);
		}else {
			holder.btn_permission.setBackgroundResource(AppResources.drawable.oyeti_new_edit_text_bg);
			holder.btn_permission.setText("Allow");
			holder.btn_permission.setEnabled(true);
			holder.btn_permission.setVisibility(View.VISIBLE);
			holder.iv_permission.setVisibility(View.GONE);
		}
	}

	private void setSwitchOnCheckedChangeListener(final ViewHolder holder, final int position) {
		holder.btn_permission.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks again at click time. If the permission is already granted, only this row
				// switches to the tick. Otherwise the activity's request method is called, and the
				// row stays unchanged until it is bound again.
				switch (position) {
					case 0:
						if (!mActivity.checkLocationPermission()) {
							mActivity.requestLocationPermission();
						} else {
							showPermissionGranted(holder);
						}
						break;
					case 1:
						if (!mActivity.checkRecordAudioPermission()) {
							mActivity.requestAudioRecordPermission();
						} else {
							showPermissionGranted(holder);
						}
						break;
					case 2:
						if (!mActivity.checkCallPhonePermission()) {
							mActivity.requestCallPhonePermission();
						} else {
							showPermissionGranted(holder);
						}
						break;
					case 3:
						if (!mActivity.checkStoragePermission()) {
							mActivity.requestStoragePermission();
						} else {
							showPermissionGranted(holder);
						}
						break;
					case 4:
						if (!mActivity.checkCameraPermission()) {
							mActivity.requestCameraPermission();
						} else {
							showPermissionGranted(holder);
						}
						break;
				}
			}
		});
	}

	private void showPermissionGranted(ViewHolder holder) {

		enableOrDisablePermissionSwitch(holder, true);
	}
}
