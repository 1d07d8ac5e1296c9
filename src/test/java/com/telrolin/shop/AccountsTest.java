/*
 * Robolectric tests that drive the account screens by typing into fields and clicking views. They
 * check the results through toasts, started intents and the server's data. Steps that wait on a
 * server reply go through waitFor or waitToast, while form checks are asserted at once from the
 * latest toast. Screens opened by another screen are built from the intent that screen recorded,
 * so extras pass through as they would on a device.
 */
package com.telrolin.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.activity.common.SPAgreementListActivity;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPPrivacyPolicyActivity;
import com.telrolin.shop.activity.person.distribution.SPMicroShopActivity;
import com.telrolin.shop.activity.person.user.SPChangeNickNameActivity;
import com.telrolin.shop.activity.person.user.SPChangePwdActivity;
import com.telrolin.shop.activity.person.user.SPFindPasswordActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.person.user.SPPayPwdActivity;
import com.telrolin.shop.activity.person.user.SPRegisterActivity;
import com.telrolin.shop.activity.person.user.SPSettingListActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: log in, register, find password, the person tab and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends ShopTestBase {

    /**
     * The Robolectric application, used to build intents, write SPSaveData switches and read the
     * broadcasts sent during a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These helpers cast whatever view the id finds, so a wrong id or view type fails with an
     * exception rather than an assertion.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the most recent toast equals text; it is used where the toast only comes after a
     * server reply.
     */
    private static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The class of the next activity the screen started. */
    private static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // If nothing was started, the call fails with a null pointer.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static JSONObject user(int id) throws Exception {
        // Ids are 1-based positions in the users array, so user(4) is the entry at index 3.
        return server.data().getJSONArray("users").getJSONObject(id - 1);
    }

    private static String sms(String mobile, String scene) throws Exception {
        // The key joins mobile and scene with '#', for example "13900000009#1". The tests use
        // scene 1 to register, 2 to find a password and 6 for the pay password.
        return server.data().getJSONObject("sms_codes").getString(mobile + "#" + scene);
    }

    /** Waits for a captcha image other than old, and gives the code the stand-in issued for it. */
    private static String captcha(Activity a, Drawable old) throws Exception {
        ImageView img = a.findViewById(R.id.random_code_img);
        // A drawable other than old proves a fresh image has loaded; passing null accepts the
        // first one. The code is then taken as the last one issued.
        waitFor(() -> img.getDrawable() != null && img.getDrawable() != old);
        JSONArray issued = server.data().getJSONArray("captchas");
        return issued.getString(issued.length() - 1);
    }

    private static Drawable captchaImage(Activity a) {
        return ((ImageView) a.findViewById(R.id.random_code_img)).getDrawable();
    }

    private boolean broadcastLoginChange() {
        // Searches every broadcast sent during the test for login_change, not only the latest one.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "login_change".equals(i.getAction()));
    }

    /**
     * Opens the login screen from the given intent, enters the mobile and ticks the agreement,
     * leaving the password to the caller.
     */
    private SPLoginActivity fillLogin(Intent intent, String mobile) {
        SPLoginActivity login = Robolectric.buildActivity(SPLoginActivity.class, intent).setup().get();
        type(login, R.id.mobile_et, mobile);
        click(login, R.id.agree_btn);
        return login;
    }

    @Test
    public void loginChecksTheFormThenKeepsTheUserAndGoesBack() throws Exception {
        SPLoginActivity login = Robolectric.buildActivity(SPLoginActivity.class,
                new Intent(app, SPLoginActivity.class).putExtra("from", "person")).setup().get();
        // Each form problem gives an immediate toast, in this order: empty mobile, bad format (ten
        // digits here), empty password, then agreement not ticked. Only after all of these pass is
        // the server asked, hence the wait for its reply.
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.register_phone_number_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_et, "1380000000");
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.register_error_phone_format_error), ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_et, "13800000001");
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.register_password_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.pwd_et, "000000");
        click(login, R.id.login_tv);
        assertEquals(login.getString(R.string.login_agree_first), ShadowToast.getTextOfLatestToast());
        click(login, R.id.agree_btn);
        click(login, R.id.login_tv);
        waitToast("密码错误");

        EditText pwd = login.findViewById(R.id.pwd_et);
        // The input type is compared before and after the eye icon is clicked to show that the
        // click changes how the password is shown.
        int hidden = pwd.getInputType();
        click(login, R.id.view_pwd_img);
        assertTrue(pwd.getInputType() != hidden);
        click(login, R.id.wx_icon_tv);
        // With no client installed, this login icon ends at a toast instead of starting a screen.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.txt_law_info);
        // Because next() consumes each start, each of the three checks sees only the screen its
        // own click opened.
        assertEquals(SPAgreementListActivity.class.getName(), next(login));
        click(login, R.id.register_tv);
        assertEquals(SPRegisterActivity.class.getName(), next(login));
        click(login, R.id.forget_pwd_tv);
        assertEquals(SPFindPasswordActivity.class.getName(), next(login));

        pwd.setText("123456");
        click(login, R.id.login_tv);
        // A successful login finishes the screen. Opened with from=person, it starts nothing else,
        // as the null next start shows.
        waitFor(login::isFinishing);
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        assertEquals("小明", user.getNickName());
        assertTrue(broadcastLoginChange());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A restart restores the user saved in SPSaveData.
        SPMobileApplication.getInstance().onCreate();
        // assertNotSame rules out the in-memory user still being held, so the matching token must
        // come from saved data.
        assertNotSame(user, SPMobileApplication.getInstance().getLoginUser());
        assertEquals("token-xiaoming-0001", SPMobileApplication.getInstance().getLoginUser().getToken());
    }

    @Test
    public void registerNeedsTheCaptchaAndTheLoggedSmsCode() throws Exception {
        SPRegisterActivity reg = Robolectric.buildActivity(SPRegisterActivity.class).setup().get();
        String code = captcha(reg, null);
        // By default the SMS code field shows and the invite field is hidden; the end of the test
        // flips both through saved switches.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.check_code_et).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.invite_et).getVisibility());
        type(reg, R.id.phone_num_et, "13800000001");
        type(reg, R.id.validate_code_et, code);
        click(reg, R.id.send_code_tv);
        // 13800000001 is already user 1's mobile, so sending a code is refused by the server.
        waitToast("该手机号已注册");
        // The image on screen is kept so that the next captcha wait can tell a new one from it.
        Drawable shown = captchaImage(reg);
        type(reg, R.id.validate_code_et, "0000");
        click(reg, R.id.send_code_tv);
        // A wrong captcha is reported without a wait, and the screen then shows a new image.
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        code = captcha(reg, shown);

        type(reg, R.id.phone_num_et, "13900000009");
        type(reg, R.id.validate_code_et, code);
        click(reg, R.id.send_code_tv);
        waitToast("验证码已发送");
        type(reg, R.id.password_et, "secret1");
        type(reg, R.id.re_password_et, "secret2");
        click(reg, R.id.register_tv);
        // Mismatched passwords are reported at once, before the SMS code is checked.
        assertEquals(reg.getString(R.string.register_error_info_re), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.re_password_et, "secret1");
        type(reg, R.id.check_code_et, "0");
        click(reg, R.id.register_tv);
        waitToast("短信验证码错误");
        // The code logged for scene 1 is used. A successful registration logs the new user in,
        // stores md5WithAuthCode of the password as the fourth user and starts the main screen.
        type(reg, R.id.check_code_et, sms("13900000009", "1"));
        click(reg, R.id.register_tv);
        waitToast("注册成功");
        assertEquals("13900000009", SPMobileApplication.getInstance().getLoginUser().getMobile());
        assertEquals(SPUtils.md5WithAuthCode("secret1"), user(4).getString("password"));
        assertTrue(broadcastLoginChange());
        assertEquals(SPMainActivity.class.getName(), next(reg));

        click(reg, R.id.register_law_tv);
        // The agreement list is built from the register screen's started intent. The agreement
        // opens in the web screen with doc_code=agreement in its URL, and the policy opens in a
        // screen of its own.
        SPAgreementListActivity list = Robolectric.buildActivity(SPAgreementListActivity.class,
                shadowOf(reg).getNextStartedActivity()).setup().get();
        click(list, R.id.agreement_tv);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").contains("doc_code=agreement"));
        click(list, R.id.policy_tv);
        SPPrivacyPolicyActivity policy = Robolectric.buildActivity(SPPrivacyPolicyActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(text(policy, R.id.text_tv).contains("隐私权协议"));

        // The server's switches: no SMS field, an invite field.
        SPSaveData.putValue(app, "register_sms_enable", 0);
        SPSaveData.putValue(app, "invite_enable", 1);
        // The switches are read when the screen is created, so a new instance is needed to see
        // them.
        reg = Robolectric.buildActivity(SPRegisterActivity.class).setup().get();
        assertEquals(View.GONE, reg.findViewById(R.id.check_code_et).getVisibility());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.invite_et).getVisibility());
    }

    @Test
    public void findPasswordResetsItThroughTheSmsCode() throws Exception {
        SPFindPasswordActivity find = Robolectric.buildActivity(SPFindPasswordActivity.class).setup().get();
        type(find, R.id.mobile_et, "13900000000");
        // Here the code for the image shown on opening is read before the first click.
        type(find, R.id.check_code_et, captcha(find, null));
        Drawable shown = captchaImage(find);
        click(find, R.id.first_next_tv);
        // 13900000000 has no account, so the first step is refused.
        waitToast("该手机号未注册");
        type(find, R.id.mobile_et, "13800000003");
        type(find, R.id.check_code_et, captcha(find, shown));
        click(find, R.id.first_next_tv);
        // The screen moves through three layouts. The second appears once mobile and captcha pass,
        // showing the account's user name.
        waitFor(() -> find.findViewById(R.id.second_layout).getVisibility() == View.VISIBLE);
        assertEquals("用户名：新用户", text(find, R.id.user_name_tv));

        click(find, R.id.verification_code_tv);
        waitToast("验证码已发送");
        // A wrong code is tried first, then the one logged for scene 2.
        type(find, R.id.verification_code_et, "0");
        click(find, R.id.second_next_tv);
        waitToast("短信验证码错误");
        type(find, R.id.verification_code_et, sms("13800000003", "2"));
        click(find, R.id.second_next_tv);
        waitFor(() -> find.findViewById(R.id.third_layout).getVisibility() == View.VISIBLE);
        type(find, R.id.new_pwd_et, "newpass1");
        type(find, R.id.again_pwd_et, "newpass2");
        click(find, R.id.done_tv);
        // Mismatched new passwords are refused at once, without a server reply.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(find, R.id.again_pwd_et, "newpass1");
        click(find, R.id.done_tv);
        waitFor(find::isFinishing);

        // Finishing starts the login screen, and the login is driven from that same intent.
        Intent toLogin = shadowOf(find).getNextStartedActivity();
        SPLoginActivity login = fillLogin(toLogin, "13800000003");
        // abc123 must now be refused and newpass1 accepted, which shows that the reset reached the
        // server.
        type(login, R.id.pwd_et, "abc123");
        click(login, R.id.login_tv);
        waitToast("密码错误");
        type(login, R.id.pwd_et, "newpass1");
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(SPMainActivity.class.getName(), main.getComponent().getClassName());
        // Logging in from this path starts the main screen on the person tab, unlike the first
        // test, where login opened from the person tab only closes.
        assertEquals(SPMainActivity.INDEX_PERSON, main.getIntExtra(SPMainActivity.SELECT_INDEX, 0));
    }

    @Test
    public void personTabShowsTheLoginEntryOrTheUserFromTheServer() throws Exception {
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        click(main, R.id.mine_ll);
        // Idling the main looper lets the tab switch finish before its views are read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("登录/注册", text(main, R.id.nickname_tv));
        // Logged out, the header shows the login entry without the figures row, and settings leads
        // to login with from=person.
        assertEquals(View.GONE, main.findViewById(R.id.figures_ll).getVisibility());
        click(main, R.id.setting_tv);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(SPLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("person", toLogin.getStringExtra("from"));

        // Only id and token are known: the rest comes from the stand-in, again on each visit.
        SPMobileApplication.getInstance().setLoginUser(SPMobileHttpRequest.fillModel(
                new JSONObject().put("user_id", "1").put("token", "token-xiaoming-0001"), SPUser.class));
        // Every visit to the tab asks the server again, so changing user 1's money shows up on the
        // next visit.
        click(main, R.id.mine_ll);
        waitFor(() -> "小明".equals(text(main, R.id.nickname_tv)));
        // Each figure is a label and a value on two lines, for example balance 520.00.
        assertEquals("余额\n520.00", text(main, R.id.balance_tv));
        assertEquals("积分\n300", text(main, R.id.points_tv));
        assertEquals("优惠券\n2", text(main, R.id.coupon_tv));
        user(1).put("user_money", "600.00");
        click(main, R.id.mine_ll);
        waitFor(() -> "余额\n600.00".equals(text(main, R.id.balance_tv)));
        click(main, R.id.micro_shop_tv);
        assertEquals(SPMicroShopActivity.class.getName(), next(main));
        click(main, R.id.setting_tv);
        assertEquals(SPSettingListActivity.class.getName(), next(main));

        // An expired token logs the user out.
        SPMobileApplication.getInstance().getLoginUser().setToken("expired");
        // The server refuses the token "expired", and the app then drops the login user.
        click(main, R.id.mine_ll);
        waitFor(() -> "登录/注册".equals(text(main, R.id.nickname_tv)));
        assertFalse(SPMobileApplication.getInstance().isLogined());
    }

    @Test
    public void settingsChangeNicknamePasswordsAndLogOut() throws Exception {
        // Logs in as user 2 directly from the server's data, without the login screen.
        SPMobileApplication.getInstance().setLoginUser(SPMobileHttpRequest.fillModel(user(2), SPUser.class));
        SPSettingListActivity settings = Robolectric.buildActivity(SPSettingListActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.setting_list_view);

        // Rows 0, 1 and 2 open the nickname, password and pay password screens.
        list.performItemClick(null, 0, 0);
        // The nickname screen is started for a result, and the test hands that result back by
        // calling receiveResult itself.
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        SPChangeNickNameActivity nick = Robolectric.buildActivity(SPChangeNickNameActivity.class, forResult.intent).setup().get();
        assertEquals("小红", text(nick, R.id.nick_name_et));
        type(nick, R.id.nick_name_et, "红红");
        click(nick, R.id.confirm_tv);
        shadowOf(settings).receiveResult(forResult.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        // The new nickname must reach both the login user and the server's record.
        waitFor(() -> "红红".equals(SPMobileApplication.getInstance().getLoginUser().getNickName()));
        assertEquals("红红", user(2).getString("nickname"));

        list.performItemClick(null, 1, 1);
        SPChangePwdActivity pwd = Robolectric.buildActivity(SPChangePwdActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // An empty old password and then a confirm mismatch are reported at once; a wrong old
        // password needs the server's reply.
        click(pwd, R.id.confirm_tv);
        assertEquals(pwd.getString(R.string.modify_pwd_old_pwd_null), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.old_password_et, "000000");
        type(pwd, R.id.password_et, "newpass2");
        type(pwd, R.id.re_password_et, "newpass3");
        click(pwd, R.id.confirm_tv);
        assertEquals(pwd.getString(R.string.modify_pwd_new_confirm_pwd_not_equal), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.re_password_et, "newpass2");
        click(pwd, R.id.confirm_tv);
        waitToast("原密码错误");
        type(pwd, R.id.old_password_et, "654321");
        click(pwd, R.id.confirm_tv);
        waitFor(pwd::isFinishing);
        // On success the server stores md5WithAuthCode of the new password, here for newpass2.
        assertEquals(SPUtils.md5WithAuthCode("newpass2"), user(2).getString("password"));

        list.performItemClick(null, 2, 2);
        Intent toPay = shadowOf(settings).getNextStartedActivity();
        // The pay password screen receives the user's mobile in the value extra.
        assertEquals("13800000002", toPay.getStringExtra("value"));
        SPPayPwdActivity pay = Robolectric.buildActivity(SPPayPwdActivity.class, toPay).setup().get();
        click(pay, R.id.send_code_tv);
        waitToast("验证码已发送");
        type(pay, R.id.code_et, "0");
        type(pay, R.id.pwd_et, "888888");
        type(pay, R.id.re_pwd_et, "888888");
        click(pay, R.id.confirm_tv);
        waitToast("短信验证码错误");
        // The code logged for scene 6 is needed before the pay password is accepted and stored
        // hashed.
        type(pay, R.id.code_et, sms("13800000002", "6"));
        click(pay, R.id.confirm_tv);
        waitFor(pay::isFinishing);
        assertEquals(SPUtils.md5WithAuthCode("888888"), user(2).getString("paypwd"));

        // Logging out is checked at once: no login user, no saved login_user entry, a login_change
        // broadcast and the settings screen finishing.
        click(settings, R.id.exit_tv);
        assertFalse(SPMobileApplication.getInstance().isLogined());
        assertNull(SPSaveData.getString(app, "login_user"));
        assertTrue(broadcastLoginChange());
        assertTrue(settings.isFinishing());
    }
}
