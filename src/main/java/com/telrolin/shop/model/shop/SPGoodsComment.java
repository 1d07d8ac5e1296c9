/*
 * One comment record with read-only fields; multi-word names map to snake_case keys.
 */
package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * One buyer's comment on a goods: who, stars (1-5), text, when (seconds) and the spec bought.
 */
public class SPGoodsComment implements SPModel, Serializable {

    private String nickname;
    private String headPic;
    /**
     * A star count kept as an int; it is 0 when the value is absent.
     */
    private int goodsRank;
    private String content;
    /**
     * Seconds as a long; scale by 1000 for millisecond-based date APIs.
     */
    private long addTime;
    private String specKeyName;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // nickname and content have no pair because they are single words.
        return new String[]{"headPic", "head_pic", "goodsRank", "goods_rank", "addTime", "add_time", "specKeyName", "spec_key_name"};
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getGoodsRank() {
        return goodsRank;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }
}
