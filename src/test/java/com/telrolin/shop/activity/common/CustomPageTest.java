/*
 * Opens a configured page through SPUtils.homeToPage, with a logged-in user and a saved location.
 * It waits for the page's blocks to arrive from the server, then checks their text, their taps,
 * the top bar, the unread badge and the to-top button. It finishes by checking that a destroyed
 * activity stops its notice flipper and that an unknown page id gives an error toast. The helpers
 * lay the page out at a fixed width so RecyclerView rows exist, search the view tree for text, and
 * pop the next started activity. Native graphics mode lets save() render the laid-out page into a
 * PNG under target/screens.
 */
package com.telrolin.shop.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.person.user.SPMessageCenterActivity;
import com.telrolin.shop.activity.shop.SPFlashSaleActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.BadgeView;
import com.telrolin.shop.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A configured page opened through the router: every block from the stand-in, its taps, bell, search, scan and to-top. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomPageTest extends ShopTestBase {

    /** Lays the page out at full height so every block and row exists. */
    private static LinearLayout page(Activity a) {
        LinearLayout page = a.findViewById(R.id.parent_layout);
        // The width is exactly 1080 and the height unspecified, so the container measures to its
        // full content height. Layout then uses that height, so no block is clipped and every list
        // creates its rows.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        page.layout(0, 0, 1080, page.getMeasuredHeight());
        return page;
    }

    /**
     * Depth-first search: a TextView matches when its text contains the substring; otherwise each
     * child of a ViewGroup is searched; any other view gives false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof test in the loop condition gives zero iterations for views that are not
        // groups, so the casts are reached only for ViewGroups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call removes one entry from the started-activity queue, so calls must follow the taps
     * in the same order.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pageDrawsEveryBlockAndRoutesTaps() throws Exception {
        SPUser user = new SPUser();
        user.setUserID("1");
        user.setToken("token-xiaoming-0001");
        SPMobileApplication.getInstance().setLoginUser(user);
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The location values are saved before the page opens, so anything the page reads at setup
        // sees them.
        SPSaveData.putValue(app, "longitude", "113.95");
        SPSaveData.putValue(app, "latitude", "22.54");
        SPSaveData.putValue(app, "province", "广东省");
        SPSaveData.putValue(app, "location_key", "南山区");
        // Page type 4 with id "1" must start SPCustomActivity. The resulting intent is reused to
        // build the activity under test.
        SPUtils.homeToPage(app, 4, "1");
        Intent open = next(app);
        assertEquals(SPCustomActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SPCustomActivity> controller = Robolectric.buildActivity(SPCustomActivity.class, open).setup();
        SPCustomActivity a = controller.get();

        // page(a) measures and lays out again on every poll, so blocks added after the server
        // answers get sized. Thirty children plus the store name mean loading has finished.
        waitFor(() -> page(a).getChildCount() == 30 && shows(page(a), "南山旗舰店"));
        LinearLayout page = page(a);
        // Each text only has to appear somewhere in the page tree, not in a particular block.
        for (String text : new String[]{"领券", "点专场", "拼团好货", "新人红包", "热卖", "为你精选", "猜你喜欢", "商城资讯", "好物推荐 5", "到底啦", "海岸城店", "南山区"}) {
            assertTrue(text, shows(page, text));
        }
        assertTrue(!shows(page, "东莞店"));
        ImageView recommended = page.findViewById(R.id.gv_recommend_goods).findViewById(R.id.product_img); // its picture loads
        // Once the drawable no longer comes from the placeholder resource, the image has been
        // loaded into the view.
        waitFor(() -> shadowOf(recommended.getDrawable()).getCreatedFromResId() != R.drawable.icon_product_null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_search_view).getVisibility());
        // The badge is the second child of message_rl. It becomes visible once the unread count
        // arrives, and then reads "3".
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.message_rl)).getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals("3", ((BadgeView) ((ViewGroup) a.findViewById(R.id.message_rl)).getChildAt(1)).getText().toString());

        // Notice flipper: first entry after 1 s, the next 3 s later.
        TextSwitcher notice = page.getChildAt(4).findViewById(R.id.nav_switcher);
        // idleFor advances the main looper's clock. After 1 s only the first notice is current,
        // and the second is not yet in the switcher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("新人红包已开放领取", ((TextView) notice.getCurrentView()).getText().toString());
        assertTrue(!shows(notice, "每晚八点"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shows(notice, "每晚八点限时秒杀"));

        // Goods tabs, coupons (one owned already), team goods and flash sale "more".
        RecyclerView goods = page.getChildAt(8).findViewById(R.id.product_recycler_view);
        // Block 8 first shows four goods. Tapping its second tab replaces them with two.
        assertEquals(4, goods.getAdapter().getItemCount());
        page.getChildAt(8).findViewById(R.id.title_rl2).performClick();
        assertEquals(2, goods.getAdapter().getItemCount());
        RecyclerView coupons = page.getChildAt(7).findViewById(R.id.coupon_recycler_view);
        // The server refuses the first coupon with a toast. The second succeeds, and its button
        // text changes instead.
        coupons.getChildAt(0).findViewById(R.id.coupon_get_tv).performClick();
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        TextView get2 = coupons.getChildAt(1).findViewById(R.id.coupon_get_tv);
        get2.performClick();
        waitFor(() -> "已领取".equals(get2.getText().toString()));
        ((RecyclerView) page.getChildAt(6).findViewById(R.id.product_recycler_view)).getChildAt(0).performClick();
        // Block 6 holds the team goods; its first row passes team_id "1" to the next activity.
        assertEquals("1", next(a).getStringExtra("team_id"));
        page.getChildAt(5).findViewById(R.id.flash_more_rl).performClick();
        assertEquals(SPFlashSaleActivity.class.getName(), next(a).getComponent().getClassName());

        // A tap goes through the router's configured-page case.
        page.getChildAt(1).findViewById(R.id.home_poster_img).performClick();
        // The poster tap opens another configured page through the same activity with id "2".
        Intent poster = next(a);
        assertEquals(SPCustomActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("2", poster.getStringExtra("id"));

        // The page is drawn after every block has loaded and the taps above, so the PNG shows the
        // full page.
        save(page);

        // Top bar: search, bell (logged in, then out), scan with the camera allowed; the to-top button.
        a.findViewById(R.id.search_key_et1).performClick();
        assertEquals(SPSearchCommonActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.image_right).performClick();
        assertEquals(SPMessageCenterActivity.class.getName(), next(a).getComponent().getClassName());
        // With the login user cleared, the same bell tap must go to the login screen instead of
        // the message center.
        SPMobileApplication.getInstance().setLoginUser(null);
        a.findViewById(R.id.image_right).performClick();
        assertEquals(SPLoginActivity.class.getName(), next(a).getComponent().getClassName());
        // With the camera permission granted, the scan tap starts the capture activity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.image_left).performClick();
        assertEquals(CaptureActivity.class.getName(), next(a).getComponent().getClassName());
        // A 600 px scroll shows the to-top button. Tapping it must hide the button again.
        a.findViewById(R.id.home_auto_scroll_view).scrollTo(0, 600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.to_top_img).getVisibility());
        a.findViewById(R.id.to_top_img).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.to_top_img).getVisibility());

        // Closed, the page flips its notices no more.
        controller.pause().stop().destroy();
        // After destroy, a further 3 s of looper time must leave the current notice unchanged, so
        // the flip callback has to stop when the page closes.
        String shown = ((TextView) notice.getCurrentView()).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, ((TextView) notice.getCurrentView()).getText().toString());

        // An unknown page: the stand-in's message.
        Robolectric.buildActivity(SPCustomActivity.class, new Intent().putExtra("id", "99")).setup();
        // Id "99" has no page on the server, so the activity shows a toast.
        waitFor(() -> "页面不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void save(View page) throws Exception {
        // The bitmap takes the view's laid-out size, so the page must be laid out first, as page()
        // does. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Try-with-resources closes the stream even when compress fails. The mkdirs result is not
        // checked, and a missing folder surfaces here as an exception.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "SPCustomActivity_page.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
