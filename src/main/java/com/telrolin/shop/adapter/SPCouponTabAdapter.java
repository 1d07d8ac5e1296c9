package com.telrolin.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrolin.shop.fragment.SPCouponListFragment;

/**
 * The pages of my coupons: one SPCouponListFragment per status title (index 0 unused, 1 used,
 * 2 expired), built up front.
 */
public class SPCouponTabAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private SPCouponListFragment[] mFragments;

    public SPCouponTabAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
        // Index i becomes the status type given to newInstance, so the titles must be ordered
        // unused, used, expired.
        mFragments = new SPCouponListFragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            mFragments[i] = SPCouponListFragment.newInstance(i);
        }
    }

    /** Reloads every page, e.g. after a coupon was redeemed. */
    public void updateCoupon() {
        // Every page reloads, not just the visible one.
        for (SPCouponListFragment fragment : mFragments) {
            fragment.refreshData();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Hands out the instance built in the constructor instead of making a new one.
        return mFragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
