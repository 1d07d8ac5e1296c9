/*
 * Holds one category; parentId is read from parent_id, while id and name use their own names as
 * keys.
 */
package com.telrolin.shop.model;

/**
 * A goods category (商品分类); top-level ones have parent id 0.
 */
public class SPCategory implements SPModel {

    private int id;
    private String name;
    private int parentId;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"parentId", "parent_id"};
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }
}
