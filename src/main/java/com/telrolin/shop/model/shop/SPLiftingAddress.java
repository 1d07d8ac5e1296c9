package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A pickup point (self-pickup shop). Only what the order screens read so far; the pickup checkout
 * (issue 8) adds the rest.
 */
public class SPLiftingAddress implements SPModel, Serializable {

    private String shopName;
    private String shopAddress;
    private String phone;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "shopName", "shop_name",
                "shopAddress", "shop_address"
        };
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getPhone() {
        return phone;
    }
}
