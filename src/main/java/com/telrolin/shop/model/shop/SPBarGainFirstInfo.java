/*
 * Holds a first-bargain record as text fields, with the user kept twice: as a raw users JSONObject
 * and as a typed SPUser. It does no work beyond accessors and key pairs. Neither user field is
 * filled from the other here, so both must be set if both are read.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;
import com.telrolin.shop.model.person.SPUser;

import org.json.JSONObject;

public class SPBarGainFirstInfo implements SPModel {

    private String id;//砍价编号
    private String bargainId;//活动编号
    private String goodsNum;//商品数量
    /**
     * A String code, so compare it as text, e.g. "3".equals(isEnd).
     */
    private String isEnd;//	0 活动进行中，1活动已结束,2，砍价成功未下单，3砍价成功已下单，4，砍价失败
    /**
     * The field and its accessors use the name addtTime as written; its key pair takes add_time.
     */
    private String addtTime;//添加时间
    private JSONObject users;
    private SPUser user;
    private String endPrice;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs run field name then key; id, users and user have none.
        return new String[]{"bargainId", "bargain_id", "goodsNum", "goods_num", "goodsName", "end_price", "addtTime", "add_time", "isEnd", "is_end", "endPrice", "end_price"};
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBargainId() {
        return bargainId;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getAddtTime() {
        return addtTime;
    }

    public void setAddtTime(String addtTime) {
        this.addtTime = addtTime;
    }

    public JSONObject getUsers() {
        return users;
    }

    public void setUsers(JSONObject users) {
        this.users = users;
    }

    public SPUser getUser() {
        return user;
    }

    public void setUser(SPUser user) {
        this.user = user;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }
}
