/*
 * Edits the consignee name and mobile of an address object passed in under the "user" extra.
 * initSubViews copies the address into two text fields. Tapping save checks the phone with
 * SPUtils.isPhoneLegal and writes each non-empty entry back into that same object. It then returns
 * the object under the same "user" key with result code 110 and closes the screen.
 */
package com.telrolin.shop.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.utils.SPUtils;

public class SPChangeLiftingUserActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_mobile_et)
    EditText userMobileEt;
    @BindView(R.id.save_tv)
    TextView saveTv;

    private SPConsigneeAddress userAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate runs, ahead of the layout being inflated.
        super.setCustomerTitle(true, true, "修改提货人");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lifting_user);
        // Binding comes before super.init() so the view fields are already set for any setup that
        // follows.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        // When the extra is absent, userAddress stays null and both fields keep the layout's
        // contents.
        if (getIntent() != null && getIntent().getSerializableExtra("user") != null) {
            userAddress = (SPConsigneeAddress) getIntent().getSerializableExtra("user");
        }
        if (userAddress != null) {
            userNameEt.setText(userAddress.getConsignee());
            userMobileEt.setText(userAddress.getMobile());
        }
    }

    @Override
    public void initEvent() {
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                String name = userNameEt.getText().toString();
                String phone = userMobileEt.getText().toString();
                // The phone is checked before anything is written, so a rejected number leaves the
                // address object untouched and keeps the screen open.
                if (!SPUtils.isPhoneLegal(phone)) {
                    showToast("联系电话有误");
                    return;
                }
                // An empty name keeps the consignee already stored on the address instead of
                // clearing it.
                if (!name.isEmpty()) {
                    userAddress.setConsignee(name);
                }
                if (!phone.isEmpty()) {
                    userAddress.setMobile(phone);
                }
                Intent intent = new Intent();
                intent.putExtra("user", userAddress);
                // The caller must match result code 110 and read the updated address from the
                // "user" extra.
                setResult(110, intent);
                finish();
                break;
        }
    }
}
