/*
 * One tile of the group goods grid: team and item ids, name, picture, team price and team size,
 * all as read-only strings.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A goods in the grid of other group goods.
 */
public class SPGroupGoods implements SPModel, Serializable {

    private String teamId;
    private String itemId;
    private String goodsName;
    private String goodsImg;
    private String teamPrice;
    /**
     * needer is in no key pair, unlike the other multi-word fields.
     */
    private String needer;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // goodsImg reads original_img rather than a goods_img key.
        return new String[]{
                "teamId", "team_id",
                "itemId", "item_id",
                "goodsName", "goods_name",
                "goodsImg", "original_img",
                "teamPrice", "team_price"
        };
    }

    public String getTeamId() {
        return teamId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    /**
     * The team price is text; parse it before doing arithmetic.
     */
    public String getTeamPrice() {
        return teamPrice;
    }

    public String getNeeder() {
        return needer;
    }

}
