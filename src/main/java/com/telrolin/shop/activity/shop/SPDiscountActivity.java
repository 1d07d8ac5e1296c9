/*
 * Shows a paged list of discount promotions with pull-to-refresh and load-more. onCreate sets the
 * title, inflates the layout, binds refreshRecyclerView and then enters the base setup.
 * initSubViews wires the list, the empty view and the adapter, and initData starts the first load.
 * refreshData fetches page 1 and replaces the list, while loadMoreData fetches the next page and
 * appends it; the two listener callbacks route into these methods, which share pageIndex and
 * discounts.
 */
package com.telrolin.shop.activity.shop;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPDiscountAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.home.SPHomeRequest;
import com.telrolin.shop.model.SPDiscount;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPDiscountActivity extends SPBaseActivity implements OnLoadMoreListener,OnRefreshListener {

    private int type = 1;
    //刷新相关
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * The list last given to the adapter. A refresh sets it to the response list itself, and
     * load-more grows it in place.
     */
    private List<SPDiscount> discounts;
    private SPDiscountAdapter mAdapter;
    /**
     * Number of the page most recently requested; each refresh resets it to 1.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true,true,"优惠活动");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdiscount);
        // Binding must follow setContentView, because the required view is looked up in the
        // inflated layout and a missing view throws.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // Passes this activity as both the load-more and the refresh listener, so the widget's
        // gestures arrive at onLoadMore and onRefresh below.
        refreshRecyclerView.init(new LinearLayoutManager(this),this,this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        //开启刷新功能
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPDiscountAdapter(this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    //刷新相关
    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        pageIndex = 1;
        // Only this path shows the loading toast, and both callbacks hide it and stop the refresh
        // indicator.
        showLoadingSmallToast(); {
            SPHomeRequest.getDisCountList(pageIndex, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    refreshRecyclerView.setRefreshing(false);
                    // A response counts as data only when it is a non-empty ArrayList. Null,
                    // another type or zero items shows the empty view instead, and the elements
                    // are taken to be SPDiscount without a check.
                    if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                        discounts = (List<SPDiscount>) response;
                        mAdapter.updateData(discounts);
                        refreshRecyclerView.showData();
                    } else {
                        refreshRecyclerView.showEmpty();
                    }
                }
            }, new SPFailureListener() {
                @Override
                public void onResponse(String errorMessage, int errorCode) {
                    hideLoadingSmallToast();
                    refreshRecyclerView.setRefreshing(false);
                    showFailedToast(errorMessage);
                }
            });
        }
    }

    public void loadMoreData() {
        // Incremented before the request, so when page 1 is shown the request asks for page 2.
        pageIndex++;
        SPHomeRequest.getDisCountList(pageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    List<SPDiscount> newAdds = (List<SPDiscount>) response;
                    discounts.addAll(newAdds);
                    mAdapter.updateData(discounts);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMessage, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(errorMessage);
                // Rolls the page back on failure. If page 2 fails, pageIndex returns to 1, so the
                // next load-more asks for page 2 again.
                pageIndex--;
            }
        });
    }
}
