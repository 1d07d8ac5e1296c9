/*
 * Exercises the QR scanner opened from the main screen's scan button, first without camera
 * permission: the request goes out, and a scanner opened anyway shows a toast and closes. With
 * permission granted, showCode draws text as a QR code into a preview frame and passes it to the
 * camera shadow's preview callback. Plain text stays on the scanner and is shown, a web URL starts
 * the web screen and a shop goods URL starts the product detail. After the web case closes the
 * scanner, the goods case uses a fresh scanner built from the same intent.
 */
package com.telrolin.shop.zxing;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telrolin.shop.R;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner, opened from the home tab's scan button; Robolectric's camera shadow gives it the frames. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends ShopTestBase {

    /** A 640x480 NV21 preview frame (the camera shadow's size) holding the QR code of text. */
    private static void showCode(CaptureActivity capture, String text) throws Exception {
        // A 300x300 code fits inside the frame with a margin, and the UTF-8 hint lets Chinese text
        // be encoded.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 holds a full-size luminance plane, 640*480 = 307200 bytes, followed by chroma at
        // half that, 153600, for 460800 in all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // All 0xff makes the whole luminance plane white, so only the code's modules are dark.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Offsets 170 and 90 center the code, since (640 - 300) / 2 = 170 and (480 - 300)
                // / 2 = 90; only the luminance plane is written, row y starting at (y + 90) * 640.
                frame[(y + 90) * 640 + x + 170] = code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        // The results are checked straight after this call, with no wait.
        shadowOf(capture.camera).invokePreviewCallback(frame);
    }

    @Test
    public void scannedCodesOpenTheWebPageOrGoodsOrShowTheText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        main.findViewById(R.id.image_left).performClick(); // no camera permission yet: it is asked for
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The mask keeps the low 16 bits of the request code, where FragmentActivity keeps the
        // code the fragment asked with.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode & 0xffff); // the fragment's code
        assertNull(shadowOf(main).getNextStartedActivity().getComponent()); // the permission dialog, not the scanner
        assertNull(shadowOf(main).getNextStartedActivity());
        // A scanner opened while permission is missing shows the no-camera string and finishes.
        CaptureActivity denied = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertEquals(app.getString(R.string.capture_no_camera), ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        // Once the permission is granted, the same scan button starts the scanner directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.image_left).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Plain text is shown in the result view, and the scanner stays open for another code.
        showCode(capture, "会员码 8866");
        assertEquals("会员码 8866", ((TextView) capture.findViewById(R.id.capture_result_tv)).getText().toString());
        assertFalse(capture.isFinishing());

        showCode(capture, "https://www.example.com/activity?id=3");
        Intent web = shadowOf(capture).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/activity?id=3", web.getStringExtra("web_url"));
        // The URL passes unchanged as web_url, and the scanner closes.
        assertTrue(capture.isFinishing());

        // A new scanner is built because the previous one has finished.
        capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The goods id 5 comes from the URL's id parameter and is passed on as goodsID.
        showCode(capture, "http://www.shop.example//index.php?m=Mobile&c=Goods&a=goodsInfo&id=5");
        Intent goods = shadowOf(capture).getNextStartedActivity();
        assertEquals(SPProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("goodsID"));
    }
}
