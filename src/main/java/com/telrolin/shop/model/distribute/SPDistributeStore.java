/*
 * Holds the micro shop's editable settings; each field has a getter and a setter, and
 * replaceKeyFromPropertyName ties each one to the server's key.
 */
package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;

/**
 * The distributor's micro shop settings: name, owner, contact and cover image (5:2).
 */
public class SPDistributeStore implements SPModel {

    private String storeName; // 店铺名称
    private String trueName; // 真实姓名
    /**
     * tel is kept as text, so leading zeros and a plus sign are kept as sent.
     */
    private String tel; // 手机号
    private String qQ; // QQ
    private String storeImg; // 店铺封面图片路径

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Two keys differ from the field names beyond case: tel comes from mobile and qQ from qq,
        // so renaming either field means changing its pair too.
        return new String[]{
                "storeName", "store_name",
                "trueName", "true_name",
                "tel", "mobile",
                "qQ", "qq",
                "storeImg", "store_img"};
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getqQ() {
        return qQ;
    }

    public void setqQ(String qQ) {
        this.qQ = qQ;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }
}
