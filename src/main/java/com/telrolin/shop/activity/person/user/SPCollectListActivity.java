/*
 * Shows the user's saved goods in a pull-to-refresh list and lets each entry be opened or removed.
 * Every load fetches the whole list in one request, since load-more is turned off. Removal goes
 * through a confirmation dialog: the tapped entry is kept in mCollect until the dialog's OK
 * callback sends its goods ID, and a successful request reloads the list.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPCollectListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.shop.SPCollect;
import com.telrolin.shop.utils.SPConfirmDialog;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPCollectListActivity extends SPBaseActivity implements OnRefreshListener, SPCollectListAdapter.GoodsCollectListener, SPConfirmDialog.ConfirmDialogListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;

    private SPCollectListAdapter mAdapter;
    private List<SPCollect> mCollects;
    /**
     * Entry waiting for the delete confirmation; each cancel tap overwrites it, so clickOk acts on
     * the most recently tapped entry.
     */
    private SPCollect mCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.title_collect));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        View emptyVew = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyVew);
        // Passes this activity as the refresh listener and null for load-more, which matches the
        // paging settings below.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, null);
        Drawable head_divider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(head_divider));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(false);
        mAdapter = new SPCollectListAdapter(this, this);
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

    /**
     * Used for the first load, for pull-to-refresh and after a removal. Both callbacks stop the
     * refresh spinner and hide the loading toast, whichever path started the load.
     */
    public void refreshData() {
        showLoadingSmallToast();
        SPPersonRequest.getGoodsCollectWithSuccess(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data; null, another type or an empty list
                // switches to the empty view.
                if (obj != null && obj instanceof ArrayList && ((ArrayList)obj).size() > 0) {
                    mCollects = (List<SPCollect>)obj;
                    mAdapter.setData(mCollects);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }

            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(errorMsg);
            }
        });
    }

    @Override
    public void onCancelCollect(SPCollect collect) {
        this.mCollect = collect;
        // The dialog reports back through clickOk with tag 1 and no entry, which is why the entry
        // has to be stored in a field first.
        showConfirmDialog("确定删除收藏吗？", "删除提醒", this, 1);
    }

    @Override
    public void clickOk(int tag) {
        showLoadingSmallToast();
        SPPersonRequest.collectOrCancelGoodsWithID(mCollect.getGoodsID(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                refreshData();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });

    }


    @Override
    public void onGoodDetail(SPCollect collect) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", collect.getGoodsID());
        startActivity(intent);
    }

}
