/*
 * Robolectric tests for bargains: the zone's two tabs, starting a bargain from a goods page, and
 * the bargaining screen through to payment. Some steps act as another user by calling the server's
 * Bargain actions directly with call. Others add records straight into server.data() so the
 * screens have something new to show. Rows are read by binding a new view holder at a position
 * instead of laying out the list. Several tests rely on what earlier steps in the same test did,
 * such as a bargain that was started or a friend's cut.
 */
package com.telrolin.shop.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderDetailActivity;
import com.telrolin.shop.activity.shop.Bargain.SPBargainOrderActivity;
import com.telrolin.shop.activity.shop.Bargain.SPBargainingActivity;
import com.telrolin.shop.fragment.SPBarGainShopListFragment;
import com.telrolin.shop.fragment.SPMyBarGainFragment;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bargains: the bargain zone, my bargains, starting one from a goods page, and the bargaining screen with buying. */
@RunWith(RobolectricTestRunner.class)
public class BargainTest extends ShopTestBase {

    /**
     * Indexed by user id, so login(id) and call use the matching token. Slot 0 is not used by any
     * test.
     */
    private static final String[] TOKENS = {"", "token-xiaoming-0001", "token-xiaohong-0002", "token-xinyonghu-0003"};

    private static void login(int id) {
        SPUser user = new SPUser();
        user.setUserID(String.valueOf(id));
        user.setToken(TOKENS[id]);
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    /** A Bargain action called by user id as the bargain web page would: the reply. */
    private static JSONObject call(String action, String query, int id) throws Exception {
        // The query is joined without encoding, so action and query must already be URL-safe.
        URL url = new URL(server.getBaseUrl() + "/index.php?m=Api&c=Bargain&a=" + action + "&" + query + "&user_id=" + id + "&token=" + TOKENS[id]);
        try (InputStream in = url.openStream()) {
            // The \A delimiter makes next() return the whole reply as one token, which is then
            // parsed as JSON.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(Activity zone, int id) {
        return ((SuperRefreshRecyclerView) zone.findViewById(id)).getRecyclerView();
    }

    /** Row i of the list, bound as the list shows it. */
    private static View row(RecyclerView list, int i) {
        // Every row is bound as view type 0, whatever type the adapter reports. A new holder is
        // made on each call, so the list needs no layout, and clicks on it use the handlers bound
        // for position i.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static Intent next(Activity a, Class<?> cls) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void zoneListsBargainGoodsByTabAndPage() throws Exception {
        login(3);
        // User 3 starts a bargain on prom 2 through the API before the zone opens. The result is
        // the new bargain's id, which tapping that goods row should pass on.
        int mine = call("launch", "prom_id=2&goods_num=1&item_id=0", 3).getInt("result");
        FragmentActivity zone = Robolectric.buildActivity(SPBargainOrderActivity.class).setup().get();
        SPBarGainShopListFragment goods = (SPBarGainShopListFragment) zone.getSupportFragmentManager().findFragmentById(R.id.frag_one);
        assertEquals(View.GONE, goods.getView().getVisibility()); // it opens on my bargains
        zone.findViewById(R.id.bargain_list_tv).performClick();
        assertEquals(View.VISIBLE, goods.getView().getVisibility());
        RecyclerView rows = list(zone, R.id.bargain_rv);
        // The first page of the bargain tab holds 10 goods.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Row 1 is the goods user 3 is bargaining on, so its button opens the bargaining screen
        // with that id. Row 0 has no bargain yet, and its button opens goods 2's page instead.
        View own = row(rows, 1);
        assertEquals("星河 S2 Pro 手机 256G", text(own, R.id.shop_name_tv));
        assertEquals("原价¥ 2999.00", text(own, R.id.original_price_tv));
        assertEquals("¥ 1999.00", text(own, R.id.shop_bargain_money_tv));
        assertEquals("砍价中", text(own, R.id.shop_bargain_type_btn));
        own.findViewById(R.id.shop_bargain_type_btn).performClick();
        assertEquals(mine, next(zone, SPBargainingActivity.class).getIntExtra("bargain_first_id", 0));
        View other = row(rows, 0);
        assertEquals("去砍价", text(other, R.id.shop_bargain_type_btn));
        other.findViewById(R.id.shop_bargain_type_btn).performClick();
        assertEquals("2", next(zone, SPProductDetailActivity.class).getStringExtra("goodsID"));

        // end_time is in seconds, an hour from now, so the added bargain is still running.
        server.data().getJSONArray("bargains").put(new JSONObject().put("id", 12).put("goods_id", "6").put("end_price", "1599.00")
                .put("goods_num", 15).put("end_time", System.currentTimeMillis() / 1000 + 3600)); // an eleventh: the next page
        // Loading more appends the eleventh row. Switching to hot selling reloads from the first
        // page with a different first goods.
        goods.onLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        zone.findViewById(R.id.hot_selling_List_ral).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && "蓝牙运动耳机".equals(text(row(rows, 0), R.id.shop_name_tv)));
        zone.findViewById(R.id.top_quality_rank_ral).performClick(); // the most bargains started
        waitFor(() -> "加绒男士夹克".equals(text(row(rows, 0), R.id.shop_name_tv)));
        zone.findViewById(R.id.electric_appliance_ral).performClick(); // no case: the rank stays
        waitFor(() -> "加绒男士夹克".equals(text(row(rows, 0), R.id.shop_name_tv)));
    }

    @Test
    public void myBargainsShowTheirStateAndOpenTheBargainOrItsOrder() throws Exception {
        // User 2 has one bargain in progress. The price label reads as the current price, and the
        // button opens bargaining 2.
        login(2);
        FragmentActivity zone = Robolectric.buildActivity(SPBargainOrderActivity.class).setup().get();
        RecyclerView rows = list(zone, R.id.my_bargain_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View cutting = row(rows, 0);
        assertEquals("加绒男士夹克", text(cutting, R.id.shop_name_tv));
        assertEquals("原价¥ 299.00", text(cutting, R.id.original_price_tv));
        assertEquals("现价", text(cutting, R.id.shop_bargain_desc_tv));
        assertEquals("¥ 274.00", text(cutting, R.id.shop_bargain_money_tv));
        assertEquals("砍价中", text(cutting, R.id.shop_bargain_type_btn));
        cutting.findViewById(R.id.shop_bargain_type_btn).performClick();
        assertEquals(2, next(zone, SPBargainingActivity.class).getIntExtra("bargain_first_id", 0));

        // A paid order for goods 16 with bargain_id 2 is added. After a refresh the row shows the
        // paid state with the deal-price label. Tapping it opens order 77.
        server.data().getJSONArray("orders").put(new JSONObject().put("order_id", "77").put("user_id", "2").put("pay_status", 1)
                .put("order_status", 1).put("goods", new JSONArray().put(new JSONObject().put("goods_id", "16").put("bargain_id", "2"))));
        SPMyBarGainFragment mine = (SPMyBarGainFragment) zone.getSupportFragmentManager().findFragmentById(R.id.frag_two);
        mine.onRefresh();
        waitFor(() -> "已支付".equals(text(row(rows, 0), R.id.shop_bargain_type_btn)));
        assertEquals("成交价", text(row(rows, 0), R.id.shop_bargain_desc_tv));
        row(rows, 0).findViewById(R.id.all_view).performClick();
        assertEquals("77", next(zone, SPNormalOrderDetailActivity.class).getStringExtra("orderId"));

        // With no user logged in, the refresh brings the expired-login toast.
        SPMobileApplication.getInstance().setLoginUser(null);
        mine.onRefresh();
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goodsPageStartsABargain() throws Exception {
        login(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", "13");
        SPProductDetailActivity page = Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup().get();
        // The button may not exist until the goods details arrive, hence the null check before its
        // text.
        waitFor(() -> page.findViewById(R.id.group_buy_tv) != null && "砍价拿\n¥99.00".equals(text(page, R.id.group_buy_tv)));
        JSONArray bargains = server.data().getJSONArray("bargain_firsts");
        int before = bargains.length();
        // The expected id is before + 1 both times, so the second start reuses the bargain the
        // first one created. The second time, the quantity field is cleared before confirming.
        for (int i = 0; i < 2; i++) { // again: the same bargain
            page.findViewById(R.id.group_buy_tv).performClick();
            if (i == 1) { // an empty quantity counts as one
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cart_count_et)).setText("");
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定发起砍价？", shadowOf(ask).getMessage().toString());
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            assertEquals(before + 1, next(page, SPBargainingActivity.class).getIntExtra("bargain_first_id", 0));
        }
        // Exactly one record was added: user 1's bargain on bargain_id 7.
        JSONObject started = bargains.getJSONObject(before);
        assertEquals(before + 1, bargains.length());
        assertEquals("1", started.getString("user_id"));
        assertEquals(7, started.getInt("bargain_id"));
        assertEquals(1, started.getJSONArray("cuts").length()); // the starter's own first cut
    }

    @Test
    public void bargainingShowsProgressTakesAFriendsCutAndBuysAtThatPrice() throws Exception {
        login(1);
        Intent bargain = new Intent(RuntimeEnvironment.getApplication(), SPBargainingActivity.class).putExtra("bargain_first_id", 1);
        SPBargainingActivity page = Robolectric.buildActivity(SPBargainingActivity.class, bargain).setup().get();
        // The current price is the original minus the amount cut, for example 299.00 − 50.50 =
        // 248.50. The list holds two cuts.
        waitFor(() -> "当前价¥248.50".equals(text(page, R.id.current_price_tv)));
        assertEquals("原价¥299.00", text(page, R.id.original_price));
        assertEquals("-  已砍 ¥50.50  -", text(page, R.id.cut_money_tv));
        assertEquals("小明", text(page, R.id.user_name_tv));
        assertEquals(2, ((ListView) page.findViewById(R.id.bargain_list)).getAdapter().getCount());
        // The dialog opened on load is the cut popup, showing the amount cut so far.
        Dialog cut = ShadowDialog.getLatestDialog();
        assertEquals("你已经砍掉了50.50元", text(cut.getWindow().getDecorView(), R.id.cut_price_tv));
        cut.findViewById(R.id.close_tv).performClick();
        page.findViewById(R.id.rule_tv).performClick();
        shadowOf(page.getMainLooper()).idle(); // ButterKnife's debounce takes the next tap
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rules_desc_tv).startsWith("1、选择想买的商品"));
        // Choosing item 2 of the share list brings the toast checked below.
        page.findViewById(R.id.help_chop_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());

        // User 2 has already cut, so the server refuses with a message. User 3's cut returns the
        // amount taken off.
        assertEquals("您已经帮砍过了", call("cut", "id=1", 2).getString("msg"));
        BigDecimal friend = new BigDecimal(call("cut", "id=1", 3).getString("result"));
        // BigDecimal keeps two decimals, so the string matches the screen. For example, a 20.00
        // cut gives 228.50. The price never goes under 199.00.
        String now = new BigDecimal("248.50").subtract(friend).toPlainString();
        assertTrue(new BigDecimal(now).compareTo(new BigDecimal("199.00")) >= 0);
        // A new screen is started so the price and the list of three cuts load again from the
        // server.
        SPBargainingActivity again = Robolectric.buildActivity(SPBargainingActivity.class, bargain).setup().get();
        waitFor(() -> ("当前价¥" + now).equals(text(again, R.id.current_price_tv)));
        assertEquals(3, ((ListView) again.findViewById(R.id.bargain_list)).getAdapter().getCount());

        // Buying now passes isBarGain to the order confirmation.
        again.findViewById(R.id.buy_now_tv).performClick();
        Intent buy = next(again, SPConfirmNormalOrderActivity.class);
        assertTrue(buy.getBooleanExtra("isBarGain", false));
        Activity confirm = Robolectric.buildActivity(SPConfirmNormalOrderActivity.class, buy).setup().get();
        String amount = new BigDecimal(now).add(new BigDecimal("8.00")).toPlainString(); // shipping to Nanshan
        // The amount includes shipping. For example, 228.50 + 8.00 gives 236.50.
        waitFor(() -> ("实付款: ¥" + amount).equals(text(confirm, R.id.order_amount_tv)));
        confirm.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity pay = Robolectric.buildActivity(SPPayListActivity.class, next(confirm, SPPayListActivity.class)).setup().get();
        pay.findViewById(R.id.pay_btn).performClick();
        // Paying finishes the pay screen. The last order is then taken to be this purchase.
        waitFor(pay::isFinishing);
        JSONArray orders = server.data().getJSONArray("orders");
        // The order line carries the bargain id and the bargained price.
        JSONObject order = orders.getJSONObject(orders.length() - 1), line = order.getJSONArray("goods").getJSONObject(0);
        assertEquals(1, order.getInt("pay_status"));
        assertEquals("1", line.getString("bargain_id"));
        assertEquals(now, line.getString("goods_price"));
        // The first user record's balance falls by the amount paid. For example, 520.00 − 236.50 =
        // 283.50.
        assertEquals(new BigDecimal("520.00").subtract(new BigDecimal(amount)).toPlainString(),
                server.data().getJSONArray("users").getJSONObject(0).getString("user_money"));
    }

    @Test
    public void zoneShowsTheNextPageAfterAnEmptyFirstPage() throws Exception {
        login(3);
        // twice starts as a copy of the running bargains, and the loop below appends them again.
        JSONArray running = server.data().getJSONArray("bargains"), twice = new JSONArray(running.toString());
        server.data().put("bargains", new JSONArray()); // none running yet
        FragmentActivity zone = Robolectric.buildActivity(SPBargainOrderActivity.class).setup().get();
        RecyclerView rows = list(zone, R.id.bargain_rv);
        // An empty first page hides the list as INVISIBLE.
        waitFor(() -> rows.getVisibility() == View.INVISIBLE);
        for (int i = 0; i < running.length(); i++) {
            twice.put(running.get(i));
        }
        // Load-more then fetches a page of 10 rows and shows the list again.
        server.data().put("bargains", twice); // now more than a page: the next page has rows
        ((SPBarGainShopListFragment) zone.getSupportFragmentManager().findFragmentById(R.id.frag_one)).onLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The original array is put back into server.data().
        server.data().put("bargains", running);
    }
}
