/*
 * Edits the Alipay account used for withdrawals. initSubViews pre-fills the account and real-name
 * inputs from the "cashAli" and "realName" intent extras. confirm checks the input and posts it
 * through SPCapitalRequest.addCard. On success it broadcasts "withdraw_change" and closes the
 * screen. On failure the server message is shown and the screen stays open.
 */
package com.telrolin.shop.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPCapitalRequest;
import com.telrolin.shop.utils.SPUtils;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * @description 修改支付宝
 */
public class SPBindAliActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.user_et)
    EditText userEt;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "修改支付宝");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        if (getIntent() != null) {
            String realName = getIntent().getStringExtra("realName");
            String cashAli = getIntent().getStringExtra("cashAli");

            // Only non-empty extras overwrite the inputs, so a missing or empty extra leaves that
            // field blank for the user to fill in.
            if (!SPStringUtils.isEmpty(realName)) {
                userEt.setText(realName);
            }
            if (!SPStringUtils.isEmpty(cashAli)) {
                accountEt.setText(cashAli);
            }
        }
    }

    @Override
    public void initEvent() {
        sureTv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {

        // Checks run in a fixed order and the first failure shows a toast and stops: empty
        // account, then empty name, then format. For example, "   " is stopped at the first check,
        // while "abc" passes it and is stopped by the format check.
        String account = accountEt.getText().toString();
        String userName = userEt.getText().toString();

        if (account.trim().isEmpty()) {
            showToast("请填写支付宝账号");
            return;
        }

        if (userName.trim().isEmpty()) {
            showToast("请填写真实姓名");
            return;
        }

        // The account must look like a phone number or an email address. The raw text, not the
        // trimmed one, is tested here and sent.
        if (!SPUtils.isPhoneLegal(account) && !SPUtils.isMail(account)) {
            showToast("支付宝账号不合法");
            return;
        }

        RequestParams params = new RequestParams();
        // The request carries type 0 together with the account under "card" and the name under
        // "cash_name".
        params.put("type", 0);
        params.put("card", account);
        params.put("cash_name", userName);

        SPCapitalRequest.addCard(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object result) {
                showSuccessToast(msg);
                // The "withdraw_change" broadcast lets any registered receiver refresh its
                // withdrawal account before this screen closes.
                Intent intent = new Intent("withdraw_change");
                sendBroadcast(intent);
                finish();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errMsg, int errCode) {
                showFailedToast(errMsg);
            }
        });
    }
}
