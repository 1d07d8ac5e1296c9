/*
 * Lists one status of the user's coupons with pull-to-refresh and load-more. refreshData resets
 * the page to 1, replaces the whole list and chooses between the empty view and the rows.
 * onLoadMore moves the page forward before asking and moves it back if the request fails. Setup
 * runs from lazyInit once the view exists, reading the status from the arguments.
 */
package com.telrolin.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrolin.shop.R;
import com.telrolin.shop.adapter.SPCouponListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * One page of my coupons: the user's coupons of one status (0 unused, 1 used, 2 expired), paged.
 * Row taps go to the hosting activity, which implements SPCouponListAdapter.ItemClickListener.
 */
public class SPCouponListFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPCouponListAdapter mAdapter;
    private List<SPCoupon> mCoupons;
    private int mType;
    /**
     * Page last asked for; onLoadMore raises it before its request, so it can run one ahead until
     * a failure rolls it back.
     */
    private int mPageIndex = 1;

    public static SPCouponListFragment newInstance(int type) {
        SPCouponListFragment fragment = new SPCouponListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_list, container, false);
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        init(view);
    }

    @Override
    public void initSubView(View view) {
        mType = getArguments().getInt("type");
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(view.findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        // The hosting activity is cast to the click listener, so a host that does not implement it
        // fails here with a ClassCastException.
        mAdapter = new SPCouponListAdapter(getActivity(), mType, (SPCouponListAdapter.ItemClickListener) getActivity());
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /** Reloads the first page (nothing to do before the page's view exists). */
    public void refreshData() {
        if (mAdapter == null) {
            return;
        }
        // Reset before the request, so a load-more started after a refresh continues from page 2.
        mPageIndex = 1;
        SPPersonRequest.getCouponListWithType(mType, 1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                refreshRecyclerView.setRefreshing(false);
                // The reply's list becomes mCoupons, the list that later pages are appended to.
                mCoupons = (List<SPCoupon>) obj;
                mAdapter.updateData(mCoupons);
                // The empty view is chosen only on refresh; load-more never switches it.
                if (mCoupons.size() > 0) {
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // E.g. with page 3 loaded this asks for 4; on failure the counter drops back to 3, so a
        // retry asks for 4 again.
        mPageIndex++;
        SPPersonRequest.getCouponListWithType(mType, mPageIndex, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                // Only the load-more spinner is stopped here; the refresh spinner belongs to
                // refreshData.
                refreshRecyclerView.setLoadingMore(false);
                // Success keeps the raised counter whether or not the page had rows.
                mCoupons.addAll((List<SPCoupon>) obj);
                mAdapter.updateData(mCoupons);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                refreshRecyclerView.setLoadingMore(false);
                mPageIndex--;
                showFailedToast(msg);
            }
        });
    }
}
