package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A goods' comment summary: how many comments and the share of good ones (percent).
 */
public class SPCommentTitleModel implements SPModel, Serializable {

    private int totalSum;
    /**
     * highRate is a whole percent, e.g. 96 means 96 of every 100 comments are good.
     */
    private int highRate;

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"totalSum", "total_sum", "highRate", "high_rate"};
    }

    public int getTotalSum() {
        return totalSum;
    }

    public int getHighRate() {
        return highRate;
    }
}
