/*
 * Holds one group-buy item's prices and counts with plain accessors; it does not implement
 * SPModel, so it lists no key pairs.
 */
package com.telrolin.shop.model.shop;

/**
 * 团购商品属性
 */
public class SPGroupListModel {

    private String rebate;
    /**
     * The three int fields default to 0 when unset; the String prices stay null.
     */
    private int virtual_num;   //团购成团数

    private String goods_price;  //商品金额
    private String price;   //团购金额
    private int buy_num;    //总共购买数
    private int item_id;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    /**
     * Most accessor names drop the underscore, e.g. getVirtualnum for virtual_num; only item_id
     * keeps it, in getItem_id and setItem_id.
     */
    public int getVirtualnum() {
        return virtual_num;
    }

    public void setVirtualnum(int virtual_num) {
        this.virtual_num = virtual_num;
    }

    public int getBuynum() {
        return buy_num;
    }

    public void setBuynum(int buy_num) {
        this.buy_num = buy_num;
    }

    public String getGoodsprice() {
        return goods_price;
    }

    public void setGoodsprice(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
