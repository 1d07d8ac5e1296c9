/*
 * Robolectric tests for the promotion pages (flash sale slots, discounts, group purchase, brand
 * street) and the combo page, each following taps from a list into the goods page or an order
 * page. Lists are read from a SuperRefreshRecyclerView after laying it out on a 480×4000 area, so
 * enough rows are created to count them all. next() checks and takes the next started intent,
 * which later steps build into the following activity, so a chain of pages runs on the intents the
 * app itself made. Where a request should change data, the test reads server.data() afterwards, as
 * with the cart rows under key "1".
 */
package com.telrolin.shop.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.fragment.SPFlashSaleFragment;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Flash sale, discounts, group purchase, brand street and combo buy against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends ShopTestBase {

    /**
     * setup() brings the activity through create, start and resume so it is visible before any
     * wait.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A 4000-pixel height lets lists create views for all their rows instead of only those that
     * fit a phone screen; RecyclerView only binds children during layout.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** The rows of the SuperRefreshRecyclerView under root, laid out. */
    private static RecyclerView rows(View root) {
        // The inner RecyclerView is laid out on every call, so counts read right after reflect the
        // adapter's current data.
        RecyclerView rv = ((SuperRefreshRecyclerView) root.findViewById(R.id.super_recycler_view)).getRecyclerView();
        layout(rv);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a second call sees the next
     * one; if nothing was started, the null fails here with a NullPointerException rather than an
     * assert.
     */
    private static Intent next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the goods page that intent names and waits until it shows the price (goods_price_tv). */
    private static SPProductDetailActivity goodsPage(Intent intent, String price) throws Exception {
        // Waits on the price text rather than the title, since flash, group and discount prices
        // all show in goods_price_tv.
        SPProductDetailActivity page = start(SPProductDetailActivity.class, intent);
        waitFor(() -> {
            layout(page.getWindow().getDecorView());
            TextView priceTv = (TextView) page.findViewById(R.id.goods_price_tv);
            return priceTv != null && price.equals(priceTv.getText().toString());
        });
        return page;
    }

    /** The laid-out goods rows of the flash sale page of the slot starting at start. */
    private static RecyclerView slot(SPFlashSaleActivity sale, long start) {
        layout(sale.getWindow().getDecorView());
        // Each slot is a fragment whose arguments hold its start_time; fragments without a view
        // yet are skipped, and null comes back until the wanted one has a view, which the waiting
        // checks allow for.
        for (Fragment f : sale.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getLong("start_time") == start && f.getView() != null) {
                return rows(f.getView());
            }
        }
        return null;
    }

    @Test
    public void flashSaleSlotsListTheirGoodsAndTheGoodsPageShowsTheFlashPrice() throws Exception {
        JSONArray sales = server.data().getJSONArray("flash_sales");
        // running is the first entry's start time and next the third's; the test expects the third
        // entry under the second tab.
        long running = sales.getJSONObject(0).getLong("start_time"), next = sales.getJSONObject(2).getLong("start_time");
        SPFlashSaleActivity sale = start(SPFlashSaleActivity.class, new Intent());
        waitFor(() -> slot(sale, running) != null && slot(sale, running).getChildCount() == 2);
        // The tabs sit two levels inside the MagicIndicator; each tab's text is two lines, so
        // split("\n")[1] is the second line, the state.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((MagicIndicator) sale.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("抢购中", ((TextView) tabs.getChildAt(0)).getText().toString().split("\n")[1]);
        assertEquals("即将开始", ((TextView) tabs.getChildAt(1)).getText().toString().split("\n")[1]);
        View row = slot(sale, running).getChildAt(0);
        assertEquals("青柚 M5 手机 64G", text(row, R.id.promotion_name_tv));
        assertEquals("¥799.00", text(row, R.id.promotion_price_tv));
        assertEquals("已抢20件 40%", text(row, R.id.promotion_sold_tv));
        assertEquals("马上抢", text(row, R.id.promotion_tag_tv));

        tabs.getChildAt(1).performClick(); // the next slot: not started yet
        // Tapping tab 1 moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) sale.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> slot(sale, next) != null && slot(sale, next).getChildCount() == 2);
        assertEquals("即将开始", text(slot(sale, next).getChildAt(0), R.id.promotion_tag_tv));
        assertEquals("¥759.00", text(slot(sale, next).getChildAt(0), R.id.promotion_price_tv));

        // The running slot's first goods opens goods 4, whose page shows the flash price in
        // goods_price_tv with a space after the sign.
        slot(sale, running).getChildAt(0).performClick();
        Intent goods = next(sale, SPProductDetailActivity.class);
        assertEquals("4", goods.getStringExtra("goodsID"));
        SPProductDetailActivity page = goodsPage(goods, "¥ 799.00");
        assertEquals("商城抢购活动", ((TextView) page.findViewById(R.id.activity_name_tv)).getText().toString());
    }

    @Test
    public void discountsOpenTheirGoodsAndAGoodsPage() throws Exception {
        SPDiscountActivity discounts = start(SPDiscountActivity.class, new Intent());
        // One discount card is expected; its all_view opens that discount's goods list with id
        // "1".
        waitFor(() -> rows(discounts.getWindow().getDecorView()).getChildCount() == 1);
        View card = rows(discounts.getWindow().getDecorView()).getChildAt(0);
        assertEquals("水果坚果节 限时促销", text(card, R.id.discount_title));
        card.findViewById(R.id.all_view).performClick();
        Intent open = next(discounts, SPGoodsPromoteActivity.class);
        assertEquals("1", open.getStringExtra("id"));

        SPGoodsPromoteActivity promote = start(SPGoodsPromoteActivity.class, open);
        waitFor(() -> rows(promote.getWindow().getDecorView()).getChildCount() == 2);
        View row = rows(promote.getWindow().getDecorView()).getChildAt(0);
        assertEquals("赣南脐橙 5斤装", text(row, R.id.product_name_tv));
        assertEquals("¥29.90", text(row, R.id.product_price_tv));
        // The picture, not the whole row, opens the goods page here.
        row.findViewById(R.id.product_pic_img).performClick();
        Intent goods = next(promote, SPProductDetailActivity.class);
        assertEquals("18", goods.getStringExtra("goodsID"));
        goodsPage(goods, "¥ 29.90");

        // An unknown discount id ends in a toast, with no list to wait on.
        start(SPGoodsPromoteActivity.class, new Intent().putExtra("id", "9"));
        waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void groupPurchaseListsItsGoodsWithGroupPrices() throws Exception {
        SPGroupListActivity groups = start(SPGroupListActivity.class, new Intent());
        waitFor(() -> rows(groups.getWindow().getDecorView()).getChildCount() == 1);
        View row = rows(groups.getWindow().getDecorView()).getChildAt(0);
        assertEquals("青柚 M6 Note 手机", text(row, R.id.promotion_name_tv));
        assertEquals("团购价 ¥1999.00", text(row, R.id.promotion_price_tv));
        assertEquals("¥2299.00", text(row, R.id.promotion_old_price_tv));
        assertEquals("已有12人购买", text(row, R.id.promotion_sold_tv));
        assertEquals("20人成团", text(row, R.id.promotion_tag_tv));
        // The row itself opens goods 6.
        row.performClick();
        assertEquals("6", next(groups, SPProductDetailActivity.class).getStringExtra("goodsID"));
    }

    @Test
    public void eachGoodsPageShowsTheOnePromotionItIsIn() throws Exception {
        // Goods 6 shows the group price 1999.00, not its 2299.00 list price, and names the group
        // activity.
        SPProductDetailActivity group = goodsPage(new Intent().putExtra("goodsID", "6"), "¥ 1999.00"); // not its bargain
        assertEquals("商城团购活动", ((TextView) group.findViewById(R.id.activity_name_tv)).getText().toString());

        // Logged in here so that confirming in the sheet reaches the order page rather than login,
        // as the guest cases in ProductDetailTest show.
        SPUser user = new SPUser();
        user.setUserID("1");
        user.setToken("token-xiaoming-0001");
        SPMobileApplication.getInstance().setLoginUser(user);
        SPProductDetailActivity preSale = goodsPage(new Intent().putExtra("goodsID", "14"), "¥ 649.00"); // not a discount
        // A pre-sale goods relabels buy_cart_tv, and confirming in the sheet opens
        // SPConfirmPreSellOrderActivity with the promotion's id as promId.
        assertEquals("立即预订", ((TextView) preSale.findViewById(R.id.buy_cart_tv)).getText().toString());
        preSale.findViewById(R.id.buy_cart_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals("2", next(preSale, SPConfirmPreSellOrderActivity.class).getStringExtra("promId"));
    }

    @Test
    public void brandStreetOpensTheGoodsOfABrand() throws Exception {
        SPBrandStreetActivity street = start(SPBrandStreetActivity.class, new Intent());
        // Five brands in rows of four make two rows, the second padded with three empty cells, so
        // there are 8 children; child 1 is the second brand, brand_id "2".
        waitFor(() -> rows(street.getWindow().getDecorView()).getChildCount() == 8); // 5 brands, rows of 4
        rows(street.getWindow().getDecorView()).getChildAt(1).performClick();
        Intent list = next(street, SPProductListActivity.class);
        assertEquals("2", list.getStringExtra("brand_id"));

        SPProductListActivity goods = start(SPProductListActivity.class, list);
        // That brand has three goods in the list.
        waitFor(() -> rows(goods.getWindow().getDecorView()).getChildCount() == 3);
        assertEquals("青柚 M5 手机 64G", text(rows(goods.getWindow().getDecorView()).getChildAt(0), R.id.product_name_tv));

        JSONArray brands = server.data().getJSONArray("brands"); // one brand left: cells 1-3 of the refreshed row are empty
        while (brands.length() > 1) {
            brands.remove(1);
        }
        // onRefresh reloads from the trimmed data; the one row is still padded to 4 cells.
        street.onRefresh();
        waitFor(() -> rows(street.getWindow().getDecorView()).getChildCount() == 4);
        // Tapping the three empty cells starts nothing, so no started intent is queued.
        for (int i = 1; i < 4; i++) {
            rows(street.getWindow().getDecorView()).getChildAt(i).performClick();
        }
        assertNull(shadowOf(street).getNextStartedActivity());
    }

    @Test
    public void comboFromTheGoodsPageGoesToTheCartAndToConfirmOrder() throws Exception {
        // Opened without logging in, so the first add-to-cart below meets the guest case.
        SPProductDetailActivity page = start(SPProductDetailActivity.class, new Intent().putExtra("goodsID", "1"));
        waitFor(() -> {
            layout(page.getWindow().getDecorView());
            return page.findViewById(R.id.collocation_ll) != null && ((ViewGroup) page.findViewById(R.id.collocation_ll)).getChildCount() == 1;
        });
        ((ViewGroup) page.findViewById(R.id.collocation_ll)).getChildAt(0).performClick();
        // Tapping the only combo row opens the combo page with the intent checked here.
        Intent open = next(page, SPCollocationDetailActivity.class);

        SPCollocationDetailActivity combo = start(SPCollocationDetailActivity.class, open);
        // The combo total 1449.00 is the phone's combo price 1259.00 plus the earphone's 190.00,
        // the same prices the cart rows get below.
        waitFor(() -> "合计：¥1449.00".equals(text(combo.getWindow().getDecorView(), R.id.collocation_total_price)));
        assertEquals("共省：¥49.00", text(combo.getWindow().getDecorView(), R.id.collocation_total_cut_price));
        assertEquals(2, ((ListView) combo.findViewById(R.id.collocation_listView)).getAdapter().getCount());
        combo.findViewById(R.id.add_cart_btn).performClick(); // logged out
        next(combo, SPLoginActivity.class);

        SPUser user = new SPUser();
        user.setUserID("1");
        user.setToken("token-xiaoming-0001");
        SPMobileApplication.getInstance().setLoginUser(user);
        // One plus sets both items to 2, doubling the total to 2898.00.
        combo.findViewById(R.id.cart_plus_btn).performClick();
        assertEquals("合计：¥2898.00", text(combo.getWindow().getDecorView(), R.id.collocation_total_price));
        // Now logged in, adding puts one cart row per combo item at the end of user 1's cart, so
        // the last two rows are read.
        combo.findViewById(R.id.add_cart_btn).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray cart = server.data().getJSONObject("carts").getJSONArray("1");
        JSONObject phone = cart.getJSONObject(cart.length() - 2), earphone = cart.getJSONObject(cart.length() - 1);
        // The phone row carries its spec item 1001; no item_id is checked for the earphone row.
        assertEquals("1|1001|2|1259.00", phone.getString("goods_id") + "|" + phone.getString("item_id") + "|" + phone.getInt("goods_num") + "|" + phone.getString("combo_price"));
        assertEquals("13|2|190.00", earphone.getString("goods_id") + "|" + earphone.getInt("goods_num") + "|" + earphone.getString("combo_price"));

        // Buy now opens the normal order page; its goods amount, 2898.00, matches the quantity of
        // 2 set above.
        combo.findViewById(R.id.buy_now_btn).performClick();
        SPConfirmNormalOrderActivity confirm = start(SPConfirmNormalOrderActivity.class, next(combo, SPConfirmNormalOrderActivity.class));
        waitFor(() -> "商品金额: ¥2898.00".equals(text(confirm.getWindow().getDecorView(), R.id.goods_price_tv)));
    }
}
