/*
 * Pays one order, passed as a serialized extra, by the method the user picks. Tapping a method row
 * stores its view id in payWay; tapping pay_btn runs that method. Balance pays through the server
 * and asks for a pay password when the server demands one. Alipay runs its SDK on a worker thread
 * and answers through mHandler, and UnionPay answers through onActivityResult. WeChat's reply
 * arrives elsewhere and reaches this screen through the static instance. Each successful path ends
 * in onPaid.
 */
package com.telrolin.shop.activity.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.model.shop.UnionPayInfo;
import com.telrolin.shop.model.shop.WxPayInfo;
import com.telrolin.shop.utils.PayResult;
import com.telrolin.shop.utils.SPUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import butterknife.ButterKnife;

/**
 * 支付: the order (extra "order") paid from the balance, by UnionPay, Alipay or WeChat. A paid order
 * says so and goes back; WeChat's answer goes to wxapi.WXPayEntryActivity, which finishes this
 * screen through getInstance().
 */
public class SPPayListActivity extends SPBaseActivity {

    /** The server's status for a balance payment that needs the pay password. */
    private static final int NEED_PAY_PWD = 2;
    /**
     * Marks Alipay result messages posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The live pay screen for outside callers; set in onCreate and cleared in onDestroy.
     */
    private static SPPayListActivity instance;

    /**
     * These views carry no annotations here; ButterKnife.bind fills them through the generated
     * SPPayListActivity_ViewBinding.
     */
    TextView payMoneyTv;
    TextView orderIdTv;
    TextView moneyTv;
    ImageView balanceCheck;
    ImageView unionpayCheck;
    ImageView alipayCheck;
    ImageView weixinCheck;
    Button payBtn;
    LinearLayout balanceLl;
    LinearLayout unionpayLl;
    LinearLayout alipayLl;
    LinearLayout weixinLl;

    private SPOrder order;
    /**
     * The view id of the chosen method row, compared against the four row ids; starts on balance.
     */
    private int payWay = R.id.balance_ll;
    /**
     * Kept from the UnionPay request so onActivityResult can check the returned signature.
     */
    private UnionPayInfo unionPayInfo;
    private IWXAPI mWXApi;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                String status = new PayResult((String) msg.obj).getResultStatus();
                if (TextUtils.equals(status, "9000")) {
                    onPaid();
                } else {
                    showToast(getString(TextUtils.equals(status, "8000") ? R.string.pay_confirming : R.string.pay_unpaid));
                }
            }
        }
    };

    public static SPPayListActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView, which reads it to decide on the title bar.
        setCustomerTitle(true, true, getString(R.string.pay_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        ButterKnife.bind(this);
        init();
        // Published only after init, so outside callers see a screen that is already set up.
        instance = this;
        mWXApi = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);
    }

    @Override
    public void initSubViews() {
        // Every payment path reads this order's sn.
        order = (SPOrder) getIntent().getSerializableExtra("order");
        payMoneyTv.setText("¥" + order.getOrderAmount());
        orderIdTv.setText(getString(R.string.pay_order_sn, order.getOrderSn()));
        showPayWay();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The balance line fills in when user info arrives; a failure only shows its message.
        SPUserRequest.getUserInfo(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                moneyTv.setText(getString(R.string.pay_balance_left, ((SPUser) response).getUserMoney()));
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void showPayWay() {
        // Only the row whose id equals payWay shows the checked icon.
        balanceCheck.setImageResource(payWay == R.id.balance_ll ? R.drawable.icon_checked : R.drawable.icon_checkno);
        unionpayCheck.setImageResource(payWay == R.id.unionpay_ll ? R.drawable.icon_checked : R.drawable.icon_checkno);
        alipayCheck.setImageResource(payWay == R.id.alipay_ll ? R.drawable.icon_checked : R.drawable.icon_checkno);
        weixinCheck.setImageResource(payWay == R.id.weixin_ll ? R.drawable.icon_checked : R.drawable.icon_checkno);
    }

    public void onViewClicked(View view) {
        // Any clicked view other than pay_btn is taken as a method row, and its id becomes payWay.
        if (view.getId() != R.id.pay_btn) {
            payWay = view.getId();
            showPayWay();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_sn", order.getOrderSn());
        // The branches test payWay in turn; any id other than balance, Alipay or WeChat falls
        // through to UnionPay.
        if (payWay == R.id.balance_ll) {
            payByBalance(null);
        } else if (payWay == R.id.alipay_ll) {
            SPShopRequest.getAlipayOrderSignInfo(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    startAliPay(response.toString());
                }
            }, failure());
        } else if (payWay == R.id.weixin_ll) {
            // The order is stored on the application before the WeChat pay data is requested.
            SPMobileApplication.getInstance().setPayOrder(order);
            SPShopRequest.getWxPayInfo(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    startWxPay((WxPayInfo) response);
                }
            }, failure());
        } else {
            SPShopRequest.getUnionPayInfo(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    unionPayInfo = (UnionPayInfo) response;
                    UPPayAssistEx.startPay(SPPayListActivity.this, null, null, unionPayInfo.getTn(), "00"); //00是正式环境，01在测试环境
                }
            }, failure());
        }
    }

    /** Pays from the balance; payPwd is the pay password's hash, asked for when the server wants it. */
    private void payByBalance(String payPwd) {
        // The first call passes no password; the server answers NEED_PAY_PWD if it wants one, and
        // askPayPwd collects it and calls this again with its hash.
        RequestParams params = new RequestParams();
        params.put("order_sn", order.getOrderSn());
        params.put("paypwd", payPwd);
        // The loading dialog is hidden first on both answers.
        showLoadingSmallToast();
        SPShopRequest.payByBalance(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                onPaid();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                if (errorCode == NEED_PAY_PWD) {
                    askPayPwd();
                } else {
                    showFailedToast(msg);
                }
            }
        });
    }

    private void askPayPwd() {
        final EditText pwdEt = new EditText(this);
        // Digits only, shown masked.
        pwdEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setTitle(R.string.pay_pwd_title).setView(pwdEt)
                .setPositiveButton(R.string.order_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The hash is sent, not the typed digits; a hashing error is shown as
                            // a toast and nothing is sent.
                            payByBalance(SPUtils.md5WithAuthCode(pwdEt.getText().toString()));
                        } catch (Exception e) {
                            showFailedToast(e.getMessage());
                        }
                    }
                }).setNegativeButton(R.string.pay_cancel, null).show();
    }

    /**
     * Shared failure path for the three SDK setup requests: show the server's message.
     */
    private SPFailureListener failure() {
        return new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        };
    }

    private void startAliPay(final String orderInfo) {
        // PayTask.pay blocks until the user finishes, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result string travels back as the message object, tagged SDK_PAY_FLAG, so it
                // is read on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = new PayTask(SPPayListActivity.this).pay(orderInfo, true);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void startWxPay(WxPayInfo info) {
        // Copies the server's signed fields into the WeChat request one for one; extData falls
        // back to the app name when the server sends none.
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.nonceStr = info.getNoncestr();
        request.timeStamp = info.getTimestamp();
        request.packageValue = info.getPackageValue();
        request.sign = info.getSign();
        request.extData = info.getExtData() != null ? info.getExtData() : getString(R.string.app_name);
        mWXApi.sendReq(request);
    }

    /** UnionPay's answer: pay_result success (with result_data, the server's signature), fail or cancel. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without pay_result, such as other requests or a plain back, are ignored.
        if (data == null || data.getStringExtra("pay_result") == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        // Success counts only when result_data equals the signature kept from the request.
        // "success" with any other result_data shows unpaid, and "cancel" shows cancelled.
        if ("success".equalsIgnoreCase(result) && unionPayInfo.getSignature().equals(data.getStringExtra("result_data"))) {
            onPaid();
        } else {
            showToast(getString("cancel".equalsIgnoreCase(result) ? R.string.pay_cancelled : R.string.pay_unpaid));
        }
    }

    private void onPaid() {
        // Every paid path ends here: a toast, a pay_change broadcast for other screens, then the
        // screen closes.
        showSuccessToast(getString(R.string.pay_success));
        sendBroadcast(new Intent("pay_change"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer pay screen created before this one is
        // destroyed stays published.
        if (instance == this) {
            instance = null;
        }
    }
}
