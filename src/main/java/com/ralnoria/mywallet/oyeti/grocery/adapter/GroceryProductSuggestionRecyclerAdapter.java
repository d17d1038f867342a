/*
 * Shows the suggestions for unlisted products, each with an optional image and a display name. A
 * bind runs in a fixed order: reset the row, then the image, then the name, then the click
 * handler. Tapping a row turns the suggestion into a GroceryAddProduct and hands it to
 * UnlistedProductActivity. It then asks the activity to rebuild the suggestion adapter from a new
 * empty list. The suggestion list is held by reference, and updateAdapter refills it in place.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.activities.UnlistedProductActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.UnlistedProductData;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class GroceryProductSuggestionRecyclerAdapter extends RecyclerView.Adapter<GroceryProductSuggestionRecyclerAdapter.ViewHolder>
{
    private List<UnlistedProductData> mProductList;
    private UnlistedProductActivity mUnlistedProductActivity;

    private Context mContext;

    private static final String TAG = GroceryProductSuggestionRecyclerAdapter.class.getSimpleName();

    //constructor

    public GroceryProductSuggestionRecyclerAdapter(UnlistedProductActivity unlistedProductActivity, List<UnlistedProductData> productList) {
        // Held by reference, so updateAdapter's clear and addAll change the caller's list as well.
        this.mProductList = productList;
        mUnlistedProductActivity = unlistedProductActivity;
    }


    //constructor end

    private UnlistedProductActivity getUnlistedProductActivity()
    {
        return mUnlistedProductActivity;
    }


    /**
     * Uses value if it is non-empty, falls back to label, and otherwise returns ""; with value
     * null and label "Sugar" the result is "Sugar". Rows and clicked products both use it, so the
     * shown name always matches the added one.
     */
    private String getProductName(int position)
    {
        if (!Utility.isNullOrEmpty(mProductList.get(position).getValue()))

            return mProductList.get(position).getValue();
        else if (!Utility.isNullOrEmpty(mProductList.get(position).getLabel()))

            return mProductList.get(position).getLabel();
        else
            return "";
    }


    /**
     * Image and card start hidden, so a recycled row shows a picture only after this row's own
     * load succeeds.
     */
    private void resetViewHolder(GroceryProductSuggestionRecyclerAdapter.ViewHolder holder)
    {
        holder.cv_product.setVisibility(View.GONE);
        holder.iv_product.setVisibility(View.GONE);
        holder.tv_product_name.setText("");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        mContext = parent.getContext();

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unlisted_product_suggestion,
                parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount()
    {
        return mProductList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        resetViewHolder(holder);

        setProductImage(holder, position);
        setProductName(holder, position);
        setOnClickListener(holder, position);
    }

    /**
     * A non-empty URL starts a Picasso load, and the callback reveals the image and card on
     * success or keeps them hidden on error.
     */
    private void setProductImage(final ViewHolder holder, int position)
    {
        String imageUrl = mProductList.get(position).getImageUrl();

        if (!Utility.isNullOrEmpty(imageUrl))
        {
            // The callback captures this holder and changes visibility only once the load has
            // finished.
            Picasso.get().load(imageUrl).into(holder.iv_product, new Callback()
            {
                @Override
                public void onSuccess()
                {
                    holder.iv_product.setVisibility(View.VISIBLE);
                    holder.cv_product.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e)
                {
                    holder.iv_product.setVisibility(View.GONE);
                    holder.cv_product.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            // Cancelling a pending request on this recycled ImageView stops an earlier row's image
            // from arriving after the row was rebound without a URL.
            Picasso.get().cancelRequest(holder.iv_product);
            holder.iv_product.setVisibility(View.GONE);
            holder.cv_product.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the held list in place and rebinds every row.
     */
    public void updateAdapter(List<UnlistedProductData> products)
    {
        mProductList.clear();
        mProductList.addAll(products);

        notifyDataSetChanged();
    }

    /**
     * rl_item is the click target; cv_product wraps the image and is shown or hidden together with
     * it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout rl_item;

        public CardView cv_product;
        public ImageView iv_product;
        public TextView tv_product_name;
        public ViewHolder(View itemView)
        {
            super(itemView);

            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);

            cv_product = (CardView) itemView.findViewById(R.id.cv_product);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
        }
    }

    private void setProductName(GroceryProductSuggestionRecyclerAdapter.ViewHolder holder, int position)
    {
        holder.tv_product_name.setText(getProductName(position));
    }

    private void setOnClickListener(ViewHolder holder, final int position)
    {
        holder.rl_item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Copies only the id and resolved name from the suggestion; quantity and unit
                // start as empty strings.
                GroceryAddProduct product = new GroceryAddProduct();
                product.setAddProductId(mProductList.get(position).getId());
                product.setAddProductName(getProductName(position));
                product.setAddProductQuantity("");
                product.setAddProductUnit("");

                // The price is a fixed 0.5 for every suggestion, not read from the suggestion.
                product.setAddProductPrice(0.5D);

                // The product is handed over before the suggestions are replaced, while
                // mProductList and position still refer to the clicked row.
                getUnlistedProductActivity().addNewSuggestedProduct(product);

                // Gives the activity a newly created empty list rather than mutating mProductList,
                // so the suggestion adapter is rebuilt with no items.
                getUnlistedProductActivity().initGroceryProductSuggestionRecyclerAdapter(new ArrayList<UnlistedProductData>());
            }
        });
    }
}
