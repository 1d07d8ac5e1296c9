/*
 * Exercises the cart tab of the main screen, first logged out and then logged in as user 1,
 * against the cart seeded on the test server. The static helpers login, text and lastOrder are
 * shared by the other order tests. login sets the application's current user directly. lastOrder
 * reads the newest entry of the server's orders array. The cart test walks in a fixed order: the
 * login prompt, then quantity limits and changes, then deselecting, deleting and checking out, and
 * finally the empty-selection toasts.
 */
package com.telrolin.shop.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.user.SPLoginActivity;
import com.telrolin.shop.activity.shop.SPConfirmNormalOrderActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.person.SPUser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: rows, quantity, selection, delete, checkout, and the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends ShopTestBase {

    /**
     * Logs in without any screen by setting the user's id and token on the application, and later
     * requests rely on that user.
     */
    public static void login(String id, String token) {
        SPUser user = new SPUser();
        user.setUserID(id);
        user.setToken(token);
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    /** The order placed last (the seed holds orders before it). */
    static org.json.JSONObject lastOrder() throws Exception {
        // Orders are appended to the server's array, so the last element is the one placed most
        // recently.
        JSONArray orders = server.data().getJSONArray("orders");
        return orders.getJSONObject(orders.length() - 1);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The row view is built directly from the adapter at position i, so the test reads and clicks
     * rows without a layout pass.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void cartChangesQuantitySelectionDeletesAndChecksOut() throws Exception {
        // The app version is set before the main screen starts.
        server.data().getJSONObject("app").put("version", "1.0");
        // With no logged-in user, the cart tab shows its login panel instead of the list.
        SPMobileApplication.getInstance().setLoginUser(null);
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        main.findViewById(R.id.cart_ll).performClick();
        // The main looper is idled so the tab switch and the panel's visibility settle before they
        // are checked.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_login_ll).getVisibility());
        main.findViewById(R.id.cart_login_btn).performClick();
        assertEquals(SPLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("1", "token-xiaoming-0001");
        main.findViewById(R.id.cart_ll).performClick();
        View page = main.getWindow().getDecorView();
        ListView list = (ListView) main.findViewById(R.id.cart_list_view);
        // Three rows hold four items in all, as the title 购物车(4) and the cart count both show.
        waitFor(() -> list.getCount() == 3);
        assertEquals("购物车(4)", text(page, R.id.cart_title_tv));
        assertEquals(4, SPMobileApplication.getInstance().getCartCount());
        assertEquals("合计:¥317.00", text(page, R.id.cart_total_tv));
        assertEquals("¥59.00", text(row(list, 1), R.id.cart_price_tv));

        row(list, 0).findViewById(R.id.cart_minus_tv).performClick();
        // Row 0 holds a single item, so the minus button is refused with this toast instead of
        // dropping below 1.
        assertEquals("购买数量不能少于1件", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.cart_plus_tv).performClick();
        // Adding one to row 1 at ¥59.00 raises the total from 317.00 to 376.00, and the row's
        // count goes from 2 to 3.
        waitFor(() -> text(page, R.id.cart_total_tv).equals("合计:¥376.00"));
        assertEquals("3", text(row(list, 1), R.id.cart_num_tv));
        row(list, 0).findViewById(R.id.cart_check_img).performClick();
        // Deselecting row 0 drops the total from 376.00 to 177.00, so row 0 accounts for 199.00 of
        // it.
        waitFor(() -> text(page, R.id.cart_total_tv).equals("合计:¥177.00"));
        assertEquals("去结算(1)", text(page, R.id.checkout_btn));

        main.findViewById(R.id.cart_delete_btn).performClick();
        // Delete asks for confirmation first, and only the positive button removes the selected
        // rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getCount() == 2);
        // The server keeps carts by user id, and after the delete user 1's first stored row is
        // goods 13.
        JSONArray rows = server.data().getJSONObject("carts").getJSONArray("1");
        assertEquals("13", rows.getJSONObject(0).getString("goods_id"));
        assertEquals("购物车(2)", text(page, R.id.cart_title_tv));

        main.findViewById(R.id.checkout_btn).performClick();
        // After the delete no row is selected, so checkout is refused with this toast.
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.check_all_ll).performClick();
        // Selecting all of the two remaining rows totals 228.90, and checkout then opens the order
        // confirmation screen.
        waitFor(() -> text(page, R.id.cart_total_tv).equals("合计:¥228.90"));
        main.findViewById(R.id.checkout_btn).performClick();
        assertEquals(SPConfirmNormalOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.check_all_ll).performClick();
        // A second check-all click deselects every row, the total drops to 0.00, and delete is
        // refused as well.
        waitFor(() -> text(page, R.id.cart_total_tv).equals("合计:¥0.00"));
        main.findViewById(R.id.cart_delete_btn).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
    }
}
