/*
 * Lists the user's distribution team members for a chosen level, with tappable text views acting
 * as level tabs. checkType records the level and restyles the first two tabs, then reloads page 1.
 * Both refreshData and loadMoreData send the level as "level" and the page as "p". A refresh also
 * writes the member counts into the first two tab labels and switches between the list and the
 * empty view, while load-more appends further pages to the current list.
 */
package com.telrolin.shop.fragment.Distribution;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.distribution.SPDistributionCenterNewActivity;
import com.telrolin.shop.adapter.MicroTeamAdapter;
import com.telrolin.shop.fragment.SPBaseFragment;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPTeam;
import com.telrolin.shop.model.distribute.SPTeamModel;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SPMyTeamFragment extends SPBaseFragment implements OnLoadMoreListener,OnRefreshListener,View.OnClickListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private int mPageIndex = 1;
    /**
     * Replaced on each successful refresh by the server's member list, which may be null;
     * load-more then starts a new list.
     */
    private List<SPTeamModel> teamModels;
    private MicroTeamAdapter myTeamAdapter;
    private TextView firstDisTv;
    private TextView secondDisTv;
    private TextView thirdDisTv;
    /**
     * Selected team level (1, 2 or 3, from the three tabs), sent with every request.
     */
    private int level = 1;
    private SPDistributionCenterNewActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be SPDistributionCenterNewActivity, otherwise this cast throws on attach.
        mActivity = (SPDistributionCenterNewActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_micro_team, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View view) {
        firstDisTv = (TextView) view.findViewById(R.id.first_dis_tv);
        secondDisTv = (TextView) view.findViewById(R.id.second_dis_tv);
        thirdDisTv = (TextView) view.findViewById(R.id.third_dis_tv);
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recycler_view);
        View emptyView = view.findViewById(R.id.empty_layout);
        // The empty view is registered before init so that showEmpty and showData can toggle it.
        refreshRecyclerView.setEmptyView(emptyView);
        refreshRecyclerView.init(new LinearLayoutManager(getActivity()), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        teamModels = new ArrayList<>();
        myTeamAdapter = new MicroTeamAdapter(getActivity(), teamModels);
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
        // The first load shows level 1 and styles its tab as selected.
        checkType(1);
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
     * Records the level, then reloads. Only levels 1 and 2 change the text styles; for 3 the
     * default branch leaves every tab as it was, but level still becomes 3 and page 1 of that
     * level is requested.
     */
    private void checkType(int type) {
        level = type;
        switch (level) {
            case 1:
                firstDisTv.setTextColor(getResources().getColor(R.color.black_font_1b));
                firstDisTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secondDisTv.setTextColor(getResources().getColor(R.color.color_font_666));
                secondDisTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                firstDisTv.setTextColor(getResources().getColor(R.color.color_font_666));
                secondDisTv.setTextColor(getResources().getColor(R.color.black_font_1b));
                firstDisTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                secondDisTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }
        refreshData();
    }

    private void refreshData() {
        // A refresh always restarts from page 1 of the current level.
        mPageIndex = 1;
        RequestParams params = new RequestParams();
        params.put("level", level);
        params.put("p", mPageIndex);
        showLoadingSmallToast();
        SPPersonRequest.getDistributionMember(params, new SPSuccessListener() {
            @Override
            public void onResponse(String responseDesc, Object responseBody) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A null body only stops the spinner; the list and the labels keep their previous
                // content.
                if (responseBody != null) {
                    SPTeam team = (SPTeam) responseBody;
                    if(team!=null){
                        // Counts are shown inside the labels; for example, getFcount() of 5 gives
                        // "一级(5)". The third tab's label is not updated here.
                        firstDisTv.setText("一级(" + team.getFcount() + ")");
                        secondDisTv.setText("二级(" + team.getScount() + ")");
                        // The adapter receives the list even when it is null; the null check below
                        // then chooses the empty view.
                        teamModels = team.getTeamModels();
                        myTeamAdapter.updateData(teamModels);
                        if(teamModels != null){
                            refreshRecyclerView.showData();
                        }else{
                            refreshRecyclerView.showEmpty();
                        }
                    }else{
                        refreshRecyclerView.showEmpty();
                    }
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String message, int code) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(message);
            }
        });
    }

    public void loadMoreData() {
        // Advanced before the request and rolled back only on failure. Example: after page 1,
        // load-more sends p=2, and a failure returns the index to 1 so the retry asks for page 2
        // again.
        mPageIndex++;
        RequestParams params = new RequestParams();
        params.put("level", level);
        params.put("p", mPageIndex);
        SPPersonRequest.getDistributionMember(params, new SPSuccessListener() {
            @Override
            public void onResponse(String responseDesc, Object responseBody) {
                refreshRecyclerView.setLoadingMore(false);
                if (responseBody != null) {
                    SPTeam team = (SPTeam) responseBody;
                    // A success with no member list adds nothing and keeps the advanced page
                    // index.
                    if (team.getTeamModels() != null) {
                        List<SPTeamModel> teamList = team.getTeamModels();
                        // Appends to the list that the last refresh assigned, or to a new one
                        // after a refresh that had no member list.
                        if (teamModels == null) {
                            teamModels = new ArrayList<>();
                        }
                        teamModels.addAll(teamList);
                        myTeamAdapter.updateData(teamModels);
                        refreshRecyclerView.showData();
                    }
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String message, int code) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(message);
                // Undoes the increment at the start of loadMoreData.
                mPageIndex--;
            }
        });
    }

}
