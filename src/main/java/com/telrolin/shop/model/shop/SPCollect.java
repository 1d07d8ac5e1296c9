/*
 * A read-only record of one collected goods, with snake_case keys for all four fields.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

/**
 * A goods the user has collected (收藏).
 */
public class SPCollect implements SPModel {

    private String goodsID;
    private String goodsName;
    /**
     * The price is text, not a number, so format or parse it where it is used.
     */
    private String shopPrice;
    private String originalImg;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // goodsID ends in a capital ID while its key is goods_id; this pair bridges that spelling.
        return new String[]{
                "goodsID", "goods_id",
                "goodsName", "goods_name",
                "shopPrice", "shop_price",
                "originalImg", "original_img"
        };
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getOriginalImg() {
        return originalImg;
    }
}
