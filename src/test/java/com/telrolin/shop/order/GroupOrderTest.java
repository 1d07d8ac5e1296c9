/*
 * Checks the group order list and detail screens and the screen that shows the WeChat pay result.
 * groupOrder appends group order records for user 1 to the server's orders and returns each
 * record. The list test reads the list through rows, which binds every adapter position, and
 * through sns and footer, which pick out header and footer rows from it. Tab clicks reload the
 * list. Row buttons go through the shared tap and confirmDialog helpers, and the test then reads
 * back the record the server changed. The pay result test stores a pay order on the application
 * before it builds the entry activity from a response Intent.
 */
package com.telrolin.shop.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.person.order.SPCommentCenterActivity;
import com.telrolin.shop.activity.person.order.SPGroupOrderDetailActivity;
import com.telrolin.shop.activity.person.order.SPGroupOrderListActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderListActivity;
import com.telrolin.shop.activity.shop.SPCollageDetailActivity;
import com.telrolin.shop.activity.shop.SPConfirmGroupOrderActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static com.telrolin.shop.order.OrderListTest.confirmDialog;
import static com.telrolin.shop.order.OrderListTest.list;
import static com.telrolin.shop.order.OrderListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group orders: the list's tabs, paging and buttons, the detail; the WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderTest extends ShopTestBase {

    /** The list's bound rows: each order's header, goods and footer. */
    private static List<View> rows(Activity activity) {
        // Binds every position with a holder of that position's own view type, so header, goods
        // and footer rows each get their layout. Fresh holders are created on each call and none
        // are recycled.
        RecyclerView rv = list(activity);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<String> sns(Activity activity) {
        List<String> sns = new ArrayList<>();
        for (View row : rows(activity)) {
            // Only order header rows contain order_status_tv, so each order adds one entry of the
            // form "serial status".
            if (row.findViewById(R.id.order_status_tv) != null) {
                sns.add(text(row, R.id.order_sn_tv) + " " + text(row, R.id.order_status_tv));
            }
        }
        return sns;
    }

    /** The footer (buttons) of the order with that number. */
    private static View footer(Activity activity, String sn) {
        // Walks the rows in order and remembers whether the last header seen belonged to the
        // wanted serial. For header 21, goods, footer, it returns that footer. Returns null if the
        // serial is absent or its order has no button row.
        boolean mine = false;
        for (View row : rows(activity)) {
            // A header row sets the flag from its serial; goods and footer rows keep the flag of
            // the header above them.
            mine = row.findViewById(R.id.order_status_tv) != null ? text(row, R.id.order_sn_tv).equals(sn) : mine;
            if (mine && row.findViewById(R.id.order_button_ll) != null) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject groupOrder(int id, int pay, int status, int shipping) throws Exception {
        // The goods line's rec_id is the id followed by "01", so id 21 gives "2101".
        JSONObject line = new JSONObject().put("rec_id", id + "01").put("goods_id", "15").put("goods_name", "纯棉男士短袖T恤")
                .put("item_id", "1501").put("spec_key_name", "尺码:M").put("goods_price", "49.00").put("member_goods_price", "49.00").put("goods_num", 1);
        // Id 21 gives serial "2026900021". Goods 49.00 plus shipping 8.00 give the 57.00 total.
        // Every record is promotion type 6 in group 1.
        JSONObject o = new JSONObject().put("order_id", "" + id).put("order_sn", "20269000" + id).put("user_id", "1")
                .put("goods", new JSONArray().put(line)).put("consignee", "小明").put("mobile", "13800000001").put("address_region", "广东省深圳市南山区")
                .put("address", "科技园路1号").put("goods_price", "49.00").put("shipping_price", "8.00").put("total_amount", "57.00")
                .put("order_amount", "57.00").put("pay_status", pay).put("order_status", status).put("shipping_status", shipping)
                .put("add_time", 1772000000).put("prom_type", 6).put("found_id", "1");
        // The returned object is the record the server holds, so the test can read status changes
        // the server makes to it.
        server.data().getJSONArray("orders").put(o);
        return o;
    }

    @Test
    public void groupOrderTabsPagingButtonsAndDetail() throws Exception {
        login("1", "token-xiaoming-0001");
        // The five records cover the list's tab states through their pay, order and shipping
        // status values.
        JSONObject unpaid = groupOrder(21, 0, 0, 0), sent = groupOrder(24, 1, 1, 1);
        groupOrder(22, 1, 0, 0);
        groupOrder(23, 1, 1, 0);
        groupOrder(25, 1, 2, 1);
        // Eight more unpaid orders, 26 to 33, make thirteen in all: the first page shows ten, and
        // loading more adds three.
        for (int i = 26; i <= 33; i++) {
            groupOrder(i, 0, 0, 0);
        }
        SPGroupOrderListActivity act = Robolectric.buildActivity(SPGroupOrderListActivity.class).setup().get();
        waitFor(() -> sns(act).size() == 10);
        act.onLoadMore();
        waitFor(() -> sns(act).size() == 13);

        // Order 22, paid with status 0, is the only one in this tab; order 23, paid with status 1
        // but not shipped, is the only one in the next.
        act.findViewById(R.id.status_group_tv).performClick();
        waitFor(() -> sns(act).equals(java.util.Arrays.asList("2026900022 待成团")));
        act.findViewById(R.id.status_send_tv).performClick();
        waitFor(() -> sns(act).equals(java.util.Arrays.asList("2026900023 待发货")));
        // The unpaid tab holds order 21 and orders 26 to 33, nine in all.
        act.findViewById(R.id.status_pay_tv).performClick();
        waitFor(() -> sns(act).size() == 9);
        // Pay reopens the order on the group confirm screen in group_pay mode, passing its serial.
        Intent pay = tap(act, footer(act, "2026900021"), "支付");
        assertEquals(SPConfirmGroupOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("group_pay", false));
        assertEquals("2026900021", pay.getStringExtra("order_sn"));
        // After cancelling, the tab drops to eight and the record gets status 3.
        tap(act, footer(act, "2026900021"), "取消订单");
        confirmDialog();
        waitFor(() -> sns(act).size() == 8);
        assertEquals(3, unpaid.getInt("order_status"));

        // Only order 24, with status 1 and shipped, is waiting for receipt.
        act.findViewById(R.id.status_receive_tv).performClick();
        waitFor(() -> sns(act).size() == 1);
        assertEquals(SPCommonWebActivity.class.getName(), tap(act, footer(act, "2026900024"), "查看物流").getComponent().getClassName());
        // Confirming receipt sets order 24 to status 2 and leaves the tab empty.
        tap(act, footer(act, "2026900024"), "确认收货");
        confirmDialog();
        waitFor(() -> act.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(2, sent.getInt("order_status"));
        act.findViewById(R.id.status_finish_tv).performClick();
        // The finished tab now holds order 25 and the just-received order 24.
        waitFor(() -> sns(act).size() == 2);
        assertEquals(SPCommentCenterActivity.class.getName(), tap(act, footer(act, "2026900025"), "评价晒单").getComponent().getClassName());

        // Order 22 has not reached its group size yet.
        SPGroupOrderDetailActivity detail = Robolectric.buildActivity(SPGroupOrderDetailActivity.class,
                new Intent().putExtra("orderId", "22")).setup().get();
        waitFor(() -> detail.findViewById(R.id.group_order_detail_rl).getVisibility() == View.VISIBLE);
        View page = detail.getWindow().getDecorView();
        assertEquals("待成团 ¥57.00 小明  13800000001", text(page, R.id.order_status_tv) + " " + text(page, R.id.amount_fee_tv)
                + " " + text(page, R.id.order_consignee_tv));
        // Check group opens the group page for the record's found_id.
        detail.findViewById(R.id.check_group_tv).performClick();
        Intent group = shadowOf(detail).getNextStartedActivity();
        assertEquals(SPCollageDetailActivity.class.getName() + " 1", group.getComponent().getClassName() + " " + group.getStringExtra("found_id"));
        ListView goods = (ListView) detail.findViewById(R.id.product_list_layout);
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("已拼1人，还差1人", text(row, R.id.group_state_tv));
        // Buy again returns to the group goods page with the line's team and item.
        row.findViewById(R.id.buy_again_tv).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(SPGroupProductDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("1 1501", again.getStringExtra("team_id") + " " + again.getStringExtra("item_id"));
    }

    /**
     * The entry activity reads the response from these extras, so each call builds a fresh
     * activity for one error code.
     */
    private static WXPayEntryActivity wxAnswer(int errCode) {
        Intent answer = new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode);
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void weChatPayResult() throws Exception {
        JSONObject json = new JSONObject().put("order_id", "40").put("order_sn", "202690000040").put("order_amount", "57.00").put("prom_type", 6);
        // The pay order must be set before the activity is built, because the amount and serial it
        // shows come from that order.
        SPMobileApplication.getInstance().setPayOrder(SPMobileHttpRequest.fillModel(json, SPOrder.class));
        WXPayEntryActivity paid = wxAnswer(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("支付金额:¥57.00 订单编号:202690000040", paid.payMoneyTv.getText() + " " + paid.payTradeNoTv.getText());
        // Promotion type 6 leads to the group order list, and type 0 to the normal order list.
        paid.checkOrderTv.performClick();
        assertEquals(SPGroupOrderListActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        // put changes json itself and returns it, so only the promotion type differs from the
        // first order.
        SPMobileApplication.getInstance().setPayOrder(SPMobileHttpRequest.fillModel(json.put("prom_type", 0), SPOrder.class));
        WXPayEntryActivity normal = wxAnswer(0);
        normal.checkOrderTv.performClick();
        assertEquals(SPNormalOrderListActivity.class.getName(), shadowOf(normal).getNextStartedActivity().getComponent().getClassName());

        // Error codes -2 and -1 each finish the activity at once, each with its own toast.
        assertTrue(wxAnswer(-2).isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(wxAnswer(-1).isFinishing());
        assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
    }
}
