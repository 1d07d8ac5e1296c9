package com.telrolin.shop.model.shop;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * A price-ladder step: price per item from amount items on.
 */
public class SPPriceLadder implements SPModel, Serializable {

    private String price;
    /**
     * amount is a threshold. For example, amount 10 at price 8.5 means 8.5 each once 10 or more
     * are bought.
     */
    private int amount;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // This returns null, so price and amount keep their own names.
        return null;
    }

    public String getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }
}
