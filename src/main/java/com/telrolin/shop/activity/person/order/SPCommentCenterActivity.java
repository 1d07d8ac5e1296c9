/*
 * Builds one SPCommentListFragment per entry of the comment_center_tabs array and puts them in a
 * ViewPager. A MagicIndicator title bar draws the titles and an underline that follow the pager.
 * mFragments is shared by the pager adapter and the broadcast receiver, so on a comment_change
 * broadcast every fragment reloads. The receiver is registered in initEvent and removed in
 * onDestroy.
 */
package com.telrolin.shop.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.ItemTitlePagerAdapter;
import com.telrolin.shop.fragment.SPCommentListFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.SimpleViewPagerDelegate;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心: the bought goods waiting for a comment and those commented, one tab each; a new comment
 * ("comment_change") reloads both.
 */
public class SPCommentCenterActivity extends SPBaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.order_view_pager)
    ViewPager mViewPager;

    /**
     * The array's length sets the number of tabs, fragments and title views, so the three stay in
     * step.
     */
    private String[] mTitles;
    private List<Fragment> mFragments = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.comment_center_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_center);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        mTitles = getResources().getStringArray(R.array.comment_center_tabs);
        for (int i = 0; i < mTitles.length; i++) {
            // The tab position is passed to newInstance, so entry i of the array titles fragment
            // i.
            mFragments.add(SPCommentListFragment.newInstance(i));
        }
        mViewPager.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of length minus one keeps every page alive; for example, two tabs give a limit
        // of 1. All fragments therefore keep their views while the activity runs.
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Unselected titles use sub_title and the selected one uses red, matching the red
                // underline.
                titleView.setText(mTitles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.sub_title));
                titleView.setSelectedColor(getResources().getColor(R.color.red));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so that each title switches the pager to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline's offset of 3dp is converted to pixels for the device.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.red));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The delegate forwards the pager's scroll and page changes to the indicator, so the bar
        // follows swipes.
        mMagicIndicator.setDelegate(new SimpleViewPagerDelegate(mViewPager));
    }

    @Override
    public void initEvent() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every fragment came from SPCommentListFragment.newInstance, so the cast holds.
                // Each tab reloads, because a new comment can change every list.
                for (Fragment fragment : mFragments) {
                    ((SPCommentListFragment) fragment).refreshData();
                }
            }
        };
        registerReceiver(mReceiver, new IntentFilter("comment_change"));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initEvent, so the receiver is dropped with the activity.
        unregisterReceiver(mReceiver);
    }
}
