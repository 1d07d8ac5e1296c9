/*
 * Supplies the coupon-center tab pager with one SPCouponCenterFragment per category and uses each
 * category's name as its tab title.
 */
package com.telrolin.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrolin.shop.fragment.SPCouponCenterFragment;
import com.telrolin.shop.model.SPCategory;

import java.util.ArrayList;
import java.util.List;

public class SPCouponCenterTabAdapter extends FragmentPagerAdapter {

    private List<SPCategory> mCategoryList;
    private List<SPCouponCenterFragment> mFragments;

    public SPCouponCenterTabAdapter(FragmentManager fm, List<SPCategory> categoryList) {
        super(fm);
        mCategoryList = categoryList;
        mFragments = new ArrayList<>();
        // Fragments are built up front in category order, so page index i always pairs with
        // category i. A null list yields zero pages.
        if (null != mCategoryList) {
            for (SPCategory category : mCategoryList) {
                mFragments.add(SPCouponCenterFragment.newInstance(category));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This branch is reached only with a null list, where getCount is zero, so the fallback
        // title acts as a guard rather than something users see.
        if (null == mCategoryList)
            return "错误标题";
        return mCategoryList.get(position).getName();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
