package com.telrolin.shop.activity.shop;

import com.telrolin.shop.R;
import com.telrolin.shop.model.shop.SPConfirmOrder;

/**
 * Confirm a points-exchange order (goodId, itemId, num): the goods' exchange points and the rest in money; the
 * server refuses it when the user has not got the points.
 */
public class SPConfirmIntegralOrderActivity extends SPConfirmNormalOrderActivity {

    /**
     * Always true, so the extras' goodId, itemId and num are what is ordered, whatever isBuyNow
     * says.
     */
    @Override
    boolean isBuyNow() {
        return true;
    }

    @Override
    void showOrder(SPConfirmOrder order) {
        super.showOrder(order);
        // optInt gives 0 when the cart price has no exchange_integral.
        showTypeLine(getString(R.string.exchange_points, order.getCartPriceObject().optInt("exchange_integral")));
    }
}
