package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;

/**
 * An order of the distributor's team: the buyer, the order's amount, the commission it brings and
 * its status (0 unpaid, 1 paid, 2 received, 3 finished).
 */
public class SPDistributeOrder implements SPModel {

    private String orderSn;
    private String nickname;
    private String goodsPrice;
    private String money;
    private int level;
    private int status;
    private long createTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // nickname, money, level and status are read under their own names. money is the
        // commission, and goodsPrice is the order's amount.
        return new String[]{"orderSn", "order_sn", "goodsPrice", "goods_price", "createTime", "create_time"};
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getMoney() {
        return money;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
