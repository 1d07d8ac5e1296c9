package com.telrolin.shop.activity.shop;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * A group-buy goods (team_id, item_id, goods_id).
 * Plain shell for now (title and an empty page) that reads the extras its callers send;
 * issue 16 writes it fully.
 */
public class SPGroupProductDetailActivity extends SPBaseActivity {

    public String teamId, itemId, goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "拼团详情");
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
        teamId = getIntent().getStringExtra("team_id");
        itemId = getIntent().getStringExtra("item_id");
        goodsId = getIntent().getStringExtra("goods_id");
    }
}
