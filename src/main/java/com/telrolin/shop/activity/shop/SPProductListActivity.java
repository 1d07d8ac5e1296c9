/*
 * Shows a paged list of goods filtered by category, search key or brand, in a two-column grid or a
 * single-column list. Each filter goes into the request only when it is set. onRefresh always asks
 * for page 1 and replaces mProducts. onLoadMore asks for the page after mPageIndex and appends to
 * mProducts, counting the page only when it brought goods. The title bar's image toggles mType,
 * and showType rebuilds the layout manager, divider and adapter over the same mProducts, so the
 * loaded goods survive a switch.
 */
package com.telrolin.shop.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.DividerGridItemDecoration;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPProductListAdapter;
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
 * 商品列表: the goods of the int extra category_id and/or of the String extra searchKey (neither: all
 * goods), or of the brand brand_id (String), a page at a time; pull to refresh, scroll to the end for the next page. The title bar's
 * button switches between the grid and the list (SPProductListAdapter type 1).
 */
public class SPProductListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, SPProductListAdapter.OnItemClickListener {

    /**
     * Wraps the RecyclerView with pull-to-refresh, load-more and an empty view; this activity is
     * its refresh and load-more listener.
     */
    private SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Mode toggle added into the title bar in initSubViews; tapping it flips mType.
     */
    private ImageView modeImg;
    /**
     * Replaced by a new instance on every mode switch in showType, so the callbacks always update
     * whichever adapter is current.
     */
    private SPProductListAdapter mAdapter;
    /**
     * Kept so showType can remove the previous divider before adding the next; without that, each
     * switch would stack one more decoration.
     */
    private RecyclerView.ItemDecoration mDecoration;
    /**
     * The single list of loaded goods, owned here and handed to each new adapter. Refresh clears
     * and refills it; load-more appends to it.
     */
    private List<SPProduct> mProducts = new ArrayList<>();
    /**
     * 0 when the extra is absent; params sends the category only when this is above 0.
     */
    private int mCategoryId;
    private String mSearchKey;
    private String mBrandId;
    /**
     * Last page merged into mProducts. Refresh resets it to 1, and load-more raises it only after
     * a non-empty page arrives.
     */
    private int mPageIndex = 1;
    /**
     * 1 is the list (LinearLayoutManager, list divider, adapter type 1); 2, the default, is the
     * two-column grid.
     */
    private int mType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCategoryId = getIntent().getIntExtra("category_id", 0);
        mSearchKey = getIntent().getStringExtra("searchKey");
        mBrandId = getIntent().getStringExtra("brand_id");
        // With a search key, the title shows the key itself.
        setCustomerTitle(true, true, mSearchKey != null ? mSearchKey : getString(R.string.product_list_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spproduct_list);
        init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        // Built in code rather than in the layout, then added at the right edge of the title's
        // FrameLayout, filling its height.
        modeImg = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        params.rightMargin = 30;
        ((FrameLayout) findViewById(R.id.title_normal_layout)).addView(modeImg, params);
        // Applies the starting mode once the views exist; the list is still empty here and is
        // filled by initData's refresh.
        showType();
    }

    @Override
    public void initEvent() {
        modeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two modes: 2 becomes 1 and 1 becomes 2.
                mType = mType == 1 ? 2 : 1;
                showType();
            }
        });
    }

    @Override
    public void initData() {
        // The small loading toast is hidden in both the success and the failure callbacks of
        // onRefresh.
        showLoadingSmallToast();
        onRefresh();
    }

    /** A new adapter of the current type over the same goods, with its layout manager and dividers. */
    private void showType() {
        // Type 1 (list) uses the grid-mode icon and type 2 uses the list-mode icon.
        modeImg.setImageResource(mType == 1 ? R.drawable.icon_goods_grid_mode : R.drawable.icon_goods_list_mode);
        if (mDecoration != null) {
            refreshRecyclerView.getRecyclerView().removeItemDecoration(mDecoration);
        }
        mDecoration = mType == 1 ? new ListDividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_shape))
                : new DividerGridItemDecoration(getResources().getDrawable(R.drawable.divider_grid_normal_shape));
        refreshRecyclerView.addItemDecoration(mDecoration);
        // The GridLayoutManager's span count of 2 is what DividerGridItemDecoration reads to find
        // each row's last column.
        refreshRecyclerView.init(mType == 1 ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2), this, this);
        mAdapter = new SPProductListAdapter(this, this, mType);
        refreshRecyclerView.setAdapter(mAdapter);
        // Re-shows the goods already loaded, so switching mode does not need a new request.
        mAdapter.updateData(mProducts);
    }

    /**
     * Builds the query for one page. For example, category 5 with no key or brand on page 2 gives
     * id=5 and p=2; a category of 0 sends no id at all.
     */
    private RequestParams params(int page) {
        RequestParams params = new RequestParams();
        if (mCategoryId > 0) {
            params.put("id", mCategoryId);
        }
        if (mSearchKey != null) {
            params.put("q", mSearchKey);
        }
        if (mBrandId != null) {
            params.put("brand_id", mBrandId);
        }
        params.put("p", page);
        return params;
    }

    @Override
    public void onRefresh() {
        // Always requests page 1, for both the first load and pull-to-refresh.
        SPShopRequest.getProductList(params(1), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A refresh restarts paging, so the next load-more asks for page 2.
                mPageIndex = 1;
                mProducts.clear();
                // The cast assumes getProductList delivers a List of SPProduct; clearing first
                // means the result replaces the old goods rather than adding to them.
                mProducts.addAll((List<SPProduct>) response);
                mAdapter.updateData(mProducts);
                // Swaps between the empty layout and the list depending on whether page 1 brought
                // any goods.
                if (mProducts.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // On failure the current goods and mPageIndex stay as they were.
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one merged; with mPageIndex 3 this requests p=4.
        SPShopRequest.getProductList(params(mPageIndex + 1), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                List<SPProduct> products = (List<SPProduct>) response;
                // An empty page only shows the no-more toast. mPageIndex stays put, so a later
                // scroll asks for the same page again.
                if (products.isEmpty()) {
                    showToast(getString(R.string.product_list_no_more));
                    return;
                }
                // The page is counted only once its goods are appended.
                mPageIndex++;
                mProducts.addAll(products);
                mAdapter.updateData(mProducts);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                // A failed page leaves mPageIndex unchanged, so the next load-more retries it.
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        // The detail page reads the goods id from the goodsID extra.
        intent.putExtra("goodsID", product.getGoodsId());
        startActivity(intent);
    }
}
