/*
 * Shows grocery products, mixed with header rows, as RecyclerView cards, lets the user filter them
 * by name, and lets the user change how many of each product they want. Both product lists start
 * as the same list. Filtering replaces mProductFilteredList, and all binding and click code reads
 * that list by adapter position. onBindViewHolder shows either the header text or the item layout,
 * then runs helper setters for colours, image, type icon, price, name, count stepper and size
 * label. Count changes are written into the Product objects and passed to the hosting
 * GroceryMenuTabsActivity through setItemData, or handed to its sizes dialog when a product has
 * sizes. mContext is set only in onCreateViewHolder, so click handlers need a holder to have been
 * created first, from a context that is a GroceryMenuTabsActivity, or their casts fail.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewGroceryMenuAdapter extends RecyclerView.Adapter<RecyclerViewGroceryMenuAdapter.ViewHolder> implements Filterable {
    /**
     * Set from the parent view in onCreateViewHolder. It stays null until the first holder is
     * created, and click handlers cast it to GroceryMenuTabsActivity.
     */
    private Context mContext;
    /**
     * Full list, header rows included. The filter always searches this list, never the filtered
     * one.
     */
    private List<Product> mProductList;
    /**
     * List that is actually displayed. Every position in the bind and click code indexes into this
     * list, not mProductList.
     */
    private List<Product> mProductFilteredList;
    /**
     * Rupee sign plus a trailing space, put in front of every price label.
     */
    private String rupee = "\u20B9" + " ";
    /**
     * Text colours are chosen by setColorFilterForRowItem and applied right after in
     * setColorFilterForAvailableAndNoAvailableProducts. They are shared scratch state, so they
     * only hold the values for the row bound most recently.
     */
    private int color;
    private int colorCount;
    private int colorPrice;
    /**
     * One matrix shared by all rows. Each bind sets its saturation before the row's filters are
     * built from it.
     */
    private ColorMatrix mColorMatrix = new ColorMatrix();
    private static final String TAG = "RecyclerViewGroceryMenuAdapter";
    /**
     * Message view shown when a filter result is empty and hidden otherwise.
     */
    private TextView mItemNotFound;
    private TTApplication ttApplication;

    /**
     * Both fields point to the same list object, so count changes on a Product are seen through
     * either field until a filter replaces the displayed list.
     */
    public RecyclerViewGroceryMenuAdapter(List<Product> ProductList, TextView itemNotFound, TTApplication ttApplication) {
        this.mProductList = ProductList;
        this.mProductFilteredList = ProductList;
        this.mItemNotFound = itemNotFound;
        this.ttApplication = ttApplication;
    }

    /**
     * Returns the lowest of the base price and every size price. Example: base 50.0 with sizes
     * 45.0 and 60.0 gives the list [50.0, 45.0, 60.0] and returns 45.0. It iterates getSizes()
     * without a null check, and setProductPrice calls it only when sizes are present.
     */
    private double getMinPrice(int position) {
        List<Double> prices = new ArrayList<>();
        prices.add(mProductFilteredList.get(position).getPrice());
        for (Sizes sizePrice : mProductFilteredList.get(position).getSizes()) {
            prices.add(sizePrice.getPrice());
        }

        double min = prices.get(0);
        for (int i = 1; i < prices.size(); i++) {
            if (prices.get(i) < min) {
                min = prices.get(i);
            }
        }
        return min;
    }

    @Override
    public Filter getFilter() {
        // Under the Filter contract, performFiltering runs off the main thread and publishResults
        // runs on it. So the result list is built in the background and only swapped in on the
        // main thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Product> result;
                // An empty query restores the full list, headers included. Any other query drops
                // null and header rows and keeps products whose name contains the query, ignoring
                // case. Example: "rice" keeps "Basmati Rice" and "Rice Flour" but no section
                // headers.
                if (charString.isEmpty()) {
                    result = mProductList;
                } else {
                    List<Product> filteredList = new ArrayList<>();
                    for (Product row : mProductList) {
                        if (row != null && !row.isHeader()) {
                            if (row.getName() != null && row.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                    }

                    result = filteredList;
                    int count = result.size();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list with the filter result. An empty result shows the
                // not-found text, and any other result hides it. When values is null, neither the
                // list view nor the message is redrawn.
                mProductFilteredList = (List<Product>) filterResults.values;
                if (mProductFilteredList != null) {
                    if (mProductFilteredList.size() == 0) {
                        mItemNotFound.setVisibility(View.VISIBLE);
                        mItemNotFound.setText(mItemNotFound.getContext().getResources().getString(R.string.item_not_found));
                    } else {
                        mItemNotFound.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }

            }
        };
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Header rows show only tvHeader with the capitalised name. Holders are recycled between
        // header and item rows, so each branch sets the visibility of both tvHeader and rlItem.
        if (mProductFilteredList.get(position).isHeader() == true) {
            holder.tvHeader.setText(Utility.capitalize(mProductFilteredList.get(position).getName()));
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.rlItem.setVisibility(View.GONE);
        } else if (!mProductFilteredList.get(position).isHeader()) {
            holder.tvHeader.setVisibility(View.GONE);
            holder.rlItem.setVisibility(View.VISIBLE);
            // Must run first so the colour fields and matrix match this row before they are
            // applied to its views.
            setColorFilterForAvailableAndNoAvailableProducts(holder, position);
            setProductImage(holder, position);
            // Runs after setProductImage, so for item types 0 to 2 it makes img_type visible again
            // even when setProductImage hid it for a row with an image.
            setProductType(holder, position);
            setProductPrice(holder, position);
            setProductName(holder, position);
            setProductCount(holder, position);
            setProductSizes(holder, position);


            // Opens a full-screen popup of the row's image URL. It reads the product at the
            // position captured when this row was bound.
            holder.iv_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageurl = mProductFilteredList.get(position).getImageUrl();
                    TTProgressDialog.getInstance().showPopup_Fullscreen_itemImage(mContext, imageurl);
                }
            });

            // Products with sizes go through the sizes dialog instead of changing the count here.
            // Limited products without sizes stop at the available quantity. If the count exceeds
            // it, setProductCount hides this button on the next bind.
            holder.tv_addition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example for a limited product with available quantity 3: count 2 becomes 3
                    // on a tap, and the next tap fails the 3 < 3 check and changes nothing.
                    // Unlimited products increase without a cap.
                    if (mProductFilteredList.get(position).getCount() >= 0) {
                        if (mProductFilteredList.get(position).getSizes() != null && mProductFilteredList.get(position).getSizes().size() > 0) {
                            ((GroceryMenuTabsActivity) mContext).showGrocerySizesDialogFragment(RecyclerViewGroceryMenuAdapter.this, mProductFilteredList.get(position));
                        } else if (mProductFilteredList.get(position).getUnlimited() || mProductFilteredList.get(position).getCount() < mProductFilteredList.get(position).getAvailableQuantity()) {
                            int productCount = mProductFilteredList.get(position).getCount();
                            // The pre-increment leaves productCount holding the new value, which
                            // is shown and then sent to the activity.
                            mProductFilteredList.get(position).setCount(++productCount);
                            holder.tv_count.setText(productCount + "");
                            int itemTotal = mProductList.get(position).getCount();
                            ((GroceryMenuTabsActivity) mContext).setItemData(mProductFilteredList.get(position));
                        }
                    }
                }
            });

            // Adding is only possible for available products that are unlimited or have stock left. The first
            // add sets the count to 1, swaps the Add label for the stepper, and turns on the order
            // confirm view if it is off.
            holder.textViewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductFilteredList.get(position).getIsAvailable() && (mProductFilteredList.get(position).getUnlimited() || mProductFilteredList.get(position).getAvailableQuantity() > 0)) {
                        if (mProductFilteredList.get(position).getSizes() != null && mProductFilteredList.get(position).getSizes().size() > 0) {
                            ((GroceryMenuTabsActivity) mContext).showGrocerySizesDialogFragment(RecyclerViewGroceryMenuAdapter.this, mProductFilteredList.get(position));
                        } else {
                            // Swaps the Add label for the stepper directly, without waiting for a
                            // rebind. setEnableOrderConfirmView is called only when the view is
                            // currently off.
                            holder.textViewAdd.setVisibility(View.GONE);
                            holder.ll_view_add.setVisibility(View.VISIBLE);
                            holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
                            holder.tv_count.setText("1");
                            mProductFilteredList.get(position).setCount(1);
                            if (!((GroceryMenuTabsActivity) mContext).isEnableOrderConfirmView())
                                ((GroceryMenuTabsActivity) mContext).setEnableOrderConfirmView(true);
                            int itemTotal = mProductList.get(position).getCount();
                            ((GroceryMenuTabsActivity) mContext).setItemData(mProductFilteredList.get(position));
                        }
                    }
                }
            });
            holder.tv_surplus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only while the count is above zero, so this button never takes a count
                    // below 0. A count that drops to 0 keeps showing "0" in the stepper until the
                    // next bind, when setItemDataTillMaxQuantity brings back the Add label.
                    if (mProductFilteredList.get(position).getCount() > 0) {
                        if (mProductFilteredList.get(position).getSizes() != null && mProductFilteredList.get(position).getSizes().size() > 0) {
                            ((GroceryMenuTabsActivity) mContext).showGrocerySizesDialogFragment(RecyclerViewGroceryMenuAdapter.this, mProductFilteredList.get(position));
                        } else {
                            int productCount = mProductFilteredList.get(position).getCount();
                            --productCount;
                            mProductFilteredList.get(position).setCount(productCount);
                            holder.tv_count.setText(productCount + "");
                            int itemTotal = mProductList.get(position).getCount();
                            ((GroceryMenuTabsActivity) mContext).setItemData(mProductFilteredList.get(position));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after filtering the adapter shows only matching rows.
        return mProductFilteredList.size();
    }

    @Override
    public RecyclerViewGroceryMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the context used by all click handlers; it is refreshed each time a holder is
        // created.
        this.mContext = parent.getContext();
        // A single layout serves both header and product rows. The adapter has no view types, and
        // onBindViewHolder switches between them by visibility.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_fetch_grocery_woi, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;

    }

    /**
     * Caches the row's child views, looked up once per inflated layout. tvHeader is used for
     * header rows and rlItem for product rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mrp;
        public TextView text_view_item_weight;
        public ImageView iv_product;
        public ImageView img_type;
        public ImageView img_type_two;
        public TextView textViewPrice;
        public TextView textViewOfferName;
        public TextView textViewAdd;
        public TextView tv_surplus;
        public TextView tv_count;
        public TextView tv_addition;
        public LinearLayout ll_view_add;
        public TextView tv_actual_price;
        public RelativeLayout rlItem;
        public TextView tvHeader;
        public TextView tvSize;
        CardView cv_product;

        public ViewHolder(View view) {
            super(view);
            tvHeader = view.findViewById(R.id.tv_body);
            rlItem = view.findViewById(R.id.layout_offer_fav_item);
            this.tv_mrp = view.findViewById(R.id.tv_mrp);
            this.cv_product = view.findViewById(R.id.cv_product);
            this.text_view_item_weight = (TextView) view.findViewById(R.id.text_view_item_weight);
            this.iv_product = (ImageView) view.findViewById(R.id.iv_product);
            this.img_type = (ImageView) view.findViewById(R.id.img_type);
            this.img_type_two = (ImageView) view.findViewById(R.id.img_type_two);
            this.textViewPrice = (TextView) view.findViewById(R.id.text_view_price);
            this.textViewOfferName = (TextView) view.findViewById(R.id.text_view_offer_name);
            this.textViewAdd = (TextView) view.findViewById(R.id.text_view_add);
            this.tv_surplus = (TextView) view.findViewById(R.id.tv_surplus);
            this.tv_count = (TextView) view.findViewById(R.id.tv_count);
            this.tv_addition = (TextView) view.findViewById(R.id.tv_addition);
            this.ll_view_add = (LinearLayout) view.findViewById(R.id.ll_view_add);
            this.tv_actual_price = (TextView) view.findViewById(R.id.tv_actual_price);
            this.tvSize = view.findViewById(R.id.tv_size);
        }
    }

    /**
     * A row counts as available when the product is available and is either unlimited or has a
     * quantity above zero. Any other row is greyed out. The chosen matrix and colours then go to
     * the images, name, stepper and price.
     */
    private void setColorFilterForAvailableAndNoAvailableProducts(ViewHolder holder, int position) {
        if (mProductFilteredList.get(position).getIsAvailable())
            if (mProductFilteredList.get(position).getUnlimited()) {
                setColorFilterForRowItem(true);
            } else {
                if (mProductFilteredList.get(position).getAvailableQuantity() > 0) {
                    setColorFilterForRowItem(true);
                } else {
                    setColorFilterForRowItem(false);
                }
            }
        else {
            setColorFilterForRowItem(false);
        }

        holder.iv_product.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        holder.img_type.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        holder.img_type_two.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        holder.textViewOfferName.setTextColor(color);
        holder.textViewAdd.setTextColor(colorCount);
        holder.tv_surplus.setTextColor(colorCount);
        holder.tv_count.setTextColor(colorCount);
        holder.tv_addition.setTextColor(colorCount);
        holder.textViewPrice.setTextColor(colorPrice);
    }

    /**
     * Saturation 1 keeps the image colours and 0 makes them greyscale. Eight-digit colour strings
     * are ARGB, so the unavailable colours are partly transparent black.
     */
    private void setColorFilterForRowItem(boolean isAvailable) {
        if (isAvailable) {
            mColorMatrix.setSaturation(1);
            color = Color.parseColor("#000000");
            colorCount = Color.parseColor("#fe346e");
            colorPrice = Color.parseColor("#60000000");
        } else {
            mColorMatrix.setSaturation(0);
            color = Color.parseColor("#50000000");
            colorCount = Color.parseColor("#50000000");
            colorPrice = Color.parseColor("#50000000");
        }
    }

    /**
     * A count above 0 shows the stepper with that count. Zero or less shows the Add label and
     * clears the count text. tv_addition is made visible in both cases, which undoes the INVISIBLE
     * state that setProductCount sets for over-limit rows.
     */
    private void setItemDataTillMaxQuantity(ViewHolder holder, int position) {
        if (mProductFilteredList.get(position).getCount() > 0) {
            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.GONE);
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.VISIBLE);
            holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            holder.tv_count.setText(mProductFilteredList.get(position).getCount() + "");
        } else {
            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.VISIBLE);
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.GONE);
            holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            holder.tv_count.setText("");
        }
    }

    /**
     * Chooses the controls by stock. An unavailable product, or a limited one with quantity 0,
     * gets the Add label with the edit_text_bg1 background and no stepper. Unlimited products and
     * limited ones within stock go through setItemDataTillMaxQuantity.
     */
    private void setProductCount(ViewHolder holder, int position) {
        if (mProductFilteredList.get(position).getIsAvailable()) {
            if (mProductFilteredList.get(position).getUnlimited()) {
                setItemDataTillMaxQuantity(holder, position);
            } else {
                if (mProductFilteredList.get(position).getAvailableQuantity() == 0) {
                    holder.textViewAdd.setVisibility(View.VISIBLE);
                    holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg1);
                    holder.ll_view_add.setVisibility(View.GONE);
                    holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg1);
                } else {
                    // Example: available 2 with count 2 shows the normal stepper. Available 2 with
                    // count 3 takes the else branch, which shows "3" with the plus button
                    // INVISIBLE, so it keeps its space in the layout.
                    if (mProductFilteredList.get(position).getCount() <= mProductFilteredList.get(position).getAvailableQuantity()) {
                        setItemDataTillMaxQuantity(holder, position);
                    } else {
                        holder.tv_addition.setVisibility(View.INVISIBLE);
                        holder.textViewAdd.setVisibility(View.GONE);
                        holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
                        holder.ll_view_add.setVisibility(View.VISIBLE);
                        holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
                        holder.tv_count.setText(mProductFilteredList.get(position).getCount() + "");
                    }
                }
            }
        } else {
            holder.textViewAdd.setVisibility(View.VISIBLE);
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg1);
            holder.ll_view_add.setVisibility(View.GONE);
        }
    }

    /**
     * With a URL, the card is shown but the image stays hidden until Picasso reports success. On
     * error, the type icon is shown instead, unless the stored transaction_type is "6". Without a
     * URL, any pending request for this recycled ImageView is cancelled so another row's image
     * does not arrive into it, and the card is hidden.
     */
    private void setProductImage(ViewHolder holder, int position) {
        String imageURL = mProductFilteredList.get(position).getImageUrl();
        if (imageURL != null && !imageURL.isEmpty()) {
            imageURL = mProductFilteredList.get(position).getImageUrl();
            holder.cv_product.setVisibility(View.VISIBLE);
            holder.img_type_two.setVisibility(View.GONE);
            holder.img_type.setVisibility(View.GONE);
            holder.iv_product.setVisibility(View.GONE);
            Picasso.get().load(imageURL).into(holder.iv_product, new Callback() {
                @Override
                public void onSuccess() {
                    holder.iv_product.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception ex) {
                    holder.iv_product.setVisibility(View.GONE);
                    holder.img_type_two.setVisibility(View.GONE);
                    if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
                        holder.img_type.setVisibility(View.GONE);
                        holder.img_type_two.setVisibility(View.GONE);
                    } else {
                        holder.img_type.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            Picasso.get().cancelRequest(holder.iv_product);
            holder.img_type_two.setVisibility(View.GONE);
            holder.cv_product.setVisibility(View.GONE);
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
                holder.img_type.setVisibility(View.GONE);
                holder.img_type_two.setVisibility(View.GONE);
            } else {
                holder.img_type.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setProductName(ViewHolder holder, int position) {
        // The name is wrapped in bold tags and parsed by Html.fromHtml, so any markup inside the
        // name is also interpreted. The weight line is the unit quantity, a space and the unit.
        String productName = "<b>" + mProductFilteredList.get(position).getName() + "</b>";
        holder.textViewOfferName.setText(Html.fromHtml(productName));
        holder.text_view_item_weight.setText(String.valueOf(mProductFilteredList.get(position).getUnitQuantity()).concat(" ").concat(mProductFilteredList.get(position).getUnit()));
    }

    @SuppressLint("SetTextI18n")
    private void setProductPrice(ViewHolder holder, int position) {
        // textViewPrice is always hidden, and the price label goes to tv_actual_price. Doubles
        // print in Java's default form. Example: a sized product whose lowest price is 45.0 shows
        // "Starts @ ₹ 45.0", and a product without sizes priced 40.0 shows "Price ₹ 40.0".
        holder.textViewPrice.setVisibility(View.GONE);
        if (mProductFilteredList.get(position).getSizes() != null && mProductFilteredList.get(position).getSizes().size() > 0) {
            double minPrice = getMinPrice(position);
            holder.tv_actual_price.setText("Starts @" + " " + rupee + getMinPrice(position));
        } else {
            holder.tv_actual_price.setText("Price" + " " + rupee + mProductFilteredList.get(position).getPrice());
        }
        double actualPrice = mProductFilteredList.get(position).getPrice();
        double mrp = mProductFilteredList.get(position).getMax_price();
        // The struck-through MRP appears only when the selling price is below the maximum price.
        // Example: price 40.0 with max 50.0 shows "MRP ₹ 50.0". Equal or higher prices hide it,
        // though its text and strike flag are still set.
        if (mProductFilteredList.get(position).getPrice() < mProductFilteredList.get(position).getMax_price()) {
            holder.tv_mrp.setText("MRP" + " " + rupee + mProductFilteredList.get(position).getMax_price());
            holder.tv_mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_mrp.setVisibility(View.VISIBLE);
        } else {
            holder.tv_mrp.setVisibility(View.GONE);
            holder.tv_mrp.setText(rupee + mProductFilteredList.get(position).getMax_price());
            holder.tv_mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Shows the number of size options with a plural form: 1 gives "1 option" and 3 gives "3
     * options". Without sizes the label is cleared and hidden.
     */
    private void setProductSizes(ViewHolder holder, int position) {
        if (mProductFilteredList.get(position).getSizes() != null && mProductFilteredList.get(position).getSizes().size() > 0) {
            holder.tvSize.setVisibility(View.VISIBLE);
            holder.tvSize.setText(mProductFilteredList.get(position).getSizes().size() + (mProductFilteredList.get(position).getSizes().size() > 1 ? " options" : " option"));
        } else {
            holder.tvSize.setVisibility(View.GONE);
            holder.tvSize.setText("");
        }
    }

    /**
     * Item type codes 0, 1 and 2 choose the ic_veg_only, ic_nonveg_only and ic_egg_only icons, and
     * any other code hides both icons. A null type leaves the icons as earlier setters left them.
     * A stored transaction_type of "6" hides both icons in every case.
     */
    private void setProductType(ViewHolder holder, int position) {
        if (mProductFilteredList.get(position).getItemType() != null) {
            if (mProductFilteredList.get(position).getItemType() == 0) {
                holder.img_type.setImageResource(R.drawable.ic_veg_only);
                holder.img_type_two.setImageResource(R.drawable.ic_veg_only);
                holder.img_type.setVisibility(View.VISIBLE);
                holder.img_type_two.setVisibility(View.GONE);
            } else if (mProductFilteredList.get(position).getItemType() == 1) {
                holder.img_type.setImageResource(R.drawable.ic_nonveg_only);
                holder.img_type_two.setImageResource(R.drawable.ic_nonveg_only);
                holder.img_type.setVisibility(View.VISIBLE);
                holder.img_type_two.setVisibility(View.GONE);
            } else if (mProductFilteredList.get(position).getItemType() == 2) {
                holder.img_type.setImageResource(R.drawable.ic_egg_only);
                holder.img_type_two.setImageResource(R.drawable.ic_egg_only);
                holder.img_type.setVisibility(View.VISIBLE);
                holder.img_type_two.setVisibility(View.GONE);
            } else {
                holder.img_type.setVisibility(View.GONE);
                holder.img_type_two.setVisibility(View.GONE);
            }
        }
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
            holder.img_type.setVisibility(View.GONE);
            holder.img_type_two.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds every row without changing either list, so callers that changed Product fields such
     * as counts can redraw the cards.
     */
    public void setData() {
        notifyDataSetChanged();
    }

}
