package com.telrolin.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrolin.shop.R;

/**
 * A tab of the main screen.
 */
public class SPShopCartFragment extends SPBaseFragment {

    public static SPShopCartFragment newInstance() {
        return new SPShopCartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /** Reloads the cart; the main screen calls it on every tap of the cart tab. */
    public void refreshData() {
    }
}
