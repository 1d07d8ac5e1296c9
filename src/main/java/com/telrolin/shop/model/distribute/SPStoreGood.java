/*
 * Describes one goods row of the micro shop; all six fields map to snake_case keys through the
 * pairs below, prices stay text as the server sends them, and every field has a getter and a
 * setter.
 */
package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;

/**
 * A goods item on sale in the distributor's micro shop.
 */
public class SPStoreGood implements SPModel {

    private String goodsId; // 商品id
    private String goodsName; // 商品名称
    private String shopPrice; // 本店价
    private String marketPrice; // 市场价
    /**
     * originalImg takes its name from the JSON key original_img, the same key that SPProduct maps
     * to goodsImg, so the two models hold that value under different names.
     */
    private String originalImg; // 商品图片
    /**
     * salesSum is an int, so an instance whose count was never set reads 0.
     */
    private int salesSum; // 销量

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "shopPrice", "shop_price",
                "marketPrice", "market_price",
                "originalImg", "original_img",
                "salesSum", "sales_sum"};
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public int getSalesSum() {
        return salesSum;
    }

    public void setSalesSum(int salesSum) {
        this.salesSum = salesSum;
    }
}
