/*
 * Hosts five distribution pages as fragments declared in the layout and switches among them like
 * tabs, showing one fragment view and hiding the rest. initSubViews looks the fragments up by
 * container id, initEvent derives isDistribut from the logged-in user, and initData opens tab 1.
 * Tab-bar clicks and onTabSelect both go through chooseFragment, which also turns the active tab's
 * icon red and the others black. Clicks on tabs 2, 4 and 5 are refused with a toast unless
 * isDistribut is true, while tabs 1 and 3 are open to everyone.
 */
package com.telrolin.shop.activity.person.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.fragment.Distribution.SPDistributionCenterFragment;
import com.telrolin.shop.fragment.Distribution.SPDistributionOrdersFragment;
import com.telrolin.shop.fragment.Distribution.SPMyAccountFragment;
import com.telrolin.shop.fragment.Distribution.SPMyOnlineStoreFragment;
import com.telrolin.shop.fragment.Distribution.SPMyTeamFragment;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.distribute.SPDistributeModel;
import com.telrolin.shop.model.person.SPUser;

public class SPDistributionCenterNewActivity extends SPBaseActivity {

    @BindView(R.id.distribution_center_iv)
    ImageView distributionCenterIv;//分销中心图标
    @BindView(R.id.distribution_center_tv)
    TextView distributionCenterTv;//分销中心文字
    @BindView(R.id.distribution_center_ll)
    LinearLayout distributionCenterLl;//分销中心
    @BindView(R.id.my_team_iv)
    ImageView myTeamIv;//我的团队图标
    @BindView(R.id.my_team_tv)
    TextView myTeamTv;//我的团队文字
    @BindView(R.id.my_team_ll)
    LinearLayout myTeamLl;//我的团队
    @BindView(R.id.my_account_iv)
    ImageView myAccountIv;//我的账户图标
    @BindView(R.id.my_account_tv)
    TextView myAccountTv;//我的账户文字
    @BindView(R.id.my_account_ll)
    LinearLayout myAccountLl;//我的账户
    @BindView(R.id.distribution_orders_iv)
    ImageView distributionOrdersIv;//分销订单图标
    @BindView(R.id.distribution_orders_tv)
    TextView distributionOrdersTv;//分销订单文字
    @BindView(R.id.distribution_orders_ll)
    LinearLayout distributionOrdersLl;//分销订单
    @BindView(R.id.my_online_store_iv)
    ImageView myOnlineStoreIv;//商家小店图标
    @BindView(R.id.my_online_store_tv)
    TextView myOnlineStoreTv;//商家小店文字
    @BindView(R.id.my_online_store_ll)
    LinearLayout myOnlineStoreLl;//商家小店

    private SPDistributionCenterFragment distributionCenterFragment;
    private SPMyTeamFragment myTeamFragment;
    private SPMyAccountFragment myAccountFragment;
    private SPDistributionOrdersFragment distributionOrdersFragment;
    private SPMyOnlineStoreFragment myOnlineStoreFragment;
    private SPDistributeModel distributeModel;
    /**
     * Read once in initEvent and not refreshed afterwards in this class.
     */
    private boolean isDistribut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdistribution_center_new);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // Container ids map to tabs: frag_one is the center (1), frag_two team (2), frag_three
        // account (3), frag_four orders (4) and frag_five store (5). chooseFragment relies on all
        // five being found here.
        myTeamFragment = (SPMyTeamFragment) getSupportFragmentManager().findFragmentById(R.id.frag_two);
        myAccountFragment = (SPMyAccountFragment) getSupportFragmentManager().findFragmentById(R.id.frag_three);
        myOnlineStoreFragment = (SPMyOnlineStoreFragment) getSupportFragmentManager().findFragmentById(R.id.frag_five);
        distributionOrdersFragment = (SPDistributionOrdersFragment) getSupportFragmentManager().findFragmentById(R.id.frag_four);
        distributionCenterFragment = (SPDistributionCenterFragment) getSupportFragmentManager().findFragmentById(R.id.frag_one);
    }

    @Override
    public void initEvent() {
        // No logged-in user counts the same as an isDistribut flag of 0; any non-zero flag enables
        // the gated tabs.
        SPUser loginUser = SPMobileApplication.getInstance().getLoginUser();
        if (loginUser != null) {
            if (loginUser.getIsDistribut() == 0) {
                isDistribut = false;
            } else {
                isDistribut = true;
            }
        } else {
            isDistribut = false;
        }
    }

    /**
     * Public way to pick a tab by number. Values outside 0..5 fall back to 1, so 7 or -1 opens the
     * distribution center. Unlike a click, it skips the isDistribut check.
     */
    public void onTabSelect(int index) {
        if (index < 0 || index > 5) {
            index = 1;
        }
        chooseFragment(index);
    }

    @Override
    public void initData() {
        // Tab 1 is the start page, so every other fragment view starts hidden.
        chooseFragment(1);
    }


    /**
     * ButterKnife routes clicks on the five tab containers to this method when bind runs in
     * onCreate.
     */
    @OnClick({R.id.distribution_center_ll, R.id.my_team_ll, R.id.my_account_ll, R.id.distribution_orders_ll, R.id.my_online_store_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.distribution_center_ll:
                chooseFragment(1);
                break;
            case R.id.my_team_ll:
                // A non-distributor gets a toast, and the current tab stays as it is.
                if (isDistribut) {
                    chooseFragment(2);
                } else {
                    showToast("您还未成为分销商");
                    return;
                }
                break;
            case R.id.my_account_ll:
                chooseFragment(3);
                break;
            case R.id.distribution_orders_ll:
                if (isDistribut) {
                    chooseFragment(4);
                } else {
                    showToast("您还未成为分销商");
                    return;
                }
                break;
            case R.id.my_online_store_ll:
                if (isDistribut) {
                    chooseFragment(5);
                } else {
                    showToast("您还未成为分销商");
                    return;
                }
                break;
        }
    }


    private void chooseFragment(int index) {
        // Each fragment view is visible only when index equals its tab number, so
        // chooseFragment(3) shows only the account fragment. getView is called on every fragment,
        // so all five must have been found in initSubViews and must have their views.
        myTeamFragment.getView().setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        myAccountFragment.getView().setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        myOnlineStoreFragment.getView().setVisibility(index == 5 ? View.VISIBLE : View.GONE);
        distributionOrdersFragment.getView().setVisibility(index == 4 ? View.VISIBLE : View.GONE);
        distributionCenterFragment.getView().setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // The same index makes the active tab's icon red and the others black, so index 3 turns
        // only the money icon red. The tab text views are never changed.
        distributionCenterIv.setImageResource(index == 1 ? R.drawable.seller_red : R.drawable.seller_black);
        myTeamIv.setImageResource(index == 2 ? R.drawable.team_red : R.drawable.team_black);
        myAccountIv.setImageResource(index == 3 ? R.drawable.money_red : R.drawable.money_black);
        distributionOrdersIv.setImageResource(index == 4 ? R.drawable.order_red : R.drawable.order_black);
        myOnlineStoreIv.setImageResource(index == 5 ? R.drawable.shop_red : R.drawable.shop_black);
    }

}
