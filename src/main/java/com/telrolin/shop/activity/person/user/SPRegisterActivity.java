/*
 * Runs a phone-number registration screen. initData reads server switches to show or hide the
 * SMS-code and invite fields, builds the resend countdown from the server's SMS timeout, and
 * fetches an image captcha. The captcha text is kept in strRandomCode: getPicCode writes it, and
 * both sendCode and register compare the user's entry against it before making any network
 * request. sendCode requests an SMS code, then starts the countdown, and the send button stays
 * disabled until the timer finishes. register validates the form, posts it through
 * SPUserRequest.doRegister, stores the returned user, broadcasts "login_change" and opens the main
 * screen. Two text watchers decide whether the send and register buttons are enabled.
 */
package com.telrolin.shop.activity.person.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPAgreementListActivity;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPCapitalRequest;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.RandomCode;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPUtils;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPRegisterActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.check_code_et)
    EditText checkCodeEt;
    @BindView(R.id.invite_et)
    EditText inviteEt;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.re_password_et)
    EditText rePasswordEt;
    @BindView(R.id.view_pwd_img)
    ImageView viewPwdImg;
    @BindView(R.id.re_view_pwd_img)
    ImageView reViewPwdImg;
    @BindView(R.id.validate_code_et)
    EditText validateCodeEt;
    @BindView(R.id.random_code_img)
    ImageView randomCodeImg;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.register_law_tv)
    TextView registerLawTv;

    /**
     * Created in initData, started only after an SMS request succeeds, and cancelled in onDestroy.
     */
    private CheckCodeCountTimer mCountDownTimer;
    private String scene = "1";//短信场景值，1为注册
    /**
     * Holds the phone number as last read by sendCode or register.
     */
    private String mPhoneNumber;
    private boolean mPwdOpen = false;//密码是否可见
    private String strRandomCode = "";//图片验证码
    private boolean mRePwdOpen = false;//再次输入密码是否可见
    /**
     * Set before the timer starts and cleared in onFinish, so textWatcherCode does not re-enable
     * sending mid-countdown.
     */
    private boolean mCounting = false;//是否在重发倒计时中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.register_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        // The phone field carries both watchers: one gates the send-code button and the other
        // gates the register button.
        phoneNumEt.addTextChangedListener(textWatcherCode);
        phoneNumEt.addTextChangedListener(textWatcherRegister);
        // Each watched field re-runs the register-enable rule on every edit.
        checkCodeEt.addTextChangedListener(textWatcherRegister);
        passwordEt.addTextChangedListener(textWatcherRegister);
        rePasswordEt.addTextChangedListener(textWatcherRegister);
        validateCodeEt.addTextChangedListener(textWatcherRegister);

        sendCodeTv.setOnClickListener(this);
        randomCodeImg.setOnClickListener(this);
        viewPwdImg.setOnClickListener(this);
        reViewPwdImg.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        registerLawTv.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        registerLawTv.setText("《" + getString(R.string.app_name) + "注册协议》和《隐私协议》");

        // This scene value is what sendCode passes with the SMS request.
        scene = "1";

        // A server value of 0 hides the SMS-code field and greys out the send button; any other
        // value shows both.
        if (SPServerUtils.registerSmsEnable() == 0) {
            //短信功能关闭
            checkCodeEt.setVisibility(View.GONE);
            setSendSmsButtonStatus(false);
        } else {
            //短信功能开启
            checkCodeEt.setVisibility(View.VISIBLE);
            setSendSmsButtonStatus(true);
        }

        //邀请码功能是否开启
        if (SPServerUtils.inviteEnable() == 0) {//关闭
            inviteEt.setVisibility(View.GONE);
        } else {//开启
            inviteEt.setVisibility(View.VISIBLE);
        }

        // The server timeout is in seconds and is converted to milliseconds, ticking once a
        // second; e.g. 60 gives 60000 ms and about 60 ticks.
        int timeout = SPServerUtils.getSmsTimeOut();
        mCountDownTimer = new CheckCodeCountTimer(timeout * 1000, 1000);

        //加入图片验证
        getPicCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code_tv://获取短信验证码
                sendCode();
                break;
            case R.id.view_pwd_img://查看密码
                // mPwdOpen records the current state, so each tap flips between the masked
                // password type and the visible-password type and swaps the icon to match.
                if (mPwdOpen) {
                    viewPwdImg.setImageResource(R.drawable.icon_secrecy_pwd);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPwdOpen = false;
                } else {
                    viewPwdImg.setImageResource(R.drawable.icon_open_pwd);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mPwdOpen = true;
                }
                break;
            case R.id.re_view_pwd_img://重复查看密码
                // Same toggle as above, applied to the confirmation field with its own flag.
                if (mRePwdOpen) {
                    reViewPwdImg.setImageResource(R.drawable.icon_secrecy_pwd);
                    rePasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mRePwdOpen = false;
                } else {
                    reViewPwdImg.setImageResource(R.drawable.icon_open_pwd);
                    rePasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mRePwdOpen = true;
                }
                break;
            case R.id.random_code_img://重新获取验证码
                getPicCode();
                break;
            case R.id.register_tv://注册
                register();
                break;
            case R.id.register_law_tv://跳转至注册协议
                Intent agreeIntent = new Intent(SPRegisterActivity.this, SPAgreementListActivity.class);
                startActivity(agreeIntent);
                break;
        }
    }

    /**
     * 获取短信
     */
    @SuppressLint("SetTextI18n")
    private void sendCode() {
        //输入的验证码
        String strInputCode = validateCodeEt.getText().toString();

        mPhoneNumber = phoneNumEt.getText().toString();
        // The checks run in a fixed order (empty phone, phone format, empty captcha, captcha
        // match), and the first failure shows a toast and stops.
        if (SPStringUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.register_phone_number_null));
            return;
        }
        boolean isPhoneNum = SPUtils.isPhoneLegal(mPhoneNumber);
        if (!isPhoneNum) {
            showToast(getString(R.string.register_error_phone_format_error));
            return;
        }
        if (strInputCode.trim().isEmpty()) {
            showToast("请输入图形验证码");
            return;
        }
        // The comparison ignores case, so a stored "Ab12" accepts "aB12"; a mismatch also loads a
        // new captcha, and the user must read the new image.
        if (!strRandomCode.equalsIgnoreCase(strInputCode)) {
            showToast("图形验证码错误");
            getPicCode();
            return;
        }
        // The countdown starts only on success; on failure the button is re-enabled so the user
        // can retry at once.
        SPUserRequest.sendSmsValidateCode(mPhoneNumber, scene, new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object resObj) {
                showSuccessToast(response);
                // The flag is raised before start() so no watcher callback can enable the button
                // between the two calls.
                mCounting = true;
                mCountDownTimer.start();
                setSendSmsButtonStatus(false);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String response, int errorCode) {
                showFailedToast(response);
                setSendSmsButtonStatus(true);
            }
        });
    }

    /**
     * 获取图片验证码
     */
    private void getPicCode() {
        // The server returns the captcha text itself, and the image is drawn on the device from
        // that text; until this succeeds, strRandomCode keeps its previous value.
        SPCapitalRequest.getVerifyCodeSuccess(new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object resObj) {
                strRandomCode = (String) resObj;
                randomCodeImg.setImageBitmap(RandomCode.getInstance().createBitmap(strRandomCode));
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String response, int errorCode) {
                showFailedToast(response);
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        //邀请码
        String strInvite = inviteEt.getText().toString();
        // This may be empty when SMS is switched off, because the field is then hidden; it is sent
        // as-is.
        String strCheckCode = checkCodeEt.getText().toString();
        //新密码
        String nPassword = passwordEt.getText().toString();
        //确认密码
        String conPassword = rePasswordEt.getText().toString();
        mPhoneNumber = phoneNumEt.getText().toString();
        //输入的验证码
        String strInputCode = validateCodeEt.getText().toString();

        if (SPStringUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.register_phone_number_null));
            return;
        }
        boolean isPhoneNum = SPUtils.isPhoneLegal(mPhoneNumber);
        if (!isPhoneNum) {
            showToast(getString(R.string.register_error_phone_format_error));
            return;
        }
        // There is no separate empty check here, unlike sendCode: the register watcher keeps the
        // button disabled while the captcha field is empty.
        if (!strRandomCode.equalsIgnoreCase(strInputCode)) {
            showToast("图形验证码错误");
            getPicCode();
            return;
        }
        if (SPStringUtils.isEmpty(nPassword)) {
            showToast(getString(R.string.register_password_null));
            return;
        }
        if (SPStringUtils.isEmpty(conPassword)) {
            showToast("请输入确认密码");
            return;
        }
        // Matching is checked before the strength rule, so a mismatched pair always gets the
        // mismatch message.
        if (!nPassword.equals(conPassword)) {
            showToast(getString(R.string.register_error_info_re));
            return;
        }
        boolean isPwdLegal = SPUtils.checkPassword(nPassword);
        if (!isPwdLegal) {
            showToast(getString(R.string.register_error_info));
            return;
        }

        // Each of the two callbacks below hides this indicator, whatever the outcome.
        showLoadingSmallToast();
        //获取推送registrationId
        String pushId = JPushInterface.getRegistrationID(this);

        RequestParams requestParams = new RequestParams();
        requestParams.put("terminal", "android");
        requestParams.put("username", mPhoneNumber);
        requestParams.put("invite", strInvite);
        requestParams.put("password", nPassword);
        requestParams.put("password2", conPassword);
        // The scene is hard-coded here instead of read from the field; "capache" carries the typed
        // captcha text.
        requestParams.put("scene", "1");
        requestParams.put("code", strCheckCode);
        requestParams.put("push_id", pushId);
        requestParams.put("capache", strInputCode);
        SPUserRequest.doRegister(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String response, Object resObj) {
                hideLoadingSmallToast();
                // If the result is null, only the loading indicator is hidden; no toast appears
                // and the screen stays open.
                if (resObj != null) {
                    SPUser user = (SPUser) resObj;
                    showSuccessToast("注册成功");
                    // The user is stored before the broadcast so receivers of "login_change" can
                    // read it, and then the main activity opens; this activity is not finished.
                    SPMobileApplication.getInstance().setLoginUser(user);
                    //广播登录状态变化
                    sendBroadcast(new Intent("login_change"));
                    startActivity(new Intent(SPRegisterActivity.this, SPMainActivity.class));
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String response, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(response);
            }
        });

    }

    private TextWatcher textWatcherCode = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty phone always disables sending; otherwise the button needs SMS switched on
            // and no countdown running. Only the enabled flag changes here, not the button's
            // background.
            if (phoneNumEt.getText().length() == 0) {
                sendCodeTv.setEnabled(false);
            } else {
                sendCodeTv.setEnabled(SPServerUtils.registerSmsEnable() != 0 && !mCounting);
            }
        }
    };

    private TextWatcher textWatcherRegister = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Register needs the phone, both passwords and the captcha to be non-empty; the SMS
            // code and invite fields do not count toward this rule.
            if (phoneNumEt.getText().length() != 0 && passwordEt.getText().length() != 0 && rePasswordEt.getText().length() != 0 && validateCodeEt.getText().length() != 0) {
                registerTv.setEnabled(true);
            } else {
                registerTv.setEnabled(false);
            }
        }
    };

    /**
     * 设置发送短信按钮状态
     *
     * @param enable 是否有可点效果
     */
    public void setSendSmsButtonStatus(boolean enable) {
        // Enabled and disabled states differ in background drawable only; the text stays white in
        // both.
        if (enable) {
            sendCodeTv.setEnabled(true);
            sendCodeTv.setBackgroundResource(R.drawable.red_btn_selector);
            sendCodeTv.setTextColor(getResources().getColor(R.color.white));

        } else {
            sendCodeTv.setEnabled(false);
            sendCodeTv.setBackgroundResource(R.drawable.un_press_shape);
            sendCodeTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from writing to this activity's views after it is
        // destroyed.
        mCountDownTimer.cancel();
    }

    /**
     * 验证码倒计时
     */
    private class CheckCodeCountTimer extends CountDownTimer {

        CheckCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows as 59 seconds.
            sendCodeTv.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Resets the label, clears mCounting and re-enables the button, so a new code can be
            // requested.
            sendCodeTv.setText(getString(R.string.register_btn_re_code_done));
            mCounting = false;
            setSendSmsButtonStatus(true);
        }
    }
}
