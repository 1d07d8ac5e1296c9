/*
 * Robolectric tests for the distribution screens: both distribution centres, the order and team
 * lists paged by status or level, the account histories and the withdrawal of team commission. The
 * static helpers here (record lookup, login, click, text, row counts, laid-out rows, started
 * intents, launching and the fragment pages of the new centre) are also imported by the micro shop
 * tests. As in the other tests, the JSON records from `server.data()` are shared with the server,
 * so editing a record changes what a screen loads. User 1 is set up as a distributor with a shop
 * and user 2 as neither.
 */
package com.telrolin.shop.activity.person.distribution;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.catipal.SPAccountManageActivity;
import com.telrolin.shop.activity.person.catipal.SPWithdrawActivity;
import com.telrolin.shop.fragment.Distribution.SPBalanceHistoryFragment;
import com.telrolin.shop.fragment.Distribution.SPDistributionOrdersFragment;
import com.telrolin.shop.fragment.Distribution.SPMyAccountFragment;
import com.telrolin.shop.fragment.Distribution.SPMyTeamFragment;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Distribution: the two centres, orders, team, account histories and team commission. User 1 distributes, user 2 not. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest extends ShopTestBase {

    /**
     * Returns the server's live record for user id, at index id - 1, so edits change the server's
     * later replies.
     */
    static JSONObject user(int id) throws Exception {
        return server.data().getJSONArray("users").getJSONObject(id - 1);
    }

    /** Logs user id in as the login reply leaves it. */
    static void login(int id) throws Exception {
        // The whole record, token included, is copied into the login user. Calling this again
        // restores a token that a test changed.
        SPMobileApplication.getInstance().setLoginUser(SPMobileHttpRequest.fillModel(user(id), SPUser.class));
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Works from any root view. Idling the main looper of its context runs what the click
        // posted before the caller checks.
        shadowOf(root.getContext().getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items, not the laid-out children, so it includes rows that would be off
     * screen.
     */
    static int rows(View root, int id) {
        return ((SuperRefreshRecyclerView) root.findViewById(id)).getRecyclerView().getAdapter().getItemCount();
    }

    /** The first row of the list, laid out on a phone-sized screen. */
    static View firstRow(View root, int id) {
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // a fixed 1080×1920 before `getChildAt(0)` can return a row.
        RecyclerView list = ((SuperRefreshRecyclerView) root.findViewById(id)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    static Intent next(Activity a) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View page(Activity a, int fragId) {
        // Each tab of the new centre is a fragment in its own container, looked up by container
        // id. The caller must pass a `SPDistributionCenterNewActivity`.
        return ((SPDistributionCenterNewActivity) a).getSupportFragmentManager().findFragmentById(fragId).getView();
    }

    @Test
    public void centreShowsTheFiguresAndOpensItsRows() throws Exception {
        // A picture path on the record makes the head image load from the server instead of
        // staying on the default drawable.
        user(1).put("head_pic", "/files/goods_1.png");
        login(1);
        SPDistributionCenterActivity c = launch(SPDistributionCenterActivity.class, new Intent());
        View v = c.getWindow().getDecorView();
        waitFor(() -> "小明的微店".equals(text(v, R.id.shop_name_tv)));
        ImageView head = (ImageView) v.findViewById(R.id.head_img);
        // The drawable no longer comes from the default head resource once the user's picture has
        // loaded.
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.person_default_head); // the user's picture
        assertEquals("小明", text(v, R.id.nick_name_tv));
        assertEquals("开店时间：2024-01-01", text(v, R.id.store_time));
        assertEquals("520.00", text(v, R.id.user_money));
        assertEquals("0.00", text(v, R.id.today_money));
        assertEquals("8", text(v, R.id.sales_volume));
        assertEquals("58.00", text(v, R.id.achieve_money));
        click(v, R.id.order_rl);
        assertEquals(SPDistributionOrderActivity.class.getName(), next(c).getComponent().getClassName());
        click(v, R.id.my_team_rl);
        assertEquals(SPMicroTeamActivity.class.getName(), next(c).getComponent().getClassName());
        click(v, R.id.add_distribute_tv);
        // The open-shop link reports that this user already has a shop.
        assertTrue(next(c).getBooleanExtra("hasShop", false));
        click(v, R.id.distribute_ll);
        assertEquals(SPAccountManageActivity.class.getName(), next(c).getComponent().getClassName());
        // After the store name changes on the server, the "contribute_change" broadcast makes the
        // centre reload and show the new name.
        server.data().getJSONArray("stores").getJSONObject(0).put("store_name", "新店名");
        c.sendBroadcast(new Intent("contribute_change"));
        waitFor(() -> "新店名".equals(text(v, R.id.shop_name_tv)));

        login(2);
        SPDistributionCenterActivity none = launch(SPDistributionCenterActivity.class, new Intent());
        View n = none.getWindow().getDecorView();
        // For user 2 the store line reads "not opened a shop yet". The team row then only shows
        // that toast and starts nothing.
        waitFor(() -> "您还未开店".equals(text(n, R.id.store_time)));
        click(n, R.id.my_team_rl);
        assertEquals("您还未开店", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void fiveTabsSwitchAndTheAccountTabShowsTheHistories() throws Exception {
        login(1);
        SPDistributionCenterNewActivity a = launch(SPDistributionCenterNewActivity.class, new Intent());
        View centre = page(a, R.id.frag_one);
        waitFor(() -> "2024年01月01日入会".equals(text(centre, R.id.member_add_time_tv)));
        assertEquals("二级分销商", text(centre, R.id.member_sort_tv));
        assertEquals("120.00", text(centre, R.id.withdrawal_tv));
        assertEquals("3330.00", text(centre, R.id.total_sales_tv));
        assertEquals("¥239.40", text(centre, R.id.team_commission_money_tv));
        assertEquals("16笔", text(centre, R.id.details_of_withdrawal_meney_tv));
        assertEquals("16人", text(centre, R.id.my_referrals_money_tv));
        // Each row lists a tab button, its fragment container, its icon view and the red drawable
        // the icon should show once selected.
        int[][] tabs = {{R.id.my_team_ll, R.id.frag_two, R.id.my_team_iv, R.drawable.team_red},
                {R.id.distribution_orders_ll, R.id.frag_four, R.id.distribution_orders_iv, R.drawable.order_red},
                {R.id.my_online_store_ll, R.id.frag_five, R.id.my_online_store_iv, R.drawable.shop_red},
                {R.id.distribution_center_ll, R.id.frag_one, R.id.distribution_center_iv, R.drawable.seller_red},
                {R.id.my_account_ll, R.id.frag_three, R.id.my_account_iv, R.drawable.money_red}};
        for (int[] tab : tabs) {
            click(a.getWindow().getDecorView(), tab[0]);
            assertEquals(View.VISIBLE, page(a, tab[1]).getVisibility());
            // Besides the selected page, one other page is checked for being hidden: frag_one, or
            // frag_two when frag_one is the selected page.
            assertEquals(View.GONE, page(a, tab[1] == R.id.frag_one ? R.id.frag_two : R.id.frag_one).getVisibility());
            assertEquals(tab[3], shadowOf(((ImageView) a.findViewById(tab[2])).getDrawable()).getCreatedFromResId());
        }

        View account = page(a, R.id.frag_three);
        assertEquals("520.00", text(account, R.id.balance_tv));
        assertEquals("30.00", text(account, R.id.withdrawaling_tv));
        assertEquals("206.80", text(account, R.id.all_withdrawal_tv));
        assertEquals("300.00", text(account, R.id.all_recharge_tv));
        // The pager creates the first two balance pages at once, with 5 and 3 rows. Only tapping
        // the third tab creates its page, with 2 rows.
        waitFor(() -> balancePages(a).equals("5,3,"));
        ViewGroup tabStrip = (ViewGroup) account.findViewById(R.id.tab_layout);
        assertEquals("消费", ((TextView) tabStrip.getChildAt(2)).getText().toString());
        tabStrip.getChildAt(2).performClick();
        waitFor(() -> balancePages(a).equals("5,3,2,"));
        click(account, R.id.recharge_history_tv);
        waitFor(() -> rows(account, R.id.history_rv) == 2);
        // Showing the top-up history hides the balance detail block. The same list then shows the
        // withdrawal history, whose first row is a WeChat withdrawal under review.
        assertEquals(View.GONE, account.findViewById(R.id.balance_detail_ll).getVisibility());
        click(account, R.id.withdrawal_history_tv);
        waitFor(() -> "提现到微信 审核中".equals(text(firstRow(account, R.id.history_rv), R.id.balance_title_tv)));
        assertEquals(2, rows(account, R.id.history_rv));
        click(account, R.id.apply_withdrawal_ll);
        // Applying to withdraw from the account tab passes the whole user, balance included.
        assertEquals("520.00", ((SPUser) next(a).getSerializableExtra("user")).getUserMoney());

        login(2);
        SPDistributionCenterNewActivity none = launch(SPDistributionCenterNewActivity.class, new Intent());
        // User 2 is not a distributor, so the centre says so. The team tab only shows a toast and
        // its page stays hidden.
        waitFor(() -> "未成为分销商".equals(text(page(none, R.id.frag_one), R.id.member_sort_tv)));
        click(none.getWindow().getDecorView(), R.id.my_team_ll);
        assertEquals("您还未成为分销商", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page(none, R.id.frag_two).getVisibility());
    }

    /** The row counts of the balance pages made so far, in the pager's order. */
    private static String balancePages(SPDistributionCenterNewActivity a) {
        // Walks the fragment manager's fragments in order and records the row count of each
        // balance page that has a view, for example "5,3,". Pages not yet created are absent from
        // the string.
        StringBuilder counts = new StringBuilder();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SPBalanceHistoryFragment && f.getView() != null) {
                counts.append(rows(f.getView(), R.id.balance_rv)).append(',');
            }
        }
        return counts.toString();
    }

    @Test
    public void ordersPageByStatus() throws Exception {
        login(1);
        SPDistributionOrderActivity o = launch(SPDistributionOrderActivity.class, new Intent());
        View v = o.getWindow().getDecorView();
        // The default status shows 2 orders. Paid orders come in pages of 10, and loading more
        // adds the 11th.
        waitFor(() -> rows(v, R.id.super_recycler_view) == 2);
        click(v, R.id.paid_tv);
        waitFor(() -> rows(v, R.id.super_recycler_view) == 10);
        o.onLoadMore();
        waitFor(() -> rows(v, R.id.super_recycler_view) == 11);
        click(v, R.id.finish_tv);
        waitFor(() -> rows(v, R.id.super_recycler_view) == 3);

        // The orders tab of the new centre pages the same way, and also offers the received status
        // with 2 orders.
        SPDistributionCenterNewActivity a = launch(SPDistributionCenterNewActivity.class, new Intent());
        SPDistributionOrdersFragment tab = (SPDistributionOrdersFragment) a.getSupportFragmentManager().findFragmentById(R.id.frag_four);
        View t = tab.getView();
        waitFor(() -> rows(t, R.id.super_recycler_view) == 2);
        click(t, R.id.paid_tv);
        waitFor(() -> rows(t, R.id.super_recycler_view) == 10);
        tab.onLoadMore();
        waitFor(() -> rows(t, R.id.super_recycler_view) == 11);
        click(t, R.id.receive_tv);
        waitFor(() -> rows(t, R.id.super_recycler_view) == 2);
        click(t, R.id.finish_tv);
        waitFor(() -> rows(t, R.id.super_recycler_view) == 3);
    }

    @Test
    public void teamPagesByLevel() throws Exception {
        login(1);
        SPMicroTeamActivity t = launch(SPMicroTeamActivity.class, new Intent());
        View v = t.getWindow().getDecorView();
        // First-level members are 12: 10 on the first page and 2 more after loading more. The
        // second level has 3 members and the third level 1.
        waitFor(() -> rows(v, R.id.super_recycler_view) == 10);
        t.onLoadMore();
        waitFor(() -> rows(v, R.id.super_recycler_view) == 12);
        click(v, R.id.second_dis_tv);
        waitFor(() -> rows(v, R.id.super_recycler_view) == 3);
        click(v, R.id.third_dis_tv);
        waitFor(() -> rows(v, R.id.super_recycler_view) == 1);

        SPDistributionCenterNewActivity a = launch(SPDistributionCenterNewActivity.class, new Intent());
        SPMyTeamFragment tab = (SPMyTeamFragment) a.getSupportFragmentManager().findFragmentById(R.id.frag_two);
        waitFor(() -> rows(tab.getView(), R.id.super_recycler_view) == 10);
        // The level tabs carry their counts in brackets.
        assertEquals("一级(12)", text(tab.getView(), R.id.first_dis_tv));
        assertEquals("二级(3)", text(tab.getView(), R.id.second_dis_tv));
        tab.onLoadMore();
        waitFor(() -> rows(tab.getView(), R.id.super_recycler_view) == 12);
        click(tab.getView(), R.id.third_dis_tv);
        waitFor(() -> rows(tab.getView(), R.id.super_recycler_view) == 1);
    }

    @Test
    public void teamCommissionWithdrawsTheCommission() throws Exception {
        login(1);
        SPDistributionCenterNewActivity a = launch(SPDistributionCenterNewActivity.class, new Intent());
        // Commission withdrawal opens from the centre's withdraw button. Its own withdraw button
        // starts the withdraw screen with status 1, meaning commission.
        click(page(a, R.id.frag_one), R.id.withdrawal_btn);
        SPTeamCommissionActivity c = launch(SPTeamCommissionActivity.class, next(a));
        View v = c.getWindow().getDecorView();
        waitFor(() -> "120.00".equals(text(v, R.id.commission_withdraw_tv)));
        assertEquals("356.80", text(v, R.id.commission_total_tv));
        assertEquals("30.00", text(v, R.id.commission_cash_in_tv));
        assertEquals("206.80", text(v, R.id.commission_withdrawn_tv));
        assertEquals("¥239.40", text(v, R.id.commission_rebate_tv));
        click(v, R.id.commission_withdraw_btn);
        Intent intent = next(c);
        assertEquals(1, intent.getIntExtra("status", 0));

        // Binds Alipay and sets a pay password on the live record, so the withdraw form can be
        // submitted.
        user(1).put("cash_alipay", "13800000001").put("realname", "王小明").put("paypwd", SPUtils.md5WithAuthCode("123456"));
        SPWithdrawActivity w = launch(SPWithdrawActivity.class, intent);
        View wv = w.getWindow().getDecorView();
        waitFor(() -> "13800000001".equals(text(wv, R.id.withdraw_method_account)));
        assertEquals("可提现佣金金额", text(wv, R.id.money_tips_tv));
        // With status 1 the screen shows withdrawable commission, 120.00, in place of the balance.
        assertEquals("120.00", text(wv, R.id.withdraw_money_tv));
        ((EditText) w.findViewById(R.id.withdraw_money_et)).setText("150");
        ((EditText) w.findViewById(R.id.withdraw_pwd_et)).setText("123456");
        // 150 exceeds the 120 commission available, so the server refuses it.
        click(wv, R.id.submit_tv);
        waitFor(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) w.findViewById(R.id.withdraw_money_et)).setText("50");
        click(wv, R.id.submit_tv);
        // Withdrawing 50 leaves 120 − 50 = 70 commission. The balance of 520.00 is untouched.
        waitFor(() -> "70.00".equals(user(1).getString("withdraw")));
        assertEquals("520.00", user(1).getString("user_money"));
    }

    @Test
    public void accountHistoriesLoadMoreAfterAFailedFirstPage() throws Exception {
        login(2); // no balance changes or top ups yet
        // With an expired token the first page of each history fails.
        SPMobileApplication.getInstance().getLoginUser().setToken("expired"); // the first pages fail
        SPDistributionCenterNewActivity a = launch(SPDistributionCenterNewActivity.class, new Intent());
        SPMyAccountFragment account = (SPMyAccountFragment) a.getSupportFragmentManager().findFragmentById(R.id.frag_three);
        click(a.getWindow().getDecorView(), R.id.my_account_ll);
        Callable<Fragment> all = () -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SPBalanceHistoryFragment).findFirst().get(); // 全部
        waitFor(() -> all.call().getView() != null);
        // Logging in again restores the valid token from the record before more pages are asked
        // for.
        login(2);
        // Adds 11 balance changes and 11 top-ups for user 2. With pages of ten, the second page
        // holds exactly one of each.
        for (int i = 0; i < 11; i++) { // then more than a page of each
            server.data().getJSONArray("account_logs").put(new JSONObject().put("user_id", "2").put("user_money", "+1.00").put("change_time", i));
            server.data().getJSONArray("recharges").put(new JSONObject().put("user_id", "2").put("order_amount", "1.00").put("ctime", i));
        }
        ((SPBalanceHistoryFragment) all.call()).onLoadMore();
        // A count of 1 in each list means load-more asked for the second page, although the first
        // page had failed and the top-up history was never opened.
        account.onLoadMore(); // before the top-up history was opened
        waitFor(() -> rows(all.call().getView(), R.id.balance_rv) == 1 && rows(account.getView(), R.id.history_rv) == 1);
    }
}
