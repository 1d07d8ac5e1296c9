/*
 * Opens the virtual order list for user 1, which shows two orders and hides the receive tab. Row
 * 08 shows its code while row 09 hides it. Row 09's pay button hands over the full order, and
 * cancelling it through the confirm dialog sets server status 3 and changes the row's status text.
 */
package com.telrolin.shop.order;

import android.view.View;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.order.SPVirtualOrderListActivity;
import com.telrolin.shop.model.order.SPOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.OrderListTest.confirmDialog;
import static com.telrolin.shop.order.OrderListTest.count;
import static com.telrolin.shop.order.OrderListTest.order;
import static com.telrolin.shop.order.OrderListTest.row;
import static com.telrolin.shop.order.OrderListTest.tap;
import static org.junit.Assert.assertEquals;

/** The virtual order list: the virtual orders with their codes once paid, pay and cancel. */
@RunWith(RobolectricTestRunner.class)
public class VirtualOrderListTest extends ShopTestBase {

    @Test
    public void showsCodesPaysAndCancels() throws Exception {
        login("1", "token-xiaoming-0001");
        SPVirtualOrderListActivity act = Robolectric.buildActivity(SPVirtualOrderListActivity.class).setup().get();
        waitFor(() -> count(act) == 2);
        assertEquals("虚拟订单", ((TextView) act.findViewById(R.id.title_txtv)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.status_receive_tv).getVisibility());
        // Row 08's code is shown with its prefix, as printed.
        TextView code = (TextView) row(act, "08").findViewById(R.id.order_code_tv);
        assertEquals("兑换码：VR8806 2431", code.getText().toString());
        assertEquals(View.GONE, row(act, "09").findViewById(R.id.order_code_tv).getVisibility());
        // The pay button's intent carries the SPOrder whose sn ends in 09.
        SPOrder pay = (SPOrder) tap(act, row(act, "09"), "去支付").getSerializableExtra("order");
        assertEquals("202600000009", pay.getOrderSn());
        tap(act, row(act, "09"), "取消订单");
        // The cancel is answered through confirmDialog before the server status is awaited.
        confirmDialog();
        waitFor(() -> order("9").getInt("order_status") == 3);
        waitFor(() -> "已取消".equals(((TextView) row(act, "09").findViewById(R.id.order_status_tv)).getText().toString()));
    }
}
