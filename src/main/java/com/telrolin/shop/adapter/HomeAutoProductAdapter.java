package com.telrolin.shop.adapter;

import android.content.Context;
import android.content.Intent;

import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.model.SPProduct;

/**
 * Goods of a home block or a promotion: show type 0 a grid, any other a list (the product list's
 * rows); a goods opens its goods page.
 */
public class HomeAutoProductAdapter extends SPProductListAdapter {

    public HomeAutoProductAdapter(final Context context, int showType) {
        // Product list adapter types: 2 is the grid and 1 the list, so show type 0 becomes 2.
        super(context, new OnItemClickListener() {
            @Override
            public void onItemClick(SPProduct product) {
                context.startActivity(new Intent(context, SPProductDetailActivity.class).putExtra("goodsID", product.getGoodsId()));
            }
        }, showType == 0 ? 2 : 1);
    }
}
