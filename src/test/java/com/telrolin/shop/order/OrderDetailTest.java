/*
 * Opens the normal order detail for seeded orders of the logged-in user: a pickup order with its
 * pickup code dialog, a shipped order that is then confirmed as received, and an id that yields a
 * not-found toast. detail builds the activity and waits until its content is visible, except for
 * id "10", whose content never shows.
 */
package com.telrolin.shop.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.order.SPNormalOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static com.telrolin.shop.order.OrderListTest.confirmDialog;
import static com.telrolin.shop.order.OrderListTest.find;
import static com.telrolin.shop.order.OrderListTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The order detail: a pickup order with its pickup code, a sent order's fees and confirm receipt, another's order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends ShopTestBase {

    private static Activity detail(String id) throws Exception {
        Activity act = Robolectric.buildActivity(SPNormalOrderDetailActivity.class, new Intent().putExtra("orderId", id)).setup().get();
        // Id "10" only produces a toast, so waiting for the content would never finish.
        if (!"10".equals(id)) {
            waitFor(() -> act.findViewById(R.id.normal_order_detail_rl).getVisibility() == View.VISIBLE);
        }
        return act;
    }

    @Test
    public void showsOrdersAndPickupCode() throws Exception {
        login("1", "token-xiaoming-0001");
        Activity lifting = detail("6");
        View root = lifting.getWindow().getDecorView();
        // A pickup order shows the pickup section and hides the delivery address and the shipping
        // fee row.
        assertEquals(View.VISIBLE, lifting.findViewById(R.id.lifting_ll).getVisibility());
        assertEquals(View.GONE, lifting.findViewById(R.id.address_rl).getVisibility());
        assertEquals("提货地址：科技园门店 广东省深圳市南山区科技园路8号", text(root, R.id.lifting_address_tv));
        assertEquals("提货时间：2026-03-08 10:00-18:00", text(root, R.id.lifting_time_tv));
        assertEquals("¥499.00", text(root, R.id.goods_fee_tv));
        assertEquals(View.GONE, lifting.findViewById(R.id.shipping_fee_rl).getVisibility());
        assertNotNull(find(lifting.findViewById(R.id.order_button_gallery_layout), "申请退款"));
        // The scan entry opens a dialog with the serial. Non-null drawables show that the bar code
        // and QR code images were generated.
        lifting.findViewById(R.id.lifting_scan_ll).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("订单编号：202600000006", text(code.getWindow().getDecorView(), R.id.order_sn_tv));
        assertNotNull(((ImageView) code.findViewById(R.id.bar_code_img)).getDrawable());
        assertNotNull(((ImageView) code.findViewById(R.id.lading_qr_code_img)).getDrawable());

        Activity sent = detail("3");
        root = sent.getWindow().getDecorView();
        assertEquals(View.VISIBLE, sent.findViewById(R.id.address_rl).getVisibility());
        assertEquals("-¥30.00", text(root, R.id.coupon_fee_tv));
        assertEquals("¥681.00", text(root, R.id.amount_fee_tv));
        assertEquals("待收货", text(root, R.id.order_status_tv));
        // Confirming receipt changes the label on the page and sets order 3 to status 2 in the
        // server data.
        find(sent.findViewById(R.id.order_button_gallery_layout), "确认收货").performClick();
        confirmDialog();
        waitFor(() -> "已完成".equals(text(sent.getWindow().getDecorView(), R.id.order_status_tv)));
        assertEquals(2, order("3").getInt("order_status"));

        detail("10");
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
