/*
 * Drives the group-buy screens under Robolectric against the test server's JSON data: the group
 * goods list, a group goods page and its spec sheet, a group's own page, and placing and paying
 * group orders. The helpers click a view, drain the main looper so posted work runs, and pop the
 * next started Intent, so most checks look at the target class and extras of that Intent. Several
 * tests edit the server's data in place (teams, addresses, user coupons, combinations), and later
 * assertions read those same objects. Only the paging test puts its edits back, in a finally
 * block. Tests that act as a user call login first, and placeAndPay relies on that login.
 */
package com.telrolin.shop.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.person.order.SPGroupOrderDetailActivity;
import com.telrolin.shop.activity.shop.SPCollageDetailActivity;
import com.telrolin.shop.activity.shop.SPConfirmGroupOrderActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.activity.shop.SPFightGroupsActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.model.order.SPOrder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telrolin.shop.order.CartTest.lastOrder;
import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static com.telrolin.shop.order.OrderListTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group buy: the list, a group goods, a group's page, and confirming and paying group orders. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest extends ShopTestBase {

    /**
     * Returns null when the click started nothing. getNextStartedActivity consumes the Intent it
     * returns, so a later call only sees screens started after it.
     */
    private static Intent tap(Activity activity, View view) {
        view.performClick();
        shadowOf(activity.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Confirms the spec sheet that is open: the screen it starts. */
    private static Intent confirmSheet(Activity activity) {
        // Reads whichever dialog was shown last, so the caller must have just opened the spec
        // sheet; if the tap opened no dialog, an older one would be used.
        Dialog sheet = ShadowDialog.getLatestDialog();
        return tap(activity, sheet.findViewById(R.id.confirm_tv));
    }

    /**
     * setup() takes the activity through its launch lifecycle to a resumed, visible state before
     * it is returned.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void groupListOpensItsGoods() throws Exception {
        SPFightGroupsActivity list = start(SPFightGroupsActivity.class, new Intent());
        // The list fills asynchronously, so the row is bound only after the adapter holds the
        // seeded item count.
        waitFor(() -> count(list) == 4);
        RecyclerView rv = OrderListTest.list(list);
        // Creates and binds the holder for position 0 directly with view type 0, so the row can be
        // read without measuring or laying out the RecyclerView.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 0);
        assertEquals("纯棉男士短袖T恤", text(holder.itemView, R.id.goods_name));
        // The three fields are joined with spaces so that one assertion covers the need count, the
        // team price and the single-buy price.
        assertEquals("2人团 ¥49.00 单买¥59.00", text(holder.itemView, R.id.need_num) + " " + text(holder.itemView, R.id.team_price)
                + " " + text(holder.itemView, R.id.shop_price));
        // The group button passes the team and item ids as string extras.
        Intent goods = tap(list, holder.itemView.findViewById(R.id.fight_groups_btn));
        assertEquals(SPGroupProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("team_id"));
        assertEquals("1501", goods.getStringExtra("item_id"));
    }

    @Test
    public void groupGoodsJoinsStartsOrBuysAlone() throws Exception {
        login("1", "token-xiaoming-0001");
        // A team id missing from the data only produces this toast; nothing else is checked on
        // that page.
        start(SPGroupProductDetailActivity.class, new Intent().putExtra("team_id", "99"));
        waitFor(() -> "拼团活动不存在".equals(ShadowToast.getTextOfLatestToast()));

        SPGroupProductDetailActivity goods = start(SPGroupProductDetailActivity.class,
                new Intent().putExtra("team_id", "1").putExtra("item_id", "1501"));
        // The single founder row appearing in founds_ll shows that the page's details have loaded.
        waitFor(() -> ((LinearLayout) goods.findViewById(R.id.founds_ll)).getChildCount() == 1);
        assertEquals("¥49.00", text(goods.getWindow().getDecorView(), R.id.team_price_tv));
        assertEquals("2人团 · 已拼128件", text(goods.getWindow().getDecorView(), R.id.need_tv));
        View found = ((LinearLayout) goods.findViewById(R.id.founds_ll)).getChildAt(0);
        assertEquals("新用户 还差1人成团", text(found, R.id.nickname_tv) + " " + text(found, R.id.surplus_tv));
        // The join button passes the id of the group it belongs to.
        assertEquals("1", tap(goods, found.findViewById(R.id.join_btn)).getStringExtra("found_id"));

        // Group buy opens the spec sheet, and confirming it starts the group confirm screen. With
        // no found_id extra, getStringExtra gives null, which the concatenation prints as "null".
        tap(goods, goods.findViewById(R.id.group_buy_tv));
        Intent group = confirmSheet(goods);
        assertEquals(SPConfirmGroupOrderActivity.class.getName(), group.getComponent().getClassName());
        // getIntExtra falls back to 0 if goods_num is missing, so the expected 1 proves the sheet
        // sent the count.
        assertEquals("1 1501 1 null", group.getStringExtra("team_id") + " " + group.getStringExtra("item_id") + " "
                + group.getIntExtra("goods_num", 0) + " " + group.getStringExtra("found_id"));
        // Buying alone opens the same sheet priced at the single-buy price. Confirming it starts
        // the normal confirm screen, whose extras are named goodId and itemId rather than item_id.
        tap(goods, goods.findViewById(R.id.alone_buy_tv));
        assertEquals("¥59.00", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.price_tv));
        Intent alone = confirmSheet(goods);
        assertEquals(SPConfirmNormalOrderActivity.class.getName(), alone.getComponent().getClassName());
        assertEquals("15 1501", alone.getStringExtra("goodId") + " " + alone.getStringExtra("itemId"));
    }

    @Test
    public void groupPageShowsMembersAndJoins() throws Exception {
        login("1", "token-xiaoming-0001");
        // The join_tv label depends on who views the group and on its state. The same found_id
        // viewed as user 3 below shows a different label, and found_id 2 shows a third.
        SPCollageDetailActivity page = start(SPCollageDetailActivity.class, new Intent().putExtra("found_id", "1"));
        View header = page.getWindow().getDecorView();
        waitFor(() -> "一键参团".equals(text(header, R.id.join_tv)));
        assertTrue(text(header, R.id.group_good_time_tv).startsWith("仅剩1个名额，"));
        assertEquals("¥49.00 拼单省10.00元", text(header, R.id.group_good_price_tv) + " " + text(header, R.id.group_good_cut_tv));
        assertEquals(1, ((GridView) page.findViewById(R.id.pic_member_ll)).getAdapter().getCount());
        // The spec price map is keyed by the spec item id as a string.
        assertEquals("尺码:M", page.getSpecPriceMap().get("151").getSpecName());
        // Also waits for the page's list to finish loading before the spec sheet is opened.
        waitFor(() -> count(page) == 5);

        tap(page, page.findViewById(R.id.join_tv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView specs = (ListView) sheet.findViewById(R.id.product_spec_list);
        // Builds the first spec row through the adapter without a layout pass, then clicks the
        // second tag in that row.
        View row = specs.getAdapter().getView(0, null, specs);
        ((ViewGroup) row.findViewById(R.id.spec_tag_lv)).getChildAt(1).performClick();
        // Idling lets the selection handler run before getSelectSpecMap is read; the map goes from
        // spec name to the chosen spec id.
        shadowOf(page.getMainLooper()).idle();
        assertEquals("152", page.getSelectSpecMap().get("尺码"));
        assertEquals("¥49.00", text(sheet.getWindow().getDecorView(), R.id.price_tv));
        Intent join = confirmSheet(page);
        // The join Intent carries the group id together with the item of the chosen spec.
        assertEquals("1 1502", join.getStringExtra("found_id") + " " + join.getStringExtra("item_id"));

        // Switches to user 3 and reopens the same group, which now shows the invite label.
        login("3", "token-xinyonghu-0003");
        SPCollageDetailActivity own = start(SPCollageDetailActivity.class, new Intent().putExtra("found_id", "1"));
        waitFor(() -> "邀请好友参团".equals(text(own.getWindow().getDecorView(), R.id.join_tv)));
        tap(own, own.findViewById(R.id.join_tv));
        // Clicks entry 2 of the share list. The test expects the toast saying no WeChat client is
        // installed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Group 2 shows the failed state and offers to start a new group instead of joining.
        SPCollageDetailActivity failed = start(SPCollageDetailActivity.class, new Intent().putExtra("found_id", "2"));
        waitFor(() -> "拼单失败".equals(text(failed.getWindow().getDecorView(), R.id.group_good_tv)));
        assertEquals("一键发起拼单", text(failed.getWindow().getDecorView(), R.id.join_tv));
    }

    @Test
    public void groupPageLoadsMoreAfterAFailedFirstPage() throws Exception {
        // Points the app at a closed local port so the first page load fails with a toast. The
        // finally block puts the old address back even if the wait throws.
        String base = System.getProperty("shop.server");
        System.setProperty("shop.server", "http://127.0.0.1:1");
        SPCollageDetailActivity page;
        try {
            page = start(SPCollageDetailActivity.class, new Intent().putExtra("found_id", "1"));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("shop.server", base);
        }
        // The teams array is the server's own object, so entries added here are served at once.
        // The loop repeats the first team until there are at least 11 entries, one more than the
        // first page of ten.
        JSONArray teams = server.data().getJSONArray("teams");
        int seeded = teams.length();
        while (teams.length() <= 10) { // a second page of group goods
            teams.put(teams.getJSONObject(0));
        }
        try {
            // Loading more after the failed first load should add only the entries past the first
            // ten. With 11 teams the wait is for 1 + 11 - 10 = 2 adapter items.
            page.onLoadMore();
            waitFor(() -> count(page) == 1 + teams.length() - 10);
        } finally {
            // Removes the added entries from the end back down to the seeded length, even if the
            // wait failed, so other tests see the original teams.
            while (teams.length() > seeded) {
                teams.remove(seeded);
            }
        }
    }

    /** Places a group order as the logged-in user and pays it from the balance on the pay list. */
    private static void placeAndPay(Intent confirm, String amount) throws Exception {
        // The expected amount showing means the order preview has loaded, which must happen before
        // submit is pressed.
        SPConfirmGroupOrderActivity order = start(SPConfirmGroupOrderActivity.class, confirm);
        waitFor(() -> ("¥" + amount).equals(text(order.getWindow().getDecorView(), R.id.order_amount_tv)));
        // Submitting may start the pay screen while the looper is idled, or only after the server
        // answers; the fallback waits for the Intent and then pops it.
        Intent pay = tap(order, order.findViewById(R.id.submit_tv));
        if (pay == null) {
            waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
            pay = shadowOf(order).getNextStartedActivity();
        }
        // When joining, the first pay Intent's order serial is used to reopen that order in
        // group_pay mode. The serial and amount shown there are checked, and its submit gives the
        // pay Intent that is used below.
        if (confirm.hasExtra("found_id")) { // pay the placed order through its group_pay screen
            SPOrder placed = (SPOrder) pay.getSerializableExtra("order");
            SPConfirmGroupOrderActivity existing = start(SPConfirmGroupOrderActivity.class,
                    new Intent().putExtra("group_pay", true).putExtra("order_sn", placed.getOrderSn()));
            waitFor(() -> placed.getOrderSn().equals(text(existing.getWindow().getDecorView(), R.id.order_sn_tv)));
            assertEquals("¥" + amount, text(existing.getWindow().getDecorView(), R.id.order_amount_tv));
            pay = tap(existing, existing.findViewById(R.id.submit_tv));
        }
        // Both paths must hand the pay list an order with promotion type 6, the type the group
        // orders in this data use.
        assertEquals(6, ((SPOrder) pay.getSerializableExtra("order")).getPromType());
        SPPayListActivity payList = start(SPPayListActivity.class, pay);
        // Pays from the balance. The pay list finishing marks the end of payment.
        tap(payList, payList.findViewById(R.id.pay_btn));
        waitFor(payList::isFinishing);
    }

    @Test
    public void startPayJoinAndFillAGroup() throws Exception {
        login("1", "token-xiaoming-0001");
        // User 1 starts a new group for item 1501 at 49.00.
        placeAndPay(new Intent().putExtra("team_id", "1").putExtra("item_id", "1501").putExtra("goods_num", 1), "49.00");
        // The order just placed; its found_id identifies the group that user 2 joins below.
        JSONObject first = lastOrder();
        String foundId = first.getString("found_id");
        assertEquals("471.00", server.data().getJSONArray("users").getJSONObject(0).getString("user_money"));
        // Paid but with status 0; optInt gives 0 if order_status is absent.
        assertEquals("0 1", first.optInt("order_status") + " " + first.getInt("pay_status"));

        // The user who already belongs to the group is refused when trying to join it.
        start(SPConfirmGroupOrderActivity.class, new Intent().putExtra("found_id", foundId).putExtra("team_id", "1"));
        waitFor(() -> "您已参加本次拼团".equals(ShadowToast.getTextOfLatestToast()));

        // As user 2: clears is_default on the third address record and adds a copy of the second
        // record owned by user 2 with id 9.
        login("2", "token-xiaohong-0002");
        JSONArray addresses = server.data().getJSONArray("addresses");
        addresses.getJSONObject(2).put("is_default", "0");
        addresses.put(new JSONObject(addresses.getJSONObject(1).toString()).put("address_id", "9").put("user_id", "2"));
        placeAndPay(new Intent().putExtra("found_id", foundId).putExtra("team_id", "1").putExtra("item_id", "1502").putExtra("goods_num", 1),
                "49.00");
        // Joining fills the group. Both the new order and the first one, which is still the object
        // the server holds, move to status 1.
        assertEquals(1, lastOrder().getInt("order_status"));
        assertEquals(1, first.getInt("order_status"));
        // A full group can no longer be joined.
        start(SPConfirmGroupOrderActivity.class, new Intent().putExtra("found_id", foundId).putExtra("team_id", "1"));
        waitFor(() -> "该拼单已结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void personTabGroupOrderAndComboCardFiguresFollowTheData() throws Exception {
        login("1", "token-xiaoming-0001");
        // Adds an unused coupon 7 for user 1, which counts toward the three coupons shown on the
        // mine tab.
        server.data().getJSONArray("user_coupons").put(new JSONObject().put("user_id", "1").put("coupon_id", "7").put("status", 0));
        SPMainActivity main = start(SPMainActivity.class, new Intent());
        main.findViewById(R.id.mine_ll).performClick();
        waitFor(() -> "优惠券\n3".equals(text(main.getWindow().getDecorView(), R.id.coupon_tv))); // with 新人红包 and 青柚M5立减券

        // Team 3 ordered without an item id comes to 267.00.
        SPConfirmGroupOrderActivity order = start(SPConfirmGroupOrderActivity.class, new Intent().putExtra("team_id", "3").putExtra("goods_num", 1));
        waitFor(() -> "¥267.00".equals(text(order.getWindow().getDecorView(), R.id.order_amount_tv)));
        order.findViewById(R.id.submit_tv).performClick();
        // The started screen is only peeked at, not popped; all that matters here is that the
        // order was created.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // Marks the placed order paid with status 1 directly in the server data, so the detail
        // page shows it as paid.
        JSONObject placed = lastOrder().put("pay_status", 1).put("order_status", 1); // paid, its group full: to be sent
        SPGroupOrderDetailActivity detail = start(SPGroupOrderDetailActivity.class, new Intent().putExtra("orderId", placed.getString("order_id")));
        waitFor(() -> detail.findViewById(R.id.group_order_detail_rl).getVisibility() == View.VISIBLE);
        View page = detail.getWindow().getDecorView();
        assertEquals("小明  13800000001 广东省深圳市南山区科技园路1号", text(page, R.id.order_consignee_tv) + " " + text(page, R.id.order_address_txtv));
        // After payment only one button is left in the gallery.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.order_button_gallery_layout)).getChildCount()); // 联系客服: no cancel once paid

        // Sets the second goods of the first combination to 180.00; the card's total and saving
        // below are computed from the data.
        server.data().getJSONArray("combinations").getJSONObject(0).getJSONArray("goods").getJSONObject(1).put("price", "180.00");
        SPProductDetailActivity goods = start(SPProductDetailActivity.class, new Intent().putExtra("goodsID", "13"));
        waitFor(() -> {
            // Forces a 480 by 4000 measure and layout on every poll. The check first makes sure
            // collocation_ll exists, because it may be absent before the detail content is in
            // place.
            goods.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            goods.getWindow().getDecorView().layout(0, 0, 480, 4000);
            return goods.findViewById(R.id.collocation_ll) != null && ((ViewGroup) goods.findViewById(R.id.collocation_ll)).getChildCount() == 1;
        });
        View card = ((ViewGroup) goods.findViewById(R.id.collocation_ll)).getChildAt(0);
        assertEquals("¥ 1439.00 最多可省¥ 59.00", text(card, R.id.collocation_price) + " " + text(card, R.id.collocation_cut_price));
    }
}
