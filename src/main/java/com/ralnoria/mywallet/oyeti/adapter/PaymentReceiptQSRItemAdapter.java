/*
 * Binds ordered items into invoice rows showing name, quantity, unit rate and line total. The
 * price rule is decided per item by asking PaymentReceiptActivity: promotion first, then offer of
 * the day, else plain pricing. Items with addons get a nested list driven by QSRItemAddonAdapter
 * over their checked addon items, which are first rescaled to the item's count. The item list is
 * shared with the caller, and updateAdapter rewrites it in place.
 */
package com.ralnoria.mywallet.oyeti.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.PaymentReceiptActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.Addon;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class PaymentReceiptQSRItemAdapter extends RecyclerView.Adapter<PaymentReceiptQSRItemAdapter.ViewHolder> {


    private PaymentReceiptActivity activity;

    /**
     * This is the same list object the caller passed in, so updateAdapter changes the caller's
     * list too.
     */
    private List<QsrCategoryItem> itemsList;

    public PaymentReceiptQSRItemAdapter(PaymentReceiptActivity activity, List<QsrCategoryItem> itemsList) {
        this.activity = activity;
        this.itemsList = itemsList;
    }

    /**
     * Flattens the checked addon items from every group and changes them in place: a null price
     * becomes 0, both counts take the parent count, and itemTotal becomes price times count as
     * text, so price 20 and count 3 give the text form of 60. Because the model objects themselves
     * change, rebinding repeats the same values, and other holders of these items see them.
     */
    private List<QsrAddOnItem> getAllQsrAddOnItemList(int count, List<Addon> addonList) {
        ArrayList<QsrAddOnItem> addOnItemList = new ArrayList<>();
        for (Addon addon : addonList) {
            for (QsrAddOnItem item : addon.getItems()) {
                if (item.isChecked()) {
                    item.setItemPrice(item.getItemPrice() == null ? 0 : item.getItemPrice());
                    item.setCount(count);
                    item.setAddItemQuantity(count);
                    item.setItemTotal(String.valueOf(item.getItemPrice() * count));
                    addOnItemList.add(item);
                }
            }
        }
        return addOnItemList;
    }

    /**
     * Rows are recycled, so text and visibility go back to a neutral state first; the category
     * name is hidden for every row here, while the discount text's visibility is set by the
     * pricing branches.
     */
    private void resetChildViewHolder(ViewHolder holder) {
        holder.tv_item_name.setText("");
        holder.tv_qty.setText("");
        holder.tv_rate.setText("");
        holder.tv_discount_rate.setText("");
        holder.text_view_price.setText("");
        holder.rl_main.setVisibility(View.VISIBLE);
        holder.view_divider.setVisibility(View.VISIBLE);
        holder.ll_view_add.setVisibility(View.VISIBLE);
        holder.tv_category_name.setVisibility(View.GONE);
        holder.tv_addon_title.setVisibility(View.GONE);
        holder.rl_addon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        resetChildViewHolder(holder);

        holder.tv_item_name.setText(itemsList.get(position).getItemName());
        holder.tv_qty.setText("" + itemsList.get(position).getCount());

        // Promotion is checked first, so an item that is also an offer of the day is priced by the
        // promotional rule.
        if (activity.isPromotionalDataExists(itemsList.get(position))) {
            if (itemsList.get(position).getCount() == 1) {

                // The struck-through rate prefers org_price parsed as a double and falls back to
                // itemPrice when org_price is null or empty; a non-numeric org_price makes
                // parseDouble throw.
                holder.tv_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(Utility.isNullOrEmpty(itemsList.get(position).getOrg_price()) ? itemsList.get(position).getItemPrice() : Double.parseDouble(itemsList.get(position).getOrg_price())));
                holder.tv_rate.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A promoted unit is shown at a fixed 1.0, written directly rather than through
                // getDoubleFormat, and the line total for a single unit is 1.
                holder.tv_discount_rate.setText("\u20b9" + " " + 1.0);
                holder.tv_discount_rate.setVisibility(View.VISIBLE);
                holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getCount() * 1));

            } else if (itemsList.get(position).getCount() > 1) {

                holder.tv_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(Utility.isNullOrEmpty(itemsList.get(position).getOrg_price()) ? itemsList.get(position).getItemPrice() : Double.parseDouble(itemsList.get(position).getOrg_price())));
                holder.tv_rate.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_discount_rate.setText("\u20b9" + " " + 1.0);
                holder.tv_discount_rate.setVisibility(View.VISIBLE);
                // One unit is charged 1 and the rest full price, so itemPrice 120 and count 3 give
                // 120 times 2 plus 1, which is 241.
                holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat((itemsList.get(position).getItemPrice() * (itemsList.get(position).getCount() - 1)) + 1));

            }
        } else if (activity.isOfferOfTheDay(itemsList.get(position))) {

            // Each unit costs itemPrice, shown against the struck original: org_price 150,
            // itemPrice 100 and count 2 show 150 struck through, 100, and a total of 200.
            if (itemsList.get(position).getCount() >= 1) {
                holder.tv_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(Utility.isNullOrEmpty(itemsList.get(position).getOrg_price()) ? itemsList.get(position).getItemPrice() : Double.parseDouble(itemsList.get(position).getOrg_price())));
                holder.tv_rate.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_discount_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice() * 1));
                holder.tv_discount_rate.setVisibility(View.VISIBLE);
                holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice() * itemsList.get(position).getCount()));
            }
        } else {
            holder.tv_rate.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice()));
            // Clearing the paint flags removes a strike-through this recycled row may keep from a
            // discounted item.
            holder.tv_rate.setPaintFlags(0);
            holder.tv_discount_rate.setVisibility(View.GONE);
            holder.text_view_price.setText("\u20b9" + " " + Utility.getDoubleFormat(itemsList.get(position).getItemPrice() * itemsList.get(position).getCount()));
        }


        // A new addon adapter and layout manager are built on every bind, so the nested list
        // always reflects the current count.
        if (itemsList.get(position).getAddons() != null && itemsList.get(position).getAddons().size() > 0) {
            holder.tv_addon_title.setVisibility(View.VISIBLE);
            holder.rl_addon.setVisibility(View.VISIBLE);
            QSRItemAddonAdapter addonAdapter = new QSRItemAddonAdapter(getAllQsrAddOnItemList(itemsList.get(position).getCount(), itemsList.get(position).getAddons()));
            holder.rl_addon.setAdapter(addonAdapter);
            holder.rl_addon.setLayoutManager(new LinearLayoutManager(activity));
            holder.rl_addon.setHasFixedSize(true);
        } else {
            holder.tv_addon_title.setVisibility(View.GONE);
            holder.rl_addon.setVisibility(View.GONE);
        }
    }

    /**
     * clear runs before addAll, so passing the adapter's own list leaves it empty.
     */
    public void updateAdapter(List<QsrCategoryItem> qsrCategoryItemList) {
        itemsList.clear();
        itemsList.addAll(qsrCategoryItemList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.order_invoice_layout, parent, false);
        return new ViewHolder(contactView);
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rl_addon;
        public RelativeLayout rl_main;
        public LinearLayout ll_view_add;
        public TextView tv_category_name;
        public View view_divider;
        public TextView tv_item_name;
        public TextView tv_qty;
        public TextView tv_gst;
        public TextView tv_rate;
        public TextView tv_discount_rate;
        public TextView text_view_price;
        public TextView tv_addon_title;

        public ViewHolder(View view) {
            super(view);
            rl_main = (RelativeLayout) view.findViewById(AppResources.id.rl_main);
            ll_view_add = (LinearLayout) view.findViewById(AppResources.id.ll_view_add);
            tv_category_name = (TextView) view.findViewById(AppResources.id.tv_category_name);
            view_divider = (View) view.findViewById(AppResources.id.view_divider);
            tv_item_name = (TextView) view.findViewById(AppResources.id.tv_item_name);
            tv_qty = (TextView) view.findViewById(AppResources.id.tv_qty);
            tv_gst = (TextView) view.findViewById(AppResources.id.tv_gst);
            tv_rate = (TextView) view.findViewById(AppResources.id.tv_rate);
            tv_discount_rate = (TextView) view.findViewById(AppResources.id.tv_discount_rate);
            text_view_price = (TextView) view.findViewById(AppResources.id.text_view_price);
            tv_addon_title = (TextView) view.findViewById(AppResources.id.tv_addon_title);
            rl_addon = (RecyclerView) view.findViewById(AppResources.id.rl_addon);
        }
    }
}
