/*
 * Takes a combo entry from the intent to fill the header card at once, then fetches the full combo
 * with getCombinationInfo and builds the picture pager, goods list and price rows from it. The
 * count box drives showTotal, which sums each good's combo price, multiplies by the count and
 * shows the difference from the combo's count price. Buying and adding to cart check login first
 * and send the combo ID with the count. mCombination stays null until the fetch returns, and
 * showTotal returns early until then.
 */
package com.telrolin.shop.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.adapter.SPBannerAdapter;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.shop.SPCombination;
import com.telrolin.shop.model.shop.SPCombinationGood;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.NoScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 搭配购: a combo of goods bought together (extras combination, the goods page's card, and region):
 * its pictures, its goods with their own and combo prices, the count, the total and what it saves;
 * the whole combo goes to the cart or straight to the confirm-order screen.
 */
public class SPCollocationDetailActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.collocation_layout)
    RelativeLayout collocationLayout;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.collocation_name_tv)
    TextView collocationNameTv;
    @BindView(R.id.collocation_price_tv)
    TextView collocationPriceTv;
    @BindView(R.id.collocation_rl)
    RelativeLayout collocationRl;
    @BindView(R.id.collocation_img)
    ImageView collocationImg;
    @BindView(R.id.collocation_name)
    TextView collocationName;
    @BindView(R.id.collocation_price)
    TextView collocationPrice;
    @BindView(R.id.collocation_cut_price)
    TextView collocationCutPrice;
    @BindView(R.id.cart_minus_btn)
    Button cartMinusBtn;
    @BindView(R.id.cart_count_et)
    EditText cartCountEt;
    @BindView(R.id.cart_plus_btn)
    Button cartPlusBtn;
    @BindView(R.id.collocation_listView)
    NoScrollListView collocationListView;
    @BindView(R.id.collocation_total_price)
    TextView collocationTotalPrice;
    @BindView(R.id.collocation_total_cut_price)
    TextView collocationTotalCutPrice;
    @BindView(R.id.service_ll)
    LinearLayout serviceLl;
    @BindView(R.id.buy_now_btn)
    Button buyNowBtn;
    @BindView(R.id.add_cart_btn)
    Button addCartBtn;

    /**
     * The card passed in; its combination ID drives the fetch, the cart request and the order
     * screen.
     */
    public SPCombinationGood combination;
    public SPConsigneeAddress region;
    /**
     * Full combo from the server; null until initData's request succeeds.
     */
    private SPCombination mCombination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.collocation_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collocation_detail);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        // Read here because the header card below is filled from it straight away.
        combination = (SPCombinationGood) getIntent().getSerializableExtra("combination");
        region = (SPConsigneeAddress) getIntent().getSerializableExtra("region");
        Glide.with(this).load(SPUtils.getTotalUrl(combination.getOriginalImg())).placeholder(R.drawable.icon_product_null).into(collocationImg);
        collocationName.setText(combination.getGoodsName());
        collocationPrice.setText("¥ " + combination.getPrice());
        collocationCutPrice.setText("最多可省¥ " + combination.getCountPrice());
        // The count starts at 1; count() also reads an empty box as 1.
        cartCountEt.setText("1");
    }

    @Override
    public void initEvent() {
        for (View view : new View[]{cartMinusBtn, cartPlusBtn, serviceLl, buyNowBtn, addCartBtn}) {
            view.setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // mCombination is set before showCombination gives the pager its adapter, so pages
                // exist only after the fetch.
                indicator.setText((position + 1) + "/" + mCombination.getCombinationGoods().size());
            }
        });
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // On success showCombination fills the screen; on failure only the header card from the
        // extra stays filled.
        SPShopRequest.getCombinationInfo(combination.getCombinationId(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                mCombination = (SPCombination) response;
                showCombination();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    private void showCombination() {
        final List<SPCombinationGood> goods = mCombination.getCombinationGoods();
        // One pager page per good, in list order.
        List<String> images = new ArrayList<>();
        for (SPCombinationGood good : goods) {
            images.add(good.getOriginalImg());
        }
        viewPager.setAdapter(new SPBannerAdapter(this, images));
        // Set by hand because no page-change event fires for the first page.
        indicator.setText("1/" + goods.size());
        collocationNameTv.setText(mCombination.getTitle());
        collocationPriceTv.setText(getString(R.string.collocation_own_price, mCombination.getCountPrice()));
        collocationListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return goods.size();
            }

            @Override
            public Object getItem(int position) {
                return goods.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when given; every field is set each time so old values
                // don't remain.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_confirm_goods, parent, false);
                SPCombinationGood good = goods.get(position);
                Glide.with(SPCollocationDetailActivity.this).load(SPUtils.getTotalUrl(good.getOriginalImg()))
                        .placeholder(R.drawable.icon_product_null).into((ImageView) row.findViewById(R.id.goods_img));
                ((TextView) row.findViewById(R.id.goods_name_tv)).setText(good.getGoodsName());
                ((TextView) row.findViewById(R.id.goods_spec_tv)).setText(getString(R.string.collocation_own_price, good.getShopPrice()));
                ((TextView) row.findViewById(R.id.goods_price_num_tv)).setText(getString(R.string.collocation_goods_price, good.getPrice()));
                return row;
            }
        });
        showTotal();
    }

    /** The count in the box (1 when empty). */
    private int count() {
        String text = cartCountEt.getText().toString().trim();
        // An empty or blank box counts as 1.
        return text.isEmpty() ? 1 : Integer.parseInt(text);
    }

    /** The combo's total and what it saves, for the count. */
    private void showTotal() {
        // Count buttons can be pressed before the fetch returns; nothing is shown then.
        if (mCombination == null) {
            return;
        }
        // Prices are summed as BigDecimal from their strings: goods at 30.00 and 20.00 with a
        // count of 2 give a total of 50.00, shown as 100.00.
        BigDecimal total = BigDecimal.ZERO, num = new BigDecimal(count());
        for (SPCombinationGood good : mCombination.getCombinationGoods()) {
            total = total.add(new BigDecimal(good.getPrice()));
        }
        // Per combo, countPrice minus the summed prices: with a count price of 60.00 and the 50.00
        // above, save is 10.00, shown as 20.00 for a count of 2.
        BigDecimal save = new BigDecimal(mCombination.getCountPrice()).subtract(total);
        collocationTotalPrice.setText(getString(R.string.collocation_total, total.multiply(num).setScale(2).toPlainString()));
        collocationTotalCutPrice.setText(getString(R.string.collocation_save, save.multiply(num).setScale(2).toPlainString()));
    }

    @Override
    public void onClick(View v) {
        // Read before the switch; the count buttons step from it and the order and cart use it as
        // is.
        int num = count();
        switch (v.getId()) {
            case R.id.cart_minus_btn:
            case R.id.cart_plus_btn:
                // Steps by one and never below 1: at 1 minus keeps 1, at 3 plus gives 4; the
                // totals are redrawn at once.
                cartCountEt.setText(String.valueOf(Math.max(1, num + (v.getId() == R.id.cart_plus_btn ? 1 : -1))));
                showTotal();
                break;
            case R.id.service_ll:
                connectCustomer();
                break;
            case R.id.buy_now_btn:
                if (loggedIn()) {
                    startActivity(new Intent(this, SPConfirmNormalOrderActivity.class)
                            .putExtra("combinationId", combination.getCombinationId()).putExtra("num", String.valueOf(num)));
                }
                break;
            case R.id.add_cart_btn:
                if (loggedIn()) {
                    addCart(num);
                }
                break;
        }
    }

    /**
     * When logged out shows the toast and opens login tagged collocation, then returns the login
     * state read again, so that click is not acted on.
     */
    private boolean loggedIn() {
        if (!SPMobileApplication.getInstance().isLogined()) {
            showToastUnLogin();
            toLoginPage("collocation");
        }
        return SPMobileApplication.getInstance().isLogined();
    }

    private void addCart(int num) {
        SPShopRequest.addCombinationCart(combination.getCombinationId(), num, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The response is taken as the new cart count; the broadcast lets shopcart_change
                // receivers refresh.
                SPMobileApplication.getInstance().setCartCount((Integer) response);
                sendBroadcast(new Intent("shopcart_change"));
                showSuccessToast(msg);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                // An expired token is treated as logged out and sends to login instead of showing
                // the server message.
                if (SPUtils.isTokenExpire(errorCode)) {
                    showToastUnLogin();
                    toLoginPage("collocation");
                } else {
                    showFailedToast(msg);
                }
            }
        });
    }
}
