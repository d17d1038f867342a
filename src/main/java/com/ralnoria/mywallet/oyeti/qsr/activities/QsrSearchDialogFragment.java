/*
 * Searches the shared menu by item name in a full-screen dialog, optionally limited to veg or egg
 * items, and shows the matches through a products adapter. A typed or submitted query of three or
 * more characters is lower-cased into mSearchedQueryString, and searchInMainList scans the
 * application's category list again. A shorter query clears the stored query, which shows the
 * not-found state. The veg and egg flags come from the constructor; veg takes precedence over egg
 * in both the search and the filter label.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.qsr.adapters.QsrProductsMenuAdapter;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class QsrSearchDialogFragment extends DialogFragment {
    private static final String TAG = "QsrSearchDialogFragment";
    private QsrMenuTabsActivity mActivity;
    private TTApplication mTTApplication;
    private QsrProductsMenuAdapter mQsrProductsMenuAdapter;
    private ImageView mImgClose;
    private RecyclerView mRvQsrSearch;
    private TextView mTvItemNotFound, mTvVegFilterlabel;
    /**
     * Passed unchanged to the products adapter.
     */
    private boolean mIsPromotionalDataExists;
    private SearchView mSearchView;
    private ImageView iv_empty_cart;
    private EditText mEtSearchView;
    /**
     * Lower-cased query read by searchInMainList; an empty value means no search, and the
     * not-found view is then shown.
     */
    private String mSearchedQueryString = "";
    /**
     * Veg filter; when it is true, the egg flag is ignored.
     */
    private boolean mIsVegChecked = false;
    private boolean mIsEggChecked = false;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Both callbacks apply the same rule: three or more characters search, fewer clear. For
     * example, typing "pa" clears the results, while "pan" lists items whose names contain "pan".
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (query.length() >= 3) {
                // The adapter is created in initAdapter, after initViews attaches this listener,
                // so any event that arrives earlier is ignored.
                if (mQsrProductsMenuAdapter != null) {
                    mSearchedQueryString = query.toLowerCase();
                    searchInMainList();
                }
            } else if (query.length() <= 2) {
                if (mQsrProductsMenuAdapter != null) {
                    mSearchedQueryString = "";
                    searchInMainList();
                }
            }
            // Only a submit drops focus from the search box; typing keeps it.
            mSearchView.clearFocus();
            // Returning true marks the submit as handled, so SearchView does not run its default
            // search action.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText.length() >= 3) {
                if (mQsrProductsMenuAdapter != null) {
                    mSearchedQueryString = newText.toLowerCase();
                    searchInMainList();
                }
            } else if (newText.length() <= 2) {
                if (mQsrProductsMenuAdapter != null) {
                    mSearchedQueryString = "";
                    searchInMainList();
                }
            }
            return true;
        }
    };

    /**
     * No setter exists for the veg and egg flags set here, so they stay fixed while the dialog is
     * open.
     */
    public QsrSearchDialogFragment(QsrMenuTabsActivity activity, boolean isPromotionalDataExists, boolean isVegChecked, boolean isEggChecked, TTApplication ttApplicationInstance) {
        this.mActivity = activity;
        this.mIsPromotionalDataExists = isPromotionalDataExists;
        mIsVegChecked = isVegChecked;
        mIsEggChecked = isEggChecked;
        this.mTTApplication = ttApplicationInstance;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public QsrSearchDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    /**
     * Starts with an empty list, so nothing is shown until a query of three or more characters
     * arrives. It needs mRvQsrSearch and mTvItemNotFound, which initViews finds.
     */
    private void initAdapter() {
        mQsrProductsMenuAdapter = new QsrProductsMenuAdapter(mActivity, new ArrayList<QsrCategoryItem>(), mTvItemNotFound, mIsPromotionalDataExists, mTTApplication);
        mRvQsrSearch.setAdapter(mQsrProductsMenuAdapter);
        mRvQsrSearch.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRvQsrSearch.setHasFixedSize(true);
    }

    private void initViews(View view) {
        mImgClose = view.findViewById(R.id.iv_close);
        mImgClose.setOnClickListener(mOnClickListener);
        iv_empty_cart = view.findViewById(R.id.iv_empty_cart);
        mRvQsrSearch = view.findViewById(R.id.rv_qsr_search);
        mTvItemNotFound = view.findViewById(R.id.tv_item_not_found);
        mTvVegFilterlabel = view.findViewById(R.id.tv_veg_filter_label);
        mSearchView = view.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSearchView.setQueryHint("Search for items");
        mSearchView.setIconifiedByDefault(false);
        // Reaches the SearchView's inner text field through the AppCompat id, so that its hint and
        // text colours can be set.
        mEtSearchView = (EditText) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        mEtSearchView.setHint("Search for items");
        mEtSearchView.setHintTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        mEtSearchView.setTextColor(getResources().getColor(R.color.transparent_black_percent_60));
        // Hides the built-in clear button. If it is ever shown, its listener clears the text and
        // the results together.
        ImageView searchClose = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchClose.setVisibility(View.GONE);

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearchView.setText("");
                if (mQsrProductsMenuAdapter != null) {
                    mSearchedQueryString = "";
                    searchInMainList();
                }
                mSearchView.clearFocus();
            }
        });
    }

    /**
     * Builds a new match list on each call from the application's current menu list. Categories
     * are walked in order, and the items within each, so the results keep menu order.
     */
    private void searchInMainList() {
        ArrayList<QsrCategoryItem> mTempCustomItemQsrCategoryItemList = new ArrayList<>();
        if (!Utility.isNullOrEmpty(mSearchedQueryString)) {
            List<QsrItemList> qsrCategoryItemOrderWithHeaderList = mTTApplication.getQsrCategoryItemOrderWithHeaderList();
            for (int mainListIndex = 0; mainListIndex < qsrCategoryItemOrderWithHeaderList.size(); mainListIndex++) {
                for (int mainListItemIndex = 0; mainListItemIndex < qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().size(); mainListItemIndex++) {
                    // Veg is checked before egg, so with both flags set only items of type "Veg"
                    // match. For example, with veg on and the query "pan", an item named "Paneer
                    // Tikka" of type "veg" matches, but "Pan Pizza" of another type does not.
                    if (mIsVegChecked) {
                        if (qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getItemName().toLowerCase().contains(mSearchedQueryString)
                                && qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getItemType().equalsIgnoreCase("Veg")) {
                            iv_empty_cart.setVisibility(View.GONE);
                            mTempCustomItemQsrCategoryItemList.add(qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex));
                        }
                    } else if (mIsEggChecked) {
                        if (qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getItemName().toLowerCase().contains(mSearchedQueryString)
                                && qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getItemType().equalsIgnoreCase("Egg")) {
                            iv_empty_cart.setVisibility(View.GONE);
                            mTempCustomItemQsrCategoryItemList.add(qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex));
                        }
                    } else {
                        // With no filter set, any item whose name contains the query matches,
                        // whatever its type.
                        if (qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex).getItemName().toLowerCase().contains(mSearchedQueryString)) {
                            iv_empty_cart.setVisibility(View.GONE);
                            mTempCustomItemQsrCategoryItemList.add(qsrCategoryItemOrderWithHeaderList.get(mainListIndex).getCategoryItems().get(mainListItemIndex));
                        }
                    }
                }
            }
            // If there is any match, the empty-state image and the not-found text are hidden and
            // the matches go to the adapter. If there is none, both are shown and the adapter is
            // emptied.
            if (mTempCustomItemQsrCategoryItemList.size() > 0) {
                iv_empty_cart.setVisibility(View.GONE);
                mTvItemNotFound.setVisibility(View.GONE);
                if (mQsrProductsMenuAdapter != null) {
                    mQsrProductsMenuAdapter.updateAdapter(mTempCustomItemQsrCategoryItemList);
                }
            } else {
                iv_empty_cart.setVisibility(View.VISIBLE);
                iv_empty_cart.setBackgroundResource(R.drawable.ic_search___not_found);
                mQsrProductsMenuAdapter.updateAdapter(new ArrayList<QsrCategoryItem>());
                mTvItemNotFound.setVisibility(View.VISIBLE);
            }
        } else {
            // A query shorter than three characters arrives here as an empty string and shows the
            // same not-found state as a search with no matches.
            iv_empty_cart.setVisibility(View.VISIBLE);
            iv_empty_cart.setBackgroundResource(R.drawable.ic_search___not_found);
            mTempCustomItemQsrCategoryItemList.clear();
            mQsrProductsMenuAdapter.updateAdapter(new ArrayList<QsrCategoryItem>());
            mTvItemNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same veg-before-egg order as searchInMainList, so the label names the filter
     * that is actually applied.
     */
    private void showOrHideVegFilterLabel() {
        if (mIsVegChecked) {
            mTvVegFilterlabel.setVisibility(View.VISIBLE);
            mTvVegFilterlabel.setText("Showing veg options only");
        } else if (mIsEggChecked) {
            mTvVegFilterlabel.setVisibility(View.VISIBLE);
            mTvVegFilterlabel.setText("Showing egg options only");
        } else mTvVegFilterlabel.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initAdapter and showOrHideVegFilterLabel, because both use
        // views that it finds.
        View view = inflater.inflate(R.layout.dialog_qsr_search, container);
        initViews(view);
        initAdapter();
        showOrHideVegFilterLabel();
        return view;
    }

    /**
     * Sizes the dialog window to the full display in pixels, read from the system resources; this
     * step is skipped when there is no dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Runs the search again with the stored query and the fixed filters, so the results reflect
     * the current shared menu list.
     */
    public void refreshSearchAdapter() {
        searchInMainList();
    }
}
