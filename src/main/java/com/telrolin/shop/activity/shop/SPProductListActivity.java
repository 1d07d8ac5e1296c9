package com.telrolin.shop.activity.shop;

import com.telrolin.shop.activity.common.SPBaseActivity;

/**
 * The goods list of a category (int extra category_id) or a keyword. Plain shell here: the category
 * issue writes it.
 */
public class SPProductListActivity extends SPBaseActivity {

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
