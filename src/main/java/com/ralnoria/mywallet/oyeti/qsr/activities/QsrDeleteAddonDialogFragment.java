/*
 * Shows, in a dialog, the cart entries that share one menu item's ID, so that single customised
 * copies of that item can be removed. onCreateView finds the views and builds the list from the
 * application-wide cart. Only entries of that item with a count above zero are kept. updateCart
 * removes one entry from that shared cart and rebuilds the counts on the shared menu list from
 * what is left. It then saves the cart as JSON in shared preferences, refreshes the list, and
 * closes the dialog once no entry of the item remains.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.qsr.adapters.QsrDeleteCartAdapter;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QsrDeleteAddonDialogFragment extends DialogFragment {

    private static final String TAG = "QsrDeleteAddonDialogFragment";
    private TTApplication ttapplication;
    private QsrMenuTabsActivity mActivity;
    private QsrDeleteCartAdapter mQsrDeleteCartAdapter;
    /**
     * Menu item whose cart entries this dialog lists; its item ID is the key that
     * getOnlySelectedQsrCategoryItemsList filters on.
     */
    private QsrCategoryItem mQsrCategoryItem;
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RecyclerView mRvCart;
    private TextView mTvDeliveryType;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Takes the host screen, the application that holds the shared cart and menu lists, and the
     * item to filter on. initAdapter reads all three when the view is built.
     */
    public QsrDeleteAddonDialogFragment(QsrMenuTabsActivity activity, TTApplication ttapplication, QsrCategoryItem qsrCategoryItem) {
        this.mActivity = activity;
        this.ttapplication = ttapplication;
        this.mQsrCategoryItem = qsrCategoryItem;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public QsrDeleteAddonDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    /**
     * Keeps the entries with a count above zero and the same item ID as mQsrCategoryItem, in input
     * order. For example, a cart of [A count 2, B count 1, A count 0, A count 1] filtered on A
     * gives the entries at indexes 0 and 3. A null input gives an empty list.
     */
    private List<QsrCategoryItem> getOnlySelectedQsrCategoryItemsList(List<QsrCategoryItem> inputList) {
        List<QsrCategoryItem> outputList = new ArrayList<>();
        if (inputList != null) {
            for (int i = 0; i < inputList.size(); i++) {
                if (inputList.get(i).getCount() > 0 && inputList.get(i).getItemId().equals(mQsrCategoryItem.getItemId())) {
                    // Stores the entry's index in the full input list on the entry itself. This
                    // writes to the shared cart objects, and each run of the filter sets the value
                    // again.
                    inputList.get(i).setCustomisedPosition(i);
                    outputList.add(inputList.get(i));
                }
            }
        }
        return outputList;
    }

    /**
     * Builds the list from a filtered view of the shared cart. mRvCart must already be set by
     * initViews, which is why onCreateView calls initViews first.
     */
    private void initAdapter() {
        List<QsrCategoryItem> qsrCategoryItemList = ttapplication.getQsrCartCategoryItemList();
        int ListSizeBeforeFilter = qsrCategoryItemList.size();
        qsrCategoryItemList = getOnlySelectedQsrCategoryItemsList(qsrCategoryItemList);
        int ListSizeAfterFilter = qsrCategoryItemList.size();
        mQsrDeleteCartAdapter = new QsrDeleteCartAdapter(this, mActivity, qsrCategoryItemList, mQsrCategoryItem.getItemId());
        mRvCart.setAdapter(mQsrDeleteCartAdapter);
        mRvCart.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRvCart.setHasFixedSize(true);
    }

    private void initViews(View view) {
        mImgBack = view.findViewById(R.id.iv_back);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText("Remove customised item");
        mRvCart = view.findViewById(R.id.rv_cart);
        mTvDeliveryType = view.findViewById(R.id.tv_delivery_type);
        mTvDeliveryType.setVisibility(View.GONE);
        mImgBack.setOnClickListener(mOnClickListener);
    }

    private int isDataExits(QsrCategoryItem object) {
        List<QsrCategoryItem> qsrCategoryItems = ttapplication.getQsrCartCategoryItemList();
        for (int index = 0; index < qsrCategoryItems.size(); index++) {
            if (qsrCategoryItems.get(index).equals(object))
                return index;
        }
        return -1;
    }

    /**
     * Sets each menu item's count to the running sum of the counts of all cart entries with the
     * same item ID, so the last write leaves the total. For example, entries with counts 2 and 1
     * write 2 and then 3. A menu item with no matching cart entry keeps the count it had.
     */
    private void resetItemCountExceptCartItems() {
        List<QsrItemList> qsrItemLists = ttapplication.getQsrCategoryItemOrderWithHeaderList();
        for (int mainListIndex = 0; mainListIndex < qsrItemLists.size(); mainListIndex++) {
            for (int mainListItemIndex = 0; mainListItemIndex < qsrItemLists.get(mainListIndex).getCategoryItems().size(); mainListItemIndex++) {
                int count = 0;
                for (QsrCategoryItem qsrCategoryItem : ttapplication.getQsrCartCategoryItemList()) {
                    if (Objects.equals(qsrItemLists.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getItemId(), qsrCategoryItem.getItemId())) {
                        count += qsrCategoryItem.getCount();
                        qsrItemLists.get(mainListIndex).getCategoryItems().get(mainListItemIndex).setCount(count);
                    }
                }
            }
        }
    }

    /**
     * Subtracts the given entry's count from every menu item with the same item ID, then stores
     * the menu list back on the application. For example, a menu count of 5 and an entry count of
     * 2 give 3.
     */
    private void updateQsrMenuTabsData(QsrCategoryItem mSelectedQsrCategoryItem) {
        List<QsrItemList> qsrItemLists = ttapplication.getQsrCategoryItemOrderWithHeaderList();
        for (int mainListIndex = 0; mainListIndex < qsrItemLists.size(); mainListIndex++) {
            for (int mainListItemIndex = 0; mainListItemIndex < qsrItemLists.get(mainListIndex).getCategoryItems().size(); mainListItemIndex++) {
                if (qsrItemLists.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getItemId().equals(mSelectedQsrCategoryItem.getItemId())) {
                    int countFromCartList = qsrItemLists.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getCount();
                    int countFromSelectedObject = mSelectedQsrCategoryItem.getCount();
                    int diffInCount = countFromCartList - countFromSelectedObject;
                    qsrItemLists.get(mainListIndex).getCategoryItems().get(mainListItemIndex).setCount(
                            qsrItemLists.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getCount() - mSelectedQsrCategoryItem.getCount()
                    );
                    int countUpdateFromCartList = qsrItemLists.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getCount();
                }
            }
        }
        ttapplication.setQsrCategoryItemOrderWithHeaderList(qsrItemLists);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_delete_qsr_cart_item, container);
        initViews(view);
        initAdapter();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Removes the first cart entry equal to the given one, by its equals. The removal must come
     * first: menu counts are then rebuilt from the smaller cart, the cart is saved, and the list
     * is filtered again.
     */
    public void updateCart(QsrCategoryItem mSelectedQsrCategoryItem) {
        int previousSize = ttapplication.getQsrCartCategoryItemList().size();
        ttapplication.getQsrCartCategoryItemList().remove(mSelectedQsrCategoryItem);
        resetItemCountExceptCartItems();




        // Saves the whole cart as JSON under the cached-cart key, after the removal, so the stored
        // copy matches the in-memory cart.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(ttapplication.getQsrCartCategoryItemList()));
        int newSize = ttapplication.getQsrCartCategoryItemList().size();
        mQsrDeleteCartAdapter.updateAdapter(getOnlySelectedQsrCategoryItemsList(ttapplication.getQsrCartCategoryItemList()));

        // Closes the dialog when no entry of this item with a count above zero is left, since
        // nothing remains to remove.
        if (getOnlySelectedQsrCategoryItemsList(ttapplication.getQsrCartCategoryItemList()).size() == 0) {
            dismiss();
        }
    }
}
