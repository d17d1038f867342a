/*
 * Shows a confirmed grocery booking as a list that mixes category header rows and product rows,
 * all built from one item layout. onBindViewHolder checks each GroceryConfirmedProduct's header
 * flag and hides or shows the matching sections of the row. For product rows it loads the image,
 * picks a type icon, and then passes the row to setItemQuantity and setItemPrice. Those two
 * helpers compare the ordered or requested values with the processed ones and show either a single
 * value or a struck-through old value next to the new one. Rows that were processed with a
 * quantity of zero are drawn in grey.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmedProduct;
import com.ralnoria.mywallet.utility.Utility;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.List;

public class GroceryBookingConfirmationProductsAdapter extends RecyclerView.Adapter<GroceryBookingConfirmationProductsAdapter.ViewHolder> {

    private static final String TAG = "GroceryBookingConfirmationProductsAdapter";

    /**
     * Holds the caller's own list object rather than a copy, so updateAdapter's clear and addAll
     * also change the list the caller passed in.
     */
    private List<GroceryConfirmedProduct> mProductList;
    private Context mContext;
    /**
     * Prefix added to every price string, so a price of 100 shows as "₹ 100".
     */
    String rupee = "₹ ";

    /**
     * Holds the views of the single row layout; header rows and product rows both use every field,
     * and binding only changes visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHeader;
        public View mViewDivider;
        public RelativeLayout rl_main;
        public RelativeLayout rlItem;
        public ImageView iv_product;
        public TextView textViewOfferName;
        public ImageView img_type;
        public ImageView img_type_two;
        public LinearLayout ll_view_add_main;
        public LinearLayout ll_product_price;
        public TextView tv_requested_count;
        public TextView tv_processed_count;
        public TextView tv_requested_price;
        public TextView tv_processed_price;

        public TextView tv_ordered_count;
        CardView cv_product;


        public ViewHolder(View itemView) {
            super(itemView);
            mViewDivider = itemView.findViewById(R.id.view_divider);
            tvHeader = itemView.findViewById(R.id.tv_category_name);
            rl_main = itemView.findViewById(R.id.rl_main);
            rlItem = itemView.findViewById(R.id.layout_offer_fav_item);
            iv_product = itemView.findViewById(R.id.iv_product);
            cv_product = itemView.findViewById(R.id.cv_product);
            textViewOfferName = itemView.findViewById(R.id.text_view_offer_name);
            img_type = itemView.findViewById(R.id.img_type);
            img_type_two = itemView.findViewById(R.id.img_type_two);
            ll_view_add_main = itemView.findViewById(R.id.ll_view_add_main);
            ll_product_price = itemView.findViewById(R.id.ll_product_price);
            tv_requested_count = itemView.findViewById(R.id.tv_requested_count);
            tv_processed_count = itemView.findViewById(R.id.tv_processed_count);
            tv_requested_price = itemView.findViewById(R.id.tv_requested_price);
            tv_processed_price = itemView.findViewById(R.id.tv_processed_price);
            tv_ordered_count = itemView.findViewById(R.id.tv_ordered_count);
        }
    }

    public GroceryBookingConfirmationProductsAdapter(List<GroceryConfirmedProduct> productList) {
        mProductList = productList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so each branch sets the visibility of every section it uses;
        // otherwise a header could keep a product's views from its last use.
        if(mProductList.get(position).isHeader()) {
            holder.tvHeader.setText(Utility.capitalize(mProductList.get(position).getName()));
            // The first row has no divider, so the list does not open with a line above the first
            // header.
            if (position == 0) {
                holder.mViewDivider.setVisibility(View.GONE);
            } else {
                holder.mViewDivider.setVisibility(View.VISIBLE);
            }
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.rlItem.setVisibility(View.GONE);
            holder.ll_product_price.setVisibility(View.GONE);
        }else if(!mProductList.get(position).isHeader()){

            holder.tvHeader.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.GONE);
            holder.rlItem.setVisibility(View.VISIBLE);
            holder.ll_product_price.setVisibility(View.VISIBLE);



            String url = mProductList.get(position).getImageUrl();
            // A product with an image shows the card and the small overlay icon img_type_two,
            // while iv_product stays hidden until Picasso reports a successful load; a failed load
            // keeps it hidden. Without an image, only the standalone img_type icon shows.
            if(url != null && !url.isEmpty()) {
                String imageUrl = mProductList.get(position).getImageUrl();
                holder.cv_product.setVisibility(View.VISIBLE);
                holder.img_type_two.setVisibility(View.VISIBLE);
                holder.img_type.setVisibility(View.GONE);
                holder.iv_product.setVisibility(View.GONE);

                // The callback runs later and sets visibility on whatever row this holder is bound
                // to by then.
                Picasso.get().load(url).into(holder.iv_product, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.iv_product.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.iv_product.setVisibility(View.GONE);
                    }
                });

            }else{

                holder.img_type_two.setVisibility(View.GONE);
                holder.cv_product.setVisibility(View.GONE);
                holder.img_type.setVisibility(View.VISIBLE);

            }

            // This block runs after the image branch and overrides it: for types 0, 1 and 2 it
            // sets both icons to the matching drawable but shows only img_type, and any other
            // value hides both. A null type leaves the visibility from the image branch as it was.
            if(mProductList.get(position).getItemType() != null) {
                if (mProductList.get(position).getItemType() == 0) {
                    holder.img_type.setImageResource(R.drawable.ic_veg_only);
                    holder.img_type_two.setImageResource(R.drawable.ic_veg_only);
                    holder.img_type.setVisibility(View.VISIBLE);
                    holder.img_type_two.setVisibility(View.GONE);
                } else if (mProductList.get(position).getItemType() == 1) {
                    holder.img_type.setImageResource(R.drawable.ic_nonveg_only);
                    holder.img_type_two.setImageResource(R.drawable.ic_nonveg_only);
                    holder.img_type.setVisibility(View.VISIBLE);
                    holder.img_type_two.setVisibility(View.GONE);
                } else if (mProductList.get(position).getItemType() == 2) {
                    holder.img_type.setImageResource(R.drawable.ic_egg_only);
                    holder.img_type_two.setImageResource(R.drawable.ic_egg_only);
                    holder.img_type.setVisibility(View.VISIBLE);
                    holder.img_type_two.setVisibility(View.GONE);
                } else {
                    holder.img_type.setVisibility(View.GONE);
                    holder.img_type_two.setVisibility(View.GONE);
                }
            }

            // When the stored preference "transaction_type" equals "6", ignoring case, both type
            // icons are hidden whatever the item type is.
            if(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")){
                holder.img_type.setVisibility(View.GONE);
                holder.img_type_two.setVisibility(View.GONE);
            }

            // Builds a two-line label from the name, then the unit quantity and unit; for example,
            // a unitQuantity of 500 and unit "g" give "500 g" on the second line.
            holder.textViewOfferName.setText(mProductList.get(position).getName().concat("\n").concat(String.valueOf(mProductList.get(position).getUnitQuantity())).concat(" ").concat(mProductList.get(position).getUnit()));

            // Quantity runs first because it sets the text colours of the price views, and
            // setItemPrice then fills in their text and strike-through.
            setItemQuantity(holder, position);
            setItemPrice(holder, position);
        }

    }

    /**
     * Compares the requested and processed prices with equals. When they match, only the processed
     * price shows. When they differ, the requested price is struck through beside it: a price of
     * 120 processed as 100 shows "₹ 120" crossed out and "₹ 100".
     */
    private void setItemPrice(ViewHolder holder, int position) {
        if (mProductList.get(position).getPrice().equals(mProductList.get(position).getProcessedPrice())) {
            holder.tv_processed_price.setVisibility(View.VISIBLE);
            holder.tv_requested_price.setVisibility(View.GONE);
            // Clears the strike-through that a recycled row may still carry from an earlier
            // binding.
            holder.tv_requested_price.setPaintFlags(0);
            holder.tv_processed_price.setText(rupee + mProductList.get(position).getProcessedPrice());
        } else {
            holder.tv_processed_price.setVisibility(View.VISIBLE);
            holder.tv_requested_price.setVisibility(View.VISIBLE);
            holder.tv_requested_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_requested_price.setText(rupee + mProductList.get(position).getPrice());
            holder.tv_processed_price.setText(rupee + mProductList.get(position).getProcessedPrice());
        }
    }

    /**
     * A processed quantity above zero gets full colour; zero or less greys the whole row. The
     * ordered and processed quantities are boxed, so they are compared with equals and shown
     * through intValue.
     */
    private void setItemQuantity(ViewHolder holder, int position) {
       if (mProductList.get(position).getProcessedQty() > 0) {
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 1 keeps the images in full colour, which undoes the greyscale filter
            // a recycled row may have kept from the zero branch.
            matrix.setSaturation(1);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.iv_product.setColorFilter(filter);
            holder.img_type.setColorFilter(filter);
            holder.img_type_two.setColorFilter(filter);
            holder.textViewOfferName.setTextColor(Color.parseColor("#000000"));
            // "#50000000" is black with alpha 0x50, so the requested count looks faded next to the
            // processed count.
            holder.tv_requested_count.setTextColor(Color.parseColor("#50000000"));
            holder.tv_processed_count.setTextColor(Color.parseColor("#E77502"));
            holder.tv_requested_price.setTextColor(Color.parseColor("#50000000"));
            holder.tv_processed_price.setTextColor(Color.parseColor("#000000"));
            holder.ll_view_add_main.setBackgroundResource(R.drawable.edit_text_bg);

            // Ordered 3 and processed 3 show only "3". Ordered 3 and processed 2 show "3" struck
            // through and then "2".
            if (mProductList.get(position).getOrderedQty().equals(mProductList.get(position).getProcessedQty())) {
                holder.tv_processed_count.setVisibility(View.VISIBLE);
                holder.tv_requested_count.setVisibility(View.GONE);
                holder.tv_requested_count.setPaintFlags(0);
                holder.tv_processed_count.setText(mProductList.get(position).getProcessedQty().intValue() + "");
            } else {
                holder.tv_processed_count.setVisibility(View.VISIBLE);
                holder.tv_requested_count.setVisibility(View.VISIBLE);
                holder.tv_requested_count.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_requested_count.setText(mProductList.get(position).getOrderedQty().intValue() + "");
                holder.tv_processed_count.setText(mProductList.get(position).getProcessedQty().intValue() + "");
            }
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 turns the product image and both type icons to greyscale.
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.iv_product.setColorFilter(filter);
           holder.img_type.setColorFilter(filter);
           holder.img_type_two.setColorFilter(filter);
            // Every text view gets the same translucent black, so the label, counts and prices all
            // look faded together.
            holder.textViewOfferName.setTextColor(Color.parseColor("#50000000"));
            holder.tv_requested_count.setTextColor(Color.parseColor("#50000000"));
            holder.tv_processed_count.setTextColor(Color.parseColor("#50000000"));
            holder.tv_requested_price.setTextColor(Color.parseColor("#50000000"));
            holder.tv_processed_price.setTextColor(Color.parseColor("#50000000"));
            holder.ll_view_add_main.setBackgroundResource(R.drawable.edit_text_bg1);

            // In this branch the count comes from tv_ordered_count rather than tv_requested_count:
            // ordered 3 shows " 3 " struck through, followed by the processed count " 0 ".
            holder.tv_requested_count.setVisibility(View.GONE);
            holder.tv_processed_count.setVisibility(View.VISIBLE);
            holder.tv_processed_count.setPaintFlags(0);
            holder.tv_ordered_count.setText(" "+mProductList.get(position).getOrderedQty().intValue()+" ");
            holder.tv_ordered_count.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_ordered_count.setTextColor(Color.parseColor("#50000000"));
            holder.tv_processed_count.setText(" 0 ");
            holder.tv_ordered_count.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's Context in mContext each time a holder is created.
        mContext = parent.getContext();
        // Uses one layout and no view types; onBindViewHolder decides whether a row is a header or
        // a product.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grocery_confirmed_booking_products, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Counts header rows and product rows alike, since both are entries in the same list.
        return mProductList.size();
    }


    /**
     * Replaces the contents of the held list in place and redraws every row, because
     * notifyDataSetChanged gives no per-item change information.
     */
    public void updateAdapter(List<GroceryConfirmedProduct> list) {
        this.mProductList.clear();
        this.mProductList.addAll(list);
        notifyDataSetChanged();
    }

}
