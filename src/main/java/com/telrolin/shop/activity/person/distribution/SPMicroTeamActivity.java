/*
 * Lists the user's distribution team one level at a time: three tabs choose level 1, 2 or 3, and
 * the list below supports pull-to-refresh and paged load-more. checkType stores the level,
 * highlights the chosen tab and reloads from page 1. onRefresh and onLoadMore come from the
 * refresh view and call refreshData and loadMoreData. The fields level and mPageIndex are the
 * shared query state, sent as level and p with every request, and teamModels holds the rows given
 * to MicroTeamAdapter.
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
import com.telrolin.shop.adapter.MicroTeamAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPTeamModel;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SPMicroTeamActivity extends SPBaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.first_dis_tv)
    TextView firstDisTv;
    @BindView(R.id.second_dis_tv)
    TextView secondDisTv;
    @BindView(R.id.third_dis_tv)
    TextView thirdDisTv;

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;

    private MicroTeamAdapter myTeamAdapter;
    private List<SPTeamModel> teamModels;

    /**
     * level is 1 to 3 and mPageIndex is the last page requested; both start at 1.
     */
    private int level = 1;
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "我的团队");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_team);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

        // The refresh view gets the empty layout to show when showEmpty is called; the activity is
        // passed twice to init, as it implements both OnRefreshListener and OnLoadMoreListener.
        View emptyDataView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyDataView);
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        teamModels = new ArrayList<>();
        myTeamAdapter = new MicroTeamAdapter(this, teamModels);
        refreshRecyclerView.setAdapter(myTeamAdapter);
    }

    @Override
    public void initEvent() {
        firstDisTv.setOnClickListener(this);
        secondDisTv.setOnClickListener(this);
        thirdDisTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starting on the first tab triggers the first page load.
        checkType(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_dis_tv:
                checkType(1);
                break;

            case R.id.second_dis_tv:
                checkType(2);
                break;

            case R.id.third_dis_tv:
                checkType(3);
                break;
        }
    }

    /**
     * Any tab tap, including the one already selected, resets to page 1 and reloads; only types 1
     * to 3 change the tab colors, though level is stored for any value.
     */
    private void checkType(int type) {

        this.level = type;
        switch (type) {
            case 1:
                firstDisTv.setTextColor(getResources().getColor(R.color.red));
                secondDisTv.setTextColor(getResources().getColor(R.color.color_font_333));
                thirdDisTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 2:
                firstDisTv.setTextColor(getResources().getColor(R.color.color_font_333));
                secondDisTv.setTextColor(getResources().getColor(R.color.red));
                thirdDisTv.setTextColor(getResources().getColor(R.color.color_font_333));
                break;

            case 3:
                firstDisTv.setTextColor(getResources().getColor(R.color.color_font_333));
                secondDisTv.setTextColor(getResources().getColor(R.color.color_font_333));
                thirdDisTv.setTextColor(getResources().getColor(R.color.red));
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

    private void refreshData() {

        // A refresh always restarts at page 1, so a later load-more asks for page 2.
        mPageIndex = 1;

        RequestParams params = new RequestParams();
        params.put("level", level);
        params.put("p", mPageIndex);

        showLoadingSmallToast();
        SPPersonRequest.getDistributionMember(params, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object data) {
                hideLoadingSmallToast();

                refreshRecyclerView.setRefreshing(false);
                // A non-empty list replaces teamModels outright; an empty or non-list reply only
                // shows the empty view and leaves teamModels and the adapter as they were.
                if (data != null && data instanceof ArrayList && ((ArrayList) data).size() > 0) {

                    // After this, teamModels is the reply list itself, so later load-more pages
                    // are appended into that same object.
                    SPMicroTeamActivity.this.teamModels = (List<SPTeamModel>) data;
                    myTeamAdapter.updateData(SPMicroTeamActivity.this.teamModels);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }

        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String failureMsg, int failureCode) {
                hideLoadingSmallToast();

                refreshRecyclerView.setRefreshing(false);
                showFailedToast(failureMsg);
            }
        });
    }

    /**
     * Unlike refreshData, it shows no loading toast; the refresh view's load-more state is cleared
     * on both outcomes.
     */
    public void loadMoreData() {
        // The page number advances before the request, e.g. from 1 to 2 after the first page.
        mPageIndex += 1;

        RequestParams params = new RequestParams();
        params.put("level", level);
        params.put("p", mPageIndex);

        SPPersonRequest.getDistributionMember(params, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object data) {

                refreshRecyclerView.setLoadingMore(false);
                if (data != null && data instanceof ArrayList && ((ArrayList) data).size() > 0) {
                    List<SPTeamModel> newData = (List<SPTeamModel>) data;
                    // New rows are appended to the current list, and the whole list is handed to
                    // the adapter again.
                    teamModels.addAll(newData);
                    myTeamAdapter.updateData(teamModels);
                }
            }

        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String failureMsg, int failureCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(failureMsg);
                // Rolling back on failure makes the next load-more ask for the same page again,
                // e.g. back to 1 so the retry requests 2; an empty reply does not roll back.
                mPageIndex -= 1;
            }
        });
    }
}
