package com.ralnoria.mywallet.utility;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled close to its end. The first page is 1 and is
 * loaded by the screen itself, so the first onLoadMore asks for page 2. A page counts as loaded
 * once the adapter has more items than before the request; a list that shrinks (a new search or a
 * reload) starts again from page 1.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the last visible one when the next page is requested.
     */
    private static final int VISIBLE_THRESHOLD = 5;
    private static final int FIRST_PAGE = 1;

    private final LinearLayoutManager mLayoutManager;
    private int currentPage = FIRST_PAGE;
    private int previousTotalItemCount = 0;
    private boolean loading = false;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

        if (totalItemCount < previousTotalItemCount) {
            currentPage = FIRST_PAGE;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Only a scroll towards the end asks for more; a list that fits the screen makes no request.
        if (!loading && dy > 0 && totalItemCount > 0
                && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            previousTotalItemCount = totalItemCount;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
