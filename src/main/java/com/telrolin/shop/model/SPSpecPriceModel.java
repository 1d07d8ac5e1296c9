/*
 * Holds one row of a goods item's spec price table, filled from the server through the key pairs
 * below; specName is the one field with a setter and is kept locally.
 */
package com.telrolin.shop.model;

import java.io.Serializable;

/**
 * One spec combination's price row: key is the spec item ids joined by "_" in ascending order.
 */
public class SPSpecPriceModel implements SPModel, Serializable {

    /**
     * Example of the key rule: items 12 and 5 give "5_12", so look-ups must build the key with the
     * ids sorted the same way.
     */
    private String key; // 规格组合key
    private String keyName; // 规格组合名称
    private String specName; // 选中规格的名称(本地)
    private int itemId; // 规格商品id
    private String price; // 价格
    private int storeCount; // 库存
    private String sku; // 商品编号
    private String specImg; // 规格图片
    private int promType; // 活动类型
    private int promId; // 活动id

    @Override
    public String[] replaceKeyFromPropertyName() {
        // key, price and sku have no pair, so they are read under their own names; specName has
        // none either and is set through setSpecName.
        return new String[]{"keyName", "key_name", "itemId", "item_id", "storeCount", "store_count",
                "specImg", "spec_img", "promType", "prom_type", "promId", "prom_id"};
    }

    public String getKey() {
        return key;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getPrice() {
        return price;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getSku() {
        return sku;
    }

    public String getSpecImg() {
        return specImg;
    }

    public int getPromType() {
        return promType;
    }

    public int getPromId() {
        return promId;
    }
}
