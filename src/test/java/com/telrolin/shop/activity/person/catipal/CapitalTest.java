/*
 * Robolectric tests for the capital screens: the account overview, top up with each payment way,
 * withdrawal and binding an Alipay or WeChat account. Each test logs a user in by copying that
 * user's record from `server.data()` into the application, launches activities directly and drives
 * them through their views. Taps idle the main looper, and replies from the server are awaited
 * with `waitFor`. The JSON records stay shared with the server, so a test can change a record
 * before a screen loads and read it afterwards to see what a request stored.
 */
package com.telrolin.shop.activity.person.catipal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPRechargeCompletedActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.person.user.SPPayPwdActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Capital: account overview, top up, withdraw, bind Alipay, bind WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CapitalTest extends ShopTestBase {

    /**
     * Returns the server's own record for user id, at index id - 1, not a copy; edits made through
     * it, such as a bound account or a pay password, show up in the server's later replies.
     */
    private static JSONObject user(int id) throws Exception {
        return server.data().getJSONArray("users").getJSONObject(id - 1);
    }

    /** Logs user id in as the person tab leaves it: with the stand-in's figures. */
    private static SPUser login(int id) throws Exception {
        // The filled `SPUser` becomes the application's login user, so its token and figures are
        // what the screens send and show.
        SPUser user = SPMobileHttpRequest.fillModel(user(id), SPUser.class);
        SPMobileApplication.getInstance().setLoginUser(user);
        return user;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so a toast or a started activity
        // can be checked straight after.
        shadowOf(a.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) throws Exception {
        // The toast can come only after a server reply, so the latest toast's text is polled
        // rather than read once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Activity a) throws Exception {
        // Peeks first so that waiting does not consume the intent, then takes it, so the next call
        // sees the activity started after this one.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SPWithdrawActivity withdraw() throws Exception {
        // The withdraw screen reads the user from the "user" extra.
        SPWithdrawActivity w = launch(SPWithdrawActivity.class, new Intent().putExtra("user", SPMobileApplication.getInstance().getLoginUser()));
        // The first rule line starts with "1." only once the withdraw rules have loaded, so
        // callers find the screen filled in.
        waitFor(() -> text(w, R.id.withdraw_tv1).startsWith("1."));
        return w;
    }

    @Test
    public void overviewShowsTheFiguresAndOpensItsPages() throws Exception {
        // Only an id and a token are set, so the balance checked below can only come from a server
        // refresh.
        SPMobileApplication.getInstance().setLoginUser(SPMobileHttpRequest.fillModel(
                new JSONObject().put("user_id", "2").put("token", "token-xiaohong-0002"), SPUser.class));
        SPMainActivity main = launch(SPMainActivity.class, new Intent());
        click(main, R.id.mine_ll);
        // Opening the person tab fetches user 2 from the server and stores the balance 88.50 on
        // the login user.
        waitFor(() -> "88.50".equals(SPMobileApplication.getInstance().getLoginUser().getUserMoney()));

        SPAccountManageActivity account = launch(SPAccountManageActivity.class, new Intent());
        assertEquals("88.50", text(account, R.id.balance_tv));
        assertEquals("冻结余额：10.00", text(account, R.id.frozen_balance_tv));
        click(account, R.id.recharge_history_view);
        Intent web = next(account);
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("充值记录", web.getStringExtra("web_title"));
        assertTrue(web.getStringExtra("web_url").endsWith("c=User&a=recharge_list"));
        click(account, R.id.top_up_tv);
        // Top up receives the balance as a plain string extra, while withdraw (next check)
        // receives the whole user object.
        assertEquals("88.50", next(account).getStringExtra("usermoney"));
        click(account, R.id.withdraw_tv);
        assertEquals("88.50", ((SPUser) next(account).getSerializableExtra("user")).getUserMoney());

        // With a token the server rejects, the point detail row sends the user to login, tagged
        // with where they came from.
        SPMobileApplication.getInstance().getLoginUser().setToken("expired");
        click(account, R.id.point_detail_view);
        Intent toLogin = next(account);
        assertEquals(SPLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("CapitalManage", toLogin.getStringExtra("from"));
    }

    /** Taps next and pays the amount the way the row names in the recharge dialog. */
    private static void pay(SPTopUpActivity top, int way) {
        // Clears the shadow's dialog record so that `getLatestDialog` returns the sheet opened by
        // this tap and not an earlier one.
        ShadowDialog.reset();
        click(top, R.id.next_tv);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picks the payment way in the sheet before confirming with the pay button.
        sheet.findViewById(way).performClick();
        sheet.findViewById(R.id.pay_tv).performClick();
    }

    @Test
    public void topUpStaysUnpaidThroughEachWayUnlessTheSdkPays() throws Exception {
        login(2);
        SPTopUpActivity top = launch(SPTopUpActivity.class, new Intent().putExtra("usermoney", "88.50"));
        assertEquals("88.50", text(top, R.id.balance_tv));
        // An empty amount and an amount of "0" both get the same error toast and open no sheet.
        click(top, R.id.next_tv);
        assertEquals("充值金额有误!", ShadowToast.getTextOfLatestToast());
        type(top, R.id.charge_et, "0");
        click(top, R.id.next_tv);
        assertEquals("充值金额有误!", ShadowToast.getTextOfLatestToast());

        // The first preset button fills the amount field with 50.
        click(top, R.id.charge_tv1);
        assertEquals("50", text(top, R.id.charge_et));
        // Alipay reports failure, UnionPay reports a cancelled payment and WeChat hands over to
        // its pay entry activity with error code -2. None of them pays.
        pay(top, R.id.ali_ll);
        waitToast("支付失败");
        pay(top, R.id.union_ll);
        waitToast(" 您已取消了本次充值支付");
        pay(top, R.id.wx_ll);
        Intent wx = next(top);
        assertEquals("com.telrolin.shop.wxapi.WXPayEntryActivity", wx.getComponent().getClassName());
        assertEquals(-2, wx.getIntExtra("_wxapi_baseresp_errcode", 0));
        // Two records exist for user 1 before the test, and each of the three attempts above adds
        // one, giving 5. Index 4 is the WeChat attempt.
        assertEquals(5, server.data().getJSONArray("recharges").length()); // 2 seeded for user 1
        assertEquals("50.00", server.data().getJSONArray("recharges").getJSONObject(4).getString("order_amount"));
        assertEquals(0, server.data().getJSONArray("recharges").getJSONObject(4).getInt("pay_status"));
        // No attempt was paid, so the stored balance of user 2 is unchanged.
        assertEquals("88.50", user(2).getString("user_money"));

        // This answer makes the Alipay path report success. It is reset in the finally block so
        // later tests do not inherit a paid answer.
        PayTask.answer = "resultStatus={9000};memo={};result={}";
        try {
            pay(top, R.id.ali_ll);
            Intent done = next(top);
            assertEquals("50", done.getStringExtra("tradeFee"));
            // A successful payment opens the completed screen with the fee and finishes the top-up
            // screen.
            assertTrue(top.isFinishing());
            SPRechargeCompletedActivity completed = launch(SPRechargeCompletedActivity.class, done);
            assertEquals("充值金额：¥50", text(completed, R.id.pay_money_tv));
            click(completed, R.id.check_order_tv);
            assertEquals(SPAccountManageActivity.class.getName(), next(completed).getComponent().getClassName());
        } finally {
            PayTask.answer = PayTask.CANCELLED;
        }
    }

    @Test
    public void withdrawFreezesTheAmountAfterTheChecks() throws Exception {
        // Binding Alipay on the live record before launch makes the withdraw screen show that
        // account. `u` stays the live record for the checks below.
        JSONObject u = user(1).put("cash_alipay", "13800000001").put("realname", "王小明");
        SPUser user = login(1);
        SPWithdrawActivity w = withdraw();
        assertEquals("可提现总金额", text(w, R.id.money_tips_tv));
        assertEquals("520.00", text(w, R.id.withdraw_money_tv));
        assertEquals("1.提现金额须大于10元,小于5000元", text(w, R.id.withdraw_tv1));
        assertEquals("2.提现收取0.6%的手续费,每笔最低2元手续费,最高20元手续费", text(w, R.id.withdraw_tv2));
        // No quota line is shown for this user.
        assertEquals(View.GONE, w.findViewById(R.id.withdraw_quota_tv).getVisibility());
        assertEquals("13800000001", text(w, R.id.withdraw_method_account));
        click(w, R.id.set_pwd_tv);
        Intent pwd = next(w);
        assertEquals(SPPayPwdActivity.class.getName(), pwd.getComponent().getClassName());
        // Setting the pay password opens the pay password screen with the user's mobile number.
        assertEquals(user.getMobile(), pwd.getStringExtra("value"));

        // Stores the pay password in the hashed form the server compares against, so typing 123456
        // counts as correct.
        u.put("paypwd", SPUtils.md5WithAuthCode("123456"));
        type(w, R.id.withdraw_money_et, "5");
        // The fee is 0.6% with a floor of 2 and a cap of 20: 5 × 0.006 = 0.03, which is raised to
        // the floor of 2. Submitting then fails the server's 10 to 5000 range check.
        assertEquals("手续费：2元", text(w, R.id.withdraw_fee_tv));
        type(w, R.id.withdraw_pwd_et, "123456");
        click(w, R.id.submit_tv);
        waitToast("提现金额须在10元到5000元之间");
        // A lone "." reads as zero: the fee shows 0.00 and submitting is refused locally without a
        // request.
        type(w, R.id.withdraw_money_et, ".");
        assertEquals("手续费：0.00元", text(w, R.id.withdraw_fee_tv));
        click(w, R.id.submit_tv);
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        click(w, R.id.withdraw_all_tv);
        // "Withdraw all" copies the full 520.00 into the amount field.
        assertEquals("520.00", text(w, R.id.withdraw_money_et));
        type(w, R.id.withdraw_money_et, "600");
        // 600 × 0.006 = 3.6 lies between the floor and the cap. The server then refuses because
        // 600 exceeds the 520 available.
        assertEquals("手续费：3.6元", text(w, R.id.withdraw_fee_tv));
        click(w, R.id.submit_tv);
        waitToast("可提现金额不足");
        type(w, R.id.withdraw_money_et, "100");
        // An amount in range with the wrong password is refused by the server.
        type(w, R.id.withdraw_pwd_et, "654321");
        click(w, R.id.submit_tv);
        waitToast("支付密码错误");
        type(w, R.id.withdraw_pwd_et, "123456");
        click(w, R.id.submit_tv);
        // The success dialog appears only after the server accepts the withdrawal.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv) != null);
        // 100 × 0.006 = 0.6 is raised to the 2 minimum. The server moves the 100 from the balance
        // to frozen money, 520 − 100 = 420, and the withdrawal record (third, after two existing
        // ones) carries the fee 2.00.
        assertEquals("420.00", u.getString("user_money"));
        assertEquals("100.00", u.getString("frozen_money"));
        assertEquals("2.00", server.data().getJSONArray("withdrawals").getJSONObject(2).getString("fee")); // after 2 seeded
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        // Confirming the dialog returns to the main screen on tab index 3 and finishes the
        // withdraw screen.
        Intent main = next(w);
        assertEquals(SPMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("selectIndex", 0));
        assertTrue(w.isFinishing());
    }

    @Test
    public void bindAlipayChecksTheAccountAndTheWithdrawScreenShowsIt() throws Exception {
        login(2);
        SPWithdrawActivity w = withdraw();
        // User 2 has no Alipay account, so the method line asks to bind one.
        assertEquals("还未绑定支付宝，请绑定", text(w, R.id.withdraw_method_tv));
        click(w, R.id.withdraw_bind_rl);
        SPBindAliActivity bind = launch(SPBindAliActivity.class, next(w));
        type(bind, R.id.user_et, "李小红");
        // An account that is neither a phone number nor an email-like value is refused locally.
        type(bind, R.id.account_et, "xiaohong#example");
        click(bind, R.id.sure_tv);
        assertEquals("支付宝账号不合法", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.account_et, "xiaohong@example.com");
        click(bind, R.id.sure_tv);
        // After a valid account is saved the bind screen closes, the record holds the account and
        // the withdraw screen refreshes to show it with the real name.
        waitFor(bind::isFinishing);
        assertEquals("xiaohong@example.com", user(2).getString("cash_alipay"));
        waitFor(() -> "xiaohong@example.com".equals(text(w, R.id.withdraw_method_account)));
        assertEquals("李小红", text(w, R.id.withdraw_method_name));
        assertEquals(View.VISIBLE, w.findViewById(R.id.withdraw_method_ll).getVisibility());
    }

    @Test
    public void bindWechatSaysWechatIsNotInstalled() throws Exception {
        login(3);
        SPWithdrawActivity w = withdraw();
        // Switching the method to WeChat changes the prompt to binding WeChat.
        click(w, R.id.wx_ll);
        assertEquals("还未绑定微信，请绑定", text(w, R.id.withdraw_method_tv));
        click(w, R.id.withdraw_bind_rl);
        // Binding WeChat only reports that WeChat is not installed.
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());
        type(w, R.id.withdraw_money_et, "20");
        click(w, R.id.submit_tv);
        // Submitting with WeChat chosen but not bound is refused before any request, and no openid
        // is written for user 3.
        assertEquals("您还未绑定微信", ShadowToast.getTextOfLatestToast());
        assertTrue(user(3).optString("openid").isEmpty());
    }
}
