package com.telrolin.shop.activity.shop;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * Confirm a pre-sale order (promId, num).
 * Plain shell for now (title and an empty page) that reads the extras its callers send;
 * issue 8 writes it fully.
 */
public class SPConfirmPreSellOrderActivity extends SPBaseActivity {

    public String promId, num;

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
        promId = getIntent().getStringExtra("promId");
        num = getIntent().getStringExtra("num");
    }
}
