package com.telrolin.shop.model.order;

import com.telrolin.shop.model.SPModel;

import java.io.Serializable;

/**
 * The pickup part of a self-pickup order: when it is to be picked up.
 */
public class SPLiftingOrder implements SPModel, Serializable {

    private String takeTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // The pickup time is kept as the server's text.
        return new String[]{
                "takeTime", "take_time"
        };
    }

    public String getTakeTime() {
        return takeTime;
    }
}
