/*
 * Shows the user's coupons in a ViewPager with one tab per entry of the coupon_status_name string
 * array, drawn by a MagicIndicator whose titles and underline follow the pager. In onCreate the
 * layout is bound with ButterKnife before super.init() runs. initSubViews builds the tabs and
 * pager, and initEvent wires the coupon center and exchange buttons. A redeem code entered in
 * InputDataDialog goes to couponChange, which posts it and, on success, returns to the first tab
 * and calls the tab adapter's updateCoupon. Item clicks open product detail, a category list or
 * the full product list.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.adapter.SPCouponListAdapter;
import com.telrolin.shop.adapter.SPCouponTabAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.widget.InputDataDialog;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.SimpleViewPagerDelegate;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SPCouponListActivity extends SPBaseActivity implements SPCouponListAdapter.ItemClickListener{

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.coupon_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.coupon_center_tv)
    TextView couponCenterTv;
    @BindView(R.id.exchange_coupon_tv)
    TextView exchangeCouponTv;
    /**
     * Static, so the array set in initSubViews is shared by every instance and outlives this
     * activity; getCount below returns 0 while it is still null.
     */
    public static String[] couponTitles;
    private SPCouponTabAdapter fragPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, this.getString(R.string.title_coupon));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // The @BindView fields stay null until this call, so it must come before super.init() and
        // anything that touches the views.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initData() {

    }


    @Override
    public void initSubViews() {
        couponTitles = getResources().getStringArray(R.array.coupon_status_name);
        fragPagerAdapter = new SPCouponTabAdapter(getSupportFragmentManager(),couponTitles);
        mViewPager.setAdapter(fragPagerAdapter);
        // Keeps every page except the visible one cached: with three titles the limit is 2, so all
        // three fragments stay alive while swiping.
        mViewPager.setOffscreenPageLimit(couponTitles.length - 1);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return couponTitles == null ? 0 : couponTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index selects both the title text and, on click, the pager page; tabs and pages
                // line up because the tab adapter was built from the same array.
                simplePagerTitleView.setText(couponTitles[index]);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.sub_title));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red));
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.red));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The delegate feeds pager scrolling and selection to the indicator, so the underline and
        // title colors track swipes as well as tab clicks.
        mMagicIndicator.setDelegate(new SimpleViewPagerDelegate(mViewPager));
    }

    @Override
    public void initEvent() {
        couponCenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转领券中心
                startActivity(new Intent(SPCouponListActivity.this,SPCouponCenterActivity.class));
            }
        });
        exchangeCouponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //优惠券兑换
                showExchangeDialog();
            }
        });
    }

    /**
     * 优惠券兑换
     */
    private void showExchangeDialog(){
        InputDataDialog inputDataDialog = new InputDataDialog(this,"兑换优惠券");
        // The confirm callback hands the entered text straight to couponChange; no check for empty
        // input is made here.
        inputDataDialog.setInputDataDialogLister(new InputDataDialog.InputDataDialogLister() {
            @Override
            public void onSureClick(String data) {
                couponChange(data);
            }
        });
    }

    /**
     * Sends the redeem code under coupon_code.
     */
    private void couponChange(String couponCode){
        RequestParams params = new RequestParams();
        params.put("coupon_code",couponCode);
        // The request runs asynchronously; only the success path touches the pager, so a failed
        // redeem leaves the current tab as it was.
        SPShopRequest.orderCouponChange(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                showSuccessToast(msg);
                // Returns to tab 0 before updateCoupon is called, so after a redeem the first tab
                // is the one shown.
                mViewPager.setCurrentItem(0);
                fragPagerAdapter.updateCoupon();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(int position, SPCoupon coupon) {
        // Only position 0 leads anywhere; clicks at any other position are ignored. A goods id
        // wins over a category id, so a coupon with both opens product detail.
        if(position == 0){
            if(!SPStringUtils.isEmpty(coupon.getGoodsId())){
                Intent intent = new Intent(this, SPProductDetailActivity.class);
                intent.putExtra("goodsID", coupon.getGoodsId());
                startActivity(intent);
            }else if(!SPStringUtils.isEmpty(coupon.getCategoryId())){
                Intent intent = new Intent(this, SPProductListActivity.class);
                // The category id is held as a string but sent as an Integer, so a non-numeric
                // value makes Integer.valueOf throw NumberFormatException.
                intent.putExtra("category_id", Integer.valueOf(coupon.getCategoryId()));
                startActivity(intent);
            }else{
                // With neither id set, the unfiltered product list opens.
                startActivity(new Intent(this, SPProductListActivity.class));
            }
        }
    }

}
