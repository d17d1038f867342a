/*
 * Lists the products the user added to the cart. Each row shows the product name on one line and
 * the quantity followed by the unit on the next. The price view always gets a fixed resource
 * string. The adapter keeps the caller's list by reference and updateGroceryOwnProductAdapter
 * refills it in place before a full rebind.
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

public class GroceryOwnProductCartRecyclerAdapter extends RecyclerView.Adapter<GroceryOwnProductCartRecyclerAdapter.ViewHolder>
{

    private List<GroceryAddProduct> mProductList;
    private Context mContext;



    public GroceryOwnProductCartRecyclerAdapter(Context context, List<GroceryAddProduct> productList)
    {
        // Replaced by the parent's context in onCreateViewHolder, which is the context
        // onBindViewHolder reads its string from.
        this.mContext = context;
        this.mProductList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // Rows are always created before they are bound, so onBindViewHolder can rely on this
        // context when it reads the price string.
        mContext = parent.getContext();

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_own_cart_add_grocery_product,
                parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        resetViewHolder(holder);

        String productName = mProductList.get(position).getAddProductName();
        String productUnit = mProductList.get(position).getAddProductUnit();
        String productQuantity = mProductList.get(position).getAddProductQuantity();

        // concat rejects null, so a null name, quantity or unit throws NullPointerException; for
        // name "Rice", quantity "2" and unit "kg" the text is "Rice\n2 kg".
        holder.tv_product_name.setText(mProductList.get(position).getAddProductName()
                .concat("\n")
                .concat(mProductList.get(position).getAddProductQuantity()
                        .concat(" ").concat(mProductList.get(position).getAddProductUnit())));
        // The price comes from the to_be_updated string resource, never from the product, so every
        // row shows the same text.
        holder.tv_actual_price.setText(mContext.getResources().getString(R.string.to_be_updated));
    }

    private void resetViewHolder(GroceryOwnProductCartRecyclerAdapter.ViewHolder holder) {

        // Only the name is cleared, because the price view is overwritten unconditionally on each
        // bind.
        holder.tv_product_name.setText("");
    }

    /**
     * Clears and refills the list held since construction, then forces every visible row to
     * rebind.
     */
    public void updateGroceryOwnProductAdapter(List<GroceryAddProduct> products) {

        mProductList.clear();
        mProductList.addAll(products);

        notifyDataSetChanged();
    }

    /**
     * Holds the name and price views found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_product_name;
        public TextView tv_actual_price;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            tv_actual_price = (TextView) itemView.findViewById(R.id.tv_actual_price);

        }
    }
}
