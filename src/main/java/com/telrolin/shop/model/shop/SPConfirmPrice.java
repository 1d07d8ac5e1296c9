/*
 * Holds the price breakdown of an order being confirmed, with every amount, count and point value
 * kept as a String. The class only stores values and lists key pairs. It does no arithmetic and
 * does not check that the parts match the totals.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

public class SPConfirmPrice implements SPModel, Serializable {

    /**
     * All twelve fields are text, so parse them before doing sums, e.g. with new
     * BigDecimal(shippingPrice), and allow for null on any field that was never set.
     */
    private String shippingPrice;
    private String couponPrice;
    private String userMoney;
    private String integralMoney;
    /**
     * payPoints sits beside the money fields but is also a String, so a point count needs parsing
     * too.
     */
    private String payPoints;
    /**
     * orderAmount and totalAmount are separate fields with separate keys, order_amount and
     * total_amount; the class holds no relation between them.
     */
    private String orderAmount;
    private String totalAmount;
    private String goodsPrice;
    private String totalNum;
    private String orderPromAmount;

    private String depositPrice;
    private String balancePrice;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Each field has exactly one pair, camelCase name then snake_case key, e.g.
        // orderPromAmount then order_prom_amount: 12 pairs from 24 strings. A field added later
        // gets no pair unless both strings are added here.
        return new String[] {
                "shippingPrice", "shipping_price",
                "couponPrice", "coupon_price",
                "userMoney", "user_money",
                "integralMoney", "integral_money",
                "payPoints", "pay_points",
                "orderAmount", "order_amount",
                "totalAmount", "total_amount",
                "goodsPrice", "goods_price",
                "totalNum", "total_num",
                "orderPromAmount", "order_prom_amount",
                "depositPrice","deposit_price",
                "balancePrice","balance_price"
        };
    }
    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public void setIntegralMoney(String integralMoney) {
        this.integralMoney = integralMoney;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getOrderPromAmount() {
        return orderPromAmount;
    }

    public void setOrderPromAmount(String orderPromAmount) {
        this.orderPromAmount = orderPromAmount;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(String balancePrice) {
        this.balancePrice = balancePrice;
    }
}
