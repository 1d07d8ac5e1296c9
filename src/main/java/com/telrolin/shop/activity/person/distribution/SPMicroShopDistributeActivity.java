/*
 * Lists the user's distribution goods in one column, without refresh or paging, and lets the user
 * tick items, toggle select-all and delete the ticked goods. Each SPProduct holds its own
 * selection as select 1 or 0. initData, checkProductFromCart and checkAll keep the delete button's
 * enabled state, the check-all icon and the checkAll flag in line with those selections, then pass
 * the list to the adapter. After a successful delete the screen broadcasts "distribut_change",
 * which SPMicroShopActivity listens for, and reloads the list through initData.
 */
package com.telrolin.shop.activity.person.distribution;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class SPMicroShopDistributeActivity extends SPBaseActivity implements SPDistributeListAdapter.OnItemClickListener, View.OnClickListener {
    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPDistributeListAdapter mAdapter;

    private List<SPProduct> products;
    private Button checkAllBtn;
    private TextView delTv;

    /**
     * True when every product is ticked. checkAll() reads only this flag to decide whether to
     * clear all or tick all.
     */
    private boolean checkAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true , "分销商品列表");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_micro_shop_ditribute);
        ButterKnife.bind(this);

        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView)findViewById(R.id.super_recycler_view);
        View emptyView = findViewById(R.id.empty_layout);


        refreshRecyclerView.setEmptyView(emptyView);
        // A one-column grid works as a plain list. With null listeners and refresh and load-more
        // turned off below, the list changes only through initData.
        refreshRecyclerView.init(new GridLayoutManager(this, 1), null , null);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(dividerDrawable));
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);

        mAdapter = new SPDistributeListAdapter(this, this, false);
        // The adapter starts with an empty list, so it has data before the request answers.
        products = new ArrayList<>();
        mAdapter.updateData(products);
        refreshRecyclerView.setAdapter(mAdapter);


        checkAllBtn = (Button)findViewById(R.id.check_all_btn);
        delTv = (TextView)findViewById(R.id.del_tv);
    }

    @Override
    public void initEvent() {
        checkAllBtn.setOnClickListener(this);
        delTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getDistributeList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                products = (List<SPProduct>)data;

                // After every load, including the reload after a delete, all products start
                // unticked, delete is disabled and check-all is off. A null or empty reply shows
                // the empty view.
                if(products != null && products.size() > 0){
                    for(SPProduct product : products){
                        product.setSelect(0);
                    }
                    delTv.setEnabled(false);
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;

                    mAdapter.updateData(products);
                    refreshRecyclerView.showData();
                }
                else{
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener() {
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
        intent.putExtra("goodsID" , product.getGoodsId());
        startActivity(intent);
    }

    /**
     * 点击选中商品
     */
    @Override
    public void checkProductFromCart(SPProduct product, boolean b) {
        // Matches by reference, so only an object from this list is updated. hasCheck and
        // isCheckAll then scan the whole list. For example, ticking the last of three items that
        // are already ticked enables delete and sets check-all.
        for(SPProduct spProduct : products){
            if(spProduct == product){
                spProduct.setSelect(b ? 1 : 0);

                if(hasCheck()){
                    delTv.setEnabled(true);
                }
                else{
                    delTv.setEnabled(false);
                }

                if(isCheckAll()){
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
                    checkAll = true;
                }
                else{
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;
                }
            }
        }

        mAdapter.updateData(products);
    }


    /**
     * 判断是否有商品选中
     */
    private boolean hasCheck(){
        // Returns on the first ticked product. An empty list gives false.
        for(SPProduct product : products){
            if(product.getSelect() == 1){
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否商品选择完全
     */
    private boolean isCheckAll(){
        // The flag starts true, so an empty list counts as all ticked. Selections of 1, 1, 0 give
        // false.
        boolean flag = true;
        for(SPProduct product : products){
            if(product.getSelect() == 0){
                flag = false;
            }
        }

        return flag;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.check_all_btn:
                checkAll();
                break;
            case R.id.del_tv:
                delProduct();
                break;
        }

    }
    /**
     * Toggles based on the checkAll flag, not on the items' current states. With no products
     * nothing changes.
     */
    private void checkAll(){
        if(products == null || products.size() < 1){
            return;
        }
        if(checkAll){
            for(SPProduct product : products){
                product.setSelect(0);
            }
            delTv.setEnabled(false);
            checkAll = false;
            checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
        }
        else{
            for(SPProduct product : products){
                product.setSelect(1);
            }
            delTv.setEnabled(true);
            checkAll = true;
            checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
        }
        mAdapter.updateData(products);
    }

    /**
     * 删除商品
     */
    private void delProduct() {
        // Sends the IDs of all ticked goods as the goods_ids list. If none are ticked, a toast is
        // shown and no request is sent.
        List<String> goodIds = new ArrayList<>();

        if(products == null || products.size() < 1){
            return;
        }

        for(SPProduct product : products){
            if(product.getSelect() == 1){
                goodIds.add(product.getGoodsId());
            }
        }

        if(goodIds.size() < 1){
            showToast("您还没有选择商品");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("goods_ids", goodIds);

        SPShopRequest.deleteDistributeGoods(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                showSuccessToast(msg);
                // Tells SPMicroShopActivity to reload its counts and goods. initData then
                // refetches this list, which also clears the selections and disables delete.
                sendBroadcast(new Intent("distribut_change"));
                checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                checkAll = false;
                initData();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int type) {
                showFailedToast(msg);
            }
        });
    }


}
