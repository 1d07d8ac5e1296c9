/*
 * Confirms a pre-sale order through the base screen's flow, adding the promotion to every figures
 * and submit request and showing the deposit and balance.
 */
package com.telrolin.shop.activity.shop;

import com.loopj.android.http.RequestParams;
import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPConfirmOrder;
import com.telrolin.shop.model.shop.SPConfirmPrice;

/**
 * Confirm a pre-sale order (promId, num): the deposit is paid now, the rest before shipping.
 */
public class SPConfirmPreSellOrderActivity extends SPConfirmNormalOrderActivity {

    /**
     * This action replaces any buy_now or combination action the base set, since each key keeps
     * one value.
     */
    @Override
    RequestParams orderParams() {
        RequestParams params = super.orderParams();
        params.put("action", "pre_sell");
        params.put("prom_id", getIntent().getStringExtra("promId"));
        params.put("goods_num", getIntent().getStringExtra("num"));
        return params;
    }

    @Override
    void showOrder(SPConfirmOrder order) {
        super.showOrder(order);
        SPConfirmPrice price = order.getPrice();
        // Shows the deposit due now and the balance due later.
        showTypeLine(getString(R.string.presell_deposit, price.getDepositPrice(), price.getBalancePrice()));
    }
}
