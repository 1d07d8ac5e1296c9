/*
 * Carries one bought goods through the comment flow: the server fills the order, goods, picture,
 * type and any earlier comment, and the ranks, score, anonymity and images are set before sending.
 * Setters exist only for the fields that flow changes or fills, so name, picture, promType and
 * isLifting stay as parsed. Serializable lets the whole object be written out by Java
 * serialization.
 */
package com.telrolin.shop.model;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * A bought goods of a received order in the comment center (waiting for a comment, or commented with
 * its text), and the comment the rating screen sends for it: ranks 1-5, text, photos, anonymity.
 */
public class SPCommentData implements SPModel, Serializable {

    private String orderId;
    private String goodsId;
    private String goodsName;
    private String commentImg; // 商品图片
    private int promType; // 5: 虚拟商品, 无物流
    private boolean isLifting; // 自提订单, 无物流
    /**
     * Parsed from the server key comment, so the same field holds an earlier comment text and,
     * after setContent, the new one.
     */
    private String content;
    private int goodsRank;
    private int deliverRank;
    private int serviceRank;
    private int goodsScore;
    private int isAnonymous;
    /**
     * Not in the key table; the photo files are set locally through setImages.
     */
    private List<File> images;

    /**
     * Pairs field names with server keys; commentImg comes from original_img and content from
     * comment. The rank, score and anonymity fields are absent and so keep their own names.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"orderId", "order_id", "goodsId", "goods_id", "goodsName", "goods_name", "commentImg", "original_img",
                "promType", "prom_type", "isLifting", "is_lifting", "content", "comment"};
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getCommentImg() {
        return commentImg;
    }

    public int getPromType() {
        return promType;
    }

    public boolean isLifting() {
        return isLifting;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGoodsRank() {
        return goodsRank;
    }

    public void setGoodsRank(int goodsRank) {
        this.goodsRank = goodsRank;
    }

    public int getDeliverRank() {
        return deliverRank;
    }

    public void setDeliverRank(int deliverRank) {
        this.deliverRank = deliverRank;
    }

    public int getServiceRank() {
        return serviceRank;
    }

    public void setServiceRank(int serviceRank) {
        this.serviceRank = serviceRank;
    }

    public int getGoodsScore() {
        return goodsScore;
    }

    public void setGoodsScore(int goodsScore) {
        this.goodsScore = goodsScore;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public List<File> getImages() {
        return images;
    }

    public void setImages(List<File> images) {
        this.images = images;
    }
}
