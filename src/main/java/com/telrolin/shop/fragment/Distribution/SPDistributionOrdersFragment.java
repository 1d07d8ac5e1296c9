/*
 * Shows the user's distribution orders as a paged list, filtered by one of four status tabs. A tab
 * tap goes through checkType, which records the status in type, recolors the tabs and calls
 * refreshData. Pull-to-refresh and scroll-to-end reach refreshData and loadMoreData through the
 * list view's listener callbacks. Both requests read the shared type and mPageIndex, and both hand
 * distributeOrders to the same adapter through updateBrowData. initSubView has to run before
 * initData, because checkType recolors the tab views and the callbacks use refreshRecyclerView and
 * mAdapter.
 */
package com.telrolin.shop.fragment.Distribution;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.distribution.SPDistributionCenterNewActivity;
import com.telrolin.shop.adapter.SPDistributeOrderAdapter;
import com.telrolin.shop.fragment.SPBaseFragment;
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

/**
 * Implements the refresh, load-more and click listeners itself, so the four tabs and both list
 * gestures end in this class's own methods.
 */
public class SPDistributionOrdersFragment extends SPBaseFragment implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    private SPDistributeOrderAdapter mAdapter;
    private TextView noPayTv;
    private TextView paidTv;
    private TextView receiveTv;
    private TextView finishTv;
    private SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Backing list for mAdapter. refreshData swaps it for the list the server returned, so later
     * loadMoreData pages are appended to that reply's list and handed back to the adapter.
     */
    private List<SPDistributeOrder> distributeOrders;
    private SPDistributionCenterNewActivity mActivity;
    /**
     * Status filter sent to the server, 0 to 3 (one per tab). -1, before a tab is chosen, means
     * no filter, so refreshData omits the "status" parameter for it.
     */
    private int type = -1;

    /**
     * Page number sent as "p". refreshData resets it to 1; loadMoreData raises it before asking
     * and lowers it on failure, so a refresh followed by a failed load-more goes 1, 2, back to 1,
     * and the next scroll asks for page 2 again.
     */
    private int mPageIndex = 1;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to SPDistributionCenterNewActivity; attaching it to any
        // other activity throws ClassCastException here.
        mActivity = (SPDistributionCenterNewActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the base class's init receives the root view before it is
        // returned.
        View view = inflater.inflate(R.layout.activity_spditribution_order, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View rootView) {

        noPayTv = (TextView) rootView.findViewById(R.id.no_pay_tv);
        paidTv = (TextView) rootView.findViewById(R.id.paid_tv);
        receiveTv = (TextView) rootView.findViewById(R.id.receive_tv);
        finishTv = (TextView) rootView.findViewById(R.id.finish_tv);

        refreshRecyclerView = (SuperRefreshRecyclerView) rootView.findViewById(R.id.super_recycler_view);
        View emptyView = rootView.findViewById(R.id.empty_layout);

        refreshRecyclerView.setEmptyView(emptyView);

        // This fragment is passed as both listener arguments, matching the OnRefreshListener and
        // OnLoadMoreListener it implements, which routes the gestures to onRefresh and onLoadMore
        // below.
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        distributeOrders = new ArrayList<>();

        // The adapter starts on the empty list, so nothing is shown until the first refresh reply
        // arrives.
        mAdapter = new SPDistributeOrderAdapter(getActivity(), distributeOrders);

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

        // Opens on the first tab (0, unpaid), which also highlights it and triggers the first load.
        checkType(0);
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {

        refreshData();
    }

    @Override
    public void onClick(View v) {

        // Each tab maps to a status code, 0 to 3 as in SPDistributionOrderActivity.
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
     * Stores the filter, colors the chosen tab red and the rest grey, then reloads from page 1. A
     * value outside 0 to 3 changes no colors but still reloads with that status.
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
        // Runs on every call, including a tap on the tab already selected, so each tap reloads
        // from page 1.
        refreshData();
    }


    /**
     * Replaces the list with page 1 for the current filter. An empty or non-list reply empties the
     * list and shows the empty view.
     */
    private void refreshData() {

        // Reset first so the "p" parameter, and any later loadMoreData count, start from page 1.
        mPageIndex = 1;
        RequestParams params = new RequestParams();
        if (type >= 0) {
            params.put("status", type);
        }
        params.put("p", mPageIndex);
        // Only the refresh shows the loading toast, and both of its listeners hide it again.
        showLoadingSmallToast();
        SPPersonRequest.getDistributionOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {

                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);

                // Only a non-empty ArrayList counts as data; null, any other type or size 0 falls
                // to the else branch.
                if (null != response && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    // Keeps the reply list itself as distributeOrders, so load-more appends to
                    // that same object.
                    distributeOrders = (List<SPDistributeOrder>) response;
                    mAdapter.updateBrowData(distributeOrders);
                    refreshRecyclerView.showData();
                } else {
                    // Clears the current list in place, so the adapter gets an empty list rather
                    // than orders left over from another tab.
                    distributeOrders.clear();
                    mAdapter.updateBrowData(distributeOrders);
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int statusCode) {

                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // On failure the orders already shown stay, and mPageIndex stays at 1.
                showFailedToast(msg);
            }
        });
    }


    /**
     * Appends the next page to the current list. As in refreshData, "status" is omitted when type
     * is -1. An empty reply leaves the page counter advanced.
     */
    public void loadMoreData() {
        // Advanced before the request, so right after a refresh this asks for page 2.
        mPageIndex = mPageIndex + 1;

        RequestParams params = new RequestParams();
        if (type >= 0) {
            params.put("status", type);
        }
        params.put("p", mPageIndex);

        SPPersonRequest.getDistributionOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {

                // Stops the load-more spinner whatever the reply holds.
                refreshRecyclerView.setLoadingMore(false);

                if (null != response && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    List<SPDistributeOrder> sPDistributeOrders = (List<SPDistributeOrder>) response;
                    // Appends to distributeOrders, which after a refresh is the server's page 1
                    // list.
                    distributeOrders.addAll(sPDistributeOrders);
                    mAdapter.updateBrowData(distributeOrders);
                }


            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int statusCode) {

                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                // Undoes the increment so the next load-more asks for the same page again.
                mPageIndex--;
            }
        });
    }
}
