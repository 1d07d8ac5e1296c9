package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A combo (搭配购) offered with a goods: its picture, name, price and the most it saves.
 */
public class SPCombinationGood implements SPModel, Serializable {

    /**
     * One class serves both a combo and each goods inside it. Which fields are set depends on the
     * list it was read from.
     */
    private String combinationId;
    private String originalImg;
    private String goodsName;
    /**
     * price is the combo's price, or, for a goods inside a combo, its combo price. It is the only
     * field not renamed.
     */
    private String price;
    /**
     * This is text; parse it before comparing it with other prices.
     */
    private String countPrice;
    private String goodsId; // a goods of a combo: its id and own price (price is then its combo price)
    private String shopPrice;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"combinationId", "combination_id", "originalImg", "original_img", "goodsName", "goods_name",
                "countPrice", "count_price", "goodsId", "goods_id", "shopPrice", "shop_price"};
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getCountPrice() {
        return countPrice;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getShopPrice() {
        return shopPrice;
    }
}
