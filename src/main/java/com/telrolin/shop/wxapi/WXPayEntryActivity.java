/*
 * Receives the Weixin Pay result and shows a payment-completed screen. onCreate inflates the
 * views, wires the click listener, creates the Weixin API with the plugin app id and hands it the
 * launching intent; onNewIntent repeats that hand-off for later deliveries. The SDK then calls
 * onResp, which on success reads the order the pay flow stored on the application, closes the pay
 * list screen and fills the summary. The order field set there later decides where the check-order
 * button leads in onClick.
 */
package com.telrolin.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.person.order.SPGroupOrderListActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderListActivity;
import com.telrolin.shop.activity.person.order.SPVirtualOrderListActivity;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPDialogUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, View.OnClickListener {

    public TextView payTradeNoTv;
    public TextView payMoneyTv;
    public TextView checkOrderTv;
    private IWXAPI api;
    private SPOrder order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this precedes the layout
        // inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_completed);
        initSubViews();
        initEvent(); // 注册法事件
        api = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);

        // Parses the intent and dispatches to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    public void initSubViews() {
        payTradeNoTv = (TextView) findViewById(R.id.pay_trade_no_tv);
        payMoneyTv = (TextView) findViewById(R.id.pay_money_tv);
        checkOrderTv = (TextView) findViewById(R.id.check_order_tv);
    }

    public void initEvent() {
        checkOrderTv.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Responses of other types are ignored and leave the screen open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 is success and -2 is user cancel; any other code counts as an error, and both
            // non-success paths finish the activity.
            if (resp.errCode == 0) {
                SPDialogUtils.showToast(this, "支付成功");
                onPayFinish();
            } else if (resp.errCode == -2) {
                SPDialogUtils.showToast(this, "支付取消");
                finish();
            } else {
                SPDialogUtils.showToast(this, "支付错误");
                finish();
            }
        }
    }

    public void onPayFinish() {
        // When no order is stored, the screen falls back to a generic success text and a
        // member-center button.
        order = SPMobileApplication.getInstance().getPayOrder();
        if (order != null) {
            // Closes the pay list screen if it is still alive, so going back does not return to
            // it.
            if (SPPayListActivity.getInstance() != null) {
                SPPayListActivity.getInstance().finish();
            }
            String text1 = "支付金额:" + "¥" + order.getOrderAmount();
            String text2 = "订单编号:" + order.getOrderSn();
            int Text1Length = text1.length();
            SpannableString msp = new SpannableString(text1);
            // The 5-character prefix "支付金额:" keeps the default color; e.g. "支付金额:¥99" has length
            // 8, so only "¥99" (indices 5 to 8) turns red.
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, Text1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            payMoneyTv.setText(msp);
            int Text2Length = text2.length();
            SpannableString msp2 = new SpannableString(text2);
            // "订单编号:" is also 5 characters, so the same offset reddens only the order number.
            msp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, Text2Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            payTradeNoTv.setText(msp2);
            checkOrderTv.setText("查看订单");
        } else {
            payTradeNoTv.setText("支付成功");
            checkOrderTv.setText("会员中心");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_order_tv) {
            // order is null when no pay order was stored or when onPayFinish has not run, and the
            // button then opens the main screen instead.
            if (order != null) {
                if (order.getPromType() == 5) {
                    Intent intent = new Intent(this, SPVirtualOrderListActivity.class);
                    // If the list screen is already in the task, the activities above it are
                    // closed rather than stacking on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (order.getPromType() == 6) {//拼购
                    Intent intent = new Intent(this, SPGroupOrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SPNormalOrderListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // isLifting is put only when true, so otherwise the extra is absent;
                    // orderStatus 0 is always passed.
                    if (order.isLifting()) {
                        intent.putExtra("isLifting", true);
                    }
                    intent.putExtra("orderStatus", 0);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, SPMainActivity.class);
                intent.putExtra("selectIndex", 3);
                startActivity(intent);
            }
        }
    }
}
