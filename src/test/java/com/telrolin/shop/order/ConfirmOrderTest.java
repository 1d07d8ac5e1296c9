/*
 * Covers SPConfirmNormalOrderActivity, the screen that prices and places an order, both from the
 * cart and as a buy-now with goodId, itemId and num extras. The fee lines are checked as each
 * choice changes them: the address, coupon, points and balance. The message and invoice
 * sub-screens are real activities. open starts one from the intent that confirm queued for a
 * result, and handBack returns its result code and intent to confirm. After placing an order the
 * tests read the server's data: the last order, coupons, points, money and cart. The tests share
 * that server state, which the reset of coupon 2 in the second test allows for.
 */
package com.telrolin.shop.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.activity.common.SPTextAreaViewActivity;
import com.telrolin.shop.activity.person.address.SPConsigneeAddressListActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderDetailActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.activity.shop.SPOrderInvoiceActivity;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.widget.SPArrowRowView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.lastOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming an order: address, coupon, message, invoice, points, the fees, and placing it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest extends ShopTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the screen that confirm started for a result. */
    private static <T extends Activity> T open(Activity confirm, Class<T> cls) {
        // The intent is peeked rather than popped, so it is still queued for handBack to answer
        // after the sub-screen finishes.
        Intent started = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Hands the finished screen's result back to confirm. */
    private static void handBack(Activity confirm, Activity screen) {
        // The sub-screen must have finished from its own OK button before its result is read.
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // Confirm gets exactly what the sub-screen set, its result code and result intent.
        shadowOf(confirm).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void confirmChoosesAndPlacesTheOrder() throws Exception {
        login("1", "token-xiaoming-0001");
        Robolectric.buildActivity(SPConfirmNormalOrderActivity.class, new Intent()
                .putExtra("isBuyNow", true).putExtra("goodId", "12").putExtra("itemId", "0").putExtra("num", "6")).setup().get();
        // A buy-now of 6 items of goods 12 is refused for lack of stock, which shows only as this
        // toast.
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));

        // With no extras the screen prices the logged-in user's cart, here two goods rows and a
        // shipping fee of 8.00, for a total of 325.00.
        Activity confirm = Robolectric.buildActivity(SPConfirmNormalOrderActivity.class).setup().get();
        waitFor(() -> text(confirm, R.id.order_amount_tv).equals("实付款: ¥325.00"));
        assertTrue(text(confirm, R.id.order_address_tv).endsWith("南山区科技园路1号"));
        assertEquals(2, ((android.view.ViewGroup) confirm.findViewById(R.id.order_goods_ll)).getChildCount());
        assertEquals("运费: +¥8.00", text(confirm, R.id.shipping_price_tv));

        confirm.findViewById(R.id.order_address_ll).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(SPConsigneeAddressListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("getAddress"));
        // The first stored address is changed in the server's data and turned into a model, so
        // choosing it moves delivery to another district.
        JSONObject stored = server.data().getJSONArray("addresses").getJSONObject(0).put("district_name", "西湖区");
        SPConsigneeAddress other = SPMobileHttpRequest.fillModel(stored, SPConsigneeAddress.class);
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("consignee", other));
        // The new district raises the shipping fee from 8.00 to 10.00, so the total would be
        // 327.00 before any coupon.
        waitFor(() -> text(confirm, R.id.shipping_price_tv).equals("运费: +¥10.00"));

        confirm.findViewById(R.id.order_coupon_view).performClick();
        // Coupon item 1 takes the total from 327.00 to 317.00, which is 10.00 off.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> text(confirm, R.id.order_amount_tv).equals("实付款: ¥317.00"));
        confirm.findViewById(R.id.points_sb).performClick();
        waitFor(() -> text(confirm, R.id.order_amount_tv).equals("实付款: ¥314.00"));
        // Paying with points takes off 3.00 more for 300 points, giving 314.00, and that is the
        // amount passed on to the pay screen.
        assertEquals("积分抵扣: -¥3.00 (300积分)", text(confirm, R.id.points_money_tv));

        confirm.findViewById(R.id.order_message_view).performClick();
        Activity area = open(confirm, SPTextAreaViewActivity.class);
        ((EditText) area.findViewById(R.id.value_et)).setText("请周末送货");
        // 请周末送货 is 5 characters against a limit of 100.
        assertEquals("5/100", text(area, R.id.limit_tv));
        area.findViewById(R.id.ok_btn).performClick();
        handBack(confirm, area);

        confirm.findViewById(R.id.order_invoice_view).performClick();
        Activity invoice = open(confirm, SPOrderInvoiceActivity.class);
        invoice.findViewById(R.id.need_invoice_tv).performClick();
        // Choosing a company invoice makes the company name and taxpayer number required, so the
        // first OK is refused with a toast.
        invoice.findViewById(R.id.company_ll).performClick();
        invoice.findViewById(R.id.invoice_ok_btn).performClick();
        assertEquals("请填写单位名称和纳税人识别号", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.company_name_et)).setText("星河科技有限公司");
        ((EditText) invoice.findViewById(R.id.invoice_code_et)).setText("91440300MA5XXXX");
        invoice.findViewById(R.id.invoice_ok_btn).performClick();
        handBack(confirm, invoice);
        // After the invoice is handed back, the row's subtext combines the company name with the
        // invoice content.
        assertEquals("星河科技有限公司 商品明细", ((com.telrolin.shop.widget.SPArrowRowView) confirm.findViewById(R.id.order_invoice_view)).getSubText());

        confirm.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> confirm.isFinishing());
        // An order that still has an amount to pay finishes confirm and opens the pay list with
        // the order attached.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SPPayListActivity.class.getName(), pay.getComponent().getClassName());
        SPOrder order = (SPOrder) pay.getSerializableExtra("order");
        assertEquals("314.00", order.getOrderAmount());
        JSONObject placed = lastOrder();
        assertEquals("请周末送货", placed.getString("user_note"));
        assertEquals("91440300MA5XXXX", placed.getString("taxpayer"));
        assertEquals(0, placed.getInt("pay_status"));
        // Placing the order marks coupon 2 as used, spends all of the points, and leaves one row
        // in user 1's cart.
        assertEquals(1, server.data().getJSONArray("user_coupons").getJSONObject(2).getInt("status"));
        assertEquals("0", server.data().getJSONArray("users").getJSONObject(0).getString("pay_points"));
        assertEquals(1, server.data().getJSONObject("carts").getJSONArray("1").length());

        Activity buyNow = Robolectric.buildActivity(SPConfirmNormalOrderActivity.class, new Intent()
                .putExtra("isBuyNow", true).putExtra("goodId", "18").putExtra("itemId", "0").putExtra("num", "1")).setup().get();
        // Buy-now of one item of goods 18 costs 37.90 in total.
        waitFor(() -> text(buyNow, R.id.order_amount_tv).equals("实付款: ¥37.90"));
        buyNow.findViewById(R.id.balance_sb).performClick();
        // Paying with the balance brings the amount to pay to 0.00.
        waitFor(() -> text(buyNow, R.id.order_amount_tv).equals("实付款: ¥0.00"));
        // Drains the activities already started, so the check after submit sees only what submit
        // starts.
        while (shadowOf(buyNow).getNextStartedActivity() != null) {
            // the screens started before
        }
        buyNow.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> buyNow.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A fully balance-paid order goes straight to paid with no pay screen, and 37.90 comes off
        // the user's money, leaving 482.10.
        assertNull(shadowOf(buyNow).getNextStartedActivity());
        assertEquals("482.10", server.data().getJSONArray("users").getJSONObject(0).getString("user_money"));
        assertEquals(1, lastOrder().getInt("pay_status"));
    }

    private static Activity buyNow(String goodsId, String itemId, String num) {
        return Robolectric.buildActivity(SPConfirmNormalOrderActivity.class, new Intent()
                .putExtra("isBuyNow", true).putExtra("goodId", goodsId).putExtra("itemId", itemId).putExtra("num", num)).setup().get();
    }

    private static String coupons(Activity confirm) {
        return ((SPArrowRowView) confirm.findViewById(R.id.order_coupon_view)).getSubText();
    }

    @Test
    public void checkoutChargesThePromotionPriceFreeShippingAndOnlyCouponsForTheGoods() throws Exception {
        login("1", "token-xiaoming-0001");
        // An earlier test may have used coupon 2, so its status is reset to unused to make the
        // coupon counts hold in any test order.
        server.data().getJSONArray("user_coupons").getJSONObject(2).put("status", 0); // 新人红包 unused, whichever test ran first
        Activity flash = buyNow("4", "0", "2"); // on flash sale at 799.00; 青柚M5立减券 is for this goods
        // Two items at the flash price of 799.00 make 1598.00.
        waitFor(() -> text(flash, R.id.goods_price_tv).equals("商品金额: ¥1598.00"));
        // The count shows only the coupons that apply to these goods, two for goods 4 and one for
        // goods 12.
        assertEquals("2张可用", coupons(flash));
        Activity fold = buyNow("12", "0", "1");
        waitFor(() -> text(fold, R.id.goods_price_tv).equals("商品金额: ¥8999.00"));
        assertEquals("1张可用", coupons(fold));
        assertEquals("运费: +¥8.00", text(fold, R.id.shipping_price_tv));
        Activity shirt = buyNow("15", "1501", "1"); // 包邮 on its goods page
        waitFor(() -> text(shirt, R.id.goods_price_tv).equals("商品金额: ¥59.00"));
        // Goods 15 ships free, so its shipping fee is 0.00, while goods 12 above is charged 8.00.
        assertEquals("运费: +¥0.00", text(shirt, R.id.shipping_price_tv));
    }

    @Test
    public void checkoutChargesThePriceLadderAndTakesOffTheOrderPromotion() throws Exception {
        login("1", "token-xiaoming-0001");
        Activity one = buyNow("1", "1001", "1"); // 星河 S1 below its first ladder step
        waitFor(() -> text(one, R.id.goods_price_tv).equals("商品金额: ¥1299.00"));
        Activity two = buyNow("1", "1001", "2"); // ¥1279.00 from 2 items, 满1000减50
        // From two items the ladder price is 1279.00 each, 2558.00 in all, and the order promotion
        // takes 50.00 off.
        waitFor(() -> text(two, R.id.goods_price_tv).equals("商品金额: ¥2558.00"));
        assertEquals("活动优惠: -¥50.00", text(two, R.id.order_prom_tv));
        // 2558.00 minus 50.00 is 2508.00, so the remaining 8.00 comes from charges this test does
        // not check.
        assertEquals("实付款: ¥2516.00", text(two, R.id.order_amount_tv));
        two.findViewById(R.id.submit_btn).performClick();
        waitFor(two::isFinishing);
        // The placed order is the last on the server, and its detail screen is opened by that
        // order id.
        Activity detail = Robolectric.buildActivity(SPNormalOrderDetailActivity.class,
                new Intent().putExtra("orderId", lastOrder().getString("order_id"))).setup().get();
        waitFor(() -> detail.findViewById(R.id.normal_order_detail_rl).getVisibility() == View.VISIBLE);
        assertEquals("¥2558.00", text(detail, R.id.goods_fee_tv));
        assertEquals("-¥50.00", text(detail, R.id.prom_fee_tv));
        // The promotion row is shown on the detail screen because the order has a promotion
        // discount.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.prom_fee_rl).getVisibility());
        assertEquals("¥2516.00", text(detail, R.id.amount_fee_tv));
    }
}
