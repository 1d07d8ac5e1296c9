/*
 * Message center screen: it shows a list of notices that is fetched again from the server each
 * time the activity resumes. onCreate sets the title and layout, binds the views, and sets up the
 * list with pull-to-refresh and load-more turned off. refreshData shows a loading toast, requests
 * the notices through SPUserRequest, and then either fills the adapter or shows the empty view.
 * The activity also calls JPush's matching onResume and onPause hooks.
 */
package com.telrolin.shop.activity.person.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.MessageCenterAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.SPMessageNotice;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class SPMessageCenterActivity extends SPBaseActivity {

    //** 内容布局 */
    @BindView(R.id.super_recycler_view) SuperRefreshRecyclerView refreshRecyclerView;

    private MessageCenterAdapter mAdapter;
    /**
     * Last non-empty list received. It is kept when a later request comes back empty, but the
     * empty view then replaces it on screen.
     */
    private List<SPMessageNotice> messageNoticeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.message_center_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Binding must follow setContentView, since the views are looked up in that layout. It
        // must also come before initSubViews, which uses refreshRecyclerView.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        refreshRecyclerView.init(new LinearLayoutManager(this), null, null);
        Drawable listDivider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(listDivider));
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);

        mAdapter = new MessageCenterAdapter(this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here means the list reloads on first display and on every return to this
        // screen.
        refreshData();
        JPushInterface.onResume(this);
    }

    private void refreshData() {
        showLoadingSmallToast();
        SPUserRequest.getMessageNotice(new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object obj) {
                hideLoadingSmallToast();
                // A null, non-list or zero-size result shows the empty view. For example, an empty
                // ArrayList from the server has size 0 and takes this branch.
                if (obj == null || !(obj instanceof ArrayList) || ((ArrayList) obj).size() <= 0) {
                    refreshRecyclerView.showEmpty();
                } else {
                    messageNoticeList = (List<SPMessageNotice>) obj;
                    mAdapter.updateData(messageNoticeList);
                    refreshRecyclerView.showData();
                }

            }

        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String failureMsg, int errorCode) {
                // On failure the previous list or empty state stays as it was; only the toasts
                // change.
                hideLoadingSmallToast();
                showFailedToast(failureMsg);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
