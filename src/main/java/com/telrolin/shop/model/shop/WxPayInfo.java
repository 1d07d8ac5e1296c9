/*
 * Holds the signed fields of one WeChat payment request as read-only strings.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

/**
 * A WeChat pay request as the server signs it.
 */
public class WxPayInfo implements SPModel {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp is a String, not a long, and is kept as sent.
     */
    private String timestamp;
    /**
     * Named packageValue because package is a reserved word in Java, so no field can use that
     * name.
     */
    private String packageValue;
    private String sign;
    private String extData;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Only packageValue needs a pair; the other fields have single-word lowercase names.
        return new String[]{"packageValue", "package"};
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }
}
