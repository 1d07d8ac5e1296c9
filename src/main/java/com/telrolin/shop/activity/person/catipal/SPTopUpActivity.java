/*
 * Recharges the account balance. The user enters an amount or taps a preset of 50, 100 or 500.
 * next checks the amount and builds a RechargeDialog whose callbacks choose Alipay, WeChat or
 * UnionPay. Each channel first fetches signed payment data from SPShopRequest, sending the entered
 * amount as "account", and then hands off to that payment SDK. Alipay results come back from a
 * worker thread through mHandler, and UnionPay results through onActivityResult. Both paths call
 * onPayFinish on success. WeChat's result is not handled in this class. The field money ties these
 * steps together: next sets it, and the requests and onPayFinish read it.
 */
package com.telrolin.shop.activity.person.catipal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.common.SPRechargeCompletedActivity;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.shop.SPShopRequest;
import com.telrolin.shop.model.shop.UnionPayInfo;
import com.telrolin.shop.model.shop.WxPayInfo;
import com.telrolin.shop.utils.PayResult;
import com.telrolin.shop.widget.RechargeDialog;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

/**
 * @description 账户充值
 */
public class SPTopUpActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.charge_et)
    EditText chargeEt;
    @BindView(R.id.clear_img)
    ImageView clearImg;
    @BindView(R.id.charge_tv1)
    TextView chargeTv1;
    @BindView(R.id.charge_tv2)
    TextView chargeTv2;
    @BindView(R.id.charge_tv3)
    TextView chargeTv3;
    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * Filled from the wxCharge response and read right after by startWxPay.
     */
    private WxPayInfo mWxPayInfo;
    private IWXAPI mWXApi;
    private String mAlipayOrderSignInfo;   //支付钱签名
    /**
     * The what-code that links the message posted by the Alipay worker thread to the matching case
     * in mHandler.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * The amount text exactly as typed when next ran, for example "50" or "12.5". It is not
     * reformatted before being sent to the server or shown on the completion screen.
     */
    private String money;
    /**
     * Set by unionCharge. Its tn starts the UnionPay payment, and its signature is compared with
     * the returned result_data in onActivityResult.
     */
    private UnionPayInfo unionPayInfo; //银联支付

    //返回
    private static String R_SUCCESS = "success";  //支付成功
    /**
     * These three strings are matched case-insensitively against the "pay_result" extra in
     * onActivityResult.
     */
    private static String R_FAIL = "fail";                //支付失败
    private static String R_CANCEL = "cancel";  //支付取消

    /**
     * Created on the main thread with no explicit Looper, so messages posted from the Alipay
     * worker thread are handled on the main thread, where toasts and starting activities are
     * allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string the SDK returned. Status "9000" is treated
                    // as success and finishes the flow, and "8000" only shows a pending notice.
                    // Any other status shows the failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        onPayFinish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.capital_top_up));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        ButterKnife.bind(this);
        super.init();
        // The WeChat API object is created only after super.init(), so it is first used later, in
        // startWxPay.
        mWXApi = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);
    }

    @Override
    public void initSubViews() {
        // Shows the balance string passed by the account screen without changing it.
        String usermoney = getIntent().getStringExtra("usermoney");
        balanceTv.setText(usermoney);
    }

    @Override
    public void initEvent() {
        chargeEt.addTextChangedListener(textWatcher);
        clearImg.setOnClickListener(this);
        chargeTv1.setOnClickListener(this);
        chargeTv2.setOnClickListener(this);
        chargeTv3.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_img: {
                // Clearing the field makes the text watcher disable the next button.
                chargeEt.setText("");
            }
            break;
            case R.id.charge_tv1: {
                // Filling in a preset triggers the text watcher, which enables the next button.
                chargeEt.setText("50");
            }
            break;
            case R.id.charge_tv2: {
                chargeEt.setText("100");
            }
            break;
            case R.id.charge_tv3: {
                chargeEt.setText("500");
            }
            break;
            case R.id.next_tv: {
                next();
            }
            break;
            default: {

            }
        }
    }

    private void next() {
        // An empty or non-numeric entry makes parseDouble throw, so it is treated as 0. For
        // example, "" or "abc" become 0 and are rejected, "-5" is rejected, and "0.01" passes.
        money = chargeEt.getText().toString();
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            // unparseable input counts as an invalid amount
            amount = 0;
        }
        if (amount <= 0) {
            showToast("充值金额有误!");
            chargeEt.setText("");
            return;
        }
        // The dialog gets the raw amount string, and its listener maps each payment choice to the
        // matching charge method.
        RechargeDialog dialog = new RechargeDialog(this, money);
        dialog.setChargeDialogLister(new RechargeDialog.RechargeDialogLister() {
            @Override
            public void aliPay() {
                aliCharge();
            }

            @Override
            public void wxPay() {
                wxCharge();
            }

            @Override
            public void unionPay() {
                unionCharge();
            }
        });
    }

    /**
     * Shows a loading indicator, requests Alipay's signed order string for the amount, and hides
     * the indicator on both the success and failure paths. A null result counts as a failure. A
     * non-null result is stored as a string and payment starts.
     */
    private void aliCharge() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", money);
        showLoadingSmallToast();
        SPShopRequest.getAlipayOrderSignInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    mAlipayOrderSignInfo = object.toString();
                    startAliPay();
                } else {
                    showFailedToast("签名结果为空");
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errMsg, int errCode) {
                hideLoadingSmallToast();
                showFailedToast(errMsg);
            }
        });
    }

    /**
     * Same request pattern as aliCharge, but the result is cast to WxPayInfo. A null result only
     * hides the loading indicator and shows nothing else.
     */
    private void wxCharge() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", money);
        showLoadingSmallToast();
        SPShopRequest.getWxPayInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    mWxPayInfo = (WxPayInfo) object;
                    startWxPay();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errMsg, int errCode) {
                hideLoadingSmallToast();
                showFailedToast(errMsg);
            }
        });
    }

    /**
     * Fetches the UnionPay info for the amount. As in wxCharge, a null result ends quietly once
     * the loading indicator is hidden.
     */
    private void unionCharge() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", money);
        showLoadingSmallToast();
        SPShopRequest.getUnionPayInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    unionPayInfo = (UnionPayInfo) object;
                    startUnionPay();
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errMsg, int errCode) {
                hideLoadingSmallToast();
                showFailedToast(errMsg);
            }
        });
    }

    private void startAliPay() {
        // Strips "amp;" so an HTML-escaped "&amp;" in the sign string becomes a plain "&", e.g.
        // "a=1&amp;b=2" becomes "a=1&b=2".
        if (mAlipayOrderSignInfo.contains("amp;")) {
            mAlipayOrderSignInfo = mAlipayOrderSignInfo.replace("amp;", "");
        }
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string goes back to the main thread as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SPTopUpActivity.this);
                String result = alipay.pay(mAlipayOrderSignInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void startWxPay() {

        // Clears the application-wide pay order before the WeChat request is sent.
        SPMobileApplication.getInstance().setPayOrder(null);
        PayReq request = new PayReq();
        // Uses the server's extData when it is present, otherwise the app name.
        String extData = mWxPayInfo.getExtData() != null ? mWxPayInfo.getExtData() : getString(R.string.app_name);

        request.appId = mWxPayInfo.getAppid();
        request.partnerId = mWxPayInfo.getPartnerid();
        request.prepayId = mWxPayInfo.getPrepayid();
        request.nonceStr = mWxPayInfo.getNoncestr();
        request.timeStamp = mWxPayInfo.getTimestamp();
        request.packageValue = mWxPayInfo.getPackageValue();
        request.sign = mWxPayInfo.getSign();
        request.extData = extData;
        // Hands the request to the WeChat app. No result for it comes back into this activity.
        mWXApi.sendReq(request);
    }

    private void startUnionPay() {
        // Starts UnionPay with the tn from the server. The outcome comes back through
        // onActivityResult.
        UPPayAssistEx.startPay(this, null, null, unionPayInfo.getTn(), "00"); //00是正式环境，01在测试环境
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is nothing to inspect, so the method returns after the base
        // call.
        if (data == null) {
            return;
        }
        // Any request code is handled here. Success counts only if "result_data" is present and
        // equals the server signature. A success without "result_data" shows nothing. Values other
        // than the three known strings are ignored.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase(R_SUCCESS)) {
            if (data.hasExtra("result_data")) {
                if (data.getExtras().getString("result_data").equals(unionPayInfo.getSignature())) {
                    showToast(" 支付成功");
                    onPayFinish();
                } else {
                    showToast(" 支付失败");
                }
            }
        } else if (str.equalsIgnoreCase(R_FAIL)) {
            showToast(" 支付失败");
        } else if (str.equalsIgnoreCase(R_CANCEL)) {
            showToast(" 您已取消了本次充值支付");
        }
    }

    /**
     * 支付完成逻辑
     */
    public void onPayFinish() {
        // Passes the recharged amount as "tradeFee" and then finishes, so pressing back does not
        // return to this top-up screen.
        Intent intent = new Intent(this, SPRechargeCompletedActivity.class);
        intent.putExtra("tradeFee", money); //充值金额
        startActivity(intent);
        finish();
    }

    /**
     * Enables the next button only when the field has text. Content is not checked here, so "."
     * enables the button, but next then fails to parse it and rejects it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() == 0) {
                nextTv.setEnabled(false);
            } else {
                nextTv.setEnabled(true);
            }
        }
    };
}
