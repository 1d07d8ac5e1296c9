package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;
import java.util.List;

/**
 * A group-buy (拼团) goods as the home page's group block shows it: the team's price and size, the
 * goods' sales, and the avatars of those who opened a team (getUrlS, filled by the request).
 */
public class SPFightGroupsGood implements SPModel, Serializable {

    private String teamId;
    private String itemId; // 默认规格
    private String goodsId;
    private String goodsName;
    private String goodsImg;
    private String needer; // 成团人数
    private String teamPrice; // 拼团价
    private String teamTypeDesc;
    private String salesSum;
    private String virtualNum;
    private List<String> urlS;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "teamId", "team_id",
                "itemId", "item_id",
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "goodsImg", "original_img",
                "teamPrice", "team_price",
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

    public String getNeeder() {
        return needer;
    }

    public String getTeamPrice() {
        return teamPrice;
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
