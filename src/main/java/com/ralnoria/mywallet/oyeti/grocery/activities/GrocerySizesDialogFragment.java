/*
 * Shows a dialog that lists the size options of one product. The screen, its list adapter, the
 * application object and the product all come in through the constructor. When the view is built,
 * the dialog shows how many options exist and fills its list with a
 * GrocerySizesProductRecyclerAdapter, which is given this dialog, the screen, the screen's adapter
 * and the product. The kind of screen decides how add-to-cart hands the result back.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GrocerySizesProductRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;

import java.util.List;

public class GrocerySizesDialogFragment extends DialogFragment {

    private static final String TAG = "GrocerySizesDialogFragment";
    /**
     * Its runtime type picks the add-to-cart path in the click listener: GroceryMenuTabsActivity,
     * GrocerySearchMenuActivity, or neither.
     */
    private Activity mActivity;
    private RecyclerView.Adapter mRecyclerViewAdapter;
    private TTApplication mTTApplication;
    private Product mProduct;

    private ImageView mImgClose;
    private TextView mTvProductName;
    private RecyclerView mRvSizes;
    private Button mBtnAddToCart;

    /**
     * The close icon dismisses the dialog. Add to cart hands the product with its size counts to
     * the screen's cart, then dismisses the dialog.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == AppResources.id.iv_close){
                dismiss();
            } else if(id == AppResources.id.btn_add_to_cart){
                if (mActivity instanceof GroceryMenuTabsActivity) {
                    ((GroceryMenuTabsActivity) mActivity).setItemData(mProduct);
                } else if (mActivity instanceof GrocerySearchMenuActivity) {
                    ((GrocerySearchMenuActivity) mActivity).setProductAndCartDetailsData();
                }
                dismiss();
            }
        }
    };

    /**
     * All four values are set together here. A null mActivity is therefore the signal onCreate
     * uses to tell that this constructor was not used.
     */
    public GrocerySizesDialogFragment(Activity mActivity, RecyclerView.Adapter mRecyclerViewAdapter, TTApplication mTTApplication, Product mProduct) {
        this.mActivity = mActivity;
        this.mRecyclerViewAdapter = mRecyclerViewAdapter;
        this.mTTApplication = mTTApplication;
        this.mProduct = mProduct;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public GrocerySizesDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.dialog_grocery_size, container);
        initViews(rootView);
        initAdapter();
        return rootView;
    }

    private void initViews(View rootView) {
        mImgClose = rootView.findViewById(AppResources.id.iv_close);
        mTvProductName = rootView.findViewById(AppResources.id.text_view_product_name);
        mRvSizes = rootView.findViewById(AppResources.id.rv_sizes);
        mBtnAddToCart = rootView.findViewById(AppResources.id.btn_add_to_cart);
        // One listener serves both views and tells them apart by view id.
        mImgClose.setOnClickListener(mOnClickListener);
        mBtnAddToCart.setOnClickListener(mOnClickListener);
    }

    /**
     * getSizes() must return a list, since its size is read without a null check.
     */
    private void initAdapter() {
        List<Sizes> mItemSizesList = mProduct.getSizes();
        int itemCnt = mItemSizesList.size();
        // With no sizes the label keeps the visibility given in the layout. Otherwise one size
        // shows "1 Option available" and three show "3 Options available".
        if(itemCnt > 0) {
            mTvProductName.setVisibility(View.VISIBLE);
            mTvProductName.setText("" + mItemSizesList.size() + (mItemSizesList.size() > 1 ? " Options available" : " Option available"));
        }

        GrocerySizesProductRecyclerAdapter itemSizesRecyclerAdapter = new GrocerySizesProductRecyclerAdapter(this, mActivity, mRecyclerViewAdapter, mProduct);
        mRvSizes.setAdapter(itemSizesRecyclerAdapter);
        mRvSizes.setLayoutManager(new LinearLayoutManager(mActivity));
        // Tells RecyclerView that changes to its items never resize the RecyclerView itself, so it
        // can skip re-measuring on item updates.
        mRvSizes.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
