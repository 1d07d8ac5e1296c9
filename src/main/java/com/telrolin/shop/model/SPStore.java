package com.telrolin.shop.model;

/**
 * A distributor's shop as the store detail request returns it: its name and opening time (PHP
 * seconds, as text).
 */
public class SPStore implements SPModel {

    private String storeName;
    private String storeTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"storeName", "store_name", "storeTime", "store_time"};
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTime() {
        return storeTime;
    }
}
