/*
 * Robolectric tests for the coupon list, the coupon center, favourites, browsing history, the
 * message center and push messages. Each test puts a user straight onto the application, starts
 * real activities, and reads the rows they render. Some checks also read records in server.data().
 * The helpers lay out each RecyclerView before it is read, and they read cells in a way that
 * returns null while a row is missing. Because of that, conditions passed to waitFor keep failing
 * until the asynchronous reply has been drawn. Several tests rely on server state changed by their
 * own earlier steps, such as a redeemed code, a claimed coupon or a removed favourite.
 */
package com.telrolin.shop.activity.person.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPPushMessageListActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.adapter.SPCouponTabAdapter;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPFailureListener;
import com.telrolin.shop.http.base.SPSuccessListener;
import com.telrolin.shop.http.person.SPPersonRequest;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons, the coupon center, favourites, browsing history and messages against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponCollectMessageTest extends ShopTestBase {

    /**
     * Replaces the application's logged-in user, and requests made after this carry the given id
     * and token. A later call overwrites it, as the favourites test does with a token the server
     * rejects.
     */
    private static void login(String id, String token) {
        SPUser user = new SPUser();
        user.setUserID(id);
        user.setToken(token);
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * first requests have already been sent when this returns.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The rows of the SuperRefreshRecyclerView under id, all laid out. */
    private static RecyclerView rows(View root, int id) {
        // The view under id must be a SuperRefreshRecyclerView, or the cast throws.
        RecyclerView rv = ((SuperRefreshRecyclerView) root.findViewById(id)).getRecyclerView();
        // A RecyclerView creates no child rows until it is measured and laid out. Without this
        // step getChildCount stays 0 and every row check fails. The 4000px height keeps a whole
        // page attached, such as the ten coupon-center rows. Because this runs again on each poll,
        // data that arrived since the last poll gets laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static RecyclerView rows(Activity activity, int id) {
        return rows(activity.getWindow().getDecorView(), id);
    }

    private static String text(RecyclerView rv, int row, int id) {
        // Returns null instead of throwing when the row does not exist yet. Callers write the
        // expected constant first, as in name.equals(text(...)), so a missing row just reads as
        // false and the polling goes on.
        return rv.getChildCount() <= row ? null : ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) throws Exception {
        // Only the most recent toast is compared, so any toast shown after the expected one hides
        // it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Activity activity, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int count(String key, String field, String value) throws Exception {
        JSONArray all = server.data().getJSONArray(key);
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            // Only records whose user_id is "1" are counted, whoever is logged in. getString turns
            // numeric fields into their string form before the comparison.
            n += all.getJSONObject(i).getString("user_id").equals("1") && all.getJSONObject(i).getString(field).equals(value) ? 1 : 0;
        }
        return n;
    }

    /** Types code into the redeem dialog that exchange_coupon_tv opens, and confirms. */
    private static void redeem(Activity list, String code) {
        // The dialog is taken right after the click, so the click has to show it synchronously.
        list.findViewById(R.id.exchange_coupon_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_data_et)).setText(code);
        dialog.findViewById(R.id.input_sure_tv).performClick();
    }

    @Test
    public void myCouponsByStatusOpenTheirGoodsAndRedeemCodes() throws Exception {
        login("1", "token-xiaoming-0001");
        SPCouponListActivity list = start(SPCouponListActivity.class, new Intent());
        // Tabs are read by index. Index 0 is the unused-coupon tab, which the later goods and
        // category taps rely on.
        SPCouponTabAdapter pages = (SPCouponTabAdapter) ((ViewPager) list.findViewById(R.id.coupon_view_pager)).getAdapter();
        String[] first = {"【指定商品】青柚M5立减券", "【全店通用】全场满减券", "【全店通用】春节红包"};
        for (int i = 0; i < 3; i++) {
            View page = pages.getItem(i).getView();
            String name = first[i];
            // The name is copied into a local first, because the lambda needs an effectively final
            // value and i changes.
            waitFor(() -> name.equals(text(rows(page, R.id.super_recycler_view), 0, R.id.coupon_name_tv)));
        }
        RecyclerView unused = rows(pages.getItem(0).getView(), R.id.super_recycler_view);
        // The unused tab holds two coupons. Its first coupon is tied to a goods item, so tapping
        // it opens goods 4.
        assertEquals(2, unused.getChildCount());
        unused.getChildAt(0).performClick();
        assertEquals("4", next(list, SPProductDetailActivity.class).getStringExtra("goodsID"));
        // A store-wide coupon in tab 1 opens nothing, which the null next intent confirms.
        rows(pages.getItem(1).getView(), R.id.super_recycler_view).getChildAt(0).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        // A code of only a space is rejected on the client, so its toast is already there without
        // waiting. The dialog stays open and is closed by hand before the next attempt.
        redeem(list, " ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // Unknown and already-used codes each give their own server toast, and only the last code
        // is accepted.
        redeem(list, "NOPE");
        waitToast("兑换码不存在");
        redeem(list, "USED0001");
        waitToast("该兑换码已被使用");
        redeem(list, "shop2024");
        waitToast("兑换成功");
        // The redeemed category coupon now heads the unused tab, and tapping it opens the goods
        // list for category 11.
        waitFor(() -> "【指定分类】兑换专享券".equals(text(rows(pages.getItem(0).getView(), R.id.super_recycler_view), 0, R.id.coupon_name_tv)));
        rows(pages.getItem(0).getView(), R.id.super_recycler_view).getChildAt(0).performClick();
        assertEquals(11, next(list, SPProductListActivity.class).getIntExtra("category_id", 0));

        // The coupon-center link opens SPCouponCenterActivity.
        list.findViewById(R.id.coupon_center_tv).performClick();
        next(list, SPCouponCenterActivity.class);
    }

    @Test
    public void couponCenterSortsPagesAndClaimsOnce() throws Exception {
        // User 2 claims in this test, so the claimed coupon later shows in that user's own list.
        login("2", "token-xiaohong-0002");
        SPCouponCenterActivity center = start(SPCouponCenterActivity.class, new Intent());
        // The second center loads its list before any claim. It later tries the same coupon again
        // from that outdated view.
        SPCouponCenterActivity other = start(SPCouponCenterActivity.class, new Intent());
        // Both first pages hold 10 rows in the default order.
        waitFor(() -> rows(center, R.id.coupou_rv).getChildCount() == 10 && rows(other, R.id.coupou_rv).getChildCount() == 10);
        RecyclerView rv = rows(center, R.id.coupou_rv);
        assertEquals("【全店通用】新人红包", text(rv, 0, R.id.title_txtv));
        // Row 1 cannot be claimed: its button is disabled and the no-get mark is visible.
        assertFalse(rv.getChildAt(1).findViewById(R.id.now_get_btn).isEnabled());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.no_get_coupon_iv).getVisibility());

        // Sorting by face value reloads the list. One load-more then brings the total to 12, so
        // this order has two more coupons after the first page.
        center.findViewById(R.id.max_face_value_lay).performClick();
        waitFor(() -> "【全店通用】大额满减券".equals(text(rows(center, R.id.coupou_rv), 0, R.id.title_txtv)));
        center.onLoadMore();
        waitFor(() -> rows(center, R.id.coupou_rv).getChildCount() == 12);
        assertEquals("【全店通用】周末特惠券", text(rows(center, R.id.coupou_rv), 11, R.id.title_txtv));
        // Sorting by expiry puts a different coupon first and the goods coupon at row 1.
        center.findViewById(R.id.about_expire_lay).performClick();
        waitFor(() -> "【指定分类】耳机优惠券".equals(text(rows(center, R.id.coupou_rv), 0, R.id.title_txtv)));

        rv = rows(center, R.id.coupou_rv);
        assertEquals("【指定商品】星河S1立减券", text(rv, 1, R.id.title_txtv));
        rv.getChildAt(1).findViewById(R.id.now_get_btn).performClick();
        waitToast("领取成功");
        // After a successful claim, row 1 is drawn again with its button disabled. The claim also
        // sends the coupon_change broadcast, checked as the first broadcast the application
        // recorded.
        assertFalse(rows(center, R.id.coupou_rv).getChildAt(1).findViewById(R.id.now_get_btn).isEnabled());
        assertEquals("coupon_change", shadowOf(center.getApplication()).getBroadcastIntents().get(0).getAction());
        // The second center still shows the default order, where the same coupon sits at row 2.
        // Claiming it there brings the server's already-claimed toast.
        RecyclerView stale = rows(other, R.id.coupou_rv);
        assertEquals("【指定商品】星河S1立减券", text(stale, 2, R.id.title_txtv));
        stale.getChildAt(2).findViewById(R.id.now_get_btn).performClick();
        waitToast("您已领取过该优惠券");

        // The claimed coupon comes first in user 2's unused tab.
        SPCouponListActivity mine = start(SPCouponListActivity.class, new Intent());
        View unused = ((SPCouponTabAdapter) ((ViewPager) mine.findViewById(R.id.coupon_view_pager)).getAdapter()).getItem(0).getView();
        waitFor(() -> "【指定商品】星河S1立减券".equals(text(rows(unused, R.id.super_recycler_view), 0, R.id.coupon_name_tv)));
    }

    @Test
    public void favouritesListOpenAndRemoveAfterConfirm() throws Exception {
        login("1", "token-xiaoming-0001");
        // A one-element array stands in for a mutable local. The anonymous listeners can write to
        // it and the lambdas below can read it.
        String[] msg = new String[1];
        SPSuccessListener ok = new SPSuccessListener() {
            @Override
            public void onResponse(String m, Object o) {
                msg[0] = m;
            }
        };
        SPFailureListener failed = new SPFailureListener() {
            @Override
            public void onResponse(String m, int code) {
                msg[0] = m;
            }
        };
        // As the goods page's collect button does.
        SPPersonRequest.collectOrCancelGoodsWithID("99", ok, failed);
        // Goods 99 is rejected. Goods 1 gives a different message, which either listener could
        // deliver because both write to msg[0].
        waitFor(() -> "商品不存在".equals(msg[0]));
        SPPersonRequest.collectOrCancelGoodsWithID("1", ok, failed);
        waitFor(() -> "未取消收藏".equals(msg[0]));

        SPCollectListActivity list = start(SPCollectListActivity.class, new Intent());
        // User 1 has two favourites. The price is shown with the yen sign and two decimals.
        waitFor(() -> rows(list, R.id.super_recycler_view).getChildCount() == 2);
        RecyclerView rv = rows(list, R.id.super_recycler_view);
        assertEquals("星河 S1 手机 64G", text(rv, 0, R.id.collect_name_tv));
        assertEquals("¥2999.00", text(rv, 1, R.id.collect_price_tv));
        rv.getChildAt(0).performClick();
        assertEquals("1", next(list, SPProductDetailActivity.class).getStringExtra("goodsID"));

        // Cancelling asks for confirmation first, and only the positive button sends the removal.
        // The list then reloads, so the former second item moves to row 0.
        rv.getChildAt(0).findViewById(R.id.collect_cancel_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "星河 S2 Pro 手机 256G".equals(text(rows(list, R.id.super_recycler_view), 0, R.id.collect_name_tv)));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The server keeps no favourite of goods 1 for user 1.
        assertEquals(0, count("collects", "goods_id", "1"));
        // Removing the last favourite shows the empty layout.
        rows(list, R.id.super_recycler_view).getChildAt(0).findViewById(R.id.collect_cancel_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);

        // The same user id with a token the server does not accept brings the expired-login toast
        // when the list loads.
        login("1", "stale-token");
        start(SPCollectListActivity.class, new Intent());
        waitToast("登录已过期，请重新登录");
    }

    @Test
    public void historyGroupsVisitsByDayOpensAndDeletes() throws Exception {
        login("1", "token-xiaoming-0001");
        // Opening a goods page records the visit.
        JSONArray visits = server.data().getJSONArray("visits");
        int before = visits.length();
        start(SPProductDetailActivity.class, new Intent().putExtra("goodsID", "1"));
        waitFor(() -> visits.length() == before + 1);
        start(SPProductDetailActivity.class, new Intent().putExtra("goodsID", "2"));
        waitFor(() -> visits.length() == before + 2);

        SPBrowsingHistoryActivity history = start(SPBrowsingHistoryActivity.class, new Intent());
        // The seven rows mix day headers with goods rows, as these positions show. Row 0 is
        // today's header. Rows 1 and 2 are today's visits, goods 2 before goods 1. Rows 3 and 5
        // are headers for two earlier days, each followed by its goods.
        waitFor(() -> rows(history, R.id.super_recycler_view).getChildCount() == 7);
        RecyclerView rv = rows(history, R.id.super_recycler_view);
        // Headers are formatted yyyy-MM-dd in the Asia/Shanghai zone. Today's date is formatted in
        // that zone too, because the device's default zone could give a different day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(day.format(new Date()), text(rv, 0, R.id.brow_time));
        assertEquals("星河 S1 手机 128G", text(rv, 1, R.id.good_name));
        assertEquals("星河 S1 手机 64G", text(rv, 2, R.id.good_name));
        assertEquals("2024-05-02", text(rv, 3, R.id.brow_time));
        assertEquals("青柚 M5 手机 128G", text(rv, 4, R.id.good_name));
        assertEquals("2024-05-01", text(rv, 5, R.id.brow_time));
        // Tapping the image opens goods 2. The similar button opens the goods list for category
        // 11.
        rv.getChildAt(1).findViewById(R.id.good_img).performClick();
        assertEquals("2", next(history, SPProductDetailActivity.class).getStringExtra("goodsID"));
        rv.getChildAt(1).findViewById(R.id.similar_btn).performClick();
        assertEquals(11, next(history, SPProductListActivity.class).getIntExtra("category_id", 0));

        // Check buttons are hidden until edit mode is on. After switching, the rows are laid out
        // again so the new binding can be read.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.check_btn).getVisibility());
        history.findViewById(R.id.history_edit_tv).performClick();
        rv = rows(history, R.id.super_recycler_view);
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.check_btn).getVisibility());
        // Deleting with nothing checked only shows a toast, synchronously.
        history.findViewById(R.id.history_delete_tv).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        // Checking row 2 deletes goods 1. Today's group keeps one goods row, so its header stays
        // and the count drops from 7 to 6. The next header moves up to row 2.
        rv.getChildAt(2).findViewById(R.id.check_btn).performClick();
        history.findViewById(R.id.history_delete_tv).performClick();
        waitFor(() -> rows(history, R.id.super_recycler_view).getChildCount() == 6);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-05-02", text(rows(history, R.id.super_recycler_view), 2, R.id.brow_time));
        // Every one of user 1's visits to goods 1 is gone, including the one recorded at the start
        // of this test.
        assertEquals(0, count("visits", "goods_id", "1"));
    }

    @Test
    public void messageTypesListDetailAndUnreadCountDrops() throws Exception {
        login("1", "token-xiaoming-0001");
        // The controller is kept so the center can be paused and resumed later.
        ActivityController<SPMessageCenterActivity> controller = Robolectric.buildActivity(SPMessageCenterActivity.class).setup();
        SPMessageCenterActivity center = controller.get();
        // The first type shows an unread count of 2 and the second a count of 1. The third type's
        // badge is hidden.
        waitFor(() -> "2".equals(text(rows(center, R.id.super_recycler_view), 0, R.id.message_num)));
        RecyclerView rv = rows(center, R.id.super_recycler_view);
        assertEquals("通知", text(rv, 0, R.id.message_title));
        assertEquals("您的账户在新设备上登录，如非本人操作请及时修改密码", text(rv, 0, R.id.message_content));
        assertEquals("1", text(rv, 1, R.id.message_num));
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.message_num).getVisibility());

        rv.getChildAt(0).performClick();
        // Robolectric records the intent but does not start the activity, so the list is started
        // by hand with that intent. The same is done for the detail below.
        SPMessageListActivity list = start(SPMessageListActivity.class, next(center, SPMessageListActivity.class));
        assertEquals("通知", ((TextView) list.findViewById(R.id.title_txtv)).getText().toString());
        waitFor(() -> rows(list, R.id.super_recycler_view).getChildCount() == 2);
        RecyclerView messages = rows(list, R.id.super_recycler_view);
        assertEquals("账户安全提醒", text(messages, 0, R.id.message_title));
        // The unread message shows its unread dot.
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.message_unread_view).getVisibility());
        messages.getChildAt(0).performClick();
        SPMessageDetailActivity detail = start(SPMessageDetailActivity.class, next(list, SPMessageDetailActivity.class));
        // The detail's messageTitle and messageTime fields are read directly.
        waitFor(() -> "账户安全提醒".equals(detail.messageTitle.getText().toString()));
        assertEquals("2024-05-02 08:00", detail.messageTime.getText().toString());

        // Pausing and resuming the center reloads its counts. After one message was read, the
        // badge drops from 2 to 1.
        controller.pause().resume();
        waitFor(() -> "1".equals(text(rows(center, R.id.super_recycler_view), 0, R.id.message_num)));
        // An unknown rec_id brings the missing-message toast.
        start(SPMessageDetailActivity.class, new Intent().putExtra("rec_id", "5"));
        waitToast("消息不存在");
    }

    @Test
    public void openedPushNotificationShowsThePushMessageList() throws Exception {
        login("1", "token-xiaoming-0001");
        Application app = RuntimeEnvironment.getApplication(); // JPush's broadcast for a tapped notification
        // The activity is started from the application context, so it is looked up on the
        // application's shadow.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "您的订单已发货"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SPPushMessageListActivity.class.getName(), intent.getComponent().getClassName());
        SPPushMessageListActivity list = start(SPPushMessageListActivity.class, intent);
        assertEquals("推送消息", ((TextView) list.findViewById(R.id.title_txtv)).getText().toString());
        waitFor(() -> rows(list, R.id.super_recycler_view).getChildCount() == 4); // all of the user's messages, newest first
        assertEquals("您的订单已发货", text(rows(list, R.id.super_recycler_view), 0, R.id.message_title));
    }
}
