/*
 * Shows a list of Product rows in a RecyclerView. Each row is either a category header or a
 * product card with an image, a food-type marker, name, weight, prices and a quantity stepper.
 * onBindViewHolder picks the row kind. It then chooses between the stepper with its plus button
 * (setItemDataTillMaxQuantity) and the capped layout without it, and fills prices through
 * setItemPrice. The add, plus and minus listeners change the Product count in place, along with
 * any matching Sizes entry. They report the change to the hosting GroceryMenuTabsActivity and call
 * setData, which rebinds every row so the controls are recomputed from the new counts.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.text.Html;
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
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.Utility;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.List;

public class GroceryCartProductsAdapter extends RecyclerView.Adapter<GroceryCartProductsAdapter.ViewHolder> {

    private static final String TAG  = "GroceryCartProductsAdapter";
    private List<Product> mProductList;
    private Context mContext;
    /**
     * Currency prefix with a trailing space, put in front of every amount in setItemPrice, e.g.
     * "Price ₹ 45".
     */
    String rupee = "\u20B9 ";

    /**
     * Keeps a reference to the caller's list, not a copy. updateAdapter later clears and refills
     * this same object, so the caller sees those changes.
     */
    public GroceryCartProductsAdapter(List<Product> productList) {

        mProductList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used by every bind and click handler. The handlers cast
        // it to GroceryMenuTabsActivity, so the RecyclerView must sit inside that activity or a
        // click throws ClassCastException.
        mContext = parent.getContext();
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_fetch_grocery_woi, parent, false);
        return new GroceryCartProductsAdapter.ViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * One layout serves both row kinds. The header text and the product layout are both always
     * inflated, and binding switches between them with visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewPrice, textViewOfferName, text_view_item_weight;
        public RelativeLayout rlItem;
        public TextView tvHeader, tvSize, textViewAdd, tv_surplus, tv_addition, tv_count;
        CardView cv_product;
        public ImageView iv_product, imageViewIcon, imageViewSymbol, img_type, img_type_two;
        public LinearLayout ll_view_add;
        public TextView tv_actual_price, tv_mrp;

        public ViewHolder(View view) {
            super(view);
            tvHeader = view.findViewById(R.id.tv_body);
            rlItem = view.findViewById(R.id.layout_offer_fav_item);
            cv_product = view.findViewById(R.id.cv_product);
            iv_product = view.findViewById(R.id.iv_product);
            textViewPrice = view.findViewById(R.id.text_view_price);
            textViewOfferName = view.findViewById(R.id.text_view_offer_name);
            text_view_item_weight = view.findViewById(R.id.text_view_item_weight);
            img_type = view.findViewById(R.id.img_type);
            img_type_two = view.findViewById(R.id.img_type_two);
            textViewAdd = view.findViewById(R.id.text_view_add);
            tv_surplus = view.findViewById(R.id.tv_surplus);
            tv_count = view.findViewById(R.id.tv_count);
            tv_addition = view.findViewById(R.id.tv_addition);
            ll_view_add = view.findViewById(R.id.ll_view_add);
            tv_actual_price = view.findViewById(R.id.tv_actual_price);
            tv_mrp = view.findViewById(R.id.tv_mrp);
            tvSize = view.findViewById(R.id.tv_size);
        }
    }

    /**
     * Rebinds every row through notifyDataSetChanged. The click handlers call it after each count
     * change so every row's stepper, count and price are redrawn from the model.
     */
    public void setData() {
        mProductList.size();
        notifyDataSetChanged();
    }

    /**
     * The argument must be a different list object from the one held. If it were the same object,
     * clear() would empty it before addAll, leaving the adapter with no rows.
     */
    public void updateAdapter(List<Product> mProductList) {
        this.mProductList.clear();
        this.mProductList.addAll(mProductList);
        setData();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Header rows show only tvHeader in the primary color. The product layout is hidden, so
        // none of the item listeners below are attached to it.
        if (mProductList.get(position).isHeader()) {
            holder.tvHeader.setText(Utility.capitalize(mProductList.get(position).getName()));
            holder.tvHeader.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.rlItem.setVisibility(View.GONE);
        } else if (!mProductList.get(position).isHeader()) {
            holder.tvHeader.setVisibility(View.GONE);
            holder.rlItem.setVisibility(View.VISIBLE);
            // The URL is read at click time, so the full-screen popup shows the product's current
            // image. The URL may be null or empty here, since this listener is set before the
            // check below.
            holder.iv_product.setOnClickListener(v -> {
                String imageUrl = mProductList.get(position).getImageUrl();
                TTProgressDialog.getInstance().showPopup_Fullscreen_itemImage(mContext, imageUrl);
            });
            String imageUrl = mProductList.get(position).getImageUrl();
            // With no image URL, any pending Picasso load for this recycled ImageView is cancelled
            // so an earlier row's image cannot land in it. The image card is hidden and the small
            // img_type marker is shown instead.
            if (imageUrl == null || imageUrl.isEmpty()) {
                Picasso.get().cancelRequest(holder.iv_product);
                holder.img_type_two.setVisibility(View.GONE);
                holder.cv_product.setVisibility(View.GONE);
                holder.img_type.setVisibility(View.VISIBLE);

            } else {
                imageUrl = mProductList.get(position).getImageUrl();
                holder.cv_product.setVisibility(View.VISIBLE);
                holder.img_type_two.setVisibility(View.VISIBLE);
                holder.img_type.setVisibility(View.GONE);
                // The product image stays hidden until Picasso reports success. On error, the
                // card's inner marker is hidden and the standalone img_type marker is shown, which
                // gives the same look as a missing URL.
                holder.iv_product.setVisibility(View.GONE);
                Picasso.get().load(imageUrl).into(holder.iv_product, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.iv_product.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.iv_product.setVisibility(View.GONE);
                        holder.img_type_two.setVisibility(View.GONE);
                        holder.img_type.setVisibility(View.VISIBLE);
                    }
                });
            }
            // getDataValue must not return null for "transaction_type", because equalsIgnoreCase
            // is called on its result. The value "6" hides both food-type markers.
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
                holder.img_type.setVisibility(View.GONE);
                holder.img_type_two.setVisibility(View.GONE);
            }
            // Item type codes map as follows: 0 is veg, 1 is non-veg, 2 is egg, and any other code
            // hides both markers. A non-null type always leaves img_type_two gone, whatever the
            // image branch above chose. A null type keeps the image branch's visibility.
            if (mProductList.get(position).getItemType() != null) {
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
            // Repeated because the item type branches above can turn img_type back on. This later
            // check is the one that decides the final visibility for transaction type "6".
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
                holder.img_type.setVisibility(View.GONE);
                holder.img_type_two.setVisibility(View.GONE);
            }
            // The name is wrapped in bold tags and parsed as HTML, so any markup characters inside
            // the name are interpreted rather than shown literally.
            String offerName = "<b>" + mProductList.get(position).getName() + "</b>";
            holder.textViewOfferName.setText(Html.fromHtml(offerName));
            // Builds the weight label, e.g. unitQuantity 500 and unit "g" give "500 g". getUnit
            // must not be null, because String.concat throws on a null argument.
            holder.text_view_item_weight.setText(String.valueOf(mProductList.get(position).getUnitQuantity()).concat(" ").concat(mProductList.get(position).getUnit()));
            // Unlimited items, or items whose count is below availableQuantity, get the normal
            // controls. Otherwise the plus button is hidden so the count can only go down
            // (available 3, count 4: minus only). INVISIBLE keeps its space in the layout.
            if (mProductList.get(position).getUnlimited()) {
                setItemDataTillMaxQuantity(holder, position);
            } else {
                // When a limited item's count reaches availableQuantity, the else branch drops the
                // plus button. For example, available 3 with count 3 leaves only minus.
                if (mProductList.get(position).getCount() < mProductList.get(position).getAvailableQuantity()) {
                    setItemDataTillMaxQuantity(holder, position);
                } else {
                    holder.tv_addition.setVisibility(View.INVISIBLE);
                    holder.textViewAdd.setVisibility(View.GONE);
                    holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg1);
                    holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
                    holder.ll_view_add.setVisibility(View.VISIBLE);
                    holder.tv_count.setText("" + mProductList.get(position).getCount());
                }
            }
            // Prices are set for every non-header row whatever the stepper state. Each call fully
            // resets the price views' visibility and strike-through.
            setItemPrice(holder, position);
            // position is the value captured at bind time. Each handler ends with setData, which
            // rebinds all rows and attaches fresh listeners with current positions.
            holder.tv_addition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative count makes the plus button do nothing: no count change, no
                    // rebind and no activity callback.
                    if (mProductList.get(position).getCount() < 0) {

                    } else {
                        // For products with sizes, only the Sizes entry whose uomId matches the
                        // product's uomId is updated. tv_count is not written directly here; the
                        // new number appears when setData rebinds the row. If no entry matches, no
                        // count changes, but setData and setItemData still run.
                        if (mProductList.get(position).getSizes() != null && mProductList.get(position).getSizes().size() > 0) {
                            for (int i = 0; i < mProductList.get(position).getSizes().size(); i++) {
                                // For example, with count 2 the product and the matching size both
                                // become 3, and the activity receives (3, product id, that uomId).
                                if (mProductList.get(position).getSizes().get(i).getUomId() == mProductList.get(position).getUomId()) {
                                    Integer count = mProductList.get(position).getCount();
                                    mProductList.get(position).setCount(count + 1);
                                    mProductList.get(position).getSizes().get(i).setCount(count + 1);
                                    ((GroceryMenuTabsActivity) mContext).setSizesProductsCountData(count + 1, mProductList.get(position).getId(), mProductList.get(position).getSizes().get(i).getUomId());
                                    break;
                                }
                            }
                        } else {
                            // Products without sizes update tv_count directly as well as the
                            // model. getCount must not be null, or unboxing count + 1 throws.
                            Integer count = mProductList.get(position).getCount();
                            mProductList.get(position).setCount(count + 1);
                            holder.tv_count.setText("" + (count + 1));
                            Integer cnt = mProductList.get(position).getCount();
                        }
                        // The rebind runs before the activity is notified, and setItemData
                        // receives the Product object that was already changed.
                        setData();
                        ((GroceryMenuTabsActivity) mContext).setItemData(mProductList.get(position));
                    }
                }
            });
            // The Add button sets the count to exactly 1 rather than incrementing. It is only
            // visible while the count is 0 or less, as set by setItemDataTillMaxQuantity.
            holder.textViewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Sizes> sizesList = mProductList.get(position).getSizes();
                    if (sizesList != null && mProductList.get(position).getSizes().size() > 0) {
                        for (int i = 0; i < mProductList.get(position).getSizes().size(); i++) {
                            if (mProductList.get(position).getSizes().get(i).getUomId() == mProductList.get(position).getUomId()) {
                                mProductList.get(position).setCount(1);
                                mProductList.get(position).getSizes().get(i).setCount(1);
                                ((GroceryMenuTabsActivity) mContext).setSizesProductsCountData(1, mProductList.get(position).getId(), mProductList.get(position).getSizes().get(i).getUomId());
                                break;
                            }
                        }
                    } else {
                        // Without sizes, the button swaps to the stepper right away. With sizes,
                        // the swap happens only on the rebind from setData.
                        holder.textViewAdd.setVisibility(View.GONE);
                        holder.ll_view_add.setVisibility(View.VISIBLE);
                        holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
                        holder.tv_count.setText("1");
                        mProductList.get(position).setCount(1);
                        Integer count = mProductList.get(position).getCount();
                    }
                    // The first item added turns on the activity's order confirmation view. Later
                    // adds find it already enabled and skip the call.
                    if (!((GroceryMenuTabsActivity) mContext).isEnableOrderConfirmView()) {
                        ((GroceryMenuTabsActivity) mContext).setEnableOrderConfirmView(true);
                    }
                    setData();
                    ((GroceryMenuTabsActivity) mContext).setItemData(mProductList.get(position));
                }
            });
            // Minus only acts while the count is above 0, so the count never goes below zero
            // through this button. At 1 it drops to 0, and the rebind then shows Add again for
            // rows using setItemDataTillMaxQuantity.
            holder.tv_surplus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductList.get(position).getCount() > 0) {
                        if (mProductList.get(position).getSizes() != null && mProductList.get(position).getSizes().size() > 0) {
                            for (int i = 0; i < mProductList.get(position).getSizes().size(); i++) {
                                if (mProductList.get(position).getSizes().get(i).getUomId() == mProductList.get(position).getUomId()) {
                                    Integer count = mProductList.get(position).getCount();
                                    mProductList.get(position).setCount(count - 1);
                                    // The matching size gets the same decremented value as the
                                    // product, and the activity receives that value with the
                                    // product id and uomId.
                                    mProductList.get(position).getSizes().get(i).setCount(count - 1);
                                    ((GroceryMenuTabsActivity) mContext).setSizesProductsCountData(count - 1, mProductList.get(position).getId(), mProductList.get(position).getSizes().get(i).getUomId());
                                    break;
                                }
                            }
                        } else {
                            Integer count = mProductList.get(position).getCount();
                            mProductList.get(position).setCount(count - 1);
                            holder.tv_count.setText("" + (count - 1));
                            Integer cnt = mProductList.get(position).getCount();
                        }
                        setData();
                        ((GroceryMenuTabsActivity) mContext).setItemData(mProductList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. The actual price always has it cleared, because a
     * recycled view may have kept it. The struck MRP appears only when price is below max price:
     * price 45 and max 50 show "Price ₹ 45" beside a struck "MRP ₹ 50", while price 50 and max 50
     * hide the MRP.
     */
    private void setItemPrice(ViewHolder holder, int position) {
        holder.textViewPrice.setVisibility(View.GONE);
        holder.tv_actual_price.setPaintFlags(holder.tv_actual_price.getPaintFlags() & ~16);
        holder.tv_actual_price.setText("Price " + rupee + mProductList.get(position).getPrice());
        if (mProductList.get(position).getPrice() < mProductList.get(position).getMax_price()) {
            holder.tv_mrp.setText("MRP " + rupee + mProductList.get(position).getMax_price());
            holder.tv_mrp.setPaintFlags(holder.tv_mrp.getPaintFlags() | 16);
            holder.tv_mrp.setVisibility(View.VISIBLE);
        } else {
            holder.tv_mrp.setVisibility(View.GONE);
            holder.tv_mrp.setText(rupee + mProductList.get(position).getMax_price());
            holder.tv_mrp.setPaintFlags(holder.tv_mrp.getPaintFlags() | 16);
        }
    }

    /**
     * A count above 0 shows the stepper with the count and hides Add. A count of 0 or less shows
     * Add, hides the stepper and blanks the count, so a recycled row keeps no stale number.
     */
    private void setItemDataTillMaxQuantity(ViewHolder holder, int position) {
        if (mProductList.get(position).getCount() > 0) {
            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.GONE);
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.VISIBLE);
            holder.tv_count.setText("" + mProductList.get(position).getCount());
        } else {
            holder.tv_addition.setVisibility(View.VISIBLE);
            holder.textViewAdd.setVisibility(View.VISIBLE);
            holder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            holder.ll_view_add.setVisibility(View.GONE);
            holder.tv_count.setText("");
        }
    }
}
