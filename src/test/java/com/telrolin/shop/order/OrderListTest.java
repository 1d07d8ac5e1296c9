/*
 * Shared helpers for the order tests, which the group tests also import, plus one test over the
 * normal order list. list, count and row read the RecyclerView inside SuperRefreshRecyclerView.
 * tap clicks a visible text and returns the started screen, confirmDialog presses the positive
 * button, and order reads a server record by its position. The test adds four copies of order 1,
 * loads two pages, then walks the tabs tapping row buttons. It checks started screens, toasts and
 * the server records.
 */
package com.telrolin.shop.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.person.order.SPApplyAfterSaleActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderListActivity;
import com.telrolin.shop.activity.person.order.SPRefundOrderActivity;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telrolin.shop.order.CartTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The normal order list: tabs, paging, empty view, and each row button. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends ShopTestBase {

    static RecyclerView list(Activity activity) {
        return ((SuperRefreshRecyclerView) activity.findViewById(R.id.super_recycler_view)).getRecyclerView();
    }

    static int count(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    /** The row of the order with that number, as the adapter binds it. */
    static View row(Activity activity, String sn) {
        RecyclerView rv = list(activity);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Binds every position with view type 0, so it only fits lists whose rows all use one
            // layout. Matching by suffix lets a short id find a serial: "01" matches
            // "202600000001". The first match is returned.
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(R.id.order_sn_tv)).getText().toString().endsWith(sn)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Taps the view showing that text in the row; returns the screen it started, if any. */
    static Intent tap(Activity activity, View row, String text) {
        find(row, text).performClick();
        shadowOf(activity.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // reset clears the shadow's record, so a later confirmDialog can't press this dialog
        // again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
    }

    static JSONObject order(String id) throws Exception {
        // Precondition: the record with id n sits at position n - 1, so order("12") reads position
        // 11. This holds only while ids run 1, 2, 3 and so on in array order.
        return server.data().getJSONArray("orders").getJSONObject(Integer.parseInt(id) - 1);
    }

    /** The visible view showing that text. */
    static View find(View view, String text) {
        // Only the matching view's own visibility is checked, not its parents'. The search goes
        // depth-first and returns the first visible TextView whose text equals the string exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        // Leaf views have no children, so the loop ends at once for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tabsPagingAndRowActions() throws Exception {
        login("1", "token-xiaoming-0001");
        JSONArray orders = server.data().getJSONArray("orders");
        for (int i = 12; i <= 15; i++) {
            // Copies order 1 as ids 12 to 15 with serials ending in those ids. Each copy keeps
            // order 1's state, so all of them appear in the unpaid tab.
            orders.put(new JSONObject(order("1").toString()).put("order_id", "" + i).put("order_sn", "2026000000" + i));
        }
        SPNormalOrderListActivity act = Robolectric.buildActivity(SPNormalOrderListActivity.class,
                new Intent().putExtra("orderStatus", 0)).setup().get();
        waitFor(() -> count(act) == 10);
        act.onLoadMore();
        waitFor(() -> count(act) == 11);
        assertEquals(View.VISIBLE, act.findViewById(R.id.status_receive_tv).getVisibility());

        act.findViewById(R.id.status_pay_tv).performClick();
        waitFor(() -> count(act) == 6);
        assertEquals(SPPayListActivity.class.getName(), tap(act, row(act, "01"), "去支付").getComponent().getClassName());
        // Marks order 12 paid only in the server data. The row still offers cancel, the server
        // refuses it with a toast, and no screen starts.
        order("12").put("pay_status", 1);
        assertNull(tap(act, row(act, "12"), "取消订单"));
        confirmDialog();
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        tap(act, row(act, "01"), "取消订单");
        confirmDialog();
        // After the reload the tab drops from 6 to 4, without order 1, now cancelled with status
        // 3, and order 12, marked paid above.
        waitFor(() -> count(act) == 4);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order("1").getInt("order_status"));

        act.findViewById(R.id.status_send_tv).performClick();
        waitFor(() -> row(act, "02") != null);
        assertEquals(SPRefundOrderActivity.class.getName(), tap(act, row(act, "02"), "申请退款").getComponent().getClassName());

        act.findViewById(R.id.status_receive_tv).performClick();
        waitFor(() -> count(act) == 1);
        // Logistics opens the web screen with that title.
        assertEquals("查看物流", tap(act, row(act, "03"), "查看物流").getStringExtra("web_title"));
        tap(act, row(act, "03"), "确认收货");
        confirmDialog();
        waitFor(() -> act.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(2, order("3").getInt("order_status"));

        act.findViewById(R.id.status_finish_tv).performClick();
        waitFor(() -> row(act, "04") != null);
        Intent apply = tap(act, row(act, "04"), "申请售后");
        assertEquals(SPApplyAfterSaleActivity.class.getName(), apply.getComponent().getClassName());
        // The after-sale screen receives the rec_id of order 4's goods line.
        assertEquals("402", apply.getStringExtra("rec_id"));
        assertEquals(SPCommonWebActivity.class.getName(), tap(act, row(act, "04"), "查看退款").getComponent().getClassName());
        // Order 5 is reached from the all tab.
        act.findViewById(R.id.status_all_tv).performClick();
        waitFor(() -> row(act, "05") != null);
        assertEquals("取消详情", tap(act, row(act, "05"), "取消详情").getStringExtra("web_title"));
    }
}
