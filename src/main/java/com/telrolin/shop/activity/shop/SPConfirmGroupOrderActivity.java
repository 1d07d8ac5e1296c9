/*
 * Runs in one of two modes chosen by the group_pay extra. In ordering mode initData loads the
 * address list, showAddress takes the first address, and loadConfirm asks the server for prices,
 * coupons and the goods line built from orderParams; each step of the count buttons, coupon
 * choice, switch toggle or new address repeats that call. In pay mode the editing controls are
 * hidden, loadConfirm does nothing and initData fetches the existing order by order_sn for
 * showPayOrder. Submitting either places the order and opens SPPayListActivity unless it comes
 * back paid, or sends the loaded order there.
 */
package com.telrolin.shop.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.common.SPTextAreaViewActivity;
import com.telrolin.shop.activity.person.address.SPConsigneeAddressListActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.SPProduct;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.shop.SPConfirmOrder;
import com.telrolin.shop.model.shop.SPConfirmPrice;
import com.telrolin.shop.model.shop.SPCoupon;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.SPArrowRowView;
import com.telrolin.shop.widget.SwitchButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团确认订单: a new group order (extras team_id, item_id, goods_num, and found_id to join a group)
 * with address, count, coupon, message, points and balance as the server computes them; submitting
 * places it and opens the pay list. With group_pay=true and order_sn it shows that unpaid group
 * order and pays it.
 */
public class SPConfirmGroupOrderActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Separate the address picker's result from the message editor's in onActivityResult.
     */
    private static final int REQUEST_ADDRESS = 100, REQUEST_MESSAGE = 101;

    @BindView(R.id.confirm_rl)
    RelativeLayout confirmLl;
    @BindView(R.id.address_rl)
    RelativeLayout addressLayout;
    @BindView(R.id.address_consignee_rl)
    RelativeLayout addressRl;
    @BindView(R.id.address_consignee_tv)
    TextView addressTv;
    @BindView(R.id.order_consignee_tv)
    TextView mConsigneeTv;
    @BindView(R.id.order_address_tv)
    TextView mAddressTv;
    @BindView(R.id.good_img)
    ImageView goodImg;
    @BindView(R.id.good_name)
    TextView goodName;
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.good_price)
    TextView goodPrice;
    @BindView(R.id.count_rl)
    RelativeLayout countRl;
    @BindView(R.id.cart_minus_btn)
    Button minusBtn;
    @BindView(R.id.cart_count_et)
    EditText countEt;
    @BindView(R.id.cart_plus_btn)
    Button plusBtn;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.order_coupon_view)
    SPArrowRowView orderCouponView;
    @BindView(R.id.order_message_view)
    SPArrowRowView orderMessageView;
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.order_point_sth)
    SwitchButton pointSth;
    @BindView(R.id.order_balance_sth)
    SwitchButton balanceSth;
    @BindView(R.id.order_point_tv)
    TextView orderPointTv;
    @BindView(R.id.order_balance_tv)
    TextView orderBalanceTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.score_check_iv)
    ImageView scoreCheckIv;
    @BindView(R.id.order_sn_rl)
    RelativeLayout orderSnRl;
    @BindView(R.id.shop_money_rl)
    RelativeLayout shopMoneyRl;
    @BindView(R.id.delivery_money_rl)
    RelativeLayout deliveryMoneyRl;
    @BindView(R.id.all_money_rl)
    RelativeLayout allMoneyRl;
    @BindView(R.id.coupon_money_rl)
    RelativeLayout couponMoneyRl;
    @BindView(R.id.score_money_rl)
    RelativeLayout scoreMoneyRl;
    @BindView(R.id.cope_with_money_rl)
    RelativeLayout copeWithMoneyRl;

    /**
     * Set in initSubViews before any click or load reads it.
     */
    private boolean groupPay;
    /**
     * The existing order in pay mode; null until getGroupOrder returns, and pay does nothing with
     * null.
     */
    private SPOrder payOrder;
    private SPConsigneeAddress address;
    /**
     * Coupons from the last loadConfirm answer; chooseCoupon indexes it by dialog position minus
     * one.
     */
    private List<SPCoupon> coupons = new ArrayList<>();
    /**
     * An empty couponId means no coupon; the note goes only with the submit.
     */
    private String couponId = "", userNote = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.order_confirm_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_group_order);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        groupPay = getIntent().getBooleanExtra("group_pay", false);
        // 1 when goods_num is missing; pay mode later replaces it with the order's count.
        countEt.setText(String.valueOf(getIntent().getIntExtra("goods_num", 1)));
        orderSnRl.setVisibility(groupPay ? View.VISIBLE : View.GONE);
        // In pay mode the count, coupon, message, points and balance controls are hidden and the
        // count box is disabled.
        int editable = groupPay ? View.GONE : View.VISIBLE;
        for (View view : new View[]{minusBtn, plusBtn, orderCouponView, orderMessageView, pointSth, balanceSth, orderPointTv, orderBalanceTv, scoreCheckIv}) {
            view.setVisibility(editable);
        }
        countEt.setEnabled(!groupPay);
        orderPointTv.setText(getString(R.string.order_points_rate, SPServerUtils.getPointRate()));
    }

    @Override
    public void initEvent() {
        for (View view : new View[]{addressLayout, minusBtn, plusBtn, orderCouponView, orderMessageView, submitTv}) {
            view.setOnClickListener(this);
        }
        CompoundButton.OnCheckedChangeListener reload = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadConfirm();
            }
        };
        // Toggling either switch reprices with the new 1 or 0 flag from orderParams.
        pointSth.setOnCheckedChangeListener(reload);
        balanceSth.setOnCheckedChangeListener(reload);
    }

    @Override
    public void initData() {
        if (groupPay) {
            RequestParams params = new RequestParams();
            params.put("order_sn", getIntent().getStringExtra("order_sn"));
            SPPersonRequest.getGroupOrder(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    try {
                        // The response's order entry must already be an SPOrder; a missing key or
                        // failed cast shows the exception's message.
                        showPayOrder((SPOrder) ((JSONObject) response).get("order"));
                    } catch (Exception e) {
                        showFailedToast(e.getMessage());
                    }
                }
            }, failure());
            // Pay mode skips the address list, since the order carries its own address.
            return;
        }
        SPPersonRequest.getConsigneeAddressList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                List<SPConsigneeAddress> addresses = (List<SPConsigneeAddress>) response;
                // The first address is taken; an empty list leaves the prompt showing and loads no
                // prices.
                showAddress(addresses.isEmpty() ? null : addresses.get(0));
            }
        }, failure());
    }

    /**
     * Shared failure handler; it also hides the loading toast, which only submitOrder shows.
     */
    private SPFailureListener failure() {
        return new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        };
    }

    private void showAddress(SPConsigneeAddress consignee) {
        address = consignee;
        // With no address only the prompt row shows, and prices are loaded only once an address
        // exists.
        addressTv.setVisibility(address == null ? View.VISIBLE : View.GONE);
        addressRl.setVisibility(address == null ? View.GONE : View.VISIBLE);
        if (address != null) {
            mConsigneeTv.setText(address.getConsignee() + "  " + address.getMobile());
            mAddressTv.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getAddress());
            loadConfirm();
        }
    }

    private RequestParams orderParams() {
        RequestParams params = new RequestParams();
        params.put("team_id", getIntent().getStringExtra("team_id"));
        params.put("item_id", getIntent().getStringExtra("item_id"));
        params.put("found_id", getIntent().getStringExtra("found_id"));
        params.put("goods_num", countEt.getText().toString());
        // Empty when no address is chosen.
        params.put("address_id", address == null ? "" : address.getAddressID());
        params.put("coupon_id", couponId);
        // Switches are sent as 1 or 0 flags.
        params.put("pay_points", pointSth.isChecked() ? 1 : 0);
        params.put("user_money", balanceSth.isChecked() ? 1 : 0);
        return params;
    }

    private void loadConfirm() {
        if (groupPay) {
            return;
        }
        SPShopRequest.getGroupOrderData(orderParams(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPConfirmOrder order = (SPConfirmOrder) response;
                coupons = order.getCoupons();
                // Starts as the none text or the count of coupons; the loop replaces it with the
                // name of the coupon whose ID equals couponId, so three coupons and an empty
                // couponId keep the count text.
                String chosen = getString(coupons.isEmpty() ? R.string.order_coupon_none : R.string.order_coupon_count, coupons.size());
                for (SPCoupon coupon : coupons) {
                    chosen = coupon.getCouponID().equals(couponId) ? coupon.getName() : chosen;
                }
                orderCouponView.setSubText(chosen);
                SPConfirmPrice p = order.getPrice();
                // Only the first product of the answer is shown.
                showGoods(order.getProducts().get(0));
                showFees(p.getGoodsPrice(), p.getShippingPrice(), p.getTotalAmount(), p.getCouponPrice(), p.getIntegralMoney(),
                        p.getUserMoney(), p.getOrderAmount());
            }
        }, failure());
    }

    private void showPayOrder(SPOrder order) {
        payOrder = order;
        mConsigneeTv.setText(order.getConsignee() + "  " + order.getMobile());
        mAddressTv.setText(order.getAddressRegion() + order.getAddress());
        addressTv.setVisibility(View.GONE);
        orderSnTv.setText(order.getOrderSn());
        SPProduct product = order.getProducts().get(0);
        // Pay mode shows the order's own count rather than the goods_num extra.
        countEt.setText(String.valueOf(product.getGoodsNum()));
        showGoods(product);
        showFees(order.getGoodsPrice(), order.getShippingPrice(), order.getTotalAmount(), order.getCouponPrice(), order.getIntegralMoney(),
                order.getUserMoney(), order.getOrderAmount());
    }

    private void showGoods(SPProduct product) {
        Glide.with(this).load(SPUtils.getTotalUrl(product.getGoodsImg())).placeholder(R.drawable.icon_product_null).into(goodImg);
        goodName.setText(product.getGoodsName());
        specTv.setText(product.getSpecKeyName());
        goodPrice.setText("¥" + product.getGoodsPrice());
        weightTv.setText(getString(R.string.group_goods_count, product.getGoodsNum()));
    }

    /**
     * The server's strings are shown as they come; the three deductions get a minus sign.
     */
    private void showFees(String goods, String shipping, String total, String coupon, String points, String balance, String amount) {
        goodsFeeTv.setText("¥" + goods);
        shippingFeeTv.setText("¥" + shipping);
        totalAmountTv.setText("¥" + total);
        couponFeeTv.setText("-¥" + coupon);
        pointFeeTv.setText("-¥" + points);
        balanceFeeTv.setText("-¥" + balance);
        orderAmountTv.setText("¥" + amount);
    }

    @Override
    public void onClick(View v) {
        // Read before branching; an empty box counts as 1.
        int count = countEt.getText().toString().isEmpty() ? 1 : Integer.parseInt(countEt.getText().toString());
        // In pay mode a click on the address row falls through and does nothing.
        if (v == addressLayout && !groupPay) {
            startActivityForResult(new Intent(this, SPConsigneeAddressListActivity.class).putExtra("getAddress", "1"), REQUEST_ADDRESS);
        } else if (v == minusBtn || v == plusBtn) {
            // Steps by one, never below 1, then reprices; the count typed into the box is sent
            // only with the next request.
            countEt.setText(String.valueOf(Math.max(1, v == minusBtn ? count - 1 : count + 1)));
            loadConfirm();
        } else if (v == orderMessageView) {
            startActivityForResult(new Intent(this, SPTextAreaViewActivity.class).putExtra("value", userNote), REQUEST_MESSAGE);
        } else if (v == orderCouponView) {
            chooseCoupon();
        } else if (v == submitTv) {
            if (groupPay) {
                pay(payOrder);
            } else {
                submitOrder();
            }
        }
    }

    private void chooseCoupon() {
        // Slot 0 is the no-coupon choice, so coupon i sits at i + 1: with two coupons, which = 2
        // picks coupons.get(1).
        String[] names = new String[coupons.size() + 1];
        names[0] = getString(R.string.order_coupon_unused);
        for (int i = 0; i < coupons.size(); i++) {
            names[i + 1] = coupons.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.order_coupon_title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                couponId = which == 0 ? "" : coupons.get(which - 1).getCouponID();
                loadConfirm();
            }
        }).show();
    }

    private void submitOrder() {
        RequestParams params = orderParams();
        params.put("user_note", userNote);
        showLoadingSmallToast();
        SPShopRequest.submitGroupOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                SPOrder order = (SPOrder) response;
                // A pay status of 1 ends here with the paid toast; any other status opens the pay
                // list.
                if (order.getPayStatus() == 1) {
                    showSuccessToast(getString(R.string.pay_success));
                    finish();
                } else {
                    showToast(msg);
                    pay(order);
                }
            }
        }, failure());
    }

    private void pay(SPOrder order) {
        if (order != null) {
            startActivity(new Intent(this, SPPayListActivity.class).putExtra("order", order));
            // This screen closes once the pay list opens, so going back does not return to it.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or missing data keeps the current address and note.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            // A picked address goes through showAddress, which reprices for it.
            showAddress((SPConsigneeAddress) data.getSerializableExtra("consignee"));
        } else if (requestCode == REQUEST_MESSAGE) {
            userNote = data.getStringExtra("value");
            orderMessageView.setSubText(userNote);
        }
    }
}
