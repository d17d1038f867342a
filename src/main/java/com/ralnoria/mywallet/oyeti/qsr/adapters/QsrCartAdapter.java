/*
 * Binds each cart line in the shared item list to a row that shows the item's image, type icon,
 * name, chosen size and add-ons, unit price, quantity and line total. onBindViewHolder first
 * clears the recycled row, then fills each view, attaches delete, minus and plus listeners, and
 * prices the line through setTextViewRowItemPrice. The listeners change counts in the list and
 * remove entries from it directly. They report the new quantity and position to the owning
 * QsrCartActivity through updateCategoryList, and notifyDataSetChanged then rebinds every row.
 * Which pricing and colour rules apply depends on the activity's answers about promotional data,
 * applied promotional or BOGO offers, and offer of the day.
 */
package com.ralnoria.mywallet.oyeti.qsr.adapters;

import com.squareup.picasso.Picasso;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrCartActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.Addon;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.utility.Utility;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class QsrCartAdapter extends RecyclerView.Adapter<QsrCartAdapter.ViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Public and shared by reference with whoever built the adapter; delete and minus clicks
     * remove entries from this very list, so the caller sees those removals too.
     */
    public List<QsrCategoryItem> qsrCartCategoryItemList;
    /**
     * Owning screen; it answers the offer queries used for pricing and colouring, and it receives
     * every quantity change through updateCategoryList.
     */
    private QsrCartActivity qsrCartActivity;

    /**
     * The list is kept by assignment, not copied. The inflater comes from the activity, so rows
     * inflate with the activity's theme.
     */
    public QsrCartAdapter(QsrCartActivity qsrCartActivity, List<QsrCategoryItem> qsrCartCategoryItemList) {
        this.qsrCartActivity = qsrCartActivity;
        this.qsrCartCategoryItemList = qsrCartCategoryItemList;
        layoutInflater = LayoutInflater.from(qsrCartActivity);
    }

    /**
     * Refills the list instance already held rather than swapping the reference, so the
     * constructor's list and this field stay the same object; the full redraw follows.
     */
    public void updateAdapter(List<QsrCategoryItem> qsrCartCategoryItemList) {
        this.qsrCartCategoryItemList.clear();
        this.qsrCartCategoryItemList.addAll(qsrCartCategoryItemList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.item_qsr_cart_new, parent, false);
        return new ViewHolder(view);
    }

    private void setItemCountAndAddonCountToZero(QsrCategoryItem qsrCartCategoryItem) {
        qsrCartCategoryItem.setCount(0);
        qsrCartCategoryItem.setCustomisedPosition(0);
        for (int i = 0; i < qsrCartCategoryItem.getAddons().size(); i++) {
            for (int j = 0; j < qsrCartCategoryItem.getAddons().get(i).getItems().size(); j++) {
                qsrCartCategoryItem.getAddons().get(i).getItems().get(j).setCount(0);
                qsrCartCategoryItem.getAddons().get(i).getItems().get(j).setChecked(false);
            }
        }
    }

    /**
     * Builds the row subtitle as "size | addon | addon". For example, size "Large" with "Cheese"
     * and "Mayo" checked gives "Large | Cheese | Mayo", and size alone gives "Large". With no
     * sizes and nothing checked it returns "".
     */
    private String getAddonNames(int position) {
        String addonName = "";
        ArrayList<String> selectedAddonNameList = new ArrayList<>();
        for (Addon addon : qsrCartCategoryItemList.get(position).getAddons()) {
            for (QsrAddOnItem addOnItem : addon.getItems()) {
                if (addOnItem.isChecked()) {
                    selectedAddonNameList.add(addOnItem.getItemName());
                }
            }
        }

        // The size part is added only when the item has at least one size.
        if (qsrCartCategoryItemList.get(position).getSizes() != null && qsrCartCategoryItemList.get(position).getSizes().size() > 0) {
            String size = getItemSizeName(position);
            if (qsrCartCategoryItemList.get(position).getAddons() != null && qsrCartCategoryItemList.get(position).getAddons().size() > 0) {
                // A separator follows the size only when some add-on is checked, so a size-only
                // subtitle has no trailing " | ".
                if (selectedAddonNameList.size() > 0) {
                    addonName = addonName.concat(size).concat(" | ");
                } else {
                    addonName = addonName.concat(size);
                }
            } else {
                addonName = addonName.concat(size);
            }
        }

        // Every name but the last gets a trailing separator, so the list joins cleanly.
        for (int i = 0; i < selectedAddonNameList.size(); i++) {
            if (i == selectedAddonNameList.size() - 1) {
                addonName = addonName.concat(selectedAddonNameList.get(i));
            } else {
                addonName = addonName.concat(selectedAddonNameList.get(i)).concat(" | ");
            }
        }
        return addonName;
    }

    /**
     * Sums getItemPrice of every checked add-on across all groups. Checked prices 20 and 30 give
     * 50.0, and null or empty add-ons give 0.0.
     */
    private double getAddonTotalPrice(QsrCategoryItem qsrCartCategoryItem) {
        double addonPrice = 0.0;
        if (qsrCartCategoryItem.getAddons() != null && qsrCartCategoryItem.getAddons().size() > 0) {
            for (Addon addon : qsrCartCategoryItem.getAddons()) {
                for (QsrAddOnItem addOnItem : addon.getItems()) {
                    if (addOnItem.isChecked()) {
                        addonPrice = addonPrice + addOnItem.getItemPrice();
                    }
                }
            }
        }
        return addonPrice;
    }

    /**
     * Expects a non-null size list, which getAddonNames checks first. A single size is returned
     * whether or not it is checked. With several sizes the last checked one wins, and "" comes
     * back when none is checked.
     */
    private String getItemSizeName(int currentPosition) {
        if (qsrCartCategoryItemList.get(currentPosition).getSizes().size() == 1) {
            return qsrCartCategoryItemList.get(currentPosition).getSizes().get(0).getItemSizeName();
        } else {
            String size = "";
            for (int index = 0; index < qsrCartCategoryItemList.get(currentPosition).getSizes().size(); index++) {
                if (qsrCartCategoryItemList.get(currentPosition).getSizes().get(index).isChecked()) {
                    size = qsrCartCategoryItemList.get(currentPosition).getSizes().get(index).getItemSizeName();
                }
            }
            return size;
        }
    }

    @Override
    public int getItemCount() {
        return qsrCartCategoryItemList.size();
    }

    /**
     * Looks each child view up once per inflated row, so binding reuses the references instead of
     * searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvQsrItemName, mTvQsrAddons, mTvQsrPricePerItem, mTvQsrItemOfferPrice, mTvQsrItemPrice, mTvQsrItemQuantity,
                mTvMinus, mTvPlus;
        ImageView mImgProduct, mImgType, mImgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvQsrItemName = itemView.findViewById(R.id.text_view_product_name);
            mTvQsrAddons = itemView.findViewById(R.id.text_view_addon);
            mTvQsrPricePerItem = itemView.findViewById(R.id.text_view_price_per_item);
            mTvQsrItemOfferPrice = itemView.findViewById(R.id.text_view_item_offer_price);
            mTvQsrItemPrice = itemView.findViewById(R.id.text_view_item_price);
            mTvQsrItemQuantity = itemView.findViewById(R.id.text_view_item_quantity);
            mTvMinus = itemView.findViewById(R.id.tv_minus);
            mTvPlus = itemView.findViewById(R.id.tv_plus);
            mImgProduct = itemView.findViewById(R.id.iv_product);
            mImgType = itemView.findViewById(R.id.img_type);
            mImgDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Rows are recycled, so texts are blanked and the optional add-on and offer-price views hidden
     * before each bind. Otherwise a row could keep values from the item it showed before. Paint
     * flags and colours are not touched here; the later bind steps set them.
     */
    private void resetHolder(ViewHolder holder) {
        holder.mTvQsrItemName.setText("");
        holder.mTvQsrAddons.setText("");
        holder.mTvQsrPricePerItem.setText("");
        holder.mTvQsrItemPrice.setText("");
        holder.mTvQsrItemQuantity.setText("");
        holder.mTvQsrAddons.setVisibility(View.GONE);
        holder.mTvQsrItemOfferPrice.setVisibility(View.GONE);
    }

    private void setAddonCount(QsrCategoryItem qsrCategoryItem) {
        if (qsrCategoryItem.getAddons() != null && qsrCategoryItem.getAddons().size() > 0) {
            for (Addon addon : qsrCategoryItem.getAddons()) {
                for (QsrAddOnItem item : addon.getItems()) {
                    if (item.isChecked())
                        item.setCount(item.getCount() + 1);
                    else
                        item.setCount(item.getCount() - 1);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The reset must come first, because the steps below only set what their branch needs.
        resetHolder(holder);

        setProductImageType(holder, position);

        holder.mTvQsrItemName.setText(qsrCartCategoryItemList.get(position).getItemName());

        // The subtitle view is shown only when getAddonNames yields a non-empty string.
        if (!Utility.isNullOrEmpty(getAddonNames(position))) {
            holder.mTvQsrAddons.setText(getAddonNames(position));
            holder.mTvQsrAddons.setVisibility(View.VISIBLE);
        } else {
            holder.mTvQsrAddons.setVisibility(View.GONE);
        }

        // A non-empty original price is parsed with Double.parseDouble, so a non-numeric value
        // throws NumberFormatException. When it is present, that price is struck through and the
        // item price appears as the offer price; otherwise the item price is shown plain. Flags
        // are set to 0 to drop a strike-through left by a recycled row.
        if (!Utility.isNullOrEmpty(qsrCartCategoryItemList.get(position).getOrg_price())) {
            holder.mTvQsrPricePerItem.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(Double.parseDouble(qsrCartCategoryItemList.get(position).getOrg_price()))));
            holder.mTvQsrPricePerItem.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTvQsrItemOfferPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(qsrCartCategoryItemList.get(position).getItemPrice())));
            holder.mTvQsrItemOfferPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mTvQsrPricePerItem.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(qsrCartCategoryItemList.get(position).getItemPrice())));
            holder.mTvQsrPricePerItem.setPaintFlags(0);
        }

        holder.mTvQsrItemQuantity.setText("".concat(String.valueOf(qsrCartCategoryItemList.get(position).getCount())));

        // The listener closes over this bind's position; after notifyDataSetChanged every row
        // rebinds and gets a listener with its current position.
        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Count is zeroed and the position recorded before removal, because the object is
                // no longer reachable through the list afterwards.
                qsrCartCategoryItemList.get(position).setCount(0);
                qsrCartCategoryItemList.get(position).setCustomisedPosition(position);
                qsrCartCategoryItemList.remove(qsrCartCategoryItemList.get(position));
                getActivity(QsrCartAdapter.this).updateCategoryList(0, position);
                notifyDataSetChanged();
            }
        });

        // Works only while count is above 0. The row text and total are refreshed before setCount,
        // so the pricing code still sees the old count through getCount. Going from count 2 to 1
        // reports updateCategoryList(1, position), while 1 to 0 removes the entry and reports 0.
        holder.mTvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qsrCartCategoryItemList.get(position).getCount() > 0) {
                    int quantity = qsrCartCategoryItemList.get(position).getCount() - 1;
                    holder.mTvQsrItemQuantity.setText("".concat(String.valueOf(quantity)));
                    refreshRowItemPrice(QsrCartAdapter.this, holder, quantity, qsrCartCategoryItemList.get(position));
                    qsrCartCategoryItemList.get(position).setCount(quantity);

                    if (qsrCartCategoryItemList.get(position).getCount() == 0) {
                        qsrCartCategoryItemList.remove(qsrCartCategoryItemList.get(position));
                        getActivity(QsrCartAdapter.this).updateCategoryList(0, position);
                    } else {
                        getActivity(QsrCartAdapter.this).updateCategoryList(quantity, position);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Also requires count above 0 and has no upper check here; the cap works only by hiding
        // this view further down. From count 2 it shows 3 and reports updateCategoryList(3,
        // position).
        holder.mTvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qsrCartCategoryItemList.get(position).getCount() > 0) {
                    int quantity = qsrCartCategoryItemList.get(position).getCount() + 1;
                    holder.mTvQsrItemQuantity.setText("".concat(String.valueOf(quantity)));
                    refreshRowItemPrice(QsrCartAdapter.this, holder, quantity, qsrCartCategoryItemList.get(position));
                    qsrCartCategoryItemList.get(position).setCount(quantity);
                    getActivity(QsrCartAdapter.this).updateCategoryList(quantity, position);
                    notifyDataSetChanged();
                }
            }
        });

        // This runs after the price texts above, so its branches can overwrite the unit-price and
        // offer-price views set earlier.
        setTextViewRowItemPrice(holder, qsrCartCategoryItemList.get(position).getCount(), qsrCartCategoryItemList.get(position));
        setHighLightOfferItem(holder, qsrCartCategoryItemList.get(position));

        // Any non-null original price hides plus, which is a weaker test than the empty check at
        // the price step. An item quantity of -1 keeps plus visible with no cap. Otherwise plus
        // shows while count is below the item quantity; with quantity 3 and count 3 it is hidden.
        if (qsrCartCategoryItemList.get(position).getOrg_price() != null) {
            holder.mTvPlus.setVisibility(View.INVISIBLE);
        } else if (qsrCartCategoryItemList.get(position).getItemQuantity() == -1) {
            holder.mTvPlus.setVisibility(View.VISIBLE);
        } else {
            if (qsrCartCategoryItemList.get(position).getCount() < qsrCartCategoryItemList.get(position).getItemQuantity()) {
                holder.mTvPlus.setVisibility(View.VISIBLE);
            } else {
                holder.mTvPlus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Static accessor used by the anonymous listeners to reach the activity through
     * QsrCartAdapter.this.
     */
    public static QsrCartActivity getActivity(QsrCartAdapter qsrCartAdapter) {
        return qsrCartAdapter.qsrCartActivity;
    }

    /**
     * Picasso loads the image only for a non-empty URL; otherwise the image view is hidden so no
     * stale picture remains. The type icon comes from a case-insensitive match of "Veg", "Non-Veg"
     * or "Egg", and any other value hides it.
     */
    private void setProductImageType(ViewHolder holder, int position) {
        if (!Utility.isNullOrEmpty(qsrCartCategoryItemList.get(position).getImageUrl())) {
            Picasso.get().load(qsrCartCategoryItemList.get(position).getImageUrl()).into(holder.mImgProduct, null);
            holder.mImgProduct.setVisibility(View.VISIBLE);
        } else {
            holder.mImgProduct.setVisibility(View.GONE);
        }

        if (qsrCartCategoryItemList.get(position).getItemType().equalsIgnoreCase("Veg")) {
            holder.mImgType.setImageResource(R.drawable.ic_veg_only);
            holder.mImgType.setVisibility(View.VISIBLE);
        } else if (qsrCartCategoryItemList.get(position).getItemType().equalsIgnoreCase("Non-Veg")) {
            holder.mImgType.setImageResource(R.drawable.ic_nonveg_only);
            holder.mImgType.setVisibility(View.VISIBLE);
        } else if (qsrCartCategoryItemList.get(position).getItemType().equalsIgnoreCase("Egg")) {
            holder.mImgType.setImageResource(R.drawable.ic_egg_only);
            holder.mImgType.setVisibility(View.VISIBLE);
        } else {
            holder.mImgType.setVisibility(View.GONE);
        }

        // When the stored transaction_type is "6", the type icon is hidden whatever branch
        // above ran.
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
            holder.mImgType.setVisibility(View.GONE);
        }
    }

    /**
     * Full colours need all three: the item is not an offer item, it has no promotional data, and
     * either a promotional or BOGO offer is applied or the item is not offer of the day. Any other
     * case gives all six views the same dimmed colour, for example an offer item, or offer of the
     * day with no offer applied.
     */
    private void setHighLightOfferItem(ViewHolder holder, QsrCategoryItem qsrCategoryItem) {
        if (!qsrCategoryItem.getIsOfferItem() && !qsrCartActivity.isPromotionalDataExists(qsrCategoryItem) && ((qsrCartActivity.isPromotionalDataOfferApplied() || qsrCartActivity.isBOGOOfferApplied()) || !qsrCartActivity.isOfferOfTheDay(qsrCategoryItem))) {
            holder.mTvQsrItemQuantity.setTextColor(Color.parseColor("#fe346e"));
            holder.mTvQsrPricePerItem.setTextColor(Color.parseColor("#410c7f"));
            holder.mTvQsrItemPrice.setTextColor(Color.parseColor("#410c7f"));
            holder.mTvMinus.setTextColor(Color.parseColor("#fe346e"));
            holder.mTvPlus.setTextColor(Color.parseColor("#fe346e"));
            holder.mTvQsrItemName.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.mTvQsrItemQuantity.setTextColor(Color.parseColor("#50000000"));
            holder.mTvQsrPricePerItem.setTextColor(Color.parseColor("#50000000"));
            holder.mTvQsrItemPrice.setTextColor(Color.parseColor("#50000000"));
            holder.mTvMinus.setTextColor(Color.parseColor("#50000000"));
            holder.mTvPlus.setTextColor(Color.parseColor("#50000000"));
            holder.mTvQsrItemName.setTextColor(Color.parseColor("#50000000"));
        }
    }

    /**
     * The branches are tested in order: promotional data, then an applied offer on an
     * offer-of-the-day item, then offer of the day with no applied offer, then the default. The
     * quantity argument and getCount can differ when this is called from a click listener.
     */
    private void setTextViewRowItemPrice(ViewHolder holder, int quantity, QsrCategoryItem qsrCategoryItem) {
        if (qsrCartActivity.isPromotionalDataExists(qsrCategoryItem)) {
            // The first unit costs add-ons plus 1 and the offer price reads "₹ 1.0". With add-ons
            // 50 and quantity 1 the total is 51. Count 0 matches neither branch, so the total
            // keeps the text left by resetHolder.
            if (qsrCategoryItem.getCount() == 1) {
                double finalAmount = (getAddonTotalPrice(qsrCategoryItem) + 1) * quantity;
                holder.mTvQsrPricePerItem.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(!Utility.isNullOrEmpty(qsrCategoryItem.getOrg_price()) ? Double.parseDouble(qsrCategoryItem.getOrg_price()) : qsrCategoryItem.getItemPrice())));
                holder.mTvQsrPricePerItem.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mTvQsrItemOfferPrice.setText("\u20b9" + " ".concat(String.valueOf(1.0)));
                holder.mTvQsrItemOfferPrice.setVisibility(View.VISIBLE);
                holder.mTvQsrItemPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(finalAmount)));
            } else if (qsrCategoryItem.getCount() > 1) {
                // The first unit costs add-ons plus 1, and each further unit costs item price plus
                // add-ons. With item price 100, add-ons 50 and quantity 3 the total is 51 + 150 ×
                // 2 = 351.
                double freeAmount = ((getAddonTotalPrice(qsrCategoryItem) + 1) + 0);
                double finalAmount = qsrCategoryItem.getItemPrice() + getAddonTotalPrice(qsrCategoryItem);
                holder.mTvQsrPricePerItem.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(!Utility.isNullOrEmpty(qsrCategoryItem.getOrg_price()) ? Double.parseDouble(qsrCategoryItem.getOrg_price()) : qsrCategoryItem.getItemPrice())));
                holder.mTvQsrPricePerItem.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mTvQsrItemOfferPrice.setText("\u20b9" + " ".concat(String.valueOf(1.0)));
                holder.mTvQsrItemOfferPrice.setVisibility(View.VISIBLE);
                holder.mTvQsrItemPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(freeAmount + finalAmount * (quantity - 1))));
            }
        } else if ((qsrCartActivity.isPromotionalDataOfferApplied() || qsrCartActivity.isBOGOOfferApplied()) && qsrCartActivity.isOfferOfTheDay(qsrCategoryItem)) {
            // The unit is priced at the original price plus add-ons, so a null or non-numeric
            // original price makes parseDouble throw. With original 120, add-ons 30 and quantity 2
            // the total is 300.
            double finalAmount = (Double.parseDouble(qsrCategoryItem.getOrg_price()) + getAddonTotalPrice(qsrCategoryItem)) * 1;
            holder.mTvQsrPricePerItem.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(Double.parseDouble(qsrCategoryItem.getOrg_price()))));
            holder.mTvQsrPricePerItem.setPaintFlags(0);
            holder.mTvQsrItemOfferPrice.setText("");
            holder.mTvQsrItemOfferPrice.setVisibility(View.GONE);
            holder.mTvQsrItemPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(finalAmount * quantity)));
        } else if (!qsrCartActivity.isPromotionalDataOfferApplied() && !qsrCartActivity.isBOGOOfferApplied() && qsrCartActivity.isOfferOfTheDay(qsrCategoryItem)) {
            // Without an applied offer, the line is priced at item price + add-ons per unit.
            if (qsrCategoryItem.getCount() >= 1) {
                // This total multiplies by the stored count, not the quantity argument. With item
                // price 80, add-ons 20 and count 2 it is 200, and count 0 leaves the total
                // untouched.
                double finalAmount = (qsrCategoryItem.getItemPrice() + getAddonTotalPrice(qsrCategoryItem)) * qsrCategoryItem.getCount();
                holder.mTvQsrPricePerItem.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(!Utility.isNullOrEmpty(qsrCategoryItem.getOrg_price()) ? Double.parseDouble(qsrCategoryItem.getOrg_price()) : qsrCategoryItem.getItemPrice())));
                holder.mTvQsrPricePerItem.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mTvQsrItemOfferPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat((qsrCategoryItem.getItemPrice() * 1))));
                holder.mTvQsrItemOfferPrice.setVisibility(View.VISIBLE);
                holder.mTvQsrItemPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(finalAmount)));
            }
        } else {
            // The default price is item price plus checked add-ons per unit, and no offer price is
            // shown.
            double finalAmount = qsrCategoryItem.getItemPrice() + getAddonTotalPrice(qsrCategoryItem);
            // When count is 1 the quantity argument is ignored and one unit is shown. A plus click
            // from 1 therefore shows a single unit until the rebind recomputes it with count 2.
            if (qsrCategoryItem.getCount() == 1) {
                double finalPrice = finalAmount * 1;
                holder.mTvQsrItemPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(finalPrice)));
                holder.mTvQsrItemOfferPrice.setVisibility(View.GONE);
            } else if (qsrCategoryItem.getCount() > 1) {
                double finalPrice = finalAmount * quantity;
                holder.mTvQsrItemPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(finalPrice)));
                holder.mTvQsrItemOfferPrice.setVisibility(View.GONE);
            } else {
                double finalPrice = finalAmount * quantity;
                holder.mTvQsrItemPrice.setText("\u20b9" + " ".concat(Utility.getDoubleFormat(finalPrice)));
                holder.mTvQsrItemOfferPrice.setVisibility(View.GONE);
            }
        }
        // The displayed text, with its rupee sign and formatting, is stored as the item's total.
        // Whatever the chosen branch left in the view, even "" after a reset, becomes that total.
        qsrCategoryItem.setItemTotal(holder.mTvQsrItemPrice.getText().toString().trim());
    }

    /**
     * Static bridge that lets the click listeners run the private pricing method for a given
     * holder and pending quantity.
     */
    public static void refreshRowItemPrice(QsrCartAdapter qsrCartAdapter, ViewHolder holder, int quantity, QsrCategoryItem qsrCategoryItem) {
        qsrCartAdapter.setTextViewRowItemPrice(holder, quantity, qsrCategoryItem);
    }
}
