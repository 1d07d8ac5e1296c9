package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A pickup point (自提点) with its position (lat, lng as text) and hours; select is 1 while it is the chosen one.
 */
public class SPLiftingAddress implements SPModel, Serializable {

    private int shopId;
    /**
     * select has a setter so the page can mark the chosen point. Keep exactly one point at 1.
     */
    private int select;
    private String shopName;
    /**
     * fullAddress comes with the point list; shopAddress comes from an order's pickup block.
     */
    private String fullAddress;
    /** The point's address as an order's pickup block gives it. */
    private String shopAddress;
    private String phone;
    private String workTime;
    private String workDay;
    /**
     * lat and lng are text, so parse them to double before placing the point on a map.
     */
    private String lat;
    private String lng;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // select, phone, lat and lng are not listed.
        return new String[]{
                "shopId", "shop_id",
                "shopName", "shop_name",
                "fullAddress", "full_address",
                "shopAddress", "shop_address",
                "workTime", "work_time",
                "workDay", "work_day"
        };
    }

    public int getShopId() {
        return shopId;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getShopName() {
        return shopName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getShopAddress() {
        return shopAddress;
    }
}
