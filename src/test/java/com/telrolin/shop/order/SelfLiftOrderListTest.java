/*
 * Opens the self-pickup order list for user 1. It checks that the list shows two orders, that the
 * send tab is renamed and that the receive tab is hidden. Filtering by that tab leaves one row,
 * and tapping its order number starts the normal order detail with the order id.
 */
package com.telrolin.shop.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.order.SPNormalOrderDetailActivity;
import com.telrolin.shop.activity.person.order.SPSelfLiftOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.OrderListTest.count;
import static com.telrolin.shop.order.OrderListTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The self-pickup order list: the pickup orders only, 待自提 in place of 待发货, a row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class SelfLiftOrderListTest extends ShopTestBase {

    @Test
    public void showsPickupOrders() throws Exception {
        login("1", "token-xiaoming-0001");
        SPSelfLiftOrderListActivity act = Robolectric.buildActivity(SPSelfLiftOrderListActivity.class).setup().get();
        waitFor(() -> count(act) == 2);
        assertEquals("待自提", ((TextView) act.findViewById(R.id.status_send_tv)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.status_receive_tv).getVisibility());
        // The renamed tab filters the list to the one order awaiting pickup, row 06.
        act.findViewById(R.id.status_send_tv).performClick();
        waitFor(() -> count(act) == 1);
        View row = row(act, "06");
        assertEquals("待自提", ((TextView) row.findViewById(R.id.order_status_tv)).getText().toString());
        row.findViewById(R.id.order_sn_tv).performClick();
        // Runs the work the click posted to the main looper, so the detail intent has been started
        // before it is read.
        shadowOf(act.getMainLooper()).idle();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(SPNormalOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is passed as the string "6".
        assertEquals("6", detail.getStringExtra("orderId"));
    }
}
