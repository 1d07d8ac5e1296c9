/*
 * Carries two commission totals as server text, each read from its snake_case key through the
 * pairs below.
 */
package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;

/**
 * The distributor's commission: today's and the earned (finished orders') total.
 */
public class SPDistributeMoney implements SPModel {

    private String todayMoney;
    private String achieveMoney;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs alternate property name and JSON key, so the array's length must stay even.
        return new String[]{"todayMoney", "today_money", "achieveMoney", "achieve_money"};
    }

    public String getTodayMoney() {
        return todayMoney;
    }

    public String getAchieveMoney() {
        return achieveMoney;
    }
}
