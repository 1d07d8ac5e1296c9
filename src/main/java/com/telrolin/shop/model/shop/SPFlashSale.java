package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

/**
 * A flash sale (抢购): a time slot (start and end, seconds) or one goods of a slot, with its sale
 * price, shop price and how much of it is sold.
 */
public class SPFlashSale implements SPModel {

    private String goodsId;
    private String goodsName;
    private String originalImg;
    private String shopPrice;
    /**
     * price is the flash-sale price and shopPrice the usual one; both are text.
     */
    private String price;
    private int goodsNum;
    private int buyNum;
    /**
     * percent is a whole number, unlike the money fields, which are text.
     */
    private int percent;
    /**
     * startTime and endTime are in seconds, so multiply by 1000 for milliseconds.
     */
    private long startTime;
    private long endTime;

    /**
     * percent is not listed; it and price are not renamed.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"goodsId", "goods_id", "goodsName", "goods_name", "originalImg", "original_img", "shopPrice", "shop_price",
                "goodsNum", "goods_num", "buyNum", "buy_num", "startTime", "start_time", "endTime", "end_time"};
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getPercent() {
        return percent;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
