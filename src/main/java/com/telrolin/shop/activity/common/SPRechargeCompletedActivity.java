/*
 * Top-up result screen. It shows the amount from extra tradeFee, and a tap on check_order_tv opens
 * the account overview and closes this screen.
 */
package com.telrolin.shop.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrolin.shop.R;
import com.telrolin.shop.activity.person.catipal.SPAccountManageActivity;

/**
 * 充值完成: the amount topped up (extra tradeFee); check_order_tv opens the account overview.
 */
public class SPRechargeCompletedActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.check_order_tv)
    TextView checkOrderTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView, which reads whether to add the title bar.
        setCustomerTitle(true, true, getString(R.string.capital_recharge_completed));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_completed);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The fee text is put into the amount string resource, which does the formatting.
        payMoneyTv.setText(getString(R.string.capital_recharge_money, getIntent().getStringExtra("tradeFee")));
    }

    @Override
    public void initEvent() {
        checkOrderTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, SPAccountManageActivity.class));
        // Finishing after the jump keeps back from returning to this screen.
        finish();
    }
}
