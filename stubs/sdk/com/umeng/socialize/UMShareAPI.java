/*
 * Stand-in for the UMeng social SDK's com.umeng.socialize.UMShareAPI. No platform app is reachable
 * here, so there is nothing to forward results to or release. The real SDK is not served here.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
