/*
 * Shows the logged-in user's balance and frozen balance, and turns each tap into the matching
 * follow-up screen. initEvent registers this activity as the click listener for all seven
 * clickable views, so every tap lands in onClick. Withdraw and top-up open their screens directly.
 * The four history rows first store a title and URL in fields, then ask the server whether the
 * login token is still valid. Only when that check succeeds does toExchange open the shared web
 * screen with the stored pair.
 */
package com.telrolin.shop.activity.person.catipal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPUserRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;

/**
 * @desciption 资金账户管理
 */
public class SPAccountManageActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.frozen_balance_tv)
    TextView frozenBalanceTv;
    @BindView(R.id.top_up_tv)
    TextView topUpTv;
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;
    @BindView(R.id.balance_detail_view)
    RelativeLayout balanceDetailView;
    @BindView(R.id.point_detail_view)
    RelativeLayout pointDetailView;
    @BindView(R.id.recharge_history_view)
    RelativeLayout rechargeHistoryView;
    @BindView(R.id.withdraw_history_view)
    RelativeLayout withdrawHistoryView;

    /**
     * Cached from the application in initData and read later by the withdraw and top-up branches
     * of onClick.
     */
    private SPUser user;
    /**
     * Written by the four history rows in onClick and read by toExchange only after the token
     * check returns, so the values stored last at that moment are the ones used.
     */
    private String title = "";
    private String webUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content view is set, so this
        // call has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // The @BindView fields stay null until this runs, so it must come before super.init() and
        // before any of the callbacks below that touch the views.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        backRl.setOnClickListener(this);
        topUpTv.setOnClickListener(this);
        withdrawTv.setOnClickListener(this);
        balanceDetailView.setOnClickListener(this);
        pointDetailView.setOnClickListener(this);
        rechargeHistoryView.setOnClickListener(this);
        withdrawHistoryView.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Takes the user from the application-wide login state rather than from the intent. The
        // balance text is shown exactly as the model returns it.
        user = SPMobileApplication.getInstance().getLoginUser();
        balanceTv.setText(user.getUserMoney());
        frozenBalanceTv.setText("冻结余额：" + user.getFrozenMoney());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl: {
                this.finish();
            }
            break;
            case R.id.withdraw_tv: {
                Intent intent = new Intent(this, SPWithdrawActivity.class);
                // The whole SPUser goes as an extra, which compiles only because SPUser is passed
                // through one of Intent's Serializable or Parcelable overloads.
                intent.putExtra("user", user);
                startActivity(intent);
            }
            break;
            case R.id.top_up_tv: {
                Intent intent = new Intent(this, SPTopUpActivity.class);
                // Top-up needs only the balance string, which SPTopUpActivity displays under the
                // key "usermoney".
                intent.putExtra("usermoney", user.getUserMoney());
                startActivity(intent);
            }
            break;
            case R.id.balance_detail_view: {
                // Each history row follows the same steps: set the title, set the URL, then run
                // the token check. Nothing opens until the server answers.
                title = getResources().getString(R.string.capital_account_detail);
                webUrl = "https://www.shop.example//index.php?m=Api&c=User&a=account_list";
                checkTokenPastDue();
            }
            break;
            case R.id.point_detail_view: {
                title = getResources().getString(R.string.capital_point_detail);
                webUrl = "https://www.shop.example//index.php?m=Api&c=User&a=points_list";
                checkTokenPastDue();
            }
            break;
            case R.id.recharge_history_view: {
                title = getResources().getString(R.string.capital_recharge_history);
                webUrl = "https://www.shop.example//index.php?m=Api&c=User&a=recharge_list";
                checkTokenPastDue();
            }
            break;
            case R.id.withdraw_history_view: {
                title = getResources().getString(R.string.capital_withdraw_history);
                webUrl = "https://www.shop.example//index.php?m=Api&c=User&a=withdrawals_list";
                checkTokenPastDue();
            }
            break;
            default: {

            }
        }
    }

    /**
     * Asks the server for the token status. On success it goes on to the web screen. On failure it
     * reacts only when SPUtils.isTokenExpire recognises the error code, sending the user to login
     * tagged "CapitalManage". Any other failure code gets no response in this method.
     */
    private void checkTokenPastDue() {
        SPUserRequest.getTokenStatus(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object object) {
                toExchange();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String errMsg, int errCode) {
                //token过期 重新登录
                if (SPUtils.isTokenExpire(errCode)) {
                    toLoginPage("CapitalManage");
                }
            }
        });
    }

    /**
     * Opens the shared web screen using whatever title and URL onClick stored last.
     */
    private void toExchange() {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }
}
