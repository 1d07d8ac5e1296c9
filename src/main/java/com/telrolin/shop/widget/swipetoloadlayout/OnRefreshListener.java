package com.telrolin.shop.widget.swipetoloadlayout;

/**
 * Called when the user pulls a SuperRefreshRecyclerView down to refresh it.
 */
public interface OnRefreshListener {

    /**
     * Call setRefreshing(false) when done; the spinner keeps turning until then.
     */
    void onRefresh();
}
