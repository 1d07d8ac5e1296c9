/*
 * Shows one status of bought goods in a refreshable, pageable list. Setup runs from lazyInit once
 * the view exists. Refresh and load-more both go through load, which sends the status taken from
 * the arguments and records the page number only after a page arrives.
 */
package com.telrolin.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrolin.shop.R;
import com.telrolin.shop.adapter.SPCommentListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPCommentData;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * One tab of the comment center: the bought goods of one status (0 waiting for a comment, 1
 * commented), paged.
 */
public class SPCommentListFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPCommentListAdapter mAdapter;
    private List<SPCommentData> mComments;
    private int mStatus;
    /**
     * Last page successfully loaded; load-more asks for the one after it.
     */
    private int mPageIndex = 1;

    public static SPCommentListFragment newInstance(int status) {
        // The status travels in the arguments bundle, so it is restored with the fragment.
        SPCommentListFragment fragment = new SPCommentListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_list, container, false);
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        init(view);
    }

    @Override
    public void initSubView(View view) {
        // mStatus must be set before initData's first load, which uses it.
        mStatus = getArguments().getInt("status");
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(view.findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        // The adapter also receives the status, the same value sent with each request.
        mAdapter = new SPCommentListAdapter(getActivity(), mStatus);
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
        if (mAdapter != null) {
            load(1);
        }
    }

    @Override
    public void onLoadMore() {
        // E.g. with page 2 loaded this requests page 3; if it fails mPageIndex stays 2, so the
        // next load-more asks for 3 again.
        load(mPageIndex + 1);
    }

    /** Page 1 replaces the list (or shows the empty view), a later page is added to it. */
    private void load(final int page) {
        SPPersonRequest.getCommentList(mStatus, page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                // Both spinners stop on every reply, whichever gesture started the request.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                // Only a successful reply moves the page counter.
                mPageIndex = page;
                if (page > 1) {
                    mComments.addAll((List<SPCommentData>) obj);
                } else {
                    // The list object from the response becomes mComments itself, so later pages
                    // are appended to it.
                    mComments = (List<SPCommentData>) obj;
                    if (mComments.isEmpty()) {
                        refreshRecyclerView.showEmpty();
                    } else {
                        refreshRecyclerView.showData();
                    }
                }
                // The adapter gets the whole accumulated list after each page, not just the new
                // rows.
                mAdapter.updateData(mComments);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                // A failure stops both spinners, keeps the current rows and page, and toasts the
                // message.
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
            }
        });
    }
}
