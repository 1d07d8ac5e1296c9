/*
 * Shows a refreshable list of promotion goods using HomeAutoProductAdapter. onCreate sets the
 * title, inflates the layout, binds refreshRecyclerView and then enters the base setup.
 * initSubViews attaches the empty view, the divider and the adapter and turns on both refresh and
 * load-more, with this activity as the listener for each.
 */
package com.telrolin.shop.activity.shop;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.HomeAutoProductAdapter;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.model.SPDiscount;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

public class SPDiscountShopListActivity extends SPBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    private int type = 1;
    //刷新相关
    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    private List<SPDiscount> discounts;
    private HomeAutoProductAdapter mAdapter;
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "活动商品列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdiscount_shop_list);
        // Must come after setContentView, because the required list view is found in the inflated
        // layout.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubViews() {
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // The same object is passed as both listeners, so refresh and load-more events arrive at
        // onRefresh and onLoadMore here.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        //开启刷新功能
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new HomeAutoProductAdapter(this, 1);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
