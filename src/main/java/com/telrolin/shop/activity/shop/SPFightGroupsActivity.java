/*
 * Lists group-buy goods page by page with pull-to-refresh and load-more. After onCreate binds
 * refreshRecyclerView and enters the base setup, initSubViews prepares the list and adapter and
 * initData loads the first page. refreshData resets to page 1 and replaces fightGroupsGoods with
 * the response. loadMoreData requests the following page and appends it to that same list, and the
 * refresh and load-more callbacks call these two private methods.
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
import com.telrolin.shop.adapter.SPFightGroupsAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPFightGroupsActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Backing list for the adapter: the page-1 response list itself, extended later by each
     * load-more page.
     */
    private List<SPFightGroupsGood> fightGroupsGoods;
    private SPFightGroupsAdapter mAdapter;
    /**
     * Last page requested; refreshData resets it to 1 and loadMoreData moves it.
     */
    private int pageIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true,true,"拼团活动");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_groups);
        // Runs after setContentView because the required list view is looked for in the inflated
        // layout, and binding any earlier would throw.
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
        refreshRecyclerView.init(new LinearLayoutManager(this),this,this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        //开启刷新功能
        refreshRecyclerView.setRefreshEnabled(true);
        // Both gestures are enabled here and route back to onRefresh and onLoadMore, because this
        // activity was passed as both listeners.
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPFightGroupsAdapter(this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    private void refreshData() {
        pageIndex = 1;
        // Only the refresh path shows the loading toast. Success and failure both hide it and stop
        // the refresh spinner, so neither stays on.
        showLoadingSmallToast(); {
            SPShopRequest.getFightGroupList(pageIndex, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    refreshRecyclerView.setRefreshing(false);
                    // Only a non-empty ArrayList replaces the list. Null, a non-list or an empty
                    // list switches the widget to its empty view and leaves the old list in place.
                    if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                        fightGroupsGoods = (List<SPFightGroupsGood>) response;
                        mAdapter.updateData(fightGroupsGoods);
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

    private void loadMoreData() {
        // Advanced before sending, so when page 1 is loaded the request is for page 2.
        pageIndex++;
        SPShopRequest.getFightGroupList(pageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                // An empty or non-list page only stops the load-more spinner and adds nothing.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    List<SPFightGroupsGood> newAdds = (List<SPFightGroupsGood>) response;
                    fightGroupsGoods.addAll(newAdds);
                    mAdapter.updateData(fightGroupsGoods);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMessage, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(errorMessage);
                // Undoes the advance. If page 3 fails, pageIndex drops back to 2, and the next
                // attempt requests page 3 again.
                pageIndex--;
            }
        });
    }
}
