/*
 * Binds a list of StoreType items to tiles, each showing an icon chosen by its store-type category
 * together with the type's name. Taps are forwarded to DashBoardFragment1.doNavigateStoreType with
 * a key derived from the same category. The adapter keeps the list reference passed to its
 * constructor rather than a copy, and updateAdapter refills that same list in place before
 * redrawing every row.
 */
package com.ralnoria.mywallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.oyeti.orders.StoreType;

import java.util.List;

public class RecyclerViewStoreTypeAdapter extends RecyclerView.Adapter<RecyclerViewStoreTypeAdapter.ViewHolder> {

    private List<StoreType> itemsList;
    private LayoutInflater layoutInflater;
    DashBoardFragment1 mDashBoardFragment1;

    public RecyclerViewStoreTypeAdapter(DashBoardFragment1 dashBoardFragment1, List<StoreType> mItemsList) {
        this.mDashBoardFragment1 = dashBoardFragment1;
        this.itemsList = mItemsList;
    }

    /**
     * Recycled holders keep the previous row's image and text, so both are cleared first. A
     * category outside 0 to 3 then leaves the icon empty instead of showing a stale one.
     */
    private void resetChildViewHolder(ViewHolder holder) {
        holder.iv_store_bg.setImageResource(0);
        holder.tv_store_type_name.setText("");
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return itemsList.size();
    }

    /**
     * Clears and refills the held list, then calls notifyDataSetChanged so every row rebinds,
     * because no finer-grained change is reported.
     */
    public void updateAdapter(List<StoreType> mItemsList) {
        itemsList.clear();
        itemsList.addAll(mItemsList);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        resetChildViewHolder(holder);

        // Categories 0 to 3 each pick a drawable. These branches must stay aligned with the click
        // mapping below.
        if (itemsList.get(position).getStoreTypeCategory() == 0) {
            holder.iv_store_bg.setImageResource(AppResources.drawable.oyeti_new_food_logo);
        } else if (itemsList.get(position).getStoreTypeCategory() == 1) {
            holder.iv_store_bg.setImageResource(AppResources.drawable.oyeti_new_grocery_logo);
        } else if (itemsList.get(position).getStoreTypeCategory() == 2) {
            holder.iv_store_bg.setImageResource(AppResources.drawable.ic_home_vegetables_small_logo);
        } else if (itemsList.get(position).getStoreTypeCategory() == 3) {
            holder.iv_store_bg.setImageResource(AppResources.drawable.oyeti_new_retail_logo);
        }

        holder.tv_store_type_name.setText(itemsList.get(position).getStoreTypeName());

        // The listener looks up the category at the bound position when tapped. For example,
        // category 2 sends "vegetable", while any value outside 0 to 3, such as 5, sends "all".
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemsList.get(position).getStoreTypeCategory() == 0) {
                    mDashBoardFragment1.doNavigateStoreType("oyeti");
                } else if (itemsList.get(position).getStoreTypeCategory() == 1) {
                    mDashBoardFragment1.doNavigateStoreType("onlinegrocery");
                } else if (itemsList.get(position).getStoreTypeCategory() == 2) {
                    mDashBoardFragment1.doNavigateStoreType("vegetable");
                } else if (itemsList.get(position).getStoreTypeCategory() == 3) {
                    mDashBoardFragment1.doNavigateStoreType("retail");
                } else {
                    mDashBoardFragment1.doNavigateStoreType("all");
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_store_types, parent, false);

        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_main;
        public ImageView iv_store_bg;
        public TextView tv_store_type_name;


        public ViewHolder(View itemView) {
            super(itemView);

            rl_main = itemView.findViewById(AppResources.id.rl_main);
            iv_store_bg = itemView.findViewById(AppResources.id.iv_store_bg);
            tv_store_type_name = itemView.findViewById(AppResources.id.tv_store_type_name);
        }
    }
}
