/*
 * Shows the logged-in user's account figures and lets the user switch between a balance area and
 * two paged history lists, one for recharges and one for withdrawals. setData copies the amounts
 * from the login user. initData also builds a three-tab ViewPager of SPBalanceHistoryFragment
 * pages for all, plus and minus entries. The history buttons go through chooseHoistory, which
 * highlights one button, swaps the visible container and, for recharge or withdrawal, loads page
 * 1; the type field then decides which request onRefresh and onLoadMore call. Both lists share
 * page, spBalanceModels, mAdapter and historyRv, so each refresh replaces the other list's rows.
 */
package com.telrolin.shop.fragment.Distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.catipal.SPTopUpActivity;
import com.telrolin.shop.activity.person.catipal.SPWithdrawActivity;
import com.telrolin.shop.activity.person.distribution.SPDistributionCenterNewActivity;
import com.telrolin.shop.adapter.SPBalanceHistoryAdapter;
import com.telrolin.shop.fragment.SPBaseFragment;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPBalanceModel;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, refresh and load-more listeners itself, so button taps and the history
 * list's gestures end in onClick, onRefresh and onLoadMore.
 */
public class SPMyAccountFragment extends SPBaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    private TextView rechargeHistoryTv, balanceHistoryTv, balanceTv, allRechargeTv, frozenAmountTv, withdrawableTv,
            withdrawalingTv, allWithdrawalTv, withdrawalHistoryTv;
    private SuperRefreshRecyclerView historyRv;
    private SPBalanceHistoryAdapter mAdapter;
    private SPDistributionCenterNewActivity mActivity;
    private LinearLayout accountRechargeLl, applyWithdrawalLl, balanceDetailLl, vip_rechargeLl;
    private RelativeLayout rechargeOrCashRal, backRal;
    /**
     * Page of whichever history list is shown, shared by recharges and withdrawals; each refresh
     * resets it to 1 and each load-more raises it first.
     */
    private int page = 1;
    /**
     * History kind that drives onRefresh and onLoadMore: 2 for recharges, 3 for withdrawals. It
     * starts at 2 and onClick only sets 2 or 3, so the balance button leaves the last value in
     * place.
     */
    private int type = 2;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties the fragment to SPDistributionCenterNewActivity, which initData and
        // onClick use for the fragment manager, finish and intents; any other host throws
        // ClassCastException here.
        mActivity = (SPDistributionCenterNewActivity) activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_details, null, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View rootView) {
        backRal = (RelativeLayout) rootView.findViewById(R.id.back_ral);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tab_layout);

        balanceTv = (TextView) rootView.findViewById(R.id.balance_tv);
        allRechargeTv = (TextView) rootView.findViewById(R.id.all_recharge_tv);
        vip_rechargeLl = (LinearLayout) rootView.findViewById(R.id.vip_recharge_ll);

        frozenAmountTv = (TextView) rootView.findViewById(R.id.frozen_amount_tv);
        withdrawableTv = (TextView) rootView.findViewById(R.id.withdrawable_tv);
        withdrawalingTv = (TextView) rootView.findViewById(R.id.withdrawaling_tv);

        balanceDetailLl = (LinearLayout) rootView.findViewById(R.id.balance_detail_ll);
        allWithdrawalTv = (TextView) rootView.findViewById(R.id.all_withdrawal_tv);

        balanceHistoryTv = (TextView) rootView.findViewById(R.id.balance_history_tv);
        rechargeHistoryTv = (TextView) rootView.findViewById(R.id.recharge_history_tv);
        applyWithdrawalLl = (LinearLayout) rootView.findViewById(R.id.apply_withdrawal_ll);
        accountRechargeLl = (LinearLayout) rootView.findViewById(R.id.account_recharge_ll);
        rechargeOrCashRal = (RelativeLayout) rootView.findViewById(R.id.recharge_or_cash_ral);

        withdrawalHistoryTv = (TextView) rootView.findViewById(R.id.withdrawal_history_tv);
        historyRv = (SuperRefreshRecyclerView) rootView.findViewById(R.id.history_rv);

        View emptyView = rootView.findViewById(R.id.empty_rlayout);
        historyRv.setEmptyView(emptyView);
        // This fragment is passed as both listener arguments, matching the OnRefreshListener and
        // OnLoadMoreListener it implements.
        historyRv.init(new LinearLayoutManager(getActivity()), this, this);
        historyRv.setRefreshEnabled(true);
        historyRv.setLoadingMoreEnable(true);

        // The 2 here is the same recharge code used by type and by the recharge setData calls
        // below.
        mAdapter = new SPBalanceHistoryAdapter(getActivity(), 2);
        historyRv.setAdapter(mAdapter);

    }

    @Override
    public void initEvent() {

        backRal.setOnClickListener(this);
        vip_rechargeLl.setOnClickListener(this);
        balanceHistoryTv.setOnClickListener(this);
        applyWithdrawalLl.setOnClickListener(this);
        accountRechargeLl.setOnClickListener(this);
        rechargeHistoryTv.setOnClickListener(this);
        withdrawalHistoryTv.setOnClickListener(this);
    }

    /**
     * Pager tab titles, matched by index to the fragments initData adds: all, earned and spent for
     * "all", "plus" and "minus". getPageTitle reads this array by position, so a fourth fragment
     * without a fourth title would throw ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"全部", "赚取", "消费"};

    /**
     * Pages served by MyPagerAdapter; initData fills it, and getCount reports its size.
     */
    ArrayList<SPBaseFragment> mFagments = new ArrayList<>();
    private MyPagerAdapter adapter;

    @Override
    public void initData() {
        // Fills the amount labels first; this relies on the views that initSubView assigned.
        setData();
        mFagments.add(SPBalanceHistoryFragment.getInstance("all"));
        mFagments.add(SPBalanceHistoryFragment.getInstance("plus"));
        mFagments.add(SPBalanceHistoryFragment.getInstance("minus"));

        // Uses the activity's fragment manager, not this fragment's child manager, for the pager
        // pages.
        adapter = new MyPagerAdapter(mActivity.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, mTitles);
        // Selects the first tab, the "all" page.
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_ral:
                mActivity.finish();
                break;
            case R.id.balance_history_tv:
                chooseHoistory(1);
                break;
            case R.id.recharge_history_tv:
                chooseHoistory(2);
                // type is set only after chooseHoistory has started the page 1 request; it is what
                // later pull-to-refresh and load-more gestures use to pick the recharge or
                // withdrawal request.
                type = 2;
                break;
            case R.id.withdrawal_history_tv:
                chooseHoistory(3);
                type = 3;
                break;
            case R.id.vip_recharge_ll:
                intent = new Intent(mActivity, SPTopUpActivity.class);
                // Passes the user's money as a string, or "0" when no user is logged in.
                intent.putExtra("usermoney", SPMobileApplication.getInstance().getLoginUser() != null ? SPMobileApplication.getInstance().getLoginUser().getUserMoney() : "0");
                startActivity(intent);
                break;
            case R.id.apply_withdrawal_ll:
                intent = new Intent(mActivity, SPWithdrawActivity.class);
                // Passes the login user object as is, which is null when nobody is logged in.
                intent.putExtra("user", SPMobileApplication.getInstance().getLoginUser());
                startActivity(intent);
                break;
            case R.id.account_recharge_ll:
                // Same screen and extra as the VIP recharge entry above.
                intent = new Intent(mActivity, SPTopUpActivity.class);
                intent.putExtra("usermoney", SPMobileApplication.getInstance().getLoginUser() != null ? SPMobileApplication.getInstance().getLoginUser().getUserMoney() : "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * Rows of the recharge or withdrawal list: each refresh replaces it with the reply list,
     * load-more appends to it, and chooseHoistory empties it before a new load.
     */
    private List<SPBalanceModel> spBalanceModels;
    /**
     * tabLayout and viewPager are assigned in initSubView and used in initData, so initSubView has
     * to run first.
     */
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private void chooseHoistory(int index) {

        // Index 1 to 3 picks balance, recharge or withdrawal; the chosen button gets dark text on
        // white, the other two grey text on a grey background.
        balanceHistoryTv.setTextColor(index == 1 ? getResources().getColor(R.color.black_font_1b) : getResources().getColor(R.color.color_font_333));
        balanceHistoryTv.setBackgroundColor(index == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_eb));
        rechargeHistoryTv.setTextColor(index == 2 ? getResources().getColor(R.color.black_font_1b) : getResources().getColor(R.color.color_font_333));
        rechargeHistoryTv.setBackgroundColor(index == 2 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_eb));
        withdrawalHistoryTv.setTextColor(index == 3 ? getResources().getColor(R.color.black_font_1b) : getResources().getColor(R.color.color_font_333));
        withdrawalHistoryTv.setBackgroundColor(index == 3 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_eb));
        // Only recharge and withdrawal load from the server; index 1 just shows the balance detail
        // area and sends no request.
        if (index == 2 || index == 3) {
            if (spBalanceModels != null && spBalanceModels.size() > 0) {
                spBalanceModels.clear();
            }
            // The refresh listeners hide this toast again, on success and on failure.
            showLoadingSmallToast();
            balanceDetailLl.setVisibility(View.GONE);
            rechargeOrCashRal.setVisibility(View.VISIBLE);
            if (index == 2) {
                RefreshDataRecharge();
            } else {
                RefareshDataCash();
            }
        } else {
            balanceDetailLl.setVisibility(View.VISIBLE);
            rechargeOrCashRal.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMore() {
        // A load-more gesture follows type, not the highlighted button; after the balance button,
        // type still names the last list shown.
        if (type == 2) {
            LoadMoreDataRecharge();
        } else if (type == 3) {
            LoadMoreDataCash();
        } else {
            historyRv.setRefreshing(false);
        }
    }


    private void setData() {
        // With no login user, the labels keep whatever text the layout gives them.
        if (SPMobileApplication.getInstance().getLoginUser() != null) {
            SPUser user = SPMobileApplication.getInstance().getLoginUser();
            balanceTv.setText(user.getUserMoney());
            // Withdrawable shows the same user money value as the balance.
            withdrawableTv.setText(user.getUserMoney());
            withdrawalingTv.setText(user.getCashIn());
            allWithdrawalTv.setText(user.getWithdrawalTotalMoney());
            allRechargeTv.setText(user.getUserTotalMoney());
            frozenAmountTv.setText(user.getFrozenMoney());
        }


    }

    public void RefreshDataRecharge() {
        // Restarting at page 1 also resets the counter that LoadMoreDataRecharge advances.
        page = 1;
        SPPersonRequest.getRechargeList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                historyRv.setRefreshing(false);
                // The reply list becomes spBalanceModels, so later load-more pages are appended to
                // it.
                spBalanceModels = (List<SPBalanceModel>) response;
                // A null reply only stops the spinner and hides the toast; the list keeps what it
                // showed.
                if (spBalanceModels != null) {
                    historyRv.setRefreshing(false);
                    spBalanceModels = (List<SPBalanceModel>) response;
                    if (spBalanceModels != null && spBalanceModels.size() > 0) {
                        mAdapter.setData(spBalanceModels, 2);
                        historyRv.showData();
                    } else {
                        // An empty reply shows the empty view without calling setData.
                        historyRv.showEmpty();
                    }
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int statusCode) {
                historyRv.setRefreshing(false);
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /**
     * Appends the next recharge page to the list of the last refresh, or to a new list when no
     * refresh set one. A reply that arrives after the user left the recharge tab is dropped.
     */
    private void LoadMoreDataRecharge() {
        // Raised before the request, so right after a refresh this asks for page 2.
        page++;
        SPPersonRequest.getRechargeList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                historyRv.setLoadingMore(false);
                List<SPBalanceModel> models = (List<SPBalanceModel>) response;
                // Besides needing rows, the type check drops a reply that arrives after the user
                // switched to withdrawals, so recharge rows are not appended to withdrawal rows.
                if (models != null && models.size() > 0 && type == 2) {
                    if (spBalanceModels == null) {
                        spBalanceModels = new ArrayList<>();
                    }
                    spBalanceModels.addAll(models);
                    mAdapter.setData(spBalanceModels, 2);
                    historyRv.showData();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int statusCode) {
                historyRv.setLoadingMore(false);
                showFailedToast(msg);
                // Undoes the increment: if page 2 fails, page goes back to 1 and the next try asks
                // for page 2 again.
                page--;
            }
        });
    }

    private void RefareshDataCash() {
        // Shares page with the recharge list, so switching lists restarts the count at 1.
        page = 1;
        SPPersonRequest.getWithdrawalHistoryList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                historyRv.setRefreshing(false);
                spBalanceModels = (List<SPBalanceModel>) response;
                if (spBalanceModels != null) {
                    historyRv.setRefreshing(false);
                    spBalanceModels = (List<SPBalanceModel>) response;
                    if (spBalanceModels != null && spBalanceModels.size() > 0) {
                        // 3 is the withdrawal code, the same value type holds for this list.
                        mAdapter.setData(spBalanceModels, 3);
                        historyRv.showData();
                    } else {
                        historyRv.showEmpty();
                    }
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int statusCode) {
                historyRv.setRefreshing(false);
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /**
     * Appends the next withdrawal page into the list from the last refresh, as the recharge one
     * does. An empty reply keeps page advanced.
     */
    private void LoadMoreDataCash() {
        page++;
        SPPersonRequest.getWithdrawalHistoryList(page, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                historyRv.setLoadingMore(false);
                List<SPBalanceModel> models = (List<SPBalanceModel>) response;
                // As with recharges, rows are appended only while type is still 3.
                if (models != null && models.size() > 0 && type == 3) {
                    if (spBalanceModels == null) {
                        spBalanceModels = new ArrayList<>();
                    }
                    spBalanceModels.addAll(models);
                    mAdapter.setData(spBalanceModels, 3);
                    historyRv.showData();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int statusCode) {
                historyRv.setLoadingMore(false);
                showFailedToast(msg);
                // Restores page so the failed page is requested again.
                page--;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of whichever list type names.
        if (type == 2) {
            RefreshDataRecharge();
        } else if (type == 3) {
            RefareshDataCash();
        } else {
            historyRv.setLoadingMore(false);
        }
    }

    /**
     * Serves the pager's pages straight from mFagments and their titles from mTitles by position,
     * so both have to stay in the same order.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFagments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFagments.get(position);
        }
    }
}
