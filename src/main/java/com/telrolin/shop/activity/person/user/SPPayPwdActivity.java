/*
 * Asks for an SMS code for the mobile passed in, then submits a new pay password with that code.
 * onClick sends the code request for the send button and treats the other registered click, the
 * confirm button, as a submit. confirm checks the code, the password rule and the repeat in that
 * order, stopping at the first failure with a toast, then sends mobile, code and the hashed
 * password; the screen closes once the server accepts.
 */
package com.telrolin.shop.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.utils.SPUtils;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 支付密码: sets the pay password of the phone in the "value" extra, confirmed by an SMS code.
 */
public class SPPayPwdActivity extends SPBaseActivity implements View.OnClickListener {

    private static final String SCENE = "6";//短信场景值，6为支付密码

    private EditText codeEt;
    private TextView sendCodeTv;
    private EditText pwdEt;
    private EditText rePwdEt;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.pay_pwd_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
        init();
    }

    @Override
    public void initSubViews() {
        codeEt = (EditText) findViewById(R.id.code_et);
        sendCodeTv = (TextView) findViewById(R.id.send_code_tv);
        pwdEt = (EditText) findViewById(R.id.pwd_et);
        rePwdEt = (EditText) findViewById(R.id.re_pwd_et);
    }

    @Override
    public void initEvent() {
        sendCodeTv.setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Read here, before any listener can fire, since both the code request and the submit use
        // it.
        mobile = getIntent().getStringExtra("value");
        ((TextView) findViewById(R.id.mobile_tv)).setText("手机号：" + mobile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_code_tv) {
            SPUserRequest.sendSmsValidateCode(mobile, SCENE, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    showSuccessToast(msg);
                    // The send button stays disabled for the rest of this screen's life after one
                    // successful send.
                    sendCodeTv.setEnabled(false);
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    showFailedToast(msg);
                }
            });
        } else {
            confirm();
        }
    }

    private void confirm() {
        String code = codeEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        if (SPStringUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        if (!SPUtils.checkPassword(pwd)) {
            showToast(getString(R.string.register_error_info));
            return;
        }
        // The repeat is compared as raw text; it need not pass the rule on its own, since it must
        // equal pwd.
        if (!pwd.equals(rePwdEt.getText().toString())) {
            showToast(getString(R.string.register_error_info_re));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        try {
            // Only the hash is sent; if hashing throws, its message is shown and no request is
            // made.
            params.put("paypwd", SPUtils.md5WithAuthCode(pwd));
        } catch (Exception e) {
            showFailedToast(e.getMessage());
            return;
        }
        SPUserRequest.setPayPwd(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showSuccessToast(msg);
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
