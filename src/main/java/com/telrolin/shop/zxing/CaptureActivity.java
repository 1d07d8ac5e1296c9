package com.telrolin.shop.zxing;

import android.app.Activity;

/**
 * The QR scanner (issue 18 writes it); a shell here so SPCustomActivity's scan button compiles.
 */
public class CaptureActivity extends Activity {
}
