package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A coupon: money off from a condition (order amount). Plain form for the goods page and the
 * coupon center's rows; the coupons issue (11) owns this class and completes it.
 */
public class SPCoupon implements SPModel, Serializable {

    private String couponID;
    private String name;
    private String money;
    private String condition;
    private String couponImg;
    private String useTypeTitle;
    private int isget;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"couponID", "id", "couponImg", "coupon_img", "useTypeTitle", "use_type_title"};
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

    public String getCouponImg() {
        return couponImg;
    }

    public String getUseTypeTitle() {
        return useTypeTitle;
    }

    public int getIsget() {
        return isget;
    }

    public void setIsget(int isget) {
        this.isget = isget;
    }
}
