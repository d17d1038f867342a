/*
 * Lists the products the user added. Each row shows the name in one view and "quantity unit" in a
 * second view. The adapter keeps the caller's list by reference, and
 * updateGroceryOwnProductAdapter refills that list in place and then rebinds every row.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;

import java.util.List;

public class GroceryOwnProductRecyclerAdapter extends RecyclerView.Adapter<GroceryOwnProductRecyclerAdapter.ViewHolder> {

    private List<GroceryAddProduct> mProductList;
    private Context mContext;



    public GroceryOwnProductRecyclerAdapter(Context context, List<GroceryAddProduct> productList) {
        // Overwritten with the parent's context as soon as a row is created.
        this.mContext = context;
        this.mProductList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();

        // The row is inflated without attaching it, so RecyclerView can attach it itself using the
        // parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_own_add_grocery_product,
                parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both texts are blanked first so a recycled row starts empty.
        resetViewHolder(holder);

        String productName = mProductList.get(position).getAddProductName();
        String productUnit = mProductList.get(position).getAddProductUnit();
        String productQuantity = mProductList.get(position).getAddProductQuantity();

        holder.tv_product_name.setText(mProductList.get(position).getAddProductName());
        // Joined with one space, so quantity "500" and unit "g" show as "500 g"; a null quantity
        // or unit makes concat throw NullPointerException.
        holder.tv_product_quantity.setText(mProductList.get(position).getAddProductQuantity()
                .concat(" ").concat(mProductList.get(position).getAddProductUnit()));
    }

    private void resetViewHolder(GroceryOwnProductRecyclerAdapter.ViewHolder holder) {

        holder.tv_product_name.setText("");
        holder.tv_product_quantity.setText("");
    }

    /**
     * Mutates the shared list rather than swapping references, then notifyDataSetChanged rebinds
     * all rows because no finer change is reported.
     */
    public void updateGroceryOwnProductAdapter(List<GroceryAddProduct> products) {

        mProductList.clear();
        mProductList.addAll(products);

        notifyDataSetChanged();
    }

    /**
     * Caches the name and quantity views so each bind only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_product_name;
        public TextView tv_product_quantity;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            tv_product_quantity = (TextView) itemView.findViewById(R.id.tv_product_quantity);

        }
    }
}
