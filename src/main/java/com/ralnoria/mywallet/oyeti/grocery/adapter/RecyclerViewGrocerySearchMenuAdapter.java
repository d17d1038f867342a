/*
 * Binds a searchable list of grocery products to RecyclerView rows. Header entries show only a
 * section title, and product entries show an image, a diet-type icon, prices, name, weight, a size
 * count and an add/plus/minus quantity control. The adapter keeps the full list from the
 * constructor and a filtered list that every bind, count and click handler reads. The filter swaps
 * in a new filtered list and toggles the not-found text. Quantity clicks change the product's
 * count in place and then call back into the hosting GrocerySearchMenuActivity, or open its sizes
 * dialog for products that have sizes.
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
import com.ralnoria.mywallet.oyeti.grocery.activities.GrocerySearchMenuActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewGrocerySearchMenuAdapter extends RecyclerView.Adapter<RecyclerViewGrocerySearchMenuAdapter.ViewHolder> implements Filterable {

    private static final String TAG = RecyclerViewGrocerySearchMenuAdapter.class.getSimpleName();
    /**
     * Prefix for every price text; the trailing space gives texts such as "Price ₹ 40".
     */
    private String rupee = "\u20b9 ";
    private Context mContext;
    private TextView mItemNotFound;
    private TTApplication ttApplication;
    /**
     * Full product list, headers included; it is the only source the filter searches and this
     * adapter never adds or removes entries.
     */
    private List<Product> mProductList;
    /**
     * One matrix shared by all rows: each bind sets its saturation and then builds a new filter
     * from it for each view, so it holds only the most recent row's state.
     */
    private ColorMatrix mColorMatrix = new ColorMatrix();
    /**
     * List that positions index into; it starts as the same list object as mProductList, so count
     * changes before any filtering land in the caller's list.
     */
    private List<Product> mProductFilteredList;
    /**
     * Row text colors written by setColorFilterForRowItem and read right after it, so they must be
     * set again on every bind before being applied.
     */
    private int colorOfferName, colorCount, colorPrice;

    /**
     * item_not_found is the view publishResults shows when a search matches nothing.
     */
    public RecyclerViewGrocerySearchMenuAdapter(List<Product> quotationList, TextView item_not_found, TTApplication app) {
        this.mProductList = quotationList;
        this.mProductFilteredList = quotationList;
        this.mItemNotFound = item_not_found;
        this.ttApplication = app;
    }

    /**
     * Gathers the base price plus every size price and keeps the smallest by linear scan, e.g.
     * base 50 with sizes 45 and 60 gives 45. The list always holds the base price first, so index
     * 0 exists; the caller checks that sizes are non-null before calling.
     */
    private double getMinPrice(int position){
        ArrayList<Double> minPrice=new ArrayList<>();
        minPrice.add(mProductFilteredList.get(position).getPrice());
        for (Sizes size:this.mProductFilteredList.get(position).getSizes())
        {
            minPrice.add(size.getPrice());
        }
        double min=minPrice.get(0);
        for(int i=1;i<minPrice.size();i++)
        {
            if(minPrice.get(i)<min)
            {
                min=minPrice.get(i);
            }
        }
        return min;
    }

    /**
     * A row keeps full color only when the product is available and either unlimited or has stock
     * above zero; unavailable or zero-stock rows are greyed. The matrix and color fields must be
     * set before the views read them below.
     */
    private void setColorFilterForAvailableAndNoAvailableProducts(final ViewHolder holder, int position) {
        //Note: Available Quantity greater than zero return product color filter
        if(mProductFilteredList.get(position).getIsAvailable()){
            if(mProductFilteredList.get(position).getUnlimited()){
                setColorFilterForRowItem(true);
            }else{
                if(mProductFilteredList.get(position).getAvailableQuantity()>0){
                    setColorFilterForRowItem(true);
                }else{
                    setColorFilterForRowItem(false);
                }
            }
        }else {
            setColorFilterForRowItem(false);
        }

        // Each view gets its own filter built from the matrix state chosen just above.
        holder.iv_product.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        holder.img_type.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        holder.img_type_two.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
        holder.textViewOfferName.setTextColor(colorOfferName);
        holder.textViewAdd.setTextColor(colorCount);
        holder.tv_surplus.setTextColor(colorCount);
        holder.tv_count.setTextColor(colorCount);
        holder.tv_addition.setTextColor(colorCount);
        holder.textViewPrice.setTextColor(colorPrice);
    }

    /**
     * Saturation 1 keeps the image colors and 0 turns them grayscale; the grey case uses one
     * translucent black for all three text colors.
     */
    private void setColorFilterForRowItem(boolean isColorFilterForRowItem) {
        if(isColorFilterForRowItem) {
            // case 1: color filter
            mColorMatrix.setSaturation(1);
            colorOfferName = Color.parseColor("#000000");
            colorCount = Color.parseColor("#fe346e");
            colorPrice = Color.parseColor("#60000000");
        }else{
            // case 2: grey out
            mColorMatrix.setSaturation(0);
            colorOfferName = Color.parseColor("#50000000");
            colorCount = Color.parseColor("#50000000");
            colorPrice = Color.parseColor("#50000000");
        }


    }

    /**
     * A count above zero swaps the Add button for the stepper and shows the count; zero shows Add,
     * hides the stepper and clears the count. The plus view is made visible in both cases, which
     * restores it on a recycled holder where setProductCount hid it.
     */
    private void setItemDataTillMaxQuantity(ViewHolder holder, int position) {
        if (mProductFilteredList.get(position).getCount() > 0) {// Note 1:check current selected count is greater than zero
            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.GONE);
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.VISIBLE);
            holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            holder.tv_count.setText("" + mProductFilteredList.get(position).getCount());

        } else {// Note 2:check current selected count is equal to zero
            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.VISIBLE);
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.GONE);
            holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            holder.tv_count.setText("");
        }
    }

    /**
     * Chooses among four control states: unavailable, in stock but zero quantity, count within
     * stock, and count above stock; unlimited products always go to the normal stepper logic.
     */
    private void setProductCount(ViewHolder holder, int position) {
        //Note 1: Is Available is true
        if (mProductFilteredList.get(position).getIsAvailable()) {
            //Note 2: Unlimited is true
            if (mProductFilteredList.get(position).getUnlimited()) {
                setItemDataTillMaxQuantity(holder,position);

            } else {// Note 3:available quantity greater than zero & available quantity equals to zero
                //Note 4:check available quantity equals to zero
                if(mProductFilteredList.get(position).getAvailableQuantity()==0){
                    // Case 1: ALLOW NO YES (grey)
                    holder.textViewAdd.setVisibility(View.VISIBLE);
                    // Note: out of stock background
                    holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg1);
                    // Zero stock keeps only the Add button, drawn with the out-of-stock
                    // background.
                    holder.ll_view_add.setVisibility(View.GONE);
                    // Note: out of stock background
                    holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg1);
                    // Returning here skips the count-versus-stock comparison below, which would
                    // otherwise rebind the normal stepper.
                    return;
                }//Note 5: end the available quantity equals to zero
                // Count within stock uses the normal stepper; a count above stock, e.g. count 5
                // with 3 available, hides the plus with INVISIBLE so the layout keeps its space,
                // while the count stays shown so it can still be lowered.
                if(mProductFilteredList.get(position).getCount()<=mProductFilteredList.get(position).getAvailableQuantity()) {
                    setItemDataTillMaxQuantity(holder,position);
                }else{
                    // Note 6: current selected count is greater than available quantity
                    holder.tv_addition.setVisibility(View.INVISIBLE);
                    holder.textViewAdd.setVisibility(View.GONE);
                    holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
                    holder.ll_view_add.setVisibility(View.VISIBLE);
                    holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
                    holder.tv_count.setText(""+mProductFilteredList.get(position).getCount());
                }
            }
        } else { // Note 1: Is Available is false
            // Note 8: Case 3: ALLOW NO NO  (grey)
            holder.textViewAdd.setVisibility(View.VISIBLE);
            // Note: out of stock background
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg1);
            holder.ll_view_add.setVisibility(View.GONE);
        }//Note 9: Is Available end
    }

    /**
     * With an image URL the card is shown but the image stays hidden until Picasso reports
     * success; the diet icons are hidden meanwhile. Without a URL the card is hidden and a diet
     * icon is shown instead, except when the stored transaction_type preference equals "6"
     * ignoring case.
     */
    private void setProductImage(final RecyclerViewGrocerySearchMenuAdapter.ViewHolder holder, int position) {

        String imageURL = mProductFilteredList.get(position).getImageUrl();

        if(imageURL!=null && !imageURL.isEmpty()) {

            imageURL = mProductFilteredList.get(position).getImageUrl();

            holder.cv_product.setVisibility(View.VISIBLE);
            holder.img_type_two.setVisibility(View.GONE);
            holder.img_type.setVisibility(View.GONE);
            holder.iv_product.setVisibility(View.GONE);

            // The callback runs asynchronously, so on error its icon visibility choices can come
            // after setProductType has already run for this bind.
            Picasso.get().load(imageURL).into(holder.iv_product, new Callback() {

                @Override
                public void onSuccess() {
                    holder.iv_product.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception exception) {
                    holder.iv_product.setVisibility(View.GONE);
                    holder.img_type_two.setVisibility(View.GONE);
                    if(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")){
                        holder.img_type.setVisibility(View.GONE);
                        holder.img_type_two.setVisibility(View.GONE);
                    }else{
                        holder.img_type.setVisibility(View.VISIBLE);
                    }
                }

            });
        }else{
            // Cancels any pending load aimed at this recycled ImageView, so an image requested for
            // an earlier row cannot arrive here.
            Picasso.get().cancelRequest(holder.iv_product);
            holder.img_type_two.setVisibility(View.GONE);
            holder.cv_product.setVisibility(View.GONE);
            if(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")){
                holder.img_type.setVisibility(View.GONE);
                holder.img_type_two.setVisibility(View.GONE);
            }else{
                holder.img_type.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Wrapping the name in <b> and parsing it with Html.fromHtml shows it in bold; the weight line
     * is unit quantity, a space, then unit.
     */
    private void setProductName(ViewHolder holder, int position) {
        String value = "<b>" + mProductFilteredList.get(position).getName() + "</b>";
        holder.textViewOfferName.setText(Html.fromHtml(value));
        holder.text_view_item_weight.setText(String.valueOf(mProductFilteredList.get(position).getUnitQuantity()).concat(" ").concat(mProductFilteredList.get(position).getUnit()));
    }

    /**
     * The plain price view is always hidden; the visible price is "Starts @" with the lowest size
     * price when sizes exist, otherwise "Price" with the base price. The struck-through MRP shows
     * only when price is below max price, e.g. price 40 and max 50 show "MRP ₹ 50"; otherwise the
     * text is still set but hidden.
     */
    @SuppressLint("SetTextI18n")
    private void setProductPrice(ViewHolder holder, int position) {
        holder.textViewPrice.setVisibility(View.GONE);

        if(mProductFilteredList.get(position).getSizes()!=null && mProductFilteredList.get(position).getSizes().size()>0) {
            getMinPrice(position);
            holder.tv_actual_price.setText("Starts @ " + rupee + getMinPrice(position));

        }else
            holder.tv_actual_price.setText("Price " + rupee + mProductFilteredList.get(position).getPrice());

        double price = mProductFilteredList.get(position).getPrice();
        double maxPrice = mProductFilteredList.get(position).getMax_price();

        if(price<maxPrice) {
            holder.tv_mrp.setText("MRP " + rupee + mProductFilteredList.get(position).getMax_price());
            holder.tv_mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_mrp.setVisibility(View.VISIBLE);
        }else{
            holder.tv_mrp.setVisibility(View.GONE);
            holder.tv_mrp.setText("" + rupee + mProductFilteredList.get(position).getMax_price());
            holder.tv_mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Shows the number of sizes with a singular or plural word, e.g. "1 option" or "3 options"; no
     * sizes hide the label.
     */
    private void setProductSizes(ViewHolder holder, int position) {
        if(mProductFilteredList.get(position).getSizes()!=null && mProductFilteredList.get(position).getSizes().size()>0) {
            holder.tvSize.setVisibility(View.VISIBLE);
            holder.tvSize.setText("" + mProductFilteredList.get(position).getSizes().size() + ( (mProductFilteredList.get(position).getSizes().size()>1)?" options":" option"));
        }else{
            holder.tvSize.setVisibility(View.GONE);
            holder.tvSize.setText("");
        }
    }

    /**
     * Item type 0, 1 and 2 pick the veg, non-veg and egg icon, and any other number hides both
     * icons; a null type leaves them as the earlier steps set them. A transaction_type preference
     * of "6" hides both icons whatever the type.
     */
    private void setProductType(ViewHolder holder, int position) {

        if(mProductFilteredList.get(position).getItemType()!=null) {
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
        if(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")){
            holder.img_type.setVisibility(View.GONE);
            holder.img_type_two.setVisibility(View.GONE);
        }
    }


    /**
     * Filtering runs off the main thread and publishing runs on it, so performFiltering only
     * builds a new list and publishResults alone touches mProductFilteredList and views. An empty
     * key returns the full list itself, headers included; any other key keeps only non-header
     * products whose lowercased name contains the key as typed.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String key = constraint.toString();
                List<Product> filtered;
                if (key.isEmpty()) {
                    filtered = mProductList;
                } else {
                    List<Product> lstFiltered = new ArrayList<>();
                    for (Product row : mProductList) {
                        if (row != null && (!row.isHeader()) && (row.getName() != null) && row.getName().toLowerCase().contains(key)) {
                            lstFiltered.add(row);
                        }
                    }
                    filtered = lstFiltered;
                    int itemCount = filtered.size();
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the list and then calling notifyDataSetChanged makes every position
                // and click handler refer to the new results.
                mProductFilteredList = (List<Product>) results.values;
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

    /**
     * Counts the filtered list, so row count follows the last published search.
     */
    @Override
    public int getItemCount() {
        return mProductFilteredList.size();
    }

    /**
     * Rebinds every row from the current filtered list without changing either list, so updated
     * counts and stock show up.
     */
    public void setData() {
        this.notifyDataSetChanged();
    }

    /**
     * Header rows show only their capitalized name in the primary color, using mContext; product
     * rows run the setters in order, with the color filter first and the type icons after the
     * image setter so its synchronous icon choice is overridden by the item type.
     */
    @Override
    public void onBindViewHolder(final RecyclerViewGrocerySearchMenuAdapter.ViewHolder holder, final int position) {
        if (mProductFilteredList.get(position).isHeader()) {
            holder.tvHeader.setText(Utility.capitalize(mProductFilteredList.get(position).getName()));
            holder.tvHeader.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.rlItem.setVisibility(View.GONE);
        } else {
            if (!mProductFilteredList.get(position).isHeader()) {
                holder.tvHeader.setVisibility(View.GONE);
                holder.rlItem.setVisibility(View.VISIBLE);
                setColorFilterForAvailableAndNoAvailableProducts(holder, position);
                setProductImage(holder, position);
                setProductType(holder, position);
                setProductPrice(holder, position);
                setProductName(holder, position);
                setProductCount(holder, position);
                setProductSizes(holder, position);

                // Tapping the image opens a full-screen popup of the product's image URL.
                holder.iv_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            String imageUrl = mProductFilteredList.get(position).getImageUrl();
                            TTProgressDialog.getInstance().showPopup_Fullscreen_itemImage(mContext,imageUrl);
                    }
                });

                // Products with sizes open the sizes dialog instead of counting. Otherwise the
                // count rises only while unlimited or below stock, e.g. count 2 with 3 available
                // becomes 3, and further taps at 3 do nothing. The count text is updated in place
                // without a rebind before the activity refreshes its cart data.
                holder.tv_addition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mProductFilteredList.get(position).getCount() >= 0) {
                            if (mProductFilteredList.get(position).getSizes()!=null && mProductFilteredList.get(position).getSizes().size() > 0) {
                                ((GrocerySearchMenuActivity) mContext).showGrocerySizesDialogFragment(RecyclerViewGrocerySearchMenuAdapter.this, mProductFilteredList.get(position));
                            } else if (mProductFilteredList.get(position).getUnlimited() || mProductFilteredList.get(position).getCount() < mProductFilteredList.get(position).getAvailableQuantity()) {
                                int count = mProductFilteredList.get(position).getCount() + 1;
                                mProductFilteredList.get(position).setCount(count);
                                holder.tv_count.setText("" + count);
                                ((GrocerySearchMenuActivity) mContext).setProductAndCartDetailsData();
                            }

                        }
                    }
                });

                // For products without sizes, Add swaps to the stepper in place, sets the count to
                // 1 and turns on the activity's order confirm view if it is off, then refreshes
                // the cart data.
                holder.textViewAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Add acts only for available products that are unlimited or have stock
                        // left, and otherwise does nothing.
                        if(mProductFilteredList.get(position).getIsAvailable() && (mProductFilteredList.get(position).getUnlimited()==true||mProductFilteredList.get(position).getAvailableQuantity()>0)) { // check for availability of product
                            if (mProductFilteredList.get(position).getSizes()!=null && mProductFilteredList.get(position).getSizes().size() > 0) {
                                ((GrocerySearchMenuActivity) mContext).showGrocerySizesDialogFragment(RecyclerViewGrocerySearchMenuAdapter.this, mProductFilteredList.get(position));
                            } else {
                                holder.textViewAdd.setVisibility(View.GONE);
                                holder.ll_view_add.setVisibility(View.VISIBLE);
                                holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
                                holder.tv_count.setText("1");
                                // set product count to one
                                mProductFilteredList.get(position).setCount(1);
                                if(!((GrocerySearchMenuActivity)mContext).isEnableOrderConfirmView()){
                                    ((GrocerySearchMenuActivity)mContext).setEnableOrderConfirmView( true);
                                }
                                ((GrocerySearchMenuActivity) mContext).setProductAndCartDetailsData();
                            }
                        }
                    }
                });

                // Minus acts only when the count is above zero; dropping to zero only updates the
                // count text, and the Add button comes back on the next bind through
                // setItemDataTillMaxQuantity.
                holder.tv_surplus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // check quantity is zero
                        if (mProductFilteredList.get(position).getCount() > 0) {
                            if (mProductFilteredList.get(position).getSizes()!=null && mProductFilteredList.get(position).getSizes().size() > 0) {
                                ((GrocerySearchMenuActivity) mContext).showGrocerySizesDialogFragment(RecyclerViewGrocerySearchMenuAdapter.this, mProductFilteredList.get(position));
                            } else {
                                int count = mProductFilteredList.get(position).getCount() - 1;
                                mProductFilteredList.get(position).setCount(count);
                                holder.tv_count.setText("" + count);
                                ((GrocerySearchMenuActivity) mContext).setProductAndCartDetailsData();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerViewGrocerySearchMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Click handlers cast this context to GrocerySearchMenuActivity, so this adapter only
        // works inside that activity. mContext stays null until the first view holder is created,
        // and header binding relies on it.
        mContext = viewGroup.getContext();
        // Every row, header or product, uses this one layout; the bind step shows or hides the
        // header text and the product block.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_fetch_grocery_woi, viewGroup, false);
        return new RecyclerViewGrocerySearchMenuAdapter.ViewHolder(view);
    }

    /**
     * Looks up every row view once per inflated layout so binds reuse the references; both the
     * header text and the product block exist in each holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHeader;
        public RelativeLayout rlItem;
        public TextView tv_mrp;
        public LinearLayout ll_view_add;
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
        public TextView tv_actual_price;
        public TextView tvSize;
        CardView cv_product;

        public ViewHolder(View rootView) {
            super(rootView);
            this.tvHeader = rootView.findViewById(R.id.tv_body);
            this.rlItem = rootView.findViewById(R.id.layout_offer_fav_item);
            this.tv_mrp = rootView.findViewById(R.id.tv_mrp);
            this.cv_product = rootView.findViewById(R.id.cv_product);
            this.text_view_item_weight = rootView.findViewById(R.id.text_view_item_weight);
            this.iv_product = rootView.findViewById(R.id.iv_product);
            this.img_type = rootView.findViewById(R.id.img_type);
            this.img_type_two = rootView.findViewById(R.id.img_type_two);
            this.textViewPrice = rootView.findViewById(R.id.text_view_price);
            this.textViewOfferName = rootView.findViewById(R.id.text_view_offer_name);
            this.textViewAdd = rootView.findViewById(R.id.text_view_add);
            this.tv_surplus = rootView.findViewById(R.id.tv_surplus);
            this.tv_count = rootView.findViewById(R.id.tv_count);
            this.tv_addition = rootView.findViewById(R.id.tv_addition);
            this.ll_view_add = rootView.findViewById(R.id.ll_view_add);
            this.tv_actual_price = rootView.findViewById(R.id.tv_actual_price);
            this.tvSize = rootView.findViewById(R.id.tv_size);
        }
    }
}
