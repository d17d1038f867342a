/*
 * Shows menu items in a grid with an image, a food-type badge, a name, a description, a price and
 * an add/remove stepper, and passes quantity changes to the hosting activity. onBindViewHolder
 * first resets the recycled holder, then calls the setter helpers in a fixed order, and finally
 * attaches click listeners. Each item's count is stored on the item itself. Each click changes
 * that count, calls the activity's setItemPrice and then refreshes the whole adapter, so every row
 * is rebound from the stored counts. Items with sizes or addons never change their count here; the
 * activity's dialogs handle them. The isSelected flag is shared by all rows, so one
 * offer-of-the-day item with a count above zero disables adding the other offer items.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.res.ColorStateList;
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

import com.ralnoria.mywallet.R;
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

public class QsrGridProductsMenuAdapter extends RecyclerView.Adapter<QsrGridProductsMenuAdapter.ViewHolder> {
    private static final String TAG = QsrGridProductsMenuAdapter.class.getSimpleName();
    private List<QsrCategoryItem> mCategoryItemList;
    private List<QsrCategoryItem> mCategoryItemFilteredList;
    private TextView mItemNotFound;
    private int colorPrice, colorCount, color;
    private boolean isVegChecked;
    /**
     * Prefix for every displayed price, with a trailing space, giving text like "₹ 120.0" once a
     * double is appended.
     */
    private String rupee = "\u20B9 ";
    private QsrMenuTabsActivity mContext;
    private ColorMatrix mColorMatrix = new ColorMatrix();
    /**
     * Shared by every row, not kept per item: it becomes true when any offer-of-the-day item has a
     * count above zero. It returns to false only when such an item is decremented to zero by the
     * minus button.
     */
    private boolean isSelected = false;
    boolean isCheck = false;

    private TTApplication ttApplication;
    boolean isCheckPromData;

    /**
     * Both list fields start as the same reference, so the grid renders the caller's list directly
     * and count changes are written to the caller's items.
     */
    public QsrGridProductsMenuAdapter(QsrMenuTabsActivity mContext, List<QsrCategoryItem> categoryItemList, TextView itemNotFound, boolean isCheckPromData,TTApplication ttApplication) {
        this.mContext = mContext;
        this.mCategoryItemList = categoryItemList;
        this.mCategoryItemFilteredList = categoryItemList;
        this.mItemNotFound = itemNotFound;
        this.isCheckPromData = isCheckPromData;
        this.ttApplication = ttApplication;
    }


    /**
     * Returns the cheapest size price when the item has sizes, otherwise mPrice unchanged. For
     * example, sizes priced 150.0, 90.0 and 120.0 sort to 90.0, 120.0, 150.0, and the method
     * returns 90.0. The sort is applied to the list returned by getSizes, not to a separate copy
     * made here. When sizes exist, the mPrice argument is ignored.
     */
    private double getLowItemPriceFromSize(double mPrice, int position) {
        double price = 0.0;
        if (mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0) {
            List<Size> sizeList = mCategoryItemFilteredList.get(position).getSizes();
            Collections.sort(sizeList, new Comparator<Size>() {
                @Override
                public int compare(Size o1, Size o2) {
                    return o1.getItemSizePrice().compareTo(o2.getItemSizePrice());
                }
            });
            price = sizeList.get(0).getItemSizePrice();
        } else {
            price = (double) mPrice;
        }
        return price;
    }

    /**
     * An item counts as an offer-of-the-day item whenever it has any org_price string, even one
     * that does not parse as a number.
     */
    private boolean isOfferOfTheDayItem(int position) {
        return mCategoryItemFilteredList.get(position).getOrg_price() != null;
    }

    @NonNull
    @Override

    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_qsr_grid_product, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holders are recycled, so this clears the text, the visibility and the Add text colour left
     * by the previous row before the helpers fill them in again. The Add colour is restored from
     * the colours captured in the ViewHolder, because the offer branch can turn it grey. Paint
     * flags are not cleared here; setItemPrice sets them in each of its branches.
     */
    private void resetChildHolder(ViewHolder itemRowHolder) {
        itemRowHolder.mRlItem.setVisibility(View.VISIBLE);
        itemRowHolder.mTvCustomizable.setVisibility(View.GONE);
        itemRowHolder.mCvProduct.setVisibility(View.GONE);
        itemRowHolder.mImgType.setVisibility(View.GONE);
        itemRowHolder.mTvProductPrice.setVisibility(View.GONE);
        itemRowHolder.mTvActualPrice.setText("");
        itemRowHolder.mTvProductName.setText("");
        itemRowHolder.mTvProductDescription.setText("");
        itemRowHolder.mTvAdd.setVisibility(View.VISIBLE);
        itemRowHolder.mTvAdd.setTextColor(itemRowHolder.mAddTextColors);
        itemRowHolder.tv_original_price.setText("");
        itemRowHolder.mLLViewAdd.setVisibility(View.GONE);
        itemRowHolder.mTvAddition.setVisibility(View.VISIBLE);
        itemRowHolder.mTvMinus.setVisibility(View.VISIBLE);
        itemRowHolder.mTvCount.setVisibility(View.VISIBLE);
    }


    /**
     * Used for normal items still under their quantity limit. At count zero, only the Add button
     * shows, and the plus button is INVISIBLE so it keeps its space. From one upward, Add is
     * hidden and the stepper shows the count with a working plus button.
     */
    private void setItemDataTillMaxQuantity(ViewHolder holder, int position) {
        if (mCategoryItemFilteredList.get(position).getCount() > 0) {
            holder.mTvAdd.setVisibility(View.GONE);
            holder.mLLViewAdd.setVisibility(View.VISIBLE);
            holder.mTvAddition.setVisibility(View.VISIBLE);

            holder.mTvAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
            holder.mLLViewAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
            holder.mTvCount.setText("" + mCategoryItemFilteredList.get(position).getCount());
        } else {
            holder.mTvAdd.setVisibility(View.VISIBLE);
            holder.mLLViewAdd.setVisibility(View.GONE);
            holder.mTvAddition.setVisibility(View.INVISIBLE);
            holder.mTvAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
            holder.mLLViewAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
            holder.mTvCount.setText("");
        }
    }

    /**
     * Offer items show the original price struck through, followed by the current price. Both
     * prices pass through the size lookup, so when sizes exist both show the cheapest size price.
     * The original price is parsed as a double; when it is not numeric, the item price is used
     * in its place.
     */
    private void setItemPrice(ViewHolder holder, int position) {
        if (isOfferOfTheDayItem(position)) {
            double orgPrice;
            try {
                orgPrice = Double.parseDouble(mCategoryItemFilteredList.get(position).getOrg_price());
            } catch (NumberFormatException e) {
                orgPrice = mCategoryItemFilteredList.get(position).getItemPrice();
            }
            holder.mTvActualPrice.setText(rupee + String.valueOf(getLowItemPriceFromSize(orgPrice, position)));
            holder.mTvActualPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTvProductPrice.setVisibility(View.VISIBLE);
            holder.mTvProductPrice.setText(rupee + String.valueOf(getLowItemPriceFromSize(mCategoryItemFilteredList.get(position).getItemPrice(), position)));
        } else {
            // Normal items show one unstruck price in mTvActualPrice and hide the second price
            // view. The struck flag is cleared because a recycled holder may still carry it from
            // an offer row.
            holder.mTvProductPrice.setVisibility(View.GONE);
            holder.mTvActualPrice.setPaintFlags(0);
            holder.mTvActualPrice.setText(rupee + String.valueOf(getLowItemPriceFromSize(mCategoryItemFilteredList.get(position).getItemPrice(), position)));


            // A discount is shown only when it is non-zero and smaller than the item price. The
            // pre-discount figure is price plus discount: a price of 180.0 with a discount of 20.0
            // shows "₹ 200.0" struck through. Otherwise the view keeps the empty text set by
            // resetChildHolder.
            if (mCategoryItemFilteredList.get(position).getDiscount()!=0.0 && mCategoryItemFilteredList.get(position).getItemPrice()>mCategoryItemFilteredList.get(position).getDiscount()) {

               double original_price = mCategoryItemFilteredList.get(position).getDiscount();
               String original_price_before =  String.valueOf(mCategoryItemFilteredList.get(position).getItemPrice()+original_price);

                holder.tv_original_price.setText(rupee+original_price_before);

            }

            holder.tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Shows the customizable marker only when the item has at least one addon; sizes alone do not
     * show it.
     */
    private void setProductCustomizable(ViewHolder holder, int position) {
        if (mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0) {
            holder.mTvCustomizable.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCustomizable.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty description is collapsed to two lines, with "More" and "Less" toggles in the
     * same colour. An empty or null description hides the view completely.
     */
    private void setProductDescription(ViewHolder holder, int position) {
        if (!Utility.isNullOrEmpty(mCategoryItemFilteredList.get(position).getDescription())) {
            holder.mTvProductDescription.setVisibility(View.VISIBLE);
            holder.mTvProductDescription.setText(mCategoryItemFilteredList.get(position).getDescription());

            holder.mTvProductDescription.setShowingLine(2);
            holder.mTvProductDescription.addShowMoreText("More");
            holder.mTvProductDescription.setShowMoreTextColor(mContext.getResources().getColor(R.color.orange_13103F));
            holder.mTvProductDescription.addShowLessText("Less");
            holder.mTvProductDescription.setShowLessTextColor(mContext.getResources().getColor(R.color.orange_13103F));
        } else {
            holder.mTvProductDescription.setVisibility(View.GONE);
        }
    }

    /**
     * When there is an image URL, the card is shown but the image stays hidden until Picasso
     * reports a successful load. A failed load leaves it hidden, so no broken image appears.
     */
    private void setProductImage(ViewHolder holder, int position) {
        String imageUrl = mCategoryItemFilteredList.get(position).getImageUrl();

        if (imageUrl != null && !imageUrl.isEmpty()) {
            imageUrl = mCategoryItemFilteredList.get(position).getImageUrl();
            holder.mCvProduct.setVisibility(View.VISIBLE);
            holder.mImgType.setVisibility(View.GONE);
            holder.mImgProduct.setVisibility(View.GONE);
            Picasso.get()
                    .load(imageUrl)
                    .into(holder.mImgProduct, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.mImgProduct.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.mImgProduct.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Without a URL, any pending Picasso request for this recycled view is cancelled, and
            // the drawable is cleared. Without this, a load started for an earlier row could still
            // land in this row.
            holder.mCvProduct.setVisibility(View.VISIBLE);
            holder.mImgType.setVisibility(View.VISIBLE);
            Picasso.get().cancelRequest(holder.mImgProduct);
            holder.mImgProduct.setImageDrawable(null);
            holder.mImgProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after setProductImage, so its badge visibility overrides the one set there. Only "Veg",
     * "Non-Veg" and "Egg" (in any letter case) get an icon; a null type leaves the visibility as
     * it was.
     */
    private void setProductImageType(ViewHolder holder, int position) {
        if (mCategoryItemFilteredList.get(position).getItemType() != null) {
            if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Veg")) {
                holder.mImgType.setImageResource(R.drawable.ic_veg_only);
                holder.mImgType.setVisibility(View.VISIBLE);
            } else if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Non-Veg")) {
                holder.mImgType.setImageResource(R.drawable.ic_nonveg_only);
                holder.mImgType.setVisibility(View.VISIBLE);
            } else if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Egg")) {
                holder.mImgType.setImageResource(R.drawable.ic_egg_only);
                holder.mImgType.setVisibility(View.VISIBLE);
            } else {
                holder.mImgType.setVisibility(View.GONE);
            }
        }

        // A stored transaction_type of "6" hides the badge on every row, whatever the item type.
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6"))
            holder.mImgType.setVisibility(View.GONE);
    }

    private void setProductName(ViewHolder holder, int position) {
        if (!Utility.isNullOrEmpty(mCategoryItemFilteredList.get(position).getItemName())) {
            // The name is wrapped in bold tags and parsed as HTML, so any markup already in the
            // name is parsed as well.
            String name = "<b>" + mCategoryItemFilteredList.get(position).getItemName() + "</b>";
            holder.mTvProductName.setText(Html.fromHtml(name));
        } else {
            holder.mTvProductName.setText("");
        }
    }

    /**
     * The promotional item shows a fixed current price of "₹ 1", with its usual lowest price
     * struck through beside it. That struck price has no rupee prefix.
     */
    private void setPromotionalDataItemPrice(ViewHolder holder, int position) {
        holder.mTvProductPrice.setVisibility(View.VISIBLE);
        holder.mTvProductPrice.setText("\u20B9 " + 1);
        holder.mTvActualPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mTvActualPrice.setText("" + getLowItemPriceFromSize((double) mCategoryItemFilteredList.get(position).getItemPrice(), position));
    }

    @Override
    public int getItemCount() {
        // Counts every entry in the list, header items included, even though onBindViewHolder
        // binds nothing for headers.
        return mCategoryItemFilteredList.size();
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    public void setVegFilter(boolean isChecked) {
        this.isVegChecked = isChecked;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Header items are skipped: nothing on their holder is reset, filled in or given a
        // listener.
        if (!mCategoryItemFilteredList.get(position).isHeader()) {
            resetChildHolder(holder);

            setProductImage(holder, position);

            setProductImageType(holder, position);


            setProductName(holder, position);

            setProductDescription(holder, position);


            setProductCustomizable(holder, position);



            /*Show Offer of the day item details */
            if (isOfferOfTheDayItem(position)) {
                if (mCategoryItemFilteredList.get(position).getCount() > 0) {
                    isSelected = true;
                    holder.mTvAddition.setVisibility(View.INVISIBLE);
                    holder.mTvAdd.setVisibility(View.GONE);
                    holder.mTvAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                    holder.mLLViewAdd.setVisibility(View.VISIBLE);
                    holder.mTvCount.setText("" + mCategoryItemFilteredList.get(position).getCount());
                } else {
                    if (isSelected) {
                        holder.mTvAddition.setVisibility(View.INVISIBLE);
                        holder.mTvAdd.setVisibility(View.VISIBLE);
                        holder.mTvAdd.setBackgroundResource(R.drawable.edit_text_bg1_qsr);
                        holder.mTvAdd.setTextColor(ContextCompat.getColor(mContext, R.color.transparent_black_percent_60));
                        holder.mLLViewAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                        holder.mLLViewAdd.setVisibility(View.GONE);
                        holder.mTvCount.setText("");
                    } else {
                        holder.mTvAddition.setVisibility(View.VISIBLE);
                        holder.mTvAdd.setVisibility(View.VISIBLE);
                        holder.mTvAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                        holder.mLLViewAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                        holder.mLLViewAdd.setVisibility(View.GONE);
                        holder.mTvCount.setText("");
                    }
                }
                /* Show normal items details */
            } else if (mCategoryItemFilteredList.get(position).getItemQuantity() == -1) {
                setItemDataTillMaxQuantity(holder, position);

            } else if (mCategoryItemFilteredList.get(position).getCount() < mCategoryItemFilteredList.get(position).getItemQuantity()) {
                setItemDataTillMaxQuantity(holder, position);

            } else {
                holder.mTvAddition.setVisibility(View.INVISIBLE);
                holder.mTvAdd.setVisibility(View.GONE);
                holder.mTvAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                holder.mLLViewAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                holder.mLLViewAdd.setVisibility(View.VISIBLE);
                holder.mTvCount.setText("" + mCategoryItemFilteredList.get(position).getCount());
            }
            // The promotional price applies only to the row whose name (ignoring case) and id both
            // match the stored promotional data. Every other row, or every row when there is no
            // promotional data, uses the normal price display.
            if (isCheckPromData && ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getItemName() != null) {
                if (!ttApplication.getPromotionalData().getItemName().equalsIgnoreCase(mCategoryItemFilteredList.get(position).getItemName()) || !ttApplication.getPromotionalData().getItemId().equals(mCategoryItemFilteredList.get(position).getItemId())) {
                    setItemPrice(holder, position);
                } else {
                    setPromotionalDataItemPrice(holder, position);
                }
            } else {
                setItemPrice(holder, position);
            }

            // Listeners are set again on every bind, replacing those of the row this holder showed
            // before. Each one captures the position it was bound with.
            holder.mImgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imgUrl = mCategoryItemFilteredList.get(position).getImageUrl();
                    if (!Utility.isNullOrEmpty(imgUrl)) {
                        TTProgressDialog.getInstance().showPopup_Fullscreen_itemImage(mContext, imgUrl);
                    }
                }
            });

            holder.mTvAddition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Does nothing for an offer item while any offer item is selected. Items with
                    // sizes or addons open the activity's addon dialog instead of changing the
                    // count here.
                    if (isOfferOfTheDayItem(position) && isSelected) {
                    } else {
                        if (mCategoryItemFilteredList.get(position).getCount() >= 0) {
                            if ((mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0)
                                    || (mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0)) {
                                mContext.showAddonDialog(mCategoryItemFilteredList.get(position));
                            } else {
                                int lastCount = mCategoryItemFilteredList.get(position).getCount();
                                lastCount++;
                                mCategoryItemFilteredList.get(position).setCount(lastCount);
                                holder.mTvCount.setText("" + (lastCount + 1));
                                mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                                if (isOfferOfTheDayItem(position)) {
                                    isSelected = true;
                                }
                                // The full refresh rebinds every row, so the displayed count and
                                // the enabled state of other offer items are rebuilt from the
                                // stored counts and the isSelected flag.
                                refreshAdapter();
                            }
                        }
                    }
                }
            });

            holder.mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add is the first tap for an item: items without sizes or addons get a count
                    // of 1 at once and switch to the stepper. The order confirmation view is
                    // turned on if it was off.
                    if (isOfferOfTheDayItem(position) && isSelected) {
                        return;
                    } else {
                        if (mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0
                                || mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0) {
                            mContext.showAddonDialog(mCategoryItemFilteredList.get(position));
                        } else {
                            holder.mTvAdd.setVisibility(View.GONE);
                            holder.mLLViewAdd.setVisibility(View.VISIBLE);
                            holder.mLLViewAdd.setBackgroundResource(R.drawable.edit_text_bg_qsr);
                            holder.mTvCount.setText("1");
                            mCategoryItemFilteredList.get(position).setCount(1);

                            if (!mContext.isEnableOrderConfirmView()) {
                                mContext.setEnableOrderConfirmView(true);
                            }
                            // Each branch of the promotional check passes the item to the same
                            // activity setItemPrice call.
                            if (isCheckPromData) {
                                if (ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getItemName() != null) {
                                    if (ttApplication.getPromotionalData().getItemId().equals(mCategoryItemFilteredList.get(position).getItemId())) {
                                        mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                                    } else {
                                        mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                                    }
                                } else {
                                    mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                                }
                            } else {
                                mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                            }
                            // Adding an offer item marks it selected, so after the refresh the
                            // other offer items show the greyed Add button.
                            if (isOfferOfTheDayItem(position)) {
                                isSelected = true;
                            }
                            refreshAdapter();
                        }
                    }
                }
            });


            holder.mTvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus button only acts on counts above zero, so a count cannot go
                    // negative here. Items with sizes or addons open the activity's delete dialog
                    // instead.
                    if (mCategoryItemFilteredList.get(position).getCount() > 0) {
                        if ((mCategoryItemFilteredList.get(position).getSizes() != null && mCategoryItemFilteredList.get(position).getSizes().size() > 0)
                                || (mCategoryItemFilteredList.get(position).getAddons() != null && mCategoryItemFilteredList.get(position).getAddons().size() > 0)) {
                            mContext.showDeleteAddonDialog(mCategoryItemFilteredList.get(position));
                        } else {
                            int count = mCategoryItemFilteredList.get(position).getCount();
                            count = count - 1;
                            mCategoryItemFilteredList.get(position).setCount(count);
                            holder.mTvCount.setText("" + count);
                            if (isCheckPromData && mCategoryItemFilteredList.get(position).getCount() == 0) {
                                mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                            } else {
                                mContext.setItemPrice(mCategoryItemFilteredList.get(position));
                            }

                            // Dropping an offer item to zero clears the shared flag, so the other
                            // offer items can be added again after the refresh.
                            if (count == 0 && isOfferOfTheDayItem(position))
                                isSelected = false;
                            refreshAdapter();
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLLViewAdd;
        CardView mCvProduct;
        RelativeLayout mRlItem;
        ImageView mImgProduct, mImgType;
        TextView mTvProductName, mTvActualPrice, mTvMinus, mTvCount, mTvAddition, mTvProductPrice, mTvCustomizable, mTvAdd;
        ShowMoreTextView mTvProductDescription;
        TextView tv_original_price;
        ColorStateList mAddTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mCvProduct = itemView.findViewById(R.id.cv_product);
            mImgProduct = itemView.findViewById(R.id.iv_product);
            mImgType = itemView.findViewById(R.id.img_type);
            mTvProductName = itemView.findViewById(R.id.text_view_product_name);
            mTvProductDescription = itemView.findViewById(R.id.text_view_description);
            mTvActualPrice = itemView.findViewById(R.id.tv_actual_price);
            mTvProductPrice = itemView.findViewById(R.id.tv_product_price);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            mTvCustomizable = itemView.findViewById(R.id.tv_customizable);
            mTvAdd = itemView.findViewById(R.id.text_view_add);
            mTvMinus = itemView.findViewById(R.id.tv_surplus);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvAddition = itemView.findViewById(R.id.tv_addition);
            mLLViewAdd = itemView.findViewById(R.id.ll_view_add);
            // The layout's default Add text colours, kept so resetChildHolder can undo the grey
            // colour set on disabled offer rows.
            mAddTextColors = mTvAdd.getTextColors();
        }
    }

}
