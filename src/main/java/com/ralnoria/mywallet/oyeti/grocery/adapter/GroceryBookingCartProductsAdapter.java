/*
 * Shows a shopping cart as a RecyclerView list where each row is either a category header or a
 * product with an image, a food-type icon, a name and unit line, a quantity stepper and a line
 * total. Every row's model comes from the product list given to the constructor or replaced
 * through updateAdapter. The plus, Add and minus taps change the product's count, and the size
 * entry whose unit id matches, in place. Each tap then reports the product id, the new count and
 * the unit id to the hosting BookingDetailsActivity and rebinds every row through setData. The
 * context taken in onCreateViewHolder is the link to that activity, so a tap only works once a
 * holder has been created.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.grocery.activities.BookingDetailsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryCategory;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Section;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class GroceryBookingCartProductsAdapter extends RecyclerView.Adapter<GroceryBookingCartProductsAdapter.ViewHolder> {
    private static final String TAG = "GroceryBookingCartProductsAdapter";

    /**
     * Set from the parent view in onCreateViewHolder and cast to BookingDetailsActivity in every
     * click handler, so the list must sit in that activity or a tap throws ClassCastException.
     */
    private Context mContext;

    /**
     * Prefix placed before the line total in setProductPrice.
     */
    String rupee = "₹ ";


    List<GroceryCategory> mGroceryCategoryList = new ArrayList<>();

    /**
     * Holds header rows and product rows in display order, told apart by isHeader. It is the
     * caller's own list, so updateAdapter and the click handlers change that list too.
     */
    private List<Product> mProductList;

    /**
     * Keeps the passed list by reference, and getItemCount reads its size, so a null list fails on
     * the first count.
     */
    public GroceryBookingCartProductsAdapter(List<Product> productList) {
        this.mProductList = productList;
    }

    private void prepareCategoryNameList() {
        FetchGroceryMenuResponse fetchGroceryMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_grocery_menu_response"), FetchGroceryMenuResponse.class);

        List<Section> sectionList = fetchGroceryMenuResponse.getGroceryData().getSection();
        for (int i = 0; i < sectionList.size(); i++) {
            GroceryCategory groceryCategory = new GroceryCategory();
            groceryCategory.setCategoryId(sectionList.get(i).getCategoryId());
            groceryCategory.setCategoryName(sectionList.get(i).getCategoryName());
            groceryCategory.setImageUrl(sectionList.get(i).getImageUrl());
            mGroceryCategoryList.add(groceryCategory);
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * Rebinds every row. Handlers capture their row position when bound, and each tap can change
     * visibility for the stepper, the Add button and the cap, so a full refresh redraws all rows
     * from the current counts.
     */
    public void setData() {
        mProductList.size();
        notifyDataSetChanged();
    }

    /**
     * Clears and then refills the held list. Passing the same list object that the adapter already
     * holds would therefore leave it empty.
     */
    public void updateAdapter(List<Product> productListSleected) {
        mProductList.clear();
        mProductList.addAll(productListSleected);
        setData();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every branch sets the visibility of header, divider, item and price views, because a
        // recycled holder keeps whatever the last row it showed left behind.
        if (mProductList.get(position).isHeader()) {
            holder.tvHeader.setText(Utility.capitalize(mProductList.get(position).getName()));
            // The first row gets no divider above it, and later headers get one to separate them
            // from the products before.
            if (position == 0) {
                holder.mViewDivider.setVisibility(View.GONE);
            } else {
                holder.mViewDivider.setVisibility(View.VISIBLE);
            }
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.rlItem.setVisibility(View.GONE);
            holder.ll_product_price.setVisibility(View.GONE);
        } else if (!mProductList.get(position).isHeader()) {
            holder.tvHeader.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.GONE);
            holder.rlItem.setVisibility(View.VISIBLE);
            holder.ll_product_price.setVisibility(View.VISIBLE);
            String imageUrl = mProductList.get(position).getImageUrl();
            // With no image URL the whole image card and both type icons are hidden. Otherwise the
            // card is shown but the product image stays hidden until Picasso reports success, so a
            // failed load leaves an empty card instead of a broken picture.
            if (imageUrl == null || imageUrl.isEmpty()) {

                holder.img_type_two.setVisibility(View.GONE);
                holder.cv_product.setVisibility(View.GONE);
                holder.img_type.setVisibility(View.GONE);
            } else {
                mProductList.get(position).getImageUrl();
                holder.cv_product.setVisibility(View.VISIBLE);
                holder.img_type_two.setVisibility(View.GONE);
                holder.img_type.setVisibility(View.GONE);
                holder.iv_product.setVisibility(View.GONE);
                Picasso.get().load(imageUrl).into(holder.iv_product, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        holder.iv_product.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess() {
                        holder.iv_product.setVisibility(View.VISIBLE);
                    }
                });
            }

            // Type 0, 1 and 2 pick the veg, non-veg and egg icons, and any other value hides them.
            // A null type leaves both icons hidden, as both image branches above already hid them.
            // The second icon is given the same drawable but is always left hidden here.
            if (mProductList.get(position).getItemType() != null) {
                if (mProductList.get(position).getItemType() == 0) {
                    holder.img_type.setImageResource(AppResources.drawable.ic_veg_only);
                    holder.img_type_two.setImageResource(AppResources.drawable.ic_veg_only);
                    holder.img_type.setVisibility(View.VISIBLE);
                    holder.img_type_two.setVisibility(View.GONE);
                } else if (mProductList.get(position).getItemType() == 1) {
                    holder.img_type.setImageResource(AppResources.drawable.ic_nonveg_only);
                    holder.img_type_two.setImageResource(AppResources.drawable.ic_nonveg_only);
                    holder.img_type.setVisibility(View.VISIBLE);
                    holder.img_type_two.setVisibility(View.GONE);
                } else if (mProductList.get(position).getItemType() == 2) {
                    holder.img_type.setImageResource(AppResources.drawable.ic_egg_only);
                    holder.img_type_two.setImageResource(AppResources.drawable.ic_egg_only);
                    holder.img_type.setVisibility(View.VISIBLE);
                    holder.img_type_two.setVisibility(View.GONE);
                } else {
                    holder.img_type.setVisibility(View.GONE);
                    holder.img_type_two.setVisibility(View.GONE);
                }
            }

            // When the stored transaction type is "6", food-type icons are hidden for every
            // product, overriding the choice above.
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
                holder.img_type.setVisibility(View.GONE);
                holder.img_type_two.setVisibility(View.GONE);
            }

            // Builds two lines, the name and then the unit quantity, a space and the unit.
            // String.concat throws on a null argument, so a null name or unit stops the bind.
            holder.textViewOfferName.setText(mProductList.get(position).getName().concat("\n").concat(String.valueOf(mProductList.get(position).getUnitQuantity())).concat(" ").concat(mProductList.get(position).getUnit()));

            // Unlimited items, and items whose count is below available stock, get the normal
            // stepper. Otherwise plus is made INVISIBLE, so it keeps its space, Add is hidden, and
            // only the count and minus remain.
            if (mProductList.get(position).getUnlimited()) {
                setItemDataTillMaxQuantity(holder, position);
            } else {
                // With count 2 and available 3 the normal stepper shows. One plus tap makes it 3,
                // and the rebind then takes the capped branch, where plus is invisible and so no
                // longer takes taps. With available 0 and count 0 the capped branch shows "0" with
                // only minus, which does nothing at zero.
                if (mProductList.get(position).getCount() < mProductList.get(position).getAvailableQuantity()) {
                    setItemDataTillMaxQuantity(holder, position);
                } else {
                    holder.tv_addition.setVisibility(View.INVISIBLE);
                    holder.textViewAdd.setVisibility(View.GONE);
                    holder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg1);
                    holder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
                    holder.ll_view_add.setVisibility(View.VISIBLE);
                    holder.tv_count.setText("" + mProductList.get(position).getCount());
                }
            }
            setProductPrice(holder, position);

            // Plus does not check stock itself. It relies on the capped branch hiding it once the
            // count reaches the available quantity.
            holder.tv_addition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mProductList.get(position).getCount() >= 0) {
                        int mUomId = 0;
                        // With sizes, only the size whose unit id equals the product's current
                        // unit id is changed, and its count mirrors the product count. If no size
                        // matches, nothing changes, but the activity is still told the old count
                        // with unit id 0.
                        if (mProductList.get(position).getSizes() != null && mProductList.get(position).getSizes().size() > 0) {
                            for (int i = 0; i < mProductList.get(position).getSizes().size(); i++) {
                                if (mProductList.get(position).getSizes().get(i).getUomId() == mProductList.get(position).getUomId()) {
                                    mProductList.get(position).setCount(mProductList.get(position).getCount() + 1);
                                    mProductList.get(position).getSizes().get(i).setCount(mProductList.get(position).getCount());
                                    mUomId = mProductList.get(position).getSizes().get(i).getUomId();
                                    break;
                                }
                            }
                        } else {
                            mProductList.get(position).setCount(mProductList.get(position).getCount() + 1);
                            holder.tv_count.setText("" + mProductList.get(position).getCount());
                        }
                        ((BookingDetailsActivity) mContext).setItemPrice(mProductList.get(position).getId(), mProductList.get(position).getCount(), mUomId);
                        setData();
                    }

                }
            });

            // Add always sets the count to 1 rather than adding to it, because it only shows while
            // the count is zero in setItemDataTillMaxQuantity.
            holder.textViewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int mUomId = 0;
                    if (mProductList.get(position).getSizes() != null && mProductList.get(position).getSizes().size() > 0) {
                        for (int i = 0; i < mProductList.get(position).getSizes().size(); i++) {
                            if (mProductList.get(position).getSizes().get(i).getUomId() == mProductList.get(position).getUomId()) {
                                mProductList.get(position).setCount(1);
                                mProductList.get(position).getSizes().get(i).setCount(1);
                                mUomId = mProductList.get(position).getSizes().get(i).getUomId();
                                break;
                            }
                        }
                    } else {
                        holder.textViewAdd.setVisibility(View.GONE);
                        holder.ll_view_add.setVisibility(View.VISIBLE);
                        holder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
                        holder.tv_count.setText("1");
                        mProductList.get(position).setCount(1);

                    }
                    ((BookingDetailsActivity) mContext).setItemPrice(mProductList.get(position).getId(), mProductList.get(position).getCount(), mUomId);
                    setData();
                }
            });

            holder.tv_surplus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count-above-zero guard keeps the count from going negative. Going from 1
                    // to 0 makes the rebind show the Add button again in place of the stepper.
                    if (mProductList.get(position).getCount() > 0) {
                        int mUomId = 0;
                        if (mProductList.get(position).getSizes() != null && mProductList.get(position).getSizes().size() > 0) {
                            for (int i = 0; i < mProductList.get(position).getSizes().size(); i++) {
                                if (mProductList.get(position).getSizes().get(i).getUomId() == mProductList.get(position).getUomId()) {
                                    mProductList.get(position).setCount(mProductList.get(position).getCount() - 1);
                                    mProductList.get(position).getSizes().get(i).setCount(mProductList.get(position).getCount());
                                    mUomId = mProductList.get(position).getSizes().get(i).getUomId();
                                    break;
                                }
                            }
                        } else {
                            mProductList.get(position).setCount(mProductList.get(position).getCount() - 1);
                            holder.tv_count.setText("" + mProductList.get(position).getCount());
                        }
                        ((BookingDetailsActivity) mContext).setItemPrice(mProductList.get(position).getId(), mProductList.get(position).getCount(), mUomId);
                        setData();
                    }
                }
            });

        }
    }


    /**
     * Draws the stepper for a row that is still under its cap. A positive count shows the stepper
     * with the count, and zero shows only the Add button with the count text blank. Plus
     * visibility and the Add background are set again in both cases, because a recycled holder may
     * still carry the capped branch's invisible plus and other background.
     */
    private void setItemDataTillMaxQuantity(ViewHolder holder, int position) {
        if (mProductList.get(position).getCount() > 0) {

            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.GONE);
            holder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg);
            holder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.VISIBLE);
            holder.tv_count.setText("" + mProductList.get(position).getCount());

        } else {
            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.VISIBLE);
            holder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg);
            holder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.GONE);
            holder.tv_count.setText("");
        }
    }

    /**
     * Shows price times count after the rupee prefix, so price 40 with count 3 gives a total of
     * 120, and a zero count gives a zero total.
     */
    private void setProductPrice(ViewHolder holder, int position) {
        holder.tv_actual_price.setText(rupee + (mProductList.get(position).getPrice() * mProductList.get(position).getCount()));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Taken from the parent, which is the RecyclerView, so it is the context of the screen
        // that holds the list, used by the click handlers.
        mContext = parent.getContext();

        View productListView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.layout.item_grocery_booking_cart_products, parent, false);

        // Return a new holder instance
        return new ViewHolder(productListView);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public View mViewDivider;
        public TextView tvHeader;
        public RelativeLayout rlItem;
        public ImageView img_type, img_type_two, iv_product;
        public TextView textViewOfferName;
        public TextView tv_count;
        public LinearLayout ll_product_price;
        public TextView textViewAdd;
        public TextView tv_addition, tv_surplus;
        public TextView tv_actual_price;
        CardView cv_product;


        public LinearLayout ll_view_add;

        /**
         * Looks up each child view once per holder. Every id must exist in the item layout, or
         * findViewById returns null and binding that view throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mViewDivider = itemView.findViewById(AppResources.id.view_divider);
            tvHeader = itemView.findViewById(AppResources.id.tv_category_name);
            rlItem = itemView.findViewById(AppResources.id.layout_offer_fav_item);
            cv_product = itemView.findViewById(AppResources.id.cv_product);
            iv_product = itemView.findViewById(AppResources.id.iv_product);
            textViewOfferName = itemView.findViewById(AppResources.id.text_view_offer_name);
            img_type = itemView.findViewById(AppResources.id.img_type);
            img_type_two = itemView.findViewById(AppResources.id.img_type_two);
            textViewAdd = itemView.findViewById(AppResources.id.text_view_add);
            tv_surplus = itemView.findViewById(AppResources.id.tv_surplus);
            tv_count = itemView.findViewById(AppResources.id.tv_count);
            tv_addition = itemView.findViewById(AppResources.id.tv_addition);
            ll_view_add = itemView.findViewById(AppResources.id.ll_view_add);
            ll_product_price = itemView.findViewById(AppResources.id.ll_product_price);
            tv_actual_price = itemView.findViewById(AppResources.id.tv_actual_price);

        }
    }
}
