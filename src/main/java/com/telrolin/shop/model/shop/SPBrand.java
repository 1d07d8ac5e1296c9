package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

/**
 * A brand of the brand street (品牌街): its id and logo.
 */
public class SPBrand implements SPModel {

    private String brandId;
    private String logo;

    /**
     * Only brandId is renamed; logo is not listed.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"brandId", "brand_id"};
    }

    public String getBrandId() {
        return brandId;
    }

    public String getLogo() {
        return logo;
    }
}
