package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

/**
 * A UnionPay trade: its number (tn) and the signature a successful payment hands back.
 */
public class UnionPayInfo implements SPModel {

    private String tn;
    /**
     * signature is only filled once a payment succeeds.
     */
    private String signature;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // This returns an empty array, not null; no field is renamed.
        return new String[0];
    }

    public String getTn() {
        return tn;
    }

    public String getSignature() {
        return signature;
    }
}
