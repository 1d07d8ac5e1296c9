/*
 * Shows the fixed setting rows from setting_items and a logout button. Row clicks are routed by
 * position to the nickname, login-password and pay-password screens, passing the logged-in user's
 * nickname or mobile in the value extra. The nickname screen's result comes back through
 * onActivityResult, which sends it to the server and only on success stores it in the
 * application's login user. Logout clears the login user and broadcasts login_change before
 * closing.
 */
package com.telrolin.shop.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.person.SPUser;

/**
 * 设置: nickname, password and pay password rows, and logging out.
 */
public class SPSettingListActivity extends SPBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Ties the nickname screen's result to the check in onActivityResult.
     */
    private static final int REQUEST_NICKNAME = 100;

    @BindView(R.id.setting_list_view)
    ListView settingListView;
    @BindView(R.id.exit_tv)
    TextView exitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.setting_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        // Binding must follow setContentView so the annotated views exist, and precede init, whose
        // steps use them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
        settingListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.setting_items)));
    }

    @Override
    public void initEvent() {
        settingListView.setOnItemClickListener(this);
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                SPMobileApplication.getInstance().setLoginUser(null);
                // Lets receivers of login_change react to the cleared user.
                sendBroadcast(new Intent("login_change"));
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read once per click; rows 0 and 2 take a field from it.
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        // Positions follow the order of setting_items; a position above 2 does nothing.
        switch (position) {
            case 0://昵称
                Intent nickIntent = new Intent(this, SPChangeNickNameActivity.class);
                nickIntent.putExtra("value", user.getNickName());
                startActivityForResult(nickIntent, REQUEST_NICKNAME);
                break;
            case 1://登录密码
                startActivity(new Intent(this, SPChangePwdActivity.class));
                break;
            case 2://支付密码
                Intent payIntent = new Intent(this, SPPayPwdActivity.class);
                payIntent.putExtra("value", user.getMobile());
                startActivity(payIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled nickname edit, another request code or a missing intent changes nothing.
        if (requestCode != REQUEST_NICKNAME || resultCode != RESULT_OK || data == null) {
            return;
        }
        final String nickName = data.getStringExtra("value");
        SPUserRequest.updateNickName(nickName, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The local user changes only after the server accepts; setLoginUser stores the
                // edited object.
                SPUser user = SPMobileApplication.getInstance().getLoginUser();
                user.setNickName(nickName);
                SPMobileApplication.getInstance().setLoginUser(user);
                showSuccessToast(msg);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
