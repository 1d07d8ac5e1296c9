/*
 * Robolectric tests for the micro shop of user 1: listing its goods by page, sharing, removing and
 * adding goods, saving the shop settings with a cropped cover image, and the poster's QR code. The
 * helpers come from `DistributionTest` by static import. Before each test, the shop's goods and
 * the stores are put back to their first-seen state, so changes made by one test do not reach the
 * next. Goods in the shop are kept as an id list under user 1's key in the server data.
 */
package com.telrolin.shop.activity.person.distribution;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.person.user.SPUserPosterActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static com.telrolin.shop.activity.person.distribution.DistributionTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The micro shop of user 1 (11 goods of 15 offered): its goods, sharing, managing and adding goods, settings, poster. */
@RunWith(RobolectricTestRunner.class)
public class MicroShopTest extends ShopTestBase {

    /**
     * The server's "store_goods" and "stores" as they were when first read, kept as JSON text.
     */
    private static String seedGoods, seedStores;

    /** Each test starts from the seed's shop. */
    @Before
    public void resetShop() throws Exception {
        JSONObject data = server.data();
        // Captured only the first time, so later tests always restore the same starting data
        // rather than the data a previous test left behind.
        if (seedGoods == null) {
            seedGoods = data.get("store_goods").toString();
            seedStores = data.get("stores").toString();
        }
        // Fresh objects parsed from the saved text replace both entries, so edits made later in a
        // test never reach the saved copy.
        data.put("store_goods", new JSONObject(seedGoods)).put("stores", new JSONArray(seedStores));
    }

    /** Row i of the list (the shop's row 0 is its header). */
    private static View row(View root, int id, int i) {
        // The parent of the first laid-out row is the list itself, so child i is row i. Only rows
        // inside the 1080×1920 layout exist.
        return ((ViewGroup) firstRow(root, id).getParent()).getChildAt(i);
    }

    private static String shopIds() throws Exception {
        // The ids of the goods in user 1's shop, newest first, as JSON text.
        return server.data().getJSONObject("store_goods").getJSONArray("1").toString();
    }

    @Test
    public void myShopShowsItsGoodsByPage() throws Exception {
        user(1).put("head_pic", "/files/goods_1.png");
        login(1);
        SPCommonWebActivity web = launch(SPCommonWebActivity.class, new Intent().putExtra("web_url", "about:blank"));
        // The web page's store link starts the micro shop screen, which is then launched with that
        // intent.
        web.gotoDistributeStore();
        SPMicroShopActivity shop = launch(SPMicroShopActivity.class, next(web));
        View v = shop.getWindow().getDecorView();
        // 11 rows means the header plus a first page of 10 goods.
        waitFor(() -> rows(v, R.id.super_recycler_view) == 11 && "小明的微店".equals(text(v, R.id.store_name_tv)));
        ImageView head = (ImageView) v.findViewById(R.id.store_img);
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.person_default_head); // the user's picture
        // 15 goods are offered and 11 are already in the shop, so 15 − 11 = 4 are left to add.
        assertEquals("4", text(v, R.id.all_goods_tv));
        assertEquals("11", text(v, R.id.new_goods_tv));
        assertEquals("星河 S1 手机 64G", text(row(v, R.id.super_recycler_view, 1), R.id.good_name_tv));
        // The first load-more adds the 11th good. The second finds nothing further and the count
        // stays at 12.
        shop.onLoadMore();
        waitFor(() -> rows(v, R.id.super_recycler_view) == 12);
        shop.onLoadMore();
        waitFor(() -> rows(v, R.id.super_recycler_view) == 12);
        click(v, R.id.all_goods_ll);
        assertTrue(next(shop).getBooleanExtra("hasShop", false));

        SPDistributionCenterNewActivity centre = launch(SPDistributionCenterNewActivity.class, new Intent());
        click(centre.getWindow().getDecorView(), R.id.my_online_store_ll);
        View tab = page(centre, R.id.frag_five);
        waitFor(() -> rows(tab, R.id.super_recycler_view) == 11 && "11".equals(text(tab, R.id.new_goods_tv)));
    }

    @Test
    public void sharingTellsTheAppIsMissing() throws Exception {
        login(1);
        SPMicroShopActivity shop = launch(SPMicroShopActivity.class, new Intent());
        ViewGroup title = (ViewGroup) shop.findViewById(R.id.title_normal_layout);
        waitFor(() -> "小明的微店".equals(text(shop.getWindow().getDecorView(), R.id.store_name_tv)));
        // The last child of the title bar is the share button. Its dialog lists 4 targets, and
        // item 2 only reports that the WeChat client is missing.
        title.getChildAt(title.getChildCount() - 1).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, board.getListView().getAdapter().getCount());
        board.getListView().performItemClick(null, 2, 2);
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managingDeletesTheSelectedGoods() throws Exception {
        login(1);
        SPMicroShopActivity shop = launch(SPMicroShopActivity.class, new Intent());
        click(shop.getWindow().getDecorView(), R.id.has_goods_ll);
        SPMicroShopDistributeActivity manage = launch(SPMicroShopDistributeActivity.class, next(shop));
        View v = manage.getWindow().getDecorView();
        waitFor(() -> rows(v, R.id.super_recycler_view) == 11);
        click(v, R.id.del_tv);
        // With nothing selected, delete only shows a toast.
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        // Check-all selects every good and enables delete. A second tap clears the selection and
        // disables delete again.
        click(v, R.id.check_all_btn);
        assertTrue(v.findViewById(R.id.del_tv).isEnabled());
        assertEquals(R.drawable.icon_checked, shadowOf(v.findViewById(R.id.check_all_btn).getBackground()).getCreatedFromResId());
        click(v, R.id.check_all_btn);
        assertFalse(v.findViewById(R.id.del_tv).isEnabled());
        // In the manage list row 0 is a good, so row 1 is the good with id "2". Deleting it leaves
        // ids 1 and 3 to 11.
        click(row(v, R.id.super_recycler_view, 1), R.id.distribute_check_img);
        ImageView check = (ImageView) row(v, R.id.super_recycler_view, 1).findViewById(R.id.distribute_check_img);
        assertEquals(R.drawable.icon_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
        click(v, R.id.del_tv);
        waitFor(() -> rows(v, R.id.super_recycler_view) == 10);
        assertEquals("[\"1\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\",\"9\",\"10\",\"11\"]", shopIds());
        View s = shop.getWindow().getDecorView();
        // The shop screen updates: 10 goods in the shop and 15 − 10 = 5 left to add.
        waitFor(() -> "10".equals(text(s, R.id.new_goods_tv)) && "5".equals(text(s, R.id.all_goods_tv)));
        row(v, R.id.super_recycler_view, 0).performClick();
        Intent detail = next(manage);
        assertEquals(SPProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a row opens that good's detail with its id.
        assertEquals("1", detail.getStringExtra("goodsID"));
    }

    @Test
    public void pickedGoodsGoIntoTheShop() throws Exception {
        login(1);
        SPDistributeListActivity none = launch(SPDistributeListActivity.class, new Intent());
        // Without the "hasShop" extra the add button is hidden.
        assertEquals(View.GONE, none.findViewById(R.id.add_tv).getVisibility());
        SPDistributeListActivity pick = launch(SPDistributeListActivity.class, new Intent().putExtra("hasShop", true));
        View v = pick.getWindow().getDecorView();
        waitFor(() -> rows(v, R.id.super_recycler_view) == 4);
        click(v, R.id.add_tv);
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        // Selecting rows 0 and 3 of the four available goods adds ids 12 and 15 ahead of the
        // existing ids, and the list keeps the other 2.
        click(row(v, R.id.super_recycler_view, 0), R.id.distribute_check_img);
        click(row(v, R.id.super_recycler_view, 3), R.id.distribute_check_img);
        click(v, R.id.add_tv);
        waitFor(() -> rows(v, R.id.super_recycler_view) == 2);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shopIds().startsWith("[\"12\",\"15\",\"1\","));

        SPMicroShopActivity shop = launch(SPMicroShopActivity.class, new Intent());
        View s = shop.getWindow().getDecorView();
        // The shop now holds 11 + 2 = 13 goods, while its first page still shows the header plus
        // 10.
        waitFor(() -> "13".equals(text(s, R.id.new_goods_tv)) && rows(s, R.id.super_recycler_view) == 11);
        assertEquals("北辰 Fold 折叠屏手机", text(row(s, R.id.super_recycler_view, 1), R.id.good_name_tv));
    }

    @Test
    public void settingsSaveTheNameAndTheCroppedCover() throws Exception {
        login(1);
        SPMicroShopSettingActivity set = launch(SPMicroShopSettingActivity.class, new Intent());
        View v = set.getWindow().getDecorView();
        waitFor(() -> "小明的微店".equals(text(v, R.id.shopName_et)));
        ((EditText) set.findViewById(R.id.shopName_et)).setText(" ");
        click(v, R.id.change_tv);
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.shopName_et)).setText("小明优选");
        ((EditText) set.findViewById(R.id.tel_et)).setText("12345");
        click(v, R.id.change_tv);
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.tel_et)).setText("13800000009");

        // With the storage permission granted and storage mounted, choosing a photo starts the
        // gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(v, R.id.shop_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_choose_tv).performClick();
        Intent gallery = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked image goes into a crop request for the same URI with an X aspect of 5.
        shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        assertEquals(5, crop.getIntExtra("aspectX", 0));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 375×150 image (5:2) is written to the file the crop request names as its output, as a
        // cropper would.
        Bitmap.createBitmap(375, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            file.write(png.toByteArray());
        }
        // Returning from the crop hands that file to the screen, and saving uploads it with the
        // new name and number.
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK, null);
        click(v, R.id.change_tv);
        waitFor(set::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving broadcasts "contribute_change", the action the distribution centre reloads on.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("contribute_change", sent.get(sent.size() - 1).getAction());
        JSONObject store = server.data().getJSONArray("stores").getJSONObject(0);
        assertEquals("小明优选", store.getString("store_name"));
        assertEquals("13800000009", store.getString("mobile"));
        try (InputStream served = new URL(store.getString("store_img")).openStream()) {
            // The stored image starts with bytes 0xFF 0xD8, so the PNG written above was uploaded
            // as JPEG.
            assertEquals(0xFF, served.read());
            assertEquals(0xD8, served.read()); // a JPEG
        }
    }

    @Test
    public void posterShowsTheShopLinkAsQrCode() throws Exception {
        login(1);
        SPDistributionCenterNewActivity centre = launch(SPDistributionCenterNewActivity.class, new Intent());
        click(page(centre, R.id.frag_one), R.id.promotional_posters_ral);
        SPUserPosterActivity poster = launch(SPUserPosterActivity.class, next(centre));
        assertEquals("小明", text(poster.getWindow().getDecorView(), R.id.poster_name_tv));
        // Reads the pixels of the poster's QR image and decodes them with ZXing. The decoded link
        // must point to the user's store with first_leader set to user 1.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.poster_qr_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://www.shop.example//index.php?m=Mobile&c=Distribut&a=my_store&first_leader=1", link);
    }
}
