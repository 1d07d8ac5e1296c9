package com.telrolin.shop.activity.shop;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * Goods detail page, opened with extras goodsID (and itemID). Plain shell for now (title and an
 * empty page): the goods detail issue writes it fully.
 */
public class SPProductDetailActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "商品详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spproduct_detail);
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
