/*
 * Tests the pay list one order at a time. payList appends an unpaid order to the server data and
 * opens the screen with it, and the helpers tap, wait for toasts and answer the pay-password
 * dialog. Paying by balance asks for the password each time; it fails on a wrong password or on
 * too little balance, and otherwise marks the order paid and closes the screen. The other three
 * methods end in a toast or a started WeChat result screen, and the order's pay_status stays 0.
 */
package com.telrolin.shop.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPPayListActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.http.base.SPMobileHttpRequest;
import com.telrolin.shop.model.order.SPOrder;
import com.telrolin.shop.utils.SPUtils;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order: balance (with the pay password), and Alipay, WeChat, UnionPay which stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayListTest extends ShopTestBase {

    /**
     * The sn serves as both order_id and order_sn, user 1 owns the order, and pay_status 0 leaves
     * it unpaid; fillModel turns the same JSON into the SPOrder the screen receives.
     */
    private static SPPayListActivity payList(String sn, String amount) throws Exception {
        JSONObject order = new JSONObject().put("order_id", sn).put("order_sn", sn).put("user_id", "1")
                .put("order_amount", amount).put("pay_status", 0);
        server.data().getJSONArray("orders").put(order);
        Intent intent = new Intent().putExtra("order", SPMobileHttpRequest.fillModel(order, SPOrder.class));
        return Robolectric.buildActivity(SPPayListActivity.class, intent).setup().get();
    }

    /** A tap on a bound view; idling lets ButterKnife's debounce take the next tap. */
    private static void click(SPPayListActivity pay, int id) {
        pay.findViewById(id).performClick();
        shadowOf(pay.getMainLooper()).idle();
    }

    private static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void enterPayPwd(String pwd) throws Exception {
        // Waits for a dialog whose custom view is an EditText, the password prompt, not just any
        // alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(pwd);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing the record keeps the next call from finding this already answered dialog and
        // passing its wait at once.
        ShadowAlertDialog.reset();
    }

    @Test
    public void balancePaysAndOtherWaysStayUnpaid() throws Exception {
        login("1", "token-xiaoming-0001");
        // The pay password is stored in the form md5WithAuthCode gives for 123456; put returns the
        // same user object, so later reads of user see the server's updates.
        JSONObject user = server.data().getJSONArray("users").getJSONObject(0).put("paypwd", SPUtils.md5WithAuthCode("123456"));

        // 600.00 is more than the 520.00 available, so even the right password ends in the
        // low-balance toast.
        SPPayListActivity tooDear = payList("202690000001", "600.00");
        waitFor(() -> ((TextView) tooDear.findViewById(R.id.money_tv)).getText().toString().equals("可用 ¥520.00"));
        assertEquals("¥600.00", ((TextView) tooDear.findViewById(R.id.pay_money_tv)).getText().toString());
        tooDear.findViewById(R.id.pay_btn).performClick();
        enterPayPwd("123456");
        waitToast("余额不足，请选择其他支付方式");

        SPPayListActivity pay = payList("202690000002", "100.00");
        // getInstance points at the newest pay list, this one.
        assertTrue(SPPayListActivity.getInstance() == pay);
        pay.findViewById(R.id.pay_btn).performClick();
        // A wrong password gives a toast and leaves the screen open, so pay_btn can be tapped
        // again.
        enterPayPwd("000000");
        waitToast("支付密码错误");
        pay.findViewById(R.id.pay_btn).performClick();
        enterPayPwd("123456");
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 520.00 - 100.00 leaves 420.00, and the paid order is the last one appended.
        assertEquals("420.00", user.getString("user_money"));
        assertEquals(1, lastOrder().getInt("pay_status"));

        SPPayListActivity other = payList("202690000003", "59.00");
        // Alipay's PayTask answers the cancelled status 6001 here, and the screen keeps the order
        // unpaid with a toast.
        click(other, R.id.alipay_ll);
        click(other, R.id.pay_btn);
        waitToast("支付未完成，订单尚未支付");
        click(other, R.id.unionpay_ll);
        click(other, R.id.pay_btn);
        waitToast("支付已取消，订单尚未支付");
        click(other, R.id.weixin_ll);
        click(other, R.id.pay_btn);
        waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
        Intent wx = shadowOf(other).getNextStartedActivity();
        assertEquals("com.telrolin.shop.wxapi.WXPayEntryActivity", wx.getComponent().getClassName());
        // The WeChat result screen is started with errcode -2, and the application's pay order is
        // this one.
        assertEquals(-2, wx.getIntExtra("_wxapi_baseresp_errcode", 0));
        assertEquals("202690000003", SPMobileApplication.getInstance().getPayOrder().getOrderSn());
        assertFalse(other.isFinishing());
        // None of the three other methods changed the stored pay_status.
        assertEquals(0, lastOrder().getInt("pay_status"));
    }
}
