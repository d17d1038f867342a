/*
 * Shows the grocery categories as rows inside an alert dialog, each with its name and product
 * count. Tapping a row passes that category's id to GroceryMenuTabsActivity to load its
 * subcategories, records the row position as the selected one, and then closes the dialog. The
 * adapter keeps the caller's list by reference, and updateAdapter refills that same list before
 * forcing a full rebind.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryDialogCategories;

import java.util.List;

public class GroceryDialogCategoriesAdapter extends RecyclerView.Adapter<GroceryDialogCategoriesAdapter.ViewHolder>
{
    /**
     * Receives the chosen category; row clicks call back into it through
     * getGroceryMenuTabsActivity.
     */
    private GroceryMenuTabsActivity mGroceryMenuTabsActivity;
    /**
     * Held by reference, not copied, so updateAdapter's clear and addAll also change the list the
     * caller passed in.
     */
    private List<GroceryDialogCategories> mProductList;
    /**
     * Closed from the row click, so a single tap both picks a category and closes the dialog.
     */
    private AlertDialog mAlertDialog;
    private Context mContext;

    //constructor

    public GroceryDialogCategoriesAdapter(GroceryMenuTabsActivity groceryMenuTabsActivity, List<GroceryDialogCategories> productList, AlertDialog alertDialog)
    {
        this.mProductList = productList ;
        mGroceryMenuTabsActivity = groceryMenuTabsActivity;
        mAlertDialog = alertDialog;
    }

    //constructor end


    private AlertDialog getAlertDialog()
    {
        return mAlertDialog;
    }
    private GroceryMenuTabsActivity getGroceryMenuTabsActivity()
    {
        return mGroceryMenuTabsActivity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        mContext = parent.getContext();

        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // RecyclerView to attach the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_categories,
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

        // Blanks the recycled holder's texts before the new row's values are written.
        resetViewHolder(holder);



        holder.tv_category_name.setText((mProductList.get(position).getCategoryName()));
        // Concatenating "" always yields a String, so the text overload of setText is used; for
        // example a count of 12 shows as "12".
        holder.tv_products_count.setText(mProductList.get(position).getProductsCount() + "");


        // The listener keeps the position from bind time, so the id and position used on click are
        // the ones this row was bound with.
        holder.rl_top.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Subcategories load before the position is marked selected, and the dialog is
                // dismissed only after both calls return.
                getGroceryMenuTabsActivity().loadSubCategoryList(mProductList.get(position).getCategoryId());
                getGroceryMenuTabsActivity().setAsSelectedCategoryPosition(position);
                getAlertDialog().dismiss();
            }
        });
    }

    private void resetViewHolder(GroceryDialogCategoriesAdapter.ViewHolder holder)
    {
        holder.tv_category_name.setText("");
        holder.tv_products_count.setText("");
    }

    /**
     * Replaces the contents in place and rebinds every row; an empty categories list leaves the
     * dialog with no rows.
     */
    public void updateAdapter(List<GroceryDialogCategories> categories)
    {
        mProductList.clear();
        mProductList.addAll(categories);
        notifyDataSetChanged();
    }

    /**
     * Looks up the two text views and the clickable row container once when the holder is created,
     * so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_category_name;
        public TextView tv_products_count;

        public RelativeLayout rl_top;



        public ViewHolder(View itemView)
        {
            super(itemView);

            tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
            tv_products_count = (TextView) itemView.findViewById(R.id.tv_products_count);


            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);


        }
    }
}
