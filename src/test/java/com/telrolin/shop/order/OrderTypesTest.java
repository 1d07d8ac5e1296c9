/*
 * Drives the special checkout screens through Robolectric against the test server's JSON data: it
 * logs in first, then reads both the screens and the server's order records. Screens built one by
 * one are not linked here, so each test passes a started intent to the next screen by hand and
 * hands results back with receiveResult. The pickup test walks from the confirm screen to the
 * point list, the contact editor and the store map, then back to confirm. The other tests submit
 * virtual, points and pre-sale orders and check the totals before and after options change. submit
 * and lastOrder are shared by all three ordering tests.
 */
package com.telrolin.shop.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.shop.SPChangeLiftingUserActivity;
import com.telrolin.shop.activity.shop.SPConfirmIntegralOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmPreSellOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmVirtualOrderActivity;
import com.telrolin.shop.activity.shop.SPSelectLiftingAddressActivity;
import com.telrolin.shop.activity.shop.SPStoreMapActivity;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Self-pickup at checkout, and the virtual, points and pre-sale confirm screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTypesTest extends ShopTestBase {

    /** Submits the confirm screen and answers the order it hands to the pay list. */
    private static SPOrder submit(Activity confirm, int submitId) throws Exception {
        // The confirm screen finishes only after the order request completes, so waiting for that
        // first means the pay-list intent has been started before it is read.
        confirm.findViewById(submitId).performClick();
        waitFor(confirm::isFinishing);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // Fails unless the next started screen is the pay list.
        assertEquals(SPPayListActivity.class.getName(), pay.getComponent().getClassName());
        // The order rides in the "order" extra, and callers check its amount and type fields
        // against the expected totals.
        return (SPOrder) pay.getSerializableExtra("order");
    }

    /**
     * Reads the last entry of the server's orders array, the most recently appended order; on an
     * empty array the index is -1 and getJSONObject throws.
     */
    private static JSONObject lastOrder() throws Exception {
        return server.data().getJSONArray("orders").getJSONObject(server.data().getJSONArray("orders").length() - 1);
    }

    @Test
    public void pickupPointScreenWithoutAListConfirmsNone() {
        // Opened with no intent extras, so the screen has no point list; confirming still answers
        // result code 109 and finishes.
        Activity select = Robolectric.buildActivity(SPSelectLiftingAddressActivity.class).setup().get();
        select.findViewById(R.id.confirm_btn).performClick();
        assertEquals(109, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
    }

    /**
     * Switches a normal order to self-pickup and checks that the chosen point, the edited contact
     * and the zero freight all reach the confirm screen and the stored order.
     */
    @Test
    public void pickupAtAPoint() throws Exception {
        login("1", "token-xiaoming-0001");
        Activity confirm = Robolectric.buildActivity(SPConfirmNormalOrderActivity.class).setup().get();
        // The delivery total of 325.00 must have loaded before pickup is chosen, so the later
        // change of total can be seen.
        waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.order_amount_tv).equals("实付款: ¥325.00"));
        confirm.findViewById(R.id.delivery_pickup_tv).performClick();
        // The point list is started for a result; peeking leaves the intent in place so the next
        // line can take it.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(2, ((ArrayList<?>) pick.getSerializableExtra("AddressList")).size()); // the points in 深圳
        // Built from the captured intent so it gets the same AddressList extra; the pickup contact
        // starts as 小明.
        SPSelectLiftingAddressActivity select = Robolectric.buildActivity(SPSelectLiftingAddressActivity.class, pick).setup().get();
        assertEquals("小明", text(select.getWindow().getDecorView(), R.id.lifting_user_name));
        RecyclerView points = ((SuperRefreshRecyclerView) select.findViewById(R.id.super_recycler_view)).getRecyclerView();
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(1) would be null; 1080x1920 gives it room for both points.
        points.measure(0, 0);
        points.layout(0, 0, 1080, 1920);
        // Picks the second point (index 1), the one whose map page is checked below.
        points.getChildAt(1).performClick();

        select.findViewById(R.id.lifting_user_rl).performClick();
        // The contact row starts the editor for a result; this intent is kept as the request that
        // receiveResult answers.
        Intent change = shadowOf(select).getNextStartedActivityForResult().intent;
        Activity user = Robolectric.buildActivity(SPChangeLiftingUserActivity.class, change).setup().get();
        ((EditText) user.findViewById(R.id.user_name_et)).setText("小王");
        ((EditText) user.findViewById(R.id.user_mobile_et)).setText("1391234");
        // A 7-digit mobile is rejected with a toast and the editor stays open, so the contact is
        // unchanged until a valid number is saved.
        user.findViewById(R.id.save_tv).performClick();
        assertEquals("联系电话有误", ShadowToast.getTextOfLatestToast());
        assertFalse(user.isFinishing());
        ((EditText) user.findViewById(R.id.user_mobile_et)).setText("13912345678");
        // With an 11-digit number the save goes through and the editor sets its result.
        user.findViewById(R.id.save_tv).performClick();
        // The editor's result is handed back by hand, after which the select screen shows the new
        // mobile.
        shadowOf(select).receiveResult(change, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        assertEquals("13912345678", text(select.getWindow().getDecorView(), R.id.lifting_user_mobile));

        // The map link on the same chosen row starts the store map, and that intent carries the
        // point shown there.
        points.getChildAt(1).findViewById(R.id.lifting_map_tv).performClick();
        Activity map = Robolectric.buildActivity(SPStoreMapActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals("海岸城自提点", text(map.getWindow().getDecorView(), R.id.store_name_tv));
        assertEquals("地址：广东省深圳市南山区文心五路33号", text(map.getWindow().getDecorView(), R.id.store_address_tv));
        assertEquals("电话：0755-26000002", text(map.getWindow().getDecorView(), R.id.store_mobile_tv));
        assertEquals("营业时间：10:00-22:00   周一至周日", text(map.getWindow().getDecorView(), R.id.store_work_tv));
        // getMarkers lists the markers the map screen added; the first one's latitude must match
        // the point's to within 1e-9.
        MarkerOptions marker = ((MapView) map.findViewById(R.id.mapView)).getMap().getMarkers().get(0);
        assertEquals(22.517102, marker.getPosition().latitude, 1e-9);

        // Confirming returns the chosen point and contact to the confirm screen through the
        // original pick request.
        select.findViewById(R.id.confirm_btn).performClick();
        shadowOf(confirm).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // With pickup the total falls from 325.00 to 317.00, 8.00 less, while the freight line
        // reads 0.00.
        waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.order_amount_tv).equals("实付款: ¥317.00"));
        assertEquals("运费: +¥0.00", text(confirm.getWindow().getDecorView(), R.id.shipping_price_tv));
        assertEquals("提货人: 小王 13912345678", text(confirm.getWindow().getDecorView(), R.id.consignee_tv));
        assertEquals("自提点: 海岸城自提点 广东省深圳市南山区文心五路33号", text(confirm.getWindow().getDecorView(), R.id.order_address_tv));

        // The submitted order is flagged as pickup with the 317.00 total, and the server's record
        // holds shop_id "2" and the edited contact name.
        SPOrder order = submit(confirm, R.id.submit_btn);
        assertTrue(order.isLifting());
        assertEquals("317.00", order.getOrderAmount());
        assertEquals("2", lastOrder().getString("shop_id"));
        assertEquals("小王", lastOrder().getString("consignee"));
    }

    @Test
    public void virtualGoodsOrder() throws Exception {
        login("2", "token-xiaohong-0002");
        // Virtual goods are bought straight from goods 19, spec 0, quantity 2, passed as string
        // extras instead of coming from a cart.
        Activity confirm = Robolectric.buildActivity(SPConfirmVirtualOrderActivity.class, new Intent()
                .putExtra("goodId", "19").putExtra("itemId", "0").putExtra("num", "2")).setup().get();
        waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.order_amount_tv).equals("实付款: ¥216.00"));
        // One product line for the single goods.
        assertEquals(1, ((RecyclerView) confirm.findViewById(R.id.product_list)).getAdapter().getItemCount());
        // Turning points on takes 1.20 off for 120 points, 100 points to 1.00, so 216.00 - 1.20 =
        // 214.80.
        confirm.findViewById(R.id.order_point_sth).performClick();
        waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.order_amount_tv).equals("实付款: ¥214.80"));
        assertEquals("积分抵扣: -¥1.20 (120积分)", text(confirm.getWindow().getDecorView(), R.id.point_fee_tv));

        // The mobile is checked at submit: empty gives one toast, a 7-digit number another, and
        // only 13812345678 lets the order through.
        confirm.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.phone_et)).setText("1381234");
        confirm.findViewById(R.id.submit_tv).performClick();
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.phone_et)).setText("13812345678");
        SPOrder order = submit(confirm, R.id.submit_tv);
        // promType 5 and the 214.80 total come back on the order; the server record holds the
        // typed mobile and zero shipping.
        assertEquals(5, order.getPromType());
        assertEquals("214.80", order.getOrderAmount());
        assertEquals("13812345678", lastOrder().getString("mobile"));
        assertEquals("0.00", lastOrder().getString("shipping_price"));
    }

    @Test
    public void pointsAndPreSaleOrders() throws Exception {
        login("1", "token-xiaoming-0001");
        // Asking for two of goods 17 fails with a toast saying 400 points are needed; this screen
        // is not kept, only its toast is awaited.
        Robolectric.buildActivity(SPConfirmIntegralOrderActivity.class, new Intent()
                .putExtra("goodId", "17").putExtra("itemId", "0").putExtra("num", "2")).setup();
        waitFor(() -> "积分不足，兑换需要400积分".equals(ShadowToast.getTextOfLatestToast()));
        // One unit costs 200 points plus 135.00 paid in money.
        Activity points = Robolectric.buildActivity(SPConfirmIntegralOrderActivity.class, new Intent()
                .putExtra("goodId", "17").putExtra("itemId", "0").putExtra("num", "1")).setup().get();
        waitFor(() -> text(points.getWindow().getDecorView(), R.id.order_amount_tv).equals("实付款: ¥135.00"));
        assertEquals("兑换积分: 200积分", text(points.getWindow().getDecorView(), R.id.order_type_tv));
        assertEquals("135.00", submit(points, R.id.submit_btn).getOrderAmount());
        // 100 points are left after 200 were spent, so the user began with 300, below the 400 that
        // two units needed.
        assertEquals("100", server.data().getJSONArray("users").getJSONObject(0).getString("pay_points"));

        // Pre-sale is opened by promotion id 2 and quantity 2, not by goods id.
        Activity preSell = Robolectric.buildActivity(SPConfirmPreSellOrderActivity.class, new Intent()
                .putExtra("promId", "2").putExtra("num", "2")).setup().get();
        waitFor(() -> text(preSell.getWindow().getDecorView(), R.id.order_amount_tv).equals("实付款: ¥208.00"));
        // 208.00 is paid now against a 200.00 deposit; the 1098.00 balance stays due and is stored
        // as balance_price.
        assertEquals("定金: ¥200.00 尾款: ¥1098.00", text(preSell.getWindow().getDecorView(), R.id.order_type_tv));
        SPOrder order = submit(preSell, R.id.submit_btn);
        // promType 4 marks the pre-sale order.
        assertEquals(4, order.getPromType());
        assertEquals("208.00", order.getOrderAmount());
        assertEquals("1098.00", lastOrder().getString("balance_price"));
    }
}
