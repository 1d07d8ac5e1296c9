package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * One value of a goods spec (for example "红色" of "颜色"): id is its spec item id.
 */
public class SPProductSpec implements SPModel, Serializable {

    private String id; // 规格项id
    private String specName; // 规格名, e.g. 颜色
    private String item; // 规格项, e.g. 红色

    @Override
    public String[] replaceKeyFromPropertyName() {
        // id reads item_id, so it is the id of the spec item, not of the spec; item is not
        // renamed.
        return new String[]{"id", "item_id", "specName", "spec_name"};
    }

    public String getId() {
        return id;
    }

    public String getSpecName() {
        return specName;
    }

    public String getItem() {
        return item;
    }
}
