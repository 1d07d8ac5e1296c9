package com.telrolin.shop.model.distribute;

import com.telrolin.shop.model.SPModel;

/**
 * The micro shop's header: goods still to add, goods added, and the shop itself (storePic).
 */
public class SPStoreInfo implements SPModel {

    /**
     * waitAdd counts how many goods can still be added; 0 means no more can be added.
     */
    private int waitAdd; // 还可添加的商品数
    private int hadAdd; // 已添加的商品数
    private SPDistributeStore storePic; // 店铺信息, filled by the request that reads it

    @Override
    public String[] replaceKeyFromPropertyName() {
        // storePic is read from the key "store". It holds the whole shop model, not just a
        // picture.
        return new String[]{
                "waitAdd", "wait_add",
                "hadAdd", "had_add",
                "storePic", "store"};
    }

    public int getWaitAdd() {
        return waitAdd;
    }

    public void setWaitAdd(int waitAdd) {
        this.waitAdd = waitAdd;
    }

    public int getHadAdd() {
        return hadAdd;
    }

    public void setHadAdd(int hadAdd) {
        this.hadAdd = hadAdd;
    }

    public SPDistributeStore getStorePic() {
        return storePic;
    }

    public void setStorePic(SPDistributeStore storePic) {
        this.storePic = storePic;
    }
}
