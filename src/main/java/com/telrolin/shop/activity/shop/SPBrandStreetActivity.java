/*
 * Loads the whole brand list from SPShopRequest into a four-column grid with pull-to-refresh but
 * no load-more. initData shows a loading toast and calls onRefresh, and both of its outcomes hide
 * that toast and stop the spinner, so one path serves the first load and later pulls. The adapter
 * calls onItemClick with a brand ID, which opens SPProductListActivity with brand_id.
 */
package com.telrolin.shop.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.SPBrandStreetAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPBrand;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * 品牌街: the brands four to a row; a brand opens the product list of its goods.
 */
public class SPBrandStreetActivity extends SPBaseActivity implements OnRefreshListener, SPBrandStreetAdapter.OnBrandItemClickListener {

    @BindView(R.id.super_recycler_view)
    SuperRefreshRecyclerView refreshRecyclerView;
    private SPBrandStreetAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.brand_street_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_street);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        // A null load-more listener leaves only pull-to-refresh wired.
        refreshRecyclerView.init(new GridLayoutManager(this, 4), this, null);
        refreshRecyclerView.setRefreshEnabled(true);
        mAdapter = new SPBrandStreetAdapter(this, this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        SPShopRequest.getBrandList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                List<SPBrand> brands = (List<SPBrand>) response;
                // The adapter gets the whole list each time; an empty list switches to the empty
                // layout.
                mAdapter.updateData(brands);
                if (brands.isEmpty()) {
                    refreshRecyclerView.showEmpty();
                } else {
                    refreshRecyclerView.showData();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // A failed pull keeps whatever brands were shown before.
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(String brandId) {
        startActivity(new Intent(this, SPProductListActivity.class).putExtra("brand_id", brandId));
    }
}
