package com.telrolin.shop.activity.person.order;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * 评价中心: a plain shell (title and an empty page) so that the group screens compile and open it;
 * issue 10 writes it fully.
 */
public class SPCommentCenterActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "评价中心");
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
