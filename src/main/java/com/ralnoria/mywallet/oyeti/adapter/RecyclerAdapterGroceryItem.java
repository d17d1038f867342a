/*
 * Binds a flat list of GroceryConfirmedProduct entries into order-invoice rows for a RecyclerView:
 * entries flagged as headers show only a category title, and the others show name, quantity, rate,
 * GST and total. onBindViewHolder first resets a recycled row, then fills it through a fixed chain
 * of helper methods that all read the shared itemsList and the order-level GroceryConfirmData.
 * Rows with an alternative name can show accept and reject icons. Tapping one restyles the row in
 * place and reports the choice to the owning ProductDetailsDialogFragment through
 * updateAlternateProductQuantity. updateAdapter swaps in new contents and order data and rebinds
 * every row.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.ProductDetailsDialogFragment;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmData;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmedProduct;
import com.ralnoria.mywallet.utility.Utility;

import java.util.List;

public class RecyclerAdapterGroceryItem extends RecyclerView.Adapter<RecyclerAdapterGroceryItem.ViewHolder> {

    /**
     * The list given to the constructor is kept by reference, so updateAdapter's clear and addAll
     * change the caller's list object as well.
     */
    private List<GroceryConfirmedProduct> itemsList;
    private LayoutInflater layoutInflater;
    /**
     * Queried for isAlternativeOrderUpdated when deciding whether accept and reject controls
     * appear, and notified from both click listeners.
     */
    private ProductDetailsDialogFragment productDetailsDialogFragment;
    /**
     * Order-level status values decide whether the alternate controls show and whether a rate or
     * total below 1 is replaced by the placeholder string.
     */
    private GroceryConfirmData groceryConfirmData;
    /**
     * Captured from the parent in onCreateViewHolder. The binding helpers read colors and strings
     * through it, which works because RecyclerView creates a holder before binding it.
     */
    Context mContext;


    /**
     * Only the three references are stored here. The context is taken later from the parent view
     * group.
     */
    public RecyclerAdapterGroceryItem(ProductDetailsDialogFragment productDetailsDialogFragment, List<GroceryConfirmedProduct> itemsList, GroceryConfirmData groceryConfirmData) {
        this.productDetailsDialogFragment = productDetailsDialogFragment;
        this.itemsList = itemsList;
        this.groceryConfirmData = groceryConfirmData;

    }

    @Override
    public RecyclerAdapterGroceryItem.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is created from the same layout; header and item rows differ only in which
        // child views are visible.
        mContext = parent.getContext();
        // Inflate the row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_invoice_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Header entries reuse the item layout, hide the row body, divider and add area, and put
        // getName into the category title.
        if (itemsList.get(position).isHeader()) {
            holder.rl_main.setVisibility(View.GONE);
            holder.view_divider.setVisibility(View.GONE);
            holder.ll_view_add.setVisibility(View.GONE);
            holder.tv_category_name.setVisibility(View.VISIBLE);
            holder.tv_category_name.setText(itemsList.get(position).getName());
        } else {
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.view_divider.setVisibility(View.VISIBLE);
            holder.ll_view_add.setVisibility(View.VISIBLE);
            // The title is cleared as well as hidden, so text from a header previously bound to
            // this recycled holder does not linger.
            holder.tv_category_name.setText("");
            holder.tv_category_name.setVisibility(View.GONE);

            // Resetting must come first because holders are recycled. Strike-through flags,
            // discount visibility and icons left by an earlier row would otherwise persist, since
            // the helpers below set only what their own case needs.
            resetChildItem(holder);
            setEditOrderEnableOrDisable(holder, position);
            setItemName(holder, position);
            setItemQuantity(holder, position);
            setItemPrice(holder, position);
            setTotalPrice(holder, position);
            setOnClickListener(holder, position);
        }

    }

    private void setEditOrderEnableOrDisable(final ViewHolder holder, final int position) {
        // The accept and reject controls appear only when every test fails: the fragment has not
        // recorded an alternative update, an alternative name exists, the order status id is 6,
        // the status id is not 2 and the user has not confirmed. INVISIBLE keeps the controls'
        // layout space, unlike GONE.
        if (productDetailsDialogFragment.isAlternativeOrderUpdated()
                || Utility.isNullOrEmpty(itemsList.get(position).getAltName())
                || groceryConfirmData.getOrderStatusId() != 6
                || groceryConfirmData.getStatusId() == 2
                || groceryConfirmData.getIsUserConfirmed()) {
            holder.ll_alternate_item.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_alternate_item.setVisibility(View.VISIBLE);
            enableOrDisableItem(holder, position);
        }
    }

    private void enableOrDisableItem(final ViewHolder holder, final int position) {
        // The icon pair mirrors the stored acceptance flag, so a rebound row shows the choice
        // already recorded on the entry.
        if (itemsList.get(position).getAltItemAccepted()) {
            holder.iv_accept_item.setImageResource(R.drawable.ic_accept);
            holder.iv_reject_item.setImageResource(R.drawable.ic_reject_deselected);
        } else {
            holder.iv_accept_item.setImageResource(R.drawable.ic_accept_deselected);
            holder.iv_reject_item.setImageResource(R.drawable.ic_reject);
        }
    }

    /**
     * Returns 0 if either quantity is null; otherwise the result always equals the processed
     * quantity. For example, ordered 3 and processed 2 gives 2, and ordered 3 and processed 3
     * gives 3.
     */
    private double getItemQuantityValue(int position) {

        if (itemsList.get(position).getOrderedQty() == null || itemsList.get(position).getProcessedQty() == null) {
            return 0;
        }
        return itemsList.get(position).getOrderedQty().equals(itemsList.get(position).getProcessedQty()) ? itemsList.get(position).getOrderedQty() : itemsList.get(position).getProcessedQty();
    }

    private double getTotalPrice(int position) {
        // A missing total counts as 0, which the total-price display then treats like any other
        // value below 1.
        if (itemsList.get(position).getTotalPrice() == null) {
            return 0d;
        }
        return itemsList.get(position).getTotalPrice();
    }

    private void resetChildItem(final ViewHolder holder) {
        holder.tv_item_name.setText("");
        holder.ll_alternate_item.setVisibility(View.INVISIBLE);
        holder.iv_accept_item.setImageResource(R.drawable.ic_accept);
        holder.iv_reject_item.setImageResource(R.drawable.ic_reject_deselected);
        holder.tv_qty.setText("");
        holder.tv_rate.setText("");
        holder.tv_gst.setText("");
        holder.text_view_price.setText("");
        // AND-ing with the inverted strike-through flag clears only that bit and keeps the view's
        // other paint flags.
        holder.tv_rate.setPaintFlags(holder.tv_rate.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_qty.setPaintFlags(holder.tv_qty.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_gst.setPaintFlags(holder.tv_gst.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_discount_rate.setText("");
        holder.tv_discount_rate.setVisibility(View.GONE);
    }

    /**
     * A null name becomes an empty string. With an alternative name the text is built as HTML: the
     * alternative name struck through with an "(Out of stock)" marker, then the product name, then
     * unit quantity and unit, each on its own line.
     */
    private void setItemName(final ViewHolder holder, final int position) {
        String name = "";
        if (itemsList.get(position).getName() != null) {
            name = itemsList.get(position).getName();
        }

        if (!Utility.isNullOrEmpty(itemsList.get(position).getAltName())) {
            double qty = itemsList.get(position).getOrderedQty() != null ? itemsList.get(position).getOrderedQty() : 0;
            holder.tv_item_name.setText(Html.fromHtml("<font color=\"#8F8F8F\"><strike>" + itemsList.get(position).getAltName() + "</strike></font><font color=\"#FF4444\"> (Out of stock) </font>" + "<br>" +
                    "<font color=\"#000000\">" + name + "</font>" + "<br>" +
                    "<font color=\"#000000\">" + itemsList.get(position).getUnitQuantity() + " " + itemsList.get(position).getUnit() + "</font>"));
        } else {
            holder.tv_item_name.setText(name.concat("\n").concat("" + itemsList.get(position).getUnitQuantity()).concat(" " + itemsList.get(position).getUnit()));
            // The color is set only in this plain-text branch; the HTML branch carries its colors
            // in font tags.
            holder.tv_item_name.setTextColor(mContext.getResources().getColor(R.color.Black));
        }
    }

    private void setItemQuantity(final ViewHolder holder, final int position) {
        double qAdded = getItemQuantityValue(position);
        // String concatenation of a double prints a decimal part, so a quantity of 2 shows as
        // "2.0".
        holder.tv_qty.setText("" + qAdded);
    }

    private void setItemPrice(final ViewHolder holder, final int position) {
        double itemRate = 0;
        double itemFinalRate = 0;
        // When either price is null the rate views keep the empty values from resetChildItem; only
        // the GST line is still written.
        if (itemsList.get(position).getPrice() != null && itemsList.get(position).getProcessedPrice() != null) {
            // For an item with an alternative name the processed price is shown alone, with no
            // discount line.
            if (!Utility.isNullOrEmpty(itemsList.get(position).getAltName())) {

                if (itemsList.get(position).getProcessedPrice() != null) {
                    itemFinalRate = itemsList.get(position).getProcessedPrice();
                    holder.tv_rate.setText("\u20B9" + " ".concat(Utility.getDoubleFormat(itemFinalRate)));
                    holder.tv_discount_rate.setText("");
                    holder.tv_discount_rate.setVisibility(View.GONE);
                }

            } else if (itemsList.get(position).getPrice() != null && itemsList.get(position).getPrice().equals(itemsList.get(position).getProcessedPrice())) {
                // When price and processed price are equal, a price below 1 on an order whose
                // status id is 5 shows the to_be_updated string instead of an amount.
                itemRate = itemsList.get(position).getPrice();
                if (itemRate < 1 && groceryConfirmData.getOrderStatusId() == 5) {
                    holder.tv_rate.setText(mContext.getResources().getString(R.string.to_be_updated));
                } else {
                    holder.tv_rate.setText("\u20B9" + " ".concat(Utility.getDoubleFormat(itemRate)));
                }
                holder.tv_discount_rate.setText("");
                holder.tv_discount_rate.setVisibility(View.GONE);
            } else {
                // Prices differ here. The original price is shown struck through and the processed
                // price appears as the discount rate. For example, price 50 and processed 45 shows
                // 45 in green, and processed 55 shows it in red.
                itemFinalRate = itemsList.get(position).getProcessedPrice();
                holder.tv_rate.setText("\u20B9" + " ".concat(Utility.getDoubleFormat(itemsList.get(position).getPrice())));
                // Setting the flag this way replaces every paint flag on the view with
                // strike-through alone.
                holder.tv_rate.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_discount_rate.setText("\u20B9" + " ".concat(Utility.getDoubleFormat(itemFinalRate)));
                holder.tv_discount_rate.setVisibility(View.VISIBLE);
                if (itemsList.get(position).getPrice() > itemsList.get(position).getProcessedPrice()) {
                    holder.tv_discount_rate.setTextColor(mContext.getResources().getColor(R.color.green));
                } else {
                    holder.tv_discount_rate.setTextColor(mContext.getResources().getColor(R.color.red));
                }
            }
        }

        // A missing GST is shown as "GST 0.0 %".
        double gst = 0;
        if (itemsList.get(position).getGst() != null) {
            gst = itemsList.get(position).getGst();
        }
        holder.tv_gst.setText("GST " + gst + " %");

    }

    private void setTotalPrice(ViewHolder holder, int position) {

        // For an alternative item the struck amount is ordered quantity times price, such as 2 ×
        // 30 = 60, followed by the total, which is concatenated as a raw double rather than passed
        // through getDoubleFormat.
        if (!Utility.isNullOrEmpty(itemsList.get(position).getAltName())) {

            double unitPrice = 0;
            if (itemsList.get(position).getOrderedQty() != null && itemsList.get(position).getPrice() != null) {
                unitPrice = itemsList.get(position).getOrderedQty() * itemsList.get(position).getPrice();
            }
            holder.text_view_price.setText(Html.fromHtml("<font color=\"#8F8F8F\"><strike>\u20B9 " + Utility.getDoubleFormat(unitPrice) + "</strike></font> \u20B9 " + getTotalPrice(position)));

        } else {
            // Without an alternative, a total below 1 (including a null total) on an order whose
            // status id is 5 shows the to_be_updated string.
            if (getTotalPrice(position) < 1 && groceryConfirmData.getOrderStatusId() == 5) {
                holder.text_view_price.setText(mContext.getResources().getString(R.string.to_be_updated));
            } else {
                holder.text_view_price.setText("\u20B9" + " " + Utility.getDoubleFormat(getTotalPrice(position)));
            }
        }
    }

    // replace the old list contents with the updated list and refresh
    public void updateAdapter(List<GroceryConfirmedProduct> list, GroceryConfirmData groceryConfirmData) {
        // notifyDataSetChanged rebinds every row, so the visibility rules that read the new order
        // data are applied again to rows already on screen.
        itemsList.clear();
        itemsList.addAll(list);
        this.groceryConfirmData = groceryConfirmData;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and never
     * searches the view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_main;
        public LinearLayout ll_view_add;
        public LinearLayout ll_alternate_item;
        public ImageView iv_accept_item;
        public ImageView iv_reject_item;
        public TextView tv_category_name;
        public View view_divider;
        public TextView tv_item_name, tv_qty, tv_gst, tv_discount_rate;
        public TextView tv_rate;
        public TextView text_view_price;
        public TextView tv_mrp;

        public ViewHolder(View v) {
            super(v);
            rl_main = v.findViewById(R.id.rl_main);
            ll_view_add = v.findViewById(R.id.ll_view_add);
            ll_alternate_item = v.findViewById(R.id.ll_alternate_item);
            iv_accept_item = v.findViewById(R.id.iv_accept_item);
            iv_reject_item = v.findViewById(R.id.iv_reject_item);
            tv_category_name = v.findViewById(R.id.tv_category_name);
            view_divider = v.findViewById(R.id.view_divider);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_qty = v.findViewById(R.id.tv_qty);
            tv_gst = v.findViewById(R.id.tv_gst);
            tv_discount_rate = v.findViewById(R.id.tv_discount_rate);
            tv_rate = v.findViewById(R.id.tv_rate);
            text_view_price = v.findViewById(R.id.text_view_price);
            tv_mrp = v.findViewById(R.id.tv_mrp);
        }
    }

    /**
     * Listeners are replaced on every bind, and each captures the position it was bound with.
     */
    private void setOnClickListener(final ViewHolder holder, final int position) {
        holder.iv_accept_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acceptance restyles the row directly, without a rebind: the accept icon is
                // highlighted and the name block shows the product and unit without
                // strike-through.
                holder.iv_accept_item.setImageResource(R.drawable.ic_accept);
                holder.iv_reject_item.setImageResource(R.drawable.ic_reject_deselected);
                double qty = itemsList.get(position).getOrderedQty() != null ? itemsList.get(position).getOrderedQty() : 0;
                holder.tv_item_name.setText(Html.fromHtml("<font color=\"#8F8F8F\"><strike>" + itemsList.get(position).getAltName() + "</strike></font><font color=\"#FF4444\"> (Out of stock) </font>" + "<br>" +
                        "<font color=\"#000000\">" + itemsList.get(position).getName() + "</font>" + "<br>" +
                        "<font color=\"#000000\">" + itemsList.get(position).getUnitQuantity() + " " + itemsList.get(position).getUnit() + "</font>"));
                holder.tv_rate.setText("\u20B9" + " ".concat(Utility.getDoubleFormat(itemsList.get(position).getProcessedPrice())));
                // Passing 0 clears strike-through together with every other paint flag on the rate
                // and quantity views.
                holder.tv_rate.setPaintFlags(0);
                holder.tv_discount_rate.setText("");
                holder.tv_discount_rate.setVisibility(View.GONE);
                holder.tv_qty.setText("" + getItemQuantityValue(position));
                holder.tv_qty.setPaintFlags(0);

                // The GST view is rewritten and its flags changed only when a GST value exists;
                // otherwise it keeps whatever the bind set.
                if (itemsList.get(position).getGst() != null) {
                    holder.tv_gst.setText("GST " + itemsList.get(position).getGst() + " %");
                    holder.tv_gst.setPaintFlags(0);
                }

                double unitPrice = 0;
                if (itemsList.get(position).getOrderedQty() != null && itemsList.get(position).getPrice() != null) {
                    unitPrice = itemsList.get(position).getOrderedQty() * itemsList.get(position).getPrice();
                }

                // The struck amount is again ordered quantity times price, followed by the total,
                // so an accepted row matches what setTotalPrice shows for an alternative item.
                holder.text_view_price.setText(Html.fromHtml("<font color=\"#8F8F8F\"><strike>\u20B9 " + Utility.getDoubleFormat(unitPrice) + "</strike></font>" + "  " + "\u20B9 " + getTotalPrice(position)));
                // Reports the row's product, item and unit-of-measure ids to the fragment, with
                // true marking acceptance.
                productDetailsDialogFragment.updateAlternateProductQuantity(itemsList.get(position).getProductId(), itemsList.get(position).getItemId(), itemsList.get(position).getUomId(), true);
            }
        });

        holder.iv_reject_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejection highlights the reject icon and strikes through the product name, unit,
                // rate, quantity, GST and total, while the alternative name stays struck with its
                // marker.
                holder.iv_accept_item.setImageResource(R.drawable.ic_accept_deselected);
                holder.iv_reject_item.setImageResource(R.drawable.ic_reject);
                double qty = itemsList.get(position).getOrderedQty() != null ? itemsList.get(position).getOrderedQty() : 0;

                holder.tv_item_name.setText(Html.fromHtml("<font color=\"#8F8F8F\"><strike>" + itemsList.get(position).getAltName() + "</strike></font><font color=\"#FF4444\"> (Out of stock) </font>" + "<br>" +
                        "<font color=\"#000000\"><strike>" + itemsList.get(position).getName() + "</strike></font>" + "<br>" +
                        "<font color=\"#000000\"><strike>" + itemsList.get(position).getUnitQuantity() + " " + itemsList.get(position).getUnit() + "</strike></font>"));
                holder.tv_rate.setText("\u20B9" + " ".concat(Utility.getDoubleFormat(itemsList.get(position).getProcessedPrice())));
                holder.tv_rate.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_discount_rate.setText("");
                holder.tv_discount_rate.setVisibility(View.GONE);
                holder.tv_qty.setText("" + getItemQuantityValue(position));
                holder.tv_qty.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                if (itemsList.get(position).getGst() != null) {
                    holder.tv_gst.setText("GST " + itemsList.get(position).getGst() + " %");
                    holder.tv_gst.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                double unitPrice = 0;
                if (itemsList.get(position).getOrderedQty() != null && itemsList.get(position).getPrice() != null) {
                    unitPrice = itemsList.get(position).getOrderedQty() * itemsList.get(position).getPrice();
                }

                holder.text_view_price.setText(Html.fromHtml("<font color=\"#8F8F8F\"><strike>\u20B9 " + Utility.getDoubleFormat(unitPrice) + "</strike></font>" + " " + "<strike> \u20B9 " + getTotalPrice(position) + "</strike>"));
                // The same ids are reported with false marking rejection.
                productDetailsDialogFragment.updateAlternateProductQuantity(itemsList.get(position).getProductId(), itemsList.get(position).getItemId(), itemsList.get(position).getUomId(), false);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count includes header entries, because headers and products share one list.
        return itemsList.size();
    }

}
