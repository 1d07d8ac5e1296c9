/*
 * Fetches the distributable goods with SPShopRequest and shows them in a list with no
 * pull-to-refresh or paging. They are kept in products, the one list that both the adapter and
 * addProducts read. Ticking a row flips that product's select flag in place. The add button, shown
 * only when hasShop is true, collects the ticked ids, posts them, and on success broadcasts and
 * reloads through initData. Tapping a row opens its product detail.
 */
package com.telrolin.shop.activity.person.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.adapter.ListDividerItemDecoration;
import com.telrolin.shop.adapter.SPDistributeListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销商品: the goods offered for distribution that are not in the micro shop yet. With a shop
 * (extra hasShop) they can be checked and added to it; without one they are only shown.
 */
public class SPDistributeListActivity extends SPBaseActivity implements SPDistributeListAdapter.OnItemClickListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPDistributeListAdapter mAdapter;
    /**
     * Starts empty, so addProducts before the first load finds nothing ticked. initData replaces
     * it with the server's list.
     */
    private List<SPProduct> products = new ArrayList<>();
    private TextView addTv;
    private boolean hasShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "分销商品");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdistribute_list);
        // Defaults to false when the extra is missing, which hides the add button.
        hasShop = getIntent().getBooleanExtra("hasShop", false);
        init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recycler_view);
        refreshRecyclerView.setEmptyView(findViewById(R.id.empty_layout));
        refreshRecyclerView.init(new LinearLayoutManager(this), null, null);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(getResources().getDrawable(R.drawable.divider_list_shape)));
        // With refresh and load-more both off, initData is the only way the list reloads.
        // addProducts calls it after a successful add.
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);
        // The third argument is true when the activity was opened without a shop.
        mAdapter = new SPDistributeListAdapter(this, this, !hasShop);
        refreshRecyclerView.setAdapter(mAdapter);

        addTv = (TextView) findViewById(R.id.add_tv);
        addTv.setVisibility(hasShop ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEvent() {
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProducts();
            }
        });
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getDistributeGoods(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                products = (List<SPProduct>) data;
                mAdapter.updateData(products);
                // An empty answer swaps in empty_layout.
                if (products.size() > 0) {
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int type) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void checkProductFromCart(SPProduct product, boolean checked) {
        // The flag lives on the product object inside products, the same object addProducts scans
        // later. Rebinding the whole list redraws the tick.
        product.setSelect(checked ? 1 : 0);
        mAdapter.updateData(products);
    }

    /** Adds the checked goods to the shop, tells the shop screens (distribut_change) and reloads. */
    private void addProducts() {
        // Only products whose select flag is exactly 1 count. For example, three products with the
        // second and third ticked give two ids, in list order.
        List<String> goodIds = new ArrayList<>();
        for (SPProduct product : products) {
            if (product.getSelect() == 1) {
                goodIds.add(product.getGoodsId());
            }
        }
        if (goodIds.size() < 1) {
            showToast("您还没有选择商品");
            return;
        }
        RequestParams params = new RequestParams();
        // The ids go as one list-valued parameter under goods_ids.
        params.put("goods_ids", goodIds);
        SPShopRequest.addDistributeGoods(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                showSuccessToast(msg);
                // Screens listening for distribut_change learn that the shop changed. initData
                // then shows its own loading toast, which addProducts itself never does.
                sendBroadcast(new Intent("distribut_change"));
                initData();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int type) {
                // On failure the ticks stay, so the user can retry with the same selection.
                showFailedToast(msg);
            }
        });
    }
}
