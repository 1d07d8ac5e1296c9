package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;
import com.telrolin.shop.model.person.SPUser;

/**
 * The distribution centre's figures: the user (with its team orders), the shop's name and opening
 * time (0: no shop yet), today's and earned commission, the number of buyers, and the level text.
 */
public class SPDistributeModel implements SPModel {

    /**
     * The nested models are not in the key list and are set through the setters below; until then
     * they are null.
     */
    private SPUser userModel;
    private SPDistributeMoney moneyModel;
    private String storeName;
    /**
     * 0 here means there is no shop yet, so check it before formatting it as a date.
     */
    private long storeTime;
    private String salesVolume;
    private String distributLevel;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // The key is spelled "distribut_level" on the server, so keep that spelling when renaming.
        return new String[]{
                "storeName", "store_name",
                "storeTime", "store_time",
                "salesVolume", "sales_volume",
                "distributLevel", "distribut_level"};
    }

    public SPUser getUserModel() {
        return userModel;
    }

    public void setUserModel(SPUser userModel) {
        this.userModel = userModel;
    }

    public SPDistributeMoney getMoneyModel() {
        return moneyModel;
    }

    public void setMoneyModel(SPDistributeMoney moneyModel) {
        this.moneyModel = moneyModel;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getStoreTime() {
        return storeTime;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getDistributLevel() {
        return distributLevel;
    }
}
