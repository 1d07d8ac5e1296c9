/*
 * Holds one goods item from the server, whatever reply it came from, and through
 * replaceKeyFromPropertyName tells SPMobileHttpRequest.fillModel which snake_case JSON key feeds
 * each camelCase field. Fields with no pair in that table (video, priceLadderList,
 * specPriceModels, specGroupMap, select, groupBuy) are read under their own name or set from
 * outside through their setters. List rows, the goods detail and order rows all share this one
 * class, so any field that nothing sets keeps Java's default: null for text, lists and the map,
 * and 0 for numbers. Every field has a getter, and all but cartId have a setter, so callers can
 * patch an item after it is filled.
 */
package com.telrolin.shop.model;

import com.telrolin.shop.model.shop.SPGroupListModel;
import com.telrolin.shop.model.shop.SPPriceLadder;
import com.telrolin.shop.model.shop.SPProductSpec;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A goods item as the server sends it, in lists, goods details and order rows. Prices are kept as
 * the server's text; counts, activity type and times are numbers. headList is not a plain field:
 * the request that reads it fills it. select is local (the check box of the distribute list).
 */
public class SPProduct implements SPModel, Serializable {

    /**
     * Ids here are text, so compare them with equals; a numeric id from another model has to be
     * turned into text first.
     */
    private String goodsId; // 商品id
    private String goodsName; // 商品名称
    private String goodsRemark; // 商品简介
    private String goodsImg; // 商品图片
    /**
     * Prices must be parsed before any sum or comparison, and the caller has to handle null or
     * text that is not a number; BigDecimal keeps cents exact where double would not.
     */
    private String shopPrice; // 本店价
    private String marketPrice; // 市场价
    private String goodsPrice; // 订单中的商品价格
    private String memberGoodsPrice; // 订单中的会员折扣价
    private String catId; // 分类id
    /**
     * storeCount, salesSum and virtualSalesSum are ints, so an item whose count was never set
     * reads 0, the same as a real zero.
     */
    private int storeCount; // 库存
    private int salesSum; // 销量
    private int virtualSalesSum; // 虚拟销量
    private String favorableRate; // 好评率
    /**
     * isVirtual is text, not a boolean; test it with "1".equals(isVirtual), which is also false
     * when it is null.
     */
    private String isVirtual; // 是否虚拟商品: 1 是
    private int exchangeIntegral; // 可兑换积分
    private String giveIntegral; // 赠送积分
    private String video; // 视频地址
    /**
     * promType and promId are ints, so an item with none set reports 0.
     */
    private int promType; // 活动类型
    private int promId; // 活动id
    /**
     * Like isVirtual, activityIsOn is compared as text, e.g. "0".equals(activityIsOn); a null
     * value matches neither "0" nor any other code.
     */
    private String activityIsOn; // 活动是否进行中: 0 否
    private String activityTitle; // 活动标题
    private String promDetail; // 活动详情
    /**
     * endTime is in seconds while Java's time classes take milliseconds, so multiply by 1000
     * before building a Date: 90 becomes 90000. Keep the product in long, because an int version
     * would overflow past 2147483647.
     */
    private long endTime; // 活动结束时间(秒)
    private String endPrice; // 砍价最低价
    private int virtualNum; // 拼团虚拟参与人数
    private int barGainVirtualNum; // 砍价虚拟参与人数
    private List<String> headList; // 砍价参与者头像, filled by the request that reads it
    private List<SPPriceLadder> priceLadderList; // 价格阶梯, filled by the goods detail request
    private List<SPSpecPriceModel> specPriceModels; // 规格价格, filled by the goods detail request
    /**
     * The order in which spec groups come out depends on the Map passed to setSpecGroupMap: a
     * LinkedHashMap keeps insertion order, a HashMap gives none.
     */
    private Map<String, List<SPProductSpec>> specGroupMap; // 规格名 -> 规格项, filled by the goods detail request
    /**
     * itemId is text here but an int in SPSpecPriceModel, so matching a row to this item needs a
     * conversion, e.g. String.valueOf(row.getItemId()).equals(itemId).
     */
    private String itemId; // 规格id
    private String specKey; // 规格key
    private String specKeyName; // 规格名称
    private int goodsNum; // 订单中的购买数量
    private String recId; // 订单商品id
    private String orderId; // 订单id
    private String orderSn; // 订单编号
    private String returnId; // 退换货id
    /**
     * returnGoodsObj is filled from the key return_goods and holds raw JSON, so it must be parsed
     * before its parts can be read.
     */
    private String returnGoodsObj; // 退换货信息(JSON text), null when none
    private String storeAddress; // 门店地址
    private String servicePhone; // 客服电话
    /**
     * select has no key pair, and as an int it starts at 0, so every new item is unselected until
     * setSelect(1) is called.
     */
    private int select; // 本地选中状态: 1 选中, 0 未选中
    private String cartId; // 购物车id
    private SPGroupListModel groupBuy; // 团购, filled by the group purchase list request

    @Override
    public String[] replaceKeyFromPropertyName() {
        // The array alternates property name and JSON key: even indexes hold names and the index
        // after each holds its key, so its length must stay even and a new field with a differing
        // key needs both strings side by side. Most keys are the name in snake_case, but some are
        // not: goodsImg at index 6 reads original_img, barGainVirtualNum reads bargain_virtual_num
        // and returnGoodsObj reads return_goods, so renaming a field means checking its pair by
        // hand. A new array is built on each call, so changing the returned array does not change
        // the table.
        return new String[]{
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "goodsRemark", "goods_remark",
                "goodsImg", "original_img",
                "shopPrice", "shop_price",
                "marketPrice", "market_price",
                "goodsPrice", "goods_price",
                "memberGoodsPrice", "member_goods_price",
                "catId", "cat_id",
                "storeCount", "store_count",
                "salesSum", "sales_sum",
                "virtualSalesSum", "virtual_sales_sum",
                "favorableRate", "favorable_rate",
                "isVirtual", "is_virtual",
                "exchangeIntegral", "exchange_integral",
                "giveIntegral", "give_integral",
                "promType", "prom_type",
                "promId", "prom_id",
                "activityIsOn", "activity_is_on",
                "activityTitle", "activity_title",
                "promDetail", "prom_detail",
                "endTime", "end_time",
                "endPrice", "end_price",
                "virtualNum", "virtual_num",
                "barGainVirtualNum", "bargain_virtual_num",
                "headList", "head_list",
                "itemId", "item_id",
                "specKey", "spec_key",
                "specKeyName", "spec_key_name",
                "goodsNum", "goods_num",
                "recId", "rec_id",
                "orderId", "order_id",
                "orderSn", "order_sn",
                "returnId", "return_id",
                "returnGoodsObj", "return_goods",
                "storeAddress", "store_address",
                "servicePhone", "service_phone",
                "cartId", "cart_id"};
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getMemberGoodsPrice() {
        return memberGoodsPrice;
    }

    public void setMemberGoodsPrice(String memberGoodsPrice) {
        this.memberGoodsPrice = memberGoodsPrice;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getSalesSum() {
        return salesSum;
    }

    public void setSalesSum(int salesSum) {
        this.salesSum = salesSum;
    }

    public int getVirtualSalesSum() {
        return virtualSalesSum;
    }

    public void setVirtualSalesSum(int virtualSalesSum) {
        this.virtualSalesSum = virtualSalesSum;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public void setFavorableRate(String favorableRate) {
        this.favorableRate = favorableRate;
    }

    public String getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(String isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public void setExchangeIntegral(int exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }

    public String getGiveIntegral() {
        return giveIntegral;
    }

    public void setGiveIntegral(String giveIntegral) {
        this.giveIntegral = giveIntegral;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getPromType() {
        return promType;
    }

    public void setPromType(int promType) {
        this.promType = promType;
    }

    public int getPromId() {
        return promId;
    }

    public void setPromId(int promId) {
        this.promId = promId;
    }

    public String getActivityIsOn() {
        return activityIsOn;
    }

    public void setActivityIsOn(String activityIsOn) {
        this.activityIsOn = activityIsOn;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getPromDetail() {
        return promDetail;
    }

    public void setPromDetail(String promDetail) {
        this.promDetail = promDetail;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public int getVirtualNum() {
        return virtualNum;
    }

    public void setVirtualNum(int virtualNum) {
        this.virtualNum = virtualNum;
    }

    public int getBarGainVirtualNum() {
        return barGainVirtualNum;
    }

    public void setBarGainVirtualNum(int barGainVirtualNum) {
        this.barGainVirtualNum = barGainVirtualNum;
    }

    public List<SPPriceLadder> getPriceLadderList() {
        return priceLadderList;
    }

    public void setPriceLadderList(List<SPPriceLadder> priceLadderList) {
        this.priceLadderList = priceLadderList;
    }

    public List<SPSpecPriceModel> getSpecPriceModels() {
        return specPriceModels;
    }

    public void setSpecPriceModels(List<SPSpecPriceModel> specPriceModels) {
        this.specPriceModels = specPriceModels;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return specGroupMap;
    }

    public void setSpecGroupMap(Map<String, List<SPProductSpec>> specGroupMap) {
        this.specGroupMap = specGroupMap;
    }

    public List<String> getHeadList() {
        return headList;
    }

    public void setHeadList(List<String> headList) {
        this.headList = headList;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSpecKey() {
        return specKey;
    }

    public void setSpecKey(String specKey) {
        this.specKey = specKey;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }

    public void setSpecKeyName(String specKeyName) {
        this.specKeyName = specKeyName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getReturnGoodsObj() {
        return returnGoodsObj;
    }

    public void setReturnGoodsObj(String returnGoodsObj) {
        this.returnGoodsObj = returnGoodsObj;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * getSelect yields 1 or 0 only as long as callers pass those values to setSelect; nothing here
     * checks the value.
     */
    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * cartId is the one field without a setter; the key table maps it to cart_id.
     */
    public String getCartId() {
        return cartId;
    }

    public SPGroupListModel getGroupBuy() {
        return groupBuy;
    }

    /**
     * setGroupBuy replaces any earlier value, and passing null clears it.
     */
    public void setGroupBuy(SPGroupListModel groupBuy) {
        this.groupBuy = groupBuy;
    }
}
