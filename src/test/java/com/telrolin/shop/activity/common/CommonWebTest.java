/*
 * Runs the in-app web activity under Robolectric and follows one logged-in user through it. It
 * checks the title and the loaded URL, which must carry the user's id, token and the device's
 * ANDROID_ID. It then steps back through history, answers both file-chooser callbacks, and calls
 * the JavaScript bridge methods. Each step reads the same activity and the same WebView shadow:
 * its history, its chrome client, and the queue of started activities. The bridge calls run on
 * their own thread and are joined. The return form's submission is confirmed by polling the
 * server's stored order data.
 */
package com.telrolin.shop.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.PhotoDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page: title and user parameters, back through history, file input, and the JS bridge's return shipment form. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebTest extends ShopTestBase {

    /**
     * The test checks only that the loaded URL starts with this exact string followed by "&". So
     * the activity must append its parameters to it unchanged, including the double slash after
     * the host.
     */
    private static final String URL = "http://www.shop.example//index.php?m=Mobile&c=Order&a=return_goods_info&id=1";

    /**
     * Runs the full create, start and resume cycle with the two extras the activity reads, so
     * every check sees the view tree after setup.
     */
    private static SPCommonWebActivity open(String title) {
        return Robolectric.buildActivity(SPCommonWebActivity.class, new Intent().putExtra("web_title", title).putExtra("web_url", URL)).setup().get();
    }

    @Test
    public void webPageWithUserParamsHistoryFilesAndBridge() throws Exception {
        // The login is set before any open() call because the parameters added to the loaded URL
        // come from the user logged in at setup.
        SPUser user = new SPUser();
        user.setUserID("1");
        user.setToken("token-xiaoming-0001");
        SPMobileApplication.getInstance().setLoginUser(user);
        // The ANDROID_ID written here is the value that must appear as unique_id in the loaded
        // URL.
        Settings.Secure.putString(SPMobileApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // With an empty title, the layout has no title view, so findViewById returns null.
        assertNull(open("").findViewById(R.id.title_txtv));
        SPCommonWebActivity a = open("退货物流");
        assertEquals("退货物流", ((TextView) a.findViewById(R.id.title_txtv)).getText().toString());
        WebView web = a.findViewById(R.id.webView);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The URL itself is the failure message, so a mismatch prints what was loaded. Only the
        // presence of each parameter is checked, not their order.
        assertTrue(loaded, loaded.startsWith(URL + "&") && loaded.contains("user_id=1") && loaded.contains("token=token-xiaoming-0001") && loaded.contains("unique_id=device-7"));

        // Back steps back through the page's history and shows the close button.
        shadowOf(web).pushEntryToHistory(loaded);
        // With two entries there is a page to return to, so Back moves the WebView back one page
        // instead of closing the activity. The single goBack invocation below shows this.
        shadowOf(web).pushEntryToHistory("http://www.shop.example/next.html");
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_close_img).getVisibility());

        // A file input: the photo dialog, the gallery, the picture handed to the page.
        Uri[][] picked = new Uri[1][];
        // This is the newer file-input entry point, called with null chooser params. The lambda
        // keeps the returned array so it can be checked after the gallery result arrives.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) value -> picked[0] = value, null);
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo instanceof PhotoDialog);
        // Choosing the gallery starts an ACTION_PICK activity. receiveResult then feeds the result
        // to the activity, which must pass the data URI to the pending callback.
        photo.findViewById(R.id.photo_choose_tv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);
        // The older file input, a photo from the camera, which returns no data: the file it wrote.
        Uri[] taken = new Uri[1];
        Object chrome = shadowOf(web).getWebChromeClient();
        // openFileChooser is not a public WebChromeClient method, so it is found by reflection on
        // the client's own class with the single-callback signature.
        chrome.getClass().getMethod("openFileChooser", ValueCallback.class).invoke(chrome, (ValueCallback<Uri>) value -> taken[0] = value);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_take_tv).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // A null result intent models a camera that wrote to EXTRA_OUTPUT and returned nothing.
        // The callback must then receive that output URI from the camera intent.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), taken[0]);
        Field roots = FileProvider.class.getDeclaredField("sCache"); // kept per JVM; each test has its own folders
        // After the map is cleared, a later FileProvider lookup builds its roots again instead of
        // reusing this test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        // JS bridge, called on its own thread: goods page, then the return shipment form.
        Thread bridge = new Thread(() -> a.goProductDetail("3", "0"));
        // join makes the next check run only after goProductDetail has returned on the other
        // thread.
        bridge.start();
        bridge.join();
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(SPProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("goodsID"));
        bridge = new Thread(() -> a.returnLogistics(1));
        bridge.start();
        bridge.join();
        // The form dialog appears asynchronously after returnLogistics, so the test waits until
        // the latest dialog is no longer the earlier photo dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != photo);
        Dialog form = ShadowDialog.getLatestDialog();
        // Confirming with every field empty must stop at the first check, the courier-company
        // toast.
        form.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请填写快递公司", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.company_et)).setText("顺丰快递");
        ((EditText) form.findViewById(R.id.shipping_et)).setText("12");
        ((EditText) form.findViewById(R.id.orderSn_et)).setText("SF1234567890");
        // The send time is prefilled. It is read here to compare with the express_time the server
        // stores.
        String date = ((TextView) form.findViewById(R.id.sendTime_tv)).getText().toString();
        form.findViewById(R.id.confirm_btn).performClick();
        // ret is captured before the submission completes, and the wait re-reads its fields. The
        // test therefore passes only if the server's stored object itself gains the new values.
        JSONObject ret = server.data().getJSONArray("orders").getJSONObject(3).getJSONArray("goods").getJSONObject(0).getJSONObject("return_goods");
        // Submission is asynchronous, so the wait needs both the stored express number and the
        // activity finishing.
        waitFor(() -> "SF1234567890".equals(ret.optString("express_sn")) && a.isFinishing());
        assertEquals("顺丰快递", ret.getString("express_name"));
        assertEquals(date, ret.getString("express_time"));
    }
}
