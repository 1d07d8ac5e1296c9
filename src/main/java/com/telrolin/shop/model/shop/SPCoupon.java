package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A coupon of the user. Only what the confirm-order screen's coupon choice reads; the coupon
 * screens' issue adds the rest.
 */
public class SPCoupon implements SPModel, Serializable {

    private String couponID;
    private String name;
    private String money;
    private String condition;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"couponID", "id"};
    }

    public String getCouponID() {
        return couponID;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }
}
