/*
 * Shows the user's bargains in a pull-to-refresh list that pages from the server. onResume calls
 * onRefresh, which restarts at page 1 and replaces the list; onLoadMore fetches the next page and
 * appends it to that same list. page is the state the two share: it goes up before a load and back
 * down if that load fails. Taps on a row come back from the adapter through the two goTo
 * callbacks, which open either the bargaining screen or the order detail.
 */
package com.telrolin.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.order.SPNormalOrderDetailActivity;
import com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity;
import com.telrolin.shop.adapter.SPBarGainShopAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPBarGain;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的砍价: the user's bargains (adapter mode 1). One still being cut or waiting to be bought opens
 * the bargaining screen; a paid, unpaid or failed one opens its order.
 */
public class SPMyBarGainFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, SPBarGainShopAdapter.barGainOnCutListener {

    private SuperRefreshRecyclerView myBarGainRv;
    private SPBarGainShopAdapter mAdapter;
    /**
     * Replaced by each refresh and grown by each load-more; onRefresh hands it to the adapter.
     */
    private List<SPBarGain> barGains = new ArrayList<>();
    /**
     * The last page asked for, starting at 1.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container's layout parameters are applied to the root.
        View view = inflater.inflate(R.layout.fragment_my_bargain, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        myBarGainRv = (SuperRefreshRecyclerView) view.findViewById(R.id.my_bargain_rv);
        myBarGainRv.setEmptyView(view.findViewById(R.id.empty_rlayout));
        // The fragment itself is the refresh and load-more listener, so a pull calls onRefresh and
        // scrolling to the end calls onLoadMore.
        myBarGainRv.init(new LinearLayoutManager(getActivity()), this, this);
        myBarGainRv.setRefreshEnabled(true);
        myBarGainRv.setLoadingMoreEnable(true);
        mAdapter = new SPBarGainShopAdapter(getActivity(), this);
        myBarGainRv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    /** Reloads on every return, so a bargain bought or cut meanwhile shows its new state. */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Reset first, so a later load-more continues from page 2.
        page = 1;
        SPShopRequest.getMyBarGainList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                myBarGainRv.setRefreshing(false);
                barGains = (List<SPBarGain>) response;
                mAdapter.setData(barGains, 1, 0);
                // An empty first page shows the empty view set in initSubView.
                if (barGains.size() > 0) {
                    myBarGainRv.showData();
                } else {
                    myBarGainRv.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                myBarGainRv.setRefreshing(false);
                showFailedToast(msg);
                // On failure the empty view is shown, whatever was listed before.
                myBarGainRv.showEmpty();
            }
        });
    }

    @Override
    public void onLoadMore() {
        page += 1;
        SPShopRequest.getMyBarGainList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                myBarGainRv.setLoadingMore(false);
                // Appends to the list from the last refresh and redraws; an empty page changes
                // nothing but the page number.
                barGains.addAll((List<SPBarGain>) response);
                mAdapter.notifyDataSetChanged();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                myBarGainRv.setLoadingMore(false);
                // Undoes the increment so the next scroll asks for the same page again: if page 3
                // fails, page goes back to 2 and the next load asks for 3.
                page -= 1;
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void goToBarGainDetails(String barGainId, boolean canBargained) {
        Intent intent = new Intent(getActivity(), SPBargainingActivity.class);
        // The bargaining screen takes the id as an int; Integer.parseInt throws
        // NumberFormatException for an id that is not a number.
        intent.putExtra("bargain_first_id", Integer.parseInt(barGainId));
        startActivity(intent);
    }

    /** The adapter passes a bargain's order id here. */
    @Override
    public void goToShopDetails(String orderId, String tag) {
        Intent intent = new Intent(getActivity(), SPNormalOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }
}
