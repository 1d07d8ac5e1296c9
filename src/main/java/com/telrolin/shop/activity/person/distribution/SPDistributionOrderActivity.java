/*
 * Shows the user's distribution orders in one of four status tabs, with pull-to-refresh and
 * paging. Picking a tab stores its status code, highlights that tab in red and reloads page 1
 * through SPPersonRequest.getDistributionOrder. The request sends the status as "status" and the
 * page as "p". Scrolling to the end asks for the next page and appends it to the list the adapter
 * shows. Refresh and load-more share the type, mPageIndex and distributeOrders fields, so a tab
 * switch changes what both of them fetch.
 */
package com.telrolin.shop.activity.person.distribution;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.SPDistributeOrderAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPDistributeOrder;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SPDistributionOrderActivity extends SPBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.no_pay_tv)
    TextView noPayTv;
    @BindView(R.id.paid_tv)
    TextView paidTv;
    @BindView(R.id.receive_tv)
    TextView receiveTv;
    @BindView(R.id.finish_tv)
    TextView finishTv;

    /**
     * Changed only through checkType, and sent as the "status" parameter by both refresh and
     * load-more.
     */
    private int type = 0;//  0,1,2,3    未支付， 已支付<待收货>， 已收货待完成，已完成



    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    private SPDistributeOrderAdapter mAdapter;
    /**
     * Starts as the adapter's initial list; a refresh replaces the reference with the response
     * list, and load-more appends to whatever list is current.
     */
    private List<SPDistributeOrder> distributeOrders;
    /**
     * One-based page number sent as "p": refresh resets it to 1, load-more increments it before
     * sending, and a failed load-more decrements it again.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "分销订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spditribution_order);

        // Fills the @BindView fields; this must happen before any code touches the tab TextViews
        // or the recycler view.
        ButterKnife.bind(this);

        super.init();


    }

    @Override
    public void initSubViews() {
        // The empty layout is what showEmpty reveals when a refresh returns no orders.
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // This activity serves as both the refresh listener and the load-more listener, so a pull
        // calls onRefresh and reaching the end calls onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        distributeOrders = new ArrayList<>();
        mAdapter = new SPDistributeOrderAdapter(this, distributeOrders);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        noPayTv.setOnClickListener(this);
        paidTv.setOnClickListener(this);
        receiveTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Opens on the unpaid tab, and through checkType this also starts the first request.
        checkType(0);
    }

    @Override
    public void onClick(View v) {
        // Maps each tab's id to its status code; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.no_pay_tv:
                checkType(0);
                break;

            case R.id.paid_tv:
                checkType(1);
                break;

            case R.id.receive_tv:
                checkType(2);
                break;

            case R.id.finish_tv:
                checkType(3);
                break;
        }
    }

    /**
     * Example: a tap on paid_tv calls checkType(1), which stores 1, turns paidTv red and the other
     * three tabs color_font_333, then requests status=1 with p=1. A value outside 0 to 3 changes
     * no colors but still triggers a refresh with that status.
     */
    private void checkType(int type) {
        this.type = type;
        switch (type) {
            case 0:
                noPayTv.setTextColor(getResources().getColor(R.color.red));
                paidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                receiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                finishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 1:
                noPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                paidTv.setTextColor(getResources().getColor(R.color.red));
                receiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                finishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 2:
                noPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                paidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                receiveTv.setTextColor(getResources().getColor(R.color.red));
                finishTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 3:
                noPayTv.setTextColor(getResources().getColor(R.color.color_font_333));
                paidTv.setTextColor(getResources().getColor(R.color.color_font_333));
                receiveTv.setTextColor(getResources().getColor(R.color.color_font_333));
                finishTv.setTextColor(getResources().getColor(R.color.red));
                break;
        }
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

    /**
     * Used both for a tab switch and for pull-to-refresh, so it always restarts at page 1 before
     * building the request.
     */
    private void refreshData() {
        mPageIndex = 1;
        RequestParams requestParams = new RequestParams();
        requestParams.put("status", type);
        requestParams.put("p", mPageIndex);

        showLoadingSmallToast();
        SPPersonRequest.getDistributionOrder(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data; null, an empty list or any other type
                // shows the empty view and leaves the adapter's list as it was.
                if (data != null && data instanceof ArrayList && ((ArrayList) data).size() > 0) {
                    // The response list itself becomes the backing list, so later load-more pages
                    // are appended to it.
                    distributeOrders = (List<SPDistributeOrder>) data;
                    mAdapter.updateBrowData(distributeOrders);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int state) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    /**
     * Example: after a refresh on page 1, the first load-more sends p=2. If it fails, the index
     * drops back to 1 so the next attempt asks for p=2 again. A successful but empty page leaves
     * the index at 2 and the list unchanged. No loading toast is shown here, unlike a refresh.
     */
    public void loadMoreData() {
        mPageIndex++;
        RequestParams requestParams = new RequestParams();
        requestParams.put("status", type);
        requestParams.put("p", mPageIndex);

        SPPersonRequest.getDistributionOrder(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                // The load-more indicator is stopped on both success and failure so that another
                // load-more can start.
                refreshRecyclerView.setLoadingMore(false);
                if (data != null && data instanceof ArrayList && ((ArrayList) data).size() > 0) {
                    distributeOrders.addAll((List<SPDistributeOrder>) data);
                    mAdapter.updateBrowData(distributeOrders);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int state) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                mPageIndex--;
            }
        });
    }
}
