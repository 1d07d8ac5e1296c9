/*
 * Robolectric tests that drive the goods detail page and the pages it opens, checking shown text,
 * started intents, toasts and the JSON that server.data() holds. Most tests open a page through
 * open(), which lays out the window on each check until the title matches, then click views and
 * wait for the expected text or toast. The logged-in state is set directly on SPMobileApplication
 * through login(), so pages built after that call see a user with ID "1". Several checks read
 * server.data() after a click to confirm what a request stored there, such as the collects array
 * or the cart rows under the key "1".
 */
package com.telrolin.shop.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPImagePreviewActivity;
import com.telrolin.shop.activity.person.address.SPConsigneeAddressListActivity;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.global.SPSaveData;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.MediaVideoView;
import com.telrolin.shop.widget.tagview.TagListView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods page: goods, collect, delivery fee, specs, cart and buy now, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ShopTestBase {

    /**
     * Marks a user with ID "1" as logged in by setting it on the application object directly, with
     * no login request; that ID matches the "1" key the cart test reads under carts.
     */
    private static void login() {
        SPUser user = new SPUser();
        user.setUserID("1");
        user.setToken("token-xiaoming-0001");
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    /** Opens the goods page as the product list does and waits for its goods page to show the name. */
    private static SPProductDetailActivity open(String goodsId, String name) throws Exception {
        // The goods ID goes in the "goodsID" extra, the same key the promotion lists put on the
        // intents they start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", goodsId);
        // setup() takes the activity through create, start and resume and makes it visible before
        // the wait begins.
        SPProductDetailActivity page = Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup().get();
        waitFor(() -> {
            // The window is measured and laid out at 480×800 on every check because nothing lays
            // it out here by itself, and lists and pagers only create their child views during
            // measure or layout.
            page.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            page.getWindow().getDecorView().layout(0, 0, 480, 800);
            // The null check covers checks made before the title view exists; the name match then
            // waits for the loaded goods rather than just the view being present.
            return page.findViewById(R.id.goods_title_tv) != null && name.equals(text(page, R.id.goods_title_tv));
        });
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Child count of a container, used for rows the page adds at run time, such as coupon lines or
     * price ladder entries.
     */
    private static int count(Activity page, int id) {
        return ((ViewGroup) page.findViewById(id)).getChildCount();
    }

    @Test
    public void goodsPageShowsPicturesPricesCommentsAndRecommendations() throws Exception {
        SPProductDetailActivity page = open("1", "星河 S1 手机 64G");
        // Waits on the parts that fill in after the title: two coupon rows, one combo, two
        // highlighted comments in the adapter and a visible recommendations block; asserting
        // before they arrive would fail by timing.
        waitFor(() -> count(page, R.id.coupon_info_ll) == 2 && count(page, R.id.collocation_ll) == 1
                && ((RecyclerView) page.findViewById(R.id.hight_comment_rv)).getAdapter().getItemCount() == 2
                && page.findViewById(R.id.recommend_ll).getVisibility() == View.VISIBLE);
        // The indicator reads current/total, so "1/3" is the first of three pictures, the same
        // three pages the preview test finds.
        assertEquals("1/3", text(page, R.id.indicator_tv));
        assertEquals("¥ 1299.00", text(page, R.id.goods_price_tv));
        assertEquals("库存：50", text(page, R.id.store_count_tv));
        assertEquals("4条评价", text(page, R.id.comment_count_tv));
        assertEquals("好评率75%", text(page, R.id.comment_percent_tv));
        assertEquals(2, count(page, R.id.price_ladder_ll));
        assertEquals(2, count(page, R.id.seller_info_ll));
        // Child 1 is the second coupon row; its coupon_tv joins the threshold and the discount,
        // each with two decimals.
        assertEquals("满1000.00-50.00", ((TextView) ((ViewGroup) page.findViewById(R.id.coupon_info_ll)).getChildAt(1).findViewById(R.id.coupon_tv)).getText().toString());

        page.findViewById(R.id.comment_ll).performClick(); // the comments page: all four
        // Tapping the comment summary switches the content pager to page index 2, the comments
        // page.
        assertEquals(2, page.contentViewPager.getCurrentItem());
        // The pager is laid out on its own so it creates its three pages; only then does page 2's
        // RecyclerView exist to show all four comments, against the two highlighted ones.
        page.contentViewPager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        page.contentViewPager.layout(0, 0, 480, 700);
        waitFor(() -> page.contentViewPager.getChildCount() == 3
                && ((RecyclerView) page.contentViewPager.getChildAt(2)).getAdapter().getItemCount() == 4);

        // A second goods page is built in the same test; open() waits on each page's own title, so
        // the earlier page does not satisfy the wait.
        SPProductDetailActivity promoted = open("18", "赣南脐橙 5斤装"); // a goods on promotion
        waitFor(() -> "商城优惠促销活动".equals(text(promoted, R.id.activity_name_tv)));
        // The group price has no space after the currency sign, unlike goods_price_tv.
        assertEquals("¥29.90", text(promoted, R.id.group_price_tv));
        assertEquals(View.VISIBLE, promoted.findViewById(R.id.group_info_ll).getVisibility());

        // An ID with no goods: no title ever shows, so the page is not kept and the test only
        // waits for the not-found toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", "99");
        Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup();
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectTogglesAndAsksToLogInWhenLoggedOut() throws Exception {
        // A guest tapping collect is sent to SPLoginActivity; getNextStartedActivity takes that
        // intent off the queue.
        SPProductDetailActivity guest = open("1", "星河 S1 手机 64G");
        guest.findViewById(R.id.ll_attention).performClick();
        assertEquals(SPLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login();
        SPProductDetailActivity page = open("1", "星河 S1 手机 64G");
        // collects is the array inside server.data(), so its length after each request shows what
        // was kept; before is the index the new entry is expected at.
        JSONArray collects = server.data().getJSONArray("collects");
        int before = collects.length();
        page.findViewById(R.id.ll_attention).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", collects.getJSONObject(before).getString("goods_id"));
        // After collecting, the test taps ll_attention2, which un-collects: the toast changes and
        // the array shrinks back to before.
        page.findViewById(R.id.ll_attention2).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, collects.length());
    }

    @Test
    public void deliveryRegionGivesTheShippingFee() throws Exception {
        login();
        SPProductDetailActivity page = open("1", "星河 S1 手机 64G");
        // With a user logged in, the fee is worked out for the default address before any pick.
        waitFor(() -> "8.0元".equals(text(page, R.id.dispatch_fee_tv))); // the default address, Nanshan
        assertEquals("广东省深圳市南山区", text(page, R.id.send_address_tv));

        page.findViewById(R.id.send_address_ll).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(SPConsigneeAddressListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("getAddress"));
        // receiveResult hands the page a consignee built by address(), as the picker would return
        // it; the page then shows the fee for district 6 and the province, city and district
        // joined with no separator.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("consignee", address("6", "广州市", "天河区")));
        waitFor(() -> "6.0元".equals(text(page, R.id.dispatch_fee_tv)));
        assertEquals("广东省广州市天河区", text(page, R.id.send_address_tv));
        // The pick is also saved through SPSaveData, not only shown.
        assertEquals("6", SPSaveData.getAddress(page).getDistrict());

        page.findViewById(R.id.send_address_ll).performClick(); // a region not served
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("consignee", address("14", "北京市", "朝阳区")));
        // For a district with no fee, the fee line shows a text instead of an amount.
        waitFor(() -> "该地区暂不配送".equals(text(page, R.id.dispatch_fee_tv)));
    }

    @Test
    public void pictureTapOpensThePreviewThereAndATapClosesIt() throws Exception {
        SPProductDetailActivity page = open("1", "星河 S1 手机 64G");
        ((ViewPager) page.findViewById(R.id.view_pager)).getChildAt(1).performClick(); // the second picture
        // Tapping picture index 1 starts the preview with the page's full image list, so the
        // preview can page through every picture while opening on the tapped one.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(page.getImgUrls(), intent.getStringArrayListExtra("images"));
        // The preview is built from that same intent, so its start position and image list are
        // exactly what the goods page sent.
        SPImagePreviewActivity preview = Robolectric.buildActivity(SPImagePreviewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, count(preview, R.id.pointer_layout));
        // The current page's dot is made from ic_indicators_now and the others from
        // ic_indicators_default; moving to page 2 swaps them.
        assertEquals(R.drawable.ic_indicators_now, pointer(preview, 1));
        assertEquals(R.drawable.ic_indicators_default, pointer(preview, 0));
        pager.setCurrentItem(2);
        assertEquals(R.drawable.ic_indicators_now, pointer(preview, 2));
        assertEquals(R.drawable.ic_indicators_default, pointer(preview, 1));
        // A tap on a picture page finishes the preview; isFinishing is checked because the
        // activity is not destroyed by itself here.
        pager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }

    /**
     * Returns the resource ID that Robolectric's drawable shadow records as the dot's source, so
     * dots compare by resource rather than by bitmap.
     */
    private static int pointer(Activity preview, int index) {
        View pointer = ((ViewGroup) preview.findViewById(R.id.pointer_layout)).getChildAt(index);
        return shadowOf(((ImageView) pointer).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void goodsVideoOpensTheVideoPageWithItsUrl() throws Exception {
        // Goods 3 has a video, so both the video label and the player are visible.
        SPProductDetailActivity page = open("3", "星河 S2 Pro 手机 256G");
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_tv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_view).getVisibility());
        page.findViewById(R.id.video_view).findViewById(R.id.video_play_tv).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SPVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URL is the server base plus the file path; the page must join them, and the
        // direct request checks that the server serves that file with HTTP 200.
        String url = server.getBaseUrl() + "/files/goods_3.mp4";
        assertEquals(Uri.parse(url), intent.getParcelableExtra("videoUri"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());

        // The video page gets the same intent; after its own play button is tapped, the inner
        // VideoView at child 0 holds that URL.
        SPVideoActivity video = Robolectric.buildActivity(SPVideoActivity.class, intent).setup().get();
        MediaVideoView player = (MediaVideoView) video.findViewById(R.id.media_video_view);
        player.findViewById(R.id.video_play_tv).performClick();
        assertEquals(url, shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
    }

    /**
     * Builds a consignee through the app's own JSON-to-model filler, so the field names match what
     * the app parses; district 14 gets a Beijing province and any other district Guangdong, so
     * address("6", "广州市", "天河区") reads back as 广东省广州市天河区.
     */
    private static SPConsigneeAddress address(String district, String city, String districtName) throws Exception {
        return SPMobileHttpRequest.fillModel(new JSONObject().put("address_id", "9").put("district", district)
                .put("province_name", "14".equals(district) ? "北京市" : "广东省").put("city_name", city).put("district_name", districtName),
                SPConsigneeAddress.class);
    }

    @Test
    public void specSheetAddsToCartAndBuysNow() throws Exception {
        server.data().getJSONObject("carts").remove("1"); // an empty cart, so the count is what this test adds
        SPProductDetailActivity guest = open("15", "纯棉男士短袖T恤");
        // A guest can open the spec sheet, but confirming in it goes to login instead of adding.
        guest.findViewById(R.id.add_cart_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals(SPLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login();
        SPProductDetailActivity page = open("1", "星河 S1 手机 64G");
        page.findViewById(R.id.add_cart_tv).performClick();
        // The sheet is kept in this variable and used again below; the later buy-now step confirms
        // through this same dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView specs = (ListView) sheet.findViewById(R.id.product_spec_list);
        tag(specs, 0, 0).performClick(); // 曜石黑
        tag(specs, 1, 1).performClick(); // 耳机套装: 1399, 3 left
        // Picking both spec rows selects item 1002, and the page, not only the sheet, updates
        // price, stock and spec text.
        waitFor(() -> "¥ 1399.00".equals(text(page, R.id.goods_price_tv)));
        assertEquals("库存：3", text(page, R.id.store_count_tv));
        assertEquals("颜色:曜石黑 套餐:耳机套装", text(page, R.id.current_spec_tv));
        assertEquals("数量(剩余3件)", text(sheet, R.id.product_spec_store_count_tv));

        EditText countEt = (EditText) sheet.findViewById(R.id.cart_count_et);
        countEt.setText(""); // an empty quantity counts as one
        // From empty the count is taken as 1, so one plus makes 2.
        sheet.findViewById(R.id.cart_plus_btn).performClick();
        assertEquals("2", countEt.getText().toString());
        sheet.findViewById(R.id.confirm_tv).performClick();
        // Waits for both the toast and the cart badge; the badge shows 2 because the cart was
        // emptied at the start.
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()) && "2".equals(text(page, R.id.cart_count_rl1)));
        // The first row under user key "1" holds the chosen item ID and quantity.
        JSONObject row = server.data().getJSONObject("carts").getJSONArray("1").getJSONObject(0);
        assertEquals(1002, row.getInt("item_id"));
        assertEquals(2, row.getInt("goods_num"));

        // From 2, one plus makes 3, the whole stock; the second plus would make 4 and is refused
        // with a toast, leaving 3.
        sheet.findViewById(R.id.cart_plus_btn).performClick();
        sheet.findViewById(R.id.cart_plus_btn).performClick(); // past the stock
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // Buy now uses the same sheet and its count, so the order page gets item 1002, num "3" and
        // isBuyNow set.
        page.findViewById(R.id.promptly_buy_tv).performClick();
        sheet.findViewById(R.id.confirm_tv).performClick();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(SPConfirmNormalOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("isBuyNow", false));
        assertEquals("1002", buy.getStringExtra("itemId"));
        assertEquals("3", buy.getStringExtra("num"));

        page.findViewById(R.id.service_ll1).performClick(); // customer service: QQ, then the web page
        assertEquals("暂无客服", ShadowToast.getTextOfLatestToast());
        // Setting im_choose to "1" switches customer service from the toast to the web page.
        SPSaveData.putValue(page, "im_choose", "1");
        page.findViewById(R.id.service_ll1).performClick();
        assertEquals(SPCommonWebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The tag at position of the spec row. */
    private static View tag(ListView specs, int row, int position) {
        // getView with a null convertView inflates a fresh row for that spec row, so no layout of
        // the ListView is needed; position picks a tag in the row's TagListView.
        View rowView = specs.getAdapter().getView(row, null, specs);
        return ((TagListView) rowView.findViewById(R.id.spec_tag_lv)).getChildAt(position);
    }

    @Test
    public void exchangeGoodsPriceAtAPointRateThatLeavesARemainder() throws Exception {
        // With a rate of 3, 200 points are 200 / 3 = 66.666..., kept as 66.66 rather than rounded
        // to 66.67; the cash part 62.34 and 66.66 add up to 129.00.
        SPSaveData.putValue(RuntimeEnvironment.getApplication(), "point_rate", 3); // 200 points are worth 66.66
        SPProductDetailActivity page = open("17", "平底休闲女鞋");
        waitFor(() -> "¥62.34+200积分".equals(text(page, R.id.integral_price_tv)));
    }
}
