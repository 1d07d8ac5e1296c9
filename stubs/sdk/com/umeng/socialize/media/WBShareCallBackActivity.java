/*
 * Stand-in for UMeng social 6.x's com.umeng.socialize.media.WBShareCallBackActivity (not served by any
 * registry): the screen Weibo starts with a share answer. Weibo never answers here, so it closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
