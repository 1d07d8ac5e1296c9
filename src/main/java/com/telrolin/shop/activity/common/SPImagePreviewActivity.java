package com.telrolin.shop.activity.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;

/**
 * Image preview: nothing in the app opens it and nothing says what it shows, so it only holds the
 * pager and pointer row its binder names.
 */
public class SPImagePreviewActivity extends SPBaseActivity {

    @BindView(R.id.image_pager)
    ViewPager mPager;
    @BindView(R.id.pointer_layout)
    ViewGroup mPointerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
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
