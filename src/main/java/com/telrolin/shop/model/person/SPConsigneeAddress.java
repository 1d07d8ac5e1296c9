/*
 * Carries one delivery address. It is Serializable, and every field except addressID has a setter,
 * so a copy can be filled in field by field. Each region level is stored twice, as an id and as a
 * display name; a caller that changes one should change the other, or the two will disagree.
 * Multi-word fields get snake_case keys from replaceKeyFromPropertyName.
 */
package com.telrolin.shop.model.person;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A consignee address of the user: who receives, the region by level (ids and names) and the
 * street. isDefault is "1" for the user's default address.
 */
public class SPConsigneeAddress implements SPModel, Serializable {

    /**
     * Has no setter, so an address built in code keeps a null id.
     */
    private String addressID;
    private String consignee;
    private String mobile;
    /**
     * Region ids; each pairs with the *Name field of the same level further down.
     */
    private String province;
    private String city;
    private String district;
    private String town;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String townName;
    private String address;
    private String isDefault;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Single-word fields such as consignee, mobile, province, city and address have no pair
        // here.
        return new String[]{
                "addressID", "address_id",
                "provinceName", "province_name",
                "cityName", "city_name",
                "districtName", "district_name",
                "townName", "town_name",
                "isDefault", "is_default"
        };
    }

    public String getAddressID() {
        return addressID;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * Kept as text: compare with "1" using equals, not ==, since the default address is marked
     * "1".
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
