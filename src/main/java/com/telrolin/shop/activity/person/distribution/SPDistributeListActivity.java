package com.telrolin.shop.activity.person.distribution;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * The goods a distributor can add to the micro shop, opened with extra hasShop. Plain shell for
 * now (title and an empty page): its own issue writes it fully.
 */
public class SPDistributeListActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "分销商品");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdistribute_list);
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
