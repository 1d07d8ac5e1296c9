/*
 * Runs the withdrawal screen, which pays out either the account balance or the commission balance
 * to a bound Alipay account or WeChat login. onCreate binds the views and registers a receiver,
 * then super.init(). initSubViews reads the user and status from the intent. initData fetches the
 * cash configuration into spCash, which drives the rules text, the fee preview and the
 * bound-account panel. The user picks a method, binds an account if needed, and enters an amount
 * and pay password. submit checks the input and posts to one of two endpoints chosen by status; on
 * success, a dialog leads back to the person tab of the main screen.
 */
package com.telrolin.shop.activity.person.catipal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.person.user.SPPayPwdActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPCapitalRequest;
import com.telrolin.shop.model.person.SPCash;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.WithdrawSuccessDialog;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Description:  提现
 */
public class SPWithdrawActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills all these fields, so none may be read before that call.
     */
    @BindView(R.id.set_pwd_tv)
    TextView setPwdTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.ali_ll)
    LinearLayout aliLl;
    @BindView(R.id.wx_ll)
    LinearLayout wxLl;
    @BindView(R.id.money_tips_tv)
    TextView moneyTipsTv;
    @BindView(R.id.withdraw_money_et)
    EditText withdrawMoneyEt;
    @BindView(R.id.withdraw_money_tv)
    TextView withdrawMoneyTv;
    @BindView(R.id.withdraw_pwd_et)
    EditText withdrawPwdEt;
    @BindView(R.id.withdraw_bind_rl)
    RelativeLayout withdrawBindRl;
    @BindView(R.id.withdraw_fee_tv)
    TextView withdrawFeeTv;
    @BindView(R.id.ali_check_img)
    ImageView aliCheckImg;
    @BindView(R.id.wx_check_img)
    ImageView wxCheckImg;
    @BindView(R.id.withdraw_method_img)
    ImageView withdrawMethodImg;
    @BindView(R.id.withdraw_method_name)
    TextView withdrawMethodName;
    @BindView(R.id.withdraw_method_account)
    TextView withdrawMethodAccount;
    @BindView(R.id.withdraw_all_tv)
    TextView withdrawAllTv;
    @BindView(R.id.withdraw_quota_tv)
    TextView withdrawQuotaTv;
    @BindView(R.id.withdraw_pwd_rl)
    RelativeLayout withdrawPwdRl;
    @BindView(R.id.withdraw_tv1)
    TextView withdrawTv1;
    @BindView(R.id.withdraw_tv2)
    TextView withdrawTv2;
    @BindView(R.id.withdraw_tv3)
    TextView withdrawTv3;
    @BindView(R.id.withdraw_tv4)
    TextView withdrawTv4;
    @BindView(R.id.withdraw_scrollView)
    ScrollView withdrawScrollView;
    @BindView(R.id.withdraw_method_tv)
    TextView withdrawMethodTv;
    @BindView(R.id.withdraw_method_ll)
    LinearLayout withdrawMethodLl;


    /**
     * Used both to test whether WeChat is installed and to run the WeChat authorization that feeds
     * umAuthListener; onActivityResult forwards results to it.
     */
    private UMShareAPI mShareAPI;

    /**
     * Passed in by the caller as the "user" extra; it supplies the balances shown and sent, and
     * the mobile number for the pay password screen.
     */
    private SPUser user;
    private int status = 0;  // 0会员提现   1佣金提现
    private int type = 1; //1支付宝 2微信
    /**
     * Stays null until getCashConfig succeeds; refreshView, setWithdrawMethod and submit all check
     * for null, so the screen works with or without it.
     */
    private SPCash spCash;

    /**
     * Held so onDestroy can unregister the same instance that onCreate registered.
     */
    private WithdrawChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.capital_withdraw));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        //动态注册提现修改广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("withdraw_change");
        mReceiver = new WithdrawChangeReceiver();
        registerReceiver(mReceiver, intentFilter);
        // Comes after ButterKnife.bind and the receiver registration, so the bound views exist for
        // whatever init drives.
        super.init();
    }

    @Override
    public void initSubViews() {
        //设置配置
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);

        user = (SPUser) getIntent().getSerializableExtra("user");
        // Any value above 0 selects the commission path everywhere below, not only 1.
        status = getIntent().getIntExtra("status", 0);
        if (user != null) {
            if (status > 0) {
                moneyTipsTv.setText("可提现佣金金额");
                withdrawMoneyTv.setText(user.getWithdraw());
            } else {
                moneyTipsTv.setText("可提现总金额");
                withdrawMoneyTv.setText(user.getUserMoney());
            }
        }
    }

    @Override
    public void initEvent() {
        aliLl.setOnClickListener(this);
        wxLl.setOnClickListener(this);
        withdrawBindRl.setOnClickListener(this);
        withdrawAllTv.setOnClickListener(this);
        setPwdTv.setOnClickListener(this);
        withdrawMoneyEt.addTextChangedListener(textWatcher);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Loads the withdrawal rules and bound accounts. On success it stores them in spCash, redraws,
     * and shows the form. On failure it hides the whole scroll view, so the form cannot be used
     * without a configuration.
     */
    private void refreshData() {
        SPCapitalRequest.getCashConfig(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                spCash = (SPCash) data;
                refreshView();
                withdrawScrollView.setVisibility(View.VISIBLE);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
                withdrawScrollView.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshView() {
        // Also reached after a failed reload? No: only the success path calls this, but the guard
        // keeps it harmless if spCash is still unset.
        if (spCash == null) return;
        //每日的额度
        if (!SPStringUtils.isEmpty(spCash.getCountCash())) {
            // A daily limit of "0" hides the quota line; an empty value leaves its visibility as
            // it was.
            if (spCash.getCountCash().equals("0")) {
                withdrawQuotaTv.setVisibility(View.GONE);
            } else {
                withdrawQuotaTv.setVisibility(View.VISIBLE);
                withdrawQuotaTv.setText("当日额度:" + spCash.getCountCash());
            }
        }

        // Numbers the rule lines so they stay consecutive when optional lines are hidden. For
        // example, with both the amount range and service ratio set, the lines run 1, 2, 3, 4;
        // with neither set, only "1." and "2." show.
        int incre = 1;
        //提现文字列表
        if (!SPStringUtils.isEmpty(spCash.getMinCash())) {
            withdrawTv1.setText(incre + "." + "提现金额须大于" + spCash.getMinCash() + "元,小于" + spCash.getMaxCash() + "元");
            incre++;
        } else {
            withdrawTv1.setVisibility(View.GONE);
        }
        if (!SPStringUtils.isEmpty(spCash.getServiceRatio())) {
            withdrawTv2.setText(incre + "." + "提现收取" + spCash.getServiceRatio() + "%的手续费,每笔最低"
                    + spCash.getMinServiceMoney() + "元手续费,最高" + spCash.getMaxServiceMoney() + "元手续费");
            incre++;
        } else {
            withdrawTv2.setVisibility(View.GONE);
        }

        withdrawTv3.setText(incre + "." + "手续费在到账金额中扣除");
        // incre + 1 is added as integers before the string join, because evaluation runs left to
        // right: with incre at 3 this gives "4." and not "31.".
        withdrawTv4.setText(incre + 1 + "." + "提现审核一般3-5个工作日到账");


        //提现方式
        if (type == 1) {
            if (!SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodName.setText(spCash.getRealname());
                withdrawMethodAccount.setText(spCash.getCashAlipay());
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodTv.setText("还未绑定支付宝，请绑定");
            }
        } else if (type == 2) {
            if (!SPStringUtils.isEmpty(spCash.getOpenid())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodName.setText(spCash.getNickName());
                withdrawMethodAccount.setText("已绑定微信");
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodTv.setText("还未绑定微信，请绑定");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ali_ll:
                setWithdrawMethod(true);
                break;
            case R.id.wx_ll:
                setWithdrawMethod(false);
                break;
            case R.id.set_pwd_tv:
                // Does nothing without a known mobile number, since SPPayPwdActivity receives it
                // as its "value" extra.
                if (user == null || SPStringUtils.isEmpty(user.getMobile())) return;
                Intent toWithdrawIntent = new Intent(this, SPPayPwdActivity.class);
                toWithdrawIntent.putExtra("value", user.getMobile());
                startActivity(toWithdrawIntent);
                break;
            case R.id.withdraw_bind_rl:
                if (type == 1) {
                    Intent toBindAliIntent = new Intent(this, SPBindAliActivity.class);
                    // The Alipay bind screen is opened even before the config loads; it then gets
                    // no prefilled name or account.
                    if (spCash != null) {
                        toBindAliIntent.putExtra("realName", spCash.getRealname());
                        toBindAliIntent.putExtra("cashAli", spCash.getCashAlipay());
                    }
                    startActivity(toBindAliIntent);
                } else {
                    // WeChat can be bound only once from here: an existing openid just shows a
                    // toast. Otherwise it checks that WeChat is installed and then starts
                    // authorization, whose result arrives in umAuthListener.
                    if (SPStringUtils.isEmpty(spCash.getOpenid())) {
                        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                        if (!mShareAPI.isInstall(this, share_media)) {
                            showToast("请先安装微信!");
                        } else {
                            mShareAPI.getPlatformInfo(this, share_media, umAuthListener);
                        }
                    } else {
                        showToast("您已绑定微信");
                    }
                }
                break;
            case R.id.withdraw_all_tv:
                String withdrawMoney;
                // Uses the same balance that initSubViews displayed for this status. It fills the
                // field only when that value parses to a number above 0, which in turn triggers
                // the fee preview.
                if (status > 0) {
                    withdrawMoney = user.getWithdraw();
                } else {
                    withdrawMoney = user.getUserMoney();
                }
                if (!SPStringUtils.isEmpty(withdrawMoney) && Double.valueOf(withdrawMoney) > 0) {
                    withdrawMoneyEt.setText(withdrawMoney);
                } else {
                    showToast("当前无余额可以提现");
                }
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }


    /**
     * Only onComplete acts, passing the returned user info map on to bindWithdraw; errors and
     * cancels only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            bindWithdraw(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消授权");
        }
    };

    /**
     * Registers the authorized WeChat login with the server as a withdrawal account, using the
     * openid and the screen_name as nick_name. The request's "type" is fixed at 1, which is
     * separate from this screen's type field. Success reloads the config, so the new openid turns
     * the panel to its bound state.
     */
    private void bindWithdraw(Map<String, String> map) {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("openid", map.get("openid"));
        params.put("nick_name", map.get("screen_name"));
        SPCapitalRequest.addCard(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                showSuccessToast(msg);
                refreshData();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must see the activity results, or WeChat authorization never reaches
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Switches the method, swaps the check marks, and redraws the account panel from spCash.
     * Without a config it shows the "not bound" prompt for the chosen method.
     */
    private void setWithdrawMethod(boolean isAli) {
        if (isAli) {   //支付宝
            type = 1;
            aliCheckImg.setImageResource(R.drawable.tx_chengs);
            wxCheckImg.setImageResource(R.drawable.radio_nocheck);

            if (spCash != null && !SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodName.setText(spCash.getRealname());
                withdrawMethodAccount.setText(spCash.getCashAlipay());
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodTv.setText("还未绑定支付宝，请绑定");
            }

        } else {  //微信
            type = 2;
            aliCheckImg.setImageResource(R.drawable.radio_nocheck);
            wxCheckImg.setImageResource(R.drawable.tx_chengs);
            if (spCash != null && !SPStringUtils.isEmpty(spCash.getOpenid())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodName.setText(spCash.getNickName());
                withdrawMethodAccount.setText("已绑定微信");
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodTv.setText("还未绑定微信，请绑定");
            }
        }
    }

    /**
     * Runs its checks in order: config loaded, account bound, amount present, amount above 0,
     * password present. The first that fails shows a toast and stops, so no request is sent.
     * bank_card carries the Alipay account or, for WeChat, the nickname.
     */
    private void submit() {

        String withdrawMoney = withdrawMoneyEt.getText().toString();
        String withdrawPwd = withdrawPwdEt.getText().toString();

        if (spCash == null) return;
        RequestParams params = new RequestParams();
        if (type == 1) {  //支付宝
            params.put("bank_name", "支付宝");
            // The bank_name put above is harmless on this early return, because params is local
            // and discarded.
            if (SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                showToast("您还未绑定支付宝");
                return;
            }
            params.put("bank_card", spCash.getCashAlipay());

        } else {
            params.put("bank_name", "微信");  //微信
            if (SPStringUtils.isEmpty(spCash.getOpenid())) {
                showToast("您还未绑定微信");
                return;
            }
            params.put("bank_card", spCash.getNickName());
        }
        //提现金额
        if (withdrawMoney.trim().isEmpty()) {
            showToast("请输入提现金额");
            return;
        }
        // A lone "." (the one non-number the decimal field takes) counts as 0, as Double.valueOf would throw on it.
        if (".".equals(withdrawMoney) || Double.valueOf(withdrawMoney) <= 0) {
            showToast("提现金额不能为0");
            return;
        }
        //提现密码
        if (withdrawPwd.trim().isEmpty()) {
            showToast("请输入交易密码");
            return;
        }

        params.put("realname", spCash.getRealname());
        params.put("money", withdrawMoney);
        try {
            // The pay password is sent only after hashing with SPUtils.md5WithAuthCode, never as
            // typed.
            params.put("paypwd", SPUtils.md5WithAuthCode(withdrawPwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The commission path sends the full commission balance as distribut_money, and the
        // balance path sends the full account balance as usermoney, each next to the requested
        // money. Both show the same success dialog.
        if (status > 0) {
            params.put("distribut_money", user.getWithdraw());
            SPCapitalRequest.distributionWithdraw(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object data) {
                    withdrawSuccess();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    showFailedToast(msg);
                }
            });
        } else {
            params.put("usermoney", user.getUserMoney());
            SPCapitalRequest.postWithdraw(params, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object data) {
                    withdrawSuccess();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    showFailedToast(msg);
                }
            });
        }
    }

    /**
     * When the dialog reports success, it opens the main screen on its person tab and finishes
     * this screen, so back does not return to a completed withdrawal.
     */
    private void withdrawSuccess() {
        new WithdrawSuccessDialog(SPWithdrawActivity.this).setWithdrawSuccessDialogLister(new WithdrawSuccessDialog.WithdrawSuccessDialogLister() {
            @Override
            public void success() {
                Intent personIntent = new Intent(SPWithdrawActivity.this, SPMainActivity.class);
                personIntent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_PERSON);
                startActivity(personIntent);
                finish();
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the field itself rather than the callback's text; both hold the same content
            // here.
            String withdrawMoney = withdrawMoneyEt.getText().toString();
            // A lone "." shows no fee, as new BigDecimal would throw on it.
            if (SPStringUtils.isEmpty(withdrawMoney) || ".".equals(withdrawMoney)) {
                withdrawFeeTv.setText("手续费：0.00元");
            } else {
                // With no config or no service ratio, the fee shows as 0.00.
                if (spCash != null && !SPStringUtils.isEmpty(spCash.getServiceRatio())) {
                    // The fee is amount × ratio × 0.01 in BigDecimal, so no binary rounding creeps
                    // in. For example, 100 at ratio 2 gives 2.00, which stripTrailingZeros turns
                    // into "2".
                    String fee = new BigDecimal(withdrawMoney).
                            multiply(new BigDecimal(spCash.getServiceRatio())).
                            multiply(new BigDecimal("0.01")).
                            stripTrailingZeros().
                            toPlainString();
                    // The fee is clamped to the configured minimum and maximum. A maximum of 0 or
                    // less counts as no cap, so the computed fee is shown instead.
                    if (Double.valueOf(fee) < Double.valueOf(spCash.getMinServiceMoney())) {
                        withdrawFeeTv.setText("手续费：" + spCash.getMinServiceMoney() + "元");
                    } else if (Double.valueOf(fee) > Double.valueOf(spCash.getMaxServiceMoney())) {
                        if (Double.valueOf(spCash.getMaxServiceMoney()) > 0) {
                            withdrawFeeTv.setText("手续费：" + spCash.getMaxServiceMoney() + "元");
                        } else {
                            BigDecimal feeMoney = new BigDecimal(fee);
                            withdrawFeeTv.setText("手续费：" + feeMoney.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
                        }
                    } else {
                        // This is rounded half up to 2 places, then printed via double, which
                        // drops trailing zeros. For example, 33.33 at ratio 1.5 gives 0.49995,
                        // which rounds to 0.50 and prints as "0.5元" when it lies within the min
                        // and max.
                        BigDecimal feeMoney = new BigDecimal(fee);
                        withdrawFeeTv.setText("手续费：" + feeMoney.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
                    }
                } else {
                    withdrawFeeTv.setText("手续费：0.00元");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration from onCreate; without it the activity's receiver would
        // stay registered after destruction.
        unregisterReceiver(mReceiver);
    }

    /**
     * This receiver lets any sender of the "withdraw_change" action make this screen reload its
     * config, so newly bound accounts appear.
     */
    class WithdrawChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("withdraw_change")) {
                refreshData();
            }
        }
    }
}
