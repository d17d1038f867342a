/*
 * Shows a full-screen dialog where the user picks a menu item's size and addon choices before the
 * item goes back to the owning QsrMenuTabsActivity. onCreateView builds a working copy of the
 * passed item with every size and addon unchecked and counts zeroed, hands its lists to
 * QsrAddonAdapter and QsrItemSizeAdapter, and shows the cheapest size price on the add button. The
 * adapters are constructed with this fragment and can reach its public price methods, which
 * rewrite the button label from the working copy. Tapping the add button checks each addon group's
 * min and max rules, then snapshots the working copy, passes it to mActivity.setItemPrice and
 * dismisses.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.qsr.adapters.QsrAddonAdapter;
import com.ralnoria.mywallet.oyeti.qsr.adapters.QsrItemSizeAdapter;
import com.ralnoria.mywallet.oyeti.qsr.model.Addon;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.Size;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QsrAddonDialogFragment extends DialogFragment {
    private static final String TAG = "QsrAddonDialogFragment";

    /**
     * Item the dialog was opened for; replaced by a snapshot of the working copy when adding
     * succeeds, and that object is what reaches the activity.
     */
    private QsrCategoryItem mQsrCategoryItem;
    private QsrMenuTabsActivity mActivity;
    private TextView mTvProductName;
    private RecyclerView mRvSizes;
    private RecyclerView mRvAddon;
    private TextView mTvAddItemPrice;
    private TextView mTvMinus;
    private TextView mTvCount;
    private TextView mTvAddition;
    /**
     * Working copy that the adapters edit; it starts as an empty item so setData has an object to
     * read when initAdapter finds no sizes or addons.
     */
    private QsrCategoryItem qsrCategoryItemTemp = new QsrCategoryItem();
    private QsrAddonAdapter mQsrAddonAdapter;
    private TTApplication mTTApplication;
    private RelativeLayout layoutBottomSheet;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView mTvErrorMsg;
    private ImageView mImgClose;
    private TextView mTvSizeTitle;
    private QsrItemSizeAdapter mQsrItemSizeAdapter;


    /**
     * Keeps the owning activity, whose setItemPrice receives the result, and the source item;
     * onCreateView and the add flow read both, so this is the constructor callers use.
     */
    public QsrAddonDialogFragment(QsrMenuTabsActivity fragment, QsrCategoryItem qsrCategoryItem) {
        mActivity = fragment;
        mQsrCategoryItem = qsrCategoryItem;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public QsrAddonDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    /**
     * Checks each addon group's checked-item count against its limits, in list order; the first
     * failing group shows its message in mTvErrorMsg and stops the loop, so nothing is added. For
     * these checks a maxQuantity of 0 counts as 1. Without a failure the flag holds what the last
     * group set, and only when it is true is the message hidden and the item added. Example: a
     * group with min 2, max 3 and one checked item shows "Please add 1 more addon from" followed
     * by its name.
     */
    private void checkTheAddonsConditionsAndAddToCart(List<Addon> addonArrayList) {
        int addonItemsCount = 0;
        boolean canAddToCart = false;
        for (int i = 0; i < addonArrayList.size(); i++) {
            int minQuantity = addonArrayList.get(i).getMinQuantity();
            int maxQuantity = addonArrayList.get(i).getMaxQuantity();
            int totalAddonChecked = 0;
            for (int j = 0; j < addonArrayList.get(i).getItems().size(); j++) {
                if (addonArrayList.get(i).getItems().get(j).isChecked()) {
                    totalAddonChecked++;
                }
            }

            maxQuantity = maxQuantity == 0 ? 1 : maxQuantity;
            // A group with no minimum passes, since any checked count is at least zero.
            if (minQuantity == 0 && totalAddonChecked >= minQuantity) {
                canAddToCart = true;
            } else if (minQuantity <= 0 && maxQuantity == 1) {
                if (totalAddonChecked < minQuantity) {
                    mTvErrorMsg.setVisibility(View.VISIBLE);
                    mTvErrorMsg.setText("Please add " + addonArrayList.get(i).getMaxQuantity() + " addon from " + addonArrayList.get(i).getName());
                    canAddToCart = false;
                    break;
                } else {
                    canAddToCart = true;
                }
            } else {
                // Equal limits demand an exact count: with min 2 and max 2, one or three checked
                // items fail.
                if (minQuantity == maxQuantity) {
                    if (totalAddonChecked == maxQuantity) {
                        canAddToCart = true;
                    } else {
                        mTvErrorMsg.setVisibility(View.VISIBLE);
                        mTvErrorMsg.setText("Please choose any " + addonArrayList.get(i).getMinQuantity() + " addons from " + addonArrayList.get(i).getName());
                        canAddToCart = false;
                        break;
                    }
                } else if (minQuantity <= maxQuantity) {
                    if (totalAddonChecked < addonArrayList.get(i).getMinQuantity()) {
                        addonItemsCount = addonArrayList.get(i).getMinQuantity() - totalAddonChecked;
                        mTvErrorMsg.setVisibility(View.VISIBLE);
                        mTvErrorMsg.setText("Please add " + addonItemsCount + " more addon from " + addonArrayList.get(i).getName());
                        canAddToCart = false;
                        break;
                    } else {
                        if ((totalAddonChecked >= addonArrayList.get(i).getMinQuantity() && totalAddonChecked < addonArrayList.get(i).getMaxQuantity())
                                || (totalAddonChecked >= addonArrayList.get(i).getMinQuantity() && totalAddonChecked == addonArrayList.get(i).getMaxQuantity())) {
                            canAddToCart = true;
                        }
                    }
                }
            }
        }

        // Clearing the message here removes one left over from an earlier failed tap.
        if (canAddToCart) {
            mTvErrorMsg.setVisibility(View.GONE);
            mTvErrorMsg.setText("");
            doAddAllCheckedAddonsToQsrCategory();
        }
    }

    /**
     * Only an item with sizes or addons is counted and snapshotted; otherwise mQsrCategoryItem is
     * passed on as received. The count is raised on the working copy before copying so the
     * snapshot carries it: a fresh copy starts at 0, so the first add sends 1.
     * getCopiedQsrCategoryItem gives the activity lists of its own, so later edits to the working
     * copy do not reach it.
     */
    private void doAddAllCheckedAddonsToQsrCategory() {
        if (qsrCategoryItemTemp != null && ((qsrCategoryItemTemp.getSizes() != null && qsrCategoryItemTemp.getSizes().size() > 0)
                || (qsrCategoryItemTemp.getAddons() != null && qsrCategoryItemTemp.getAddons().size() > 0))) {
            qsrCategoryItemTemp.setCount(qsrCategoryItemTemp.getCount() + 1);
            int count = qsrCategoryItemTemp.getCount();

            mQsrCategoryItem = getCopiedQsrCategoryItem(qsrCategoryItemTemp);
        }

        // Rewrites the add button label from the current addon selection before the handoff and
        // dismiss.
        calculateTotalItemPrice();
        mActivity.setItemPrice(mQsrCategoryItem);
        dismiss();
    }

    private void calculateTotalItemPrice() {
        doCalculateAllCheckedAddonItems(qsrCategoryItemTemp.getAddons());
    }

    /**
     * Shows the item price on the add button, followed by the summed cost of
     * the checked addons when that cost is above zero.
     *
     * @param addonArrayList addon items to sum
     */
    private void calculateTotalPrice(List<QsrAddOnItem> addonArrayList) {
        double addOnCost = 0.0;
        for (int i = 0; i < addonArrayList.size(); i++) {
            if (addonArrayList.get(i).isChecked() && addonArrayList.get(i).getItemPrice() > 0) {
                addOnCost += addonArrayList.get(i).getItemPrice();
            }
        }

        // The base price is the working copy's item price, which setData sets to the cheapest size
        // and doSetItemPrice can replace.
        double itemPrice = qsrCategoryItemTemp.getItemPrice();
        // Example: a base of 120 with checked addons of 30 and 20 shows 120 and 50, each after the
        // currency sign and formatted by Utility.getDoubleFormat.
        if (addOnCost > 0) {
            mTvAddItemPrice.setText("ADD - ".concat("\u20b9")
                    .concat(Utility.getDoubleFormat(qsrCategoryItemTemp.getItemPrice()))
                    .concat(" + ").concat("\u20b9")
                    .concat(Utility.getDoubleFormat(addOnCost)));
        } else {
            mTvAddItemPrice.setText("ADD - ".concat("\u20b9")
                    .concat(Utility.getDoubleFormat(itemPrice)));
        }
    }


    /**
     * Handles the close and add views. Add checks the addon rules when the working copy has addon
     * groups, or adds directly when it has only sizes. With no addon adapter yet, the dialog just
     * closes. The minus and plus views are registered here but match no branch, so their taps do
     * nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.id.iv_close) {
                dismiss();
            } else if (v.getId() == AppResources.id.tv_add_item_price) {
                if (mQsrAddonAdapter != null) {
                    if (qsrCategoryItemTemp.getAddons().size() > 0) {
                        checkTheAddonsConditionsAndAddToCart(qsrCategoryItemTemp.getAddons());
                    } else if (qsrCategoryItemTemp.getSizes().size() > 0) {
                        doAddAllCheckedAddonsToQsrCategory();
                    }
                } else {
                    dismiss();
                }
            }
        }
    };

    /**
     * Sorts the list in place, ascending by position, with entries lacking a position placed after
     * all that have one. Collections.sort is stable, so those entries keep their incoming order.
     * Returns the same list object. Example: positions 3, null, 1 become 1, 3, null.
     */
    private List<Addon> sortAddOnByPosition(List<Addon> itemArrayList) {
        Collections.sort(itemArrayList, new Comparator<Addon>() {
            @Override
            public int compare(Addon addOn1, Addon addOn2) {
                if (addOn1.getPosition() != null && addOn2.getPosition() != null) {
                    return addOn1.getPosition().compareTo(addOn2.getPosition());
                }
                if (addOn1.getPosition() != null) {
                    return -1;
                }
                if (addOn2.getPosition() != null) {
                    return 1;
                }
                return 0;
            }
        });
        return itemArrayList;
    }


    /**
     * Recounts the addon total from the given groups. It refreshes the addon list, gathers checked
     * items priced above zero across all groups, and lets calculateTotalPrice rewrite the button
     * label. Public so that holders of this fragment, such as the adapters constructed with it,
     * can trigger it after a selection change.
     */
    public void doCalculateAllCheckedAddonItems(List<Addon> addonArrayList) {
        if (mQsrAddonAdapter != null) {
            mQsrAddonAdapter.refreshAdapter();
        }

        List<QsrAddOnItem> qsrAddOnItemList = new ArrayList<>();
        for (int i = 0; i < addonArrayList.size(); i++) {
            for (int j = 0; j < addonArrayList.get(i).getItems().size(); j++) {
                if (addonArrayList.get(i).getItems().get(j).isChecked() && addonArrayList.get(i).getItems().get(j).getItemPrice() > 0) {
                    qsrAddOnItemList.add(addonArrayList.get(i).getItems().get(j));
                }
            }
        }
        calculateTotalPrice(qsrAddOnItemList);
    }

    /**
     * Replaces the working copy's base price and resets the label to that price alone, dropping
     * any addon sum until doCalculateAllCheckedAddonItems runs again. The price set here is the
     * one calculateTotalPrice and the snapshot use.
     */
    public void doSetItemPrice(double price) {
        qsrCategoryItemTemp.setItemPrice(price);
        mTvAddItemPrice.setText("ADD - ".concat("\u20b9 ").concat(Utility.getDoubleFormat(qsrCategoryItemTemp.getItemPrice())));
    }

    /**
     * Returns the lowest size price, or the given price when the working copy has no sizes.
     * Sorting happens in place, so the working copy's size list, the same list object handed to
     * the size adapter, is left in ascending price order. Example: sizes priced 150, 99 and 200
     * return 99.
     */
    private double getLowItemPriceFromSize(double itemPrice) {
        if (qsrCategoryItemTemp.getSizes() != null && qsrCategoryItemTemp.getSizes().size() > 0) {
            List<Size> sizes = qsrCategoryItemTemp.getSizes();
            Collections.sort(sizes, new Comparator<Size>() {
                @Override
                public int compare(Size size1, Size size2) {
                    return size1.getItemSizePrice().compareTo(size2.getItemSizePrice());
                }
            });
            itemPrice = sizes.get(0).getItemSizePrice();
        }
        return itemPrice;
    }

    /**
     * Builds the working copy. The item's descriptive and price fields are copied, while the
     * count, the with-tax price and every size's and addon item's count and checked state start at
     * zero or false. New Size, Addon and QsrAddOnItem objects and lists are made, so selections
     * never touch the source item. Both the size list and the addon list must be non-null, because
     * each is walked with a for-each loop.
     */
    private QsrCategoryItem getNewQsrCategoryItem(QsrCategoryItem qsrCategoryItem) {
        QsrCategoryItem mQsrCategoryItem = new QsrCategoryItem();

        mQsrCategoryItem.setCategoryName(qsrCategoryItem.getCategoryName());
        mQsrCategoryItem.setItemId(qsrCategoryItem.getItemId());
        mQsrCategoryItem.setItemName(qsrCategoryItem.getItemName());
        mQsrCategoryItem.setItemPrice(qsrCategoryItem.getItemPrice());
        mQsrCategoryItem.setItemType(qsrCategoryItem.getItemType());
        mQsrCategoryItem.setItemQuantity(qsrCategoryItem.getItemQuantity());
        mQsrCategoryItem.setDescription(qsrCategoryItem.getDescription());
        mQsrCategoryItem.setItemTotal(qsrCategoryItem.getItemTotal());
        mQsrCategoryItem.setOffer(qsrCategoryItem.getOffer());
        mQsrCategoryItem.setImageUrl(qsrCategoryItem.getImageUrl());
        mQsrCategoryItem.setPackingCharge(qsrCategoryItem.getPackingCharge());
        mQsrCategoryItem.setGst(qsrCategoryItem.getGst());
        mQsrCategoryItem.setIsSale(qsrCategoryItem.getIsSale());
        // The original price is copied only when non-empty; otherwise the new item keeps its
        // default.
        if (!Utility.isNullOrEmpty(qsrCategoryItem.getOrg_price())) {
            mQsrCategoryItem.setOrg_price(qsrCategoryItem.getOrg_price());
        }
        mQsrCategoryItem.setCount(0);
        mQsrCategoryItem.setItemWithTaxPrice(0.0);

        ArrayList<Size> sizeArrayList = new ArrayList<>();
        for (Size size : qsrCategoryItem.getSizes()) {
            Size newSize = new Size();
            newSize.setItemSizeId(size.getItemSizeId());
            newSize.setItemSizeName(size.getItemSizeName());
            newSize.setItemSizePrice(size.getItemSizePrice());
            newSize.setChecked(false);
            newSize.setCount(0);
            sizeArrayList.add(newSize);
        }
        mQsrCategoryItem.setSizes(sizeArrayList);

        ArrayList<Addon> addonArrayList = new ArrayList<>();
        for (Addon addOn : qsrCategoryItem.getAddons()) {
            Addon addon1 = new Addon();
            addon1.setName(addOn.getName());
            addon1.setAddonDesc(addOn.getAddonDesc());
            addon1.setMaxQuantity(addOn.getMaxQuantity());
            addon1.setMinQuantity(addOn.getMinQuantity());
            addon1.setPosition(addOn.getPosition());

            ArrayList<QsrAddOnItem> addOnItemArrayList = new ArrayList<>();
            for (QsrAddOnItem addOnsItem : addOn.getItems()) {
                QsrAddOnItem addOnItem = new QsrAddOnItem();
                addOnItem.setItemId(addOnsItem.getItemId());
                addOnItem.setItemName(addOnsItem.getItemName());
                addOnItem.setItemPrice(addOnsItem.getItemPrice());
                addOnItem.setItemType(addOnsItem.getItemType());
                addOnItem.setItemQuantity(addOnsItem.getItemQuantity());
                addOnItem.setDescription(addOnsItem.getDescription());
                addOnItem.setItemTotal(addOnsItem.getItemTotal());
                addOnItem.setOffer(addOnsItem.getOffer());
                addOnItem.setImageUrl(addOnsItem.getImageUrl());
                addOnItem.setPackingCharge(addOnsItem.getPackingCharge());
                addOnItem.setGst(addOnsItem.getGst());
                addOnItem.setIsSale(addOnsItem.getIsSale());
                addOnItem.setDiscount(addOnsItem.getDiscount());
                addOnItem.setCount(0);
                addOnItem.setChecked(false);
                addOnItem.setItemWithTaxPrice(0.0);
                addOnItemArrayList.add(addOnItem);
            }

            addon1.setItems(addOnItemArrayList);
            addonArrayList.add(addon1);
        }
        mQsrCategoryItem.setAddons(addonArrayList);
        return mQsrCategoryItem;
    }

    /**
     * Makes the working copy only when the passed item has a size or an addon group; otherwise the
     * working copy stays the empty initial item and the list gets an empty adapter. The addon
     * adapter receives the working copy's own addon list, sorted in place, so its edits land in
     * qsrCategoryItemTemp.
     */
    private void initAdapter() {
        if (mQsrCategoryItem != null && ((mQsrCategoryItem.getSizes() != null && mQsrCategoryItem.getSizes().size() > 0)
                || (mQsrCategoryItem.getAddons() != null && mQsrCategoryItem.getAddons().size() > 0))) {
            qsrCategoryItemTemp = getNewQsrCategoryItem(mQsrCategoryItem);
            mQsrAddonAdapter = new QsrAddonAdapter(this, mActivity, sortAddOnByPosition(qsrCategoryItemTemp.getAddons()));
        } else {
            mQsrAddonAdapter = new QsrAddonAdapter(this, mActivity, new ArrayList<>());
        }

        mRvAddon.setAdapter(mQsrAddonAdapter);
        mRvAddon.setLayoutManager(new LinearLayoutManager(QsrAddonDialogFragment.this.getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvAddon.setHasFixedSize(true);
    }

    private void initListeners() {
        mImgClose.setOnClickListener(mOnClickListener);
        mTvAddItemPrice.setOnClickListener(mOnClickListener);
        mTvMinus.setOnClickListener(mOnClickListener);
        mTvAddition.setOnClickListener(mOnClickListener);
    }

    /**
     * Must run after initAdapter, since it reads the working copy's sizes. The first size is
     * preselected; with no sizes, the size title stays hidden and an empty adapter is set.
     */
    private void initSizeAdapter() {
        boolean isMultiChoice = true;
        if (mQsrCategoryItem != null && mQsrCategoryItem.getSizes() != null && mQsrCategoryItem.getSizes().size() > 0) {
            mTvSizeTitle.setVisibility(View.VISIBLE);
            qsrCategoryItemTemp.getSizes().get(0).setChecked(true);
            mQsrItemSizeAdapter = new QsrItemSizeAdapter(this, mActivity, qsrCategoryItemTemp.getSizes(), isMultiChoice);
        } else {
            mTvSizeTitle.setVisibility(View.GONE);
            mQsrItemSizeAdapter = new QsrItemSizeAdapter(this, mActivity, new ArrayList<>(), isMultiChoice);
        }

        mRvSizes.setAdapter(mQsrItemSizeAdapter);
        mRvSizes.setLayoutManager(new LinearLayoutManager(QsrAddonDialogFragment.this.getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvSizes.setHasFixedSize(true);
    }

    /**
     * Looks up every view. The error text and size title start hidden and are shown later only by
     * the addon checks and initSizeAdapter.
     */
    private void initViews(View view) {
        mTvProductName = view.findViewById(AppResources.id.text_view_product_name);
        mTvAddItemPrice = view.findViewById(AppResources.id.tv_add_item_price);
        mTvMinus = view.findViewById(AppResources.id.tv_minus);
        mTvCount = view.findViewById(AppResources.id.tv_count);
        mTvAddition = view.findViewById(AppResources.id.tv_addition);
        mImgClose = view.findViewById(AppResources.id.iv_close);
        mImgClose.setOnClickListener(mOnClickListener);

        mTvErrorMsg = view.findViewById(AppResources.id.tv_error_msg);
        mTvErrorMsg.setVisibility(View.GONE);

        mTvSizeTitle = view.findViewById(AppResources.id.tv_size_name);
        mTvSizeTitle.setVisibility(View.GONE);
        mRvSizes = view.findViewById(AppResources.id.rv_sizes);
        mRvAddon = view.findViewById(AppResources.id.rv_addon);
        layoutBottomSheet = view.findViewById(AppResources.id.bottom_sheet_cart);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.dialog_customizable, container);

        // The order matters: views first, then listeners, then initAdapter, which creates the
        // working copy that initSizeAdapter and setData read.
        initViews(view);
        initListeners();
        initAdapter();
        initSizeAdapter();
        setData();

        return view;
    }

    /**
     * The button first shows the cheapest size price, and that price is then stored as the working
     * copy's base, so the add flow and calculateTotalPrice start from it. This sort runs after
     * initSizeAdapter checked index 0, so the preselected size is the first in the item's original
     * order. The count shows zero for a fresh working copy.
     */
    private void setData() {
        mTvProductName.setText(qsrCategoryItemTemp.getItemName());
        mTvAddItemPrice.setText("ADD - ".concat("\u20b9 ").concat(Utility.getDoubleFormat(getLowItemPriceFromSize(qsrCategoryItemTemp.getItemPrice()))));

        double itemPrice = getLowItemPriceFromSize(qsrCategoryItemTemp.getItemPrice());
        qsrCategoryItemTemp.setItemPrice(itemPrice);

        mTvCount.setText("" + qsrCategoryItemTemp.getCount());
    }

    /**
     * Stretches the dialog window to fill the screen in both directions; onStart is used because
     * the dialog's window exists by then.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Snapshot copy that, unlike getNewQsrCategoryItem, keeps the current count, discount and
     * with-tax price and the checked state of every size and addon item, so the activity receives
     * the user's choices in lists of its own.
     */
    private QsrCategoryItem getCopiedQsrCategoryItem(QsrCategoryItem qsrCategoryItem) {
        QsrCategoryItem mQsrCategoryItem = new QsrCategoryItem();

        mQsrCategoryItem.setCategoryName(qsrCategoryItem.getCategoryName());
        mQsrCategoryItem.setItemId(qsrCategoryItem.getItemId());
        mQsrCategoryItem.setItemName(qsrCategoryItem.getItemName());
        mQsrCategoryItem.setItemPrice(qsrCategoryItem.getItemPrice());
        mQsrCategoryItem.setItemType(qsrCategoryItem.getItemType());
        mQsrCategoryItem.setItemQuantity(qsrCategoryItem.getItemQuantity());
        mQsrCategoryItem.setDescription(qsrCategoryItem.getDescription());
        mQsrCategoryItem.setItemTotal(qsrCategoryItem.getItemTotal());
        mQsrCategoryItem.setOffer(qsrCategoryItem.getOffer());
        mQsrCategoryItem.setImageUrl(qsrCategoryItem.getImageUrl());
        mQsrCategoryItem.setPackingCharge(qsrCategoryItem.getPackingCharge());
        mQsrCategoryItem.setGst(qsrCategoryItem.getGst());
        mQsrCategoryItem.setIsSale(qsrCategoryItem.getIsSale());
        mQsrCategoryItem.setDiscount(qsrCategoryItem.getDiscount());
        mQsrCategoryItem.setCount(qsrCategoryItem.getCount());
        if (!Utility.isNullOrEmpty(qsrCategoryItem.getOrg_price())) {
            mQsrCategoryItem.setOrg_price(qsrCategoryItem.getOrg_price());
        }
        mQsrCategoryItem.setItemWithTaxPrice(qsrCategoryItem.getItemWithTaxPrice());


        ArrayList<Size> sizeArrayList = new ArrayList<>();
        for (Size size : qsrCategoryItem.getSizes()) {
            Size newSize = new Size();
            newSize.setItemSizeId(size.getItemSizeId());
            newSize.setItemSizeName(size.getItemSizeName());
            newSize.setItemSizePrice(size.getItemSizePrice());
            newSize.setChecked(size.isChecked());
            sizeArrayList.add(newSize);
        }
        mQsrCategoryItem.setSizes(sizeArrayList);

        ArrayList<Addon> addonArrayList = new ArrayList<>();
        for (Addon addOn : qsrCategoryItem.getAddons()) {
            Addon addon1 = new Addon();
            addon1.setName(addOn.getName());
            addon1.setAddonDesc(addOn.getAddonDesc());
            addon1.setMaxQuantity(addOn.getMaxQuantity());
            addon1.setMinQuantity(addOn.getMinQuantity());
            addon1.setPosition(addOn.getPosition());

            ArrayList<QsrAddOnItem> addOnItemArrayList = new ArrayList<>();
            for (QsrAddOnItem addOnsItem : addOn.getItems()) {
                QsrAddOnItem addOnItem = new QsrAddOnItem();
                addOnItem.setItemId(addOnsItem.getItemId());
                addOnItem.setItemName(addOnsItem.getItemName());
                addOnItem.setItemPrice(addOnsItem.getItemPrice());
                addOnItem.setItemType(addOnsItem.getItemType());
                addOnItem.setItemQuantity(addOnsItem.getItemQuantity());
                addOnItem.setDescription(addOnsItem.getDescription());
                addOnItem.setItemTotal(addOnsItem.getItemTotal());
                addOnItem.setOffer(addOnsItem.getOffer());
                addOnItem.setImageUrl(addOnsItem.getImageUrl());
                addOnItem.setPackingCharge(addOnsItem.getPackingCharge());
                addOnItem.setGst(addOnsItem.getGst());
                addOnItem.setIsSale(addOnsItem.getIsSale());
                addOnItem.setDiscount(addOnsItem.getDiscount());
                addOnItem.setCount(addOnsItem.getCount());
                addOnItem.setChecked(addOnsItem.isChecked());
                addOnItem.setItemWithTaxPrice(addOnsItem.getItemWithTaxPrice());
                addOnItemArrayList.add(addOnItem);
            }

            addon1.setItems(addOnItemArrayList);
            addonArrayList.add(addon1);
        }
        mQsrCategoryItem.setAddons(addonArrayList);

        return mQsrCategoryItem;
    }

}
