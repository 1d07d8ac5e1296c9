package com.telrolin.shop.activity.shop;

import android.support.v7.widget.RecyclerView;

import com.telrolin.shop.R;
import com.telrolin.shop.adapter.SPGroupListAdapter;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;

import java.util.List;

/**
 * 团购: the goods on group purchase, paged, with group price, goods price, how many bought and how
 * many make the group; a goods opens its goods page.
 */
public class SPGroupListActivity extends SPGoodsPromoteActivity {

    /**
     * The paging and list handling are the parent's; only the title, adapter and request differ.
     */
    @Override
    protected int titleId() {
        return R.string.group_list_title;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<SPProduct> products) {
        SPGroupListAdapter adapter = new SPGroupListAdapter(this);
        adapter.updateData(products);
        return adapter;
    }

    @Override
    protected void load(int page, SPSuccessListener successListener, SPFailureListener failureListener) {
        // This request sends only the page, so the intent's "id" extra is not used here.
        SPShopRequest.getGroupBuyList(page, successListener, failureListener);
    }
}
