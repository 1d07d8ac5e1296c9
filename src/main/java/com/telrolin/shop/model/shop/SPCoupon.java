package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

/**
 * A coupon: money off once an order reaches condition; for the whole shop, one goods (goodsId) or
 * one category (categoryId). isget is 1 when the user has claimed it; useEndTime in seconds.
 */
public class SPCoupon implements SPModel {

    private String couponID;
    private String name;
    /**
     * money and condition are text. For example, with condition 100 and money 10, an order of 120
     * pays 110.
     */
    private String money;
    private String condition;
    private String useTypeTitle;
    private String couponImg;
    private String goodsId;
    /**
     * The key is cat_id, not category_id.
     */
    private String categoryId;
    /**
     * This is an int, not text; setIsget lets a coupon be marked claimed on the client.
     */
    private int isget;
    /**
     * useEndTime is in seconds, so multiply by 1000 for Java time.
     */
    private long useEndTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "couponID", "coupon_id",
                "useTypeTitle", "use_type_title",
                "couponImg", "coupon_img",
                "goodsId", "goods_id",
                "categoryId", "cat_id",
                "useEndTime", "use_end_time"
        };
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

    public String getUseTypeTitle() {
        return useTypeTitle;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getIsget() {
        return isget;
    }

    public void setIsget(int isget) {
        this.isget = isget;
    }

    public long getUseEndTime() {
        return useEndTime;
    }
}
