/*
 * Holds one bargain record as plain fields with getters and setters, and has no logic of its own.
 * Every scalar value is kept as a String, including ids, counts, prices, codes and times, so
 * callers must parse or compare text. Its replaceKeyFromPropertyName result, like that of the
 * nested SPPromotionBargain, pairs field names with key names. The promotion and first-bargain
 * data are kept as nested JSONObjects.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import org.json.JSONObject;

public class SPBarGain implements SPModel {


    private String id;//砍价商品id
    private String bargainId;//活动编号
    private String remainNum;//活动剩余数量
    private String goodsPrice;//砍价价格
    /**
     * Compare this code as text, for example "1".equals(isEnd); a field that is never set stays
     * null.
     */
    private String isEnd;//	否结束 0 未结束 1 已结束未支付 2已结束已支付
    private String goodsId;//商品编号
    private String originalImg;//商品图片
    /**
     * Distinct from goodsPrice despite the matching note: endPrice is paired with end_price and
     * goodsPrice with goods_price, so each has its own source key.
     */
    private String endPrice;//砍价价格
    private String status;//	状态，0未上架，1已上架
    private String addTime;//添加时间
    /**
     * Raw promotion JSON with no key pair; this class never converts it into promotionBargains.
     */
    private JSONObject promotionBargain;
    /**
     * Typed promotion data, reached only through setPromotionBargains here; if both promotion
     * fields are read, whoever builds the object must fill both.
     */
    private SPPromotionBargain promotionBargains;
    private String goodsName;//商品名
    private String shopPrice;//原价

    private String orderStatus;//订单状态1=待付款 2=待发货，3=待收货 4=完成 5=取消
    /**
     * Kept as an unparsed JSONObject paired with bargain_first; nothing in this class reads into
     * it.
     */
    private JSONObject bargainFirst;
    /**
     * Like status and the two promotion fields, cutId has no entry in the key pairs.
     */
    private String cutId;//砍价信息id
    private String itemId;//商品货品表id
    private String orderId;//订单id

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Entries come in pairs, a field name followed by its key, e.g. goodsPrice then
        // goods_price; the 28 strings give 14 pairs, which leaves five of the 19 fields unpaired.
        return new String[]{"bargainId", "id", "remainNum", "remain_num", "goodsPrice", "goods_price", "isEnd", "is_end", "goodsId", "goods_id", "originalImg", "original_img", "endPrice", "end_price", "addTime", "add_time", "itemId","item_id","orderId","order_id", "goodsName", "goods_name", "shopPrice", "shop_price", "orderStatus", "order_status", "bargainFirst", "bargain_first"};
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

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public JSONObject getPromotionBargain() {
        return promotionBargain;
    }

    public void setPromotionBargain(JSONObject promotionBargain) {
        this.promotionBargain = promotionBargain;
    }

    public SPPromotionBargain getPromotionBargains() {
        return promotionBargains;
    }

    public void setPromotionBargains(SPPromotionBargain promotionBargains) {
        this.promotionBargains = promotionBargains;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public JSONObject getBargainFirst() {
        return bargainFirst;
    }

    public void setBargainFirst(JSONObject bargainFirst) {
        this.bargainFirst = bargainFirst;
    }

    public String getCutId() {
        return cutId;
    }

    public void setCutId(String cutId) {
        this.cutId = cutId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Typed form of the promotion with just a goods name and a buy limit, both held as text; parse
     * buyLimit before using it as a number.
     */
    public static class SPPromotionBargain implements SPModel {

        private String goodsName;
        private String buyLimit;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBuyLimit() {
            return buyLimit;
        }

        public void setBuyLimit(String buyLimit) {
            this.buyLimit = buyLimit;
        }

        @Override
        public String[] replaceKeyFromPropertyName() {
            // Two pairs, goodsName to goods_name and buyLimit to buy_limit, which cover both
            // fields.
            return new String[]{"goodsName", "goods_name", "buyLimit", "buy_limit"};
        }
    }
}
