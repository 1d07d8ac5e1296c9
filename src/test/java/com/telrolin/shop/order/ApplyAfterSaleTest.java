/*
 * Drives an after-sale request from a finished order's goods row through the apply screen and
 * checks the request that reaches the test server. The test opens the order list filtered to
 * status 4 and follows the row's 申请售后 intent into SPApplyAfterSaleActivity. It then checks the
 * order of validation, gallery picking with storage removed and mounted, and deleting a photo.
 * Finally it submits and reads back the stored return_goods entry. pickFromGallery, photoCount and
 * submit are package-visible because CommentOrderTest reuses them on its rating screen, which uses
 * the same ids.
 */
package com.telrolin.shop.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.order.SPApplyAfterSaleActivity;
import com.telrolin.shop.activity.person.order.SPNormalOrderListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static com.telrolin.shop.order.OrderListTest.find;
import static com.telrolin.shop.order.OrderListTest.order;
import static com.telrolin.shop.order.OrderListTest.row;
import static com.telrolin.shop.order.OrderListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After-sale from an order's goods row: reason required, gallery photos (a failed save adds none), submit with the photo. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAfterSaleTest extends ShopTestBase {

    /** Taps the screen's add-photo view, picks 从相册选择 and answers the gallery with a content: picture. */
    static void pickFromGallery(Activity screen, int addId) {
        // Camera and storage permissions are granted up front so the add-photo sheet does not stop
        // at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(addId).performClick();
        // The add-photo click opens a chooser dialog, and the latest dialog is taken as that
        // sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.photo_choose_tv).performClick();
        // Picking from the gallery must start an ACTION_PICK for a result; taking that intent also
        // pops it, so a later call sees only its own request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40×30 PNG is encoded so the screen can decode the picked picture.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The nanoTime suffix gives each pick its own content URI, so two picks in one test
        // register two separate streams rather than reusing one that was already read.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The pick intent is answered with RESULT_OK and the URI as data, just as a gallery would
        // answer.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Photos are counted through the grid's adapter, so the count reflects the adapter's data
     * without waiting for a layout pass.
     */
    static int photoCount(Activity screen, int gridId) {
        return ((GridView) screen.findViewById(gridId)).getAdapter().getCount();
    }

    /**
     * The submit action lives in the shared title bar, and it is found by its 提交 label inside
     * title_normal_layout.
     */
    static void submit(Activity screen) {
        ViewGroup title = (ViewGroup) screen.findViewById(R.id.title_normal_layout);
        find(title, "提交").performClick();
    }

    @Test
    public void appliesForReturnWithReasonAndPhoto() throws Exception {
        login("1", "token-xiaoming-0001");
        // orderStatus 4 limits the list so that the order row labelled 04 appears in it.
        SPNormalOrderListActivity list = Robolectric.buildActivity(SPNormalOrderListActivity.class,
                new Intent().putExtra("orderStatus", 4)).setup().get();
        waitFor(() -> row(list, "04") != null);
        Intent intent = tap(list, row(list, "04"), "申请售后");
        SPApplyAfterSaleActivity apply = Robolectric.buildActivity(SPApplyAfterSaleActivity.class, intent).setup().get();
        // apply_rl becomes visible only once the goods details have loaded, and the text
        // assertions depend on that.
        waitFor(() -> apply.findViewById(R.id.apply_rl).getVisibility() == View.VISIBLE);
        View page = apply.getWindow().getDecorView();
        assertEquals("纯棉男士短袖T恤", text(page, R.id.good_name));
        assertEquals("400-800-1234", text(page, R.id.service_phone));

        apply.findViewById(R.id.service_tv1).performClick();
        ((EditText) apply.findViewById(R.id.problem_et)).setText("领口开线了");
        // The counter shows typed characters over the 500 limit, so the five characters of 领口开线了
        // give 5/500.
        assertEquals("5/500", text(page, R.id.tvt_sum));
        submit(apply);
        // A problem text alone is not enough, because submitting before a reason is chosen only
        // raises this toast.
        assertEquals("请选择退换货原因", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.reason_view).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_data_list)).performItemClick(null, 0, 0);
        assertEquals("商品质量问题", text(page, R.id.reason_tv));

        // With external storage removed, the pick is rejected with a toast and the grid stays
        // empty, so a failed save adds no photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        pickFromGallery(apply, R.id.add_img);
        assertEquals("SD存储卡不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, photoCount(apply, R.id.pic_grid));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pickFromGallery(apply, R.id.add_img);
        // Two picks once storage is mounted add two photos, one per distinct URI.
        pickFromGallery(apply, R.id.add_img);
        assertEquals(2, photoCount(apply, R.id.pic_grid));
        GridView grid = (GridView) apply.findViewById(R.id.pic_grid);
        // The delete button is clicked on a freshly bound view for position 1, which removes that
        // photo and leaves one.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.photo_delete_img).performClick();
        assertEquals(1, photoCount(apply, R.id.pic_grid));

        submit(apply);
        // Submitting is asynchronous, and the screen finishing marks the server's reply.
        waitFor(apply::isFinishing);
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // Order 4's goods at index 1 is the row that was applied for, and its return_goods keeps
        // the chosen reason, a type of 0 and the one remaining photo.
        JSONObject goods = order("4").getJSONArray("goods").getJSONObject(1);
        assertEquals("商品质量问题", goods.getJSONObject("return_goods").getString("reason"));
        assertEquals(0, goods.getJSONObject("return_goods").getInt("type"));
        assertEquals(1, goods.getJSONObject("return_goods").getJSONArray("imgs").length());
        waitFor(() -> find(row(list, "04"), "申请售后") == null); // apply_change reloaded the list: both rows show their return
    }
}
