/*
 * Lists saved addresses and lets the user pick or delete one from inside the hosting activity.
 * Picking an address writes it into shared preferences and returns it as the activity result. For
 * two navigation tags it also forwards the address to AddAddressActivity.fireAddressEvent, and
 * then the activity finishes. Deleting asks for confirmation, sends the delete request, removes
 * the row at once and reports the remaining count through OnImageClickListener. The server
 * response only decides whether the stored selection is cleared; the local row removal does not
 * wait for it.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.Addresses;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewAddressAdapter extends RecyclerView.Adapter<RecyclerViewAddressAdapter.ViewHolder> implements AdapterView.OnItemClickListener {

    // data is passed into the constructor
    public RecyclerViewAddressAdapter(String tag, List<Addresses> data, AppCompatActivity mContext, OnImageClickListener onImageClickListener) {
        this.navigatedTag = tag;
        this.mData = data;
        this.context = mContext;
        this.onImageClickListener = onImageClickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerViewAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.reclycer_view_address, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final RecyclerViewAddressAdapter.ViewHolder holder, final int position) {
        // The shared index field records the last bound position whose name is home, work or
        // other. Traced case by case, work and other get their own icons and every other name,
        // home included, gets home_icon; a stale index from an earlier bind only ever falls
        // through to home_icon. getName() must be non-null.
        if (mData.get(position).getName().equalsIgnoreCase("home") || mData.get(position).getName().equalsIgnoreCase("work") || mData.get(position).getName().equalsIgnoreCase("other")) {
            index = position;
        }
        if (index == position) {
            if (mData.get(position).getName().equalsIgnoreCase("home")) {
                holder.imageViewLogo.setImageResource(AppResources.drawable.home_icon);
            } else if (mData.get(position).getName().equalsIgnoreCase("work")) {
                holder.imageViewLogo.setImageResource(AppResources.drawable.work_icon);
            } else if (mData.get(position).getName().equalsIgnoreCase("other")) {
                holder.imageViewLogo.setImageResource(AppResources.drawable.other_icon);
            } else {
                holder.imageViewLogo.setImageResource(AppResources.drawable.home_icon);
            }
        } else {
            holder.imageViewLogo.setImageResource(AppResources.drawable.home_icon);
        }

        holder.textViewResaurantName.setText(mData.get(position).getName());

        holder.textViewRestaurantAddress.setText(mData.get(position).getAddress_line_1());
        holder.text_view_restaurant_address.setText(mData.get(position).getAddress_line_2());

        // The listener captures position at bind time, which is why removeAt has the later rows
        // rebound after a delete.
        holder.tv_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_result = new Intent();
                intent_result.putExtra("id", mData.get(position).getId());
                intent_result.putExtra("name", mData.get(position).getName());
                intent_result.putExtra("address", mData.get(position).getAddress_line_1());
                // The selection is kept in preferences as well as in the result, including
                // coordinates. A later successful delete of this address clears id, name and detail
                // but leaves the coordinates.
                TTSharedPreferenceHelper.getInstance().setDataValue("selected_address_id", mData.get(position).getId());
                TTSharedPreferenceHelper.getInstance().setDataValue("selected_address", mData.get(position).getName());
                TTSharedPreferenceHelper.getInstance().setDataValue("selected_address_detail", mData.get(position).getAddress_line_1());
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, mData.get(position).getLatitude());
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, mData.get(position).getLongitude());
                // The result is set before finish so the calling activity receives the id, name
                // and address extras.
                context.setResult(Activity.RESULT_OK, intent_result);
                // The cast requires the hosting activity to be an AddAddressActivity whenever the
                // tag names either menu activity; with any other tag, or an empty one, the event
                // is skipped.
                if (!Utility.isNullOrEmpty(navigatedTag) && (navigatedTag.equalsIgnoreCase("GroceryMenuTabsActivity") || navigatedTag.equalsIgnoreCase("QsrMenuTabsActivity"))) {
                    ((AddAddressActivity) context).fireAddressEvent(mData.get(position).getId(),mData.get(position).getName(),mData.get(position).getAddress_line_1());
                }
                context.finish();
            }
        });
        holder.tv_delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion proceeds only from the positive button; the negative button just
                // dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure? Do you want to delete this address");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The id is read before removeAt, because removing first would shift the
                        // list and send another row's id. The count passed on is taken after
                        // removal, e.g. three addresses leave 2.
                        delete_Address(mData.get(position).getId());
                        removeAt(position);
                        onImageClickListener.onImageClick(getItemCount());
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_rest_content;

        TextView textViewResaurantName;
        TextView textViewRestaurantAddress;
        TextView textViewMeters;
        TextView textViewMinsTo;
        ImageView imageViewLogo;
        ImageView imageViewFavourite;
        LinearLayout linearLayout;
        TextView tv_select_address;
        TextView tv_delete_address;
        TextView text_view_restaurant_address;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_rest_content = itemView.findViewById(AppResources.id.ll_rest_content);

            textViewResaurantName = itemView.findViewById(AppResources.id.text_view_restaurant_name);
            textViewRestaurantAddress = itemView.findViewById(AppResources.id.text_view_restaurant_location);
            textViewMeters = itemView.findViewById(AppResources.id.text_view_meters);
            textViewMinsTo = itemView.findViewById(AppResources.id.minis_to_store);
            imageViewLogo = itemView.findViewById(AppResources.id.image_view_logo);
            imageViewFavourite = itemView.findViewById(AppResources.id.image_view_favourite);
            linearLayout = itemView.findViewById(AppResources.id.linear_layout);
            tv_select_address = itemView.findViewById(AppResources.id.tv_select_address);
            tv_delete_address = itemView.findViewById(AppResources.id.tv_delete_address);
            text_view_restaurant_address = itemView.findViewById(AppResources.id.text_view_restaurant_address);
        }
    }

    /**
     * Posts {"id": id} through NetworkModelHelper.deleteAddress behind a progress dialog; each of
     * the three callbacks hides that dialog.
     */
    private void delete_Address(final String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            String strJson = jsonObject.toString();
            TTProgressDialog.getInstance().showProgress_withtext(context, "please wait\nRemoving Address");
            NetworkModelHelper.deleteAddress(strJson, new ResponseListener() {
                @Override
                public void onFailure(int statusCode) {
                    TTProgressDialog.getInstance().hideProgress();
                }

                @Override
                public void onResponse(String response) {
                    TTProgressDialog.getInstance().hideProgress();
                    JSONObject jsonObjectResponse;
                    try {
                        jsonObjectResponse = new JSONObject(response);
                        // On success the saved selection is cleared when it is the deleted address.
                        // A response that is not valid JSON leaves the preferences untouched.
                        if (jsonObjectResponse.getBoolean("success")) {
                            // The message value is not used, but getString throws JSONException
                            // when it is missing, which skips the clearing below.
                            jsonObjectResponse.getString("message");
                            // Only a stored selection matching the deleted id is cleared; a
                            // selection of another address is kept.
                            if (TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id").equals(id)) {
                                TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_id");
                                TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address");
                                TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_detail");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureSecondary(int statusCode, String message) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
        } catch (Exception e) {
            // Any exception thrown here is only printed; the confirmation handler still removes
            // the row afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Called after a delete with the number of remaining addresses, not a row position, e.g. 0
     * once the last address is gone.
     */
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    /**
     * Removes the item from the shared list and notifies the removal, then marks rows from this
     * position on as changed so they rebind and their click listeners capture their shifted
     * positions.
     */
    private void removeAt(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size());
    }

    private String TAG = "RecyclerViewAddressAdapter";
    private String navigatedTag;
    private List<Addresses> mData;
    private AppCompatActivity context;
    private OnImageClickListener onImageClickListener;
    /**
     * Starts at -1 and is written by onBindViewHolder for home, work or other names; it is one
     * value shared across all rows, not kept per row.
     */
    private int index = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
