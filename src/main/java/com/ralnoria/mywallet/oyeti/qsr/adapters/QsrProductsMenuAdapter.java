/*
 * Binds menu items into RecyclerView product rows, each showing an image, a veg, non-veg or egg
 * marker, the name, an expandable description, the price and an add button that turns into a
 * minus, count and plus counter. The click handlers change the bound item's count in place and
 * pass the item to the hosting QsrMenuTabsActivity through setItemPrice. Items with sizes or
 * addons go to the activity's addon dialogs instead, and each handler ends with setData, which
 * rebinds every row. Items with a non-null org_price are offer-of-the-day items, and one
 * adapter-wide isSelected flag blocks further adds to them once one has a count, until that count
 * returns to zero. A row whose item matches the application's promotional data shows a fixed
 * promotional price.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.Size;
import com.ralnoria.mywallet.oyeti.utility.ShowMoreTextView;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.Utility;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Both list fields point to the list object given to the constructor, and rows are always read
 * from mCategoryItemFilteredList, whose items' counts are changed in place.
 */
public class QsrProductsMenuAdapter extends RecyclerView.Adapter<QsrProductsMenuAdapter.ViewHolder> {

    private static final String TAG = "QsrProductsMenuAdapter";
    private List<QsrCategoryItem> mCategoryItemList;
    private List<QsrCategoryItem> mCategoryItemFilteredList;
    private QsrMenuTabsActivity mContext;
    private ColorMatrix mColorMatrix = new ColorMatrix();
    private TextView mItemNotFound;
    private int color_2;
    /**
     * Prefix put before the prices that setItemPrice writes.
     */
    private String rupee = "\u20B9 ";
    private boolean isCheck = true;
    private boolean isVegChecked;
    /**
     * Adapter-wide, not per row. It is set true when an offer item is bound with a count above
     * zero or is added, and set false when the minus button brings an offer item to zero or when
     * setSelected is called. While true, add taps on any offer item are ignored, and offer rows at
     * count zero show a greyed add button.
     */
    private boolean isSelected = false;
    private int colorPrice, colorCount;
    /**
     * When true, a row whose item matches the application's promotional data shows the promotional
     * price instead of the normal one.
     */
    boolean isCheckPromData;
    private TTApplication ttApplication;

    /**
     * The given list is held by reference, so updateAdapter's clear and addAll change the caller's
     * list as well.
     */
    public QsrProductsMenuAdapter(QsrMenuTabsActivity context, List<QsrCategoryItem> mCategoryItemList, TextView textView, boolean isCheckPromData, TTApplication ttApplication) {
        this.mContext = context;
        this.mCategoryItemList = mCategoryItemList;
        this.mCategoryItemFilteredList = mCategoryItemList;
        this.mItemNotFound = textView;
        this.isCheckPromData = isCheckPromData;
        this.ttApplication = ttApplication;
    }

    @NonNull
    @Override
    public QsrProductsMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout is inflated whatever the viewType; only onBindViewHolder tells header
        // and product entries apart.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.item_qsr_product, parent, false);
        QsrProductsMenuAdapter.ViewHolder vh = new QsrProductsMenuAdapter.ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Header entries are skipped entirely, and only product entries are bound.
        if (!mCategoryItemFilteredList.get(position).isHeader()) {
            // This must run first because holders are recycled: the previous item's visibility,
            // colours and texts are cleared before the setters below apply this item's values.
            resetChildHolder(holder);
            setProductImage(holder, position);
            setProductImageType(holder, position);
            setProductName(holder, position);
            setProductDescription(holder, position);
            setProductCustomizable(holder, position);
            // Offer items take one of three states. Example: with isSelected already true from
            // another offer item and this item's count at 0, the row shows a greyed add button
            // with no plus, and the listeners below ignore its taps.
            if (isOfferOfTheDayItem(position)) {
                if (mCategoryItemFilteredList.get(position).getCount() > 0) {
                    // Binding an offer item that already has a count also marks the adapter
                    // selected, so a bind can set the flag, not only a click.
                    isSelected = true;
                    holder.mTvAddition.setVisibility(View.INVISIBLE);
                    holder.mTvAdd.setVisibility(View.GONE);
                    holder.mTvAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setVisibility(View.VISIBLE);
                    holder.mTvCount.setText(mCategoryItemFilteredList.get(position).getCount() + "");
                } else if (isSelected) {
                    holder.mTvAddition.setVisibility(View.INVISIBLE);
                    holder.mTvAdd.setVisibility(View.VISIBLE);
                    holder.mTvAdd.setBackgroundResource(AppResources.drawable.edit_text_bg1_qsr);
                    holder.mTvAdd.setTextColor(ContextCompat.getColor(mContext, AppResources.color.transparent_black_percent_60));
                    holder.mLLViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setVisibility(View.GONE);
                    holder.mTvCount.setText("");
                } else {
                    holder.mTvAddition.setVisibility(View.VISIBLE);
                    holder.mTvAdd.setVisibility(View.VISIBLE);
                    holder.mTvAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setVisibility(View.GONE);
                    holder.mTvCount.setText("");
                }
            } else {
                // For ordinary items, an itemQuantity of -1 means no cap; otherwise the plus stays
                // available while the count is below itemQuantity. Example: itemQuantity 3 with
                // count 3 falls to the else branch, which hides the plus and shows 3.
                if (mCategoryItemFilteredList.get(position).getItemQuantity() == -1) {
                    setItemDataTillMaxQuantity(holder, position);
                } else if (mCategoryItemFilteredList.get(position).getCount() < mCategoryItemFilteredList.get(position).getItemQuantity()) {
                    setItemDataTillMaxQuantity(holder, position);
                } else {
                    holder.mTvAddition.setVisibility(View.INVISIBLE);
                    holder.mTvAdd.setVisibility(View.GONE);
                    holder.mTvAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setVisibility(View.VISIBLE);
                    holder.mTvCount.setText(mCategoryItemFilteredList.get(position).getCount() + "");
                }
            }
            // The promotional price applies only when promotional data exists with a name, and
            // both its name (ignoring case) and its id match this item; every other case uses
            // setItemPrice.
            if (isCheckPromData && ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getItemName() != null) {
                if (ttApplication.getPromotionalData().getItemName().equalsIgnoreCase(mCategoryItemFilteredList.get(position).getItemName()) && ttApplication.getPromotionalData().getItemId().equals(mCategoryItemFilteredList.get(position).getItemId())) {
                    setPromotionalDataItemPrice(holder, position);
                } else {
                    setItemPrice(holder, position);
                }
            } else {
                setItemPrice(holder, position);
            }
            // The listeners capture the position this row was bound at, and each action ends with
            // setData, which rebinds every row and so replaces them.
            holder.mImgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String imageUrl = mCategoryItemFilteredList.get(position).getImageUrl();
                    // Taps on the image do nothing for items with no image URL.
                    if (!Utility.isNullOrEmpty(imageUrl)) {
                        TTProgressDialog.getInstance().showPopup_Fullscreen_itemImage(mContext, imageUrl);
                    }
                }
            });
            holder.mTvAddition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An offer item cannot be increased while the adapter-wide flag is set.
                    if (isOfferOfTheDayItemAt(QsrProductsMenuAdapter.this, position) && isSelected(QsrProductsMenuAdapter.this)) {
                        return;
                    }
                    if (mCategoryItemFilteredList.get(position).getCount() >= 0) {
                        // Items with sizes or addons are never counted here; the activity's addon
                        // dialog takes over and the count stays unchanged.
                        if (mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0 || mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0) {
                            mContext.showAddonDialog(mCategoryItemFilteredList.get(position));
                            return;
                        }

                        // For plain items the count rises by one on the item itself, the shown
                        // count updates at once, and then the activity gets the item so it can
                        // recompute the price.
                        int count = mCategoryItemFilteredList.get(position).getCount() + 1;
                        mCategoryItemFilteredList.get(position).setCount(count);
                        holder.mTvCount.setText(count + "");
                        mContext.setItemPrice(mCategoryItemFilteredList.get(position));

                        if (isOfferOfTheDayItemAt(QsrProductsMenuAdapter.this, position)) {
                            isSelected = true;
                        }
                        setData();
                    }
                }
            });
            holder.mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOfferOfTheDayItemAt(QsrProductsMenuAdapter.this, position) && isSelected(QsrProductsMenuAdapter.this)) {
                        return;
                    }
                    if (mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0 || mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0) {
                        mContext.showAddonDialog(mCategoryItemFilteredList.get(position));
                        return;
                    }
                    // The first add always sets the count to exactly 1 and swaps the add button
                    // for the counter.
                    holder.mTvAdd.setVisibility(View.GONE);
                    holder.mLLViewAdd.setVisibility(View.VISIBLE);
                    holder.mLLViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
                    holder.mTvCount.setText("1");
                    mCategoryItemFilteredList.get(position).setCount(1);
                    // The first add turns on the activity's order confirmation view if it is off.
                    if (!mContext.isEnableOrderConfirmView()) {
                        mContext.setEnableOrderConfirmView(true);
                    }

                    if (!isCheckPromData) {
                        mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                    } else {
                        if (ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getItemName() != null) {
                            if (ttApplication.getPromotionalData().getItemId().equals(mCategoryItemFilteredList.get(position))) {
                                mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                            } else {
                                mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                            }
                        } else {
                            mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                        }
                    }
                    // Once an offer item is added, taps on add for any offer item are ignored
                    // until this one returns to zero.
                    if (isOfferOfTheDayItemAt(QsrProductsMenuAdapter.this, position)) {
                        isSelected = true;
                    }
                    setData();
                }
            });
            holder.mTvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap at count zero does nothing, so the count never goes below zero here.
                    if (mCategoryItemFilteredList.get(position).getCount() > 0) {
                        // Items with sizes or addons are removed through the activity's delete
                        // dialog instead of a plain decrement.
                        if (mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0 || mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0) {
                            mContext.showDeleteAddonDialog(mCategoryItemFilteredList.get(position));
                            return;
                        }
                        int count = mCategoryItemFilteredList.get(position).getCount() - 1;
                        mCategoryItemFilteredList.get(position).setCount(count);

                        holder.mTvCount.setText(count + "");
                        if (isCheckPromData && mCategoryItemFilteredList.get(position).getCount() == 0) {
                            mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                        } else {
                            mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                        }
                        // Bringing an offer item to zero clears the adapter-wide flag, so on the
                        // next rebind the other offer rows show their add buttons in the normal
                        // state again.
                        if (count == 0) {
                            if (isOfferOfTheDayItemAt(QsrProductsMenuAdapter.this, position)) {
                                isSelected = false;
                            }
                        }
                        setData();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryItemFilteredList.size();
    }

    /**
     * Looks up each row view once, when the row is inflated, so binding only sets values on these
     * references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlItem;
        CardView mCvProduct;
        ImageView mImgProduct;
        ImageView mImgType;
        TextView mTvProductName;
        ShowMoreTextView mTvProductDescription;
        TextView mTvActualPrice;
        TextView mTvProductPrice;
        TextView mTvCustomizable;
        TextView mTvAdd;
        TextView mTvMinus;
        TextView mTvCount;
        TextView mTvAddition;
        LinearLayout mLLViewAdd;
        TextView tv_original_price;


        public ViewHolder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(AppResources.id.rl_item);
            mCvProduct = (CardView) itemView.findViewById(AppResources.id.cv_product);
            mImgProduct = (ImageView) itemView.findViewById(AppResources.id.iv_product);
            mImgType = (ImageView) itemView.findViewById(AppResources.id.img_type);
            mTvProductName = (TextView) itemView.findViewById(AppResources.id.text_view_product_name);
            mTvProductDescription = (ShowMoreTextView) itemView.findViewById(AppResources.id.text_view_description);
            mTvActualPrice = (TextView) itemView.findViewById(AppResources.id.tv_actual_price);
            mTvProductPrice = (TextView) itemView.findViewById(AppResources.id.tv_product_price);
            mTvCustomizable = (TextView) itemView.findViewById(AppResources.id.tv_customizable);
            mTvAdd = (TextView) itemView.findViewById(AppResources.id.text_view_add);
            mTvMinus = (TextView) itemView.findViewById(AppResources.id.tv_surplus);
            mTvCount = (TextView) itemView.findViewById(AppResources.id.tv_count);
            mTvAddition = (TextView) itemView.findViewById(AppResources.id.tv_addition);
            mLLViewAdd = (LinearLayout) itemView.findViewById(AppResources.id.ll_view_add);
            tv_original_price = (TextView) itemView.findViewById(AppResources.id.tv_original_price);

        }
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    /**
     * The click handlers call this after a count change. A full notifyDataSetChanged is used
     * because a change to isSelected can alter how other offer rows look, not only the tapped row.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    public void setVegFilter(boolean isVegChecked) {
        this.isVegChecked = isVegChecked;
    }

    /**
     * Clears the held list, copies the given items into it and rebinds every row. The argument
     * must be a different list object from the held one, since the clear runs before the copy.
     * Because the held list is the constructor's list, the caller's list changes too.
     */
    public void updateAdapter(List<QsrCategoryItem> categoryItemList) {
        mCategoryItemFilteredList.clear();
        mCategoryItemFilteredList.addAll(categoryItemList);
        notifyDataSetChanged();
    }

    /**
     * With a URL, the card is shown but the image stays hidden until Picasso reports success. The
     * callbacks can run after the rest of the bind has set the counter, so they derive the add
     * button's visibility from the counter's instead of forcing one value.
     */
    private void setProductImage(ViewHolder holder, int position) {
        String imageUrl = mCategoryItemFilteredList.get(position).getImageUrl();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            imageUrl = mCategoryItemFilteredList.get(position).getImageUrl();
            holder.mCvProduct.setVisibility(View.VISIBLE);
            holder.mImgType.setVisibility(View.GONE);
            holder.mImgProduct.setVisibility(View.GONE);
            Picasso.get().load(imageUrl)
                    .into(holder.mImgProduct, new Callback() {

                        @Override
                        public void onSuccess() {
                            holder.mImgProduct.setVisibility(View.VISIBLE);
                            // Shows the add button only when the counter is hidden, so the two are
                            // never visible together.
                            holder.mTvAdd.setVisibility(holder.mLLViewAdd.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.mImgProduct.setVisibility(View.GONE);
                            holder.mTvAdd.setVisibility(holder.mLLViewAdd.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }
                    });
        } else {
            // With no URL, the card is hidden, the type icon is shown in its place, and the add
            // button and counter get a top margin of 20, which is in pixels and not scaled for
            // screen density.
            holder.mCvProduct.setVisibility(View.GONE);
            holder.mImgType.setVisibility(View.VISIBLE);
            holder.mTvAdd.setVisibility(View.VISIBLE);
            holder.mImgProduct.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mTvAdd.getLayoutParams();
            params.topMargin = 20;
            holder.mTvAdd.setLayoutParams(params);
            holder.mTvAdd.requestLayout();

            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) holder.mLLViewAdd.getLayoutParams();
            params1.topMargin = 20;
            holder.mLLViewAdd.setLayoutParams(params1);
            holder.mLLViewAdd.requestLayout();
        }
    }

    /**
     * An item type of Veg, Non-Veg or Egg, in any letter case, picks the matching icon, and any
     * other non-null value hides it.
     */
    private void setProductImageType(ViewHolder holder, int position) {
        if (mCategoryItemFilteredList.get(position).getItemType() != null) {

            if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Veg")) {
                holder.mImgType.setImageResource(AppResources.drawable.ic_veg_only);
                holder.mImgType.setVisibility(View.VISIBLE);
            } else if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Non-Veg")) {
                holder.mImgType.setImageResource(AppResources.drawable.ic_nonveg_only);
                holder.mImgType.setVisibility(View.VISIBLE);
            } else if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Egg")) {
                holder.mImgType.setImageResource(AppResources.drawable.ic_egg_only);
                holder.mImgType.setVisibility(View.VISIBLE);
            } else {
                holder.mImgType.setVisibility(View.GONE);
            }
        }

        // When the stored transaction_type preference equals "6", the icon is hidden whatever the
        // item type.
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
            holder.mImgType.setVisibility(View.GONE);
        }
    }

    /**
     * The name is wrapped in bold tags and parsed as HTML, so any markup in the name itself is
     * interpreted too.
     */
    private void setProductName(ViewHolder holder, int position) {
        if (!Utility.isNullOrEmpty(mCategoryItemFilteredList.get(position).getItemName())) {
            String html = "<b>" + mCategoryItemFilteredList.get(position).getItemName() + "</b>";
            holder.mTvProductName.setText(Html.fromHtml(html));
        } else {
            holder.mTvProductName.setText("");
        }
    }

    /**
     * A description is cut to two lines with More and Less toggles in the orange accent colour,
     * and a null or empty description hides the view.
     */
    private void setProductDescription(ViewHolder holder, int position) {
        if (!Utility.isNullOrEmpty(mCategoryItemFilteredList.get(position).getDescription())) {
            holder.mTvProductDescription.setVisibility(View.VISIBLE);
            holder.mTvProductDescription.setText(mCategoryItemFilteredList.get(position).getDescription());
            holder.mTvProductDescription.setShowingLine(2);
            holder.mTvProductDescription.addShowMoreText("More");
            holder.mTvProductDescription.setShowMoreTextColor(mContext.getResources().getColor(AppResources.color.orange_13103F));
            holder.mTvProductDescription.addShowLessText("Less");
            holder.mTvProductDescription.setShowLessTextColor(mContext.getResources().getColor(AppResources.color.orange_13103F));
        } else {
            holder.mTvProductDescription.setVisibility(View.GONE);
        }
    }

    /**
     * The customizable label appears whenever the item has at least one size or addon, which is
     * the same test the click handlers use to send the item to the addon dialogs.
     */
    private void setProductCustomizable(ViewHolder holder, int position) {
        if (mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0 || mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0) {
            holder.mTvCustomizable.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCustomizable.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the default row state: add button shown, counter hidden, plus, minus and count
     * visible, prices and texts empty, and the add text back to orange after the greyed offer
     * state.
     */
    private void resetChildHolder(ViewHolder holder) {
        holder.mRlItem.setVisibility(View.VISIBLE);

        holder.mTvCustomizable.setVisibility(View.GONE);
        holder.mCvProduct.setVisibility(View.GONE);
        holder.mImgType.setVisibility(View.GONE);
        holder.mTvProductPrice.setVisibility(View.GONE);
        holder.mTvActualPrice.setText("");
        holder.tv_original_price.setText("");
        holder.mTvAdd.setTextColor(ContextCompat.getColor(mContext, AppResources.color.orange_13103F));

        holder.mTvProductName.setText("");
        holder.mTvProductDescription.setText("");

        holder.mTvAdd.setVisibility(View.VISIBLE);
        holder.mLLViewAdd.setVisibility(View.GONE);
        holder.mTvAddition.setVisibility(View.VISIBLE);
        holder.mTvMinus.setVisibility(View.VISIBLE);
        holder.mTvCount.setVisibility(View.VISIBLE);
    }

    /**
     * A count above zero shows the counter with the plus available; a count of zero or less shows
     * the add button and an empty count.
     */
    private void setItemDataTillMaxQuantity(ViewHolder holder, int position) {
        if (mCategoryItemFilteredList.get(position).getCount() > 0) {
            holder.mTvAddition.setVisibility(View.VISIBLE);
            holder.mTvAdd.setVisibility(View.GONE);
            holder.mTvAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
            holder.mLLViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
            holder.mLLViewAdd.setVisibility(View.VISIBLE);
            holder.mTvCount.setText(mCategoryItemFilteredList.get(position).getCount() + "");
        } else {
            holder.mTvAddition.setVisibility(View.VISIBLE);
            holder.mTvAdd.setVisibility(View.VISIBLE);
            holder.mTvAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
            holder.mLLViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg_qsr);
            holder.mLLViewAdd.setVisibility(View.GONE);
            holder.mTvCount.setText("");
        }
    }

    /**
     * Picks the price layout through isOfferOfTheDayItem; rows that match the promotional data are
     * priced by setPromotionalDataItemPrice instead.
     */
    private void setItemPrice(ViewHolder holder, int position) {

        if (isOfferOfTheDayItem(position)) {
            // An offer item shows org_price parsed as a double and struck through, next to
            // itemPrice. If the item has sizes, the cheapest size price replaces org_price.
            // When org_price is not numeric, itemPrice is used in its place.
            double orgPrice;
            try {
                orgPrice = Double.parseDouble(mCategoryItemFilteredList.get(position).getOrg_price());
            } catch (NumberFormatException e) {
                orgPrice = mCategoryItemFilteredList.get(position).getItemPrice();
            }
            // Example: an org_price of "299", an itemPrice of 199.0 and no sizes show ₹ 299.0
            // struck through, next to ₹ 199.0.
            holder.mTvActualPrice.setText(rupee + String.valueOf(getLowItemPriceFromSize(orgPrice, position)));
            holder.mTvActualPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTvProductPrice.setVisibility(View.VISIBLE);
            holder.mTvProductPrice.setText(rupee + String.valueOf(mCategoryItemFilteredList.get(position).getItemPrice()));
        } else {
            // Ordinary items show the lowest size price, or itemPrice when there are no sizes, as
            // the current price with strike-through cleared. A non-zero discount below itemPrice
            // adds a struck-through original price equal to itemPrice plus discount. Example:
            // itemPrice 180.0 with discount 20.0 shows ₹ 200.0, while a discount of 200.0 leaves
            // that text empty from the reset.
            holder.mTvProductPrice.setVisibility(View.GONE);
            holder.mTvActualPrice.setPaintFlags(0);
            holder.mTvActualPrice.setText(rupee + String.valueOf(getLowItemPriceFromSize(mCategoryItemFilteredList.get(position).getItemPrice(), position)));
            holder.tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (mCategoryItemFilteredList.get(position).getDiscount() != 0d) {
                if (mCategoryItemFilteredList.get(position).getDiscount() < mCategoryItemFilteredList.get(position).getItemPrice()) {
                    Double discount = mCategoryItemFilteredList.get(position).getDiscount();
                    holder.tv_original_price.setText(rupee + (mCategoryItemFilteredList.get(position).getItemPrice() + discount));
                }
            }
        }
    }

    /**
     * Returns the cheapest size price when the item has sizes, ignoring the itemPrice argument,
     * and otherwise returns that argument. Example: sizes priced 250, 150 and 200 give 150. The
     * sort runs on the list that getSizes returns and leaves it in ascending price order.
     */
    private double getLowItemPriceFromSize(double itemPrice, int position) {
        if (mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0) {
            List<Size> sizeList = mCategoryItemFilteredList.get(position).getSizes();
            Collections.sort(sizeList, new Comparator<Size>() {
                public int compare(Size s1, Size s2) {
                    return s1.getItemSizePrice().compareTo(s2.getItemSizePrice());
                }
            });
            itemPrice = sizeList.get(0).getItemSizePrice();
        }
        return itemPrice;
    }

    /**
     * Shows a fixed price of ₹ 1 as the current price, with the item's lowest size price or item
     * price struck through beside it; that struck-through text has no rupee prefix.
     */
    private void setPromotionalDataItemPrice(ViewHolder holder, int position) {

        holder.mTvProductPrice.setVisibility(View.VISIBLE);
        holder.mTvProductPrice.setText("\u20B9 1");
        holder.mTvActualPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mTvActualPrice.setText("" + String.valueOf(getLowItemPriceFromSize(mCategoryItemFilteredList.get(position).getItemPrice(), position)));
    }

    /**
     * An item counts as an offer-of-the-day item whenever org_price is non-null, even if it is not
     * numeric; in that case setItemPrice uses itemPrice in its place.
     */
    private boolean isOfferOfTheDayItem(int position) {
        return mCategoryItemFilteredList.get(position).getOrg_price() != null;
    }

    /**
     * These static accessors read or write the private state of the adapter passed in;
     * getFilteredItemList returns the held list itself, so changes through it reach the rows on
     * the next rebind.
     */
    public static boolean isSelected(QsrProductsMenuAdapter QsrProductsMenuAdapter) {
        return QsrProductsMenuAdapter.isSelected;
    }

    public static List getFilteredItemList(QsrProductsMenuAdapter QsrProductsMenuAdapter) {
        return QsrProductsMenuAdapter.mCategoryItemFilteredList;
    }

    public static QsrMenuTabsActivity getContext(QsrProductsMenuAdapter QsrProductsMenuAdapter) {
        return QsrProductsMenuAdapter.mContext;
    }

    public static TTApplication getTtApplication(QsrProductsMenuAdapter QsrProductsMenuAdapter) {
        return QsrProductsMenuAdapter.ttApplication;
    }

    /**
     * Rows reflect a change to the flag only after the next rebind, such as through setData.
     */
    public static void setSelected(QsrProductsMenuAdapter QsrProductsMenuAdapter, boolean isSelected) {
        QsrProductsMenuAdapter.isSelected = isSelected;
    }

    /**
     * The click listeners above call this with their own adapter, and it gives the same result as
     * isOfferOfTheDayItem.
     */
    public static boolean isOfferOfTheDayItemAt(QsrProductsMenuAdapter QsrProductsMenuAdapter, int position) {
        return QsrProductsMenuAdapter.isOfferOfTheDayItem(position);
    }
}
