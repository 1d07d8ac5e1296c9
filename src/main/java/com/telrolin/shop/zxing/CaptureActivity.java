/*
 * Scans QR codes from the camera preview. onResume opens the camera and sets this activity as the
 * frame callback, and surfaceCreated supplies the holder. startPreview runs from both but starts
 * only once both exist, so the order of the two does not matter. Each frame is decoded on its own:
 * a decoded link starts another screen and closes this one, and other text is shown. onPause
 * releases the camera so the next resume can reopen it.
 */
package com.telrolin.shop.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telrolin.shop.R;
import com.telrolin.shop.activity.common.SPBaseActivity;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;

import java.io.IOException;

/**
 * 扫一扫: decodes the camera's preview frames as QR codes. A goods link (c=Goods&a=goodsInfo&id=) opens
 * the goods page, another URL the web page; other text is shown below the frame.
 */
public class CaptureActivity extends SPBaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    Camera camera;
    private TextView resultTv;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.capture_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        init();
    }

    @Override
    public void initSubViews() {
        resultTv = (TextView) findViewById(R.id.capture_result_tv);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // From Android M on, a missing camera permission is thrown. The same catch that
            // handles a failed Camera.open then shows the toast and closes the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("camera denied");
            }
            camera = Camera.open();
            // This turns only what is shown on screen; the frame bytes keep the sensor's
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            startPreview();
        } catch (RuntimeException e) {
            showToast(getString(R.string.capture_no_camera));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Clearing the callback first stops frames from arriving while the camera is stopped
            // and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            showToast(getString(R.string.capture_no_camera));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /** One NV21 preview frame: its luminance plane is searched for a QR code. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames can still arrive after handleResult has called finish(), and this check keeps
        // them from starting another screen.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        // An NV21 frame begins with its luminance plane, so the full preview size is passed as the
        // crop. For example, 1280 by 720 reads the first 921600 bytes. The final false means no
        // horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            handleResult(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (ReaderException e) {
            // no code in this frame
        }
    }

    private void handleResult(String text) {
        Uri uri = Uri.parse(text);
        // Only text starting with http or https counts as a link. Anything else is shown as plain
        // text and scanning goes on.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent;
            // This is a goods link only when c is Goods, a is goodsInfo and id is present. For
            // example, a query of c=Goods&a=goodsInfo&id=12 opens the goods page with goodsID
            // "12"; if any part is missing, the URL opens in the web screen.
            if ("Goods".equals(uri.getQueryParameter("c")) && "goodsInfo".equals(uri.getQueryParameter("a")) && uri.getQueryParameter("id") != null) {
                intent = new Intent(this, SPProductDetailActivity.class).putExtra("goodsID", uri.getQueryParameter("id"));
            } else {
                intent = new Intent(this, SPCommonWebActivity.class).putExtra("web_url", text);
            }
            startActivity(intent);
            finish();
        } else {
            resultTv.setText(text);
            resultTv.setVisibility(View.VISIBLE);
        }
    }
}
