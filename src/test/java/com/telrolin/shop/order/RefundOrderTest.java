/*
 * Takes a paid order from the list's status-2 tab into the refund form, then checks the form's
 * rules one field at a time. After a valid submit it checks that both the server record and both
 * list tabs show the refund. The OrderListTest helpers find rows, tap their buttons and read
 * server orders.
 */
package com.telrolin.shop.order;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.order.SPNormalOrderListActivity;
import com.telrolin.shop.activity.person.order.SPRefundOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static com.telrolin.shop.order.OrderListTest.order;
import static com.telrolin.shop.order.OrderListTest.row;
import static com.telrolin.shop.order.OrderListTest.tap;
import static org.junit.Assert.assertEquals;

/** Refunding a paid order from the list: reason, contact and mobile checked, the stand-in marks it, the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class RefundOrderTest extends ShopTestBase {

    @Test
    public void refundsPaidOrder() throws Exception {
        login("1", "token-xiaoming-0001");
        SPNormalOrderListActivity list = Robolectric.buildActivity(SPNormalOrderListActivity.class,
                new Intent().putExtra("orderStatus", 2)).setup().get();
        waitFor(() -> row(list, "02") != null);
        // tap presses the row's 申请退款 button and yields the intent the list started; the refund
        // form is built from it.
        Intent intent = tap(list, row(list, "02"), "申请退款");
        SPRefundOrderActivity refund = Robolectric.buildActivity(SPRefundOrderActivity.class, intent).setup().get();
        // The mobile field starts filled with 13800000001.
        assertEquals("13800000001", ((EditText) refund.findViewById(R.id.refund_mobile)).getText().toString());
        // With no reason chosen, submitting stops at the reason toast.
        refund.findViewById(R.id.refund_tv).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        refund.findViewById(R.id.refund_reason_rl).performClick();
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_data_list);
        // Position 2 in the dialog's list is 卖家缺货, which the form then shows.
        reasons.performItemClick(null, 2, 2);
        assertEquals("卖家缺货", text(refund.getWindow().getDecorView(), R.id.refund_reason));
        ((EditText) refund.findViewById(R.id.refund_mobile)).setText("1380000");
        // A 7-digit mobile fails the contact check.
        refund.findViewById(R.id.refund_tv).performClick();
        assertEquals("请填写联系人和正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.refund_mobile)).setText("13900000009");
        refund.findViewById(R.id.refund_tv).performClick();
        waitFor(refund::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // The server moved order 2 to status 3 and stored the chosen reason under refund.
        assertEquals(3, order("2").getInt("order_status"));
        assertEquals("卖家缺货", order("2").getJSONObject("refund").getString("reason"));
        // The order leaves the status-2 tab, and the all tab lists it again with 已取消(退款审核中).
        waitFor(() -> row(list, "02") == null);
        list.findViewById(R.id.status_all_tv).performClick();
        waitFor(() -> row(list, "02") != null && "已取消(退款审核中)".equals(text(row(list, "02"), R.id.order_status_tv)));
    }
}
