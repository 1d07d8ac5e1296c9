package com.telrolin.shop.widget.swipetoloadlayout;

/**
 * Called when the user scrolls a SuperRefreshRecyclerView to its last row.
 */
public interface OnLoadMoreListener {

    /**
     * The loading line is already shown when this runs. Call setLoadingMore(false) when done, or
     * no further load starts.
     */
    void onLoadMore();
}
