package com.telrolin.shop.model.distribute;

import java.io.Serializable;

/**
 * The team's orders: their total amount, the team's members and the number of orders.
 */
public class SPTeamOrder implements Serializable {

    /**
     * This is not an SPModel and has no rename list; its field and getter names keep the
     * snake_case form.
     */
    private String total_amount;
    private int user_count;
    private int order_count;

    public String getTotal_amount() {
        return total_amount;
    }

    public int getUser_count() {
        return user_count;
    }

    public int getOrder_count() {
        return order_count;
    }
}
