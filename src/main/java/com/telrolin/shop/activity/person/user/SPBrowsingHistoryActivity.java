/*
 * Shows the user's visit log grouped by day and lets checked entries be deleted. refreshData
 * fetches the whole list on first load and on pull-to-refresh, stores it in mDays and hands it to
 * the adapter with isEdit; the edit button flips isEdit and re-renders the same data.
 * deleteChecked reads the check flags that checkItem toggles on entries in mDays, sends their
 * visit ids and reloads after success. Adapter clicks open a product's detail or a category's
 * product list.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.adapter.SPBrowsingHistoryAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPBrowItem;
import com.telrolin.shop.model.SPBrowseProduct;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * 浏览记录: the goods the user opened, by day. 编辑 in the title bar shows check buttons on the rows
 * and the delete bar, which deletes the checked rows.
 */
public class SPBrowsingHistoryActivity extends SPBaseActivity implements OnRefreshListener, SPBrowsingHistoryAdapter.OnItemClickListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private TextView editTv;
    private View deleteTv;
    private SPBrowsingHistoryAdapter mAdapter;
    /**
     * One entry per day, each holding its visited items; null until the first successful load.
     */
    private List<SPBrowseProduct> mDays;
    /**
     * Passed to the adapter with every update so a reload keeps the current mode.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.title_browsing_history));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history);
        init();
    }

    @Override
    public void initSubViews() {
        // Attaches the title-bar edit layout to title_normal_layout; the lookups after it run only
        // once it is inflated, so views it adds can be found.
        getLayoutInflater().inflate(R.layout.history_title_edit, (ViewGroup) findViewById(R.id.title_normal_layout), true);
        editTv = (TextView) findViewById(R.id.history_edit_tv);
        deleteTv = findViewById(R.id.history_delete_tv);
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(this), this, null);
        // Each load fetches the whole list with no paging, so load-more is off and only
        // pull-to-refresh remains.
        refreshRecyclerView.setLoadingMoreEnable(false);
        mAdapter = new SPBrowsingHistoryAdapter(this, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                editTv.setText(isEdit ? R.string.history_done : R.string.history_edit);
                // The delete bar is visible only in edit mode.
                deleteTv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                mAdapter.updateBrowData(mDays, isEdit);
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        SPPersonRequest.getVisitLogList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                // Both callbacks stop the refresh spinner, so it stops whichever way the request
                // ends.
                refreshRecyclerView.setRefreshing(false);
                // The loaded list replaces mDays; deleteChecked scans only this list.
                mDays = (List<SPBrowseProduct>) obj;
                mAdapter.updateBrowData(mDays, isEdit);
                if (mDays.size() > 0) {
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int code) {
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    private void deleteChecked() {
        StringBuilder ids = new StringBuilder();
        // The null guard means a delete before the first load collects nothing and ends in the
        // none-checked toast. Ids are comma-joined across all days: checked visits 5 and 9 give
        // "5,9", with the separator added only when ids already holds one.
        for (int i = 0; mDays != null && i < mDays.size(); i++) {
            for (SPBrowItem item : mDays.get(i).getVisitList()) {
                if (item.isCheck()) {
                    ids.append(ids.length() > 0 ? "," : "").append(item.getVisitId());
                }
            }
        }
        if (ids.length() == 0) {
            showToast(getString(R.string.history_none_checked));
            return;
        }
        SPPersonRequest.delVisitLog(ids.toString(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                showSuccessToast(msg);
                // Reloading after the delete drops the removed rows; isEdit is not reset, so the
                // screen stays in edit mode.
                refreshData();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int code) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPBrowItem item) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", item.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onSimilarClick(int id) {
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("category_id", id);
        startActivity(intent);
    }

    @Override
    public void checkItem(SPBrowItem item) {
        // The flag lives on the item itself, which is what deleteChecked later scans; the whole
        // adapter is redrawn to show the new mark.
        item.setCheck(!item.isCheck());
        mAdapter.notifyDataSetChanged();
    }
}
