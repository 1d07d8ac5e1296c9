/*
 * Loads the user's distribution figures once with SPPersonRequest.getDistributionData and copies
 * six of them from the returned SPUser into text views. The same SPUser is kept in user and handed
 * to SPWithdrawActivity when the button is pressed, so the withdraw screen starts from the figures
 * shown here.
 */
package com.telrolin.shop.activity.person.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.person.catipal.SPWithdrawActivity;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.distribute.SPDistributeModel;
import com.telrolin.shop.model.person.SPUser;

/**
 * 团队佣金: the commission that can be withdrawn, earned in all, being withdrawn and withdrawn,
 * the team's commission and its number of orders; 提现 withdraws the commission.
 */
public class SPTeamCommissionActivity extends SPBaseActivity implements View.OnClickListener {

    private TextView withdrawTv, totalTv, cashInTv, withdrawnTv, rebateTv, rebateLogTv, withdrawBtn;
    /**
     * Stays null until the load succeeds. onClick checks it.
     */
    private SPUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.distribution_team_commission));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_commission);
        super.init();
    }

    @Override
    public void initSubViews() {
        withdrawTv = (TextView) findViewById(R.id.commission_withdraw_tv);
        totalTv = (TextView) findViewById(R.id.commission_total_tv);
        cashInTv = (TextView) findViewById(R.id.commission_cash_in_tv);
        withdrawnTv = (TextView) findViewById(R.id.commission_withdrawn_tv);
        rebateTv = (TextView) findViewById(R.id.commission_rebate_tv);
        rebateLogTv = (TextView) findViewById(R.id.commission_rebate_log_tv);
        withdrawBtn = (TextView) findViewById(R.id.commission_withdraw_btn);
    }

    @Override
    public void initEvent() {
        withdrawBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPPersonRequest.getDistributionData(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object data) {
                hideLoadingSmallToast();
                // The response is an SPDistributeModel, and only its user part is used.
                user = ((SPDistributeModel) data).getUserModel();
                // Values are shown as the server sends them. Only the rebate money gets a ¥ prefix
                // and the rebate count a 笔 suffix; for example, a rebate log of 5 shows as "5笔".
                withdrawTv.setText(user.getWithdraw());
                totalTv.setText(user.getDistributMoney());
                cashInTv.setText(user.getCashIn());
                withdrawnTv.setText(user.getWithdrawalTotalMoney());
                rebateTv.setText("¥" + user.getRebateMoney());
                rebateLogTv.setText(user.getRebateLog() + "笔");
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Pressing before the data arrives, or after the load failed, does nothing.
        if (user == null) {
            return;
        }
        // status 1: the withdrawal screen takes the commission, not the balance.
        Intent intent = new Intent(this, SPWithdrawActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("status", 1);
        startActivity(intent);
    }
}
