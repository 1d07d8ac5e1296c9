package com.telrolin.shop.activity.shop;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * 团购: a plain shell (title and an empty page) so that the group screens compile and open it;
 * issue 15 writes it fully.
 */
public class SPGroupListActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "团购");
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
    }
}
