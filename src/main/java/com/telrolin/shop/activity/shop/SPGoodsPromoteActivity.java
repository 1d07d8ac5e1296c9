/*
 * Shows a paged list of promotion goods and serves as the base for other paged goods lists. A
 * subclass changes the title, the adapter and the request by overriding titleId, createAdapter and
 * load, as SPGroupListActivity does. mProducts is the one list handed to the adapter: onRefresh
 * replaces its contents with page 1, onLoadMore appends the next page, and both then notify
 * mAdapter. mPageIndex remembers the last page merged, and one shared failure listener stops
 * whichever spinner was running.
 */
package com.telrolin.shop.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.HomeAutoProductAdapter;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动商品: the goods of the discount promotion `id`, paged (pull to refresh, scroll for more); a
 * goods opens its goods page. The group purchase list is the same screen over other goods.
 */
public class SPGoodsPromoteActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Handed to createAdapter once; every later load changes this list in place rather than
     * replacing it, then notifies mAdapter.
     */
    private final List<SPProduct> mProducts = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    /**
     * The last page merged into mProducts; it is set to 1 on every refresh and raised only when a
     * later page brings goods.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // titleId is called before super.onCreate, so an override must return a constant and not
        // depend on views or state set up later.
        setCustomerTitle(true, true, getString(titleId()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdiscount_shop_list);
        ButterKnife.bind(this);
        init();
    }

    protected int titleId() {
        return R.string.promote_title;
    }

    /** The adapter over the screen's goods list. */
    protected RecyclerView.Adapter createAdapter(List<SPProduct> products) {
        HomeAutoProductAdapter adapter = new HomeAutoProductAdapter(this, 1);
        adapter.updateData(products);
        return adapter;
    }

    /** Asks for page `page` of the goods. */
    protected void load(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        // The promotion id comes from the intent extra "id"; SPGroupListActivity's load does not
        // use it.
        SPShopRequest.getPromoteGoods(getIntent().getStringExtra("id"), page, successListener, failureListener);
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_shape)));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = createAdapter(mProducts);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // The first page comes through onRefresh, and the loading toast opened here is hidden in
        // either the success or the failure callback.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        load(1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Page 1 replaces the whole list, so goods gone from the response disappear; an
                // empty first page switches to the empty view.
                mPageIndex = 1;
                mProducts.clear();
                mProducts.addAll((List<SPProduct>) response);
                mAdapter.notifyDataSetChanged();
                if (mProducts.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, failure());
    }

    @Override
    public void onLoadMore() {
        // After a refresh mPageIndex is 1, so this asks for page 2. If page 2 holds goods, the
        // index becomes 2 and the next call asks for page 3. An empty page 2 leaves the index at
        // 1, so the next scroll asks for page 2 again.
        load(mPageIndex + 1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                List<SPProduct> more = (List<SPProduct>) response;
                if (!more.isEmpty()) {
                    mPageIndex++;
                    mProducts.addAll(more);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, failure());
    }

    /**
     * One listener serves both requests, so whichever one failed, it stops both the refresh and
     * load-more indicators and hides the loading toast.
     */
    private SPFailureListener failure() {
        return new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
            }
        };
    }
}
