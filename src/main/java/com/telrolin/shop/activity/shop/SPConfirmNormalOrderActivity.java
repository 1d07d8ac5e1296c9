package com.telrolin.shop.activity.shop;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * Confirm an order: buy now (isBuyNow, goodId, itemId, num; isBarGain for a bargain) or the cart's chosen goods.
 * Plain shell for now (title and an empty page) that reads the extras its callers send;
 * issue 7 writes it fully.
 */
public class SPConfirmNormalOrderActivity extends SPBaseActivity {

    public boolean isBuyNow, isBarGain;
    public String goodId, itemId, num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "填写订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shell_page);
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
        isBuyNow = getIntent().getBooleanExtra("isBuyNow", false);
        isBarGain = getIntent().getBooleanExtra("isBarGain", false);
        goodId = getIntent().getStringExtra("goodId");
        itemId = getIntent().getStringExtra("itemId");
        num = getIntent().getStringExtra("num");
    }
}
