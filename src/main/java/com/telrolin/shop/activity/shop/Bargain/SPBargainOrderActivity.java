/*
 * Screen with two tabs that switch between two fragments held in the layout: one lists bargain
 * goods and one shows the user's own bargains. A tap on either tab sets type, and chooseBottom
 * then shows one fragment, hides the other and restyles both tabs. Setup opens on the second tab
 * by simulating a click on it.
 */
package com.telrolin.shop.activity.shop.Bargain;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.fragment.SPBarGainShopListFragment;
import com.telrolin.shop.fragment.SPMyBarGainFragment;

public class SPBargainOrderActivity extends SPBaseActivity {
    @BindView(R.id.bargain_list_tv)
    TextView bargainListTv;
    @BindView(R.id.my_bargain_tv)
    TextView myBargainTv;
    private SPBarGainShopListFragment barGainShopListFragment; //砍价商品列表
    private SPMyBarGainFragment myBarGainFragment;

    /**
     * Only 0 and 1 are ever assigned, and chooseBottom tests each fragment and tab against exactly
     * one of them.
     */
    private int type = 0;//0-砍价商品列表，1-我的砍价
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.app_name) + "砍价");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spbargain_order);
        // Binding has to follow setContentView so the tab views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubViews() {
        // Both fragments are looked up in the inflated layout rather than created here, so
        // chooseBottom depends on these lookups returning them.
        barGainShopListFragment = (SPBarGainShopListFragment) getSupportFragmentManager().findFragmentById(R.id.frag_one);
        myBarGainFragment = (SPMyBarGainFragment) getSupportFragmentManager().findFragmentById(R.id.frag_two);

    }

    @Override
    public void initData() {

        // The click goes through the bound listener, so onViewClicked sets type to 1 and the
        // second tab shows first, overriding the field's initial 0.
        myBargainTv.performClick();
    }

    @OnClick({R.id.bargain_list_tv, R.id.my_bargain_tv})
    public void onViewClicked(View view) {
        // An id other than the two tabs leaves type unchanged, and chooseBottom just reapplies the
        // current state.
        switch (view.getId()) {
            case R.id.bargain_list_tv:
                type = 0;
                break;
            case R.id.my_bargain_tv:
                type = 1;
                break;
        }
        chooseBottom();
    }

    /**底部数据*/
    private void chooseBottom(){
        //中间布局
        barGainShopListFragment.getView().setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        myBarGainFragment.getView().setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        // Each tab is styled by the same type test as its fragment. The selected tab gets white
        // text on the red gradient, and the other gets dark text on the white selector.
        bargainListTv.setTextColor(type == 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_font_333));
        myBargainTv.setTextColor(type == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_font_333));

        bargainListTv.setBackgroundResource(type == 0 ? R.drawable.shape_solid_red_gradient : R.drawable.white_selector);
        myBargainTv.setBackgroundResource(type == 1 ? R.drawable.shape_solid_red_gradient : R.drawable.white_selector);
    }

}
