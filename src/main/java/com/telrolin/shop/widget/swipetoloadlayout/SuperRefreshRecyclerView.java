package com.telrolin.shop.widget.swipetoloadlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrolin.shop.R;

/**
 * A list that refreshes when pulled down and loads more when scrolled to its last row: a support
 * SwipeRefreshLayout holding a RecyclerView, a "loading" line at the bottom, and an optional empty
 * view shown in the list's place.
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private TextView mLoadingMoreTv;
    private View mEmptyView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * Load-more is on by default. mLoadingMore blocks a second load until setLoadingMore(false).
     */
    private boolean mLoadingMoreEnable = true;
    private boolean mLoadingMore;

    public SuperRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSwipeLayout = new SwipeRefreshLayout(context);
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#e23435"));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mSwipeLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The swipe layout must stay child 0. setEmptyView inserts at index 1, above the list and
        // below the loading line.
        addView(mSwipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoadingMoreTv = new TextView(context);
        mLoadingMoreTv.setText(R.string.refresh_loading_more);
        mLoadingMoreTv.setGravity(Gravity.CENTER);
        mLoadingMoreTv.setTextColor(Color.parseColor("#666666"));
        mLoadingMoreTv.setBackgroundColor(Color.parseColor("#eeffffff"));
        // 10dp in pixels; at density 3.0 this is 30 px on each side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mLoadingMoreTv.setPadding(0, padding, 0, padding);
        mLoadingMoreTv.setVisibility(GONE);
        // Added last so it draws over the bottom rows rather than pushing them up.
        addView(mLoadingMoreTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                } else {
                    // With no listener, the spinner is stopped at once; otherwise it would keep
                    // turning.
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, so scrolling back up near the end never starts a
                // load.
                if (dy > 0 && isAtEnd()) {
                    startLoadingMore();
                }
            }
        });
    }

    /**
     * Sets the rows' layout and who hears a pull-down refresh and a scroll to the end; either
     * listener may be null, and then that gesture does nothing.
     */
    public void init(RecyclerView.LayoutManager layoutManager, OnRefreshListener refreshListener, OnLoadMoreListener loadMoreListener) {
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshListener = refreshListener;
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * The view shown instead of the rows by showEmpty. It is moved from wherever the layout put it
     * into this view, over the list, so that it takes the list's place whatever layout held it.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (emptyView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        // An empty view that is already a child of this view keeps its place.
        if (parent != this) {
            if (parent != null) {
                parent.removeView(emptyView);
            }
            // Index 1 puts it over the swipe layout (index 0) and under the loading line.
            addView(emptyView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        emptyView.setVisibility(GONE);
    }

    public void setRefreshEnabled(boolean enabled) {
        mSwipeLayout.setEnabled(enabled);
    }

    public void setLoadingMoreEnable(boolean enabled) {
        mLoadingMoreEnable = enabled;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /** Shows or stops the pull-down spinner. */
    public void setRefreshing(boolean refreshing) {
        mSwipeLayout.setRefreshing(refreshing);
    }

    /** Shows or hides the "loading" line; the next scroll to the end may load again once hidden. */
    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
        mLoadingMoreTv.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    public void showData() {
        mRecyclerView.setVisibility(VISIBLE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
    }

    public void showEmpty() {
        if (mEmptyView != null) {
            // INVISIBLE keeps the list's size. With no empty view set, showEmpty changes nothing.
            mRecyclerView.setVisibility(INVISIBLE);
            mEmptyView.setVisibility(VISIBLE);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private boolean isAtEnd() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // An empty or adapterless list never counts as at its end, so it never loads more.
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            // Partly visible rows count. With 20 rows, the end is reached once position 19 is on
            // screen (19 >= 20 - 1).
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
        }
        // Other layout managers count as at the end when the list cannot scroll further down.
        return !mRecyclerView.canScrollVertically(1);
    }

    private void startLoadingMore() {
        // Skipped while disabled, while already loading, with no listener, or during a pull
        // refresh, so that one gesture starts at most one load.
        if (!mLoadingMoreEnable || mLoadingMore || mLoadMoreListener == null || mSwipeLayout.isRefreshing()) {
            return;
        }
        // The flag is set before the callback, so further scroll events during the load return
        // early.
        setLoadingMore(true);
        mLoadMoreListener.onLoadMore();
    }
}
