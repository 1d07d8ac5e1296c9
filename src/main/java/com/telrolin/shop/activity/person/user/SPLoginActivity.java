package com.telrolin.shop.activity.person.user;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * Login page. Plain shell for now (title and an empty page): the login issue writes it fully,
 * with the fields its existing binder names.
 */
public class SPLoginActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "登录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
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
