/*
 * Shows the editable item list on the order confirmation screen, one row per CategoryItem, with a
 * veg, non-veg or egg marker, the name, the count, the price and plus and minus buttons. Binding
 * works out each row's price through a chain of offer checks put to the OrderConfirmActivity,
 * draws it, and stores the same text back on the item as its total. The plus and minus listeners
 * change the item's count in place and redraw the price. They then report the change to the
 * activity through setAmount and updateCategoryList, so the activity keeps the totals and drives
 * the refresh. The list is kept by reference, not copied, so items the minus button removes are
 * also gone from the caller's list.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.OrderConfirmActivity;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;

import java.util.List;

public class RecyclerViewOderrcompleteadapter extends RecyclerView.Adapter<RecyclerViewOderrcompleteadapter.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and read through getContext; it is null until the
     * first row has been created, and the listeners cast it to OrderConfirmActivity.
     */
    private Context mContext;
    private List<CategoryItem> mData;
    private TTApplication mTTApplication;
    private int offerType = 0;
    /**
     * Asked for offer state while pricing and highlighting rows; the click listeners reach the
     * activity through mContext instead.
     */
    private OrderConfirmActivity mOrderConfirmActivity;

    public RecyclerViewOderrcompleteadapter(OrderConfirmActivity orderConfirmActivity, List<CategoryItem> data, TTApplication application) {
        mOrderConfirmActivity = orderConfirmActivity;
        mData = data;
        mTTApplication = application;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewIcon, imageViewSymbol;
        public TextView textViewOfferName;
        public LinearLayout mLlItem;

        public TextView textViewPrice,tv_surplus,tv_addition,tv_count;
        public ImageView img_type;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlItem = (LinearLayout) itemView.findViewById(AppResources.id.ll_item);
            textViewPrice = (TextView) itemView.findViewById(AppResources.id.text_view_price);
            textViewOfferName = (TextView) itemView.findViewById(AppResources.id.text_view_offer_name);
            img_type=  itemView.findViewById(AppResources.id.img_type);

            tv_surplus=   itemView.findViewById(AppResources.id.tv_surplus);
            tv_count=  itemView.findViewById(AppResources.id.tv_count);
            tv_addition=  itemView.findViewById(AppResources.id.tv_addition);
        }
    }

    @Override
    public RecyclerViewOderrcompleteadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Caching the parent's context here is what lets the static getContext give the click
        // listeners their activity later.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(AppResources.layout.order_receipt_layout, parent, false);
        return new RecyclerViewOderrcompleteadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewOderrcompleteadapter.ViewHolder holder, int position) {
// The item type is matched ignoring case, so "veg" and "VEG" both get the veg icon; any other type
// hides the marker with GONE, so it takes no space.
if (mData.get(position).getItemType().equalsIgnoreCase("Veg")){
    holder.img_type.setImageResource(AppResources.drawable.ic_veg_only);
    holder.img_type.setVisibility(View.VISIBLE);
}else if (mData.get(position).getItemType().equalsIgnoreCase("Non-Veg")){
    holder.img_type.setImageResource(AppResources.drawable.ic_nonveg_only);
    holder.img_type.setVisibility(View.VISIBLE);
}else if (mData.get(position).getItemType().equalsIgnoreCase("Egg")){
    holder.img_type.setImageResource(AppResources.drawable.ic_egg_only);
    holder.img_type.setVisibility(View.VISIBLE);
}else {
    holder.img_type.setVisibility(View.GONE);
}
        holder.tv_count.setText(""+mData.get(position).getCount());
        holder.textViewOfferName.setText(mData.get(position).getItemName());

        // Pricing also stores the shown text as the item's total, and it runs before the highlight
        // colours and the plus button visibility are set.
        setTextViewRowItemPrice(holder, mData.get(position).getCount(), mData.get(position));
        setHighLightOfferItem(holder, mData.get(position));
        // Items with an original price set never show the plus button; INVISIBLE hides it but
        // still keeps its space in the row.
        if (mData.get(position).getOrg_price()!=null){
            holder.tv_addition.setVisibility(View.INVISIBLE);
        }else {
            // A quantity of -1 means the item has no stock limit
            if (Integer.parseInt(mData.get(position).getItemQuantity()) == -1) {
                holder.tv_addition.setVisibility(View.VISIBLE);

            } else {
                // With a stock limit, plus is offered only while the count is below it: stock 5
                // with count 4 shows it, and count 5 hides it. A quantity string that is not a
                // number makes parseInt throw.
                if (mData.get(position).getCount() < Integer.parseInt(mData.get(position).getItemQuantity())) {
                    holder.tv_addition.setVisibility(View.VISIBLE);

                } else {
                    holder.tv_addition.setVisibility(View.INVISIBLE);

                }
            }
        }

        // Listeners are attached again on every bind, so a recycled holder drops the earlier row's
        // listeners; each new one captures this bind's item and position.
        setOnPlusClickListener(holder,position,mData.get(position));
        setOnMinusClickListener(holder,position,mData.get(position));
    }

    private void setOnPlusClickListener(ViewHolder holder, final int position, final CategoryItem categoryItem) {
        holder.tv_addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Plus only acts on items already in the order, so a count of zero is ignored.
                if (categoryItem.getCount()>0){
                    int count = categoryItem.getCount() + 1;
                    holder.tv_count.setText(""+count);
                    // The count is stored before the price is redrawn, so the count checks in the
                    // pricing see the new count, matching quantity.
                    categoryItem.setCount(count);
                    // Redraws the row price for the new count; the activity is then told of one
                    // added unit at the item price and asked to refresh this position.
                    updateRowItemPrice(RecyclerViewOderrcompleteadapter.this, categoryItem, holder, count);

                    ((OrderConfirmActivity)RecyclerViewOderrcompleteadapter.getContext(RecyclerViewOderrcompleteadapter.this)).setAmount(1,categoryItem.getItemPrice(),categoryItem);
                    String aa = categoryItem.getItemTotal();
                    ((OrderConfirmActivity)RecyclerViewOderrcompleteadapter.getContext(RecyclerViewOderrcompleteadapter.this)).updateCategoryList(position);
                }
            }
        });
    }

    private void setOnMinusClickListener(ViewHolder holder, final int position, final CategoryItem categoryItem) {
        holder.tv_surplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus also needs a positive count, so this listener never takes the count below
                // zero.
                if (categoryItem.getCount()>0){
                    int count = categoryItem.getCount() - 1;
                    holder.tv_count.setText(""+count);
                    // As on the plus side, the count is stored before pricing so the count checks
                    // in the price logic match the quantity.
                    categoryItem.setCount(count);
                    updateRowItemPrice(RecyclerViewOderrcompleteadapter.this, categoryItem, holder, count);

                    ((OrderConfirmActivity)RecyclerViewOderrcompleteadapter.getContext(RecyclerViewOderrcompleteadapter.this)).setAmount(-1,categoryItem.getItemPrice(),categoryItem);

                    String aa = categoryItem.getItemTotal();
                    // At zero the item is removed by identity from the shared list after
                    // setAmount(-1, ...) has been sent and before the activity refreshes, so
                    // getItemCount drops by one.
                    if (categoryItem.getCount()==0){
                        mData.remove(categoryItem);
                    }

                   ((OrderConfirmActivity)RecyclerViewOderrcompleteadapter.getContext(RecyclerViewOderrcompleteadapter.this)).updateCategoryList(position);
                }
            }
        });
    }

    /**
     * Returns the context cached when rows are created; it is null before any row exists, but the
     * listeners only exist on rows that were created.
     */
    public static Context getContext(RecyclerViewOderrcompleteadapter recyclerViewOderrecieptadapter) {
        return recyclerViewOderrecieptadapter.mContext;
    }

    /**
     * Static entry for the listeners that forwards to the instance pricing method, so the price
     * rules stay in one place.
     */
    public static void updateRowItemPrice(RecyclerViewOderrcompleteadapter adapter, CategoryItem dataBean, ViewHolder holder, int quantity) {
        adapter.setTextViewRowItemPrice(holder, quantity, dataBean);
    }

    /**
     * Takes the first matching rule: promotional item, then an applied promotional or
     * buy-one-get-one offer, then an offer-of-the-day item with neither applied, then the plain
     * price. For a promotional item with price 50 and count 3 the row shows 50 × 2 + 1.0 = 101.0.
     * A promotional item with count 0 matches neither branch, so the old text stays and is still
     * saved as the total.
     */
    private void setTextViewRowItemPrice(ViewHolder holder, int quantity, CategoryItem dataBean) {
        if (mOrderConfirmActivity.isPromotionalDataExists(dataBean)) {
            if (dataBean.getCount() == 1) {
                holder.textViewPrice.setText("\u20b9 " + (quantity * 1.0));
            } else if (dataBean.getCount() > 1) {
                holder.textViewPrice.setText("\u20b9 " + (((dataBean.getItemPrice() * (quantity - 1)) + 1.0)));
            }
        } else if (mOrderConfirmActivity.isPromotionalDataOfferApplied() || mOrderConfirmActivity.isBOGOOfferApplied()) {
            // Under an applied offer, an offer-of-the-day item shows its original price once
            // whatever the quantity; getOrg_price must parse as a number here.
            if (mOrderConfirmActivity.isOfferOfTheDay(dataBean)) {
                holder.textViewPrice.setText("\u20b9 " + (Double.parseDouble(dataBean.getOrg_price()) * 1.0));
            } else {
                setItemPrice(holder, quantity, dataBean);
            }
        } else if (!mOrderConfirmActivity.isPromotionalDataOfferApplied() && !mOrderConfirmActivity.isBOGOOfferApplied() && mOrderConfirmActivity.isOfferOfTheDay(dataBean)) {
            // With no other offer applied, a marked item with count 1 shows its original price.
            // Otherwise the item price times the quantity is shown.
            if (dataBean.isMarkedItem() && dataBean.getCount() == 1) {
                holder.textViewPrice.setText("\u20b9 " + (Double.parseDouble(dataBean.getOrg_price()) * 1.0));
            } else {
                holder.textViewPrice.setText("\u20b9 " + (dataBean.getItemPrice() * quantity));
            }
        } else {
            setItemPrice(holder, quantity, dataBean);
        }
        dataBean.setItemTotal(holder.textViewPrice.getText().toString().trim());
    }

    /**
     * Marked items charge one unit at 1.0 once the count passes 1: price 40 and quantity 4 give 40
     * × 3 + 1.0 = 121.0, while count 1 shows the full price once. Unmarked items show price times
     * quantity.
     */
    private void setItemPrice(ViewHolder holder, int quantity, CategoryItem dataBean) {
        dataBean.getItemPrice();
        if (dataBean.isMarkedItem() && dataBean.getCount() == 1) {
            holder.textViewPrice.setText("\u20b9 " + (dataBean.getItemPrice() * 1.0));
        } else if (dataBean.isMarkedItem() && dataBean.getCount() > 1) {
            holder.textViewPrice.setText("\u20b9 " + ((dataBean.getItemPrice() * (quantity - 1)) + 1.0));
        } else {
            holder.textViewPrice.setText("\u20b9 " + (dataBean.getItemPrice() * quantity));
        }
    }


    /**
     * Text is solid black only for ordinary items: not an offer item, no promotional data, and
     * either an offer applied or not an offer of the day. All other rows use translucent black to
     * set them apart.
     */
    private void setHighLightOfferItem(ViewHolder holder, CategoryItem dataBean) {
        if (!dataBean.getIsOfferItem() && !mOrderConfirmActivity.isPromotionalDataExists(dataBean) && (mOrderConfirmActivity.isPromotionalDataOfferApplied() || mOrderConfirmActivity.isBOGOOfferApplied() || !mOrderConfirmActivity.isOfferOfTheDay(dataBean))) {
            holder.tv_count.setTextColor(Color.parseColor("#000000"));
            holder.textViewPrice.setTextColor(Color.parseColor("#000000"));
            holder.textViewOfferName.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.tv_count.setTextColor(Color.parseColor("#50000000"));
            holder.textViewPrice.setTextColor(Color.parseColor("#50000000"));
            holder.textViewOfferName.setTextColor(Color.parseColor("#50000000"));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Replaces the contents of the shared list in place instead of swapping the reference, then
     * redraws every row. Because it clears first, passing the list from getCategoryItem would
     * leave it empty.
     */
    public void updateAdapter(List<CategoryItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see the removals made by the minus button.
     */
    public List<CategoryItem> getCategoryItem() {
        return mData;
    }
}
