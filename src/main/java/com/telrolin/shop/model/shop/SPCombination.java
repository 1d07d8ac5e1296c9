/*
 * Holds one combination offer with accessors only: id, title, description, on-sale flag, start and
 * end times, a price, and its goods. The goods are kept twice, as the raw JSONArray paired with
 * combination_goods and as a typed list of SPCombinationGood. This class never builds that list,
 * so whoever fills the object decides whether it is populated.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class SPCombination implements SPModel, Serializable {
    private String combinationId;
    private String title;
    private String desc;
    /**
     * On-sale flag kept as text; compare its value as a string.
     */
    private String isOnSale;
    /**
     * Start and end times are Strings, with no parsing or ordering check here.
     */
    private String startTime;
    private String endTime;

    private String countPrice;//原价

    private JSONArray combinationGoodsArray;
    /**
     * Stays null until setCombinationGoods is called.
     */
    private List<SPCombinationGood> combinationGoods;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(String isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs run field name then key. title and desc keep their own names, so even unchanged
        // keys get a pair, while the typed combinationGoods list has no pair.
        return new String[] {
                "combinationId", "combination_id",
                "title", "title",
                "desc", "desc",
                "isOnSale", "is_on_sale",
                "startTime", "start_time",
                "endTime", "end_time",
                "combinationGoodsArray", "combination_goods"
                ,"countPrice", "count_price"
        };
    }

    public String getCountPrice() {
        return countPrice;
    }

    public void setCountPrice(String countPrice) {
        this.countPrice = countPrice;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONArray getCombinationGoodsArray() {
        return combinationGoodsArray;
    }

    public void setCombinationGoodsArray(JSONArray combinationGoodsArray) {
        this.combinationGoodsArray = combinationGoodsArray;
    }

    public List<SPCombinationGood> getCombinationGoods() {
        return combinationGoods;
    }

    public void setCombinationGoods(List<SPCombinationGood> combinationGoods) {
        this.combinationGoods = combinationGoods;
    }
}
