/*
 * Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator), a tab strip for
 * a ViewPager; the published library is not served in a form that loads here. Only the members the
 * app calls: a navigator shown inside, and a delegate that tells it which page is selected.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        mNavigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(SimpleViewPagerDelegate delegate) {
        delegate.attach(this);
    }

    /** Marks the tab of the selected page. */
    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }
}
