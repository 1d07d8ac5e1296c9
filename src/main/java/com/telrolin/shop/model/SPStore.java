package com.telrolin.shop.model;

/**
 * A distributor's shop as the store detail request returns it: its name and opening time (PHP
 * seconds, as text); or a shop near the user (configured page's store block): picture, name,
 * description, address and distance in km.
 */
public class SPStore implements SPModel {

    private String storeName;
    /**
     * The opening time is text here, but a long in SPDistributeModel, so parse it before using it
     * as seconds.
     */
    private String storeTime;
    private String shopImg;
    private String shopName;
    private String shopDesc;
    private String shopAddress;
    /**
     * distance is not in the key list, so it is read from "distance" as it stands; it is text in
     * km.
     */
    private String distance;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Two reply shapes share this class, and the fields that one shape lacks stay null.
        return new String[]{"storeName", "store_name", "storeTime", "store_time", "shopImg", "shop_img", "shopName", "shop_name",
                "shopDesc", "shop_desc", "shopAddress", "shop_address"};
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getDistance() {
        return distance;
    }
}
