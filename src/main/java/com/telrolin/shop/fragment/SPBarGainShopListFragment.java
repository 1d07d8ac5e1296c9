/*
 * Shows a paged, pull-to-refresh list of bargain products fetched with
 * SPShopRequest.getBarGainShopList for the category code held in type. Tapping a category tab sets
 * type, restyles the tabs and reloads from page 1, and a pull-to-refresh also reloads from page 1.
 * Scrolling to the end requests the next page and appends it to spBarGains. The adapter calls back
 * into goToBarGainDetails or goToShopDetails when an item is tapped. The views and adapter created
 * in initSubView are used by every later method, so it must run first.
 */
package com.telrolin.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.adapter.SPBarGainShopAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.SPBarGain;
import com.telrolin.shop.widget.swipetoloadlayout.OnLoadMoreListener;
import com.telrolin.shop.widget.swipetoloadlayout.OnRefreshListener;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 砍价商品列表Fragment
 */

public class SPBarGainShopListFragment extends SPBaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, SPBarGainShopAdapter.barGainOnCutListener {

    /**
     * Each tab has a layout that takes the click, a label that is recolored and an underline that
     * is shown or hidden.
     */
    private RelativeLayout allRecommendRal, topQualityRankRal, hotSellingListRal, electricApplianceRal;//全部推荐， 排行，热销， 家电的布局
    private TextView allRecommendTv, topQualityRankTv, hotSellingListTv, electricApplianceTv;//全部推荐， 排行，热销， 家电
    private View allRecommendLine, topQualityRankLine, hotSellingListLine, electricApplianceLine;//全部推荐， 排行，热销， 家电 下面的横线
    private SuperRefreshRecyclerView BarGainShopRv;
    private SPBarGainShopAdapter mAdapter;
    /**
     * Sent both to the server request and to the adapter; the tab clicks only ever set 0, 2 or 3.
     */
    private int type = 0;//商品分类 0全部推荐 2排行 3热销
    /**
     * One-based page number: refresh resets it to 1, and load-more raises it before requesting and
     * lowers it again on failure, so a retry asks for the same page.
     */
    private int page = 1;//当前第几页
    /**
     * Replaced by the response of each successful refresh, so it can become null if the server
     * returns none; load-more then appends to it.
     */
    private List<SPBarGain> spBarGains = new ArrayList<>();//分类列表商品信息

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bargain_shop_list, null, false);
        super.init(view);
        return view;
    }


    @Override
    public void initSubView (View view) {
        allRecommendTv = (TextView) view.findViewById(R.id.all_recommend_tv);
        allRecommendRal = (RelativeLayout) view.findViewById(R.id.all_recommend_ral);
        allRecommendLine = view.findViewById(R.id.all_recommend_line);
        topQualityRankTv = (TextView) view.findViewById(R.id.top_quality_rank_tv);
        hotSellingListTv = (TextView) view.findViewById(R.id.hot_selling_List_tv);
        hotSellingListRal = (RelativeLayout) view.findViewById(R.id.hot_selling_List_ral);
        topQualityRankRal = (RelativeLayout) view.findViewById(R.id.top_quality_rank_ral);
        topQualityRankLine = view.findViewById(R.id.top_quality_rank_line);
        hotSellingListLine = view.findViewById(R.id.hot_selling_List_line);
        electricApplianceTv = (TextView) view.findViewById(R.id.electric_appliance_tv);
        electricApplianceRal = (RelativeLayout) view.findViewById(R.id.electric_appliance_ral);
        electricApplianceLine = view.findViewById(R.id.electric_appliance_line);
        View emptyView = view.findViewById(R.id.empty_rlayout);
        BarGainShopRv = (SuperRefreshRecyclerView) view.findViewById(R.id.bargain_rv);
        // The empty view is what showEmpty reveals when a refresh yields no items or fails.
        BarGainShopRv.setEmptyView(emptyView);
        // This fragment is passed as both listeners, so swipe gestures end up in onRefresh and
        // onLoadMore.
        BarGainShopRv.init(new LinearLayoutManager(getActivity()), this, this);
        BarGainShopRv.setRefreshEnabled(true);
        BarGainShopRv.setLoadingMoreEnable(true);
        // The adapter gets this fragment as its bargain listener, so item taps come back to
        // goToBarGainDetails and goToShopDetails.
        mAdapter = new SPBarGainShopAdapter(getActivity(), this);
        BarGainShopRv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent () {
        allRecommendRal.setOnClickListener(this);
        hotSellingListRal.setOnClickListener(this);
        topQualityRankRal.setOnClickListener(this);
        electricApplianceRal.setOnClickListener(this);
    }

    @Override
    public void initData () {
        // The loading toast is hidden again by either callback in refreshData.
        showLoadingSmallToast();
        onRefresh();
    }
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onClick (View v) {
        // Maps each tab layout to its category code; a click on any other registered view, such as
        // the appliance layout, leaves type unchanged.
        switch (v.getId()) {
            case R.id.all_recommend_ral://全部推荐
                type = 0;
                break;
            case R.id.top_quality_rank_ral://排行
                type = 2;
                break;
            case R.id.hot_selling_List_ral://热销
                type = 3;
                break;
        }
        // Runs for every click, even when type did not change, so tapping the current tab reloads
        // page 1.
        chooseShopRank();

    }

    /**
     * 商品分类
     */
    private void chooseShopRank () {
        // The selected tab's label is red and its underline visible; the other two are grey with
        // the underline gone.
        allRecommendTv.setTextColor(type == 0 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_666));
        topQualityRankTv.setTextColor(type == 2 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_666));
        hotSellingListTv.setTextColor(type == 3 ? getResources().getColor(R.color.red_text_45) : getResources().getColor(R.color.color_font_666));
        allRecommendLine.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        topQualityRankLine.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        hotSellingListLine.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        showLoadingSmallToast();
        refreshData();
    }

    @Override
    public void onLoadMore () {
        loadMoreData();
    }

    @Override
    public void onRefresh () {
        refreshData();
    }

    private void refreshData () {
        page = 1;
        // Any load-more still in flight for the previous type may still append its page when it
        // answers.
        SPShopRequest.getBarGainShopList(type, page, new SPSuccessListener() {
            @Override
            public void onResponse (String msg, Object response) {
                hideLoadingSmallToast();
                BarGainShopRv.setRefreshing(false);
                // Unchecked cast: the response is assumed to be a list of SPBarGain.
                spBarGains = (List<SPBarGain>) response;
                if (spBarGains != null && spBarGains.size() > 0) {
                    mAdapter.setData(spBarGains, 0, type);
                    BarGainShopRv.showData();
                } else {
                    // A null or empty first page shows the empty view instead of the list.
                    BarGainShopRv.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse (String msg, int errorCode) {
                hideLoadingSmallToast();
                BarGainShopRv.setRefreshing(false);
                showFailedToast(msg);
                // On failure the empty view is shown even if the adapter still holds items from an
                // earlier load.
                BarGainShopRv.showEmpty();
            }
        });
    }

    private void loadMoreData () {
        // For example, after a refresh page is 1, so the first load-more requests page 2; if that
        // fails, page drops back to 1.
        page += 1;
        SPShopRequest.getBarGainShopList(type, page, new SPSuccessListener() {
            @Override
            public void onResponse (String msg, Object response) {
                // A successful but empty page only stops the loading indicator, leaving page
                // advanced past the last page that had data.
                BarGainShopRv.setLoadingMore(false);
                List<SPBarGain> spProducts = (List<SPBarGain>) response;
                if (spProducts != null && spProducts.size() > 0) {
                    // Later pages are appended to the list that the last refresh took from the
                    // response, so pages build up in request order. An empty or null page adds
                    // nothing. After an empty or failed refresh the adapter does not hold this
                    // list yet, so it is given the list and the list is shown.
                    if (spBarGains == null) {
                        spBarGains = new ArrayList<>();
                    }
                    spBarGains.addAll(spProducts);
                    mAdapter.setData(spBarGains, 0, type);
                    BarGainShopRv.showData();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse (String msg, int errorCode) {
                BarGainShopRv.setLoadingMore(false);
                showFailedToast(msg);
                // Undoes the increment made before the request.
                page -= 1;
            }
        });
    }

    @Override
    public void goToBarGainDetails (String productId, boolean canBargained) {
        // Taps on items that cannot be bargained are ignored.
        if (canBargained) {
            //跳转至砍价详情
            Intent intent = new Intent(getActivity(), SPBargainingActivity.class);
            // The id is parsed to an int, so a non-numeric productId throws NumberFormatException
            // here.
            intent.putExtra("bargain_first_id", Integer.parseInt(productId));
            startActivity(intent);
        }
    }

    @Override
    public void goToShopDetails (String shopId, String tag) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity.class);
        intent.putExtra("goodsID", shopId);
        // The itemID extra is added only when the adapter passes a tag.
        if (tag != null) {
            intent.putExtra("itemID", tag);
        }
        startActivity(intent);
    }
}
