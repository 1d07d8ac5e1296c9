/*
 * Collects the old password and a new password typed twice, checks them locally, and sends the
 * change request only when every check passes. Each check that fails shows its own toast and
 * stops, so nothing reaches the server. A loading toast covers the request and is hidden in both
 * the success and the failure callbacks. Success closes the screen, while failure leaves it open
 * with the fields intact for another try.
 */
package com.telrolin.shop.activity.person.user;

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
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPChangePwdActivity extends SPBaseActivity implements View.OnClickListener{
    @BindView(R.id.old_password_et)
    EditText oldPwdEt;
    @BindView(R.id.password_et)
    EditText newPwdEt;
    @BindView(R.id.re_password_et)
    EditText rePwdEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getString(R.string.title_modify_password));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initEvent() {
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                confirm();
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: old empty, new empty, confirmation
     * empty, new and confirmation differ, then the password rule on the new value. For example,
     * old "a", new "abc" and confirmation "abd" pass the empty checks and stop at the mismatch
     * toast.
     */
    private void confirm(){
        String oldPwd = oldPwdEt.getText().toString();
        String newPwd = newPwdEt.getText().toString();
        String rePwd = rePwdEt.getText().toString();
        if(SPStringUtils.isEmpty(oldPwd)){
            showToast(getString(R.string.modify_pwd_old_pwd_null));
            return;
        }
        if(SPStringUtils.isEmpty(newPwd)){
            showToast(getString(R.string.modify_pwd_new_pwd_null));
            return;
        }
        if(SPStringUtils.isEmpty(rePwd)){
            showToast(getString(R.string.modify_pwd_confirm_pwd_null));
            return;
        }
        if(!newPwd.equals(rePwd)){
            showToast(getString(R.string.modify_pwd_new_confirm_pwd_not_equal));
            return;
        }
        // Only the new password is tested against this rule; the old one is sent exactly as typed.
        if(!SPUtils.checkPassword(newPwd)){
            showToast(getString(R.string.register_error_info));
            return;
        }
        showLoadingSmallToast();
        SPUserRequest.modifyPassword(oldPwd, newPwd, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                finish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    @Override
    public void initSubViews() {

    }
}
