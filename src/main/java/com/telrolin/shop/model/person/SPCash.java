/*
 * Holds the withdrawal settings and bound payout accounts as ten read-only strings. The class has
 * no setters and does no arithmetic, so every amount, ratio and quota reaches callers as text they
 * must parse themselves. replaceKeyFromPropertyName gives a snake_case key for each multi-word
 * camelCase field.
 */
package com.telrolin.shop.model.person;

import com.telrolin.shop.model.SPModel;

/**
 * The withdrawal rules (daily quota, amount bounds, fee ratio in percent and fee bounds) and the
 * user's bound Alipay account and WeChat.
 */
public class SPCash implements SPModel {

    /**
     * All limits are kept as String, so a value that was never filled stays null rather than 0;
     * check for null before parsing.
     */
    private String countCash;
    private String minCash;
    private String maxCash;
    private String serviceRatio;
    private String minServiceMoney;
    private String maxServiceMoney;
    private String cashAlipay;
    private String realname;
    private String openid;
    private String nickName;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Alternates a field name with its key. realname and openid appear in no pair, since their
        // names are already single words.
        return new String[]{
                "countCash", "count_cash",
                "minCash", "min_cash",
                "maxCash", "max_cash",
                "serviceRatio", "service_ratio",
                "minServiceMoney", "min_service_money",
                "maxServiceMoney", "max_service_money",
                "cashAlipay", "cash_alipay",
                "nickName", "nick_name"
        };
    }

    public String getCountCash() {
        return countCash;
    }

    public String getMinCash() {
        return minCash;
    }

    public String getMaxCash() {
        return maxCash;
    }

    public String getServiceRatio() {
        return serviceRatio;
    }

    public String getMinServiceMoney() {
        return minServiceMoney;
    }

    public String getMaxServiceMoney() {
        return maxServiceMoney;
    }

    public String getCashAlipay() {
        return cashAlipay;
    }

    public String getRealname() {
        return realname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickName() {
        return nickName;
    }
}
