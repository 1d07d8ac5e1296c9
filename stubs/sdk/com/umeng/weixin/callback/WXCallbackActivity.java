/*
 * Stand-in for UMeng social 6.x's com.umeng.weixin.callback.WXCallbackActivity (not served by any
 * registry): the screen WeChat starts with a share/login answer. WeChat never answers here (the share
 * and login stand-ins answer "not installed"), so it hands any answer to nobody and closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
