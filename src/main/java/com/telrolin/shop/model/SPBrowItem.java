/*
 * Holds one browsing-history visit as parsed from the server, plus a local check flag for edit
 * mode.
 */
package com.telrolin.shop.model;

/**
 * One visit of a goods in the browsing history; check marks it for deletion in edit mode.
 */
public class SPBrowItem implements SPModel {

    private String visitId;
    private String goodsId;
    private String goodsName;
    private String shopPrice;
    private String goodsImg;
    private int categoryID;
    /**
     * Not in the key table and false by default, so every parsed item starts unchecked; only
     * setCheck changes it.
     */
    private boolean check;

    /**
     * Pairs field names with server keys: goodsImg comes from original_img and categoryID from
     * cat_id, not from keys that echo their names.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "visitId", "visit_id",
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "shopPrice", "shop_price",
                "goodsImg", "original_img",
                "categoryID", "cat_id"
        };
    }

    public String getVisitId() {
        return visitId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
