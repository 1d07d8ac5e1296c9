/*
 * Holds the logged-in user's identity, token, balances and distribution figures. Money and count
 * values are unparsed strings, while isDistribut is an int. Only userID, token, nickName and
 * userTeamoOrder have setters; every other field has a getter only. replaceKeyFromPropertyName
 * maps camelCase fields to snake_case keys, including the distribution fields declared lower in
 * the class.
 */
package com.telrolin.shop.model.person;

import com.telrolin.shop.model.SPModel;
import com.telrolin.shop.model.distribute.SPTeamOrder;

import java.io.Serializable;

/**
 * A shop user, as the server returns it at login.
 */
public class SPUser implements SPModel, Serializable {

    private String userID;
    /**
     * token has a setter, so it can be replaced on this object. Neither token nor mobile is in any
     * key pair.
     */
    private String token;
    private String mobile;
    private String nickName;
    private String headPic;
    private String userMoney;
    private String frozenMoney;
    private String payPoints;
    private String couponCount;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs are field then key. nickName maps to "nickname" with no underscore, unlike the
        // other keys. withdraw and userTeamoOrder have no pair.
        return new String[]{
                "userID", "user_id",
                "nickName", "nickname",
                "headPic", "head_pic",
                "userMoney", "user_money",
                "frozenMoney", "frozen_money",
                "payPoints", "pay_points",
                "couponCount", "coupon_count",
                "isDistribut", "is_distribut", "distributMoney", "distribut_money", "cashIn", "cash_in",
                "withdrawalTotalMoney", "withdrawal_total_money", "userTotalMoney", "user_total_money",
                "rebateMoney", "rebate_money", "rebateLog", "rebate_log"
        };
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public String getPayPoints() {
        return payPoints;
    }

    /** Commission that can be withdrawn. */
    private String withdraw;

    public String getWithdraw() {
        return withdraw;
    }

    /** Distribution: 1 a distributor; commission earned, in withdrawal, withdrawn; money ever topped up; team orders. */
    private int isDistribut;
    private String distributMoney;
    private String cashIn;
    /**
     * The withdrawn total and the lifetime totals are text, like the other money fields.
     */
    private String withdrawalTotalMoney;
    private String userTotalMoney;
    private String rebateMoney;
    private String rebateLog;
    private SPTeamOrder userTeamoOrder;

    /**
     * Compare with 1. A missing value reads as 0 because the field is a primitive int.
     */
    public int getIsDistribut() {
        return isDistribut;
    }

    public String getDistributMoney() {
        return distributMoney;
    }

    public String getCashIn() {
        return cashIn;
    }

    public String getWithdrawalTotalMoney() {
        return withdrawalTotalMoney;
    }

    public String getUserTotalMoney() {
        return userTotalMoney;
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public String getRebateLog() {
        return rebateLog;
    }

    /**
     * userTeamoOrder is not in the key pairs and has a setter, so it can be attached separately.
     */
    public SPTeamOrder getUserTeamoOrder() {
        return userTeamoOrder;
    }

    public void setUserTeamoOrder(SPTeamOrder userTeamoOrder) {
        this.userTeamoOrder = userTeamoOrder;
    }
}
