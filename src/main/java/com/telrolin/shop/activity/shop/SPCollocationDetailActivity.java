package com.telrolin.shop.activity.shop;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.shop.SPCombinationGood;

/**
 * A combo of goods bought together (combination, region).
 * Plain shell for now (title and an empty page) that reads the extras its callers send;
 * issue 15 writes it fully.
 */
public class SPCollocationDetailActivity extends SPBaseActivity {

    public SPCombinationGood combination;
    public SPConsigneeAddress region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "搭配购");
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
        combination = (SPCombinationGood) getIntent().getSerializableExtra("combination");
        region = (SPConsigneeAddress) getIntent().getSerializableExtra("region");
    }
}
