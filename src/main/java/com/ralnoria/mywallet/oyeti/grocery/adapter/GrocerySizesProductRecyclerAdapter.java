/*
 * Shows one row per size of a single product, each with an image, a type marker, the product name
 * with that size's unit, its price against a struck-through MRP, and an Add button or a plus/minus
 * counter. Each counter tap changes that size's count and sums the counts of all sizes into the
 * product's count. It then passes the product to whichever host activity is showing, the menu tabs
 * or the search screen, and rebinds every row. Every bind also asks the parent adapter given to
 * the constructor to refresh its own data.
 */
package com.ralnoria.mywallet.oyeti.grocery.adapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.GrocerySearchMenuActivity;
import com.ralnoria.mywallet.oyeti.grocery.activities.GrocerySizesDialogFragment;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.List;

public class GrocerySizesProductRecyclerAdapter extends RecyclerView.Adapter<GrocerySizesProductRecyclerAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewGroceryMenuAdapter";
    /**
     * Starts as the activity, then is replaced by the parent view's context each time a row is
     * created.
     */
    private Context mContext;
    private Activity mActivity;
    private RecyclerView.Adapter mRecyclerViewAdapter;
    private GrocerySizesDialogFragment mGrocerySizesDialogFragment;
    /**
     * Holds the list returned by the product's getSizes(); positions in this list are the adapter
     * positions.
     */
    private List<Sizes> mSizesProductList;
    private Product mProduct;
    /**
     * Prefix, trailing space included, put in front of every price and MRP text.
     */
    private String rupee = "₹ ";

    /**
     * Keeps the row's views, looked up once per inflated row so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHeader;
        public RelativeLayout rlItem;
        public TextView text_view_item_weight, textViewOfferName;
        public TextView textViewAdd;
        public ImageView iv_product, img_type, img_type_two;
        public TextView textViewPrice, tv_actual_price, tv_mrp;
        public LinearLayout ll_view_add;
        public TextView tv_surplus, tv_count, tv_addition;
        public CardView cv_product;

        public ViewHolder(View view) {
            super(view);

            tvHeader = (TextView) view.findViewById(R.id.tv_body);

            rlItem = (RelativeLayout) view.findViewById(R.id.layout_offer_fav_item);
            tv_mrp = (TextView) view.findViewById(R.id.tv_mrp);
            cv_product = (CardView) view.findViewById(R.id.cv_product);

            text_view_item_weight = (TextView) view.findViewById(R.id.text_view_item_weight);
            iv_product = (ImageView) view.findViewById(R.id.iv_product);
            img_type = (ImageView) view.findViewById(R.id.img_type);
            img_type_two = (ImageView) view.findViewById(R.id.img_type_two);

            textViewPrice = (TextView) view.findViewById(R.id.text_view_price);
            textViewOfferName = (TextView) view.findViewById(R.id.text_view_offer_name);

            textViewAdd = (TextView) view.findViewById(R.id.text_view_add);

            tv_surplus = (TextView) view.findViewById(R.id.tv_surplus);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_addition = (TextView) view.findViewById(R.id.tv_addition);

            ll_view_add = (LinearLayout) view.findViewById(R.id.ll_view_add);
            tv_actual_price = (TextView) view.findViewById(R.id.tv_actual_price);

        }
    }

    /**
     * The activity serves both as the context and as the host whose type decides which screen is
     * told about count changes. The product must not be null, because its sizes are read here.
     */
    public GrocerySizesProductRecyclerAdapter(GrocerySizesDialogFragment grocerySizesDialogFragment, Activity activity, RecyclerView.Adapter recyclerViewAdapter, Product product) {
        this.mGrocerySizesDialogFragment = grocerySizesDialogFragment;
        this.mContext = activity;
        this.mActivity = activity;
        this.mRecyclerViewAdapter = recyclerViewAdapter;
        this.mProduct = product;
        this.mSizesProductList = product.getSizes();

    }

    /**
     * Static accessors; the anonymous click listeners use getContext to reach the adapter's
     * context.
     */
    public static Activity getActivity(GrocerySizesProductRecyclerAdapter grocerySizesProductRecyclerAdapter) {
        return grocerySizesProductRecyclerAdapter.mActivity;
    }

    public static Context getContext(GrocerySizesProductRecyclerAdapter grocerySizesProductRecyclerAdapter) {
        return grocerySizesProductRecyclerAdapter.mContext;
    }

    public static Product getProduct(GrocerySizesProductRecyclerAdapter grocerySizesProductRecyclerAdapter) {
        return grocerySizesProductRecyclerAdapter.mProduct;
    }

    public static List getSizesProductList(GrocerySizesProductRecyclerAdapter grocerySizesProductRecyclerAdapter) {
        return grocerySizesProductRecyclerAdapter.mSizesProductList;
    }

    /**
     * Restores the row layout a recycled holder may have left changed: no header, item row
     * visible.
     */
    private void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.tvHeader.setVisibility(View.GONE);
        viewHolder.rlItem.setVisibility(View.VISIBLE);


    }

    /**
     * Picks Add or counter by the stored count. For example, a count of 2 hides Add, shows the
     * counter and writes "2"; a count of 0 shows Add, hides the counter and clears the count text.
     * The plus button stays visible in both cases.
     */
    private void setItemDataTillMaxQuantity(ViewHolder viewHolder, int i) {

        if (mSizesProductList.get(i).getCount() > 0) {

            viewHolder.tv_addition.setVisibility(View.VISIBLE);
            viewHolder.textViewAdd.setVisibility(View.GONE);
            viewHolder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            viewHolder.ll_view_add.setVisibility(View.VISIBLE);
            viewHolder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            viewHolder.tv_count.setText(mSizesProductList.get(i).getCount() + "");


        } else {

            viewHolder.tv_addition.setVisibility(View.VISIBLE);
            viewHolder.textViewAdd.setVisibility(View.VISIBLE);
            viewHolder.textViewAdd.setBackgroundResource(R.drawable.edit_text_bg);
            viewHolder.ll_view_add.setVisibility(View.GONE);
            viewHolder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
            viewHolder.tv_count.setText("");


        }


    }

    // Lets the parent adapter refresh its own data
    @SuppressLint("SetTextI18n")
    private void setProductCount(int i) {
        // Only these three adapter types are recognised; any other parent adapter is left as it
        // is. Because this runs on every bind, each row bound here triggers a parent refresh.
        if (mRecyclerViewAdapter instanceof RecyclerViewGrocerySearchMenuAdapter) {
            ((RecyclerViewGrocerySearchMenuAdapter) mRecyclerViewAdapter).setData();
        } else if (mRecyclerViewAdapter instanceof GroceryCartProductsAdapter) {
            ((GroceryCartProductsAdapter) mRecyclerViewAdapter).setData();
        } else if (mRecyclerViewAdapter instanceof RecyclerViewGroceryMenuAdapter) {
            ((RecyclerViewGroceryMenuAdapter) mRecyclerViewAdapter).setData();
        }
    }

    /**
     * With a URL, the card is shown but the image stays hidden until Picasso reports success. If
     * the load fails, the type marker is shown instead, except when transaction type is "6".
     * Without a URL, any pending load into this recycled ImageView is cancelled so an earlier
     * row's image cannot land here, and the card is hidden.
     */
    private void setProductImage(final ViewHolder viewHolder, final int i) {
        String imageUrl = mSizesProductList.get(i).getImageUrl();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            imageUrl = mSizesProductList.get(i).getImageUrl();
            viewHolder.cv_product.setVisibility(View.VISIBLE);
            viewHolder.img_type_two.setVisibility(View.GONE);

            viewHolder.img_type.setVisibility(View.GONE);
            viewHolder.iv_product.setVisibility(View.GONE);
            Picasso.get()
                    .load(imageUrl)
                    .into(viewHolder.iv_product, new Callback() {
                        @Override
                        public void onError(Exception e) {
                            viewHolder.iv_product.setVisibility(View.GONE);
                            viewHolder.img_type_two.setVisibility(View.GONE);
                            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
                                viewHolder.img_type.setVisibility(View.GONE);
                                viewHolder.img_type_two.setVisibility(View.GONE);
                            } else {
                                viewHolder.img_type.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            viewHolder.iv_product.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            Picasso.get().cancelRequest(viewHolder.iv_product);
            viewHolder.img_type_two.setVisibility(View.GONE);
            viewHolder.cv_product.setVisibility(View.GONE);
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
                viewHolder.img_type.setVisibility(View.GONE);
                viewHolder.img_type_two.setVisibility(View.GONE);
            } else {
                viewHolder.img_type.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bolds the product name through Html.fromHtml. The weight line is the size's unit quantity
     * and its unit joined by a single space.
     */
    private void setProductName(ViewHolder viewHolder, int i) {
        String productName = "<b>" + mProduct.getName() + "</b>";
        viewHolder.textViewOfferName.setText(Html.fromHtml(productName));

        String productWeight = String.valueOf(mSizesProductList.get(i).getUnitQuantity()).concat(" ").concat(mSizesProductList.get(i).getUnit());
        viewHolder.text_view_item_weight.setText(productWeight);

    }

    /**
     * The selling price is always written to tv_actual_price and the separate price view is
     * hidden. The MRP is shown, struck through, only when the price is strictly below it. For
     * example, a price of 90.0 and a max price of 100.0 show "MRP ₹ 100.0"; equal values hide the
     * MRP.
     */
    @SuppressLint("SetTextI18n")
    private void setProductPrice(ViewHolder viewHolder, int i) {
        viewHolder.textViewPrice.setVisibility(View.GONE);
        viewHolder.tv_actual_price.setText("Price " + rupee + mSizesProductList.get(i).getPrice());

        Double actual_price = mSizesProductList.get(i).getPrice();
        Double mrp = mSizesProductList.get(i).getMax_price();

        if (mSizesProductList.get(i).getPrice() < mSizesProductList.get(i).getMax_price()) {

            viewHolder.tv_mrp.setText("MRP " + rupee + mSizesProductList.get(i).getMax_price());
            viewHolder.tv_mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_mrp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_mrp.setVisibility(View.GONE);
            viewHolder.tv_mrp.setText(rupee + mSizesProductList.get(i).getMax_price());
            viewHolder.tv_mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Item types 0, 1 and 2 select the ic_veg_only, ic_nonveg_only and ic_egg_only drawables, and
     * any other value hides both markers. A null type leaves the visibility that setProductImage
     * set.
     */
    private void setProductType(ViewHolder viewHolder, int i) {

        if (mProduct.getItemType() != null) {
            if (mProduct.getItemType() == 0) {
                viewHolder.img_type.setImageResource(R.drawable.ic_veg_only);
                viewHolder.img_type_two.setImageResource(R.drawable.ic_veg_only);
                viewHolder.img_type.setVisibility(View.VISIBLE);
                viewHolder.img_type_two.setVisibility(View.GONE);

            } else if (mProduct.getItemType() == 1) {
                viewHolder.img_type.setImageResource(R.drawable.ic_nonveg_only);
                viewHolder.img_type_two.setImageResource(R.drawable.ic_nonveg_only);
                viewHolder.img_type.setVisibility(View.VISIBLE);
                viewHolder.img_type_two.setVisibility(View.GONE);

            } else if (mProduct.getItemType() == 2) {
                viewHolder.img_type.setImageResource(R.drawable.ic_egg_only);
                viewHolder.img_type_two.setImageResource(R.drawable.ic_egg_only);
                viewHolder.img_type.setVisibility(View.VISIBLE);
                viewHolder.img_type_two.setVisibility(View.GONE);

            } else {
                viewHolder.img_type.setVisibility(View.GONE);
                viewHolder.img_type_two.setVisibility(View.GONE);
            }
        }
        // Transaction type "6" hides both markers whatever the item type.
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("6")) {
            viewHolder.img_type.setVisibility(View.GONE);
            viewHolder.img_type_two.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mSizesProductList.size();
    }

    /**
     * Rebinds every row, so each row redraws from the current counts.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the held list in place rather than swapping the reference, then
     * rebinds all rows.
     */
    public void updateGrocerySizesProductAdapter(List<Sizes> sizesProductList) {
        mSizesProductList.clear();
        mSizesProductList.addAll(sizesProductList);
        refreshAdapter();
    }


    /**
     * The listeners capture the position i from bind time. They stay right because every count
     * change calls refreshAdapter, which rebinds all rows.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        resetViewHolder(viewHolder);

        viewHolder.iv_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a full-screen popup of the size's image whenever its URL is not null.
                if (mSizesProductList.get(i).getImageUrl() != null) {
                    String imgUrl = mSizesProductList.get(i).getImageUrl();

                    TTProgressDialog.getInstance().showPopup_Fullscreen_itemImage(getContext(GrocerySizesProductRecyclerAdapter.this), imgUrl);
                }

            }
        });

        viewHolder.tv_addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sizes together stay within the product's stock, unless it is unlimited.
                if (mProduct.getUnlimited() || mProduct.getCount() < mProduct.getAvailableQuantity()) {

                    // For example, with size counts [1, 2], a plus tap on the first gives [2, 2],
                    // and the loop below sets the product count to 4.
                    int count = mSizesProductList.get(i).getCount();
                    count = count + 1;
                    mSizesProductList.get(i).setCount(count);
                    viewHolder.tv_count.setText(count + "");


                    // The product count is always rebuilt as the sum over all sizes rather than
                    // adjusted by one, so it matches the sizes after any tap.
                    int productCount = 0;
                    for (int a = 0; a < mSizesProductList.size(); a++) {
                        productCount = productCount + mSizesProductList.get(a).getCount();
                    }

                    //to set SizeList's count to Product count

                    mProduct.setCount(productCount);
                    productCount = mProduct.getCount();


                    // The menu tabs screen gets the updated product and then refreshes its cart
                    // details; the search screen only refreshes its cart details.
                    if (mActivity instanceof GroceryMenuTabsActivity) {
                        ((GroceryMenuTabsActivity) mActivity).setItemData(mProduct);
                        ((GroceryMenuTabsActivity) mActivity).setProductAndCartDetailsData();
                    } else if (mActivity instanceof GrocerySearchMenuActivity) {
                        ((GrocerySearchMenuActivity) mActivity).setProductAndCartDetailsData();
                    }

                }
                // Runs even when the stock check blocked the tap, so the row redraws from
                // unchanged data.
                refreshAdapter();
            }
        });

        viewHolder.textViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Add is allowed when stock is unlimited or any quantity is available. It sets
                // this size's count straight to 1 and resums all sizes into the product.
                if (mProduct.getUnlimited() || (mProduct.getAvailableQuantity() > 0)) {
                    viewHolder.textViewAdd.setVisibility(View.GONE);
                    viewHolder.ll_view_add.setVisibility(View.VISIBLE);
                    viewHolder.ll_view_add.setBackgroundResource(R.drawable.edit_text_bg);
                    viewHolder.tv_count.setText("1");
                    mSizesProductList.get(i).setCount(1);

                    int productCount = 0;
                    for (int a = 0; a < mSizesProductList.size(); a++) {
                        productCount = productCount + mSizesProductList.get(a).getCount();
                    }
                    //to set SizeList's count to Product count

                    mProduct.setCount(productCount);
                    productCount = mProduct.getCount();

                    if (mActivity instanceof GroceryMenuTabsActivity) {
                        // The first add switches on the host's order-confirm view; later adds
                        // leave it on.
                        if (!((GroceryMenuTabsActivity) mActivity).isEnableOrderConfirmView())
                            ((GroceryMenuTabsActivity) mActivity).setEnableOrderConfirmView(true);

                        ((GroceryMenuTabsActivity) mActivity).setItemData(mProduct);
                    } else if (mActivity instanceof GrocerySearchMenuActivity) {
                        if (!((GrocerySearchMenuActivity) mActivity).isEnableOrderConfirmView())
                            ((GrocerySearchMenuActivity) mActivity).setEnableOrderConfirmView(true);

                        ((GrocerySearchMenuActivity) mActivity).setProductAndCartDetailsData();
                    }
                }

                refreshAdapter();

            }
        });

        viewHolder.tv_surplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Decrements only above zero, so a count never goes negative. Going from 1 to 0
                // makes the refresh show Add again for that row.
                if (mSizesProductList.get(i).getCount() > 0) {
                    int count = mSizesProductList.get(i).getCount() - 1;
                    mSizesProductList.get(i).setCount(count);
                    viewHolder.tv_count.setText(count + "");

                    int productCount = 0;
                    for (int a = 0; a < mSizesProductList.size(); a++) {
                        productCount = productCount + mSizesProductList.get(a).getCount();
                    }
                    //to set SizeList's count to Product Count

                    mProduct.setCount(productCount);
                    productCount = mProduct.getCount();

                    if (mActivity instanceof GroceryMenuTabsActivity) {
                        ((GroceryMenuTabsActivity) mActivity).setItemData(mProduct);
                    } else if (mActivity instanceof GrocerySearchMenuActivity) {
                        ((GrocerySearchMenuActivity) mActivity).setProductAndCartDetailsData();
                    }

                }

                refreshAdapter();

            }
        });

        // setProductType runs after setProductImage, so at bind time the item type decides marker
        // visibility. The Picasso callbacks may still change it once the load finishes.
        setProductImage(viewHolder, i);
        setProductType(viewHolder, i);
        setProductName(viewHolder, i);
        setItemDataTillMaxQuantity(viewHolder, i);
        setProductPrice(viewHolder, i);
        setProductCount(i);

    }

    /**
     * Inflates with the parent for layout params but does not attach, because RecyclerView
     * attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        mContext = viewGroup.getContext();

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_view_fetch_grocery_woi, viewGroup, false);

        return new ViewHolder(view);
    }
}
