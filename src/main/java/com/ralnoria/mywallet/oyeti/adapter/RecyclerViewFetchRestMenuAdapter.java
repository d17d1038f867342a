/*
 * Shows a restaurant menu as a list of category headers and orderable items, filters it by a
 * search string and a veg-only flag, and keeps a per-item count that the user changes with add,
 * plus and minus controls. The constructor takes the full list. getFilter builds a narrowed list
 * that replaces the bound list. onBindViewHolder draws each row and wires its click handlers. Each
 * handler changes the item's count, reports the change to the hosting DynamicTabsActivity through
 * its setItemPrice, and then calls setData to redraw every row. An adapter-wide isSelected flag,
 * shared by all rows, allows only one offer-of-the-day item to be picked at a time.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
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

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.DynamicTabsActivity;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtered rows hold the same CategoryItem objects as the full list, so counts set while a filter
 * is active remain when the filter changes.
 */
public class RecyclerViewFetchRestMenuAdapter extends RecyclerView.Adapter<RecyclerViewFetchRestMenuAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "RecyclerViewFetchRestMenuAdapter";

    /**
     * When true, a row whose name matches the application's promotional item is priced at 1
     * instead of its normal price.
     */
    boolean isCheckPromData;
    private Context mContext;
    /**
     * Full menu, headers included; every filter run starts from this list.
     */
    private List<CategoryItem> mCategoryItemList;
    /**
     * The list actually bound to rows; positions passed to bind and click handlers index into it.
     */
    private List<CategoryItem> mCategoryItemFilteredList;
    /**
     * Shown with a not-found message when a filter run yields no rows, and hidden otherwise.
     */
    private TextView mItemNotFound;
    /**
     * Read only inside performFiltering, so a change takes effect on the next filter call.
     */
    private boolean isVegChecked;
    /**
     * Source of the promotional item that price display and the Add and minus handlers compare
     * against.
     */
    private TTApplication ttApplication;
    /**
     * True while some offer-of-the-day item has a count above zero; while set, Add and plus do
     * nothing on any offer row, and unpicked offer rows are drawn with a greyed Add button.
     */
    private boolean isSelected = false;

    /**
     * Both list fields start as the same reference, so every item, headers included, is shown
     * until a filter publishes.
     */
    public RecyclerViewFetchRestMenuAdapter(List<CategoryItem> categoryItems, TextView itemNotFound, boolean isCheckPromData, TTApplication ttApplication) {
        this.mCategoryItemList = categoryItems;
        this.mCategoryItemFilteredList = categoryItems;
        this.mItemNotFound = itemNotFound;
        this.isCheckPromData = isCheckPromData;
        this.ttApplication = ttApplication;
    }

    /**
     * An item counts as an offer of the day exactly when it carries an original price;
     * setItemPrice then shows that price struck through.
     */
    private boolean isOfferOfTheDayItem(int index) {
        return mCategoryItemFilteredList.get(index).getOrg_price() != null;
    }

    /**
     * Chooses between the Add button (count 0) and the counter with its current count (count above
     * 0); the plus control stays visible in both cases because the item is still below its limit.
     */
    private void setItemDataTillMaxQuantity(ViewHolder viewHolder, int index) {
        if (mCategoryItemFilteredList.get(index).getCount() > 0) {
            viewHolder.tv_addition.setVisibility(View.VISIBLE);
            viewHolder.textViewAdd.setVisibility(View.GONE);
            viewHolder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg);
            viewHolder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
            viewHolder.ll_view_add.setVisibility(View.VISIBLE);
            viewHolder.tv_count.setText("" + mCategoryItemFilteredList.get(index).getCount());

        } else {
            viewHolder.tv_addition.setVisibility(View.VISIBLE);
            viewHolder.textViewAdd.setVisibility(View.VISIBLE);
            viewHolder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg);
            viewHolder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
            viewHolder.ll_view_add.setVisibility(View.GONE);
            viewHolder.tv_count.setText("");
        }
    }

    /**
     * Sets the price views and the item's marked flag; the Add and minus handlers later read that
     * flag to decide which price to report, so bind must run this before a click.
     */
    private void setItemPrice(ViewHolder viewHolder, int index) {
        if (isOfferOfTheDayItem(index)) {
            viewHolder.textViewPrice.setVisibility(View.VISIBLE);
            viewHolder.tv_actual_price.setText("\u20B9".concat(" ") + mCategoryItemFilteredList.get(index).getOrg_price());
            // The original price is struck through and the current price is shown beside it in
            // textViewPrice.
            viewHolder.tv_actual_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.textViewPrice.setText("\u20B9".concat(" ") + (mCategoryItemFilteredList.get(index).getItemPrice()));
            mCategoryItemFilteredList.get(index).setMarkedItem(true);
        } else {
            viewHolder.textViewPrice.setVisibility(View.GONE);
            // Clears the strike-through that a recycled holder may still carry from an offer row.
            viewHolder.tv_actual_price.setPaintFlags(0);
            viewHolder.tv_actual_price.setText("\u20B9".concat(" ") + (mCategoryItemFilteredList.get(index).getItemPrice()));
            mCategoryItemFilteredList.get(index).setMarkedItem(false);
        }
    }

    /**
     * Fixed display for the promotional item: a price of 1 with the rupee sign, and the item's
     * normal price struck through without the sign.
     */
    private void setPromotionalDataItemPrice(ViewHolder viewHolder, int index) {
        viewHolder.textViewPrice.setVisibility(View.VISIBLE);
        viewHolder.textViewPrice.setText("\u20B9 " + 1);
        viewHolder.tv_actual_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tv_actual_price.setText("" + mCategoryItemFilteredList.get(index).getItemPrice());
        mCategoryItemFilteredList.get(index).setMarkedItem(true);
    }

    /**
     * Each call returns a new Filter; filtering runs off the main thread and publishResults swaps
     * in the result.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // The query decides which branch runs: an empty query keeps headers unless
                // veg-only is on, and a non-empty query always drops headers.
                String charString = charSequence.toString();
                List<CategoryItem> resultList;
                // Empty query with veg-only off returns the full list itself, not a copy, so the
                // bound list goes back to the original reference.
                if (charString.isEmpty()) {
                    if (!isVegChecked) {
                        resultList = mCategoryItemList;
                    } else {
                        List<CategoryItem> filteredList = new ArrayList<>();
                        for (CategoryItem row : mCategoryItemList) {
                            if (row.isHeader()) {
                                continue;
                            }
                            if (row.getItemType().toLowerCase().equalsIgnoreCase("veg")) {
                                filteredList.add(row);
                            }
                        }
                        resultList = filteredList;
                    }
                } else {
                    // Matching is a case-insensitive substring test on the item name; for example,
                    // query "pan" keeps "Paneer Tikka" and "Tandoori Paneer".
                    List<CategoryItem> filteredList = new ArrayList<>();
                    for (CategoryItem row : mCategoryItemList) {
                        // Null rows, headers and rows with a null name or type are skipped here
                        // rather than failing.
                        if (isVegChecked) {
                            if (row != null && !row.isHeader() && row.getItemType() != null && row.getItemType().toLowerCase().equalsIgnoreCase("veg") && row.getItemName() != null && row.getItemName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        } else {
                            if (row != null && !row.isHeader() && row.getItemName() != null && row.getItemName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                    }
                    resultList = filteredList;
                    if (resultList.size() == 0) {
                    } else {
                    }
                }

                // The list is handed over unchanged; publishResults casts it back to a list of
                // CategoryItem.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The bound list is replaced here, on the main thread, with the list built by
                // performFiltering.
                mCategoryItemFilteredList = (List<CategoryItem>) filterResults.values;
                // The not-found text takes its resources from its own context, so no row needs to
                // have been created before a filter publishes.
                if (mCategoryItemFilteredList != null) {
                    // An empty result shows the not-found message; the list still publishes, so
                    // the view becomes empty.
                    if (mCategoryItemFilteredList.size() == 0) {
                        mItemNotFound.setVisibility(View.VISIBLE);
                        mItemNotFound.setText(mItemNotFound.getContext().getResources().getString(AppResources.string.item_not_found));
                    } else {
                        mItemNotFound.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Counts only the rows currently bound, so it shrinks as a filter narrows the list.
     */
    @Override
    public int getItemCount() {
        return mCategoryItemFilteredList.size();
    }

    /**
     * Redraws every row, which refreshes the positions captured by click handlers and lets an
     * isSelected change reach the other offer rows.
     */
    public void setData() {
        mCategoryItemFilteredList.size();
        notifyDataSetChanged();
    }

    /**
     * Only stores the veg-only flag; the caller must run the filter again for the list to change.
     */
    public void setSearchString(boolean isVegChecked) {
        this.isVegChecked = isVegChecked;
    }

    /**
     * Header rows show only the capitalized category name; item rows set the image, type icon,
     * count controls, prices and three click handlers in that order.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A recycled holder may have shown either kind of row, so both branches set the visibility
        // of the header text and of the item layout.
        if (mCategoryItemFilteredList.get(position).isHeader()) {
            viewHolder.tvHeader.setText(Utility.capitalize(mCategoryItemFilteredList.get(position).getCategoryName()));
            viewHolder.tvHeader.setVisibility(View.VISIBLE);
            viewHolder.rlItem.setVisibility(View.GONE);
        } else {
            if (!mCategoryItemFilteredList.get(position).isHeader()) {
                viewHolder.tvHeader.setVisibility(View.GONE);
                viewHolder.rlItem.setVisibility(View.VISIBLE);
                final String mainImageUrl = mCategoryItemFilteredList.get(position).getImageUrl();
                // With an image URL, the card is shown and the product image stays hidden until
                // Picasso reports a successful load; on error it stays hidden.
                if (mainImageUrl != null && !mainImageUrl.isEmpty()) {
                    mCategoryItemFilteredList.get(position).getImageUrl();
                    viewHolder.cv_product.setVisibility(View.VISIBLE);
                    viewHolder.img_type_two.setVisibility(View.VISIBLE);
                    viewHolder.img_type.setVisibility(View.GONE);
                    viewHolder.iv_product.setVisibility(View.GONE);

                    Picasso.get().load(mainImageUrl).into(viewHolder.iv_product, new Callback() {
                        @Override
                        public void onSuccess() {
                            viewHolder.iv_product.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception exception) {
                            viewHolder.iv_product.setVisibility(View.GONE);
                        }
                    });

                } else {
                    // Without an image URL, the card and second type icon are hidden and the plain
                    // type icon is used.
                    viewHolder.img_type_two.setVisibility(View.GONE);
                    viewHolder.cv_product.setVisibility(View.GONE);
                    viewHolder.img_type.setVisibility(View.VISIBLE);
                }

                // Type matching ignores case; "Veg", "Non-Veg" and "Egg" each set both icons and
                // leave img_type visible, overriding what the image branch chose, while any other
                // type hides both icons; the type must be non-null.
                if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Veg")) {
                    viewHolder.img_type.setImageResource(AppResources.drawable.ic_veg_only);
                    viewHolder.img_type_two.setImageResource(AppResources.drawable.ic_veg_only);
                    viewHolder.img_type.setVisibility(View.VISIBLE);
                    viewHolder.img_type_two.setVisibility(View.GONE);
                } else {
                    if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Non-Veg")) {
                        viewHolder.img_type.setImageResource(AppResources.drawable.ic_nonveg_only);
                        viewHolder.img_type_two.setImageResource(AppResources.drawable.ic_nonveg_only);
                        viewHolder.img_type.setVisibility(View.VISIBLE);
                        viewHolder.img_type_two.setVisibility(View.GONE);
                    } else {
                        if (mCategoryItemFilteredList.get(position).getItemType().equalsIgnoreCase("Egg")) {
                            viewHolder.img_type.setImageResource(AppResources.drawable.ic_egg_only);
                            viewHolder.img_type_two.setImageResource(AppResources.drawable.ic_egg_only);
                            viewHolder.img_type.setVisibility(View.VISIBLE);
                            viewHolder.img_type_two.setVisibility(View.GONE);
                        } else {
                            viewHolder.img_type.setVisibility(View.GONE);
                            viewHolder.img_type_two.setVisibility(View.GONE);
                        }
                    }
                }

                // Restores the Add text color saved by the holder, since an earlier bind of this
                // holder may have greyed it.
                viewHolder.textViewAdd.setTextColor(viewHolder.textViewAddColors);
                viewHolder.textViewOfferName.setText(mCategoryItemFilteredList.get(position).getItemName());
                // Offer items ignore the quantity limit and use the isSelected rule instead.
                if (isOfferOfTheDayItem(position)) {
                    // Binding a picked offer item sets the shared flag, so rows bound after it
                    // draw greyed Add buttons; INVISIBLE keeps the plus control's space while
                    // hiding it.
                    if (mCategoryItemFilteredList.get(position).getCount() > 0) {
                        isSelected = true;
                        viewHolder.tv_addition.setVisibility(View.INVISIBLE);
                        viewHolder.textViewAdd.setVisibility(View.GONE);
                        viewHolder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg1);
                        viewHolder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
                        viewHolder.ll_view_add.setVisibility(View.VISIBLE);
                        viewHolder.tv_count.setText("" + mCategoryItemFilteredList.get(position).getCount());

                    } else {
                        // Another offer item is already picked: Add is shown greyed and the plus
                        // control is hidden.
                        if (isSelected) {
                            viewHolder.tv_addition.setVisibility(View.INVISIBLE);
                            viewHolder.textViewAdd.setVisibility(View.VISIBLE);
                            viewHolder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg1);
                            viewHolder.textViewAdd.setTextColor(ContextCompat.getColor(mContext, AppResources.color.transparent_black_percent_60));
                            viewHolder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
                            viewHolder.ll_view_add.setVisibility(View.GONE);
                            viewHolder.tv_count.setText("");
                        } else {
                            viewHolder.tv_addition.setVisibility(View.VISIBLE);
                            viewHolder.textViewAdd.setVisibility(View.VISIBLE);
                            viewHolder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg);
                            viewHolder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
                            viewHolder.ll_view_add.setVisibility(View.GONE);
                            viewHolder.tv_count.setText("");
                        }

                    }
                } else {
                    // getItemQuantity must hold an integer string or parseInt throws; -1 means no
                    // limit.
                    if (Integer.parseInt(mCategoryItemFilteredList.get(position).getItemQuantity()) == -1) {
                        setItemDataTillMaxQuantity(viewHolder, position);
                    } else {
                        // Below the limit the normal add or counter view applies; for example,
                        // with quantity "3", count 2 keeps plus visible and count 3 hides it.
                        if (mCategoryItemFilteredList.get(position).getCount() < Integer.parseInt(mCategoryItemFilteredList.get(position).getItemQuantity())) {
                            setItemDataTillMaxQuantity(viewHolder, position);
                        } else {
                            // At the limit the counter stays visible but plus is hidden, so the
                            // count cannot grow.
                            viewHolder.tv_addition.setVisibility(View.INVISIBLE);
                            viewHolder.textViewAdd.setVisibility(View.GONE);
                            viewHolder.textViewAdd.setBackgroundResource(AppResources.drawable.edit_text_bg1);
                            viewHolder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
                            viewHolder.ll_view_add.setVisibility(View.VISIBLE);
                            viewHolder.tv_count.setText("" + mCategoryItemFilteredList.get(position).getCount());
                        }
                    }
                }

                // Display matches the promotional item by name, ignoring case; the Add and minus
                // handlers compare item ids instead.
                if (isCheckPromData) {
                    if (ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getItemName() != null) {
                        if (ttApplication.getPromotionalData().getItemName().equalsIgnoreCase(mCategoryItemFilteredList.get(position).getItemName())) {
                            setPromotionalDataItemPrice(viewHolder, position);
                        } else {
                            setItemPrice(viewHolder, position);
                        }
                    } else {
                        setItemPrice(viewHolder, position);
                    }
                } else {
                    setItemPrice(viewHolder, position);
                }

                //Increment Data
                viewHolder.tv_addition.setOnClickListener(new View.OnClickListener() {
                    // Handlers capture this bind's position; each ends with setData so rows rebind
                    // and capture fresh positions.
                    @Override
                    public void onClick(View view) {
                        // Does nothing on an offer row while an offer item is picked.
                        if (isOfferOfTheDayItem(position) && isSelected) {

                        } else {
                            // Raises the count by one and reports one more unit at the item's own
                            // price, even for the promotional item.
                            if (mCategoryItemFilteredList.get(position).getCount() >= 0) {
                                mCategoryItemFilteredList.get(position).setCount(mCategoryItemFilteredList.get(position).getCount() + 1);
                                viewHolder.tv_count.setText("" + (mCategoryItemFilteredList.get(position).getCount()));
                                ((DynamicTabsActivity) mContext).setItemPrice(1, mCategoryItemFilteredList.get(position).getItemId(), mCategoryItemFilteredList.get(position).getItemPrice(), position);
                                // Picking an offer row by plus also blocks the other offer rows.
                                if (isOfferOfTheDayItem(position)) {
                                    isSelected = true;
                                }
                                setData();
                            }
                        }
                    }
                });

                //Add Data
                viewHolder.textViewAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same block as plus: an offer row cannot be added while another offer
                        // item is picked.
                        if (isOfferOfTheDayItem(position) && isSelected) {

                        } else {
                            viewHolder.textViewAdd.setVisibility(View.GONE);
                            viewHolder.ll_view_add.setVisibility(View.VISIBLE);
                            viewHolder.ll_view_add.setBackgroundResource(AppResources.drawable.edit_text_bg);
                            viewHolder.tv_count.setText("" + 1);
                            // Add always starts the count at 1, whatever count the item held.
                            mCategoryItemFilteredList.get(position).setCount(1);
                            // The first added item turns on the activity's order-confirmation
                            // view; it is set only when not already on.
                            if (!((DynamicTabsActivity) mContext).isEnableOderConfirmView()) {
                                ((DynamicTabsActivity) mContext).setEnableOderConfirmView(true);
                            }

                            // Unmarked items, or any item when promotional pricing is off, report
                            // their own price.
                            if (!mCategoryItemFilteredList.get(position).isMarkedItem() || !isCheckPromData) {
                                ((DynamicTabsActivity) mContext).setItemPrice(1, mCategoryItemFilteredList.get(position).getItemId(), mCategoryItemFilteredList.get(position).getItemPrice(), position);
                            } else {
                                // A marked item reports 1.0 only when promotional data exists and
                                // its item id equals this row's; other marked rows, such as
                                // offer-of-the-day items, report their own price.
                                if (ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getItemName() != null) {
                                    if (ttApplication.getPromotionalData().getItemId().equals(mCategoryItemFilteredList.get(position).getItemId())) {
                                        ((DynamicTabsActivity) mContext).setItemPrice(1, mCategoryItemFilteredList.get(position).getItemId(), 1.0, position);
                                    } else {
                                        ((DynamicTabsActivity) mContext).setItemPrice(1, mCategoryItemFilteredList.get(position).getItemId(), mCategoryItemFilteredList.get(position).getItemPrice(), position);
                                    }
                                } else {
                                    ((DynamicTabsActivity) mContext).setItemPrice(1, mCategoryItemFilteredList.get(position).getItemId(), mCategoryItemFilteredList.get(position).getItemPrice(), position);
                                }
                            }

                            // An added offer item sets the shared flag so other offer rows become
                            // blocked after setData.
                            if (isOfferOfTheDayItem(position)) {
                                isSelected = true;
                            }
                            setData();
                        }
                    }
                });

                //Decrement Data
                viewHolder.tv_surplus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Works only while the count is above zero, so the count never goes
                        // negative.
                        if (mCategoryItemFilteredList.get(position).getCount() > 0) {
                            mCategoryItemFilteredList.get(position).setCount(mCategoryItemFilteredList.get(position).getCount() - 1);

                            viewHolder.tv_count.setText("" + (mCategoryItemFilteredList.get(position).getCount()));

                            // The 1.0 price is reported only when the promotional item's count
                            // drops to 0, matching the single unit Add reported at 1.0; for
                            // example, going from 2 to 1 reports the normal price, and going from
                            // 1 to 0 reports 1.0.
                            if (mCategoryItemFilteredList.get(position).isMarkedItem() && isCheckPromData && mCategoryItemFilteredList.get(position).getCount() == 0 && ttApplication.getPromotionalData() != null && ttApplication.getPromotionalData().getItemName() != null && ttApplication.getPromotionalData().getItemId().equals(mCategoryItemFilteredList.get(position).getItemId())) {
                                ((DynamicTabsActivity) mContext).setItemPrice(-1, mCategoryItemFilteredList.get(position).getItemId(), 1.0, position);
                            } else {
                                ((DynamicTabsActivity) mContext).setItemPrice(-1, mCategoryItemFilteredList.get(position).getItemId(), mCategoryItemFilteredList.get(position).getItemPrice(), position);
                            }

                            // Removing the last unit of an offer item clears the shared flag,
                            // unblocking every offer row on the next redraw.
                            if(mCategoryItemFilteredList.get(position).getCount() == 0 && isOfferOfTheDayItem(position)) {
                                isSelected = false;
                            }

                            setData();
                        }
                    }
                });


            }
        }

    }

    /**
     * The parent's context is kept for click handlers, which cast it to DynamicTabsActivity, so
     * the list must be hosted by that activity.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        // Inflated without attaching because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.layout.recycler_view_fetch_restaurant_woi, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up each row view once so bind can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewIcon, imageViewSymbol;
        public RelativeLayout rlItem;
        public TextView tvHeader, textViewPrice, textViewOfferName, textViewAdd, tv_surplus, tv_count, tv_addition, tv_actual_price;
        public ImageView img_type, img_type_two, iv_product;
        CardView cv_product;
        public LinearLayout ll_view_add;
        public ColorStateList textViewAddColors;

        public ViewHolder(View view) {
            super(view);
            tvHeader = (TextView) view.findViewById(AppResources.id.tv_body);
            rlItem = (RelativeLayout) view.findViewById(AppResources.id.layout_offer_fav_item);
            cv_product = (CardView) view.findViewById(AppResources.id.cv_product);
            iv_product = (ImageView) view.findViewById(AppResources.id.iv_product);
            textViewPrice = (TextView) view.findViewById(AppResources.id.text_view_price);
            textViewOfferName = (TextView) view.findViewById(AppResources.id.text_view_offer_name);
            img_type = (ImageView) view.findViewById(AppResources.id.img_type);
            img_type_two = (ImageView) view.findViewById(AppResources.id.img_type_two);
            textViewAdd = (TextView) view.findViewById(AppResources.id.text_view_add);
            // Keeps the layout's original Add text colors so bind can undo the greyed color set
            // for a blocked offer row.
            textViewAddColors = textViewAdd.getTextColors();
            tv_surplus = (TextView) view.findViewById(AppResources.id.tv_surplus);
            tv_count = (TextView) view.findViewById(AppResources.id.tv_count);
            tv_addition = (TextView) view.findViewById(AppResources.id.tv_addition);
            ll_view_add = (LinearLayout) view.findViewById(AppResources.id.ll_view_add);
            tv_actual_price = (TextView) view.findViewById(AppResources.id.tv_actual_price);
        }
    }
}
