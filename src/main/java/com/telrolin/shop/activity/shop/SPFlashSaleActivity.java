/*
 * Lists the flash-sale time slots as tabs over pages of goods. initData fetches the slots through
 * SPShopRequest.getFlashSaleTime; on success it stores them in mSlots and calls showSlots, and on
 * failure it only shows the message. showSlots builds two adapters over that same list: a
 * FragmentPagerAdapter giving one SPFlashSaleFragment per slot, and a CommonNavigatorAdapter
 * giving one title per slot. SimpleViewPagerDelegate then keeps the tab strip in step with the
 * pager, so tab i is page i.
 */
package com.telrolin.shop.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.fragment.SPFlashSaleFragment;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPFlashSale;
import com.telrolin.shop.utils.SPUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.SimpleViewPagerDelegate;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * 限时抢购: the sale's time slots that have not ended as tabs (the running one first), each page
 * the goods of its slot.
 */
public class SPFlashSaleActivity extends SPBaseActivity {

    @BindView(R.id.flash_ad_img)
    ImageView flashAdImg;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Null until the slot request succeeds; both adapters index into it, so their counts and
     * positions agree.
     */
    private List<SPFlashSale> mSlots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.flash_sale_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getFlashSaleTime(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                // The response is taken as the list of slots, and it must be stored before
                // showSlots runs, because every adapter method there reads mSlots.
                mSlots = (List<SPFlashSale>) response;
                showSlots();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    private void showSlots() {
        // FragmentPagerAdapter calls getItem only for positions whose fragment does not exist yet,
        // so each slot's fragment is built once and then reused.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SPFlashSaleFragment.newInstance(mSlots.get(position));
            }

            @Override
            public int getCount() {
                return mSlots.size();
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the navigator's width instead of scrolling
        // them.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mSlots.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SPFlashSale slot = mSlots.get(index);
                // Start times are in seconds, so they are scaled to milliseconds before comparing
                // with the clock, and the long literal keeps the product in long arithmetic. A
                // slot starting exactly now counts as running; one starting a minute from now
                // shows flash_coming.
                boolean started = slot.getStartTime() * 1000L <= System.currentTimeMillis();
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                // The title has two lines: the start time as hours and minutes, then the running
                // or coming label.
                title.setText(SPUtils.getTimeFormPhpTime3(slot.getStartTime(), "HH:mm") + "\n"
                        + getString(started ? R.string.flash_running : R.string.flash_coming));
                title.setNormalColor(getResources().getColor(R.color.promotion_text));
                title.setSelectedColor(getResources().getColor(R.color.promotion_red));
                // index is final so the listener can capture it; tapping a title jumps the pager
                // to that slot's page.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline sits 2 dp off the bottom, converted to pixels for this context.
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                indicator.setColors(getResources().getColor(R.color.promotion_red));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // The delegate forwards the pager's scrolling and selection to the indicator.
        mMagicIndicator.setDelegate(new SimpleViewPagerDelegate(mViewPager));
    }
}
