package com.telrolin.shop.activity.person.user;

import android.os.Bundle;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * 推广海报: the user's promotion poster. Plain for now; the poster itself is issue 14's.
 */
public class SPUserPosterActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "推广海报");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_poster);
        super.init();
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
