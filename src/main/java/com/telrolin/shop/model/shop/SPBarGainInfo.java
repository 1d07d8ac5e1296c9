/*
 * Describes one bargain goods with read-only fields; each multi-word field is paired with a
 * snake_case key.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A goods on bargain: start and floor prices, end time (seconds).
 */
public class SPBarGainInfo implements SPModel, Serializable {

    private String goodsId;
    private String itemId;
    private String goodsName;
    /**
     * Prices stay strings; parse them before comparing the start price with the floor price.
     */
    private String startPrice;
    private String endPrice;
    /**
     * A long count of seconds; multiply it by 1000 for a millisecond-based clock.
     */
    private long endTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"goodsId", "goods_id", "itemId", "item_id", "goodsName", "goods_name",
                "startPrice", "start_price", "endPrice", "end_price", "endTime", "end_time"};
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public long getEndTime() {
        return endTime;
    }
}
