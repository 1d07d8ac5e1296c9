package com.telrolin.shop.model.person;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A shop user, as the server returns it at login.
 */
public class SPUser implements SPModel, Serializable {

    private String userID;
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
        return new String[]{
                "userID", "user_id",
                "nickName", "nickname",
                "headPic", "head_pic",
                "userMoney", "user_money",
                "frozenMoney", "frozen_money",
                "payPoints", "pay_points",
                "couponCount", "coupon_count"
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
}
