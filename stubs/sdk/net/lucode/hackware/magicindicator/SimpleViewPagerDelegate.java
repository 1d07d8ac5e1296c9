/*
 * Part of the MagicIndicator replacement (see MagicIndicator): ties an indicator to a ViewPager, so
 * the selected tab follows the pager's page.
 */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class SimpleViewPagerDelegate {

    private final ViewPager mPager;

    public SimpleViewPagerDelegate(ViewPager pager) {
        mPager = pager;
    }

    void attach(final MagicIndicator indicator) {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(mPager.getCurrentItem());
    }
}
