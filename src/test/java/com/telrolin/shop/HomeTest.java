/*
 * Tests the home tab of SPMainActivity and the routing of its configured entries through
 * SPUtils.homeToPage. The first test waits for the recommended goods, the group buys and the first
 * goods page, then checks clicks, paging, the end-of-list toast and pull-to-refresh. The second
 * test walks the home_navs array of the server's seed data: it clicks each entry, matches the
 * started intent against a url_type table, and launches and backs out of each target. The next()
 * helper consumes one started intent per call, so every click must be checked before the next one.
 */
package com.telrolin.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPCustomActivity;
import com.telrolin.shop.activity.common.SPSearchCommonActivity;
import com.telrolin.shop.activity.person.user.SPCouponCenterActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.shop.SPBrandStreetActivity;
import com.telrolin.shop.activity.shop.Bargain.SPBargainOrderActivity;
import com.telrolin.shop.activity.shop.SPDiscountActivity;
import com.telrolin.shop.activity.shop.SPFightGroupsActivity;
import com.telrolin.shop.activity.shop.SPFlashSaleActivity;
import com.telrolin.shop.activity.shop.SPGroupListActivity;
import com.telrolin.shop.activity.shop.SPGroupProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.fragment.SPHomeFragment;
import com.telrolin.shop.utils.SPUtils;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the router of its configured entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShopTestBase {

    /**
     * Throws if the id is missing from the row or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns; a click that started nothing makes
     * this throw on null.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeTabShowsRecommendedGroupsAndPagedGoods() throws Exception {
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        RecyclerView rv = ((SuperRefreshRecyclerView) main.findViewById(R.id.home_recycler_view)).getRecyclerView();
        LinearLayout recommend = (LinearLayout) main.findViewById(R.id.home_recommend_ll);
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.home_group_rv);
        // 11 rows are one header plus the 10 goods of the first page; the group list's first
        // holder must also be bound.
        waitFor(() -> recommend.getChildCount() == 5 && rv.getAdapter().getItemCount() == 11
                && groups.findViewHolderForAdapterPosition(0) != null);
        assertEquals("赣南脐橙 5斤装", text(recommend.getChildAt(0), R.id.shop_name_tv)); // best sellers first
        recommend.getChildAt(0).performClick();
        assertEquals("18", next(main, SPProductDetailActivity.class).getStringExtra("goodsID"));

        View group = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已售出 2018件", text(group, R.id.group_join_num_tv)); // sales plus virtual sales
        group.performClick();
        Intent team = next(main, SPGroupProductDetailActivity.class);
        assertEquals("1", team.getStringExtra("team_id"));
        assertEquals("15", team.getStringExtra("goods_id"));
        // A group buy passes three String ids: team, goods and item.
        assertEquals("1501", team.getStringExtra("item_id"));

        // Row 1 has to be scrolled into view before its holder exists.
        rv.scrollToPosition(1);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        View goods = rv.findViewHolderForAdapterPosition(1).itemView; // row 0 is the header
        assertEquals("星河 S1 手机 64G", text(goods, R.id.product_name_tv));
        goods.findViewById(R.id.product_pic_img).performClick();
        assertEquals("1", next(main, SPProductDetailActivity.class).getStringExtra("goodsID"));
        goods.findViewById(R.id.similar_product_tv).performClick();
        // "Similar goods" opens the product list by the goods' category, given as an int extra (11
        // here).
        assertEquals(11, next(main, SPProductListActivity.class).getIntExtra("category_id", 0));

        rv.scrollBy(0, 100000); // to the end: the next page
        // 11 rows plus a second page of 9 goods gives 20.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        rv.scrollBy(0, 100000);
        // One more scroll past the end finds no page and only toasts.
        waitFor(() -> main.getString(R.string.home_no_more).equals(ShadowToast.getTextOfLatestToast()));

        server.data().getJSONArray("goods").getJSONObject(0).put("goods_name", "星河 S1 新款");
        rv.scrollToPosition(0);
        ((SPHomeFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh(); // pull down
        // The refresh drops the second page, taking the count back to 1 header plus 10 goods.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        rv.scrollToPosition(1);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null
                && "星河 S1 新款".equals(text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.product_name_tv)));

        main.findViewById(R.id.search_key_tv).performClick();
        next(main, SPSearchCommonActivity.class);
        main.findViewById(R.id.image_right).performClick(); // messages, logged out
        // The message icon routes to login while no user is logged in.
        next(main, SPLoginActivity.class);
    }

    @Test
    public void eachHomeEntryOpensItsScreenAndComesBack() throws Exception {
        Map<Integer, Class<?>> targets = new HashMap<>(); // by url_type
        targets.put(1, SPProductDetailActivity.class);
        // Types 2 and 3 both open the product list: one by category id, the other by search key
        // (see the extras checked below).
        targets.put(2, SPProductListActivity.class);
        targets.put(3, SPProductListActivity.class);
        targets.put(4, SPCustomActivity.class);
        targets.put(5, SPCommonWebActivity.class);
        targets.put(6, SPFlashSaleActivity.class);
        targets.put(7, SPFightGroupsActivity.class);
        targets.put(8, SPGroupListActivity.class);
        targets.put(9, SPDiscountActivity.class);
        targets.put(10, SPBargainOrderActivity.class);
        targets.put(11, SPBrandStreetActivity.class);
        targets.put(12, SPCouponCenterActivity.class);
        // Type 13 targets the host activity itself.
        targets.put(13, SPMainActivity.class);
        // The controller is kept so that newIntent can be delivered to this same instance later.
        ActivityController<SPMainActivity> controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        SPMainActivity main = controller.get();
        GridLayout navs = (GridLayout) main.findViewById(R.id.home_nav_gl);
        // The expected titles and types come from the same JSON the server serves, so the checks
        // follow the seed data.
        JSONArray seed = server.data().getJSONArray("home_navs");
        // The grid gets one child per nav entry, in seed order.
        waitFor(() -> navs.getChildCount() == seed.length());
        Map<Integer, Intent> opened = new HashMap<>();
        for (int i = 0; i < seed.length(); i++) {
            JSONObject nav = seed.getJSONObject(i);
            assertEquals(nav.getString("title"), text(navs.getChildAt(i), R.id.nav_title_tv));
            navs.getChildAt(i).performClick();
            // Read straight after each click so the intent pairs with its own entry; an unmapped
            // type is skipped after its intent is consumed.
            Intent next = shadowOf(main).getNextStartedActivity();
            Class<?> target = targets.get(nav.getInt("url_type"));
            if (target == null) {
                continue;
            }
            assertEquals(target.getName(), next.getComponent().getClassName());
            // For a url_type that appears more than once, the last entry's intent is kept.
            opened.put(nav.getInt("url_type"), next);
            if (target == SPMainActivity.class) { // singleTask: the running host shows the tab
                controller.newIntent(next);
                // After the new intent, the cart tab label takes the selected colour, so type 13
                // here opens the cart tab.
                assertEquals(Color.parseColor("#e23435"), ((TextView) main.findViewById(R.id.cart_tv)).getCurrentTextColor());
                continue;
            }
            // Each target is built from the very intent the router produced; a back press must
            // then finish it.
            Activity screen = Robolectric.buildActivity(target.asSubclass(Activity.class), next).setup().get();
            screen.onBackPressed();
            assertTrue(target.getSimpleName(), screen.isFinishing());
        }
        assertEquals("4", opened.get(1).getStringExtra("goodsID"));
        assertEquals(12, opened.get(2).getIntExtra("category_id", 0));
        assertEquals("T恤", opened.get(3).getStringExtra("searchKey"));
        // The web url is built from the server's base URL, so it depends on the port chosen at
        // start.
        assertEquals(server.getBaseUrl() + "/files/notice.html", opened.get(5).getStringExtra("web_url"));
        SPUtils.homeToPage(main, 99, "x"); // unknown: nothing opens
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
