/*
 * Shows a paged list of balance records in a pull-to-refresh, load-more recycler view, using the
 * type passed to getInstance as the request filter. initData reads that type and runs the first
 * refresh. A pull-down calls RefreshData, which restarts at page 1 and replaces the list; a
 * pull-up calls LoadMoreData, which requests the next page and appends it. Both callbacks share
 * the page counter, the spBalanceModels list and the adapter, so initSubView must have created
 * balanceRv and mAdapter before any response arrives.
 */
package com.telrolin.shop.fragment.Distribution;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrolin.shop.R;
import com.telrolin.shop.adapter.SPBalanceHistoryAdapter;
import com.telrolin.shop.fragment.SPBaseFragment;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPBalanceModel;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的余额明细
 */
public class SPBalanceHistoryFragment extends SPBaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /* 余额明细 */
    private SuperRefreshRecyclerView balanceRv;
    private SPBalanceHistoryAdapter mAdapter;
    /**
     * Rows currently shown: each refresh response replaces this list, each load-more page is
     * appended to it in place, and it is handed to the adapter after each change.
     */
    private List<SPBalanceModel> spBalanceModels;

    /* 数据处理 */
    private int page = 1;
    /**
     * Sent unchanged as the type on every balance request; the argument that getInstance keeps
     * replaces this default.
     */
    private String mType = "all";

    // 创建实例
    public static SPBalanceHistoryFragment getInstance(String type) {
        // The type travels in the arguments Bundle, so initData can read it back even when Android
        // recreates the fragment with the same arguments.
        SPBalanceHistoryFragment fragment = new SPBalanceHistoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /* ********************************************************************************************
     * =================================基本生命周期===========================
     * ********************************************************************************************
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout parameters on the layout's root element are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_balance_history, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        // 余额明细
        balanceRv = view.findViewById(R.id.balance_rv);
        View emptyView = view.findViewById(R.id.empty_rlayout); //空视图
        balanceRv.setEmptyView(emptyView);
        balanceRv.init(new LinearLayoutManager(getActivity()), this, this);
        balanceRv.setRefreshEnabled(true);
        balanceRv.setLoadingMoreEnable(true);
        // 适配器设置
        mAdapter = new SPBalanceHistoryAdapter(getActivity(), 1);
        balanceRv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // A missing "type" key keeps the default, so a fragment built without getInstance still
        // requests "all".
        mType = getArguments().getString("type", mType);
        // 加载余额明细
        showLoadingSmallToast();
        // The small loading toast shown here is hidden only by the RefreshData callbacks, not by
        // LoadMoreData.
        RefreshData();
    }


    /* ********************************************************************************************
     * =================================上拉、下拉回调===========================
     * ********************************************************************************************
     */
    @Override
    public void onLoadMore() {
        LoadMoreData();
    }

    @Override
    public void onRefresh() {
        RefreshData();
    }


    /* ********************************************************************************************
     * =================================网络请求---余额明细===========================
     * ********************************************************************************************
     */
    private void RefreshData() {
        // Resetting to 1 makes the next load-more ask for page 2, however many pages had been
        // loaded before.
        page = 1;
        SPPersonRequest.getBalanceDetails(mType, page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                balanceRv.setRefreshing(false);
                // The response list itself becomes the backing list that later load-more pages are
                // appended to.
                spBalanceModels = (List<SPBalanceModel>) data;
                if (spBalanceModels != null && spBalanceModels.size() > 0) {
                    mAdapter.setData(spBalanceModels, 1);
                    balanceRv.showData();
                } else {
                    // A null or empty first page shows the empty view registered in initSubView.
                    balanceRv.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();
                balanceRv.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    private void LoadMoreData() {
        // Advanced before the request is sent. For example, after a refresh page is 1 and a
        // pull-up asks for page 2; if that request fails, the failure callback puts page back to
        // 1, so the next pull-up asks for page 2 again.
        page++;
        SPPersonRequest.getBalanceDetails(mType, page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                balanceRv.setLoadingMore(false);
                List<SPBalanceModel> balanceList = (List<SPBalanceModel>) data;
                // An empty or null page changes nothing on screen and leaves page advanced, so the
                // next pull-up asks for the page after it.
                if (balanceList != null && balanceList.size() > 0) {
                    // Still null when no refresh has stored a list yet, so a list is created
                    // before appending.
                    if (spBalanceModels == null) {
                        spBalanceModels = new ArrayList<>();
                    }
                    spBalanceModels.addAll(balanceList);
                    mAdapter.setData(spBalanceModels, 1);
                    balanceRv.showData();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                balanceRv.setLoadingMore(false);
                showFailedToast(msg);
                page--;
            }
        });
    }

}
