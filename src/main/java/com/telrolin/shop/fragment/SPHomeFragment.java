/*
 * Builds the home tab from four independent requests that onRefresh starts together: the shortcut
 * entries, the recommended goods, the group-buy goods and page 1 of the goods grid. The first
 * three fill views inside a header that a SmartRecyclerAdapter puts above the goods grid, so
 * header and grid scroll as one list. Only the goods request and the shared Failure stop the
 * refresh and load-more spinners, and mPageIndex remembers the last grid page accepted. Top-bar
 * taps go to onClick and grid taps to onItemClick or onSimilarClick.
 */
package com.telrolin.shop.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPSearchCommonActivity;
import com.telrolin.shop.activity.person.user.SPMessageCenterActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.adapter.SPHomeGruopAdapter;
import com.telrolin.shop.adapter.SPHomeRecommendAdapter;
import com.telrolin.shop.adapter.SPProductListHomeAdapter;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.home.SPHomeRequest;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPAutoNav;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.shop.SPFightGroupsGood;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.telrolin.shop.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: a top bar (scan, search, messages), then a goods grid paged by load-more whose
 * header holds the configured shortcut entries, the recommended goods and the group-buy block.
 */
public class SPHomeFragment extends SPBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener,
        SPProductListHomeAdapter.OnItemClickListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private GridLayout navGl;
    private LinearLayout recommendLl;
    private SPHomeRecommendAdapter recommendAdapter;
    private SPHomeGruopAdapter groupAdapter;
    private SPProductListHomeAdapter productAdapter;
    /**
     * Rows of the grid across pages; cleared only when page 1 arrives.
     */
    private List<SPProduct> mProducts = new ArrayList<>();
    /**
     * Last grid page accepted; load-more asks for the next.
     */
    private int mPageIndex = 1;

    public static SPHomeFragment newInstance() {
        return new SPHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // init runs here, before onCreateView returns, so lazyInit has nothing to do.
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        // The header is inflated without a parent because the wrapping adapter adds it as its
        // header view.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, null);
        navGl = (GridLayout) header.findViewById(R.id.home_nav_gl);
        recommendLl = (LinearLayout) header.findViewById(R.id.home_recommend_ll);
        recommendAdapter = new SPHomeRecommendAdapter(getActivity());
        RecyclerView groupRv = (RecyclerView) header.findViewById(R.id.home_group_rv);
        // The group-buy goods scroll sideways inside the header.
        groupRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        groupAdapter = new SPHomeGruopAdapter(getActivity());
        groupRv.setAdapter(groupAdapter);

        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.home_recycler_view);
        // Two goods per row.
        refreshRecyclerView.init(new GridLayoutManager(getActivity(), 2), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        productAdapter = new SPProductListHomeAdapter(getActivity(), this);
        // SmartRecyclerAdapter wraps productAdapter to put the header before its rows;
        // productAdapter still receives the data.
        SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(productAdapter);
        smartAdapter.setHeaderView(header);
        refreshRecyclerView.setAdapter(smartAdapter);
        // The three top-bar views share onClick, which tells them apart by id.
        view.findViewById(R.id.image_left).setOnClickListener(this);
        view.findViewById(R.id.search_key_tv).setOnClickListener(this);
        view.findViewById(R.id.image_right).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The four requests are not ordered, so each reply updates only its own part of the page.
        SPHomeRequest.getHomeNavList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showNavs((List<SPAutoNav>) response);
            }
        }, new Failure());
        SPHomeRequest.getRecommendGoodsList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                recommendAdapter.updateData((List<SPProduct>) response);
                // The rows are built with the adapter's getView and added by hand, with old rows
                // cleared first so a refresh does not stack a second copy.
                recommendLl.removeAllViews();
                for (int i = 0; i < recommendAdapter.getCount(); i++) {
                    recommendLl.addView(recommendAdapter.getView(i, null, recommendLl));
                }
            }
        }, new Failure());
        SPHomeRequest.getHomeTeamList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                groupAdapter.UpdateData((List<SPFightGroupsGood>) response);
            }
        }, new Failure());
        // Refresh always restarts the grid at page 1.
        loadGoods(1);
    }

    @Override
    public void onLoadMore() {
        // E.g. after page 3 this asks for page 4; a failure or an empty page leaves mPageIndex at
        // 3, so the next load-more asks for 4 again.
        loadGoods(mPageIndex + 1);
    }

    /** Page page of all goods for the grid: page 1 replaces the grid, a later page is added to it. */
    private void loadGoods(final int page) {
        RequestParams params = new RequestParams();
        // The page number goes to the goods list request as the parameter p.
        params.put("p", page);
        SPShopRequest.getProductList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoadingMore(false);
                List<SPProduct> products = (List<SPProduct>) response;
                // An empty later page only shows the home_no_more toast and leaves the grid and
                // page counter unchanged.
                if (page > 1 && products.isEmpty()) {
                    showToast(getString(R.string.home_no_more));
                    return;
                }
                // Page 1 clears the grid even when it is empty, so a refresh never keeps stale
                // goods.
                if (page == 1) {
                    mProducts.clear();
                }
                mPageIndex = page;
                mProducts.addAll(products);
                // The adapter is handed the whole accumulated list each time.
                productAdapter.updateData(mProducts);
            }
        }, new Failure());
    }

    /** The shortcut entries, five to a row, each routed through SPUtils.homeToPage. */
    private void showNavs(List<SPAutoNav> navs) {
        navGl.removeAllViews();
        // Each entry is a fifth of the window width, e.g. 216 px on a 1080 px wide screen.
        int width = SPUtils.getWindowWidth(getActivity()) / 5;
        for (final SPAutoNav nav : navs) {
            // Each entry is inflated against navGl for its layout params but added below with its
            // own width.
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_nav, navGl, false);
            ((TextView) item.findViewById(R.id.nav_title_tv)).setText(nav.getTitleName());
            // The picture path goes through SPUtils.getTotalUrl before loading, with a placeholder
            // shown until it loads.
            Glide.with(this).load(SPUtils.getTotalUrl(nav.getPic())).asBitmap().placeholder(R.drawable.icon_product_null)
                    .into((ImageView) item.findViewById(R.id.nav_img));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's url type and app url decide which page opens.
                    SPUtils.homeToPage(getActivity(), nav.getUrlType(), nav.getAppUrl());
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            navGl.addView(item, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_key_tv:
                startActivity(new Intent(getActivity(), SPSearchCommonActivity.class));
                break;
            case R.id.image_left:
                // Without the camera permission the tap only asks for it (code 101); the next tap scans.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                    return;
                }
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case R.id.image_right:
                // The message center needs a login; otherwise the user is told and sent to the
                // login page tagged from Home.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    showToastUnLogin();
                    toLoginPage("Home");
                    return;
                }
                startActivity(new Intent(getActivity(), SPMessageCenterActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(SPProduct product) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity.class);
        // The goods id goes to the detail page as goodsID.
        intent.putExtra("goodsID", product.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onSimilarClick(SPProduct product) {
        Intent intent = new Intent(getActivity(), SPProductListActivity.class);
        // The category id comes as a string and is parsed to the int category_id extra that the
        // goods list also gets from the category tab; a non-numeric id throws
        // NumberFormatException.
        intent.putExtra("category_id", Integer.parseInt(product.getCatId()));
        startActivity(intent);
    }

    /** A failed home request stops the spinners and says why. */
    private class Failure extends SPFailureListener {
        @Override
        public void onResponse(String msg, int errorCode) {
            // Any of the four requests can end here, and each failure stops both spinners, even
            // while other requests are still running.
            refreshRecyclerView.setRefreshing(false);
            refreshRecyclerView.setLoadingMore(false);
            showFailedToast(msg);
        }
    }
}
