/*
 * Lists coupons that can be claimed in a refreshable, paged list, sorted by one of three options
 * chosen from a row of tabs. The chosen option in type and the page counter mPageIndex go with
 * every fetch. A refresh or a tab change reloads page 1 and replaces coupons, while load-more asks
 * for the next page and appends to it. Claiming a coupon marks it as taken in the local list,
 * redraws the adapter and broadcasts a "coupon_change" intent so other registered receivers can
 * react.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.SPCouponCenterListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.SPCategory;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPCouponCenterActivity extends SPBaseActivity implements OnLoadMoreListener, OnRefreshListener, SPCouponCenterListAdapter.OnItemClickListener {

    @BindView(R.id.coupon_center_pager)
    ViewPager mViewPager;
    @BindView(R.id.coupou_rv)
    SuperRefreshRecyclerView coupouRv;
    @BindView(R.id.default_tv)
    TextView defaultTv;
    @BindView(R.id.about_expire_tv)
    TextView aboutExpireTv;
    @BindView(R.id.about_expire_iv)
    ImageView aboutExpireIv;
    @BindView(R.id.about_expire_lay)
    LinearLayout aboutExpireLay;
    @BindView(R.id.max_face_value_tv)
    TextView maxFaceValueTv;
    @BindView(R.id.max_face_value_iv)
    ImageView maxFaceValueIv;
    @BindView(R.id.max_face_value_lay)
    LinearLayout maxFaceValueLay;

    private SPCouponCenterListAdapter mAdapter;
    private List<SPCategory> mCategoryList;
    private List<SPCategory> mCategorys;
    /**
     * Sent as the sort argument of every coupon-center request; onViewClicked sets it and
     * chooseStatus reloads with it.
     */
    private int type = 1;//1:默认 ;  2:即将过期  ；  3：最高面值
    /**
     * Last page requested; refreshData resets it to 1, and loadMoreData moves it forward or back.
     */
    private int mPageIndex = 1;
    /**
     * Coupons currently shown. Each refresh replaces the list and each load-more extends it, and a
     * successful claim searches it.
     */
    private List<SPCoupon> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, this.getString(R.string.title_coupon_center));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        View emptyVew = findViewById(R.id.empty_rlayout);
        coupouRv.setEmptyView(emptyVew);
        // Registers this activity for both pull-to-refresh and load-more, so the list calls
        // onRefresh and onLoadMore below.
        coupouRv.init(new LinearLayoutManager(this), this, this);
        coupouRv.setRefreshEnabled(true);
        coupouRv.setLoadingMoreEnable(true);
        mAdapter = new SPCouponCenterListAdapter(this, this);
        coupouRv.setAdapter(mAdapter);

    }

    @Override
    public void initEvent() {

    }


    @Override
    public void initData() {
        // refreshData shows no loading toast itself, so the first load shows it here; the request
        // callbacks hide it.
        showLoadingSmallToast();
        onRefresh();
    }

    /**
     * A tap on any of the three tabs sets type and then restyles and reloads through chooseStatus,
     * even when the tapped tab is already selected.
     */
    @OnClick({R.id.about_expire_lay, R.id.default_tv, R.id.max_face_value_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_expire_lay:
                type = 2;
                break;
            case R.id.default_tv:

                type = 1;
                break;
            case R.id.max_face_value_lay:
                type = 3;
                break;
        }
        chooseStatus();
    }

    /**
     * The selected tab's text turns red and the others grey. The default tab has no icon, so only
     * the other two swap between checked and normal icons. The reload starts again from page 1.
     */
    private void chooseStatus() {
        defaultTv.setTextColor(type == 1 ? getResources().getColor(R.color.red_text_40) : getResources().getColor(R.color.color_font_666));
        aboutExpireTv.setTextColor(type == 2 ? getResources().getColor(R.color.red_text_40) : getResources().getColor(R.color.color_font_666));
        maxFaceValueTv.setTextColor(type == 3 ? getResources().getColor(R.color.red_text_40) : getResources().getColor(R.color.color_font_666));
        aboutExpireIv.setImageResource(type == 2 ? R.drawable.icon_filter_sort_checked : R.drawable.icon_filter_sort_normal);
        maxFaceValueIv.setImageResource(type == 3 ? R.drawable.icon_filter_sort_checked : R.drawable.icon_filter_sort_normal);
        showLoadingSmallToast();
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * On success the coupon is marked in place rather than refetching every loaded page. The
     * parameter is final because the callback reads its ID after the request returns.
     */
    @Override
    public void onGetCouponClick(final SPCoupon coupon) {
        showLoadingSmallToast();
        SPPersonRequest.gainCoupon(coupon.getCouponID(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                showToast(msg);
                notifyAdapterChange(coupon.getCouponID());
                sendBroadcast(new Intent("coupon_change"));
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onUseCouponClick(SPCoupon coupon) {

    }

    /**
     * Page 1 is passed directly, matching the index just reset. Both callbacks hide the loading
     * toast and stop the refresh spinner. An empty or non-list response shows the empty view and
     * leaves coupons untouched.
     */
    public void refreshData() {
        mPageIndex = 1;
        SPPersonRequest.getCouponCenterWithCategoryId(1, type, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                coupouRv.setRefreshing(false);
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    coupons = (List<SPCoupon>) obj;
                    mAdapter.updateData(coupons);
                    coupouRv.showData();
                } else {
                    coupouRv.showEmpty();
                }

            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                coupouRv.setRefreshing(false);
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * The index advances before the request, and a failure steps it back so the same page is asked
     * for next time. For example, with page 1 shown, a failed load-more asks for page 2 and
     * returns the index to 1, so the next attempt asks for page 2 again. A successful but empty
     * response appends nothing.
     */
    public void loadMoreData() {
        mPageIndex++;
        SPPersonRequest.getCouponCenterWithCategoryId(mPageIndex, type, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                coupouRv.setLoadingMore(false);
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    List<SPCoupon> couponList = (List<SPCoupon>) obj;
                    coupons.addAll(couponList);
                    mAdapter.updateData(coupons);
                }

            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                coupouRv.setLoadingMore(false);
                showFailedToast(errorMsg);
                mPageIndex--;
            }
        });
    }


    /**
     * Sets the claimed flag on the first coupon whose ID matches and stops there, then redraws the
     * whole adapter; the redraw happens even when no coupon matched.
     */
    private void notifyAdapterChange(String couponID) {
        if (coupons == null) {
            return;
        }
        for (SPCoupon coupon : coupons) {
            if (coupon.getCouponID().equals(couponID)) {
                coupon.setIsget(1);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

}
