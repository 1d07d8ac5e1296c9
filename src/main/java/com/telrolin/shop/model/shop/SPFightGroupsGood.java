/*
 * Describes one group-buy goods for display and sharing. Most fields are read-only strings filled
 * through the key pairs. product and urlS have setters and no key, so they are filled in after the
 * object exists. Prices and counts remain text.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;
import com.telrolin.shop.model.SPProduct;

import java.io.Serializable;
import java.util.List;

/**
 * A group-buy (拼团) goods: the team's price and size, the goods' own price, its share texts; the goods with its specs in getProduct() (built by the request).
 */
public class SPFightGroupsGood implements SPModel, Serializable {

    private String teamId;
    private String itemId; // 默认规格
    private String goodsId;
    private String goodsName;
    /**
     * Filled from original_img, not from a goods_img key.
     */
    private String goodsImg;
    private String shareImg;
    private String shareTitle;
    private String shareDesc;
    /**
     * needer is in no key pair.
     */
    private String needer; // 成团人数
    private String teamPrice; // 拼团价
    /**
     * Read from shop_price. Both this and teamPrice are strings, so parse them before working out
     * a difference.
     */
    private String price; // 单买价
    private String virtualSaleNum; // 已拼件数
    /**
     * Not in the key pairs; it is set through setProduct, so it stays null until that call.
     */
    private SPProduct product;
    private String teamTypeDesc;
    private String salesSum;
    private String virtualNum;
    /**
     * Image URLs, also outside the key pairs; null until setUrlS is called.
     */
    private List<String> urlS;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Several keys differ from the field names beyond casing: goodsImg reads original_img and
        // price reads shop_price. virtualSaleNum and virtualNum are separate keys.
        return new String[]{
                "teamId", "team_id",
                "itemId", "item_id",
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "goodsImg", "original_img",
                "shareImg", "share_img",
                "shareTitle", "share_title",
                "shareDesc", "share_desc",
                "teamPrice", "team_price",
                "price", "shop_price",
                "virtualSaleNum", "virtual_sale_num",
                "teamTypeDesc", "team_type_desc",
                "salesSum", "sales_sum",
                "virtualNum", "virtual_num"
        };
    }

    public String getTeamId() {
        return teamId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getNeeder() {
        return needer;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getVirtualSaleNum() {
        return virtualSaleNum;
    }

    /**
     * May be null if setProduct has not run yet; check before reading specs.
     */
    public SPProduct getProduct() {
        return product;
    }

    public void setProduct(SPProduct product) {
        this.product = product;
    }

    public String getTeamTypeDesc() {
        return teamTypeDesc;
    }

    public String getSalesSum() {
        return salesSum;
    }

    public String getVirtualNum() {
        return virtualNum;
    }

    public List<String> getUrlS() {
        return urlS;
    }

    public void setUrlS(List<String> urlS) {
        this.urlS = urlS;
    }
}
