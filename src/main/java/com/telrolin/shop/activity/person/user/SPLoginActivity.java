/*
 * Signs a user in with a mobile number and password, and offers WeChat and QQ entry points through
 * UMShareAPI. Every button and text shares one click listener, which switches on the view id; two
 * flags hold the password-visibility and agreement states across clicks. login validates the
 * inputs in a fixed order, hashes the password with SPUtils.md5WithAuthCode and sends mobile and
 * hash to SPUserRequest.doLogin. On success the returned SPUser is stored in SPMobileApplication
 * before the login_change broadcast, and the screen closes.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPAgreementListActivity;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录: phone and password, or WeChat/QQ through UMeng. Success keeps the user, broadcasts
 * login_change and goes back to the screen named by the "from" extra (the person tab without one).
 */
public class SPLoginActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.view_pwd_img)
    ImageButton viewPwdImg;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.wx_icon_tv)
    TextView wxIconTv;
    @BindView(R.id.qq_icon_tv)
    TextView qqIconTv;
    @BindView(R.id.txt_law_info)
    TextView protocolView;
    @BindView(R.id.agree_btn)
    Button agreeBtn;

    private boolean mPwdOpen = false;//密码是否可见
    private boolean mAgreed = false;//是否同意协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.login_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
        viewPwdImg.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        wxIconTv.setOnClickListener(this);
        qqIconTv.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both agreement titles share this one view, so a click anywhere on it opens the agreement
        // list.
        protocolView.setText("《" + getString(R.string.app_name) + "注册协议》和《隐私协议》");
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.view_pwd_img://查看密码
                mPwdOpen = !mPwdOpen;
                viewPwdImg.setImageResource(mPwdOpen ? R.drawable.icon_open_pwd : R.drawable.icon_secrecy_pwd);
                // TYPE_CLASS_TEXT is kept in both branches because the password variations apply
                // only to the text class.
                pwdEt.setInputType(mPwdOpen ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.agree_btn://同意协议
                mAgreed = !mAgreed;
                // Only login reads mAgreed; each click flips it and swaps the check icon to match.
                agreeBtn.setBackgroundResource(mAgreed ? R.drawable.icon_checked : R.drawable.icon_checkno);
                break;
            case R.id.txt_law_info:
                startActivity(new Intent(this, SPAgreementListActivity.class));
                break;
            case R.id.register_tv:
                startActivity(new Intent(this, SPRegisterActivity.class));
                break;
            case R.id.forget_pwd_tv:
                startActivity(new Intent(this, SPFindPasswordActivity.class));
                break;
            case R.id.wx_icon_tv:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_icon_tv:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_tv:
                login();
                break;
        }
    }

    private void login() {
        String mobile = mobileEt.getText().toString();
        String password = pwdEt.getText().toString();
        // Checks run in this order and stop at the first failure, so an empty number reports only
        // the empty-number toast even if the password is empty too.
        if (SPStringUtils.isEmpty(mobile)) {
            showToast(getString(R.string.register_phone_number_null));
            return;
        }
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast(getString(R.string.register_error_phone_format_error));
            return;
        }
        if (SPStringUtils.isEmpty(password)) {
            showToast(getString(R.string.register_password_null));
            return;
        }
        if (!mAgreed) {
            showToast(getString(R.string.login_agree_first));
            return;
        }
        String hash;
        try {
            // doLogin receives this hash in place of the typed password; if hashing throws, its
            // message is shown and no request is made.
            hash = SPUtils.md5WithAuthCode(password);
        } catch (Exception e) {
            showFailedToast(e.getMessage());
            return;
        }
        // Each callback hides the loading toast before showing its own message.
        showLoadingSmallToast();
        SPUserRequest.doLogin(mobile, hash, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(getString(R.string.login_success));
                // The user is stored before the broadcast, so receivers of login_change can
                // already read the signed-in user.
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                sendBroadcast(new Intent("login_change"));
                // With a "from" extra the screen just finishes and returns to whoever started it;
                // without one the main screen is opened on the person tab first.
                if (getIntent().getStringExtra("from") == null) {
                    //如找回密码后登录，回到个人中心
                    Intent intent = new Intent(SPLoginActivity.this, SPMainActivity.class);
                    intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_PERSON);
                    startActivity(intent);
                }
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /** 微信、QQ登录: the UMeng stand-in reports the app not installed, so no authorization starts here. */
    private void thirdLogin(SHARE_MEDIA media) {
        if (!UMShareAPI.get(this).isInstall(this, media)) {
            // The client name comes from the media's show word, so WeChat and QQ each get their
            // own message.
            showToast("请先安装" + media.getShowWord() + "客户端");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on lets UMShareAPI handle the results returned to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
