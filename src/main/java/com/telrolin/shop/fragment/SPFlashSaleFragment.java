/*
 * Shows one flash-sale slot. The slot's start and end times, in seconds, come in the arguments.
 * initSubView sets the state label and a countdown from them, and the start time also keys every
 * goods request. onRefresh replaces the list and picks the empty view or the rows, onLoadMore
 * appends the next page, and both share one failure handler that stops both spinners.
 */
package com.telrolin.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPFlashSaleAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPFlashSale;
import com.telrolin.shop.widget.CountdownView;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * One flash sale slot (a page of SPFlashSaleActivity): a countdown to its start or end and its
 * goods, paged.
 */
public class SPFlashSaleFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPFlashSaleAdapter mAdapter;
    private List<SPFlashSale> mSales;
    /**
     * Slot start in seconds, sent as the key of each goods request.
     */
    private long mStartTime;
    /**
     * Last page loaded: 1 after a refresh, raised only by a load-more that returns rows.
     */
    private int mPageIndex = 1;

    public static SPFlashSaleFragment newInstance(SPFlashSale slot) {
        SPFlashSaleFragment fragment = new SPFlashSaleFragment();
        Bundle args = new Bundle();
        args.putLong("start_time", slot.getStartTime());
        args.putLong("end_time", slot.getEndTime());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flash_sale, container, false);
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        init(view);
    }

    @Override
    public void initSubView(View view) {
        mStartTime = getArguments().getLong("start_time");
        // Times arrive in seconds and are multiplied by 1000 to compare with
        // System.currentTimeMillis. Before the start, the label and countdown refer to the start,
        // and after it to the end; e.g. start 1000 s, end 1060 s and now 1,010,000 ms counts down
        // 50,000 ms.
        long now = System.currentTimeMillis(), start = mStartTime * 1000L, end = getArguments().getLong("end_time") * 1000L;
        ((TextView) view.findViewById(R.id.flash_state_tv)).setText(now < start ? R.string.flash_to_start : R.string.flash_to_end);
        ((CountdownView) view.findViewById(R.id.flash_countdown_view)).start((now < start ? start : end) - now);
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(view.findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_shape)));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPFlashSaleAdapter(getActivity());
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The first load is the same as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        SPShopRequest.getFlashSaleList(mStartTime, 1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                // The page resets only when the refresh succeeds, so a failed refresh leaves the
                // earlier page count.
                mPageIndex = 1;
                mSales = (List<SPFlashSale>) response;
                mAdapter.updateData(mSales);
                if (mSales.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, failure());
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one with rows; an empty reply leaves mPageIndex alone,
        // so the next load-more asks for the same page again.
        SPShopRequest.getFlashSaleList(mStartTime, mPageIndex + 1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                List<SPFlashSale> more = (List<SPFlashSale>) response;
                if (!more.isEmpty()) {
                    mPageIndex++;
                    mSales.addAll(more);
                    // The rows are added to mSales and the adapter is only notified, not handed
                    // the list again.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, failure());
    }

    /**
     * A fresh listener per request; either request's failure stops both spinners and toasts the
     * message.
     */
    private SPFailureListener failure() {
        return new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
            }
        };
    }
}
