package com.telrolin.shop.model.order;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * An order of the logged-in user.
 */
public class SPOrder implements SPModel, Serializable {

    private String orderId;
    private String orderSn;
    private String orderAmount;
    private int promType;
    private boolean lifting;
    private int payStatus;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "orderId", "order_id",
                "orderSn", "order_sn",
                "orderAmount", "order_amount",
                "promType", "prom_type",
                "payStatus", "pay_status"
        };
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getPromType() {
        return promType;
    }

    public boolean isLifting() {
        return lifting;
    }

    public void setLifting(boolean lifting) {
        this.lifting = lifting;
    }

    /** 1: paid. */
    public int getPayStatus() {
        return payStatus;
    }
}
