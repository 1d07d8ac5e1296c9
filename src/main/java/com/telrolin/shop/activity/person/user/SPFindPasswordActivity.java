/*
 * Runs a three-stage forgotten-password flow, each stage a layout of which one is visible at a
 * time. Stage one checks the typed image code against the code text the server sent. It then
 * either skips straight to stage three when the server's SMS setting is 0, or asks the server for
 * the account behind the phone number and opens stage two. Stage two sends and verifies an SMS
 * code under scene "2"; stage three checks, hashes and submits the new password and then opens the
 * login screen. mPhoneNumber carries the number from stage one into every later request, and the
 * countdown timer exists only once stage two has been opened.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPCapitalRequest;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.RandomCode;
import com.telrolin.shop.utils.SPServerUtils;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.SwitchButton;
import com.loopj.android.http.RequestParams;

/**
 * Description: 忘记密码
 */
public class SPFindPasswordActivity extends SPBaseActivity implements View.OnClickListener {


    @BindView(R.id.first_layout)
    LinearLayout firstLayout;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.check_code_et)
    EditText checkCodeEt;
    @BindView(R.id.clear_input_img)
    ImageView clearInputImg;
    @BindView(R.id.random_code_img)
    ImageView randomCodeImg;
    @BindView(R.id.first_next_tv)
    TextView firstNextTv;
    @BindView(R.id.second_layout)
    LinearLayout secondLayout;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.check_code_tv)
    TextView checkCodeTv;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.clear_code_img)
    ImageView clearCodeImg;
    @BindView(R.id.verification_code_tv)
    TextView verificationCodeTv;
    @BindView(R.id.connect_tv1)
    TextView connectTv1;
    @BindView(R.id.second_next_tv)
    TextView secondNextTv;
    @BindView(R.id.third_layout)
    LinearLayout thirdLayout;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.show_pwd_sth)
    SwitchButton showPwdSth;
    @BindView(R.id.again_pwd_et)
    EditText againPwdEt;
    @BindView(R.id.show_again_pwd_sth)
    SwitchButton showAgainPwdSth;
    @BindView(R.id.done_tv)
    TextView doneTv;
    @BindView(R.id.connect_tv2)
    TextView connectTv2;
    /**
     * Built only in initSecondInterface, so it stays null when the SMS stage is skipped; onDestroy
     * checks for that.
     */
    private CheckCodeCountTimer mCountDownTimer;
    /**
     * Starts as the typed number but is replaced by the mobile the server returns in stage one;
     * the SMS send, the SMS check and the final reset all send this value.
     */
    private String mPhoneNumber = "";
    /**
     * Plain text of the current image code as returned by the server; it is drawn into a bitmap
     * for display and compared against the user's entry on the device.
     */
    private String strRandomCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.login_forget_pwd));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding comes before init so every @BindView field is set before any setup code reads
        // it.
        ButterKnife.bind(this);
        super.init();
    }


    @Override
    public void initSubViews() {
        // Both stage-one fields share one watcher, which looks at both fields on every change.
        mobileEt.addTextChangedListener(textWatcher);
        checkCodeEt.addTextChangedListener(textWatcher);
        verificationCodeEt.addTextChangedListener(textWatcherSecond);
        newPwdEt.addTextChangedListener(textWatcherDone);
        againPwdEt.addTextChangedListener(textWatcherDone);

    }



    @Override
    public void initEvent() {
        randomCodeImg.setOnClickListener(this);
        clearInputImg.setOnClickListener(this);
        firstNextTv.setOnClickListener(this);
        clearCodeImg.setOnClickListener(this);
        verificationCodeTv.setOnClickListener(this);
        secondNextTv.setOnClickListener(this);
        connectTv1.setOnClickListener(this);
        showPwdSth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Switching the input type between visible and hidden password keeps the typed
                    // text and only changes how it is shown.
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Same toggle for the confirmation field; each switch affects only its own field.
        showAgainPwdSth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    againPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    againPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        doneTv.setOnClickListener(this);
        connectTv2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // An image code is fetched at start so stage one has a code to compare against.
        getPicCode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_code_img:
                verificationCodeEt.setText("");
                break;
            case R.id.clear_input_img:
                checkCodeEt.setText("");
                break;
            // Both contact links fall through to the same handler.
            case R.id.connect_tv1://联系客服
            case R.id.connect_tv2:
                connectCustomer();
                break;
            case R.id.done_tv://完成
                done();
                break;
            case R.id.first_next_tv://下一步
                firstNext();
                break;
            case R.id.random_code_img://更换验证码
                getPicCode();
                break;
            case R.id.second_next_tv://下一步2
                secondNext();
                break;
            case R.id.verification_code_tv://获取短信验证码
                getMobileCode();
                break;
        }
    }

    /**
     * 获取图形验证码
     */
    private void getPicCode() {
        SPCapitalRequest.getVerifyCodeSuccess(new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object response) {
                // On success the response is the code string itself; it replaces strRandomCode, so
                // any earlier code no longer matches.
                strRandomCode = (String) response;
                randomCodeImg.setImageBitmap(RandomCode.getInstance().createBitmap(strRandomCode));
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorNo) {
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 第一步下一步
     */
    private void firstNext() {
        // The number is captured even when the image code check then fails, and is later
        // overwritten by the server's value.
        mPhoneNumber = mobileEt.getText().toString();
        String strVerifyCode = checkCodeEt.getText().toString();
        // Only blank input is rejected here; the phone field is checked only by the watcher
        // requiring it to be non-empty.
        if (strVerifyCode.trim().isEmpty()) {
            showToast("请输入图形验证码");
            return;
        }
        // The comparison ignores case, so an entry of "ab3d" matches a code "AB3D"; a wrong entry
        // also fetches a new code, so the next try is checked against a fresh one.
        if (!strRandomCode.equalsIgnoreCase(strVerifyCode)) {
            showToast("图形验证码错误");
            getPicCode();
        } else {
            //配置为0表示未开启短信认证，直接进入设置新密码
            if (SPServerUtils.forgetSmsEnable() == 0) {
                // Stage two is skipped here, so initSecondInterface never runs and mCountDownTimer
                // stays null.
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
            } else {
                //进入第二步
                //通过手机号和图形验证码获取相关信息
                SPUserRequest.forgetPasswordInfo(mPhoneNumber, strVerifyCode, new SPSuccessListener() {
                    @Override
                    public void onResponse(String successMsg, Object response) {
                        // The reply is cast to SPUser; its mobile becomes the number used from
                        // here on and its nickname is shown in stage two.
                        SPUser user = (SPUser) response;
                        mPhoneNumber = user.getMobile();
                        initSecondInterface(user.getNickName());
                    }
                }, new SPFailureListener(this) {
                    @Override
                    public void onResponse(String errorMsg, int errorNo) {
                        showFailedToast(errorMsg);
                        // A failed lookup also refreshes the image code, since the old one was
                        // just submitted.
                        getPicCode();
                    }
                });
            }
        }
    }

    /**
     * 获取手机验证码
     */
    private void getMobileCode() {
        // The countdown and the disabled button are set before the request goes out, so further
        // taps cannot send again while it is pending.
        mCountDownTimer.start();
        setSendSmsButtonStatus(false);
        // "2" is the scene value; secondNext verifies the code under the same scene.
        SPUserRequest.sendSmsValidateCode(mPhoneNumber, "2", new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object response) {
                showSuccessToast(successMsg);
                // Calling start again restarts the countdown from its full length, so it runs from
                // when the server answered.
                mCountDownTimer.start();
                setSendSmsButtonStatus(false);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorNo) {
                showFailedToast(errorMsg);
                // On failure the countdown stops and the button is restored at once, so the user
                // can retry without waiting.
                mCountDownTimer.cancel();
                verificationCodeTv.setText(getString(R.string.register_btn_re_code_done));
                setSendSmsButtonStatus(true);
            }
        });
    }

    /**
     * 第二步下一步
     */
    private void secondNext() {
        String checkCode = verificationCodeEt.getText().toString();
        // mobile, check_code and scene together identify the code to verify; stage three opens
        // only if the server accepts it.
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", mPhoneNumber);
        requestParams.put("check_code", checkCode);
        requestParams.put("scene", "2");
        SPUserRequest.checkSms(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object response) {
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errorMsg, int errorNo) {
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 完成
     */
    private void done() {
        String strFirst = newPwdEt.getText().toString();
        String strSecond = againPwdEt.getText().toString();
        // Both entries must pass SPUtils.checkPassword before they are compared, so a format error
        // is reported ahead of a mismatch.
        if (SPUtils.checkPassword(strFirst) && SPUtils.checkPassword(strSecond)) {
            if (!strFirst.equals(strSecond)) {
                showToast("两次输入的密码不一致");
                return;
            }
        } else {
            showToast(getString(R.string.register_error_info));
            return;
        }
        RequestParams requestParams = new RequestParams();
        try {
            // Only the hashed form of the password is sent, together with the number carried over
            // from stage one.
            requestParams.put("password", SPUtils.md5WithAuthCode(strFirst));
            requestParams.put("mobile", mPhoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUserRequest.forgetPassword(requestParams, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object response) {
                showToast(successMsg);
                // On success the login screen opens and this screen finishes, so back does not
                // return to the reset flow.
                Intent intent = new Intent(SPFindPasswordActivity.this, SPLoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorNo) {
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * 初始化第二个界面
     *
     * @param name 用户名
     */
    @SuppressLint("SetTextI18n")
    private void initSecondInterface(String name) {
        // The server's SMS timeout is in seconds; for example 60 gives a 60000 ms countdown
        // ticking every 1000 ms.
        mCountDownTimer = new CheckCodeCountTimer(SPServerUtils.getSmsTimeOut() * 1000, 1000);
        checkCodeTv.setText("请输入" + mPhoneNumber + "收到的校验码");
        // The name comes from the server's account lookup, not from what the user typed.
        userNameTv.setText("用户名：" + name);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after destroy; the null check covers sessions
        // that never reached stage two.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 倒计时
     */
    private class CheckCodeCountTimer extends CountDownTimer {
        CheckCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated by integer division: 59500 ms remaining shows as 59.
            verificationCodeTv.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button text is reset and the button is enabled for a
            // resend.
            verificationCodeTv.setText(getString(R.string.register_btn_re_code_done));
            setSendSmsButtonStatus(true);
        }
    }

    /**
     * true enables the SMS button and false disables it; the countdown, its end and the send
     * callbacks all go through here.
     */
    public void setSendSmsButtonStatus(boolean isResend) {
        if (isResend) {
            verificationCodeTv.setEnabled(true);
        } else {
            verificationCodeTv.setEnabled(false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stage-one next is enabled only while both the phone field and the image code field
            // are non-empty.
            if (mobileEt.getText().length() == 0 || checkCodeEt.getText().length() == 0) {
                firstNextTv.setEnabled(false);
            } else {
                firstNextTv.setEnabled(true);
            }
        }
    };

    private TextWatcher textWatcherSecond = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Uses the edited text directly because this watcher serves only the SMS code field.
            if (editable.length() == 0) {
                secondNextTv.setEnabled(false);
            } else {
                secondNextTv.setEnabled(true);
            }
        }
    };

    private TextWatcher textWatcherDone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Done is enabled only while both password fields have text; their content is checked
            // in done().
            if (newPwdEt.getText().length() == 0 || againPwdEt.getText().length() == 0) {
                doneTv.setEnabled(false);
            } else {
                doneTv.setEnabled(true);
            }
        }
    };
}
